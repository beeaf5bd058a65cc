/*
 * Holds the response names for subclasses in one of two modes: a single rsp, or parallel events
 * and rsps arrays. Each constructor fills only one mode's fields, and subclasses test events
 * against null to tell which mode applies.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;

public abstract class StringResponseEventHandlerFactory extends EventHandlerFactory {
    protected String rsp;
    protected String events[];
    protected String rsps[];

    public StringResponseEventHandlerFactory(Module mod, int index, String rsp) {
        super(mod, index);
        this.rsp = rsp;
    }

    public StringResponseEventHandlerFactory(Module mod, int index, String[] events, String[] rsps) {
        super(mod, index);
        this.events = events;
        this.rsps = rsps;
    }

}
