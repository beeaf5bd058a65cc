package com.evvato.itgCommon.lang.concurrents;

import EDU.oswego.cs.dl.util.concurrent.Callable;

/**
 * The concurrent library's TimedCallable, running the call on a thread named by the identifier.
 */
public class TimedCallable extends EDU.oswego.cs.dl.util.concurrent.TimedCallable {

    public TimedCallable(Callable function, final String identifier, long millis) {
        super(function, millis);
        setThreadFactory(new EDU.oswego.cs.dl.util.concurrent.ThreadFactory() {
            public Thread newThread(Runnable command) {
                return new Thread(command, identifier);
            }
        });
    }
}
