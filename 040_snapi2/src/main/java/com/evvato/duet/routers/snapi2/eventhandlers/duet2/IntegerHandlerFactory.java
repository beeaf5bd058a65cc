/*
 * Sends an event's integer value, shifted by a fixed offset, as a simple response through
 * SNAPIRouter.handleSimpleResponse. The response name is either the single rsp or the rsps entry
 * paired with the event type.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class IntegerHandlerFactory extends StringResponseEventHandlerFactory implements VoidComponentEvent {
    /**
     * Added to every value before sending; for example, adj 1 turns an event value of 0 into 1.
     * Constructors without it use 0.
     */
    private final int adj;

    public IntegerHandlerFactory(String events[], String rsps[], Module mod, int index, int adj) {
        super(mod, index, events, rsps);
        this.adj = adj;
    }

    public IntegerHandlerFactory(String rsp, Module mod, int index, int adj) {
        super(mod, index, rsp);
        this.adj = adj;
    }

    public IntegerHandlerFactory(String events[], String rsps[], Module mod, int index) {
        this(events, rsps, mod, index, 0);
    }

    public IntegerHandlerFactory(String rsp, Module mod, int index) {
        this(rsp, mod, index, 0);
    }

    public void invoke(ComponentEvent e) {
        if (events != null) {
            final String event = e.getType();
            for (int i = 0; i < events.length; i++) {
                // The first match wins, and a type not in events produces no response.
                if (event.equals(events[i])) {
                    SNAPIRouter.handleSimpleResponse(rsps[i], e.getInt() + adj, mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleSimpleResponse(rsp, e.getInt() + adj, mod, index);
        }
    }
}
