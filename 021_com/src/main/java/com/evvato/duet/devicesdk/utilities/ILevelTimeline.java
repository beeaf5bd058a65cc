/*
 * The owner of a LevelTimeline (which must also be a Service) and the timeline itself: the object
 * that a level timeline event names. No caller uses a member through this type.
 */
package com.evvato.duet.devicesdk.utilities;

public interface ILevelTimeline {
}
