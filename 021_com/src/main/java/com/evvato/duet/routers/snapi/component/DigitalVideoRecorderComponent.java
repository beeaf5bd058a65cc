/*
 * Registers as listener on a Duet digital video recorder module while returning 0 from all four
 * master event handlers, so the module receives no channel, level, data or button events from
 * here. Both constructors perform the same instanceof check and listener registration. The
 * three-argument form lets a subclass choose the component and interface names given to
 * ComponentBase. The module returned by getComponent for any port and by getComponentModule is
 * null when the constructor's module does not implement IDigitalVideoRecorderComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IDigitalVideoRecorderComponent;
import com.evvato.duet.devicesdk.component.IDigitalVideoRecorderComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.DigitalVideoRecorderSNAPIConstants;

/**
 * Component for IDigitalVideoRecorderComponent
 * 
 */
public class DigitalVideoRecorderComponent extends ComponentBase implements IDigitalVideoRecorderComponentListener, DigitalVideoRecorderSNAPIConstants {
	/**
	 * Assigned only in a constructor, once the module passes the recorder interface check.
	 */
	private IDigitalVideoRecorderComponent m_duetModule = null;

	/**
	 * Constructor
	 * 
	 * @param mod Module
	 */
	public DigitalVideoRecorderComponent(Module mod) {
		super(mod, "DigitalVideoRecorderComponent", "IDigitalVideoRecorderComponent");
		// A module of another type logs error -102 with the interface name and gets no listener,
		// leaving the field null.
		if (mod instanceof IDigitalVideoRecorderComponent) {
			m_duetModule = (IDigitalVideoRecorderComponent)mod;
			m_duetModule.addDigitalVideoRecorderComponentListener(this); // Add the listener to receive event from the Duet Module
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
	public DigitalVideoRecorderComponent(Module mod,String strcomponent, String strinterface) {
		// Subclass-supplied names reach ComponentBase; registration still requires
		// IDigitalVideoRecorderComponent.
		super(mod, strcomponent, strinterface);
		if (mod instanceof IDigitalVideoRecorderComponent) {
			m_duetModule = (IDigitalVideoRecorderComponent)mod;
			m_duetModule.addDigitalVideoRecorderComponentListener(this); // Add the listener to receive event from the Duet Module
		} else {
			if (doError()) log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	}

	/**
	 * Returns the component associated with a port
	 * 
	 * @return DuetModule Component interface object
	 */
	protected IDigitalVideoRecorderComponent getComponent(int port) {
		// The port is ignored; one module serves all ports.
		return m_duetModule;
	}

	/**
	 * Handler to process channel event from master interested by this device
	 * 
	 * @param e PDU Event
	 * @return < 0 - Failure >, > 0 - Success
	 */
	public int OnHandleChannelEvent(Event e) {
		// Channel events are ignored; 0 is returned.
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
		// Level events are ignored; 0 is returned.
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
		// Data events are ignored; 0 is returned.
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
		// Button events are ignored; 0 is returned.
		int iretval = 0;
		return iretval;
	}

	/**
	 * Returns the Duet Module associated with this component
	 * 
	 * @return DuetModule
	 */
	public Module getComponentModule() {
		// Null when the constructor's module was not a video recorder.
		return (Module)m_duetModule;
	}
}
