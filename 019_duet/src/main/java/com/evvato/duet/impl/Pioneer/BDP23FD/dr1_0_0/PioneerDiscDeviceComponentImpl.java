/*
 * Runs the disc device side of the player: it reports one disc slot, sends the tray button, and
 * polls the time code while title counter notification is on. Each tick of its own timeline queues
 * a time-code query through the shared command builder. The response parser routes the reply to
 * this component's title counter only when the disc is AUDIO_VIDEO. dispose, or turning
 * notification off, kills the timeline.
 */
package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.devicesdk.component.DiscDeviceComponentImpl;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;

public class PioneerDiscDeviceComponentImpl extends DiscDeviceComponentImpl implements TimelineListener
{

	public PioneerBDP23FDCommand command = null;
	
	private PioneerDiscDevice module = null;

	// Polls the title counter while notification is on
	private Timeline tlCtrTimeline = null;
	/**
	 * Single interval of 1000 passed to the timeline.
	 */
	private long[] lCtrTime = 
	{
		1000L
	};

	/**
	 * The abstraction must be the PioneerDiscDevice module. With no command builder, reinitialize
	 * is skipped.
	 */
	public PioneerDiscDeviceComponentImpl(IDiscDeviceComponent abstraction)
	{
		super(abstraction);
		module = (PioneerDiscDevice)abstraction;
		
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO,"PioneerDiscDeviceComponentImpl(" + abstraction + ") called");

		this.command = module.command;
		if (this.command == null)
			return;

		reinitialize();
	}	// End PioneerDiscDeviceComponentImpl(IDiscDeviceComponent abstraction)

	public PioneerDiscDeviceComponentImpl(IDiscDeviceComponent caller, int index)
	{
		super(caller, index);
		this.module = (PioneerDiscDevice)caller;
 		if(this.module != null && this.module.getDebugState() >= 3)
 			this.module.log(3,"PioneerDiscDeviceComponentImpl(" + caller + "," + index + ") called");

		this.command = module.command;
		if (this.command == null)
			return;

		reinitialize();
	}	// End PioneerDiscDeviceComponentImpl(IDiscDeviceComponent caller, int index)

	/**
	 * Kills any running poll before the capacity update. It restarts only if notification is still
	 * on and a timeline exists.
	 */
	public void reinitialize()
	{
	
 		super.reinitialize();

		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "reinitialize() called");

		try
		{
			if(tlCtrTimeline != null) tlCtrTimeline.kill();
		
			updateDiscCapacity(1);				
		
			if(isTitleCounterNotificationOn()) 
				if(tlCtrTimeline != null) tlCtrTimeline.start();
		}		
		catch (Exception e) 
		{
			if(module != null)
 				module.log(PioneerDiscDevice.ERROR, "Exception in reinitialize: " + e.toString());
			if(module != null && module.getDebugState() >= PioneerDiscDevice.DEBUG)
				e.printStackTrace();
		}
	}	// End reinitialize()

	/**
	 * The parser has no branch for this code's acknowledgement, so sending it changes no stored
	 * state.
	 */
	public void cycleDiscTray() 
	{	
		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "cycleDiscTray() called");
	
		try
 		{		
			command.REMOTE_CTRL_BTN("A181AFB6");
 		}          
 		catch (Exception e) 
		{
 			if(module != null)
 				module.log(PioneerDiscDevice.ERROR, "Exception in cycleDiscTray: " + e.toString());
			if(module != null && module.getDebugState() >= PioneerDiscDevice.DEBUG)
				e.printStackTrace();
 		}
	}	// End cycleDiscTray()

	/**
	 * Queries once immediately, then reuses or creates the timeline; it kills a running one before
	 * restarting. Turning notification off also drops the reference, so reinitialize cannot
	 * restart it.
	 */
	public void setTitleCounterNotificationOn(boolean state) 
	{	
		updateTitleCounterNotification(state);
		if(state)
		{
			command.QRY_TIME_CODE();
			
			if(tlCtrTimeline == null)
				tlCtrTimeline = new Timeline(this, lCtrTime, true, -1);
			else
				tlCtrTimeline.kill();

			tlCtrTimeline.start();
		}
		else if(tlCtrTimeline != null)
		{
			tlCtrTimeline.kill();
			tlCtrTimeline = null;
		}	
	}	// End setTitleCounterNotificationOn(boolean state)


	public void dispose() 
	{
		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
			module.log(PioneerDiscDevice.INFO, "dispose() called");
		if(tlCtrTimeline != null)
		{
			tlCtrTimeline.kill();
			tlCtrTimeline = null;
		}
	}	// End dispose()

	/**
	 * Ignores timelines other than its own.
	 */
	public void handleTimelineEvent(Timeline timeline)
	{
		if(timeline == tlCtrTimeline)
			command.QRY_TIME_CODE();
	}
						
}	// End PioneerDiscDeviceComponentImpl class
