/*
 * Drives a power instance through start-up and shut-down with its API and records the value of
 * each PowerStatus event. The first half waits for the delayed ON that ends a one-second start-up.
 * The second half checks that a repeated status and a refused start add nothing.
 */
package com.evvato.duet.componentsdk.instance;

import static org.junit.Assert.assertEquals;

import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The power status rules behind the power feedback: with a start-up time, ON goes through
 * WARMING; a status already held fires nothing; turning on while cooling down is refused.
 */
public class PowerComponentInstanceTest {

    @Test
    public void statusChangesFollowTheWarmUpAndCoolDownRules() throws Exception {
        PowerComponentInstance power = new PowerComponentInstance(new Integer(1));
        // The status property list is installed before any update, because the updates below name
        // statuses from it.
        power.setPropertyList("PowerStatus", ComponentSdkStandards.POWERSTATUSS);
        // A synchronized list is used because the ON that ends the start-up arrives later, outside
        // the updatePowerStatus call.
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        power.register("Power.PowerStatusEvent", e -> seen.add(e.getString()));

        power.api.setStartingUpTime(1);
        power.api.updatePowerStatus("ON");
        assertEquals(Arrays.asList("WARMING"), seen);
        // Polls at most 40 times 100 ms, four seconds in all, for the one-second start-up to end.
        for (int i = 0; i < 40 && seen.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("WARMING", "ON"), seen);

        // ON is already held, so no event is added; the OFF that follows, with a 60-second
        // shut-down time, adds COOLING.
        power.api.updatePowerStatus("ON");
        power.api.setShuttingDownTime(60);
        power.api.updatePowerStatus("OFF");
        power.api.startStartingUpOrShuttingDown("ON");
        // The request to start up during the cool-down is refused, so the list still ends at
        // COOLING.
        assertEquals(Arrays.asList("WARMING", "ON", "COOLING"), seen);
        power.api.cancelStartingUpOrShuttingDown();
        // Cancelling ends the cool-down at once with OFF instead of waiting out the 60 seconds.
        assertEquals(Arrays.asList("WARMING", "ON", "COOLING", "OFF"), seen);
    }
}
