package com.evvato.common.util.initModule;

import com.evvato.common.sysOutLoggerImpl.BannerLogger;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

/**
 * A timer class created to call a method back once the timer has elapsed.<br>
 * Can implement IInitalizeModule to allow callbacks to an abstracted method
 * which will execute actions on the class provoking the initalizemodule callbacks.
 * <pre>
 * Example:
 * public class yourclasss
 * {
 * 		private final InitalizeModule m_myInit;
 * 
 *		public yourclasss()
 * 		{
 * 			m_myInit = new InitalizeModule(new IInitalizeModule()
 * 			{
 * 				public void callbackInitModule()
 * 				{
 * 					yourclasss.this.reinitialize();
 * 				}
 * 			});
 *		}
 *		protected void doAddNetLinxDeviceListeners()
 *		{
 *	 			//add listeners here
 *		}
 * 		protected boolean doNetLinxDeviceInitialization()
 *		{
 *			// code to setup the NetLinx
 *			return true;
 *		}
 *
 *		public boolean isDataInitialized()
 *		{
 *	 		// code to allow the reinitialize to check the data
 *			return true;
 *		}
 *
 *		public boolean isDeviceOnLine()
 *		{
 *	 		// code to tell if the device is on line or not, to avoid a reinitialize call
 *			return true;
 *		}
 *
 *		public void refresh()
 *		{
 *	 		// custom refresh items
 *		}
 *
 *		public void reinitialize()
 *		{
 *  		// code to reinitialize the data as needed
 *		}
 *
 *}
 *</pre>
 * 
 *
 */
public class InitalizeModule implements TimerListener, IInitalizeModule
{

	/**
	 * Counts the first failure too, so the callback runs at most three times in all.
	 */
	private static final int MAX_RETRY_COUNT = 3;
	/**
	 * Milliseconds, as given to the Timer; also used as the delay for each retry.
	 */
	private long _waitTime = 100;
	private final IInitalizeModule callback;
	/**
	 * Timer for the InitalizeModule.  The constructors of this class start the timer, 
	 * and it is restarted on a failed callback.  This timer will call handleTimerEvent method 
	 * when done.
	 */
	private Timer tInitModuleTimer;
	
	private int retryCount = 0;
	
	/**
	 * Use this constructor along with the handleTimerEvent to allow for implementation of 
	 * IInitalizeModule callbacks. 
	 * <pre>
	 * i.e.
	 * public class yourclasss
	 * {
	 * 		private final InitalizeModule m_myInit;
	 * 
	 *		public yourclasss()
	 * 		{
	 * 			m_myInit = new InitalizeModule(new IInitalizeModule()
	 * 			{
	 * 				public void callbackInitModule()
	 * 				{
	 * 					yourclasss.this.reinitialize();
	 * 				}
	 * 			});
	 *		}
	 *		protected void doAddNetLinxDeviceListeners()
	 *		{
	 *	 			//add listeners here
	 *		}
	 *
	 *		protected boolean doNetLinxDeviceInitialization()
	 *		{
	 *			// code to setup the NetLinx
	 *			return true;
	 *		}
	 *
	 *		public boolean isDataInitialized()
	 *		{
	 *	 		// code to allow the reinitialize to check the data
	 *			return true;
	 *		}
	 *
	 *		public boolean isDeviceOnLine()
	 *		{
	 *	 		// code to tell if the device is on line or not, to avoid a reinitialize call
	 *			return true;
	 *		}
	 *
	 *		public void refresh()
	 *		{
	 *	 		// custom refresh items
	 *		}
	 *
	 *		public void reinitialize()
	 *		{
	 *  		// code to reinitialize the data as needed
	 *		}
	 *
	 *}
	 *</pre>
	 *
	 * @param abstraction
	 */
	public InitalizeModule(IInitalizeModule abstraction)
	{
		// Only this constructor prints this message; the waitTime constructor does not.
		System.out.println("public InitalizeModule(final IInitalizeModule abstraction)");
		this.callback = abstraction;
		// start the timer
		startTimer();
	}
	
	/**
	 * Constructor with a custom wait time.
	 *
	 * @param abstraction 
	 * @param waitTime The time the elapse before callbackInitialize method gets called.
	 */
	public InitalizeModule(IInitalizeModule abstraction, long waitTime)
	{
		this.callback = abstraction;
		this._waitTime = waitTime;
		// start the timer
		startTimer();
	}

	/**
	 * Function fired when the timer elapses; calls callbackInitModule.
	 */
	public void handleTimerEvent(Timer timer)
	{
		callbackInitModule();
	}

	private void startTimer()
	{
		// Makes a new Timer on each start; the one from the earlier try is not kept.
		tInitModuleTimer = new Timer(this, _waitTime);
		tInitModuleTimer.start();		
	}
	
	/* (non-Javadoc)
	 * @see com.evvato.common.util.initModule.IInitalizeModule#callbackInitModule()
	 */
	public void callbackInitModule()
	{
		try
		{
			// Only Exception is caught; an Error thrown from the callback is not retried.
			this.callback.callbackInitModule();
		}
		catch(Exception ex)
		{
			// A null callback throws NullPointerException here and is retried like any other
			// failure.
			if(retryOk())
			{
				startTimer();
			}
			else
			{
				// Reached on the third failure; retryCount is 3 by then.
				BannerLogger.logit(
					new StringBuffer("InitalizeModule unable to perform callback, attempted ")
						.append(retryCount)
						.append(" times.")
						.append("\nException: ")
						.append(ex.getMessage())
						.toString()
							);
				ex.printStackTrace();
				}
		}		
	}

	private boolean retryOk()
	{
		boolean result = true;
		retryCount++;
		// Example: the first failure gives count 1 and the second gives 2, both below 3 so both
		// retry; the third gives 3 and stops.
		if(retryCount < MAX_RETRY_COUNT)
		{
			
		}
		else
		{
			result = false;
		}
		
		return result;
	}

}
