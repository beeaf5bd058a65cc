/*
 * Checked exception thrown by MacAddressUtils when a MAC address string fails validation; it
 * carries only a message.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.macAddress;

public class MacAddressUtilsException extends Exception {

    public MacAddressUtilsException(String message) {
        super(message);
    }
}
