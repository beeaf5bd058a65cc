/*
 * Sends an event's string array to SNAPIRouter.handleStringArray under a response name. That name
 * is either the single rsp or the rsps entry at the index where the event type matches an entry of
 * events.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class StringArrayHandlerFactory extends StringResponseEventHandlerFactory implements VoidComponentEvent {
    public StringArrayHandlerFactory(String events[], String rsps[], Module mod, int index) {
        super(mod, index, events, rsps);
    }

    public StringArrayHandlerFactory(String rsp, Module mod, int index) {
        super(mod, index, rsp);
    }

    public void invoke(ComponentEvent e) {
        if (events != null) {
            final String event = e.getType();
            for (int i = 0; i < events.length; i++) {
                // Only the first matching type is handled; with no match, nothing is sent.
                if (event.equals(events[i])) {
                    SNAPIRouter.handleStringArray(rsps[i], e.getStringArray(), mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleStringArray(rsp, e.getStringArray(), mod, index);
        }
    }
}
