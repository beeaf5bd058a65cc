/*
 * Connects a custom component to a SNAPI profile. One command proxy lists the component's
 * Custom-List property and sets named properties, and the shared global command proxy is added
 * next to it. Every event registered on the instance is passed back to SNAPI as the event's raw
 * string.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.CustomComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SNAPIUtility;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.standards.SNAPI2Standards;

import java.text.ParseException;

import jregex.Matcher;

public class CustomController {
  
  public static class EventProxy extends ComponentEventProxy {
    
	static String[] events = {
	  "Custom.FeedbackEvent"
	};
	
    Module mod;
	int index;
  
	public EventProxy(Module mod, int index){
	  this.mod = mod;
	  this.index = index;
	}
	
    /**
     * eventName is ignored, so every registered name, which here is only Custom.FeedbackEvent,
     * gets a handler that forwards event.getString() unchanged.
     */
    public VoidComponentEvent make(String eventName){
	  return new VoidComponentEvent(){
        public void invoke(ComponentEvent event){
          SNAPIRouter.handleStringResponse(event.getString(), mod, index);
	    }
      };
    }

  }
  
  public static class CmdProxy extends CmdHandlerProxy {
    
	static String[] commands = {
	  "?CUSTOMLIST", "PROPERTY"
	};
		
	CustomComponentInstance instance;
	Module mod;
	
	CmdProxy(CustomComponentInstance instance, Module mod){
	  this.instance = instance;
	  this.mod = mod;
	}

	public CmdHandler make(final String cmd){
  
	  if ("?CUSTOMLIST".equalsIgnoreCase(cmd)) return new CmdHandler() {
	    public void cmd(String cmd){
		  final String response = instance.getProperty("Custom-List");
		  // An empty Custom-List sends one empty CUSTOMLIST response. Otherwise each fragment
		  // matched by the CSV pattern goes out as its own trimmed CUSTOMLIST reply, in the order
		  // found.
		  if (response.length() == 0) SNAPIRouter.handleEmptyResponse("CUSTOMLIST", mod, instance.getIndex());
		  else {
			Matcher csvMatcher = SNAPI2Standards.CSVFRAGMENTPATTERN.matcher();
			csvMatcher.setTarget(response);
			while(csvMatcher.find()) SNAPIRouter.handleSimpleResponse("CUSTOMLIST",csvMatcher.toString().trim(), mod, instance.getIndex());
		  }
		}
      };
      	
	  if ("PROPERTY".equalsIgnoreCase(cmd)) return new ParamatizedCmdHandler() {
	    public void param(String matchString){
		  try{
          	// The parameter must split into exactly two CSV values, a name and a value. Any other
          	// count throws a ParseException, which the catch below turns into an error carrying
          	// its usage message and the original parameter.
          	final String[] values = (String[]) SNAPIUtility.parseCSVValue(matchString).toArray(new String[0]);
          	if (values.length != 2) throw new ParseException("usage is PROPERTY-name,value", 0);
		    instance.setProperty(values[0], values[1]);
		  }catch(ParseException e){ instance.invoke("error", new Object[] {e.getMessage(), ":", "PROPERTY", "-", matchString }); }
		}
	  };
	  
      return super.make(cmd);
    }
	
  }
  
  public static final void configure(CustomComponentInstance instance, SnapiProfile snapi, Module mod, int index){
    snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
    snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
	instance.register(EventProxy.events, new EventProxy(mod, index));
  }
    
}
