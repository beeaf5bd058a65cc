/*
 * Links a Duet media-device module with NetLinx virtual devices in both directions. Channel events
 * on channels 124, 125 and 178 to 184 become calls on the module. String data events (type 64) are
 * parsed into a command name and value, and each known name becomes a call on the module. Both
 * handlers pick the target for an event's port through getComponent. In the other direction, the
 * module reports random, repeat, property, counter and source changes through the listener
 * callbacks. These map the event index to a virtual device and answer with channel feedback or
 * text commands.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMediaDeviceComponent;
import com.evvato.duet.devicesdk.component.IMediaDeviceComponentListener;
import com.evvato.duet.devicesdk.component.MediaDeviceComponentEvent;
import com.evvato.duet.devicesdk.type.MediaDeviceSourceInfo;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.MediaDeviceSNAPIConstants;

import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

public class MediaDeviceComponent extends ComponentBase implements
                                                       IMediaDeviceComponentListener,
                                                       MediaDeviceSNAPIConstants {

	/**
	 * Holds the module only when it implements IMediaDeviceComponent; otherwise it stays null and
	 * the constructor logs error -102.
	 */
	private IMediaDeviceComponent m_duetModule = null;

    public MediaDeviceComponent(Module mod)
    {
    	super(mod, "MediaDeviceComponent", "IMediaDeviceComponent");
        if(mod instanceof IMediaDeviceComponent) 
        {
            this.m_duetModule = (IMediaDeviceComponent)mod;
            // Registering as a listener is what makes the module call the process* callbacks
            // below; without it no feedback ever reaches the virtual devices.
            this.m_duetModule.addMediaDeviceComponentListener(this);
        }
        else
            if(doError())
            	log(1,constructErrorMsg(ERROR_INSTANCEOF,this.getComponentInterface()));
    }


    /**
     * Resolves the component for a port in one of two ways. If the module reports a component
     * count above zero, it is a container and is asked for the component at that port. An unknown
     * port gives null, after logging -101 with the port number. A count of zero means the module
     * itself is the only component and is returned for every port.
     */
    protected IMediaDeviceComponent getComponent(int port)
    {
    	IMediaDeviceComponent component = null;
    	if(this.m_duetModule.getMediaDeviceComponentCount()>0)
    	{
    		component = this.m_duetModule.getMediaDeviceComponent(port);
    		if(component==null)
    		{
    			if(doError())
            		log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(port)));
    		}
    	}
    	else	// only one component under the module
    	{
    		component = this.m_duetModule;
    	}
    	return component;
    }

    /**
     * Returns 1 when a channel was acted on, 0 when the port is unavailable, no component was
     * found, or the type or channel is not handled, and -110 when any call throws.
     */
    public int OnHandleChannelEvent(Event e)
    {
    	if(doDebug())
    		log(4, getComponentName() + ":OnHandleChannelEvent("+e.getDPS().toString()+","+Integer.toString(e.idx)+")");

    	// Ports that isPortAvailable rejects are ignored before any component lookup, so they
    	// never log -101.
    	if(!isPortAvailable(e.dps.getPort()))
    		return 0;

    	int ret = 0;    	
    	try {
	    	IMediaDeviceComponent mediadevice = getComponent(e.dps.getPort());
	    	if(mediadevice!=null)
		    	switch (e.type)
		    	{
			    	// Only event type 4 is handled; any other type falls out of the switch and the
			    	// method returns 0.
			    	case 4:
				    	int ichannel = e.idx;
				    	// Channels 178 to 180 select a random state and 181 to 184 select a repeat
				    	// state, matching the feedback channels the callbacks below drive.
				    	// Channels 124 and 125 ask the module to cycle instead. For example,
				    	// channel 182 calls setMediaDeviceRepeatState(REPEAT_TRACK) and returns 1.
				    	switch(ichannel) {
					    	case SETMEDIADEVICERANDOMSTATERANDOMOFF_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called setMediaDeviceRandomState-RANDOM_OFF");
					    		
					    		mediadevice.setMediaDeviceRandomState(RandomState.RANDOM_OFF);
					    		return 1;
				    		}
					    	case SETMEDIADEVICERANDOMSTATERANDOMALL_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called setMediaDeviceRandomState-RANDOM_ALL");
					    		
					    		mediadevice.setMediaDeviceRandomState(RandomState.RANDOM_ALL);
					    		return 1;
				    		}
					    	case SETMEDIADEVICERANDOMSTATERANDOMDISC_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called setMediaDeviceRandomState-RANDOM_DISC");
					    		
					    		mediadevice.setMediaDeviceRandomState(RandomState.RANDOM_DISC);
					    		return 1;
				    		}
					    	case SETMEDIADEVICEREPEATSTATEREPEATOFF_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called setMediaDeviceRepeatState-REPEAT_OFF");
					    		
					    		mediadevice.setMediaDeviceRepeatState(RepeatState.REPEAT_OFF);
					    		return 1;
				    		}
					    	case SETMEDIADEVICEREPEATSTATEREPEATTRACK_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called setMediaDeviceRepeatState-REPEAT_TRACK");
					    		
					    		mediadevice.setMediaDeviceRepeatState(RepeatState.REPEAT_TRACK);
					    		return 1;
				    		}
					    	case SETMEDIADEVICEREPEATSTATEREPEATALL_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called setMediaDeviceRepeatState-REPEAT_ALL");
					    		
					    		mediadevice.setMediaDeviceRepeatState(RepeatState.REPEAT_ALL);
					    		return 1;
				    		}
					    	case SETMEDIADEVICEREPEATSTATEREPEATDISC_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called setMediaDeviceRepeatState-REPEAT_DISC");
					    		
					    		mediadevice.setMediaDeviceRepeatState(RepeatState.REPEAT_DISC);
					    		return 1;
				    		}
					    	case CYCLEMEDIADEVICEREPEAT_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called cycleMediaDeviceRepeat");
					    		
					    		mediadevice.cycleMediaDeviceRepeat();
					    		return 1;
				    		}
					    	case CYCLEMEDIADEVICERANDOM_CH:
				    		{
					    		if(doDebug())
					    			log(4, "called cycleMediaDeviceRandom");
					    		
					    		mediadevice.cycleMediaDeviceRandom();
					    		return 1;
				    		}
				    	}
				    	// A type 4 event on any channel not listed above reaches this break and
				    	// returns 0.
				    	break;
		    	}
    	} catch(Exception ex) {
			// Any exception from the module is absorbed here: it is logged as -110 and returned,
			// so the caller never sees it.
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, super.constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
    	return ret;
    }

    public int OnHandleLevelEvent(Event e)
    {
    	return 0;
    }

    /**
     * Works like OnHandleChannelEvent but for string data: 1 when a known command was run, 0 for
     * an unknown port, empty data or an unrecognised command, and -110 on any exception.
     */
    public int OnHandleDataEvent(Event e)
    {
    	if(doDebug())
    		log(4, getComponentName() + ":OnHandleDataEvent("+e.getDPS().toString()+","+(e.type==64 ? 
                    SNAPIUtility.eventValToStr(e) : "")+")");

    	int ret = 0;    	
    	try {
	    	// The virtual device is needed up front because ?DECODESOURCE replies to it; a port
	    	// with no virtual device is ignored and returns 0.
	    	NetLinxDevice virtualDev = this.getVirtualDevicebyPort(e.dps.getPort());
	    	if(virtualDev==null)
	    		return 0;
	    	
	    	IMediaDeviceComponent mediadevice = getComponent(e.dps.getPort());
	    	if(mediadevice!=null)
		    	switch (e.type)
		    	{
			    	case 64:
			    		{
			    			String data = SNAPIUtility.eventValToStr(e);
					    	if(data!=null && data.length()>0)
					    	{
					    		//parse data
					    		String command = this.getCommandName(data);
					    		String value = this.getCommandValue(data);

					    		// Command names are compared case-insensitively and must match in
					    		// full, so ?DECODEPROPS and ?DECODEPROP never collide. The three
					    		// commands starting with "?" are queries. ?DECODESOURCE is
					    		// answered at once, while ?DECODEPROPS and ?DECODEPROP are
					    		// answered later through processMediaDevicePropertiesEvent.
					    		if (command.compareToIgnoreCase("?DECODESOURCE")==0)
						    	{
					    			if(doDebug())
					    				log(4, "called getMediaDeviceSource");
					    			
						    		// Any exception from reading the source or building the reply,
						    		// such as a null URL, lands in the catch block and returns
						    		// -110 instead of 1.
						    		URL url = mediadevice.getMediaDeviceSource();
						    		MasterSendCommand(virtualDev, 
						    				new StringBuffer("DECODESOURCE-")
								    			.append(DuetCSVValue(url.toString()))
							    			.toString());
						    		return 1;
						    	}
					    		else if (command.compareToIgnoreCase("?DECODEPROPS")==0)
						    	{
					    			if(doDebug())
					    				log(4, "called queryMediaDeviceProperties");
					    			
					    			mediadevice.queryMediaDeviceProperties();
					    			return 1;
						    	}
					    		else if (command.compareToIgnoreCase("?DECODEPROP")==0)
						    	{
					    			if(doDebug())
					    				log(4, "called queryMediaDeviceProperty");
					    			
						    		mediadevice.queryMediaDeviceProperty(value);
						    		return 1;
						    	}
					    		else if (command.compareToIgnoreCase("MEDIACOUNTERNOTIFY")==0)
						    	{
					    			if(doDebug())
					    				log(4, "called setMediaDeviceCounterNotificationOn");
					    			
						    		// The value must parse as an integer, or the
						    		// NumberFormatException is caught and -110 is returned. Only 1
						    		// and 0 change the setting, so a value such as 2 is ignored
						    		// but still returns 1.
						    		int  b = Integer.valueOf(value).intValue();
						    		if(b==1)
						    			mediadevice.setMediaDeviceCounterNotificationOn(true);
						    		else if(b==0)
						    			mediadevice.setMediaDeviceCounterNotificationOn(false);
						    		
						    		return 1;
						    	}
					    		else if (command.compareToIgnoreCase("DECODESOURCE")==0)
						    	{
					    			if(doDebug())
					    				log(4, "called setMediaDeviceSource");
					    			
						    		// A value that is not a well-formed URL throws
						    		// MalformedURLException here. The source is then left
						    		// unchanged and -110 is returned.
						    		URL url = new URL(value);
						    		mediadevice.setMediaDeviceSource(url);
						    		return 1;
						    	}
					    	}
			    		}
		    	}
    	} catch(Exception ex) {
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, super.constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
    	return ret;
    }

    public int OnHandleButtonEvent(Event e)
    {
    	return 0;
    }

    public Module getComponentModule()
    {
        return (Module) this.m_duetModule;
    }


	/**
	 * Turns the reported random state into channel feedback on the virtual device for the event's
	 * index. RANDOM_DISC, RANDOM_ALL and RANDOM_OFF map to channels 178, 179 and 180, the same
	 * ones OnHandleChannelEvent accepts.
	 */
	public void processMediaDeviceRandomStateEvent(
			MediaDeviceComponentEvent evt) {

		if(doDebug())
			log(4, "processMediaDeviceRandomStateEvent()");

		if(evt==null) {
            if(doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));  // evt null
            return;
        }
		
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev!=null)
	    	{
	    		RandomState rs = (RandomState)evt.getObjValue();
		    	if(rs!=null)
		    	{
			    	if(rs instanceof RandomState)
			    	{
			    		int theChannel = 0;
			    		// For example, RANDOM_ALL sets theChannel to 179, which is then passed
			    		// with the range 178 to 180 to processChannelRangeEvent.
			    		if(rs.equals(RandomState.RANDOM_ALL))		theChannel = SETMEDIADEVICERANDOMSTATERANDOMALL_CH;
			    		else if(rs.equals(RandomState.RANDOM_DISC))	theChannel = SETMEDIADEVICERANDOMSTATERANDOMDISC_CH;
			    		else if(rs.equals(RandomState.RANDOM_OFF))	theChannel = SETMEDIADEVICERANDOMSTATERANDOMOFF_CH;
				    	else if(rs.equals(RandomState.INVALID) || rs.equals(RandomState.UNKNOWN))
				    	{
				    		// INVALID and UNKNOWN switch every channel in the range off and leave
				    		// theChannel at 0, so the range call below is skipped. Any other state
				    		// value also leaves it at 0 and sends nothing.
				    		for(int chan = 178; chan <= 180; chan++)
				    			MasterChannelOff(virtualDev, chan);
				    	}
					    if(theChannel>0)
				    	{
					    	int startChannel = 178;
					    	int endChannel = 180;
					    	boolean isRandom = true;
					    	processChannelRangeEvent(virtualDev, startChannel, endChannel, theChannel, isRandom);
				    	}
			    	}
			    	else // altered object instance
                    {
			    		if(doError())
			    			log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,RandonState"));
                    }
		    	}
		    	else if(doError())
	        		log(1, constructErrorMsg(ERROR_EVENTDATANULL));  // no state value
	    	}
	    	else if(doError())
          		log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));

	    } catch(Exception e) {
			if(doError())
				log(1, super.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}


	/**
	 * Mirrors processMediaDeviceRandomStateEvent for repeat state over channels 181 to 184.
	 * REPEAT_DISC, REPEAT_TRACK, REPEAT_ALL and REPEAT_OFF map to 181, 182, 183 and 184.
	 */
	public void processMediaDeviceRepeatStateEvent(
			MediaDeviceComponentEvent evt) {

		if(doDebug())
			log(4, "processMediaDeviceRepeatStateEvent()");

		if(evt==null) {
            if(doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));  // evt null
            return;
        }
		
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev!=null)
	    	{
	    		RepeatState rs = (RepeatState)evt.getObjValue();
		    	if(rs!=null)
		    	{
			    	if(rs instanceof RepeatState)
			    	{
			    		int theChannel = 0;
			    		if(rs.equals(RepeatState.REPEAT_ALL))			theChannel = SETMEDIADEVICEREPEATSTATEREPEATALL_CH;
			    		else if(rs.equals(RepeatState.REPEAT_DISC))		theChannel = SETMEDIADEVICEREPEATSTATEREPEATDISC_CH;
			    		else if(rs.equals(RepeatState.REPEAT_OFF))		theChannel = SETMEDIADEVICEREPEATSTATEREPEATOFF_CH;
			    		else if(rs.equals(RepeatState.REPEAT_TRACK))	theChannel = SETMEDIADEVICEREPEATSTATEREPEATTRACK_CH;
				    	else if(rs.equals(RepeatState.INVALID) || rs.equals(RepeatState.UNKNOWN))
				    	{
				    		// INVALID and UNKNOWN clear all four repeat channels; theChannel stays
				    		// 0, so processChannelRangeEvent is not called.
				    		for(int chan = 181; chan <= 184; chan++)
				    			MasterChannelOff(virtualDev, chan);
				    	}
					    if(theChannel>0)
				    	{
					    	int startChannel = 181;
					    	int endChannel = 184;
					    	boolean isRandom = true;
					    	processChannelRangeEvent(virtualDev, startChannel, endChannel, theChannel, isRandom);
				    	}
			    	}
			    	else // altered object instance
                    {
			    		if(doError())
			    			log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,RepeatState"));
                    }
		    	}
		    	else if(doError())
	        		log(1, constructErrorMsg(ERROR_EVENTDATANULL));  // no state value
	    	}
	    	else if(doError())
          		log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));

	    } catch(Exception e) {
			if(doError())
				log(1, super.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}


	/**
	 * Answers the property queries by sending one DECODEPROP-key,value command per entry to the
	 * virtual device. An empty Properties object sends nothing. A null value is dropped without
	 * any log, unlike the other callbacks, which log -115.
	 */
	public void processMediaDevicePropertiesEvent(
			MediaDeviceComponentEvent evt) {
    	if(doDebug())
    		log(4, "processTrackPropertiesEvent()");
    		
    	if(evt==null) {
            if(doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));  // evt null
            return;
        }

        try {
            NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
            if(virtualDev!=null)
            {
            	Properties props = (Properties)evt.getObjValue();
                if(props!=null)
                {
                	if(props instanceof Properties)
                	{
                		// Properties.keys() follows hash-table order, so the commands are not sent
                		// in any fixed or insertion order. A key that is not a String throws
                		// ClassCastException, which stops the loop in the catch block and leaves
                		// the remaining entries unsent.
                		Enumeration propkeys = props.keys();
		    			String key = "key";
		    			String propvalue = "value";
		    			while(propkeys.hasMoreElements())
		    			{
		    				key = (String) propkeys.nextElement();
		    				propvalue = props.getProperty(key);
                            MasterSendCommand(virtualDev, 
                                    new StringBuffer("DECODEPROP-")
								    		.append(DuetCSVValue(key))
										.append(",")
							    		.append(DuetCSVValue(propvalue))
							    .toString());
		    			}
                	}
                	else // altered object instance
                    {
                    	if(doError())
                    		log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,Properties"));
                    }                	
                }
            }
            else if(doError())
            		log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));

        } catch(Exception e) {
            if(doError())
                log(1, super.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
		
	}


	/**
	 * Forwards the playback counter as a single MEDIACOUNTER- command. The time text comes from
	 * MediaTime.convertMediaTimeToString.
	 */
	public void processMediaDeviceCounterEvent(
			MediaDeviceComponentEvent evt) {
    	if(doDebug())
    		log(4, "processMediaDeviceCounterEvent()");
    		
    	if(evt==null) {
            if(doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));  // evt null
            return;
        }

        try {
            NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
            if(virtualDev!=null)
            {
            	MediaTime mt = (MediaTime)evt.getObjValue();
                if(mt!=null)
                {
                	if(mt instanceof MediaTime)
                	{
                        MasterSendCommand(virtualDev, 
                                new StringBuffer("MEDIACOUNTER-")
							    		.append(MediaTime.convertMediaTimeToString(mt))
							    .toString());
                	}
                	else // altered object instance
                    {
                    	if(doError())
                    		log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,MediaTime"));
                    }                	
                }
                else if(doError())
              		log(1, constructErrorMsg(ERROR_EVENTDATANULL));  // no counter value
            }
            else if(doError())
            		log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));

        } catch(Exception e) {
            if(doError())
                log(1, super.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
	}


	/**
	 * Reports the current source as DECODESOURCE-recordID,name,location, while the ?DECODESOURCE
	 * query reply carries only the URL. There is no null check on the source info or its location,
	 * so a null there throws inside the try and is logged as -110 with no command sent.
	 */
	public void processMediaDeviceSourceInfoEvent(MediaDeviceComponentEvent evt) {
    	if(doDebug())
    		log(4, "processMediaDeviceCounterEvent()");
    		
    	if(evt==null) {
            if(doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));  // evt null
            return;
        }

		try {
            NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev!=null)
	    	{
	    		MediaDeviceSourceInfo sourceInfo = (MediaDeviceSourceInfo)evt.getObjValue();
              	MasterSendCommand(virtualDev, 
              			new StringBuffer("DECODESOURCE-")
			    			.append(DuetCSVValue(sourceInfo.getMediaRecordID()))
			    			.append(",")
			    			.append(DuetCSVValue(sourceInfo.getMediaName()))
			    			.append(",")
			    			.append(DuetCSVValue(sourceInfo.getMediaLocation().toString()))
		    			.toString());
	    	}
	    	else if(doError())
          		log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));

	    } catch(Exception e) {
			if(doError())
				log(1, super.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
}
