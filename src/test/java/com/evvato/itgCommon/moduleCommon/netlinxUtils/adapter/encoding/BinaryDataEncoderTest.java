package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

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
}
