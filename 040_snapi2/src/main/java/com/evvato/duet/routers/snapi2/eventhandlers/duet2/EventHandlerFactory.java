/*
 * Base class holding the module and index that subclasses pass along with each event to
 * SNAPIRouter. Subclasses implement invoke to handle one event.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;

public abstract class EventHandlerFactory {
    protected final Module mod;
    protected final int index;

    public EventHandlerFactory(Module mod, int index) {
        this.mod = mod;
        this.index = index;
    }

    public abstract void invoke(ComponentEvent e);
}
