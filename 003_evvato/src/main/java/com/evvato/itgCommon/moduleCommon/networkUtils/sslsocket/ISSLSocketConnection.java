/*
 * Subtype of IConnection that declares no members beyond those inherited.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnection;

public interface ISSLSocketConnection extends IConnection
{
}
