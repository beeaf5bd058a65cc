/*
 * Connects a security system component to SNAPI text commands and responses. configure first sets
 * the component's property lists, then registers CmdProxy for the security commands and
 * GlobalCmdProxy for the shared commands with the profile, and registers EventProxy for the
 * component's events. Query commands read the component API and send a response tagged with the
 * component's own index. Set commands parse their parameter and report bad input through the
 * component's "error" invocation. Component events flow the other way: handler factories turn each
 * event into a named response for the module and index given to configure.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.SecuritySystemComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SNAPIUtility;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.BooleanHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringHandlerFactory;

import java.text.ParseException;

/**
 * The Class SecuritySystemController uses the SecuritySystemComponent standards to generically handle
 * all commands and types of responses for a SecuritySystem component.  Additionally
 * global commands are handled, as well as global responses (on/offline).
 */
public class SecuritySystemController
{

	/**
	 * The Class EventProxy handles registering events for the security system component.
	 * It uses events defined by the SecuritySystem standards to properly handle 
	 * all security system events.
	 */
	public static class EventProxy extends ComponentEventProxy
    {
	    /**
	     * The events this proxy is registered for in configure; make needs a branch for each of
	     * these names, otherwise the name falls through to the superclass.
	     */
	    static String[] events =
        {
	        "SecuritySystem.SecurityStatusEvent", 
	        "SecuritySystem.SecurityStateEvent", 
	        "SecuritySystem.OKToArmEvent", 
	        "SecuritySystem.PointStateEvent", 
	        "SecuritySystem.PointStatusEvent"
        };
		    
		/**
		 * Passed unchanged to every handler factory, so they decide which module and device index
		 * the event responses are sent for.
		 */
		Module mod;
		int index;
		
		public EventProxy(Module mod, int index)
        {
	        this.mod = mod;
	        this.index = index;
        }
		
		/**
		 * Event names are compared exactly, case included, unlike command names in CmdProxy.
		 * Status and state become string responses, OK-to-arm a boolean response, and point state
		 * and status go through PointHandlerFactory so the point number travels with the value.
		 */
		public VoidComponentEvent make(String eventName)
        {
	        if ("SecuritySystem.SecurityStatusEvent".equals(eventName))
	        {
	        	return new StringHandlerFactory("SECSTATUS", mod, index);
	        }
	        if ("SecuritySystem.SecurityStateEvent".equals(eventName))
	        {
	        	return new StringHandlerFactory("SECSTATE", mod, index);
	        }
	        if ("SecuritySystem.OKToArmEvent".equals(eventName))
	        {
	        	return new BooleanHandlerFactory("SECARMABLE", mod, index);
	        }
	        if ("SecuritySystem.PointStateEvent".equals(eventName))
	        {
	        	// A point event with int 3 and string S is sent as SECPOINTSTATE with value "3,S".
	        	return new PointHandlerFactory("SECPOINTSTATE", mod, index);
	        }
	        if ("SecuritySystem.PointStatusEvent".equals(eventName))
	        {
	        	return new PointHandlerFactory("SECPOINTSTATUS", mod, index);
	        }
	        return super.make(eventName);
        }
    }
	
	/**
	 * The Class CmdProxy processes all commands specifically applicable to 
	 * the SecuritySystem component, using the API provided by the component instance.
	 */
	public static class CmdProxy extends CmdHandlerProxy
    {
		/**
		 * Handed to the profile in configure; make matches these names case-insensitively, and
		 * SECSTATE and ?SECSTATE are separate entries, one setting and one querying.
		 */
		static String[] commands =
        {
			"?SECPOINTCOUNT", 
			"?SECSTATUS", 
			"?SECPOINTSTATE", 
			"?SECARMABLE", 
			"SECSTATE", 
			"?SECSTATE", 
			"?SECPOINTSTATUS", 
			"SECPOINTSTATE"
        };

		/**
		 * Responses from these handlers use instance.getIndex(), not the index passed to
		 * configure, which only EventProxy keeps.
		 */
		SecuritySystemComponentInstance instance;
		Module mod;
		
		CmdProxy(SecuritySystemComponentInstance instance, Module mod)
        {
	        this.mod = mod;
	        this.instance = instance;
        }
		
		/**
		 * Names starting with "?" are queries answered through handleSimpleResponse; the others
		 * call a setter on the API. Plain CmdHandler branches ignore their arguments, while
		 * ParamatizedCmdHandler branches use the parameter.
		 */
		public CmdHandler make(String cmd)
        {
            if ("?SECPOINTCOUNT".equalsIgnoreCase(cmd))
            {
                return new CmdHandler()
                {
                    public void cmd(String args)
                    {
                        SNAPIRouter.handleSimpleResponse("SECPOINTCOUNT",instance.api.getPointCount(),mod,instance.getIndex());
                    }
                };
            }
            if ("?SECSTATUS".equalsIgnoreCase(cmd))
            {
                return new CmdHandler()
                {
                    public void cmd(String args)
                    {
                        SNAPIRouter.handleSimpleResponse("SECSTATUS",instance.api.getSecurityStatus(),mod,instance.getIndex());
                    }
                };
            }
            if ("?SECPOINTSTATE".equalsIgnoreCase(cmd))
            {
                return new ParamatizedCmdHandler()
                {
                    public void param(String param)
                    {
                    	try
                        {
                            // A non-numeric parameter such as "abc" throws here before the API is
                            // called and is reported as an "Invalid value" error naming
                            // ?SECPOINTSTATE; a parameter of 2 produces the response "2,<state of
                            // point 2>".
                            int index = Integer.parseInt(param);
                            SNAPIRouter.handleSimpleResponse("SECPOINTSTATE",new StringBuffer().append(index).append(",").append(instance.api.getPointState(index)).toString(),mod,instance.getIndex());
                        }
                        catch (NumberFormatException e)
                        {
                        	instance.invoke("error", new Object[]{"Invalid value"," ","?SECPOINTSTATE","-",param});
                        }
                    }
                };
            }
            if ("?SECARMABLE".equalsIgnoreCase(cmd))
            {
                return new CmdHandler()
                {
                    public void cmd(String args)
                    {
                        // The boolean is sent as "1" when OK to arm and "0" otherwise.
                        SNAPIRouter.handleSimpleResponse("SECARMABLE",instance.api.isOKToArm() ? "1" : "0",mod,instance.getIndex());
                    }
                };
            }
            if ("SECSTATE".equalsIgnoreCase(cmd))
            {
                return new ParamatizedCmdHandler()
                {
                    public void param(String param)
                    {
                    	try
                        {
                            // The parameter is parsed as CSV and must have exactly two fields. The
                            // first is upper-cased and the second is passed unchanged, so
                            // "armed,1234" calls setSecurityState("ARMED","1234"). Malformed CSV
                            // raises ParseException, whose message starts the error.
                            String[] args = (String[]) SNAPIUtility.parseCSVValue(param).toArray(new String[0]);
                            if (args.length == 2)
                            {
                                instance.api.setSecurityState(args[0].toUpperCase(),args[1]);
                            }
                            else
                            {
                            	instance.invoke("error",new Object[]{"Invalid command"," ","SECSTATE","-",param});
                            }
                        }
                        catch (ParseException e)
                        {
                        	instance.invoke("error",new Object[]{e.getMessage(),":","SECSTATE","-",param});
                        }
                    }
                };
            }
            if ("?SECSTATE".equalsIgnoreCase(cmd))
            {
                return new CmdHandler()
                {
                    public void cmd(String args)
                    {
                        SNAPIRouter.handleSimpleResponse("SECSTATE",instance.api.getSecurityState(),mod,instance.getIndex());
                    }
                };
            }
            if ("?SECPOINTSTATUS".equalsIgnoreCase(cmd))
            {
                return new ParamatizedCmdHandler()
                {
                    public void param(String param)
                    {
                    	try
                        {
                            int index = Integer.parseInt(param);
                            SNAPIRouter.handleSimpleResponse("SECPOINTSTATUS",new StringBuffer().append(index).append(",").append(instance.api.getPointStatus(index)).toString(),mod,instance.getIndex());
                        }
                        catch (NumberFormatException e)
                        {
                        	instance.invoke("error", new Object[]{"Invalid value"," ","?SECPOINTSTATUS","-",param});
                        }
                    }
                };
            }
            if ("SECPOINTSTATE".equalsIgnoreCase(cmd))
            {
                return new ParamatizedCmdHandler()
                {
                    public void param(String param)
                    {
                    	try
                        { 
                            String[] args = (String[]) SNAPIUtility.parseCSVValue(param).toArray(new String[0]);
                            // Exactly three fields are required: point number, state, and a third
                            // passed as-is, so "4,bypass,x" calls setPointState(4,"BYPASS","x"). A
                            // wrong field count gives "Invalid command", and a non-numeric first
                            // field gives "Invalid value".
                            if (args.length == 3)
                            {
                                instance.api.setPointState(Integer.parseInt(args[0]),args[1].toUpperCase(),args[2]);
                            }
                            else
                            {
                            	instance.invoke("error",new Object[]{"Invalid command"," ","SECPOINTSTATE","-",param});
                            }
                        }
                        catch (NumberFormatException e)
                        {
                        	instance.invoke("error",new Object[]{"Invalid value"," ","SECPOINTSTATE","-",param});
                        }
                        catch (ParseException e)
                        {
                        	instance.invoke("error",new Object[]{e.getMessage(),":","SECPOINTSTATE","-",param});
                        }
                    }
                };
            }
			// Any other command name is left to the base proxy.
			return super.make(cmd);
        }
    }

	/**
	 * Sets up command and event handlers for a SecuritySystem component.
	 * Uses proxy classes to dynamically create handlers from commands and events.
	 * 
	 * @param instance  The instance for the security system component to configure
	 * @param snapi  The SNAPI profile to translate commands & responses
	 * @param mod  The module that created this handler
	 * @param index  The index of this device within that module
	 */
	public final static void configure(SecuritySystemComponentInstance instance,SnapiProfile snapi, Module mod, int index)
    {
        // All four property lists are set before any command or event handler is registered for
        // this instance.
        instance.setPropertyList("SecurityStatus", ComponentSdkStandards.SECURITYSTATUSS);
        instance.setPropertyList("SecurityState", ComponentSdkStandards.SECURITYSTATES);
        instance.setPropertyList("SecurityPointState", ComponentSdkStandards.SECURITYPOINTSTATES);
        instance.setPropertyList("SecurityPointStatus", ComponentSdkStandards.SECURITYPOINTSTATUSS);
        		
        // Both command proxies go to the same profile and share this instance and module.
        snapi.handleCommmands(CmdProxy.commands,new CmdProxy(instance,mod));
        snapi.handleCommmands(GlobalCmdProxy.cmds,new GlobalCmdProxy(instance,mod));
        instance.register(EventProxy.events,new EventProxy(mod,index));		
    }
	
	/**
	 * Turns a point event into a response whose value is the event's int and string joined by a
	 * comma. It either uses one fixed response name, or, when built with arrays, picks the name at
	 * the same position as the event's type.
	 */
	private static class PointHandlerFactory implements VoidComponentEvent
    {
		private final Module mod;
		private final int index;
		private String rsp;
		private String[] events;
		private String[] rsps;
		
		public PointHandlerFactory(String[] events, String[] rsps, Module mod,int index)
        {
	        this.mod = mod;
	        this.index = index;
	        this.events = events;
	        this.rsps = rsps;
        }

        public PointHandlerFactory(String rsp, Module mod,int index)
        {
	        this.mod = mod;
	        this.index = index;
	        this.rsp = rsp;
        }

        public void invoke(ComponentEvent event)
        {
            // Array form: the event type is checked against events in order, and the first match
            // sends the response at the same position and returns, so rsps must be at least as
            // long as events. With events {"A","B"} and rsps {"X","Y"}, an event of type "B" is
            // sent as "Y"; a type that matches no entry sends nothing.
            if (events != null)
            {
                String type = event.getType();
                for(int i=0;i<events.length;++i)
                {
                    if (type.equals(events[i]))
                    {
                        SNAPIRouter.handleSimpleResponse(rsps[i],new StringBuffer().append(event.getInt()).append(",").append(event.getString()).toString(),mod,index);
                        return;
                    }
                }
            }
            else
            {
                // Single-name form, the one EventProxy uses; it responds to every event it
                // receives, whatever the event's type.
                SNAPIRouter.handleSimpleResponse(rsp,new StringBuffer().append(event.getInt()).append(",").append(event.getString()).toString(),mod,index);
            }
        }
    }
}
