/*
 * Builds and refreshes security-system component events for a pool. make creates a fresh event
 * through the base factory, and activate reconfigures an event that is handed back in. Each then
 * fills in either a point status or a point state, plus the point value. The event class is
 * resolved by name once, on the first constructor call, and cached in a static field that every
 * later instance reuses. A failed class lookup surfaces as an Error, so the constructor declares
 * no checked exceptions.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.SecurityPointState;
import com.evvato.duet.devicesdk.type.SecurityPointStatus;

import java.lang.reflect.InvocationTargetException;

public class SecuritySystemComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory {

    /**
     * Null until the first constructor runs; after that every instance passes this same Class
     * object to the base constructor.
     */
    static Class securitySystemComponentEventClass;

    public SecuritySystemComponentEventPoolableObjectFactory() {
        super(securitySystemComponentEventClass == null ? securitySystemComponentEventClass = classForName("com.evvato.duet.devicesdk.component.SecuritySystemComponentEvent" ) : securitySystemComponentEventClass);
    }

    /**
     * The base call receives only the component and index. Status and count are applied
     * afterwards, and the cast assumes the base returns an instance of the cached class.
     */
    public ComponentEvent make(Object component, SecurityPointStatus status, int count, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        SecuritySystemComponentEvent securitySystemComponentEvent = (SecuritySystemComponentEvent) super.make(component, index);
        securitySystemComponentEvent.setStatus(status);
        securitySystemComponentEvent.setPoint(count);
        return securitySystemComponentEvent;
    }

    /**
     * Follows the same steps as make, but on the event handed back in rather than a newly created
     * one.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, SecurityPointStatus status, int count, int index) {
        SecuritySystemComponentEvent securitySystemComponentEvent = (SecuritySystemComponentEvent) super.activate(componentEvent, index);
        securitySystemComponentEvent.setStatus(status);
        securitySystemComponentEvent.setPoint(count);
        return securitySystemComponentEvent;
    }

    /**
     * Same flow as the status overload, but it sets the state; the status field is not touched
     * here.
     */
    public ComponentEvent make(Object component, SecurityPointState state, int count, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        SecuritySystemComponentEvent securitySystemComponentEvent = (SecuritySystemComponentEvent) super.make(component, index);
        securitySystemComponentEvent.setState(state);
        securitySystemComponentEvent.setPoint(count);
        return securitySystemComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, SecurityPointState state, int count, int index) {
        SecuritySystemComponentEvent securitySystemComponentEvent = (SecuritySystemComponentEvent) super.activate(componentEvent, index);
        securitySystemComponentEvent.setState(state);
        securitySystemComponentEvent.setPoint(count);
        return securitySystemComponentEvent;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping only its
     * message, so the lookup can run inside the constructor's super(...) argument.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
