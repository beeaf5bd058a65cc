/*
 * Gives components shared, lazily created per-instance storage: named extension functions that
 * invoke dispatches by signature, string properties, named property lists, and per-event-type
 * handler lists. Each store stays null, or the empty-map sentinel for handlers, until first
 * written, so readers on an untouched instance return null, "" or nothing without allocating.
 * Identity, lifecycle and debug level are left abstract for subclasses.
 */
package com.evvato.duet.componentsdk.base;

import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.interfaces.ObjectObjectArray;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;

/**
 * This abstract class implements the methods of ComponentInstanceIf that are shared by
 *  components.
 */
public abstract class ComponentInstance implements ComponentInstanceIf {
    /**
     * Starts as the shared immutable empty map; getEventHandlerContainer swaps in a HashMap on
     * first registration, because putting into the sentinel would throw. Each value is a list that
     * can mix VoidComponentEvent and ComponentEventProxy entries.
     */
    protected Map eventHandlers = Collections.EMPTY_MAP;
    private Map extensions;
    private Properties properties;
    private Map propertylistMap;

    /**
     * Returns null both when no extension is bound to the signature and when the bound one returns
     * null, so callers cannot tell these apart.
     */
    public final Object invoke(String signature, Object... args) {
        if (extensions == null)
            return null;
        ObjectObjectArray m = (ObjectObjectArray) extensions.get(signature);
        if ((null) == m)
            return null;
        return m.invoke(args);
    }

    /**
     * A later call with the same signature replaces the earlier implementation.
     */
    @Override
    public final void extend(String signature, ObjectObjectArray impl) {
        if (extensions == null)
            extensions = new HashMap();
        extensions.put(signature, impl);
    }

    public ObjectObjectArray curtail(String signature) {
        if (extensions == null)
            return null;
        return (ObjectObjectArray)extensions.remove(signature);
    }

    public ObjectObjectArray retrieve(String signature) {
        if (extensions == null)
            return null;
        return (ObjectObjectArray)extensions.get(signature);
    }

    public void setPropertyList(String name, PropertiesLinkedMap.Property[] list) {
        getPropertyList(name).setList(list);
    }

    public void clearPropertyLists() {
        if (propertylistMap != null)
            propertylistMap.clear();
    }

    /**
     * Properties is a Hashtable, so a null name or value throws NullPointerException.
     */
    public final void setProperty(String name, String value) {
        if (properties == null)
            properties = new Properties();
        properties.setProperty(name, value);
    }

    /**
     * Never returns null: a missing name, a stored empty string or a non-String value put straight
     * into the Properties all yield "".
     */
    public final String getProperty(String name) {
        if (properties == null)
            return "";
        String value = properties.getProperty(name, "");
        if ("".equals(value)) {
        	// Properties.getProperty skips non-String values, so this lookup only separates a
        	// stored "" from those values, and both cases still return "".
        	Object o = properties.get(name);
        	if (null == o)
        		return "";
        	if (!(o instanceof String))
        		return "";
        	return (String) o;
        }
        return value;
    }

    public final void clearProperties() {
        if (properties == null)
            return;
        properties.clear();
    }
    
    //
    //	register a specific type of Event handler
    //
    public void register(String type, VoidComponentEvent handler) {
    	// Duplicates are found by equals, so registering the same handler twice for a type keeps
    	// one entry at its first position.
    	LinkedList l = getEventHandlerContainer(type);
    	if (!l.contains(handler)) {
    		l.add(handler);
    	}
    }
    
    public void register(String type, ComponentEventProxy handler) {
    	LinkedList l = getEventHandlerContainer(type);
    	if (!l.contains(handler)) {
    		l.add(handler);
    	}
    }

    /**
     * A new handler goes before those already registered for the type; if it is already present,
     * its position is left unchanged.
     */
    public void registerFirst(String type, VoidComponentEvent handler) {
    	LinkedList l = getEventHandlerContainer(type);
    	if (!l.contains(handler)) {
    		l.addFirst(handler);
    	}
    }

    private LinkedList getEventHandlerContainer(String type) {
        if (eventHandlers == Collections.EMPTY_MAP)
            eventHandlers = new HashMap();
        LinkedList handlers = (LinkedList) eventHandlers.get(type);
        if (null == handlers) {
        	handlers = new LinkedList();
            eventHandlers.put(type, handlers);
        }
        return handlers;
    }
    
    //
    //	register one handler to a list of event types.
    //
    public void register(String[] types, VoidComponentEvent handler) {
        for (int i = 0; i < types.length; ++i)
            register(types[i], handler);
    }

    //
    //	register one component event to a list of types
    //
    public void register(String[] typelist, ComponentEventProxy handler) {
        for (int i = 0; i < typelist.length; ++i)
            register(typelist[i], handler);
    }
    
    /**
     * Creates and caches the list on first request, so setPropertyList works for an unknown name;
     * after clearPropertyLists the next request builds a fresh, empty one.
     */
    public PropertiesLinkedMap getPropertyList(String id) {
        if (propertylistMap == null)
        	propertylistMap = new HashMap(6);
        PropertiesLinkedMap m = (PropertiesLinkedMap) propertylistMap.get(id);
        if (m == null) {
            m = new PropertiesLinkedMap(id);
            propertylistMap.put(id, m);
        }
        return m;
    }

    public abstract void setDebugLevel(int level);
    public abstract int getDebugLevel();
    public abstract void refresh();
    public abstract void reinitialize();
    public abstract String getType();
    public abstract int getIndex();
}
