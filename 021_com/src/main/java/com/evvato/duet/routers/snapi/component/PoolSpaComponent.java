/*
 * Bridges a Duet pool/spa module and SNAPI-style virtual devices, carrying control in one
 * direction and feedback in the other. Channel, level and string events that arrive on a port are
 * resolved to a pool/spa component through getComponent and turned into setter, step or cycle
 * calls on it. The module calls the process*Event listener methods when its state changes, and
 * they turn that state back into channel, level and string output on the virtual device for the
 * event's index. The channel and level numbers used for input and for feedback are the same, so
 * feedback lights the same channel a control event drives. Nothing works until the constructor has
 * accepted a module that implements IPoolSpaComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IPoolSpaComponent;
import com.evvato.duet.devicesdk.component.IPoolSpaComponentListener;
import com.evvato.duet.devicesdk.component.PoolSpaComponentEvent;
import com.evvato.duet.devicesdk.type.PoolSpaHeatState;
import com.evvato.duet.devicesdk.type.PoolSpaHeatStatus;
import com.evvato.duet.devicesdk.type.PoolSpaJetLevel;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.PoolSpaSNAPIConstants;

import java.util.Iterator;

/**
 * Registered in the constructor as the module's listener, so the process*Event methods below run
 * whenever the module reports a state change.
 */
public class PoolSpaComponent  extends ComponentBase implements
        IPoolSpaComponentListener, PoolSpaSNAPIConstants {

	/**
	 * Stays null when the constructor's module does not implement IPoolSpaComponent; getComponent
	 * then always returns null and every input handler returns 0.
	 */
	private IPoolSpaComponent m_duetModule = null;
	
	/**
	 * Registering as a listener here is the only link for feedback; a module that fails the
	 * interface check is kept only by the base class and gets neither input routing nor feedback.
	 */
	public PoolSpaComponent(Module mod) {
		super(mod,"PoolSpaComponent",
				"IPoolSpaComponent");
		if(mod instanceof IPoolSpaComponent) {
			m_duetModule = (IPoolSpaComponent) mod;
    		m_duetModule.addPoolSpaComponentListener(this);
    			
		} else {
			// Error -102 carries the expected interface name from getComponentInterface.
			if(doError()) {
    			log(1, constructErrorMsg(ERROR_INSTANCEOF, 
    				getComponentInterface()));
        	}
		}
	}	

	/**
	 * Maps a port to the component that should receive its commands, or returns null after logging
	 * why.
	 */
	protected IPoolSpaComponent getComponent(int port) {
		IPoolSpaComponent component = null;
		if(m_duetModule != null) {
			// A module that reports a component count of zero is treated as a single component and
			// is used itself, whatever the port.
			if(m_duetModule.getPoolSpaComponentCount() > 0) {
				int index = getComponentIndex(port);
				// Indexes below 1 are rejected with error -100 and the port number, so
				// getComponentIndex must return a 1-based index for a valid port.
				if(index > 0) {
					component = m_duetModule.getPoolSpaComponent(index);
					if(component == null) {
						if(doError()) {
			    			log(1, constructErrorMsg(ERROR_COMPONENTINDEX, 
			    				""+index));
			        	}
					}
				} else {
					if(doError()) {
		    			log(1, constructErrorMsg(ERROR_COMPONENTPORT, 
		    				""+port));
		        	}
				}
			} else {
				// Reached only when the count is zero, so the cast is of the module already
				// checked in the constructor.
				component = (IPoolSpaComponent) m_duetModule;
			}
		}
		return component;
	}
	
	/**
	 * Returns 1 when a channel matched and a call was made, 0 when the port is unavailable, no
	 * component was found or the channel is not one of those below, and -110 when the component
	 * call throws.
	 */
	public int OnHandleChannelEvent(Event e) {
    	if(doDebug()) {
    		log(4, getComponentName() + ":OnHandleChannelEvent(" +
    				e.getDPS().toString()+"," + e.idx+")");
    	}		
		
    	// Ports that fail isPortAvailable are ignored before any component lookup, so no error is
    	// logged for them.
    	if(!isPortAvailable(e.dps.getPort()))
    		return 0;
		
		int ret = 0;
		
		try {
			IPoolSpaComponent poolspa = getComponent(e.dps.getPort());
			if(poolspa != null) {
				int ichannel = e.idx;
				switch(e.type) {
				// Type 4 drives the on side of the switch channels and also every step, cycle and
				// direct-select channel; for example channel 183 calls setSpaJets(LOW), the same
				// channel processSpaJetsEvent lights for LOW.
				case 4:
					switch(ichannel) {
					case INCREMENTPOOLSETPOINT_CH:
						if(doDebug()) {
							log(4,"called incrementPoolSetpoint");
						}
						poolspa.incrementPoolSetpoint();
						ret = 1;
						break;
					case DECREMENTPOOLSETPOINT_CH:
						if(doDebug()) {
							log(4,"called decrementPoolSetpoint");
						}
						poolspa.decrementPoolSetpoint();
						ret = 1;
						break;
					case INCREMENTSPASETPOINT_CH:
						if(doDebug()) {
							log(4,"called incrementSpaSetpoint");
						}
						poolspa.incrementSpaSetpoint();
						ret = 1;
						break;
					case DECREMENTSPASETPOINT_CH:
						if(doDebug()) {
							log(4,"called decrementSpaSetpoint");
						}
						poolspa.decrementSpaSetpoint();
						ret = 1;
						break;
					case SETPOOLPUMPONSTATE_CH:
						if(doDebug()) {
							log(4,"called setPoolPumpOn-TRUE");
						}
						poolspa.setPoolPumpOn(true);
						ret = 1;
						break;
					case SETSPAPUMPONSTATE_CH:
						if(doDebug()) {
							log(4,"called setSpaPumpOn-TRUE");
						}
						poolspa.setSpaPumpOn(true);
						ret = 1;
						break;
					case SETPOOLLIGHTONSTATE_CH:
						if(doDebug()) {
							log(4,"called setPoolLightOn-TRUE");
						}
						poolspa.setPoolLightOn(true);
						ret = 1;
						break;
					case SETSPALIGHTONSTATE_CH:
						if(doDebug()) {
							log(4,"called setSpaLightOn-TRUE");
						}
						poolspa.setSpaLightOn(true);
						ret = 1;
						break;
					case SETSPABLOWERONSTATE_CH:
						if(doDebug()) {
							log(4,"called setSpaBlowerOn-TRUE");
						}
						poolspa.setSpaBlowerOn(true);
						ret = 1;
						break;
					case CYCLEPOOLHEATSTATE_CH:
						if(doDebug()) {
							log(4,"called cyclePoolHeatState");
						}
						poolspa.cyclePoolHeatState();
						ret = 1;
						break;
					case CYCLESPAHEATSTATE_CH:
						if(doDebug()) {
							log(4,"called cycleSpaHeatState");
						}
						poolspa.cycleSpaHeatState();
						ret = 1;
						break;
					case CYCLESPAJETS_CH:
						if(doDebug()) {
							log(4,"called cycleSpaJets");
						}
						poolspa.cycleSpaJets();
						ret = 1;
						break;
					case SETPOOLHEATSTATEOFF_CH:
						if(doDebug()) {
							log(4,"called setPoolHeatState-OFF");
						}
						poolspa.setPoolHeatState(PoolSpaHeatState.OFF);
						ret = 1;
						break;
					case SETPOOLHEATSTATEHEATER_CH:
						if(doDebug()) {
							log(4,"called setPoolHeatState-HEATER");
						}
						poolspa.setPoolHeatState(PoolSpaHeatState.HEATER);
						ret = 1;
						break;
					case SETPOOLHEATSTATESOLAR_CH:
						if(doDebug()) {
							log(4,"called setPoolHeatState-SOLAR");
						}
						poolspa.setPoolHeatState(PoolSpaHeatState.SOLAR);
						ret = 1;
						break;
					case SETPOOLHEATSTATESOLARPREFERRED_CH:
						if(doDebug()) {
							log(4,"called setPoolHeatState-SOLAR_PREFERRED");
						}
						poolspa.setPoolHeatState(PoolSpaHeatState.SOLAR_PREFERRED);
						ret = 1;
						break;
					case SETSPAHEATSTATEOFF_CH:
						if(doDebug()) {
							log(4,"called setSpaHeatState-OFF");
						}
						poolspa.setSpaHeatState(PoolSpaHeatState.OFF);
						ret = 1;
						break;
					case SETSPAHEATSTATEHEATER_CH:
						if(doDebug()) {
							log(4,"called setSpaHeatState-HEATER");
						}
						poolspa.setSpaHeatState(PoolSpaHeatState.HEATER);
						ret = 1;
						break;
					case SETSPAHEATSTATESOLAR_CH:
						if(doDebug()) {
							log(4,"called setSpaHeatState-SOLAR");
						}
						poolspa.setSpaHeatState(PoolSpaHeatState.SOLAR);
						ret = 1;
						break;
					case SETSPAHEATSTATESOLARPREFERRED_CH:
						if(doDebug()) {
							log(4,"called setSpaHeatState-SOLAR_PREFERRED");
						}
						poolspa.setSpaHeatState(PoolSpaHeatState.SOLAR_PREFERRED);
						ret = 1;
						break;
					case SETSPAJETSOFF_CH:
						if(doDebug()) {
							log(4,"called setSpaJets-OFF");
						}
						poolspa.setSpaJets(PoolSpaJetLevel.OFF);
						ret = 1;
						break;
					case SETSPAJETSLOW_CH:
						if(doDebug()) {
							log(4,"called setSpaJets-LOW");
						}
						poolspa.setSpaJets(PoolSpaJetLevel.LOW);
						ret = 1;
						break;
					case SETSPAJETSMEDIUM_CH:
						if(doDebug()) {
							log(4,"called setSpaJets-MEDIUM");
						}
						poolspa.setSpaJets(PoolSpaJetLevel.MEDIUM);
						ret = 1;
						break;
					case SETSPAJETSHIGH_CH:
						if(doDebug()) {
							log(4,"called setSpaJets-HIGH");
						}
						poolspa.setSpaJets(PoolSpaJetLevel.HIGH);
						ret = 1;
						break;
					}
					break;
				// Type 8 drives only the five switch channels 170 to 173 and 186 with false; the
				// step, cycle and select channels ignore it, so they act once per type 4 event.
				case 8:
					switch(ichannel) {
					case SETPOOLPUMPONSTATE_CH:
						if(doDebug()) {
							log(4,"called setPoolPumpOn-FALSE");
						}
						poolspa.setPoolPumpOn(false);
						ret = 1;
						break;
					case SETSPAPUMPONSTATE_CH:
						if(doDebug()) {
							log(4,"called setSpaPumpOn-FALSE");
						}						
						poolspa.setSpaPumpOn(false);
						ret = 1;
						break;
					case SETPOOLLIGHTONSTATE_CH:
						if(doDebug()) {
							log(4,"called setPoolLightOn-FALSE");
						}						
						poolspa.setPoolLightOn(false);
						ret = 1;
						break;
					case SETSPALIGHTONSTATE_CH:
						if(doDebug()) {
							log(4,"called setSpaLightOn-FALSE");
						}						
						poolspa.setSpaLightOn(false);
						ret = 1;
						break;
					case SETSPABLOWERONSTATE_CH:
						if(doDebug()) {
							log(4,"called setSpaBlowerOn-FALSE");
						}						
						poolspa.setSpaBlowerOn(false);
						ret = 1;
						break;
					}
					break;
				}
			}
		} catch (Exception ex) {
			// Any exception thrown by the component replaces the result with -110, even if a call
			// had already set ret to 1.
			ret = ERROR_EXCEPTION;
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					ex.toString()));
        	}
		}
		return ret;
    }

	/**
	 * Only two levels are taken as input, the pool and spa setpoints; the temperature levels sent
	 * by the feedback methods are not read back here.
	 */
	public int OnHandleLevelEvent(Event e) {
    	if(doDebug()) {
    		log(4, getComponentName() + ":OnHandleLevelEvent(" +
    				e.getDPS().toString()+"," + e.idx+")");
    	}		
		
    	if(!isPortAvailable(e.dps.getPort()))
    		return 0;
		
		int ret = 0;
		
		try {
			IPoolSpaComponent poolspa = getComponent(e.dps.getPort());
			if(poolspa != null) {
				// Other event or data types fall through with 0, so a level that arrives in
				// another form is silently ignored.
				if(e.type == 16 && e.dataType == 1) {
					// The level is narrowed to a short before it reaches the setter; a value that
					// is not a Level throws at the cast and ends as -110.
					short level = ((Level) e.dataValue).shortValue();
					// Level 39 is the pool setpoint and 40 the spa setpoint, matching what
					// processPoolSetpointEvent and processSpaSetpointEvent send back.
					switch(e.idx) {
					case SETPOOLSETPOINT_LV:
						if(doDebug()) {
							log(4,"called setPoolSetpoint");
						}
						poolspa.setPoolSetpoint(level);
						ret = 1;
						break;
					case SETSPASETPOINT_LV:
						if(doDebug()) {
							log(4,"called setSpaSetpoint");
						}
						poolspa.setSpaSetpoint(level);
						ret = 1;
						break;
					}
				}
			}
		} catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					ex.toString()));
        	}
		}
		return ret;
	}
    
    /**
     * Parses string commands of the form NAME-value and answers queries on the same virtual
     * device. For example, "POOLAUX-3,0" splits its value on commas into "3" and "0" and calls
     * setPoolSpaAuxOn(3, false). Returns 1 when handled, 0 otherwise, and -110 on any exception,
     * including a number that does not parse.
     */
    public int OnHandleDataEvent(Event e) {
    	if(doDebug()) {
    		log(4, getComponentName() + ":OnHandleDataEvent(" +
    				e.getDPS().toString()+"," + (e.type == 64?SNAPIUtility.eventValToStr(e):"")+")");
    	}	
    			
		int ret = 0;
		
		try {
			// Unlike the channel and level handlers, this one checks for a virtual device instead
			// of isPortAvailable, because the query commands need a device to reply to.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if(virtualDev == null)
				return 0;
			
			IPoolSpaComponent poolspa = getComponent(e.dps.getPort());
			if(poolspa != null) {
				switch(e.type) {
	            case 64:
	                String data = SNAPIUtility.eventValToStr(e);
	                // Empty or null text is ignored with 0, so getCommandName is never called on
	                // it.
	                if (data != null && data.length() > 0) {
	                    String command = getCommandName(data);
	                    String value = getCommandValue(data);
	                    String values[] = splitCommandValues(value, ",");
	                    
	                    // Command names are matched without regard to case, so "?poolscale" works
	                    // as well; no reply is sent when the component reports a null scale.
	                    if(command.compareToIgnoreCase("?POOLSCALE") == 0) {
	                    	if(doDebug()) {
	                    		log(4,"called getPoolSpaTemperatureScale");
	                    	}
	                    	TemperatureScale ts = poolspa.getPoolSpaTemperatureScale();
                    		if(ts != null) {
                    			 MasterSendCommand(virtualDev,
						      		        new StringBuffer("POOLSCALE-").append(DuetCSVValue(ts.getName())).toString());
						         ret = 1;
                    		}
	                    } else if(command.compareToIgnoreCase("?POOLAUX") == 0) {
	                    	// The whole value is parsed as the aux number, so "?POOLAUX-2" asks
	                    	// about aux 2 and gets "POOLAUX-2,0" or "POOLAUX-2,1", the same shape
	                    	// processPoolSpaAuxOnEvent sends.
	                    	if(doDebug()) {
	                    		log(4,"called isPoolSpaAuxOn");
	                    	}
	                    	// A value that is not a plain integer throws NumberFormatException
	                    	// here, which the catch turns into -110 with no reply.
	                    	int auxnumber = Integer.valueOf(value).intValue();
	                    	boolean bstate = poolspa.isPoolSpaAuxOn(auxnumber);
	                    	String strState = "0";
	                    	if(bstate) {
	                    		strState = "1";
	                    	}
	                    	 MasterSendCommand(virtualDev,
	                    		        new StringBuffer("POOLAUX-").append(DuetCSVValue(value)).append(",").append(strState).toString());
	                         ret = 1;	                    	
	                    } else if(command.compareToIgnoreCase("POOLAUX") == 0) {
	                    	// The debug line is written before the argument check, so it also
	                    	// appears for malformed commands that are then ignored with 0.
	                    	if(doDebug()) {
	                    		log(4,"called setPoolSpaAuxOn");
	                    	}
	                    	// Exactly two comma-separated values are needed; "POOLAUX-3" or
	                    	// "POOLAUX-3,1,0" does nothing and returns 0.
	                    	if(values.length == 2 && values[0] != null && values[1] != null) {
		                    	int auxnumber = Integer.valueOf(values[0]).intValue();
		                    	boolean bState = true;
		                    	// Only a literal 0 turns the aux off; any other integer, such as
		                    	// 2, turns it on.
		                    	if(Integer.parseInt(values[1]) == 0) {
		                    		bState = false;
		                    	}
	                    		poolspa.setPoolSpaAuxOn(auxnumber,bState);
	                    		ret = 1;
	                    	}
                    	} else if(command.compareToIgnoreCase("POOLSCALE") == 0) {
                    		// The value is matched against the names of TemperatureScale.VALUES
                    		// without regard to case; a name that matches none gives INVALID and
                    		// the command is dropped with 0.
                    		TemperatureScale ts = convertStringToTemperatureScale(value);
                    		if(ts != TemperatureScale.INVALID) {
                    			if(doDebug()) {
		                    		log(4,"called setPoolSpaTemperatureScale");
		                    	}
                    			poolspa.setPoolSpaTemperatureScale(ts);
                    			ret = 1;
                    		}
                    	}
	                }
				}
			}
		} catch (Exception ex) {
			// Covers both failed parsing and failures inside the component calls.
			ret = ERROR_EXCEPTION;
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					ex.toString()));
        	}
		}
		return ret;
    }
    
    /**
     * Button events are not used by this component; 0 reports them as unhandled.
     */
    public int OnHandleButtonEvent(Event e) {
		return 0;
    }
    
    /**
     * Linear search over TemperatureScale.VALUES that returns the first scale whose name equals
     * data without regard to case, or INVALID when none matches. A null data throws
     * NullPointerException at compareToIgnoreCase.
     */
    protected TemperatureScale convertStringToTemperatureScale(String data) {
    	TemperatureScale ts = TemperatureScale.INVALID;
    	Iterator iter = TemperatureScale.VALUES.iterator();
    	while(iter.hasNext()) {
    		TemperatureScale temp = (TemperatureScale) iter.next();
    		// Because INVALID starts as the result, a string that matches the INVALID entry's own
    		// name gives the same result as no match.
    		if(data.compareToIgnoreCase(temp.getName()) == 0) {
    			ts = temp;
    			break;
    		}
    	}
    	return ts;
    }
    
	/**
	 * Returns null when the constructor rejected the module, because m_duetModule was never set.
	 */
	public Module getComponentModule() {
		return (Module)m_duetModule;
	}

	/**
	 * Shows the spa jet level as one of the four select channels 182 to 185, the same channels
	 * that set it in OnHandleChannelEvent.
	 */
	public void processSpaJetsEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processSpaJetsEvent()");
    	}
		// Every listener method starts with this guard: a null event logs -103 and does nothing
		// else.
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			// The event's index is used directly as the port for the virtual device, unlike input,
			// which maps a port to a component index through getComponentIndex.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				// The cast runs before the null and instanceof checks, so an object of another
				// type throws here and is logged through the catch as -110.
				PoolSpaJetLevel pl = (PoolSpaJetLevel) evt.getObjValue();
				if(pl != null) {
					if(pl instanceof PoolSpaJetLevel) {
						int theChannel = 0;
						if(pl.equals(PoolSpaJetLevel.LOW)) {
							theChannel = SETSPAJETSLOW_CH;
						} else if(pl.equals(PoolSpaJetLevel.MEDIUM)) {
							theChannel = SETSPAJETSMEDIUM_CH;
						} else if(pl.equals(PoolSpaJetLevel.HIGH)) {
							theChannel = SETSPAJETSHIGH_CH;
						} else if(pl.equals(PoolSpaJetLevel.OFF)) {
							theChannel = SETSPAJETSOFF_CH;
						} else if(pl.equals(PoolSpaJetLevel.INVALID)) {
							// INVALID clears all four jet channels so that no level shows as
							// selected; processChannelRangeEvent is not called for it.
							for(int chan = 182; chan <= 185; chan++) {
	    	        			MasterChannelOff(virtualDev,chan);
		    	        	}
						}
						// theChannel stays 0 for INVALID and for any level not listed, so nothing
						// further is sent for them; LOW, for example, gives 183 over the range 182
						// to 185.
						if(theChannel > 0) {
							processChannelRangeEvent(virtualDev,182,185,theChannel, true);
						}
					} else  {
						if(doError()) {
			    			log(1, constructErrorMsg(
			    					ERROR_INSTANCEOF,
			    					"getObjValue,PoolSpaJetLevel"));
			        	}
					}
				} else {
					if(doError()) {
		    			log(1, constructErrorMsg(
		    					ERROR_EVENTDATANULL));
		        	}
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Sends the aux state as a string, since the aux number is a runtime value with no fixed
	 * channel.
	 */
	public void processPoolSpaAuxOnEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolSpaAuxOnEvent()");
    	}
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				// Builds "POOLAUX-<number>,1" or "POOLAUX-<number>,0" from the event's int value
				// and aux flag, the same form as the ?POOLAUX reply.
				MasterSendCommand(virtualDev,
		        new StringBuffer("POOLAUX-").append(evt.getIntValue()).append(evt.isAuxOn()?",1":",0").toString());
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Same pattern as the jets handler over channels 174 to 177: OFF 174, HEATER 175, SOLAR 176,
	 * SOLAR_PREFERRED 177, matching the pool heat-state select channels in OnHandleChannelEvent.
	 */
	public void processPoolHeatStateEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolHeatStateEvent()");
    	}
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				PoolSpaHeatState ps = (PoolSpaHeatState) evt.getObjValue();
				if(ps != null) {
					if(ps instanceof PoolSpaHeatState) {
						int theChannel = 0;
						if(ps.equals(PoolSpaHeatState.HEATER)) {
							theChannel = SETPOOLHEATSTATEHEATER_CH;
						} else if(ps.equals(PoolSpaHeatState.OFF)) {
							theChannel = SETPOOLHEATSTATEOFF_CH;
						} else if(ps.equals(PoolSpaHeatState.SOLAR)) {
							theChannel = SETPOOLHEATSTATESOLAR_CH;
						} else if(ps.equals(PoolSpaHeatState.SOLAR_PREFERRED)) {
							theChannel = SETPOOLHEATSTATESOLARPREFERRED_CH;
						} else if(ps.equals(PoolSpaHeatState.INVALID)) {
							// INVALID switches all four pool heat-state channels off instead of
							// selecting one.
							for(int chan = 174; chan <= 177; chan++) {
	    	        			MasterChannelOff(virtualDev,chan);
		    	        	}
						}
						if(theChannel > 0) {
							processChannelRangeEvent(virtualDev,174,177,theChannel, true);
						}
					} else  {
						if(doError()) {
			    			log(1, constructErrorMsg(
			    					ERROR_INSTANCEOF,
			    					"getObjValue,PoolSpaHeatState"));
			        	}
					}
				} else {
					if(doError()) {
		    			log(1, constructErrorMsg(
		    					ERROR_EVENTDATANULL));
		        	}
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Spa version of the heat-state feedback over channels 178 to 181: OFF 178, HEATER 179, SOLAR
	 * 180, SOLAR_PREFERRED 181.
	 */
	public void processSpaHeatStateEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processSpaHeatStateEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				PoolSpaHeatState ps = (PoolSpaHeatState) evt.getObjValue();
				if(ps != null) {
					if(ps instanceof PoolSpaHeatState) {
						int theChannel = 0;
						if(ps.equals(PoolSpaHeatState.HEATER)) {
							theChannel = SETSPAHEATSTATEHEATER_CH;
						} else if(ps.equals(PoolSpaHeatState.OFF)) {
							theChannel = SETSPAHEATSTATEOFF_CH;
						} else if(ps.equals(PoolSpaHeatState.SOLAR)) {
							theChannel = SETSPAHEATSTATESOLAR_CH;
						} else if(ps.equals(PoolSpaHeatState.SOLAR_PREFERRED)) {
							theChannel = SETSPAHEATSTATESOLARPREFERRED_CH;
						} else if(ps.equals(PoolSpaHeatState.INVALID)) {
							for(int chan = 178; chan <= 181; chan++) {
	    	        			MasterChannelOff(virtualDev,chan);
		    	        	}
						} 
						if(theChannel > 0) {
							processChannelRangeEvent(virtualDev,178,181,theChannel, true);
						}
					} else  {
						if(doError()) {
			    			log(1, constructErrorMsg(
			    					ERROR_INSTANCEOF,
			    					"getObjValue,PoolSpaHeatState"));
			        	}
					}					
				} else {
					if(doError()) {
		    			log(1, constructErrorMsg(
		    					ERROR_EVENTDATANULL));
		        	}
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Reports which heat source is running for the pool on channels 187 and 188, which have no
	 * input handling, so they are feedback only.
	 */
	public void processPoolHeatStatusEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolHeatStatusEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				PoolSpaHeatStatus ps = (PoolSpaHeatStatus) evt.getObjValue();
				if(ps != null) {
					if(ps instanceof PoolSpaHeatStatus) { 
						// Each branch sets both channels, so at most one of 187 and 188 is on
						// after any status.
						if(ps.equals(PoolSpaHeatStatus.HEATER)) {
							MasterChannelOn(virtualDev, SETPOOLHEATSTATUSHEATER_CH);
							MasterChannelOff(virtualDev, SETPOOLHEATSTATUSSOLAR_CH);
						} else if(ps.equals(PoolSpaHeatStatus.SOLAR)) {
							MasterChannelOff(virtualDev, SETPOOLHEATSTATUSHEATER_CH);
							MasterChannelOn(virtualDev, SETPOOLHEATSTATUSSOLAR_CH);
						} else if(ps.equals(PoolSpaHeatStatus.OFF)
									|| ps.equals(PoolSpaHeatStatus.INVALID)) {
							// OFF and INVALID both clear the two channels; a status not listed
							// leaves them unchanged.
							MasterChannelOff(virtualDev, SETPOOLHEATSTATUSHEATER_CH);
							MasterChannelOff(virtualDev, SETPOOLHEATSTATUSSOLAR_CH);
						} 
					} else  {
						if(doError()) {
			    			log(1, constructErrorMsg(
			    					ERROR_INSTANCEOF,
			    					"getObjValue,PoolSpaHeatState"));
			        	}
					}					
				} else {
					if(doError()) {
		    			log(1, constructErrorMsg(
		    					ERROR_EVENTDATANULL));
		        	}
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Spa version of the heat-source feedback on channels 189 for heater and 190 for solar, with
	 * the same one-or-none rule as the pool channels.
	 */
	public void processSpaHeatStatusEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processSpaHeatStatusEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				PoolSpaHeatStatus ps = (PoolSpaHeatStatus) evt.getObjValue();
				if(ps != null) {
					if(ps instanceof PoolSpaHeatStatus) { 
						if(ps.equals(PoolSpaHeatStatus.HEATER)) {
							MasterChannelOn(virtualDev, SETSPAHEATSTATUSHEATER_CH);
							MasterChannelOff(virtualDev, SETSPAHEATSTATUSSOLAR_CH);
						} else if(ps.equals(PoolSpaHeatStatus.SOLAR)) {
							MasterChannelOff(virtualDev, SETSPAHEATSTATUSHEATER_CH);
							MasterChannelOn(virtualDev, SETSPAHEATSTATUSSOLAR_CH);
						} else if(ps.equals(PoolSpaHeatStatus.OFF)
									|| ps.equals(PoolSpaHeatStatus.INVALID)) {
							MasterChannelOff(virtualDev, SETSPAHEATSTATUSHEATER_CH);
							MasterChannelOff(virtualDev, SETSPAHEATSTATUSSOLAR_CH);
						} 
					} else  {
						if(doError()) {
			    			log(1, constructErrorMsg(
			    					ERROR_INSTANCEOF,
			    					"getObjValue,PoolSpaHeatState"));
			        	}
					}					
				} else {
					if(doError()) {
		    			log(1, constructErrorMsg(
		    					ERROR_EVENTDATANULL));
		        	}
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * The boolean is mirrored onto channel 170, the same channel whose type 4 and type 8 events
	 * switch the pool pump, so feedback follows the control channel.
	 */
	public void processPoolPumpOnEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolPumpOnEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				// true turns the channel on and false turns it off; there is no separate invalid
				// state for the switch outputs.
				if(evt.getBoolValue()) {
					MasterChannelOn(virtualDev, SETPOOLPUMPONSTATE_CH);
				} else {
					MasterChannelOff(virtualDev, SETPOOLPUMPONSTATE_CH);
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	public void processSpaPumpOnEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processSpaPumpOnEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				if(evt.getBoolValue()) {
					MasterChannelOn(virtualDev, SETSPAPUMPONSTATE_CH);
				} else {
					MasterChannelOff(virtualDev, SETSPAPUMPONSTATE_CH);
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Mirrors the spa light onto channel 173; the pool light uses 172 below and the spa pump 171
	 * above.
	 */
	public void processSpaLightOnEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processSpaLightOnEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				if(evt.getBoolValue()) {
					MasterChannelOn(virtualDev, SETSPALIGHTONSTATE_CH);
				} else {
					MasterChannelOff(virtualDev,SETSPALIGHTONSTATE_CH);
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	public void processPoolLightOnEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolLightOnEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				if(evt.getBoolValue()) {
					MasterChannelOn(virtualDev, SETPOOLLIGHTONSTATE_CH);
				} else {
					MasterChannelOff(virtualDev, SETPOOLLIGHTONSTATE_CH);
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Mirrors the spa blower onto channel 186, the switch channel that is numbered apart from 170
	 * to 173.
	 */
	public void processSpaBlowerOnEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processSpaBlowerOnEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				if(evt.getBoolValue()) {
					MasterChannelOn(virtualDev, SETSPABLOWERONSTATE_CH);
				} else {
					MasterChannelOff(virtualDev, SETSPABLOWERONSTATE_CH);
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Sends the spa setpoint as an int on level 40, the level OnHandleLevelEvent reads for
	 * setSpaSetpoint.
	 */
	public void processSpaSetpointEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processSpaSetpointEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				// The value is sent as an int, while OnHandleLevelEvent narrows incoming values to
				// short.
				MasterSendLevel(virtualDev,SETSPASETPOINT_LV,evt.getIntValue());
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	public void processPoolSetpointEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolSetpointEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				MasterSendLevel(virtualDev,SETPOOLSETPOINT_LV,evt.getIntValue());
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Reports the spa water temperature as a float on level 42; pool uses 41 and outdoor 34, and
	 * none of these levels is read back as input.
	 */
	public void processSpaTemperatureEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processSpaTemperatureEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				// getFloatValue keeps any fractional degrees that the int setpoint levels drop.
				MasterSendLevel(virtualDev,SETSPATEMPERATURE_LV,evt.getFloatValue());
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}		
	}

	public void processPoolTemperatureEvent(PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolTemperatureEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				MasterSendLevel(virtualDev,SETPPOOLTEMPERATURE_LV,evt.getFloatValue());
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}		
	}

	/**
	 * Outdoor temperature goes to level 34 on the virtual device for the event's index, as a float
	 * like the water temperatures.
	 */
	public void processPoolSpaOutdoorTemperatureEvent(
			PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolSpaOutdoorTemperatureEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				// An event for an index with no virtual device logs -116 and sends nothing.
				MasterSendLevel(virtualDev,SETPPOOLSPAOUTDOORTEMPERATURE_LV,evt.getFloatValue());
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

	/**
	 * Pushes the current temperature scale as "POOLSCALE-<name>", the same string the ?POOLSCALE
	 * query sends back, so a listener needs only one parser.
	 */
	public void processPoolSpaTemperatureScaleEvent(
			PoolSpaComponentEvent evt) {
		if(doDebug()) {
    		log(4,"processPoolSpaTemperatureScaleEvent()");
    	}		
		if(evt == null) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_PROCESSEVENTFAILED));
        	}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null) {
				// A null scale logs -115; an object that is not a TemperatureScale throws at this
				// cast and is logged through the catch as -110.
				TemperatureScale ts = (TemperatureScale) evt.getObjValue();
				if(ts != null) {
					if(ts instanceof TemperatureScale) {
						 MasterSendCommand(virtualDev,
				        		new StringBuffer("POOLSCALE-").append(DuetCSVValue(ts.getName())).toString());
					} else {
						if(doError()) {
					    	log(1, constructErrorMsg(
					    		ERROR_INSTANCEOF,
					    		"getObjValue,TemperatureScale"));
					    }
					}
				} else {
					if(doError()) {
			    		log(1, constructErrorMsg(
			    			ERROR_EVENTDATANULL));
			    	}
				}
			} else {
				if(doError()) {
	    			log(1, constructErrorMsg(
	    					ERROR_VIRTUALNOTFOUND));
	        	}
			}
		} catch (Exception e) {
			if(doError()) {
    			log(1, constructErrorMsg(
    					ERROR_EXCEPTION,
    					e.toString()));
        	}
		}
	}

}
