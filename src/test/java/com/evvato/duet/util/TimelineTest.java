/*
 * Checks the call order of the timing helpers. A Timeline fires its listener once per entry of its
 * time array in each repetition, and pause holds the next event until restart. A Timer passes its
 * argument to the listener, accepts a new timeout from inside that call and stops on cancel. The
 * tests wait with sleeps or a latch, leaving wide margins around times of 30 to 300 ms.
 */
package com.evvato.duet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimelineTest
{
	@Test
	public void timelineRunsItsTimesForEachRepetitionThenStops() throws Exception
	{
		final List<String> seen = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(4);
		Timeline tl = new Timeline(new TimelineListener() {
			public void handleTimelineEvent(Timeline t) {
				seen.add(t.getRepetition() + ":" + t.getSequence());
				done.countDown();
			}
		}, new long[] { 30, 60 }, false, 1);
		tl.start();
		assertTrue(done.await(2, TimeUnit.SECONDS));
		// This wait lets any event beyond the fourth arrive before the list is checked.
		Thread.sleep(200);
		assertEquals("[0:1, 0:2, 1:1, 1:2]", seen.toString());
		assertFalse(tl.isRunning());

		// paused, it holds its next event until restart
		seen.clear();
		Timeline once = new Timeline(new TimelineListener() {
			public void handleTimelineEvent(Timeline t) {
				seen.add(t.getRepetition() + ":" + t.getSequence());
			}
		}, new long[] { 50 }, true, 0);
		once.start();
		once.pause();
		// 100 ms is past the 50 ms time, so an event that pause did not hold would already be
		// here.
		Thread.sleep(100);
		assertTrue(seen.isEmpty());
		assertTrue(once.isPaused());
		once.restart();
		Thread.sleep(150);
		assertEquals("[0:1]", seen.toString());
		assertFalse(once.isRunning());
	}

	@Test
	public void pausedByItsListenerItWaitsTheNextTimeInFullAfterRestart() throws Exception
	{
		final List<String> seen = new ArrayList<String>();
		Timeline tl = new Timeline(new TimelineListener() {
			public void handleTimelineEvent(Timeline t) {
				seen.add(t.getRepetition() + ":" + t.getSequence());
				if (seen.size() == 1) {
					t.pause();
				}
			}
		}, new long[] { 300 }, true, -1);
		tl.start();
		Thread.sleep(450);
		assertEquals("[0:1]", seen.toString());
		// The restart comes at 450 ms. Nothing fires 150 ms later, and event 1:1 comes only by 900
		// ms, a full 300 ms after restart.
		tl.restart();
		Thread.sleep(150);
		assertEquals("[0:1]", seen.toString());
		Thread.sleep(300);
		assertEquals("[0:1, 1:1]", seen.toString());
		// kill stops the timeline, which has no end of its own here.
		tl.kill();
	}

	@Test
	public void timerRepeatsAtItsNewTimeoutUntilCancelled() throws Exception
	{
		final List<Object> args = new ArrayList<Object>();
		final Timer[] self = new Timer[1];
		self[0] = new Timer(new TimerListener() {
			public void handleTimerEvent(Timer t) {
				args.add(t.getArgument());
				t.setTimeout(40);
				if (args.size() == 3) {
					t.cancel();
				}
			}
		}, 10, -1, "queue");
		self[0].start();
		Thread.sleep(400);
		assertEquals(3, args.size());
		assertEquals("queue", args.get(0));
		// A cancel from inside the listener leaves the timer not running.
		assertFalse(self[0].isRunning());
	}
}
