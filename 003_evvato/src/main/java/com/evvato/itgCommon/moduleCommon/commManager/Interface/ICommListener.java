/*
 * Callbacks a communication client receives: error codes, incoming data as raw bytes, an
 * ITGByteBuffer or objects with an optional source, heartbeat and poll ticks, and online and
 * offline changes.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;

public interface ICommListener
{
	void handleErrorEvent(int errorCode);
	void setCommPort();
	void parseResponse(ITGByteBuffer data);
	void handleIncomingData(int byteCount, byte[] data);
	void handleIncomingData(Object data);
	void handleIncomingData(Object data,Object source);
	void heartbeatEvent();
	void pollEvent();
	void handleOnlineEvent();
	void handleOfflineEvent();
}
