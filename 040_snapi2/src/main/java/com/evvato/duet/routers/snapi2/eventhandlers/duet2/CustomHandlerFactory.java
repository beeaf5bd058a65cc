/*
 * Sends a string response built by a caller-supplied StringComponentEvent converter. The converter
 * receives the whole event rather than one typed value, so it can combine any of its fields. The
 * response name is either fixed or chosen by matching the event type against the events array.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.StringComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class CustomHandlerFactory extends StringResponseEventHandlerFactory implements VoidComponentEvent {
    StringComponentEvent converter;

    public CustomHandlerFactory(String[] events, String[] rsps, Module mod, int index, StringComponentEvent converter) {
        super(mod, index, events, rsps);
        this.converter = converter;
    }

    public CustomHandlerFactory(String rsp, Module mod, int index, StringComponentEvent converter) {
        super(mod, index, rsp);
        this.converter = converter;
    }

    @Override
    public void invoke(ComponentEvent e) {
        if (events != null) {
            final String event = e.getType();
            for (int i = 0; i < events.length; i++) {
                // The response at the matching index is used and the loop stops at the first hit.
                // Unknown types send nothing, and the converter is not called for them.
                if (event.equals(events[i])) {
                    SNAPIRouter.handleSimpleResponse(rsps[i], converter.invoke(e), mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleSimpleResponse(rsp, converter.invoke(e), mod, index);
        }
    }
}
