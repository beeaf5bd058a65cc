/*
 * Binds a TV module to the router. The constructors store the module and register this object as
 * its TV listener only when it implements ITVComponent; otherwise they log error -102.
 * getComponent and getComponentModule hand that single module out, but no button, channel, level
 * or data event is ever acted on here, because each handler reports 0.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ITVComponent;
import com.evvato.duet.devicesdk.component.ITVComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.TVSNAPIConstants;

/**
 * Handles a TV component.
 * No TV events are handled at this time; every handler returns 0.
 */
public class TVComponent extends ComponentBase implements ITVComponentListener, TVSNAPIConstants {

	/**
	 * Private Variables
	 */
	private ITVComponent m_duetModule = null;


	/**
	 * Constructor
	 * @param mod The Module associated with the router.
	 */
	public TVComponent(Module mod){
		// If the module is not an ITVComponent, m_duetModule stays null, so getComponent and
		// getComponentModule both return null.
		super(mod, "TVComponent", "ITVComponent");
		if(mod instanceof ITVComponent){
			m_duetModule = (ITVComponent)mod;
			m_duetModule.addTVComponentListener(this);
		}
		else
            if(doError())
                log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

    /**
     * Constructor
     * @param mod The Module associated with the router.
     * @param strcomponent the name of the component
     * @param strinterface the name of the interface for the component
     */
    public TVComponent(Module mod, String strcomponent, String strinterface) {
        // Lets subclasses such as TVComponent2 pass their own component and interface names, which
        // getComponentInterface reports in the -102 error.
        super(mod, strcomponent, strinterface);
        if(mod instanceof ITVComponent){
            m_duetModule = (ITVComponent)mod;
            m_duetModule.addTVComponentListener(this);
        }
        else
            if(doError())
                log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
    }
    
        /**
     *	Allow extended classes to override the getComponent function
     * @param port the virtual device port
     * @return the ITVComponent component
     */
    protected ITVComponent getComponent(int port){
            // Every port maps to the same module here; a subclass can override this to choose a
            // component per port.
            return m_duetModule;
    }

	public int OnHandleChannelEvent(Event e) {
		//Not handled.
		return 0;
	}

	public int OnHandleLevelEvent(Event e) {
		//Not handled.
		return 0;
	}
	
	public int OnHandleDataEvent(Event e) {
		//Not handled.
		return 0;
	}
	
	public int OnHandleButtonEvent(Event e) {
		//Not handled.
		return 0;
	}
	
	/**
     * Returns the ITVComponent the router is associated with.
     * @return The Module.
     */
    public Module getComponentModule(){
            // Returns null when the constructor's module did not implement ITVComponent.
            return (Module)m_duetModule;
    }
}
