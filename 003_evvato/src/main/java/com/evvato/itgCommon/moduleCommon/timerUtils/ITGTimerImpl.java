/*
 * Gives a module a single-timeout timer built on ITGTimelineImpl, which receives the same VoidVoid
 * callback this class stores. _interval mirrors the current timeout, so getTimeout needs no call
 * into the timeline. Both setTimeout and start call kill on the timeline before starting it. With
 * autostart the timeline is therefore started inside ITGTimelineImpl and then killed and started
 * again through start().
 */
package com.evvato.itgCommon.moduleCommon.timerUtils;

import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.IITGTimerImpl;
import com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.ITimelineImpl;

public class ITGTimerImpl implements TimerListener, IITGTimerImpl {

    private ITimelineImpl _timer;
    private long _interval;

    private VoidVoid _methodToCallInEvent;

    public ITGTimerImpl(IITG_Module abstraction, String logIdentifier, VoidVoid methodToCallOnEvent, long timeout, boolean autostart) {
        // No repeat count is given, so -1 is passed on.
        this(abstraction, logIdentifier, methodToCallOnEvent, timeout, -1, autostart);
    }
    public ITGTimerImpl(IITG_Module abstraction, String logIdentifier, VoidVoid methodToCallOnEvent, long timeout, int repeat, boolean autostart) {
        _methodToCallInEvent = methodToCallOnEvent;
        _interval = timeout;
        // The timeline gets the callback directly, so its events invoke methodToCallOnEvent
        // without passing through handleTimerEvent.
        _timer = new ITGTimelineImpl(abstraction, logIdentifier, timeout, methodToCallOnEvent, repeat, autostart);


        if (autostart) {
            start();
        }
    }

    private ITimelineImpl getTimer() {
        return _timer;
    }


    public void cancel() {
        getTimer().kill();
    }

    @Override
    public void finalize() throws Throwable {
        cancel();
        _methodToCallInEvent = null;
        _timer = null;
    }

    public long getTimeout() {
        return _interval;
    }

    public void handleTimerEvent(Timer timer) {
        try {
            _methodToCallInEvent.invoke();
        } catch (Exception ex) {
        }
    }

    /**
     * Active means only that the underlying timeline reports running.
     */
    public boolean isActive() {
        return _timer.isRunning();
    }

    public boolean notActive() { return !isActive(); }

    /**
     * Order matters: the timeline is killed before reload replaces its interval, and start then
     * runs it again, so even a cancelled timer is active after setTimeout.
     */
    public void setTimeout(long timeout) {
        cancel();
        _interval = timeout;
        _timer.reload(new long[] {timeout});
        start();
    }

    public void start() {
        // kill first so the timeline begins again from its first interval
        _timer.kill();
        _timer.start();
    }

}
