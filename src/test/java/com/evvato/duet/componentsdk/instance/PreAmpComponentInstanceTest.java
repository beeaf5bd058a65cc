package com.evvato.duet.componentsdk.instance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The equalizer keeps every band the device reports, also past the sixteen slots it starts with.
 */
public class PreAmpComponentInstanceTest {

    @Test
    public void equalizerKeepsMoreThanSixteenBands() {
        PreAmpComponentInstance preamp = new PreAmpComponentInstance(new Integer(1));
        for (int band = 1; band <= 17; band++) {
            preamp.api.updateEqualizer(band, 100);
        }
        assertEquals(17, preamp.api.getEqualizerBands().length);
        assertEquals(17, preamp.api.getEqualizer(17)[0][0]);
    }
}
