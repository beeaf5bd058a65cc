/*
 * Forwards a component event to SNAPIRouter.handleChannel as a channel number plus an on/off
 * state. The channel is either one fixed number or, when an events array is set, the channels
 * entry at the index of the event's type. The state is the event's boolean, or the result of the
 * optional BooleanComponentEvent converter when one is supplied.
 */
package com.evvato.duet.routers.snapi2.eventhandlers.duet2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.BooleanComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.SNAPIRouter;

public class ChannelHandlerFactory extends EventHandlerFactory implements VoidComponentEvent {
    private int channel;
    private String events[];
    private int channels[];

    /**
     * When null, the state is read straight from e.getBoolean(); otherwise the converter computes
     * it from the whole event.
     */
    BooleanComponentEvent converter;

    public ChannelHandlerFactory(int channel, Module mod, int index) {
        this(channel, mod, index, null);
    }

    public ChannelHandlerFactory(String[] events, int[] channels, Module mod, int index) {
        this(events, channels, mod, index, null);
    }

    public ChannelHandlerFactory(int channel, Module mod, int index, BooleanComponentEvent converter) {
        super(mod, index);
        this.channel = channel;
        this.converter = converter;
    }

    public ChannelHandlerFactory(String[] events, int[] channels, Module mod, int index, BooleanComponentEvent converter) {
        super(mod, index);
        this.events = events;
        this.channels = channels;
        this.converter = converter;
    }

    public void invoke(ComponentEvent e) {
        if (events != null) {
            final String event = e.getType();
            // The events and channels arrays are parallel. The first match returns, and a type
            // that is not listed sends nothing.
            for (int i = 0; i < events.length; i++) {
                if (event.equals(events[i])) {
                    SNAPIRouter.handleChannel(channels[i], converter == null ? e.getBoolean() : converter.invoke(e), mod, index);
                    return;
                }
            }
        } else {
            SNAPIRouter.handleChannel(channel, converter == null ? e.getBoolean() : converter.invoke(e), mod, index);
        }
    }
}
