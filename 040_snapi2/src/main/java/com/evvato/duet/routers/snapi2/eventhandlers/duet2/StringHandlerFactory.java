/*
 * Sends an event's string value unchanged as a simple response through
 * SNAPIRouter.handleSimpleResponse. The response name is either the single rsp or the rsps entry
 * at the event type's position in events.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class StringHandlerFactory extends StringResponseEventHandlerFactory implements VoidComponentEvent {
    public StringHandlerFactory(String events[], String rsps[], Module mod, int index) {
        super(mod, index, events, rsps);
    }

    public StringHandlerFactory(String rsp, Module mod, int index) {
        super(mod, index, rsp);
    }

    public void invoke(ComponentEvent e) {
        if (events != null) {
            final String event = e.getType();
            for (int i = 0; i < events.length; i++) {
                // The loop returns on the first hit, so a type listed twice uses its first
                // response. An unlisted type sends nothing.
                if (event.equals(events[i])) {
                    SNAPIRouter.handleSimpleResponse(rsps[i], e.getString(), mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleSimpleResponse(rsp, e.getString(), mod, index);
        }
    }
}
