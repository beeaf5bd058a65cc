/*
 * Bridges a module that implements ITapeTransportComponent and NetLinx virtual devices, in both
 * directions. Channel events on a device port become transport commands such as play, stop, eject
 * or counter reset, and a TAPECOUNTERNOTIFY data command switches counter notifications. In the
 * other direction it registers itself as the module's listener. Transport-state, counter, loaded
 * and record-lock callbacks then become feedback channels, or a TAPECOUNTER command, on the
 * virtual device whose port equals the event index. The command handlers and callbacks log and
 * catch exceptions instead of passing them to the caller.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ITapeTransportComponent;
import com.evvato.duet.devicesdk.component.ITapeTransportComponentListener;
import com.evvato.duet.devicesdk.component.TapeTransportComponentEvent;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.TapeTransport;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.TapeTransportSNAPIConstants;

public class TapeTransportComponent extends ComponentBase 
    implements ITapeTransportComponentListener,TapeTransportSNAPIConstants
{
	/**
	 * Stays null when the constructor's module does not implement ITapeTransportComponent.
	 * getComponent then returns null, so channel and data events send nothing.
	 */
	private ITapeTransportComponent m_duetModule           = null;
	
	public TapeTransportComponent( Module mod )
	{
        super(mod,"TapeTransportComponent","ITapeTransportComponent");
        if(mod instanceof ITapeTransportComponent)
        {
        	m_duetModule = (ITapeTransportComponent)mod;
        	// Once registered, the process* callbacks below can arrive as soon as construction
        	// ends.
        	m_duetModule.addTapeTransportComponentListener(this);
        }
        else
        {	
            if(this.doError())this.log(1,this.constructErrorMsg(ERROR_INSTANCEOF,this.getComponentInterface()));
        }
	}
	/**
	 * Resolves which transport gets a command for a port. When the module reports one or more
	 * sub-components, the port goes through getComponentIndex and only a positive index is used;
	 * for example, an index of 2 gives getTapeTransportComponent(2). An index of 0 or less logs
	 * -100 and returns null, and a null sub-component logs -101. With no sub-components, the
	 * module itself is the target.
	 */
	protected ITapeTransportComponent getComponent(int port)
    {
    	ITapeTransportComponent component = null;
    	if( m_duetModule != null && m_duetModule.getTapeTransportComponentCount() > 0 )
    	{	
    		int index = getComponentIndex( port );
    		if( index > 0 )
    		{
            	component = m_duetModule.getTapeTransportComponent(index);
            	if( component == null )
            	{  
            		if(this.doError())this.log(1,this.constructErrorMsg(ERROR_COMPONENTINDEX,""+index));
            	}
    		}
    		else
    		{
    			if(doError())log(1,constructErrorMsg(ERROR_COMPONENTPORT,""+port));
    		}
    	}
    	else
    	{
    		component = m_duetModule;
    	}
    	return component;
    }
	/**
	 * Returns 1 when the channel maps to a command. It returns 0 when the port is unavailable, the
	 * event type is not 4 or the channel is unmapped, and -110 when the module call throws. For
	 * example, channel 3 on an available port calls setTapeTransport(PAUSE) and returns 1, while
	 * channel 9 matches no case and returns 0.
	 */
	public int OnHandleChannelEvent(Event e)
	{
		if(doDebug())log(4,getComponentName()+":OnHandleChannelEvent("+e.getDPS().toString()+","+e.idx+")");
		// Ports not available to this component are dropped before any lookup, so no error is
		// logged for them.
		if(!this.isPortAvailable(e.dps.getPort()))
        { 
          return 0; 
        }	    
		int ichannel;
	    int ret = 0;    
	    try
	    {
	    	ITapeTransportComponent tapetrans = getComponent(e.dps.getPort());
	    	if( tapetrans != null )
	    	{
	    		ichannel = e.idx;

	    	    // Only type 4 events act; any other type leaves ret at 0.
	    	    switch (e.type)
	    	    {
	    	      case 4:
	    	        switch (ichannel)
	    	        {
	    	          case SETTAPETRANSPORTPLAY_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-PLAY");
	    	        	  tapetrans.setTapeTransport(TapeTransport.PLAY);
	    	        	  ret = 1; 
	    	        	  break;
	    	          case SETTAPETRANSPORTSTOP_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-STOP");
	    	        	  tapetrans.setTapeTransport(TapeTransport.STOP);
	    	        	  ret = 1; 
	    	        	  break;
	    	          case SETTAPETRANSPORTPAUSE_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-PAUSE");
	    	        	  tapetrans.setTapeTransport(TapeTransport.PAUSE);
	    	        	  ret = 1;
	    	        	  break;
	    	          case SETTAPETRANSPORTFF_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-FF");	    	        	  
	    	        	  tapetrans.setTapeTransport(TapeTransport.FF);
	    	        	  ret = 1; 
	    	        	  break;
	    	          case SETTAPETRANSPORTREW_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-REW");
	    	        	  tapetrans.setTapeTransport(TapeTransport.REW);
	    	        	  ret = 1; 
	    	        	  break;
	    	          case SETTAPETRANSPORTSEARCHFWD_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-SEARCH_FWD");
	    	        	  tapetrans.setTapeTransport(TapeTransport.SEARCH_FWD);
	    	        	  ret = 1; 
	    	        	  break;
	    	          case SETTAPETRANSPORTSEARCHREV_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-SEARCH_REV");
	    	        	  tapetrans.setTapeTransport(TapeTransport.SEARCH_REV);
	    	        	  ret = 1; 
	    	        	  break;
	    	          case SETTAPETRANSPORTRECORD_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-RECORD");
	    	        	  tapetrans.setTapeTransport(TapeTransport.RECORD);
	    	        	  ret = 1; 
	    	        	  break;	    	          
	    	          // Channels 188 and 189 lie outside the 1 to 8 run but still set transport
	    	          // states, while 119 to 121 call dedicated methods instead of
	    	          // setTapeTransport.
	    	          case SETTAPETRANSPORTSLOWFWD_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-SLOW_FWD");
	    	        	  tapetrans.setTapeTransport(TapeTransport.SLOW_FWD);
	    	        	  ret = 1; 
	    	        	  break;
	    	          case SETTAPETRANSPORTSLOWREV_CH:
	    	        	  if(doDebug())log(4,"called setTapeTransport-SLOW_REV");
	    	        	  tapetrans.setTapeTransport(TapeTransport.SLOW_REV);
	    	        	  ret = 1; 
	    	        	  break;
	    	          case CYCLESEARCHSPEED_CH:
	    	        	  if(doDebug())log(4,"called cycleSearchSpeed");
	    	        	  tapetrans.cycleSearchSpeed();
	    	        	  ret = 1; 
	    	        	  break;
	    	          case EJECTTAPE_CH:
	    	        	  if(doDebug())log(4,"called ejectTape");
	    	        	  tapetrans.ejectTape();
	    	        	  ret = 1; 
	    	        	  break;
	    	          case RESETCOUNTER_CH:
	    	        	  if(doDebug())log(4,"called resetTapeCounter");
	    	        	  tapetrans.resetTapeCounter();
	    	        	  ret = 1; 
	    	        	  break;	    	        	  
	    	        } //switch e.idx
	    	        break;
	    	         
	    	    }//switch e.type
	    	}
	    	
	    }//try
	    catch (Exception ex)
	    {
	      // The failure is reported through the return value as well as the log, so the caller
	      // sees -110 instead of a thrown exception.
	      ret = ERROR_EXCEPTION;
	      if(doError())log(1,constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
	    }

	    return ret;
	}
	/**
	 * Level events are not handled; this always returns 0.
	 */
	public int OnHandleLevelEvent(Event e)
	{	
		return 0; 
	}
	public int OnHandleDataEvent(Event e)
	{
		// Unlike the channel path, this handler requires a virtual device on the port rather than
		// checking isPortAvailable, and returns 0 when there is none.
		if(doDebug())log(4,getComponentName()+":OnHandleDataEvent("+e.getDPS().toString()+","+((e.type==64)?SNAPIUtility.eventValToStr(e):"")+")");
		int ret = 0;
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if(virtualDev==null)
            {  
				return 0; 
            }
			
			ITapeTransportComponent tapetrans = getComponent(e.dps.getPort());
			if( tapetrans != null )
			{
				switch (e.type)
				{
				  case 64:
				  {
					  String data     = SNAPIUtility.eventValToStr(e);
					  String command  = "";
					  String value    = "";
					  if (data != null && data.length() > 0)
					  {				    	  
						  command = getCommandName(data);
						  value = getCommandValue(data);
						  
					      // The command name is matched case-insensitively, and any other command
					      // leaves ret at 0. The value must parse as an integer: 0 turns counter
					      // notification off and any other number turns it on. A non-numeric value
					      // throws NumberFormatException, which the catch turns into -110.
					      if(command.compareToIgnoreCase("TAPECOUNTERNOTIFY")==0)
					      {
					    	  boolean bstate = true;					    	  
					    	  if(Integer.parseInt(value)==0)bstate=false;
					    	  if(doDebug())log(4,"called setCounterNotificationOn");
					    	  tapetrans.setTapeCounterNotificationOn(bstate);
					    	  ret = 1; 
					      }// if "TAPECOUNTERNOTIFY"				      
					  }//if data null
					  break;
				  }
				}//switch e.type
			}//if tapetrans
		}//try
		catch (Exception ex)
	    {
	      ret = ERROR_EXCEPTION;
	      if(doError())log(1,constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
	    }
		
		return ret; 
	}
	public int OnHandleButtonEvent(Event e)
	{
		return 0; 
	}
	public com.evvato.duet.devicesdk.base.Module getComponentModule()
    {
    	return (com.evvato.duet.devicesdk.base.Module)m_duetModule;
    }
	/**
	 * Turns a reported transport state into feedback on channels 241 to 250 of the virtual device
	 * at the event's index. Each plain state picks one channel; for example, FF gives 244, which
	 * is then passed with the 241 to 250 range to processChannelRangeEvent. RECORD_PAUSE, INVALID
	 * and UNKNOWN leave theChannel at 0, so they skip that final call and set the channels
	 * themselves.
	 */
	public void processTapeTransportEvent(TapeTransportComponentEvent evt)
	{
		if(doDebug())log(4,"processTapeTransportEvent()");	
		if( evt == null )
		{
			if(doError())log( 1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			return;
		}
		
		try
		{	
			int theChannel = 0;
			// The event index is used directly as the port number.
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
			{
				// A value of another type fails this cast and is logged as -110 by the catch.
				TapeTransport tt = (TapeTransport)evt.getObjValue();
				if( tt != null)
				{
					if( tt instanceof TapeTransport )
					{
						if(tt.equals(TapeTransport.PLAY))
						{
							theChannel = TAPETRANSPORTEVENT_PLAY_CH;
					    }
					    else if(tt.equals(TapeTransport.STOP))
					    {
					    	theChannel = TAPETRANSPORTEVENT_STOP_CH;
					    }
					    else if(tt.equals(TapeTransport.PAUSE))
					    {
					    	theChannel = TAPETRANSPORTEVENT_PAUSE_CH; 
					    }
					    else if(tt.equals(TapeTransport.RECORD))
					    {
					    	theChannel = TAPETRANSPORTEVENT_RECORD_CH; 
					    }
					    else if(tt.equals(TapeTransport.FF))
					    {
					    	theChannel = TAPETRANSPORTEVENT_FF_CH; 
					    }
					    else if(tt.equals(TapeTransport.REW))
					    {
					    	theChannel = TAPETRANSPORTEVENT_REW_CH; 
					    }
					    else if(tt.equals(TapeTransport.SEARCH_FWD))
					    {
					    	theChannel = TAPETRANSPORTEVENT_SEARCHFWD_CH; 
					    }
					    else if(tt.equals(TapeTransport.SEARCH_REV))
					    {
					    	theChannel = TAPETRANSPORTEVENT_SEARCHREV_CH; 
					    }
					    else if(tt.equals(TapeTransport.SLOW_FWD))
					    {
					    	theChannel = TAPETRANSPORTEVENT_SLOWFWD_CH;
					    }
					    else if(tt.equals(TapeTransport.SLOW_REV))
					    {
					    	theChannel = TAPETRANSPORTEVENT_SLOWREV_CH;
					    }
					    else if(tt.equals(TapeTransport.RECORD_PAUSE))
					    {
					    	// record-pause shows the record and the pause feedback together
					    	this.processChannelRangeEvent(virtualDev,241,250,248,true);
					    	// Channel 243 is set after the range call for 248, and theChannel
					    	// stays 0, so the final range call below is skipped.
					    	this.MasterChannelOn(virtualDev, TAPETRANSPORTEVENT_PAUSE_CH);
					    }
					    else if(tt.equals(TapeTransport.INVALID)||tt.equals(TapeTransport.UNKNOWN))
					    {	
					    	// An invalid or unknown state switches every channel from 241 to 250
					    	// off, leaving no transport feedback lit.
					    	for(int chan=241;chan<=250;chan++)
					    	{
					    		this.MasterChannelOff(virtualDev, chan);
					    	}
					    } 
					    // simulate mutual exclusivity
					    if(theChannel>0)processChannelRangeEvent(virtualDev,241,250,theChannel,true);					    				
					} 
					else
					{
						if(doError())log(1,constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,TapeTransport"));
					}
				}
				else
				{
					if(doError())log( 1, constructErrorMsg(ERROR_EVENTDATANULL) );
				}
			}
			else
			{
				if(doError())log( 1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())) );
			}
			
		}
		catch (Exception e )
		{
			if(doError())log( 1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}
	}

	/**
	 * Sends the counter as a TAPECOUNTER- command to the virtual device at the event index. The
	 * text after the dash comes from MediaTime.convertMediaTimeToString. A null value logs -115
	 * and a missing device logs -105, and nothing is sent in either case.
	 */
	public void processTapeCounterEvent( TapeTransportComponentEvent evt )
	{
		if(doDebug())log(4,"processTapeCounterEvent()");	
		if( evt == null )
		{
			if(doError())log( 1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			return;
		}
		
		try
		{			
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
			{
				MediaTime mt = (MediaTime)evt.getObjValue();
				if( mt != null)
				{
					if( mt instanceof MediaTime )
					{
						this.MasterSendCommand(virtualDev,"TAPECOUNTER-" + MediaTime.convertMediaTimeToString(mt)); 	
					} 
					else
					{
						if(doError())log(1,constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,MediaTime"));
					}
				}
				else
				{
					if(doError())log( 1, constructErrorMsg(ERROR_EVENTDATANULL) );
				}
			}
			else
			{
				if(doError())log( 1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())) );
			}
			
		}
		catch (Exception e)
		{
			if(doError())log( 1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}
	}	
	/**
	 * Mirrors the loaded flag on channel 122: true switches it on and false switches it off, so
	 * the channel follows the latest event delivered.
	 */
	public void processTapeLoadedEvent( TapeTransportComponentEvent evt )
	{
		if(doDebug())log(4,"processTapeLoadedEvent()");	
		if( evt == null )
		{
			if(doError())log( 1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
			{
				boolean bstate = evt.getBoolValue();
				if(bstate)
				{
					this.MasterChannelOn(virtualDev, PROCESSTAPELOADEVENT_CH);
				}
				else
				{
					this.MasterChannelOff(virtualDev, PROCESSTAPELOADEVENT_CH);
				}
			}
			else
			{
				if(doError())log( 1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())) );
			}
			
		}
		catch (Exception e)
		{
			if(doError())log( 1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}
	}
	/**
	 * Same pattern as processTapeLoadedEvent, using channel 123 for the record-lock flag.
	 */
	public void processTapeRecordLockedEvent( TapeTransportComponentEvent evt )
	{
		if(doDebug())log(4,"processTapeRecordLockedEvent()");	
		if( evt == null )
		{
			if(doError())log( 1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
			{
				boolean bstate = evt.getBoolValue();
				if(bstate)
				{
					this.MasterChannelOn(virtualDev, PROCESSTAPERECORDLOCKEDEVENT_CH);
				}
				else
				{
					this.MasterChannelOff(virtualDev, PROCESSTAPERECORDLOCKEDEVENT_CH);
				}
			}
			else
			{
				if(doError())log( 1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())) );
			}
			
		}
		catch (Exception e)
		{
			if(doError())log( 1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}
	}

}
