/*
 * Bridges a UPS component and the SNAPI command protocol in both directions. configure wires it
 * up: it gives the SnapiProfile the names in CmdProxy.commands and GlobalCmdProxy.cmds, each with
 * a proxy bound to the instance and module, and it registers EventProxy on the instance for the
 * names in EventProxy.events. For each incoming command, CmdProxy.make returns a handler that
 * validates the text and calls the instance's api; query handlers then send a reply through
 * SNAPIRouter.handleSimpleResponse. Component events flow the other way through EventProxy.make,
 * whose handlers format the event payload into the same comma-separated reply shapes, tagged with
 * the command name minus its leading question mark. Names with no branch here fall through to the
 * superclass make methods.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.UPSComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;

import java.util.Iterator;
import java.util.Map;

/** The controller for the AMX-UPS class. Routes SNAPI commands and events for a
{@link com.evvato.duet.componentsdk.instance.UPSComponentInstance}.
 */

public class UPSController
{
	
	/**
	 * Turns UPS command names into handlers that share one instance and module, so every handler
	 * reaches the same api and reply target. Names starting with '?' are queries and send a reply;
	 * the others only call an api setter and send nothing back, though any of them may raise an
	 * error event on bad input.
	 */
	public static class CmdProxy extends CmdHandlerProxy 
	{
		/**
		 * Names that configure registers with the SnapiProfile. Each name has a matching
		 * case-insensitive branch in make; a name added here without a branch is handled by
		 * super.make instead.
		 */
		static String[] commands= new String[]
		{
				/*0*/"?UPSALARMS", 
				/*1*/"?UPSBACKUPPROPERTY", 
				/*2*/"?UPSBACKUPSTATUS", 
				/*3*/"?UPSBACKUPTIMER", 
				/*4*/"?UPSINPUTPROPERTY", 
				/*5*/"?UPSOUTLETCOUNT", 
				/*6*/"?UPSOUTLETPROPERTIES", 
				/*7*/"?UPSOUTLETPROPERTY", 
				/*8*/"?UPSOUTLETSTATE",
				/*9*/"?UPSSTATE", 
				/*10*/"?UPSSTATUS", 
				/*11*/"?UPSTEMPERATURESCALE", 
				/*12*/"?UPSTESTRESULT", 
				/*13*/"?UPSTESTSSUPPORTED",
				/*14*/"UPSOUTLETSTATE", 
				/*15*/"UPSSTATE", 
				/*16*/"UPSTEMPERATURESCALE", 
				/*17*/"UPSTEST" 
		};
		
		/**
		 * Source of every api call and of the reply index, which handlers read through getIndex()
		 * each time they send a reply.
		 */
		UPSComponentInstance instance;
		Module mod;
		
		CmdProxy(UPSComponentInstance instance, Module mod)
		{
			super();
			this.instance = instance;
			this.mod = mod;
		}
		
		
		/**
		 * Builds a fresh handler on each call by testing cmd against each name with
		 * equalsIgnoreCase, so '?upsstate' matches '?UPSSTATE'. The first match wins, and
		 * unmatched names go to super.make at the end.
		 */
		@Override
		public CmdHandler make(String cmd) 
		{
			
		 	 if("?UPSALARMS".equalsIgnoreCase(cmd))
		 	 {
				return new CmdHandler()
				{
					@Override
					public void cmd(String cmd)
					{
						//get the values
						StringBuffer response = new StringBuffer();
						// A null array sends no reply at all, while an empty array still sends an
						// empty UPSALARMS reply. Entries are joined with commas, so {"A","B"}
						// replies "A,B".
						String[] alarms = instance.api.getAlarms();
						
						if(alarms == null)
						{
							return;  //no alarms returned, send no response
						}
						
						for(int ndx = 0; ndx  < alarms.length; ndx++)
						{
							if(response.length() != 0)
							{
								response.append(",");
							}
							
							response.append(alarms[ndx]);
						}
						
						SNAPIRouter.handleSimpleResponse("UPSALARMS", response.toString(), mod, instance.getIndex());
					}
				};
		 	 }
		 	 
		 	 if("?UPSBACKUPPROPERTY".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param)
					{
						//check for valid parameters
						if(param == null || param.equals(""))
						{
							// Null or empty names raise the instance's error event with the
							// command and String.valueOf(param), which turns a null into the text
							// "null"; no reply is sent.
							instance.invoke("error", new Object[] {"Invalid parameter", " ", "?UPSBACKUPPROPERTY", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						String propertyValue = instance.api.getBackupProperty(param);
						// A missing value is sent as empty rather than dropping the reply, so name
						// "X" with no value replies "X,".
						propertyValue = (propertyValue == null) ? "" : propertyValue;
						
						StringBuffer response = new StringBuffer();
						response.append(param);
						response.append(",");
						response.append(propertyValue);
						
						SNAPIRouter.handleSimpleResponse("UPSBACKUPPROPERTY", response.toString(), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSBACKUPSTATUS".equalsIgnoreCase(cmd))
		 	 {
				// Sends getBackupStatus as the reply text, exactly as the api returns it.
				return new CmdHandler()
				{
					@Override
					public void cmd(String cmd) 
					{
						//get the backup status
						SNAPIRouter.handleSimpleResponse("UPSBACKUPSTATUS", instance.api.getBackupStatus(), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSBACKUPTIMER".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						//check for valid parameters
						if(param == null || param.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameter", " ", "?UPSBACKUPTIMER", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						// Reply is the timer name, a comma, then String.valueOf of getBackupTimer,
						// e.g. "T1,30".
						StringBuffer response = new StringBuffer();
						response.append(param);
						response.append(",");
						//get the backup timer duration 
						response.append(String.valueOf(instance.api.getBackupTimer(param)));
						
						SNAPIRouter.handleSimpleResponse("UPSBACKUPTIMER", response.toString(), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSINPUTPROPERTY".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						//check for valid parameters
						if(param == null || param.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameter", " ", "?UPSINPUTPROPERTY", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						//get the input property value
						String inputPropertyValue = instance.api.getInputProperty(param);
						// Same rule as the backup property query: a null value still replies, as
						// "X,".
						inputPropertyValue = (inputPropertyValue == null) ? "" : inputPropertyValue;
						
						StringBuffer response = new StringBuffer();
						response.append(param);
						response.append(",");
						response.append(inputPropertyValue);
						
						SNAPIRouter.handleSimpleResponse("UPSINPUTPROPERTY", response.toString(), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSOUTLETCOUNT".equalsIgnoreCase(cmd))
		 	 {
				// Replies with the outlet count converted by String.valueOf, e.g. "4".
				return new CmdHandler()
				{
					@Override
					public void cmd(String cmd) 
					{
						//get the outlet count
						SNAPIRouter.handleSimpleResponse("UPSOUTLETCOUNT", String.valueOf(instance.api.getOutletCount()), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSOUTLETPROPERTIES".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						//check for valid parameters
						if(param == null || param.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameter", " ", "?UPSOUTLETPROPERTIES", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						//get the outlet number parameter
						
						int outletNum;
						
						try
						{
							// new Integer(String) parses like Integer.parseInt and does not trim,
							// so "3" gives outlet 3 while " 3" or "3a" throw NumberFormatException
							// and are reported as a format error.
							outletNum = new Integer(param);
						}
						catch (NumberFormatException nfe)
						{
							instance.invoke("error", new Object[] {"Invalid number format parameter", " ", "?UPSOUTLETPROPERTIES", "-" , String.valueOf(param)});
							return;  //invalid number format
						}
						
						//get the outlet properties
						Map props = instance.api.getOutletProperties(outletNum);
						// A null or empty map sends no reply. It is logged at info level only when
						// the CANLOG check returns Boolean.TRUE.
						if(props == null || props.size() < 1)
						{
							if(Boolean.TRUE==instance.invoke("info", Logs.Log.CANLOG))
							{
								instance.invoke("info", new Object[] {"invalid outlet properties for selected outlet", " ", "?UPSOUTLETPROPERTIES", "-" , String.valueOf(param)});
							}
							return;  //invalid properties map
						}

						// Each non-empty key becomes an outletNum,key,value triple, in the map's
						// own iteration order, with null values sent as empty. For example, outlet
						// 2 with name=Rack and load=40 gives "2,name,Rack,2,load,40". Keys and
						// values are cast to String, so the map must hold String entries.
						Iterator itor = props.keySet().iterator();
						
						StringBuffer response = new StringBuffer();
						
						while(itor.hasNext())
						{	
							String key = (String) itor.next();
							
							if(key == null || key.equals(""))
							{
								continue;  //unacceptable key
							}
							
							if(response.length() > 0)
							{
								response.append(",");
							}

							String value = (String) props.get(key);
							value = (value == null) ? "" : value;
							
							response.append(outletNum);
							response.append(",");
							response.append(key);
							response.append(",");
							response.append(value);
						}
						
						SNAPIRouter.handleSimpleResponse("UPSOUTLETPROPERTIES", response.toString(), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSOUTLETPROPERTY".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						//check for valid parameter
						if(param == null || param.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameters", " ", "?UPSOUTLETPROPERTY", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						//parse the parameter string
						String[] params = param.split(",");
						
						//ensure that two parameters were passed in
						if(params.length != 2)
						{
							// String.split drops trailing empty fields, so "2," yields one field
							// and is rejected here, and "2,name,x" yields three. ",name" passes
							// this check but then fails the number parse.
							instance.invoke("error", new Object[] {"Command requires two parameters", " ", "?UPSOUTLETPROPERTY", "-" , String.valueOf(param)});
							return;  //missing parameters
						}
						
						
						//get the outlet number parameter
						int outletNum;
						
						try{
							outletNum = new Integer(params[0]);
						}
						catch (NumberFormatException nfe)
						{
							instance.invoke("error", new Object[] {"Invalid number format for first parameter", " ", "?UPSOUTLETPROPERTY", "-" , String.valueOf(param)});
							return;  //invalid number format
						}
						
						//get the outlet number property parameter
						String outletProperty = params[1];
						
						//ensure that a valid property parameter was passed
						if(outletProperty == null || outletProperty.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid property name", " ", "?UPSOUTLETPROPERTY", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}

						//get the outlet property
						String outletPropertyValue = instance.api.getOutletProperty(outletNum, outletProperty);
						outletPropertyValue = (outletPropertyValue == null) ? "" : outletPropertyValue;
						
						StringBuffer response = new StringBuffer();
						// Echoes the parsed number rather than the raw text, so "02,name" replies
						// "2,name,...".
						response.append(String.valueOf(outletNum));
						response.append(",");
						response.append(outletProperty);
						response.append(",");
						response.append(outletPropertyValue);
						
						SNAPIRouter.handleSimpleResponse("UPSOUTLETPROPERTY", response.toString(), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSOUTLETSTATE".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						//get the outlet number parameter
						int outletNum;
						
						try
						{
							// Null and empty params reach this parse. new Integer throws
							// NumberFormatException for them, so they are reported as number
							// format errors.
							outletNum = new Integer(param);
						}
						catch (NumberFormatException nfe)
						{
							instance.invoke("error", new Object[] {"Invalid number format parameter", " ", "?UPSOUTLETSTATE", "-" , String.valueOf(param)});
							return;  //invalid number format
						}
						
						//get the outlet state, sent as "outlet,state" like the UPS.OutletStateEvent
						String outletState = instance.api.getOutletState(outletNum);
						outletState = (outletState == null) ? "" : outletState;
						
						SNAPIRouter.handleSimpleResponse("UPSOUTLETSTATE", outletNum + "," + outletState, mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSSTATE".equalsIgnoreCase(cmd))
		 	 {
				// Reply is String.valueOf(getState()); the status and temperature scale queries
				// below follow the same pattern.
				return new CmdHandler()
				{
					@Override
					public void cmd(String cmd) 
					{
						//get the state of UPS
						SNAPIRouter.handleSimpleResponse("UPSSTATE", String.valueOf(instance.api.getState()), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSSTATUS".equalsIgnoreCase(cmd))
		 	 {
				return new CmdHandler()
				{
					@Override
					public void cmd(String cmd) 
					{
						//get the status of UPS
						SNAPIRouter.handleSimpleResponse("UPSSTATUS", String.valueOf(instance.api.getStatus()), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSTEMPERATURESCALE".equalsIgnoreCase(cmd))
		 	 {
				return new CmdHandler()
				{
					@Override
					public void cmd(String cmd) 
					{
						//get the temperature scale of UPS
						SNAPIRouter.handleSimpleResponse("UPSTEMPERATURESCALE", String.valueOf(instance.api.getTemperatureScale()), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSTESTRESULT".equalsIgnoreCase(cmd))
		 	 {
				return new CmdHandler()
				{
					@Override
					public void cmd(String cmd) 
					{
						//get the latest UPS test result
						String[] testResults = instance.api.getTestResult();
						
						// Exactly two non-null entries are required, name then result, e.g.
						// {"selftest","pass"} replies "selftest,pass". Anything else raises an
						// error event with no parameter fields and sends no reply.
						if(testResults == null || testResults.length != 2  || 
								testResults[0] == null || testResults[1] == null)
						{
							instance.invoke("error", new Object[] {"Invalid test results", " ", "?UPSTESTRESULT"});
							return;  //invalid results 
						}
						
						StringBuffer response = new StringBuffer();
						response.append(testResults[0]);
						response.append(",");
						response.append(testResults[1]);
						
						SNAPIRouter.handleSimpleResponse("UPSTESTRESULT", response.toString(), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("?UPSTESTSSUPPORTED".equalsIgnoreCase(cmd))
		 	 {
				return new CmdHandler()
				{
					@Override
					public void cmd(String cmd) 
					{
						//get the tests supported property value
						String[] testsSupported = instance.api.getTestsSupported();
						// A null list is treated as empty, so a reply is still sent, with empty
						// text.
						testsSupported = (testsSupported == null)? new String[0] : testsSupported;
						
						StringBuffer response = new StringBuffer();
						for(int ndx=0; ndx < testsSupported.length; ndx++)
						{
							if(response.length() > 0)
							{
								response.append(",");
							}
							
							response.append(testsSupported[ndx]);
						}
						
						SNAPIRouter.handleSimpleResponse("UPSTESTSSUPPORTED", response.toString(), mod, instance.getIndex());
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("UPSOUTLETSTATE".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						//check for valid parameter
						if(param == null || param.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameters", " ", "UPSOUTLETSTATE", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						//parse the parameter string
						String[] params = param.split(",");
						
						//ensure that two parameters were passed in
						if(params.length != 2)
						{
							// "3,ON" calls setOutletState(3, "ON"), with the state text passed as
							// given. "3," splits to one field and is rejected here.
							instance.invoke("error", new Object[] {"Command requires two parameters", " ", "UPSOUTLETSTATE", "-" , String.valueOf(param)});
							return;  //missing parameters
						}
						
						
						//get the outlet number parameter
						int outletNum;
						
						try{
							outletNum = new Integer(params[0]);
						}
						catch (NumberFormatException nfe)
						{
							instance.invoke("error", new Object[] {"Invalid number format for first parameter", " ", "UPSOUTLETSTATE", "-" , String.valueOf(param)});
							return;  //invalid number format
						}
						
						//get the outlet state  parameter
						String outletState = params[1];
						
						//ensure that a valid state parameter was passed
						if(outletState == null || outletState.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid outlet state", " ", "UPSOUTLETSTATE", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}

						//set the requested outlet state
						instance.api.setOutletState(outletNum, outletState);
						
						return;
					}
				};
		 	 }

		 	 if("UPSSTATE".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						// Delay defaults to 0 when only a state is given. "OFF" calls
						// setState("OFF", 0), "OFF,30" calls setState("OFF", 30), and "OFF,x" is
						// reported as a format error with no call.
						Integer delayParam = new Integer(0);
						//check for valid parameters
						if(param == null || param.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameter", " ", "UPSSTATE", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						
						//parse the parameter string
						String[] params = param.split(",");
						
						//ensure that one or two parameters were passed in
						if(params.length != 1 && params.length != 2)
						{
							// Because split drops trailing empty fields, "OFF," counts as one
							// field and sets the state with delay 0.
							instance.invoke("error", new Object[] {"Command requires one or two parameters", " ", "UPSSTATE", "-" , String.valueOf(param)});
							return;  //invalid number of parameters
						}
						
						//get the specified delay parameter
						if (params.length == 2)
						{
							try{
								delayParam = new Integer(params[1]);
							}
							catch (NumberFormatException nfe)
							{
								instance.invoke("error", new Object[] {"Invalid number format for second parameter", " ", "UPSSTATE", "-" , String.valueOf(param)});
								return;  //invalid number format
							}
						}
						
						//get the specified ups state parameter
						String stateParam = params[0];
						
						//set the UPS state
						instance.api.setState(stateParam, delayParam);
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("UPSTEMPERATURESCALE".equalsIgnoreCase(cmd))
		 	 {
				// Any non-empty text is passed to setTemperatureScale as given; no reply follows.
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						//check for valid parameters
						if(param == null || param.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameter", " ", "UPSTEMPERATURESCALE", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						//set the UPS temperature scale
						instance.api.setTemperatureScale(param);
						
						return;
					}
				};
		 	 }
		 	 
		 	 if("UPSTEST".equalsIgnoreCase(cmd))
		 	 {
				return new ParamatizedCmdHandler()
				{
					@Override
					public void param(String param) 
					{
						//check for valid parameter
						if(param == null || param.equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameter", " ", "UPSTEST", "-" , String.valueOf(param)});
							return;  //invalid parameter
						}
						
						//parse the parameter string
						String[] params = param.split(",");
						
						//ensure that two parameters were passed in
						if(params.length != 2)
						{
							// "selftest,start" calls setTest("selftest", "start"). ",start" passes
							// this count but fails the empty check below, and "selftest," fails
							// the count because split drops the trailing empty field.
							instance.invoke("error", new Object[] {"Command requires two parameters", " ", "UPSTEST", "-" , String.valueOf(param)});
							return;  //missing parameters
						}
						
						//get the test name parameter
						if(params[0] == null || params[0].equals("") ||
								params[1] == null || params[1].equals(""))
						{
							instance.invoke("error", new Object[] {"Invalid parameter", " ", "UPSTEST", "-" , String.valueOf(param)});
							return;  //invalid parameters
						}
						
						String testName = params[0];
						String testAction = params[1];
						
						//set the specified test with specified parameters
						instance.api.setTest(testName, testAction);
						
						return;
					}
				};
		 	 }
		 	 
		 	 // Fallback for any name not matched above.
		 	 return super.make(cmd);
		 }
	}
	
	/**
	 * Turns component event names into callbacks that format the event payload and send it as the
	 * matching SNAPI reply, using the module and index fixed at construction. Payloads that fail a
	 * handler's checks are dropped by returning, with no error event, unlike CmdProxy.
	 */
	public static class EventProxy extends ComponentEventProxy
	{
		/**
		 * Names that configure registers on the instance. UPS.StateEvent and UPS.StatusEvent each
		 * appear twice, and UPS.BackupSupportedEvent has no branch in make, so super.make handles
		 * it.
		 */
		static String[] events = new String[]
		{												
			/*0*/"UPS.AlarmsEvent", 
			/*1*/"UPS.BackupPropertyEvent", 
			/*2*/"UPS.BackupStatusEvent", 
			/*3*/"UPS.BackupSupportedEvent", 
			/*4*/"UPS.BackupTimerEvent", 
			/*5*/"UPS.InputPropertyEvent", 
			/*6*/"UPS.OutletCountEvent", 
			/*7*/"UPS.OutletPropertiesEvent", 
			/*8*/"UPS.OutletPropertyEvent", 
			/*9*/"UPS.OutletStateEvent", 
			/*10*/"UPS.StateEvent",
			/*11*/"UPS.StateEvent",
			/*12*/"UPS.StatusEvent",
			/*13*/"UPS.StatusEvent",
			/*14*/"UPS.TemperatureScaleEvent", 
			/*15*/"UPS.TestResultEvent", 
			/*16*/"UPS.TestsSupportedEvent", 
			/*17*/"UPS.TestEvent" 
		};
		
		Module mod;
		/**
		 * Reply index fixed when configure builds the proxy; CmdProxy instead reads
		 * instance.getIndex() for each reply.
		 */
		int index;
		
		public EventProxy(Module mod, int index)
		{
			this.mod = mod;
			this.index = index;
		}
		
		/**
		 * Tests eventName case-insensitively in the order written and returns a new callback from
		 * the first matching branch.
		 */
		@Override
		public VoidComponentEvent make(String eventName) 
		{

			if("UPS.AlarmsEvent".equalsIgnoreCase(eventName)) //0
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						// Null or empty arrays send nothing. Otherwise arrayToCSV joins the
						// entries and skips nulls, so {"A",null,"B"} sends "A,B".
						String[] alarms = e.getStringArray();
						
						if(alarms == null || alarms.length < 1)
						{
							return;  //invalid string array
						}

						StringBuffer response = new StringBuffer(arrayToCSV(alarms));
						
						SNAPIRouter.handleSimpleResponse("UPSALARMS", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.BackupPropertyEvent".equalsIgnoreCase(eventName)) //1
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						String[] props = e.getStringArray();
						
						// Only the name is required. A null value at index 1 is sent as an
						// empty value, as the query does.
						if(props == null || props.length < 2 || props[0] == null)
						{
							return;
						}

						StringBuffer response = new StringBuffer();
						response.append(props[0]);
						response.append(",");
						response.append((props[1] == null) ? "" : props[1]);
						
						SNAPIRouter.handleSimpleResponse("UPSBACKUPPROPERTY", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.BackupStatusEvent".equalsIgnoreCase(eventName)) //2
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						// Both null and empty status are dropped.
						String eventBackupStatus = e.getString();
						
						if(eventBackupStatus == null || eventBackupStatus.equals(""))
						{
							return;  //invalid backup status
						}
						
						SNAPIRouter.handleSimpleResponse("UPSBACKUPSTATUS", eventBackupStatus, mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.BackupTimerEvent".equalsIgnoreCase(eventName)) //4
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						// Expects {String name, Integer seconds}; both must be non-null. The name
						// is cast to String, so it must be one.
						Object[] backupTimerInfo = e.getObjectArray();
						
						if(backupTimerInfo == null || backupTimerInfo.length < 2 ||
								backupTimerInfo[0] == null || backupTimerInfo[1] == null)
						{
							return;  //invalid timer data
						}

						String backupTimerName = (String) backupTimerInfo[0];
						Integer backupTimerValue;
						
						try
						{
							// A non-Integer value, such as the String "30", fails the cast and is
							// sent as 0, so {"T1","30"} gives "T1,0".
							backupTimerValue = (Integer) backupTimerInfo[1];
						}
						catch(ClassCastException cce)
						{
							backupTimerValue = new Integer(0);
						}
						
						StringBuffer response = new StringBuffer();
						response.append(backupTimerName);
						response.append(",");
						response.append(backupTimerValue.intValue());
						
						SNAPIRouter.handleSimpleResponse("UPSBACKUPTIMER", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.InputPropertyEvent".equalsIgnoreCase(eventName)) //5
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						String[] props = e.getStringArray();
						
						// Same rule as the backup property event: the name is required, and a null
						// value is sent as empty.
						if(props == null || props.length < 2 || props[0] == null)
						{
							return;
						}

						StringBuffer response = new StringBuffer();
						response.append(props[0]);
						response.append(",");
						response.append((props[1] == null) ? "" : props[1]);
						
						SNAPIRouter.handleSimpleResponse("UPSINPUTPROPERTY", response.toString(), mod, index);

						return;
					} 	
				};
			}

			if("UPS.OutletCountEvent".equalsIgnoreCase(eventName)) //6
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						// Negative counts are dropped. 0 and above are passed as an int to
						// handleSimpleResponse.
						int eventOutletCount = e.getInt();
						
						if(eventOutletCount < 0)
						{
							return;
						}
						
						SNAPIRouter.handleSimpleResponse("UPSOUTLETCOUNT", eventOutletCount, mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.OutletPropertiesEvent".equalsIgnoreCase(eventName)) //7
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						Object[] propsInfo = e.getObjectArray();
						
						// Expects {Integer outlet, Map properties}. A null or empty map is dropped
						// before any reply, and a non-Map second element fails the cast here.
						if(propsInfo == null || propsInfo.length != 2 || 
								propsInfo[0] == null || propsInfo[1] == null ||
								((Map)propsInfo[1]).size() < 1)
						{
							return;
						}
						
						Integer outletNum = (Integer) propsInfo[0];
						Map props = (Map) propsInfo[1];

						StringBuffer response = new StringBuffer();
						// Formats like the ?UPSOUTLETPROPERTIES query: one outlet,key,value triple
						// per non-empty key, with null values sent as empty.
						Iterator itor = props.keySet().iterator();
						while(itor.hasNext())
						{
							String key = (String) itor.next();
							if(key == null || key.equals(""))
							{
								continue;
							}
							
							if(response.length() != 0)
							{
								response.append(",");
							}
							
							String value = (String) props.get(key);
							value = (value == null) ? "" : value;
							
							response.append(outletNum);
							response.append(",");
							response.append(key);
							response.append(",");
							response.append(value);
						}

						SNAPIRouter.handleSimpleResponse("UPSOUTLETPROPERTIES", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.OutletPropertyEvent".equalsIgnoreCase(eventName)) //8
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						Object[] propsInfo = e.getObjectArray();
						
						// Expects {Integer outlet, String name, String value}. Only the value may
						// be null, and it is then sent empty, so {1,"load",null} gives "1,load,".
						if(propsInfo == null || propsInfo.length != 3 ||
								propsInfo[0] == null || propsInfo[1] == null)
						{
							return;  //invalid parameters
						}
						
						Integer outletNum = (Integer) propsInfo[0];
						String propName = (String) propsInfo[1];
						String propValue = (String) propsInfo[2];
						
						propValue = (propValue == null) ? "" : propValue;
						
						StringBuffer response = new StringBuffer();
						response.append(outletNum);
						response.append(",");
						response.append(propName);
						response.append(",");
						response.append(propValue);

						SNAPIRouter.handleSimpleResponse("UPSOUTLETPROPERTY", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.StateEvent".equalsIgnoreCase(eventName)) //10
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						Object[] eventInfo = e.getObjectArray();
						
						if (eventInfo == null || eventInfo[0] == null)
						{
							return;
						}
						
						StringBuffer response = new StringBuffer();
						// Accepts either element order. If the first element is an Integer and a
						// second exists, the layout is {delay, state}; otherwise the state is at
						// index 0. Both {30,"OFF"} and {"OFF",30} reply "OFF,30".
						int stateNdx = (eventInfo[0] instanceof Integer && eventInfo.length > 1) ? 1 : 0;
						response.append((String) eventInfo[stateNdx]);
						response.append(",");
						response.append(String.valueOf(eventInfo[1 - stateNdx]));
						
						SNAPIRouter.handleSimpleResponse("UPSSTATE", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.StatusEvent".equalsIgnoreCase(eventName)) //12
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						String ecmaResponse = e.getString();
						
						// Only null is dropped. An empty string is still sent, unlike the backup
						// status event.
						if(ecmaResponse == null)
						{
							return;
						}
						
						SNAPIRouter.handleSimpleResponse("UPSSTATUS", ecmaResponse, mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.TemperatureScaleEvent".equalsIgnoreCase(eventName)) //14
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						String scaleEvent = e.getString();

						// A null scale is dropped; any other text is sent unchanged.
						if(scaleEvent == null)
						{
							return;
						}
						
						SNAPIRouter.handleSimpleResponse("UPSTEMPERATURESCALE", scaleEvent, mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.TestResultEvent".equalsIgnoreCase(eventName)) //15
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						String[] eventInfo = e.getStringArray();
						
						// The name must be non-empty; a null result is sent as empty, so
						// {"selftest",null} gives "selftest,".
						if(eventInfo == null || eventInfo.length != 2 ||
								eventInfo[0] == null || eventInfo[0].equals(""))
						{
							return;  //invalid result data
						}
						
						String testName = eventInfo[0];
						String testResult = eventInfo[1];
						
						testResult = (testResult == null) ? "" : testResult;
						
						StringBuffer response = new StringBuffer();
						response.append(testName);
						response.append(",");
						response.append(testResult);
						
						SNAPIRouter.handleSimpleResponse("UPSTESTRESULT", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.TestsSupportedEvent".equalsIgnoreCase(eventName)) //16
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						String[] eventInfo = e.getStringArray();
						
						// A null array is dropped. An empty array, or one holding only null or
						// empty names, still sends an empty reply, and {"a","","b"} gives "a,b".
						if(eventInfo == null)
						{
							return;
						}
						
						StringBuffer response = new StringBuffer();
						for(int ndx = 0; ndx < eventInfo.length; ndx++)
						{
							String testName = eventInfo[ndx];
							if(testName == null || testName.equals(""))
							{
								continue;  //invalid test name
							}
							
							if(response.length() > 0)
							{
								response.append(",");
							}
							
							response.append(testName);
						}
						
						SNAPIRouter.handleSimpleResponse("UPSTESTSSUPPORTED", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.OutletStateEvent".equalsIgnoreCase(eventName)) //9
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{	
						Object[] propsInfo = e.getObjectArray();
						
						// Expects {Integer outlet, String state}, both non-null; {3,"ON"} gives
						// "3,ON".
						if(propsInfo == null || propsInfo.length != 2 || 
								propsInfo[0] == null || propsInfo[1] == null)
						{
							return;
						}
						
						Integer outletNum = (Integer) propsInfo[0];
						String outletState = (String) propsInfo[1];
						
						outletState = (outletState == null) ? "" : outletState;
						
						StringBuffer response = new StringBuffer();
						response.append(outletNum);
						response.append(",");
						response.append(outletState);

						SNAPIRouter.handleSimpleResponse("UPSOUTLETSTATE", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.StateEvent".equalsIgnoreCase(eventName)) //11
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{
						Object[] upsStateInfo = e.getObjectArray();
						
						// Expects {Integer delay, String state}, both non-null, and replies state
						// first, so {30,"OFF"} gives "OFF,30".
						if(upsStateInfo == null || upsStateInfo.length != 2 ||
								upsStateInfo[0] == null || upsStateInfo[1] == null)
						{
							return;  //invalid state data
						}
						
						String upsState = (String) upsStateInfo[1];
						Integer upsStateDelay = (Integer) upsStateInfo[0];
						
						upsState = (upsState == null) ? "" : upsState;
						upsStateDelay = (upsStateDelay == null) ? new Integer(1) : upsStateDelay;
						
						StringBuffer response = new StringBuffer();
						response.append(upsState);
						response.append(",");
						response.append(String.valueOf(upsStateDelay));

						SNAPIRouter.handleSimpleResponse("UPSSTATE", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			if("UPS.TestEvent".equalsIgnoreCase(eventName)) //17
			{
				return new VoidComponentEvent()
				{
					@Override
					public void invoke(ComponentEvent e) 
					{
						String[] upsTestInfo = e.getStringArray();
						
						// Both name and action must be non-null; {"selftest","start"} is echoed as
						// "selftest,start" under UPSTEST.
						if(upsTestInfo == null || upsTestInfo.length != 2 ||
								upsTestInfo[0] == null || upsTestInfo[1] == null)
						{
							return;  //invalid test data
						}
						
						String testName = upsTestInfo[0];
						String testAction = upsTestInfo[1];
						
						StringBuffer response = new StringBuffer();
						response.append(testName);
						response.append(",");
						response.append(testAction);
						
						SNAPIRouter.handleSimpleResponse("UPSTEST", response.toString(), mod, index);
						
						return;
					} 	
				};
			}
			
			// Fallback for any name not matched above, including UPS.BackupSupportedEvent.
			return super.make(eventName);
		}
	}

	/**
	 * Joins the non-null entries with commas and skips nulls without leaving empty fields, while
	 * empty strings are kept: {"A","","B"} gives "A,,B" and {"A",null,"B"} gives "A,B". A null or
	 * empty array gives an empty string.
	 */
	private static String arrayToCSV(String[] array) 
	{
		StringBuffer csvResponse = new StringBuffer();
		if(array == null || array.length == 0) {
			return csvResponse.toString();
		}
		
		for(int ndx=0; ndx < array.length; ndx++) {
			String entry = array[ndx];
			if(entry == null) {
				continue;  //unacceptable entry
			}
			
			if(csvResponse.length() != 0) {
				csvResponse.append(",");
			}
			
			csvResponse.append(entry);
		}
		
		return csvResponse.toString();
	}
	
	/**
	 * Wires one UPS instance. The UPS command names and the global command names each go to the
	 * SnapiProfile with their own proxy, and the UPS event names are registered on the instance.
	 * index is used only for event replies; command replies use instance.getIndex().
	 */
	public static final void configure(UPSComponentInstance instance, SnapiProfile snapi, Module mod, int index)
	{
		snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
		instance.register(EventProxy.events, new EventProxy(mod, index));
	}
	
}
