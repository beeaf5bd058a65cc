/*
 * Maps SNAPI text commands onto a text keypad component's api: TEXTBACKLIGHT switches the
 * backlight, and TEXT writes or clears the display depending on how many comma-separated arguments
 * follow the dash. configure registers this proxy and a GlobalCmdProxy with the profile for the
 * same instance and module.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentInstanceIf;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.TextKeypadComponentInstance;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SnapiProfile;

/**
 * DUET command handler specific to the Text/Keypad Component class.
 */
public class TextKeypadController {


    static public class CmdProxy extends CmdHandlerProxy {

        /**
         * Handed to handleCommmands in configure, with both distinct names served by make.
         */
        static String commands[] =
                {
                        "TEXTBACKLIGHT",
                        "TEXT",
                        "TEXT",
                        "TEXT",
                        "TEXT"
                };

        TextKeypadComponentInstance instance;
        Module mod;

        CmdProxy(TextKeypadComponentInstance intc, Module mod) {
            instance = intc;
            this.mod = mod;
        }

        public CmdHandler make(String cmdName) {
            if ("TEXTBACKLIGHT".equalsIgnoreCase(cmdName)) {
                return new ParamatizedCmdHandler() {
                    public void param(String cmd) {
                        // Only the exact strings "1" and "0" are accepted. "1" turns the backlight
                        // on, "0" turns it off, and anything else is reported as an error.
                        if (cmd.equals("1") || cmd.equals("0")) {
                            instance.api.setBacklightOn(cmd.equals("1"));
                        } else {
                            instance.invoke("error", new Object[]{
                                    "Invalid value", " ", "TEXTBACKLIGHT", "-", cmd});
                        }
                    }
                };
            }
            if ("TEXT".equalsIgnoreCase(cmdName)) {
                return new CmdHandler() {
                    // These fields are kept on the handler and reassigned by each call.
                    int line, column;
                    String text, args;
                    String[] params;

                    public void cmd(String command) {
                        // Arguments start after the first dash. "TEXT-" and a command with no dash
                        // both count as having no arguments.
                        int dashIndex = command.indexOf("-");
                        if (dashIndex >= 0 && command.length() > dashIndex + 1) {
                            args = command.substring(dashIndex + 1);
                            params = args.split(",");
                        } else {
                            args = "";
                            params = new String[0];
                        }

                        if (params.length == 3) {
                            try {
                                line = Integer.parseInt(params[0]);
                                column = Integer.parseInt(params[1]);
                                text = params[2];
                                instance.api.setText(line, column, text);
                            } catch (NumberFormatException nfex) {
                                instance.invoke("error", new Object[]{
                                        "Invalid value", " ", "TEXT", "-", command});
                            }
                        } else if (params.length == 2) {
                            try {
                                line = Integer.parseInt(params[0]);
                                text = params[1];
                                instance.api.setTextLine(line, text);
                            } catch (NumberFormatException nfex) {
                                instance.invoke("error", new Object[]{
                                        "Invalid value", " ", "TEXT", "-", command});
                            }
                        } else if (params.length == 1) {
                            // With one parameter there was no comma, so the whole argument string
                            // is shown as given.
                            instance.api.setTextDisplay(args);
                        } else if (params.length == 0) {
                            // No arguments clears the display.
                            instance.api.clearDisplay();

                        } else {
                            // Text containing commas splits into extra parameters. For example,
                            // "TEXT-1,2,Hi, there" has four and is rejected.
                            instance.invoke("error", new Object[]{
                                    "Invalid arguments", " ", "TEXT", "-", command});
                        }
                    }
                };
            }

            return super.make(cmdName);
        }

    }

    /**
     * The cast hands the instance to GlobalCmdProxy through the ComponentInstanceIf type.
     */
    public static final void configure(TextKeypadComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
        snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
        snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy((ComponentInstanceIf) instance, mod));
    }
}
