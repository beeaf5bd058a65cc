/*
 * Subtype of IConnectionListener that declares no methods of its own.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnectionListener;

public interface ISSLSocketConnectionListener extends IConnectionListener
{
}
