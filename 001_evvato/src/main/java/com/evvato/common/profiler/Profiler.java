package com.evvato.common.profiler;

import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.lang.text.NumericUtil;

import java.util.Date;

/**
 * Utility class for calculating how long some function or portion of code
 * takes.
 * 
 */

public class Profiler
{

  /**
   * Constructor creates a Profiler object with report on desconstruction
   * default
   */
  public Profiler()
  {
    super();
  }

  /**
   * Constructor
   * 
   * @param sText
   *          Text to print in results
   */
  public Profiler(String sText)
  {
    super();
    _text = sText;
  }

  /**
   * Construtor with option of automatic reporting upon descontruction
   * 
   * @param reportOnDestroy
   *          True to automatically report
   */
  public Profiler(String sText, boolean reportOnDestroy)
  {
    super();
    _rptonDestroy = reportOnDestroy;
    _text = sText;
  }

  /**
   * if "true" produces a report on deletion.
   */
  private boolean _rptonDestroy = true;
  /**
   * Field initialisers run before the constructor bodies, so timing and memory start when the
   * object is created.
   */
  private Date _startDate = nowDate();
  private Date _stopDate = null;
  private long _endMem = 0;
  /**
   * Reads free heap, not used heap, so a higher start value means memory was consumed later.
   */
  private long _startMemory = Runtime.getRuntime().freeMemory();
  private String _text;

  /**
   * retutrns a string representation of milliseconds.
   * 
   * @param ms
   *          milliseconds
   * @return milliseconds as a string
   */
  private static String millisecondsToString(long ms)
  {
    return DateFunctions.millisecondsToString(ms, false);
  }

  /**
   * retutrns a string representation of milliseconds, without the
   * milliseconds part.
   * 
   * @param ms
   *          milliseconds
   * @return milliseconds as a string
   */
  private static String millisecondsToStringWOms(long ms)
  {
    return DateFunctions.millisecondsToString(ms, true);
  }

  private static Date nowDate()
  {
    return new Date();
  }

  /**
   * Calls getResults when report on destroy is set.
   */
  public void destroy()
  {
    // Does nothing unless asked; the result of getResults is thrown away here, so this only stops
    // the timer.
    if(_rptonDestroy)
      getResults();
  }

  /**
   * Returns the text of the object
   * 
   * @return text to print in results
   */
  public String getText()
  {
    return _text;
  }

  /**
   * Resets the object to the curret system time and memory state. A clear
   * spot where you want the difference to start from.
   */
  public void reset()
  {
    // Clears _stopDate, so the next results measure from this reset.
    _startDate = nowDate();
    _stopDate = null;
    _startMemory = Runtime.getRuntime().freeMemory();
  }

  /**
   * Sets/remove report on destruction
   * 
   * @param reportOnDestroy
   *          True for report on destruction
   */
  public void setReportOnDestroy(boolean reportOnDestroy)
  {
    _rptonDestroy = reportOnDestroy;
  }

  /**
   * Sets the text for the object
   * 
   * @param text
   *          Text to Print
   */
  public void setText(String text)
  {
    _text = text;
  }

  /**
   * Stops the current timer if not yet stopped and returns the time it took
   * for the function to be run through, in Milliseconds.
   * 
   * @return Text of the time it took to run the function.
   */
  public String getResults()
  {
    // Free memory is read every time results are requested, but the stop time is fixed by the
    // first call.
    _endMem = Runtime.getRuntime().freeMemory();
    if(_stopDate == null)
      stopTimer();

    // Uses empty text when no text was given, as with the no-argument constructor.
    return new StringBuffer(getText() == null ? "" : getText().trim()).append(calcMemUsage()).append("and took ")
        .append(millisecondsToString(_stopDate.getTime() - _startDate.getTime())).toString();
  }

  /**
   * Stops the current timer if not yet stopped and returns the time it took
   * for the function to be run through, without milliseconds.
   * 
   * @return Text of the time it took to run the function.
   */
  public String showResultsSeconds()
  {
    _endMem = Runtime.getRuntime().freeMemory();
    if(_stopDate == null)
      stopTimer();

    return new StringBuffer(getText().trim()).append(calcMemUsage()).append("and took ")
        .append(millisecondsToStringWOms(_stopDate.getTime() - _startDate.getTime())).toString();
  }

  /**
   * Stops the current timer
   */
  public void stopTimer()
  {
    _stopDate = nowDate();
  }

  private String calcMemUsage()
  {
    try
    {
      // Example: 5,000,000 free at start and 3,000,000 at the end means 2,000,000 bytes used; a
      // garbage collection in between can make this zero or negative.
      long usedMem = _startMemory - _endMem;
      if(usedMem <= 0)
        return " no increase in memory usage ";

      return new StringBuffer(" memory used ").append(NumericUtil.formatMemoryToStringRepresentation(usedMem).trim()).append(" ").toString();
    }
    catch(Exception ex)
    {
      // Errors from formatting are reported as no increase, never as a failure.
      return " no increase in memory usage ";
    }
  }
}
