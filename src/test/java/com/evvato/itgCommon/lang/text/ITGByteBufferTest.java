/*
 * Checks ITGByteBuffer's big-endian reads at an offset and its bounds on reads. It also checks the
 * indexof, substring, delete and append steps that take one reply at a time from a receive buffer,
 * and ranged replace and getString.
 */
package com.evvato.itgCommon.lang.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ITGByteBufferTest {

    @Test
    public void readsBigEndianValuesAtAnOffset() {
        ITGByteBuffer buf = new ITGByteBuffer(new byte[] {0x7E, 0x00, 0x00, 0x01, 0x02, (byte) 0xFF, (byte) 0xFE});
        // The bytes 00 00 01 02 from offset 1 make 258.
        assertEquals(258, buf.getInt(1));
        assertEquals((short) 0xFFFE, buf.getShort(5));
        // getChar reads two bytes unsigned, 0x7E then 0x00.
        assertEquals(0x7E00, buf.getChar(0));
        ITGByteBuffer built = new ITGByteBuffer(ITGByteBuffer.toBytes(-2L));
        built.append(ITGByteBuffer.toBytes(1.5d));
        // The long takes 8 bytes, so the appended double starts at offset 8.
        assertEquals(-2L, built.getLong(0));
        assertEquals(1.5d, built.getDouble(8), 0);
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void readPastTheEndThrows() {
        // Three bytes cannot hold a four-byte int.
        new ITGByteBuffer(new byte[] {0, 0, 1}).getInt(0);
    }

    @Test
    public void consumesOneReplyAtATime() {
        ITGByteBuffer rx = new ITGByteBuffer("PWR=ON\rVOL=1");
        int end = rx.indexof("\r");
        assertEquals("PWR=ON", rx.substring(0, end).toString());
        // Also dropping the \r leaves the partial reply VOL=1, which has no terminator until more
        // data is appended.
        rx.delete(end + 1);
        assertEquals("VOL=1", rx.toString());
        assertEquals(-1, rx.indexof("\r"));
        rx.append("0\r");
        assertTrue(rx.startsWith("VOL") && rx.endsWith("\r"));
        // The int form looks for byte 13, the \r at index 6 of VOL=10\r.
        assertEquals(6, rx.indexof(13));
    }

    @Test
    public void replaceAndGetStringWorkOnTheRequestedPart() {
        ITGByteBuffer one = new ITGByteBuffer("a-b-c-d");
        // Only the dashes from offset 2 on change; the one at 1 stays.
        assertEquals("a-b+c+d", one.replace(2, 7, "-".getBytes(), "+".getBytes()).toString());
        ITGByteBuffer many = new ITGByteBuffer("a-b-c-d");
        assertEquals("a-b+c+d", many.replace(2, 7, new byte[][] {"-".getBytes()}, new byte[][] {"+".getBytes()}).toString());
        ITGByteBuffer rx = new ITGByteBuffer("PWR=ON");
        assertEquals("R=O", rx.getString(2, 3));
        // 3 bytes from offset 3 in six bytes run to the end and give =ON.
        assertEquals("=ON", rx.getString(3, 3));
    }
}
