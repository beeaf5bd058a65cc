/*
 * Maps NetLinx channel activity on a port's virtual device to power calls on a Duet power module,
 * and reports the module's power state back on channel 255. Channels 9, 27 and 28 act on type-4
 * events, while channel 255 turns power on for type 4 and off for type 8, so one channel serves as
 * both control and feedback. getComponent picks a numbered sub-component for each port when the
 * module has any, and otherwise uses the module itself. The listener registered in the constructor
 * delivers state changes to processPowerEvent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.PowerSNAPIConstants;

/**
 * Duet component handlers for IPowerComponent functionality.
 * <p>
 * An instance of this class is created and maintained by a Duet SNAPI Router
 * for each power component of a supporting Duet module.
 * <p>
 * These component handlers forward callbacks from Duet module components to the
 * NetLinx Master and vice-versa.
 */
public class PowerComponent extends ComponentBase
							implements IPowerComponentListener,
									   PowerSNAPIConstants
{
	/**
	 * Internal reference to the Duet module which we are representing.
	 */
	private IPowerComponent m_duetModule = null;

	
	/**
	 * Constructor.
	 *
	 * @param mod		Duet module to represent.  Passed as a Module to allow the constructor
	 * 					to access the inherited getComponent() method.  If it is not an instance of IPowerComponent, it is ignored.
	 *
	 */
	public PowerComponent(Module mod) {
		super(mod, "PowerComponent", "IPowerComponent");
		// Registration routes the module's power changes to processPowerEvent; a module of another
		// type leaves m_duetModule null and logs -102.
		if (mod instanceof IPowerComponent) {
			m_duetModule = (IPowerComponent)mod;
			m_duetModule.addPowerComponentListener(this);
		} else {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
			}
		}
	}

	/*
	 * Duet Device Module Event Handlers
	 */

	/**
	 * The channel event handler.
	 */
	public int OnHandleChannelEvent(Event e) {
		if (doDebug()) {
			log(4, getComponentName() + ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")");
		}
		// Unavailable ports stop here, so from this handler getComponent falls back to the whole
		// module only when the module has no sub-components.
		if (!isPortAvailable(e.dps.getPort())) {
			return 0;
		}
		int ret = 0;
		try {
			IPowerComponent component = getComponent(e.dps.getPort());
			if (component == null ) {
				return 0;
			}
			switch (e.type) {
				case 4:
					switch(e.idx) {
						// Channel 9 cycles the power, 27 and 255 set ON, and 28 sets OFF; any
						// other channel leaves ret at 0.
						case CYCLEPOWER_CH:
							if (doDebug()) {
								log(4, "called cyclePower");
							}
							component.cyclePower();
							ret = 1;
							break;
						case SETPOWERON_CH:
							if (doDebug()) {
								log(4, "called setPower-ON");
							}
							component.setPower(PowerState.ON);
							ret = 1;
							break;
						case SETPOWEROFF_CH:
							if (doDebug()) {
								log(4, "called setPower-OFF");
							}
							component.setPower(PowerState.OFF);
							ret = 1;
							break;
						case SETPOWERPS_CH:
							if (doDebug()) {
								log(4, "called setPower-ON");
							}
							component.setPower(PowerState.ON);
							ret = 1;
							break;
						default:break;
						}
					break;
				// For type-8 events only channel 255 is acted on, setting OFF; together with the
				// type-4 case this lets channel 255 both switch power on and off.
				case 8:
					switch(e.idx) {
						case SETPOWERPS_CH:
							if (doDebug()) {
								log(4, "called setPower-OFF");
							}
							component.setPower(PowerState.OFF);
							ret = 1;
							break;
						default:break;
						}
					break;
				default:break;
			}

		} catch (Exception ex) {
			// Any exception from the component becomes -110 instead of propagating to the caller.
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
			}
		}
		return ret;
	}

	/**
	 * The level event handler.
	 */
	public int OnHandleLevelEvent(Event e)  {
		return 0;
	}

	/**
	 * The data-to-device event handler.
	 */
	public int OnHandleDataEvent(Event e) {
		//No Data2Dev commands for this component
		return 0;
	}

	/**
	 * The button event handler.
	 */
	public int OnHandleButtonEvent(Event e) {
		return 0;
	}


	/*
	 * Duet Device Module Callback Handlers
	 */
	/**
	 * Power callback
	 */
	public void processPowerEvent(PowerComponentEvent evt) {
		if (doDebug()) {
			log(4,"processPowerEvent()");
		}
		if (evt == null) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		try {
			// The event index is used as the port, so feedback goes to the virtual device of the
			// port the module reports; an unknown index logs -105.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// An object of another type makes this cast throw, which is caught as -110; a null
				// state logs -115 and changes no channel.
				PowerState ps = (PowerState)evt.getObjValue();
				if (ps != null) {
					if (ps instanceof PowerState) {
						// ON turns channel 255 on, while OFF and INVALID both turn it off, so an
						// invalid state reads as off; any other PowerState leaves the channel as
						// it was.
						if(ps.equals(PowerState.ON)) {
							MasterChannelOn(virtualDev, SETPOWERPS_CH);
						} else if(ps.equals(PowerState.OFF) || ps.equals(PowerState.INVALID)) {
							MasterChannelOff(virtualDev, SETPOWERPS_CH);
						}
					} else {
						if (doError()) {
							log(1, constructErrorMsg(ERROR_INSTANCEOF,"getObjValue, PowerState"));
						}
					}
				} else {
					if (doError()) {
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			} else {
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				}
			}
		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}

	}

	/**
	 * getComponent() returns the Duet module component that corresponds to the provided Duet port.
	 * @param port The Duet port for which the component is desired.
	 */
	protected IPowerComponent getComponent(int port) {
		IPowerComponent component = null;
		// If the port is available and the module has sub-components, the port selects one by
		// index; otherwise the whole module stands in, including for unavailable ports.
		if (isPortAvailable(port) && m_duetModule.getPowerComponentCount() > 0) { //Support "compressed" devices
			int index = getComponentIndex(port);
			// An index of zero or below logs -100 and returns null, and a missing component logs
			// -101; either way the channel handler returns 0.
			if (index > 0) {
				component = m_duetModule.getPowerComponent(index);
				if (component == null) {
					if (doError()) {
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
					}
				}
			} else {
				if (doError()) {
					log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
				}
			}
		} else {
			component = m_duetModule;
		}
		return component;

	}

	/**
	 * getComponentModule() reports the Duet module that this component represents.
	 */
	public Module getComponentModule() {
		// Returns null when the constructor rejected the module.
		return (Module)m_duetModule;
	}

}
