/*
 * Wraps a Duet digital media server module: the constructor registers this object as its listener,
 * while the four master handlers return 0 for every event, so nothing is sent to the module.
 * getComponent returns the same module for any port, and getComponentModule returns it too. Both
 * are null when the constructor's module does not implement IDigitalMediaServerComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IDigitalMediaServerComponent;
import com.evvato.duet.devicesdk.component.IDigitalMediaServerComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.DigitalMediaServerSNAPIConstants;

/**
 * Component for IDigitalMediaServerComponent
 * 
 */
public class DigitalMediaServerComponent extends ComponentBase implements IDigitalMediaServerComponentListener, DigitalMediaServerSNAPIConstants {
	/**
	 * Written once by the constructor, only for a module implementing the server interface.
	 */
	private IDigitalMediaServerComponent m_duetModule = null;

	/**
	 * Constructor
	 * 
	 * @param mod Module
	 */
	public DigitalMediaServerComponent(Module mod) {
		super(mod, "DigitalMediaServerComponent", "IDigitalMediaServerComponent");
		// Otherwise error -102 is logged with the interface name, no listener is registered and
		// the field stays null.
		if (mod instanceof IDigitalMediaServerComponent) {
			m_duetModule = (IDigitalMediaServerComponent)mod;
			m_duetModule.addDigitalMediaServerComponentListener(this); // Add the listener to receive event from the Duet Module
		} else {
			if (doError()) log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	}

	/**
	 * Returns the component associated with a port
	 * 
	 * @return DuetModule Component interface object
	 */
	protected IDigitalMediaServerComponent getComponent(int port) {
		// The port is not consulted; one module serves all ports.
		return m_duetModule;
	}

	/**
	 * Handler to process channel event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleChannelEvent(Event e) {
		// Channel events are ignored; the result is always 0.
		int iretval = 0;
		return iretval;		
	}

	/**
	 * Handler to process level event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleLevelEvent(Event e) {
		// Level events are ignored; the result is always 0.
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
		// Data events are ignored; the result is always 0.
		int iretval = 0;
		return iretval;			
	}

	/**
	 * Handler to process button push event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleButtonEvent(Event e) {
		// Button events are ignored; the result is always 0.
		int iretval = 0;
		return iretval;
	}

	/**
	 * Returns the Duet Module associated with this component
	 * 
	 * @return DuetModule
	 */
	public Module getComponentModule() {
		// Null when the constructor's module was not a server component.
		return (Module)m_duetModule;
	}
}
