package com.evvato.duet.componentsdk.utilities;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * A timer's runnable may cancel the timer next to it on the same spoke: the cancelled one never
 * runs, and the spoke still fires timers scheduled later.
 */
public class TimerTest {

    @Test
    public void cancellingTheNeighbourOnTheSameSpokeKeepsTheSpokeIntact() throws Exception {
        Timer.TimerWheel wheel = Timer.makeTimerWheel(10, 10);
        final AtomicInteger secondRuns = new AtomicInteger();
        final AtomicInteger laterRuns = new AtomicInteger();
        final Timer.TimerTask[] second = new Timer.TimerTask[1];
        Timer.schedule(wheel, () -> second[0].cancel(), 50);
        second[0] = Timer.schedule(wheel, () -> secondRuns.incrementAndGet(), 50);
        Thread.sleep(300);
        assertEquals(0, secondRuns.get());
        Timer.schedule(wheel, () -> laterRuns.incrementAndGet(), 50);
        for (int i = 0; i < 30 && laterRuns.get() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, laterRuns.get());
    }
}
