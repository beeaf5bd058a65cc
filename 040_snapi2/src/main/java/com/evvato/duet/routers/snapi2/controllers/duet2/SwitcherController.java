/*
 * Turns SNAPI text commands for a switcher into calls on the component's api, and turns switcher
 * component events back into SNAPI responses. configure ties the parts together: it registers
 * CmdProxy and a GlobalCmdProxy with the profile, and registers EventProxy with the instance.
 * Query handlers (?INPUT, ?OUTPUT, ?SWITCHPRESET) read state through instance.api and answer with
 * SNAPIRouter.handleSimpleResponse. Switch handlers parse input and output lists into int arrays
 * for switchInputToOutput. The two query handlers that take a level share one static matcher, so
 * each call runs matches and then reads that call's groups before anything else uses the matcher.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.SwitcherComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.IntegerHandlerFactory;

import jregex.Matcher;
import jregex.Pattern;

/**
 * DUET command handler and event handler specific to the Switcher Component class.
 */

public class SwitcherController {
    /**
     * The string must be a name of uppercase letters, optionally starting with '?', then a dash,
     * an optional level with a trailing comma, and one number. For example "?INPUT-AUDIO,3" gives
     * command "?INPUT", level "AUDIO" and inputOrOutput "3", while "?INPUT-3" leaves level unset.
     */
    private static final String optionalLevelAndInputOrOutputString = "({command}\\??[A-Z]+)-(({level}(ALL|AUDIO|VIDEO)),)?({inputOrOutput}\\d+)";
    private static final Pattern optionalLevelAndInputOrOutputPattern = new Pattern(optionalLevelAndInputOrOutputString);
    /**
     * This one Matcher instance holds the groups from the last matches call, and the ?INPUT and
     * ?OUTPUT handlers both read from it.
     */
    private static final Matcher optionalLevelAndInputOrOutputMatcher = optionalLevelAndInputOrOutputPattern.matcher();

    static public class CmdProxy extends CmdHandlerProxy {
        /**
         * Passed with a CmdProxy to handleCommmands in configure. Every distinct name here has its
         * own branch in make, and the repeated entries are passed exactly as listed.
         */
        static String commands[] = {
                "?INPUT",
                "?OUTPUT",
                "?SWITCHPRESET",
                "SWITCHPRESETSAVE",
                "SWITCHPRESET",
                "CI",
                "CI",
                "CI",
                "AI",
                "AI",
                "AI",
                "CL",
                "CL",
                "CL",
                "VI",
                "VI",
                "VI"
        };

        SwitcherComponentInstance instance;
        Module mod;


        CmdProxy(SwitcherComponentInstance instance, Module mod) {
            this.instance = instance;
            this.mod = mod;
        }

        /**
         * Picks a handler by case-insensitive name. Each returned anonymous handler captures
         * instance and mod for its error reports and responses.
         */
        public CmdHandler make(String cmdName) {

            if ("?INPUT".equalsIgnoreCase(cmdName)) {
                return new CmdHandler() {

                    public void cmd(String command) {
                        boolean isValid = false;
                        // matches must succeed before group is called, because group reads the
                        // state this call leaves on the shared matcher.
                        isValid = optionalLevelAndInputOrOutputMatcher.matches(command);
                        if (!isValid) {
                            instance.invoke("error", new Object[]{
                                    "Invalid format parameters", " ", "?INPUT", "-", command});
                            return;
                        }
                        try {
                            String level = optionalLevelAndInputOrOutputMatcher.group("level");
                            // An omitted level means all levels, so "?INPUT-3" asks about output 3
                            // at level ALL.
                            if (level == null || level.equals("")) {
                                level = "ALL";
                            }

                            // The pattern allows any number of digits, so a value beyond int range
                            // such as 99999999999 throws NumberFormatException and is reported as
                            // an invalid integer.
                            int output = Integer.parseInt(optionalLevelAndInputOrOutputMatcher.group("inputOrOutput"));
                            int input = instance.api.getInput(level, output);

                            StringBuffer s = new StringBuffer();
                            // For level AUDIO, output 3 and input 7, this builds "LAUDIOI7O3" and
                            // sends it as a SWITCH response for this instance's index.
                            s.append("L").append(level).append("I").append(String.valueOf(input)).append("O").append(String.valueOf(output));
                            SNAPIRouter.handleSimpleResponse("SWITCH", s.toString(), mod, instance.getIndex());

                        } catch (NumberFormatException nfe) {
                            instance.invoke("error", new Object[]{
                                    "Invalid output integer value", " ", "?INPUT", "-", command});
                        } catch (Exception excpt) {
                            instance.invoke("error", new Object[]{
                                    "error processing command", " ", "?INPUT", "-", command});
                        }
                    }
                };
            }

            if ("?OUTPUT".equalsIgnoreCase(cmdName)) {
                return new CmdHandler() {

                    public void cmd(String command) {
                        boolean isValid = false;
                        isValid = optionalLevelAndInputOrOutputMatcher.matches(command);
                        if (!isValid) {
                            instance.invoke("error", new Object[]{
                                    "Invalid format parameters", " ", "?OUTPUT", "-", command});
                            return;
                        }

                        try {
                            String level = optionalLevelAndInputOrOutputMatcher.group("level");
                            if (level == null || level.equals("")) {
                                level = "ALL";
                            }

                            int input = Integer.parseInt(optionalLevelAndInputOrOutputMatcher.group("inputOrOutput"));
                            int[] outputs = instance.api.getOutputs(level, input);

                            StringBuffer s = new StringBuffer();
                            // The number from the command is the input here, and the reply lists
                            // every output it feeds.
                            s.append("L").append(level).append("I").append(String.valueOf(input)).append("O");
                            // For input 2 feeding outputs [1,4] at level ALL, the reply is
                            // "LALLI2O1,4".
                            if (outputs != null && outputs.length != 0) {
                                s.append(String.valueOf(outputs[0]));
                                if (outputs.length > 1) {
                                    for (int ndx = 1; ndx < outputs.length; ndx++) {
                                        s.append(",").append(String.valueOf(outputs[ndx]));
                                    }
                                }

                            } else {
                                // A null or empty outputs array is reported as output 0, giving
                                // "LALLI2O0".
                                s.append("0");
                            }
                            SNAPIRouter.handleSimpleResponse("SWITCH", s.toString(), mod, instance.getIndex());

                        } catch (NumberFormatException nfe) {
                            instance.invoke("error", new Object[]{
                                    "Invalid input integer value", " ", "?OUTPUT", "-", command});
                        } catch (Exception excpt) {
                            instance.invoke("error", new Object[]{
                                    "error processing command", " ", "?OUTPUT", "-", command});
                        }

                    }
                };
            }

            if ("?SWITCHPRESET".equalsIgnoreCase(cmdName)) {
                return new CmdHandler() {

                    public void cmd(String command) {
                        SNAPIRouter.handleSimpleResponse("SWITCHPRESET", instance.api.getSwitcherPreset(), mod, instance.getIndex()); // report current switcher preset
                    }
                };
            }

            if ("SWITCHPRESETSAVE".equalsIgnoreCase(cmdName)) {
                return new ParamatizedCmdHandler() {
                    public void param(String paramStr) {
                        // The preset number must be present and parse as an int, or the error is
                        // reported instead of calling the api.
                        if ((paramStr != null) && !paramStr.equals("")) {
                            try {
                                int preset = Integer.parseInt(paramStr);
                                instance.api.saveSwitcherPreset(preset); // save switcher preset if argument is present
                            } catch (NumberFormatException nfe) {
                                instance.invoke("error", new Object[]{
                                        "Invalid integer value", " ", "SWITCHPRESETSAVE", "-", paramStr});
                            }

                        } else {
                            // String.valueOf turns a null parameter into the text "null" in the
                            // error arguments.
                            instance.invoke("error", new Object[]{
                                    "Invalid parameter", " ", "SWITCHPRESETSAVE", "-", String.valueOf(paramStr)});
                        }
                    }
                };
            }

            if ("SWITCHPRESET".equalsIgnoreCase(cmdName)) {
                return new ParamatizedCmdHandler() {
                    public void param(String paramStr) {
                        if ((paramStr != null) && !paramStr.equals("")) {
                            try {
                                int preset = Integer.parseInt(paramStr);
                                instance.api.setSwitcherPreset(preset); // set switcher preset if argument is present
                            } catch (NumberFormatException nfe) {
                                instance.invoke("error", new Object[]{
                                        "Invalid integer value", " ", "SWITCHPRESET", "-", paramStr});
                            }

                        } else {
                            instance.invoke("error", new Object[]{
                                    "Invalid parameter", " ", "SWITCHPRESET", "-", String.valueOf(paramStr)});
                        }
                    }
                };
            }

            // All four switch names share one handler shape; only the pattern and the level source
            // differ by cmdName.
            if ("CL".equalsIgnoreCase(cmdName) || "CI".equalsIgnoreCase(cmdName) || "AI".equalsIgnoreCase(cmdName) || "VI".equalsIgnoreCase(cmdName)) {
                return new CmdHandler() {
                    // These fields stay on the handler between calls and are overwritten on each
                    // successful match, while a failed match returns before they are used.
                    String cmdInput;
                    String cmdOutput;
                    String switchLevel;

                    public void cmd(String command) {
                        if ("CL".equalsIgnoreCase(cmdName)) {
                            // "CLVIDEO1,2O3,4" gives level VIDEO, input "1,2" and output "3,4".
                            // The level is optional here, and the 'O' separates the two lists.
                            String cmdString = "({command}CL)({level}ALL|AUDIO|VIDEO)?({input}\\d+[,0-9]*)O({output}\\d+[,0-9]*)";

                            Pattern cmdPattern = new Pattern(cmdString); // pre-compiled pattern
                            Matcher cmdMatcher = cmdPattern.matcher();  // create matcher from pre-compiled pattern

                            boolean isValid = false;
                            isValid = cmdMatcher.matches(command);

                            if (!isValid) {
                                instance.invoke("error", new Object[]{
                                        "Invalid command format", " ", cmdName});
                                return;
                            }
                            cmdInput = cmdMatcher.group("input");
                            cmdOutput = cmdMatcher.group("output");
                            // switchLevel takes the level group as it comes. Unlike ?INPUT, it
                            // does not default to ALL when the level is absent.
                            switchLevel = cmdMatcher.group("level");
                        } else if ("AI".equalsIgnoreCase(cmdName) || "CI".equalsIgnoreCase(cmdName) || "VI".equalsIgnoreCase(cmdName)) {
                            String cmdString = "({command}AI|CI|VI)({input}\\d+[,0-9]*)O({output}\\d+[,0-9]*)";

                            Pattern cmdPattern = new Pattern(cmdString); // pre-compiled pattern
                            Matcher cmdMatcher = cmdPattern.matcher();  // create matcher from pre-compiled pattern

                            boolean isValid = false;
                            isValid = cmdMatcher.matches(command);

                            if (!isValid) {
                                instance.invoke("error", new Object[]{
                                        "Invalid command format", " ", cmdName});
                                return;
                            }

                            cmdInput = cmdMatcher.group("input");
                            cmdOutput = cmdMatcher.group("output");

                            // These forms carry no level in the text, so the name fixes it: AI is
                            // AUDIO, CI is ALL and VI is VIDEO.
                            if (cmdName.equalsIgnoreCase("AI")) {
                                switchLevel = "AUDIO";
                            } else if (cmdName.equalsIgnoreCase("CI")) {
                                switchLevel = "ALL";
                            } else if (cmdName.equalsIgnoreCase("VI")) {
                                switchLevel = "VIDEO";
                            }
                        }

                        try {
                            // parse outputs and inputs
                            String[] outputStrings = cmdOutput.split(",", 0);
                            String[] inputStrings = cmdInput.split(",", 0);

                            int[] outputs = new int[outputStrings.length];
                            for (int ndx = 0; ndx < outputs.length; ndx++) {
                                outputs[ndx] = Integer.parseInt(outputStrings[ndx]);
                            }

                            int[] inputs = new int[inputStrings.length];
                            for (int ndx = 0; ndx < inputs.length; ndx++) {
                                inputs[ndx] = Integer.parseInt(inputStrings[ndx]);
                            }

                            // Both lists are passed whole, so one command can route several inputs
                            // to several outputs at the chosen level.
                            instance.api.switchInputToOutput(switchLevel, inputs, outputs);

                        } catch (NumberFormatException nfe) {
                            instance.invoke("error", new Object[]{
                                    "Invalid integer value", " ", "A", " ", command});
                        }

                    }
                };
            }

            // Names without a branch here fall back to the base proxy.
            return super.make(cmdName);
        }
    }

    static public class EventProxy extends ComponentEventProxy {
        /**
         * Registered with the instance in configure, and make answers each of these names.
         */
        static String events[] = {
                "Switcher.BreakAwaySupportedEvent",
                "Switcher.InputCountEvent",
                "Switcher.OutputCountEvent",
                "Switcher.SwitcherInputOutputEvent",
                "Switcher.SwitcherPresetCountEvent",
                "Switcher.SwitcherPresetEvent"};

        Module mod;
        int index;

        public EventProxy(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        public VoidComponentEvent make(String eventName) {
            if ("Switcher.SwitcherPresetEvent".equalsIgnoreCase(eventName)) {
                // Preset events are passed to the shared integer handler, which reports them under
                // SWITCHPRESET.
                return new IntegerHandlerFactory("SWITCHPRESET", mod, index);
            }

            if ("Switcher.SwitcherInputOutputEvent".equalsIgnoreCase(eventName)) {
                return new VoidComponentEvent() {
                    public void invoke(ComponentEvent event) {
                        // The array holds the input first and then one or more outputs, and the
                        // level comes from the event's string.
                        int[] inputOutputArray = event.getIntArray();
                        String level = event.getString();

                        if ((inputOutputArray != null) && (inputOutputArray.length >= 2)) {
                            int input = inputOutputArray[0];
                            StringBuffer s = new StringBuffer();
                            // The first response covers the input and the first output.
                            s.append("L").append(level).append("I").append(String.valueOf(input)).append(String.valueOf("O")).append(String.valueOf(inputOutputArray[1]));
                            SNAPIRouter.handleSimpleResponse("SWITCH", s.toString(), mod, index);
                            // Each further output gets its own response. For level VIDEO and
                            // [5,1,3], the code sends "LVIDEOI5O1" and then "LVIDEOI5O3".
                            for (int outputNdx = 1; outputNdx < (inputOutputArray.length - 1); outputNdx++) {
                                s = new StringBuffer();
                                s.append("L").append(level).append("I").append(String.valueOf(input)).append(String.valueOf("O")).append(String.valueOf(inputOutputArray[outputNdx + 1]));
                                SNAPIRouter.handleSimpleResponse("SWITCH", s.toString(), mod, index);
                            }
                            return;

                        } else {
                            // An array shorter than two has no input-output pair, so the code
                            // reports through the module rather than the instance.
                            mod.invoke("error", new Object[]{"Invalid input output array", " ", "Switcher.SwitcherInputOutputEvent"});
                        }

                    }
                };
            }
            return super.make(eventName);
        }
    }

    /**
     * The same instance and module serve both command proxies. index goes to EventProxy, while
     * command replies use instance.getIndex().
     */
    public static final void configure(SwitcherComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
        snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
        snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
        instance.register(EventProxy.events, new EventProxy(mod, index));
    }

}
