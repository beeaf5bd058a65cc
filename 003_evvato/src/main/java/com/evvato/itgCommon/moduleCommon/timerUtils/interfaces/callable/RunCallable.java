/*
 * Runs a task in one of three ways: inline on the caller's thread, on a newly started thread, or
 * through a TimedCallable given a timeout. They differ in where a failure surfaces. An inline
 * failure comes back to the caller, while a threaded failure is thrown on the new thread and never
 * reaches the caller.
 */
package com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.callable;

import EDU.oswego.cs.dl.util.concurrent.Callable;
import com.evvato.itgCommon.lang.concurrents.ThreadFactoryUser;
import com.evvato.itgCommon.lang.concurrents.TimedCallable;
import com.evvato.itgCommon.lang.time.DateFunctions;

public class RunCallable extends ThreadFactoryUser {

    /**
     * Calls the function on the current thread, not a new one; a failure is rethrown to the caller
     * wrapped in a RuntimeException.
     */
    static public void runnableVoidCallable(final VoidCallable function) throws Exception {

        // Runnable.run cannot throw checked exceptions, so the failure has to be wrapped rather
        // than rethrown as it is.
        new Runnable() {
            @Override
            public void run() {
                try {
                    function.call();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        }.run();
    }


    /**
     * Returns as soon as the thread is started, without waiting for it, and a failure of function
     * is thrown as a RuntimeException on that thread. The thread name is built from identifier, "
     * thread " and the current formatted time, so a null identifier throws NullPointerException
     * before any thread exists.
     */
    static public void threadedVoidCallable(final VoidCallable function, final String identifier) throws Exception {
        Thread _thread = null;

        try {
            _thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        function.call();
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }, identifier.concat(" thread ").concat(DateFunctions.currentFormattedTimeAndMSecs()));
            _thread.start();
        }
        finally {
            _thread = null;
        }
    }

    /**
     * Runs the TimedCallable on the calling thread and discards its result; any exception its call
     * throws reaches the caller.
     */
    public static void threadedVoidCallableWithTimeout(Callable function, String identifier, long timeoutMs) throws Exception {
        TimedCallable timedCallable = null;

        try {
            timedCallable = new TimedCallable(function, identifier, timeoutMs);
            timedCallable.call();
        }
        finally {
            timedCallable = null;
        }
    }
}
