/*
 * Turns typed arguments into a ComponentEvent and dispatches it to the handlers registered for its
 * type. Each public overload builds the event through the ComponentEventFactory overload with the
 * same argument shape and passes it to the private handle. The handlers map must hold a LinkedList
 * per type whose entries are VoidComponentEvent handlers or ComponentEventProxy objects; a proxy
 * stays replaced by its product after the first dispatch, so the map's lists change as events
 * flow.
 */
package com.evvato.duet.componentsdk.event;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

public class ComponentEventHandler 
{
	public static void handle(String type, int componentIndex, Map handlers, String s) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, s),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, String s,  int i) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, s, i),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, int i) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, i),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, boolean b) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, b),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, String[] a) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, a),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, Object o) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, o),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, int i, boolean b) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, i, b),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, int[] a) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, a),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, Object[] a) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, a),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, String s, float f) 
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, s, f),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, String s, int[] a)
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, s, a),
			handlers
		);
	}
	// ---------------------------------------------
	public static void handle(String type, int componentIndex, Map handlers, float f)
	{
		handle(
			ComponentEventFactory.createComponentEvent(type, componentIndex, f),
			handlers
		);
	}
	// ---------------------------------------------
	// Dispatches the event to every handler registered for its type,
	// replacing proxies with the handler they create
	private static void handle(ComponentEvent e, Map handlers)
	{
		// A type with no registered list is skipped silently; a value that is not a LinkedList
		// would fail this cast.
		LinkedList l = (LinkedList) handlers.get(e.getType());
		if(l == null)return;
		// A ListIterator is needed rather than a plain Iterator because set replaces the element
		// just returned by next, which is how a proxy is swapped for its product.
		ListIterator i = l.listIterator();
		// Handlers run one after another in list order on the calling thread, all with the same
		// event object, so a handler that calls the event's setters changes what later handlers
		// read.
		while(i.hasNext())
		{
			Object o = i.next();
			if(o instanceof ComponentEventProxy)
			{
				// make receives the event type, and whatever it returns must be a
				// VoidComponentEvent or the cast below fails; later events of this type call that
				// stored handler directly without calling make again.
				o = ((ComponentEventProxy) o).make(e.getType());
				i.set(o);
			}
			((VoidComponentEvent) o).invoke(e);
		}
	}
}
