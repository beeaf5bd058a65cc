package com.evvato.duet.componentsdk.base;

import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;

/**
 * Base class for component event proxies; by default the made handler does nothing.
 */
public abstract class ComponentEventProxy {
    public VoidComponentEvent make(String theEvent) {
        // Each call returns a new no-op handler, so callers always get a non-null handler.
        return new VoidComponentEvent() {
            public void invoke(ComponentEvent e) {
                return;
            }
        };
    }
}
