/*
 * A receiver component variant that only supplies different component and interface names to
 * ReceiverComponent. The type check, listener registration and event handling are all inherited.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

/**
 * This class is the DUET implementation for NetLinx ReceiverComponent2.
 * <br/>
 * It is responsible to register with an available IReceiverComponent2 component in the DUET DevMod And listen to the supported events
 */
public class ReceiverComponent2 extends ReceiverComponent
{
	/**
	 * Default constructor which takes a reference of the DUET Module
	 * @param mod IReceiverComponent2, instantiated in the DUET Device Module 
	 */
	public ReceiverComponent2 (Module mod)
	{
		super(mod, "ReceiverComponent2", "IReceiverComponent2");
	}
}
