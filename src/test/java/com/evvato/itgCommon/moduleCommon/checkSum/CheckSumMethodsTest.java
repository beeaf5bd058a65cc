package com.evvato.itgCommon.moduleCommon.checkSum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheckSumMethodsTest {

    private static byte[] b(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            r[i] = (byte) v[i];
        }
        return r;
    }

    @Test
    public void sumsSkipTheHeaderByteAndKeepTheLowByte() throws Exception {
        // A display frame: header 0xAA, then command, id, length, data; the sum of all but the
        // header is 0x112, so the checksum is 0x12.
        byte[] frame = b(0xAA, 0x11, 0xFF, 0x01, 0x01);
        assertArrayEquals(b(0x12), CheckSumMethods.checksumOR(frame));
        assertArrayEquals(b(0x12 + 0xAA - 0x100), CheckSumMethods.checksum01(frame));
        // Two's complement of the same sum: bytes 1..n plus it add up to 0 mod 256.
        assertEquals(0, (0x112 + CheckSumMethods.checksum10(frame)[0]) & 0xFF);
    }

    @Test
    public void negatedSumMakesTheWholeMessageSumToZero() throws Exception {
        byte[] msg = b(0x02, 0xF0, 0x20);
        int total = 0x02 + 0xF0 + 0x20 + CheckSumMethods.checksum02(msg)[0];
        assertEquals(0, total & 0xFF);
    }

    @Test
    public void xorVariants() throws Exception {
        byte[] msg = b(0x81, 0x01, 0x04, 0x00);
        assertArrayEquals(b(0x81 ^ 0x01 ^ 0x04), CheckSumMethods.checksumXOR(msg));
        assertArrayEquals(b(0x01 ^ 0x04), CheckSumMethods.checksum05(msg));
        assertArrayEquals(b(0x01 ^ 0x04), CheckSumMethods.checksum08(msg));
        assertArrayEquals(b(0), CheckSumMethods.checksum05(b(0x81)));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void xorFromSecondByteNeedsTwoBytes() throws Exception {
        CheckSumMethods.checksum08(b(0x81));
    }

    @Test
    public void twoByteSumOverSeveralParts() {
        Object[] parts = {b(0x01, 0xFF), b(0x7F)};
        // Signed sum: 1 - 1 + 127 = 127.
        assertArrayEquals(b(0x00, 0x7F), CheckSumMethods.checksum04(parts));
        assertArrayEquals(b(0x7F), CheckSumMethods.checksum07(parts));
    }
}
