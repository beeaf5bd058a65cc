/*
 * Creates and reactivates source-select component events through the base factory. The event class
 * is resolved by name once and cached in a static field for all instances.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;

import java.lang.reflect.InvocationTargetException;

public class SourceSelectComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory {

    static Class sourceSelectComponentEventClass;

    public SourceSelectComponentEventPoolableObjectFactory() {
        super(sourceSelectComponentEventClass == null ? sourceSelectComponentEventClass = classForName("com.evvato.duet.devicesdk.component.SourceSelectComponentEvent" ) : sourceSelectComponentEventClass);
    }

    /**
     * Forwards only the source number and index to the base, which does all the work. For example,
     * make(c, 3, 0, 1) yields the same event as the base make(c, 3, 1).
     */
    public ComponentEvent make(Object component, int source, int ignoredInt, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return super.make(component, source, index);
    }

    /**
     * Same delegation for a recycled event: the source number becomes the base payload.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, int source, int ignoredInt, int index) {
        return super.activate(componentEvent, source, index);
    }

    /**
     * Lookup failures become NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
