package com.evvato.itgCommon.moduleCommon.networkUtils.udp;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnectionListener;

/**
 * UDP Connection Listener
 *
 */
public interface IUDPConnectionListener extends IConnectionListener {

}
