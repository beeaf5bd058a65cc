/*
 * Reports a float event as an integer level through SNAPIRouter.handleLevel. The level number is
 * either a fixed value or the levels entry paired with the event type.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class CustomFloatLevelHandlerFactory extends EventHandlerFactory implements VoidComponentEvent {
    private int level;
    private String events[];
    private int levels[];

    public CustomFloatLevelHandlerFactory(String[] events, int[] levels, Module mod, int index) {
        super(mod, index);
        this.events = events;
        this.levels = levels;
    }

    public CustomFloatLevelHandlerFactory(int level, Module mod, int index) {
        super(mod, index);
        this.level = level;
    }


    @Override
    public void invoke(ComponentEvent e) {
        // Float.intValue truncates toward zero, so 42.9 becomes 42 and -1.5 becomes -1. This
        // conversion runs before the type is checked, even when no level matches.
        int convertedInt = new Float(e.getFloat()).intValue();

        if (events != null) {
            final String event = e.getType();
            for (int i = 0; i < events.length; i++) {
                if (event.equals(events[i])) {
                    SNAPIRouter.handleLevel(levels[i], convertedInt, mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleLevel(level, convertedInt, mod, index);
        }
    }
}
