/*
 * Creates and reuses pooled WindowComponentEvent objects, adding a window position and size to
 * what the generic component-event factory fills in. Each make or activate first lets the
 * superclass build or reinitialise the event from the source or instance id and the index. It
 * then casts the result to WindowComponentEvent and sets the position and size on it. The event
 * class is looked up by name once and cached in a static field that all instances share.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.Position;
import com.evvato.duet.devicesdk.type.Size;

import java.lang.reflect.InvocationTargetException;

public class WindowComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory {
	
	static Class windowComponentEventClass;
	
	public WindowComponentEventPoolableObjectFactory() {
		// Loads the class by name on first construction and reuses the cached Class afterwards; an
		// unknown name surfaces as NoClassDefFoundError from loadClass.
		super(windowComponentEventClass != null ? windowComponentEventClass : (windowComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.WindowComponentEvent")));
	}
	
	public ComponentEvent make(Object source, Position pos, Size size, int index) 
			throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// pos goes to the superclass and is also set directly through setPos; size is only ever
		// set here.
		WindowComponentEvent wce = (WindowComponentEvent) super.make(source, pos, index);
		wce.setPos(pos);
		wce.setSize(size);
		return wce;
	}
	
	public ComponentEvent activate(ComponentEvent objInOverride, Position pos, Size size, int index) {
		// Reinitialises a pooled event handed in as objInOverride instead of allocating one; the
		// cast requires that the pool hold only WindowComponentEvent objects.
		WindowComponentEvent wce = (WindowComponentEvent) super.activate(objInOverride, pos, index);
		wce.setPos(pos);
		wce.setSize(size);
		return wce;
	}
	
	public ComponentEvent make(Object source, int nInstanceID, Position pos, Size size, int index) 
			throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		WindowComponentEvent wce = (WindowComponentEvent) super.make(source, nInstanceID, index);
		wce.setPos(pos);
		wce.setSize(size);
		return wce;
	}
	
	public ComponentEvent activate(ComponentEvent objInOverride, int nInstanceID, Position pos, Size size, int index) {
		WindowComponentEvent wce = (WindowComponentEvent) super.activate(objInOverride, nInstanceID, index);
		wce.setPos(pos);
		wce.setSize(size);
		return wce;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so this can be called
	 * inside the constructor's super(...) argument, where a try block is not allowed.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
