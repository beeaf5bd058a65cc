/*
 * Declares a builder that collects text lines, each optionally paired with a left-hand value,
 * under a settable title. It renders them as one string, a list of lines, key-value pairs or
 * logger text, optionally padded to a width and trimmed.
 */
package com.evvato.itgCommon.lang.text;

import java.util.List;

public interface IOutputPageCreator {
	public void addLine( String sTextToAddToEndOf );
	public void addLine( String sTextToAddToEndOf, String sTextWithLeftHandValue );
	public void clear();
	public List getLinesForReporting();
	public String generatePage();
	public String generatePageForBannerLoggerOutput();
	public String generatePageForBannerLoggerOutput( boolean bIncludeHeader );
	public String generatePageAsKVPairs();
	public String generatePage( boolean bPadLines, int iPadTo, boolean bTrimWhiteSpace );
	public List generatePageLines( boolean bPadLines, int iPadTo, boolean bTrimWhiteSpace );
	public void setTitle( String sTitle );
	public void setTitlePadded( String sTitle );
	public void setTitlePadded( String sTitle, String sPaddedText );
}
