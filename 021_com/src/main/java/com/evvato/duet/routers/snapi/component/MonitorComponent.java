/*
 * Adapts a Duet module implementing IMonitorComponent to the router by registering as its
 * listener, while every incoming channel, level, data and button event is ignored with a 0 result.
 * The second constructor lets subclasses supply their own component and interface names.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMonitorComponent;
import com.evvato.duet.devicesdk.component.IMonitorComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.MonitorSNAPIConstants;

@SuppressWarnings("restriction")
public class MonitorComponent extends ComponentBase implements IMonitorComponentListener, MonitorSNAPIConstants {
	/**
	 * Null when the constructor's module does not implement IMonitorComponent; no listener is
	 * registered in that case.
	 */
	private IMonitorComponent m_duetModule =null;
	
	public MonitorComponent(Module mod){
	    super(mod, "MonitorComponent", "IMonitorComponent");
	    
	    if(mod instanceof IMonitorComponent) {
	    	m_duetModule = (IMonitorComponent)mod;
	    	m_duetModule.addMonitorComponentListener(this);
	    }
	    else if(doError()) {
	    	log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	    }
	}
	
	public MonitorComponent(Module mod, String strcomponent, String strinterface){
	    super(mod, strcomponent, strinterface);
	    
	    if(mod instanceof IMonitorComponent) {
	    	m_duetModule = (IMonitorComponent)mod;
	    	m_duetModule.addMonitorComponentListener(this);
	    }
	    else if(doError()) {
	    	log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	    }
	}

	/**
	 * Ignores the port and always returns the single wrapped module, which may be null.
	 */
	protected IMonitorComponent getComponent(int port) {
		return m_duetModule;	
	}
	
	@Override
	public int OnHandleChannelEvent(Event e) {
		return 0;
	}
	@Override
	public int OnHandleLevelEvent(Event e) {
		return 0;
	}
	@Override
	public int OnHandleDataEvent(Event e) {
		return 0;
	}
	@Override
	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

	@Override
	public Module getComponentModule() {
		return (Module)m_duetModule;
	}
}
