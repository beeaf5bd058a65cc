/*
 * Bridges an HVAC Duet module and the virtual NetLinx devices that represent it, in both
 * directions. Incoming channel, level and string-command events are resolved to a component by
 * port through getComponent and turned into setter, cycle, increment or query calls on that
 * component, each handler returning 1 when it acted, 0 when it ignored the event and -110 when a
 * call threw. The listener callbacks go the other way, using the event index as the port of the
 * virtual device and reflecting each change as channel states, a level or a command string.
 * m_duetModule is set once in the constructor and read by every path.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.HVACComponentEvent;
import com.evvato.duet.devicesdk.component.IHVACComponent;
import com.evvato.duet.devicesdk.component.IHVACComponentListener;
import com.evvato.duet.devicesdk.type.FanState;
import com.evvato.duet.devicesdk.type.HVACState;
import com.evvato.duet.devicesdk.type.HVACStatus;
import com.evvato.duet.devicesdk.type.HumidifyState;
import com.evvato.duet.devicesdk.type.HumidifyStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.HVACSNAPIConstants;

import java.util.Iterator;

/**
 * HVAC Component
 * Maps an IHVACComponent Duet module to the channels, levels and commands of its virtual NetLinx device.
 */
public class HVACComponent extends ComponentBase implements IHVACComponentListener, HVACSNAPIConstants {
	/** Duet Module */
	private IHVACComponent m_duetModule = null;
	
	/**
	 * Constructor
	 * @param mod The Duet module
	 */
	public HVACComponent(Module mod) {
		// The listener is only registered when the module implements IHVACComponent; otherwise
		// m_duetModule stays null, getComponent then returns null and every handler falls through
		// to a result of 0.
		super(mod, "HVACComponent", "IHVACComponent");
		
		// Init Duet module
		if (mod instanceof IHVACComponent) {
			// Save duet module
			m_duetModule = (IHVACComponent) mod;
			// Add component listener
			m_duetModule.addHVACComponentListener(this);
		} else {
			// Error initializing component
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#OnHandleChannelEvent(com.evvato.duet.core.master.netlinx.Event)
	 */
	public int OnHandleChannelEvent(Event e) {
		// The debug line is built only when debugging is on, so the StringBuffer work costs
		// nothing otherwise.
		if (doDebug()) 
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleChannelEvent(").append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		
		// Make sure a port is available
		if (!isPortAvailable(e.dps.getPort()))
			return 0;
		
		// Result codes: 0 means the port, component, event type or index was not one this handler
		// acts on, 1 means a component call was made, and -110 means a call threw and was logged.
		int ret = 0;
		try {
			// Get component associated with the passed port
			IHVACComponent hvac = getComponent(e.dps.getPort());
			// A null component means the port has no matching Duet component (getComponent has
			// already logged why), so the event is left unhandled with a result of 0.
			if (hvac != null) {
				// Only event types 8 and 4 are acted on. Type 8 reaches just the hold and lock
				// channels, clearing them, while type 4 sets those two and also triggers every
				// other command channel, so any other channel index with type 8 returns 0.
				switch (e.type) {
					case 8:
						switch (e.idx) {
							// Channel 211 is the hold channel in both event types; under type 8 it
							// passes false, so hold is cleared.
							case SETHOLDONSTATE_CH: {
								// setHoldOn-FALSE
								if (doDebug()) 
									log(4, "called setHoldOn-FALSE");
								hvac.setHoldOn(false);
								ret = 1;
							}
							break;
							// Channel 212 is the lock channel; under type 8 it passes false.
							case SETLOCKONSTATE_CH: {
								// setLockOn-FALSE
								if (doDebug()) 
									log(4, "called setLockOn-FALSE");
								hvac.setLockOn(false);
								ret = 1;
							}
							break;
						}
						break;
					// Type 4 events drive the full command set. Channels 211 and 212 pass true
					// here, the mirror of the type 8 branch above.
					case 4:
						switch (e.idx) {
							// Passing true turns hold on; processHoldEvent later echoes the
							// module's resulting state back onto channel 211.
							case SETHOLDONSTATE_CH: {
								// setHoldOn-TRUE
								if (doDebug()) 
									log(4, "called setHoldOn-TRUE");
								hvac.setHoldOn(true);
								ret = 1;
							}
							break;
							// Passing true turns lock on; the module's reply comes back through
							// processLockEvent on channel 212.
							case SETLOCKONSTATE_CH: {
								// setLockOn-TRUE
								if (doDebug()) 
									log(4, "called setLockOn-TRUE");
								hvac.setLockOn(true);
								ret = 1;
							}
							break;
							// The cycle commands leave it to the module to pick the next state;
							// the resulting state arrives through processFanStateEvent, which then
							// updates channels 214 and 215.
							case CYCLEFANSTATE_CH:
								// cycleFanState
								if (doDebug()) 
									log(4, "called cycleFanState");
								hvac.cycleFanState();
								ret = 1;	
								break;
							// Channels 214 and 215 select fan ON and AUTO directly. Channel 216 is
							// not a command here; it is only driven by processFanStatusEvent.
							case SETFANSTATEON_CH:
								// setFanState-ON
								if (doDebug()) 
									log(4, "called setFanState-0N");
								hvac.setFanState(FanState.ON);
								ret = 1;	
								break;
							case SETFANSTATEAUTO_CH:
								// setFanState-AUTO
								if (doDebug()) 
									log(4, "called setFanState");
								hvac.setFanState(FanState.AUTO);
								ret = 1;
								break;
							// Cycling humidify state is reported back through
							// processHumidifyStateEvent, which updates the 228 to 231 channel
							// group.
							case CYCLEHUMIDIFYSTATE_CH:
								// cycleHumidifyState
								if (doDebug()) 
									log(4, "called cycleHumidifyState");
								hvac.cycleHumidifyState();
								ret = 1;
								break;
							// Channels 218 to 223 form the HVAC mode group: 218 cycles, and 219 to
							// 223 select AUTO, COOL, HEAT, OFF and EMERGENCY_HEAT in that order,
							// matching the channel layout that processHVACStateEvent uses for
							// feedback.
							case CYCLEHVACSTATE_CH:
								// cycleHVACState
								if (doDebug()) 
									log(4, "called cycleHVACState");
								hvac.cycleHVACState();
								ret = 1;
								break;
							case SETHVACSTATEAUTO_CH:
								// setHVACState-AUTO
								if (doDebug()) 
									log(4, "called setHVACState-AUTO");
								hvac.setHVACState(HVACState.AUTO);
								ret = 1;
								break;
							case SETHVACSTATECOOL_CH:
								// setHVACState-COOL
								if (doDebug()) 
									log(4, "called setHVACState-COOL");
								hvac.setHVACState(HVACState.COOL);
								ret = 1;
								break;
							case SETHVACSTATEHEAT_CH:
								// setHVACState-HEAT
								if (doDebug()) 
									log(4, "called setHVACState-HEAT");
								hvac.setHVACState(HVACState.HEAT);
								ret = 1;
								break;
							case SETHVACSTATEOFF_CH:
								// setHVACState-OFF
								if (doDebug()) 
									log(4, "called setHVACState");
								hvac.setHVACState(HVACState.OFF);
								ret = 1;
								break;
							case SETHVACSTATEEMERGENCYHEAT_CH:
								// setHVACState-EMERGENCY_HEAT
								if (doDebug()) 
									log(4, "called setHVACState-EMERGENCY_HEAT");
								hvac.setHVACState(HVACState.EMERGENCY_HEAT);
								ret = 1;
								break;
							// Channels 228 to 231 select humidify AUTO, DEHUMIDIFY, HUMIDIFY and
							// OFF, the same order processHumidifyStateEvent uses when it lights
							// one of them.
							case SETHUMIDIFYSTATEAUTO_CH:
								// setHumidifyState-AUTO
								if (doDebug()) 
									log(4, "called setHumidifyState-AUTO");
								hvac.setHumidifyState(HumidifyState.AUTO);
								ret = 1;
								break;
							case SETHUMIDIFYSTATEDEHUMIDIFY_CH:
								// setHumidifyState-DEHUMIDIFY
								if (doDebug()) 
									log(4, "called setHumidifyState-DEHUMIDIFY");
								hvac.setHumidifyState(HumidifyState.DEHUMIDIFY);
								ret = 1;
								break;
							case SETHUMIDIFYSTATEHUMIDIFY_CH:
								// setHumidifyState-HUMIDIFY
								if (doDebug()) 
									log(4, "called setHumidifyState-HUMIDIFY");
								hvac.setHumidifyState(HumidifyState.HUMIDIFY);
								ret = 1;
								break;
							case SETHUMIDIFYSTATEOFF_CH:
								// setHumidifyState-OFF
								if (doDebug()) 
									log(4, "called setHumidifyState-OFF");
								hvac.setHumidifyState(HumidifyState.OFF);
								ret = 1;
								break;
							// Channels 140 to 151 step setpoints one increment at a time; the new
							// value is not sent from here but comes back as a level through the
							// matching setpoint listener (31 cool, 32 heat, 37 humidify, 38
							// dehumidify).
							case INCREMENTCOOLSETPOINT_CH:
								// incrementCoolSetpoint
								if (doDebug()) 
									log(4, "called incrementCoolSetpoint");
								hvac.incrementCoolSetpoint();
								ret = 1;
								break;
							case DECREMENTCOOLSETPOINT_CH:
								// decrementCoolSetpoint
								if (doDebug()) 
									log(4, "called decrementCoolSetpoint");
								hvac.decrementCoolSetpoint();
								ret = 1;
								break;
							// Heat setpoint steps use channels 143 and 144; the module decides the
							// step size.
							case INCREMENTHEATSETPOINT_CH:
								// incrementHeatSetpoint
								if (doDebug()) 
									log(4, "called incrementHeatSetpoint");
								hvac.incrementHeatSetpoint();
								ret = 1;
								break;
							case DECREMENTHEATSETPOINT_CH:
								// decrementHeatSetpoint
								if (doDebug()) 
									log(4, "called decrementHeatSetpoint");
								hvac.decrementHeatSetpoint();
								ret = 1;
								break;
							// Humidify setpoint steps use 148 and 149, and dehumidify steps use
							// 150 and 151 just below.
							case INCREMENTHUMIDIFYSETPOINT_CH:
								// incrementHumidifySetpoint
								if (doDebug()) 
									log(4, "called incrementHumidifySetpoint");
								hvac.incrementHumidifySetpoint();
								ret = 1;
								break;
							case DECREMENTHUMIDIFYSETPOINT_CH:
								// decrementHumidifySetpoint
								if (doDebug()) 
									log(4, "called decrementHumidifySetpoint");
								hvac.decrementHumidifySetpoint();
								ret = 1;
								break;
							case INCREMENTDEHUMIDIFYSETPOINT_CH:
								// incrementDehumidifySetpoint
								if (doDebug()) 
									log(4, "called incrementHumidifySetpoint");
								hvac.incrementDehumidifySetpoint();
								ret = 1;
								break;
							case DECREMENTDEHUMIDIFYSETPOINT_CH:
								// decrementDehumidifySetpoint
								if (doDebug()) 
									log(4, "called decrementDehumidifySetpoint");
								hvac.decrementDehumidifySetpoint();
								ret = 1;
								break;
						}
						break;
				}
			}
		} catch (Exception ex) {
			// Any exception from the component, such as one thrown by a setter, is swallowed here
			// so the event dispatch keeps running; the caller only sees -110.
			ret = ERROR_EXCEPTION;
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		
		// ret is still 0 when the component was null or the type/index pair matched no case.
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#OnHandleLevelEvent(com.evvato.duet.core.master.netlinx.Event)
	 */
	public int OnHandleLevelEvent(Event e) {
		// Level events reuse the same 0 / 1 / -110 result convention as OnHandleChannelEvent.
		if (doDebug()) 
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleLevelEvent(").append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());

		// Make sure a port is available
		if (!isPortAvailable(e.dps.getPort()))
			return 0;
		
		// Stays 0 for ports without a component, for level events whose type or data type is not
		// the one checked below, and for indexes other than 31, 32, 37 and 38.
		int ret = 0;
		try {
			// Get component associated with the passed port
			IHVACComponent hvac = getComponent(e.dps.getPort());
			if (hvac != null) {
				// Process level event types we care about
				if (e.type == 16 && e.dataType == 1) {
					// The level payload is cast to Level and read as a short, so the setters
					// receive a short value; a payload of another class throws ClassCastException
					// and ends in the -110 path.
					short value = ((Level)e.dataValue).shortValue();
					// Levels 31, 32, 37 and 38 are the writable setpoints; they are the same level
					// numbers the setpoint listeners send back, so a panel slider both sets and
					// shows the value. Levels 33 to 36 are only sent, never accepted here.
					switch (e.idx) {
						case SETCOOLSETPOINT_LV: {
							// setCoolSetpoint
							if (doDebug()) 
								log(4, "called setCoolSetpoint");
							hvac.setCoolSetpoint(value);
							ret = 1;
						}
						break;
						case SETHEATSETPOINT_LV: {
							// setHeatSetpoint
							if (doDebug()) 
								log(4, "called setHeatSetpoint");
							hvac.setHeatSetpoint(value);
							ret = 1;
						}
						break;
						case SETHUMIDIFYSETPOINT_LV: {
							// setHumidifySetpoint
							if (doDebug()) 
								log(4, "called setHumidifySetpoint");
							hvac.setHumidifySetpoint(value);
							ret = 1;
						}
						break;
						case SETDEHUMIDIFYSETPOINT_LV: {
							// setDehumidifySetpoint
							if (doDebug()) 
								log(4, "called setHumidifySetpoint");
							hvac.setDehumidifySetpoint(value);
							ret = 1;
						}
						break;
					}
				}
			}
			
			// Errors are logged but eaten so we don't bring down the process
		} catch (Exception ex) {
			// Same recovery as the channel handler: the failure is logged with -110 and returned
			// instead of propagating.
			ret = ERROR_EXCEPTION;
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		return ret;
	}
	
	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#OnHandleDataEvent(com.evvato.duet.core.master.netlinx.Event)
	 */
	public int OnHandleDataEvent(Event e) {
		// eventValToStr is only called for type 64 events, so other data events log an empty value
		// rather than attempting a string conversion.
		if (doDebug()) 
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").append((e.type == 64 ? SNAPIUtility.eventValToStr(e) : "")).append(")").toString());

		// Unlike the channel and level handlers there is no isPortAvailable check; the virtual
		// device lookup below plays that role, returning 0 when the port has none.
		int ret = 0;
		try {
			// Get reference to master device (virtual NetLinx device)
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			// The virtual device is needed before anything else because both query replies and
			// add/lookup responses are sent to it.
			if (virtualDev == null)
				return 0;

			// Get component associated with the passed port
			IHVACComponent hvac = getComponent(e.dps.getPort());
			if (hvac != null) {
				switch (e.type) {
					// Only type 64 events carry string commands; every other type reaches the
					// default branch and returns 0.
					case 64:
						String data = SNAPIUtility.eventValToStr(e);
						// Null or empty text is ignored with a result of 0, so getCommandName is
						// never given an empty command.
						if (data != null && data.length() > 0) {
							// getCommandName separates the command word from its value, which
							// getCommandValue returns for the setter commands below; all
							// comparisons ignore case, so "?hvachumid" and "?HVACHUMID" behave
							// alike.
							String command = getCommandName(data);
							// Query commands start with '?' and answer with the same word without
							// the '?' followed by '-' and the value's name, for example a humidify
							// state whose name is AUTO produces "HVACHUMID-" plus
							// DuetCSVValue("AUTO").
							if (command.compareToIgnoreCase("?HVACHUMID") == 0) {
								if (doDebug()) 
									log(4, "called getHumidifyState");
								HumidifyState hs = hvac.getHumidifyState();
								if (hs != null) {
						    		// Send data notify
									MasterSendCommand(virtualDev, new StringBuffer("HVACHUMID-").append(DuetCSVValue(hs.getName())).toString());
								}
								// The query counts as handled even when the getter returned null
								// and nothing was sent.
								ret = 1;
								// Each matched command breaks out of the switch directly, so the
								// later if tests are skipped once one command has matched.
								break;
							}
							if (command.compareToIgnoreCase("?HVACHUMIDSTATUS") == 0) {
								if (doDebug()) 
									log(4, "called getHumidifyStatus");
								HumidifyStatus hs = hvac.getHumidifyStatus();
								if (hs != null) {
						    		// Send data notify
									MasterSendCommand(virtualDev, new StringBuffer("HVACHUMIDSTATUS-").append(DuetCSVValue(hs.getName())).toString());
								}
								ret = 1;
								break;
							}
							if (command.compareToIgnoreCase("?HVACSCALE") == 0) {
								if (doDebug()) 
									log(4, "called getTemperatureScale");
								TemperatureScale ts = hvac.getTemperatureScale();
								if (ts != null) {
						    		// Send data notify
									MasterSendCommand(virtualDev, new StringBuffer("HVACSCALE-").append(DuetCSVValue(ts.getName())).toString());
								}
								ret = 1;
								break;
							}
							// Without '?' the same command word sets the value; the text after the
							// command is matched against the enum names by convertToHumidifyState.
							if (command.compareToIgnoreCase("HVACHUMID") == 0) {
								// setHumidifyState
								String value = getCommandValue(data);
								HumidifyState hs = convertToHumidifyState(value);
								// An unrecognised name maps to INVALID, which is not passed on, so
								// the command is reported unhandled with a result of 0.
								if (hs != HumidifyState.INVALID) {
									if (doDebug()) 
										log(4, "called setHumidifyState");
									hvac.setHumidifyState(hs);
									ret = 1;
								}
								break;
							}
							// Temperature scale uses the same pattern: text that names no
							// TemperatureScale value leaves ret at 0 and the module untouched.
							if (command.compareToIgnoreCase("HVACSCALE") == 0) {
								// setTemperatureScale
								String value = getCommandValue(data);
								TemperatureScale ts = convertToTemperatureScale(value);
								if (ts != TemperatureScale.INVALID) {
									if (doDebug()) 
										log(4, "called setTemperatureScale");
									hvac.setTemperatureScale(ts);
									ret = 1;
								}
								break;
							}
							// HVACADD takes exactly two comma-separated values, an index and an
							// address, for example "HVACADD-2,ABC" yields index 2 and address
							// "ABC"; any other count leaves ret at 0 without calling the module.
							if (command.compareToIgnoreCase("HVACADD") == 0) {
								// addHVACComponent
								String vals = getCommandValue(data);
								String[] values = splitCommandValues(vals, ",");
								if (m_duetModule != null && values.length == 2) { 
									if(doDebug()) 
										log(4, "called addHVACComponent");
									// Integer.valueOf throws NumberFormatException for a
									// non-numeric index, which lands in the catch and returns
									// -110.
									int index = Integer.valueOf(values[0]);
									// Success echoes the requested index with the address; failure
									// replies with index 0, so the same HVACADDR response format
									// reports both outcomes.
									if (m_duetModule.addHVACComponent(index, values[1])) {
										// Send response
										MasterSendCommand(virtualDev, new StringBuffer("HVACADDR-").append(index).append(",").append(DuetCSVValue(values[1])).toString());
									} else {
										// Send response
										MasterSendCommand(virtualDev, new StringBuffer("HVACADDR-0,").append(DuetCSVValue(values[1])).toString());
									}
									ret = 1;
								}
								break;
							}
							// HVACREMOVEIDX removes by numeric index; a non-numeric value ends in
							// the -110 path as above. The module's own remove events are not
							// relayed, since processHVACComponentRemoveEvent does nothing.
							if (command.compareToIgnoreCase("HVACREMOVEIDX") == 0) {
								// removeHVACComponent-int
								if (m_duetModule != null) {
									if (doDebug()) 
										log(4, "called removeHVACComponent-int");
									String value = getCommandValue(data);
									int index = Integer.valueOf(value);
									m_duetModule.removeHVACComponent(index);
									ret = 1;
								}
								break;
							}
							// HVACREMOVEADDR removes by the raw address text, with no parsing.
							if (command.compareToIgnoreCase("HVACREMOVEADDR") == 0) {
								// removeHVACComponent-string
								if (m_duetModule != null) {
									if (doDebug()) 
										log(4, "called removeHVACComponent-string");
									String value = getCommandValue(data);
									m_duetModule.removeHVACComponent(value);
									ret = 1;
								}
								break;
							}
							// The index lookup replies in the HVACADDR-index,address form, the
							// same shape as the add response, so the index and address arrive
							// together in one reply.
							if (command.compareToIgnoreCase("?HVACIDX") == 0) {
								// getHVACComponentIndex
								if (m_duetModule != null) {
									if (doDebug()) 
										log(4, "called getHVACComponentIndex");
									String value = getCommandValue(data);
									// Whatever index the module returns is sent as is, including
									// any value it uses for an unknown address.
									int index = m_duetModule.getHVACComponentIndex(value);
									// Send response
									MasterSendCommand(virtualDev, new StringBuffer("HVACADDR-").append(index).append(",").append(DuetCSVValue(value)).toString());
									ret = 1;
								}
								break;
							}
							// The reverse lookup: the value is parsed as an index and the reply
							// carries that index with the module's address for it.
							if (command.compareToIgnoreCase("?HVACADDR") == 0) {
								// getHVACComponentAddress
								if (m_duetModule != null) {
									if (doDebug()) 
										log(4, "called getHVACComponentAddress");
									String value = getCommandValue(data);
									int index = Integer.valueOf(value);
									String addr = m_duetModule.getHVACComponentAddress(index);
									// Send response
									MasterSendCommand(virtualDev, new StringBuffer("HVACADDR-").append(index).append(",").append(DuetCSVValue(addr)).toString());
									ret = 1;
								}
								break;
							}
						}
						// Reached when the text matched no command word, leaving ret at 0.
						break;
					default: 
						break;
				}
			}
		} catch (Exception ex) {
			// A parse or module failure anywhere above ends here with -110; responses already sent
			// are not undone.
			ret = ERROR_EXCEPTION;
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#OnHandleButtonEvent(com.evvato.duet.core.master.netlinx.Event)
	 */
	public int OnHandleButtonEvent(Event e) {
		// Buttons are not routed to this component; every button event returns 0.
		return 0;
	}

	/**
	 * Helper function to retrieve a component based on a port value.
	 * @param port Port value to find the component for 
	 * @return The component found or null 
	 */
	protected IHVACComponent getComponent(int port) {
		// Resolves the component for a port. When the module reports one or more sub-components,
		// the port is turned into an index through getComponentIndex and that sub-component is
		// used; when the count is 0 the module itself serves every port. An index of 0 or less
		// logs -100 with the port, and a missing sub-component logs -101 with the index; both
		// return null. For example, with a count of 3 and getComponentIndex giving 2,
		// getHVACComponent(2) is returned; with a count of 0 the result is m_duetModule, which is
		// null if the constructor got a non-HVAC module.
		IHVACComponent component = null;
		// Check for multiple component instances
		if (m_duetModule != null && m_duetModule.getHVACComponentCount() > 0) {
			// Get index value to use
			int index = getComponentIndex(port);
			if (index > 0) {
				// Get Duet component from Duet module
				component = m_duetModule.getHVACComponent(index);
				if (component == null)
					// Log error value -- does not exist
					if (doError())
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX, (new StringBuffer()).append(index).toString()));			
			} else {
				// Log error value -- does not exist
				if (doError())
					log(1, constructErrorMsg(ERROR_COMPONENTPORT, new StringBuffer().append(port).toString()));			
			}
		} else {
			// Single instance so just use Duet module
			component = m_duetModule;
		}
		// Return 
		return component;
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processDehumidifySetpointEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processDehumidifySetpointEvent(HVACComponentEvent evt) {
		// All listener callbacks share one shape: a null event logs -103 and returns before the
		// try, the event index is used as the port to find the virtual device, a missing device
		// logs -105 with that index, and any exception is logged as -110 without rethrowing into
		// the module.
		if (doDebug())
			log(4, "processDehumidifySetpointEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			// The dehumidify setpoint goes out on level 38, the same level OnHandleLevelEvent
			// accepts for setting it, so feedback and control share one level.
			if (virtualDev != null) {
				// Send level for change
				MasterSendLevel(virtualDev, SETDEHUMIDIFYSETPOINT_LV, evt.getIntValue());
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHumidifySetpointEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHumidifySetpointEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processHumidifySetpointEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			// Humidify setpoint feedback uses level 37, matching the level accepted as input.
			if (virtualDev != null) {
				// Send level for change
				MasterSendLevel(virtualDev, SETHUMIDIFYSETPOINT_LV, evt.getIntValue());
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processIndoorHumidityEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processIndoorHumidityEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processIndoorHumidityEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			// Indoor humidity is sent as a float on level 35; it is feedback only, since
			// OnHandleLevelEvent does not accept level 35.
			if (virtualDev != null) {
				// Send level for change
				MasterSendLevel(virtualDev, SETINDOORHUMIDITY_LV, evt.getFloatValue());
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processOutdoorHumidityEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processOutdoorHumidityEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processOutdoorHumidityEvent()");

		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			// Outdoor humidity uses level 36 and, like the other sensor readings, is sent from the
			// float value.
			if (virtualDev != null) {
				// Send level for change
				MasterSendLevel(virtualDev, SETOUTDOORHUMIDITY_LV, evt.getFloatValue());
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processOutdoorTemperatureEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processOutdoorTemperatureEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processOutdoorTemperatureEvent()");

		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			// Outdoor temperature is sent on level 34 as a float and cannot be set from the device
			// side.
			if (virtualDev != null) {
				// Send level for change
				MasterSendLevel(virtualDev, SETOUTDOORTEMPERATURE_LV, evt.getFloatValue());
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHumidifyStateEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHumidifyStateEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processHumidifyStateEvent()");

		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Get new value
				HumidifyState hs = (HumidifyState)evt.getObjValue();
				// getObjValue is cast to HumidifyState before this check, so a value of another
				// class throws ClassCastException and is logged by the catch as -110, while null
				// is logged as -115.
				if (hs != null) {
					// Validate supplied object value
					if (hs instanceof HumidifyState) {
						// Adjust channels
						if (hs.equals(HumidifyState.AUTO)) {
							// Each state selects one channel in the range 228 to 231, the same
							// mapping used by the command channels: AUTO 228, DEHUMIDIFY 229,
							// HUMIDIFY 230, OFF 231.
							processChannelRangeEvent(virtualDev, 228, 231, 228, true);
						} else if (hs.equals(HumidifyState.OFF)) {
							processChannelRangeEvent(virtualDev, 228, 231, 231, true);
						} else if (hs.equals(HumidifyState.DEHUMIDIFY)) {
							processChannelRangeEvent(virtualDev, 228, 231, 229, true);
						} else if (hs.equals(HumidifyState.HUMIDIFY)) {
							processChannelRangeEvent(virtualDev, 228, 231, 230, true);
						} else if (hs.equals(HumidifyState.INVALID)) {
							// INVALID has no channel of its own, so all four are turned off
							// directly, leaving none lit.
							for (int chan = 228; chan <= 231; chan++)
								MasterChannelOff(virtualDev, chan);
						}
						// Send data notify
						MasterSendCommand(virtualDev, new StringBuffer("HVACHUMID-").append(DuetCSVValue(hs.getName())).toString());
					} else {
						// Invalid object value type
						if (doError()) {
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, HumidifyState"));
						}
					}
				} else {
					// Missing object value
					if (doError()) {
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processTemperatureScaleEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processTemperatureScaleEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processTemperatureScaleEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Get new value
				TemperatureScale ts = (TemperatureScale)evt.getObjValue();
				// Temperature scale has no channels; the change is only reported as an HVACSCALE
				// command carrying the value's name.
				if (ts != null) {
					// Validate supplied object value
					if (ts instanceof TemperatureScale) {
						// Send data notify
						MasterSendCommand(virtualDev, new StringBuffer("HVACSCALE-").append(DuetCSVValue(ts.getName())).toString());
					} else {
						// Invalid object value type
						if (doError()) {
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, TemperatureScale"));
						}
					}
				} else {
					// Missing object value
					if (doError()) {
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHoldEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHoldEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processHoldEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Hold is a single channel: the boolean value drives channel 211 on or off
				// directly.
				if (evt.getBoolValue())
					MasterChannelOn(virtualDev, SETHOLDONSTATE_CH);
				else
					MasterChannelOff(virtualDev, SETHOLDONSTATE_CH);
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processLockEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processLockEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processLockEvent()");

		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Lock feedback works the same way on channel 212.
				if (evt.getBoolValue())
					MasterChannelOn(virtualDev, SETLOCKONSTATE_CH);
				else
					MasterChannelOff(virtualDev, SETLOCKONSTATE_CH);
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHVACComponentAddEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHVACComponentAddEvent(HVACComponentEvent evt) {
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHVACComponentRemoveEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHVACComponentRemoveEvent(HVACComponentEvent evt) {
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHVACStatusEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHVACStatusEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processHVACStatusEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Get new value
				HVACStatus hs = (HVACStatus)evt.getObjValue();
				// HVAC status uses a separate channel group, 224 to 227, from the mode group at
				// 219 to 223, so what the system is currently doing can differ from the chosen
				// mode. No command string is sent for status.
				if (hs != null) {
					// Validate supplied object value
					if (hs instanceof HVACStatus) {
						// Adjust channels
						if (hs.equals(HVACStatus.COOL)) {
							// COOL lights 224, HEAT 225, COOL_2 226 and EMERGENCY_HEAT 227; the
							// group is not in the order the cases are tested.
							processChannelRangeEvent(virtualDev, 224, 227, 224, true);
						} else if (hs.equals(HVACStatus.COOL_2)) {
							processChannelRangeEvent(virtualDev, 224, 227, 226, true);
						} else if (hs.equals(HVACStatus.OFF)) {
							// OFF has no status channel, so every channel in 224 to 227 is turned
							// off and the method returns.
							for (int chan = 224; chan <= 227; chan++)
								MasterChannelOff(virtualDev, chan);
							return;
						} else if (hs.equals(HVACStatus.HEAT)) {
							processChannelRangeEvent(virtualDev, 224, 227, 225, true);
						} else if (hs.equals(HVACStatus.EMERGENCY_HEAT)) {
							processChannelRangeEvent(virtualDev, 224, 227, 227, true);
						} else if (hs.equals(HVACStatus.INVALID)) {
							// INVALID is treated the same as OFF, clearing the whole group.
							for (int chan = 224; chan <= 227; chan++)
								MasterChannelOff(virtualDev, chan);
							return;
						}
					} else {
						// Invalid object value type
						if (doError()) {
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, HVACStatus"));
						}
					}
				} else {
					// Missing object value
					if (doError()) {
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHumidifyStatusEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHumidifyStatusEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processHumidifyStatusEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Get new value
				HumidifyStatus hs = (HumidifyStatus)evt.getObjValue();
				// Humidify status drives two channels directly instead of a range: 232 for
				// dehumidifying and 233 for humidifying, with at most one on.
				if (hs != null) {
					// Validate supplied object value
					if (hs instanceof HumidifyStatus) {
						// Adjust channels
						if (hs.equals(HumidifyStatus.DEHUMIDIFY)) {
							MasterChannelOn(virtualDev, SETHUMIDIFYSTATUSDEHUMIDIFY_CH);
							MasterChannelOff(virtualDev, SETHUMIDIFYSTATUSHUMIDIFY_CH);
						} else if (hs.equals(HumidifyStatus.HUMIDIFY)) {
							MasterChannelOff(virtualDev, SETHUMIDIFYSTATUSDEHUMIDIFY_CH);
							MasterChannelOn(virtualDev, SETHUMIDIFYSTATUSHUMIDIFY_CH);
						} else if (hs.equals(HumidifyStatus.OFF)) {
							// OFF and INVALID both clear 232 and 233, so a panel cannot tell them
							// apart from the channels; the command sent afterwards carries the
							// actual name.
							MasterChannelOff(virtualDev, SETHUMIDIFYSTATUSDEHUMIDIFY_CH);
							MasterChannelOff(virtualDev, SETHUMIDIFYSTATUSHUMIDIFY_CH);
						} else if (hs.equals(HumidifyStatus.INVALID)) {
							MasterChannelOff(virtualDev, SETHUMIDIFYSTATUSDEHUMIDIFY_CH);
							MasterChannelOff(virtualDev, SETHUMIDIFYSTATUSHUMIDIFY_CH);
						}

						// Send data notify
						MasterSendCommand(virtualDev, new StringBuffer("HVACHUMIDSTATUS-").append(DuetCSVValue(hs.getName())).toString());
					} else {
						// Invalid object value type
						if (doError()) {
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, HumidifyStatus"));
						}
					}
				} else {
					// Missing object value
					if (doError()) {
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processFanStatusEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processFanStatusEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processFanStatusEvent()");

		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Get new value
				PowerState ps = (PowerState)evt.getObjValue();
				// Fan status arrives as a PowerState rather than a FanState and is reflected on
				// channel 216 alone, separate from the fan mode channels 214 and 215.
				if (ps != null) {
					// Validate supplied object value
					if (ps instanceof PowerState) {
						// Adjust channels
						if (ps.equals(PowerState.ON)) {
							MasterChannelOn(virtualDev, SETFANSTATUSON_CH);
						} else if (ps.equals(PowerState.OFF)) {
							// OFF and INVALID both leave channel 216 off.
							MasterChannelOff(virtualDev, SETFANSTATUSON_CH);
						} else if (ps.equals(PowerState.INVALID)) {
							MasterChannelOff(virtualDev, SETFANSTATUSON_CH);
						}
					} else {
						// Invalid object value type
						if (doError()) {
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, PowerState"));
						}
					}
				} else {
					// Missing object value
					if (doError()) {
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processCoolSetpointEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processCoolSetpointEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processCoolSetpointEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			// Cool setpoint feedback uses level 31 with the integer value, matching the level
			// accepted by OnHandleLevelEvent.
			if (virtualDev != null) {
				// Send level for change
				MasterSendLevel(virtualDev, SETCOOLSETPOINT_LV, evt.getIntValue());
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHeatSetpointEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHeatSetpointEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processHeatSetpointEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			// Heat setpoint feedback uses level 32 with the integer value.
			if (virtualDev != null) {
				// Send level for change
				MasterSendLevel(virtualDev, SETHEATSETPOINT_LV, evt.getIntValue());
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processIndoorTemperatureEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processIndoorTemperatureEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processIndoorTemperatureEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			// Indoor temperature is sent on level 33 as a float and is feedback only.
			if (virtualDev != null) {
				// Send level for change
				MasterSendLevel(virtualDev, SETINDOORTEMPERATURE_LV, evt.getFloatValue());
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processHVACStateEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processHVACStateEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processHVACStateEvent()");

		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Get new value
				HVACState hs = (HVACState)evt.getObjValue();
				// Mode feedback uses channels 219 to 223, the same channels that set the mode in
				// OnHandleChannelEvent, so a pressed mode button shows as lit once the module
				// confirms it.
				if (hs != null) {
					// Validate supplied object value
					if (hs instanceof HVACState) {
						// Adjust channels
						if (hs.equals(HVACState.AUTO)) {
							// AUTO 219, COOL 220, HEAT 221, OFF 222, EMERGENCY_HEAT 223; unlike
							// status, OFF has its own channel here.
							processChannelRangeEvent(virtualDev, 219, 223, 219, true);
						} else if (hs.equals(HVACState.OFF)) {
							processChannelRangeEvent(virtualDev, 219, 223, 222, true);
						} else if (hs.equals(HVACState.HEAT)) {
							processChannelRangeEvent(virtualDev, 219, 223, 221, true);
						} else if (hs.equals(HVACState.COOL)) {
							processChannelRangeEvent(virtualDev, 219, 223, 220, true);
						} else if (hs.equals(HVACState.EMERGENCY_HEAT)) {
							processChannelRangeEvent(virtualDev, 219, 223, 223, true);
						} else if (hs.equals(HVACState.INVALID)) {
							// INVALID clears every mode channel so no mode appears selected.
							for (int chan = 219; chan <= 223; chan++)
								MasterChannelOff(virtualDev, chan);
							return;
						}
					} else {
						// Invalid object value type
						if (doError()) {
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, HVACState"));
						}
					}
				} else {
					// Missing object value
					if (doError()) {
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IHVACComponentListener#processFanStateEvent(com.evvato.duet.devicesdk.component.HVACComponentEvent)
	 */
	public void processFanStateEvent(HVACComponentEvent evt) {
		if (doDebug())
			log(4, "processFanStateEvent()");
		
		if (evt == null) {
			// Log error -- invalid event
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			// Nothing to do
			return;
		}
		try	{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// Get new value
				FanState fs = (FanState)evt.getObjValue();
				// Fan mode uses the pair 214 (ON) and 215 (AUTO), matching the command channels;
				// INVALID turns both off.
				if (fs != null) {
					// Validate supplied object value
					if (fs instanceof FanState) {
						// Adjust channels
						if (fs.equals(FanState.AUTO)) {
							processChannelRangeEvent(virtualDev, 214, 215, 215, true);
						} else if (fs.equals(FanState.ON)) {
							processChannelRangeEvent(virtualDev, 214, 215, 214, true);
						} else if (fs.equals(FanState.INVALID)) {
							for (int chan = 214; chan <= 215; chan++)
								MasterChannelOff(virtualDev, chan);
							return;
						}
					} else {
						// Invalid object value type
						if (doError()) {
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, FanState"));
						}
					}
				} else {
					// Missing object value
					if (doError()) {
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			} else  {
				// No virtual device for this port
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}
		} catch(Exception e) {
			// Log error
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/** 
	 * Helper function to convert provided humidify state string to a valid HumidifyState enum. 
	 * @param data String to convert to a HumidifyState enum
	 * @return HumidifyState enum based on string
	 */
	private HumidifyState convertToHumidifyState(String data) {
		// Convert string to HumidifyState enum
		HumidifyState hs = HumidifyState.INVALID;
		// Walks every value the enum defines and keeps the first whose name equals the text,
		// ignoring case; for example, if one value's getName() is "OFF", the text "off" returns
		// it. When nothing matches the result stays INVALID, which the caller treats as a rejected
		// command.
		for (Iterator iter = HumidifyState.VALUES.iterator(); iter.hasNext();) {
			HumidifyState temp = (HumidifyState) iter.next();
			if (data.compareToIgnoreCase(temp.getName()) == 0) {
				hs = temp;
				break;
			}
		}
		// Returns INVALID rather than null for unmatched text, so callers compare against INVALID
		// instead of checking for null.
		return hs;
	}

	/** 
	 * Helper function to convert provided temperature scale string to a valid TemperatureScale enum. 
	 * @param data String to convert to a TemperatureScale enum
	 * @return TemperatureScale enum based on string
	 */
	private TemperatureScale convertToTemperatureScale(String data) {
		// Convert string to TemperatureScale enum
		TemperatureScale ts = TemperatureScale.INVALID;
		// Same case-insensitive name scan as convertToHumidifyState, over the TemperatureScale
		// values.
		for (Iterator iter = TemperatureScale.VALUES.iterator(); iter.hasNext();) {
			TemperatureScale temp = (TemperatureScale) iter.next();
			if (data.compareToIgnoreCase(temp.getName()) == 0) {
				ts = temp;
				break;
			}
		}
		// INVALID here means no value's name matched; OnHandleDataEvent then leaves the scale
		// unchanged.
		return ts;
	}

	/**
	 * Method to return the Duet component module associated with this Duet Protocol Library component. 
	 * @return Module component
	 */
	public Module getComponentModule() {
		// Returns the module captured by the constructor, or null when that module did not
		// implement IHVACComponent.
		return (Module) m_duetModule;
	}
}
