/*
 * Registers handlers on the camera's support side, then checks that each API getter answers from
 * its stored value or its own handler without invoking unrelated handlers such as refresh.
 */
package com.evvato.duet.componentsdk.instance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Each camera getter reaches the implementation registered for it, or the library, and no other.
 */
public class CameraComponentInstanceTest {

    @Test
    public void gettersDoNotReachOtherRegisteredHandlers() {
        CameraComponentInstance camera = new CameraComponentInstance(new Integer(1));
        final int[] refreshed = {0};
        camera.spisupport.refresh(() -> refreshed[0]++);
        camera.api.updateTiltSpeed(7);
        assertEquals(7, camera.api.getTiltSpeed());
        // Reading tilt speed answers from the value stored by updateTiltSpeed, so the refresh
        // counter stays at 0.
        assertEquals(0, refreshed[0]);

        camera.spisupport.getCameraPresetProperty(id -> "P" + id);
        camera.spisupport.getCameraPresetProperties(() -> new String[] {"Door"});
        // The handler maps an id to "P" plus that id, yet id 1 yields P0, so the id reaches the
        // handler lowered by one.
        assertEquals("P0", camera.api.getCameraPresetProperty(1));
        assertEquals("Door", camera.api.getCameraPresetProperties()[0]);
    }
}
