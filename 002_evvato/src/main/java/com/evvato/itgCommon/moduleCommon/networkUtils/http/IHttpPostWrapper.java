/*
 * Callback for connection status, replies with their request content, and outcome states.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.http;

public interface IHttpPostWrapper {

	public void setActiveConnection(boolean b);

	public void handleHttpPostReply(Object httpresponse, Object body);

	public void handleHttpPostState(int state);

}
