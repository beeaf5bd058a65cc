/*
 * Callbacks for an expired response timer and for setting the communication type.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

public interface ICommListenerCallback
{
	void onResponseTimerExpiredCallBack();
	void setCommunicationType();

}
