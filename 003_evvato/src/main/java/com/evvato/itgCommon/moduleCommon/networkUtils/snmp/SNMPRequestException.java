package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPException;

/**
 * An SNMP agent answered a request with an error status; errorIndex names the variable (from 1).
 */
public class SNMPRequestException extends SNMPException {

    public int errorIndex;
    public int errorStatus;

    public SNMPRequestException(int errorIndex, int errorStatus) {
        this("SNMP request failed", errorIndex, errorStatus);
    }

    public SNMPRequestException(String s, int errorIndex, int errorStatus) {
        super(s + " (error status " + errorStatus + ", index " + errorIndex + ")");
        this.errorIndex = errorIndex;
        this.errorStatus = errorStatus;
    }
}
