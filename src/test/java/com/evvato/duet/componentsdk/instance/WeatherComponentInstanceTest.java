/*
 * Feeds three rainfall-duration readings to a weather instance and collects each raised event as
 * the duration name and value joined by a comma.
 */
package com.evvato.duet.componentsdk.instance;

import static org.junit.Assert.assertEquals;

import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Rainfall readings raise their event as the other readings do: the first one, and each later
 * one that differs.
 */
public class WeatherComponentInstanceTest {

    @Test
    public void firstAndChangedRainfallRaiseTheEvent() {
        WeatherComponentInstance weather = new WeatherComponentInstance(new Integer(1));
        // HOUR is installed as the only Duration property, so it is a known name for the updates
        // below.
        weather.setPropertyList("Duration", new Property[] {new Property("HOUR", "HOUR")});
        final List<String> seen = new ArrayList<String>();
        weather.register("Weather.RainFallDurationEvent", e -> seen.add(e.getString() + "," + e.getFloat()));

        weather.api.updateRainFallDuration("HOUR", 1.5f);
        // Same name and value as the previous reading, so no event is expected.
        weather.api.updateRainFallDuration("HOUR", 1.5f);
        weather.api.updateRainFallDuration("HOUR", 2.5f);
        // A float concatenated into a string prints 1.5f as 1.5, so the two events read HOUR,1.5
        // and HOUR,2.5.
        assertEquals(Arrays.asList("HOUR,1.5", "HOUR,2.5"), seen);
    }
}
