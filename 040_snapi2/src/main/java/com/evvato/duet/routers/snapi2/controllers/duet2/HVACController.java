/*
 * Connects one HVAC component instance to a SNAPI profile in both directions. Inbound channel
 * presses, string commands and levels become calls on the instance's api. Component events flow
 * back out as channel, level and string feedback through SNAPIRouter for a module and index.
 * configure does the wiring: it registers lists of channel numbers, command names, level numbers
 * and event names, each with a proxy whose make method builds one handler per number or name and
 * otherwise falls back to the superclass make. Every handler built later captures the instance,
 * module or index given to configure, so all traffic for this binding reaches that one component.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.HVACComponentInstance;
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
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.EventHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;

public class HVACController {
	public static class ChannelProxy extends ChannelHandlerProxy {

		/**
		 * This array is the list handed to snapi.handleChannels, and make has a branch for each of
		 * its 24 numbers; a number added here without a branch would fall through to super.make.
		 */
		static int[] channels = new int[] {
				219, // auto
				220, // cool
				141, // cool setpoint down
				140, // cool setpoint up
				229, // dehumidify
				151, // dehumidify setpoint down
				150, // dehumidify setpoint up
				223, // emergency heat
				213, // fan cycle
				215, // fan auto
				214, // fan on
				221, // heat
				144, // heat setpoint down
				143, // heat setpoint up
				211, // hold
				230, // humidify
				228, // humidify auto
				149, // humidify setpoint down
				231, // humidify off
				217, // humidify cycle
				148, // humidify setpoint up
				212, // lock
				222, // off
				218  // HVAC state cycle
			};
		private HVACComponentInstance instance;

		ChannelProxy(HVACComponentInstance instance) {
			this.instance = instance;
		}

        /**
         * Picks the handler by exact channel number; for example make(140) returns a handler whose
         * on() calls incrementCoolSetpoint once per press.
         */
        public ChannelHandler make(int ch) {
        	if(219 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHVACState("AUTO");
					}

				};
			} else if(220 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHVACState("COOL");
					}

				};
			} else if(223 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHVACState("EMERGENCY_HEAT");
					}

				};
			} else if(221 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHVACState("HEAT");
					}

				};
			} else if(222 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHVACState("OFF");
					}

				};
			} else if(141 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.decrementCoolSetpoint();
					}

				};
			} else if(140 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.incrementCoolSetpoint();
					}

				};
			} else if(229 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHumidifyState("DEHUMIDIFY");
					}

				};
			} else if(230 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHumidifyState("HUMIDIFY");
					}

				};
			} else if(228 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHumidifyState("AUTO");
					}

				};
			} else if(231 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setHumidifyState("OFF");
					}

				};
			} else if(151 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.decrementDehumidifySetpoint();
					}

				};
			} else if(150 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.incrementDehumidifySetpoint();
					}

				};
			} else if(213 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.cycleFanState();
					}

				};
			} else if(215 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setFanState("AUTO");
					}

				};
			} else if(214 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setFanState("ON");
					}

				};
			} else if(144 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.decrementHeatSetpoint();
					}

				};
			} else if(143 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.incrementHeatSetpoint();
					}

				};
			} else if(211 == ch) {
				// Hold and lock (212) are the only handlers that also override off, so releasing
				// the channel clears the flag; every other channel acts only on press.
				return new ChannelHandler(){
					public void on() {
						instance.api.setHoldOn(true);
					}
					public void off() {
						instance.api.setHoldOn(false);
					}

				};
			} else if(149 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.decrementHumidifySetpoint();
					}

				};
			} else if(148 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.incrementHumidifySetpoint();
					}

				};
			} else if(217 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.cycleHumidifyState();
					}

				};
			} else if(212 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.setLockOn(true);
					}
					public void off() {
						instance.api.setLockOn(false);
					}

				};
			} else if(218 == ch) {
				return new ChannelHandler(){
					public void on() {
						instance.api.cycleHVACState();
					}

				};
			} else {
        		// Numbers without a branch get whatever ChannelHandlerProxy.make supplies.
        		return super.make(ch);
        	}
        }
    }

	public static class CmdProxy extends CmdHandlerProxy {
		/**
		 * Names starting with "?" are queries that answer with the current value; the other two
		 * carry an argument that sets the value.
		 */
		static String[] commands = new String[] {
				"?HVACHUMIDSTATUS",
				"?HVACHUMID",
				"?HVACSCALE",
				"HVACHUMID",
				"HVACSCALE"
		};

    	HVACComponentInstance instance;
		Module mod;

		CmdProxy(HVACComponentInstance instance, Module mod) {
			this.instance = instance;
			this.mod = mod;
    	}

		/**
		 * Matching ignores case, so "?hvacscale" gets the same handler as "?HVACSCALE".
		 */
		public CmdHandler make(String cmd) {
			if("?HVACHUMIDSTATUS".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					@Override
					public void cmd(String cmd) {
						// Replies are addressed with instance.getIndex(), whereas event feedback
						// uses the index passed to configure.
						SNAPIRouter.handleSimpleResponse("HVACHUMIDSTATUS", instance.api.getHumidifyStatus(), mod, instance.getIndex());
					}
				};
	       } else if("?HVACHUMID".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					@Override
					public void cmd(String cmd) {
						SNAPIRouter.handleSimpleResponse("HVACHUMID", instance.api.getHumidifyState(), mod, instance.getIndex());
					}
				};
	       } else if("?HVACSCALE".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					@Override
					public void cmd(String cmd) {
						SNAPIRouter.handleSimpleResponse("HVACSCALE", instance.api.getTemperatureScale(), mod, instance.getIndex());
					}
				};
	       	} else if("HVACHUMID".equalsIgnoreCase(cmd)) {
				// The argument string goes unchanged to setHumidifyState, the same method the
				// channel handlers call with AUTO, OFF, HUMIDIFY and DEHUMIDIFY.
				return new ParamatizedCmdHandler() {
					@Override
					public void param(String cmd) {
						instance.api.setHumidifyState(cmd);
					}
				};
	       	} else if("HVACSCALE".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {

					@Override
					public void param(String cmd) {
						instance.api.setTemperatureScale(cmd);
					}
				};
			} else {
				return super.make(cmd);
			}
		}
	}

    public static class LevelProxy extends LevelHandlerProxy {
		/**
		 * These numbers match the levels EventProxy uses for setpoint events (31 cool, 38
		 * dehumidify, 32 heat, 37 humidify), so a setpoint set by level is reported back on the
		 * same level.
		 */
		static int[] levels = new int[] {
			31, // cool setpoint
			38, // dehumidify setpoint
			32, // heat setpoint
			37  // humidify setpoint
		};

		private HVACComponentInstance instance;

		LevelProxy(HVACComponentInstance instance) {
			this.instance = instance;
		}

        /**
         * The level value is passed to the api as received, with no scaling or range check in this
         * class.
         */
        public LevelHandler make(int lvl) {
        	if(31 == lvl) {
				return new LevelHandler() {
					public void lvl(int lvl) {
						instance.api.setCoolSetpoint(lvl);
					}
				};
			} else if(38 == lvl) {
				return new LevelHandler() {
					public void lvl(int lvl) {
						instance.api.setDehumidifySetpoint(lvl);
					}
				};
			} else if(32 == lvl) {
				return new LevelHandler() {
					public void lvl(int lvl) {
						instance.api.setHeatSetpoint(lvl);
					}
				};
			} else if(37 == lvl) {
				return new LevelHandler() {
					public void lvl(int lvl) {
						instance.api.setHumidifySetpoint(lvl);
					}
				};
			} else {
        		return super.make(lvl);
        	}
        }
    }

    /**
     * Registers channels, commands, levels, then the shared global commands (built from the same
     * instance and mod), and finally the component events; index is used only by the event side.
     */
    public static final void configure(final HVACComponentInstance instance, final SnapiProfile snapi, Module mod, int index) {
    	snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
		snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
		snapi.handleLevels(LevelProxy.levels, new LevelProxy(instance));
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
    	instance.register(EventProxy.events, new EventProxy(mod, index));
    }

	public static class EventProxy extends ComponentEventProxy {
		/**
		 * make looks events up by array position, so reordering this array would change which
		 * feedback handler each event name receives.
		 */
		static String[] events = new String[] {
			"HVAC.CoolSetpointEvent",
			"HVAC.DehumidifySetpointEvent",
			"HVAC.FanStateEvent",
			"HVAC.FanStatusEvent",
			"HVAC.HeatSetpointEvent",
			"HVAC.HoldOnEvent",
			"HVAC.HumidifySetpointEvent",
			"HVAC.HumidifyStateEvent",
			"HVAC.HumidifyStatusEvent",
			"HVAC.HVACStateEvent",
			"HVAC.HVACStatusEvent",
			"HVAC.IndoorHumidityEvent",
			"HVAC.IndoorTemperatureEvent",
			"HVAC.LockOnEvent",
			"HVAC.OutdoorHumidityEvent",
			"HVAC.OutdoorTemperatureEvent",
			"HVAC.TemperatureScaleEvent"
		};

		Module mod;
		int index;

		public EventProxy(Module mod, int index) {
			this.mod = mod;
			this.index = index;
		}

		/**
		 * For example "HVAC.HoldOnEvent" matches events[5] and yields a ChannelHandlerFactory for
		 * 211, the same channel that sets hold, so the feedback lands on the input channel.
		 */
		public VoidComponentEvent make(String event) {
			if(events[0].equalsIgnoreCase(event)) {
				return new LevelHandlerFactory(31, mod, index);
			} else if(events[1].equalsIgnoreCase(event)) {
				return new LevelHandlerFactory(38, mod, index);
			} else if(events[2].equalsIgnoreCase(event)) {
				return new FanStateChannelHandlerFactory(mod, index);
			} else if(events[3].equalsIgnoreCase(event)) {
				return new FanStatusChannelHandlerFactory(mod, index);
			} else if(events[4].equalsIgnoreCase(event)) {
				return new LevelHandlerFactory(32, mod, index);
			} else if(events[5].equalsIgnoreCase(event)) {
				return new ChannelHandlerFactory(211, mod, index);
			} else if(events[6].equalsIgnoreCase(event)) {
				return new LevelHandlerFactory(37, mod, index);
			} else if(events[7].equalsIgnoreCase(event)) {
				// Each of the four channels is driven true only when the state string matches its
				// name, which keeps them mutually exclusive; "humidify" turns 230 on and 228, 231
				// and 229 off. The string is then returned to the factory built with the HVACHUMID
				// name.
				return new CustomHandlerFactory("HVACHUMID", mod, index, new StringComponentEvent() {
					@Override
					public String invoke(ComponentEvent evt) {
						SNAPIRouter.handleChannel(228, "AUTO".equalsIgnoreCase(evt.getString()), mod, index);
						SNAPIRouter.handleChannel(231, "OFF".equalsIgnoreCase(evt.getString()), mod, index);
						SNAPIRouter.handleChannel(230, "HUMIDIFY".equalsIgnoreCase(evt.getString()), mod, index);
						SNAPIRouter.handleChannel(229, "DEHUMIDIFY".equalsIgnoreCase(evt.getString()), mod, index);
						return evt.getString();
					};
				});
			} else if(events[8].equalsIgnoreCase(event)) {
				return new CustomHandlerFactory("HVACHUMIDSTATUS", mod, index, new StringComponentEvent() {

					@Override
					public String invoke(ComponentEvent evt) {
						// 233 and 232 are not in ChannelProxy.channels, so they only report
						// status; a value matching neither name turns both off.
						SNAPIRouter.handleChannel(233, "HUMIDIFY".equalsIgnoreCase(evt.getString()), mod, index);
						SNAPIRouter.handleChannel(232, "DEHUMIDIFY".equalsIgnoreCase(evt.getString()), mod, index);
						return evt.getString();
					}

				});
			} else if(events[9].equalsIgnoreCase(event)) {
				return new HVACStateChannelHandlerFactory(mod, index);
			} else if(events[10].equalsIgnoreCase(event)) {
				return new HVACStatusChannelHandlerFactory(mod, index);
	   		} else if(events[11].equalsIgnoreCase(event)) {
				// Indoor humidity, indoor temperature, outdoor humidity and outdoor temperature go
				// to float levels 35, 33, 36 and 34; none of these is in LevelProxy.levels, so
				// they are report-only.
				return new CustomFloatLevelHandlerFactory(35, mod, index);
			} else if(events[12].equalsIgnoreCase(event)) {
				return new CustomFloatLevelHandlerFactory(33, mod, index);
			} else if(events[13].equalsIgnoreCase(event)) {
				return new ChannelHandlerFactory(212, mod, index);
			} else if(events[14].equalsIgnoreCase(event)) {
				return new CustomFloatLevelHandlerFactory(36, mod, index);
	   		} else if(events[15].equalsIgnoreCase(event)) {
				return new CustomFloatLevelHandlerFactory(34, mod, index);
	   		} else if(events[16].equalsIgnoreCase(event)) {
				// The scale string is returned unchanged and sets no channels.
				return new CustomHandlerFactory("HVACSCALE", mod, index, new StringComponentEvent() {

					@Override
					public String invoke(ComponentEvent evt) {
						return evt.getString();
					}

				});
			} else {
				return super.make(event);
			}
		}
	}

	/**
	 * AUTO turns 215 on and 214 off, ON does the reverse, and any other value turns both off;
	 * channel 213 (fan cycle) gets no feedback here.
	 */
	static class FanStateChannelHandlerFactory extends EventHandlerFactory implements VoidComponentEvent {

		public FanStateChannelHandlerFactory(Module mod, int index) {
			super(mod, index);
		}

		@Override
		public void invoke(ComponentEvent evt) {
			SNAPIRouter.handleChannel(215, "AUTO".equalsIgnoreCase(evt.getString()), mod, index);
			SNAPIRouter.handleChannel(214, "ON".equalsIgnoreCase(evt.getString()), mod, index);
		}


	}
	/**
	 * Channel 216 reflects whether the reported fan status is ON; it is not one of the input
	 * channels.
	 */
	static class FanStatusChannelHandlerFactory extends EventHandlerFactory implements VoidComponentEvent {

		public FanStatusChannelHandlerFactory(Module mod, int index) {
			super(mod, index);
		}

		@Override
		public void invoke(ComponentEvent evt) {
			SNAPIRouter.handleChannel(216, "ON".equalsIgnoreCase(evt.getString()), mod, index);
		}


	}
	/**
	 * Drives the same five channels ChannelProxy uses to set the mode, one true at a time; "COOL"
	 * turns 220 on and 221, 222, 223 and 219 off.
	 */
	static class HVACStateChannelHandlerFactory extends EventHandlerFactory implements VoidComponentEvent  {

		public HVACStateChannelHandlerFactory(Module mod, int index) {
			super(mod, index);
		}

		public void invoke(ComponentEvent evt) {
			SNAPIRouter.handleChannel(221, "HEAT".equalsIgnoreCase(evt.getString()), mod, index);
			SNAPIRouter.handleChannel(222, "OFF".equalsIgnoreCase(evt.getString()), mod, index);
			SNAPIRouter.handleChannel(223, "EMERGENCY_HEAT".equalsIgnoreCase(evt.getString()), mod, index);
			SNAPIRouter.handleChannel(220, "COOL".equalsIgnoreCase(evt.getString()), mod, index);
			SNAPIRouter.handleChannel(219, "AUTO".equalsIgnoreCase(evt.getString()), mod, index);
		}
	}
	/**
	 * Status uses channels 224 to 227, separate from the state channels; "COOL_2" sets 226 while
	 * plain "COOL" sets only 224, and a value such as OFF matches none, so all four go off.
	 */
	static class HVACStatusChannelHandlerFactory extends EventHandlerFactory implements VoidComponentEvent  {

		public HVACStatusChannelHandlerFactory(Module mod, int index) {
			super(mod, index);
		}

		public void invoke(ComponentEvent evt) {
			SNAPIRouter.handleChannel(225, "HEAT".equalsIgnoreCase(evt.getString()), mod, index);
			SNAPIRouter.handleChannel(227, "EMERGENCY_HEAT".equalsIgnoreCase(evt.getString()), mod, index);
			SNAPIRouter.handleChannel(224, "COOL".equalsIgnoreCase(evt.getString()), mod, index);
			SNAPIRouter.handleChannel(226, "COOL_2".equalsIgnoreCase(evt.getString()), mod, index);
		}
	}
}
