/*
 * Joins a Duet module that implements IAmplifierComponent to the SNAPI router as an amplifier
 * component. The constructor registers this object as the module's amplifier listener. None of the
 * channel, level, data or button handlers act on events; each returns 0.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IAmplifierComponent;
import com.evvato.duet.devicesdk.component.IAmplifierComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.AmplifierSNAPIConstants;

/**
 * AmplifierComponent -
 * 
 * Component for interface to Amplifier devices.
 * 
 */

public class AmplifierComponent extends ComponentBase implements IAmplifierComponentListener, AmplifierSNAPIConstants
{
	
	
	/**
	 * Stays null when the module does not implement IAmplifierComponent; getComponent and
	 * getComponentModule then return null.
	 */
	private IAmplifierComponent m_duetModule = null;

	
	/**
	 * constructor
	 * 
     * @param mod the DUET module that the interface is associated
     */
	public AmplifierComponent(Module mod) 
	{
		super(mod, "AmplifierComponent", "IAmplifierComponent");
		// A module of the wrong type is only logged, and only when doError() allows it;
		// construction still succeeds.
		if( mod instanceof IAmplifierComponent )
		{
			m_duetModule = (IAmplifierComponent)mod;
	    	m_duetModule.addAmplifierComponentListener(this);
	    }
	    else if( doError() )
	    	log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		
	}

	
	/**
	 * The port is ignored, since every port maps to the one module.
	 */
	protected IAmplifierComponent getComponent(int port)
	{
		return m_duetModule;
	}
	
    /**
     * Handles channel events; none are processed.
     */
    public int OnHandleChannelEvent(Event e)
    {
        // Returning 0 tells the caller that nothing was handled.
        return 0;
    }

    /*
     * LEVELS 
     */
    /**
     * Handles level events; none are processed.
     */
    public int OnHandleLevelEvent(Event e)
    {
        return 0;
    }
    /**
     * Handles data events; none are processed.
     */
    public int OnHandleDataEvent(Event e)
    {
    	return 0;
    }
    
    /**
     * Handles button events; none are processed.
     */
    public int OnHandleButtonEvent(Event e)
    {
    	return 0;
    }

	public Module getComponentModule()
	{
		// Returns null when the constructor did not accept the module.
		return (Module)m_duetModule;
	}
}
