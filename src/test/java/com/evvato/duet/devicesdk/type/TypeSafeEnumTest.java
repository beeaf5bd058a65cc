/*
 * Checks the SDK's type-safe enums as a module extends them, covering name lookup over a mixed
 * constant list, state subtypes, media time parsing, temperature rounding and the levelled
 * priority queue.
 */
package com.evvato.duet.devicesdk.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TypeSafeEnumTest {

    /** A module's own signal type, the way the parts extend the SDK's enums. */
    static class PartSignalType extends SignalType {
        protected PartSignalType(String name) {
            super(name);
        }

        static final PartSignalType LINE = new PartSignalType("LINE_SGNL");
        /**
         * The list mixes the module's constant, an inherited SDK constant and the base INVALID, so
         * one lookup covers all three declaring classes.
         */
        static final List VALUES = Arrays.asList(new TypeSafeEnumBase[] {LINE, SignalType.HDMI, TypeSafeEnumBase.INVALID});
    }

    @Test
    public void fromStringFindsAPartsOwnAndTheSdksConstantsIgnoringCase() {
        assertSame(PartSignalType.LINE, TypeSafeEnumBase.fromString("line_sgnl", PartSignalType.VALUES));
        assertSame(SignalType.HDMI, TypeSafeEnumBase.fromString("Hdmi", PartSignalType.VALUES));
        // A name missing from the list gives null, not INVALID, and so does a null name.
        assertNull(TypeSafeEnumBase.fromString("VGA", PartSignalType.VALUES));
        assertNull(TypeSafeEnumBase.fromString(null, PartSignalType.VALUES));
        // PartSignalType adds no interface of its own, so this passes only because SignalType is
        // an InputSourceSelect.
        assertTrue(TypeSafeEnumBase.fromString("LINE_SGNL", PartSignalType.VALUES) instanceof InputSourceSelect);
    }

    @Test
    public void aLampPowerStatusIsAPowerState() {
        PowerState state = LampPowerStatus.WARMING_UP;
        assertTrue(state != PowerState.ON);
        assertEquals("WARMING_UP", state.getName());
    }

    @Test
    public void mediaTimeTextParsesToTheDeviceSdkType() {
        MediaTime mt = MediaTime.convertStringToMediaTime("01:02:03");
        assertEquals(1, mt.getHours());
        assertEquals(2, mt.getMinutes());
        assertEquals(3, mt.getSeconds());
        // Text that fails to parse gives the shared INVALID instance itself.
        assertSame(MediaTime.INVALID, MediaTime.convertStringToMediaTime("1:x"));
    }

    @Test
    public void temperaturesConvertBothWays() {
        // These integer conversions round. 22 C is 71.6 F, which gives 72, and 72 F is 22.2 C,
        // which gives 22.
        assertEquals(72, TemperatureScale.convertCelsiusToFahrenheit(22));
        assertEquals(22, TemperatureScale.convertFahrenheitToCelsius(72));
        assertEquals(-40f, TemperatureScale.convertFahrenheitToCelsius(-40f), 0.001);
    }

    @Test
    public void thePriorityQueueSendsHigherLevelsFirstAndKeepsOrderWithinALevel() {
        // Three levels. "clamped" is queued at level 9 but is treated as top level 3, so it leaves
        // after cmd1 and cmd2 and before poll1.
        PriorityQueue q = new PriorityQueue(3);
        q.doEnq("poll1", 1);
        q.doEnq("cmd1", 3);
        q.doEnq("poll2", 1);
        q.doEnq("cmd2", 3);
        q.doEnq("clamped", 9);
        assertEquals(5, q.getQueSize());
        assertEquals(3, q.getQueSize(3));
        assertEquals("cmd1", q.doDeq());
        assertEquals("cmd2", q.doDeq());
        assertEquals("clamped", q.doDeq());
        assertEquals("poll1", q.doDeq());
        q.clearQue(1);
        // clearQue(1) drops poll2, the last item, so the empty queue dequeues null.
        assertEquals(null, q.doDeq());
    }
}
