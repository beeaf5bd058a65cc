/*
 * Gives UDP connections their own type, adding no members to IConnection.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.udp;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnection;

public interface IUDPSocketConnection extends IConnection {
}
