/*
 * Bridges an audio mixer component to SNAPI text commands and events. CmdProxy turns four
 * crosspoint commands into parameter handlers. The query forms parse "input,output", read from the
 * mixer api and reply through SNAPIRouter.handleSimpleResponse as "value,input,output". The set
 * forms parse three values and call the api setters. Bad parameter text or non-integer values are
 * reported by invoking "error" on the instance. EventProxy turns two mixer events into
 * comma-joined strings under the XPOINTMUTE and XPOINT names, and configure installs both command
 * proxies and the event proxy.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.AudioMixerComponentInstance;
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

public class AudioMixerController {

    public static class CmdProxy extends CmdHandlerProxy {
          /**
           * Registered with handleCommmands in configure; each entry is matched case-insensitively
           * in make, so "xpoint" is handled like "XPOINT".
           */
          static String[] commands = new String[] {"?XPOINTMUTE", "?XPOINT", "XPOINTMUTE", "XPOINT"};
            AudioMixerComponentInstance instance;
            Module mod;
            CmdProxy(AudioMixerComponentInstance instance, Module mod){
                this.instance = instance;
                this.mod = mod;
        }
            /**
             * Each call creates two fresh matchers that the returned handler keeps. group()
             * therefore reads whatever the handler's most recent matches() call captured.
             */
            public CmdHandler make(String cmd){
                final Matcher twoParamMatcher = twoParameterStringPattern.matcher();
                final Matcher threeParamterMatcher = threeParameterStringPattern.matcher();
                
                // Query for a crosspoint's mute state. For "3,4", if input 3 to output 4 is muted,
                // the reply body is "1,3,4"; otherwise it is "0,3,4".
                if ("?XPOINTMUTE".equalsIgnoreCase(cmd))
                    return new ParamatizedCmdHandler(){
                        @Override
                        public void param(String paramString){
                            // The pattern uses \w+, so letters and underscores pass this check.
                            // For example, "a,4" gets past it and then fails in parseInt,
                            // producing "Invalid integer value" rather than "Invalid number of
                            // parameters".
                            if (!twoParamMatcher.matches(paramString)){
                                instance.invoke("error", new Object[]{"Invalid number of parameters", " ", "?XPOINTMUTE", "-", paramString});
                            } else {
                                try {                           
                                    int input = Integer.parseInt(twoParamMatcher.group("param1"));
                                    int output = Integer.parseInt(twoParamMatcher.group("param2"));
                                    
                                    // The boolean from the api is flattened to 1 or 0 so the reply
                                    // stays numeric.
                                    int muteState = (CmdProxy.this.instance.api.isAudioMixerCrosspointMuteOn(input,output)) ? 1 : 0;
                                    StringBuffer response = new StringBuffer().append(String.valueOf(muteState)).append(",").append(String.valueOf(input)).append(",").append(String.valueOf(output));
                            
                                    // The reply is sent under the name without the leading "?",
                                    // addressed by this module and the instance's own index.
                                    SNAPIRouter.handleSimpleResponse("XPOINTMUTE", response.toString(), CmdProxy.this.mod, CmdProxy.this.instance.getIndex());
                                } catch (NumberFormatException nfe) {
                                    CmdProxy.this.instance.invoke("error", new Object[]{"Invalid integer value", " ", "?XPOINTMUTE", "-", paramString});
                                }
                            }
                        }
                    };

                // Query for a crosspoint level. It replies "level,input,output" built from
                // getAudioMixerCrosspoint.
                if ("?XPOINT".equalsIgnoreCase(cmd)) {
                    return new ParamatizedCmdHandler(){
                        @Override
                        public void param(String paramString){
                            if (!twoParamMatcher.matches(paramString)){
                                instance.invoke("error", new Object[]{"Invalid number of parameters", " ", "?XPOINT", "-", paramString});
                            } else {
                                try {
                                    int input = Integer.parseInt(twoParamMatcher.group("param1"));
                                    int output = Integer.parseInt(twoParamMatcher.group("param2"));
                                    
                                    int crosspnt = CmdProxy.this.instance.api.getAudioMixerCrosspoint(input, output);
                                    StringBuffer response = new StringBuffer().append(String.valueOf(crosspnt)).append(",").append(String.valueOf(input)).append(",").append(String.valueOf(output));
                                
                                    SNAPIRouter.handleSimpleResponse("XPOINT", response.toString(), CmdProxy.this.mod, CmdProxy.this.instance.getIndex());
                                } catch (NumberFormatException nfe) {
                                    CmdProxy.this.instance.invoke("error", new Object[]{"Invalid integer value", " ", "?XPOINT", "-", paramString});
                                }
                            }
                        }
                    };                  
                }
                // Sets mute on a single crosspoint. Parameters are state, input and output, in
                // that order.
                if ("XPOINTMUTE".equalsIgnoreCase(cmd)) {
                    return new ParamatizedCmdHandler(){
                        @Override
                        public void param(String paramString){
                            if (!threeParamterMatcher.matches(paramString)){
                                    instance.invoke("error", new Object[]{"Invalid number of parameters", " ", "XPOINTMUTE", "-", paramString});
                            } else {                                
                                    try {
                                        int stateInt = Integer.parseInt(threeParamterMatcher.group("param1"));
                                        // Only the value 1 mutes; 0, 2 or any other integer
                                        // unmutes. For example, "1,3,4" mutes input 3 to output 4.
                                        boolean state = (stateInt==1);
                                        int input = Integer.parseInt(threeParamterMatcher.group("param2"));
                                        int output = Integer.parseInt(threeParamterMatcher.group("param3"));
                                                
                                        CmdProxy.this.instance.api.setAudioMixerCrosspointMuteOn(input, output, state);
                                    } catch (NumberFormatException nfe){
                                        CmdProxy.this.instance.invoke("error", new Object[]{"Invalid integer value", " ", "XPOINTMUTE", "-", paramString});
                                    }
                            }
                        }
                    };
                }
                
                // Sets a crosspoint level from one input to one or more outputs. The third
                // parameter may itself hold several outputs separated by commas.
                if ("XPOINT".equalsIgnoreCase(cmd)) {
                    return new ParamatizedCmdHandler(){
                        @Override
                        public void param(String paramString) {
                             if (!threeParamterMatcher.matches(paramString)){
                                    instance.invoke("error", new Object[]{"Invalid number of parameters", " ", "XPOINT", "-", paramString});
                            } else {                                
                                    try {                       
                                        // With "50,3,1,2,4", the \w+ groups take "50" and "3", and
                                        // param3 takes "1,2,4". The call below then becomes
                                        // setAudioMixerCrosspoint(3, [1, 2, 4], 50).
                                        int crosspoint = Integer.parseInt(threeParamterMatcher.group("param1"));
                                        int input = Integer.parseInt(threeParamterMatcher.group("param2"));
                                        // third parameter is a comma-separated list of outputs
                                        String[] outputStrings = threeParamterMatcher.group("param3").split(",", 0);
                                        // split with limit 0 drops trailing empty pieces, so
                                        // "1,2," yields two outputs. An empty piece inside the
                                        // list, as in "1,,2", reaches parseInt and is reported as
                                        // "Invalid integer value".
                                        int[] outputs = new int[outputStrings.length];
                                        for (int ndx = 0; ndx < outputStrings.length; ndx++){
                                            outputs[ndx] = Integer.parseInt(outputStrings[ndx]);
                                        }
                                        // Argument order differs from the command text: input
                                        // first, then the outputs, then the level.
                                        CmdProxy.this.instance.api.setAudioMixerCrosspoint(input, outputs, crosspoint);
                                    } catch (NumberFormatException nfe){
                                        CmdProxy.this.instance.invoke("error", new Object[]{"Invalid integer value", " ", "XPOINT", "-", paramString});
                                    }
                            }
                        }
                    };
                }
                   
                // Commands not listed above are handed to the base proxy.
                return super.make(cmd);
           }
        }

    /**
     * Two word-character groups separated by a comma, with optional spaces around it; the named
     * groups are read back with group("param1") and group("param2").
     */
    private static final String twoParameterString = "(({param1}\\w+)\\s*,\\s*({param2}\\w+))";
    private static final Pattern twoParameterStringPattern = new Pattern(twoParameterString);
    /**
     * Same as the two-parameter form plus a third group. Because that group allows letters, digits
     * and commas, it can hold a list of outputs.
     */
    private static final String threeParameterString = "(({param1}\\w+)\\s*,\\s*({param2}\\w+)\\s*,\\s*({param3}[a-zA-Z0-9,]+))";;
    private static final Pattern threeParameterStringPattern = new Pattern(threeParameterString);
        
    public static class EventProxy extends ComponentEventProxy {
        Module mod;
        int index;

        public EventProxy(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        // triggered events
        static String[] events = {
            "AudioMixer.AudioMixerCrosspointMuteOnEvent",
            "AudioMixer.AudioMixerCrosspointEvent",
        };

        /**
         * Each handled event is turned into a string by a StringComponentEvent and forwarded by
         * CustomHandlerFactory under the given command name, module and index.
         */
        public VoidComponentEvent make(String eventName) {
            if ("AudioMixer.AudioMixerCrosspointMuteOnEvent".equalsIgnoreCase(eventName)) {
                return new CustomHandlerFactory("XPOINTMUTE", mod, index, new StringComponentEvent() {

                    @Override
                    public String invoke(ComponentEvent event) {
                        // The first three integers of the event are joined with commas, the same
                        // shape as the ?XPOINTMUTE reply body.
                        int[] eventArray = event.getIntArray();
                        StringBuffer response = new StringBuffer().append(String.valueOf(eventArray[0])).append(',').append(String.valueOf(eventArray[1])).append(',').append(String.valueOf(eventArray[2]));
                        return response.toString();
                    }
                    
                });
            }
            
            // Same three-integer formatting as the mute event, but reported under "XPOINT".
            if ("AudioMixer.AudioMixerCrosspointEvent".equalsIgnoreCase(eventName)) {
                 return new CustomHandlerFactory("XPOINT", mod, index, new StringComponentEvent() {

                    @Override
                    public String invoke(ComponentEvent event) {
                        int[] eventArray = event.getIntArray();
                        StringBuffer response = new StringBuffer().append(String.valueOf(eventArray[0])).append(',').append(String.valueOf(eventArray[1])).append(',').append(String.valueOf(eventArray[2]));
                    return response.toString();
                    }
                                        
                });
            }
            // Event names not handled above are passed to the base proxy.
            return super.make(eventName);
        }
    }
    
    /**
     * The mixer-specific commands are registered before the shared global ones, and events are
     * registered last on the instance itself.
     */
    public static final void configure(final AudioMixerComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
        snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
        snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod) );
        instance.register(EventProxy.events, new EventProxy(mod, index));
    }    
}
