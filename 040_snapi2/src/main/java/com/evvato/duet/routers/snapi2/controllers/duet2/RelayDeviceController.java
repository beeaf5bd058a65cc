package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.RelayDeviceComponentInstance;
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

/**
 * The Class RelayDeviceController uses the RelayDeviceComponent standards to generically handle
 * all commands and types of responses for a Relay Device component.  Additionally
 * global commands are handled, as well as global responses (on/offline).
 */
public class RelayDeviceController
{
	/**
	 * The Class EventProxy handles registering events for the relay component.
	 * It uses events defined by the RelayDevice standards to properly handle 
	 * all relay events.
	 */
	public static class EventProxy extends ComponentEventProxy
    {
	    /**
	     * The trailing comma after the last entry is allowed in a Java array initializer and adds
	     * no element.
	     */
	    static String[] events =
        {
	        "RelayDevice.RelayChannelCountEvent", 
	        "RelayDevice.RelayChannelStateEvent", 
        };
		    
		Module mod;
		int index;
		
		public EventProxy(Module mod, int index)
        {
	        this.mod = mod;
	        this.index = index;
        }
		
		public VoidComponentEvent make(String eventName)
        {
	        if ("RelayDevice.RelayChannelCountEvent".equals(eventName))
	        {
	        	return new IntegerHandlerFactory("RELAYCHANNELCOUNT", mod, index);
	        }
	        if ("RelayDevice.RelayChannelStateEvent".equals(eventName))
	        {
	        	// State events carry the channel as the integer and the state as the string.
	        	return new CustomHandlerFactory("RELAYCHANNELSTATE", mod, index, new StringComponentEvent()
	        	{
	        		public String invoke(ComponentEvent event)
	                {
	                    // Builds "channel,state", e.g. channel 3 and state ON give "3,ON", the
	                    // same shape the ?RELAYCHANNELSTATE reply uses.
	                    return new StringBuffer().append(event.getInt()).append(',').append(event.getString()).toString();
	                }	        		
	        	});
	        }
	        return super.make(eventName);
        }
    }
	
	/**
	 * The Class CmdProxy processes all commands specifically applicable to 
	 * the RelayDevice component, using the API provided by the component instance.
	 */
	public static class CmdProxy extends CmdHandlerProxy
    {
		static String[] commands =
        {
			"?RELAYCHANNELCOUNT", 
			"?RELAYCHANNELSTATE", 
			"RELAYCHANNELSTATE"
        };

		RelayDeviceComponentInstance instance;
		Module mod;
		
		CmdProxy(RelayDeviceComponentInstance instance, Module mod)
        {
	        this.instance = instance;
	        this.mod = mod;
        }
		
		public CmdHandler make(String cmd)
        {
            if ("?RELAYCHANNELCOUNT".equalsIgnoreCase(cmd))
            {
                return new CmdHandler()
                {
                    public void cmd(String args)
                    {
                        SNAPIRouter.handleSimpleResponse("RELAYCHANNELCOUNT",instance.api.getRelayChannelCount(), mod, instance.getIndex());
                    }
                };
            }
            // Takes a channel number and replies "channel,state", echoing the argument text as
            // given.
            if ("?RELAYCHANNELSTATE".equalsIgnoreCase(cmd))
            {
                return new ParamatizedCmdHandler()
                {
                    public void param(String param)
                    {
                    	try
                        {
                        	// The channel is parsed before any reply is sent, so a bad number
                        	// yields only the error and no response.
                        	SNAPIRouter.handleSimpleResponse("RELAYCHANNELSTATE",new StringBuffer().append(param).append(',').append(instance.api.getRelayChannelState(Integer.parseInt(param))).toString(),mod,instance.getIndex());
                        }
                        catch (NumberFormatException e)
                        {
                            instance.invoke("error", new Object[]{"Invalid value"," ","?RELAYCHANNELSTATE","-",param});
                        }
                    }
                };
            }
            if ("RELAYCHANNELSTATE".equalsIgnoreCase(cmd))
            {
                return new ParamatizedCmdHandler()
                {
                    // One matcher is kept per handler and reused across calls, so concurrent calls
                    // on the same handler would share its state.
                    private final Matcher setrelaychannelstateMatcher = setrelaychannelstatePattern.matcher();
                    public void param(String param)
                    {
                    	try
                        {
                    		// Input that does not fit "number,word" (e.g. "3 ON" with no comma) is
                    		// dropped silently, with no error raised.
                    		if (setrelaychannelstateMatcher.matches(param))
                            {
                    	        // The ch group is all digits, so a NumberFormatException here can
                    	        // only come from a value too large for an int.
                    	        instance.api.setRelayChannelState(Integer.parseInt(setrelaychannelstateMatcher.group("ch")),setrelaychannelstateMatcher.group("st"));
                            }
                        }
                        catch (NumberFormatException e)
                        {
                        	instance.invoke("error", new Object[]{"Invalid value"," ","RELAYCHANNELSTATE","-",param});
                        }
                    }
                };
            }
			return super.make(cmd);
        }
    }

	/**
	 * Matches e.g. "12 , ON": digits as group ch, optional spaces around the comma, then one word
	 * as group st.
	 */
	private static final String setrelaychannelstateString ="(({ch}\\d+)\\s*,\\s*({st}\\w+))";
	private static final Pattern setrelaychannelstatePattern = new Pattern(setrelaychannelstateString);

	/**
	 * Sets up command and event handlers for a RelayDevice component.
	 * Uses proxy classes to dynamically create handlers from commands and events.
	 * 
	 * @param instance  The instance for the relay component to configure
	 * @param snapi  The SNAPI profile to translate commands & responses
	 * @param mod  The module that created this handler
	 * @param index  The index of this device within that module
	 */
	public final static void configure(RelayDeviceComponentInstance instance,SnapiProfile snapi, Module mod, int index)
    {
        // Registers the standard relay state names as the allowed values for the RelayState
        // property before any command is handled.
        instance.setPropertyList("RelayState", ComponentSdkStandards.RELAYSTATES);
		
        snapi.handleCommmands(CmdProxy.commands,new CmdProxy(instance,mod));
        snapi.handleCommmands(GlobalCmdProxy.cmds,new GlobalCmdProxy(instance,mod));
        instance.register(EventProxy.events,new EventProxy(mod,index));		
    }
}
