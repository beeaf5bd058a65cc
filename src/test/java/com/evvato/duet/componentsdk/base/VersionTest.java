package com.evvato.duet.componentsdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Versions from Bundle-Version and Device-Revision headers are decimal, leading zeros included,
 * and the driver match compares them.
 */
public class VersionTest {

    @Test
    public void partsWithLeadingZerosAreReadAsDecimal() {
        Version v = new Version("1.08.010");
        assertEquals("1.8.10", v.getVersion());
        assertTrue(new Version("1.10.0").isGreaterThan(new Version("1.09.0")));
    }
}
