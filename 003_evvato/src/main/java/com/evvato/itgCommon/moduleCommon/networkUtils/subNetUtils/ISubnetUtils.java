/*
 * Declares one accessor that returns the subnet details as an ISubnetInfo.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.subNetUtils;

public interface ISubnetUtils {

    ISubnetInfo getInfo();

}
