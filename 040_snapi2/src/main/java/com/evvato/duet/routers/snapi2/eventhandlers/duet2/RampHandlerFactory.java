/*
 * Holds a fixed ramp configuration and passes it, with each event's string value, to
 * SNAPIRouter.handleRamp, which decides what the event means. No type matching is done here, so
 * every event is forwarded.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class RampHandlerFactory extends EventHandlerFactory implements VoidComponentEvent {
    private final int rampChannel1;
    private final int rampChannel2;
    private final String ramp1Signal;
    private final int ramp1Channel;
    private final String ramp2Signal;
    private final int ramp2Channel;
    private final String stopSignal;
    private final String altStopSignal;

    /**
     * All eight configuration values are stored as final fields and passed to handleRamp unchanged
     * and in this same order, so swapping two arguments of the same type here silently changes the
     * ramp's behaviour.
     */
    public RampHandlerFactory(int rampChannel1, int rampChannel2, String ramp1Signal, int ramp1Channel, String ramp2Signal, int ramp2Channel, String stopSignal, String altStopSignal, Module mod, int index) {
        super(mod, index);
        this.rampChannel1 = rampChannel1;
        this.rampChannel2 = rampChannel2;
        this.ramp1Signal = ramp1Signal;
        this.ramp1Channel = ramp1Channel;
        this.ramp2Signal = ramp2Signal;
        this.ramp2Channel = ramp2Channel;
        this.stopSignal = stopSignal;
        this.altStopSignal = altStopSignal;
    }

    @Override
    public void invoke(ComponentEvent e) {
        SNAPIRouter.handleRamp(rampChannel1, rampChannel2, ramp1Signal, ramp1Channel, ramp2Signal, ramp2Channel, stopSignal, altStopSignal, e.getString(), mod, index);
    }
}
