/*
 * Connects a light-system component to SNAPI text commands and events. configure registers
 * CmdProxy for the light commands, a GlobalCmdProxy for the shared ones, and EventProxy for three
 * component events. CmdProxy.make returns a handler for each command name. Its param method parses
 * the comma-separated argument text, then calls the component's api or library, or invokes "error"
 * with the command name and the raw text. EventProxy.make turns component events back into
 * LIGHTSYSTEMLEVEL, LIGHTSYSTEMSTATE or LIGHTSYSTEMRAMP replies built by CustomHandlerFactory.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.LightSystemComponentInstance;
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

public class LightSystemController {
    /**
     * Matches exactly three word tokens separated by commas with optional spaces, captured as
     * param1 to param3. \\w+ takes letters, digits and underscore only, so a value such as -5 or
     * 2.5 fails this match rather than the integer parse.
     */
    private static final String threeParameterString = "(({param1}\\w+)\\s*,\\s*({param2}\\w+)\\s*,\\s*({param3}\\w+))";
    private static final Pattern threeParameterStringPattern = (new Pattern(threeParameterString));

    /**
     * The two-token form. Because matches() requires the whole text to fit, "L1,50" fits only this
     * pattern and "L1,50,3" fits only the three-token one.
     */
    private static final String twoParameterString = "(({param1}\\w+)\\s*,\\s*({param2}\\w+))";
    private static final Pattern twoParameterStringPattern = (new Pattern(twoParameterString));


    public static class CmdProxy extends CmdHandlerProxy {
        /**
         * Names passed to handleCommmands so that they reach make. Some names appear more than
         * once, and make returns the same kind of handler for each copy because it checks only the
         * name.
         */
        static String[] commands =
                {
                        "LIGHTSYSTEMSTATE",
                        "?LIGHTSYSTEMLEVEL",
                        "?LIGHTSYSTEMSTATE",
                        "LIGHTSYSTEMLEVEL",
                        "LIGHTSYSTEMLEVEL",
                        "LIGHTSYSTEMRAMP",
                        "LIGHTSYSTEMRAMP",
                        "LIGHTSYSTEMRAMP",
                        "LIGHTSYSTEMSTATE",
                        "LIGHTSYSTEMSTATE",
                        "LIGHTSYSTEMSTATE"
                };

        LightSystemComponentInstance instance;
        Module mod;

        /**
         * Keeps the component whose api, library and index the handlers use, and the module that
         * replies and errors go through.
         */
        CmdProxy(LightSystemComponentInstance instance, Module mod) {
            super();
            this.instance = instance;
            this.mod = mod;
        }

        public CmdHandler make(String cmd) {
            // Both matchers are built once per make call and captured by the returned handler.
            // Every param call on that handler re-targets the same matchers and reads groups from
            // its latest match.
            final Matcher twoParamMatcher = twoParameterStringPattern.matcher();
            final Matcher threeParamterMatcher = threeParameterStringPattern.matcher();

            // ?LIGHTSYSTEMLEVEL,ssid1
            if ("?LIGHTSYSTEMLEVEL".equalsIgnoreCase(cmd)) { 
                return new ParamatizedCmdHandler() {
                    public void param(final String paramString) {
                        // The whole argument text is the address, so "L1" yields a
                        // LIGHTSYSTEMLEVEL reply of "L1," plus the level, sent for this
                        // component's index.
                        SNAPIRouter.handleSimpleResponse("LIGHTSYSTEMLEVEL", paramString + ',' + instance.api.getLightLevel(paramString), mod, instance.getIndex());
                    }
                };
            }
 
 
            // Reports ON or OFF for the given address
            if ("?LIGHTSYSTEMSTATE".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(final String paramString) {
                        SNAPIRouter.handleSimpleResponse("LIGHTSYSTEMSTATE", paramString + ',' + (instance.api.isLightOn(paramString) ? "ON" : "OFF"), mod, instance.getIndex());
                    }
                };
            }
 
 
 
            // Parameters: address,level or address,level,time
            if ("LIGHTSYSTEMLEVEL".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(final String paramString) {
                    	// The two-token test runs first and short-circuits, so the three-token
                    	// matcher is run again inside. Text that fits neither form, including a
                    	// lone address, is reported as a wrong parameter count.
                    	if( twoParamMatcher.matches(paramString)||threeParamterMatcher.matches(paramString))
                    	{ if(threeParamterMatcher.matches(paramString))
                    	{ try
                    	{ 
                    	// Example: "L1,50,3" gives level 50 and time 3 for address L1. "L1,high,3"
                    	// fits the pattern but fails parseInt, so it is reported as an invalid
                    	// integer.
                    	int level = Integer.parseInt(threeParamterMatcher.group("param2"));
                    	int time = Integer.parseInt(threeParamterMatcher.group("param3"));
                        instance.api.setLightLevel(threeParamterMatcher.group("param1"), level, time);
                    	}
                    	catch(NumberFormatException nfe) { instance.invoke("error", new Object[] {"Invalid integer value", " ", "LIGHTSYSTEMLEVEL", "-", paramString}); }
                    	}
                    	else
                    	{ if(twoParamMatcher.matches(paramString)) {try
                    	{ int level = Integer.parseInt(twoParamMatcher.group("param2"));
                    	// Without a time the two-argument setLightLevel is used, so "L1,50" sets
                    	// L1 to 50.
                    	instance.api.setLightLevel(twoParamMatcher.group("param1"), level);}catch(NumberFormatException nfe)
                    	{ instance.invoke("error", new Object[] {"Invalid integer value", " ", "LIGHTSYSTEMLEVEL", "-", paramString}); }
                        	}
                    	}
                    	}
                    	else
                    	    instance.invoke("error", new Object[] {"Invalid number of parameters", " ", "LIGHTSYSTEMLEVEL", "-", paramString});
                    }
                };
            }
 
/**
 * LIGHTSYSTEMSTATE,light1, ON
 */
            if ("LIGHTSYSTEMSTATE".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                	// Handler fields that each param call overwrites before use. They hold only
                	// the last parsed address and state.
                	String address;
                	String stateParam;
                    public void param(final String paramString) {
                    	if( twoParamMatcher.matches(paramString))
                    	{  address = twoParamMatcher.group("param1");
                    	   // Upper-casing makes the keyword case-insensitive, so "on", "On" and
                    	   // "ON" all reach setLight as "ON".
                    	   stateParam= twoParamMatcher.group("param2").toUpperCase();
                    	// TOGGLE goes to library.cycleLight rather than the api. ON and OFF are
                    	// passed to api.setLight as text, and any other word is reported as an
                    	// error.
                    	if(stateParam.equals("TOGGLE"))
                    	instance.library.cycleLight(address);
                    	else
                    	if(stateParam.equals("ON") || stateParam.equals("OFF"))
                    	instance.api.setLight(address, stateParam);
                    	else
                    	 instance.invoke("error", new Object[] {"Invalid second parameter value", " ", "LIGHTSYSTEMSTATE", "-", paramString});
                    }
                    	else
                    		instance.invoke("error", new Object[] {"Invalid number of parameters", " ", "LIGHTSYSTEMSTATE", "-", paramString});
                }
                	};
            }
 
/**
 * LIGHTSYSTEMRAMP,light1,UP
 */
            if ("LIGHTSYSTEMRAMP".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                	String address;
                	String rampParam;
                    public void param(final String paramString) {
                    	if( twoParamMatcher.matches(paramString))
                    	{ address = twoParamMatcher.group("param1");
                    	rampParam= twoParamMatcher.group("param2").toUpperCase();
                    	// Only UP, DOWN and STOP, in any case, are forwarded to setLightLevelRamp
                    	// in upper case. For example, "light1,up" ramps light1 up.
                    	if(rampParam.equals("UP") || rampParam.equals("DOWN") || rampParam.equals("STOP"))
                    	instance.api.setLightLevelRamp(address, rampParam);
                    	else
                    		instance.invoke("error", new Object[] {"Invalid second parameter value", " ", "LIGHTSYSTEMRAMP", "-", paramString});
                    }
                    	else
                    		instance.invoke("error", new Object[] {"Invalid number of parameters", " ", "LIGHTSYSTEMRAMP", "-", paramString});
                }
                	};
            }

            
            // Names not handled above fall through to the base proxy's make.
            return super.make(cmd);
        }
    }




    /**
     * Turns the three named component events into SNAPI reply text, tagged with the module and
     * component index given at construction.
     */
    public static class EventProxy extends ComponentEventProxy {
		static String[] events = {
                "LightSystem.LightLevelRampEvent",
                "LightSystem.LightLevelEvent",
                "LightSystem.LightStateEvent",
		};

        Module mod;
        int index;
        

        public EventProxy(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        public VoidComponentEvent make(String eventName) {

            if ("LightSystem.LightLevelEvent".equalsIgnoreCase(eventName)) {
                return new CustomHandlerFactory("LIGHTSYSTEMLEVEL", mod, index, new StringComponentEvent() {
                    public String invoke(ComponentEvent event) {
                        StringBuffer response = new StringBuffer().append(event.getString()).append(',');

                        // With no int array the reply is the string, a comma and the single int.
                        // With an array, its first two entries are appended, so string L1 and
                        // array {50,3} give "L1,50,3".
                        if (null == event.getIntArray()) response.append(String.valueOf(event.getInt()));
                        else {
                            int[] eventArray = event.getIntArray();
                            response.append(String.valueOf(eventArray[0])).append(',').append(String.valueOf(eventArray[1]));
                        }
                        return response.toString();
                    }
                });
            }

            if ("LightSystem.LightStateEvent".equalsIgnoreCase(eventName)) {
                return new CustomHandlerFactory("LIGHTSYSTEMSTATE", mod, index, new StringComponentEvent() {
                    public String invoke(ComponentEvent event) {
                        StringBuffer response = new StringBuffer();

                        // A lone string is sent as it is. Otherwise the first two strings are
                        // joined with a comma, so {"L1","ON"} gives "L1,ON".
                        if (null == event.getStringArray()) response.append(event.getString());
                        else {
                            String[] params = event.getStringArray();
                            response.append(params[0]).append(',').append(params[1]);
                        }

                        return response.toString();
                    }
                });
            }
            
            if ("LightSystem.LightLevelRampEvent".equalsIgnoreCase(eventName)) {
                return new CustomHandlerFactory("LIGHTSYSTEMRAMP", mod, index, new StringComponentEvent() {
                    public String invoke(ComponentEvent event) {
                        // The ramp reply always uses the first two entries of the string array, so
                        // {"L1","UP"} gives "L1,UP".
                        String[] params = event.getStringArray();
                        return new StringBuffer().append(params[0]).append(',').append(params[1]).toString();
                    }
                });
            }

           
            // Event names other than the three above go to the base proxy.
            return super.make(eventName);
        }
    }

    /**
     * Registers the light commands, the global commands and the event proxy against the same
     * module. The index argument is used only for event replies; the command handlers take theirs
     * from instance.getIndex().
     */
    public static final void configure(LightSystemComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
    	snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
    	snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
    	instance.register(EventProxy.events, new EventProxy(mod, index));
    }
}
