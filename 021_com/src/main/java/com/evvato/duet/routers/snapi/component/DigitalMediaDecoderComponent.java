/*
 * Attaches to a Duet digital media decoder module as its listener but passes nothing from the
 * master to it: the channel, level, data and button handlers all return 0, meaning ignored.
 * getComponent disregards the port and hands back the single module, and getComponentModule
 * exposes the same reference. Both are null when the constructor's module does not implement
 * IDigitalMediaDecoderComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IDigitalMediaDecoderComponent;
import com.evvato.duet.devicesdk.component.IDigitalMediaDecoderComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.DigitalMediaDecoderSNAPIConstants;

/**
 * Component for IDigitalMediaDecoderComponent
 * 
 */
public class DigitalMediaDecoderComponent extends ComponentBase implements IDigitalMediaDecoderComponentListener, DigitalMediaDecoderSNAPIConstants {
	/**
	 * Set only by the constructor, and only when the module implements the decoder interface.
	 */
	private IDigitalMediaDecoderComponent m_duetModule = null;

	/**
	 * Constructor
	 * 
	 * @param mod Module
	 */
	public DigitalMediaDecoderComponent(Module mod) {
		super(mod, "DigitalMediaDecoderComponent", "IDigitalMediaDecoderComponent");
		// A module of another type logs error -102 with the interface name and leaves the field
		// null, so no listener is registered.
		if (mod instanceof IDigitalMediaDecoderComponent) {
			m_duetModule = (IDigitalMediaDecoderComponent)mod;
			m_duetModule.addDigitalMediaDecoderComponentListener(this); // Add the listener to receive event from the Duet Module
		} else {
			if (doError()) log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	}

	/**
	 * Returns the component associated with a port
	 * 
	 * @return DuetModule Component interface object
	 */
	protected IDigitalMediaDecoderComponent getComponent(int port) {
		// Every port maps to the same module; there is no per-port sub-component lookup.
		return m_duetModule;
	}

	/**
	 * Handler to process channel event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleChannelEvent(Event e) {
		// Channel events are ignored; 0 is always returned.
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
		// Level events are ignored; 0 is always returned.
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
		// Data events are ignored; 0 is always returned.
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
		// Button events are ignored; 0 is always returned.
		int iretval = 0;
		return iretval;
	}

	/**
	 * Returns the Duet Module associated with this component
	 * 
	 * @return DuetModule
	 */
	public Module getComponentModule() {
		// Null when the constructor did not register with the module.
		return (Module)m_duetModule;
	}
}
