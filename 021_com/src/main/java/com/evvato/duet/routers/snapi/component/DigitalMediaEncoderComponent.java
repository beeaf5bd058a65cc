/*
 * Registers as listener on a Duet digital media encoder module, yet every master event handler
 * returns 0, so channel, level, data and button events never reach the module. The port argument
 * of getComponent is disregarded and the one module is returned. That module, and
 * getComponentModule's result, are null when the constructor's module does not implement
 * IDigitalMediaEncoderComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IDigitalMediaEncoderComponent;
import com.evvato.duet.devicesdk.component.IDigitalMediaEncoderComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.DigitalMediaEncoderSNAPIConstants;

/**
 * Component for IDigitalMediaEncoderComponent
 * 
 */
public class DigitalMediaEncoderComponent extends ComponentBase implements IDigitalMediaEncoderComponentListener, DigitalMediaEncoderSNAPIConstants {
	/**
	 * Assigned only in the constructor, after the instanceof check succeeds.
	 */
	private IDigitalMediaEncoderComponent m_duetModule = null;

	/**
	 * Constructor
	 * 
	 * @param mod Module
	 */
	public DigitalMediaEncoderComponent(Module mod) {
		super(mod, "DigitalMediaEncoderComponent", "IDigitalMediaEncoderComponent");
		// For a non-matching module, error -102 is logged with the interface name and no listener
		// is added, leaving the field null.
		if (mod instanceof IDigitalMediaEncoderComponent) {
			m_duetModule = (IDigitalMediaEncoderComponent)mod;
			m_duetModule.addDigitalMediaEncoderComponentListener(this); // Add the listener to receive event from the Duet Module
		} else {
			if (doError()) log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	}

	/**
	 * Returns the component associated with a port
	 * 
	 * @return DuetModule Component interface object
	 */
	protected IDigitalMediaEncoderComponent getComponent(int port) {
		// All ports share the single module; there is no per-port sub-component lookup.
		return m_duetModule;
	}

	/**
	 * Handler to process channel event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleChannelEvent(Event e) {
		// Channel events are ignored; always 0.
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
		// Level events are ignored; always 0.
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
		// Data events are ignored; always 0.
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
		// Button events are ignored; always 0.
		int iretval = 0;
		return iretval;
	}

	/**
	 * Returns the Duet Module associated with this component
	 * 
	 * @return DuetModule
	 */
	public Module getComponentModule() {
		// Null when the module passed to the constructor was not an encoder.
		return (Module)m_duetModule;
	}
}
