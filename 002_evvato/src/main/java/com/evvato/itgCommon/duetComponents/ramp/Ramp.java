/*
 * Steps a value through a stepped Range while held up or down, driven by a repeating Timeline
 * whose interval is the ramp speed. rampUp and rampDown start the timeline, set a per-tick offset
 * sized to cover the range in about 12 seconds, and take one step immediately; rampStop kills the
 * timeline. Ticks notify a RampListener if one is set, otherwise the ramp steps itself.
 */
package com.evvato.itgCommon.duetComponents.ramp;

import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;

public class Ramp implements TimelineListener, IRamp {

	/**
	 * Tick interval bounds in ms; setRampSpeed clamps any request into 200–12000.
	 */
	private static final int MAX_TIME = 12000;
	private static final int MIN_TIME = 200;

	private final RampListener _listener;
	private final IITGLogger _logger;
	
	/**
	 * Integer.MIN_VALUE until set; startTimeline recomputes it whenever an up or down ramp starts
	 * with a range.
	 */
	private int _offset = Integer.MIN_VALUE;
	
	private Range _panelRange = null;
	private int _rampSpeed = MIN_TIME;//200 ms
	private LevelRamp _rampStatus = LevelRamp.INVALID;
	private Range _range = null;
	
	private final int _time = 12000;
	/**
	 * Initialised before the constructor body runs, so it begins at the 200 ms default; the
	 * constructor's setRampSpeed reloads it only if the speed differs or is out of bounds.
	 */
	private final Timeline _timelineRamp = new Timeline(this, new long[] { _rampSpeed}, true, -1);

	public Ramp(RampListener listener, double minValue, double maxValue, double step, double currentValue, IITGLogger logger) {
		this(listener, minValue, maxValue, step, MIN_TIME, currentValue, logger);
	}

	public Ramp(RampListener listener, double minValue, double maxValue, double step, IITGLogger logger) {
		this(listener, minValue, maxValue, step, MIN_TIME, minValue, logger);
	}

	public Ramp(	RampListener listener, double minValue, double maxValue, 
					double step, int speed, double currentValue, IITGLogger logger){
		this(listener, new Range(minValue, maxValue, step, currentValue, logger), speed, logger);
	}

	public Ramp(	RampListener listener, double minValue, double maxValue, 
					double step, int speed, IITGLogger logger){
		this(listener, minValue, maxValue, step, speed, minValue, logger);
	}

	public Ramp(RampListener listener, int speed, IITGLogger logger) {
		this(listener, null, speed, logger);
	}

	public Ramp(RampListener listener, Range range, int speed, IITGLogger logger) {
		_logger = logger;
		_range = range;
		_listener = listener;
		setRampSpeed(speed);
	}
	
	public int getCurrentPosition(){
		return _range != null ? _range.getPosition() : Integer.MIN_VALUE;
	}

	/**
	 * Integer division of 12000 by a speed clamped to 200–12000, so 1 to 60 ticks, e.g. 12000/500
	 * = 24; never zero for calculateIncrement.
	 */
	public int getNumberOfCommands(){
		return (NumericUtil.doubleToInt(_time / _rampSpeed));
	}

	public int getOverallTime(){
		return _time;
	}
	
	public Range getPanelRange(){
		if(_panelRange == null) _panelRange = new Range(0.0d, 255.0d, 1.0d, logger());
		return _panelRange;
	}
	
	/**
	 * Scales the ramp's position onto 0–255: a 0–100 range at 50 gives 50/100 × 255 = 127.5 before
	 * NumericUtil.doubleToInt.
	 */
	public double getPanelValue(){
		return getPanelRange().getScaledValue(
				getRampRange()
			);
	}

	/**
	 * Also moves the ramp itself by offset steps, clamped to 0..numberOfSteps, so repeated calls
	 * keep stepping.
	 */
	public double getPanelValue(int offset){
		setCurrentPosition(getCurrentPosition() + offset);
		return getPanelRange().getScaledValue(
				getRampRange()
			);
	}

	public int getRampOffset(){
		return _offset;
	}

	public Range getRampRange(){
		return _range;
	}
	
	public int getRampSpeed(){
		return _rampSpeed;
	}

	public LevelRamp getRampStatus(){
		return _rampStatus;
	}

	public double getRampValue(){
		return _range != null ? _range.getCurrentValue() : Long.MIN_VALUE;
	}
	
	/**
	 * With a listener the ramp does not step on ticks; movement then comes from the listener, e.g.
	 * via getPanelValue(int).
	 */
	public void handleTimelineEvent(Timeline timeline){
		if(_listener != null) 
			_listener.handleRampEvent(this);
		else
			adjustRange();
	}

	public void rampDown(){
		setRampStatus(LevelRamp.DOWN);
	}

	public double rampStop(){
		setRampStatus(LevelRamp.STOP);
		return _range != null ? getRampValue() : Long.MIN_VALUE;
	}
	
	public void rampUp(){
		setRampStatus(LevelRamp.UP);
	}

	/**
	 * Above numberOfSteps clamps to it, below zero becomes 1, zero is kept; without a range the
	 * value is stored unchecked.
	 */
	public void setRampOffset(int values){
		_offset = values;
		if(_range != null){
			if(values > _range.numberOfSteps()) {
				if(	logger().doInfo()) logger().itgLog(3, new StringBuffer()
							.append("Warning: Ramp increment ")
							.append(values)
							.append(" out of range.").toString());
				_offset = _range.numberOfSteps();
			}else if(values < 0) {
				if(	logger().doInfo()) logger().itgLog(3, new StringBuffer()
							.append("Warning: Ramp increment ")
							.append(values)
							.append(" out of range.").toString());
				_offset = 1;
			}
		}

	}
		
	/**
	 * Reloads the timeline when the speed changes or is out of bounds; out-of-bounds values are
	 * clamped with an info warning, e.g. 50 becomes 200.
	 */
	public void setRampSpeed(int values){
		if(	_rampSpeed != values ||
				values < MIN_TIME ||
				values > MAX_TIME ) 
		{
			if(values < MIN_TIME){
				if( logger().doInfo()) logger().itgLog(3, new StringBuffer()
						.append("Warning: Ramp speed ")
						.append(values)
						.append(" is lower than ")
						.append(MIN_TIME)
						.append(" milliseconds.").toString());
				_rampSpeed = MIN_TIME;
			}else if(values > MAX_TIME){
				if( logger().doInfo()) logger().itgLog(3, new StringBuffer()
							.append("Warning: Ramp speed ")
							.append(values)
							.append(" is greater than ")
							.append(MAX_TIME)
							.append(" milliseconds.").toString());
				_rampSpeed = MAX_TIME;
			}else{
				_rampSpeed = values;
			}
			
			_timelineRamp.reload(new long[] { _rampSpeed} );
		}
	}

	public void setRampValue(double value){
		if(_range != null) _range.setCurrentValue(value);
	}

	/**
	 * value is on the 0–255 panel scale; it is stored in the panel range and then scaled onto the
	 * ramp range, so 255 sets the ramp to its top step.
	 */
	public void setScaledRampValue(double value){
		if(_range != null) {
			getPanelRange().setCurrentValue(value);
			_range.setCurrentValue(
					_range.getScaledValue(
							getPanelRange()
						));
		}
	}

	/**
	 * Range.getValue clamps the target step, so with 100 steps, position 98 and offset 5 land on
	 * step 100; other statuses change nothing.
	 */
	private void adjustRange() {
		if(_range != null){
			final double dValue = _range.getCurrentValue();
			
			if(_rampStatus.equals(LevelRamp.UP)) {
				_range.setCurrentValue(_range.getValue(getCurrentPosition() + getRampOffset()));
			}else if(_rampStatus.equals(LevelRamp.DOWN)) {
				_range.setCurrentValue(_range.getValue(getCurrentPosition() - getRampOffset()));
			}
		}
	}

	/**
	 * 1000 steps at 200 ms (60 ticks) gives 1000/60 = 16 by integer division; never below 1.
	 */
	private int calculateIncrement(){
		return _range != null ? Math.max(1, NumericUtil.doubleToInt(_range.numberOfSteps() / getNumberOfCommands())) : 1;
	}
	
	private IITGLogger logger(){
		return _logger;
	}
	
	private void setCurrentPosition(int position){
		if(_range != null){
			if(position > _range.numberOfSteps()){
				if(	logger().doInfo()) logger().itgLog(3, new StringBuffer()
						.append("Warning: Ramp position ")
						.append(position)
						.append(" out of range.").toString());
				position = _range.numberOfSteps();
			}else if(position < 0){
				if(	logger().doInfo()) logger().itgLog(3, new StringBuffer()
						.append("Warning: Ramp position ")
						.append(position)
						.append(" out of range.").toString());
				position = 0;
			}
			if(position != getCurrentPosition()) _range.setPosition(position);
		}

	}

	/**
	 * A repeated status returns early, so a second rampUp neither restarts the timeline nor takes
	 * an extra step.
	 */
	private synchronized void setRampStatus(LevelRamp levelRamp){
		if(_rampStatus.equals(levelRamp)) return;
		
		_rampStatus = levelRamp;
		
		if(levelRamp.equals(LevelRamp.STOP)){
			_timelineRamp.kill();
		}else if(
				levelRamp.equals(LevelRamp.DOWN) ||
				levelRamp.equals(LevelRamp.UP) ){
			// Takes one step right away, before the first tick, using the offset that
			// startTimeline has just recomputed.
			startTimeline();
			adjustRange();
		}
	}

	private void startTimeline(){
		_timelineRamp.start();
		if(_range != null) setRampOffset(calculateIncrement());
	}
}
