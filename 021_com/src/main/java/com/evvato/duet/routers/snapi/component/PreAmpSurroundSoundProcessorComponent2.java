/*
 * A variant of the preamp component that only changes the component and interface names handed to
 * ComponentBase. Registration and the no-op event handlers are inherited unchanged from the parent
 * class.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

/**
 * This class is the DUET implementation for NetLinx PreAmpSurroundSoundProcessorComponent2.
 * <br/>
 * It is responsible to register with an available IPreAmpSurroundSoundProcessorComponent2 component in the DUET DevMod 
 * And listen to the supported events
 */
public class PreAmpSurroundSoundProcessorComponent2 extends PreAmpSurroundSoundProcessorComponent
{
	/**
	 * Default constructor which takes a reference of the DUET Module
	 * @param mod IPreAmpSurroundSoundProcessorComponent2, instantiated in the DUET Device Module
	 */
	public PreAmpSurroundSoundProcessorComponent2 (Module mod)
	{
		// The parent still tests the module against IPreAmpSurroundSoundProcessorComponent, not
		// against the interface name given here.
		super(mod, "PreAmpSurroundSoundProcessorComponent2", "IPreAmpSurroundSoundProcessorComponent2");
	}
}
