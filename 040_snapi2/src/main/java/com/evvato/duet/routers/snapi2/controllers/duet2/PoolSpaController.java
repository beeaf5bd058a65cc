/*
 * Routes SNAPI traffic to and from one pool/spa component instance. Incoming button channels, text
 * commands and levels reach proxy factories whose make methods pick a handler by number or name,
 * and those handlers call instance.api. Outgoing component events go the other way: EventProxy
 * turns them into channel feedback, level updates or text replies through SNAPIRouter and the
 * handler factories. Each proxy keeps a static array of the numbers or names it answers, and
 * configure hands that array to the profile together with the proxy, so each array must stay in
 * step with the branches of its make method; anything unmatched falls through to super.make.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.PoolSpaComponentInstance;
import com.evvato.duet.componentsdk.interfaces.StringComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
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
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.CustomFloatLevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.CustomHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringHandlerFactory;

/**
 * SNAPI router for PoolSpaComponent instances
 */
public class PoolSpaController
{
	/**
	 * Builds one handler per input channel. Channels that pick a value (heat state, jet speed,
	 * setpoint steps) define only on(), so only the press acts; lights, pumps and the blower also
	 * define off(), so the device follows the channel state both ways.
	 */
	public static class ChannelProxy extends ChannelHandlerProxy
	{
		/**
		 * Registered with the profile in configure, and each of these 24 numbers has a branch in
		 * make. Feedback channels 187 to 190 are absent because EventProxy only sets them as
		 * output.
		 */
		static int[] channels =
		{ 123, 124, 125, 153, 155, 152, 154, 175, 174, 176, 177, 172, 170,
			186, 179, 178, 180, 181, 185, 183, 184, 182, 173, 171 };

		private PoolSpaComponentInstance instance;

		ChannelProxy(PoolSpaComponentInstance instance)
		{
			this.instance = instance;
		}

		public ChannelHandler make(final int ch)
		{
			if (123 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.cyclePoolHeatState();
					}
				};
			}
			if (124 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.cycleSpaHeatState();
					}
				};
			}
			if (125 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.cycleSpaJets();
					}
				};
			}
			if (153 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.decrementPoolSetpoint();
					}
				};
			}
			if (155 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.decrementSpaSetpoint();
					}
				};
			}
			if (152 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.incrementPoolSetpoint();
					}
				};
			}
			if (154 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.incrementSpaSetpoint();
					}
				};
			}
			// Channels 174 to 177 each select one pool heat state by its text name; EventProxy
			// drives the same four channels from PoolHeatStateEvent, so the selected state is the
			// one whose channel shows on.
			if (175 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setPoolHeatState("HEATER");
					}
				};
			}
			if (174 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setPoolHeatState("OFF");
					}
				};
			}
			if (176 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setPoolHeatState("SOLAR");
					}
				};
			}
			if (177 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setPoolHeatState("SOLAR_PREFERRED");
					}
				};
			}
			// Channel state maps straight to the boolean, so releasing or turning off channel 172
			// switches the pool light off.
			if (172 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setPoolLightOn(true);
					}

					public void off()
					{
						instance.api
							.setPoolLightOn(false);
					}
				};
			}
			if (170 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setPoolPumpOn(true);
					}

					public void off()
					{
						instance.api
							.setPoolPumpOn(false);
					}
				};
			}
			if (186 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaBlowerOn(true);
					}

					public void off()
					{
						instance.api
							.setSpaBlowerOn(false);
					}
				};
			}
			// Spa heat state uses channels 178 to 181 in the same layout as the pool's 174 to 177.
			if (179 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaHeatState("HEATER");
					}
				};
			}
			if (178 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaHeatState("OFF");
					}
				};
			}
			if (180 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaHeatState("SOLAR");
					}
				};
			}
			if (181 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaHeatState("SOLAR_PREFERRED");
					}
				};
			}
			// Jet speeds 182 (OFF), 183 (LOW), 184 (MEDIUM) and 185 (HIGH) are echoed back by
			// PoolSpaJetLevelEvent on the same numbers.
			if (185 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaJets("HIGH");
					}
				};
			}
			if (183 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaJets("LOW");
					}
				};
			}
			if (184 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaJets("MEDIUM");
					}
				};
			}
			if (182 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaJets("OFF");
					}
				};
			}
			if (173 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaLightOn(true);
					}

					public void off()
					{
						instance.api
							.setSpaLightOn(false);
					}
				};
			}
			if (171 == ch)
			{
				return new ChannelHandler()
				{
					public void on()
					{
						instance.api
							.setSpaPumpOn(true);
					}

					public void off()
					{
						instance.api
							.setSpaPumpOn(false);
					}
				};
			}
			return super.make(ch);
		}
	}

	/**
	 * Answers the pool text commands; the query forms reply through SNAPIRouter using the
	 * instance's own index, and the set forms call instance.api.
	 */
	public static class CmdProxy extends CmdHandlerProxy
	{
		static String commands[] =
		{ "?POOLSCALE", "?POOLAUX", "POOLAUX", "POOLSCALE" };

		PoolSpaComponentInstance instance;
		Module mod;

		CmdProxy(PoolSpaComponentInstance instance, Module mod)
		{
			this.instance = instance;
			this.mod = mod;
		}

		public CmdHandler make(final String cmd)
		{

			// The parameter is ignored; the reply is POOLSCALE with the current scale text.
			if ("?POOLSCALE".equalsIgnoreCase(cmd))
			{
				return new CmdHandler()
				{
					public void cmd(String param)
					{
						SNAPIRouter.handleSimpleResponse("POOLSCALE",
							instance.api
								.getPoolSpaTemperatureScale(), mod, instance.getIndex());
					}
				};

			}
			if ("?POOLAUX".equalsIgnoreCase(cmd))
			{
				return new ParamatizedCmdHandler()
				{
					public void param(String arg)
					{
						// The argument is used as the aux identifier as sent. For example arg "2"
						// with that aux on gives the reply "2,1", the same shape that
						// PoolSpaAuxEvent sends.
						StringBuffer resp = new StringBuffer(arg).append(",")
							.append((instance.api
								.isPoolSpaAuxOn(arg)) ? "1" : "0");
						SNAPIRouter
							.handleSimpleResponse("POOLAUX", resp.toString(),
								mod, instance.getIndex());
					}
				};

			}
			if ("POOLAUX".equalsIgnoreCase(cmd))
			{
				return new ParamatizedCmdHandler()
				{
					public void param(String arg)
					{
						// Expects "id,state"; for example "3,1" becomes setPoolSpaAuxOn("3",
						// true). String.split drops trailing empty parts, so "3," yields one
						// element and is rejected along with "3" and "3,1,x".
						String[] args = arg.split(",");
						if (args.length != 2)
						{
							// On a bad argument the error is reported through the instance's
							// "error" invocation and no aux state is changed.
							instance.invoke("error",
								new Object[]
								{ "Invalid command parameters", " ", "POOLAUX",
									"-", arg });
							return;
						}
						// Only the exact texts "0" and "1" pass; "true" or " 1" are rejected.
						if (!args[1].equals("0") && !args[1].equals("1"))
						{
							instance
								.invoke("error",
									new Object[]
									{ "Invalid second parameter format", " ",
										"POOLAUX", "-", arg });
							return;
						}
						instance.api
							.setPoolSpaAuxOn(args[0], args[1].equals("1"));
					}
				};
			}
			if ("POOLSCALE".equalsIgnoreCase(cmd))
			{
				return new ParamatizedCmdHandler()
				{
					public void param(String arg)
					{
						// The scale text is handed to the API unchecked; any checking is left to
						// setPoolSpaTemperatureScale.
						instance.api
							.setPoolSpaTemperatureScale(arg);
					}
				};
			}
			return super.make(cmd);
		}

	};

	/**
	 * Turns component events into SNAPI feedback. It holds only the module and index, not the
	 * component instance, since it only writes outward.
	 */
	public static class EventProxy extends ComponentEventProxy
	{
		/**
		 * Passed to instance.register in configure; each name here has a branch in make.
		 */
		static String[] events =
		{ "PoolSpa.PoolHeatStateEvent", "PoolSpa.PoolHeatStatusEvent",
			"PoolSpa.PoolLightOnEvent", "PoolSpa.PoolPumpOnEvent",
			"PoolSpa.PoolSetpointEvent", "PoolSpa.PoolSpaAuxEvent",
			"PoolSpa.PoolSpaJetLevelEvent",
			"PoolSpa.PoolSpaOutdoorTemperatureEvent",
			"PoolSpa.PoolSpaTemperatureScaleEvent",
			"PoolSpa.PoolTemperatureEvent", "PoolSpa.SpaBlowerOnEvent",
			"PoolSpa.SpaHeatStateEvent", "PoolSpa.SpaHeatStatusEvent",
			"PoolSpa.SpaLightOnEvent", "PoolSpa.SpaPumpOnEvent",
			"PoolSpa.SpaSetpointEvent", "PoolSpa.SpaTemperatureEvent" };

		Module mod;
		int index;

		public EventProxy(Module mod, int index)
		{
			this.mod = mod;
			this.index = index;
		}

		public VoidComponentEvent make(final String eventName)
		{
			if ("PoolSpa.PoolHeatStateEvent".equalsIgnoreCase(eventName))
			{
				return new VoidComponentEvent()
				{
					public void invoke(ComponentEvent e)
					{
						// Each channel is set true only when the state text matches its name, so
						// at most one of the four is on. An unknown state or a null string turns
						// all four off, since equalsIgnoreCase(null) is false.
						SNAPIRouter.handleChannel(175, "HEATER"
							.equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(174, "OFF"
							.equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(176, "SOLAR"
							.equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(177, "SOLAR_PREFERRED"
							.equalsIgnoreCase(e.getString()), mod, index);
					}
				};
			}
			if ("PoolSpa.PoolHeatStatusEvent".equalsIgnoreCase(eventName))
			{
				return new VoidComponentEvent()
				{
					public void invoke(ComponentEvent e)
					{
						// Heat status goes out on 187 (heater) and 188 (solar); any other status
						// turns both off.
						SNAPIRouter.handleChannel(187, "HEATER"
							.equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(188, "SOLAR"
							.equalsIgnoreCase(e.getString()), mod, index);
					}
				};
			}
			if ("PoolSpa.PoolLightOnEvent".equalsIgnoreCase(eventName))
			{
				return new ChannelHandlerFactory(172, mod, index);
			}
			if ("PoolSpa.PoolPumpOnEvent".equalsIgnoreCase(eventName))
			{
				return new ChannelHandlerFactory(170, mod, index);
			}
			if ("PoolSpa.PoolSetpointEvent".equalsIgnoreCase(eventName))
			{
				// Level 39 is also the number LevelProxy accepts for the pool setpoint, so the
				// setpoint level works in both directions.
				return new LevelHandlerFactory(39, mod, index);
			}
			if ("PoolSpa.PoolSpaAuxEvent".equalsIgnoreCase(eventName))
			{
				return new CustomHandlerFactory("POOLAUX", mod, index,
					new StringComponentEvent()
					{
						public String invoke(ComponentEvent e)
						{
							// Element 0 is the aux identifier and element 1 its state as text. new
							// Boolean(s) is true only for "true" in any case, so ["2","true"]
							// gives "2,1" and ["2","yes"] gives "2,0". The array needs at least
							// two elements or indexing throws.
							String[] eventArray = e.getStringArray();
							StringBuffer response = new StringBuffer()
								.append(eventArray[0])
								.append(',')
								.append((new Boolean(eventArray[1])).booleanValue() ? "1" : "0");
							return response.toString();
						}
					});
			}
			if ("PoolSpa.PoolSpaJetLevelEvent".equalsIgnoreCase(eventName))
			{
				return new VoidComponentEvent()
				{
					public void invoke(ComponentEvent e)
					{
						SNAPIRouter.handleChannel(185,
							"HIGH".equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(183,
							"LOW".equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter
							.handleChannel(184, "MEDIUM".equalsIgnoreCase(e
								.getString()), mod, index);
						SNAPIRouter.handleChannel(182,
							"OFF".equalsIgnoreCase(e.getString()), mod, index);
					}
				};
			}
			if ("PoolSpa.PoolSpaOutdoorTemperatureEvent"
				.equalsIgnoreCase(eventName))
			{
				// Outdoor temperature goes out on level 34, which LevelProxy does not accept, so
				// it is output only.
				return new LevelHandlerFactory(34, mod, index);
			}
			if ("PoolSpa.PoolSpaTemperatureScaleEvent"
				.equalsIgnoreCase(eventName))
			{
				return new StringHandlerFactory("POOLSCALE", mod, index);
			}
			if ("PoolSpa.PoolTemperatureEvent".equalsIgnoreCase(eventName))
			{
				// Pool temperature on level 41 goes through the float variant, while spa
				// temperature on level 42 below uses the plain level factory.
				return new CustomFloatLevelHandlerFactory(41, mod, index);
			}
			if ("PoolSpa.SpaBlowerOnEvent".equalsIgnoreCase(eventName))
			{
				return new ChannelHandlerFactory(186, mod, index);
			}
			if ("PoolSpa.SpaHeatStateEvent".equalsIgnoreCase(eventName))
			{
				return new VoidComponentEvent()
				{
					public void invoke(ComponentEvent e)
					{
						SNAPIRouter.handleChannel(179, "HEATER"
							.equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(178, "OFF"
							.equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(180, "SOLAR"
							.equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(181, "SOLAR_PREFERRED"
							.equalsIgnoreCase(e.getString()), mod, index);
					}
				};
			}
			if ("PoolSpa.SpaHeatStatusEvent".equalsIgnoreCase(eventName))
			{
				return new VoidComponentEvent()
				{
					public void invoke(ComponentEvent e)
					{
						// Spa heat status uses 189 and 190 in the same way as the pool's 187 and
						// 188.
						SNAPIRouter.handleChannel(189, "HEATER"
							.equalsIgnoreCase(e.getString()), mod, index);
						SNAPIRouter.handleChannel(190, "SOLAR"
							.equalsIgnoreCase(e.getString()), mod, index);
					}
				};
			}
			if ("PoolSpa.SpaLightOnEvent".equalsIgnoreCase(eventName))
			{
				return new ChannelHandlerFactory(173, mod, index);
			}
			if ("PoolSpa.SpaPumpOnEvent".equalsIgnoreCase(eventName))
			{
				return new ChannelHandlerFactory(171, mod, index);
			}
			if ("PoolSpa.SpaSetpointEvent".equalsIgnoreCase(eventName))
			{
				return new LevelHandlerFactory(40, mod, index);
			}
			if ("PoolSpa.SpaTemperatureEvent".equalsIgnoreCase(eventName))
			{
				return new LevelHandlerFactory(42, mod, index);
			}
			return super.make(eventName);
		}
	};

	/**
	 * Accepts setpoint levels from the panel and passes them to the API.
	 */
	public static class LevelProxy extends LevelHandlerProxy
	{
		static int[] levels =
		{ 39, 40 };

		private PoolSpaComponentInstance instance;

		LevelProxy(PoolSpaComponentInstance instance)
		{
			this.instance = instance;
		}

		public LevelHandler make(final int lvl)
		{
			if (39 == lvl)
			{
				return new LevelHandler()
				{
					// The level value is passed through unchanged, with no range check here.
					public void lvl(final int val)
					{
						instance.api
							.setPoolSetpoint(val);
					}
				};
			}
			if (40 == lvl)
			{
				return new LevelHandler()
				{
					public void lvl(final int val)
					{
						instance.api
							.setSpaSetpoint(val);
					}
				};
			}
			return super.make(lvl);
		}
	}

	/**
	 * Wires one component instance into a SNAPI profile. Channels, commands and levels get proxies
	 * bound to the instance; the pool commands and the global commands are registered in two
	 * separate handleCommmands calls, and events are registered on the instance last. The index
	 * argument is used only by EventProxy, while CmdProxy takes its index from
	 * instance.getIndex().
	 */
	public final static void configure(PoolSpaComponentInstance instance,
		SnapiProfile snapi, Module mod, int index)
	{
		snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(
			instance));
		snapi.handleCommmands(CmdProxy.commands,
			new CmdProxy(instance, mod));
		snapi.handleLevels(LevelProxy.levels, new LevelProxy(
			instance));
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
		instance.register(EventProxy.events, new EventProxy(mod, index));
	}
};
