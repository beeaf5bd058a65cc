/*
 * Extends IConnection with a single setter that supplies the connection's WSSConfig.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.wss;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnection;

public interface IWSSConnection extends IConnection {

    public void setWSSConfig(WSSConfig wssConfig);

}
