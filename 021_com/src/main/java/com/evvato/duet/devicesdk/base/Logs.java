/*
 * Static helpers that send messages to the controller's diagnostics and decide by number whether a
 * message should be logged. Levels run from ERROR at 1 up to DEBUG at 4, and a debug state of n
 * enables every level up to n. The Service-based methods log through the service. When the service
 * is null or throws a RuntimeException, they report it through logError(String), which goes
 * straight to DiagnosticString and needs no service.
 */
package com.evvato.duet.devicesdk.base;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.core.osgi.Service;

/**
 * This class defines a set of public constants and static methods, which
 * was introduced for the purpose of facilitating easy and consistent way to perform
 * logging, sending a diagnostics string, checking the debug state, etc.
 */
public class Logs {
    /** Indicates fine-grained informational events that is most useful to developers for debugging an application. */
    protected static final int DEBUG = 4;

    /** Indicates informational messages that highlight the progress of the application at coarse-grained level. */
    protected static final int INFO  = 3;

    /** Indicates potentially harmful situations. */
    protected static final int WARNING  = 2;

    /** Indicates error events that might still allow the application to continue running. */
    protected static final int ERROR = 1;


    /**
     * Logs the given message to the controller by invoking <code>DiagnosticString.send()</code>.
     *
     * @param message the message to be logged.
     */
    public static void logs(String message) {
        // Every message in this class that does not go through a Service ends up in this single
        // call.
        DiagnosticString.send(0, 0, message);
    }


    /**
     * Logs the specified message to the controller and prepends a "ERROR: " to the string.
     *
     * @param message the message to be logged
     */
    public static void logError(String message) {
        // The prefix is added here; for example, logError("timeout") sends "ERROR: timeout".
        logs(new StringBuffer().append("ERROR: ").append(message).toString());
    }

    /**
     * This method performs logging at the given debug level. The message is logged only if
     * the service's debug state is equal to or greater than the given level.
     *
     * @param service the Service object that is performing this logging
     * @param debugLevel the debug level (i.e. log level)
     * @param message the message to be logged.
     */
    public static void logEntry(Service service, int debugLevel, String message) {
        // Example: with a debug state of 3, a level 4 message is skipped and a level 2 message is
        // logged.
        try {
            if (service != null) {
                // The service's log call receives the same level that passed the threshold.
                if (service.getDebugState() >= debugLevel)
                    service.log(debugLevel, message);
            }
            else
                logError("Error Service object is NULL!");
        }
        catch (RuntimeException rte) {
            // The report includes only the exception's text, not its stack trace, and the message
            // being logged is lost.
            logError("Error in logAEntry: " + rte.getMessage());
        }
    }

    /**
     * Logs a message at the DEBUG level. This method should be called only when the checkDebug()
     * method returns true.
     *
     * @param service the Service object that is performing this logging.
     * @param message the message to be logged.
     */
    public static void logDebug(Service service, String message) {
        // There is no threshold test here, unlike logEntry; the caller filters with checkDebug
        // first, or the message is passed to service.log whatever the debug state.
        try {
            if (service != null)
                service.log(DEBUG, message);
            else
                logError("Error Service object is NULL!");
        }
        catch (RuntimeException rte) {
            logError("Error in logDebug: " + rte.getMessage());
        }
    }

    /**
     * Logs a message at the INFO level. This method should be called only when the checkInfo()
     * method returns true.
     *
     * @param service the Service object that is performing this logging.
     * @param message the message to be logged.
     */
    public static void logInfo(Service service, String message) {
        try {
            if (service != null)
                service.log(INFO, message);
            else
                logError("Error Service object is NULL!");
        }
        catch (RuntimeException rte) {
            logError("Error in logInfo: " + rte.getMessage());
        }
    }

    /**
     * Logs a message at the WARN level. This method should be called only when the checkWarning()
     * method returns true.
     *
     * @param service the Service object that is performing this logging.
     * @param message the message to be logged.
     */
    public static void logWarning(Service service, String message) {
        try {
            if (service != null)
                service.log(WARNING, message);
            else
                logError("Error Service object is NULL!");
        }
        catch (RuntimeException rte) {
            logError("Error in logWarning: " + rte.getMessage());
        }
    }

    /**
     * Logs a message at the ERROR level. This method should be called only when the checkError()
     * method returns true.
     *
     * @param service the Service object that is performing this logging.
     * @param message the message to be logged.
     */
    public static void logError(Service service, String message) {
        // Overloads logError(String): this one logs through the service at level 1, while the
        // other writes straight to diagnostics.
        try {
            if (service != null)
                service.log(ERROR, message);
            else
                logError("Error Service object is NULL!");
        }
        catch (RuntimeException rte) {
            logError("Error in logError: " + rte.getMessage());
        }
    }

    /**
     * Tells whether the given debug level allows logging at the INFO level.
     *
     * @param debugLevel is the current debug level of the Service of which you want to log to.
     * @return true if you should log.
     */
    public static boolean checkInfo(int debugLevel) {
        // All four checks test the same way: with a debug state of 2, checkError and checkWarning
        // are true while checkInfo and checkDebug are false, and a state of 0 enables none.
        return debugLevel >= INFO;
    }

    /**
     * Tells whether the given debug level allows logging at the DEBUG level.
     *
     * @param debugLevel is the current debug level of the Service of which you want to log to.
     * @return true if you should log.
     */
    public static boolean checkDebug(int debugLevel) {
        return debugLevel >= DEBUG;
    }

    /**
     * Tells whether the given debug level allows logging at the ERROR level.
     *
     * @param debugLevel is the current debug level of the Service of which you want to log to.
     * @return true if you should log.
     */
    public static boolean checkError(int debugLevel) {
        return debugLevel >= ERROR;
    }

    /**
     * Tells whether the given debug level allows logging at the WARNING level.
     *
     * @param debugLevel is the current debug level of the Service of which you want to log to.
     * @return true if you should log.
     */
    public static boolean checkWarning(int debugLevel) {
        return debugLevel >= WARNING;
    }

}
