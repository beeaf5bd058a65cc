/*
 * Called by PropertyManagerMessageHandler: queryProperties for "?PROPERTIES", queryProperty for
 * "?PROPERTY", setProperty for "PROPERTY".
 */
package com.evvato.itgCommon.moduleCommon.properties.interfaces;

import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;

public interface IPropertyManagerHandleCallback
{
	public void setProperty(INetLinxMessage message);

	public void queryProperties();

	public void queryProperty(INetLinxMessage message);

}
