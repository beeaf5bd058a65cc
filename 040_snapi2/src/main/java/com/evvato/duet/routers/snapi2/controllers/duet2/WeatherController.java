/*
 * Links one weather component to a SNAPI module. configure registers a channel proxy, a command
 * proxy and the shared global command proxy with the profile, and an event proxy with the
 * component instance. Channel 208 and the "?" query strings turn into handlers that read the
 * instance's api when invoked and reply through SNAPIRouter.handleSimpleResponse under the query
 * key without its "?". Component events turn into handlers that push the same reply keys, or
 * channel states and levels, to the module. Array values are comma-joined the same way on both
 * paths, so a module sees one reply format whether it polls or is pushed.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.datatype.WindInfo;
import com.evvato.duet.componentsdk.instance.WeatherComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.CustomFloatLevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.StringHandlerFactory;

public class WeatherController {
	/**
	 * Maps SNAPI channel numbers to handlers that act on the bound weather instance.
	 */
	public static class ChannelProxy extends ChannelHandlerProxy {
		/**
		 * configure hands this array to snapi.handleChannels, so keep it in step with the cases in
		 * make.
		 */
		static int[] channels = { 208 };
		private WeatherComponentInstance instance;

		ChannelProxy(WeatherComponentInstance instance) {
			this.instance = instance;
		}

		/**
		 * Only channel 208 gets a weather-specific handler. Every other number is passed to the
		 * base proxy.
		 */
		public ChannelHandler make(int ch) {
			switch (ch) {
			case 208:
				return new ChannelHandler() {

					// Only the on transition is overridden. Activating channel 208 asks the
					// component to refresh all of its weather data.
					public void on() {
						instance.api.queryWeatherAll();

					}

				};

			default:
				break;
			}
			return super.make(ch);
		}
	}

	public static class CmdProxy extends CmdHandlerProxy {
		/**
		 * Nine entries are "?" queries that reply to the module. The bare "WEATHERSCALE" is a
		 * setter that takes a parameter and sends no reply. Each entry has a matching branch in
		 * make.
		 */
		static String[] commands = { "?FORECASTCOP", "?WEATHERCONDITION", "?FORECASTHIGH", "?FORECASTLOW", "?WEATHERRAIN", "?WEATHERALERT", "?FORECASTCONDITION", "?WEATHERSCALE",
				"?WEATHERWIND", "WEATHERSCALE"

		};
		/**
		 * Read by each handler at the time the command arrives, not when the handler is made.
		 */
		WeatherComponentInstance instance;
		/**
		 * Target module for every reply sent by these handlers.
		 */
		Module mod;

		CmdProxy(WeatherComponentInstance instance, Module mod) {
			this.instance = instance;
			this.mod = mod;

		}

		/**
		 * Tests the command against each name with a case-insensitive compare, in order. The
		 * handler it returns reads the api only when run, so replies reflect the latest values.
		 * Names matching no branch go to the base proxy.
		 */
		public CmdHandler make(String cmd) {
			if ("?FORECASTCOP".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					public void cmd(String command) {
						// Values are joined with commas, so [20, 40, 0] becomes "20,40,0". A null
						// or empty array sends nothing at all, whereas the matching event handler
						// reports an error instead.
						int chanceOfPrecipitationArray[] = instance.api.getChanceOfPrecipitation();
						if (chanceOfPrecipitationArray != null && chanceOfPrecipitationArray.length > 0) {
							StringBuffer response = new StringBuffer(String.valueOf(chanceOfPrecipitationArray[0]));
							for (int ndx = 1; ndx < chanceOfPrecipitationArray.length; ndx++) {
								response.append(",").append(String.valueOf(chanceOfPrecipitationArray[ndx]));
							}
							SNAPIRouter.handleSimpleResponse("FORECASTCOP", response.toString(), mod, instance.getIndex());
						}
					}
				};
			} else
				if ("?WEATHERCONDITION".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					public void cmd(String command) {
						// A null or empty condition string suppresses the reply rather than
						// sending an empty one.
						if (instance.api.getCurrentCondition() != null && !instance.api.getCurrentCondition().equals("")) {
							SNAPIRouter.handleSimpleResponse("WEATHERCONDITION", instance.api.getCurrentCondition(), mod, instance.getIndex());
						}
					}
				};
			} else
				if ("?FORECASTHIGH".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					public void cmd(String command) {
						// Same joining as FORECASTCOP, for example [71, 68] becomes "71,68".
						// Nothing is sent when the array is null or empty.
						int forecastHighTemperatureArray[] = instance.api.getForecastHighTemperature();
						if (forecastHighTemperatureArray != null && forecastHighTemperatureArray.length > 0) {
							StringBuffer response = new StringBuffer(String.valueOf(forecastHighTemperatureArray[0]));
							for (int ndx = 1; ndx < forecastHighTemperatureArray.length; ndx++) {
								response.append(",").append(String.valueOf(forecastHighTemperatureArray[ndx]));
							}
							SNAPIRouter.handleSimpleResponse("FORECASTHIGH", response.toString(), mod, instance.getIndex());
						}
					}
				};
			} else
				if ("?FORECASTLOW".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					public void cmd(String command) {
						// Low temperatures are joined the same way, and nothing is sent when the
						// array is null or empty.
						int forecastLowTemperatureArray[] = instance.api.getForecastLowTemperature();
						if (forecastLowTemperatureArray != null && forecastLowTemperatureArray.length > 0) {
							StringBuffer response = new StringBuffer(String.valueOf(forecastLowTemperatureArray[0]));
							for (int ndx = 1; ndx < forecastLowTemperatureArray.length; ndx++) {
								response.append(",").append(String.valueOf(forecastLowTemperatureArray[ndx]));
							}
							SNAPIRouter.handleSimpleResponse("FORECASTLOW", response.toString(), mod, instance.getIndex());
						}
					}
				};
			} else
				if ("?WEATHERRAIN".equalsIgnoreCase(cmd)) {
				// The parameter is passed to getRainfall and echoed first in the reply. With
				// parameter "24" and a result of 3, the module receives WEATHERRAIN "24,3". This
				// matches the layout of the RainFallDurationEvent reply.
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
						StringBuffer response = new StringBuffer(paramString).append(",").append(String.valueOf(instance.api.getRainfall(paramString)));
						SNAPIRouter.handleSimpleResponse("WEATHERRAIN", response.toString(), mod, instance.getIndex());

					}
				};
			} else
				if ("?WEATHERALERT".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					public void cmd(String command) {
						// A null or empty alert string suppresses the reply.
						if (instance.api.getWeatherAlert() != null && !instance.api.getWeatherAlert().equals("")) {
							SNAPIRouter.handleSimpleResponse("WEATHERALERT", instance.api.getWeatherAlert(), mod, instance.getIndex());
						}
					}
				};
			} else
				if ("?FORECASTCONDITION".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					public void cmd(String command) {
						String weatherConditionsArray[] = instance.api.getWeatherConditions();
						if (weatherConditionsArray != null && weatherConditionsArray.length > 0) {
							// Condition strings are appended as-is with comma separators, for
							// example {"Sunny","Rain"} becomes "Sunny,Rain".
							StringBuffer response = new StringBuffer(weatherConditionsArray[0]);
							for (int ndx = 1; ndx < weatherConditionsArray.length; ndx++) {
								response.append(",").append(weatherConditionsArray[ndx]);
							}
							SNAPIRouter.handleSimpleResponse("FORECASTCONDITION", response.toString(), mod, instance.getIndex());
						}
					}
				};
			} else
				if ("?WEATHERSCALE".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					public void cmd(String command) {
						// A null or empty scale string suppresses the reply.
						if (instance.api.getWeatherScale() != null && !instance.api.getWeatherScale().equals("")) {
							SNAPIRouter.handleSimpleResponse("WEATHERSCALE", instance.api.getWeatherScale(), mod, instance.getIndex());
						}
					}
				};
			} else
				if ("?WEATHERWIND".equalsIgnoreCase(cmd)) {
				return new CmdHandler() {
					public void cmd(String command) {
						// A null WindInfo sends nothing. The compass name comes from the
						// instance's "CompassDirection" property list through getKey with the wind
						// direction, and follows the speed, as in "12,NE".
						WindInfo windInfo = instance.api.getWindInfo();
						if (windInfo != null) {
							String compassDirection = instance.getPropertyList("CompassDirection").getKey(windInfo.getWindDirection());
							StringBuffer response = new StringBuffer(String.valueOf(windInfo.getWindSpeed())).append(",").append(compassDirection);
							SNAPIRouter.handleSimpleResponse("WEATHERWIND", response.toString(), mod, instance.getIndex());
						}
					}
				};
			} else
				if ("WEATHERSCALE".equalsIgnoreCase(cmd)) {
				// Only passes the parameter to setWeatherScale. The module learns the scale
				// through ?WEATHERSCALE or the WeatherScaleEvent handler.
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
						instance.api.setWeatherScale(paramString);
					}
				};
			}

			// Unrecognised commands get whatever the base proxy provides.
			return super.make(cmd);

		}

	}

	/**
	 * Wires channels, weather commands and global commands into the profile, then registers for
	 * component events. The index parameter reaches only EventProxy, while command replies use
	 * instance.getIndex(). Pass the same value here, or polled and pushed replies will address
	 * different indexes.
	 */
	public static final void configure(WeatherComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
		snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
		snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
		// The shared command set is bound to the same instance and module as the weather commands.
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
		instance.register(EventProxy.events, new EventProxy(mod, index));
	}

	/**
	 * Turns each subscribed component event into a handler that updates the module under a fixed
	 * index.
	 */
	public static class EventProxy extends ComponentEventProxy {
		/**
		 * Weather.ChanceOfPrecipitationEvent is sent to the module as FORECASTCOP, the same key
		 * as the ?FORECASTCOP query reply.
		 */
		static String[] events = { "Weather.BarometricPressureEvent", "Weather.BarometricTrendEvent", "Weather.ChanceOfPrecipitationEvent", "Weather.CurrentConditionEvent", "Weather.DewpointEvent",
				"Weather.ForecastHighTemperatureEvent", "Weather.ForecastLowTemperatureEvent", "Weather.FreezingEvent", "Weather.HeatIndexEvent", "Weather.HighTemperatureEvent",
				"Weather.IndoorHumidityEvent", "Weather.IndoorTemperatureEvent", "Weather.LowTemperatureEvent", "Weather.OutdoorHumidityEvent", "Weather.OutdoorTemperatureEvent",
				"Weather.RainFallDurationEvent", "Weather.RainingEvent", "Weather.WeatherAlertEvent", "Weather.WeatherConditionsEvent", "Weather.WeatherScaleEvent", "Weather.WindchillEvent",
				"Weather.WindInfoEvent",
		};

		/**
		 * Module that receives every pushed value.
		 */
		Module mod;
		/**
		 * Index sent with each update. It is fixed when configure runs.
		 */
		int index;

		public EventProxy(Module mod, int index) {
			this.mod = mod;
			this.index = index;
		}

		/**
		 * Compares event names case-insensitively in a chain of tests. Each name maps to a reply
		 * key, a channel number, or a level number, and unknown names go to the base proxy.
		 */
		public VoidComponentEvent make(String eventName) {

			if ("Weather.BarometricPressureEvent".equalsIgnoreCase(eventName)) {
				// The float level factory serves barometric pressure on level 48, dewpoint on 47
				// and windchill on 45. The integer level events use LevelHandlerFactory.
				return new CustomFloatLevelHandlerFactory(48, mod, index);

			} else if ("Weather.BarometricTrendEvent".equalsIgnoreCase(eventName)) {
				return new VoidComponentEvent() {
					public void invoke(com.evvato.duet.componentsdk.event.ComponentEvent event) {
						// Both channels are set on every event: "RISING" turns on 232 only, and
						// "FALLING" turns on 233 only. Any other text, such as "STEADY", turns
						// both off.
						SNAPIRouter.handleChannel(232, "RISING".equalsIgnoreCase(event.getString()), mod, index);
						SNAPIRouter.handleChannel(233, "FALLING".equalsIgnoreCase(event.getString()), mod, index);
					}
				};

			} else if ("Weather.ChanceOfPrecipitationEvent".equalsIgnoreCase(eventName)) {
				return new VoidComponentEvent() {
					public void invoke(com.evvato.duet.componentsdk.event.ComponentEvent event) {
						int chanceOfPrecipitationArray[] = event.getIntArray();
						// A null or empty array makes the module report an "Invalid value" error
						// naming this event. The handler then returns without sending FORECASTCOP.
						if (chanceOfPrecipitationArray == null || chanceOfPrecipitationArray.length == 0) {
							mod.invoke("error", new Object[] { "Invalid value", " ", "Weather.ChanceOfPrecipitationEvent" });
							return;
						}
						StringBuffer response = new StringBuffer(String.valueOf(chanceOfPrecipitationArray[0]));
						for (int ndx = 1; ndx < chanceOfPrecipitationArray.length; ndx++) {
							response.append(",").append(String.valueOf(chanceOfPrecipitationArray[ndx]));
						}
						// Uses the same key and comma layout as the ?FORECASTCOP query reply.
						SNAPIRouter.handleSimpleResponse("FORECASTCOP", response.toString(), mod, index);
					}
				};

			} else if ("Weather.CurrentConditionEvent".equalsIgnoreCase(eventName)) {
				// The current condition string is forwarded under the key that ?WEATHERCONDITION
				// replies with.
				return new StringHandlerFactory("WEATHERCONDITION", mod, index);

			} else if ("Weather.DewpointEvent".equalsIgnoreCase(eventName)) {
				return new CustomFloatLevelHandlerFactory(47, mod, index);

			} else if ("Weather.ForecastHighTemperatureEvent".equalsIgnoreCase(eventName)) {
				return new VoidComponentEvent() {
					public void invoke(com.evvato.duet.componentsdk.event.ComponentEvent event) {
						int forecastHighTemperatureArray[] = event.getIntArray();
						// An empty or null forecast array is reported as an error instead of
						// sending FORECASTHIGH.
						if (forecastHighTemperatureArray == null || forecastHighTemperatureArray.length == 0) {
							mod.invoke("error", new Object[] { "Invalid value", " ", "Weather.ForecastHighTemperatureEvent" });
							return;
						}
						StringBuffer response = new StringBuffer(String.valueOf(forecastHighTemperatureArray[0]));
						for (int ndx = 1; ndx < forecastHighTemperatureArray.length; ndx++) {
							response.append(",").append(String.valueOf(forecastHighTemperatureArray[ndx]));
						}
						SNAPIRouter.handleSimpleResponse("FORECASTHIGH", response.toString(), mod, index);
					}
				};

			} else if ("Weather.ForecastLowTemperatureEvent".equalsIgnoreCase(eventName)) {
				return new VoidComponentEvent() {
					public void invoke(com.evvato.duet.componentsdk.event.ComponentEvent event) {
						int forecastLowTemperatureArray[] = event.getIntArray();
						// An empty or null forecast array is reported as an error instead of
						// sending FORECASTLOW.
						if (forecastLowTemperatureArray == null || forecastLowTemperatureArray.length == 0) {
							mod.invoke("error", new Object[] { "Invalid value", " ", "Weather.ForecastLowTemperatureEvent" });
							return;
						}
						StringBuffer response = new StringBuffer(String.valueOf(forecastLowTemperatureArray[0]));
						for (int ndx = 1; ndx < forecastLowTemperatureArray.length; ndx++) {
							response.append(",").append(String.valueOf(forecastLowTemperatureArray[ndx]));
						}
						SNAPIRouter.handleSimpleResponse("FORECASTLOW", response.toString(), mod, index);
					}
				};

			} else if ("Weather.FreezingEvent".equalsIgnoreCase(eventName)) {
				// Freezing state drives channel 231, and the raining state drives channel 230
				// further down.
				return new ChannelHandlerFactory(231, mod, index);

			} else if ("Weather.HeatIndexEvent".equalsIgnoreCase(eventName)) {
				// The integer levels used are heat index 46, high 43, low 44, indoor temperature
				// 33, outdoor temperature 34, indoor humidity 35 and outdoor humidity 36.
				return new LevelHandlerFactory(46, mod, index);

			} else if ("Weather.HighTemperatureEvent".equalsIgnoreCase(eventName)) {
				return new LevelHandlerFactory(43, mod, index);

			} else if ("Weather.IndoorHumidityEvent".equalsIgnoreCase(eventName)) {
				return new LevelHandlerFactory(35, mod, index);

			} else if ("Weather.IndoorTemperatureEvent".equalsIgnoreCase(eventName)) {
				return new LevelHandlerFactory(33, mod, index);

			} else if ("Weather.LowTemperatureEvent".equalsIgnoreCase(eventName)) {
				return new LevelHandlerFactory(44, mod, index);

			} else if ("Weather.OutdoorHumidityEvent".equalsIgnoreCase(eventName)) {
				return new LevelHandlerFactory(36, mod, index);

			} else if ("Weather.OutdoorTemperatureEvent".equalsIgnoreCase(eventName)) {
				return new LevelHandlerFactory(34, mod, index);

			} else if ("Weather.RainFallDurationEvent".equalsIgnoreCase(eventName)) {
				return new VoidComponentEvent() {
					public void invoke(com.evvato.duet.componentsdk.event.ComponentEvent event) {
						String rainfallDurationvalue = event.getString();
						// The event carries both a string and a float. They are sent as
						// "string,value", for example "24,0.5", under the same key as the
						// ?WEATHERRAIN reply.
						float value = event.getFloat();
						StringBuffer response = new StringBuffer(String.valueOf(rainfallDurationvalue)).append(",").append(String.valueOf(value));
						SNAPIRouter.handleSimpleResponse("WEATHERRAIN", response.toString(), mod, index);
					}
				};

			} else if ("Weather.RainingEvent".equalsIgnoreCase(eventName)) {
				return new ChannelHandlerFactory(230, mod, index);

			} else if ("Weather.WeatherAlertEvent".equalsIgnoreCase(eventName)) {
				// Alert text is forwarded under the key that ?WEATHERALERT replies with.
				return new StringHandlerFactory("WEATHERALERT", mod, index);

			} else if ("Weather.WeatherConditionsEvent".equalsIgnoreCase(eventName)) {
				return new VoidComponentEvent() {
					public void invoke(com.evvato.duet.componentsdk.event.ComponentEvent event) {
						String weatherConditionsArray[] = event.getStringArray();
						// A null or empty array triggers the module error and no reply.
						if (weatherConditionsArray == null || weatherConditionsArray.length == 0) {
							mod.invoke("error", new Object[] { "Invalid value", " ", "Weather.WeatherConditionsEvent" });
							return;
						}
						StringBuffer response = new StringBuffer(weatherConditionsArray[0]);
						for (int ndx = 1; ndx < weatherConditionsArray.length; ndx++) {
							response.append(",").append(weatherConditionsArray[ndx]);
						}
						// The event name differs from the key: conditions go out as
						// FORECASTCONDITION, matching the ?FORECASTCONDITION reply.
						SNAPIRouter.handleSimpleResponse("FORECASTCONDITION", response.toString(), mod, index);
					}
				};

			} else if ("Weather.WeatherScaleEvent".equalsIgnoreCase(eventName)) {
				// Scale changes are pushed under the key that ?WEATHERSCALE replies with.
				return new StringHandlerFactory("WEATHERSCALE", mod, index);

			} else if ("Weather.WindchillEvent".equalsIgnoreCase(eventName)) {
				return new CustomFloatLevelHandlerFactory(45, mod, index);

			} else if ("Weather.WindInfoEvent".equalsIgnoreCase(eventName)) {
				return new VoidComponentEvent() {
					public void invoke(com.evvato.duet.componentsdk.event.ComponentEvent event) {
						// The payload must be an object array holding WindInfo at position 0 and
						// the direction map at position 1. Otherwise the cast or index fails.
						// Unlike ?WEATHERWIND, the map comes from the event rather than from the
						// instance's property list.
						WindInfo windinfo = (WindInfo) event.getObjectArray()[0];
						PropertiesLinkedMap compassDirections = (PropertiesLinkedMap) event.getObjectArray()[1];
						String direction = compassDirections.getKey(windinfo.getWindDirection());
						// The reply is speed then compass name, as in "12,NE", matching the
						// ?WEATHERWIND reply.
						StringBuffer response = new StringBuffer(String.valueOf(windinfo.getWindSpeed())).append(",").append(direction);
						SNAPIRouter.handleSimpleResponse("WEATHERWIND", response.toString(), mod, index);
					}
				};

			} else {
				// Events outside the weather list get the base proxy's handler.
				return super.make(eventName);
			}
		}
	}

}
