package com.evvato.itgCommon.moduleCommon.threadPool;

/**
 * Request-only view of the pool, for callers that should not resize or shut it down.
 */
public interface IThreadPoolRequest {
    void   clearProcessQueue();
    /**
     * Number of requests waiting in the buffer, not counting running ones.
     */
    int    getProcessBufferSize();
    /**
     * Request execution of the invoker's method in the pool, pausing throttleMS milliseconds after it ran.
     * @param invoke
     * @throws InterruptedException
     */
    void   requestQueue(IThreadPoolInvoker invoke, int throttleMS) throws InterruptedException;
    /**
     * Request process - If using {@link IThreadPoolCallback} interface, notification of process will be asynchronous.
     * @see #requestQueue
     * @param caller
     * @param cmd
     * @throws InterruptedException
     */
    void   requestProcess(IThreadPoolCallback caller, Object cmd) throws InterruptedException;
    /**
     * Queue the invoker for execution with no pause afterwards.
     */
    void   requestProcess(IThreadPoolInvoker invoke) throws InterruptedException;
    /**
     * Queue the callback with cmd, then pause throttleMS milliseconds on the worker when positive.
     */
    void   requestProcess(IThreadPoolCallback caller, Object cmd, int throttleMS) throws InterruptedException;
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
