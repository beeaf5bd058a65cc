/*
 * Connects a source-select component instance to a SNAPI profile, so that channel presses, text
 * commands and component events reach the component and its replies go back out through
 * SNAPIRouter. configure is the entry point. It adds a parseCSVValue extension, then registers
 * ChannelProxy, CmdProxy and GlobalCmdProxy with the profile for their listed channels and
 * commands, and EventProxy with the instance for its event names. Each proxy's make turns one
 * channel number, command name or event name into a handler, and passes anything it does not
 * recognise to its base class. Input-select and input-property numbers are 1-based on the command
 * side and 0-based in the component API, so the handlers subtract or add one.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.datatype.InputSourceInfo;
import com.evvato.duet.componentsdk.instance.SourceSelectComponentInstance;
import com.evvato.duet.componentsdk.interfaces.Interfaces;
import com.evvato.duet.componentsdk.interfaces.ObjectObjectArray;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SNAPIUtility;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.UserDefinedStringConstantParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.IntegerHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.PropertiesHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.PropertyHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringHandlerFactory;

import java.text.ParseException;
import java.util.Collections;

import jregex.Matcher;
import jregex.Pattern;

public class SourceSelectController
{
    /**
     * Pattern source for the INPUT argument, using named groups. src takes one or more non-comma
     * characters, and an optional comma followed by digits fills ord. For "Tuner,2", src is
     * "Tuner" and ord is "2". "Tuner,x" and an empty string do not match.
     */
    private static final String	inputString	= "({src}[^,]+)(,({ord}\\d+))?";
    /**
     * Maps channel numbers listed in channels to handlers that drive the wrapped instance.
     */
    public static class ChannelProxy extends ChannelHandlerProxy
    {
        /**
         * Channels this proxy claims; configure passes this array to the profile, so it must list
         * every case make handles.
         */
        static int[]					channels	= { 196 };
        private SourceSelectComponentInstance	instance;
        /**
         * Lazily created on the first request for channel 196 and returned again on later
         * requests.
         */
        private ChannelHandler					SOURCE_CYCLE;

        ChannelProxy(SourceSelectComponentInstance instance)
        {
            this.instance = instance;
        }

        @Override
        public ChannelHandler make(int ch)
        {
            switch (ch)
            {
                case 196:
                    // Creates the cycle handler only if none exists yet; turning the channel on
                    // advances to the next input.
                    return SOURCE_CYCLE == null ? (SOURCE_CYCLE = new ChannelHandler()
                    {
                        public void on()
                        {
                            instance.api.cycleInputSelect();
                        }
                    }) : SOURCE_CYCLE;
                default:
                    // Channels other than 196 are left to the base proxy.
                    return super.make(ch);
            }
        }
    }

    /**
     * Maps component event names to SNAPI handler factories, each tagged with the reply key, the
     * module and the index passed in by configure.
     */
    public static class EventProxy extends ComponentEventProxy
    {
        /**
         * Names registered with the instance by configure; make must recognise each one or the
         * base proxy handles it.
         */
        static String[]	events	= { "SourceSelect.InputCountEvent",
											"SourceSelect.InputSelectEvent",
											"SourceSelect.InputPropertiesEvent",
											"SourceSelect.InputPropertyEvent",
											"SourceSelect.InputSourceEvent",
											"SourceSelect.InputGroupSelectEvent"	};
        Module			mod;
        int				index;

        public EventProxy(Module mod, int index)
        {
            this.mod = mod;
            this.index = index;
        }

        @Override
        public VoidComponentEvent make(String eventName)
        {
            if ("SourceSelect.InputCountEvent".equals(eventName))
                return new IntegerHandlerFactory("INPUTCOUNT", mod, index);
            // InputSelectEvent is the only event built with an extra argument, 1.
            if ("SourceSelect.InputSelectEvent".equals(eventName))
                return new IntegerHandlerFactory("INPUTSELECT", mod, index, 1);
            if ("SourceSelect.InputPropertiesEvent".equals(eventName))
                return new PropertiesHandlerFactory("INPUTPROPERTIES", mod, index, Interfaces.stringstringIdentityFunction);
            if ("SourceSelect.InputPropertyEvent".equals(eventName))
                return new PropertyHandlerFactory("INPUTPROPERTY", mod, index, Interfaces.stringstringIdentityFunction);
            if ("SourceSelect.InputSourceEvent".equals(eventName))
                return new StringHandlerFactory("INPUT", mod, index);
            if ("SourceSelect.InputGroupSelectEvent".equals(eventName))
                return new IntegerHandlerFactory("INPUTGROUPSELECT", mod, index);
            // Unknown event names fall through to the base proxy.
            return super.make(eventName);
        }

    }

    /**
     * Turns SNAPI command names into handlers that call the component API or send replies.
     */
    public static class CmdProxy extends CmdHandlerProxy
    {
        /**
         * Names registered with the profile; make matches them case-insensitively. Query forms
         * start with "?", so "?INPUT" and "INPUT" are separate entries.
         */
        static String[]						commands	= {
														"CYCLESELECT",
														"INPUTGROUPSELECT",
														"INPUTSELECT",
														"?INPUTCOUNT",
														"?INPUTLISTCOUNT",
														"?INPUTPROPERTIES",
														"?INPUTLIST",
														"?INPUTPROPERTY",
														"?INPUTSELECT",
														"?INPUTGROUPSELECT",
														"?INPUT",
														"INPUT",
														};
        SourceSelectComponentInstance	instance;
        Module							mod;

        CmdProxy(SourceSelectComponentInstance instance, Module mod)
        {
            this.instance = instance;
            this.mod = mod;
        }

        @Override
        public CmdHandler make(String cmd)
        {
            if ("CYCLESELECT".equalsIgnoreCase(cmd))
                return new CmdHandler()
                {
                    @Override
                    public void cmd(String cmd)
                    {
                        instance.api.cycleInputSelect();
                    }
                };
            // The group number is passed through unchanged, with no 1-based conversion.
            if ("INPUTGROUPSELECT".equalsIgnoreCase(cmd))
                return new ParamatizedCmdHandler()
                {
                    @Override
                    public void param(String s)
                    {
                        try
                        {
                            // Non-numeric text raises NumberFormatException, which is reported as
                            // an error event instead of propagating.
                            instance.api.setInputGroupSelect(Integer.parseInt(s));
                        } catch (NumberFormatException e)
                        {
                            instance.invoke("error", new Object[] { "Invalid value", " ", "INPUTGROUPSELECT", "-", s });

                        }
                    }
                };
            if ("INPUTSELECT".equalsIgnoreCase(cmd))
                return new ParamatizedCmdHandler()
                {
                    @Override
                    public void param(String s)
                    {
                        try
                        {
                            // Converts the 1-based number to the component's 0-based index, so "3"
                            // selects index 2. "0" becomes -1, which is passed on as is.
                            instance.api.setInputSelect(Integer.parseInt(s) - 1);
                        } catch (NumberFormatException e)
                        {
                            instance.invoke("error", new Object[] { "Invalid value", " ", "INPUTSELECT", "-", s });

                        }
                    }
                };
            if ("?INPUTCOUNT".equalsIgnoreCase(cmd))
                return new CmdHandler()
                {
                    @Override
                    public void cmd(String s)
                    {
                        SNAPIRouter.handleSimpleResponse("INPUTCOUNT", instance.api.getInputCount(), mod,
                                instance.getIndex());
                    }
                };
            if ("?INPUTLISTCOUNT".equalsIgnoreCase(cmd))
                return new CmdHandler()
                {
                    @Override
                    public void cmd(String s)
                    {
                        SNAPIRouter.handleSimpleResponse("INPUTLISTCOUNT", instance.api.getInputListCount(), mod,
                                instance.getIndex());
                    }
                };
            if ("?INPUTPROPERTIES".equalsIgnoreCase(cmd))
                return new CmdHandler()
                {
                    @Override
                    public void cmd(String s)
                    {
                        // Reports the whole property set under the INPUTPROPERTY key, with values
                        // passed through the identity function.
                        SNAPIRouter.reportProperties(mod, instance.getIndex(), instance.api.getInputProperties(),
                                "INPUTPROPERTY", Interfaces.stringstringIdentityFunction);
                    }
                };
            if ("?INPUTLIST".equalsIgnoreCase(cmd))
                return new CmdHandler()
                {
                    @Override
                    public void cmd(String s)
                    {
                        String[] inputs = instance.api.getInputList();
                        int count;
                        // An empty list gets one empty reply. Otherwise each entry is sent as its
                        // own INPUTLIST reply in list order, so three inputs give three replies.
                        if ((count = inputs.length) == 0)
                            SNAPIRouter.handleEmptyResponse("INPUTLIST", mod, instance.getIndex());
                        else
                            for (int i = 0; i < count; i++)
                                SNAPIRouter.handleSimpleResponse("INPUTLIST", inputs[i], mod, instance.getIndex());
                    }
                };
            if ("?INPUTPROPERTY".equalsIgnoreCase(cmd))
                return new ParamatizedCmdHandler()
                {
                    @Override
                    public void param(String s)
                    {
                        try
                        {
                            int netlinxIndex = Integer.parseInt(s);
                            // The argument is 1-based, like INPUTSELECT, so "1" reads the property
                            // at index 0.
                            String inputproperty = instance.api.getInputProperty(netlinxIndex - 1);
                            SNAPIRouter.reportProperty(mod, instance.getIndex(), inputproperty, "INPUTPROPERTY",
                                    Interfaces.stringstringIdentityFunction);
                        } catch (NumberFormatException e)
                        {
                            instance.invoke("error", new Object[] { "Invalid value", " ", "?INPUTPROPERTY", "-", s });
                        }
                    }
                };
            if ("?INPUTSELECT".equalsIgnoreCase(cmd))
                return new CmdHandler()
                {
                    @Override
                    public void cmd(String s)
                    {
                        // Converts the component's 0-based selection back to 1-based, the reverse
                        // of the INPUTSELECT command, so index 0 is reported as 1.
                        SNAPIRouter.handleSimpleResponse("INPUTSELECT", instance.api.getInputSelect()+1, mod,
                                instance.getIndex());
                    }
                };
            if ("?INPUTGROUPSELECT".equalsIgnoreCase(cmd))
                return new CmdHandler()
                {
                    @Override
                    public void cmd(String s)
                    {
                        SNAPIRouter.handleSimpleResponse("INPUTGROUPSELECT", instance.api.getInputGroupSelect(), mod,
                                instance.getIndex());
                    }
                };
            if ("?INPUT".equalsIgnoreCase(cmd))
                return new CmdHandler()
                {
                    @Override
                    public void cmd(String s)
                    {
                        InputSourceInfo source = instance.api.getInputSource();
                        // The reply to ?INPUT is sent under the INPUT key.
                        SNAPIRouter.handleSimpleResponse("INPUT", source.getInputSource(), mod, instance.getIndex());
                    }
                };
            if ("INPUT".equalsIgnoreCase(cmd))
                return new UserDefinedStringConstantParamatizedCmdHandler()
                {
                    private final Matcher	inputMatcher	= inputPattern.matcher();

                    @Override
                    public void param(String s)
                    {
                        // matches requires the whole argument to fit the pattern. Only the src
                        // group is forwarded, so a trailing ",digits" is accepted but dropped.
                        // "Tuner,2" sets the source to "Tuner".
                        if (inputMatcher.matches(s))
                            instance.api.setInputSource(inputMatcher.group("src"));
                        else
                            instance.invoke("error", new Object[] { "Invalid command", " ", "INPUT", "-", s });
                    }
                };
            // Commands not listed here are left to the base proxy.
            return super.make(cmd);
        }
    }

    /**
     * Compiled once from inputString when the class is initialised, and shared by every INPUT
     * handler.
     */
    private static final Pattern	inputPattern;
    static
    {
        inputPattern = new Pattern(inputString);
    }

    /**
     * Wires one component instance into the profile. mod and index tag outgoing event replies,
     * while command replies use the instance's own getIndex().
     */
    public static final void configure(final SourceSelectComponentInstance instance, SnapiProfile snapi, Module mod,
            int index)
    {
        // Adds a parseCSVValue operation to the instance. It expects a String as the first
        // parameter and returns the parsed CSV value.
        instance.extend("parseCSVValue", new ObjectObjectArray()
        {
            @Override
            public Object invoke(Object[] params)
            {
                try
                {
                    return SNAPIUtility.parseCSVValue((String) params[0]);
                } catch (ParseException e)
                {
                    // On a parse failure, raises an error event carrying the parser message and
                    // the offending text, then returns an empty list instead of throwing.
                    instance.invoke("error", new Object[] { e.getMessage(), ":", (String) params[0] });
                    return Collections.EMPTY_LIST;
                }
            }
        });

        // Registers the channel and command proxies with the profile. Each proxy receives only the
        // names in its own array.
        snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
        snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
        snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance,mod));
        // Event handlers are registered with the instance itself, not the profile.
        instance.register(EventProxy.events, new EventProxy(mod, index));
    }

}
