package com.evvato.duet.componentsdk.instance;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Switching input arrays to output arrays pairs each input with the output at the same position.
 */
public class AudioProcessorComponentInstanceTest {

    @Test
    public void arraySwitchPairsInputsWithOutputs() {
        AudioProcessorComponentInstance processor = new AudioProcessorComponentInstance(new Integer(1));
        final List<String> sent = new ArrayList<String>();
        processor.spicore.switchAudioProcessorInputToOutput((int in, int out) -> sent.add(in + ">" + out));
        processor.api.switchAudioProcessorInputToOutput(new int[] {1, 2}, new int[] {3, 4});
        assertEquals(Arrays.asList("1>3", "2>4"), sent);
    }
}
