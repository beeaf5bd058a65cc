/*
 * Builds and refreshes ModuleComponentEvent objects on top of ComponentEventPoolableObjectFactory.
 * make creates a new event and activate reinitialises a given one. Each goes through the
 * superclass with the source or object, the AdvancedEvent and the index, then attaches
 * the extra Event argument with setEventObject.
 */
package com.evvato.duet.devicesdk.base;

import com.evvato.duet.core.master.netlinx.Event;

import java.lang.reflect.InvocationTargetException;

public class ModuleComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{
	public ModuleComponentEventPoolableObjectFactory()
	{
		super(ModuleComponentEvent.class);
	}

	public ComponentEvent make(Object source,
							   AdvancedEvent event,
							   Event severEvent,
							   int index) throws IllegalArgumentException, 
							                                  SecurityException, 
							                                  InstantiationException, 
							                                  IllegalAccessException, 
							                                  InvocationTargetException, 
							                                  NoSuchMethodException
	{
		ModuleComponentEvent retEvent = (ModuleComponentEvent) super.make(source, event, index);
		// The Event is not passed to the superclass, so it has to be set here after the event is
		// made or activated.
		retEvent.setEventObject(severEvent);
		return retEvent;
	}
	
	public ComponentEvent activate(ComponentEvent object,
								   AdvancedEvent event,
								   Event severEvent,
								   int index)
	{
		ModuleComponentEvent retEvent = (ModuleComponentEvent) super.activate(object, event, index);
		retEvent.setEventObject(severEvent);
		return retEvent;
	}
}
