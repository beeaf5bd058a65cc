/*
 * Wraps each component implementation around a recording proxy owner and checks what reaches that
 * owner. Equalizer data comes back as rows of band and percent, and events carry the index passed
 * to the constructor. A cycle list survives a reinitialize, and a running warm-up count stops
 * silently on reinitialize. Calls are compared as one list string, so their order and exact format
 * matter.
 */
package com.evvato.duet.devicesdk.component;

import static org.junit.Assert.assertEquals;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.type.IOState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RelayState;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * What the device SDK's components hand on to the router for a module's reports: the component's
 * own index, the values in the router's form, the configured cycle lists kept over a reinitialize.
 */
public class ComponentStateTest {

    /** An owner that records each call as "name[args]", events as "name index". */
    private static <T> T owner(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(ComponentStateTest.class.getClassLoader(), new Class[] {type},
                (proxy, method, args) -> {
                    // An event call logs the event index and, when the value is an int[][], its
                    // rows; any other call logs its name and arguments. The args != null test
                    // covers methods that take no arguments.
                    calls.add(args != null && args[0] instanceof ComponentEvent
                            ? method.getName() + " " + ((ComponentEvent) args[0]).getIndex()
                                    + (((ComponentEvent) args[0]).getObjValue() instanceof int[][]
                                            ? " " + Arrays.deepToString((int[][]) ((ComponentEvent) args[0]).getObjValue()) : "")
                            : method.getName() + Arrays.toString(args));
                    return null;
                }));
    }

    @Test
    public void equalizerBandsComeBackAsBandAndPercentRows() {
        List<String> calls = new ArrayList<String>();
        PreAmpComponentImpl preAmp = new PreAmpComponentImpl(owner(IPreAmpComponent.class, calls), 1);

        // The value comes before the band, so band 2 gets 40 and is read back as the row [2, 40].
        preAmp.updateEqualizer(40, 2);
        // Parallel arrays give value 10 to band 1 and value 30 to band 3.
        preAmp.updateEqualizer(new int[] {10, 30}, new int[] {1, 3});

        assertEquals("[[2, 40]]", Arrays.deepToString(preAmp.getEqualizer(2)));
        assertEquals("[[1, 10], [3, 30]]", Arrays.deepToString(preAmp.getEqualizer(new int[] {1, 3})));
        // With no argument every stored band comes back, in the band order 1, 2, 3, although band
        // 2 was stored first.
        assertEquals("[[1, 10], [2, 40], [3, 30]]", Arrays.deepToString(preAmp.getEqualizer()));
        // Each update sends one event, with index 1, holding only the bands it changed.
        assertEquals("[processEqualizerEvent 1 [[2, 40]], processEqualizerEvent 1 [[1, 10], [3, 30]]]", calls.toString());
    }

    @Test
    public void ioChannelEventsCarryTheComponentIndex() {
        List<String> calls = new ArrayList<String>();
        IODeviceComponentImpl io = new IODeviceComponentImpl(owner(IIODeviceComponent.class, calls), 2);

        // Even an INVALID state produces an event, and it carries index 2 from the constructor.
        io.updateIOChannelState(5, IOState.INVALID);

        assertEquals("[processIOChannelStateEvent 2]", calls.toString());
    }

    @Test
    public void aReportedRelayStateGoesToTheOwner() {
        List<String> calls = new ArrayList<String>();
        RelayDeviceComponentImpl relay = new RelayDeviceComponentImpl(owner(IRelayDeviceComponent.class, calls), 1);
        relay.setRelayChannelCount(2);
        // The log is cleared after the channel count is configured, so only the state report below
        // is compared.
        calls.clear();

        relay.updateRelayChannelState(2, RelayState.INVALID);

        assertEquals("[processRelayChannelStateEvent 1]", calls.toString());
    }

    @Test
    public void aCycleListStaysOverAReinitialize() {
        List<String> calls = new ArrayList<String>();
        MediaDeviceComponentImpl media = new MediaDeviceComponentImpl(owner(IMediaDeviceComponent.class, calls), 1);
        media.setRandomStateList(Arrays.asList(RandomState.RANDOM_OFF, RandomState.RANDOM_ALL));

        // The reinitialize keeps the configured two-entry list, so the cycle still picks from it
        // and asks the owner for RANDOM_OFF.
        media.reinitialize();
        media.cycleMediaDeviceRandom();

        assertEquals("[setMediaDeviceRandomState[RANDOM_OFF]]", calls.toString());
    }

    @Test
    public void aReinitializeEndsTheWarmUpCountWithoutAnExpiry() throws Exception {
        List<String> calls = new ArrayList<String>();
        LampComponentImpl lamp = new LampComponentImpl(owner(ILampComponent.class, calls), 1);
        lamp.updateWarmUpTime(5);
        // Starts a count from the warm-up time of 5 set just above.
        lamp.startWarmingUpOrCoolingDown(false);

        lamp.reinitialize();
        // Waiting 2.5 seconds gives a running count time to tick. An empty log and a counter at 0
        // show that the reinitialize stopped the count and that no expiry call was made.
        Thread.sleep(2500);

        assertEquals("[]", calls.toString());
        assertEquals(0, lamp.getWarmUpCounter());
    }
}
