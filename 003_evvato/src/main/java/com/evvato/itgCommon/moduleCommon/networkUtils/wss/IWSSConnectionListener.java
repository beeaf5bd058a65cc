/*
 * Gives WSS connection listeners their own type, adding nothing to IConnectionListener.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.wss;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnectionListener;

public interface IWSSConnectionListener extends IConnectionListener {

}
