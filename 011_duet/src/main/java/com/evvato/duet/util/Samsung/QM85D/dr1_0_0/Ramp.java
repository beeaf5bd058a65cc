/*
 * Steps a value through a Range on a repeating Timeline while a direction is held, and notifies a
 * RampListener after each tick. rampUp or rampDown sets the direction, then reloads and starts the
 * timeline and derives the step offset. Each timeline event repeats the same call, which moves the
 * range's current value by the offset and clamps it at the range ends. rampStop kills the timeline
 * and returns the value reached. A separate panel range, 0 to 255 by default, converts between the
 * ramp range and a panel scale.
 */
package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;

public class Ramp implements TimelineListener {
	
	private static final int MIN_TIME =  200;   // Time in milliseconds
	private static final int MAX_TIME = 12000;  // Time in milliseconds
	
	public static final int STOP = 0;
	public static final int UP   = 1;
	public static final int DOWN = 2;
	
	/**
	 * Overall ramp time in milliseconds; it caps the tick interval, and with speed it sets the
	 * command count.
	 */
	private int time   = MAX_TIME;
	/**
	 * Number of range steps moved per tick; it stays Integer.MIN_VALUE until a constructor,
	 * setRampOffset or startTimeline sets it.
	 */
	private int offset = Integer.MIN_VALUE;
	/**
	 * Tick interval in milliseconds as requested; it is stored unclamped and only clamped when the
	 * timeline is reloaded.
	 */
	private int speed  = MIN_TIME;
	
	private Range panelRange = new Range(0.0, 255.0, 1.0);
	private Range range      = null;
	
	private int rampStatus       = STOP;
	
	private Timeline tlramp      = null;
	private RampListener listener = null;
	
	
	/**
	*  Please note that a Ramp defaults to a MIN_TIME for a speed, the above time values are in MILLISECONDS!
	*/
	public Ramp(RampListener listener, int speed) {
		this.listener = listener;
		// tlramp is still null here, so setRampSpeed only stores the speed and warns; the Timeline
		// below is built with the speed as given.
		this.setRampSpeed(speed);
		
		long[] lTime = {(long)speed};
		tlramp = new Timeline(this, lTime, true, -1);
	}

	public Ramp(RampListener listener, int speed, int offset) {
		this.listener = listener;
		this.offset   = offset;
		this.setRampSpeed(speed);
		
		long[] lTime = {(long)speed};
		tlramp = new Timeline(this, lTime, true, -1);
	}

	public Ramp(RampListener listener, Range range, int speed) {
		this.range    = range;
		this.listener = listener;
		this.setRampSpeed(speed);
		
		long[] lTime = {(long)speed};
		tlramp = new Timeline(this, lTime, true, -1);
	}

	public Ramp(RampListener listener, double minValue, double maxValue, double increment, int speed, double currentValue ) {
		this(listener, new Range(minValue, maxValue, increment, currentValue), speed);
	}
	
	public Ramp(RampListener listener, double minValue, double maxValue, double increment, int speed) {
		this(listener, minValue, maxValue, increment, speed, minValue);
	}
	
	public Ramp(RampListener listener, double minValue, double maxValue, double increment) {
		this(listener, minValue, maxValue, increment, MIN_TIME, minValue );
	}
	
	public Ramp(RampListener listener, double minValue, double maxValue, double increment, double currentValue) {
		this(listener, minValue, maxValue, increment, MIN_TIME, currentValue );
	}
	
	public void dispose() {
		if (tlramp != null) {
			tlramp.kill();
			tlramp = null;
		}
	}
	public void rampUp() {
		// Only the first call in a new direction restarts the timeline; later calls from ticks
		// skip this. startTimeline must run before the step below because it sets the offset that
		// replaces the Integer.MIN_VALUE default.
		if (rampStatus !=UP) {
			rampStatus=UP;
			startTimeline();
		}
		if (range != null) {
			// getValue clamps at the top: for 0..255 by 1, position 253 plus offset 4 gives
			// getValue(257), which returns 255, so later ticks hold at the maximum.
			range.setCurrentValue(range.getValue(this.getCurrentPosition()+this.getRampOffset()));
		}
	}

	public void rampDown() {
		if (rampStatus !=DOWN) {
			rampStatus=DOWN;
			startTimeline();
		}
		if (range != null) {
			// getValue clamps negative steps to the minimum, so the value holds at the bottom
			// while ticks continue.
			range.setCurrentValue(range.getValue(this.getCurrentPosition()-this.getRampOffset()));
		}
	}

	public double rampStop() {
		// tlramp is killed but not cleared, so a later rampUp reloads and starts the same
		// timeline; without a range the result is Long.MIN_VALUE widened to double.
		rampStatus=STOP;
		if (tlramp != null) {
			tlramp.kill();
		}
		if (range != null) {
			return this.getRampValue();
		}
		else return Long.MIN_VALUE;
	}

	public int getRampStatus() {
		return rampStatus;
	}

	public void setRampValue(double currentValue) {
		if (range != null) {
			range.setCurrentValue(currentValue);
		}
	}

	public void setScaledRampValue(double currentValue) {
		if (range != null) {
			this.panelRange.setCurrentValue(currentValue);
			// For example, with panel 0..255 and range 0..100 by 1, panel value 51 scales to
			// round(51/255*100), which is step 20 and value 20.0.
			range.setCurrentValue(range.getScaledValue(panelRange));
		}
	}

	public double getRampValue() {
		if (range != null) {
			return range.getCurrentValue();
		}
		else return Long.MIN_VALUE;
	}

	public Range getRampRange() {
		return range;
	}

	public void setRampSpeed(int speed) {
		this.speed = speed;
		long[] lTime = new long[] {(long)speed};
		// The stored speed stays as given, but the interval is clamped: speed 100 reloads 200, and
		// speed 15000 with time 12000 reloads 12000.
		if (speed < MIN_TIME) {
			diag(new StringBuffer("Warning: Ramp speed ").append(speed).append(" is lower than ").append(MIN_TIME).append(" milliseconds.").toString());
			lTime[0] = MIN_TIME;
		}
		else if (speed > time) {
			diag(new StringBuffer("Warning: Ramp speed ").append(speed).append(" is greater than ").append(time).append(" milliseconds.").toString());
			lTime[0] = time;
		}
		if (tlramp != null) {
			tlramp.reload(lTime);
		}
	}

	public int getRampSpeed() {
		return speed;
	}

	public void setRampOffset(int offset) {
		// Without a range the offset is kept as is; with one, values above numberOfSteps become
		// numberOfSteps, negatives become 1, and zero is kept.
		if (range == null) {
			this.offset = offset;
		}
		else if (offset > range.numberOfSteps()) {
			diag(new StringBuffer("Warning: Ramp increment ").append(offset).append(" out of range.").toString());
			this.offset = range.numberOfSteps();
		}
		else if (offset < 0) {
			diag(new StringBuffer("Warning: Ramp increment ").append(offset).append(" out of range.").toString());
			this.offset = 1;		
		}
		else {
			this.offset = offset;
		}
	}

	public int getRampOffset() {
		return offset;
	}

	public void setOverallTime(int seconds) {
		// Seconds 5 gives 5000; seconds 0 with speed 200 gives 200; seconds 20 gives MAX_TIME.
		if (seconds*1000 < speed) {
			diag(new StringBuffer("Warning: Overall ramp time ").append(time).append(" is lower than ").append(speed).append(" milliseconds.").toString());
			time = speed;
		}
		else if (seconds*1000 > MAX_TIME) {
			diag(new StringBuffer("Warning: Overall ramp time ").append(time).append(" is greater than ").append(MAX_TIME).append(" milliseconds.").toString());
			time = MAX_TIME;
		}
		else {
			time = seconds*1000;
		}
	}

	public int getOverallTime() {
		return time;
	}

	public void setCurrentPosition(int position) {
		int clampedPosition = position;
		if (range != null) {
			if (position > range.numberOfSteps()) {
				diag(new StringBuffer("Warning: Ramp position ").append(position).append(" out of range.").toString());
				clampedPosition = range.numberOfSteps();
			}
			else if (position < 0) {
				diag(new StringBuffer("Warning: Ramp position ").append(position).append(" out of range.").toString());
				clampedPosition = 0;
			}
    		
			// Without a range this method does nothing; with one, it only writes when the clamped
			// position differs from the current one.
			if (clampedPosition != getCurrentPosition()) {
				range.setPosition(clampedPosition);
			}
		}
	}

	public int getCurrentPosition() {
		if (range != null) {
			return range.getPosition();
		}
		else return Integer.MIN_VALUE;
	}

	public int getNumberOfCommands() {
		// Integer division already truncates, so with time=12000 and speed=200 this gives 60
		// commands; it is at least 1, and a speed of 0 throws.
		return Math.max(1, Math.round(time / speed));
	}

	public void setPanelRange(double minValue, double maxValue, double increment) {
		panelRange = new Range(minValue, maxValue, increment);
	}

	public Range getPanelRange() {
		return panelRange;
	}
	
	public double getPanelValue() {
		return panelRange.getScaledValue(getRampRange());
	}
	
	public double getPanelValue(int offset) {
		// This moves the ramp range's current position first, clamped to its steps, so reading the
		// panel value also changes the ramp value.
		this.setCurrentPosition(getCurrentPosition() + offset);
		return panelRange.getScaledValue(getRampRange());
	}
	
	
	private int calculateIncrement() {
		if (range != null) {
			// Integer division again, so for 255 steps and 60 commands the step is 4; it stays at 1
			// when there are more commands than steps.
			return Math.max(1, Math.round(range.numberOfSteps() / getNumberOfCommands()));
		}
		return 1;
	}

	private void startTimeline() {
		// The interval is MIN_TIME when speed is below it, else min(speed, time); speed 500 with
		// time 300 gives 300.
		long[] lTime = new long[] {speed < MIN_TIME ? MIN_TIME : Math.min(speed, time)};
		if (tlramp != null) {
			tlramp.reload(lTime);
			tlramp.start();
		}
		if (range != null) {
			// With a range, each start recomputes the offset and replaces any value set earlier
			// through setRampOffset.
			setRampOffset(calculateIncrement());
		}
	}

	public void handleTimelineEvent(Timeline timeline) {
		if (rampStatus == UP) {
			rampUp();
		}
		else if (rampStatus == DOWN) {
			rampDown();
		}
		if (listener != null) {
			// The listener is called on every tick after the step, even at a clamped end.
			listener.handleRampEvent(this);
		}
	}

	private void diag(String s) {
		System.out.println("Ramp: "+s);
	}
	
	protected void finalize() throws Throwable {
		// This kills the timeline if dispose was not already called.
		dispose();
	}
}
