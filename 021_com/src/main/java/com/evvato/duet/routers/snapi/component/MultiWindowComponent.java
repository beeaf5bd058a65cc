/*
 * Bridges a multi-window Duet module and the NetLinx master in both directions. Channel 136 and
 * text commands arriving on the virtual device become preset calls on the module. Preset changes
 * that the module reports through the registered listener go back to the master as MULTIWINPRESET
 * text. The handlers and the callback all use the one module reference set in the constructor; if
 * the module lacks the interface, that reference stays null and every handler returns 0. The port
 * never selects a sub-component, so all ports drive the same module.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMultiWindowComponent;
import com.evvato.duet.devicesdk.component.IMultiWindowComponentListener;
import com.evvato.duet.devicesdk.component.MultiWindowComponentEvent;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.MultiWindowSNAPIConstants;

/**
 * Duet component handlers for IMultiWindowComponent functionality.
 *
 * <p>
 *
 * This class also serves as the base of MultiWindowComponent2, which only supplies
 * its own component and interface names; all methods are implemented here.
 */
public class MultiWindowComponent extends ComponentBase implements IMultiWindowComponentListener,
		MultiWindowSNAPIConstants{
	/**
	 * Internal reference to the Duet module which we are representing.
	 */
	private IMultiWindowComponent m_duetModule = null;

	/**
	 * Constructor.
	 *
	 * @param mod		Duet module to represent.  Passed as a Module to allow the constructor
	 * 					to access the inherited getComponent() method.  If it is not an instance of IMultiWindowComponent, it is ignored.
	 */
	public MultiWindowComponent(Module mod) {
		super(mod, "MultiWindowComponent", "IMultiWindowComponent");
		// Registering this object as the module's listener is what routes preset changes to
		// processMultiWindowPresetEvent; a module of any other type leaves m_duetModule null, logs
		// -102, and later makes getComponent return null.
		if (mod instanceof IMultiWindowComponent) {
			m_duetModule = (IMultiWindowComponent)mod;
			m_duetModule.addMultiWindowComponentListener(this);
		} else {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
			}
		}
	}

	/**
	 * Constructor
	 *
	 * @param mod		Duet module to represent.  Passed as a Module to allow the constructor
	 * 					to access the inherited getComponent() method.
	 *
	 * @param componentName 	Name of this component.
	 *
	 * @param interfaceName 	Name of the interface this component represents.
	 */
	public MultiWindowComponent(Module mod, String componentName, String interfaceName)	{
		super(mod, componentName, interfaceName);
		// Same check and registration as the single-argument constructor; only the names given to
		// the base class differ, which lets MultiWindowComponent2 reuse every handler unchanged.
		if (mod instanceof IMultiWindowComponent) {
			m_duetModule = (IMultiWindowComponent)mod;
			m_duetModule.addMultiWindowComponentListener(this);
		} else {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
			}
		}
	}

	/**
	 * Gets a pointer to the Duet component that corresponds to the provided Duet port.
	 *
	 * @param port	The duet port for which the component is desired.
	 */
	protected IMultiWindowComponent getComponent(int port) {
		//MultiWindow component is "compressed", so the port should be irrelevant
		return m_duetModule;
	}

	/*
	 * Duet Module Event Handlers
	 */

	/**
	 * The channel event handler.
	 */
	public int OnHandleChannelEvent(Event e) {
		if (doDebug()) {
			log(4, getComponentName() + ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")");
		}
		// An unavailable port is rejected before any lookup and returns 0, meaning the event was
		// not handled.
		if (!isPortAvailable(e.dps.getPort())) {
			return 0;
		}
		int ret = 0;
		try {
			// getComponent ignores the port, so this is null only when the constructor found no
			// IMultiWindowComponent.
			IMultiWindowComponent display = getComponent(e.dps.getPort());
			if (display == null) {
				return 0;
			}
			switch (e.type) {
				case 4://channel on: cycleMultiWindowPreset()
					switch(e.idx) {
						// Only channel 136 in a type-4 event is acted on; any other channel or
						// event type falls through with ret still 0.
						case CYCLEMULTIWINDOWPRESET_CH:
							if (doDebug()) {
								log(4, "called cycleMultiWindowPreset");
							}
							display.cycleMultiWindowPreset();
							ret = 1;
							break;
						default:break;
						}
					break;
				default:break;
			}

		} catch (Exception ex) {
			// Any exception thrown by the module is turned into -110 here instead of propagating
			// to the caller.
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
		if (doDebug()) {
			log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + ((e.type == 64) ? SNAPIUtility.eventValToStr(e) : "") + ")");
		}
		int ret = 0;
		try {
			// There is no isPortAvailable check here, unlike the channel handler; a port with no
			// virtual device ends with 0, because the query reply must be sent to that device.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev == null) {
				return 0;
			}
			IMultiWindowComponent window = getComponent(e.dps.getPort());
			if (window == null) {
				return 0;
			}
			String data = null;
			switch (e.type) {
				case 64://?multiwindowpreset, multiwindowpresetsave, multiwindowpreset
					data = SNAPIUtility.eventValToStr(e);
					// Null or empty text is dropped and the method returns 0.
					if ((data == null) || (data.length() <= 0)) {
						//ignore, do nothing
					} else {
						String command = getCommandName(data);
						String value = getCommandValue(data);
						// Names are compared whole and ignoring case, so "?MULTIWINPRESET" never
						// matches "MULTIWINPRESET". The query reads the current preset and answers
						// at once; for example, preset 2 sends "MULTIWINPRESET-2".
						if (command.compareToIgnoreCase("?MULTIWINPRESET") == 0) {
							if (doDebug()) {
								log(4, "called getMultiWindowPreset");
							}
							int index = window.getMultiWindowPreset();
							MasterSendCommand(virtualDev, "MULTIWINPRESET-" + index);
							ret = 1;
						} else if(command.compareToIgnoreCase("MULTIWINPRESETSAVE") == 0) {
							if (doDebug()) {
								log(4, "called saveMultiWindowPreset");
							}
							// A value that is not an integer makes Integer.valueOf throw; the
							// catch turns that into -110 and the module is never called.
							int index = Integer.valueOf(value);
							window.saveMultiWindowPreset(index);
							ret = 1;
						} else if(command.compareToIgnoreCase("MULTIWINPRESET") == 0) {
							if (doDebug()) {
								log(4, "called setMultiWindowPreset");
							}
							int index = Integer.valueOf(value);
							window.setMultiWindowPreset(index);
							ret = 1;
						}
					}
					break;
				default:break;
			}
		} catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
			}
		}
		return ret;
	}

	/**
	 * The button event handler.
	 */
	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

	/**
	 * getComponentModule() reports the Duet module that this component represents.
	 */
	public Module getComponentModule() {
		// Returns null when the constructor rejected the module, since the field was never
		// assigned.
		return (Module)m_duetModule;
	}

	/*
	 * Duet Module Callback Handlers
	 */

	/**
	 * Preset Callback
	 */
	public void processMultiWindowPresetEvent(MultiWindowComponentEvent evt) {
		if (doDebug()) {
			log(4,"processMultiWindowPresetEvent()");
		}
		if (evt == null) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		try {
			// The event's index is used as the port to find the virtual device, so the module must
			// report the port the change belongs to; an unknown index logs -105 and sends nothing.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				int value = evt.getIntValue();
				// Uses the same "MULTIWINPRESET-" text as the query reply, so preset 4 reports
				// "MULTIWINPRESET-4" whether it was asked for or pushed by the module.
				MasterSendCommand(virtualDev, "MULTIWINPRESET-" + value);
			} else {
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}

		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION,  e.toString()));
			}
		}

	}

}
