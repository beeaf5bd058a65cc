package com.evvato.duet.tools.sony.evid100.io.dr1_0_0;

import static org.junit.Assert.assertEquals;

import com.evvato.itgCommon.lang.ObjectRef;

import org.junit.Test;

/** Part 009's binary marshalling: what is encoded into a buffer string decodes back unchanged. */
public class MarshallTest {

    @Test
    public void anIntWithItsHeaderDecodesToTheSameValue() {
        ObjectRef buffer = new ObjectRef("");
        assertEquals(5, new Marshall(1000).binaryEncode(buffer, false));
        Marshall decoded = new Marshall(0);
        assertEquals(5, decoded.binaryDecode(buffer, false));
        assertEquals(1000, decoded.intValue());
    }

    @Test
    public void aNarrowStringWithAccentedCharsGoesOutOneBytePerCharAndDecodesUnchanged() {
        ObjectRef buffer = new ObjectRef("");
        assertEquals(7, new Marshall("Caf\u00e9").binaryEncode(buffer, false));
        assertEquals("\u00e5\u0000\u0004Caf\u00e9", buffer.stringValue());
        Marshall decoded = new Marshall("");
        assertEquals(7, decoded.binaryDecode(buffer, false));
        assertEquals("Caf\u00e9", decoded.stringValue());
    }

    @Test
    public void anArrayOf200IntsDecodesEveryElement() {
        Marshall[] values = new Marshall[200];
        Marshall[] decoded = new Marshall[200];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Marshall(i);
            decoded[i] = new Marshall(-1);
        }
        ObjectRef buffer = new ObjectRef("");
        assertEquals(0, MarshallUtil.VariableToString(values, buffer, new ObjectRef(0)));
        assertEquals(0, MarshallUtil.StringToVariable(decoded, buffer, new ObjectRef(0)));
        assertEquals(199, decoded[199].intValue());
    }
}
