/*
 * Declares the logging contract for module components. It covers level checks, level-filtered
 * output, a per-logger message prefix, and a link back to the owning module, whose debug state
 * holds the level. Callers either test a level first (doDebug, notDoInfo and so on) or call the
 * debug, info, warn and error families, which take one to nine parts that are joined into one
 * message. The itgLog overloads take an explicit numeric level, where a smaller number is more
 * severe. A message passes when its level does not exceed the current level.
 */
package com.evvato.itgCommon.moduleCommon.logger;

import com.evvato.itgCommon.moduleCommon.IITG_Module;

public interface IITGLogger {


    /**
     * Return true if this logger should process debug messages
     */
    public boolean doDebug();

    /**
     * Return true if this logger should process info messages
     */
    public boolean doInfo();

    /**
     * Return true if this logger should process warning messages
     */
    public boolean doWarning();

    /**
     * Handle the given exception: generate an error message and print its stack trace depending on debug state.
     *
     * @param e Exception to handle
     */
    public void exception(Exception e, String errorMsg);

    /**
     * Return the current log level
     */
    public int getLogLevel();

    /**
     * Get the text version of this logger's current log level
     */
    public String getLogLevelText();

    /**
     * This is the name child loggers put before their own class name. In ITGLogger it is the
     * logger's full class-name text, so a child of a child gets a name such as A::B::C.
     */
    public String getRootLoggerModuleName();

    /**
     * This module's debug state is the log level. Child loggers share it with the logger they were
     * built from, so changing the level through any of them changes it for all.
     */
    public IITG_Module getRootModule();

    /**
     * Log the given text if the given level is less than or equal to the current log level.
     */
    public void itgLog(int level, final String logMessage);

    /**
     * Log the given text and throwable if the given level is less than or equal to the current log level.
     */
    public void itgLog(int level, final String logMessage, final Throwable throwable);

    /**
     * In ITGLogger these StringBuilder overloads only call toString() and forward to the matching
     * String overload.
     */
    public void itgLog(int level, final StringBuilder logMessage);

    public void itgLog(int level, final StringBuilder logMessage, final Throwable throwable);

    /**
     * In ITGLogger, overloads without a level log at error level 1, so they are dropped only when
     * the current level is below 1.
     */
    public void itgLog(final String logMessage);

    public void itgLog(final String logMessage, final Throwable throwable);

    public void itgLog(final StringBuilder logMessage);

    public void itgLog(final StringBuilder logMessage, final Throwable throwable);

    /**
     * These negate doDebug, doInfo and doWarning, and serve as early-return guards before a
     * message is built.
     */
    public boolean notDoDebug();

    public boolean notDoInfo();

    public boolean notDoWarning();

    /**
     * Sends the current level to the module's debug feedback. ITGLogger throttles these reports,
     * so a call may send nothing.
     */
    public void reportLogLevel();

    /**
     * Sets the level on the shared root module, not on this logger alone.
     */
    public void setLogLevel(int theLogLevel);

    /**
     * Set the text prepended to all log messages
     */
    public void setPreAppendToMessage(String preAppendToMessages);

    /**
     * The parts are joined in order with no separator and logged at debug level 4, only when the
     * current level is 4 or more. ITGLogger fills the unused trailing slots with null.
     */
    public void debug(Object part1);

    public void debug(Object part1, Object part2);

    public void debug(Object part1, Object part2, Object part3);

    public void debug(Object part1, Object part2, Object part3,
                      Object part4);

    public void debug(Object part1, Object part2, Object part3,
                      Object part4, Object part5);

    public void debug(Object part1, Object part2, Object part3,
                      Object part4, Object part5, Object part6);

    public void debug(Object part1, Object part2, Object part3,
                      Object part4, Object part5, Object part6, Object part7);

    public void debug(Object part1, Object part2, Object part3,
                      Object part4, Object part5, Object part6, Object part7,
                      Object part8);

    public void debug(Object part1, Object part2, Object part3,
                      Object part4, Object part5, Object part6, Object part7,
                      Object part8, Object part9);

    /**
     * ITGLogger does not check error output (level 1) against the current level, so these calls
     * log even when the level is set below 1.
     */
    public void error(Object part1);

    public void error(Object part1, Object part2);

    public void error(Object part1, Object part2, Object part3);

    public void error(Object part1, Object part2, Object part3,
                      Object part4);

    public void error(Object part1, Object part2, Object part3,
                      Object part4, Object part5);

    public void error(Object part1, Object part2, Object part3,
                      Object part4, Object part5, Object part6);

    public void error(Object part1, Object part2, Object part3,
                      Object part4, Object part5, Object part6, Object part7);

    public void error(Object part1, Object part2, Object part3,
                      Object part4, Object part5, Object part6, Object part7,
                      Object part8);

    public void error(Object part1, Object part2, Object part3,
                      Object part4, Object part5, Object part6, Object part7,
                      Object part8, Object part9);

    /**
     * Logged at info level 3, only when the current level is 3 or more.
     */
    public void info(Object part1);

    public void info(Object part1, Object part2);

    public void info(Object part1, Object part2, Object part3);

    public void info(Object part1, Object part2, Object part3,
                     Object part4);

    public void info(Object part1, Object part2, Object part3,
                     Object part4, Object part5);

    public void info(Object part1, Object part2, Object part3,
                     Object part4, Object part5, Object part6);

    public void info(Object part1, Object part2, Object part3,
                     Object part4, Object part5, Object part6, Object part7);

    public void info(Object part1, Object part2, Object part3,
                     Object part4, Object part5, Object part6, Object part7,
                     Object part8);

    public void info(Object part1, Object part2, Object part3,
                     Object part4, Object part5, Object part6, Object part7,
                     Object part8, Object part9);

    /**
     * Logged at warning level 2, only when the current level is 2 or more.
     */
    public void warn(Object part1);

    public void warn(Object part1, Object part2);

    public void warn(Object part1, Object part2, Object part3);

    public void warn(Object part1, Object part2, Object part3,
                     Object part4);

    public void warn(Object part1, Object part2, Object part3,
                     Object part4, Object part5);

    public void warn(Object part1, Object part2, Object part3,
                     Object part4, Object part5, Object part6);

    public void warn(Object part1, Object part2, Object part3,
                     Object part4, Object part5, Object part6, Object part7);

    public void warn(Object part1, Object part2, Object part3,
                     Object part4, Object part5, Object part6, Object part7,
                     Object part8);

    public void warn(Object part1, Object part2, Object part3,
                     Object part4, Object part5, Object part6, Object part7,
                     Object part8, Object part9);



}
