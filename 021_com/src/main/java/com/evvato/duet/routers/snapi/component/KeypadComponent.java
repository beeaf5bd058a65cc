/*
 * Bridges a keypad module to a virtual device. Channel, button and text-command events arriving on
 * a port become button state and status calls on the keypad that the port selects. The module's
 * own status and state changes are sent back as channel and command output. The constructor
 * registers this object as the module's listener, so the process methods are driven from the
 * module side. Each button address N is paired with channel N+100: both on means BLINK, only N on
 * means ON, and both off means anything else. Handlers return 1 when handled, 0 when ignored and
 * -110 after an exception.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IKeypadComponent;
import com.evvato.duet.devicesdk.component.IKeypadComponentListener;
import com.evvato.duet.devicesdk.component.KeypadComponentEvent;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.KeypadSNAPIConstants;

public class KeypadComponent extends ComponentBase implements IKeypadComponentListener, KeypadSNAPIConstants {
	/**
	 * Set only when the constructor's module implements IKeypadComponent; otherwise it stays null,
	 * and the command branches that test it do nothing.
	 */
	private IKeypadComponent m_duetModule = null;
		
	public KeypadComponent( Module mod ) 
	{	
		super(mod, "KeypadComponent", "IKeypadComponent");		
		//for singleKeypadComponent,the mod can be simply casted to IKeypadComponent.
		if(mod instanceof IKeypadComponent) 		
		{
			m_duetModule = (IKeypadComponent)mod;
			// Registering here is what makes processButtonStatusEvent and processButtonStateEvent
			// receive the module's changes.
			m_duetModule.addKeypadComponentListener(this);			
		}
		else if(doError()){
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}
	}
	
	/**
	 * Picks the keypad for a port. When the module reports at least one sub-keypad, it asks for
	 * the one at that index and logs -101 and returns null if there is none. With zero
	 * sub-keypads, the module itself serves every port. Callers pass the event's port number as
	 * the index.
	 */
	protected IKeypadComponent getComponent(int index)
	{
		IKeypadComponent component = null;
		
		if(m_duetModule.getKeypadComponentCount()>0)
		{
			component = m_duetModule.getKeypadComponent(index);
			
			if(component == null && doError()){
				log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
			}
		}
		else
			component = m_duetModule;
		
		return component;
	}

	@Override
	public int OnHandleChannelEvent(Event e) {
		if(doDebug()){
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleChannelEvent(").append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}
		
		// Events on ports this component does not serve are ignored with 0 before any keypad
		// lookup.
		if(!isPortAvailable(e.dps.getPort()))
			return 0;
		
		int ret = 0;
		try {
			IKeypadComponent keypad = getComponent(e.dps.getPort());
			
			if (keypad == null)
				return ret;
			
			int ichannel = e.idx;
			switch(e.type)
			{
				case 4:
					// Channels above 200 fall outside the address/companion range and are ignored.
					if(ichannel >200)
						return 0;
					
					// For an address channel, the companion's current status decides the new
					// status. For example, an event on channel 5 with button 105 ON sets button 5
					// to BLINK, and with 105 OFF sets it ON. Any other status of 105 leaves button
					// 5 unchanged and returns 0.
					if(ichannel<=100)
					{						
						ButtonStatus bstatus_plus_100 = keypad.getButtonStatus(ichannel+100);
						if(bstatus_plus_100.equals(ButtonStatus.ON))
						{
							keypad.setButtonStatus(ichannel, ButtonStatus.BLINK);							
							ret = 1;
						}
						else if(bstatus_plus_100.equals(ButtonStatus.OFF))
						{
							keypad.setButtonStatus(ichannel, ButtonStatus.ON);							
							ret = 1;
						}
					}
					else 
					{	
						// For a companion channel, the paired address is raised the same way, so
						// channel 105 turns button 5 from ON to BLINK or from OFF to ON. The
						// companion itself is then set ON, so this branch returns 1 unless a call
						// throws.
						int ichannel_minus_100 = ichannel-100;
						ButtonStatus bstatus_minus_100 = keypad.getButtonStatus(ichannel_minus_100);
						if(bstatus_minus_100.equals(ButtonStatus.ON))
						{
							keypad.setButtonStatus(ichannel_minus_100, ButtonStatus.BLINK);							
							ret = 1;
						}
						else if(bstatus_minus_100.equals(ButtonStatus.OFF))
						{
							keypad.setButtonStatus(ichannel_minus_100, ButtonStatus.ON);							
							ret = 1;
						}
						
						keypad.setButtonStatus(ichannel, ButtonStatus.ON);							
						ret = 1;
					}
					
					break;
				// Type 8 mirrors type 4 with OFF; an address channel is simply set OFF.
				case 8:
					if(ichannel > 200)
						return 0;
					
					if(ichannel<=100)
					{
						keypad.setButtonStatus(ichannel, ButtonStatus.OFF);							
						ret = 1;
					}
					else //above 100
					{
						// The companion is cleared first, then its paired address is written back
						// as a one-channel status: BLINK becomes ON, while ON and OFF are
						// rewritten unchanged. Example: channel 105 with button 5 BLINK leaves 105
						// OFF and 5 ON.
						keypad.setButtonStatus(ichannel, ButtonStatus.OFF);							
						
						int ichannel_minus_100 = ichannel-100;
						ButtonStatus bstatus_minus_100 = keypad.getButtonStatus(ichannel_minus_100);
						if(bstatus_minus_100.equals(ButtonStatus.BLINK))
						{
							keypad.setButtonStatus(ichannel_minus_100, ButtonStatus.ON);							
							ret = 1;
						}
						else if(bstatus_minus_100.equals(ButtonStatus.ON))
						{
							keypad.setButtonStatus(ichannel_minus_100, ButtonStatus.ON);							
							ret = 1;
						}
						else if(bstatus_minus_100.equals(ButtonStatus.OFF))
						{
							keypad.setButtonStatus(ichannel_minus_100, ButtonStatus.OFF);							
							ret = 1;
						}
					
					}					
					
					break;
			}
		} 
		catch (Exception ex) {
			// Any exception from the keypad calls is reported to the caller as -110 rather than
			// propagated.
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		
		return ret;
	}

	@Override
	public int OnHandleLevelEvent(Event e) {
		return 0;
	}

	@Override
	public int OnHandleButtonEvent(Event e) {
		if(doDebug()){
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleButtonEvent(").append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}
		
		if(!isPortAvailable(e.dps.getPort()))
			return 0;
		
		int ret = 0;
		try {
			IKeypadComponent keypad = getComponent(e.dps.getPort());
			
			if (keypad == null)
				return ret;
			
			int ichannel = e.idx;
			switch(e.type)
			{
				// Types 1 and 2 become PUSH and RELEASE on the button whose address equals the
				// event index; other types return 0.
				case 1:
					keypad.setButtonState(ichannel, ButtonState.PUSH);
					ret = 1;
					break;
				case 2:
					keypad.setButtonState(ichannel, ButtonState.RELEASE);
					ret = 1;
					break;
			}
		} 
		catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		return ret;
	}

	@Override
	public int OnHandleDataEvent(Event e) {
		if(doDebug()){
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").append(e.type==64?SNAPIUtility.eventValToStr(e):"").append(")").toString());
		}
		
		if(!isPortAvailable(e.dps.getPort()))
			return 0;
			
		int ret = 0;
		try {
			// Replies to the query commands go to this virtual device, so without it no command is
			// processed at all.
			NetLinxDevice virtualDev= getVirtualDevice();
			if (virtualDev==null)
				return 0;
			
			switch(e.type)
			{
				case 64:
				{
					//"SEND_COMMAND <deviceAlias>,"<command>","<value>""
					String data = SNAPIUtility.eventValToStr(e);
					// An empty or missing payload falls through to return 0.
					if((null == data) ||(0 >= data.length())){
						break;
					}

					String command = getCommandName(data);
					String []values;
					
					// Command names compare case-insensitively, and each branch breaks once
					// matched, so only one command runs per event.
					if (0 == command.compareToIgnoreCase("KEYPADBTN"))
					{
						values = parseValuesFromCommand(data);			
						// KEYPADBTN expects exactly two values, the address and the state or
						// status text; any other count is ignored.
						if ((values.length == 2) && (values[0] != null)) 
						{
							int index = e.dps.getPort();
							IKeypadComponent keypad = getComponent(index);
							
							if (keypad == null)
								return ret;
							
							// A non-numeric address throws NumberFormatException, which the outer
							// catch turns into -110.
							int btnaddress = Integer.valueOf(values[0]);
							ButtonState bstate = convertButtonState(values[1]);

							// Momentary states are forwarded as button states. Text not recognised
							// as a state yields INVALID and falls through to status parsing.
							if(bstate.equals(ButtonState.CLICK) || bstate.equals(ButtonState.DOUBLE_CLICK)
									|| bstate.equals(ButtonState.RELEASE) || bstate.equals(ButtonState.PUSH))
							{
								if (doDebug()) {
									log(4, "called setButtonState-CLICK/DOUBLECLICK/PUSH/RELEASE");
								}
								
								keypad.setButtonState(btnaddress, bstate);
								ret = 1;
							}
							else
							{
								ButtonStatus bstatus = convertButtonStatus(values[1]);
								if(!bstatus.equals(ButtonStatus.INVALID))
								{
									// For ON, the companion at address+100 decides the outcome.
									// For example, KEYPADBTN 7,on with button 107 already ON sets
									// button 7 to BLINK; otherwise button 7 becomes ON.
									if(bstatus.equals(ButtonStatus.ON))
									{
										int btn2= btnaddress +100;
										ButtonStatus bstatus_2 = keypad.getButtonStatus(btn2);
										if(bstatus_2.equals(ButtonStatus.ON))
										{
											if (doDebug()) {
												log(4, "called setButtonStatus-BLINK");
											}
											
											keypad.setButtonStatus(btnaddress, ButtonStatus.BLINK);											
										}
										else
										{
											if (doDebug()) {
												log(4, "called setButtonStatus-ON");
											}
											
											keypad.setButtonStatus(btnaddress, ButtonStatus.ON);											
										}										
										ret = 1;
									}
									else if(bstatus.equals(ButtonStatus.OFF))
									{
										if (doDebug()) {
											log(4, "called setButtonStatus-OFF");
										}
										
										keypad.setButtonStatus(btnaddress, ButtonStatus.OFF);
										ret = 1;										
									}									
								}
							}							
						}
						break;
					}

					// KEYPADADD takes an index and an address string and creates a keypad on the
					// module at that index.
					if (0 == command.compareToIgnoreCase("KEYPADADD")){
						values = parseValuesFromCommand(data);

						if((values.length == 2)&&(null != values[0])&&(null != m_duetModule)){
							if (doDebug()) {
								log(4, "called addKeypadComponent");
							}
							
							int keypadindex = Integer.parseInt(values[0]);
							m_duetModule.addKeypadComponent(keypadindex, values[1]);
							
							ret = 1; //command handled
						}
						break;
					}

					// Removal works by address text here, or by a numeric index parsed from the
					// whole value in the next branch.
					if (0 == command.compareToIgnoreCase("KEYPADREMOVEADDR")){
						String value;
						value = getCommandValue(data);

						if((null != value) && (null != m_duetModule)){
							if (doDebug()) {
								log(4, "called removeKeypadComponent-address");
							}
							m_duetModule.removeKeypadComponent(value);
							
							ret = 1; //command handled
						}
						break;
					}

					if (0 == command.compareToIgnoreCase("KEYPADREMOVEIDX")){
						String value;
						value = getCommandValue(data);

						if((null != value) && (null != m_duetModule)){
							if (doDebug()) {
								log(4, "called removeKeypadComponent-index");
							}
							m_duetModule.removeKeypadComponent(Integer.parseInt(value));
							
							ret = 1; //command handled
						}
						break;
					}

					// The reply pairs the given address with the index the module reports for it,
					// as KEYPADADDR-<index>,<address>, the same format that ?KEYPADADDR uses.
					if (0 == command.compareToIgnoreCase("?KEYPADIDX")){
						if((null != m_duetModule)){
							if (doDebug()) {
								log(4, "called getKeypadComponentIndex");
							}
							int keypadindex;
							String keypadaddress = getCommandValue(data);
							keypadindex = m_duetModule.getKeypadComponentIndex(keypadaddress);
							//"SEND_COMMAND <deviceAlias>,"<command>","<strcsv>","
							//<stringCSV> is a format string: KEYPADADDR-<index>,<addressCSV>
							MasterSendCommand(virtualDev, new StringBuffer("KEYPADADDR-").append(keypadindex).append(",").append(DuetCSVValue(keypadaddress)).toString());
							ret = 1; //command handled
						}
						break;
					}

					if (0 == command.compareToIgnoreCase("?KEYPADADDR")){
						String value;
						value = getCommandValue(data);

						if((null != value) && (null != m_duetModule)){
							if (doDebug()) {
								log(4, "called getKeypadComponentAddress");
							}
							// Reverse lookup of ?KEYPADIDX: index in, address out; a non-numeric
							// value ends in -110.
							int keypadindex = Integer.parseInt(value);
							String keypadaddress = m_duetModule.getKeypadComponentAddress(keypadindex);
							MasterSendCommand(virtualDev, new StringBuffer("KEYPADADDR-").append(keypadindex).append(",").append(DuetCSVValue(keypadaddress)).toString());
							
							ret = 1; //command handled
						}
						break;
					}
					
					// Unrecognised command names end here with 0.
					break;
				}
			}
		} 
		catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		
		return ret;
	}
	
	
	/**
	 * Takes the value part of the command and splits it on commas into the argument list that
	 * callers check by length.
	 */
	private String []parseValuesFromCommand(String data)  throws Exception{
		String value;
		String []values;
		
		value = getCommandValue(data);		
		values = splitCommandValues(value, ",");

		return values;
	}
	
	/**
	 * Maps state text case-insensitively to a ButtonState; "double click" needs its single space.
	 * Unknown text, including status words such as "on", gives INVALID.
	 */
	ButtonState convertButtonState(String buttonstate)
	{		
		ButtonState bs = ButtonState.INVALID;
		if (0 == buttonstate.compareToIgnoreCase("push"))
		{
			bs = ButtonState.PUSH;
		}
		else if (0 == buttonstate.compareToIgnoreCase("release"))
		{
			bs = ButtonState.RELEASE;
		}
		else if (0 == buttonstate.compareToIgnoreCase("click"))
		{
			bs = ButtonState.CLICK;
		}
		else if (0 == buttonstate.compareToIgnoreCase("double click"))
		{
			bs = ButtonState.DOUBLE_CLICK;
		}
		
		return bs;
	}

	/**
	 * Companion parser for status words. Unknown text gives INVALID, which the KEYPADBTN handler
	 * treats as a reason to ignore the command.
	 */
	ButtonStatus convertButtonStatus(String buttonstatus)
	{		
		ButtonStatus bs = ButtonStatus.INVALID;
		if (0 == buttonstatus.compareToIgnoreCase("blink"))
		{
			bs = ButtonStatus.BLINK;
		}
		else if (0 == buttonstatus.compareToIgnoreCase("off"))
		{
			bs = ButtonStatus.OFF;
		}
		else if (0 == buttonstatus.compareToIgnoreCase("on"))
		{
			bs = ButtonStatus.ON;
		}
		
		return bs;
	}
	
	/**
	 * Called by the module when a button's status changes. It drives the address/companion channel
	 * pair on the device for the event's index, so the other side sees the same encoding the
	 * channel handler decodes.
	 */
	public void processButtonStatusEvent(KeypadComponentEvent evt) {
		if (doDebug()) {
			log(4, "processButtonStatusEvent()");
		}
		
		if(evt==null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			// A missing device for the index is logged as -116, and nothing is sent.
			NetLinxDevice virtualDev  = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev!=null)
			{
				int btnchannel_1= evt.getButtonAddress();
				int btnchannel_2= btnchannel_1+100;
				
				// The event value is cast to ButtonStatus; any other type throws
				// ClassCastException, which the catch below logs as -110.
				ButtonStatus bs = (ButtonStatus)evt.getObjValue();
				if(bs.equals(ButtonStatus.BLINK))
				{
					MasterChannelOn(virtualDev, btnchannel_1);
					MasterChannelOn(virtualDev, btnchannel_2);
				}
				else if (bs.equals(ButtonStatus.ON))
				{
					MasterChannelOn(virtualDev, btnchannel_1);
					MasterChannelOff(virtualDev, btnchannel_2);
				}
				else
				{
					// INVALID, like OFF, clears both channels.
					MasterChannelOff(virtualDev, btnchannel_1);
					MasterChannelOff(virtualDev, btnchannel_2);
				}				
				
			}
			else
			{
				if(doError()){
					log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
				}
			}
		}
		catch(Exception e)
		{
			if (doError()) {
				log(1,
						constructErrorMsg(
								ERROR_EXCEPTION,
								e.toString()));
			}
		}		
	}

	/**
	 * Reports button activity back to the device. CLICK and DOUBLE_CLICK have no channel form and
	 * go out as a KEYPADBTN-<address>,<name> command. PUSH and RELEASE become a push and release
	 * on the address channel.
	 */
	public void processButtonStateEvent(KeypadComponentEvent evt) {
		if (doDebug()) {
			log(4, "processButtonStateEvent()");
		}
		
		if(evt==null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			// As with status events, a missing device for the index is logged as -116, and other
			// state values send nothing.
			NetLinxDevice virtualDev  = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev!=null)
			{
				int btnaddress= evt.getButtonAddress();
				ButtonState bstate = (ButtonState)evt.getObjValue();
				if(bstate.equals(ButtonState.CLICK) || bstate.equals(ButtonState.DOUBLE_CLICK)){
					//"SEND_COMMAND <deviceAlias>,"<command>","<value>""
					MasterSendCommand(virtualDev, new StringBuffer("KEYPADBTN-").append(btnaddress).append(",").append(DuetCSVValue(bstate.getName())).toString());
				}else{
					if(bstate.equals(ButtonState.PUSH))
						MasterSendPush(virtualDev, btnaddress);				
					else if(bstate.equals(ButtonState.RELEASE))
						MasterSendRelease(virtualDev, btnaddress);
					}
			}
			else
			{
				if(doError()){
					log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
				}
			}
		}
		catch(Exception e)
		{
			if (doError()) {
				log(1,
						constructErrorMsg(
								ERROR_EXCEPTION,
								e.toString()));
			}
		}
		
	}

	/**
	 * Add and remove notifications send nothing to the virtual device.
	 */
	public void processKeypadComponentAddEvent(KeypadComponentEvent evt) {
	}

	public void processKeypadComponentRemoveEvent(KeypadComponentEvent evt) {
	}

	@Override
	public Module getComponentModule() {
		// Returns the registered module, or null when the constructor's module was not a keypad.
		return (Module)m_duetModule;
	}
}
