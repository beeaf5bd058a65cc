/*
 * Binds a Module that implements IPreAmpSurroundSoundProcessorComponent to the SNAPI router. It
 * keeps the module as a typed reference and registers this object as its listener. Both
 * constructors run the same type check; the second only lets subclasses pass their own component
 * and interface names to ComponentBase. When the module does not implement the interface, nothing
 * is registered, an error is logged if doError() allows it, and the reference stays null. The four
 * NetLinx event handlers do nothing and return 0, so no NetLinx event reaches the module through
 * this class.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IPreAmpSurroundSoundProcessorComponent;
import com.evvato.duet.devicesdk.component.IPreAmpSurroundSoundProcessorComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.PreAmpSurroundSoundProcessorSNAPIConstants;

/**
 * This class is the DUET implementation for NetLinx PreAmpSurroundSoundProcessorComponent.
 * <br/>
 * It is responsible to register with an available IPreAmpSurroundSoundProcessorComponent component in the DUET DevMod 
 * And listen to the supported events
 */
public class PreAmpSurroundSoundProcessorComponent extends ComponentBase implements IPreAmpSurroundSoundProcessorComponentListener, PreAmpSurroundSoundProcessorSNAPIConstants 
{
	/**
	 * Typed view of the module passed to the constructor. It stays null when that module does not
	 * implement the interface, and getComponentModule() then returns null.
	 */
	private 	IPreAmpSurroundSoundProcessorComponent 		 m_duetModule = null;

	/**
	 * Default constructor which takes a reference of the DUET Module
	 * @param mod IPreAmpSurroundSoundProcessorComponent, instantiated in the DUET Device Module
	 */
	public PreAmpSurroundSoundProcessorComponent (Module mod)
	{
		super(mod, "PreAmpSurroundSoundProcessorComponent", "IPreAmpSurroundSoundProcessorComponent");
		// The module is stored and registered as a listener only after this type test passes, so a
		// module of another type gets no registration from here.
		if (mod instanceof IPreAmpSurroundSoundProcessorComponent)
		{
			this.m_duetModule = (IPreAmpSurroundSoundProcessorComponent)mod;
			this.m_duetModule .addPreAmpSurroundSoundProcessorComponentListener(this);
		}
		else
		{
			// Error -102 is logged with the component interface name only when doError() is true.
			// Construction still completes and leaves the reference null.
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}		
	}

	/**
	 * The alternative constructor which the custom Component name and interface is needed.
	 * @param mod IPreAmpSurroundSoundProcessorComponent, instantiated in the DUET Device Module
	 * @param strcomponent String, component name
	 * @param strinterface String, component interface
	 */
	public PreAmpSurroundSoundProcessorComponent (Module mod, String strcomponent, String strinterface)
	{
		super(mod, strcomponent, strinterface);
		// This is the same test as in the default constructor. Subclasses that supply other names
		// still need a module implementing IPreAmpSurroundSoundProcessorComponent to be
		// registered.
		if (mod instanceof IPreAmpSurroundSoundProcessorComponent)
		{
			this.m_duetModule = (IPreAmpSurroundSoundProcessorComponent)mod;
			this.m_duetModule .addPreAmpSurroundSoundProcessorComponentListener(this);
		}
		else
		{
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}	
	 
	}
	
	/**
	 * Handles channel events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	@Override
	public int OnHandleChannelEvent(Event e) {
		// do nothing
		
		return 0;
	}

	/**
	 * Handles level events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	@Override
	public int OnHandleLevelEvent(Event e) {
		// do nothing
		
		return 0;
	}

	/**
	 * Handles data events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	@Override
	public int OnHandleDataEvent(Event e) {
		// do nothing
		
		return 0;
	}

	/**
	 * Handles button events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	@Override
	public int OnHandleButtonEvent(Event e) {
		// do nothing
		
		return 0;
	}

	@Override
	public Module getComponentModule() {
		// Returns the stored reference, not the constructor argument, so a rejected module yields
		// null.
		return (Module)this.m_duetModule;
	}
}
