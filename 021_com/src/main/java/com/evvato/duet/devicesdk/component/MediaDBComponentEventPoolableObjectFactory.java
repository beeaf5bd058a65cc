/*
 * Creates and recycles media database events. Four variants exist: a plain value, a MediaRecord,
 * an operation with a boolean status, and an operation with an arbitrary value. The base factory
 * sets the source, value and index. Each variant then calls a different
 * updateModulePrivateValues overload to fill the event's extra fields. Make and activate in each
 * pair apply the same update, so a new event and a recycled one end up alike.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.MediaRecord;

import java.lang.reflect.InvocationTargetException;

public class MediaDBComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{

	public MediaDBComponentEventPoolableObjectFactory()
	{
		super(mediaDBComponentEventClass == null ? (mediaDBComponentEventClass = classForName("com.evvato.duet.devicesdk.component.MediaDBComponentEvent")) : mediaDBComponentEventClass);
	}

	public ComponentEvent make(Object source, Object value, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		MediaDBComponentEvent mediadbcomponentevent = (MediaDBComponentEvent) super.make(source, value, index);
		// The plain-value form always passes null and two empty strings, the same as its activate
		// below.
		mediadbcomponentevent.updateModulePrivateValues(null, "", "");
		return mediadbcomponentevent;
	}

	public ComponentEvent activate(ComponentEvent baseEvent, Object oSource, int index)
	{
		MediaDBComponentEvent m = (MediaDBComponentEvent) super.activate(baseEvent, oSource, index);
		m.updateModulePrivateValues(null, "", "");
		return m;
	}

	/**
	 * The record is passed twice: once as the event value and once to the record-taking update. An
	 * argument whose static type is Object selects the plain-value form even if it holds a
	 * MediaRecord.
	 */
	public ComponentEvent make(Object source, MediaRecord mediaRecord, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		MediaDBComponentEvent mediadbcomponentevent = (MediaDBComponentEvent) super.make(source, mediaRecord, index);
		mediadbcomponentevent.updateModulePrivateValues(mediaRecord);
		return mediadbcomponentevent;
	}

	/**
	 * Unlike the other activate methods, this one declares throws Exception, so every caller must
	 * catch or rethrow it.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, MediaRecord recMedia, int index) throws Exception
	{
		MediaDBComponentEvent mediadbcomponentevent = (MediaDBComponentEvent) super.activate(baseEvent, recMedia, index);
		mediadbcomponentevent.updateModulePrivateValues(recMedia);
		return mediadbcomponentevent;
	}

	/**
	 * The boolean status is the event value and the operation string goes to the update. A
	 * primitive boolean selects this overload, but a Boolean object selects the Object-value form
	 * below.
	 */
	public ComponentEvent make(Object owner, String operation, boolean status, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		MediaDBComponentEvent ev = (MediaDBComponentEvent) super.make(owner, status, index);
		ev.updateModulePrivateValues(operation);
		return ev;
	}

	/**
	 * Recycling counterpart of the status make; here the status parameter is named args.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, String operation, boolean args, int index)
	{
		MediaDBComponentEvent me = (MediaDBComponentEvent) super.activate(baseEvent, args, index);
		me.updateModulePrivateValues(operation);
		return me;
	}

	/**
	 * Same update as the status form, but for any value. A String operation plus an Object value
	 * lands here.
	 */
	public ComponentEvent make(Object source, String operation, Object value, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		MediaDBComponentEvent mediadbcomponentevent = (MediaDBComponentEvent) super.make(source, value, index);
		mediadbcomponentevent.updateModulePrivateValues(operation);
		return mediadbcomponentevent;
	}

	/**
	 * The operation comes before the source here, while the make above takes the source first.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, String operation, Object source, int index)
	{
		MediaDBComponentEvent mediadbcomponentevent = (MediaDBComponentEvent) super.activate(baseEvent, source, index);
		mediadbcomponentevent.updateModulePrivateValues(operation);
		return mediadbcomponentevent;
	}

	static Class mediaDBComponentEventClass;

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
