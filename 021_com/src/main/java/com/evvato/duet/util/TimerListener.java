package com.evvato.duet.util;

/**
 * Receives the expiry of a {@link Timer}.
 */
public interface TimerListener
{
	public void handleTimerEvent(Timer timer);
}
