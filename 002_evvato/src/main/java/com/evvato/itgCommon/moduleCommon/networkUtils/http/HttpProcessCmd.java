/*
 * Runs HTTP requests one at a time on a background thread shared by every instance.
 * queueProcessCmdRquest wraps the arguments in a QueueRequest and hands it to a static pool, and
 * the worker calls doHttpRequest on the IHttpProcessCmd given to the constructor. The Properties
 * and Credentials are queued by reference.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.SynchronizedInt;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;
import org.apache.commons.httpclient.Credentials;

import java.util.Properties;

public class HttpProcessCmd {

	private final IHttpProcessCmd caller;

	/**
	 * Holds the shared single-thread request pool and a thread factory whose
	 * threads keep a count of active threads.
	 */
	static class ProcessCmdThread implements ThreadFactory {

		static class MyThread extends Thread {

			public MyThread(Runnable cmd) {

				super(cmd);

			}

			public void run() {

				// Counts running workers; the finally block decrements even if the task throws.
				activeThreads.increment();

				try {

					super.run();

				} finally {

					activeThreads.decrement();

				}
			}
		}

		static final SynchronizedInt activeThreads = new SynchronizedInt(0);

		static final ProcessCmdThread factory = new ProcessCmdThread();

		static PooledExecutor pool = null;

		static {

			// Up to 200 waiting requests and one thread kept alive 60 seconds. When the queue is
			// full, the oldest waiting request is dropped to admit the new one.
			pool = new PooledExecutor(new BoundedBuffer(200));

			pool.setMaximumPoolSize(1);

			pool.setThreadFactory(factory);

			pool.setKeepAliveTime(1000 * 60);

			pool.discardOldestWhenBlocked();

		}

		public Thread newThread(Runnable cmd) {

			return new MyThread(cmd);

		}

	}

	/**
	 * Holds one request's arguments until the worker runs it.
	 */
	class QueueRequest implements java.lang.Runnable {

		private IHttpProcessCmd caller = null;

		private transient String m_postContent = null;

		private transient String type = null;

		private transient String url = null;

		private transient Properties props = null;

		private transient Credentials credentials = null;

		public QueueRequest(IHttpProcessCmd caller, String url, String type, String m_postContent, Properties props, Credentials credentials) {

			this.caller = caller;

			this.url = url;

			this.type = type;

			this.m_postContent = m_postContent;

			this.props = props;

			this.credentials = credentials;

		}

		public void run() {

			caller.doHttpRequest(url, type, m_postContent, props, credentials);

		}// run

	}

	public HttpProcessCmd(IHttpProcessCmd caller) {

		this.caller = caller;

	}

	public void queueProcessCmdRquest(String url, String type, String postContent, Properties props, Credentials credentials) throws InterruptedException {

		ProcessCmdThread.pool.execute(new QueueRequest(caller, url, type, postContent, props, credentials));

	}

}
