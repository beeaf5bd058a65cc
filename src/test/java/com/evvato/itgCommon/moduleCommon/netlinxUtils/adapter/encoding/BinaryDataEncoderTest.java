package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception.BinaryDataEncodingBoundsException;

import org.junit.Test;

public class BinaryDataEncoderTest {

    private static byte[] head(byte[] encoded, int n) {
        return Arrays.copyOf(encoded, n);
    }

    @Test
    public void dataOf64KBytesTakesTheFourByteLengthForm() throws Exception {
        // 65536 does not fit the two-byte BYTESTR length, so it goes out as LBYTESTR 00 01 00 00.
        byte[] expected = {BinaryDataEncoder.ENCODE_HEADER_LBYTESTR, 0, 1, 0, 0};
        assertArrayEquals(expected, head(BinaryDataEncoder.encodeByteArray(new byte[65536]), 5));
        char[] text = new char[65536];
        Arrays.fill(text, 'A');
        byte[] encoded = BinaryDataEncoder.encodeString(new String(text), BinaryDataEncoder.CHARSET_ASCII);
        assertArrayEquals(expected, head(encoded, 5));
        assertEquals('A', encoded[5]);
    }

    @Test
    public void numberArraysPastThe64KBytePackedFormBecomeArraysOfItems() throws Exception {
        // 8192 doubles, 16384 floats or 32769 integers no longer fit one packed string: each goes
        // out as an ARRAY of its count followed by one encoded item after another.
        byte[] doubles = BinaryDataEncoder.encodeDoubleArray(new double[8192]);
        assertArrayEquals(new byte[] {BinaryDataEncoder.ENCODE_HEADER_ARRAY, 0, 0, 0x20, 0,
                BinaryDataEncoder.ENCODE_HEADER_QWORD}, head(doubles, 6));
        assertEquals(5 + 8192 * 9, doubles.length);
        byte[] floats = BinaryDataEncoder.encodeFloatArray(new float[16384]);
        assertArrayEquals(new byte[] {BinaryDataEncoder.ENCODE_HEADER_ARRAY, 0, 0, 0x40, 0,
                BinaryDataEncoder.ENCODE_HEADER_DWORD}, head(floats, 6));
        assertEquals(5 + 16384 * 5, floats.length);
        byte[] ints = BinaryDataEncoder.encodeIntegerArray(new int[32769]);
        assertArrayEquals(new byte[] {BinaryDataEncoder.ENCODE_HEADER_ARRAY, 0, 0, (byte) 0x80, 1,
                BinaryDataEncoder.ENCODE_HEADER_WORD}, head(ints, 6));
        assertEquals(5 + 32769 * 3, ints.length);
    }

    @Test
    public void headersCountWhatTheirPayloadHolds() throws Exception {
        // A signed integer takes -32768..32767; 32768 would go out as 80 00 and read back negative.
        try {
            BinaryDataEncoder.encodeSignedInteger(32768);
            fail("32768 was encoded");
        } catch (BinaryDataEncodingBoundsException expected) {
        }
        // The byte order mark is one more 2-byte element: FE FF 00 41 00 42 counts 3.
        assertArrayEquals(new byte[] {BinaryDataEncoder.ENCODE_HEADER_WORDSTR, 0, 3, (byte) 0xFE, (byte) 0xFF, 0, 'A', 0, 'B'},
                BinaryDataEncoder.encodeWideString("AB", BinaryDataEncoder.CHARSET_UTF_BOM));
        // UTF-8 text goes out as a byte string whose length counts its bytes.
        BinaryDataBuffer buffer = new BinaryDataStructure();
        buffer.putString("\u00e9", BinaryDataEncoder.CHARSET_UTF_8);
        assertArrayEquals(new byte[] {BinaryDataEncoder.ENCODE_HEADER_BYTESTR, 0, 2, (byte) 0xC3, (byte) 0xA9}, buffer.getRawDataBuffer());
    }
}
