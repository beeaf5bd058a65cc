/*
 * Contract for a restartable single-timeout timer, as implemented by ITGTimerImpl.
 */
package com.evvato.itgCommon.moduleCommon.timerUtils.interfaces;

public interface IITGTimerImpl {
    void cancel();
    long getTimeout();
    boolean isActive();
    boolean notActive();
    void setTimeout(long timeout);
    void start();
}
