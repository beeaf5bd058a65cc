/*
 * Keeps the identifier as an array of arcs, filled either by parsing dotted text in setValue or by
 * decoding BER content. getBEREncoding folds the first two arcs into one sub-identifier and writes
 * each sub-identifier in base 128 through writeSubId. The byte constructor undoes both steps.
 * equals, hashCode and startsWith all compare the arc arrays, so a parsed and a decoded identifier
 * with the same arcs are equal.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * An SNMP OBJECT IDENTIFIER, written as dotted numbers ("1.3.6.1.2.1.1.1.0").
 */
public class SNMPObjectIdentifier extends SNMPObject {

    private long[] digits = new long[0];

    public SNMPObjectIdentifier(String dotted) throws SNMPBadValueException {
        setValue(dotted);
    }

    /** From the content bytes of a BER encoding. */
    protected SNMPObjectIdentifier(byte[] enc) throws SNMPBadValueException {
        if (enc.length == 0) {
            throw new SNMPBadValueException(" Object Identifier: empty encoding ");
        }
        // Each byte ends at most one sub-identifier and the first one splits into two arcs, so
        // enc.length + 1 slots are enough.
        long[] parts = new long[enc.length + 1];
        int count = 0;
        long acc = 0;
        for (int i = 0; i < enc.length; i++) {
            // Seven bits come from each byte; the high bit is set on every byte of a
            // sub-identifier except its last.
            acc = (acc << 7) | (enc[i] & 0x7F);
            if ((enc[i] & 0x80) == 0) {
                if (count == 0) {
                    // The first sub-identifier is 40·X + Y with X at most 2: 43 gives 1.3, while
                    // 120 gives 2.40 because arc 2 allows Y of 40 or more.
                    parts[count++] = Math.min(acc / 40, 2);
                    parts[count++] = acc - 40 * parts[0];
                } else {
                    parts[count++] = acc;
                }
                acc = 0;
            }
        }
        digits = new long[count];
        System.arraycopy(parts, 0, digits, 0, count);
    }

    public Object getValue() {
        // Returns the array itself, so changing it changes this identifier.
        return digits;
    }

    public void setValue(Object value) throws SNMPBadValueException {
        if (!(value instanceof String)) {
            throw new SNMPBadValueException(" Object Identifier: bad object supplied to set value ");
        }
        String text = ((String) value).trim();
        if (text.startsWith(".")) {
            // One leading dot is allowed, as in ".1.3.6".
            text = text.substring(1);
        }
        StringTokenizer st = new StringTokenizer(text, ".");
        long[] parts = new long[st.countTokens()];
        try {
            for (int i = 0; i < parts.length; i++) {
                parts[i] = Long.parseLong(st.nextToken());
                // Negative arcs are routed into the catch, so every bad token gives the same
                // SNMPBadValueException.
                if (parts[i] < 0) {
                    throw new NumberFormatException();
                }
            }
        } catch (NumberFormatException e) {
            throw new SNMPBadValueException(" Object Identifier: bad string supplied to set value: " + value);
        }
        // StringTokenizer skips empty tokens, so "1..3" and "1.3." would parse cleanly; these text
        // checks reject them, and fewer than two arcs cannot be encoded.
        if (parts.length < 2 || text.endsWith(".") || text.indexOf("..") >= 0) {
            throw new SNMPBadValueException(" Object Identifier: bad string supplied to set value: " + value);
        }
        digits = parts;
    }

    public byte[] getBEREncoding() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeSubId(out, 40 * digits[0] + digits[1]);
        for (int i = 2; i < digits.length; i++) {
            writeSubId(out, digits[i]);
        }
        return encode(0x06, out.toByteArray());
    }

    private static void writeSubId(ByteArrayOutputStream out, long v) {
        int groups = 1;
        // Counts the 7-bit groups: for 200, 200 >>> 7 = 1, so there are two groups, written 0x81
        // 0x48.
        while ((v >>> (7 * groups)) != 0) {
            groups++;
        }
        for (int g = groups - 1; g >= 0; g--) {
            out.write((int) ((v >>> (7 * g)) & 0x7F) | (g > 0 ? 0x80 : 0));
        }
    }

    /** Whether this identifier lies under (or is) the given one. */
    public boolean startsWith(SNMPObjectIdentifier base) {
        // A base with more arcs than this identifier cannot be its prefix.
        if (base.digits.length > digits.length) {
            return false;
        }
        for (int i = 0; i < base.digits.length; i++) {
            if (digits[i] != base.digits[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object other) {
        return other instanceof SNMPObjectIdentifier && Arrays.equals(digits, ((SNMPObjectIdentifier) other).digits);
    }

    public int hashCode() {
        return Arrays.hashCode(digits);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.length; i++) {
            sb.append(i > 0 ? "." : "").append(digits[i]);
        }
        return sb.toString();
    }
}
