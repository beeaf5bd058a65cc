/*
 * Creates and recycles phonebook events. Each event carries a completion status as its value and a
 * record ID string set afterwards. Make and activate forward the source, status and index to
 * the base factory and then write the ID onto the event it returns. The event class is resolved
 * once and kept in a static field.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;

import java.lang.reflect.InvocationTargetException;

public class PhonebookComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{

	public PhonebookComponentEventPoolableObjectFactory()
	{
		// The class lookup runs only when the static field is still null.
		super(phonebookComponentEventClass == null ? (phonebookComponentEventClass = classForName("com.evvato.duet.devicesdk.component.PhonebookComponentEvent")) : phonebookComponentEventClass);
	}

	public ComponentEvent make(Object source, String phonebookRecordID, boolean completionStatus, int index) throws IllegalArgumentException, SecurityException, InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		// The record ID is not part of the base event; it is set only after the base make returns
		// the instance.
		PhonebookComponentEvent phonebookEvent = (PhonebookComponentEvent) super.make(source, completionStatus, index);
		phonebookEvent.setRecordID(phonebookRecordID);
		return phonebookEvent;
	}

	public ComponentEvent activate(ComponentEvent baseEvent, String phonebookRecordID, boolean completionStatus, int index)
	{
		// Takes its arguments in the same order as make, so a caller can switch between creating
		// and recycling without reordering them.
		PhonebookComponentEvent phonebookEvent = (PhonebookComponentEvent) super.activate(baseEvent, completionStatus, index);
		phonebookEvent.setRecordID(phonebookRecordID);
		return phonebookEvent;
	}

	static Class phonebookComponentEventClass;

	// Resolves the event class by name; a missing class is reported as a linkage error.
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
