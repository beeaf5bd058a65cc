package com.evvato.duet.componentsdk.instance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A crosspoint lookup registered for the mixer answers the API's crosspoint query.
 */
public class AudioMixerComponentInstanceTest {

    @Test
    public void registeredCrosspointLookupAnswersTheQuery() {
        AudioMixerComponentInstance mixer = new AudioMixerComponentInstance(new Integer(1));
        mixer.spisupport.getAudioMixerCrosspoint((int dest, int source) -> dest * 10 + source);
        assertEquals(32, mixer.api.getAudioMixerCrosspoint(3, 2));
    }
}
