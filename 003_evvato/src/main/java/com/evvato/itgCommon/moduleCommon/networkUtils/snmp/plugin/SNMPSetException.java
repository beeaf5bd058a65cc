package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.SNMPRequestException;

/**
 * An SNMP agent refused a set request.
 */
public class SNMPSetException extends SNMPRequestException {

    public SNMPSetException(String s, int errorIndex, int errorStatus) {
        super(s, errorIndex, errorStatus);
    }
}
