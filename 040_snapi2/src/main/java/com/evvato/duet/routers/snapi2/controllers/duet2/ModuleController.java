/*
 * Binds a device module to the SNAPI router in both directions: configure attaches a command proxy
 * that turns incoming command strings into module API calls, and an event proxy that turns module
 * events into channel, level, string and command traffic sent back through SNAPIRouter. Each
 * proxy's make is called with a name from its static list and returns a handler for it, or defers
 * to the superclass when no branch here matches. Both proxies hold the Module passed to configure,
 * and the CLOCK handler reads the date-format table kept as static fields of the enclosing class.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SNAPIUtility;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.IntegerHandlerFactory;
import com.evvato.duet.routers.snapi2.standards.SNAPI2Standards;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ModuleController {
	public static class EventProxy extends ComponentEventProxy{
		/**
		 * Names registered with the module in configure; make compares them case-insensitively,
		 * and each entry here has its own branch below.
		 */
		static String[] events = {
				"Module.ChannelEvent",
				"Module.CommandEvent",
				"Module.DataInitializedEvent",
				"Module.DebugStateEvent",
				"Module.DeviceOnlineEvent",
				"Module.DiagnosticModeEvent",
				"Module.LevelEvent",
				"Module.PassbackStateEvent",
				"Module.PassbackEvent",
				"Module.PushEvent",
				"Module.ReleaseEvent",
				"Module.StringEvent",
		};
		protected Module mod;
		protected int index;


		public EventProxy(Module mod){
			this.mod=mod;
			// The constructor takes no index, so module events are always reported on index 1, the
			// same index the command replies below use.
			index=1;
		}

		/**
		 * Creates an event handler based on name.
		 * @param event The name of the event.
		 * @return An anonymous handler for the event.
		 */
		public VoidComponentEvent make(String event){
			if("Module.DeviceOnlineEvent".equalsIgnoreCase(event)){
				// Online and data-initialized states become feedback on fixed SNAPI channels
				// through the shared channel handler factory.
				return new ChannelHandlerFactory(SNAPI2Standards.MODULE_DEVICEONLINE, this.mod, this.index);
			}else if("Module.DataInitializedEvent".equalsIgnoreCase(event)){
				return new ChannelHandlerFactory(SNAPI2Standards.MODULE_DATA_INITIALIZED, this.mod, this.index);
			}else if("Module.DebugStateEvent".equalsIgnoreCase(event)){
				return new IntegerHandlerFactory("DEBUG",this.mod, this.index);
			}else if("Module.PassbackEvent".equalsIgnoreCase(event)){
				return new VoidComponentEvent(){
					@Override
					public void invoke(ComponentEvent r) {
						// Passback, string and command events each forward the raw text to the
						// master and also send a named SNAPI response carrying the same text.
						SNAPIRouter.MasterSendString(mod, index, r.getString());
						SNAPIRouter.handleSimpleResponse("PASSBACK",r.getString(),mod,index);
					}
				};
			}else if("Module.StringEvent".equalsIgnoreCase(event)){
				return new VoidComponentEvent(){
					@Override
					public void invoke(ComponentEvent r) {
						SNAPIRouter.MasterSendString(mod, index, r.getString());
						SNAPIRouter.handleSimpleResponse("STRING",r.getString(),mod,index);
					}
				};
			}else if("Module.CommandEvent".equalsIgnoreCase(event)){
				return new VoidComponentEvent(){
					@Override
					public void invoke(ComponentEvent r) {
						SNAPIRouter.MasterSendCommand(mod, index, r.getString());
						SNAPIRouter.handleSimpleResponse("COMMAND",r.getString(),mod,index);
					}
				};
			}else if("Module.ChannelEvent".equalsIgnoreCase(event)){
				return new VoidComponentEvent(){
					@Override
					public void invoke(ComponentEvent r) {
						// The event's boolean picks on or off, and its integer is the channel
						// number.
						if(r.getBoolean()){
							SNAPIRouter.MasterChannelOn(mod, index, r.getInt());
						}else {
							SNAPIRouter.MasterChannelOff(mod, index, r.getInt());
						}
					}
				};
			}else if("Module.LevelEvent".equalsIgnoreCase(event)){
				return new VoidComponentEvent(){
					@Override
					public void invoke(ComponentEvent r) {
						// Expects an int array of at least two elements: the level number first,
						// then the value.
						SNAPIRouter.MasterSendLevel(mod, index, r.getIntArray()[0], r.getIntArray()[1]);
					}
				};
			}else if("Module.PushEvent".equalsIgnoreCase(event)){
				return new VoidComponentEvent() {
					@Override
					public void invoke(ComponentEvent r) {
						SNAPIRouter.MasterSendPush(mod, index, r.getInt());
					}
				};
			}else if("Module.ReleaseEvent".equalsIgnoreCase(event)){
				return new VoidComponentEvent() {
					@Override
					public void invoke(ComponentEvent r) {
						SNAPIRouter.MasterSendRelease(mod, index, r.getInt());
					}
				};
			}else if("Module.DiagnosticModeEvent".equalsIgnoreCase(event)){
				return new VoidComponentEvent() {
					@Override
					public void invoke(ComponentEvent r) {
						String mode = r.getString();
						// Null or empty mode strings are dropped, so no DIAGNOSTIC_MODE response
						// is sent for them.
						if ((mode != null) && !(mode.equals(""))) {
							SNAPIRouter.handleSimpleResponse("DIAGNOSTIC_MODE",mode,mod,index);
						}
					}
				};
			}else if("Module.PassbackStateEvent".equalsIgnoreCase(event)){
					return new VoidComponentEvent() {
						@Override
						public void invoke(ComponentEvent r) {
							boolean passbackState = r.getBoolean();
							// The boolean state is sent as 1 for true and 0 for false.
							SNAPIRouter.handleSimpleResponse("PASSBACKSTATE",passbackState?1:0,mod,index);
						}
					};
			}
			// Names with no branch here are handled by the base proxy.
			return super.make(event);
		}
		
	}
	
	public static class CmdProxy extends CmdHandlerProxy{
		/**
		 * Command names routed to this proxy by configure; entries with no branch in make, such as
		 * the PROPERTY-name queries and settings, are handed to super.make.
		 */
		static String[] commands = {
			"?DEBUG",
			"?DRIVERVERSION",
			"?FWVERSION",
			"?VERSION",
			"LISTSET",
			"PASSTHRU",
			"REINIT",

			"DEBUG",
			"CLOCK",
			"DIAGNOSTIC_MODE",
			"PASSBACKSTATE",
			"PROPERTY",

			"?PROPERTY-Baud_Rate",
			"?PROPERTY-Device_ID",
			"?PROPERTY-IP_Address",
			"?PROPERTY-Minimum_Command_Interval",
			"?PROPERTY-Online_Timeout",
			"?PROPERTY-Poll_Time",
			"?PROPERTY-Port",


		"PROPERTY-Baud_Rate",
			"PROPERTY-Device_ID",
			"PROPERTY-IP_Address",
			"PROPERTY-Online_Timeout",
			"PROPERTY-Poll_Time",
			"PROPERTY-Port",
		};

		Module mod;

			CmdProxy(Module mod){
				this.mod=mod;
			}


			@Override
			public CmdHandler make(String cmd){

			if("?VERSION".equalsIgnoreCase(cmd)){
				return new CmdHandler() {
					@Override
					public void cmd(String params) {
						// Version queries ignore their parameters and reply on index 1 with the
						// value read from the module API.
						SNAPIRouter.handleSimpleResponse("VERSION", mod.api.getBundleVersion(), mod,1);
					}
				};
			}
			else	if("?DRIVERVERSION".equalsIgnoreCase(cmd)){
				return new CmdHandler() {
					@Override
					public void cmd(String params) {
						SNAPIRouter.handleSimpleResponse("DRIVERVERSION", mod.api.getDriverVersion(), mod,1);
					}
				};
			}
			else	if("?FWVERSION".equalsIgnoreCase(cmd)){
				return new CmdHandler() {
					@Override
					public void cmd(String params) {
						SNAPIRouter.handleSimpleResponse("FWVERSION", mod.api.getFirmwareVersion(), mod,1);
					}
				};
			}

			else	if("PASSTHRU".equalsIgnoreCase(cmd)){
				return new ParamatizedCmdHandler() {
					@Override
					public void param(String param) {
						try {
							// ISO-8859-1 maps each character up to U+00FF to one byte, so the
							// parameter reaches the device byte for byte; an encoding exception is
							// only printed.
							mod.api.passThru(param.getBytes("ISO-8859-1"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}	
					}
				};
            } else if("CLOCK".equalsIgnoreCase(cmd)){
				return new ParamatizedCmdHandler() {
					@Override
					public void param(String param) {
						SimpleDateFormat sdf;
						Date devDate;
						// try each supported format until one parses; report only when the last one fails
						for(int i = 0; i < deviceDateTimeFormatCount;i++ )
						{
							try {
									// Patterns are tried in table order: a dashed value with a
									// time fails the slash pattern and parses with the second,
									// while a dashed value with no time fails both and parses with
									// the third.
									sdf = new SimpleDateFormat(deviceDateTimeFormats[i]);
									devDate = sdf.parse(param);
									mod.api.setDeviceDateTime(devDate);
									break;
								}
								catch (ParseException pe) {
									if (i == lastDeviceDateTimeFormat)
									{
										mod.invoke("error", "Cannot parse " + param);
									}
								}
						}
					}
				};	
			}
			else  if("PROPERTY".equalsIgnoreCase(cmd)){
				return new ParamatizedCmdHandler() {
					@Override
					public void param(String param) {
						try {
							// Example: "Poll_Time,5" splits into two parts and sets property
							// Poll_Time to 5; one or three parts raise the usage error, which the
							// catch reports as a module error event carrying the original
							// parameter.
							String[] parts = (String[]) SNAPIUtility.parseCSVValue(param).toArray(new String[]{});
							if(parts.length !=2){
							throw new ParseException("usage is PROPERTY-name,value",0);
							}
							mod.setProperty(parts[0], parts[1]);
						} catch (ParseException e) {
							mod.invoke("error",e.getMessage() ,":","PROPERTY", "-", param);
						}
					}
				};	
			}
			else		if("REINIT".equalsIgnoreCase(cmd)){
				return new CmdHandler() {
					@Override
					public void cmd(String param) {
						mod.reinitialize();
					}
				};
			}
			else		if("PASSBACKSTATE".equalsIgnoreCase(cmd)){
				return new ParamatizedCmdHandler() {
					@Override
					public void param(String param) {
						try{
							int passbackState = Integer.parseInt(param);
							// Zero turns passback off; any other integer, negatives included,
							// turns it on, and non-numeric text is reported as an error.
							if (passbackState == 0)  mod.api.passbackoff();
							else  mod.api.passbackon();
						}catch(NumberFormatException nfe){
							mod.invoke("error", "Invalid value"," ","PASSBACKSTATE", "-", param);
						}
					}
				};
			}
			else    if("DEBUG".equalsIgnoreCase(cmd)){
				return new ParamatizedCmdHandler() {
					@Override
					public void param(String param) {
						try{
							// A level name is tried first; only when that raises ParseException is
							// the text read as a number, and an IndexOutOfBoundsException from the
							// range check is reported the same way as non-numeric text.
							mod.setDebugLevel(Logs.toLevel(param));
						}catch(ParseException x1){
							try{
								int i=Integer.parseInt(param);
								Logs.rangeCheck(i);
								mod.setDebugLevel(i);

							}catch(NumberFormatException nfe){
								mod.invoke("error", "Invalid value"," ","DEBUG", "-", param);
							}catch(IndexOutOfBoundsException iobe){
								mod.invoke("error", "Invalid value"," ","DEBUG", "-", param);
							}
						}

					}};
			}

			else	if("?DEBUG".equalsIgnoreCase(cmd)){
				return new CmdHandler() {
					@Override
					public void cmd(String params) {
						SNAPIRouter.handleSimpleResponse("DEBUG", mod.getDebugLevel(), mod,1);
					}
				};
			}

			else		if("DIAGNOSTIC_MODE".equalsIgnoreCase(cmd)){
				return new ParamatizedCmdHandler() {
					@Override
					public void param(String param) {
						  // The mode is upper-cased before it reaches the API, so lower- and
						  // mixed-case input arrives in one form.
						  mod.api.diagnosticMode(param.toUpperCase());
					}
				};
			}

			else if("LISTSET".equalsIgnoreCase(cmd))
				return new ListController.ListSetFactory(mod);
			return super.make(cmd);
		}
	}

		/**
		 * Date patterns for CLOCK, in the order they are tried; the two derived fields give the
		 * loop bound (3) and the index of the last pattern (2).
		 */
		private static final String[] deviceDateTimeFormats = {"MM/dd/yyyy HH:mm:ss", "MM-dd-yyyy HH:mm:ss", "MM-dd-yyyy"};
		private static final int deviceDateTimeFormatCount = deviceDateTimeFormats.length;
		private static final int lastDeviceDateTimeFormat = deviceDateTimeFormatCount - 1;

	
	/**
	 * Sets the diagnostic-mode choices on the module, attaches the global and module command
	 * proxies to the profile, then registers the event proxy so module events flow back through
	 * SNAPIRouter.
	 */
	public static final void configure(SnapiProfile snapi, Module mod){
		mod.setPropertyList("Diagnostic_Mode", Module.DIAGNOSTICMODES);
		snapi.handleCommmands(GlobalCmdProxy.cmds,new GlobalCmdProxy(mod,mod));
		snapi.handleCommmands(CmdProxy.commands,new CmdProxy(mod));
		mod.register(EventProxy.events, new EventProxy(mod));
	}

}
