/*
 * Hears the pending level message of a LevelTimeline each time its timeline fires.
 */
package com.evvato.duet.devicesdk.utilities;

public interface ILevelTimelineListener {
	void handleLevelTimelineEvent(ILevelTimeline caller);
}
