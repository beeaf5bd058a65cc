/*
 * Supplies pooled switcher events. make builds a new event from the base factory and activate
 * reinitialises a supplied one. Both then record a switch level, one input and an array of
 * outputs. The event class is looked up by name on the first construction and cached in a static
 * field.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.SwitchLevel;

import java.lang.reflect.InvocationTargetException;

public class SwitcherComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory {

    static Class switcherComponentEventClass;

    public SwitcherComponentEventPoolableObjectFactory() {
        super(switcherComponentEventClass == null ? switcherComponentEventClass = classForName("com.evvato.duet.devicesdk.component.SwitcherComponentEvent" ) : switcherComponentEventClass);
    }

    /**
     * The base sees only the sender and the index. Level, input and output array are set
     * afterwards in that order, so one input can be reported against several outputs.
     */
    public ComponentEvent make(Object sender, SwitchLevel switchLevel, int input, int[] output, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        SwitcherComponentEvent switcherComponentEvent = (SwitcherComponentEvent) super.make(sender, index);
        switcherComponentEvent.setSwitchLevel(switchLevel);
        switcherComponentEvent.setInput(input);
        switcherComponentEvent.setOutput(output);
        return switcherComponentEvent;
    }

    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError so the lookup can run inside the
     * constructor's super(...) call.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Mirror of make for a recycled event. It assumes the base returns a SwitcherComponentEvent;
     * otherwise the cast throws ClassCastException.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, SwitchLevel switchLevel, int input, int[] output, int index) {
        SwitcherComponentEvent switcherComponentEvent = (SwitcherComponentEvent) super.activate(componentEvent, index);
        switcherComponentEvent.setSwitchLevel(switchLevel);
        switcherComponentEvent.setInput(input);
        switcherComponentEvent.setOutput(output);
        return switcherComponentEvent;
    }
}
