/*
 * Bridges a Duet module implementing IModuleComponent and its NetLinx virtual devices in both
 * directions. Incoming data events of type 64 are read as text, split into a command name and a
 * value, and dispatched to the module's property, version, clock, pass-through, reinit and
 * passback calls. Query commands get their replies as commands on the same virtual device. In the
 * other direction the module calls the process*Event listener methods. Each one looks up the
 * virtual device by the event's index and turns online and data-initialized states into channels
 * 251 and 252, debug values into DEBUG commands, passback data into strings, and wrapped NetLinx
 * events into matching outputs.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.IModuleComponent;
import com.evvato.duet.devicesdk.base.IModuleComponentListener;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.ModuleSNAPIConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("restriction")
public class ModuleComponent extends ComponentBase implements IModuleComponentListener, ModuleSNAPIConstants {
	/**
	 * Stays null when the constructor's module does not implement IModuleComponent.
	 * OnHandleDataEvent checks for this and returns -106; the listener callbacks are reached only
	 * through the registration made when this is set.
	 */
	private IModuleComponent m_duetModule =null;
	
	public ModuleComponent(Module mod){
	    super(mod, "ModuleComponent", "");
	    
	    // The listener is added only after the type check passes, so a non-matching module never
	    // delivers callbacks here and only an error is logged.
	    if(mod instanceof IModuleComponent) {
	    	m_duetModule = (IModuleComponent)mod;
	    	m_duetModule.addModuleComponentListener(this);
	    }
	    else if(doError()) {
	    	log(1, constructErrorMsg(ERROR_INSTANCEOF, "IModuleComponent"));
	    }
	}
	
	@Override
	public int OnHandleChannelEvent(Event e) {
		return 0;
	}

	@Override
	public int OnHandleLevelEvent(Event e) {
		return 0;
	}
	@Override
	public int OnHandleDataEvent(Event e) {
		if(doDebug())
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").
				append(e.type==64?SNAPIUtility.eventValToStr(e):"").append(")").toString());
		
		// Result codes: 1 when a set command was carried out, and 0 for a non-command event, empty
		// data, an unknown command or a PROPERTY value without exactly two parts. Queries return
		// the MasterSendCommand result and CLOCK returns the setDeviceDateTime result. Negative
		// codes mean a missing module, an unknown port or an exception.
		int ret=0;
		try {
			if (m_duetModule == null) {
				if(doError())
					log(1, constructErrorMsg(ERROR_MODULENOTFOUND));
				return ERROR_MODULENOTFOUND;
			}
			// An event on a port with no virtual device is rejected with -104 and never reaches
			// the module.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev != null)
			{
				String command, value, data;
				switch (e.type)
				{
				case 64:
				{
					data = SNAPIUtility.eventValToStr(e);
					if(data!=null && data.length()>0) {
						command = getCommandName(data);
						value = getCommandValue(data);
						// Names are matched without regard to case, so ?version and ?VERSION take
						// the same branch.
						if (command.compareToIgnoreCase("?PROPERTY")==0) {
							if(doDebug())
								log(4, "called getProperty");
							String prop = m_duetModule.getProperty(value);
							// The reply echoes the requested name next to the module's value, each
							// passed through DuetCSVValue, in the form PROPERTY-name,value.
							ret = MasterSendCommand(virtualDev, new StringBuffer("PROPERTY").append('-').append(DuetCSVValue(value)).append(',').append(DuetCSVValue(prop)).toString());
						}
						else if (command.compareToIgnoreCase("?VERSION")==0) {
							if(doDebug())
								log(4, "called getVersion");
							String version = m_duetModule.getVersion();
							ret = MasterSendCommand(virtualDev, new StringBuffer("VERSION").append('-').append(DuetCSVValue(version)).toString());
						}
						else if (command.compareToIgnoreCase("?FWVERSION")==0) {
							if(doDebug())
								log(4, "called getFWVersion");
							String version = m_duetModule.getFWVersion();
							ret = MasterSendCommand(virtualDev, new StringBuffer("FWVERSION").append('-').append(DuetCSVValue(version)).toString());
						}
						else if (command.compareToIgnoreCase("PASSTHRU")==0) {
							if(doDebug())
								log(4, "called passThru");
							// The value text goes to the module as bytes in the platform default
							// charset, and no reply is sent.
							m_duetModule.passThru(value.getBytes());
							ret = 1;
						}
						else if (command.compareToIgnoreCase("CLOCK")==0) {
							if(doDebug())
								log(4, "called setDeviceDateTime");
							ret = setDeviceDateTime(value);
						}
						else if (command.compareToIgnoreCase("PROPERTY")==0) {
							if(doDebug())
								log(4, "called setProperty");
							// A value that does not split into exactly two parts is dropped
							// without a log, and the method returns 0.
							String[] values = splitCommandValues(value,",");
							if(values.length==2) {
								m_duetModule.setProperty(values[0], values[1]);
								ret = 1;
							}
						}
						else if (command.compareToIgnoreCase("REINIT")==0) {
							if(doDebug())
								log(4, "called reinitialize");
							m_duetModule.reinitialize();
							ret = 1;
						}
						else if (command.compareToIgnoreCase("PASSBACK")==0) {
							// Any nonzero integer turns passback on. A non-numeric value throws
							// NumberFormatException, which the outer catch turns into -110.
							int pb_state = Integer.valueOf(value);
							if(doDebug())
								log(4, new StringBuffer("called setPassBackOn(").append(pb_state!=0?"true":"false").append(")").toString());
							if(pb_state==0)
								m_duetModule.setPassBackOn(false);
							else
								m_duetModule.setPassBackOn(true);
							ret = 1;
						}
					}
					break;
				}
				}
			}
			else{
				ret = ERROR_VIRTUALPORT;
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALPORT, Integer.toString(e.dps.getPort())));
			}	
		}
		catch (Exception ex)
		{
			// Any exception from the module or the send helpers is reported as -110 instead of
			// propagating to the caller.
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		return ret;
	}
	@Override
	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

    /**
     * Tries the slash pattern with time, then the dash pattern with time, then a dash date alone,
     * and stops at the first one that parses. The date-only pattern comes last because
     * SimpleDateFormat.parse accepts a leading match: tried earlier, it would take a dash string
     * that has a time and drop the time. Returns 1 after forwarding the date, -108 when no pattern
     * matches, and 0 if some other exception stops parsing.
     */
    public int setDeviceDateTime(String dateString) {
    	if(doDebug())
			log(4, "setDeviceDateTime()");
    	int ret = 0;
    	Date dt = null;
		try {
			SimpleDateFormat df_slash = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			SimpleDateFormat df_dash = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
			SimpleDateFormat df_dashdate = new SimpleDateFormat("MM-dd-yyyy");
			try {
				dt = df_slash.parse(dateString);
			} catch (ParseException pe1) {
				try {
					dt = df_dash.parse(dateString);
				} catch (ParseException pe2) {
					try {
						dt = df_dashdate.parse(dateString);
					} catch (ParseException pe3) {
						ret=ERROR_CANNOTPARSE;
						if(doError())
							log(1, constructErrorMsg(ERROR_CANNOTPARSE, dateString));
					}
				}
			}
		}
		catch (Exception e) {
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
    	if(dt!=null) {
			m_duetModule.setDeviceDateTime(dt);
    		ret = 1;
    	}
    	return ret;
	}
    
    /**
     * Mirrors the module's online flag onto channel 251 of the virtual device for the event's
     * index. An unknown index only logs -105.
     */
    @Override
    public void processDeviceOnLineEvent(ModuleComponentEvent evt) {
    	if(doDebug())
			log(4, "processDeviceOnLineEvent()");
    	if(evt==null) {
    		if(doError())
    			log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
    		return;
    	}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev!=null)
	    	{
				if(evt.getBoolValue())
					MasterChannelOn(virtualDev, ISDEVICEONLINE_CH);   
				else
					MasterChannelOff(virtualDev, ISDEVICEONLINE_CH);  							
	    	}
	    	else {
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}
		} catch(Exception e) {
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
    }
    
    /**
     * Follows the same pattern as the online event, but uses channel 252 for the data-initialized
     * flag.
     */
    @Override
    public void processDataInitializedEvent(ModuleComponentEvent evt) {
		if(doDebug())
			log(4, "processDataInitializedEvent()");
		if(evt==null) {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
			{
		        if(evt.getBoolValue())
		        	MasterChannelOn(virtualDev, ISDATAINITIALIZED_CH);
		        else
		        	MasterChannelOff(virtualDev, ISDATAINITIALIZED_CH);
			}
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}catch(Exception e) {
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
    }
    
   	/**
   	 * Forwards the event's integer value as a DEBUG command; an int value of 3 gives DEBUG-3.
   	 */
   	public void processDebugEvent(ModuleComponentEvent evt)  {
   		if(doDebug())
   			log(4, "processDebugEvent()");
		if(evt==null) {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
   		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
				MasterSendCommand(virtualDev, new StringBuffer("DEBUG").append('-').append(evt.getIntValue()).toString());
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
   		}catch(Exception e) {
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
   		}
	}
    
	/**
	 * Replays a NetLinx event wrapped by the module onto the virtual device. Type 1 becomes a
	 * push, 2 a release, 4 a channel on, 8 a channel off, 16 a level, 32 a string and 64 a
	 * command, using the event's index or text. Other types are ignored.
	 */
	public void processAdvancedEvent(ModuleComponentEvent evt) {
		if(doDebug())
			log(4, "processAdvancedEvent()");
		try {
			if(evt==null) {
				if(doError())
					log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
				return;
			}
			Event dataEvent = evt.getEventObject();
			if(dataEvent==null) {
				if(doError())
					log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
				return;
			}
			
			int uport = evt.getIndex();
			int index = dataEvent.idx;
			short value;
			NetLinxDevice virtualDev = getVirtualDevicebyPort(uport);
			if(virtualDev!=null)
			{
				switch (dataEvent.type){
					case 1:
						MasterSendPush(virtualDev, index);
						break;
					case 2:
						MasterSendRelease(virtualDev, index);
						break;
					case 4:
						MasterChannelOn(virtualDev, index);
						break;
					case 8:
						MasterChannelOff(virtualDev, index);
						break;
					case 16:
						// Only levels whose dataType is 1 are forwarded, narrowed to a short;
						// other level data types are dropped.
						if(dataEvent.dataType==1) {
							value = ((Level)dataEvent.dataValue).shortValue();
							MasterSendLevel(virtualDev, index, value);
						}
						break;
					case 32:
						MasterSendString(virtualDev, SNAPIUtility.eventValToStr(dataEvent));
						break;
					case 64:
						MasterSendCommand(virtualDev, SNAPIUtility.eventValToStr(dataEvent));
						break;
				}
			}
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch (Exception e) {
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
    
    // Port online events are not handled by this component
	public void processPortOnLineEvent(ModuleComponentEvent evt) {}

	public void processPassBackEvent(ModuleComponentEvent evt) {
		if(doDebug())
			log(4, "processPassBackEvent()");
		
		if(evt==null) {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev!=null)
	    	{
			// A non-String object value throws ClassCastException, which ends in the -110 log. A
			// null value logs -115 instead.
			String stringcommand = (String)evt.getObjValue();
			if(stringcommand!=null)
			{
		        MasterSendString(virtualDev, stringcommand);
			}
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			}
	    	}
	    	else {
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
	    	}
		}
		catch( Exception e) 	{
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
    }
    
    @Override
    public Module getComponentModule() {
    	// Returns null when the constructor's module was not an IModuleComponent.
    	return (Module)m_duetModule;
    }

}
