package com.evvato.itgCommon.moduleCommon.networkUtils.ssh;

/**
 * The settings a comm manager hands to its SSH connection (set by the module, passed on unread).
 */
public class SSHConfig {
}
