/*
 * Holds the number as a BigInteger and writes it as two's-complement BER content under the tag
 * field; decode sets that field to 0x43 for TimeTicks, and subclasses may change it.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import java.math.BigInteger;

/**
 * An SNMP INTEGER; the base of the counter and gauge types, which set their own tag.
 */
public class SNMPInteger extends SNMPObject {

    protected BigInteger value;
    /**
     * Read by getBEREncoding; the initializer runs before each of this class's constructor bodies,
     * so the byte-array constructor also starts at 0x02.
     */
    protected byte tag = 0x02;

    public SNMPInteger() {
        this(0);
    }

    public SNMPInteger(long newValue) {
        value = BigInteger.valueOf(newValue);
    }

    /** From the content bytes of a BER encoding. */
    protected SNMPInteger(byte[] enc) throws SNMPBadValueException {
        extractValueFromBEREncoding(enc);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) throws SNMPBadValueException {
        if (newValue instanceof BigInteger) {
            value = (BigInteger) newValue;
        } else if (newValue instanceof Number) {
            // Any Number goes through longValue, so 2.9 becomes 2; a non-numeric String throws
            // BigInteger's NumberFormatException.
            value = BigInteger.valueOf(((Number) newValue).longValue());
        } else if (newValue instanceof String) {
            value = new BigInteger((String) newValue);
        } else {
            throw new SNMPBadValueException(" Integer: bad object supplied to set value ");
        }
    }

    protected void extractValueFromBEREncoding(byte[] enc) throws SNMPBadValueException {
        if (enc == null || enc.length == 0) {
            throw new SNMPBadValueException(" Integer: empty encoding ");
        }
        // Content is read as signed two's complement: {0x00, 0x80} is 128 and {0xFF} is -1.
        value = new BigInteger(enc);
    }

    public byte[] getBEREncoding() {
        // toByteArray gives the shortest signed form, e.g. 128 → 00 80, which is encoded as 02 02
        // 00 80.
        return encode(tag & 0xFF, value.toByteArray());
    }

    public String toString() {
        return value.toString();
    }
}
