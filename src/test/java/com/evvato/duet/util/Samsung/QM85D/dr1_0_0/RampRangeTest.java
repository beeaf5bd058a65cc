/*
 * Checks the Samsung QM85D scaling helpers. Range maps a current value proportionally onto another
 * range and clamps steps. CommandProtocol maps panel levels 0..255 onto its own range. Ramp steps
 * a value on a timer and reports each step to its listener. The ramp test waits on a latch for the
 * top value, then checks that stopping halts further events.
 */
package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RampRangeTest
{
	@Test
	public void rangeScalesBetweenPanelAndDeviceAndClampsSteps()
	{
		Range panel = new Range(0.0, 255.0, 1.0, 128.0);
		Range device = new Range(0.0, 100.0, 1.0);
		// 128 of 0..255 is about 50.2 of 0..100, and it comes back as 50.0.
		assertEquals(50.0, device.getScaledValue(panel), 0.0);

		device.setCurrentValue(50.0);
		// Back the other way, 50 of 100 is 127.5 of 255, which comes back as 128.0.
		assertEquals(128.0, panel.getScaledValue(device), 0.0);

		// the ends of the source map to the ends of the target, beyond them too
		panel.setCurrentValue(300.0);
		assertEquals(100.0, device.getScaledValue(panel), 0.0);
		panel.setCurrentValue(-5.0);
		assertEquals(0.0, device.getScaledValue(panel), 0.0);

		Range offset = new Range(-10.0, 10.0, 2.0);
		// -10..10 at step 2 is 20 / 2 = 10 steps, so positions run 0..10. Positions 11 and -1 lie
		// outside and clamp to the ends, and 0.0 sits at position 5.
		assertEquals(10, offset.numberOfSteps());
		assertEquals(10.0, offset.getValue(11), 0.0);
		assertEquals(-10.0, offset.getValue(-1), 0.0);
		assertEquals(5, offset.getPosition(0.0));
	}

	@Test
	public void commandProtocolMapsLevelsThroughItsRange()
	{
		CommandProtocol cp = new CommandProtocol(CommandProtocol.ASCII, "VOL", "VOL=", "\r", -10, 10);
		// Panel level 128 lands in the middle of -10..10, at 0. A range distance of 10, half of
		// 20, comes to 128 panel levels.
		assertEquals(0, cp.getRangeValueFromLevel(128));
		assertEquals(255, cp.getLevelValueFromRange(10));
		assertEquals(128, cp.getLevelOffsetFromRange(10));
	}

	@Test
	public void rampStepsUntilTheEndOfItsRangeAndStops() throws Exception
	{
		final CountDownLatch top = new CountDownLatch(1);
		final int[] events = new int[1];
		Ramp ramp = new Ramp(new RampListener() {
			public void handleRampEvent(Ramp r) {
				events[0]++;
				if (r.getRampValue() >= 255.0) {
					top.countDown();
				}
			}
		}, 0.0, 255.0, 1.0, 200);
		ramp.setOverallTime(1);
		try {
			// 1 s at 200 ms a step: 5 steps of 51
			ramp.rampUp();
			// rampUp takes its first step at once, so offset and value are already 51 before any
			// timer tick.
			assertEquals(51, ramp.getRampOffset());
			assertEquals(51.0, ramp.getRampValue(), 0.0);
			assertTrue(top.await(3, TimeUnit.SECONDS));
			// This wait spans more than two 200 ms periods, so a ramp that kept stepping past 255
			// would show in the value rampStop returns.
			Thread.sleep(450);
			assertEquals(255.0, ramp.rampStop(), 0.0);
			assertEquals(Ramp.STOP, ramp.getRampStatus());

			int seen = events[0];
			Thread.sleep(450);
			// No events arrive after rampStop, so its timer has stopped.
			assertEquals(seen, events[0]);

			ramp.rampDown();
			// rampDown also steps at once, 51 below 255; getPanelValue reports the same 204.
			assertEquals(204.0, ramp.getRampValue(), 0.0);
			assertEquals(204.0, ramp.getPanelValue(), 0.0);
			ramp.rampStop();
		} finally {
			ramp.dispose();
		}
	}
}
