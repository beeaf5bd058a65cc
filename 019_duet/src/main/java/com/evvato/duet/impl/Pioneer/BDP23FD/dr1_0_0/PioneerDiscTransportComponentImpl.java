/*
 * Runs the transport side of the player: it turns transport requests into remote button codes and
 * polls the time code while track counter notification is on. State is not set when a command is
 * sent. The response parser sets it when the device acknowledges the same code with R, so a
 * request the device drops leaves the state unchanged. Time-code replies reach this track counter
 * only for AUDIO_ONLY discs. Its timeline lifecycle matches the disc device component.
 */
package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;

public class PioneerDiscTransportComponentImpl extends DiscTransportComponentImpl implements TimelineListener
{

	public PioneerBDP23FDCommand command = null;
	
	private PioneerDiscDevice module = null;

	// Polls the track counter while notification is on
	private Timeline tlCtrTimeline = null;
	private long[] lCtrTime = 
	{
		1000L
	};

	/**
	 * The abstraction must be the PioneerDiscDevice module. Without a command builder,
	 * reinitialize is skipped.
	 */
	public PioneerDiscTransportComponentImpl(IDiscTransportComponent abstraction)
	{
		super(abstraction);
		module = (PioneerDiscDevice)abstraction;
		
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO,"PioneerDiscTransportComponentImpl(" + abstraction + ") called");

		this.command = module.command;
		if (this.command == null)
			return;

		reinitialize();
	}	// End PioneerDiscTransportComponentImpl(IDiscTransportComponent abstraction)

	public PioneerDiscTransportComponentImpl(IDiscTransportComponent caller, int index)
	{
		super(caller, index);
		module = (PioneerDiscDevice)caller;
		
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO,"PioneerDiscTransportComponentImpl(" + caller + "," + index + ") called");

		this.command = module.command;
		if (this.command == null)
			return;

		reinitialize();
	}	// End PioneerDiscTransportComponentImpl(IDiscTransportComponent caller, int index)

	public void setDiscTransport(DiscTransport transport) 
	{	

		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
			module.log(PioneerDiscDevice.INFO, "setDiscTransport(" + transport + ") called");

		// transport must not be null. Any value outside these seven is logged and nothing is sent.
		if (!transport.equals(DiscTransport.PLAY) &&
				 !transport.equals(DiscTransport.STOP) &&
				 !transport.equals(DiscTransport.PAUSE) &&
				 !transport.equals(DiscTransport.PREVIOUS) &&
				 !transport.equals(DiscTransport.NEXT) &&
				 !transport.equals(DiscTransport.SCAN_FWD) &&
				 !transport.equals(DiscTransport.SCAN_REV))
		{
			if(module != null)
				module.log(PioneerDiscDevice.ERROR, "setDiscTransport: Unexpected value [" + transport + "] in transport.");
			return;
		}
		
		try 
		{	
			// Each code here matches one branch of the parser's R handling. For example, PLAY
			// sends A181AF39, and the echo /A181AF39/RU followed by R sets PLAY.
			if(transport.equals(DiscTransport.PLAY))
			{
				command.REMOTE_CTRL_BTN("A181AF39");
			}
			else if(transport.equals(DiscTransport.STOP))
			{
				command.REMOTE_CTRL_BTN("A181AF38");
			}
			else if(transport.equals(DiscTransport.PAUSE))
			{
				command.REMOTE_CTRL_BTN("A181AF3A");
			}
			else if(transport.equals(DiscTransport.PREVIOUS))
			{
				command.REMOTE_CTRL_BTN("A181AF3E");
			}
			else if(transport.equals(DiscTransport.NEXT))
			{
				command.REMOTE_CTRL_BTN("A181AF3D");
			}
			else if(transport.equals(DiscTransport.SCAN_FWD))
			{
				command.REMOTE_CTRL_BTN("A181AFE9");
			}
			else if(transport.equals(DiscTransport.SCAN_REV))
			{
				command.REMOTE_CTRL_BTN("A181AFEA");
			}

		}          
		catch (Exception e) 
		{
			if(module != null)
 				module.log(PioneerDiscDevice.ERROR, "Exception in setDiscTransport: " + e.toString());
			if(module != null && module.getDebugState() >= PioneerDiscDevice.DEBUG)
				e.printStackTrace();
		}
	}	// End setDiscTransport(DiscTransport transport)

	/**
	 * Queries once at once, then restarts the repeating poll. Turning it off kills the timeline
	 * and drops it, so reinitialize has nothing to restart.
	 */
	public void setTrackCounterNotificationOn(boolean state) 
	{	
		updateTrackCounterNotification(state);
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
	}	// End setTrackCounterNotificationOn(boolean state)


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
	 * Killing before super.reinitialize stops polls during the reset. The poll restarts only while
	 * notification stays on.
	 */
	public void reinitialize()
	{
		if(tlCtrTimeline != null) tlCtrTimeline.kill();
		super.reinitialize();
		if(isTrackCounterNotificationOn()) 
			if(tlCtrTimeline != null) tlCtrTimeline.start();
	}	// End reinitialize()

	/**
	 * Only its own timeline triggers a query; each tick queues one ?T.
	 */
	public void handleTimelineEvent(Timeline timeline)
	{
		if(timeline == tlCtrTimeline)
			command.QRY_TIME_CODE();
	}
						
}	// End PioneerDiscTransportComponentImpl class
