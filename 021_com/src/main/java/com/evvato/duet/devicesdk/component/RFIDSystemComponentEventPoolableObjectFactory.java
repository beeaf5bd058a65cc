package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates and recycles RFID system events. Each carries a string parameter, such as a tag ID,
 * alongside the source, value and index. Make and activate forward the common fields to the
 * base factory and then set the string on the returned event. The event class is resolved once and
 * cached in a static field.
 */
public class RFIDSystemComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{
    /**
     * This constructor has no access modifier, so unlike the other factories only code in this
     * package can create one.
     */
    RFIDSystemComponentEventPoolableObjectFactory()
    {
        // Looks up the event class only when the static field is still null.
        super(rfidSystemComponentEventClass == null ? (rfidSystemComponentEventClass = classForName("com.evvato.duet.devicesdk.component.RFIDSystemComponentEvent")) : rfidSystemComponentEventClass);
    }

    /**
     * The string parameter is set after the base make, so the base never sees it.
     */
    public ComponentEvent make(Object source, String stringParam, Object value, int index)
        throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
        RFIDSystemComponentEvent rfidsystemcomponentevent = (RFIDSystemComponentEvent)super.make(source, value, index);
        rfidsystemcomponentevent.setStringParam(stringParam);
        return rfidsystemcomponentevent;
    }

    /**
     * The RFID ID passed here fills the same string parameter that make sets, and it comes before
     * the source as in make.
     */
    public ComponentEvent activate(ComponentEvent baseEvent, String rfidID, Object source, int index)
    {
        RFIDSystemComponentEvent rfidEvent = (RFIDSystemComponentEvent)super.activate(baseEvent, source, index);
        rfidEvent.setStringParam(rfidID);
        return rfidEvent;
    }

    static Class rfidSystemComponentEventClass;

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
