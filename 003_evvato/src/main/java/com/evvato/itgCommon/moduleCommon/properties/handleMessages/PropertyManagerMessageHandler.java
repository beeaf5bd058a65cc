/*
 * Listens for command events on a NetLinx device and routes property commands to a callback. The
 * constructor registers this object as the device's data listener, then initializes the device and
 * logs its DPS. Each event is wrapped as a command message. Commands that do not start with one of
 * the three property prefixes are dropped. The rest are matched case-insensitively and dispatched
 * to queryProperties, queryProperty or setProperty. The prefix "?PROPERTIES" itself starts with
 * "?PROPERTY", so it must be tested first, or a report request would be treated as a
 * single-property query.
 */
package com.evvato.itgCommon.moduleCommon.properties.handleMessages;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.IITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.NetLinxMessageImpl;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.NetLinxMesssageEventTypes;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerConstants;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerHandleCallback;

public class PropertyManagerMessageHandler implements IDataListener,IPropertyManagerConstants
{
	// Things used or required to operate
	private final IPropertyManagerHandleCallback _callBack;
	private final IITGNetLinxDevice _device;
	
	// Diagnostics
    private final IITGLogger logger;
	
	public PropertyManagerMessageHandler(IITG_Module module, IPropertyManagerHandleCallback abstraction, IITGNetLinxDevice device,IITGLogger callerLogger)
	{
		_callBack = abstraction;
		_device = device;
		logger = callerLogger;
		
		_device.addDataListener(this);
		_device.initialize();

		logger.debug(new StringBuilder("PropertyManagerMessageHandler ").append(_device.getDPS().toString()).append(" created...").toString());		
	}

	public void handleDataEvent(Event evt)
	{
		INetLinxMessage msg = new NetLinxMessageImpl(evt,NetLinxMesssageEventTypes.EVENT_COMMAND);
		// Logs every incoming command, including those rejected just below.
		logger.debug("handleDataEvent ",_device.getDPS().toString()," [",msg.getCommand(),"]");
		
		if(!notValidPropertyManagerHandledMessage(msg))
		{
		
			if(StringUtils.startsWithIgnoreCase(msg.getCommand(),RPTTPROPERTIES_CM))
			{
		
				_callBack.queryProperties();
		
			}
			else if(StringUtils.startsWithIgnoreCase(msg.getCommand(),GETPROPERTY_CM))
			{
		
				_callBack.queryProperty(msg);
		
			}
			else if(StringUtils.startsWithIgnoreCase(msg.getCommand(),SETPROPERTY_CM))
			{
		
				_callBack.setProperty(msg);
		
			}
		}
	}
	
	
	public boolean isValidPropertyManagerHandledMessage(INetLinxMessage msg)
	{
		// True when the command starts with any entry of VALIDPROPERTYHANDLERMESSAGES, ignoring
		// case, so "?properties" passes.
		return StringUtils.startsWithAnyIgnoreCase(msg.getCommand(), VALIDPROPERTYHANDLERMESSAGES);

	}

	public boolean notValidPropertyManagerHandledMessage(INetLinxMessage msg)
	{
		return(!isValidPropertyManagerHandledMessage(msg));

	}


}
