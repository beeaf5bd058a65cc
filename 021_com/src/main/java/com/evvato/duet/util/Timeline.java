package com.evvato.duet.util;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Calls its listener at each of its times, in turn. Relative times are each counted from the
 * event before; absolute times from the start of the pass. After the last time the timeline
 * repeats: -1 without end, n for n more passes. pause() holds the time left to the next event,
 * restart() goes on from there.
 */
public class Timeline
{
	private final TimelineListener listener;
	private final boolean relative;
	private final int repeat;
	private long[] times;
	private int sequence;
	private int repetition;
	private int generation;
	private boolean running;
	private boolean paused;
	private long startTime;
	private long dueTime;
	private long remaining;
	private Date time;
	private ScheduledFuture<?> future;

	public Timeline(TimelineListener listener, long[] times, boolean relative, int repeat)
	{
		this.listener = listener;
		this.times = (long[]) times.clone();
		this.relative = relative;
		this.repeat = repeat;
	}

	public synchronized void start()
	{
		kill();
		running = true;
		sequence = 0;
		repetition = 0;
		startTime = System.currentTimeMillis();
		schedule(delay(), ++generation);
	}

	public synchronized void kill()
	{
		generation++;
		running = false;
		paused = false;
		if (future != null) {
			future.cancel(false);
			future = null;
		}
	}

	public synchronized void pause()
	{
		if (running && !paused) {
			paused = true;
			// no future while the listener is handling an event: the next event is not yet scheduled
			remaining = future == null ? -1 : Math.max(0, dueTime - System.currentTimeMillis());
			generation++;
			if (future != null) {
				future.cancel(false);
				future = null;
			}
		}
	}

	public synchronized void restart()
	{
		if (running && paused) {
			paused = false;
			if (remaining < 0) {
				scheduleNext(++generation);
			} else {
				schedule(remaining, ++generation);
			}
		}
	}

	public synchronized void reload(long[] times)
	{
		this.times = (long[]) times.clone();
	}

	public synchronized boolean isRunning()
	{
		return running;
	}

	public synchronized boolean isPaused()
	{
		return paused;
	}

	public synchronized long getElapsedTime()
	{
		return running ? System.currentTimeMillis() - startTime : 0;
	}

	public boolean getRelative()
	{
		return relative;
	}

	public synchronized int getRepetition()
	{
		return repetition;
	}

	/** The 1-based index of the time that fired last. */
	public synchronized int getSequence()
	{
		return sequence;
	}

	/** When the last event fired. */
	public synchronized Date getTime()
	{
		return time;
	}

	private long delay()
	{
		int i = sequence < times.length ? sequence : times.length - 1;
		if (i < 0) {
			return 0;
		}
		return (relative || i == 0) ? times[i] : times[i] - times[i - 1];
	}

	private void schedule(long delay, final int gen)
	{
		delay = Math.max(0, delay);
		dueTime = System.currentTimeMillis() + delay;
		future = Timer.EXECUTOR.schedule(new Runnable() {
			public void run() {
				fire(gen);
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

	/** Schedules the time after the one that fired last, from the first again on the next repetition. */
	private void scheduleNext(int gen)
	{
		if (sequence >= times.length) {
			sequence = 0;
			repetition++;
		}
		schedule(delay(), gen);
	}

	private void fire(int gen)
	{
		synchronized (this) {
			if (gen != generation) {
				return;
			}
			sequence++;
			time = new Date();
			future = null;
			if (sequence >= times.length && repeat >= 0 && repetition >= repeat) {
				running = false;
			}
		}
		listener.handleTimelineEvent(this);
		synchronized (this) {
			if (gen == generation && running && !paused) {
				scheduleNext(gen);
			}
		}
	}
}
