package com.evvato.itgCommon.moduleCommon.commManager.Interface;

/**
 * The <code>ICommHandleHttpPostFailureInClient</code> module delivers
 * a common Interface for handleHttpPostFailure() that is to be called for HTTP POST failure
 */

public interface ICommHandleHttpPostFailureInClient
{
	/**
	 * handleHttpPostFailure() is to be called for failure HTTP POST error
	 * @param statusCode contains the status code of the reply
	 * @param reqCommand contains the request command to check reply for HTTP Status code in plugin.
	 *        Plugin can have control to request status and plugin can check request with reply and force connectionStatus fail. 
	 */
	void handleHttpPostFailure(int statusCode, String reqCommand) ;
}
