/*
 * Bridges a media transport component to the SNAPI router in both directions. configure sets the
 * instance's MediaTransport property list, hands the router a channel table and two command
 * tables, then registers an event proxy with the instance. Each table comes with a proxy whose
 * make(...) builds the handler for one channel number, command name or event name. Channel presses
 * and string commands become calls on instance.api. Component events flow back out as string
 * responses or, for transport status, as feedback on channels 241 to 250. Each proxy keeps only
 * the instance, module or index it was given when configure created it.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.datatype.MediaTime;
import com.evvato.duet.componentsdk.datatype.TrackInfo;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.MediaTransportComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.BooleanHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringArrayHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringHandlerFactory;

import jregex.Matcher;
import jregex.Pattern;

public class MediaTransportController {

  /**
   * Builds string command handlers. Names are compared with equalsIgnoreCase, so "?trackinfo"
   * picks the same handler as "?TRACKINFO", and any name not matched here goes to the base class.
   */
  public static class CmdProxy extends CmdHandlerProxy {

    MediaTransportComponentInstance instance;
    Module mod;

    /**
     * configure passes these names to the router. Each entry has its own branch in make, so a name
     * added here without a branch falls through to super.make.
     */
    static String[] commands = {
        "?TRACKINFO",
        "?TRACKPROPS",
        "?TRACKPROP",
        "TRACKCOUNTERNOTIFY",
        "TAPECOUNTERNOTIFY",
        "PLAYPOSITION",
    };

    /**
     * Construct a command handler for given instance.
     */
    CmdProxy(MediaTransportComponentInstance instance, Module mod) {
      this.instance = instance;
      this.mod = mod;
    }

    @Override
    public CmdHandler make(String cmd) {

      if ("?TRACKINFO".equalsIgnoreCase(cmd)) {
        return new CmdHandler() {
          @Override
          public void cmd(String s) {
            // Builds "track,duration,slot" at once from the current track info and sends it as a
            // TRACKINFO reply addressed by the instance's own index. For example, track 3 in slot
            // 1 yields "3," then the duration text then ",1".
            StringBuffer sb = new StringBuffer();

            TrackInfo ti = instance.api.getTrackInfo();

            sb.append(Integer.toString(ti.getTrackNumber())).append(',');
            MediaTime mtDuration = ti.getDuration();
            sb.append(MediaTime.convertMediaTimeToString(mtDuration)).append(',');
            sb.append(ti.getDiscSlotNumber());

            SNAPIRouter.handleSimpleResponse("TRACKINFO", sb.toString(),
                CmdProxy.this.mod, CmdProxy.this.instance.getIndex());
          }
        };
      } else if ("?TRACKPROPS".equalsIgnoreCase(cmd)) {
        return new CmdHandler() {
          @Override
          public void cmd(String s) {
            // No reply is built here; a later TrackPropertiesEvent carries the result, and
            // EventProxy turns it into a TRACKPROPS response.
            instance.api.queryTrackProperties();
          }
        };
      } else if ("?TRACKPROP".equalsIgnoreCase(cmd)) {
        return new CmdHandler() {
          @Override
          public void cmd(String s) {
            // The whole argument string goes through unchanged as the property name. A
            // TrackPropertyEvent carries the answer, which EventProxy sends as TRACKPROP.
            instance.api.queryTrackProperty(s);
          }
        };
      } else if ("TRACKCOUNTERNOTIFY".equalsIgnoreCase(cmd)) {
        return new ParamatizedCmdHandler() {
          @Override
          public void param(String s) {
            try {
              // Only the value 1 turns notification on: "1" gives true, while "0" or "5" give
              // false. Text such as "on" throws NumberFormatException and is reported through the
              // instance's error call instead.
              instance.api.setTrackCounterNotificationOn(Integer.valueOf(s).intValue() == 1);
            } catch (NumberFormatException nfe) {
              instance.invoke("error", new Object[]{
                  "Invalid value", " ", "TRACKCOUNTERNOTIFY", "-", s});
            }

          }
        };
      } else if ("TAPECOUNTERNOTIFY".equalsIgnoreCase(cmd)) {
        return new ParamatizedCmdHandler() {
          @Override
          public void param(String s) {
            try {
              // Accepts the same values as TRACKCOUNTERNOTIFY and calls the same setter, so both
              // commands change one shared setting. Only the command name in the error arguments
              // differs.
              instance.api.setTrackCounterNotificationOn(Integer.valueOf(s).intValue() == 1);
            } catch (NumberFormatException nfe) {
              instance.invoke("error", new Object[]{
                  "Invalid value", " ", "TAPECOUNTERNOTIFY", "-", s});
            }

          }
        };
      } else if ("PLAYPOSITION".equalsIgnoreCase(cmd)) {
        return new ParamatizedCmdHandler() {

          // Private members
          private final Matcher playposMatcher = playposPattern.matcher();

          @Override
          public void param(String s) {
            // Input that does not match, such as "1:2:3" without the frame part, is dropped
            // without an error. For "01:02:03.04" the groups give hh 1, mm 2, ss 3 and ff 4. The
            // optional leading minus is matched, but only the four digit groups are read.
            if (playposMatcher.matches(s)) {
              int hh = Integer.parseInt(playposMatcher.group("hh"));
              int mm = Integer.parseInt(playposMatcher.group("mm"));
              int ss = Integer.parseInt(playposMatcher.group("ss"));
              int ff = Integer.parseInt(playposMatcher.group("ff"));
              instance.api.setPlayPosition(new MediaTime(hh, mm, ss, ff));
            }
          }
        };
      }
      return super.make(cmd);
    }
  }

  /**
   * Maps each push channel to one transport action. The handlers override only on(), so each
   * action fires when its channel turns on.
   */
  public static class ChannelProxy extends ChannelHandlerProxy {

    private MediaTransportComponentInstance instance;

    /**
     * Holds exactly the thirteen numbers tested in make. configure registers this list, so a
     * channel added to make but not here never reaches the proxy.
     */
    static int[] channels = {
     8, 7, 185, 2, 192,
     4, 5, 189, 3, 188,
     6, 186, 1
    };

    /**
     * Construct a channel handler for given instance.
     */
    ChannelProxy(MediaTransportComponentInstance instance) {
      this.instance = instance;
    }

    @Override
    public ChannelHandler make(int ch) {
      if (8 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("RECORD");
          }
        };
      }
      if (7 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("SCAN_REV");
          }
        };
      }
      if (185 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("FRAME_FWD");
          }
        };
      }
      if (2 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("STOP");
          }
        };
      }
      if (192 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            // Channel 192 is the one entry that does not name a transport state; instead it asks
            // the component to step its scan speed.
            instance.api.cycleScanSpeed();
          }
        };
      }
      if (4 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("FF");
          }
        };
      }
      if (5 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("REW");
          }
        };
      }
      if (189 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("SLOW_REV");
          }
        };
      }
      if (3 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("PAUSE");
          }
        };
      }
      if (188 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("SLOW_FWD");
          }
        };
      }
      if (6 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("SCAN_FWD");
          }
        };
      }
      if (186 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("FRAME_REV");
          }
        };
      }
      if (1 == ch) {
        return new ChannelHandler() {
          @Override
          public void on() {
            instance.api.setMediaTransport("PLAY");
          }
        };
      }
      // Numbers outside the thirteen handled above fall to the base class.
      return super.make(ch);
    }
  }

  /**
   * Turns component events into router responses. Names are compared with equals, so unlike
   * command names they must match case exactly.
   */
  public static class EventProxy extends ComponentEventProxy {

    /**
     * configure registers these names with the instance, and every name has its own branch in
     * make.
     */
    static String[] events = {
        "MediaTransport.MediaCounterEvent",
        "MediaTransport.MediaInfoEvent",
        "MediaTransport.TrackPropertyEvent",
        "MediaTransport.TrackCounterNotificationEvent",
        "MediaTransport.TrackPropertiesEvent",
        "MediaTransport.MediaTransportEvent",
    };

    Module mod;
    int index;

    /**
     * Construct an event handler for given instance.
     */
    public EventProxy(Module mod, int index) {
      this.mod = mod;
      this.index = index;
    }

    @Override
    public VoidComponentEvent make(String eventName) {
      if ("MediaTransport.MediaCounterEvent".equals(eventName)) {
        return new StringHandlerFactory("TRACKCOUNTER", mod, index);
      } else if ("MediaTransport.MediaInfoEvent".equals(eventName)) {
        return new StringHandlerFactory("TRACKINFO", mod, index);
      } else if ("MediaTransport.TrackPropertyEvent".equals(eventName)) {
        return new StringHandlerFactory("TRACKPROP", mod, index);
      } else if ("MediaTransport.TrackCounterNotificationEvent".equals(eventName)) {
        // Boolean and string-array events use their own factories. This one replies under the same
        // TRACKCOUNTERNOTIFY keyword that the command uses.
        return new BooleanHandlerFactory("TRACKCOUNTERNOTIFY", mod, index);
      } else if ("MediaTransport.TrackPropertiesEvent".equals(eventName)) {
        return new StringArrayHandlerFactory("TRACKPROPS", mod, index);
      } else if ("MediaTransport.MediaTransportEvent".equals(eventName)) {
        // Transport status is not sent as a string reply. Instead it drives the feedback channels
        // in MediaTransportStatusHandlerFactory.
        return new MediaTransportStatusHandlerFactory(mod, index);
      }
      return super.make(eventName);
    }
  }

  /**
   * jregex pattern with named groups written as ({name}...). The rel group wraps the whole value,
   * and hh, mm, ss and ff each take one or more digits, so "1:2:3.4" and "100:00:00.00" both
   * match.
   */
  private static final String playposString =
      "({rel}-?({hh}\\d+):({mm}\\d+):({ss}\\d+)\\.({ff}\\d+))";

  /**
   * Compiled once and shared by all handlers; each PLAYPOSITION handler takes its own Matcher from
   * it.
   */
  private static final Pattern playposPattern = new Pattern(playposString);

  /**
   * Configure the component instance to handle DUET commands.
   */
  public static final void configure(MediaTransportComponentInstance instance,
      SnapiProfile snapi, Module mod, int index) {

    // Gives the instance the standard list of transport values under the MediaTransport property,
    // before any channel or command handler is registered.
    instance.setPropertyList("MediaTransport", ComponentSdkStandards.MEDIATRANSPORTS);

    // Handle channel commands.
    snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));

    // Handle string commands
    snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
    // Shared commands from GlobalCmdProxy are registered for the same instance and module
    // alongside the transport-specific ones.
    snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));

    // Events are addressed with the index passed to configure, whereas the ?TRACKINFO reply uses
    // instance.getIndex().
    instance.register(EventProxy.events, new EventProxy(mod, index));
  }

  /**
   * Shows the current transport state on ten feedback channels, 241 to 250, one per state: PLAY
   * 241, STOP 242, PAUSE 243, FF 244, REW 245, SCAN_FWD 246, SCAN_REV 247, RECORD 248, SLOW_FWD
   * 249, SLOW_REV 250.
   */
  private static class MediaTransportStatusHandlerFactory implements VoidComponentEvent {

    Module mod;
    int index;

    public MediaTransportStatusHandlerFactory(Module mod, int index) {
      this.mod = mod;
      this.index = index;
    }

    @Override
    public void invoke(ComponentEvent e) {
      // The comparison is case-sensitive, and a null string fails every equals. Null, lowercase
      // text and states without a channel, such as FRAME_FWD and FRAME_REV, all land in the final
      // branch.
      String s = e.getString();

      // Each branch writes all ten channels, turning its own on and the other nine off. A change
      // from PLAY to PAUSE therefore clears 241 as 243 comes on; leaving out any call would let a
      // stale state stay lit.
      if ("PLAY".equals(s)) {
        SNAPIRouter.MasterChannelOn(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("STOP".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOn(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("PAUSE".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOn(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("FF".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOn(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("REW".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOn(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("SCAN_FWD".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOn(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("SCAN_REV".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOn(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("RECORD".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOn(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("SLOW_FWD".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOn(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      } else if ("SLOW_REV".equals(s)) {
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOn(mod, index, 250);
      } else {
        // Unknown or unmapped states turn every feedback channel off rather than leaving the
        // previous one on.
        SNAPIRouter.MasterChannelOff(mod, index, 241);
        SNAPIRouter.MasterChannelOff(mod, index, 242);
        SNAPIRouter.MasterChannelOff(mod, index, 243);
        SNAPIRouter.MasterChannelOff(mod, index, 244);
        SNAPIRouter.MasterChannelOff(mod, index, 245);
        SNAPIRouter.MasterChannelOff(mod, index, 246);
        SNAPIRouter.MasterChannelOff(mod, index, 247);
        SNAPIRouter.MasterChannelOff(mod, index, 248);
        SNAPIRouter.MasterChannelOff(mod, index, 249);
        SNAPIRouter.MasterChannelOff(mod, index, 250);
      }
    }

  }

}
