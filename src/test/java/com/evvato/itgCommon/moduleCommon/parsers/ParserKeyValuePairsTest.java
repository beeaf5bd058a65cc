/*
 * Tests two ways ParserKeyValuePairs reads text. An instance built from a list of known keys cuts
 * a reply string into per-key values, matching keys in any letter case. A static helper turns a
 * delimiter-separated run of alternating keys and values into a map that keeps input order.
 */
package com.evvato.itgCommon.moduleCommon.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class ParserKeyValuePairsTest {

    @Test
    public void eachValueEndsWhereAnotherKnownKeyBegins() {
        ParserKeyValuePairs parser = new ParserKeyValuePairs(Arrays.asList(new String[] {"PWR=", "INPUT=", "VOL="}));
        // Each value runs up to the next known key, and the comma before that key is not part of
        // it: "ON", not "ON,".
        Map kvp = parser.extractKeyValuePairs("PWR=ON,INPUT=HDMI1,VOL=25");
        assertEquals("ON", kvp.get("PWR="));
        assertEquals("HDMI1", kvp.get("INPUT="));
        assertEquals("25", kvp.get("VOL="));
        // A key absent from the text gives null rather than an empty string.
        assertNull(parser.extractValue("PWR=OFF", "VOL="));
    }

    @Test
    public void aKeyInOtherLetterCaseGivesItsValue() {
        ParserKeyValuePairs parser = new ParserKeyValuePairs(Arrays.asList(new String[] {"PWR=", "INPUT="}));
        // The map is keyed by the listed spelling "PWR=" even though the text says "pwr=".
        Map kvp = parser.extractKeyValuePairs("pwr=ON,input=HDMI1");
        assertEquals("ON", kvp.get("PWR="));
        assertEquals("HDMI1", kvp.get("INPUT="));
    }

    @Test
    public void delimitedPairsKeepTheirOrder() {
        Map map = ParserKeyValuePairs.stringKeyValuePairsToMap("b|2|a|1", "|");
        // Keys come out as "[b, a]", in input order rather than sorted.
        assertEquals("[b, a]", map.keySet().toString());
        assertEquals("1", map.get("a"));
    }

    @Test
    public void aTrailingKeyWithoutAValueIsSkipped() {
        // With three tokens the last key "b" has no value and gets no entry.
        Map map = ParserKeyValuePairs.stringKeyValuePairsToMap("a|1|b", "|");
        assertEquals("[a]", map.keySet().toString());
        assertEquals("1", map.get("a"));
    }
}
