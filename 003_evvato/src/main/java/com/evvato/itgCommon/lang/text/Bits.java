/*
 * Static helpers that pack and unpack primitives in big-endian order at an offset of a byte array.
 * They do no bounds checks, so an offset too near the end throws ArrayIndexOutOfBoundsException.
 * Floating values travel as their raw IEEE bit patterns.
 */
package com.evvato.itgCommon.lang.text;

/**
 * Reads and writes primitive values in big-endian byte order at an offset of a byte array.
 */
public class Bits {

    public static boolean getBoolean(byte[] b, int off) {
        return b[off] != 0;
    }

    public static char getChar(byte[] b, int off) {
        // Masking with 0xFF stops sign extension; bytes 0x12, 0x34 give 0x1234.
        return (char) (((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF));
    }

    public static short getShort(byte[] b, int off) {
        // The bits are kept and reinterpreted as signed, so bytes 0xFF, 0xFE give -2.
        return (short) getChar(b, off);
    }

    public static int getInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    public static long getLong(byte[] b, int off) {
        // The low half is masked so that a negative int does not fill the high 32 bits with ones.
        return ((long) getInt(b, off) << 32) | (getInt(b, off + 4) & 0xFFFFFFFFL);
    }

    public static float getFloat(byte[] b, int off) {
        return Float.intBitsToFloat(getInt(b, off));
    }

    public static double getDouble(byte[] b, int off) {
        return Double.longBitsToDouble(getLong(b, off));
    }

    public static void putBoolean(byte[] b, int off, boolean val) {
        b[off] = (byte) (val ? 1 : 0);
    }

    public static void putChar(byte[] b, int off, char val) {
        b[off] = (byte) (val >>> 8);
        b[off + 1] = (byte) val;
    }

    public static void putShort(byte[] b, int off, short val) {
        putChar(b, off, (char) val);
    }

    public static void putInt(byte[] b, int off, int val) {
        for (int i = 0; i < 4; i++) {
            // The shifts run 24, 16, 8, 0, so 0x01020304 is stored as 01 02 03 04.
            b[off + i] = (byte) (val >>> (24 - 8 * i));
        }
    }

    public static void putLong(byte[] b, int off, long val) {
        putInt(b, off, (int) (val >>> 32));
        putInt(b, off + 4, (int) val);
    }

    public static void putFloat(byte[] b, int off, float val) {
        putInt(b, off, Float.floatToIntBits(val));
    }

    public static void putDouble(byte[] b, int off, double val) {
        putLong(b, off, Double.doubleToLongBits(val));
    }

    /** A new array holding the bytes of b in reverse order. */
    public static byte[] flipBytes(byte[] b) {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            r[i] = b[b.length - 1 - i];
        }
        return r;
    }

    /** All bytes XORed together. */
    public static byte xor(byte[] b) {
        byte result = 0;
        // A null or empty array gives 0. For example, {0x0F, 0xF0} gives 0xFF, which as a byte is
        // -1.
        for (int i = 0; b != null && i < b.length; i++) {
            result ^= b[i];
        }
        return result;
    }
}
