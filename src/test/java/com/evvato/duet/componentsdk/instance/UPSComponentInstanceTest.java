package com.evvato.duet.componentsdk.instance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The alarm and backup timer getters registered for a UPS answer the API's queries.
 */
public class UPSComponentInstanceTest {

    @Test
    public void registeredGettersAnswerTheQueries() {
        UPSComponentInstance ups = new UPSComponentInstance(new Integer(1));
        ups.spisupport.getAlarms(() -> new String[] {"LOW_BATTERY"});
        ups.spisupport.getBackupTimer((String timer) -> timer.length());
        assertArrayEquals(new String[] {"LOW_BATTERY"}, ups.api.getAlarms());
        assertEquals(7, ups.api.getBackupTimer("RUNTIME"));
    }
}
