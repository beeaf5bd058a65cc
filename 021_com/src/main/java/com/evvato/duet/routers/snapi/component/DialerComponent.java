/*
 * Connects the NetLinx master to a Duet dialer module in both directions. Channel events and
 * string commands arriving on a port's virtual device are turned into calls on the
 * IDialerComponent that getComponent picks for that port. Listener callbacks fired by the module
 * are turned back into channel on/off feedback, or into DIALERSTATUS and INCOMINGCALL commands, on
 * the virtual device whose port equals the event index. Channels 238, 239 and 240 carry both
 * control and feedback, so the master sees the module's reported state on the same channel it
 * drives. Master handlers return 1 when a module call was made, 0 when the event was ignored and
 * -110 when an exception was caught.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DialerComponentEvent;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.component.IDialerComponentListener;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.DialerSNAPIConstants;

/**
 * Component for IDialerComponent
 * 
 */
public class DialerComponent extends ComponentBase implements IDialerComponentListener, DialerSNAPIConstants {
	/**
	 * Null when the constructor's module does not implement IDialerComponent; getComponent then
	 * returns null and every master handler ignores its event.
	 */
	private IDialerComponent m_duetModule = null;

	/**
	 * Constructor
	 * 
	 * @param mod Module
	 */
	public DialerComponent(Module mod) {
		super(mod, "DialerComponent", "IDialerComponent");
		// The listener is registered only on a matching module; otherwise error -102 is logged
		// with the interface name and the component stays inert.
		if (mod instanceof IDialerComponent) {
			m_duetModule = (IDialerComponent)mod;
			m_duetModule.addDialerComponentListener(this); // Add the listener to receive event from the Duet Module
		} else {
			if (doError()) log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	}

	/**
	 * Returns the component associated with a port
	 * 
	 * @return DuetModule Component interface object
	 */
	protected IDialerComponent getComponent(int port) {
		IDialerComponent duetModule = null;
		// When the module reports sub-components, the port goes through getComponentIndex and only
		// a positive index is used: an index of 2 selects getDialerComponent(2), while 0 logs -100
		// and yields null. With a count of 0, the module itself serves every port.
		if (m_duetModule != null && m_duetModule.getDialerComponentCount() > 0) {
			int index = this.getComponentIndex(port);
			if (index > 0) {
				duetModule = m_duetModule.getDialerComponent(index);
				// A positive index with no sub-component behind it logs -101 and still returns
				// null.
				if (duetModule == null) {
					if (doError()) log(1, this.constructErrorMsg(ERROR_COMPONENTINDEX, index + ""));
				}
			}
			else {
				if (doError()) log(1, this.constructErrorMsg(ERROR_COMPONENTPORT, port + ""));
			}
		}
		else {
			duetModule = m_duetModule;
		}
		return duetModule;
	}

	/**
	 * Handler to process channel event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleChannelEvent(Event e) {
		if (doDebug()) log(4, getComponentName()+":OnHandleChannelEvent("+e.getDPS().toString()+","+e.idx+")");
		// Ports this component does not serve are ignored with 0 before any module lookup.
		if (!this.isPortAvailable(e.dps.getPort())) {
			return 0;
		}
		int iretval = 0;
		try {
			IDialerComponent dialerModule = getComponent(e.dps.getPort());
			if (dialerModule != null) {
				int ichannel = e.idx;
					// 4 = channel on, 8 = channel off
					switch (e.type) {
					// Momentary actions such as redial (201) or flashHook (208) react only to the
					// on event; any channel not listed leaves the result at 0.
					case 4:
						switch (ichannel) {
						case REDIAL_CH: 
							if (doDebug()) log(4, "called redial");
							dialerModule.redial(); 
							iretval = 1; 
							break;														
						case CYCLEOFFHOOK_CH: 
							if (doDebug()) log(4, "called cycleOffHook");
							dialerModule.cycleOffHook(); 
							iretval = 1; 
							break;
						case CYCLEAUTOANSWER_CH: 
							if (doDebug()) log(4, "called cycleAutoAnswer");
							dialerModule.cycleAutoAnswer(); 
							iretval = 1; 
							break;
						case CYCLEAUDIBLERING_CH: 
							if (doDebug()) log(4, "called cycleAudibleRing");
							dialerModule.cycleAudibleRing(); 
							iretval = 1; 
							break;														
						case FLASHHOOK_CH: 
							if (doDebug()) log(4, "called flashHook");
							dialerModule.flashHook(); 
							iretval = 1; 
							break;														
						case SETOFFHOOKSTATE_CH: 
							if (doDebug()) log(4, "called setOffHook-TRUE");
							dialerModule.setOffHook(true); 
							iretval = 1; 
							break;
						case SETAUTOANSWERONSTATE_CH: 
							if (doDebug()) log(4, "called setAutoAnswerOn-TRUE");
							dialerModule.setAutoAnswerOn(true); 
							iretval = 1; 
							break;														
						case SETAUDIBLERINGONSTATE_CH: 
							if (doDebug()) log(4, "called setAudibleRingOn-TRUE");
							dialerModule.setAudibleRingOn(true); 
							iretval = 1; 
							break;														
						}
						break;
					// Only the three state channels react to off, passing false: channel 239 off
					// calls setAutoAnswerOn(false) and returns 1, while 201 off is ignored.
					case 8:
						switch (ichannel) {
						case SETOFFHOOKSTATE_CH: 
							if (doDebug()) log(4, "called setOffHook-FALSE");
							dialerModule.setOffHook(false); 
							iretval = 1; 
							break;
						case SETAUTOANSWERONSTATE_CH: 
							if (doDebug()) log(4, "called setAutoAnswerOn-FALSE");
							dialerModule.setAutoAnswerOn(false); 
							iretval = 1; 
							break;														
						case SETAUDIBLERINGONSTATE_CH: 
							if (doDebug()) log(4, "called setAudibleRingOn-FALSE");
							dialerModule.setAudibleRingOn(false); 
							iretval = 1; 
							break;														
						}
						break;
					}
			}
		} catch (Exception ex) {
			// Any exception thrown by a module call becomes -110 and is logged rather than
			// propagated to the master.
			iretval = ERROR_EXCEPTION;
			if (doError()) log(1, this.constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		return iretval;
	}

	/**
	 * Handler to process level event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleLevelEvent(Event e) {
		// Level events are never acted on by the dialer, so 0 is always returned.
		int iretval = 0;
		return iretval;	
	}

	/**
	 * Handler to process data event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleDataEvent(Event e) {
		// 64 = string/command event
		if (doDebug()) log(4, getComponentName()+":OnHandleDataEvent("+e.getDPS().toString()+","+((e.type == 64) ? SNAPIUtility.eventValToStr(e) : "")+")");
		int iretval = 0;
		NetLinxDevice wdev = null;
		try {
			// The virtual device is resolved first because the ?DIALERSTATUS reply is sent back
			// through it; with no device the event is ignored with 0.
			wdev = this.getVirtualDevicebyPort(e.dps.getPort());
			if (wdev == null) {
				return iretval;
			}
			IDialerComponent dialerModule = getComponent(e.dps.getPort());
			if (dialerModule != null) {
				switch (e.type) {
				case 64:
					String data = SNAPIUtility.eventValToStr(e);
					// A null or empty string falls through with 0; command names are matched
					// case-insensitively, and an unknown command also returns 0.
					if (data != null && data.length() > 0) {
						String command = this.getCommandName(data);
						String value = this.getCommandValue(data);	
						if (command.compareToIgnoreCase("DIALINDEX") == 0) {
							// The value must parse as an int, so "3" dials entry 3; a non-numeric
							// value throws NumberFormatException, which the catch turns into -110.
							int index = Integer.valueOf(value).intValue();
							if (doDebug()) log(4, "called dial-INDEX");
							dialerModule.dial(index);
							iretval = 1;
						}
						else if (command.compareToIgnoreCase("DIALID") == 0) {
							if (doDebug()) log(4, "called dial-ID");
							dialerModule.dial(value);
							iretval = 1;
						}
						else if (command.compareToIgnoreCase("DTMF") == 0) {
							if (doDebug()) log(4, "called dialDTMF");
							// Only the first character of the value is sent, so "123" sends '1';
							// an empty value throws and yields -110.
							dialerModule.dialDTMF(value.charAt(0));
							iretval = 1;
						}							
						else if (command.compareToIgnoreCase("DIALNUMBER") == 0) {
							if (doDebug()) log(4, "called dialNumber");
							dialerModule.dialNumber(value);
							iretval = 1;
						}							
						else if (command.compareToIgnoreCase("?DIALERSTATUS") == 0) {
							if (doDebug()) log(4, "called getDialerStatus");
							// The reply uses the same DIALERSTATUS- text that
							// processDialerStatusEvent sends, so the master receives identical
							// text for a query and for an unsolicited update.
							DialerStatus ds = dialerModule.getDialerStatus();
							MasterSendCommand(wdev, "DIALERSTATUS-" + DuetCSVValue(ds.getName()));
							iretval = 1;
						}
					}	
					break;
				}
			}
		} catch (Exception ex) {
			iretval = ERROR_EXCEPTION;
			if (doError()) log(1, this.constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		return iretval;
	}

	/**
	 * Handler to process button push event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleButtonEvent(Event e) {
		// Button events are ignored and always return 0.
		int iretval = 0;
		return iretval;
	}

	/**
	 * Returns the Duet Module associated with this component
	 * 
	 * @return DuetModule
	 */
	public Module getComponentModule() {
		// Null when the constructor was given a module that does not implement IDialerComponent.
		return (Module)m_duetModule;
	}

	/**
	 * Process the DialerStatusEvent generated by the Duet Module
	 * 
	 * @param evt
	 */
	public void processDialerStatusEvent(DialerComponentEvent evt) {
		if (doDebug()) log(4, "processDialerStatusEvent()");
		if (evt == null) {
			if (doError()) log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			// The event index is used as the port number to find the virtual device; with no
			// device there, -105 is logged with that index.
			NetLinxDevice wdev = this.getVirtualDevicebyPort(evt.getIndex());	
			if (wdev != null) {
				// A value of another type makes this cast throw ClassCastException, which the
				// outer catch logs as -110; a null value logs -115.
				DialerStatus ds = (DialerStatus) evt.getObjValue();
				if (ds != null) {
					if (ds instanceof DialerStatus) {
						MasterSendCommand(wdev, "DIALERSTATUS-" + DuetCSVValue(ds.getName()));
					} else {
					    if (doError()) log(1, this.constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,DialerStatus"));
					}
				}
				else {
				    if (doError()) log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
				}
			} else {
				if (doError()) log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		} catch (Exception e) {
			if (doError()) log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/**
	 * Process the AutoAnswerOnEvent generated by the Duet Module
	 * 
	 * @param evt
	 */
	public void processAutoAnswerOnEvent(DialerComponentEvent evt) {
		if (doDebug()) log(4, "processAutoAnswerOnEvent()");
		if (evt == null) {
			if (doError()) log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice wdev = this.getVirtualDevicebyPort(evt.getIndex());	
			if (wdev != null) {
				boolean bstate =  evt.getBoolValue();
				if (bstate) {
					// Feedback goes to channel 239, the channel the master uses to set auto
					// answer, so the master's view follows the state the module reports.
					MasterChannelOn(wdev, SETAUTOANSWERONSTATE_CH);
				} else {
					MasterChannelOff(wdev, SETAUTOANSWERONSTATE_CH);
				}
			} else {
				if (doError()) log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		} catch (Exception e) {
			if (doError()) log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * Process the AudibleRingOnEvent generated by the Duet Module
	 * 
	 * @param evt
	 */
	public void processAudibleRingOnEvent(DialerComponentEvent evt) {
		if (doDebug()) log(4, "processAudibleRingOnEvent()");
		if (evt == null) {
			if (doError()) log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice wdev = this.getVirtualDevicebyPort(evt.getIndex());	
			if (wdev != null) {
				boolean bstate =  evt.getBoolValue();
				if (bstate) {
					// Channel 240 mirrors the audible ring state, matching the channel used for
					// setAudibleRingOn.
					MasterChannelOn(wdev, SETAUDIBLERINGONSTATE_CH);
				} else {
					MasterChannelOff(wdev, SETAUDIBLERINGONSTATE_CH);
				}
			} else {
				if (doError()) log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		} catch (Exception e) {
			if (doError()) log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * Process the IncomingCallEvent generated by the Duet Module
	 * 
	 * @param evt
	 */
	public void processIncomingCallEvent(DialerComponentEvent evt) {
		if (doDebug()) log(4, "processIncomingCallEvent()");
		if (evt == null) {
			if (doError()) log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice wdev = this.getVirtualDevicebyPort(evt.getIndex());	
			if (wdev != null) {
				// The caller ID is forwarded as INCOMINGCALL- plus its DuetCSVValue form; a null
				// value logs -115 and sends nothing.
				String callerid = (String) evt.getObjValue();
				if (callerid != null) {
					MasterSendCommand(wdev, "INCOMINGCALL-" + DuetCSVValue(callerid));
				} else {
				    if (doError()) log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
				}
			} else {
				if (doError()) log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		} catch (Exception e) {
			if (doError()) log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/**
	 * Process the OffHookEvent generated by the Duet Module
	 * 
	 * @param evt
	 */
	public void processOffHookEvent(DialerComponentEvent evt) {
		if (doDebug()) log(4, "processOffHookEvent()");
		if (evt == null) {
			if (doError()) log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice wdev = this.getVirtualDevicebyPort(evt.getIndex());	
			if (wdev != null) {
				boolean bstate =  evt.getBoolValue();
				if (bstate) {
					// Channel 238 mirrors the off-hook state, matching the channel used for
					// setOffHook.
					MasterChannelOn(wdev, SETOFFHOOKSTATE_CH);
				} else {
					MasterChannelOff(wdev, SETOFFHOOKSTATE_CH);
				}
			} else {
				if (doError()) log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		} catch (Exception e) {
			if (doError()) log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
}
