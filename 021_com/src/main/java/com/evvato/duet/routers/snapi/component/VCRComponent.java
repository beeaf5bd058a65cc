/*
 * Wraps a module as a VCR component. The constructor registers this object as the module's VCR
 * listener when the module implements IVCRComponent; otherwise it logs error -102 if doError()
 * allows. Every master event handler returns 0 without acting, so no channel, level, data or
 * button event is handled here.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVCRComponent;
import com.evvato.duet.devicesdk.component.IVCRComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.VCRSNAPIConstants;

public class VCRComponent extends ComponentBase implements IVCRComponentListener,VCRSNAPIConstants {
	/**
	 * Stays null when the constructor's module lacks IVCRComponent, so getComponent and
	 * getComponentModule then return null.
	 */
	private IVCRComponent m_duetModule = null;

	public VCRComponent(Module mod) {
		super(mod, "VCRComponent", "IVCRComponent");
		if (mod instanceof IVCRComponent) {
			m_duetModule = (IVCRComponent) mod;
			m_duetModule.addVCRComponentListener(this);
		} else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	protected IVCRComponent getComponent(int port) {
		// The port is ignored, so every port maps to the same single module.
		return m_duetModule;
	}

	// **************************************************************************************************
	// * Master Event Handlers *
	// **************************************************************************************************
	public int OnHandleChannelEvent(Event e) {
		return 0;
	}

	public int OnHandleLevelEvent(Event e) {
		return 0;
	}

	public int OnHandleDataEvent(Event e) {
		return 0;
	}

	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

	// **************************************************************************************************
	// * Accessors *
	// **************************************************************************************************
	public Module getComponentModule() {
		return (Module) m_duetModule;
	}

}
