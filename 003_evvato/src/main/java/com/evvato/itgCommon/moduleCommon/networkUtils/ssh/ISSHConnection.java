/*
 * Extends IConnection with one more call, which takes an SSHConfig.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.ssh;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnection;

public interface ISSHConnection extends IConnection
{

	void setSSHConfig(SSHConfig sshConfig);

}
