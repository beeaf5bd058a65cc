/*
 * Checks the Samsung QM85D reply path. A CommandProtocol turns its prefix and suffix into a
 * regular expression over the reply's ASCII hex text. getResponseVar cuts the value out from
 * between that framing. The option table maps the value's bytes to a name through ByteArrayWrapper
 * keys. The ByteBuffer tests read big-endian numbers and edit text and binary frames. The last
 * test runs the same replace and delete on the Eiki, Vaddio and Onkyo ByteBuffer copies, which
 * must give identical bytes.
 */
package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.regexp.RE;
import org.junit.Test;

public class ReplyParsingTest
{
	@Test
	public void asciiReplyIsMatchedByItsRegexpAndItsValueLookedUp()
	{
		// In ASCII mode the prefix, suffix and option keys are plain text, and PWR= and \r frame
		// the value.
		CommandProtocol cp = new CommandProtocol(CommandProtocol.ASCII, "PWR?", "PWR=", "\r");
		cp.addOption("01".getBytes(), "ON");
		cp.addOption("00".getBytes(), "OFF");

		RE re = cp.getResponseRegExp();
		ByteBuffer reply = new ByteBuffer("PWR=01\r");
		// The regexp runs on hex text, so the reply is turned into ASCII hex first; group 2 holds
		// the value's hex, 3031 for the text 01.
		assertTrue(re.match(FormatUtil.toAsciiHexString(reply.toByteArray())));
		assertEquals("3031", re.getParen(2));
		// A reply with another prefix does not match.
		assertFalse(re.match(FormatUtil.toAsciiHexString("INP=01\r".getBytes())));

		ByteBuffer var = cp.getResponseVar(reply);
		assertEquals("01", var.toString());
		// Keys compare by content through ByteArrayWrapper, so a fresh array cut from the reply
		// still finds ON.
		assertEquals("ON", cp.getListItem(new ByteArrayWrapper(var.toByteArray())));
		assertTrue(cp.hasListItem(new ByteArrayWrapper("00".getBytes())));
		assertFalse(cp.hasListItem(new ByteArrayWrapper("02".getBytes())));
		// a reply no longer than its framing has no value
		assertNull(cp.getResponseVar("PWR=\r".getBytes()));
	}

	@Test
	public void hexReplyKeysAreLookedUpByTheirHexText()
	{
		// In HEX mode the prefix AA11, the suffix 55 and option keys such as 0A are hex text.
		CommandProtocol cp = new CommandProtocol(CommandProtocol.HEX, "AA11", "AA11", "55");
		cp.addOption("0A".getBytes(), "HDMI");
		byte[] reply = FormatUtil.fromAsciiHexString("AA110A55");
		assertTrue(cp.getResponseRegExp().match(FormatUtil.toAsciiHexString(reply)));
		byte[] var = cp.getResponseVar(reply);
		// Only the byte 0x0A between the framing bytes AA 11 and 55 is returned.
		assertArrayEquals(new byte[] { 0x0A }, var);
		// The key was given as the text 0A and is found from the raw byte 0x0A, so the table keys
		// on hex text.
		assertEquals("HDMI", cp.getListItem(new ByteArrayWrapper(var)));
	}

	@Test
	public void hexLevelByteIsReadUnsignedAndAValueThatIsNoOptionBuildsNoCommand()
	{
		CommandProtocol level = new CommandProtocol(CommandProtocol.HEX, "F1", "F1", null, 0, 255);
		byte[] reply = { (byte) 0xF1, (byte) 0xC8 };
		// 0xC8 reads unsigned as 200; as a signed byte it would be -56.
		assertEquals(200, level.getLevelValueFromResponse(reply));
		assertEquals(200, level.getLevelValueFromResponse(reply, false));
		CommandProtocol list = new CommandProtocol(CommandProtocol.HEX, "AA11", null, "AA11", null);
		list.addOption("01".getBytes(), "ON");
		// OFF has no option, so no command is built.
		assertNull(list.getCommand("OFF"));
	}

	@Test
	public void byteBufferReadsNumbersAndEditsText()
	{
		ByteBuffer b = new ByteBuffer(new byte[] { 0x12, 0x34, 0x56, 0x78, (byte) 0xFF });
		// Offset 0 reads 0x12345678 big-endian, and getShort(3) takes 0x78 then 0xFF.
		assertEquals(0x12345678, b.getInt(0));
		assertEquals((short) 0x78FF, b.getShort(3));
		// UByteAt gives 0xFF as 255, not -1.
		assertEquals(255, b.UByteAt(4));
		try {
			// Only three bytes remain from offset 2, so a four-byte read must throw.
			b.getInt(2);
			fail("four bytes past the end");
		} catch (IndexOutOfBoundsException expected) {
		}

		ByteBuffer text = new ByteBuffer("@VOL=12\r\n@PWR=1\r\n");
		// getString reads the asked range only, up to the buffer's end (the Eiki and Vaddio copies too)
		assertEquals("VOL", text.getString(1, 3));
		// 9 plus 8 ends exactly at the 17-byte buffer's end, so the whole second reply comes back.
		assertEquals("@PWR=1\r\n", text.getString(9, 8));
		// In an 8-byte buffer, 4 bytes from offset 4 also end at the end.
		assertEquals("=1\r\n", new com.evvato.duet.util.Eiki.LCWUL100A.dr1_0_0.ByteBuffer("@PWR=1\r\n").getString(4, 4));
		assertEquals("=1\r\n", new com.evvato.duet.util.Vaddio.RoboShot12.dr1_0_0.ByteBuffer("@PWR=1\r\n").getString(4, 4));
		int end = text.indexof("\r\n");
		// The first \r\n starts at 7, right after @VOL=12.
		assertEquals(7, end);
		assertEquals("VOL=12", text.substring(1, end).toString());
		// Deleting through end + 2 drops the first reply and its \r\n, leaving @PWR=1\r\n, where 1
		// sits at index 5.
		text.delete(0, end + 2);
		assertTrue(text.startsWith("@PWR"));
		assertEquals(5, text.indexof("1"));

		// With false, the two bytes of 0102 come back in swapped order as 0201.
		assertEquals("0201", FormatUtil.toAsciiHexString(FormatUtil.fromAsciiHexString("0102", false)));
		// sprintf takes its arguments as an Object array; %02d pads 7 to 07, and %02X prints 31 as
		// 1F.
		assertEquals("VOL 07 0x1F", FormatUtil.sprintf("VOL %02d 0x%02X", new Object[] { Integer.valueOf(7), Integer.valueOf(31) }));
	}

	@Test
	public void byteBufferEditsKeepBinaryBytesAndTheTextBeforeTheRange()
	{
		byte[] frame = { 0x02, (byte) 0x81, 'A', 'B', (byte) 0xFF, 0x03 };
		byte[] pattern = "AB".getBytes();
		byte[] value = { (byte) 0x90 };
		byte[] replaced = { 0x02, (byte) 0x81, (byte) 0x90, (byte) 0xFF, 0x03 };
		byte[] deleted = { (byte) 0x90, (byte) 0xFF, 0x03 };
		// a ranged replace from past the start, then a delete, in each part's copy
		ByteBuffer b = new ByteBuffer(frame);
		// replace(1, 5, ...) swaps AB for 0x90 inside that range only, keeping 0x02 before it and
		// 0xFF 0x03 after. Bytes above 0x7F pass through unchanged.
		assertArrayEquals(replaced, b.replace(1, 5, pattern, value).toByteArray());
		// delete sees the replaced bytes, so replace edits b itself; removing 0x02 and 0x81 leaves
		// 90 FF 03.
		assertArrayEquals(deleted, b.delete(0, 2).toByteArray());
		com.evvato.duet.util.Eiki.LCWUL100A.dr1_0_0.ByteBuffer eiki = new com.evvato.duet.util.Eiki.LCWUL100A.dr1_0_0.ByteBuffer(frame);
		assertArrayEquals(replaced, eiki.replace(1, 5, pattern, value).toByteArray());
		assertArrayEquals(deleted, eiki.delete(0, 2).toByteArray());
		com.evvato.duet.util.Vaddio.RoboShot12.dr1_0_0.ByteBuffer vaddio = new com.evvato.duet.util.Vaddio.RoboShot12.dr1_0_0.ByteBuffer(frame);
		assertArrayEquals(replaced, vaddio.replace(1, 5, pattern, value).toByteArray());
		assertArrayEquals(deleted, vaddio.delete(0, 2).toByteArray());
		com.evvato.duet.util.Onkyo.TXNR616.dr1_0_0.ByteBuffer onkyo = new com.evvato.duet.util.Onkyo.TXNR616.dr1_0_0.ByteBuffer(frame);
		assertArrayEquals(replaced, onkyo.replace(1, 5, pattern, value).toByteArray());
		assertArrayEquals(deleted, onkyo.delete(0, 2).toByteArray());
	}
}
