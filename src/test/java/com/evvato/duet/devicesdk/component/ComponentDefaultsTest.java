/*
 * Builds display and switcher component implementations around a proxy owner that logs every call
 * made to it. It then checks which default methods keep state and which call back into the owner.
 */
package com.evvato.duet.devicesdk.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evvato.duet.devicesdk.type.SwitchLevel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The device SDK's default commands: a set that no module overrides changes no state and reports
 * nothing, while cycle and adjust ask the owner, so that an override there reaches the device.
 */
public class ComponentDefaultsTest {

    @Test
    public void aDefaultSetReportsNothingAndCycleAndAdjustAskTheOwner() {
        List<String> calls = new ArrayList<String>();
        // The proxy records method name and arguments; an empty log means the default handled the
        // request without involving the owner.
        IDisplayComponent owner = (IDisplayComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IDisplayComponent.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        DisplayComponentImpl display = new DisplayComponentImpl(owner);

        display.setPictureMuteOn(true);
        display.setBrightness(40);
        // Values given to the default setters are not stored: mute stays false and brightness
        // stays 0.
        assertFalse(display.isPictureMuteOn());
        assertEquals(0, display.getBrightness());
        assertEquals("[]", calls.toString());

        display.cyclePictureMute();
        display.adjustBrightness(5);
        // Cycling from the unstored false asks the owner for true, and adjusting from 0 by 5 asks
        // the owner for a brightness of 5.
        assertEquals("[setPictureMuteOn[true], setBrightness[5]]", calls.toString());
    }

    @Test
    public void aDefaultSwitchRecordsAndReportsNoConnection() {
        List<String> calls = new ArrayList<String>();
        ISwitcherComponent owner = (ISwitcherComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ISwitcherComponent.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // The switcher default is wrapped around its own logging owner in the same way as the
        // display.
        SwitcherComponentImpl switcher = new SwitcherComponentImpl(owner);

        switcher.switchInputToOutput(SwitchLevel.ALL, 2, 1);
        switcher.switchInputToOutput(SwitchLevel.ALL, 3, new int[] {4, 5});
        // Neither the single-output switch nor the array switch is recorded, so outputs 1 and 4
        // still read input 0.
        assertEquals(0, switcher.getInput(SwitchLevel.ALL, 1));
        assertEquals(0, switcher.getInput(SwitchLevel.ALL, 4));
        assertEquals("[]", calls.toString());
    }
}
