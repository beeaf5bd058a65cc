package com.evvato.itgCommon.moduleCommon.networkUtils.subNetUtils;

/**
 * Interface class which establishes contract amongst the actual subnet info class implementation and the subnet calculators
 * that hold references to it.
 *
 */
public interface ISubnetInfo {

    /**
     * Address the subnet was built from, as a string.
     */
    String getAddress();

    String getNetmask();

    String getNetworkAddress();

    String getBroadcastAddress();

    public abstract boolean isInRange(String address);

    String getLowAddress();

    String getHighAddress();

    String getCidrSignature();

    String[] getAllAddresses();

    int getAddressCount();

    /**
     * Converts a dotted address string to its integer form.
     */
    int asInteger(String address);

    String reportDetails();

    void reportDetailsBanner();
}
