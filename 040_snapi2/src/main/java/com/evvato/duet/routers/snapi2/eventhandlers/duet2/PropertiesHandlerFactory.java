/*
 * Passes an event's string array, with the module, index, response name and a StringString
 * converter, to SNAPIRouter.reportProperties. No type matching happens here, so every event is
 * forwarded; only the single-response constructor exists, so events stays null.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class PropertiesHandlerFactory extends StringResponseEventHandlerFactory implements VoidComponentEvent {
    private final StringString converter;

    public PropertiesHandlerFactory(String rsp, Module mod, int index, StringString converter) {
        super(mod, index, rsp);
        this.converter = converter;
    }

    @Override
    public void invoke(ComponentEvent e) {
        SNAPIRouter.reportProperties(mod, index, e.getStringArray(), rsp, converter);
    }
}
