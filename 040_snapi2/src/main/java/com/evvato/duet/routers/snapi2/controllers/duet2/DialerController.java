/*
 * Connects a dialer component to a SNAPI profile. Channels trigger ring, auto-answer and hook
 * actions or redial. Commands dial by index, id, number or single DTMF digit, or query status.
 * Dialer events return as channel or string feedback. Channels 240, 239 and 238 work in both
 * directions: ChannelProxy sets that state on and off, and EventProxy reports changes in it on the
 * same channel numbers through ChannelHandlerFactory.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.DialerComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringHandlerFactory;

public class DialerController {
  
  public static class ChannelProxy extends ChannelHandlerProxy {
    
	/**
	 * Channels 205, 204 and 202 cycle a setting. Channels 208 and 201 fire one action. Channels
	 * 240, 239 and 238 set an explicit on or off state.
	 */
	static int[] channels = { 205, 204, 202, 208, 201, 240, 239, 238 };
		
	private DialerComponentInstance instance;
	
	ChannelProxy(DialerComponentInstance instance){
	  this.instance = instance;
	}

	public ChannelHandler make(final int ch){
  
	  // The cycle and single-action handlers define only on, so nothing is sent to the dialer from
	  // off on these channels.
	  if (205 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.cycleAudibleRing(); }
	  }; 
	  
	  if (204 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.cycleAutoAnswer(); }
	  };
	  
	  if (202 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.cycleOffHook(); }
	  };
	  
	  if (208 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.flashHook(); }
	  };
	  
	  if (201 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.redial(); }
	  };

	  // These handlers call the same setter from both on and off, passing true or false, so the
	  // channel state maps directly onto the dialer state.
	  if (240 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.setAudibleRingOn(true); }
		public void off(){ instance.api.setAudibleRingOn(false); }
	  };

	  if (239 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.setAutoAnswerOn(true); }
		public void off(){ instance.api.setAutoAnswerOn(false); }
	  };

	  if (238 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.setOffHook(true); }
		public void off(){ instance.api.setOffHook(false); }
	  };
	  	  
      return super.make(ch);
	}
  } 

  public static class CmdProxy extends CmdHandlerProxy {
    
	static String[] commands = {
	  "DIALINDEX", "DIALID", "DTMF", "DIALNUMBER", "?DIALERSTATUS"
	};
		
	DialerComponentInstance instance;
	Module mod;
	
	CmdProxy(DialerComponentInstance instance, Module mod){
	  this.instance = instance;
	  this.mod = mod;
	}

	public CmdHandler make(final String cmd){
  
	  if ("DIALINDEX".equalsIgnoreCase(cmd)) return new ParamatizedCmdHandler() {
	    public void param(String count){
		  try{
		    // The index is parsed but not range-checked here; only text that is not a number
		    // raises the "Invalid value" error.
		    final int i = Integer.parseInt(count);
		    instance.api.dial(i);
		  }catch(NumberFormatException e){
		    instance.invoke("error", new Object[] {"Invalid value", " ", "DIALINDEX", "-", count });
		  }
		}
      };
	  
	  if ("DIALID".equalsIgnoreCase(cmd)) return new ParamatizedCmdHandler() {
	    // DIALID and DIALNUMBER pass the parameter unchecked to dial(String) and dialNumber
	    // respectively.
	    public void param(String number){ instance.api.dial(number); }
      };

      if ("DTMF".equalsIgnoreCase(cmd)) return new ParamatizedCmdHandler() {
	    public void param(String value){ 
		  // DTMF sends exactly one character: "5" dials '5', while "" or "12" raise an error and
		  // nothing is dialed.
		  if (value.length() != 1) instance.invoke("error", new Object[] {"Invalid value", " ", "DTMF", "-", value });
		  else instance.api.dialDTMF(value.charAt(0));
		}
      };
	  
      if ("DIALNUMBER".equalsIgnoreCase(cmd)) return new ParamatizedCmdHandler() {
	    public void param(String value){ instance.api.dialNumber(value); }
      };
	   
      if ("?DIALERSTATUS".equalsIgnoreCase(cmd)) return new CmdHandler() {
	    public void cmd(String cmd){ SNAPIRouter.handleSimpleResponse("DIALERSTATUS", instance.api.getDialerStatus(), mod, instance.getIndex()); }
      };
	  
      return super.make(cmd);
    }
	
  }
  
  public static class EventProxy extends ComponentEventProxy {
    
	/**
	 * Unlike CameraController, make matches these names ignoring case.
	 */
	static String[] events = {
	  "Dialer.AudibleRingEvent", "Dialer.AutoAnswerEvent", "Dialer.DialerStatusEvent", "Dialer.IncomingCallEvent",
	  "Dialer.LastNumberDialedEvent", "Dialer.OffHookEvent"
	};
	
    Module mod;
	int index;
  
	public EventProxy(Module mod, int index){
	  this.mod = mod;
	  this.index = index;
	}
	
    public VoidComponentEvent make(String eventName){
	  
	  // These state events reuse the channel numbers ChannelProxy uses to set the same states, 240
	  // for audible ring, 239 for auto-answer and 238 for off-hook.
	  if ("Dialer.AudibleRingEvent".equalsIgnoreCase(eventName)) 
		  return new ChannelHandlerFactory(240, mod, index);
	  
	  if ("Dialer.AutoAnswerEvent".equalsIgnoreCase(eventName)) 
		  return new ChannelHandlerFactory(239, mod, index);
	
	  // Status and incoming-call events are sent as strings under DIALERSTATUS and INCOMINGCALL;
	  // DIALERSTATUS is also the prefix of the ?DIALERSTATUS reply.
	  if ("Dialer.DialerStatusEvent".equalsIgnoreCase(eventName)) 
		  return new StringHandlerFactory("DIALERSTATUS", mod, index);
	  
	  if ("Dialer.IncomingCallEvent".equalsIgnoreCase(eventName)) 
		  return new StringHandlerFactory("INCOMINGCALL", mod, index);

	  if ("Dialer.OffHookEvent".equalsIgnoreCase(eventName)) 
		  return new ChannelHandlerFactory(238, mod, index);

	  return super.make(eventName);
    }

  }
  
  /**
   * Wires channels, the dialer commands and the global commands to the profile, then registers the
   * event proxy on the instance with the given index.
   */
  public static final void configure(DialerComponentInstance instance, SnapiProfile snapi, Module mod, int index){
    snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
    snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
    snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
	instance.register(EventProxy.events, new EventProxy(mod, index));
  }
    
}
