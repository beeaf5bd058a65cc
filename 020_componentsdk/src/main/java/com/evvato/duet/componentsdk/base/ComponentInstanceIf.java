/*
 * Contract for a component instance: its type and index, refresh and reinitialize hooks, named
 * extension functions reached through invoke, string properties, named property lists,
 * per-event-type handler registration and a debug level. ComponentInstance implements the
 * storage-backed methods and leaves the rest to subclasses.
 */
package com.evvato.duet.componentsdk.base;

import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.interfaces.ObjectObjectArray;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;

public interface ComponentInstanceIf {
    public abstract void		refresh();
    public abstract void		reinitialize();
    public abstract String		getType();
    public abstract int			getIndex();
    /**
     * Declared with an array; ComponentInstance implements it with a varargs method of the same
     * signature.
     */
    public abstract Object		invoke(String api, Object[] param);
    public abstract void 		extend(String api, ObjectObjectArray impl);
    public abstract ObjectObjectArray curtail(String api);
    public abstract ObjectObjectArray retrieve(String api);
    public abstract void		setPropertyList(String attributeName, PropertiesLinkedMap.Property[] list);
    public abstract void 		clearPropertyLists();
    public abstract void 		setProperty(String attribute, String value);
    public abstract String 		getProperty(String attribute);
    public abstract void 		clearProperties();
    /**
     * ComponentInstance ignores a handler already registered for the type.
     */
    public abstract void 		register(String eventType, VoidComponentEvent handler);
    public abstract void 		register(String eventType, ComponentEventProxy proxy);
    public abstract void 		register(String[] eventTypes, VoidComponentEvent handler);
    public abstract void		register(String[] eventTypes, ComponentEventProxy proxy);
    public abstract PropertiesLinkedMap getPropertyList(String attributeName);
    public abstract void		setDebugLevel(int level);
    public abstract int			getDebugLevel();
}
