/*
 * Extends IMessage with UPnP target data: IP address, URL, request Properties and user ID and
 * password, each with a getter and setter.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

import java.util.Properties;

public interface IUPNPMessage extends IMessage
{
	String getPassword();
	Properties getRequestProperties();
	String getURL();
	void setPassword(String password);
	void setRequestProperties(Properties props);
	void setURL(String url);
	String getIPAddress();
	String getUserID();
	void setIPAddress(String ip);
	void setUserID(String user);
}
