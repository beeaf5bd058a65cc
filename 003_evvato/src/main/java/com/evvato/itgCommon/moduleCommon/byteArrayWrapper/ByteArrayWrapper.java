package com.evvato.itgCommon.moduleCommon.byteArrayWrapper;

import java.util.Arrays;

/**
 * Holds a byte array so that maps and lists compare it by content.
 */
public class ByteArrayWrapper {

    private final byte[] data;

    public ByteArrayWrapper(byte[] data) {
        this.data = data;
    }

    public byte[] getBytes() {
        return data;
    }

    public boolean equals(Object other) {
        return other instanceof ByteArrayWrapper && Arrays.equals(data, ((ByteArrayWrapper) other).data);
    }

    public int hashCode() {
        return Arrays.hashCode(data);
    }

    public String toString() {
        return data == null ? "null" : new String(data);
    }
}
