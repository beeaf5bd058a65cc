/*
 * Connects a keypad-system component to the SNAPI router. configure registers CmdProxy for button
 * state and status commands plus the GlobalCmdProxy commands, and EventProxy for two button
 * events. Query commands pass their raw argument to an api getter and send the returned string
 * back through SNAPIRouter.handleSimpleResponse; set commands split an "address,value" argument
 * with a regex and call an api setter. Button events are reported as the first two entries of the
 * event's string array joined by a comma.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.KeypadSystemComponentInstance;
import com.evvato.duet.componentsdk.interfaces.StringComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.CustomHandlerFactory;

import jregex.Matcher;
import jregex.Pattern;

public class KeypadSystemController {
  public static class CmdProxy extends CmdHandlerProxy {
    private final static String twoParameterString = 
      "(({param1}\\w+)\\s*,\\s*({param2}\\w+))";
    private final static Pattern twoParameterStringPattern = new Pattern(twoParameterString);
    /**
     * One Matcher per CmdProxy, shared by both set handlers it creates; each handler reads param1
     * and param2 right after its own match call.
     */
    private final Matcher twoParamMatcher=twoParameterStringPattern.matcher();
    KeypadSystemComponentInstance instance;
    Module mod;
    static String[] commands={
      "?KEYPADSYSTEMBUTTONSTATE",
      "?KEYPADSYSTEMBUTTONSTATUS",
      "KEYPADSYSTEMBUTTONSTATE",
      "KEYPADSYSTEMBUTTONSTATUS"
    };
    CmdProxy(KeypadSystemComponentInstance instance, Module mod) {
      this.instance=instance;
      this.mod=mod;
    }
    
    public CmdHandler make(String command) {
      if ("?KEYPADSYSTEMBUTTONSTATE".equalsIgnoreCase(command)) {
        return new ParamatizedCmdHandler() {
          public void param(String params) {
            // The whole params string, spaces included, goes to the getter unparsed, and whatever
            // comes back is sent as the reply, so this handler has no error path.
            String response = instance.api.getKeypadButtonState(params);
            SNAPIRouter.handleSimpleResponse(
              "KEYPADSYSTEMBUTTONSTATE", response, mod, instance.getIndex());
          }
        };
      }
      else if ("?KEYPADSYSTEMBUTTONSTATUS".equalsIgnoreCase(command)) {
        return new ParamatizedCmdHandler() {
          public void param(String params) {
            // Same pass-through as the state query, using getKeypadButtonStatus.
            String response = instance.api.getKeypadButtonStatus(params);
            SNAPIRouter.handleSimpleResponse(
              "KEYPADSYSTEMBUTTONSTATUS", response, mod, instance.getIndex());
          }
        };
      }
      else if ("KEYPADSYSTEMBUTTONSTATE".equalsIgnoreCase(command)) {
        // Prints to standard output each time make resolves this command name.
        System.out.println("KeypadSystemController.CmdProxy.make(): found command: SETKEYPADSYSTEMBUTTONSTATE_CM");
        return new ParamatizedCmdHandler() {
          public void param(String params) {
            // Both parts must be word characters around a comma with optional spaces, e.g. "12,
            // PRESSED" gives address 12 and state PRESSED. Input with no comma reports "Invalid
            // number of parameters" and returns before the setter.
            if(!twoParamMatcher.matches(params))
            {
              instance.invoke("error", new Object[] {"Invalid number of parameters", " ", "KEYPADSYSTEMBUTTONSTATE", "-", params});
              return;
            }

            String address = twoParamMatcher.group("param1");
            String state = twoParamMatcher.group("param2");
            instance.api.setKeypadButtonState(address, state);
          }
        };
          
      }
      else if ("KEYPADSYSTEMBUTTONSTATUS".equalsIgnoreCase(command)) {
        System.out.println("KeypadSystemController.CmdProxy.make(): found command: SETKEYPADSYSTEMBUTTONSTATUS_CM");        
        return new ParamatizedCmdHandler() {
          public void param(String params) {
            // Same check and split as the state setter, on the same shared matcher.
            if(!twoParamMatcher.matches(params))
            {
              instance.invoke("error", new Object[] {"Invalid number of parameters", " ", "KEYPADSYSTEMBUTTONSTATUS", "-", params});
              return;
            }
            
            String address = twoParamMatcher.group("param1");
            String status = twoParamMatcher.group("param2");
            instance.api.setKeypadButtonStatus(address, status);
          }
        };
      }
      return super.make(command);
    }
  }

  public static class EventProxy extends ComponentEventProxy {
    static String[] events={
      "KeypadSystem.KeypadSystemButtonStateEvent",
      "KeypadSystem.KeypadSystemButtonStatusEvent"
    };
    Module mod;
    int index;
    public EventProxy(Module mod, int index) {
      this.mod = mod;
      this.index = index;
    }
    public VoidComponentEvent make(String event) {
      // Unlike the I/O-device controller, event names here are compared ignoring case.
      if ("KeypadSystem.KeypadSystemButtonStateEvent".equalsIgnoreCase(event)) {
        return new CustomHandlerFactory("KEYPADSYSTEMBUTTONSTATE", mod, index, new StringComponentEvent() {
          public String invoke(ComponentEvent evt) {
            // Needs at least two entries: ["B1","ON"] yields "B1,ON", and any further entries are
            // dropped.
            String[] eventArray = evt.getStringArray();
            StringBuffer response = new StringBuffer();
            response.append(eventArray[0]);
            response.append(',');
            response.append(eventArray[1]);
            return response.toString();
          }
        });
      }
      else if("KeypadSystem.KeypadSystemButtonStatusEvent".equalsIgnoreCase(event)) {
        return new CustomHandlerFactory("KEYPADSYSTEMBUTTONSTATUS", mod, index, new StringComponentEvent() {
          public String invoke(ComponentEvent evt) {
            // Same formatting as the state event.
            String[] eventArray = evt.getStringArray();
            StringBuffer response = new StringBuffer();
            response.append(eventArray[0]);
            response.append(',');
            response.append(eventArray[1]);
            return response.toString();
          }
        });          
      }
      return super.make(event);
    }
  }

  /**
   * Registers commands before events, with index passed only to the event side.
   */
  public static final void configure(KeypadSystemComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
    snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
    snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
    instance.register(EventProxy.events, new EventProxy(mod, index));
  }
}
