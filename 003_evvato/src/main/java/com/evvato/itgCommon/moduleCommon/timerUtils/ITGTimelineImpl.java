/*
 * Wraps a Duet Timeline so a module can run a no-argument VoidVoid callback on a schedule of one
 * or more intervals. Each constructor funnels into the seven-argument one, which registers this
 * object as the Timeline's listener and starts it only when autostart is set. Each Timeline event
 * reaches handleTimelineEvent, which invokes the stored callback. Every query and control method
 * reads the Timeline through getTimeline and delegates to it, so the wrapper keeps no timing state
 * of its own.
 */
package com.evvato.itgCommon.moduleCommon.timerUtils;

import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.ITimelineImpl;

import java.util.Date;

public class ITGTimelineImpl implements TimelineListener, ITimelineImpl {

    private VoidVoid _methodToCallOnEvent;
    private Timeline _timeline;

    /**
     * Single interval, relative timing, and -1 passed as the repeat count.
     */
    public ITGTimelineImpl(IITG_Module abstraction, String logIdentifier, long interval, VoidVoid methodToCallOnEvent, boolean autostart) {
        this(abstraction, logIdentifier, methodToCallOnEvent, new long[] {interval}, true, -1, autostart);
    }
    /**
     * Single interval with a caller-chosen repeat count; ITGTimerImpl builds its timeline through
     * this constructor.
     */
    public ITGTimelineImpl(IITG_Module abstraction, String logIdentifier, long interval, VoidVoid methodToCallOnEvent, int repeat, boolean autostart) {
        this(abstraction, logIdentifier, methodToCallOnEvent, new long[] {interval}, true, repeat, autostart);
    }
    /**
     * Several intervals, relative timing, and -1 passed as the repeat count.
     */
    public ITGTimelineImpl(IITG_Module abstraction, String logIdentifier, long[] interval, VoidVoid methodToCallOnEvent, boolean autostart) {
        this(abstraction, logIdentifier, methodToCallOnEvent, interval, true, -1, autostart);
    }
    /**
     * This object is handed to the Timeline as its listener, which is how events reach
     * handleTimelineEvent; without autostart the caller must call start before anything fires.
     */
    public ITGTimelineImpl(IITG_Module abstraction, String logIdentifier, VoidVoid methodToCallOnEvent, long[] intervals, boolean relative, int repeat, boolean autostart) {
        _methodToCallOnEvent = methodToCallOnEvent;

        _timeline = new Timeline(this, intervals, relative, repeat);

        if (autostart) {
            _timeline.start();
        }
    }

    private Timeline getTimeline() {
        return _timeline;
    }


    /**
     * Kills the timeline before dropping the references, so it does not keep firing the callback
     * once this wrapper is finalized.
     */
    @Override
    public void finalize() throws Throwable {
        kill();
        _methodToCallOnEvent = null;
        _timeline = null;
        super.finalize();
    }

    public long getElapsedTime() {
        return getTimeline().getElapsedTime();
    }

    public boolean getRelative() {
        return getTimeline().getRelative();
    }

    public int getRepetition() {
        return getTimeline().getRepetition();
    }

    public int getSequence() {
        return getTimeline().getSequence();
    }

    public Date getTime() {
        return getTimeline().getTime();
    }

    /**
     * The timeline argument is not consulted; every event runs the same stored callback.
     */
    public void handleTimelineEvent(Timeline timeline) {
        try {
            _methodToCallOnEvent.invoke();
        } catch (Exception ex) {
        }

    }

    public boolean isPaused() {
        return getTimeline().isPaused();
    }

    public boolean isRunning() {
        return getTimeline().isRunning();
    }

    public void kill() {
        getTimeline().kill();
    }

    public boolean notPaused() { return !isPaused(); }

    public boolean notRunning() { return !isRunning(); }

    public void pause() {
        getTimeline().pause();
    }

    /**
     * A single interval is wrapped in a one-element array, so reload(500) behaves exactly like
     * reload(new long[] {500}).
     */
    public void reload(long interval) { reload(new long[] {interval}); }
    public void reload(long[] interval) {
        getTimeline().reload(interval);
    }


    /**
     * The two checks are independent: a stopped timeline is started, and one that is then paused
     * is passed to the Timeline's own restart.
     */
    public void restart() {
        if (notRunning()) {
            getTimeline().start();
        }
        if (getTimeline().isPaused()) {
            getTimeline().restart();
        }

    }

    /**
     * A paused timeline goes on to restart() above, so while it is still paused, start() after
     * pause() ends in the Timeline's restart rather than only its start.
     */
    public void start() {
        if (notRunning()) {
            getTimeline().start();
        }
        if (getTimeline().isPaused()) {
            restart();
        }
    }

}
