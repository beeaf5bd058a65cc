/*
 * The value of an advanced module event: any object (a command string, a Boolean, an Integer,
 * ...) and the type-safe enum that says what kind of event it is.
 */
package com.evvato.duet.devicesdk.base;

public class AdvancedEvent {

    private final Object m_value;
    private final TypeSafeEnumBase m_type;

    public AdvancedEvent(Object value, TypeSafeEnumBase type) {
        m_value = value;
        m_type = type;
    }

    public Object getValueObject() {
        return m_value;
    }

    public TypeSafeEnumBase getType() {
        return m_type;
    }

    public String toString() {
        return String.valueOf(m_value);
    }
}
