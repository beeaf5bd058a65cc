/*
 * Runs requests on a pool of worker threads that takes them from a bounded buffer of waiting
 * requests. Each request call wraps an invoker, or a callback with its data, in a QueueRequest and
 * hands it to the pool through addRequestToPool. The ignore-if-queued calls first reserve a key in
 * the shared waiting list and mark the request as holding it. That key is freed when the request
 * finishes running, is dropped from the buffer, or fails to queue. When the buffer is full, the
 * default handler drops the oldest waiting request to make room for the new one.
 */
package com.evvato.itgCommon.moduleCommon.threadPool;

import EDU.oswego.cs.dl.util.concurrent.BoundedLinkedQueue;
import com.evvato.itgCommon.lang.concurrents.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.ReaderPreferenceReadWriteLock;
import EDU.oswego.cs.dl.util.concurrent.SyncList;
import com.evvato.itgCommon.lang.text.NumericUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreadPoolProcessorImpl implements IThreadPoolRequest, IThreadPoolProcessor {
    private final ProcessCmdThread  _processCmdThread;
    /**
     * Keys of requests queued through the ignore-if-queued calls; a key leaves when its
     * request finishes running, or is dropped or never queued.
     */
    private final SyncList          _awaitingExecution = new SyncList(new ArrayList(), new ReaderPreferenceReadWriteLock());  
    
    /**
     * The thread name prefix is the number's text from NumericUtil.itoa followed by ":ITGPool".
     */
    public ThreadPoolProcessorImpl(int moduleVirturalDeviceNumber) {
        this(NumericUtil.itoa(moduleVirturalDeviceNumber).concat(THREAD_POOL_NAME));
    }
    
    public ThreadPoolProcessorImpl(String threadNamePrefix) {
        this._processCmdThread = new ProcessCmdThread(threadNamePrefix);
    }
    
    /**
     * Every request passes through here; when the buffer is full, the blocked-execution handler
     * installed on the pool decides what happens to it.
     */
    private void addRequestToPool(QueueRequest command) throws InterruptedException {
        try {
            getProcessCmdThread().getPool().execute(command);
        } catch (InterruptedException ex) {
            // Not queued, so it never runs to free its key.
            command.releaseKey();
            throw ex;
        }
    }
    private SyncList getAwaitingExecution() {
        return this._awaitingExecution;
    }
    private ProcessCmdThread getProcessCmdThread() {
        return this._processCmdThread;
    }
    private boolean isAwaitingExecutionContains(String ignoreDuplicateKey) {
        return getAwaitingExecution().contains(ignoreDuplicateKey);
    }
    private boolean notAwaitingExecutionContains(String ignoreDuplicateKey) {
        return !isAwaitingExecutionContains(ignoreDuplicateKey);
    }
    /**
     * Synchronized on this object so two callers cannot both see the key absent and both add it;
     * false means the key is already waiting and the caller skips its request.
     */
    private synchronized boolean addAwaitingExecution(String ignoreDuplicateKey) {
        if (isAwaitingExecutionContains(ignoreDuplicateKey)) {
            return false;
        }
        getAwaitingExecution().add(ignoreDuplicateKey);
        return true;
    }
    /*
     * Pool methods
     */
    public void abortWhenBlocked() {
        // Replaces the handler, so a request that arrives while the buffer is full is handled by
        // the pool's own policy rather than by DiscardOldestRequest.
        getProcessCmdThread().getPool().abortWhenBlocked();
    }
    public void clearProcessQueue() {
        // Requests are dropped one at a time rather than by clearing the buffer, so each dropped
        // request frees its key; an interrupt during a drop is ignored and the loop goes on while
        // the buffer holds anything.
        while (getProcessCmdThread().getProcessBuffer().size() > 0) {
            try  {
                dropOldestRequest();
            } catch( InterruptedException ex ) { }
        }
    }
    /** Takes the oldest waiting request off the buffer; it never runs, so it frees its key. */
    private void dropOldestRequest() throws InterruptedException {
        // A zero timeout makes the poll return at once, with null if another thread emptied the
        // buffer first.
        Object dropped = getProcessCmdThread().getProcessBuffer().poll(0);
        if (dropped != null) { ((QueueRequest) dropped).releaseKey(); }
    }
    public void discardOldestWhenBlocked() {
        // Installs a fresh DiscardOldestRequest, the same policy the constructor sets.
        getProcessCmdThread().getPool().setBlockedExecutionHandler(new DiscardOldestRequest());
    }
    public void discardWhenBlocked() {
        getProcessCmdThread().getPool().discardWhenBlocked();
    }
    public List drain() {
        return getProcessCmdThread().getPool().drain();
    }
    /**
     * 100 unless changed with setBufferSize.
     */
    public int getBufferCapacity() {
        return getProcessCmdThread().getProcessBuffer().capacity();
    }
    public long getKeepAliveTime() {
        return getProcessCmdThread().getPool().getKeepAliveTime();
    }
    public int getMaximumPoolSize() {
        return getProcessCmdThread().getPool().getMaximumPoolSize();
    }
    public int getMinimumPoolSize() {
        return getProcessCmdThread().getPool().getMinimumPoolSize();
    }
    public int getPoolSize() {
        return getProcessCmdThread().getPool().getPoolSize();
    }
    /**
     * Counts only requests still waiting in the buffer, not those already running on a worker.
     */
    public int getProcessBufferSize() {
        return getProcessCmdThread().getProcessBuffer().size();
    }
    /**
     * Same count as getProcessBufferSize.
     */
    public int getQueuedItemCount() {
        return getProcessCmdThread().getProcessBuffer().size();
    }
    public void interruptAll() {
        getProcessCmdThread().getPool().interruptAll();
    }
    public void requestIgnoreIfAlreadyQueued(IThreadPoolCallback caller, Object cmd) throws InterruptedException { 
        // The check and the add are one step, so threads racing here queue the same key once.
        if (addAwaitingExecution(cmd.getClass().getName())) {
            // The key is the data object's class name, so any two commands of one class are
            // duplicates: a second String command with different text is ignored while the first
            // still waits or runs.
            ThreadPoolProcessorImpl.QueueRequest request = new ThreadPoolProcessorImpl.QueueRequest(caller, cmd);
            // Set before queuing so that, however the request ends, releaseKey removes the key
            // added just above.
            request._holdsKey = true;
            addRequestToPool(request);
        }
    }
    public void requestIgnoreIfAlreadyQueued(IThreadPoolInvoker invoke) throws InterruptedException  {
        // Keys are plain strings, so invokers of different types that return the same key also
        // shut each other out.
        if (addAwaitingExecution(invoke.ignoreDuplicateKey())) {
            ThreadPoolProcessorImpl.QueueRequest request = new ThreadPoolProcessorImpl.QueueRequest(invoke);
            request._holdsKey = true;
            addRequestToPool(request);
        }
    }
    /**
     * Plain requests never add a key, so identical requests are all queued.
     */
    public void requestProcess(IThreadPoolCallback caller, Object cmd) throws InterruptedException { 
        addRequestToPool( new ThreadPoolProcessorImpl.QueueRequest(caller, cmd));
    }
    /**
     * A throttleMS above zero makes the worker pause that long after the callback returns.
     */
    public void requestProcess(IThreadPoolCallback caller, Object cmd, int throttleMS) throws InterruptedException { 
        addRequestToPool( new ThreadPoolProcessorImpl.QueueRequest(caller, cmd, throttleMS));
    }
    public void requestProcess(IThreadPoolInvoker invoke) throws InterruptedException  {
        addRequestToPool( new ThreadPoolProcessorImpl.QueueRequest(invoke));
    }
    public void requestQueue(IThreadPoolInvoker invoke, int throttleMS) throws InterruptedException  {
        addRequestToPool( new ThreadPoolProcessorImpl.QueueRequest(invoke, throttleMS));
    }
    /**
     * Resizes the buffer the pool was built on, which moves the point at which the blocked handler
     * acts.
     */
    public void setBufferSize(int newCapacity) {
        getProcessCmdThread().getProcessBuffer().setCapacity(newCapacity); 
    }
    public void setKeepAliveTime(long msecs) {
        getProcessCmdThread().getPool().setKeepAliveTime(msecs);
    }
    public void setMaximumPoolSize(int newMaximum) {
        getProcessCmdThread().getPool().setMaximumPoolSize(newMaximum);
    }
    public void setMinimumPoolSize(int newMinimum) {
        getProcessCmdThread().getPool().setMinimumPoolSize(newMinimum);
    }
    public void shutdownAfterProcessingCurrentlyQueuedTasks() {
        getProcessCmdThread().getPool().shutdownAfterProcessingCurrentlyQueuedTasks();
    }
    public void shutdownNow() {
        getProcessCmdThread().getPool().shutdownNow();
    }
    
    /**
     * Not a Thread subclass: it holds the buffer and the executor built on it, and its newThread
     * methods make threads from the pool's thread factory under the pool name.
     */
    private class ProcessCmdThread  {
        private final BoundedLinkedQueue    _processBuffer  = new BoundedLinkedQueue(100);
        private final PooledExecutor        _pool;
        private final String                _threadPoolName;
        private ProcessCmdThread(String threadPoolName) {
            this._threadPoolName = threadPoolName;
            // The pool takes its work from this buffer, so the buffer size counts requests waiting
            // for a worker.
            this._pool = new PooledExecutor(getProcessBuffer());
            // Starts with a maximum of five worker threads; setMaximumPoolSize can change it.
            this._pool.setMaximumPoolSize(5);
            // The default full-buffer policy drops the oldest waiting request and frees its key.
            this._pool.setBlockedExecutionHandler(new DiscardOldestRequest());
        }
        protected PooledExecutor getPool() {
            return this._pool;
        }
        private BoundedLinkedQueue getProcessBuffer() {
            return this._processBuffer;
        }
        private String getThreadPoolName() {
            return this._threadPoolName;
        }
        public Thread newThread(Runnable command) {
            return newThread(command, this.getThreadPoolName());
        }
        public Thread newThread(Runnable command, String threadName) {
            return getPool().getThreadFactory().newThread(command, threadName);
        }
     }
    /**
     * The pool's discard-oldest policy, except that the dropped request, which never runs, frees its key.
     */
    private class DiscardOldestRequest implements PooledExecutor.BlockedExecutionHandler {
        /**
         * Frees one slot by dropping the oldest waiting request, then offers the new one without
         * waiting; if another thread filled the slot first, the new request runs at once on the
         * calling thread, so the requester is delayed instead of losing it.
         */
        public boolean blockedAction(Runnable command) throws InterruptedException {
            dropOldestRequest();
            if (!getProcessCmdThread().getProcessBuffer().offer(command, 0)) { command.run(); }
            return true;
        }
    }
    /**
     * Buffer entry holding either an invoker or a callback with its data, plus the key that
     * releaseKey may remove.
     */
    private class QueueRequest implements Runnable {
        private final IThreadPoolCallback   _callback;
        private final String                _requestKey;
        private Object                      _data;
        private final IThreadPoolInvoker    _invoke;
        private final int                   _throttle;
        /**
         * Volatile because the requesting thread sets it and a worker or another caller thread may
         * read it when running or dropping the request.
         */
        private volatile boolean            _holdsKey;
        public QueueRequest(IThreadPoolCallback callback, Object data) {
            // A throttle of -1 means no pause after running.
            this(callback, data, -1);
        }
        public QueueRequest(IThreadPoolCallback callback, Object data, int throttle) {
            this._callback  = callback;
            this._data      = data;
            this._throttle  = throttle;
            this._invoke    = null;
            // A null data throws NullPointerException here, before anything is queued.
            this._requestKey = data.getClass().getName();
        }
        public QueueRequest(IThreadPoolInvoker invoke) {
            this(invoke, -1);
        }
        public QueueRequest(IThreadPoolInvoker invoke, int throttle) {
            this._callback  = null;
            this._invoke    = invoke;
            this._throttle  = throttle;
            // The invoker's key is read for every request, even one that is not deduplicated.
            this._requestKey = invoke.ignoreDuplicateKey();
        }
        public void run() {
            // If invoke or the callback throws, the lines after it are skipped but the key is
            // still removed from the waiting list.
            try {
                if (null != _invoke) {
                    _invoke.invoke();
                }
                else {
                    _callback.requestProcessCallback(_data);
                }
                // The sleep keeps the worker busy, so a throttled request also delays whatever
                // that worker would take next; an interrupt cuts the pause short and is swallowed,
                // leaving the thread's interrupt status cleared.
                if (_throttle > 0) {
                    try  {
                        Thread.sleep(_throttle);
                    } catch (InterruptedException ex ) { }
                }
            } finally {
                releaseKey();
            }
        }
        private void releaseKey() {
            // The key is removed only by the request that added it.
            if (_holdsKey) { getAwaitingExecution().remove(_requestKey); }
        }
    }
    /**
     * Suffix added to the device number to form the pool name.
     */
    private static final String THREAD_POOL_NAME    = ":ITGPool";
    
}
