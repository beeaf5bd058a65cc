/*
 * Defines a value ramp that steps through a Range on a timed cadence. It offers up, down and stop
 * control, a tick speed and a per-tick offset, the ramp's status and position, and values both in
 * the ramp's own range and scaled to a separate panel range.
 */
package com.evvato.itgCommon.duetComponents.ramp;

import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.itgCommon.duetComponents.range.Range;

public abstract interface IRamp {
    public abstract int getCurrentPosition();

    public abstract int getNumberOfCommands();

    public abstract int getOverallTime();

    public abstract Range getPanelRange();

    public abstract double getPanelValue();

    public abstract double getPanelValue(int offset);

    public abstract int getRampOffset();

    public abstract Range getRampRange();

    public abstract int getRampSpeed();

    public abstract LevelRamp getRampStatus();

    public abstract double getRampValue();

    public abstract boolean isNotRamping();

    public abstract boolean isRamping();

    public abstract void rampDown();

    public abstract void rampStop();

    public abstract void rampUp();

    public abstract void setRampOffset(int offset);

    public abstract void setRampSpeed(int speed);

    public abstract void setRampValue(double currentValue);

    public abstract void setScaledRampValue(double currentValue);
}
