/*
 * Declares nothing beyond IConnection and marks a connection as socket based.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.socket;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnection;

public interface ISocketConnection extends IConnection {


}
