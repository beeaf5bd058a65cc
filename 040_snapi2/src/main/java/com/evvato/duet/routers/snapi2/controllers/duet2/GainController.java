/*
 * Connects a gain component instance to a SNAPI profile. Level 5 sets the gain, and gain events
 * report on level 5. Channels 140 and 141 send UP or DOWN to setGainRamp on press and STOP on
 * release. 143 sets mute on and off with the channel and 144 toggles it. RampHandlerFactory is
 * given the same channel numbers and strings for ramp events, so inbound and outbound ramp
 * handling must change together.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.GainComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.LevelHandler;
import com.evvato.duet.routers.snapi2.LevelHandlerProxy;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.RampHandlerFactory;

public class GainController {
    public static class EventProxy extends ComponentEventProxy {
        public EventProxy(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        public VoidComponentEvent make(String key) {
            if ("Gain.GainEvent".equals(key)) {
                return new LevelHandlerFactory(5, mod, index);
            } else if ("Gain.GainMuteEvent".equals(key)) {
                return new ChannelHandlerFactory(143, mod, index);
            } else if ("Gain.GainRampEvent".equals(key)) {
                // Receives channels 140 and 141 and the strings UP, DOWN and STOP that
                // ChannelProxy sends to setGainRamp, so changes there must be mirrored here.
                return new RampHandlerFactory(140, 141, "UP", 140, "DOWN", 141, "STOP", "", mod, index);
            }
            return super.make(key);
        }

        Module mod;
        int index;
        /**
         * Passed to instance.register; the three keys match make's branches.
         */
        static String[] events = {
            "Gain.GainEvent",
            "Gain.GainMuteEvent",
            "Gain.GainRampEvent",};
    }

    public static class ChannelProxy extends ChannelHandlerProxy {
        ChannelProxy(GainComponentInstance instance) {
            this.instance = instance;
        }

        /**
         * Both ramp channels send STOP on release, so letting go of either one sends the same
         * value to setGainRamp.
         */
        public ChannelHandler make(final int ch) {
            if (140 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setGainRamp("UP");
                    }

                    public void off() {
                        instance.api.setGainRamp("STOP");
                    }
                };
            } else if (141 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setGainRamp("DOWN");
                    }

                    public void off() {
                        instance.api.setGainRamp("STOP");
                    }
                };
            } else if (143 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setGainMuteOn(true);
                    }

                    public void off() {
                        instance.api.setGainMuteOn(false);
                    }
                };
            } else if (144 == ch) {
                // 144 toggles mute on press only. 143 is the discrete form and is also the channel
                // the mute event reports on.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cycleGainMute();
                    }
                };
            }
            return super.make(ch);
        }

        private GainComponentInstance instance;
        /**
         * Passed to handleChannels; keep it in step with make's four branches.
         */
        static int[] channels = {
            140,
            141,
            143,
            144
        };
    }

    /**
     * Handles only level 5; any other number goes to LevelHandlerProxy.make.
     */
    public static class LevelProxy extends LevelHandlerProxy {
        LevelProxy(GainComponentInstance instance) {
            this.instance = instance;
        }

        public LevelHandler make(final int lvl) {
            if (5 == lvl) {
                return new LevelHandler() {
                    public void lvl(int value) {
                        // The level value is passed through unchanged, with no scaling or range
                        // check here.
                        instance.api.setGain(value);
                    }
                };
            }
            return super.make(lvl);
        }

        private GainComponentInstance instance;
        static int[] levels = {
            5
        };
    }

    public static final void configure(GainComponentInstance instance, SnapiProfile profile, Module mod, int index) {
        // Sets the LevelRamp property list from ComponentSdkStandards.LEVELRAMPS before the
        // handlers are installed and events registered.
        instance.setPropertyList("LevelRamp", ComponentSdkStandards.LEVELRAMPS);
        profile.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
        profile.handleLevels(LevelProxy.levels, new LevelProxy(instance));
        profile.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
        instance.register(EventProxy.events, new EventProxy(mod, index));
    }
}
