/*
 * Defines four numeric log levels, ERROR 1 through DEBUG 4, with matching names, and nested Log
 * objects that print to standard output. Each Log reads the current level from the IntVoid it was
 * built with on every call and compares it with its own fixed threshold, so a change to that value
 * takes effect without rebuilding the loggers. Callers either pass an Object array to invoke,
 * whose elements are joined and printed, or pass CANLOG to ask whether that level is enabled.
 */
package com.evvato.duet.componentsdk.base;

import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.ObjectObjectArray;

import java.text.ParseException;

public class Logs {
  public static final int DEBUG      = 4;
  public static final int INFO       = 3;
  public static final int WARNING    = 2;
  public static final int ERROR      = 1;
  
  public static final String DEBUG_STR   = "DEBUG";
  public static final String INFO_STR    = "INFO";
  public static final String WARNING_STR = "WARNING";
  public static final String ERROR_STR   = "ERROR";
  
  /**
   * Names match case-insensitively, so "warning" gives 2; any other name, null included, throws
   * ParseException.
   */
  public static final int toLevel(String name) throws ParseException {
    if (ERROR_STR.equalsIgnoreCase(name)) return ERROR;
    if (WARNING_STR.equalsIgnoreCase(name)) return WARNING;
    if (INFO_STR.equalsIgnoreCase(name)) return INFO;
    if (DEBUG_STR.equalsIgnoreCase(name)) return DEBUG;
    throw new ParseException(name, 0);
  }
  
  /**
   * Accepts exactly 1 to 4, the ERROR to DEBUG range; 0 or 5 throws with the number as its
   * message.
   */
  public static final void rangeCheck(int level) throws IndexOutOfBoundsException {
    if (level > 0 && level < 5)
      return;
    throw new IndexOutOfBoundsException("" + level);
  }
  
  public static abstract class Log implements ObjectObjectArray {
    /**
     * Used when you need to disover if a message can be logged at
     * the current global logging level, or use the cheaper way of
     * dynamically generating and refreshing logging messages.
     */
    public static final Object[] CANLOG = {};
    
    private final IntVoid level;
    private final int threshold;
    
    public Log(IntVoid level, int threshold) {
      this.level = level;
      this.threshold = threshold;
    }
    
    @Override
    public Object invoke(Object[] command) {
      // Compared by identity, so only this exact array is a query; any other empty array is logged
      // as an empty line when logging is enabled.
      if (CANLOG == command)
        return canLog() ? Boolean.TRUE : Boolean.FALSE;
      log(command);
      return null;
    }
    
    public boolean canLog() {
      // Higher numbers are more verbose: at level INFO 3, the Error, Warning and Info loggers
      // print while Debug, at 4, does not.
      return (level.invoke() >= threshold);
    }
    
    public void log(Object[] command) {
      if (!canLog()) return;
      StringBuffer sb = new StringBuffer();
      final int aLength = command.length;
      for (int i = 0; i < aLength; i++) {
        // Elements are appended with no separator between them.
        sb.append(command[i]);
      }
      System.out.println(sb.toString());
    }
    
    public void log(String message) {
      if (!canLog()) return;
      System.out.println(message);
    }
  }
  
  public static class Debug extends Log {
    public Debug(IntVoid level) {
      super(level, DEBUG);
    }
  }
  
  public static class Info extends Log {
    public Info(IntVoid level) {
      super(level, INFO);
    }
  }
  
  public static class Warning extends Log {
    public Warning(IntVoid level) {
      super(level, WARNING);
    }
  }
  
  public static class Error extends Log {
    public Error(IntVoid level) {
      super(level, ERROR);
    }
  }
}
