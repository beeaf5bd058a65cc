/*
 * Connects a display component instance to a SNAPI profile in both directions. configure installs
 * three proxies on the profile, plus the shared GlobalCmdProxy. Each proxy turns an incoming
 * channel number, level number or command string into a handler that calls instance.api. configure
 * then registers EventProxy, which turns display events into outgoing reports built by handler
 * factories. Many numbers serve both sides: level 10, for example, both sets and reports
 * brightness. Each proxy's static array is what gets handed to the profile or instance, so it must
 * name exactly the keys its make method has branches for.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.DisplayComponentInstance;
import com.evvato.duet.componentsdk.interfaces.ObjectObjectArray;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.LevelHandler;
import com.evvato.duet.routers.snapi2.LevelHandlerProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SNAPIUtility;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.UserDefinedStringConstantParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.IntegerHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.PropertiesHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.PropertyHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringHandlerFactory;

import java.text.ParseException;
import java.util.Collections;

/**
 * Groups the display proxies and the shared aspect-ratio formatter; configure is the entry point
 * that wires them up.
 */
public class DisplayController {
    /**
     * Picks the outbound factory for a display event key. Keys are compared case-sensitively here,
     * unlike the command names in CmdProxy.
     */
    public static class EventProxy extends ComponentEventProxy {
        /**
         * mod and index are handed unchanged to every factory, so all reports from one proxy go to
         * the same module and index.
         */
        public EventProxy(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        /**
         * Builds a new factory on each call. A key not matched below falls through to
         * ComponentEventProxy.make.
         */
        public VoidComponentEvent make(String key) {
            if ("Display.AspectRatioEvent".equals(key)) {
                return new StringHandlerFactory("ASPECT", mod, index);
            } else if ("Display.BrightnessEvent".equals(key)) {
                // Levels 10 to 14 are the same numbers LevelProxy accepts, so each picture setting
                // is reported on the level that sets it.
                return new LevelHandlerFactory(10, mod, index);
            } else if ("Display.ColorEvent".equals(key)) {
                return new LevelHandlerFactory(11, mod, index);
            } else if ("Display.ContrastEvent".equals(key)) {
                return new LevelHandlerFactory(12, mod, index);
            } else if ("Display.SharpnessEvent".equals(key)) {
                return new LevelHandlerFactory(13, mod, index);
            } else if ("Display.TintEvent".equals(key)) {
                return new LevelHandlerFactory(14, mod, index);
            } else if ("Display.FreezeEvent".equals(key)) {
                // Events report on the discrete channels 214, 211 and 195 that ChannelProxy
                // handles with on and off, not on the cycle channels 213, 210 and 194.
                return new ChannelHandlerFactory(214, mod, index);
            } else if ("Display.PictureMuteEvent".equals(key)) {
                return new ChannelHandlerFactory(211, mod, index);
            } else if ("Display.PIPEvent".equals(key)) {
                return new ChannelHandlerFactory(195, mod, index);
            } else if ("Display.AspectRatioCountEvent".equals(key)) {
                return new IntegerHandlerFactory("ASPECTRATIOCOUNT", mod, index);
            } else if ("Display.AspectRatioSelectEvent".equals(key)) {
                // Unlike the count factory, the select factory is given an extra argument of 1.
                return new IntegerHandlerFactory("ASPECTRATIOSELECT", mod, index, 1);
            } else if ("Display.AspectRatioPropertiesEvent".equals(key)) {
                // Both property events get the ASPECTRATIOPROPERTY tag and the shared formatter,
                // the same pair the ?ASPECTRATIOPROPERTY and ?ASPECTRATIOPROPERTIES replies pass
                // to SNAPIRouter.
                return new PropertiesHandlerFactory("ASPECTRATIOPROPERTY", mod, index, formatSNAPIAspectRatioProperty);
            } else if ("Display.AspectRatioPropertyEvent".equals(key)) {
                return new PropertyHandlerFactory("ASPECTRATIOPROPERTY", mod, index, formatSNAPIAspectRatioProperty);
            }
            return super.make(key);
        }

        Module mod;
        int index;
        /**
         * Passed to instance.register. Its 13 keys match make's branches one for one, so add or
         * remove a key in both places together.
         */
        static String[] events = {
            "Display.AspectRatioEvent",
            "Display.BrightnessEvent",
            "Display.ColorEvent",
            "Display.ContrastEvent",
            "Display.SharpnessEvent",
            "Display.TintEvent",
            "Display.FreezeEvent",
            "Display.PictureMuteEvent",
            "Display.PIPEvent",
            "Display.AspectRatioCountEvent",
            "Display.AspectRatioSelectEvent",
            "Display.AspectRatioPropertiesEvent",
            "Display.AspectRatioPropertyEvent"
        };
    }

    /**
     * Turns an incoming channel number into a ChannelHandler that calls the display API. The
     * anonymous handlers read the instance field when they fire.
     */
    public static class ChannelProxy extends ChannelHandlerProxy {
        ChannelProxy(DisplayComponentInstance instance) {
            this.instance = instance;
        }

        /**
         * Channels 148 to 157 are increment/decrement pairs for brightness, color, contrast,
         * sharpness and tint. These and the cycle channels 142, 213, 210, 194 and 191 override
         * only on(), so a release does whatever ChannelHandler's own off() does.
         */
        public ChannelHandler make(final int ch) {
            if (148 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.incrementBrightness();
                    }
                };
            } else if (149 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.decrementBrightness();
                    }
                };
            } else if (150 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.incrementColor();
                    }
                };
            } else if (151 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.decrementColor();
                    }
                };
            } else if (152 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.incrementContrast();
                    }
                };
            } else if (153 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.decrementContrast();
                    }
                };
            } else if (154 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.incrementSharpness();
                    }
                };
            } else if (155 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.decrementSharpness();
                    }
                };
            } else if (156 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.incrementTint();
                    }
                };
            } else if (157 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.decrementTint();
                    }
                };
            } else if (142 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cycleAspectRatio();
                    }
                };
            } else if (213 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cycleFreeze();
                    }
                };
            } else if (210 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cyclePictureMute();
                    }
                };
            } else if (194 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cyclePIP();
                    }
                };
            } else if (191 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cyclePIPPosition();
                    }
                };
            } else if (214 == ch) {
                // The discrete channels act on both press and release: on passes true and off
                // passes false, so the state follows the channel.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setFreezeOn(true);
                    }

                    public void off() {
                        instance.api.setFreezeOn(false);
                    }
                };
            } else if (211 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setPictureMuteOn(true);
                    }

                    public void off() {
                        instance.api.setPictureMuteOn(false);
                    }
                };
            } else if (195 == ch) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setPIPOn(true);
                    }

                    public void off() {
                        instance.api.setPIPOn(false);
                    }
                };
            } else if (193 == ch) {
                // Swaps on press, and its off() is overridden with an empty body, so the release
                // does nothing.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.swapPIP();
                    }

                    public void off() {
                    }
                };
            }
            // Any channel number not matched above is passed to ChannelHandlerProxy.make.
            return super.make(ch);
        }

        private DisplayComponentInstance instance;
        /**
         * Passed to profile.handleChannels. It holds the same 19 numbers make has branches for.
         */
        static int[] channels = {
            148,
            149,
            150,
            151,
            152,
            153,
            154,
            155,
            156,
            157,
            142,
            213,
            210,
            194,
            191,
            214,
            211,
            195,
            193
        };
    }

    /**
     * Routes levels 10 to 14 to the matching setter.
     */
    public static class LevelProxy extends LevelHandlerProxy {
        LevelProxy(DisplayComponentInstance instance) {
            this.instance = instance;
        }

        public LevelHandler make(final int lvl) {
            if (10 == lvl) {
                return new LevelHandler() {
                    // The raw level value is passed straight through, with no scaling or range
                    // check here.
                    public void lvl(int value) {
                        instance.api.setBrightness(value);
                    }
                };
            } else if (11 == lvl) {
                return new LevelHandler() {
                    public void lvl(int value) {
                        instance.api.setColor(value);
                    }
                };
            } else if (12 == lvl) {
                return new LevelHandler() {
                    public void lvl(int value) {
                        instance.api.setContrast(value);
                    }
                };
            } else if (13 == lvl) {
                return new LevelHandler() {
                    public void lvl(int value) {
                        instance.api.setSharpness(value);
                    }
                };
            } else if (14 == lvl) {
                return new LevelHandler() {
                    public void lvl(int value) {
                        instance.api.setTint(value);
                    }
                };
            }
            // Any other level number is passed to LevelHandlerProxy.make.
            return super.make(lvl);
        }

        private DisplayComponentInstance instance;
        /**
         * Passed to profile.handleLevels and must list the same numbers make handles.
         */
        static int[] levels = {
            10,
            11,
            12,
            13,
            14
        };
    }

    /**
     * Maps command names, compared without regard to case, to handlers. Names starting with ? read
     * from the API and reply through SNAPIRouter; the others set values.
     */
    public static class CmdProxy extends CmdHandlerProxy {

        CmdProxy(DisplayComponentInstance instance, Module mod) {
            this.instance = instance;
            this.mod = mod;
        }

        /**
         * Replies are addressed with instance.getIndex() read at the time the handler runs; this
         * proxy stores no index of its own.
         */
        public CmdHandler make(final String cmd) {
            if ("?ASPECT".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String arg) {
                        SNAPIRouter.handleSimpleResponse("ASPECT", instance.api.getAspectRatio(), mod, instance.getIndex());
                    }
                };
            } else if ("ASPECT".equalsIgnoreCase(cmd)) {
                // Uses the UserDefinedStringConstantParamatizedCmdHandler type and passes the
                // argument string as received to the String overload of setAspectRatio.
                return new UserDefinedStringConstantParamatizedCmdHandler() {
                    public void param(String arg) {
                        instance.api.setAspectRatio(arg);
                    }
                };
            } else if ("?ASPECTRATIOCOUNT".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String arg) {
                        SNAPIRouter.handleSimpleResponse("ASPECTRATIOCOUNT", instance.api.getAspectRatioCount(), mod, instance.getIndex());
                    }
                };
            } else if ("?ASPECTRATIOPROPERTY".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String arg) {
                        try {
                            // Converts the one-based number in the command to the zero-based index
                            // the API takes: an argument of 1 asks for property 0.
                            int idx = Integer.parseInt(arg) - 1;
                            String prop = instance.api.getAspectRatioProperty(idx);
                            SNAPIRouter.reportProperty(mod, instance.getIndex(), prop, "ASPECTRATIOPROPERTY", formatSNAPIAspectRatioProperty);
                        } catch (NumberFormatException e) {
                            Object[] msg = {"Invalid value", " ", "?ASPECTRATIOPROPERTY", "-", arg};
                            instance.invoke("error", msg);
                        }
                    }
                };
            } else if ("?ASPECTRATIOPROPERTIES".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String arg) {
                        // Hands the whole property collection to reportProperties, with the same
                        // tag and formatter as the single-property reply.
                        SNAPIRouter.reportProperties(mod, instance.getIndex(), instance.api.getAspectRatioProperties(), "ASPECTRATIOPROPERTY", formatSNAPIAspectRatioProperty);
                    }
                };
            } else if ("?ASPECTRATIOSELECT".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String arg) {
                        // Turns the zero-based selection into the one-based number sent back. A
                        // selection of 2 is reported as 3, while -1 gives 0 and so an empty reply.
                        int idx = 1 + instance.api.getAspectRatioSelect();
                        SNAPIRouter.handleSimpleResponse("ASPECTRATIOSELECT", idx > 0 ? Integer.toString(idx) : "", mod, instance.getIndex());
                    }
                };
            } else if ("ASPECTRATIOSELECT".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String arg) {
                        try {
                            // Converts one-based to zero-based before calling the int overload of
                            // setAspectRatio: an argument of 3 selects index 2. An argument of 0
                            // passes -1 on, since nothing here checks the range.
                            int idx = Integer.parseInt(arg) - 1;
                            instance.api.setAspectRatio(idx);
                        } catch (NumberFormatException e) {
                            Object[] msg = {"Invalid value", " ", "ASPECTRATIOSELECT", "-", arg};
                            instance.invoke("error", msg);
                        }
                    }
                };
            }
            return super.make(cmd);
        }

        DisplayComponentInstance instance;
        Module mod;
        /**
         * Passed to profile.handleCommmands; its seven names match make's branches.
         */
        static String[] commands = {
            "?ASPECT",
            "ASPECT",
            "?ASPECTRATIOCOUNT",
            "?ASPECTRATIOPROPERTY",
            "?ASPECTRATIOPROPERTIES",
            "?ASPECTRATIOSELECT",
            "ASPECTRATIOSELECT"
        };
    }

    // Keeps everything up to the second comma and re-encodes the rest as a Duet CSV value.
    private static final StringString formatSNAPIAspectRatioProperty = new StringString() {
        // Trace: for a,b,c,d the first comma is at 1 and the second at 3, so a,b, is kept and c,d
        // is encoded. With fewer than two commas valstart is -1, so the kept prefix is empty and
        // the whole string is encoded.
        public String invoke(String prop) {
            int start = prop.indexOf(',');
            int valstart = prop.indexOf(',', start + 1);
            String val = prop.substring(valstart + 1);
            return prop.substring(0, valstart + 1) + SNAPIUtility.DuetCSVValue(val);
        }
    };

    /**
     * Sets the AspectRatio property list and adds the parseCSVValue extension before any handler
     * is installed, then registers the event proxy last. mod is shared by CmdProxy, GlobalCmdProxy
     * and EventProxy; index goes only to EventProxy.
     */
    public static final void configure(DisplayComponentInstance instance, SnapiProfile profile, Module mod, int index) {
        instance.setPropertyList("AspectRatio", ComponentSdkStandards.ASPECTRATIOS);

        // Expects args[0] to be a String. A ParseException raises an error event with the parser
        // message and the input, and the caller then gets Collections.EMPTY_LIST instead of an
        // exception.
        instance.extend("parseCSVValue", new ObjectObjectArray() {
            public Object invoke(Object args[]) {
                try {
                    return SNAPIUtility.parseCSVValue((String) args[0]);
                } catch (ParseException e) {
                    instance.invoke("error", new Object[]{e.getMessage(), ":", (String) args[0]});
                }
                return Collections.EMPTY_LIST;
            }
        });

        profile.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
        profile.handleLevels(LevelProxy.levels, new LevelProxy(instance));
        profile.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
        // GlobalCmdProxy is installed on the same profile as CmdProxy, under its own command list.
        profile.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
        instance.register(EventProxy.events, new EventProxy(mod, index));
    }
}
