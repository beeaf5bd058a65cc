package com.evvato.itgCommon.lang.profiler;

/**
 * The Interface IProfile.
 */
public interface IProfile {

	/**
	 * Gets the results.
	 * 
	 * @return = a formated string with time and memory usage.
	 * 
	 */
	String getResults();

	/**
	 * Gets all of the text shown in the results.
	 * 
	 * @return the text
	 */
	String getText();

	/**
	 * Resets the timer and memory usage.
	 */
	void reset();

	/**
	 * Sets if the profiler calls the getResults method (from the
	 * destroy method) when the profile is destroyed.
	 * 
	 * @param reportOnDestroy
	 *            = true if you always want the profile details shown
	 */
	void setReportOnDestroy(boolean reportOnDestroy);

	/**
	 * When getResults is called the profiler will begin the result string with
	 * this text.
	 * 
	 * @param text
	 *            the new text
	 */
	void setText(String text);

	/**
	 * Show results seconds.
	 * 
	 * @return the string
	 */
	String showResultsSeconds();
}
