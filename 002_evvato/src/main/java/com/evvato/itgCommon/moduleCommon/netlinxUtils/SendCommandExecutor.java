package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.da.NetLinxDevice;
import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.SynchronizedInt;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

/**
 * Processes command request strings into a common object enabling use of threading
 * concepts.
 */
public class SendCommandExecutor
{
	/**
	 * Holds the device that was current when the request was queued. The send runs on the pool
	 * thread.
	 */
	class QueueRequest implements Runnable
	{
		private final String _command;
		private final NetLinxDevice _nd;
		
		public QueueRequest( String cmdMessage, NetLinxDevice nd )
		{
			_command = cmdMessage;
			_nd = nd;
		}

		public void run()
		{
			_nd.sendCommand( _command );
		}
	}

	/**
	 * Thread factory for the command pool.  Each thread gets a name to make it easy
	 * to track what the thread is doing.
	 */
	static class SendCommand implements ThreadFactory
	{
		static class MyThread extends Thread
		{
			public MyThread( Runnable cmd )
			{
				super( cmd );
				setName( "ITGCommon-SendCommand-Thread" );
			}

			public void run()
			{
				// The count covers only the time the task runs; the finally block keeps it
				// balanced when run throws.
				activeThreads.increment();
				try
				{
					super.run();
				}
				finally
				{
					activeThreads.decrement();
				}
			}
		}

		/**
		 * Count of currently running command threads.
		 */
		static final SynchronizedInt activeThreads = new SynchronizedInt( 0 );

		/**
		 * Shared factory instance used by the pool.
		 */
		static final SendCommand factory = new SendCommand();

		/**
		 * Pool executing all queued command requests.
		 * @see SendCommandExecutor#queueCommandRequest(String, NetLinxDevice)
		 */
		static PooledExecutor pool = null;		
		
		// Single-thread pool over a bounded buffer; oldest requests are dropped when full.
		static
		{
			// One worker thread sends commands in queue order. The buffer holds up to 200 pending
			// requests, and all SendCommandExecutor instances share them.
			pool = new PooledExecutor( new BoundedBuffer( 200 ), 1 );
			pool.setKeepAliveTime( 60000 ); // One minute keepalive
			pool.setThreadFactory( factory );
			// When the queue is full, the oldest queued command is dropped without any log entry.
			pool.discardOldestWhenBlocked();
		}

		public Thread newThread( Runnable cmd )
		{
			return new MyThread( cmd );
		}
	}

	/**
	 * Queue a command to be sent to the NetLinxDevice.
	 * @param cmdMessage - the command to send.
	 * @param nd - the device to send the command to.
	 */
	public void queueCommandRequest( String cmdMessage, NetLinxDevice nd ) throws InterruptedException
	{
		// The pool is static, so every module's commands share the same queue and thread.
		SendCommand.pool.execute( new QueueRequest( cmdMessage, nd ) );
	}
}
