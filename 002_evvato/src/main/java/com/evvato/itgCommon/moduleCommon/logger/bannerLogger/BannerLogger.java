package com.evvato.itgCommon.moduleCommon.logger.bannerLogger;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.text.SystemUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BannerLogger
{
	/**
	 * The banner width.
	 */
	public static final int BANNERWIDTH = 120;

	/**
	 * Number of two-character units repeated to build a banner line.
	 */
	 private static final int _HALF_BANNER_WIDTH = 61;
	/**
	 *  Asterisk banner line.
	 */
	private static final String BANNER_ASTR = StringUtils.repeat( "* ", _HALF_BANNER_WIDTH ).trim();
	/**
	 * Fancy DashPlusDash banner line.
	 */
	private static final String BANNER_DPD = StringUtils.left( StringUtils.repeat( "-+-", _HALF_BANNER_WIDTH ).trim(), BANNERWIDTH + 1 );
	/**
	 *  Default NO_BANNER banner line.
	 */
	private static final String BANNER_NONE = "";
	/**
	 *  Plus banner line.
	 */
	private static final String BANNER_PLUS = StringUtils.repeat( "+ ", _HALF_BANNER_WIDTH ).trim();
	/**
	 *  Question banner line.
	 */
	private static final String BANNER_QUESTION = StringUtils.repeat( "? ", _HALF_BANNER_WIDTH ).trim();

	/**
	 *  Tilda banner line.
	 */
	private static final String BANNER_TILDA = StringUtils.repeat( "~ ", _HALF_BANNER_WIDTH ).trim();

	/**
	 *  X banner line.
	 */
	private static final String BANNER_XXXX = StringUtils.repeat( "x ", _HALF_BANNER_WIDTH ).trim();

	/**
	 * create an immutable list of {@link BannerLoggerType} banner values.
	 */
	private static final List BANNERS = Collections.unmodifiableList( Arrays.asList( new String[]{
			BANNER_NONE, BANNER_PLUS, BANNER_QUESTION, BANNER_TILDA, BANNER_XXXX, BANNER_ASTR, BANNER_DPD } ) );
	

	/**
	 * Builds a string padded with spaces on the left and right side to the BannerLogger padding 
	 * width.
	 * 
	 * @param text The String to be padded
	 * @return String A String padded to the BannerLogger padding width.
	 */
	public static String centeredLineOfText( String text )
	{
		// The width 121 matches the length of the banner lines, so text lines up with them.
		return StringUtils.center( text, BANNERWIDTH + 1, " " );
	}

	/**
	 * Builds a string padded on the left and right side to the BannerLogger padding 
	 * width.
	 * 
	 * @param text The String to be padded
	 * @param padStr
	 * @return String A String padded to the BannerLogger padding width.
	 */
	public static String centeredLineOfText( String text, String padStr )
	{
		return StringUtils.center( text, BANNERWIDTH + 1, padStr );
	}

	public static String createMsgLine( String msg )
	{
		return msg.concat( SystemUtils.LINE_SEPARATOR );
	}
	
	/**
	 * Returns the String of a specified BannerLoggerType banner.
	 * @param   bannerType        the BannerLoggerType to retrieve.
	 * @return  String
	 */
	public static String getBanner( BannerLoggerType bannerType )
	{
		// NONE maps to PLUS here rather than to the empty line. logit never asks for NONE, because
		// it skips NONE banners before calling this.
		if( !bannerType.equals( BannerLoggerType.NONE ) && BannerLoggerType.VALUES.indexOf( bannerType ) >= 0 )
			return ( String ) BANNERS.get( BannerLoggerType.VALUES.indexOf( bannerType ) );
		else
			return BANNER_PLUS;
	}

	/**
	 * Process a String within a surrounding banner of Plus BannerLoggerType.
	 * @param log The String to be placed in banner frame 
	 */
	public static void logit( String log )
	{
		logit( log, BannerLoggerType.PLUS );
	}

	/**
	 * Process a String within a surrounding banner of indicated BannerLoggerType.
	 * @param log The String to be placed in banner frame 
	 * @param bannerType The type of banner to place around the String.
	 */
	public static void logit( String log, BannerLoggerType bannerType )
	{
		// By default only framed output is indented. With NONE, the text is printed bare.
		logit( log, bannerType, !bannerType.equals( BannerLoggerType.NONE ) );
	}

	/**
	 * Process a String within a surrounding banner of indicated BannerLoggerType
	 * with the option to indent the text output. 
	 * @param log The String to be placed in banner framing 
	 * @param bannerType The type of banner to place around the String.
	 * @param indent Directs the processing to indent the String before output.
	 */
	public static void logit( String log, BannerLoggerType bannerType, boolean indent )
	{
		// Start Banner
		if( !bannerType.equals( BannerLoggerType.NONE ) )
			System.out.println( getBanner( bannerType ) );

		// Indent logs
		if( indent )
			System.out.print( "\t" );

		// Process and print log.
		System.out.println( log );

		// Close Banner
		if( !bannerType.equals( BannerLoggerType.NONE ) )
			System.out.println( getBanner( bannerType ) );
	}

	public static void logit( StringBuffer log )
	{
		// Unlike logit(String), the StringBuffer and StringBuilder defaults always indent.
		logit( log, BannerLoggerType.PLUS, true );
	}

	public static void logit( StringBuffer log, BannerLoggerType bannerType )
	{
		logit( log.toString(), bannerType, !bannerType.equals( BannerLoggerType.NONE ) );
	}

	public static void logit( StringBuffer log, BannerLoggerType bannerType, boolean indent )
	{
		logit( log.toString(), bannerType, indent );
	}

	public static void logit( StringBuffer log, boolean indent )
	{
		logit( log, BannerLoggerType.PLUS, indent );
	}

	public static void logit( StringBuilder log )
	{
		logit( log, BannerLoggerType.PLUS, true );
	}

	public static void logit( StringBuilder log, BannerLoggerType bannerType )
	{
		logit( log.toString(), bannerType, !bannerType.equals( BannerLoggerType.NONE ) );
	}

	public static void logit( StringBuilder log, BannerLoggerType bannerType, boolean indent )
	{
		logit( log.toString(), bannerType, indent );
	}

	public static void logit( StringBuilder log, boolean indent )
	{
		logit( log, BannerLoggerType.PLUS, indent );
	}
}
