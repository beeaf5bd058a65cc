/*
 * Replaces the property list of a map while keeping index 1 selected, and checks that the key
 * observer still fires because the key at that index changed.
 */
package com.evvato.duet.componentsdk.datatype;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A property list tells its observers of each change of the selected property.
 */
public class PropertiesLinkedMapTest {

    @Test
    public void newListWithTheSameSelectedIndexNotifiesTheNewKey() {
        PropertiesLinkedMap map = new PropertiesLinkedMap("Ramp", new PropertiesLinkedMap.Property[] {
                new PropertiesLinkedMap.Property("UP", "1"), new PropertiesLinkedMap.Property("STOP", "0")}, 1);
        List<String> keys = new ArrayList<>();
        map.addKeyObserver((name, key) -> keys.add(key));
        // Index 1 held STOP before and holds DOWN now, so exactly one notification carrying DOWN
        // is expected, even though the selected index did not move.
        map.setList(new PropertiesLinkedMap.Property[] {
                new PropertiesLinkedMap.Property("UP", "1"), new PropertiesLinkedMap.Property("DOWN", "2")}, 1);
        assertEquals("[DOWN]", keys.toString());
    }
}
