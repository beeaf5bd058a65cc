/*
 * Connects an audio-processor component instance to a SNAPI profile. Channel presses, one level,
 * text commands and component events are each mapped by a proxy whose make method builds a handler
 * for a single id. configure registers each proxy's id array with the profile, and the event names
 * with the instance. Handlers call into instance.api; text replies go out through
 * SNAPIRouter.handleSimpleResponse, tagged with the instance index. Bad command parameters are
 * reported through instance.invoke("error", ...) instead of being thrown.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.AudioProcessorComponentInstance;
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
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.CustomHandlerFactory;

import jregex.Matcher;
import jregex.Pattern;

public class AudioProcessorController {
	public static final int MAX_LEVEL = 255;

	public static class ChannelProxy extends ChannelHandlerProxy {

		/**
		 * Numbers handed to the profile in configure; make has a branch for each one, and any
		 * other number falls through to super.make.
		 */
		static int[] channels = new int[] {
			24, //AUDIOPROCLVLUP
			25, //AUDIOPROCLVLDOWN
			26, //AUDIOPROCMUTE
			199 //AUDIOPROCGROUP
		};
		private AudioProcessorComponentInstance instance;
		ChannelProxy(AudioProcessorComponentInstance instance) {
			this.instance = instance;
		}
		
		/**
		 * Channels 24 and 25 step the level by +1 and -1 per press, and 26 cycles the state; these
		 * three define only on(), so releasing the channel does nothing here.
		 */
		public ChannelHandler make(int ch) {
			if (24 == ch) {
				return new ChannelHandler() { public void on() { instance.api.adjustAudioProcessorLevel(1); } };
			}
			if (25 == ch) {
				return new ChannelHandler() { public void on() { instance.api.adjustAudioProcessorLevel(-1); } };
			}
			if (26 == ch) {
				return new ChannelHandler() { public void on() { instance.api.cycleAudioProcessorState(); } };
			}
			if (199 == ch) {
				// Channel 199 is the only one with both on() and off(), so the processor state
				// follows the channel: on when it goes on, off when it goes off.
				return new ChannelHandler() { 
						public void on() { instance.api.setAudioProcessorStateOn(true); }
						public void off() { instance.api.setAudioProcessorStateOn(false); }
					};
			}
			return super.make(ch); 
		}
	}

	public static class LevelProxy extends LevelHandlerProxy {
		static int[] levels = new int[] {
			1 //AUDIOPROCLVL
		};
		private AudioProcessorComponentInstance instance;
		LevelProxy(AudioProcessorComponentInstance instance) {
			this.instance = instance;
		}
		
		public LevelHandler make(int lvl) {
			if (1 == lvl) { 
				return new LevelHandler () {
					// The raw level value goes straight to setAudioProcessorLevel, with no scaling
					// or clamping in this class.
					public void lvl(int level) { instance.api.setAudioProcessorLevel(level); }
					};
			}
			return super.make(lvl); 
		}
	}

	public static class EventProxy extends ComponentEventProxy {
		Module		mod;
		int			index;
		
		/**
		 * Names registered with the instance in configure; make formats only three of them itself,
		 * and the rest are built by super.make.
		 */
		static String[] events = new String[] {
			"AudioProcessor.AudioProcessorAddressEvent",
			"AudioProcessor.AudioProcessorCrosspointMuteOnEvent",
			"AudioProcessor.AudioProcessorCrosspointEvent",
			"AudioProcessor.AudioProcessorInputCountEvent",
			"AudioProcessor.AudioProcessorInputOutputEvent",
			"AudioProcessor.AudioProcessorLevelEvent",
			"AudioProcessor.AudioProcessorOutputCountEvent",
			"AudioProcessor.AudioProcessorStateOnEvent"
		};
		
		public EventProxy(Module mod, int index) {
			this.mod = mod;
			this.index = index;
		}

		@Override
		public VoidComponentEvent make(String eventName) {
			// The crosspoint-mute event's int array is rewritten as "a,b,c" under the XPOINTMUTE
			// tag, e.g. [1,3,4] gives "1,3,4"; the array needs at least three elements.
			if ("AudioProcessor.AudioProcessorCrosspointMuteOnEvent".equalsIgnoreCase(eventName)) {
				return  new CustomHandlerFactory("XPOINTMUTE", mod, index, new StringComponentEvent() {
					public String invoke(ComponentEvent event) {
						int[] eventArray = event.getIntArray();
						StringBuffer response = new StringBuffer();
						response.append(String.valueOf(eventArray[0])).append(',');
						response.append(String.valueOf(eventArray[1])).append(',');
						response.append(String.valueOf(eventArray[2]));
						return response.toString();
					}; 
				});
			}
			if ("AudioProcessor.AudioProcessorCrosspointEvent".equalsIgnoreCase(eventName)) {
				return  new CustomHandlerFactory("XPOINT", mod, index, new StringComponentEvent() {
					public String invoke(ComponentEvent event) {
						int[] eventArray = event.getIntArray();
						StringBuffer response = new StringBuffer();
						response.append(String.valueOf(eventArray[0])).append(',');
						response.append(String.valueOf(eventArray[1])).append(',');
						response.append(String.valueOf(eventArray[2]));
						return response.toString();
					}; 
				});
			}
			// An input/output event [2,5] becomes "LAUDIOI2O5" under SWITCH, the same text the
			// ?INPUT and ?OUTPUT queries send back.
			if ("AudioProcessor.AudioProcessorInputOutputEvent".equalsIgnoreCase(eventName)) {
				return new CustomHandlerFactory("SWITCH", mod, index, new StringComponentEvent() {
					public String invoke(ComponentEvent event) {
						int[] eventArray = event.getIntArray();
						StringBuffer response = new StringBuffer();
						response.append("LAUDIO");
						response.append("I").append(String.valueOf(eventArray[0]));
						response.append("O").append(String.valueOf(eventArray[1]));
						return response.toString();
					};
				});
			}
			return super.make(eventName);
		}
	}
	
	/**
	 * Three comma-separated named groups, with spaces allowed around the commas; the third group
	 * may itself hold commas, so "10, 2, 3,4" yields param1 "10", param2 "2" and param3 "3,4". The
	 * first two groups are \w+, so letters pass the pattern and are only rejected later by
	 * parseInt.
	 */
	private static final String threeParameterString = "(({param1}\\w+)\\s*,\\s*({param2}\\w+)\\s*,\\s*({param3}[a-zA-Z0-9,]+))";
	private static final Pattern threeParameterStringPattern = new Pattern(threeParameterString);
	/**
	 * Two-group form used by the ?XPOINT and ?XPOINTMUTE queries, e.g. "3 , 4" yields param1 "3"
	 * and param2 "4".
	 */
	private static final String twoParameterString = "(({param1}\\w+)\\s*,\\s*({param2}\\w+))";
	private static final Pattern twoParameterStringPattern = new Pattern(twoParameterString);
	
	public static class CmdProxy extends com.evvato.duet.routers.snapi2.CmdHandlerProxy {

		Module	mod;
		AudioProcessorComponentInstance instance;
		CmdProxy(AudioProcessorComponentInstance instance, Module mod) {
			this.instance = instance;
			this.mod = mod;
		}

		static String[] commands = new String[] {
			"?AUDIOPROCADDR",
			"?AUDIOPROCIDX",
			"?INPUT",
			"?OUTPUT",
			"?XPOINTMUTE",
			"?XPOINT",
			"XPOINTMUTE",
			"XPOINT",
			"A"
		};
		
		public CmdHandler make(String cmd) {
			// Both matchers are created on every make call and captured by the handler returned
			// from that call; matches() stores the state that group() then reads, so the two calls
			// must stay in that order.
			final Matcher twoParamMatcher = AudioProcessorController.twoParameterStringPattern.matcher();
			final Matcher threeParamterMatcher = AudioProcessorController.threeParameterStringPattern.matcher();
			// A reply "index,address" is sent only when the parsed number equals this instance's
			// index, so other numbers get no reply; text that is not a number is reported as an
			// error instead.
			if ("?AUDIOPROCADDR".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
						try {
							int index = Integer.parseInt(paramString);
							if (index == instance.getIndex()) {
								StringBuffer response = new StringBuffer();
								response.append(String.valueOf(instance.getIndex())).append(',');
								response.append(instance.api.getAudioProcessorAddress());
								SNAPIRouter.handleSimpleResponse("AUDIOPROCADDR", response.toString(), mod, instance.getIndex());
							}
						}
						catch (NumberFormatException nfe) {
							instance.invoke("error", new Object[] { "Invalid value", " ", "?AUDIOPROCADDR", "-", paramString } );
						}
					}
				};
			}
			// The reverse lookup compares the parameter with the address as an exact,
			// case-sensitive string, and nothing is parsed, so a mismatch simply sends no reply
			// and no error.
			if ("?AUDIOPROCIDX".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
							if (paramString.equals(instance.api.getAudioProcessorAddress())) {
								StringBuffer response = new StringBuffer();
								response.append(String.valueOf(instance.getIndex())).append(',');
								response.append(paramString);
								SNAPIRouter.handleSimpleResponse("AUDIOPROCIDX", response.toString(), mod, instance.getIndex());
							}
					}
				};
			}
			// The parameter is an output number; Integer.MIN_VALUE from the api is reported as
			// input 0, so output 4 with no input gives "LAUDIOI0O4".
			if ("?INPUT".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
							try {
								int output = Integer.parseInt(paramString);
								int input = instance.api.getAudioProcessorInput(output);
								if (input == Integer.MIN_VALUE) {
									input = 0;
								}
								StringBuffer response = new StringBuffer();
								response.append("LAUDIO");
								response.append("I").append(String.valueOf(input));
								response.append("O").append(String.valueOf(output));
								SNAPIRouter.handleSimpleResponse("SWITCH", response.toString(), mod, instance.getIndex());
							}
							catch (NumberFormatException nfe) {
								instance.invoke("error", new Object[] { "Invalid value", " ", "?INPUT", "-", paramString } );
							}
					}
				};
			}
			// The parameter is an input; a null or empty result prints "O0", and input 2 routed to
			// [3,5] prints "LAUDIOI2O3,5".
			if ("?OUTPUT".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
						try {
							int input = Integer.parseInt(paramString);
							int[] outputs = instance.api.getAudioProcessorOutput(input);
							StringBuffer response = new StringBuffer();
							response.append("LAUDIO");
							response.append("I").append(String.valueOf(input));
							response.append("O");
							if (outputs == null || outputs.length == 0) {
								response.append("0");
							}
							else {
								response.append(String.valueOf(outputs[0]));
								for (int ndx=1; ndx<outputs.length; ndx++) { 
									response.append(",").append(String.valueOf(outputs[ndx])); 
								}
							}
							SNAPIRouter.handleSimpleResponse("SWITCH", response.toString(), mod, instance.getIndex());
						}
						catch (NumberFormatException nfe) {
							instance.invoke("error", new Object[] { "Invalid value", " ", "?OUTPUT", "-", paramString } );
						}
					}
				};
			}
			// A pattern mismatch and an unparsable number give two different error texts; the
			// reply order is mute,input,output, e.g. "1,3,4", the same order the XPOINTMUTE set
			// command takes.
			if ("?XPOINTMUTE".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
						if (!twoParamMatcher.matches(paramString)) {
							instance.invoke("error", new Object[] { "Invalid number of parameters", " ", "?XPOINTMUTE", "-", paramString } );
						}
						else {
							try {
								int input = Integer.parseInt(twoParamMatcher.group("param1"));
								int output = Integer.parseInt(twoParamMatcher.group("param2"));
								int muteState = instance.api.isAudioProcessorCrosspointMuteOn(input, output) ? 1 : 0;
								StringBuffer response = new StringBuffer();
								response.append(String.valueOf(muteState)).append(",");
								response.append(String.valueOf(input)).append(",");
								response.append(String.valueOf(output));
								SNAPIRouter.handleSimpleResponse("XPOINTMUTE", response.toString(), mod, instance.getIndex());
							}
							catch (NumberFormatException nfe) {
								instance.invoke("error", new Object[] { "Invalid integer value", " ", "?XPOINTMUTE", "-", paramString } );
							}
						}
					}
				};
			}
			// Same two-step check as ?XPOINTMUTE, but the first field of the reply is the
			// crosspoint value from getAudioProcessorCrosspoint.
			if ("?XPOINT".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
						if (!twoParamMatcher.matches(paramString)) {
							instance.invoke("error", new Object[] { "Invalid number of parameters", " ", "?XPOINT", "-", paramString } );
						}
						else {
							try {
								int input = Integer.parseInt(twoParamMatcher.group("param1"));
								int output = Integer.parseInt(twoParamMatcher.group("param2"));
								int crosspnt = instance.api.getAudioProcessorCrosspoint(input, output);
								StringBuffer response = new StringBuffer();
								response.append(String.valueOf(crosspnt)).append(",");
								response.append(String.valueOf(input)).append(",");
								response.append(String.valueOf(output));
								SNAPIRouter.handleSimpleResponse("XPOINT", response.toString(), mod, instance.getIndex());
							}
							catch (NumberFormatException nfe) {
								instance.invoke("error", new Object[] { "Invalid integer value", " ", "?XPOINT", "-", paramString } );
							}
						}
					}
				};
			}
			// Only state 1 turns mute on; any other integer, such as 0 or 2, turns it off.
			if ("XPOINTMUTE".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
						if (!threeParamterMatcher.matches(paramString)) {
							instance.invoke("error", new Object[] { "Invalid number of parameters", " ", "XPOINTMUTE", "-", paramString } );
						}
						else {
							try {
								int stateInt = Integer.parseInt(threeParamterMatcher.group("param1"));
								boolean state = stateInt == 1;
								int input = Integer.parseInt(threeParamterMatcher.group("param2"));
								// Unlike XPOINT, the third field is parsed as a single int, so
								// "1,2,3,4" matches the pattern with param3 "3,4" and is then
								// reported as "Invalid integer value".
								int output = Integer.parseInt(threeParamterMatcher.group("param3"));
								instance.api.setAudioProcessorCrosspointMuteOn(input, output, state);
							}
							catch (NumberFormatException nfe) {
								instance.invoke("error", new Object[] { "Invalid integer value", " ", "XPOINTMUTE", "-", paramString } );
							}
						}
					}
				};
			}
			// The third group is split into an output list: "10,2,3,4" sets crosspoint 10 for
			// input 2 on outputs [3,4].
			if ("XPOINT".equalsIgnoreCase(cmd)) {
				return new ParamatizedCmdHandler() {
					public void param(String paramString) {
						if (!threeParamterMatcher.matches(paramString)) {
							instance.invoke("error", new Object[] { "Invalid number of parameters", " ", "XPOINT", "-", paramString } );
						}
						else {
							try {
								int crosspoint = Integer.parseInt(threeParamterMatcher.group("param1"));
								int input = Integer.parseInt(threeParamterMatcher.group("param2"));
								// A limit of 0 drops trailing empty strings, so "3,4," yields
								// [3,4]; an empty middle item, as in "3,,4", fails parseInt and is
								// reported as an error.
								String[] outputStrings = threeParamterMatcher.group("param3").split(",",0);
								int[] outputs = new int[outputStrings.length];
								for (int ndx = 0; ndx < outputStrings.length; ndx++) {
									outputs[ndx] = Integer.parseInt(outputStrings[ndx]);
								}
								instance.api.setAudioProcessorCrosspoint(input, outputs, crosspoint);
							}
							catch (NumberFormatException nfe) {
								instance.invoke("error", new Object[] { "Invalid integer value", " ", "XPOINT", "-", paramString } );
							}
						}
					}
				};
			}
			if ("A".equalsIgnoreCase(cmd)) {
				// A plain CmdHandler receives the whole text in cmd(); its matcher is a field, so
				// one handler reuses one matcher across calls.
				return new CmdHandler() {
					// The letters are case-insensitive and the output part may be a comma list,
					// e.g. "AI2O3,4" gives input 2 and outputs [3,4].
					private String cmdString = "([Aa][Ii]({input}\\d+))([Oo]({output}\\d+[,0-9]*))?";
					private Pattern cmdPattern = new Pattern(cmdString);
					private Matcher cmdMatcher = cmdPattern.matcher();
					public void cmd(String paramString) {
						// The output group is optional in the pattern but required here, so "AI3"
						// with no output is reported as "Invalid command format".
						if (cmdMatcher.matches(paramString) && cmdMatcher.isCaptured("input") && cmdMatcher.isCaptured("output")) {
							String inputStr = cmdMatcher.group("input");
							String outputStr = cmdMatcher.group("output");
							try {
								// split(",") drops trailing empties, so "3," gives [3]; "3,,4"
								// leaves an empty item, which fails parseInt.
								String[] outputStrgs = outputStr.split(",");
								int input = Integer.parseInt(inputStr);
								int[] outputs = new int[outputStrgs.length];
								for (int ndx=0; ndx<outputs.length; ndx++) {
									outputs[ndx] = Integer.parseInt(outputStrgs[ndx]);
								}
								instance.api.switchAudioProcessorInputToOutput(input, outputs);
							}
							catch (NumberFormatException nfe) {
								instance.invoke("error", new Object[] { "Invalid integer value", " ", "A", " ", paramString } );
							}
						}
						else {
							instance.invoke("error", new Object[] { "Invalid command format", " ", "A", " ", paramString } );
						}
					}
				};
			}
			return super.make(cmd);
		}
	}
	
	/**
	 * Each proxy gets the same instance; the event proxy uses the index passed in, while command
	 * replies use instance.getIndex().
	 */
	public static final void configure(AudioProcessorComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
		snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
		snapi.handleLevels(LevelProxy.levels, new LevelProxy(instance));
		snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
		// Global commands are registered on the same profile as this processor's own commands,
		// with the same instance and module.
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
		instance.register(EventProxy.events, new EventProxy(mod, index));
	}
}
