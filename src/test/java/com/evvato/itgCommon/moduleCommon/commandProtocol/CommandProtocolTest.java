/*
 * Checks the shared CommandProtocol. In HEX mode its command regexp recognises a reply to the
 * command it was built for, and a one-byte level reply reads unsigned. parseCSVValue splits
 * fields, returns null for an unclosed quote and keeps a 150-character field whole.
 */
package com.evvato.itgCommon.moduleCommon.commandProtocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class CommandProtocolTest {

    @Test
    public void hexRepliesAreMatchedToTheirCommandAndReadUnsigned() {
        CommandProtocol getPower = new CommandProtocol(CommandProtocol.HEX, "110100", "01034111", null, null);
        // AA 11 01 00 12 matches, while AA 11 01 01 01 14 differs after 11 01 and does not.
        assertTrue(getPower.getCommandRegExp().match("AA11010012"));
        assertFalse(getPower.getCommandRegExp().match("AA1101010114"));
        CommandProtocol level = new CommandProtocol(CommandProtocol.HEX, "F1", null, "F1", null, 0, 255, null);
        // 0xC8 reads as 200, not -56.
        assertEquals(200, level.getLevelValueFromResponse(new byte[] {(byte) 0xF1, (byte) 0xC8}, false));
    }

    @Test
    public void csvFieldsAreSplitAndAnOpenQuoteIsRefused() {
        // A field holding one space is kept as it is, not trimmed.
        assertEquals(Arrays.asList(" ", "b"), CommandProtocol.parseCSVValue('"', " ,b"));
        assertNull(CommandProtocol.parseCSVValue('"', "a,\"bc"));
        char[] longField = new char[150];
        Arrays.fill(longField, 'x');
        assertEquals(Arrays.asList("a", new String(longField)), CommandProtocol.parseCSVValue('"', "a," + new String(longField)));
    }
}
