/*
 * Registers as listener on a Duet digital satellite system module and returns 0 from every master
 * event handler, so no channel, level, data or button event reaches the module. Two constructors
 * run the same interface check and listener registration. The second lets a subclass supply its
 * own component and interface names to ComponentBase. getComponent and getComponentModule both
 * return the single module, which is null when the module given to the constructor does not
 * implement IDigitalSatelliteSystemComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IDigitalSatelliteSystemComponent;
import com.evvato.duet.devicesdk.component.IDigitalSatelliteSystemComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.DigitalSatelliteSystemSNAPIConstants;

/**
 * Component for IDigitalSatelliteSystemComponent
 * 
 */
public class DigitalSatelliteSystemComponent extends ComponentBase implements IDigitalSatelliteSystemComponentListener, DigitalSatelliteSystemSNAPIConstants {
	/**
	 * Set only by a constructor, after the module passes the IDigitalSatelliteSystemComponent
	 * check.
	 */
	private IDigitalSatelliteSystemComponent m_duetModule = null;

	/**
	 * Constructor
	 * 
	 * @param mod Module
	 */
	public DigitalSatelliteSystemComponent(Module mod) {
		super(mod, "DigitalSatelliteSystemComponent", "IDigitalSatelliteSystemComponent");
		// A non-matching module logs error -102 with the interface name and leaves the field null
		// without a listener.
		if (mod instanceof IDigitalSatelliteSystemComponent) {
			m_duetModule = (IDigitalSatelliteSystemComponent)mod;
			m_duetModule.addDigitalSatelliteSystemComponentListener(this); // Add the listener to receive event from the Duet Module
		} else {
			if (doError()) log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	}
	
	/**
	 * Constructor
	 * 
	 * @param mod Module
	 * @param strcomponent String
	 * @param strinterface String
	 */
	public DigitalSatelliteSystemComponent(Module mod,String strcomponent,String strinterface) {
		// The caller's names go to ComponentBase, but the module must still implement
		// IDigitalSatelliteSystemComponent for the listener to be registered.
		super(mod, strcomponent, strinterface);
		if (mod instanceof IDigitalSatelliteSystemComponent) {
			m_duetModule = (IDigitalSatelliteSystemComponent)mod;
			m_duetModule.addDigitalSatelliteSystemComponentListener(this); // Add the listener to receive event from the Duet Module
		} else {
			if (doError()) log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	}

	/**
	 * Returns the component associated with a port
	 * 
	 * @return DuetModule Component interface object
	 */
	protected IDigitalSatelliteSystemComponent getComponent(int port) {
		// Every port gets the same module; no sub-component is chosen by port.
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
		// Null when neither constructor found a matching module.
		return (Module)m_duetModule;
	}
}
