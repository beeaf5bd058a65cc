/*
 * Declares nothing beyond IConnectionListener; SocketConnection reports its status codes and
 * received bytes through it.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.socket;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnectionListener;

public interface ISocketConnectionListener extends IConnectionListener {

}
