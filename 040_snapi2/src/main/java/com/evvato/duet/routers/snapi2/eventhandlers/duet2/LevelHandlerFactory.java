/*
 * Reports an event's integer value as a level through SNAPIRouter.handleLevel. It uses one fixed
 * level number or, when built with arrays, the levels entry whose position matches the event type
 * in events.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class LevelHandlerFactory extends EventHandlerFactory implements VoidComponentEvent {
    /**
     * Read only when events is null, which is the case after the single-level constructor.
     */
    private int level;
    private String events[];
    private int levels[];

    public LevelHandlerFactory(String[] events, int[] levels, Module mod, int index) {
        super(mod, index);
        this.events = events;
        this.levels = levels;
    }

    public LevelHandlerFactory(int level, Module mod, int index) {
        super(mod, index);
        this.level = level;
    }


    @Override
    public void invoke(ComponentEvent e) {
        if (events != null) {
            final String event = e.getType();
            for (int i = 0; i < events.length; i++) {
                // Returns after the first match; unmatched types report nothing.
                if (event.equals(events[i])) {
                    SNAPIRouter.handleLevel(levels[i], e.getInt(), mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleLevel(level, e.getInt(), mod, index);
        }
    }
}
