/*
 * Links a Duet module that implements IUtilityComponent to the SNAPI component framework by
 * registering this object as the module's utility listener. Its channel, level, data and button
 * handlers all return 0 without doing anything. getComponent returns the same module for every
 * port.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IUtilityComponent;
import com.evvato.duet.devicesdk.component.IUtilityComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.UtilitySNAPIConstants;

/**
 * The default UtilityComponent implementation.  
 */
public class UtilityComponent extends ComponentBase implements IUtilityComponentListener, UtilitySNAPIConstants
{
	/**
	 * Set by the constructors only when the module implements IUtilityComponent; otherwise it
	 * stays null.
	 */
	private IUtilityComponent m_duetModule = null;

	/**
	 * Default constructor.
	 * @param mod module object
	 */
	public UtilityComponent(Module mod)
	{
		super(mod, "UtilityComponent", "IUtilityComponent");

		if(mod instanceof IUtilityComponent)
		{
			m_duetModule = (IUtilityComponent)mod;
			// Registered inside the interface check, so listener callbacks are only set up for a
			// compatible module.
			m_duetModule.addUtilityComponentListener(this);
		}
		else
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}	
	}

	/**
	 * Constructor for subclass
	 * @param mod module object
	 * @param strcomponent component name
	 * @param strinterface interface name
	 */
	public UtilityComponent(Module mod, String strcomponent, String strinterface)
	{
		super(mod, strcomponent, strinterface);
		if(mod instanceof IUtilityComponent)
		{
			m_duetModule = (IUtilityComponent)mod;
			m_duetModule.addUtilityComponentListener(this);
		}
		else
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}	
	}

	/**
	 * The port is ignored: every port maps to the one wrapped module, and the result is null if
	 * the constructor check failed.
	 */
	protected IUtilityComponent getComponent(int port)
	{
		return m_duetModule;
	}//end getComponent()

	public int OnHandleChannelEvent(Event e)
	{
		return 0; 
	}//end OnHandleChannelEvent()
	public int OnHandleLevelEvent(Event e)
	{
		return 0; 
	}//end OnHandleLevelEvent()
	public int OnHandleDataEvent(Event e)
	{
		return 0; 
	}//end OnHandleDataEvent()
	public int OnHandleButtonEvent(Event e)
	{
		return 0; 
	}//end OnHandleButtonEvent()

	public Module getComponentModule()
	{
		// Returns null when the module did not implement IUtilityComponent.
		return (Module)m_duetModule;
	}//end getComponentModule()
}
