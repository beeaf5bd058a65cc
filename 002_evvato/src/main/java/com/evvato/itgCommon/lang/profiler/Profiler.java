package com.evvato.itgCommon.lang.profiler;

import com.evvato.itgCommon.lang.text.NumericUtil;
import org.apache.commons.lang.time.DurationFormatUtils;

/**
 * The Class Profiler.
 */
public class Profiler implements IProfile {
    private long _endMem = 0L;

    /**
     * When true, destroy() builds the result string; getResults() only returns it and prints
     * nothing.
     */
    private boolean _rptonDestroy = true;

    /**
     * Timing starts when the object is built, so setup between construction and the measured work
     * is counted unless reset() is called.
     */
    private long _startDate = System.currentTimeMillis();

    /**
     * Memory use is measured as the drop in free heap between start and end, not as allocation, so
     * a garbage collection in between can hide usage.
     */
    private long _startMemory = Runtime.getRuntime().freeMemory();
    private long _stopDate = 0L;
    private String _text;
    private final String DURMS = "dHmsS";
    private final String DURWOMS = "dHms";

    /**
	 * Instantiates a new profiler.
	 */
    public Profiler() {}

    /**
	 * Instantiates a new profiler.
	 * 
	 * @param sText
	 *            - text string to display in results
	 */
    public Profiler(String sText) {
        this._text = sText;
    }

    /**
	 * Instantiates a new profiler.
	 * 
	 * @param sText
	 *            - text string to display in results
	 * @param reportOnDestroy
	 *            the report on destroy
	 * 
	 */
    public Profiler(String sText, boolean reportOnDestroy) {
        this._rptonDestroy = reportOnDestroy;
        this._text = sText;
    }

    /**
	 * Builds the results if report on destroy is set.
	 */
    public void destroy() {
        if (this._rptonDestroy) {
            getResults();
        }
    }

    /**
	 * Gets the results.
	 * 
	 * @return a formated string with time and memory usage.
	 * 
	 */
    @Override
    public String getResults() {
        // The end snapshot is taken on every call, while the stop time is fixed by the first call
        // or by stopTimer().
        this._endMem = Runtime.getRuntime().freeMemory();
        // A zero stop time means the timer is still running. Once it is set, later calls report
        // the same duration.
        if (this._stopDate == 0L) {
            stopTimer();
        }
        // A profiler built with the no-argument constructor has no text, so an empty prefix is
        // used.
        return new StringBuffer(getText() == null ? "" : getText().trim()).append(calcMemUsage()).append("and took ")
                .append(millisecondsToString(this._startDate, this._stopDate)).toString();
    }

    /**
	 * Gets all of the text shown in the results.
	 * 
	 * @return the text
	 */
    @Override
    public String getText() {
        return this._text;
    }

    /**
	 * Resets the timer and memory usage.
	 */
    @Override
    public void reset() {
        // The stop time is cleared here, so a timer that was already stopped runs again from the
        // new start time.
        this._stopDate = 0L;
        this._startDate = System.currentTimeMillis();
        this._startMemory = Runtime.getRuntime().freeMemory();
    }

    /**
	 * Sets if the profiler calls the getResults method (from the
	 * destroy method) when the profile is destroyed.
	 * 
	 * @param reportOnDestroy
	 *            = true if you always want the profile details shown
	 */
    @Override
    public void setReportOnDestroy(boolean reportOnDestroy) {
        this._rptonDestroy = reportOnDestroy;
    }

    /**
	 * When getResults is called the profiler will begin the result string with
	 * this text.
	 * 
	 * @param text
	 *            the new text
	 */
    @Override
    public void setText(String text) {
        this._text = text;

    }

    /**
	 * Show results seconds.
	 * 
	 * @return the string
	 */
    @Override
    public String showResultsSeconds() {
        // Same as getResults() except for the duration pattern.
        this._endMem = Runtime.getRuntime().freeMemory();
        if (this._stopDate == 0L) {
            stopTimer();
        }
        return new StringBuffer(String.valueOf(getText().trim())).append(calcMemUsage()).append("and took ")
                .append(millisecondsToStringWOms(this._startDate, this._stopDate)).toString();
    }

    /**
	 * Stops the timer.
	 */
    public void stopTimer() {
        this._stopDate = System.currentTimeMillis();
    }

    /**
	 * Calc the memory usage.
	 * 
	 * @return the string
	 */
    private String calcMemUsage() {
        try {
            // A negative or zero value means free memory grew, for example after a collection.
            // That is reported as no increase rather than as a negative amount.
            long usedMem = this._startMemory - this._endMem;
            if (usedMem <= 0) {
                return " no increase in memory usage ";
            }
            return new StringBuffer(" memory used ").append(NumericUtil.formatMemoryToStringRepresentation(usedMem).trim())
                    .append(" ").toString();
        } catch (Exception e) {
            return " no increase in memory usage ";
        }
    }

    /**
	 * Millis to string.
	 * 
	 * @param sTime
	 *            the s time
	 * @param eTime
	 *            the e time
	 * @return the string
	 */
    private String millisecondsToString(long sTime, long eTime) {
        return (DurationFormatUtils.formatPeriod(sTime, eTime, DURMS));
    }

    /**
	 * Millis to string w oms.
	 * 
	 * @param sTime
	 *            the s time
	 * @param eTime
	 *            the e time
	 * @return the string
	 */
    private String millisecondsToStringWOms(long sTime, long eTime) {
        return (DurationFormatUtils.formatPeriod(sTime, eTime, DURWOMS));
    }
}
