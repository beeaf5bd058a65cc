package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

public class SNMPBitString extends SNMPOctetString {

// BitString is the same as an OctetString but uses tag value 0x03
    protected byte tag = 3;

    public SNMPBitString() {
        super();
        data = new byte[0];
    }

    public SNMPBitString(byte[] enc) {
        extractFromBEREncoding(enc);
    }

    public SNMPBitString(String str) {
        // Uses the platform default charset, so non-ASCII text may encode differently across
        // machines.
        data = str.getBytes();
    }

}
