/*
 * Converts an event's object payload to a string with a StringObject converter and sends it as a
 * simple response through SNAPIRouter. The response name comes from rsp, or from rsps at the index
 * where the event type appears in events.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.StringObject;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class ObjectHandlerFactory extends StringResponseEventHandlerFactory implements VoidComponentEvent {
    private final StringObject converter;

    public ObjectHandlerFactory(String events[], String rsps[], Module mod, int index, StringObject converter) {
        super(mod, index, events, rsps);
        this.converter = converter;
    }

    public ObjectHandlerFactory(String rsp, Module mod, int index, StringObject converter) {
        super(mod, index, rsp);
        this.converter = converter;
    }

    @Override
    public void invoke(ComponentEvent e) {
        if (events != null) {
            final String event = e.getType();
            for (int i = 0; i < events.length; i++) {
                // Only the first matching type is sent. Any other type is ignored, and the
                // converter is not called for it.
                if (event.equals(events[i])) {
                    SNAPIRouter.handleSimpleResponse(rsps[i], converter.invoke(e.getObject()), mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleSimpleResponse(rsp, converter.invoke(e.getObject()), mod, index);
        }
    }
}
