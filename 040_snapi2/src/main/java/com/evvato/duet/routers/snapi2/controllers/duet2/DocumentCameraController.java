/*
 * Connects a document camera instance to a SNAPI profile. Channels 197 and 198 switch the lower
 * and upper lights on when pressed and off when released, and channel 176 cycles the light. Light
 * events report back on 198 and 197. No levels are handled, and the only commands handled are
 * GlobalCmdProxy's.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.DocumentCameraComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;

public class DocumentCameraController {
    public static class EventProxy extends ComponentEventProxy {
        public EventProxy(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        public VoidComponentEvent make(String key) {
            // Events report on the discrete channels 198 and 197 that ChannelProxy uses to set the
            // upper and lower lights.
            if ("DocumentCamera.UpperLightEvent".equals(key)) {
                return new ChannelHandlerFactory(198, mod, index);
            } else if ("DocumentCamera.LowerLightEvent".equals(key)) {
                return new ChannelHandlerFactory(197, mod, index);
            }
            return super.make(key);
        }

        Module mod;
        int index;
        static String[] events = {
            "DocumentCamera.UpperLightEvent",
            "DocumentCamera.LowerLightEvent"
        };
    }

    public static class ChannelProxy extends ChannelHandlerProxy {
        ChannelProxy(DocumentCameraComponentInstance instance) {
            this.instance = instance;
        }

        public ChannelHandler make(final int ch) {
            if (197 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setLowerLightOn(true);
                    }

                    public void off() {
                        instance.api.setLowerLightOn(false);
                    }
                };
            } else if (198 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setUpperLightOn(true);
                    }

                    public void off() {
                        instance.api.setUpperLightOn(false);
                    }
                };
            } else if (176 == ch) {
                // Only on() is overridden, so releasing 176 does whatever ChannelHandler's own
                // off() does.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cycleLight();
                    }
                };
            }
            return super.make(ch);
        }

        private DocumentCameraComponentInstance instance;
        /**
         * Passed to handleChannels; keep it in step with make's three branches.
         */
        static int[] channels = {
            197,
            198,
            176
        };
    }

    /**
     * Installs channel and global command handling on the profile before registering the events
     * with mod and index.
     */
    public static final void configure(DocumentCameraComponentInstance instance, SnapiProfile profile, Module mod, int index) {
        profile.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
        profile.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
        instance.register(EventProxy.events, new EventProxy(mod, index));
    }
}
