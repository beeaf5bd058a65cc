/*
 * Checks two edge cases of the Optoma command protocol. A level reply that has its prefix but no
 * value is read as Integer.MIN_VALUE by both getLevelValueFromResponse overloads. A list protocol
 * builds a command only for a value it has an option for.
 */
package com.evvato.duet.util.Optoma.TH1060.dr1_0_0;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CommandProtocolTest
{
	@Test
	public void aReplyWithNoValueIsAFailureAndAValueThatIsNoOptionBuildsNoCommand()
	{
		// the projector's brightness query, answered "OK" with no value after it
		CommandProtocol level = new CommandProtocol(CommandProtocol.ASCII, "125 1", "OK", null, -50, 50);
		assertEquals(Integer.MIN_VALUE, level.getLevelValueFromResponse("OK".getBytes()));
		assertEquals(Integer.MIN_VALUE, level.getLevelValueFromResponse("OK".getBytes(), false));

		CommandProtocol list = new CommandProtocol(CommandProtocol.HEX, "AA11", null, "AA11", null);
		list.addOption("01".getBytes(), "ON");
		// The option text 01 is read as hex and appended to AA11 as the byte 0x01; OFF has no
		// option, so it gives null.
		assertArrayEquals(new byte[] { (byte) 0xAA, 0x11, 0x01 }, list.getCommand("ON"));
		assertNull(list.getCommand("OFF"));
	}
}
