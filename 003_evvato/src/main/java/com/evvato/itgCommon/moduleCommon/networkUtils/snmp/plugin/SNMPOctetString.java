/*
 * Holds raw bytes and writes them unchanged as BER content with tag 0x04; decode also uses this
 * class for IpAddress, Opaque and unknown primitive tags.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

/**
 * An SNMP OCTET STRING.
 */
public class SNMPOctetString extends SNMPObject {

    protected byte[] data;
    protected byte tag = 0x04;

    public SNMPOctetString() {
        data = new byte[0];
    }

    public SNMPOctetString(String str) {
        // Uses the platform default charset, as toString does.
        data = str.getBytes();
    }

    public SNMPOctetString(byte[] enc) {
        extractFromBEREncoding(enc);
    }

    /** From the content bytes of a BER encoding. */
    protected void extractFromBEREncoding(byte[] enc) {
        // Copied so that the decoded buffer and this value stay independent.
        data = enc.clone();
    }

    public Object getValue() {
        return data;
    }

    public void setValue(Object newValue) throws SNMPBadValueException {
        if (newValue instanceof byte[]) {
            // Kept as given, without copying, so later changes by the caller show up here.
            data = (byte[]) newValue;
        } else if (newValue instanceof String) {
            data = ((String) newValue).getBytes();
        } else {
            throw new SNMPBadValueException(" Octet String: bad object supplied to set value ");
        }
    }

    public byte[] getBEREncoding() {
        return encode(0x04, data);
    }

    public String toString() {
        return new String(data);
    }
}
