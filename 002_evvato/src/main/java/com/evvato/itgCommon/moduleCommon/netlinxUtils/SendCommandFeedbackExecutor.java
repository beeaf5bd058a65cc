package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.SynchronizedInt;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;
import com.evvato.itgCommon.moduleCommon.IITG_Module;

/**
 * Processes command request strings into a common object enabling use of threading
 * concepts.
 */
public class SendCommandFeedbackExecutor
{
	class QueueRequest implements Runnable
	{
		private IITG_Module abstraction = null;
		private String cmd = null;
		private DPS dps = null;

		public QueueRequest( String cmdMessage, IITG_Module caller, String netLinxDPS )
		{
			cmd = cmdMessage;
			abstraction = caller;
			// The DPS is parsed when the request is queued, so a bad DPS throws in the caller's
			// thread, not in the pool thread.
			dps = new DPS( netLinxDPS );
		}

		public void run()
		{
		   Event e = new Event();
		   e.dps = dps;
		   // The event fields are set before dispatch, so the module receives a fully built event;
		   // the bytes use the platform default charset.
		   e.type = 64;
		   e.dataType = 9;
		   e.dataValue = cmd.getBytes();
		   // The event is delivered to the module on the feedback pool thread, not on the thread
		   // that called sendFeedback.
		   abstraction.processAdvancedEvent( new ModuleComponentEvent( this, new AdvancedEvent( cmd, TypeSafeEnumBase.INVALID ), e, 1 ) );
		}
	}

	/**
	 * Thread factory for the feedback pool.  Each thread gets a name to make it easy
	 * to track what the thread is doing.
	 */
	static class SendCommandFeedback implements ThreadFactory
	{
		static class MyThread extends Thread
		{
			public MyThread( Runnable cmd )
			{
				super( cmd );
				setName( "ITGCommon-SendCommandFeedback-Thread" );
			}

			public void run()
			{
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
		 * Count of currently running feedback threads.
		 */
		static final SynchronizedInt activeThreads = new SynchronizedInt( 0 );

		/**
		 * Shared factory instance used by the pool.
		 */
		static final SendCommandFeedback factory = new SendCommandFeedback();

		/**
		 * Pool executing all queued feedback requests.
		 * @see SendCommandFeedbackExecutor#queueCommandFeedbackRequest(String, IITG_Module, String)
		 */
		static PooledExecutor pool = null;		
		
		// Single-thread pool over a bounded buffer; oldest requests are dropped when full.
		static
		{
			// This pool is separate from the command pool, so feedback and commands do not block
			// each other. It also holds up to 200 requests and drops the oldest when full.
			pool = new PooledExecutor( new BoundedBuffer( 200 ), 1 );
			pool.setKeepAliveTime( 60000 ); // One minute keepalive
			pool.setThreadFactory( factory );
			pool.discardOldestWhenBlocked();
		}

		public Thread newThread( Runnable cmd )
		{
			return new MyThread( cmd );
		}
	}

	/**
	 * Queue a feedback command to be delivered to the module as an advanced event.
	 * @param cmdMessage - the feedback command.
	 * @param caller - Module that receives the feedback event.
	 * @param netLinxDPS - Device:Port:System the event is attributed to.
	 */
	public void queueCommandFeedbackRequest( String cmdMessage, IITG_Module caller, String netLinxDPS ) throws InterruptedException
	{
		// The pool is shared by all modules, and requests run one at a time in order.
		SendCommandFeedback.pool.execute( new QueueRequest( cmdMessage, caller, netLinxDPS ) );
	}
}
