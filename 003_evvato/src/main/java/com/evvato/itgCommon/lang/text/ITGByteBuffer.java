/*
 * Holds a growable sequence of bytes in a ByteArrayOutputStream and offers appends, typed reads,
 * searches and edits over it. Every read copies the whole content with toByteArray and then
 * indexes or decodes that copy. Text-style operations decode the bytes as ISO-8859-1, where each
 * byte maps to exactly one char of the same value, so char positions equal byte positions. Edits
 * build a new string, clear the stream and append the string again in the same encoding. Static
 * helpers turn single values into byte arrays and bytes into "0x.." text for logging.
 */
package com.evvato.itgCommon.lang.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

/**
 * A custom byte buffer class
 */
public class ITGByteBuffer {

    /**
     * Hex debugging
     * 
     * @param message
     * @return
     */
    public static String logHex(byte message) {
        // Masks to 0..255 so a negative byte is not sign-extended, left-pads with "00" and keeps
        // the last two hex digits: byte 10 gives "0x0A" and byte -1 gives "0xFF".
        return "0x" + StringUtils.right("00" + Integer.toHexString(message & 0xFF), 2).toUpperCase();
    }

    public static String logHex(byte[] message) {
        return logHex(message, message.length);
    }

    public static String logHex(byte[] message, int length) {
        StringBuffer sBuf = new StringBuffer("");

        // A zero or negative length returns an empty string before the array is touched.
        if (length <= 0) {
            return sBuf.toString();
        }
        // Clamps the count to the array size, passing through doubles and back to int; a length of
        // 10 on a 3-byte array prints 3 bytes.
        length = (int) MathUtil.min(message.length, length);
        for (int i = 0; i < length; i++) {
            sBuf.append(logHex(message[i]));
            sBuf.append(",");
        }
        // Drops the trailing comma, so {1, -1} yields "0x01,0xFF".
        if (sBuf.length() > 0) {
            sBuf.setLength(sBuf.length() - 1);
        }
        return sBuf.toString();
    }

    public static String logHex(ITGByteBuffer message) {
        return logHex(message.toByteArray());
    }

    /**
     * Data conversion
     */
    public static byte[] toBytes(boolean value) {
        // Each toBytes allocates an array exactly as wide as the primitive (1, 2, 4 or 8 bytes)
        // and fills it from offset 0.
        byte[] bytes = new byte[1];

        Bits.putBoolean(bytes, 0, value);
        return bytes;
    }

    public static byte[] toBytes(byte value) {
        byte[] bytes = new byte[1];

        bytes[0] = value;
        return bytes;
    }

    public static byte[] toBytes(char value) {
        byte[] bytes = new byte[2];

        Bits.putChar(bytes, 0, value);
        return bytes;
    }

    public static byte[] toBytes(double value) {
        byte[] bytes = new byte[8];

        Bits.putDouble(bytes, 0, value);
        return bytes;
    }

    public static byte[] toBytes(float value) {
        byte[] bytes = new byte[4];

        Bits.putFloat(bytes, 0, value);
        return bytes;
    }

    public static byte[] toBytes(int value) {
        byte[] bytes = new byte[4];

        Bits.putInt(bytes, 0, value);
        return bytes;
    }

    public static byte[] toBytes(long value) {
        byte[] bytes = new byte[8];

        Bits.putLong(bytes, 0, value);
        return bytes;
    }

    public static byte[] toBytes(short value) {
        byte[] bytes = new byte[2];

        Bits.putShort(bytes, 0, value);
        return bytes;
    }

    public static byte[] toBytes(String value) {
        // Uses the platform default charset, while append(String) uses ISO-8859-1, so the bytes
        // returned here can differ from what append stores for the same text.
        return value.getBytes();
    }

    public static final byte BIG_ENDIAN = 0;
    public static final byte LITTLE_ENDIAN = 1;

    /**
     * Upper-case hex digits, indexed by nibble value in toHex.
     */
    private final String digits = "0123456789ABCDEF";

    /**
     * The only store of the content; it grows as needed, and reads work on copies taken from it.
     */
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

    public ITGByteBuffer() {
    }

    public ITGByteBuffer(byte[] original) {
        append(original);
    }

    public ITGByteBuffer(byte[] value, int offset, int size) {
        append(value, offset, size);
    }

    public ITGByteBuffer(char[] value) {
        append(value);
    }

    /**
     * Stores b as a single byte (its low 8 bits), not as a capacity: new ITGByteBuffer(65) holds
     * the one byte 0x41.
     */
    public ITGByteBuffer(int b) {
        append(b);
    }

    public ITGByteBuffer(String value) {
        append(value);
    }

    private static String className = "ITGByteBuffer";

    /**
     * Diagnostics go to standard output, prefixed with the class name.
     */
    private void diag(String str) {
        System.out.println(className + ": " + str);
    }

    private void error(String str) {
        diag("ERROR - " + str);
    }

    /**
     * Returns the position in pattern of whichever of the first patternCount patterns occurs
     * earliest in str at or after start, or -1 if none occurs; on a tie the lower index wins,
     * because only a strictly earlier hit replaces the current one. With "abcab", start 1 and
     * patterns {"b","a"}, "b" is at 1 and "a" at 3, so 0 is returned.
     */
    private int findFirst(String str, int start, String[] pattern, int patternCount) {
        int e = -1;
        int temp = -1;
        int res = -1;
        for (int i = 0; i < patternCount; i++) {
            temp = str.indexOf(pattern[i], start);
            if (temp >= 0) {
                if ((e < 0) || (temp < e)) {
                    e = temp;
                    res = i;
                }
            }
        }
        return (res);
    }

    /**
     * Replaces each occurrence of pattern that begins at or before end, scanning from start; text
     * before start and text after the last match are kept.
     */
    private String Replace(String str, int start, int end, String pattern, String replace) {
        // s marks the first char not yet copied to result; e starts at 0 only so that the loop
        // runs at least once.
        int s = start;
        int e = 0;
        StringBuffer result = new StringBuffer(str.substring(0, start));

        while ((e >= 0) && (e <= end)) {
            e = str.indexOf(pattern, s);
            if ((e >= 0) && (e <= end)) {
                result.append(str.substring(s, e));
                result.append(replace);
                // Resumes after the match, so replaced text is never scanned again and overlapping
                // matches are skipped: "aaa" with pattern "aa" gets one replacement.
                s = e + pattern.length();
            }
        }
        // Copies the rest unchanged, including any match that starts after end.
        result.append(str.substring(s));

        return result.toString();
    }

    private String Replace(String str, int start, int end, String[] pattern, String[] replace) {
        int s = start;
        int e = 0;
        int index = 0;
        int len = pattern.length;
        StringBuffer result = new StringBuffer(str.substring(0, start));

        // Only as many pairs are used as the shorter array holds.
        if (replace.length < len) {
            len = replace.length;
        }

        // Stops when no pattern occurs after s, or when the earliest match starts past end.
        while ((e >= 0) && (e <= end) && (index >= 0)) {
            index = findFirst(str, s, pattern, len);
            if (index >= 0) {
                e = str.indexOf(pattern[index], s);
                if ((e >= 0) && (e <= end)) {
                    result.append(str.substring(s, e));
                    result.append(replace[index]);
                    s = e + pattern[index].length();
                }
            }
        }
        result.append(str.substring(s));

        return result.toString();
    }

    public void append(byte[] value) {
        try {
            // ByteArrayOutputStream.write(byte[]) declares the IOException of OutputStream, so it
            // is caught here and only reported through error.
            stream.write(value);
        } catch (IOException e) {
            error("IOException thrown: " + e.getMessage());
        }
    }

    public void append(byte[] value, int offset, int size) {
        // ByteArrayOutputStream checks the bounds and throws IndexOutOfBoundsException for a bad
        // offset or size.
        stream.write(value, offset, size);
    }

    /**
     * One byte per char (ISO-8859-1).
     */
    public void append(char[] value) {
        String str = new String(value);

        // Chars above 0xFF cannot be encoded in ISO-8859-1 and are stored as '?' bytes.
        append(str.getBytes(ISO_8859_1));
    }

    public void append(int b) {
        // Writes only the low 8 bits of b, so append(0x141) stores 0x41.
        stream.write(b);
    }

    public void append(ITGByteBuffer b) {
        append(b.toByteArray());
    }

    public void append(String value) {
        append(value.getBytes(ISO_8859_1));
    }

    public byte byteAt(int index) {
        // Copies the whole buffer to read one byte. Only the upper bound is tested; a negative
        // index reaches the array access, which throws ArrayIndexOutOfBoundsException.
        byte[] bytes = toByteArray();

        if (index < bytes.length) {
            return bytes[index];
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Indexes the decoded characters, one per byte (ISO-8859-1).
     */
    public char charAt(int index) {
        // Returns the byte's value 0..255 as a char, so byte -1 gives char 255.
        char[] chars = toCharArray();

        if (index < chars.length) {
            return chars[index];
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public void clear() {
        // Sets the size to zero; the stream keeps its allocated array for reuse.
        stream.reset();
    }

    /**
     * Remove all bytes.
     * 
     * @return <b>this</b>
     */
    public synchronized ITGByteBuffer delete() {
        return delete(0, length());
    }

    /**
     * Remove the first bytes of the buffer.
     * 
     * @param len The number of bytes to remove from the start.
     * @return <b>this</b>
     */
    public synchronized ITGByteBuffer delete(int len) {
        // delete(2) on "abcd" leaves "cd"; a len above the length removes everything, because
        // StringBuffer.delete clamps end to the length.
        return delete(0, len);
    }

    /**
     * Remove the group of bytes from the specified indices.
     * 
     * @param start The adjusted array position at which to begin removing bytes.
     * @param end The adjusted array position at which to stop removing bytes.
     * @return <b>this</b>
     */
    public synchronized ITGByteBuffer delete(int start, int end) {
        // Works on the decoded text (one char per byte, ISO-8859-1) and re-encodes it.
        StringBuffer sb = new StringBuffer(this.toString());

        // StringBuffer.delete throws StringIndexOutOfBoundsException when start is negative, past
        // the length, or greater than end.
        sb = sb.delete(start, end);
        clear();
        // An empty result skips append and leaves the buffer cleared.
        if (sb.length() > 0) {
            append(sb.toString());
        }
        return this;
    }

    /**
     * endsWith
     * 
     * @param str The substring to match
     * @return true if match found, else false.
     */
    public synchronized boolean endsWith(String str) {
        // Compares against the decoded text, so only chars 0..255 in str can match.
        return this.toString().endsWith(str);
    }

    public boolean getBoolean(int index) {
        byte[] bytes = toByteArray();

        if (index < bytes.length) {
            return Bits.getBoolean(bytes, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public char getChar(int index) {
        byte[] bytes = toByteArray();

        // Needs the two bytes at index and index+1; on a 4-byte buffer index 2 is accepted and
        // index 3 throws.
        if ((index < bytes.length) && ((index + 1) < bytes.length)) {
            return Bits.getChar(bytes, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public double getDouble(int index) {
        byte[] bytes = toByteArray();

        // Needs the eight bytes index..index+7, so a 10-byte buffer accepts index 0 to 2.
        if ((index < bytes.length) && ((index + 7) < bytes.length)) {
            return Bits.getDouble(bytes, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public float getFloat(int index) {
        byte[] bytes = toByteArray();

        // Needs the four bytes index..index+3.
        if ((index < bytes.length) && ((index + 3) < bytes.length)) {
            return Bits.getFloat(bytes, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public int getInt(int index) {
        byte[] bytes = toByteArray();

        if ((index < bytes.length) && ((index + 3) < bytes.length)) {
            return Bits.getInt(bytes, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public long getLong(int index) {
        byte[] bytes = toByteArray();

        if ((index < bytes.length) && ((index + 7) < bytes.length)) {
            return Bits.getLong(bytes, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public short getShort(int index) {
        byte[] bytes = toByteArray();

        if ((index < bytes.length) && ((index + 1) < bytes.length)) {
            return Bits.getShort(bytes, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public String getString(int index, int length) {
        byte[] bytes = toByteArray();

        // The bounds test is on index and length, and only that slice is decoded into the result.
        if ((index < bytes.length) && ((index + length) <= bytes.length)) {
            return new String(bytes, index, length, ISO_8859_1);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public int indexof(byte[] value) {
        return indexof(value, 0);
    }

    public int indexof(byte[] value, int fromIndex) {
        // An empty buffer returns -1 without searching. Otherwise the pattern is decoded as
        // ISO-8859-1 and searched in the decoded text, so the result is a byte offset.
        if (length() > 0) {
            return this.toString().indexOf(new String(value, ISO_8859_1), fromIndex);
        } else {
            return -1;
        }
    }

    public int indexof(char[] value) {
        return indexof(value, 0);
    }

    public int indexof(char[] value, int fromIndex) {
        if (length() > 0) {
            // The chars are used as given, so a char above 0xFF never matches.
            return this.toString().indexOf(new String(value), fromIndex);
        } else {
            return -1;
        }
    }

    public int indexof(int value) {
        return indexof(value, 0);
    }

    public int indexof(int value, int fromIndex) {
        if (length() > 0) {
            // value is searched as a char code among bytes seen as 0..255: 255 finds byte 0xFF,
            // while -1 finds nothing.
            return this.toString().indexOf(value, fromIndex);
        } else {
            return -1;
        }
    }

    public int indexof(String value) {
        return indexof(value, 0);
    }

    public int indexof(String value, int fromIndex) {
        if (length() > 0) {
            return this.toString().indexOf(value, fromIndex);
        } else {
            return -1;
        }
    }

    public int length() {
        // Number of bytes written since the last clear.
        return stream.size();
    }

    public synchronized ITGByteBuffer replace(byte[] pattern, byte[] replace) {
        // Replaces every non-overlapping match in the whole buffer.
        return replace(0, length(), pattern, replace);
    }

    public synchronized ITGByteBuffer replace(byte[][] pattern, byte[][] replace) {
        return replace(0, length(), pattern, replace);
    }

    public synchronized ITGByteBuffer replace(int start, int end, byte[] value) {
        StringBuffer sb = new StringBuffer(this.toString());

        // Swaps the range start..end for value; StringBuffer.replace clamps end to the length and
        // throws for a bad start.
        sb.replace(start, end, new String(value, ISO_8859_1));
        clear();
        if (sb.length() > 0) {
            append(sb.toString());
        }
        return this;
    }

    public synchronized ITGByteBuffer replace(int start, int end, byte[] pattern, byte[] replace) {
        StringBuffer sb = new StringBuffer(this.toString());

        sb = new StringBuffer(this.Replace(sb.toString(), start, end, new String(pattern, ISO_8859_1), new String(replace, ISO_8859_1)));
        clear();
        if (sb.length() > 0) {
            append(sb.toString());
        }
        return this;
    }

    /**
     * Each byte array is decoded as ISO-8859-1 before matching, and extra entries in
     * the longer array are ignored by Replace.
     */
    public synchronized ITGByteBuffer replace(int start, int end, byte[][] pattern, byte[][] replace) {
        StringBuffer sb = new StringBuffer(this.toString());
        String[] patterns = new String[pattern.length];
        String[] replaces = new String[replace.length];

        for (int i = 0; i < pattern.length; i++) {
            patterns[i] = new String(pattern[i], ISO_8859_1);
        }
        for (int i = 0; i < replace.length; i++) {
            replaces[i] = new String(replace[i], ISO_8859_1);
        }
        // At each step the pattern that occurs earliest is replaced: with patterns {"ab","b"} on
        // "abb", "ab" at 0 goes first, then "b" at 2.
        sb = new StringBuffer(this.Replace(sb.toString(), start, end, patterns, replaces));
        clear();
        if (sb.length() > 0) {
            append(sb.toString());
        }
        return this;
    }

    /**
     * startsWith
     * 
     * @param str The substring to match
     * @return true if match found, else false.
     */
    public synchronized boolean startsWith(String str) {
        return this.toString().startsWith(str);
    }

    public synchronized ITGByteBuffer substring(int start) {
        return substring(start, length());
    }

    public synchronized ITGByteBuffer substring(int start, int end) {
        StringBuffer sb = new StringBuffer(this.toString());

        // Returns a new buffer and leaves this one unchanged; the String constructor encodes in
        // ISO-8859-1 again, so the new bytes are exactly those at start..end-1.
        return new ITGByteBuffer(sb.substring(start, end));
    }

    public byte[] toByteArray() {
        // Returns a fresh copy on each call, so changing it does not affect the buffer.
        return stream.toByteArray();
    }

    public char[] toCharArray() {
        String str = new String(toByteArray(), ISO_8859_1);

        return str.toCharArray();
    }

    public String toHex() {
        byte[] bytes = toByteArray();
        byte[] tempArr = new byte[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, but the mask keeps only the high nibble: byte
            // -1 gives 15 and 15, so "FF".
            int dig1 = (bytes[i] >> 4) & 0x0F;
            int dig2 = (bytes[i] & 0x0F);

            tempArr[i * 2] = (byte) digits.charAt(dig1);
            tempArr[(i * 2) + 1] = (byte) digits.charAt(dig2);
        }
        // No prefixes or separators, unlike logHex: {1, -1} gives "01FF".
        return new String(tempArr);
    }

    @Override
    public String toString() {
        // Each byte maps to the char of the same value, so length() equals toString().length().
        return new String(stream.toByteArray(), ISO_8859_1);
    }

    public int UByteAt(int index) {
        byte[] bytes = toByteArray();

        if (index < bytes.length) {
            // Masks off the sign, so byte -1 returns 255.
            return bytes[index] & 0xFF;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }
}
