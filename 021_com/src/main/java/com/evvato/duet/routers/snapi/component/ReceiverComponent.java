/*
 * Connects a Module implementing IReceiverComponent to the SNAPI router by storing it and
 * registering this object as its listener. The second constructor lets subclasses pass their own
 * names to ComponentBase while keeping the same type check and registration. A module of the wrong
 * type is not registered, leaves the reference null, and logs error -102 when doError() allows it.
 * NetLinx channel, level, data and button events are all ignored and return 0.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IReceiverComponent;
import com.evvato.duet.devicesdk.component.IReceiverComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.ReceiverSNAPIConstants;

/**
 * This class is the DUET implementation for NetLinx ReceiverComponent.
 * <br/>
 * It is responsible to register with an available IReceiverComponent component in the DUET DevMod And listen to the supported events
 */
public class ReceiverComponent extends ComponentBase implements IReceiverComponentListener, ReceiverSNAPIConstants
{
	/**
	 * Null unless the constructor's module implements IReceiverComponent.
	 */
	private 	IReceiverComponent 		 m_duetModule = null;		  

	/**
	 * Default constructor which takes a reference of the DUET Module
	 * @param mod IReceiverComponent, instantiated in the DUET Device Module 
	 */
	public ReceiverComponent (Module mod)
	{
		super(mod, "ReceiverComponent", "IReceiverComponent");
		if (mod instanceof IReceiverComponent)
		{
			this.m_duetModule = (IReceiverComponent)mod;
			this.m_duetModule.addReceiverComponentListener(this);
		}
		else
		{
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}		
	}
	
	/**
	 * The alternative constructor which the custom Component name and interface is needed.
	 * @param mod IReceiverComponent, instantiated in the DUET Device Module 
	 * @param strcomponent String, component name
	 * @param strinterface String, component interface
	 */
	public ReceiverComponent (Module mod, String strcomponent, String strinterface)
	{
		super(mod, strcomponent, strinterface);
		
		// This type test gates both storing the module and registering the listener. When it
		// fails, the reference stays null.
		if (mod instanceof IReceiverComponent)
		{
			this.m_duetModule = (IReceiverComponent)mod;
			this.m_duetModule.addReceiverComponentListener(this);
		}
		else
		{
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}	
	}	
	
	/**
	 * The port is not consulted, so every port resolves to the same stored module. That module is
	 * null when the constructor rejected it.
	 */
	protected IReceiverComponent getComponent(int port)
	{
		IReceiverComponent ret = null;
		
		ret = this.m_duetModule;
		
		return ret;
	}	

	/**
	 * Handles channel events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	public int OnHandleChannelEvent(Event e) 
	{	
		// nothing to do
		return 0;
	}

	/**
	 * Handles level events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	public int OnHandleLevelEvent(Event e) 
	{
		// nothing to do
		return 0;
	}

	/**
	 * Handles data events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */	
	public int OnHandleDataEvent(Event e)
	{
		// nothing to do
		return 0;
	}
	
	/**
	 * Handles button events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	public int OnHandleButtonEvent(Event e)
	{
		// nothing to do
		return 0;
	}	

	@Override
	public Module getComponentModule() {
		// Hands back the stored typed reference, cast to Module.
		return (Module)this.m_duetModule;
	}
}
