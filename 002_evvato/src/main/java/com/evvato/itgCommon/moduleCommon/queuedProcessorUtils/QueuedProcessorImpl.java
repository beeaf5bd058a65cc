/*
 * Runs caller callbacks on background threads through two static pools, each with one worker and a
 * 20-slot buffer. Plain requests go to one pool, which drops the oldest waiting request when full.
 * The ignore-if-queued path records each request under its data's class name in a per-instance map
 * and skips any request whose name is already there; the entry is cleared when a request finishes
 * or is dropped. Every instance shares the pools but keeps its own map.
 */
package com.evvato.itgCommon.moduleCommon.queuedProcessorUtils;

import com.evvato.itgCommon.lang.Pauser;
import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.ReaderPreferenceReadWriteLock;
import EDU.oswego.cs.dl.util.concurrent.SyncMap;
import EDU.oswego.cs.dl.util.concurrent.SynchronizedInt;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

import java.util.TreeMap;

public class QueuedProcessorImpl implements IQueueProcessorRequest {
	
	/**
	 * Both pools run this class, so a finished request from either pool clears this instance's
	 * entry for its data's class.
	 */
	private class QueueRequest implements Runnable {
		private final IRequestProcessCallback _abstraction;
		private final int _throttle;
		private transient Object _data;

		public QueueRequest(IRequestProcessCallback callerAbstraction, Object data, int throttle) {
			_abstraction = callerAbstraction;
			_data = data;
			_throttle = throttle;
		}

		/**
		 * The key is cleared only after the throttle pause, so a duplicate stays ignored during
		 * the pause too.
		 */
		public void run() {
			_abstraction.requestProcessCallback(_data);
			if(_throttle>0) {
				com.evvato.itgCommon.lang.Pauser.pauseFor(_throttle);
			}
			if(_awaitingExecution.containsKey(_data.getClass().getName())) {
				_awaitingExecution.remove(_data.getClass().getName());
			}
		}

		private void releaseKey() {
			// Only the request that holds the key frees it.
			if(_awaitingExecution.get(_data.getClass().getName()) == this) {
				_awaitingExecution.remove(_data.getClass().getName());
			}
		}
	}
	
	/**
	 * Pool used by requestProcessIgnoreIfAlreadyQueued.
	 * Queued request are run on background thread.
	 */
	static class ProcessCmdThreadOnce extends ProcessCmdThread {
		static class MyThread extends Thread {

			public MyThread(Runnable cmd) {
				super(cmd);
				setName("ITGCommon-ProcessCmdThreadOnce");
			}

			public void run() {
				_activeThreads.increment();
				try {
					super.run();
				} finally {
					_activeThreads.decrement();
				}
			}

		}

		/**
		 * These static fields shadow the parent's, so this pool has its own thread count, buffer
		 * and worker.
		 */
		final static ProcessCmdThread _factory = new ProcessCmdThreadOnce();
		final static SynchronizedInt _activeThreads = new SynchronizedInt(0);
		final static BoundedBuffer _buffer = new BoundedBuffer(20);
		static PooledExecutor _pool = null; //so, let's try some thread pooling
		static {
			// With at most one worker, requests run one at a time in queue order; an idle worker
			// exits after 60 seconds.
			_pool = new PooledExecutor(_buffer, 1);
			_pool.setKeepAliveTime(60 * 1000);
			_pool.setThreadFactory(_factory);
			// Discard oldest, except that the dropped request, which never runs, frees its key.
			_pool.setBlockedExecutionHandler(new PooledExecutor.BlockedExecutionHandler() {
				// Called when the worker is busy and all 20 slots are full. The oldest waiting
				// request is taken without waiting. If another producer fills the freed slot
				// first, the new request runs on the caller's thread. Returning true tells the
				// pool the command was handled.
				public boolean blockedAction(Runnable command) throws InterruptedException {
					Object dropped = _buffer.poll(0);
					if (dropped != null) { ((QueueRequest) dropped).releaseKey(); }
					if (!_buffer.offer(command, 0)) { command.run(); }
					return true;
				}
			});
		}
		public Thread newThread(Runnable cmd) {
			return new ProcessCmdThreadOnce.MyThread(cmd);
		}

	}
	
	
	/**
	 * Pool used by requestProcessQueue.
	 * Queued request are run on background thread.
	 */
	static class ProcessCmdThread implements ThreadFactory {
		static class MyThread extends Thread {

			public MyThread(Runnable cmd) {
				super(cmd);
				setName("ITGCommon-ProcessCmdThread");
			}

			public void run() {
				_activeThreads.increment();
				try {
					super.run();
				} finally {
					_activeThreads.decrement();
				}
			}

		}

		final static ProcessCmdThread _factory = new ProcessCmdThread();
		final static SynchronizedInt _activeThreads = new SynchronizedInt(0);
		static PooledExecutor _pool = null; //so, let's try some thread pooling
		static {
			_pool = new PooledExecutor(new BoundedBuffer(20), 1);
			_pool.setKeepAliveTime(60 * 1000);
			_pool.setThreadFactory(_factory);
			// In a burst, request 1 runs and requests 2 to 21 wait, so request 22 evicts request
			// 2.
			_pool.discardOldestWhenBlocked();
		}
		public Thread newThread(Runnable cmd) {
			return new MyThread(cmd);
		}

	}

	/**
	 * Maps each data class name to the QueueRequest that holds that key.
	 */
	private SyncMap _awaitingExecution = new SyncMap(new TreeMap(), new ReaderPreferenceReadWriteLock());
	

	public void requestProcessIgnoreIfAlreadyQueued(IRequestProcessCallback caller, Object data) throws InterruptedException {
		QueueRequest qr = new QueueRequest(caller, data, 0);
		// A request whose data class already has an entry is ignored.
		if(!_awaitingExecution.containsKey(data.getClass().getName())) {
			// The key is stored before execute, so a fast worker always finds an entry to remove
			// and none is left behind.
			_awaitingExecution.put(data.getClass().getName(), qr);
			try {
				ProcessCmdThreadOnce._pool.execute(qr);
			} catch (InterruptedException ex) {
				// Not queued, so it never runs to free its key.
				qr.releaseKey();
				throw ex;
			}
		}
	}
	
	public void requestProcessQueue(IRequestProcessCallback caller, Object data) throws InterruptedException {
		ProcessCmdThread._pool.execute(new QueueRequest(caller, data, 0));
	}
	
	/**
	 * A positive throttle pauses the shared worker after the callback, delaying every request
	 * queued behind it.
	 */
	public void requestProcessQueue(IRequestProcessCallback caller, Object data, int throttleMills) throws InterruptedException {
		ProcessCmdThread._pool.execute(new QueueRequest(caller, data, throttleMills));
	}

}
