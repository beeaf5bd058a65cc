/*
 * Extends IMessage with HTTP request data (request type, request Properties, URL and a read-line
 * flag) plus status code, session and response slots, each with a getter and setter.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

import java.util.Properties;

public interface IHTTPMessage extends IMessage
{
	String getRequestType();
	Properties getRequestProperties();
	String getURL();
	int getStatusCode();
	Object getSession();
	Object getResponse();
	boolean readLine();
	void setReadLine(boolean value);
	void setMessage(Object msg);
    void setRequestType(String value);
    void setRequestProperties(Properties props);
    void setURL(String url);
    void setStatusCode(int statusCode);
    void setSession(Object session);
    void setResponse(Object response);
}
