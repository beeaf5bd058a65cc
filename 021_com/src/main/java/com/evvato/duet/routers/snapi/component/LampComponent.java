/*
 * Bridges a lamp-capable device module to NetLinx virtual devices: channel pushes and releases and
 * text commands coming from a port are turned into calls on the matching lamp component, and lamp
 * notifications come back as command strings or channel feedback. Incoming events pass the port
 * check, are resolved through getComponent to either an indexed sub-component or the whole module,
 * and are then dispatched by event type. Outgoing notifications use the event index as the port
 * for getVirtualDevicebyPort. Every handler reports 1 when it acted, 0 when it ignored the input
 * and -110 when an exception was caught.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.LampSNAPIConstants;

/**
 * Registers itself as the listener of the module it wraps, so the process*Event methods run
 * whenever the module reports lamp changes.
 */
public class LampComponent extends ComponentBase implements ILampComponentListener,
		LampSNAPIConstants {
	
	/**
	 * Stays null when the module passed in does not implement ILampComponent; getComponent and
	 * getComponentModule then have no lamp to work with.
	 */
	private ILampComponent		m_duetModule = null;

	/***********************************************************
	 * Constructor
	 **********************************************************/
	public LampComponent(Module mod) {
		// Fixed component and interface names are handed to ComponentBase, which uses them later
		// in log and error messages through getComponentName and getComponentInterface.
		super(mod, "LampComponent", "ILampComponent");
		
		// Cast the device module to the correct type.
		if (mod instanceof ILampComponent) {
			m_duetModule = (ILampComponent) mod;
			m_duetModule.addLampComponentListener(this);
		}
		else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}
	
	/***********************************************************
	 * Constructor
	 **********************************************************/
	public LampComponent(Module mod, String strcomponent, String strinterface) {
		// Lets subclasses such as LampComponent2 supply their own names while keeping the same
		// cast and listener registration.
		super(mod, strcomponent, strinterface);
		
		// Cast the device module to the correct type.
		if (mod instanceof ILampComponent) {
			m_duetModule = (ILampComponent) mod;
			m_duetModule.addLampComponentListener(this);
		}
		else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}
	
	/***********************************************************
	 * OnHandleChannelEvent
	 **********************************************************/
	public int OnHandleChannelEvent(Event e) {
		if (doDebug()) 
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":").append("OnHandleChannelEvent(")
				.append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		
		// Ports the base class does not accept are ignored with 0 before any lookup, so no
		// exception or error log occurs for them.
		if (!isPortAvailable(e.dps.getPort()))
			return 0;
		
		int ret = 0;
		try {
			// Picks the lamp for this port; a null result means the index lookup failed and was
			// already logged.
			ILampComponent lamp = getComponent(e.dps.getPort());
			
			if (lamp == null)
				return ret;

			// Type 4 is a push and type 8 a release; any other type leaves ret at 0.
			switch(e.type) {
				case 4:		// push
					switch (e.idx) {
						// Channel 255 switches the lamp on when pushed and off when released (case
						// 98), so it keeps power on only while held; 27 and 28 switch power
						// without a matching release action.
						case SETLAMPPOWERON_CH:
						case SETLAMPPOWERPS_CH:
							if (doDebug()) log(4, "called setLampPower");
							lamp.setLampPower(PowerState.ON);
							ret = 1;
							break;
							
						case SETLAMPPOWEROFF_CH:
							if (doDebug()) log(4, "called setLampPower");
							lamp.setLampPower(PowerState.OFF);
							ret = 1;
							break;
							
						case CYCLELAMPPOWER_CH:
							if (doDebug()) log(4, "called cycleLampPower");
							lamp.cycleLampPower();
							ret = 1;
							break;
							
						default:
							break;
					}
					break;
					
				case 8:		// release
					switch(e.idx) {
						case SETLAMPPOWERPS_CH:
							if (doDebug()) log(4, "called setLampPower");
							lamp.setLampPower(PowerState.OFF);
							ret = 1;
							break;
							
						default:
							break;
					}
					break;
			} // end switch(e.type)
		}
		catch (Exception ex) {
			// Any failure in the lookup or the lamp call is turned into -110 instead of being
			// thrown back to the caller.
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		
		return ret;
	}
	
	/***********************************************************
	 * OnHandleLevelEvent
	 **********************************************************/
	public int OnHandleLevelEvent(Event e) {
		
		// not used
		
		return 0;
	}
	
	/***********************************************************
	 * OnHandleDataEvent
	 **********************************************************/
	public int OnHandleDataEvent(Event e) {
		if (doDebug()) 
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":").append("OnHandleDataEvent(")
				.append(e.getDPS().toString()).append(",")
				.append((e.type == 64) ? SNAPIUtility.eventValToStr(e) : "")
				.append(")").toString());
		
		int ret = 0;
		try {
			// The virtual device is fetched first because the query commands below send their
			// replies to it; without one the event is dropped with 0.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev == null)
				return 0;
			
			ILampComponent lamp = getComponent(e.dps.getPort());
			
			if (lamp == null)
				return ret;
			
			switch(e.type) {
				case 64:	// command
					String data = SNAPIUtility.eventValToStr(e);
					// Empty or null command text leaves ret at 0; type 64 is the only data event
					// type handled.
					if (data != null && data.length() > 0) {	// must have a command
						String command = getCommandName(data);
						// Query forms start with '?' and are answered on the same virtual device
						// as NAME-value, for example a cool-down time of 30 is sent back as
						// "COOLDOWN-30".
						if ( command.compareToIgnoreCase("?COOLDOWN") == 0) {
							if (doDebug()) log(4, "called getCoolDownTime");
							int value = lamp.getCoolDownTime();
							MasterSendCommand(virtualDev, new StringBuffer("COOLDOWN").append("-").append(value).toString());
							ret = 1;
						}
						else if ( command.compareToIgnoreCase("?LAMPTIME") == 0) {
							if (doDebug()) log(4, "called getLampTime");
							int value = lamp.getLampTime();
							MasterSendCommand(virtualDev, new StringBuffer("LAMPTIME").append("-").append(value).toString());
							ret = 1;
						}
						else if ( command.compareToIgnoreCase("?WARMUP") == 0) {
							if (doDebug()) log(4, "called getWarmUpTime");
							int value = lamp.getWarmUpTime();
							MasterSendCommand(virtualDev, new StringBuffer("WARMUP").append("-").append(value).toString());
							ret = 1;
						}
						else if ( command.compareToIgnoreCase("COOLDOWN") == 0) {
							if (doDebug()) log(4, "called setCoolDownTime");
							String value = getCommandValue(data);
							lamp.setCoolDownTime(Integer.valueOf(value));
							ret = 1;
						}
						else if ( command.compareToIgnoreCase("LAMPTIME") == 0) {
							if (doDebug()) log(4, "called setLampTime");
							String value = getCommandValue(data);
							lamp.setLampTime(Integer.valueOf(value));
							ret = 1;
						}
						else if ( command.compareToIgnoreCase("COUNTERNOTIFY") == 0) {
							if (doDebug()) log(4, "called setCounterNotificationOn");
							String value = getCommandValue(data);
							// Only the exact values "0" and "1" are accepted; any other value
							// leaves ret at 0 and changes no setting.
							if (value.compareTo("0") == 0) {
								lamp.setCounterNotificationOn(false);
								ret = 1;
							}
							else if (value.compareTo("1") == 0) {
								lamp.setCounterNotificationOn(true); 
								ret = 1;
							}
						}
						else if ( command.compareToIgnoreCase("WARMUP") == 0) {
							if (doDebug()) log(4, "called setWarmUpTime");
							String value = getCommandValue(data);
							lamp.setWarmUpTime(Integer.valueOf(value));
							ret = 1;
						}
					}
					break;
			} // end switch(e.type)
		}
		catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		
		return ret;
	}
	
	/***********************************************************
	 * OnHandleButtonEvent
	 **********************************************************/
	public int OnHandleButtonEvent(Event e) {
		
		// not used
		
		return 0;
	}
	
	/***********************************************************
	 * getComponent()
	 **********************************************************/
	protected ILampComponent getComponent(int port) {
		
		ILampComponent component = null;
		// An indexed sub-component is used only when the port is available and the module reports
		// at least one lamp component; otherwise the module itself serves as the lamp.
		if (isPortAvailable(port) && m_duetModule.getLampComponentCount() > 0) {
			int index = getComponentIndex(port);
				// Indexes below 1 are treated as unmapped ports and logged with -100, and
				// component stays null.
				if (index > 0) {
					component = m_duetModule.getLampComponent(index);
					if (component == null && doError())
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX,
							Integer.toString(index)));
				}
				else if (doError()) {
					log(1, constructErrorMsg(ERROR_COMPONENTPORT,
						Integer.toString(port)));
				}
		} else {
			// Returns the module itself, which is also what getComponentModule exposes.
			component =  m_duetModule;
		}
		
		return component;
	}

	//======================================================================================
	//	ILampComponentListener Notifications
	//======================================================================================

	/*******************************************************
	 * method: processLampTimeEvent()
	 *******************************************************/
	public void processLampTimeEvent(LampComponentEvent evt) {
		if (doDebug()) log(4, "processLampTimeEvent()");
		if (evt == null) {
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try {
			// The event index is used directly as the port, so index 2 feeds back on the virtual
			// device of port 2; an unknown index is logged with -105.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if (virtualDev != null) {
				MasterSendCommand(virtualDev, new StringBuffer("LAMPTIME").append("-").append(evt.getIntValue()).toString());
			}
			else if (doError())
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		}
		catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/*******************************************************
	 * method: processCoolDownCounterEvent()
	 *******************************************************/
	public void processCoolDownCounterEvent(LampComponentEvent evt) {
		if (doDebug()) log(4, "processCoolDownCounterEvent()");
		if (evt == null) {
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if (virtualDev != null) {
				// Cool-down progress goes out under "COOLING", not under the "COOLDOWN" name used
				// for the configured time, for example "COOLING-12".
				MasterSendCommand(virtualDev, new StringBuffer("COOLING").append("-").append(evt.getIntValue()).toString());
			}
			else if (doError())
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		}
		catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/*******************************************************
	 * method: processWarmUpCounterEvent()
	 *******************************************************/
	public void processWarmUpCounterEvent(LampComponentEvent evt) {
		if (doDebug()) log(4, "processWarmUpCounterEvent()");
		if (evt == null) {
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if (virtualDev != null) {
				// Warm-up progress is sent as "WARMING-value", separate from the "WARMUP" reply to
				// the time query.
				MasterSendCommand(virtualDev, new StringBuffer("WARMING").append("-").append(evt.getIntValue()).toString());
			}
			else if (doError())
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		}
		catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/*******************************************************
	 * method: processLampPowerEvent()
	 *******************************************************/
	public void processLampPowerEvent(LampComponentEvent evt) {
		if (doDebug()) log(4, "processLampPowerEvent()");
		if (evt == null) {
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if (virtualDev != null) {
				// The payload may be either a LampPowerStatus or a plain PowerState; a null
				// payload is logged with -115 and any other type with -102.
				Object testpower = evt.getObjValue();
				if (testpower != null) {
					if (testpower instanceof LampPowerStatus) {
						LampPowerStatus lps = (LampPowerStatus) evt.getObjValue();
						// Channels 253 and 255 are driven as a pair: warming sets both on, cooling
						// sets 253 on and 255 off, on sets 253 off and 255 on, and off or invalid
						// sets both off.
						if (lps.equals(LampPowerStatus.WARMING_UP)) {
							MasterChannelOn(virtualDev, 253);
							MasterChannelOn(virtualDev, SETLAMPPOWERPS_CH);
						}
						else if (lps.equals(LampPowerStatus.COOLING_DOWN)) {
							MasterChannelOn(virtualDev, 253);
							MasterChannelOff(virtualDev, SETLAMPPOWERPS_CH);
						}
						else if (lps.equals(LampPowerStatus.ON)) {
							MasterChannelOff(virtualDev, 253);
							MasterChannelOn(virtualDev, SETLAMPPOWERPS_CH);
						}
						else if (lps.equals(LampPowerStatus.OFF) ||
								 lps.equals(LampPowerStatus.INVALID)) {
							MasterChannelOff(virtualDev, 253);
							MasterChannelOff(virtualDev, SETLAMPPOWERPS_CH);
						}
					}
					else if (testpower instanceof PowerState) {
						PowerState ps = (PowerState) evt.getObjValue();
						if (ps.equals(PowerState.ON)) {
							MasterChannelOff(virtualDev, 253);
							MasterChannelOn(virtualDev, SETLAMPPOWERPS_CH);
						}
						else if (ps.equals(PowerState.OFF) ||
								 ps.equals(PowerState.INVALID)) {
							MasterChannelOff(virtualDev, 253);
							MasterChannelOff(virtualDev, SETLAMPPOWERPS_CH);
						}
					}
					else if (doError())
						log(1, constructErrorMsg(ERROR_INSTANCEOF,
							"Event Object Value, PowerState or LampPowerStatus"));
				}
				else if (doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			}
			else if (doError())
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		}
		catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	//======================================================================================
	//	ComponentBase Override
	//======================================================================================
	
	public Module getComponentModule() {
		// Gives ComponentBase the wrapped module, or null when the constructor's cast did not
		// happen.
		return (Module) m_duetModule;

	}
	
}
