package com.evvato.itgCommon.moduleCommon.threadPool;

import java.util.List;

/**
 * Control and request surface of a worker pool that feeds from a bounded buffer.
 */
public interface IThreadPoolProcessor {
    /**
     * The minimum number of threads for this pool. 
     */
    int  getMinimumPoolSize();
    /**
     * The maximum number of threads for this pool.  
     * @see #getMinimumPoolSize
     */
    int  getMaximumPoolSize();
    /**
     * Sets the value of minpool
     */
    void   setMinimumPoolSize(int newMinimum);
    /**
     * Sets the value of maxpool
     */
    void   setMaximumPoolSize(int newMaximum);
    /**
     * The number of worker threads that may be active.
     */
    int  getPoolSize();
    /**
     * Sets the time (in milliseconds) to keep threads alive waiting for new commands.
     * @param msecs
     */
    void   setKeepAliveTime(long msecs);
    /**
     * Returns the time (in milliseconds) to keep threads alive waiting for new commands.
     */
    long getKeepAliveTime();
    /**
     *  Irrevocably shutdown this pool. Accepted commands, if any, are processed, but no new ones are.
     */
    void   shutdownAfterProcessingCurrentlyQueuedTasks();
    /**
     * Irrevocably shutdown this pool. Interrupt all existing threads, and no new ones will be run.
     */
    void   shutdownNow();
    /**
     * Interrupt all threads in this pool.
     */
    void   interruptAll();
    /** 
     * Returns the number of requests waiting in the process buffer.
     */
    public int getQueuedItemCount();
    /**
     * Removes queued, not yet started commands and returns them.
     */
    List   drain();
    /**
     * Empties the waiting buffer; dropped requests never run.
     */
    void   clearProcessQueue();
    /**
     * Set what happens when the buffer is full: reject the new request, drop the oldest waiting
     * one, or drop the new one.
     */
    void   abortWhenBlocked();
    void   discardOldestWhenBlocked();
    void   discardWhenBlocked();
    /**
     * Request process - If using {@link IThreadPoolCallback} interface, notification of process will be asynchronous.
     * @see #requestQueue
     * @param caller
     * @param cmd
     * @throws InterruptedException
     */
    void   requestProcess(IThreadPoolCallback caller, Object cmd) throws InterruptedException;
    /**
     * As above, then the worker sleeps throttleMS milliseconds after the callback when it is
     * positive.
     */
    void   requestProcess(IThreadPoolCallback caller, Object cmd, int throttleMS) throws InterruptedException;
    /**
     * Request execution of the invoker's method in the pool.
     * @param invoke
     * @throws InterruptedException
     */
    void   requestProcess(IThreadPoolInvoker invoke) throws InterruptedException;
    /**
     * Request execution of the invoker's method in the pool, pausing throttleMS milliseconds after it ran.
     * @param invoke
     * @throws InterruptedException
     */
    void   requestQueue(IThreadPoolInvoker invoke, int throttleMS) throws InterruptedException;
    /**
     * If this request queued, ignore request.  If not queued, queue for execution.
     * @param caller
     * @param cmd
     * @throws InterruptedException
     */
    void   requestIgnoreIfAlreadyQueued(IThreadPoolCallback caller, Object cmd) throws InterruptedException;
    /**
     * If this request (invoke) queued, will ignore request.  If not queued, queue for execution.  This uses
     * the ignore using the {@link IThreadPoolInvoker#ignoreDuplicateKey()} as the valuator
     * @param invoke
     * @throws InterruptedException
     */
    void   requestIgnoreIfAlreadyQueued(IThreadPoolInvoker invoke) throws InterruptedException;
    

}
