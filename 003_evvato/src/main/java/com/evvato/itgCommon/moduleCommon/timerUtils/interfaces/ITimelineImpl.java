/*
 * Contract of the timeline wrapper that ITGTimerImpl drives: state queries, pause, kill, reload
 * with one or more intervals, restart and start.
 */
package com.evvato.itgCommon.moduleCommon.timerUtils.interfaces;

import java.util.Date;

public interface ITimelineImpl {
    long getElapsedTime();
    boolean getRelative();
    int getRepetition();
    int getSequence();
    Date getTime();
    boolean isPaused();
    boolean isRunning();
    void kill();
    boolean notPaused();
    boolean notRunning();
    void pause();

    void reload(long interval);
    void reload(long[] interval);

    void restart();

    void start();
}
