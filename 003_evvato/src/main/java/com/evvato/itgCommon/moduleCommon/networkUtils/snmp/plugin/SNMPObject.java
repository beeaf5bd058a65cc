/*
 * Base of every SNMP value: each subclass supplies its content and calls encode to wrap it in a
 * tag and a length. decode works the other way, reading one tag-length-content item at a shared
 * cursor and building the matching subclass. Constructed tags recurse into their content, so a
 * whole message decodes into nested SNMPSequence objects.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import java.io.ByteArrayOutputStream;

/**
 * A value of an SNMP message, with its BER (ASN.1) encoding; also decodes BER data into the
 * matching SNMPObject classes.
 */
public abstract class SNMPObject {

    public abstract Object getValue();

    public abstract void setValue(Object value) throws SNMPBadValueException;

    public abstract byte[] getBEREncoding();

    /** Tag, length and content as BER. */
    protected static byte[] encode(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = content.length;
        // Short form: lengths 0–127 fit in one byte.
        if (len < 128) {
            out.write(len);
        } else {
            // Long form: 0x80 plus the count of big-endian length bytes, so 300 (0x012C) needs n =
            // 2 and is written 82 01 2C; write keeps only the low 8 bits of each shifted value.
            int n = len > 0xFFFF ? 3 : len > 0xFF ? 2 : 1;
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--) {
                out.write(len >>> (8 * i));
            }
        }
        out.write(content, 0, len);
        return out.toByteArray();
    }

    /** Decodes the BER item that starts at pos[0], and moves pos[0] past it. */
    public static SNMPObject decode(byte[] enc, int[] pos) throws SNMPBadValueException {
        // pos is a one-element array so that the caller's cursor advances; at least a tag byte and
        // a length byte must remain.
        if (pos[0] + 2 > enc.length) {
            throw new SNMPBadValueException("truncated BER data");
        }
        int tag = enc[pos[0]++] & 0xFF;
        int len = enc[pos[0]++] & 0xFF;
        if (len > 127) {
            int n = len & 0x7F;
            if (pos[0] + n > enc.length) {
                throw new SNMPBadValueException("truncated BER data");
            }
            len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | (enc[pos[0]++] & 0xFF);
            }
        }
        // Four or more length bytes can shift into the sign bit, which the negative check catches,
        // along with content that runs past the end.
        if (len < 0 || pos[0] + len > enc.length) {
            throw new SNMPBadValueException("truncated BER data");
        }
        byte[] content = new byte[len];
        System.arraycopy(enc, pos[0], content, 0, len);
        pos[0] += len;
        switch (tag) {
            case 0x02:
                return new SNMPInteger(content);
            case 0x03:
                return new SNMPBitString(content);
            case 0x04:
                return new SNMPOctetString(content);
            case 0x05:
                return new SNMPNull();
            case 0x06:
                return new SNMPObjectIdentifier(content);
            // SMI application tags: 0x40 IpAddress and 0x44 Opaque are kept as raw bytes, 0x41 is
            // Counter32, 0x42 Gauge32 and 0x46 Counter64.
            case 0x40:
            case 0x44:
                return new SNMPOctetString(content);
            case 0x41:
                return new SNMPCounter32(content);
            case 0x42:
                return new SNMPGauge32(content);
            // TimeTicks reuse SNMPInteger with the tag changed, so re-encoding keeps 0x43.
            case 0x43: {
                SNMPInteger ticks = new SNMPInteger(content);
                ticks.tag = 0x43;
                return ticks;
            }
            case 0x46:
                return new SNMPCounter64(content);
            default:
                // Other primitive tags (bit 0x20 clear), such as the 0x80–0x82 exception values,
                // become raw octet strings.
                if ((tag & 0x20) == 0) {
                    return new SNMPOctetString(content);
                }
                // Constructed tags other than 0x30, such as the response PDU 0xA2, keep their tag;
                // the content is decoded item by item with its own cursor until it is used up.
                SNMPSequence seq = tag == 0x30 ? new SNMPSequence() : new SNMPSequence(tag);
                int[] inner = {0};
                while (inner[0] < content.length) {
                    seq.addSNMPObject(decode(content, inner));
                }
                return seq;
        }
    }
}
