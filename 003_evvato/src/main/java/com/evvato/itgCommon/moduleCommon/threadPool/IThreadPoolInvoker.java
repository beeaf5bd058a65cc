package com.evvato.itgCommon.moduleCommon.threadPool;

/**
 * A self-contained unit of work queued to the pool; invoke runs on a worker thread.
 */
public interface IThreadPoolInvoker {
    void   invoke();
    /** 
     * Get a unique key for this invocation.  This is used only if requesting 
     * via method {@link IThreadPoolProcessor#requestIgnoreIfAlreadyQueued(IThreadPoolInvoker)}.
     * If key is found in list, request will be ignored.
     */
    String ignoreDuplicateKey();
    /**
     * Time the invoker was created, in milliseconds.
     */
    long getCreationTime();

}
