/*
 * Connects a text command protocol on virtual devices to a module that implements IUPSComponent,
 * in both directions. Inbound, OnHandleDataEvent decodes a data event's string, finds the virtual
 * device and component for the event's port, and matches the command name without regard to case.
 * It then calls the matching getter or setter, and for queries sends back a reply of the form
 * NAME-value. Outbound, the constructor registers this object as the module's listener, so the
 * process*Event callbacks turn event payloads into the same reply strings and send them to the
 * virtual device found by the event's index. The test field is shared state: a UPSTEST command or
 * a test event sets it, and test-result replies read it. The convertTo* helpers turn text into
 * typed values and return each type's INVALID value when nothing matches.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IUPSComponent;
import com.evvato.duet.devicesdk.component.IUPSComponentListener;
import com.evvato.duet.devicesdk.component.UPSComponentEvent;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.devicesdk.type.TestAction;
import com.evvato.duet.devicesdk.type.TestResult;
import com.evvato.duet.devicesdk.type.UPSBackupProperties;
import com.evvato.duet.devicesdk.type.UPSBackupStatus;
import com.evvato.duet.devicesdk.type.UPSBackupTimer;
import com.evvato.duet.devicesdk.type.UPSInputProperties;
import com.evvato.duet.devicesdk.type.UPSOutletProperties;
import com.evvato.duet.devicesdk.type.UPSOutletState;
import com.evvato.duet.devicesdk.type.UPSState;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.UPSSNAPIConstants;

import java.util.Iterator;
import java.util.List;

/**
 * The Class UPSComponent.
 * <p>
 * Routes SNAPI UPS commands from the virtual device to an IUPSComponent and reports the
 * UPS component events back to the virtual device.
 */
public class UPSComponent extends ComponentBase implements IUPSComponentListener, UPSSNAPIConstants {

	/** The m_duet module. */
	private IUPSComponent m_duetModule = null;

	/** name of the last test that was set, reported with the test result. */
	private String test = "";

	/**
	 * the constructor
	 * 
	 * @param mod
	 *            the mod
	 */
	public UPSComponent(Module mod) {
		// The two name strings go to ComponentBase; getComponentInterface, used in the error
		// message below, comes from that base class.
		super(mod, "UPSComponent", "IUPSComponent");
		// m_duetModule is assigned only when the module implements IUPSComponent; otherwise it
		// stays null and an error is logged when doError allows.
		if (mod instanceof IUPSComponent) {
			m_duetModule = (IUPSComponent) mod;
			// This registration is what routes the module's UPSComponentEvent callbacks into the
			// process*Event methods of this class.
			m_duetModule.addUPSComponentListener(this);
		} else
			if (doError())
				this.log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	/**
	 * uses the port to get the IUPSComponent from the Module. Based on the return value, I can use
	 * either the pointer to the Module or the IUPSComponent to do routing
	 * 
	 * @param port
	 *            the port
	 * 
	 * @return the component
	 */
	protected IUPSComponent getComponent(int port) {
		// A port that passes isPortAvailable, on a module with at least one UPS sub-component, is
		// resolved through getComponentIndex. Any other case falls back to the module itself. For
		// example, a module reporting a count of 0 always gets the module back, whatever the port.
		IUPSComponent component = null;
		// make sure the port is in the mask
		if (isPortAvailable(port) && m_duetModule.getUPSComponentCount() > 0) {
			int index = getComponentIndex(port);
			// Only an index above 0 is looked up, so an index of 0 or a negative index logs the
			// port and returns null.
			if (index > 0) {
				component = m_duetModule.getUPSComponent(index);
				// A null sub-component is logged with its index and returned as null, and
				// OnHandleDataEvent then routes nothing.
				if (component == null)
					if (doError())
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
		} else
			// else we are going back to the Module for OnHandleEvent routing
			component = m_duetModule;
		// The result is the sub-component, the module, or null, and callers treat null as "nothing
		// to route".
		return component;
	}

	/** {@inheritDoc} */
	@Override
	public int OnHandleChannelEvent(Event e) {
		// Channel events are only logged at debug level, and the return of 0 reports them as not
		// handled.
		if (doDebug())
			log(4, getComponentName() + ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")");
		// channel events are not handled
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public int OnHandleDataEvent(Event e) {
		// The payload is decoded for the debug text only for events of type 64, the same type that
		// the switch below routes.
		if (doDebug())
			log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
		// ret ends as 1 when a command matched and was acted on, and as 0 when nothing matched, a
		// value was INVALID, or there was no device or component. It ends as -110 when any
		// exception was caught.
		int ret = 0;
		String data = null, command = null, value = null;
		try {
			// get the device association
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev == null)
				return ret;

			// get the components
			IUPSComponent ups = getComponent(e.dps.getPort());

			// no component, nothing to route
			if (ups == null)
				return ret;

			// Only type 64 events carry commands; every other type falls to default and returns 0.
			switch (e.type) {
			case 64:
				data = SNAPIUtility.eventValToStr(e);
				// A null or empty payload skips every branch, leaving ret at 0.
				if (data != null && data.length() > 0) {
					// The comparisons below use compareToIgnoreCase and require equality, so
					// "?upsstate" matches "?UPSSTATE", while "?UPSOUTLETSTATE" and
					// "UPSOUTLETSTATE" stay distinct commands.
					command = getCommandName(data);
					// Names starting with '?' are queries that send a reply from this method;
					// names without it are setters, which send nothing from here.
					if (command.compareToIgnoreCase("?UPSOUTLETCOUNT") == 0) {

						if (doDebug())
							log(4, "called getOutletCount");

						int count = ups.getOutletCount();
						// Replies use the command name without '?', a dash, then the value, which
						// is the same format the listener callbacks send.
						MasterSendCommand(virtualDev, "UPSOUTLETCOUNT-" + count);
						ret = 1;
					} else
						if (command.compareToIgnoreCase("?UPSOUTLETSTATE") == 0) {

							// A null value skips the branch and ret stays 0.
							value = getCommandValue(data);

							if (value != null) {

								if (doDebug())
									log(4, "called getOutletState");

								// Integer.valueOf throws NumberFormatException for text such as
								// "abc"; the catch below turns that into -110.
								UPSOutletState outletState = ups.getOutletState(Integer.valueOf(value));
								// The reply echoes the caller's text rather than the parsed
								// number, so a value of "03" is looked up as outlet 3 but answered
								// as "03".
								MasterSendCommand(virtualDev, "UPSOUTLETSTATE-" + value + "," + outletState.getName());
								ret = 1;
							}
						} else
							if (command.compareToIgnoreCase("UPSOUTLETSTATE") == 0) {
								value = getCommandValue(data);
								if (value != null) {

									if (doDebug())
										log(4, "called setOutletState");

									// break the value into it's components used with UPS command
									String values[] = splitCommandValues(value, ",");
									int outlet = Integer.valueOf(values[0]);
									UPSOutletState outletState = convertToOutletState(values[1]);
									// An unknown state name is rejected before the component is
									// called.
									if (outletState.equals(UPSOutletState.INVALID)) {
										ret = 0;
										// This break leaves the whole switch, so control goes
										// straight to the final return with ret 0.
										break;
									}

									ups.setOutletState(outlet, outletState);
									ret = 1;
								}
							} else
								if (command.compareToIgnoreCase("?UPSSTATE") == 0) {
									// A non-null value is required here even though getState takes
									// no argument.
									value = getCommandValue(data);
									if (value != null) {

										if (doDebug())
											log(4, "called getState");

										UPSState state = ups.getState();
										MasterSendCommand(virtualDev, "UPSSTATE-" + state.getName());
										ret = 1;
									}
								} else
									if (command.compareToIgnoreCase("UPSSTATE") == 0) {

										value = getCommandValue(data);

										if (value != null) {
											if (doDebug())
												log(4, "called setState");

											// break the value into it's components used with UPS command
											String values[] = splitCommandValues(value, ",");

											// The first comma-separated part names the state; any
											// further text after a second comma is ignored.
											UPSState state = convertToState(values[0]);
											if (state.equals(UPSState.INVALID)) {
												ret = 0;
												break;
											}

											// The delay is optional and defaults to 0. A second
											// part of "30" gives 30, and a missing second part
											// keeps 0.
											int delay = 0;
											if (values.length > 1)
												delay = Integer.valueOf(values[1]);

											// Negative delays are clamped, so a second part of
											// "-5" is sent to setState as 0; a non-numeric second
											// part throws and gives -110.
											if (delay < 0) {
												delay = 0;
											}

											ups.setState(state, delay);
											ret = 1;
										}
									} else
										if (command.compareToIgnoreCase("?UPSSTATUS") == 0) {
											// Unlike ?UPSSTATE, this query needs no value, and the
											// status is reported through a UPSState.
											value = getCommandValue(data);
											if (doDebug())
												log(4, "called getStatus");

											UPSState status = ups.getStatus();
											MasterSendCommand(virtualDev, "UPSSTATUS-" + status.getName());
											ret = 1;
										} else
											if (command.compareToIgnoreCase("?UPSBACKUPSUPPORTED") == 0) {
												value = getCommandValue(data);
												if (doDebug())
													log(4, "called isBackupSupported");

												boolean backupSupported = ups.isBackupSupported();
												// The boolean goes out as the literal text TRUE or
												// FALSE.
												MasterSendCommand(virtualDev, "UPSBACKUPSUPPORTED-" + (backupSupported ? "TRUE" : "FALSE"));
												ret = 1;
											} else
												if (command.compareToIgnoreCase("?UPSBACKUPSTATUS") == 0) {
													value = getCommandValue(data);
													if (doDebug())
														log(4, "called getBackupStatus");

													UPSBackupStatus backupStatus = ups.getBackupStatus();
													MasterSendCommand(virtualDev, "UPSBACKUPSTATUS-" + backupStatus.getName());
													ret = 1;
												} else
													if (command.compareToIgnoreCase("?UPSBACKUPTIMER") == 0) {

														value = getCommandValue(data);
														if (value != null) {
															if (doDebug())
																log(4, "called getBackupTimer");

															// The value must name a UPSBackupTimer without
															// regard to case; otherwise ret is 0 and no reply is
															// sent.
															UPSBackupTimer backupTimer = convertToBackupTimer(value);
															if (backupTimer.equals(UPSBackupTimer.INVALID)) {
																ret = 0;
																break;
															}
															String timerValue = ups.getBackupTimer(backupTimer);
															// The reply uses the timer's own getName rather than
															// the caller's text, so the name always comes back
															// in the enumeration's spelling.
															MasterSendCommand(virtualDev, "UPSBACKUPTIMER-" + backupTimer.getName() + "," + timerValue);
															ret = 1;
														}
													} else
														if (command.compareToIgnoreCase("?UPSBACKUPPROPERTY") == 0) {

															value = getCommandValue(data);

															if (value != null) {
																if (doDebug())
																	log(4, "called getBackupProperty");

																// The same pattern as the timer query: an unknown
																// property name yields INVALID, ret 0 and no reply.
																UPSBackupProperties backup = convertToBackupProperty(value);
																if (backup.equals(UPSBackupProperties.INVALID)) {
																	ret = 0;
																	break;
																}

																String backupValue = ups.getBackupProperty(backup);
																// The property is echoed by its canonical name and
																// followed by the component's raw value text.
																MasterSendCommand(virtualDev, "UPSBACKUPPROPERTY-" + backup.getName() + "," + backupValue);
																ret = 1;
															}
														} else
															if (command.compareToIgnoreCase("?UPSTEMPERATURESCALE") == 0) {

																value = getCommandValue(data);

																if (doDebug())
																	log(4, "called getTemperatureScale");

																// The scale is read from the component and reported
																// by name; any value text is ignored.
																TemperatureScale tempScale = ups.getTemperatureScale();
																MasterSendCommand(virtualDev, "UPSTEMPERATURESCALE-" + tempScale.getName());
																ret = 1;
															} else
																if (command.compareToIgnoreCase("UPSTEMPERATURESCALE") == 0) {
																	value = getCommandValue(data);
																	if (value != null) {
																		if (doDebug())
																			log(4, "called setTemperatureScale");

																		// Only a recognised scale name reaches
																		// setTemperatureScale; the setter sends no reply
																		// from here.
																		TemperatureScale tempScale = convertToTemperatureScale(value);
																		if (tempScale.equals(TemperatureScale.INVALID)) {
																			ret = 0;
																			break;
																		}
																		ups.setTemperatureScale(tempScale);
																		ret = 1;
																	}
																} else
																	if (command.compareToIgnoreCase("?UPSOUTLETPROPERTY") == 0) {
																		value = getCommandValue(data);
																		if (value != null) {
																			if (doDebug())
																				log(4, "called getOutletProperty");

																			// The value is expected as "outlet,property": the
																			// first part is parsed as an int and the second is
																			// converted to UPSOutletProperties.
																			String values[] = splitCommandValues(value, ",");
																			int outletNumber = Integer.valueOf(values[0]);

																			UPSOutletProperties outlet = convertToOutletProperty(values[1]);
																			if (outlet.equals(UPSOutletProperties.INVALID)) {
																				ret = 0;
																				break;
																			}

																			String outletPropertyValue = ups.getOutletProperty(outletNumber, outlet);
																			// Only the property value goes through DuetCSVValue;
																			// the outlet number and property name are sent
																			// unchanged.
																			MasterSendCommand(virtualDev, "UPSOUTLETPROPERTY-" + outletNumber + "," + outlet.getName() + "," + DuetCSVValue(outletPropertyValue));
																			ret = 1;
																		}
																	} else
																		if (command.compareToIgnoreCase("?UPSOUTLETPROPERTIES") == 0) {
																			value = getCommandValue(data);
																			// An empty value is rejected here as well as a null
																			// one, because the whole value is parsed as the
																			// outlet number.
																			if (value != null && value.length() > 0) {
																				if (doDebug())
																					log(4, "called getOutletProperties");

																				// values come in triples: outlet number, property, property value
																				int outletNumber = Integer.valueOf(value);
																				// The returned array is read in steps of three as
																				// outlet, property, value. With a request of "2" and
																				// an array {"1","A","x","2","B","y"}, one command
																				// "UPSOUTLETPROPERTIES-2,B,y" is sent. The match is
																				// plain text equality, so a request of "02" matches
																				// nothing. An array whose length is not a multiple
																				// of three throws at i + 1 or i + 2, which ends in
																				// -110.
																				String outletPropertyValues[] = ups.getOutletProperties(outletNumber);
																				for (int i = 0, outletPropValuesLength = outletPropertyValues.length; i < outletPropValuesLength; i += 3) {
																					if (outletPropertyValues[i].equals(value)) {
																						MasterSendCommand(virtualDev, "UPSOUTLETPROPERTIES-" + outletPropertyValues[i] + "," + outletPropertyValues[i + 1] + "," + DuetCSVValue(outletPropertyValues[i + 2]));
																					}
																					ret = 1;
																				}
																			}
																		} else
																			if (command.compareToIgnoreCase("?UPSINPUTPROPERTY") == 0) {
																				value = getCommandValue(data);

																				if (value != null) {
																					if (doDebug())
																						log(4, "called getInputProperty");

																					// An unknown input property name gives ret 0 without
																					// calling the component.
																					UPSInputProperties input = convertToInputProperty(value);
																					if (input.equals(UPSInputProperties.INVALID)) {
																						ret = 0;
																						break;
																					}

																					String inputValue = ups.getInputProperty(input);
																					// The reply carries the property's canonical name
																					// and the value passed through DuetCSVValue.
																					MasterSendCommand(virtualDev, "UPSINPUTPROPERTY-" + input.getName() + "," + DuetCSVValue(inputValue));
																					ret = 1;
																				}
																			} else
																				if (command.compareToIgnoreCase("?UPSALARMS") == 0) {
																					if (doDebug())
																						log(4, "called getAlarms");

																					List alarms = ups.getAlarms();
																					// The list is copied into a String array for
																					// arrayToDuetCSV; an element that is not a String
																					// makes toArray throw ArrayStoreException, which
																					// ends in ret -110.
																					String alarmsCSV = arrayToDuetCSV((String[]) alarms.toArray(new String[0]));
																					MasterSendCommand(virtualDev, "UPSALARMS-" + alarmsCSV);
																					ret = 1;
																				} else
																					if (command.compareToIgnoreCase("?UPSTESTSSUPPORTED") == 0) {
																						if (doDebug())
																							log(4, "called getTestsSupported");

																						String tests[] = ups.getTestsSupported();
																						// All supported test names go out in one
																						// comma-joined reply.
																						MasterSendCommand(virtualDev, "UPSTESTSSUPPORTED-" + arrayToDuetCSV(tests));
																						ret = 1;
																					} else
																						if (command.compareToIgnoreCase("UPSTEST") == 0) {
																							value = getCommandValue(data);
																							if (value != null) {
																								if (doDebug())
																									log(4, "called setTest");

																								// values[0] is the test name and values[1] the
																								// action; the name is stored in the test field
																								// before the action is checked, so an INVALID action
																								// still replaces the name that later result replies
																								// report.
																								String values[] = splitCommandValues(value, ",");
																								// save the test name, it is reported with the test result
																								test = values[0];
																								TestAction testAction = convertToTestAction(values[1]);
																								if (testAction.equals(TestAction.INVALID)) {
																									ret = 0;
																									break;
																								}
																								ups.setTest(test, testAction);
																								ret = 1;
																							}
																						} else
																							if (command.compareToIgnoreCase("?UPSTESTRESULT") == 0) {
																								if (doDebug())
																									log(4, "called getTestResult");

																								TestResult testResult = ups.getTestResult();
																								// The result is paired with the test field, which is
																								// "" until a UPSTEST command or processTestEvent
																								// sets it.
																								MasterSendCommand(virtualDev, "UPSTESTRESULT-" + test + "," + testResult.getName());
																								ret = 1;
																							}
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			// Any exception raised during parsing, splitting, conversion or component calls is
			// reported as -110 and logged with the exception text.
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		return ret;
	}

	/** {@inheritDoc} */
	@Override
	public int OnHandleButtonEvent(Event e) {
		// Button events, like channel and level events, are only logged and return 0.
		if (doDebug())
			log(4, getComponentName() + ":OnHandleButtonEvent(" + e.getDPS().toString() + "," + e.idx + ")");
		// button events are not handled
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public int OnHandleLevelEvent(Event e) {
		if (doDebug())
			log(4, getComponentName() + ":OnHandleLevelEvent(" + e.getDPS().toString() + "," + e.idx + ")");
		// level events are not handled
		return 0;
	}

	/**
	 * looks up the UPSState whose name matches the value, ignoring case. If the string isn't found
	 * UPSState.INVALID is returned.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the uPS state
	 */
	protected UPSState convertToState(String value) {
		// The method scans UPSState.VALUES in order, compares each getName with
		// compareToIgnoreCase, and returns the first match; with no match state keeps INVALID. A
		// null value throws NullPointerException on the first comparison.
		UPSState state;

		UPSState temp;

		state = UPSState.INVALID;

		for (Iterator iter = UPSState.VALUES.iterator(); iter.hasNext();) {
			temp = (UPSState) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0) {
				state = temp;
				break;
			}
		}

		return state;
	}

	/**
	 * looks up the UPSOutletState whose name matches the value, ignoring case. If the string
	 * isn't found UPSOutletState.INVALID is returned.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the uPS outlet state
	 */
	protected UPSOutletState convertToOutletState(String value) {
		UPSOutletState outletState;

		UPSOutletState temp;

		outletState = UPSOutletState.INVALID;

		// This is the same first-match, case-insensitive scan as convertToState, run over
		// UPSOutletState.VALUES.
		for (Iterator iter = UPSOutletState.VALUES.iterator(); iter.hasNext();) {
			temp = (UPSOutletState) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0) {
				outletState = temp;
				break;
			}
		}

		return outletState;
	}

	/**
	 * looks up the UPSBackupTimer whose name matches the value, ignoring case. If the string isn't found
	 * UPSBackupTimer.INVALID is returned.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the uPS backup timer
	 */
	protected UPSBackupTimer convertToBackupTimer(String value) {
		UPSBackupTimer backupTimer;

		UPSBackupTimer temp;

		backupTimer = UPSBackupTimer.INVALID;

		// This is the same scan over UPSBackupTimer.VALUES; the caller uses the INVALID result to
		// skip getBackupTimer.
		for (Iterator iter = UPSBackupTimer.VALUES.iterator(); iter.hasNext();) {
			temp = (UPSBackupTimer) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0) {
				backupTimer = temp;
				break;
			}
		}
		return backupTimer;
	}

	/**
	 * looks up the UPSBackupProperties whose name matches the value, ignoring case. If the string isn't found
	 * UPSBackupProperties.INVALID is returned.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the uPS backup property
	 */
	protected UPSBackupProperties convertToBackupProperty(String value) {
		UPSBackupProperties backupProperty;

		UPSBackupProperties temp;

		backupProperty = UPSBackupProperties.INVALID;

		// This is the same scan over UPSBackupProperties.VALUES, with INVALID as the no-match
		// result.
		for (Iterator iter = UPSBackupProperties.VALUES.iterator(); iter.hasNext();) {
			temp = (UPSBackupProperties) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0) {
				backupProperty = temp;
				break;
			}
		}
		return backupProperty;
	}

	/**
	 * looks up the TemperatureScale whose name matches the value, ignoring case. If the string isn't found
	 * TemperatureScale.INVALID is returned.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the temperature scale
	 */
	protected TemperatureScale convertToTemperatureScale(String value) {
		TemperatureScale tempScale;

		TemperatureScale temp;

		tempScale = TemperatureScale.INVALID;

		// This is the same scan over TemperatureScale.VALUES; both the getter and the setter
		// branch depend on it only for the setter.
		for (Iterator iter = TemperatureScale.VALUES.iterator(); iter.hasNext();) {
			temp = (TemperatureScale) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0) {
				tempScale = temp;
				break;
			}
		}

		return tempScale;
	}

	/**
	 * looks up the UPSOutletProperties whose name matches the value, ignoring case. If the string isn't found
	 * UPSOutletProperties.INVALID is returned.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the uPS outlet property
	 */
	protected UPSOutletProperties convertToOutletProperty(String value) {
		UPSOutletProperties outletProperty;

		UPSOutletProperties temp;

		outletProperty = UPSOutletProperties.INVALID;

		// This is the same scan over UPSOutletProperties.VALUES, applied to the second
		// comma-separated part of the request.
		for (Iterator iter = UPSOutletProperties.VALUES.iterator(); iter.hasNext();) {
			temp = (UPSOutletProperties) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0) {
				outletProperty = temp;
				break;
			}
		}

		return outletProperty;
	}

	/**
	 * looks up the UPSInputProperties whose name matches the value, ignoring case. If the string
	 * isn't found UPSInputProperties.INVALID is returned.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the uPS input property
	 */
	protected UPSInputProperties convertToInputProperty(String value) {
		UPSInputProperties inputProperty;

		UPSInputProperties temp;

		inputProperty = UPSInputProperties.INVALID;

		// This is the same scan over UPSInputProperties.VALUES, applied to the whole command
		// value.
		for (Iterator iter = UPSInputProperties.VALUES.iterator(); iter.hasNext();) {
			temp = (UPSInputProperties) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0) {
				inputProperty = temp;
				break;
			}
		}
		return inputProperty;
	}

	/**
	 * looks up the TestAction whose name matches the value, ignoring case. If the string isn't found
	 * TestAction.INVALID is returned.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the test action
	 */
	protected TestAction convertToTestAction(String value) {
		TestAction testAction;

		TestAction temp;

		testAction = TestAction.INVALID;

		// This is the same scan over TestAction.VALUES, applied to the second part of a UPSTEST
		// value.
		for (Iterator iter = TestAction.VALUES.iterator(); iter.hasNext();) {
			temp = (TestAction) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0) {
				testAction = temp;
				break;
			}
		}

		return testAction;
	}

	// /////////////////////////////
	// Handle Event Listeners for the Component
	// Handlers for UPSComponentEvent
	/**
	 * lets the Duet driver know the object has changed its outlet count.
	 * 
	 * @param evt the evt
	 */
	public void processOutletCountEvent(UPSComponentEvent evt) {
		// Every listener callback below follows the same shape: a debug log, rejection of a null
		// event with -103, lookup of the virtual device, then the send. Exceptions are caught and
		// logged, and nothing is returned to the module.
		if (doDebug())
			log(4, "processOutletCountEvent()");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				int count = evt.getOutletCount();
				// The unsolicited count uses the same UPSOUTLETCOUNT-n format as the reply to
				// ?UPSOUTLETCOUNT.
				MasterSendCommand(virtualDev, "UPSOUTLETCOUNT-" + count);
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the state
	 * of the UPS power on the outlet
	 * 
	 * @param evt the evt
	 */
	public void processOutletStateEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processOutletStateEvent()");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// The payload is cast to the expected type; a payload of another type throws
				// ClassCastException here, which is caught and logged with -110, and a null
				// payload logs -115.
				UPSOutletState outletState = (UPSOutletState) evt.getObjValue();
				if (outletState != null) {
					if (!(outletState instanceof UPSOutletState)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSOutletState"));
					} else {
						int outletNumber = evt.getOutletNumber();
						// The outlet number comes from the event itself, and the state name is
						// passed through DuetCSVValue before sending.
						MasterSendCommand(virtualDev, "UPSOUTLETSTATE-" + outletNumber + "," + DuetCSVValue(outletState.getName()));
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the state
	 * of the UPS
	 * 
	 * @param evt the evt
	 */
	public void processStateEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processStateEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				UPSState state = (UPSState) evt.getObjValue();
				if (state != null) {
					if (!(state instanceof UPSState)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSState"));
					} else {
						if (state instanceof UPSState) {
							int delay = evt.getDelay();
							// Unlike the ?UPSSTATE reply, this message carries the event's delay
							// after the state name, for example the name followed by ",30".
							MasterSendCommand(virtualDev, "UPSSTATE-" + DuetCSVValue(state.getName()) + "," + delay);
						}
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the status of the UPS
	 * device
	 * 
	 * @param evt the evt
	 */
	public void processStatusEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processStatusEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				UPSState status = (UPSState) evt.getObjValue();
				if (status != null) {
					if (!(status instanceof UPSState)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSStatus as a UPSState"));
					} else {
						if (status instanceof UPSState) {
							evt.getDelay();
							// The status goes out by name through DuetCSVValue, with no delay
							// appended.
							MasterSendCommand(virtualDev, "UPSSTATUS-" + DuetCSVValue(status.getName()));
						}
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the availability 
	 * of backup UPS state
	 * 
	 * @param evt the evt
	 */
	public void processIsBackupSupportedEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processIsBackupSupportedEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				boolean backupSupported = evt.isBackupSupported();
				// This mirrors the ?UPSBACKUPSUPPORTED reply, sending TRUE or FALSE as text.
				MasterSendCommand(virtualDev, "UPSBACKUPSUPPORTED-" + (backupSupported ? "TRUE" : "FALSE"));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the backup status
	 * of the UPS
	 * 
	 * @param evt the evt
	 */
	public void processBackupStatusEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processBackupStatusEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				UPSBackupStatus backupStatus = (UPSBackupStatus) evt.getObjValue();
				if (backupStatus != null) {
					if (!(backupStatus instanceof UPSBackupStatus)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSBackupStatus"));
					} else {
						// The backup status is sent by name, in the same form as the
						// ?UPSBACKUPSTATUS reply.
						MasterSendCommand(virtualDev, "UPSBACKUPSTATUS-" + backupStatus.getName());
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the UPS backup
	 * timer
	 * 
	 * @param evt the evt
	 */
	public void processBackupTimerEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processBackupTimerEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// The payload holds the timer's value text, and getBackupTimer says which timer it
				// belongs to; both are needed to build the reply.
				String backupTimerValue = (String) evt.getObjValue();
				UPSBackupTimer backupTimer = evt.getBackupTimer();
				if (backupTimerValue != null) {
					if (!(backupTimerValue instanceof String)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSBackupTimer"));
					} else {
						// The reply has the same "timer name, value" layout as the ?UPSBACKUPTIMER
						// reply.
						MasterSendCommand(virtualDev, "UPSBACKUPTIMER-" + backupTimer.getName() + "," + backupTimerValue);
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the property of the
	 * back up UPS
	 * 
	 * @param evt the evt
	 */
	public void processBackupPropertyEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processBackupPropertyEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				String backupPropertyValue = (String) evt.getObjValue();
				// The property identity comes from getBackupProperty, and the payload holds its
				// value text.
				UPSBackupProperties backupProperty = evt.getBackupProperty();
				if (backupPropertyValue != null) {
					if (!(backupPropertyValue instanceof String)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSBackupProperties"));
					} else {
						MasterSendCommand(virtualDev, "UPSBACKUPPROPERTY-" + backupProperty + "," + backupPropertyValue);
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the temperature 
	 * scale
	 * 
	 * @param evt the evt
	 */
	public void processTemperatureScaleEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processTemperatureScaleEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				TemperatureScale temperatureScale = (TemperatureScale) evt.getObjValue();
				if (temperatureScale != null) {
					if (!(temperatureScale instanceof TemperatureScale)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSTemperatureScale"));
					} else {
						// The scale is sent by name, in the same form as the ?UPSTEMPERATURESCALE
						// reply.
						MasterSendCommand(virtualDev, "UPSTEMPERATURESCALE-" + temperatureScale.getName());
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed an outlet property.
	 *  
	 * @param evt the evt
	 */
	public void processOutletPropertyEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processOutletPropertyEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// The outlet number and property come from dedicated event getters, while the
				// value text is the payload.
				int outletNumber = evt.getOutletNumber();
				UPSOutletProperties outletProperty = evt.getOutletProperty();
				String outletPropertyValue = (String) evt.getObjValue();
				if (outletPropertyValue != null) {
					if (!(outletPropertyValue instanceof String)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSOutletProperty"));
					} else {
						MasterSendCommand(virtualDev, "UPSOUTLETPROPERTY-" + outletNumber + "," + outletProperty + "," + DuetCSVValue(outletPropertyValue));
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed the properties of an outlet
	 * 
	 * @param evt the evt
	 */
	public void processOutletPropertiesEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processOutletPropertiesEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				int outletNumber = evt.getOutletNumber();
				// The outlet number is turned back into decimal text so it can be compared with
				// the first entry of each triple. Outlet 7 becomes "7", so an entry written as
				// "07" would not match.
				String value = Integer.toString(outletNumber);
				// The properties are taken from the event for that outlet and filtered with the
				// same three-at-a-time rule as the ?UPSOUTLETPROPERTIES query, with one command
				// sent per matching triple.
				String[] outletPropertyValues = evt.getOutletProperties(outletNumber);

				if (outletPropertyValues != null) {
					if (!(outletPropertyValues instanceof String[])) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSOutletProperties"));
					} else {
						for (int i = 0, outletPropValuesLength = outletPropertyValues.length; i < outletPropValuesLength; i += 3) {
							if (outletPropertyValues[i].equals(value)) {
								MasterSendCommand(virtualDev, "UPSOUTLETPROPERTIES-" + outletPropertyValues[i] + "," + outletPropertyValues[i + 1] + "," + DuetCSVValue(outletPropertyValues[i + 2]));
							}
						}
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the object has changed an input property
	 * 
	 * @param evt the evt
	 */
	public void processInputPropertyEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processInputPropertyEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				String inputPropertyValue = (String) evt.getObjValue();
				// The input property identity comes from getInputProperty and its value from the
				// payload.
				UPSInputProperties inputProperty = evt.getInputProperty();
				if (inputPropertyValue != null) {
					if (!(inputPropertyValue instanceof String)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPSInputProperties"));
					} else {
						// The reply carries the property's name and the raw value text.
						MasterSendCommand(virtualDev, "UPSINPUTPROPERTY-" + inputProperty.getName() + "," + inputPropertyValue);
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver know the list of UPS alarms has changed
	 * 
	 * @param evt the evt
	 */
	public void processAlarmsEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processAlarmsEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				List alarms = (List) evt.getObjValue();
				if (alarms != null) {
					if (!(alarms instanceof List)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPS Alarms"));
					} else {
						// The alarm list is joined with arrayToDuetCSV, in the same way as the ?UPSALARMS
						// reply.
						String alarmsCSV = arrayToDuetCSV((String[]) alarms.toArray(new String[0]));
						MasterSendCommand(virtualDev, "UPSALARMS-" + alarmsCSV);
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver have a list of supported test types
	 * 
	 * @param evt the evt
	 */
	public void processTestsSupportedEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processTestsSupportedEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				String[] tests = (String[]) evt.getObjValue();
				if (tests != null) {
					if (!(tests instanceof String[])) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPS Tests Supported"));
					} else {
						// The supported test names are joined into one message, in the same way as
						// the ?UPSTESTSSUPPORTED reply.
						MasterSendCommand(virtualDev, "UPSTESTSSUPPORTED-" + arrayToDuetCSV(tests));
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver have a Test Action to perform
	 * 
	 * @param evt the evt
	 */
	public void processTestEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processTestEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// The payload becomes the shared test name, so a later result event or
				// ?UPSTESTRESULT query reports the result against this test.
				test = (String) evt.getObjValue();
				TestAction testAction = evt.getTestAction();
				if (test != null) {
					if (!(test instanceof String)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPS TestAction"));
					} else {
						// The test name is sent together with the name of the action returned by
						// getTestAction.
						MasterSendCommand(virtualDev, "UPSTEST-" + test + "," + testAction.getName());
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * lets the Duet driver have the test result from the last Test Action
	 * 
	 * @param evt the evt
	 */
	public void processTestResultEvent(UPSComponentEvent evt) {
		if (doDebug())
			log(4, "processTestResultEvent(evt)");

		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// We have to have an associated device as this created with UPS device
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				TestResult testResult = (TestResult) evt.getObjValue();
				if (testResult != null) {
					if (!(testResult instanceof TestResult)) {
						if (doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, UPS TestResult"));
					} else {

						// The result is paired with whichever test name was stored last, by a
						// UPSTEST command or a test event, so a test event must precede its result
						// to be reported correctly.
						MasterSendCommand(virtualDev, "UPSTESTRESULT-" + DuetCSVValue(test) + "," + DuetCSVValue(testResult.getName()));
					}
				} else
					if (doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * Return an array of Strings as a single comma separated DUET style CSV string.
	 * 
	 * @param inputString the input string
	 * 
	 * @return String the output as a single string
	 */
	private String arrayToDuetCSV(String[] inputString) {
		StringBuffer result;
		int n;

		// An empty array yields an empty string, and a null array throws NullPointerException
		// here.
		if (inputString.length <= 0)
			return new String("");

		// A single element is returned unchanged, without DuetCSVValue.
		if (inputString.length == 1)
			return inputString[0];

		// The first element is appended unchanged and every later one through DuetCSVValue, so
		// {"a","b","c"} gives "a," + DuetCSVValue("b") + "," + DuetCSVValue("c").
		result = new StringBuffer(inputString[0]);
		int inputStringLength = inputString.length;
		for (n = 1; n < inputStringLength; n++)
			result.append(",").append(DuetCSVValue(inputString[n]));

		return result.toString();
	}

	/**
	 * Gets the component module.
	 * 
	 * @return the component module
	 */
	public Module getComponentModule() {
		// The method returns the stored IUPSComponent cast back to Module, which is null when the
		// constructor's module did not implement IUPSComponent.
		return (Module) m_duetModule;
	}

}
