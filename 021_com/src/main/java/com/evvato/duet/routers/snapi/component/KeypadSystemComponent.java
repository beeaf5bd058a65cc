/*
 * Connects a keypad system Duet module to NetLinx traffic in both directions. Channel, button and
 * data events arriving on a port are first checked with isPortAvailable. Each is then resolved
 * through getComponent to a keypad component and turned into a setter call, or for data commands
 * into add, remove or query calls. Query answers go out through MasterSendCommand on the virtual
 * device. The constructor registers this object as the module's listener, so button status and
 * state changes coming back from the module are formatted into the same command strings and sent
 * to the virtual device for the event's index. Every handler shares the one module reference
 * stored at construction, and each returns 1 when it acts, 0 when it ignores the event, or -110
 * after an exception.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponentListener;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentEvent;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.KeypadSystemSNAPIConstants;

import java.util.Iterator;

/**
 * The SNAPI representation of a KeypadSystemComponent Duet Module.
 *
 *
 */
public class KeypadSystemComponent extends ComponentBase implements IKeypadSystemComponentListener, 
		KeypadSystemSNAPIConstants
{		
    /**
     * Stays null when the constructor receives a module that is not an IKeypadSystemComponent;
     * every handler and query goes through this reference.
     */
    private IKeypadSystemComponent	m_duetModule = null;
    
    /**
     * Calls the super class constructor with the module and the component names,
     * validates module supplied in the constructor.
     *
     * Module must reflect the IKeypadSystemComponent interface type for
     * successful component initialization. In the event an incompatible
     * module is specified, an error is logged.
     *
     * @param mod Module must be of component type IKeypadSystemComponent
     */
    public KeypadSystemComponent(Module mod) {
        // The component and interface names passed here are what getComponentName and
        // getComponentInterface report later, including in the error logged below.
        super(mod, "KeypadSystemComponent", "IKeypadSystemComponent");
		if(mod instanceof IKeypadSystemComponent) {
			m_duetModule = (IKeypadSystemComponent) mod;
			// Registering as listener is what routes the module's button status and state changes
			// into the process methods at the end of this class.
			m_duetModule.addKeypadSystemComponentListener(this);
		} else {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
			}
		}
    }
    
    /**
	 * Get a KeypadSystemComponent specified by the index
	 */

	protected IKeypadSystemComponent getComponent(int index) {
		// With sub-components present, the NetLinx port number is used directly as the
		// sub-component index, so port 2 asks for component 2. With a count of 0, every port
		// resolves to the module itself.
		IKeypadSystemComponent component = null;
		if (m_duetModule.getKeypadSystemComponentCount() > 0) {
			component = m_duetModule.getKeypadSystemComponent(index);
			// A null lookup is returned as it is; the callers treat null as "nothing to do" and
			// return 0.
			if (component == null && doError()) {
				log(1,
						constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
			}
		} else {
			component = m_duetModule;
		}
		return component;
	}

    /**
     * This is called by DUET Device handler when a NetLinx Event for Channel.
     */
    public int OnHandleChannelEvent(Event e) {
    	// Only the port and channel index are logged here; the event type is not.
    	if(doDebug()) {
			log(4,getComponentName() + ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")");
		}
        // Test port validity before processing
 		if(!isPortAvailable(e.dps.getPort())) return 0;
 		
        int ret = 0;

        try {
        	IKeypadSystemComponent keypad = getComponent(e.dps.getPort());
            if(keypad == null) return ret;
	        int ichannel = e.idx;
			// Channels 300 and above are dropped before any conversion, and the check below also
			// skips channels below 1, so only 1 to 299 reach the module.
			if (ichannel >= 300) {
				return ret;
			}
	        // The button address handed to the module is the channel number as decimal text, for
	        // example channel 17 becomes "17".
	        String channel = Integer.toString(ichannel);
	        if(ichannel >= 1) {
				// Event type 4 sets status ON and type 8 sets OFF. Any other type leaves ret at 0,
				// so the event is reported as not handled.
				switch(e.type) {
					case 4:
						keypad.setKeypadSystemButtonStatus(channel, ButtonStatus.ON);
						ret = 1;
						break;
					case 8:
						keypad.setKeypadSystemButtonStatus(channel, ButtonStatus.OFF);
						ret = 1;
						break;
					default:
						break;
				}
			}		
        } catch (Exception ex) {
            // Any exception thrown by the module call is swallowed here and reported through the
            // -110 return and an optional log entry, so it never propagates to the caller.
            ret = ERROR_EXCEPTION;
            if(doError()) {
                log(1,constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        }
        return ret;
    }

    /**
     * This is called by DUET Device handler when a NetLinx Event for Level.
     */
    public int OnHandleLevelEvent(Event e) {
        // This handler performs no work and always returns 0, regardless of the event.
        int ret = 0;
        
        return ret;
    }
    
    /**
     * This is called by DUET Device handler when a NetLinx Event for Button.
     * <p>
     * Method ignores invalid channels.
     * 
     * @param e the Button NetLinx Event.
     */
    public int OnHandleButtonEvent(Event e) {
    	if(doDebug()) {
			log(4,getComponentName() + ":OnHandleButtonEvent(" + e.getDPS().toString() + "," + e.idx + ")");
		}
        // Test port validity before processing
 		if(!isPortAvailable(e.dps.getPort())) return 0;
 		
        int ret = 0, ichannel;
        String channel;

        try {
        	IKeypadSystemComponent keypad = getComponent(e.dps.getPort());
            if(keypad == null) return ret;
            ichannel = e.idx;
            // Unlike the channel handler, only the upper limit of 300 is checked here before the
            // index is converted to an address string.
            if(ichannel < 300) {
	            channel = Integer.toString(ichannel);
				// Type 1 maps to PUSH and type 2 to RELEASE, both set on the component resolved
				// from the event's port.
				switch(e.type) {
					case 1:
						keypad.setKeypadSystemButtonState(channel, ButtonState.PUSH);
						ret = 1;
						break;
					case 2:
						keypad.setKeypadSystemButtonState(channel, ButtonState.RELEASE);
						ret = 1;
						break;
					default:
						break;
				}
			}
        } catch (Exception ex) {
            ret = ERROR_EXCEPTION;
            if(doError()) {
                log(1,constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        }
        return ret;     
    }

    /**
     * This is called by DUET Device handler when a NetLinx Event for Inject String.
     * <ul>
     * 		<li>Converts NetLinx port in Event to appropriate module in collection.</li>
     * 		<li>Finds Module command in given Event injected string.</li>
     * 		<li>Finds appropriate command value(s).</li>
     * 		<li>Adapts Event data into Module API via Component Module Interface.</li>
     * 		<li>Or, provides state valuation response via Virtual Device</li>
     * </ul>
     * 
     * Method supports the following commands:
     * 
     * Commands that require a response:
     * 
     * Set Request       -> Response with (Query Request or Poll Command)
     * 
     *  ?KEYPADSYSTEMBUTTONSTATE-<Button Address>
     *  KEYPADSYSTEMBUTTONSTATE-<Button Address>, <Button State>
     *  ?KEYPADSYSTEMBUTTONSTATUS-<Button Address>
     *  KEYPADSYSTEMBUTTONSTATUS-<Button Address>,<Button Status>
     *  ?KEYPADSYSTEMINDEX-<Address>
     *  KEYPADSYSTEMADDR-<KeypadIndex>,<Label>
     *  ?KEYPADSYSTEMADDRESS-<KeypadIndex>
     *  KEYPADSYSTEMADDR-<KeypadIndex>,<Label> 
     *  
     *  Commands that are a guaranteed response: 
     *  
     *  Set Command -> (Query Request or Poll Command(s))  
     *   
     *  KEYPADSYSTEMINDEX-<KeypadIndex>,<Label>
     *  KEYPADSYSTEMREMOVEADDRESS-<Address>
     *  KEYPADSYSTEMREMOVEINDEX-<KeypadIndex>
     *     
     * @param e the data NetLinx Event.
     */	
    public int OnHandleDataEvent(Event e) {
    	if(doDebug()) {
			// The payload text is only decoded for the debug line when the event type is 64, the
			// only type the switch below processes.
			log(4,getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
		}
        // Test port validity before processing
 		if(!isPortAvailable(e.dps.getPort())) return 0;
 		
 		int ret = 0;
		
		try {
	        NetLinxDevice virtualDev = getVirtualDevice();
	        // Without a virtual device there is nowhere to send query replies, so the whole event
	        // is ignored and the method returns 0.
	        if (virtualDev == null)
	        	return 0;
	        
			switch(e.type) {
				case 64:
					String data = SNAPIUtility.eventValToStr(e);
					if(data!=null && data.length()>0) {
						// Matching is case-insensitive and exact on the command name. The "?"
						// prefix is part of the name, which is why query and set forms are
						// separate branches.
						String command = getCommandName(data);
						//*******Query Commands**************
						if(command.compareToIgnoreCase("?KEYPADSYSTEMBUTTONSTATE") == 0) {
							String keypadAddress = getCommandValue(data);
					    	// Button state queries read from the module itself rather than from
					    	// the port's component, and reply in the form
					    	// KEYPADSYSTEMBUTTONSTATE-<address>,<state>.
					    	ButtonState buttonState = m_duetModule.getKeypadSystemButtonState(keypadAddress);
					    	MasterSendCommand(virtualDev, "KEYPADSYSTEMBUTTONSTATE-" + keypadAddress + "," + DuetCSVValue(buttonState.getName()));
							ret = 1;
						}
						//*******Set Commands**************
						else if(command.compareToIgnoreCase("KEYPADSYSTEMBUTTONSTATE") == 0) {
							String[] values = parseValuesFromCommand(data);
							// Exactly two comma-separated values are required. With one or three
							// values nothing is set and ret stays 0.
							if(values.length == 2 && values[0] != null) {
								int index = e.dps.getPort();
								IKeypadSystemComponent keypad = getComponent(index);
								String keypadAddress = values[0];
								// An unrecognised state name becomes ButtonState.INVALID and is
								// still passed to the component.
								ButtonState buttonState = convertButtonState(values[1]);
								keypad.setKeypadSystemButtonState(keypadAddress, buttonState);
								ret = 1;
							}
						}
						else if(command.compareToIgnoreCase("?KEYPADSYSTEMBUTTONSTATUS") == 0) {
							String keypadAddress = getCommandValue(data);
					    	ButtonStatus buttonStatus = m_duetModule.getKeypadSystemButtonStatus(keypadAddress);
					    	MasterSendCommand(virtualDev, "KEYPADSYSTEMBUTTONSTATUS-" + keypadAddress + "," + DuetCSVValue(buttonStatus.getName()));
							ret = 1;
						}
						//*******Set Commands**************
						else if(command.compareToIgnoreCase("KEYPADSYSTEMBUTTONSTATUS") == 0) {
							String[] values = parseValuesFromCommand(data);
							if(values.length == 2 && values[0] != null) {
								int index = e.dps.getPort();
								IKeypadSystemComponent keypad = getComponent(index);
								String keypadAddress = values[0];
								// As with state, an unrecognised status name is passed on as
								// ButtonStatus.INVALID rather than rejected.
								ButtonStatus buttonStatus = convertButtonStatus(values[1]);
								keypad.setKeypadSystemButtonStatus(keypadAddress, buttonStatus);
								ret = 1;
							}
						}
						else if(command.compareToIgnoreCase("KEYPADSYSTEMINDEX") == 0) {
							String[] values = parseValuesFromCommand(data);
							if (values.length == 2 && values[0] != null
									&& m_duetModule != null) {
								if (doDebug()) {
									log(4,"called addKeypadSystemComponent");
								}
								// A non-numeric index makes parseInt throw NumberFormatException,
								// which the outer catch turns into a -110 return.
								int keypadindex = Integer.parseInt(values[0]);
								m_duetModule.addKeypadSystemComponent(keypadindex, values[1]);
								ret = 1;
								// This break leaves the switch itself, so control goes straight to
								// the return with ret set to 1.
								break;
							}
						}
						else if(command.compareToIgnoreCase("KEYPADSYSTEMREMOVEADDRESS") == 0) {
							String value = getCommandValue(data);
							if(value != null && m_duetModule != null) {
								if (doDebug()) {
									log(4,"called removeKeypadSystemComponent-address");
								}
								// The one-argument String overload removes by address; the
								// REMOVEINDEX branch below parses the same value to int and calls
								// the int overload instead.
								m_duetModule.removeKeypadSystemComponent(value);
								ret = 1;
							}
						}
						else if(command.compareToIgnoreCase("KEYPADSYSTEMREMOVEINDEX") == 0) {
							String value = getCommandValue(data);
							if(value != null && m_duetModule != null) {
								if (doDebug()) {
									log(4,"called removeKeypadSystemComponent-index");
								}
								m_duetModule.removeKeypadSystemComponent(Integer.parseInt(value));
								ret = 1;
							}
						}
						//*******Query Commands**************
						else if(command.compareToIgnoreCase("?KEYPADSYSTEMINDEX") == 0) {
							if (m_duetModule != null) {	
								if (doDebug()) {
									log(4,"called getKeypadSystemComponentIndex");
								}
								String keypadaddress = getCommandValue(data);
								int keypadindex = m_duetModule.getKeypadSystemComponentIndex(keypadaddress);
								// The reply echoes the queried address together with whatever
								// index the module returns, in the same KEYPADSYSTEMADDR form the
								// address query uses.
								MasterSendCommand(virtualDev, "KEYPADSYSTEMADDR-" + keypadindex + "," + DuetCSVValue(keypadaddress));
								ret = 1;
								break;
							}
						}
						//*******Query Commands**************
						else if(command.compareToIgnoreCase("?KEYPADSYSTEMADDRESS") == 0) {
							String value = getCommandValue(data);
							if(value != null && m_duetModule != null) {
								if(doDebug()) {
									log(4,"called getKeypadSystemComponentAddress");
								}
								int keypadindex = Integer.parseInt(value);
								String keypadaddress = m_duetModule.getKeypadSystemComponentAddress(keypadindex);
								// For example, "?KEYPADSYSTEMADDRESS-3" replies
								// "KEYPADSYSTEMADDR-3," followed by the module's address for index
								// 3 as formatted by DuetCSVValue.
								MasterSendCommand(virtualDev, "KEYPADSYSTEMADDR-" + keypadindex + "," + DuetCSVValue(keypadaddress));
								ret = 1;
							}
						}
					}
					break;
				default:
					break;
			}
        }catch (Exception ex) {
            // Exceptions from parsing, lookup or any module call in the branches above all end
            // here with the same -110 result.
            ret = ERROR_EXCEPTION;
            if(doError()) {
                log(1,constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        }
        return ret;     
    }
    
   
    private String[] parseValuesFromCommand(String data) throws Exception	{
    	// Takes the text getCommandValue returns for the command and splits it at commas; the set
    	// branches rely on the length of the resulting array.
    	String value = getCommandValue(data);
		return splitCommandValues(value, ",");
    }

    private ButtonState convertButtonState(String buttonStateString) {
    	// INVALID is the fallback when no name matches. The match is case-insensitive, so "push"
    	// and "PUSH" select the same value. A null argument throws NullPointerException from
    	// compareToIgnoreCase.
    	ButtonState buttonState = ButtonState.INVALID;  
        Iterator<ButtonState> iter = ButtonState.VALUES.iterator(); 
        while(iter.hasNext()) {
        	ButtonState temp = iter.next();
        	if(buttonStateString.compareToIgnoreCase(temp.getName())==0) {
        		buttonState = temp;
        		break;
        	}       		
        }
    	return buttonState;
    }
    
    private ButtonStatus convertButtonStatus(String buttonStatusString) {
    	// Same linear, case-insensitive search as convertButtonState, over ButtonStatus.VALUES,
    	// returning INVALID when nothing matches.
    	ButtonStatus buttonStatus = ButtonStatus.INVALID;  
        Iterator<ButtonStatus> iter = ButtonStatus.VALUES.iterator(); 
        while(iter.hasNext()) {
        	ButtonStatus temp = iter.next();
        	if(buttonStatusString.compareToIgnoreCase(temp.getName())==0) {
        		buttonStatus = temp;
        		break;
        	}       		
        }
    	return buttonStatus;
    }
    
	/**
	 * Adding a component produces no message to the NetLinx side.
	 */
	@Override
	public void processKeypadSystemComponentAddEvent(KeypadSystemComponentEvent evt) {
		//Do Nothing
	}

	/**
	 * Removing a component likewise sends nothing back.
	 */
	@Override
	public void processKeypadSystemComponentRemoveEvent(KeypadSystemComponentEvent evt) {
		//Do Nothing
	}
	
    /**
     * Response object for KeypadSystemComponent button status change to NetLinx Master.
     * The status for the button supplied by the KeypadSystemComponent will be sent to master.
     * <p>
     * Sends formatted NetLinx command string response:
     * KEYPADSYSTEMBUTTONSTATUS-<Button Address>,<Button Status>
     * 
     * @param evt DUET event comprising of the value of the button status.
     */	
	@Override
	public void processKeypadSystemButtonStatusEvent(KeypadSystemComponentEvent evt) {
	   	if(doDebug()) {
			log(4,"processKeypadSystemButtonStatusEvent()");
		}
		if(evt == null) {
            if(doError()) {
                log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
			return;
		}
		try {
			// The event's index selects the virtual device port, mirroring how incoming port
			// numbers select components in getComponent.
			NetLinxDevice virtualDev = getVirtualDevicebyPort (evt.getIndex());			
			if (virtualDev != null)	{
				String keypadAddress = evt.getKeypadSystemAddress();
				// The event value is cast to ButtonStatus; a value of another type throws
				// ClassCastException, which the catch below logs.
				ButtonStatus buttonStatus = (ButtonStatus) evt.getObjValue();
				MasterSendCommand(virtualDev, "KEYPADSYSTEMBUTTONSTATUS-" + keypadAddress + "," + DuetCSVValue(buttonStatus.getName()));
			} else {
                if(doError()) {
                    log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
                }
			}
		} catch (Exception e) {
            if(doError()) {
                log(1,constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            }
		}

	}

    /**
     * Response object for KeypadSystemComponent push state change to NetLinx Master.
     * The button push state supplied by the KeypadSystemComponent object will be sent to master.
     * <p>
     * Sends formatted NetLinx command string response:
     * KEYPADSYSTEMBUTTONSTATE-<Button Address>,<Button State>
     * 
     * @param evt DUET event comprising of the value of the button push state.
     */
	@Override
	public void processKeypadSystemButtonStateEvent(KeypadSystemComponentEvent evt) {
	   	if(doDebug()) {
			log(4,"processKeypadSystemButtonStateEvent()");
		}
		if(evt == null) {
            if(doError()) {
                log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort (evt.getIndex());			
			if (virtualDev != null)	{
				String keypadAddress = evt.getKeypadSystemAddress();
				// Here the event value must be a ButtonState; any other type ends in the catch
				// below instead of a sent command.
				ButtonState buttonState = (ButtonState) evt.getObjValue();
				MasterSendCommand(virtualDev, "KEYPADSYSTEMBUTTONSTATE-" + keypadAddress + "," + DuetCSVValue(buttonState.getName()));
			} else {
                if(doError()) {
                    log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
                }
			}
		} catch (Exception e) {
            if(doError()) {
                log(1,constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            }
		}
	}

	@Override
	public Module getComponentModule() {
		// Returns null when the constructor rejected the supplied module, because the field was
		// never assigned.
		return (Module) m_duetModule;
	}

}
