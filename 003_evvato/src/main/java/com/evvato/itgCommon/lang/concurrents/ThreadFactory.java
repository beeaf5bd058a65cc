package com.evvato.itgCommon.lang.concurrents;

/**
 * The concurrent library's ThreadFactory that also makes named threads.
 */
public interface ThreadFactory extends EDU.oswego.cs.dl.util.concurrent.ThreadFactory {

    public Thread newThread(Runnable command, String threadName);
}
