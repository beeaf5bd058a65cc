package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

/**
 * The SNMP NULL value that a get request sends for each variable.
 */
public class SNMPNull extends SNMPObject {

    public Object getValue() {
        return null;
    }

    public void setValue(Object value) throws SNMPBadValueException {
        throw new SNMPBadValueException(" Null: no value can be set ");
    }

    public byte[] getBEREncoding() {
        return encode(0x05, new byte[0]);
    }

    public String toString() {
        return "Null";
    }
}
