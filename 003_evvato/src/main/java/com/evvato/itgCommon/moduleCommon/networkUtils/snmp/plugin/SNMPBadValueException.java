/*
 * Checked exception for bad SNMP values, built with or without a message; both constructors pass
 * straight to Exception.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

public class SNMPBadValueException extends Exception {
    public SNMPBadValueException() {
        super();
    }
    public SNMPBadValueException(String err) {
        super(err);
    }
}
