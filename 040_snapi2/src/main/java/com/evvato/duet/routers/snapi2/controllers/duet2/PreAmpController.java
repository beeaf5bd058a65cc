package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.PreAmpComponentInstance;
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
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringHandlerFactory;
import com.evvato.duet.routers.snapi2.standards.SNAPI2Standards;

import java.util.ArrayList;

import jregex.Matcher;

/**
 * The PreAmpController is a SNAPIController for the com.evvato.duet.componentsdk.instance.PreAmpComponentInstance.
 *
 */
public class PreAmpController {

    /**
     * The EventProxy for handling events from the com.evvato.duet.componentsdk.instance.PreAmpComponentInstance.
     *
     *
     */
    public static class EventProxy extends ComponentEventProxy {

        /**
         * A string array containing the different events which can be registered with the PreAmpComponentInstance.
         */
        static String[] events = {"PreAmp.BalanceEvent",
                                  "PreAmp.BassEvent",
                                  "PreAmp.TrebleEvent",
                                  "PreAmp.LoudnessEvent",
                                  "PreAmp.EqualizerEvent",
                                  "PreAmp.SurroundModeEvent"};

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
         *                      for the SNAPI device when the PreAmpComponentInstance fires the targeted event.
         */
        public VoidComponentEvent make(String targetEvent) {
            // Level numbers 2, 3 and 4 must match LevelProxy.levels, so that feedback and control
            // use the same level.
            if("PreAmp.BalanceEvent".equals(targetEvent)) {
                return new LevelHandlerFactory(2, mod, index); // Balance

            } else if("PreAmp.BassEvent".equals(targetEvent)) {
                return new LevelHandlerFactory(3, mod, index); // Bass

            } else if("PreAmp.TrebleEvent".equals(targetEvent)) {
                return new LevelHandlerFactory(4, mod, index); // Treble

            } else if("PreAmp.LoudnessEvent".equals(targetEvent)) {
                // Loudness feedback goes on channel 207, the same channel that ChannelProxy maps
                // to setLoudnessOn.
                return new ChannelHandlerFactory(207, mod, index); // Loudness LED State

            } else if("PreAmp.EqualizerEvent".equals(targetEvent)) {
                return new EqualizerHandlerFactory(mod, index); // Equalizer

            } else if("PreAmp.SurroundModeEvent".equals(targetEvent)) {
                // Surround mode is sent as a "SURROUND" string response.
                return new StringHandlerFactory("SURROUND", mod, index);

            } else {
                // Events not mapped above are left to ComponentEventProxy's default handling.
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
        static int[] channels = {164, // BalanceRight
                                 165, // BalanceLeft
                                 166, // BassIncrement
                                 167, // BassDecrement
                                 168, // TrebleIncrement
                                 169, // TrebleDecrement
                                 206, // CycleLoudness
                                 170, // NextSurrond
                                 171, // PreviousSurround
                                 207};// Loudness

        /**
         * The instance for which the api will be called.
         */
        private PreAmpComponentInstance instance;

        /**
         * The constructor for creating the ChannelProxy.
         * @param ins   The instance which will be target of the api calls.
         */
        ChannelProxy(PreAmpComponentInstance ins) {
            this.instance = ins;
        }

        /**
         * Creates a function closure that will translate channel events from the SNAPI serial API
         * into the corresponding api calls for the com.evvato.duet.componentsdk.PreAmpComponentInstance.
         *
         * @param channel   The SNAPI channel constant, such as 164.
         * @return          A channel handler which will make the appropriate api calls when the
         *                  SNAPI channel is invoked.
         */
        public ChannelHandler make(int channel) {

            // Channels listed but not handled here fall through to the superclass default.
            if(164 == channel) {
                // All of these act only on press; releasing the channel has no effect.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.incrementBalance();
                    }
                };
            } else if(165 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.decrementBalance();
                    }
                };
            } else if(166 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.incrementBass();
                    }
                };
            } else if(167 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.decrementBass();
                    }
                };
            } else if(168 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.incrementTreble();
                    }
                };
            } else if(169 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.decrementTreble();
                    }
                };
            } else if(206 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.cycleLoudness();
                    }
                };
            } else if(170 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.nextSurroundMode();
                    }
                };
            } else if(171 == channel) {
                return new ChannelHandler() {
                    public void on() {
                        instance.api.previousSurroundMode();
                    }
                };
            } else if(207 == channel) {
                // Channel 207 latches: on enables loudness and off disables it, unlike the
                // momentary cycle on 206.
                return new ChannelHandler() {
                    public void on() {
                        instance.api.setLoudnessOn(true);
                    }
                    public void off() {
                        instance.api.setLoudnessOn(false);
                    }
                };
            } else {
                // Channels not mapped above are left to ChannelHandlerProxy's default handling.
                return super.make(channel);
            }
        }
    }

    /**
     * The LevelProxy translates the SNAPI serial level events into calls
     * to the mapped com.evvato.duet.componentsdk.instanceis.api methods.
     *
     */
    public static class LevelProxy extends LevelHandlerProxy {

        /**
         * A constant array of constants indicating what levels to proxy.
         */
        static int[] levels = {2,   //Balance
                               3,   //Bass
                               4,   //Treble
        };

        /**
         * The instance for which the api will be called.
         */
        private PreAmpComponentInstance instance;

        /**
         * The constructor for creating the LevelProxy.
         * @param ins   The instance which will be target of the api calls.
         */
        LevelProxy(PreAmpComponentInstance ins) {
            this.instance = ins;
        }

        /**
         * Creates a feedback closure that will handle level proxy commands.
         *
         * @param level The SNAPI level constant.
         * @return      The proxy level command handler for the targeted level constant.
         */
        public LevelHandler make(int level) {
            if(2 == level) { //Balance
                return new LevelHandler() {
                    public void lvl(int _lvl) {
                        // The level value is passed on without scaling or range checking.
                        instance.api.setBalance(_lvl);
                    }
                };
            } else if(3 == level) { //Bass
                return new LevelHandler() {
                    public void lvl(int _lvl) {
                        instance.api.setBass(_lvl);
                    }
                };
            } else if(4 == level) { //Treble
                return new LevelHandler() {
                    public void lvl(int _lvl) {
                        instance.api.setTreble(_lvl);
                    }
                };
            } else {
                // Levels not handled here fall back to the default handler.
                return super.make(level);
            }
        }
    }

    /**
     * A CmdProxy implements the string commands of the SNAPI serial API as
     * functions closures.
     *
     */
    public static class CmdProxy extends CmdHandlerProxy {
        /**
         * The SNAPI string commands for which the CmdProxy translates serial
         * commands into api calls.
         */
        static String[] commands = {"SURROUND",
                                    "?SURROUND",
                                    "?EQUALIZER",
                                    "?EQUALIZER_BANDS",
                                    "EQUALIZER",
                                    "EQUALIZER_OFFSET"};

        /**
         * The com.evvato.duet.componentsdk.instance.PreAmpComponentInstance to which the invocations
         * will be targetted.
         */
        PreAmpComponentInstance instance;

        /**
         * The module to which any generated responses will be targeted.
         */
        Module mod;

        /**
         * Universal constructor for the CmdProxies.
         * @param ins           The instance to which commands should be sent.
         * @param target        The target module to which any callbacks should be sent.
         */
        CmdProxy(PreAmpComponentInstance ins, Module target) {
            this.instance = ins;
            this.mod = target;
        }

        /**
         * Creates a specific method call handler for the target command.
         * @param cmd   The targeted command.
         * @return      A CmdHandler closure to handle the requested command.
         */
        public CmdHandler make(final String cmd) {
            // Commands are compared ignoring case.
            if("SURROUND".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String s) {
                        // The mode string is forwarded unchecked, with no check against the
                        // SURROUNDMODES list.
                        instance.api.setSurroundMode(s);
                    }
                };
            } else if("?SURROUND".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String s) {
                        SNAPIRouter.handleSimpleResponse("SURROUND", instance.api.getSurroundMode(), mod, instance.getIndex());
                    }
                };
            } else if("?EQUALIZER".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String s) {

                        Matcher m = SnapiProfile.getSnapiCmdMatcher();

                        // A command that does not match the SNAPI pattern gets no reply at all.
                        if(!m.matches(s)) {
                            return;
                        }
                        
                        // This initial value is replaced in both branches below.
                        int[][] bandgain = new int[][] {new int[0]};

                        // With no argument, all bands are reported; with an argument, only the
                        // bands listed.
                        if(!m.isCaptured("arg")) {
                            bandgain = instance.api.getEqualizer();
                        } else {

                            ArrayList bandlist = new ArrayList();

                            Matcher csvMatcher = SNAPI2Standards.CSVFRAGMENTPATTERN.matcher();
                            csvMatcher.setTarget(m.group("arg"));

                            while(csvMatcher.find()) {
                                try {
                                    // Entries that are not numbers are skipped, so "100,x,200"
                                    // queries bands 100 and 200.
                                    bandlist.add(Integer.valueOf(csvMatcher.toString()));
                                } catch(NumberFormatException e)
                                {}//Do nothing!  We got a bad value and that's ok!
                            }

                            // If every entry is invalid, an empty band array is passed to the api.
                            bandgain = instance.api.getEqualizer(fromIntegerListToIntArray(bandlist));
                        }

                        SNAPIRouter.MasterSendCommand(mod, instance.getIndex(), formatBandGainResult(bandgain));

                    }
                };
            } else if("?EQUALIZER_BANDS".equalsIgnoreCase(cmd)) {
                return new CmdHandler() {
                    public void cmd(String s) {
                        StringBuffer cmdBuffer = new StringBuffer("EQUALIZER_BANDS-");
                        int[] bands = instance.api.getEqualizerBands();
                        // Bands that are not positive leave an empty slot but keep the comma, e.g.
                        // {100,0,200} gives "EQUALIZER_BANDS-100,,200".
                        for(int i = 0; i < bands.length; ++i) {
                            if(bands[i] > 0) {
                                cmdBuffer.append(bands[i]);
                            }
                            if(i+1 < bands.length) {
                                cmdBuffer.append(",");
                            }
                        }
                        SNAPIRouter.MasterSendCommand(mod, instance.getIndex(), cmdBuffer.toString());
                    }
                };
            } else if("EQUALIZER".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String s) {
                        // Pairs that fail to parse are dropped, so values[0] and values[1] always
                        // have the same length.
                        int[][] values = csvDelimitedEqualsSeparatedIntegerValuePairsParser(s);
                        instance.api.setEqualizer(values[0], values[1]);
                    }
                };
            } else if("EQUALIZER_OFFSET".equalsIgnoreCase(cmd)) {
                return new ParamatizedCmdHandler() {
                    public void param(String s) {
                        int[][] values = csvDelimitedEqualsSeparatedIntegerValuePairsParser(s);
                        // Same format as EQUALIZER, but the values are applied as relative
                        // adjustments.
                        instance.api.adjustEqualizer(values[0], values[1]);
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
     * channels and levels.
     *
     * @param ins       The PreAmpComponentInstance to which the SNAPIController connects.
     * @param target    The SnapiProfile under which commands, channels and levels will be registered
     *                  with the router.
     * @param mod       The Module which will be the receiver of the MasterSendCommandEvents triggered
     *                   against events fired by the PreAmpComponentInstance.
     * @param index     The index which will be included as the first portion of the comm in the
     *                  resulting MasterSendCommandEvents.
     */
    public static final void configure(PreAmpComponentInstance ins, SnapiProfile target, Module mod, int index) {

        // The allowed surround modes are set before the handlers are registered.
        ins.setPropertyList("SurroundMode", ComponentSdkStandards.SURROUNDMODES);

        target.handleChannels(ChannelProxy.channels, new ChannelProxy(ins));
        // Levels are registered only here; PowerController has no levels.
        target.handleLevels(LevelProxy.levels, new LevelProxy(ins));
        target.handleCommmands(CmdProxy.commands, new CmdProxy(ins, mod));
        target.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(ins, mod));

        // Events are registered last, with the index given here.
        ins.register(EventProxy.events, new EventProxy(mod, index));
    }

    /**
     * An event handler which will translate the equalizer events into the appropriate
     * EQUALIZER commands for the SNAPI Router.
     *
     */
    private static class EqualizerHandlerFactory implements VoidComponentEvent {

        /**
         * The individual module to which the resulting comm strings should be sent.
         */
        private Module mod;
        
        /**
         * The index which will be included as the first portion of the comm in the
         * resulting MasterSendCommandEvents.
         */
        private int index;

        /**
         * Constructor for the EqualizerHandlerFactory.
         *
         * @param mod   The Module to which <code>SNAPIRouter.MasterSendCommandEvent</code>
         *              responses should be sent for any events fired.
         * @param index The index which will be included as the first portion of the comm in the
         *              resulting MasterSendCommandEvents.
         */
        public EqualizerHandlerFactory(Module mod, int index) {
            this.mod = mod;
            this.index = index;
        }

        /**
         * Generates a SNAPI router event for a com.evvato.duet.componentsdk.PreAmpComponentInstance EqualizerChanged
         * event.
         *
         * @param e The EqualizerChanged event to be interpreted into an SNAPI router
         *          response.
         */
        public void invoke(ComponentEvent e) {
            // The event object is expected to be an int[][] of band/gain pairs; anything else
            // makes the cast throw.
            SNAPIRouter.MasterSendCommand(mod, index, formatBandGainResult((int[][])e.getObject()));
        }

    }

    /**
     * Generates a SNAPI EQUALIZER style 'band=gain' string from a collection of band/gain pairs.
     *
     * @param bandgain  The collection of pairs, each holding the band setting in position 0 and the
     *                  corresponding gain setting in position 1.
     * @return          The gain value description string.
     */
    private static final String formatBandGainResult(int[][] bandgain) {
        // Output looks like "EQUALIZER-100=3,200=-2"; an empty array gives just "EQUALIZER-".
        StringBuffer sb = new StringBuffer("EQUALIZER-");

        for(int i = 0; i < bandgain.length; ++i) {
            // Each inner array must have at least two entries, band then gain.
            sb.append(bandgain[i][0]);
            sb.append("=");
            sb.append(bandgain[i][1]);

            // The comma goes only between pairs, never after the last one.
            if(i+1 < bandgain.length) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    /**
     * Parses strings of the format "value1=value2,value3=value4,..."
     * @param s The string to parse.
     * @return  The parsed values.  The left value of each pair is stored in the integer
     *          array at 0 and the right value in the integer array at 1.
     */
    private static final int[][] csvDelimitedEqualsSeparatedIntegerValuePairsParser(String s) {

        Matcher csvMatcher = SNAPI2Standards.CSVFRAGMENTPATTERN.matcher();
        Matcher pairMatcher = SNAPI2Standards.EQUALSSEPARATEDPAIRPATTERN.matcher();

        ArrayList llist = new ArrayList();
        ArrayList rlist = new ArrayList();

        csvMatcher.setTarget(s);

        // Fragments that are not left=right pairs are skipped.
        while(csvMatcher.find()) {
            if(pairMatcher.matches(csvMatcher.toString())) {
                try {
                    // The left value is added first and removed again if the right value fails, so
                    // the two lists stay the same length and in step.
                    llist.add(Integer.valueOf(pairMatcher.group("left")));
                    try {
                        rlist.add(Integer.valueOf(pairMatcher.group("right")));
                    } catch(Exception e) {
                        // This removes the left value that was just added, so that for input
                        // "100=3,200=x" only 100 and 3 remain.
                        llist.remove(llist.size()-1);
                    }
                } catch(NumberFormatException e) {
                    //Do nothing!  This is OK.  Just ignore it.
                }
            }
        }

        // Index 0 holds the bands and index 1 the gains; an empty or fully invalid input gives two
        // empty arrays.
        return new int[][] {fromIntegerListToIntArray(llist), fromIntegerListToIntArray(rlist)};
    }

    /**
     * Converts an array list of Integers into an array of ints.
     *
     * @param l The list of Integers to convert.
     * @return  The converted list.
     */
    private static final int[] fromIntegerListToIntArray(ArrayList l) {
        int[] a = new int[l.size()];
        for(int i = 0; i < l.size(); ++i) {
            // Every element must be an Integer; any other type makes the cast throw
            // ClassCastException.
            a[i] = ((Integer)l.get(i)).intValue();
        }
        return a;
    }

}
