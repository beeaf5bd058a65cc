/*
 * Forwards an event's single string, with the module, index, response name and a StringString
 * converter, to SNAPIRouter.reportProperty. Every event is forwarded regardless of its type,
 * because only the single-response constructor is offered and events stays null.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class PropertyHandlerFactory extends StringResponseEventHandlerFactory implements VoidComponentEvent {
    private final StringString converter;

    public PropertyHandlerFactory(String rsp, Module mod, int index, StringString converter) {
        super(mod, index, rsp);
        this.converter = converter;
    }

    @Override
    public void invoke(ComponentEvent e) {
        SNAPIRouter.reportProperty(mod, index, e.getString(), rsp, converter);
    }
}
