package com.evvato.itgCommon.lang.concurrents;

import EDU.oswego.cs.dl.util.concurrent.Channel;

/**
 * The concurrent library's PooledExecutor whose thread factory also makes named threads.
 */
public class PooledExecutor extends EDU.oswego.cs.dl.util.concurrent.PooledExecutor {

    public PooledExecutor(Channel channel) {
        super(channel);
    }

    /** The pool's factory; a plain factory's threads are given the name after it makes them. */
    public synchronized ThreadFactory getThreadFactory() {
        final EDU.oswego.cs.dl.util.concurrent.ThreadFactory factory = super.getThreadFactory();
        if (factory instanceof ThreadFactory) {
            return (ThreadFactory) factory;
        }
        return new ThreadFactory() {
            public Thread newThread(Runnable command) {
                return factory.newThread(command);
            }

            public Thread newThread(Runnable command, String threadName) {
                Thread thread = factory.newThread(command);
                thread.setName(threadName);
                return thread;
            }
        };
    }
}
