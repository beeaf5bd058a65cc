package com.evvato.itgCommon.moduleCommon.logger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Prints or returns the stack trace of the calling point or of a throwable, for diagnostics.
 */
public class ITGLoggerStackTrace {

    public static String getStackTrace() {
        return toText(new Throwable("stack trace"));
    }

    public static void printStackTrace() {
        System.err.print(getStackTrace());
    }

    public static void printStackTrace(Throwable throwable) {
        System.err.print(toText(throwable));
    }

    private static String toText(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
