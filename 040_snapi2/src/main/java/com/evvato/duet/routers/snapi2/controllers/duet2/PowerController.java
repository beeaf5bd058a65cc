package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.PowerComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.IntegerHandlerFactory;

/**
 * The PowerController is a SNAPIController for the com.evvato.duet.componentsdk.instance.PowerComponentInstance.
 *
 */
public class PowerController {

    /**
     * The EventProxy for handling events from the com.evvato.duet.componentsdk.instance.PowerComponentInstance.
     *
     *
     */
    public static class EventProxy extends ComponentEventProxy {

        /**
         * A string array containing the different events which can be registered with the PowerComponentInstance.
         */
        static String[] events = {"Power.ShutDownCounterEvent",
                                  "Power.StartUpCounterEvent",
                                  "Power.FilterTimeEvent",
                                  "Power.LampTimeEvent",
                                  "Power.PowerStatusEvent"};

        /**
         * The module which will be receiving the MasterSendCommandEvents triggered
         * as a result of the events.
         */
        Module mod;

        /**
         * The index that will be the first portion of the character sent by the
         * MasterSendCommandEvents.  The index is the proxy for the COMM API classes
         * can't properly emulate a touch panel directly connected to the SNAPI controller.
         */
        int     index;

        /**
         * The constructor for the EventProxy.  The events are targetted to the
         * module specified with the index provided.
         * @param mod   The module to which any MasterSendCommandEvents created should
         *              be targeted.
         * @param index The index that will be prepended to the response string
         *              sent with the MasterSendCommandEvents.
         */
        public EventProxy(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        /**
         * Returns the VoidComponentEvent that will populate the targetEvent contained
         * in the component event.
         *
         * @param targetEvent   The targetEvent constant contained by the ComponentEvent that
         *                      will be passed to the VoidComponentEvent.invoke(ComponentEvent) method.
         * @return              A VoidComponentEvent that will be used to generate MasterSendCommandEvents
         *                      for the SNAPI device when the PowerComponentInstance fires the targeted event.
         */
        public VoidComponentEvent make(String targetEvent) {
            // Each branch must name an event listed in the events array; a name registered there
            // but missing here falls through to the superclass handler instead of producing a
            // SNAPI response.
            if("Power.ShutDownCounterEvent".equals(targetEvent)) {
                // The shutdown counter is reported under the SNAPI name COOLING and the startup
                // counter under WARMING, so the response keyword differs from the event name.
                return new IntegerHandlerFactory("COOLING", mod, index);
            } else if("Power.StartUpCounterEvent".equals(targetEvent)) {
                return new IntegerHandlerFactory("WARMING", mod, index);
            } else if("Power.FilterTimeEvent".equals(targetEvent)) {
                return new IntegerHandlerFactory("FILTERTIME", mod, index);
            } else if("Power.LampTimeEvent".equals(targetEvent)) {
                return new IntegerHandlerFactory("LAMPTIME", mod, index);
            } else if("Power.PowerStatusEvent".equals(targetEvent)) {
                // Power status is not sent as a string response; it is turned into on/off states
                // on the LED channels 253, 254 and 255.
                return new PowerStatusHandlerFactory(mod, index);
            } else {
                // Events not mapped above are left to the default behaviour of
                // ComponentEventProxy.
                return super.make(targetEvent);
            }
        }

    }

    /**
     * The ChannelProxy translates the SNAPI serial channel on() and off()
     * events into serial responses for the mapped com.evvato.duet.componentsdk.instanceis.api methods.
     */
    public static class ChannelProxy extends ChannelHandlerProxy {

        /**
         * A constant array of channels for which the ChannelProxy will translate events
         * into api calls.
         */
        static int[] channels = {9,   //CyclePower
                                 255, //Power
                                 28,  //PowerOff
                                 27   //PowerOn
        };
        
        /**
         * The instance for which the api will be called.
         */
        private PowerComponentInstance instance;

        /**
         * The constructor for creating the ChannelProxy.
         * @param ins   The instance which will be target of the api calls.
         */
        ChannelProxy(PowerComponentInstance ins) {
            this.instance = ins;
        }

        /**
         * Creates a function closure that will translate channel events from the SNAPI serial API
         * into the corresponding api calls for the com.evvato.duet.componentsdk.PowerComponentInstance.
         *
         * @param channel   The SNAPI channel constant, such as 255.
         * @return          A channel handler which will make the appropriate api calls when the
         *                  SNAPI channel is invoked.
         */
        public ChannelHandler make(int channel) {
            // Every channel listed in the channels array needs a branch here, otherwise
            // registering it only reaches the superclass default.
            if(9 == channel) {
                // Only on() is overridden, so releasing the cycle channel does nothing; a press
                // cycles power exactly once.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cyclePower();
                    }
                };
            } else if(255 == channel) {
                // Channel 255 is the only latching power channel: its on and off both set the
                // power state, while 27 and 28 act on press only.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setPower("ON");
                    }
                    public void off() {
                        instance.api.setPower("OFF");
                    }
                };
            } else if(28 == channel) {
                // PowerOff acts only on press; releasing the channel does not turn power back on.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setPower("OFF");
                    }
                };
            } else if(27 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setPower("ON");
                    }
                };
            } else {
                // Channels not mapped above are left to the default handler of
                // ChannelHandlerProxy.
                return super.make(channel);
            }
        }
    }

    /**
     * A CmdProxy implements the string commands of the SNAPI serial API as
     * functions closures.
     */
    public static class CmdProxy extends CmdHandlerProxy {

        /**
         * The SNAPI string commands for which the CmdProxy translates serial
         * commands into api calls.
         */
        static String[] commands = {"?COOLDOWN",
                                    "?WARMUP",
                                    "WARMUP",
                                    "COUNTERNOTIFY",
                                    "COOLDOWN",
                                    "?LAMPTIME",
                                    "?FILTERTIME",
                                    "LAMPTIME",
                                    "FILTERTIME"};

        /**
         * The com.evvato.duet.componentsdk.instance.PowerComponentInstance to which the invocations
         * will be targetted.
         */
        PowerComponentInstance instance;

        /**
         * The module to which any generated responses will be targeted.
         */
        Module mod;

        /**
         * The constructor for the proxy.
         * @param ins           The com.evvato.duet.componentsdk.instance.PowerComponentInstance to
         *                      which any invocations will be targetted.
         * @param target        The module to which any generated responses will be targetted.
         */
        CmdProxy(PowerComponentInstance ins, Module target) {
            this.instance = ins;
            this.mod = target;
        }

        /**
         * Creates a command handler name-bound to the targeted SNAPI string command.
         * @param cmd   The command for which a handler should be returned.
         * @return      The handler which will process the call as necessary.
         */
        public CmdHandler make(String cmd) {
            // Commands are compared ignoring case, so "?cooldown" and "?COOLDOWN" select the same
            // handler.
            if("?COOLDOWN".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String s) {
                        // The query reply goes through the instance's own index, not the
                        // EventProxy index set in configure.
                        SNAPIRouter.handleSimpleResponse("COOLDOWN",
                                instance.api.getShuttingDownTime(),
                                mod, instance.getIndex());
                    }
                };
            } else if("?WARMUP".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String s) {
                        SNAPIRouter.handleSimpleResponse("WARMUP",
                                instance.api.getStartingUpTime(),
                                mod, instance.getIndex());
                    }
                };
            } else if("COOLDOWN".equalsIgnoreCase(cmd)) {
                // The setter forms take one parameter, so they are built as ParamatizedCmdHandler
                // rather than a plain CmdHandler.
                return new ParamatizedCmdHandler() {
                    public void param(String s) {
                        try {
                            // A non-numeric value such as "abc" is caught below, and the device is
                            // left unchanged; only the error is reported.
                            instance.api.setShuttingDownTime(Integer.valueOf(s));
                        } catch (NumberFormatException e) {
                            // The error arguments are joined into a message of the form "Invalid
                            // value COOLDOWN-abc".
                            instance.invoke("error", new Object[] { "Invalid value", " ", "COOLDOWN", "-", s });
                        }
                    }
                };
            } else if("COUNTERNOTIFY".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String s) {
                        try {
                            // Any nonzero integer enables notification and 0 disables it, so "2"
                            // and "-1" both mean on.
                            boolean bstate = (0 != Integer.parseInt(s));
                            instance.api.setCounterNotificationOn(bstate);
                        } catch (NumberFormatException e) {
                            instance.invoke("error", new Object[] { "Invalid value", " ", "COUNTERNOTIFY", "-", s });
                        }
                    }
                };
            } else if("WARMUP".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String s) {
                        try {
                            instance.api.setStartingUpTime(Integer.valueOf(s));
                        } catch (NumberFormatException e) {
                            instance.invoke("error", new Object[] { "Invalid value", " ", "WARMUP", "-", s });
                        }
                    }
                };
            } else if("?LAMPTIME".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String s) {
                        SNAPIRouter.handleSimpleResponse("LAMPTIME",
                                instance.api.getLampTime(),
                                mod, instance.getIndex());
                    }
                };
            } else if("?FILTERTIME".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String s) {
                        SNAPIRouter.handleSimpleResponse("FILTERTIME",
                                instance.api.getFilterTime(),
                                mod, instance.getIndex());
                    }
                };
            } else if("LAMPTIME".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String s) {
                        try {
                            instance.api.setLampTime(Integer.valueOf(s));
                        } catch (NumberFormatException e) {
                            instance.invoke("error", new Object[] { "Invalid value", " ", "LAMPTIME", "-", s });
                        }
                    }
                };
            } else if("FILTERTIME".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String s) {
                        try {
                            instance.api.setFilterTime(Integer.valueOf(s));
                        } catch (NumberFormatException e) {
                            instance.invoke("error", new Object[] { "Invalid value", " ", "FILTERTIME", "-", s });
                        }
                    }
                };
            } else {
                // Unknown commands are passed to CmdHandlerProxy's default handling.
                return super.make(cmd);
            }
        }
    }

    /**
     * Configures and sets up the SNAPIController for handling events, commands,
     * and channels.
     *
     * @param ins       The PowerComponentInstance to which the SNAPIController connects.
     * @param target    The SnapiProfile under which commands and channels will be registered
     *                  with the router.
     * @param mod       The Module which will be the receiver of the MasterSendCommandEvents triggered
     *                  against events fired by the PowerComponentInstance.
     * @param index     The index which will be included as the first portion of the comm in the
     *                  resulting MasterSendCommandEvents.
     */
    public static final void configure(PowerComponentInstance ins, SnapiProfile target, Module mod, int index) {

        // The allowed PowerStatus values are set before any handler is registered, so events and
        // commands already see the list.
        ins.setPropertyList("PowerStatus", ComponentSdkStandards.POWERSTATUSS);
        
        // Channels, commands and events share the same instance; the command proxy and the event
        // proxy both send to mod.
        target.handleChannels(ChannelProxy.channels, new ChannelProxy(ins));
        target.handleCommmands(CmdProxy.commands, new CmdProxy(ins, mod));
        // The global commands are registered on the same profile next to the power commands; a
        // name present in both arrays is decided by the profile.
        target.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(ins, mod));

        // Events are registered last, after commands and channels are in place, and use the index
        // given here.
        ins.register(EventProxy.events, new EventProxy(mod, index));
    }

    /**
     * An event handler which will translate the SNAPIController events into the appropriate
     * channel commands for the SNAPI Router.
     *
     */
    private static class PowerStatusHandlerFactory implements VoidComponentEvent {

        /**
         * The Module to which the resulting SNAPI channel commands will be targeted.
         */
        Module mod;

        /**
         * The index which will be included as the first portion of the comm in the
         * resulting MasterSendCommandEvents.
         */
        int    index;

        /**
         * Constructor for the PowerStatusHandlerFactory.
         * @param mod   The module which will receive the <code>SNAPIRouter.MasterSendCommandEvent</code>.
         * @param index The index which will be included as the first portion of the comm in the
         *              resulting MasterSendCommandEvents.
         */
        public PowerStatusHandlerFactory(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        /**
         * Translates the in com.evvato.duet.componentsdk.event.ComponentEvent into the appropriate
         * MasterChannelOn and MasterChannelOff SNAPI router commands.
         *
         * @param e The event that has been triggered that must be translated into
         *          SNAPI router commands.
         */
        public void invoke(ComponentEvent e) {
            // Unknown status strings match no branch and leave the channels as they are.
            String pwrStatus = e.getString();

            // Channels 253, 254 and 255 carry warming, cooling and power; each state sets all
            // three so the earlier state cannot be left lit.
            if("OFF".equals(pwrStatus)) {
                // Turn off all the LED channels
                SNAPIRouter.MasterChannelOff(mod, index, 253);
                SNAPIRouter.MasterChannelOff(mod, index, 254);
                SNAPIRouter.MasterChannelOff(mod, index, 255);
            } else if("COOLING".equals(pwrStatus)) {
                // Turn off Warming, turn on cooling and power
                SNAPIRouter.MasterChannelOff(mod, index, 253);
                // While cooling, power stays reported on (255) until the status becomes OFF.
                SNAPIRouter.MasterChannelOn(mod, index, 254);
                SNAPIRouter.MasterChannelOn(mod, index, 255);
            } else if("ON".equals(pwrStatus)) {
                // Turn off Warming/Cooling, turn on power
                SNAPIRouter.MasterChannelOff(mod, index, 253);
                SNAPIRouter.MasterChannelOff(mod, index, 254);
                SNAPIRouter.MasterChannelOn(mod, index, 255);
            } else if("WARMING".equals(pwrStatus)) {
                // Turn off Cooling, turn on warming and power
                SNAPIRouter.MasterChannelOn(mod, index, 253);
                SNAPIRouter.MasterChannelOff(mod, index, 254);
                SNAPIRouter.MasterChannelOn(mod, index, 255);
            }
        }
    }

}
