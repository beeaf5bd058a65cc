/*
 * Formats log text into framed blocks and prints each block to standard output with a single
 * println. The overloads convert StringBuffer or StringBuilder input to a String and fill in
 * defaults (PLUS frame, leading tab) before reaching one of the two String workers that assemble a
 * block. Banner strings are built once at class load. getBanner picks one for a BannerLoggerType
 * by that type's position in BannerLoggerType.VALUES, so that list and BANNERS must stay in the
 * same order.
 */
package com.evvato.itgCommon.moduleCommon.logger.bannerLogger;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.text.SystemUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BannerLogger {

    public static final int BANNERWIDTH = 120;
    /**
     * This gives 61 at the default width. 61 copies of a two-character unit such as "* " make 122
     * characters, and trimming the trailing space leaves 121, the BANNERWIDTH+1 width the
     * centering methods also use.
     */
    private static final int HALF_BANNER_WIDTH = BANNERWIDTH/2 + 1;  // Must be 1 larger than half of BANNERWIDTH.
    
    private static final String BANNER_ASTR = StringUtils.repeat("* ", HALF_BANNER_WIDTH).trim();
    /**
     * "-+-" has no trailing space to trim, so 61 copies give 183 characters, and left cuts them to
     * the same 121.
     */
    private static final String BANNER_DPD = StringUtils.left(StringUtils.repeat("-+-", HALF_BANNER_WIDTH).trim(), (BANNERWIDTH+1));
    private static final String BANNER_NONE = "";
    private static final String BANNER_PLUS = StringUtils.repeat("+ ", HALF_BANNER_WIDTH).trim();
    private static final String BANNER_QUESTION = StringUtils.repeat("? ", HALF_BANNER_WIDTH).trim();
    private static final String BANNER_TILDA = StringUtils.repeat("~ ", HALF_BANNER_WIDTH).trim();
    private static final String BANNER_XXXX = StringUtils.repeat("x ", HALF_BANNER_WIDTH).trim();

    /**
     * Positions must match BannerLoggerType.VALUES one for one, because getBanner reads this list
     * at the index it finds in that one. NONE is at 0, PLUS at 1, and so on through DASHPLUSDASH
     * at 6.
     */
    private static final List BANNERS = Collections.unmodifiableList(Arrays.asList(new String[] { BANNER_NONE, BANNER_PLUS, BANNER_QUESTION, BANNER_TILDA, BANNER_XXXX, BANNER_ASTR, BANNER_DPD }));
 
    public static String BLANKLINE = "\t\t\t  \n";
    
    public static String centeredLineOfText(String msg) {
    	// Centers within 121 columns so the line spans the same width as a full banner.
    	return StringUtils.center(msg, (BANNERWIDTH+1), " ");
    }
    
    public static String centeredLineOfText(String msg, String surroundingCharacter) {
    	return StringUtils.center(msg, (BANNERWIDTH+1), surroundingCharacter);
    }
    
    public static String centeredLineOfText(String msg, String leftCharacter, String rightCharacter) {
    	return StringUtils.center(msg, (BANNERWIDTH+1), leftCharacter, rightCharacter);
    }
    
    public static String createMsgLine(String msg) {
    	// Unlike the logit methods, ends the text with LINE_SEPARATOR rather than NEWLINE.
    	return msg.concat(SystemUtils.LINE_SEPARATOR);
    }
    
    public static String getBanner(BannerLoggerType bannerType) {
    	// NONE, and any instance missing from VALUES (indexOf gives -1), fall through to the PLUS
    	// banner. For example, TILDA sits at index 3 and yields BANNER_TILDA. A null type throws
    	// NullPointerException at equals.
    	if (!bannerType.equals(BannerLoggerType.NONE) && BannerLoggerType.VALUES.indexOf(bannerType) >= 0) {
    		return (String) BANNERS.get(BannerLoggerType.VALUES.indexOf(bannerType));
    	}
    	return BANNER_PLUS;
    }

	public static void logit(String log) {
        logit(log, BannerLoggerType.PLUS);
    }
    
    public static void logit(String log, BannerLoggerType bannerloggertype) {
        // The leading tab is used only when a banner is drawn, so logit(msg, NONE) prints the
        // message flush left.
        logit(log, bannerloggertype, !bannerloggertype.equals(BannerLoggerType.NONE));
    }
    
    public static void logit(String log, BannerLoggerType bannerloggertype, boolean flag)
    {
    	StringBuilder sb = new StringBuilder();
    	
        // With NONE no banner lines are written at all, even though getBanner would return the
        // PLUS banner for it.
        if(!bannerloggertype.equals(BannerLoggerType.NONE)) {
        	sb.append(getBanner(bannerloggertype)).append(SystemUtils.NEWLINE);
        }   
        if(flag) {
            sb.append("\t");
        }
        sb.append(log).append(SystemUtils.NEWLINE);
        
        if(!bannerloggertype.equals(BannerLoggerType.NONE)) {
            sb.append(getBanner(bannerloggertype)).append(SystemUtils.NEWLINE);
        }
        
        // println appends its own line separator after the NEWLINE already added.
        System.out.println(sb.toString());
    }
    
    public static void logit(String log, boolean flag) {
        logit(log, BannerLoggerType.PLUS, flag);
    }

    public static void logit(StringBuffer log) {
        // Passes flag true directly instead of deriving it from the type as logit(String) does;
        // with PLUS both give a tab.
        logit(log, BannerLoggerType.PLUS, true);
    }
    
    public static void logit(StringBuffer log, BannerLoggerType bannerloggertype) {
        logit(log.toString(), bannerloggertype, !bannerloggertype.equals(BannerLoggerType.NONE));
    }
    
    public static void logit(StringBuffer log, BannerLoggerType bannerloggertype, boolean flag)
    {
    	logit(log.toString(), bannerloggertype, flag);     	
    }
    
    public static void logit(StringBuffer log, boolean flag) {
        logit(log, BannerLoggerType.PLUS, flag);
    }
    
    public static void logit(StringBuilder log) {
        logit(log, BannerLoggerType.PLUS, true);
    }
    
    public static void logit(StringBuilder log, BannerLoggerType bannerloggertype) {
        logit(log.toString(), bannerloggertype, !bannerloggertype.equals(BannerLoggerType.NONE));
    }
    
    public static void logit(StringBuilder log, BannerLoggerType bannerloggertype, boolean flag)
    {
    	logit(log.toString(), bannerloggertype, flag);     	
    }
    
    public static void logit(StringBuilder log, boolean flag) {
        logit(log, BannerLoggerType.PLUS, flag);
    }
    
    public static void logitImportant(String log) {
        logitImportant(log, BannerLoggerType.PLUS, true);
    }
    
    public static void logitImportant(String log, BannerLoggerType bannerloggertype) {
        // Unlike logit(String, type), the tab defaults to true even for NONE.
        logitImportant(log, bannerloggertype, true);
    }
    
    public static void logitImportant(String log, BannerLoggerType bannerloggertype, boolean flag)
    {
    	StringBuilder sb = new StringBuilder();
    	
        // The layout is a blank line, two banner lines and a blank line, then the message, then
        // the same framing mirrored below. With NONE, only the blank lines around the message
        // remain.
        sb.append(BLANKLINE);
        if(!bannerloggertype.equals(BannerLoggerType.NONE)) {
        	sb.append(getBanner(bannerloggertype)).append(SystemUtils.NEWLINE);
        	sb.append(getBanner(bannerloggertype)).append(SystemUtils.NEWLINE);
            sb.append(BLANKLINE);
        }   
        if(flag) {
            sb.append("\t");
        }
        sb.append(log).append(SystemUtils.NEWLINE);
        sb.append(BLANKLINE);
        if(!bannerloggertype.equals(BannerLoggerType.NONE)) {
        	sb.append(getBanner(bannerloggertype)).append(SystemUtils.NEWLINE);
        	sb.append(getBanner(bannerloggertype)).append(SystemUtils.NEWLINE);
            sb.append(BLANKLINE);
        }
        System.out.println(sb.toString());
    }
    
    public static void logitImportant(String log, boolean flag) {
        logitImportant(log, BannerLoggerType.PLUS, flag);
    }
    
    public static void logitImportant(StringBuilder log) {
        logitImportant(log, BannerLoggerType.PLUS, true);
    }
    
    public static void logitImportant(StringBuilder log, BannerLoggerType bannerloggertype) {
        logitImportant(log.toString(), bannerloggertype, true);
    }
    
    public static void logitImportant(StringBuilder log, BannerLoggerType bannerloggertype, boolean flag)
    {
    	logitImportant(log.toString(), bannerloggertype, flag);     	
    }
    
    public static void logitImportant(StringBuilder log, boolean flag) {
        logitImportant(log, BannerLoggerType.PLUS, flag);
    }
}
