/*
 * The event of a module's own component (IModuleComponent): device online, data initialized,
 * debug state, pass-back strings and advanced events. An advanced event also carries the
 * controller Event it answers, which the router sends back to the virtual device.
 */
package com.evvato.duet.devicesdk.base;

import com.evvato.duet.core.master.netlinx.Event;

public class ModuleComponentEvent extends ComponentEvent {

    private static final long serialVersionUID = 0;

    /** The controller event that an advanced event answers. */
    private transient Event m_eventObject;

    /**
     * Constructor for serialization
     */
    protected ModuleComponentEvent() {
        super();
    }

    public ModuleComponentEvent(Object source) {
        super(source);
    }

    public ModuleComponentEvent(Object source, Object value, int index) {
        super(source, value, index);
    }

    public ModuleComponentEvent(Object source, String value, int index) {
        super(source, value, index);
    }

    public ModuleComponentEvent(Object source, boolean value, int index) {
        super(source, value, index);
    }

    public ModuleComponentEvent(Object source, int value, int index) {
        super(source, value, index);
    }

    public ModuleComponentEvent(Object source, AdvancedEvent value, Event event, int index) {
        super(source, value, index);
        m_eventObject = event;
    }

    public void init() {
        super.init();
        m_eventObject = null;
    }

    public Event getEventObject() {
        return m_eventObject;
    }

    public void setEventObject(Event event) {
        m_eventObject = event;
    }
}
