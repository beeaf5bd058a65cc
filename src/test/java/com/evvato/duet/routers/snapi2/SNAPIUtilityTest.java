package com.evvato.duet.routers.snapi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Arrays;

import org.junit.Test;

/**
 * The CSV rules of the router's parameters (PROPERTY-name,value and the like): commas split
 * outside quotes only, a doubled quote is one quote, what DuetCSVValue writes reads back whole,
 * and an unclosed quote is an error at its position.
 */
public class SNAPIUtilityTest {

    @Test
    public void parametersSplitAtCommasOutsideQuotes() throws Exception {
        assertEquals(Arrays.asList("Poll_Time", "30"), SNAPIUtility.parseCSVValue("Poll_Time,30"));
        assertEquals(Arrays.asList("a", "b,c", "say \"hi\""),
                SNAPIUtility.parseCSVValue("a,\"b,c\",\"say \"\"hi\"\"\""));
        assertEquals(Arrays.asList("b,\"c\""), SNAPIUtility.parseCSVValue(SNAPIUtility.DuetCSVValue("b,\"c\"")));
        try {
            SNAPIUtility.parseCSVValue("a,\"b");
            fail();
        } catch (ParseException e) {
            assertEquals(2, e.getErrorOffset());
        }
    }

    @Test
    public void aValueWithANewlineReadsBackWhole() throws Exception {
        assertEquals(Arrays.asList("line1\nline2"), SNAPIUtility.parseCSVValue(SNAPIUtility.DuetCSVValue("line1\nline2")));
    }
}
