package com.evvato.duet.util;

/**
 * Receives each event of a {@link Timeline}.
 */
public interface TimelineListener
{
	public void handleTimelineEvent(Timeline timeline);
}
