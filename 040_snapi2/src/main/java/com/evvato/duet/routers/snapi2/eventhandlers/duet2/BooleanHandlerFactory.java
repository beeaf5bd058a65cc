/*
 * Turns a boolean component event into a string and hands it to SNAPIRouter.handleSimpleResponse
 * under a response name. With arrays, the event type is looked up in events and the rsps entry at
 * the same index is used. Without arrays, every event goes to the one rsp. A StringBoolean
 * converter renders the boolean, and it defaults to oneZero.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.StringBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class BooleanHandlerFactory extends StringResponseEventHandlerFactory implements VoidComponentEvent {
    private final StringBoolean converter;

    public BooleanHandlerFactory(String events[], String rsps[], Module mod, int index, StringBoolean converter) {
        super(mod, index, events, rsps);
        this.converter = converter;
    }

    public BooleanHandlerFactory(String events[], String rsps[], Module mod, int index) {
        // Without a converter, oneZero is used, so true is sent as "1" and false as "0".
        this(events, rsps, mod, index, oneZero);
    }

    public BooleanHandlerFactory(String rsp, Module mod, int index, StringBoolean converter) {
        super(mod, index, rsp);
        this.converter = converter;
    }

    public BooleanHandlerFactory(String rsp, Module mod, int index) {
        this(rsp, mod, index, oneZero);
    }

    public void invoke(ComponentEvent e) {
        if (events != null) {
            final String event = e.getType();
            for (int i = 0; i < events.length; i++) {
                // Only the first matching type is handled, and a type that is not listed sends
                // nothing.
                if (event.equals(events[i])) {
                    SNAPIRouter.handleSimpleResponse(rsps[i], converter.invoke(e.getBoolean()), mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleSimpleResponse(rsp, converter.invoke(e.getBoolean()), mod, index);
        }
    }

    public static final StringBoolean oneZero = new StringBoolean() {
        public String invoke(boolean b) {
            return b ? "1" : "0";
        }
    };
}
