/*
 * Connects a tuner component instance to a SNAPI profile in both directions. configure sets the
 * standard search-command and band property lists and adds a parseCSVValue extension. It then
 * hands ChannelProxy, CmdProxy and the shared GlobalCmdProxy to the profile and registers
 * EventProxy with the instance. Incoming channel pushes and commands become calls on instance.api,
 * and component events become handler factories keyed by SNAPI names such as BAND, XCH and
 * TUNERPRESET. The private formatter formatSNAPITunerBandProperty is used by both the event path
 * and the query path, so band properties are written the same way in each.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.TunerComponentInstance;
import com.evvato.duet.componentsdk.interfaces.ObjectObjectArray;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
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

public class TunerController {
	
	/**
	 * Maps component event names to handler factories that carry the SNAPI name, the module and
	 * the component index.
	 */
	public static class EventProxy extends ComponentEventProxy {
		
		/**
		 * These names are what configure registers, so each entry needs a matching branch in make
		 * or it falls through to super.make.
		 */
		static String[] events = new String[] {
			"Tuner.BandEvent",
			"Tuner.StationEvent",
			"Tuner.StationPresetEvent",
			"Tuner.StationPresetCountEvent",
			"Tuner.BandPropertyCountEvent",
			"Tuner.BandSelectEvent",
			"Tuner.BandPropertiesEvent",
			"Tuner.BandPropertyEvent"
		};

		Module mod;
		int index;
		
		public EventProxy(Module mod, int index) {
			this.mod = mod;
			this.index = index;
		}
		
		/**
		 * Names match exactly and case-sensitively, unlike CmdProxy, which ignores case.
		 */
		public VoidComponentEvent make(String eventName) {
			if ("Tuner.BandEvent".equals(eventName)) {
				return new StringHandlerFactory("BAND", mod, index);
			} else if ("Tuner.StationEvent".equals(eventName)) {
				return new StringHandlerFactory("XCH", mod, index);
			} else if ("Tuner.StationPresetEvent".equals(eventName)) {
				return new IntegerHandlerFactory("TUNERPRESET", mod, index);
			} else if ("Tuner.StationPresetCountEvent".equals(eventName)) {
				return new IntegerHandlerFactory("STATIONPRESETCOUNT", mod, index);
			} else if ("Tuner.BandPropertyCountEvent".equals(eventName)) {
				return new IntegerHandlerFactory("TUNERBANDPROPERTYCOUNT", mod, index);
			} else if ("Tuner.BandSelectEvent".equals(eventName)) {
				// Band select is the only integer event built with an extra argument of 1; the
				// ?TUNERBANDSELECT query likewise adds 1 to the value it reports.
				return new IntegerHandlerFactory("TUNERBANDSELECT", mod, index, 1);
			} else if ("Tuner.BandPropertiesEvent".equals(eventName)) {
				// Both property events pass formatSNAPITunerBandProperty, so pushed properties are
				// formatted like the replies to ?TUNERBANDPROPERTY and ?TUNERBANDPROPERTIES.
				return new PropertiesHandlerFactory("TUNERBANDPROPERTIES", mod, index, TunerController.formatSNAPITunerBandProperty);
			} else if ("Tuner.BandPropertyEvent".equals(eventName)) {
				return new PropertyHandlerFactory("TUNERBANDPROPERTY", mod, index, TunerController.formatSNAPITunerBandProperty);
			} else {
				return super.make(eventName);
			}
		}		
		
	}
	
	
	/**
	 * Turns SNAPI channel pushes into tuner API calls; channels holds the twelve numbers that make
	 * has a branch for, and configure registers exactly these.
	 */
	public static class ChannelProxy extends ChannelHandlerProxy {

		static int[] channels = new int[] {
			40,234,224,226,235,225,22,23,227,228,229,230
		};
		
		private TunerComponentInstance instance;
		
		ChannelProxy(TunerComponentInstance instance) {
			this.instance = instance;
		}
		
		/**
		 * Handlers that override only on act on the press; the scan and seek handlers also
		 * override off.
		 */
		public ChannelHandler make(final int channel) {
			if (40 == channel) {
				//Band+
				return new ChannelHandler() {
					public void on() {
						instance.api.cycleBand();
					}		
				};
			} else if (234 == channel) {
				//cycle Display
				return new ChannelHandler() {
					public void on() {
						instance.api.cycleDisplayInfo();
					}		
				};
			} else if (224 == channel) {
				//cycle Preset Groups
				return new ChannelHandler() {
					public void on() {
						instance.api.cycleStationPresetGroup();
					}
				};				
			} else if (226 == channel) {
				//previous station
				return new ChannelHandler() {
					public void on() {
						instance.api.decrementStation();
					}		
				};
			} else if (235 == channel) {
				//goto previous station
				return new ChannelHandler() {
					public void on() {
						instance.api.gotoPreviousStation();
					}		
				};				
			} else if (225 == channel) {
				//next Station
				return new ChannelHandler() {
					public void on() {
						instance.api.incrementStation();
					}
				};
			} else if (22 == channel) {
				//Next Preset
				return new ChannelHandler() {
					public void on() {
						instance.api.nextStationPreset();
					}		
				};
			} else if (23 == channel) {
				//Previous Preset
				return new ChannelHandler() {
					public void on() {
						instance.api.previousStationPreset();
					}
				};
			} else if (227 == channel) {
				//Scan Forward
				return new ChannelHandler() {
					// For scan and seek, pressing starts motion in one direction and releasing
					// sends STOP, so the tuner scans or seeks only while the channel is held.
					public void on() {
						instance.api.scanStation("FORWARD");
					}
					public void off() {
						instance.api.scanStation("STOP");
					}
				};
			} else if (228 == channel) {
				//Scan Backward			
				return new ChannelHandler() {
					public void on() {
						instance.api.scanStation("BACKWARD");
					}
					public void off() {
						instance.api.scanStation("STOP");
					}
				};
			} else if (229 == channel) {
				//Seek Forward			
				return new ChannelHandler() {
					public void on() {
						instance.api.seekStation("FORWARD");
					}
					public void off() {
						instance.api.seekStation("STOP");
					}
				};
			} else if (230 == channel) {
				//Seek Backward			
				return new ChannelHandler() {
					public void on() {
						instance.api.seekStation("BACKWARD");
					}
					public void off() {
						instance.api.seekStation("STOP");
					}
				};
			
				
			} else {
				return super.make(channel);
			}
		}
	}	
	
	/**
	 * Builds one handler per SNAPI command: queries starting with ? reply through SNAPIRouter
	 * tagged with the component index, and setter commands parse their parameter and call
	 * instance.api.
	 */
	public static class CmdProxy extends CmdHandlerProxy {
		
		static String[] commands = new String[] {
			"?BAND",
			"?XCH",
			"?TUNERPRESET",
			
			"BAND",
			"XCH",
			"TUNERPRESET",
			
			"?STATIONPRESETCOUNT",
			"?TUNERBANDPROPERTYCOUNT",
			"?TUNERBANDPROPERTY",
			"?TUNERBANDPROPERTIES",
			"?TUNERBANDSELECT",
			
			"STATIONPRESETSELECT"
		};
		
		TunerComponentInstance instance; 
		Module mod;
		
		CmdProxy(TunerComponentInstance instance, Module mod) {
			this.instance = instance;
			this.mod = mod;
		}
		
		/**
		 * Names compare with equalsIgnoreCase, so ?band and ?BAND reach the same handler; names
		 * not listed go to super.make.
		 */
		public CmdHandler make(String commandName) {
			
			if ("?BAND".equalsIgnoreCase(commandName)) {
				return new CmdHandler() {
					public void cmd(String string) {
						SNAPIRouter.handleSimpleResponse("BAND", instance.api.getBand(), mod, instance.getIndex());
					}
				};
				
			} else if ("?XCH".equalsIgnoreCase(commandName)) {
				return new CmdHandler() {
					public void cmd(String string) {
						String station = instance.api.getStation();
						// When the station is null, no reply is sent, so ?XCH stays silent.
						if (station != null)
							SNAPIRouter.handleSimpleResponse("XCH", station, mod, instance.getIndex());
						// TODO Error: throw string-not-set error
					}
				};
				
			} else if ("?TUNERPRESET".equalsIgnoreCase(commandName)) {
				return new CmdHandler() {
					public void cmd(String string) {
						int value = instance.api.getStationPreset();
						SNAPIRouter.handleSimpleResponse("TUNERPRESET", value, mod, instance.getIndex());
					}
				};
				
			} else if ("BAND".equalsIgnoreCase(commandName)) {
				return new UserDefinedStringConstantParamatizedCmdHandler() {
					public void param(final String param) {
						instance.api.setBand(param);
					}
				};

			} else if ("XCH".equalsIgnoreCase(commandName)) {
				return new ParamatizedCmdHandler() {
					public void param(final String param) {
						instance.api.setStation(param);
					}
				};		
				
			} else if ("TUNERPRESET".equalsIgnoreCase(commandName)) {
				return new ParamatizedCmdHandler() {
					public void param(final String param) {
						// Only 1 through getStationPresetCount is accepted; out-of-range numbers
						// are thrown as NumberFormatException so they share the error reply of
						// unparsable text. With a count of 6, "3" selects preset 3, while "0", "7"
						// or "abc" each invoke error with the raw parameter.
						try {
							int value = Integer.parseInt(param);
							if(value < 1) {
								throw new NumberFormatException();
							}
							else if(value > instance.api.getStationPresetCount()) {
								throw new NumberFormatException();
							}
							instance.api.setStationPreset(value);
						} catch(NumberFormatException e) {
							instance.invoke("error", new Object[]{"Invalid value"," ","TUNERPRESET", "-", param });
						}
					}
				};				
				
			} else if ("?STATIONPRESETCOUNT".equalsIgnoreCase(commandName)) {
				return new CmdHandler() {
					public void cmd(String string) {
						SNAPIRouter.handleSimpleResponse("STATIONPRESETCOUNT", instance.api.getStationPresetCount(), mod, instance.getIndex());
					}
				};
				
			} else if ("?TUNERBANDPROPERTYCOUNT".equalsIgnoreCase(commandName)) {
				return new CmdHandler() {
					public void cmd(String string) {
						SNAPIRouter.handleSimpleResponse("TUNERBANDPROPERTYCOUNT", instance.api.getTunerBandPropertyCount(), mod, instance.getIndex());
					}
				};				
			} else if ("?TUNERBANDPROPERTY".equalsIgnoreCase(commandName)) {
				return new ParamatizedCmdHandler() {
					public void param(final String string) {
						try {
							int value = Integer.parseInt(string);
							// The parameter is 1-based and shifted to 0-based for
							// getTunerBandProperty, so "1" asks for index 0; only parse failures
							// are caught here.
							SNAPIRouter.reportProperty(mod, instance.getIndex(), instance.api.getTunerBandProperty(value -1), "TUNERBANDPROPERTY", formatSNAPITunerBandProperty);
						} catch(NumberFormatException e) {
							instance.invoke("error", new Object[]{"Invalid value"," ","?TUNERBANDPROPERTY", "-", string });
						}
					}
				};				
			} else if ("?TUNERBANDPROPERTIES".equalsIgnoreCase(commandName)) {
				return new CmdHandler() {
					public void cmd(String string) {
						// All properties are reported under the singular TUNERBANDPROPERTY name,
						// with the same formatter as the single-property query.
						SNAPIRouter.reportProperties(mod, instance.getIndex(), instance.api.getTunerBandProperties(), "TUNERBANDPROPERTY", formatSNAPITunerBandProperty);
					}
				};				
				
			} else if ("?TUNERBANDSELECT".equalsIgnoreCase(commandName)) {
				return new CmdHandler() {
					public void cmd(String string) {
						// The selection is reported shifted up by one: a getTunerBandSelect of 0
						// is sent as 1.
						int value = instance.api.getTunerBandSelect() + 1;
						SNAPIRouter.handleSimpleResponse("TUNERBANDSELECT", value, mod, instance.getIndex());
					}
				};
				
			} else if ("STATIONPRESETSELECT".equalsIgnoreCase(commandName)) {
				return new ParamatizedCmdHandler() {
					public void param(final String param) {
						// Same 1 to preset-count check as TUNERPRESET, but a valid number calls
						// saveStationPreset instead of setStationPreset.
						try {
							int value = Integer.parseInt(param);
							if(value < 1) {
								throw new NumberFormatException();
							}
							else if(value > instance.api.getStationPresetCount()) {
								throw new NumberFormatException();
							}								
							instance.api.saveStationPreset(value);	
						} catch(NumberFormatException e) {
							instance.invoke("error", new Object[]{"Invalid value"," ","STATIONPRESETSELECT", "-", param });
						}							
	
					}
				};
				
			} else {
				return super.make(commandName);
			}
		}
	}
	

	/**
	 * Wires one tuner instance into the profile; mod and index go to the proxies so replies and
	 * events are tagged with this component.
	 */
	public static final void configure(TunerComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
		
		instance.setPropertyList("StationSearchCommand", ComponentSdkStandards.STATIONSEARCHCOMMANDS);
		instance.setPropertyList("TunerBand", ComponentSdkStandards.TUNERBANDS);

		// On a ParseException the extension reports the message and the input through error and
		// returns an empty list, so callers get a list either way.
		instance.extend("parseCSVValue", new ObjectObjectArray() {
			public Object invoke(final Object[] params) {
				try {
					return SNAPIUtility.parseCSVValue((String)params[0]);
				} catch (ParseException e) {
					instance.invoke("error", new Object[]{e.getMessage(),":",(String)params[0]});
					return Collections.EMPTY_LIST;
				}
			}
		   	
		    });

		snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
		snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
		// The same GlobalCmdProxy.cmds set is also registered by the video conferencer and volume
		// controllers.
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
		
		instance.register(EventProxy.events, new EventProxy(mod, index));
	}
	
	
	/**
	 * Passes the text between the first and last comma through SNAPIUtility.DuetCSVValue and keeps
	 * both ends unchanged. For "1,FM Band,2" the middle is "FM Band", and the result is "1," plus
	 * DuetCSVValue("FM Band") plus ",2". Because only the outer commas are used, a middle that
	 * itself contains commas stays whole. The input needs at least two commas for the substring
	 * bounds to hold.
	 */
	private static final StringString formatSNAPITunerBandProperty = new StringString() {
			public String invoke(String arg) {
				
				int firstComma = arg.indexOf(',');
				int lastComma = arg.lastIndexOf(',');
				
				String displayname = arg.substring(firstComma + 1, lastComma);
				
				// The prefix keeps the first comma through firstComma + 1, and
				// substring(lastComma) keeps the last comma, so only the middle field changes.
				arg = arg.substring(0, firstComma + 1) + SNAPIUtility.DuetCSVValue(displayname) + arg.substring(lastComma);
	
				return arg;
		}
	};
	
}
