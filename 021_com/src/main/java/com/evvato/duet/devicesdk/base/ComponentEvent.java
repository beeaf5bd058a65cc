/*
 * The event that a device-SDK component hands to its listeners: a source (the component or
 * module), an index (the component's port) and one value, which the typed setters store and the
 * typed getters read back. Events are pooled (ComponentEventObjectPool), so init clears the index
 * and the value before an event is reused.
 */
package com.evvato.duet.devicesdk.base;

import java.util.EventObject;

public class ComponentEvent extends EventObject {

    private static final long serialVersionUID = 0;

    /** Source of an event made through the serialization constructor. */
    private static final Object NO_SOURCE = new Object();

    /** The index (port) of the component the event is about. */
    protected int m_index;

    /** The value of the event: a Boolean, a Number, a String, an array or any object. */
    protected Object m_value;

    /**
     * Constructor for serialization
     */
    protected ComponentEvent() {
        super(NO_SOURCE);
    }

    public ComponentEvent(Object source) {
        super(source);
    }

    public ComponentEvent(Object source, Object value, int index) {
        super(source);
        m_value = value;
        m_index = index;
    }

    public ComponentEvent(Object source, String value, int index) {
        this(source, (Object) value, index);
    }

    public ComponentEvent(Object source, String[] value, int index) {
        this(source, (Object) value, index);
    }

    public ComponentEvent(Object source, boolean value, int index) {
        this(source, Boolean.valueOf(value), index);
    }

    public ComponentEvent(Object source, int value, int index) {
        this(source, Integer.valueOf(value), index);
    }

    public ComponentEvent(Object source, long value, int index) {
        this(source, Long.valueOf(value), index);
    }

    public ComponentEvent(Object source, float value, int index) {
        this(source, Float.valueOf(value), index);
    }

    public ComponentEvent(Object source, double value, int index) {
        this(source, Double.valueOf(value), index);
    }

    /** Clears the index and the value, before the event goes back to its pool. */
    public void init() {
        m_index = 0;
        m_value = null;
    }

    public int getIndex() {
        return m_index;
    }

    public void setIndex(int index) {
        m_index = index;
    }

    public void setValue(Object value) {
        m_value = value;
    }

    public void setValue(boolean value) {
        m_value = Boolean.valueOf(value);
    }

    public void setValue(int value) {
        m_value = Integer.valueOf(value);
    }

    public void setValue(long value) {
        m_value = Long.valueOf(value);
    }

    public void setValue(float value) {
        m_value = Float.valueOf(value);
    }

    public void setValue(double value) {
        m_value = Double.valueOf(value);
    }

    public Object getObjValue() {
        return m_value;
    }

    /** The value as a boolean: false unless it is Boolean.TRUE or a non-zero number. */
    public boolean getBoolValue() {
        if (m_value instanceof Boolean) {
            return ((Boolean) m_value).booleanValue();
        }
        return m_value instanceof Number && ((Number) m_value).intValue() != 0;
    }

    /** The value as an int: a number's int value, 1 or 0 for a boolean, else 0. */
    public int getIntValue() {
        if (m_value instanceof Number) {
            return ((Number) m_value).intValue();
        }
        return getBoolValue() ? 1 : 0;
    }

    public long getLongValue() {
        return m_value instanceof Number ? ((Number) m_value).longValue() : getIntValue();
    }

    public float getFloatValue() {
        return m_value instanceof Number ? ((Number) m_value).floatValue() : getIntValue();
    }

    public double getDoubleValue() {
        return m_value instanceof Number ? ((Number) m_value).doubleValue() : getIntValue();
    }

    /** The value as a String (null when there is none). */
    public String getStringValue() {
        return m_value == null ? null : m_value.toString();
    }

    /** The value when it is a String[], else null. */
    public String[] getStringArray() {
        return m_value instanceof String[] ? (String[]) m_value : null;
    }

    public String toString() {
        return getClass().getName() + "[index=" + m_index + ",value=" + m_value + "]";
    }
}
