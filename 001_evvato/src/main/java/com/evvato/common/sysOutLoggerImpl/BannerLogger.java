package com.evvato.common.sysOutLoggerImpl;

import com.evvato.itgCommon.lang.text.SystemUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Banner for System.out.print
 * 
 */
public class BannerLogger
{
	private static final String bannerPlus = 
		  "+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +";

	private static final String bannerQuestion = 
        "? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ? ?";

	private static final String bannerTilda = 
        "~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~ ~";
	
	private static final String bannerXXXX = 
			"X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X X";

	/**
	 * add newline character to string
	 * @param msg
	 * @return String msg with new line added
	 */
	public static String createMsgLine(String msg)
	{
		return msg.concat(SystemUtils.LINE_SEPARATOR);
	}

	/**
	 * Array based on available ENUMS
	 */
	private static final String[] BANNER_VALUES =
	{
			BannerLogger.bannerPlus, 
			BannerLogger.bannerQuestion, 
			BannerLogger.bannerTilda,
			BannerLogger.bannerXXXX
	};
	
    /**
     * Order must match BannerLoggerType.VALUES, because getBanner looks up a banner by its index
     * in that list.
     */
    private static final List BANNERS = Collections.unmodifiableList(Arrays.asList(BANNER_VALUES));
	
	/**
	 * get String banner based on BannerLoggerType
	 * @param bannerType ENUM
	 * @return String banner char
	 */
	public static String getBanner(BannerLoggerType bannerType)
	{
		// A null or unknown type is not in VALUES, so it falls back to the plus banner.
		if (BannerLoggerType.VALUES.indexOf(bannerType) >= 0)
			return (String)BANNERS.get(BannerLoggerType.VALUES.indexOf(bannerType));
		else
			return bannerPlus;
	}

    /**
     * Banner + used as default
     * @param log - String to log
     */
    public static void logit(String log)
    {
    	logit(log, BannerLoggerType.PLUS);
    }
    
	/**
	 * "logs" String to System.out to stdout
	 * @param log to display
     * @param bannerType
	 */
	public static void logit(String log, BannerLoggerType bannerType)
	{
		// Prints five separate lines, so output from other threads can land between them.
		System.out.println(" ");
		System.out.println(getBanner(bannerType));
		System.out.println(new StringBuffer("\t").append(log).toString());
		System.out.println(getBanner(bannerType));
		System.out.println(" ");
	}
	
    /**
     * Banner + used as default
     * @param log - String to log
     */
    public static void logit(StringBuffer log)
    {
    	logit(log, BannerLoggerType.PLUS);
    }

	/**
	 * "logs" StringBuffer to System.out to stdout
	 * @param log to display
	 * @param bannerType
	 */
	public static void logit(StringBuffer log, BannerLoggerType bannerType)
	{
			// A null StringBuffer throws NullPointerException here.
			logit(log.toString(), bannerType);
	}

}
