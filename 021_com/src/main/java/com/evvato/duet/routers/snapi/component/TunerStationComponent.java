/*
 * Bridges SNAPI traffic on NetLinx virtual device ports to a Duet module's tuner station
 * interface, in both directions. Incoming channel and data events go through getComponent, which
 * picks either an indexed sub-component or the module itself for the event's port; the matching
 * tuner method is then called. String commands starting with "?" send the current value back to
 * the same virtual device. The module's own band, station and preset notifications arrive through
 * the listener methods, which find the virtual device by the event index and send a BAND-, XCH- or
 * TUNERPRESET- command. Handlers return 1 when they acted, 0 when they ignored the event, and -110
 * after catching an exception.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.TunerStationSNAPIConstants;

import java.util.Iterator;

/**
 * Class for handling Tuner Station Component SNAPI messages.
 */
public class TunerStationComponent extends ComponentBase
									implements ITunerStationComponentListener,
												TunerStationSNAPIConstants {
	/**
	 * Set once in the constructor when the module implements ITunerStationComponent, otherwise
	 * left null; every handler reaches the tuner through it, directly or via getComponent.
	 */
	private ITunerStationComponent m_duetModule;	// Duet Module that implements Duet component interface.

	/**
	 * External constructor for the TunerStationComponent class.
	 * @param mod - Module that this message belongs to.
	 */
	public TunerStationComponent(Module mod) {
		super(mod, "TunerStationComponent", "ITunerStationComponent");
		m_duetModule = null;
		// Registering as a listener here is what routes the module's change notifications to the
		// process*Event methods below; when the module lacks the interface, only an error is
		// logged and no listener is added.
		if (mod instanceof ITunerStationComponent) {
			m_duetModule = (ITunerStationComponent)mod;
			m_duetModule.addTunerStationComponentListener(this);
		}
		else if (doError()) {
			this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}
	}

	/**
	 * External constructor for the TunerStationComponent class.
	 * @param mod - Module that this message belongs to.
	 * @param componentName - String with the name of this component.
	 * @param interfaceName - String with the name of the interface to check for.
	 */
	public TunerStationComponent(Module mod, String componentName, String interfaceName) {
		// Behaves like the single-argument constructor, but lets a subclass pass its own component
		// and interface names to the base class.
		super(mod, componentName, interfaceName);
		m_duetModule = null;
		if (mod instanceof ITunerStationComponent) {
			m_duetModule = (ITunerStationComponent)mod;
			m_duetModule.addTunerStationComponentListener(this);
		}
		else if (doError()) {
			this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}
	}
	
	/**
	 * Protected method that obtains the ITunerStationComponent interface for the port.
	 * @param port - int that indicates the NetLinx port of the PDevice.
	 * @return ITunerStationComponent interface to the Parent Module. Null if the interface doesn't exist.
	 */
	protected ITunerStationComponent getComponent(int port) {
		// When isPortAvailable(port) holds and the module reports at least one sub-component, the
		// port is mapped through getComponentIndex and the sub-component at that index is
		// returned. An index of 0 or below logs -100 and returns null, and a null sub-component
		// logs -101. In every other case the module itself is returned, so a module with a count
		// of 0 answers on all ports.
		ITunerStationComponent result = null;
		// Check if another component or module responded to this port.
		if (isPortAvailable(port) && m_duetModule.getTunerStationComponentCount() > 0) {
			int idx = getComponentIndex(port);
			if (idx > 0){
				result = m_duetModule.getTunerStationComponent(idx);
				if (result == null) {
					if (doError()) {
						this.log(1, this.constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(idx)));
					}
				}
			}
			else {
				if (doError()) {
					this.log(1, this.constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
				}
			}
		}
		else {
			result = m_duetModule;
		}
		return result;
	}

    /**
     * Type 4 calls the action mapped to e.idx. Type 8 only matters for indexes 227 to 230, where
     * it sends STOP to the scan or seek that type 4 on the same index started. Unmapped indexes
     * and other types leave the result at 0.
     */
    public int OnHandleChannelEvent(Event e){
		if (doDebug()) {
			this.log(4, this.getComponentName() + ":OnHandleChannelEvent("+ e.getDPS().toString() + "," + e.idx + ")");
		}

		// Check for this port being within range of any modules or components that might be using it.
		if (!isPortAvailable(e.dps.getPort()))
			return 0;		// Another component or module responded to this port.

		// Stays 0 unless a tuner method ran, in which case it becomes 1.
		int idRet = 0;
		// Call the respective API methods
		try {
			ITunerStationComponent tuner = getComponent(e.dps.getPort());
			if (tuner != null){
				switch (e.type) {
					case 4:
					{
						switch (e.idx) {
							case CYCLEBAND_CH:
								if (doDebug()) {
									this.log(4, "called cycleBand");
								}
								tuner.cycleBand();
								idRet = 1;
								break;
							case NEXTSTATIONPRESET_CH:
								if (doDebug()) {
									this.log(4, "called nextStationPreset");
								}
								tuner.nextStationPreset();
								idRet = 1;
								break;
							case PREVIOUSSTATIONPRESET_CH:
								if (doDebug()) {
									this.log(4, "called previousStationPreset");
								}
								tuner.previousStationPreset();
								idRet = 1;
								break;
							case CYCLEDISPLAYINFO_CH:
								if (doDebug()) {
									this.log(4, "called cycleDisplayInfo");
								}
								tuner.cycleDisplayInfo();
								idRet = 1;
								break;
							case GOTOPREVIOUSSTATION_CH:
								if (doDebug()) {
									this.log(4, "called gotoPreviousStation");
								}
								tuner.gotoPreviousStation();
								idRet = 1;
								break;
							case CYCLESTATIONPRESETGROUP_CH:
								if (doDebug()) {
									this.log(4, "called cycleStationPresetGroup");
								}
								tuner.cycleStationPresetGroup();
								idRet = 1;
								break;
							case INCREMENTSTATION_CH:
								if (doDebug()) {
									this.log(4, "called incrementStation");
								}
								tuner.incrementStation();
								idRet = 1;
								break;
							case DECREMENTSTATION_CH:
								if (doDebug()) {
									this.log(4, "called decrementStation");
								}
								tuner.decrementStation();
								idRet = 1;
								break;
							case SCANSTATIONFORWARD_CH:
								if (doDebug()) {
									this.log(4, "called scanStation-FOWARD");
								}
								tuner.scanStation(StationSearchCommand.FORWARD);
								idRet = 1;
								break;
							case SCANSTATIONBACKWARD_CH:
								if (doDebug()) {
									this.log(4, "called scanStation-BACKWARD");
								}
								tuner.scanStation(StationSearchCommand.BACKWARD);
								idRet = 1;
								break;
							case SEEKSTATIONFORWARD_CH:
								if (doDebug()) {
									this.log(4, "called seekStation-FORWARD");
								}
								tuner.seekStation(StationSearchCommand.FORWARD);
								idRet = 1;
								break;
							case SEEKSTATIONBACKWARD_CH:
								if (doDebug()) {
									this.log(4, "called seekStation-BACKWARD");
								}
								tuner.seekStation(StationSearchCommand.BACKWARD);
								idRet = 1;
								break;
						}
						break;
					}
					// Indexes 227 and 228 share one scan STOP, and 229 and 230 share one seek
					// STOP, so type 8 on either direction's index ends the current scan or seek.
					case 8:
					{
						switch (e.idx) {
							case SCANSTATIONFORWARD_CH:
							case SCANSTATIONBACKWARD_CH:
								if (doDebug()) {
									this.log(4, "called scanStation-STOP");
								}
								tuner.scanStation(StationSearchCommand.STOP);
								idRet = 1;
								break;
							case SEEKSTATIONFORWARD_CH:
							case SEEKSTATIONBACKWARD_CH:
								if (doDebug()) {
									this.log(4, "called seekStation-STOP");
								}
								tuner.seekStation(StationSearchCommand.STOP);
								idRet = 1;
								break;
						}
						break;
					}
				}
			}
		}
		catch (Exception ex) {
			// Any exception, whether from getComponent or from the tuner, is logged and reported
			// as -110 rather than propagated to the caller.
			idRet = ERROR_EXCEPTION;
			if (doError()) {
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
			}
		}
		return idRet;
    }

    /**
     * Level events are never handled by this component.
     */
    public int OnHandleLevelEvent(Event e){
		return 0;
    }
    
    /**
     * Only type 64 is acted on; its value is turned into a string and split by getCommandName and
     * getCommandValue. Commands match case-insensitively: the "?" forms query the tuner and reply
     * on the virtual device, and the plain forms set a value.
     */
    public int OnHandleDataEvent(Event e){
		if (doDebug()) {
			this.log(4, this.getComponentName() + ":OnHandleDataEvent("+ e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
		}

		// Call the respective API methods
		int idRet = 0;
		try{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			// Without a virtual device for the port there is nowhere to send replies, so the event
			// is ignored with 0.
			if (virtualDev == null)
				return 0;

			ITunerStationComponent tuner = getComponent(e.dps.getPort());
			if (tuner != null){
				switch (e.type) {
					case 64:
					{
						String data = SNAPIUtility.eventValToStr(e);
						if (data != null && data.length()>0){
							String command = this.getCommandName(data);
							if (command.compareToIgnoreCase("?BAND") == 0) {
								if (doDebug()) {
									this.log(4, "called getBand");
								}
								TunerBand band = tuner.getBand();
								// A null band sends no reply but still counts as handled; the XCH
								// query below does the same with a null station.
								if (band != null)
									MasterSendCommand(virtualDev, "BAND-"+ DuetCSVValue(band.getName()));
								idRet = 1;
							}
							else if (command.compareToIgnoreCase("?XCH") == 0) {
								if (doDebug()) {
									this.log(4, "called getStation");
								}
								String station = tuner.getStation();
								if (station != null)
									MasterSendCommand(virtualDev, "XCH-"+ DuetCSVValue(station));
								idRet = 1;
							}
							else if (command.compareToIgnoreCase("?TUNERPRESET") == 0) {
								if (doDebug()) {
									this.log(4, "called getStationPreset");
								}
								// The preset is an int, so a reply is always sent; a preset of 3,
								// for example, sends "TUNERPRESET-3".
								int preset = tuner.getStationPreset();
								MasterSendCommand(virtualDev, "TUNERPRESET-"+ preset);
								idRet = 1;
							}
							else if (command.compareToIgnoreCase("BAND") == 0) {
								String value = getCommandValue(data);
								// The value is compared against each band's getName() without
								// regard to case. A name that matches no band yields INVALID, and
								// the command is then left unhandled with 0.
								TunerBand tb = convertToTunerBand(value);
                                if (tb != TunerBand.INVALID) {
									if (doDebug()) {
										this.log(4, "called setBand");
									}
									tuner.setBand(tb);
									idRet = 1;
								}
							}
							else if (command.compareToIgnoreCase("XCH") == 0) {
								if (doDebug()) {
									this.log(4, "called setStation");
								}
								// The value is passed to setStation without any checks.
								tuner.setStation(getCommandValue(data));
								idRet = 1;
							}
							else if (command.compareToIgnoreCase("TUNERPRESET") == 0) {
								if (doDebug()) {
									this.log(4, "called setStationPreset");
								}
								String value = getCommandValue(data);
								if (value !=null) {
									// A non-numeric value makes new Integer throw
									// NumberFormatException, which the catch below turns into
									// -110.
									tuner.setStationPreset(new Integer(value));
									idRet = 1;
								}								
							}
						}
						break;
					}
				}
			}
		}
		catch (Exception ex) {
			// As in the channel handler, exceptions become -110 and are logged only when doError()
			// is set.
			idRet = ERROR_EXCEPTION;
			if (doError()) {
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
			}
		}
		return idRet;
    }

    /**
     * Button events are never handled by this component.
     */
    public int OnHandleButtonEvent(Event e){
		return 0;
    }

    // ITunerStationComponentListener methods
    public void processStationPresetEvent(TunerStationComponentEvent evt){
		// The event index is used as the virtual device port, and the preset int is sent
		// unchanged; for example, index 2 with value 5 sends TUNERPRESET-5 to the device on port
		// 2.
		if (doDebug()) {
			this.log(4, "processStationPresetEvent()");
		}
		// A null event logs -103 and sends nothing; the other two listener methods use the same
		// check.
		if ( evt == null ) {
			if (doError()) {
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return ;
		}

		try {
			// When no virtual device exists for the index, -105 is logged with that index and
			// nothing is sent.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev == null) {
				if (doError()) {
					this.log(1, this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				}
				return;		// We can't find device for port specified in the event.
			}

			MasterSendCommand(virtualDev, "TUNERPRESET-"+ evt.getIntValue());
		}
		catch(Exception e) {
			// Exceptions are logged as -110 and not rethrown, so they never reach the module that
			// raised the event.
			if (doError()) {
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
    }

    public void processBandEvent(TunerStationComponentEvent evt){
		if (doDebug()) {
			this.log(4, "processBandEvent()");
		}
		if ( evt == null ) {
			if (doError()) {
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return ;
		}

		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev == null) {
				if (doError()) {
					this.log(1, this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				}
				return;		// We can't find device for port specified in the event.
			}

			// The object value is cast before it is checked. A value of another type throws
			// ClassCastException and ends in the -110 branch, while a null value logs -115.
			TunerBand band = (TunerBand)evt.getObjValue();
			if (band != null) {
				if (band instanceof TunerBand)
					MasterSendCommand(virtualDev, "BAND-"+ DuetCSVValue(band.getName()));
				else {
					if (doError()) {
						this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF,"getObjValue, TunerBand"));
					}
				}
					
			}
			else {
				if (doError()) {
					this.log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
				}
			}
		}
		catch(Exception e) {
			if (doError()) {
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
    }

    public void processStationEvent(TunerStationComponentEvent evt){
		if (doDebug()) {
			this.log(4, "processStationEvent()");
		}
		if ( evt == null ) {
			if (doError()) {
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return ;
		}

		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev == null) {
				if (doError()) {
					this.log(1, this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				}
				return;		// We can't find device for port specified in the event.
			}

			// The station follows the same pattern: a String value is sent as XCH- through
			// DuetCSVValue, a null value logs -115, and a value of another type fails the cast and
			// is logged as -110.
			String station = (String)evt.getObjValue();
			if (station != null)
				MasterSendCommand(virtualDev, "XCH-"+ DuetCSVValue(station));
			else {
				if (doError()) {
					this.log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
				}
			}
		}
		catch(Exception e) {
			if (doError()) {
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
    }
    
	// Internal processing methods
	private TunerBand convertToTunerBand(String data) {
	    // A linear search over TunerBand.VALUES stops at the first name that matches without
	    // regard to case; when nothing matches, INVALID is kept as the result.
	    TunerBand tb = TunerBand.INVALID;
		Iterator iter = TunerBand.VALUES.iterator();
		while (iter.hasNext()) {
			TunerBand temp = (TunerBand)iter.next();
	        if (data.compareToIgnoreCase(temp.getName()) == 0) {
		        tb = temp;
				break;
            }   
		}
		return tb;
	}
    
	/**
	 * Returns the Duet Module the component belongs to. 
	 */
	public Module getComponentModule(){
		// Casts the stored interface back to Module; the result is null when the constructor's
		// module lacked ITunerStationComponent.
		return (Module)m_duetModule;
	}
}
