package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

/**
 * Passes a string event, plus fixed channel and string settings, to SNAPIRouter.handleRamp.
 */
public class RampHandlerFactory extends EventHandlerFactory implements VoidComponentEvent {
    private final int ch1;
    private final int ch2;
    private final String s1;
    private final int s1ch;
    private final String s2;
    private final int s2ch;
    private final String s3;
    private final String alt;

    /**
     * All settings are fixed at construction; only the event's string changes per call.
     */
    public RampHandlerFactory(int ch1, int ch2, String s1, int s1ch, String s2, int s2ch, String s3, String alt, Module mod, int index) {
        super(mod, index);
        this.ch1 = ch1;
        this.ch2 = ch2;
        this.s1 = s1;
        this.s1ch = s1ch;
        this.s2 = s2;
        this.s2ch = s2ch;
        this.s3 = s3;
        this.alt = alt;
    }

    @Override
    public void invoke(ComponentEvent e) {
        // Event type is ignored; every event reaches handleRamp.
        SNAPIRouter.handleRamp(ch1, ch2, s1, s1ch, s2, s2ch, s3, alt, e.getString(), mod, index);
    }
}
