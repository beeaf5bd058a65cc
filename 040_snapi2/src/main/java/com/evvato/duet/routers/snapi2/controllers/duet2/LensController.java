/*
 * Connects a lens component to the SNAPI router through numbered channels and levels rather than
 * text commands. configure sets the focus, iris and zoom ramp property lists and registers
 * ChannelProxy for ten channel numbers, LevelProxy for six level numbers, the GlobalCmdProxy
 * commands, and EventProxy for eleven lens events. Incoming channels start or stop ramps, switch
 * auto focus and auto iris, or cycle them, and incoming levels set zoom, focus, iris and their
 * speeds. Events go back out on the same numbers: level events reuse 15 to 20, and the auto and
 * ramp events reuse channels handled by ChannelProxy.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.LensComponentInstance;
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

public class LensController {
  public static class EventProxy extends ComponentEventProxy { 
    /**
     * Only these names are registered in configure, and make compares them case-sensitively.
     */
    static String[] events={
      "Lens.AutoFocusEvent",
      "Lens.AutoIrisEvent",
      "Lens.FocusEvent",
      "Lens.FocusSpeedEvent",
      "Lens.IrisEvent",
      "Lens.IrisSpeedEvent",
      "Lens.ZoomEvent",
      "Lens.ZoomSpeedEvent",
      "Lens.FocusRampEvent",
      "Lens.IrisRampEvent",
      "Lens.ZoomRampEvent"};
    Module mod;
    int index;
    public EventProxy(Module mod, int index) {
      this.mod = mod;
      this.index = index;
    }
    public VoidComponentEvent make(String event) {
      // Auto focus and auto iris events go out on 162 and 163, the channels ChannelProxy turns
      // into setAutoFocus and setAutoIris.
      if ("Lens.AutoFocusEvent".equals(event)) {
        return new ChannelHandlerFactory(162, mod, index);
      } else if ("Lens.AutoIrisEvent".equals(event)) {
        return new ChannelHandlerFactory(163, mod, index);
      } else if ("Lens.FocusEvent".equals(event)) {
        // Level numbers match LevelProxy: zoom 15, focus 16, iris 17, zoom speed 18, focus speed
        // 19, iris speed 20.
        return new LevelHandlerFactory(16, mod, index);
      } else if ("Lens.FocusSpeedEvent".equals(event)) {
        return new LevelHandlerFactory(19, mod, index);
      } else if ("Lens.IrisEvent".equals(event)) {
        return new LevelHandlerFactory(17, mod, index);
      } else if ("Lens.IrisSpeedEvent".equals(event)) {
        return new LevelHandlerFactory(20, mod, index);
      } else if ("Lens.ZoomEvent".equals(event)) {
        return new LevelHandlerFactory(15, mod, index);
      } else if ("Lens.ZoomSpeedEvent".equals(event)) {
        return new LevelHandlerFactory(18, mod, index);
      } else if ("Lens.FocusRampEvent".equals(event)) {
        // Each ramp factory gets that ramp's two channel numbers and pairs each direction name
        // with a channel, e.g. FAR with 161 and NEAR with 160, the same channels ChannelProxy maps
        // to setFocusRamp("FAR") and setFocusRamp("NEAR"); STOP is followed by an empty string
        // instead of a channel.
        return new RampHandlerFactory(161, 160, "FAR", 161, "NEAR", 160, "STOP", "", mod, index);
      } else if ("Lens.IrisRampEvent".equals(event)) {
        return new RampHandlerFactory(174, 175, "OPEN", 174, "CLOSE", 175, "STOP", "", mod, index);
      } else if ("Lens.ZoomRampEvent".equals(event)) {
        return new RampHandlerFactory(159, 158, "IN", 159, "OUT", 158, "STOP", "", mod, index);
      }
      return super.make(event);
    }
  }

  public static class ChannelProxy extends ChannelHandlerProxy {
    /**
     * Every number here has a branch in make; 158-161 and 174-175 form two-channel pairs, each
     * pair driving one ramp in opposite directions.
     */
    static int[] channels = { 158, 159, 160, 161, 162, 163, 172, 173, 174, 175};
    private LensComponentInstance instance;

    ChannelProxy(LensComponentInstance instance) {
      this.instance=instance;
    }
    public ChannelHandler make(int ch) {
      // Ramp channels send a direction when switched on and STOP when switched off, so holding 158
      // on zooms out until it goes off.
      if (158==ch) {
        return new ChannelHandler() {
          public void on() {
            instance.api.setZoomRamp("OUT");
          }
          public void off() {
            instance.api.setZoomRamp("STOP");
          }
        };
      } else if (159==ch) {
        return new ChannelHandler() {
          public void on() {
            instance.api.setZoomRamp("IN");
          }
          public void off() {
            instance.api.setZoomRamp("STOP");
          }
        };
      } else if (160==ch) {
        return new ChannelHandler() {
          public void on() {
            instance.api.setFocusRamp("NEAR");
          }
          public void off() {
            instance.api.setFocusRamp("STOP");
          }
        };
      } else if (161==ch) {
        return new ChannelHandler() {
          public void on() {
            instance.api.setFocusRamp("FAR");
          }
          public void off() {
            instance.api.setFocusRamp("STOP");
          }
        };
      } else if (162==ch) {
        // Channels 162 and 163 follow the channel state directly, true while on and false when
        // off.
        return new ChannelHandler() {
          public void on() {
            instance.api.setAutoFocus(true);
          }
          public void off() {
            instance.api.setAutoFocus(false);
          }
        };
      } else if (163==ch) {
        return new ChannelHandler() {
          public void on() {
            instance.api.setAutoIris(true);
          }
          public void off() {
            instance.api.setAutoIris(false);
          }
        };
      } else if (172==ch) {
        // Channels 172 and 173 override only on(), so each press cycles once and nothing here
        // handles release.
        return new ChannelHandler() {
          public void on() {
            instance.api.cycleAutoFocus();
          }
        };
      } else if (173==ch) {
        return new ChannelHandler() {
          public void on() {
            instance.api.cycleAutoIris();
          }
        };
      } else if (174==ch) {
        return new ChannelHandler() {
          public void on() {
            instance.api.setIrisRamp("OPEN");
          }
          public void off() {
            instance.api.setIrisRamp("STOP");
          }
        };
      } else if (175==ch) {
        return new ChannelHandler() {
          public void on() {
            instance.api.setIrisRamp("CLOSE");
          }
          public void off() {
            instance.api.setIrisRamp("STOP");
          }
        };
      }
      return super.make(ch);
    }
  }

  public static class LevelProxy extends LevelHandlerProxy {
    /**
     * Registered in configure; the same numbers carry the LevelHandlerFactory events in
     * EventProxy.
     */
    static int[] levels={
      15, 16, 17, 18, 19, 20 };
    private LensComponentInstance instance;
    LevelProxy(LensComponentInstance instance) {
      this.instance=instance;
    }
    public LevelHandler make(int lvl) {
      if (15==lvl) {
        return new LevelHandler() {
          // The level value is passed to the api unchanged; no range is applied here.
          public void lvl(int val) {
            instance.api.setZoom(val);
          }
        };
      } else if (16==lvl) {
        return new LevelHandler() {
          public void lvl(int val) {
            instance.api.setFocus(val);
          }
        };
      } else if (17==lvl) {
        return new LevelHandler() {
          public void lvl(int val) {
            instance.api.setIris(val);
          }
        };
      } else if (18==lvl) {
        return new LevelHandler() {
          public void lvl(int val) {
            instance.api.setZoomSpeed(val);
          }
        };
      } else if (19==lvl) {
        return new LevelHandler() {
          public void lvl(int val) {
            instance.api.setFocusSpeed(val);
          }
        };
      } else if (20==lvl) {
        return new LevelHandler() {
          public void lvl(int val) {
            instance.api.setIrisSpeed(val);
          }
        };
      }
      return super.make(lvl);
    }
  }

  /**
   * Unlike the other controllers, no controller-specific CmdProxy is registered: GlobalCmdProxy is
   * the only text-command table, and lens control arrives on channels and levels.
   */
  public static final void configure(LensComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
    instance.setPropertyList("FocusRamp", ComponentSdkStandards.FOCUSRAMPS);
    instance.setPropertyList("IrisRamp", ComponentSdkStandards.IRISRAMPS);
    instance.setPropertyList("ZoomRamp", ComponentSdkStandards.ZOOMRAMPS);
    snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
    snapi.handleLevels(LevelProxy.levels, new LevelProxy(instance));
    snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
    instance.register(EventProxy.events, new EventProxy(mod, index));
  }
    
}
