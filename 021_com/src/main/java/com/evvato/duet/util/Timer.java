package com.evvato.duet.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Calls its listener once the timeout has passed after start(). A repeat count of -1 repeats
 * until cancel(); n repeats n more times. setTimeout changes the period of the next expiries.
 * The argument given at creation is handed back by getArgument.
 */
public class Timer
{
	static final ScheduledExecutorService EXECUTOR = new ScheduledThreadPoolExecutor(4, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "duet-timer");
			t.setDaemon(true);
			return t;
		}
	});

	private final TimerListener listener;
	private final int repeat;
	private final Object argument;
	private long timeout;
	private int fired;
	private int generation;
	private ScheduledFuture<?> future;

	public Timer(TimerListener listener, long timeout)
	{
		this(listener, timeout, 0, null);
	}

	public Timer(TimerListener listener, long timeout, int repeat, Object argument)
	{
		this.listener = listener;
		this.timeout = timeout;
		this.repeat = repeat;
		this.argument = argument;
	}

	public synchronized void start()
	{
		cancel();
		fired = 0;
		schedule(++generation);
	}

	public synchronized void cancel()
	{
		generation++;
		if (future != null) {
			future.cancel(false);
			future = null;
		}
	}

	public synchronized boolean isRunning()
	{
		return future != null;
	}

	public synchronized void setTimeout(long timeout)
	{
		this.timeout = timeout;
	}

	public Object getArgument()
	{
		return argument;
	}

	private void schedule(final int gen)
	{
		future = EXECUTOR.schedule(new Runnable() {
			public void run() {
				expire(gen);
			}
		}, Math.max(0, timeout), TimeUnit.MILLISECONDS);
	}

	private void expire(int gen)
	{
		synchronized (this) {
			if (gen != generation) {
				return;
			}
			fired++;
			if (repeat < 0 || fired <= repeat) {
				schedule(gen);
			} else {
				future = null;
			}
		}
		listener.handleTimerEvent(this);
	}
}
