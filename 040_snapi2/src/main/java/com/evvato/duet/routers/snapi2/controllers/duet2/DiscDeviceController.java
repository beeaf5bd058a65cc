/*
 * Connects a disc-device component to a SNAPI profile in both directions. configure sets the
 * component's allowed repeat, random and AV-type values, then registers channel numbers and
 * command names with proxies that turn them into calls on the component's api. It also registers
 * component event names with a proxy that turns device feedback into channel states or tagged
 * string replies. The channel numbers 178–180 (random) and 181–184 (repeat) are shared by the
 * channel handlers that set a state and by the state handlers that report it back.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.datatype.DiscInfo;
import com.evvato.duet.componentsdk.datatype.MediaTime;
import com.evvato.duet.componentsdk.datatype.TitleInfo;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.DiscDeviceComponentInstance;
import com.evvato.duet.componentsdk.interfaces.StringObject;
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
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ObjectHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringArrayHandlerFactory;

public class DiscDeviceController
{
	public static class EventProxy extends ComponentEventProxy
	{
		/**
		 * Names registered by configure; each one has a matching branch in make, so adding a name
		 * here without a branch leaves it to super.make.
		 */
		static String[] events = {
			"DiscDevice.RepeatStateEvent",
			"DiscDevice.RandomStateEvent",
			"DiscDevice.DiscInfoEvent",
			"DiscDevice.TitleInfoEvent",
			"DiscDevice.TitleCounterEvent",
			"DiscDevice.DiscPropertiesEvent",
			"DiscDevice.TitlePropertiesEvent"
		};

		protected Module mod;
		protected int index;

		public EventProxy(Module mod, int index)
		{
			this.mod = mod;
			this.index = index;
		}

		@Override
		public VoidComponentEvent make(String event)
		{
			// Info and counter events get an ObjectHandlerFactory that uses one of the
			// StringObject converters below under the reply tag, while the two property events use
			// StringArrayHandlerFactory.
			if ("DiscDevice.RepeatStateEvent".equals(event))
				return new RepeatStateHandlerFactory(mod, index);
			else if ("DiscDevice.RandomStateEvent".equals(event))
				return new RandomStateHandlerFactory(mod, index);
			else if ("DiscDevice.DiscInfoEvent".equals(event))
				return new ObjectHandlerFactory("DISCINFO", mod, index, discInfoToString);
			else if ("DiscDevice.TitleInfoEvent".equals(event))
				return new ObjectHandlerFactory("TITLEINFO", mod, index, titleInfoToString);
			else if ("DiscDevice.TitleCounterEvent".equals(event))
				return new ObjectHandlerFactory("TITLECOUNTER", mod, index, mediaTimeToString);
			else if ("DiscDevice.DiscPropertiesEvent".equals(event))
				return new StringArrayHandlerFactory("DISCPROP",  mod, index);
			else if ("DiscDevice.TitlePropertiesEvent".equals(event))
				return new StringArrayHandlerFactory("TITLEPROP", mod, index);
			else return super.make(event);
		}
	}

	public static class ChannelProxy extends ChannelHandlerProxy
	{
		/**
		 * Each of these twelve numbers has a branch in make; a number added here without a branch
		 * falls through to super.make.
		 */
		static int[] channels = {
			124,
			55,
			178,
			183,
			56,
			182,
			125,
			181,
			179,
			120,
			180,
			184
		};

		private DiscDeviceComponentInstance instance;

		ChannelProxy(DiscDeviceComponentInstance module)
		{
			instance = module;
		}

		@Override
		public ChannelHandler make(int ch)
		{
			// Each branch returns a handler whose on() sends one call to the component api. There
			// is no off() override here, so releasing a channel does nothing in these handlers.
			if (124 == ch)
				return new ChannelHandler(){
					public void on()
					{
						instance.api.cycleRandom();
					}
				};
			else if ( 55 == ch)
				return new ChannelHandler(){
					public void on() {
						instance.api.nextDisc();
					}};
			else if (178 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.setRandomState("RANDOM_DISC");
					}
				};
			else if (183 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.setRepeatState("REPEAT_ALL");
					}
				};
			else if ( 56 == ch)
				return new ChannelHandler(){
					public void on() {
						instance.api.previousDisc();
					}};
			else if (182 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.setRepeatState("REPEAT_TRACK");
					}
				};
			else if (125 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.cycleRepeat();
					}
				};
			else if (181 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.setRepeatState("REPEAT_DISC");
					}
				};
			else if (179 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.setRandomState("RANDOM_ALL");
					}
				};
			else if (120 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.cycleDiscTray();
					}
				};
			else if (180 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.setRandomState("RANDOM_OFF");
					}
				};
			else if (184 == ch)
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api.setRepeatState("REPEAT_OFF");
					}
				};

			return super.make(ch);
		}
	}

	public static class CmdProxy extends CmdHandlerProxy
	{
		/**
		 * Every entry is matched in make with equalsIgnoreCase, so "?discinfo" selects the same
		 * handler as "?DISCINFO".
		 */
		static String[] commands = {
			"?DISCPROPS",
			"?TITLEPROP",
			"SETDISC",
			"?DISCINFO",
			"?TITLEPROPS",
			"TITLECOUNTERNOTIFY",
			"?TITLEINFO",
			"?DISCCAPACITY",
			"?DISCPROP"
		};

		DiscDeviceComponentInstance instance;
		Module mod;

		CmdProxy(DiscDeviceComponentInstance instance, Module mod)
		{
			this.instance = instance;
			this.mod = mod;
		}

		@Override
		public CmdHandler make(String cmd)
		{
			if ("?DISCPROPS".equalsIgnoreCase(cmd))
				return new CmdHandler(){
					// Query commands ignore their parameter; the reply comes back later through
					// the registered events.
					public void cmd(String _null) {
						instance.api.queryDiscProperties();
				}};
			else if ("?TITLEPROP".equalsIgnoreCase(cmd))
				return new CmdHandler(){
					// The parameter is passed to the title-property query.
					public void cmd(String propertyName) {
						// The property name is passed through unchecked.
						instance.api.queryTitleProperty(propertyName);
				}};
			else if ("SETDISC".equalsIgnoreCase(cmd))
				return new ParamatizedCmdHandler()
				{
					// SETDISC parses its parameter as a decimal int: "3" calls setDisc(3). For
					// "abc" it calls setDisc nowhere and raises an error built from the parts
					// "Invalid value", " ", "SETDISC", "-", "abc".
					public void param(String targetDiscSt)
					{
						try
						{
							int targetDisc = Integer.valueOf(targetDiscSt);
							instance.api.setDisc(targetDisc);
						}
						catch(NumberFormatException e)
						{
							instance.invoke("error", new Object[] {
								"Invalid value", " ", "SETDISC", "-", targetDiscSt});
						}
					}
				};
			else if ("?DISCINFO".equalsIgnoreCase(cmd))
				return new CmdHandler(){
					public void cmd(String _null) {
						// Unlike the property queries, this replies at once with the component's
						// current disc info, converted to a string and sent under the DISCINFO tag
						// for this instance's index.
						SNAPIRouter.handleSimpleResponse("DISCINFO", instance.api.getDiscInfo().convertToString(), mod, instance.getIndex());
				}};
			else if ("?TITLEPROPS".equalsIgnoreCase(cmd))
				return new CmdHandler(){
					public void cmd(String _null) {
						instance.api.queryTitleProperties();
				}};
			else if ("TITLECOUNTERNOTIFY".equalsIgnoreCase(cmd))
				return new ParamatizedCmdHandler(){
					public void param(String state)
					{
						try
						{
							// Any nonzero integer turns notifications on: "1" and "-1" give true,
							// "0" gives false, and a non-numeric value raises the same error shape
							// as SETDISC.
							boolean bstate = (0!=Integer.parseInt(state));
							instance.api.setTitleCounterNotificationOn(bstate);
						}
						catch(NumberFormatException e)
						{
							instance.invoke("error", new Object[] {
								"Invalid value", " ", "TITLECOUNTERNOTIFY", "-", state});
						}
				}};
			else if ("?TITLEINFO".equalsIgnoreCase(cmd))
				return new CmdHandler(){
					public void cmd(String _null) {
						// Replies at once with the current title info, tagged TITLEINFO.
						SNAPIRouter.handleSimpleResponse("TITLEINFO", instance.api.getTitleInfo().convertToString(), mod, instance.getIndex());
				}};
			else if ("?DISCCAPACITY".equalsIgnoreCase(cmd))
				return new CmdHandler(){
					public void cmd(String _null) {
						// The capacity value from the api is sent as it is, with no conversion.
						SNAPIRouter.handleSimpleResponse("DISCCAPACITY", instance.api.getDiscCapacity(), mod, instance.getIndex());
				}};
			else if ("?DISCPROP".equalsIgnoreCase(cmd))
				return new CmdHandler(){
					public void cmd(String propertyName)
					{
						instance.api.queryDiscProperty(propertyName);
					}
				};
			else return super.make(cmd);
		}
	}

	public static final void configure(DiscDeviceComponentInstance instance, SnapiProfile snapi,
		Module mod, int index)
	{
		// Property lists are set before any handler is registered, so the allowed repeat and
		// random values are in place before a channel press can set one.
		instance.setPropertyList("RepeatState", ComponentSdkStandards.REPEATSTATES);
		instance.setPropertyList("RandomState", ComponentSdkStandards.RANDOMSTATES);
		instance.setPropertyList("AVType", ComponentSdkStandards.AVTYPES);
		snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
		snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
		// GlobalCmdProxy is registered in addition to CmdProxy, so commands outside the list above
		// can still be handled for this instance.
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
		// Events are registered last with the same module and index that the command replies use.
		instance.register(EventProxy.events, new EventProxy(mod, index));
	}

	/**
	 * Each converter casts its argument to a single type; an event carrying any other type would
	 * throw ClassCastException here.
	 */
	private static final StringObject discInfoToString = new StringObject(){
		public String invoke(Object arg) {
			return ((DiscInfo) arg).convertToString();
		}
	};

	private static final StringObject titleInfoToString = new StringObject(){
		public String invoke(Object arg) {
			return ((TitleInfo) arg).convertToString();
		}
	};

	private static final StringObject mediaTimeToString = new StringObject(){
		public String invoke(Object arg) {
			return MediaTime.convertMediaTimeToString((MediaTime) arg);
		}
	};

	/**
	 * Keeps the random-state feedback channels 178–180 in step with the device's reported random
	 * state.
	 */
	private static class  RandomStateHandlerFactory implements VoidComponentEvent
	{
		Module mod;
		int index;

		public RandomStateHandlerFactory(Module mod, int index)
		{
			this.mod = mod;
			this.index = index;
		}

		public void invoke(ComponentEvent e)
		{
			String s = e.getString();
			int theChannel = 0;

			// Maps the reported state to one channel. For example, RANDOM_DISC gives 178, and
			// processChannelRangeEvent(178, 180, 178, true, …) is then called for the range.
			if (s.equals("RANDOM_ALL"))
				theChannel = 179;
			else if (s.equals("RANDOM_DISC"))
				theChannel = 178;
			else if (s.equals("RANDOM_OFF"))
				theChannel = 180;
			else
			{
				// An unrecognized state leaves theChannel at 0 and turns all three random channels
				// off, so no stale selection stays lit.
				for (int chan = 178; chan <= 180; chan++)
					SNAPIRouter.handleChannel(chan, false, mod, index);
			}
			// Only a recognized state reaches the range call; the zero left by the else branch
			// skips it.
			if (theChannel > 0)
			{
				int startChannel = 178;
				int endChannel = 180;
				SNAPIRouter.processChannelRangeEvent(startChannel, endChannel, theChannel, true, mod, index);
			}
		}
	}

	/**
	 * Does for the repeat channels 181–184 what the random handler does for 178–180.
	 */
	private static class RepeatStateHandlerFactory implements VoidComponentEvent
	{
		Module mod;
		int index;

		public RepeatStateHandlerFactory(Module mod, int index)
		{
			this.mod = mod;
			this.index = index;
		}

		public void invoke(ComponentEvent e)
		{
			String s = e.getString();
			int theChannel = 0;

			// The channel order does not follow the order of these checks: DISC is 181, TRACK 182,
			// ALL 183 and OFF 184, the same numbers ChannelProxy uses to set each state.
			if (s.equals("REPEAT_ALL"))
				theChannel = 183;
			else if (s.equals("REPEAT_DISC"))
				theChannel = 181;
			else if (s.equals("REPEAT_OFF"))
				theChannel = 184;
			else if (s.equals("REPEAT_TRACK"))
				theChannel = 182;
			else
			{
				// Covers all four repeat channels, 181 to 184 inclusive, turning each off when the
				// state is not one of the four known names.
				for (int chan = 181; chan <= 184; chan++)
					SNAPIRouter.handleChannel(chan, false, mod, index);
			}
			if (theChannel > 0)
			{
				int startChannel = 181;
				int endChannel = 184;
				// For example, REPEAT_OFF gives processChannelRangeEvent(181, 184, 184, true, …).
				SNAPIRouter.processChannelRangeEvent(startChannel, endChannel, theChannel, true, mod, index);
			}
		}
	}
}
