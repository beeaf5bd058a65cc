/*
 * Steps a value through a Range on a repeating Timeline. rampUp and rampDown set the status and
 * start the timeline. They also compute a per-tick offset so that the ticks of one 12000 ms sweep
 * cover the range, and take one step at once. On each tick the RampListener is notified, or, when
 * there is none, the ramp steps its range itself. rampStop kills the timeline. A second Range, 0
 * to 255 by default, lets values be read and written in panel units by scaling against the ramp
 * range. Without a ramp range, value methods do nothing or return MIN_VALUE markers.
 */
package com.evvato.itgCommon.duetComponents.ramp;

import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;

public class Ramp implements TimelineListener, IRamp, ITimeConstants {
    /**
     * Sweep time in ms; the number of ticks per sweep is this divided by the speed.
     */
    private static final int MAX_TIME = 12000;
    /**
     * The shortest tick interval in ms that setRampSpeed allows.
     */
    private static final int MIN_TIME = 200;
    private final RampListener _listener;
    private final IITGLogger _logger;
    /**
     * Stays Integer.MIN_VALUE until a ramp starts with a range and computes the increment.
     */
    private int _offset = Integer.MIN_VALUE;
    private Range _panelRange = null;
    /**
     * Tick interval in ms. It is declared before the timeline, so the timeline's initializer reads
     * 200 here.
     */
    private int _rampSpeed = 200;
    private LevelRamp _rampStatus = LevelRamp.INVALID;
    private Range _range = null;
    private final int _time = 12000;
    /**
     * Built with the default interval; setRampSpeed reloads it whenever the speed changes.
     */
    private final Timeline _timelineRamp = new Timeline(this, new long[] { this.getRampSpeed() }, true, -1);

    public Ramp(final RampListener listener, final double minValue, final double maxValue, final double step,
            final double currentValue, final IITGLogger logger) {
        // The speed defaults to 200 ms.
        this(listener, minValue, maxValue, step, 200, currentValue, logger);
    }

    public Ramp(final RampListener listener, final double minValue, final double maxValue, final double step,
            final IITGLogger logger) {
        // The current value defaults to minValue.
        this(listener, minValue, maxValue, step, 200, minValue, logger);
    }

    public Ramp(final RampListener listener, final double minValue, final double maxValue, final double step,
            final int speed, final double currentValue, final IITGLogger logger) {
        this(listener, new Range(minValue, maxValue, step, currentValue, logger), speed, logger);
    }

    public Ramp(final RampListener listener, final double minValue, final double maxValue, final double step,
            final int speed, final IITGLogger logger) {
        this(listener, minValue, maxValue, step, speed, minValue, logger);
    }

    public Ramp(final RampListener listener, final int speed, final IITGLogger logger) {
        // With no range, status and timeline still work, but value and position methods do nothing
        // or return markers.
        this(listener, null, speed, logger);
    }

    public Ramp(final RampListener listener, final Range range, final int speed, final IITGLogger logger) {
        // The logger is set first because setRampSpeed may log.
        this._logger = logger;
        this.setRange(range);
        this._listener = listener;
        this.setRampSpeed(speed);
    }

    private void adjustRange() {
        if (this.getRange() != null) {
            this.getRange().getCurrentValue();
            // Moves the current value by the offset from the current position. At position 10 with
            // offset 4, UP takes the value at position 14 and DOWN the value at position 6.
            if (this.getRampStatus().equals(LevelRamp.UP)) {
                this.getRange()
                        .setCurrentValue(this.getRange().getValue(this.getCurrentPosition() + this.getRampOffset()));
            } else if (this.getRampStatus().equals(LevelRamp.DOWN)) {
                this.getRange()
                        .setCurrentValue(this.getRange().getValue(this.getCurrentPosition() - this.getRampOffset()));
            }
        }
    }

    private int calculateIncrement() {
        int increment = 1;
        if (this.getRange() != null) {
            // Steps per tick, so the whole range fits into one sweep's ticks. 600 steps at speed
            // 200 give 600 / 60 = 10. A range with fewer steps than ticks gives 0, which is raised
            // to 1.
            increment = Math.max(1, NumericUtil.doubleToInt(this.getRange().numberOfSteps() / this.getNumberOfCommands()));
        }
        return increment;
    }

    private int getOffset() {
        return this._offset;
    }

    private RampListener getRampListener() {
        return this._listener;
    }

    private Timeline getRampTimeline() {
        return this._timelineRamp;
    }

    private Range getRange() {
        return this._range;
    }

    private int getTime() {
        return MAX_TIME;
    }

    private Range getTPanelRange() {
        return this._panelRange;
    }

    private IITGLogger logger() {
        return this._logger;
    }

    private void setCurrentPosition(int position) {
        if (this.getRange() != null) {
            // Positions are clamped to 0..numberOfSteps, with a level-3 warning when info logging
            // is on. An unchanged position is not written back.
            if (position > this.getRange().numberOfSteps()) {
                if (this.logger().doInfo()) {
                    this.logger().itgLog(3,
                            new StringBuilder().append("Warning: Ramp position ").append(position).append(" out of range.").toString());
                }
                position = this.getRange().numberOfSteps();
            } else if (position < 0) {
                if (this.logger().doInfo()) {
                    this.logger().itgLog(3,
                            new StringBuilder().append("Warning: Ramp position ").append(position).append(" out of range.").toString());
                }
                position = 0;
            }
            if (position != this.getCurrentPosition()) {
                this.getRange().setPosition(position);
            }
        }
    }

    private void setOffset(final int offset) {
        this._offset = offset;
    }

    /**
     * INVALID and repeated states are ignored. STOP kills the timeline, while UP or DOWN starts the
     * timeline, which sets the offset, and then takes one step at once.
     */
    private synchronized void setRampStatus(final LevelRamp levelRamp) {
        if (levelRamp.equals(LevelRamp.INVALID)) {
            return;
        }
        if (this.getRampStatus().equals(levelRamp)) {
            return;
        }
        this._rampStatus = levelRamp;
        if (this.getRampStatus().equals(LevelRamp.STOP)) {
            this.getRampTimeline().kill();
        } else if (this.getRampStatus().equals(LevelRamp.DOWN) || this.getRampStatus().equals(LevelRamp.UP)) {
            this.startTimeline();
            this.adjustRange();
        }
    }

    private void setRange(final Range range) {
        this._range = range;
    }

    private void setTPanelRange(final Range panelRange) {
        this._panelRange = panelRange;
    }

    private void startTimeline() {
        // The offset is recomputed on every start, so a changed speed or range takes effect from
        // the next ramp. Without a range the old offset is kept.
        this.getRampTimeline().start();
        if (this.getRange() != null) {
            this.setRampOffset(this.calculateIncrement());
        }
    }

    public int getCurrentPosition() {
        // Integer.MIN_VALUE marks a ramp without a range.
        return this.getRange() != null ? this.getRange().getPosition() : Integer.MIN_VALUE;
    }

    public int getNumberOfCommands() {
        // Integer division of 12000 ms by the speed: 200 gives 60 ticks, and 700 gives 17.
        return NumericUtil.doubleToInt(this.getTime() / this.getRampSpeed());
    }

    public int getOverallTime() {
        return this.getTime();
    }

    public Range getPanelRange() {
        if (this.getTPanelRange() == null) {
            // Created on first use as 0 to 255 in steps of 1.
            this.setTPanelRange(new Range(0.0D, 255.0D, 1.0D, this.logger()));
        }
        return this.getTPanelRange();
    }

    public double getPanelValue() {
        // Asks the panel range for the ramp range's value scaled into panel units.
        return this.getPanelRange().getScaledValue(this.getRampRange());
    }

    public double getPanelValue(final int offset) {
        // Unlike the no-argument form, this first moves the ramp position by offset, clamped, so
        // reading has a side effect.
        this.setCurrentPosition(this.getCurrentPosition() + offset);
        return this.getPanelRange().getScaledValue(this.getRampRange());
    }

    public int getRampOffset() {
        return this.getOffset();
    }

    public Range getRampRange() {
        return this.getRange();
    }

    public int getRampSpeed() {
        return this._rampSpeed;
    }

    public LevelRamp getRampStatus() {
        return this._rampStatus;
    }

    public double getRampValue() {
        // Long.MIN_VALUE, widened to double, marks a ramp without a range.
        return this.getRange() != null ? this.getRange().getCurrentValue() : Long.MIN_VALUE;
    }

    public void handleTimelineEvent(final Timeline timeline) {
        // With a listener, the ramp does not step on ticks; the listener receives the ramp
        // instead.
        if (this.getRampListener() != null) {
            this.getRampListener().handleRampEvent(this);
        } else {
            this.adjustRange();
        }
    }

    public boolean isNotRamping() {
        return !this.isRamping();
    }

    public boolean isRamping() {
        if (this.getRampStatus().equals(LevelRamp.UP) || this.getRampStatus().equals(LevelRamp.DOWN)) {
            return true;
        }
        return false;
    }

    public void rampDown() {
        this.setRampStatus(LevelRamp.DOWN);
    }

    public void rampStop() {
        // Only an active ramp is stopped, so STOP never replaces INVALID.
        if (this.isRamping()) {
            this.setRampStatus(LevelRamp.STOP);
        }
    }

    public void rampUp() {
        this.setRampStatus(LevelRamp.UP);
    }

    public void setRampOffset(final int offset) {
        this.setOffset(offset);
        if (this.getRange() != null) {
            // Offsets above the range are clamped to numberOfSteps, and negative ones become 1,
            // while 0 is kept. Without a range, any value is stored unchecked.
            if (offset > this.getRange().numberOfSteps()) {
                if (this.logger().doInfo()) {
                    this.logger().itgLog(3,
                            new StringBuilder().append("Warning: Ramp increment ").append(offset).append(" out of range.").toString());
                }
                this.setOffset(this.getRange().numberOfSteps());
            } else if (offset < 0) {
                if (this.logger().doInfo()) {
                    this.logger().itgLog(3,
                            new StringBuilder().append("Warning: Ramp increment ").append(offset).append(" out of range.").toString());
                }
                this.setOffset(1);
            }
        }
    }

    public void setRampSpeed(final int speed) {
        // Returns early only for an unchanged, valid speed. Otherwise it clamps to 200..12000, so
        // 100 becomes 200 and 20000 becomes 12000, and reloads the timeline.
        if (this._rampSpeed == speed && speed >= MIN_TIME && speed <= this.getTime()) {
            return;
        }
        if (speed < MIN_TIME) {
            if (this.logger().doInfo()) {
                this.logger().itgLog(3, new StringBuilder().append("Warning: Ramp speed ").append(speed).append(" is lower than ").append(MIN_TIME).append(
                        " milliseconds.").toString());
            }
            this._rampSpeed = MIN_TIME;
        } else if (speed > this.getTime()) {
            if (this.logger().doInfo()) {
                this.logger().itgLog(3, new StringBuilder().append("Warning: Ramp speed ").append(speed).append(" is greater than ").append(
                        this.getTime()).append(" milliseconds.").toString());
            }
            this._rampSpeed = this.getTime();
        } else {
            this._rampSpeed = speed;
        }
        // The new interval applies at once, but the per-tick offset is recomputed only at the next
        // ramp start.
        this.getRampTimeline().reload(new long[] { this._rampSpeed });
    }

    public void setRampValue(final double currentValue) {
        if (this.getRange() != null) {
            this.getRange().setCurrentValue(currentValue);
        }
    }

    public void setScaledRampValue(final double currentValue) {
        if (this.getRange() != null) {
            // The value is stored in the panel range first, and the ramp range then takes the
            // matching value scaled from it.
            this.getPanelRange().setCurrentValue(currentValue);
            this.getRange().setCurrentValue(this.getRange().getScaledValue(this.getPanelRange()));
        }
    }
}
