/*
 * Connects an I/O-device component to the SNAPI router in both directions. configure sets the
 * relay-state property list, registers CmdProxy for the channel count, state, direction and
 * input-sense commands plus the GlobalCmdProxy commands, and registers EventProxy for four
 * component events. Query commands read a value from instance.api and send it back through
 * SNAPIRouter.handleSimpleResponse under the matching name, while set commands parse a channel and
 * a value and call the matching api setter. Component events go the other way, each becoming a
 * handler factory that reports under the same name. The three set handlers each build their
 * matcher from the one static setchannelpropertyPattern.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.IODeviceComponentInstance;
import com.evvato.duet.componentsdk.interfaces.StringComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.CustomHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.IntegerHandlerFactory;

import jregex.Matcher;
import jregex.Pattern;

public class IODeviceController {
  public static class EventProxy extends ComponentEventProxy { 
    /**
     * Only these names are registered in configure; a registered name with no branch in make falls
     * through to super.make.
     */
    static String[] events={
      "IODevice.IOChannelCountEvent",
      "IODevice.IOChannelStateEvent",
      "IODevice.IOChannelDirectionEvent",
      "IODevice.IOChannelInputSenseEvent"};
    Module mod;
    int index;
    public EventProxy(Module mod, int index) {
      this.mod = mod;
      this.index = index;
    }
    /**
     * Names are compared case-sensitively here, unlike the command names in CmdProxy. The count
     * event goes to IntegerHandlerFactory, and the other three use a formatter that joins the
     * event's int and string with a comma.
     */
    public VoidComponentEvent make(String event) {
      if ("IODevice.IOChannelCountEvent".equals(event)) {
        return new IntegerHandlerFactory("IOCHANNELCOUNT", mod, index);
      } else if ("IODevice.IOChannelStateEvent".equals(event)) {
        return new CustomHandlerFactory("IOCHANNELSTATE", mod, index, new StringComponentEvent() {
          public String invoke(ComponentEvent evt) {
            // An event with int 3 and string ON yields "3,ON", the same layout the matching query
            // reply builds from its parameter and the getter result.
            return new StringBuffer().append(evt.getInt()).append(',').append(evt.getString()).toString();
          }
        });
      } else if ("IODevice.IOChannelDirectionEvent".equals(event)) {
        return new CustomHandlerFactory("IOCHANNELDIRECTION", mod, index, new StringComponentEvent() {
          public String invoke(ComponentEvent evt) {
            return new StringBuffer().append(evt.getInt()).append(',').append(evt.getString()).toString();
          }
        });
      } else if ("IODevice.IOChannelInputSenseEvent".equals(event)) {
        return new CustomHandlerFactory("IOCHANNELINPUTSENSE", mod, index, new StringComponentEvent() {
          public String invoke(ComponentEvent evt) {
            return new StringBuffer().append(evt.getInt()).append(',').append(evt.getString()).toString();
          }
        });
      }
      return super.make(event);
    }
  }

  public static class CmdProxy extends CmdHandlerProxy {
    IODeviceComponentInstance instance;
    Module mod;
    /**
     * make compares these names ignoring case; the names with a leading ? lead to getter handlers,
     * and the bare names lead to setter handlers.
     */
    static String[] commands={
      "?IOCHANNELCOUNT",
      "?IOCHANNELDIRECTION",
      "?IOCHANNELINPUTSENSE",
      "?IOCHANNELSTATE",
      "IOCHANNELDIRECTION",
      "IOCHANNELINPUTSENSE",
      "IOCHANNELSTATE"
    };
    CmdProxy(IODeviceComponentInstance instance, Module mod) {
      this.instance=instance;
      this.mod=mod;
    }
    public CmdHandler make(String command) {
      // The count query ignores its argument and replies with the api's count as is.
      if ("?IOCHANNELCOUNT".equalsIgnoreCase(command)) {
        return new CmdHandler() {
          public void cmd(String val) {
            SNAPIRouter.handleSimpleResponse("IOCHANNELCOUNT", instance.api.getIOChannelCount(), mod, instance.getIndex());
          }
        };
      } else if ("?IOCHANNELSTATE".equalsIgnoreCase(command)) {
        // params must be a bare decimal channel number, which the reply echoes as given, so "3"
        // yields "3," followed by getIOChannelState(3). A leading space or a non-number such as
        // "a" makes parseInt throw, and the handler then invokes "error" on the instance with the
        // command name and the raw params instead of replying.
        return new ParamatizedCmdHandler() {
          public void param(String params) {
            try {
              SNAPIRouter.handleSimpleResponse("IOCHANNELSTATE",
                new StringBuffer().append(params).append(',').append(instance.api.getIOChannelState(Integer.parseInt(params))).toString(), mod, instance.getIndex());
            } catch (NumberFormatException nfe) {
              instance.invoke("error", new Object[] {"Invalid value", " ", "?IOCHANNELSTATE", "-", params});
            }
          }
        };
      } else if ("?IOCHANNELDIRECTION".equalsIgnoreCase(command)) {
        // Same parsing, reply and error path as the state query, using getIOChannelDirection.
        return new ParamatizedCmdHandler() {
          public void param(String params) {
            try {
              SNAPIRouter.handleSimpleResponse("IOCHANNELDIRECTION",
                new StringBuffer().append(params).append(',').append(instance.api.getIOChannelDirection(Integer.parseInt(params))).toString(), mod, instance.getIndex());
            } catch (NumberFormatException nfe) {
              instance.invoke("error", new Object[] {"Invalid value", " ", "?IOCHANNELDIRECTION", "-", params});
            }
          }
        };
      } else if ("?IOCHANNELINPUTSENSE".equalsIgnoreCase(command)) {
        // Same parsing, reply and error path as the state query, using getIOChannelInputSense.
        return new ParamatizedCmdHandler() {
          public void param(String params) {
            try {
              SNAPIRouter.handleSimpleResponse("IOCHANNELINPUTSENSE",
                new StringBuffer().append(params).append(',').append(instance.api.getIOChannelInputSense(Integer.parseInt(params))).toString(), mod, instance.getIndex());
            } catch (NumberFormatException nfe) {
              instance.invoke("error", new Object[] {"Invalid value", " ", "?IOCHANNELINPUTSENSE", "-", params});
            }
          }
        };
      } else if ("IOCHANNELSTATE".equalsIgnoreCase(command)) {
        return new ParamatizedCmdHandler() {
          // Each handler gets its own Matcher, so the three set commands keep no shared match
          // state. "2, ON" matches with ch=2 and st=ON; input that does not match, such as "ON"
          // alone, makes no api call and raises no error.
          final Matcher matcher=setchannelpropertyPattern.matcher();
          public void param(String params) {
            try {
              if (matcher.matches(params)) {
                // The pattern already limits ch to digits, so parseInt throws only when the digits
                // overflow an int, e.g. "99999999999,ON", which then reaches the error branch.
                instance.api.setIOChannelState(Integer.parseInt(matcher.group("ch")), matcher.group("st"));
              }
            } catch (NumberFormatException nfe) {
              instance.invoke("error", new Object[] {"Invalid value", " ", "IOCHANNELSTATE", "-", params});
            }
          }
        };
      } else if ("IOCHANNELDIRECTION".equalsIgnoreCase(command)) {
        return new ParamatizedCmdHandler() {
          // Same parsing and error path as IOCHANNELSTATE, passed to setIOChannelDirection.
          final Matcher matcher=setchannelpropertyPattern.matcher();
          public void param(String params) {
            try {
              if (matcher.matches(params)) {
                instance.api.setIOChannelDirection(Integer.parseInt(matcher.group("ch")), matcher.group("st"));
              }
            } catch (NumberFormatException nfe) {
              instance.invoke("error", new Object[] {"Invalid value", " ", "IOCHANNELDIRECTION", "-", params});
            }
          }
        };
      } else if ("IOCHANNELINPUTSENSE".equalsIgnoreCase(command)) {
        return new ParamatizedCmdHandler() {
          // Same parsing and error path as IOCHANNELSTATE, passed to setIOChannelInputSense.
          final Matcher matcher=setchannelpropertyPattern.matcher();
          public void param(String params) {
            try {
              if (matcher.matches(params)) {
                instance.api.setIOChannelInputSense(Integer.parseInt(matcher.group("ch")), matcher.group("st"));
              }
            } catch (NumberFormatException nfe) {
              instance.invoke("error", new Object[] {"Invalid value", " ", "IOCHANNELINPUTSENSE", "-", params});
            }
          }
        };
      }
      return super.make(command);
    }
  }
  
  /**
   * Two named groups: ch is one or more digits and st one or more word characters, separated by a
   * comma with optional spaces around it.
   */
  private final static String setchannelpropertyString =
    "(({ch}\\d+)\\s*,\\s*({st}\\w+))";
  private final static Pattern setchannelpropertyPattern = new Pattern(setchannelpropertyString);

  /**
   * Both command tables go to the same SnapiProfile. The index argument reaches only the event
   * side, while command replies use instance.getIndex().
   */
  public static final void configure(IODeviceComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
    instance.setPropertyList("RelayState", ComponentSdkStandards.RELAYSTATES);
    snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
    snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
    instance.register(EventProxy.events, new EventProxy(mod, index));
  }
}
