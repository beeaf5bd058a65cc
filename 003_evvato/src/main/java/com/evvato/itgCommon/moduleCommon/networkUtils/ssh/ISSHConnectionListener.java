/*
 * Subtype of IConnectionListener that declares no methods of its own.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.ssh;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnectionListener;

public interface ISSHConnectionListener extends IConnectionListener
{
}
