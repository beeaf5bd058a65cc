/*
 * Models a numeric span from min to max cut into equal increments, tracking a current value and
 * converting between values and integer step positions. getValue and setPosition clamp steps to
 * 0..numberOfSteps, while setCurrentValue and getPosition accept off-grid or out-of-span values
 * and only log at debug level. scale and getScaledValue map one range's position proportionally
 * onto another, and adjustLevel uses them to move a 0–255 panel level and derive the matching
 * device level.
 */
package com.evvato.itgCommon.duetComponents.range;

import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

public class Range implements Cloneable {

	/**
	 * Changeable through setIncrement; step counts and positions follow it, but currentValue is
	 * not re-snapped.
	 */
	private double _increment = 0;
	private IITGLogger _logger = null;

	private final double _maxValue;
	private final double _minValue;
	
	/**
	 * Reused by adjustLevel for its debug trace and cleared at the start of each call.
	 */
	private final StringBuilder _sb = new StringBuilder();
	
	private double currentValue = 0.0d;

	/**
	 * These checks only log: min >= max or an increment that does not divide the span is accepted,
	 * and the initial value is stored unclamped.
	 */
	public Range(double minValue, double maxValue, double increment, double currentValue, IITGLogger logger) {
		_logger = new ITGLogger(logger, this);
		_minValue = minValue;
		_maxValue = maxValue;
		if(logger().doDebug() &&
				minValue >= maxValue)  
			logger().itgLog(4, "Range is encounterd a minValue >= maxValue in constructor.");
		
		_increment = increment;
		if(	logger().doDebug() &&
				range() % increment != 0.0d 
			) logger().itgLog(4, new StringBuffer()
				.append("Range is working with an increment of ")
				.append(increment)
				.append(" for a range of ")
				.append(range())
				.append(", which is not evenly divisible.").toString());
		
		setCurrentValue(currentValue);
	}

	public Range(double minValue, double maxValue, double increment, IITGLogger logger) {
		this(minValue, maxValue, increment, minValue, logger);
	}

	public Range(double minValue, double maxValue, IITGLogger logger) {
		this(minValue, maxValue, 1.0d, minValue, logger);
	}

	public Range(IITGLogger logger) {
		this(Double.MIN_VALUE, Double.MAX_VALUE, 1.0d, 0.0d, logger);
	}

	/**
	 * Works on clones so the caller's panel and device ranges keep their current values; a failed
	 * clone returns {Integer.MIN_VALUE, Integer.MIN_VALUE}. Returns {device level, panel level},
	 * e.g. panel 0–255 at 128 with offset 10 against a 0–100 device gives panel 138 and device
	 * step 138/255 × 100 = 54.1, so 54.
	 */
	public final int[] adjustLevel(double offset, Range panelRange, Range deviceRange) {
		_sb.setLength(0);
		_sb.append("\tadjustLevel: offset: ").append(offset).append("\n");

		Range dr = null;
		Range pr = null;
		try{
			dr = cloneRange(deviceRange);
		}catch(CloneNotSupportedException e){
			logger().itgLog("adjustLevel failed creating clone of DeviceRange, ", e);
			return new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};
		}
		try{
			pr = cloneRange(panelRange);
		}catch(CloneNotSupportedException e){
			logger().itgLog("adjustLevel failed creating clone of PanelRange, ", e);
			return new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};
		}

		double panelCurrentValue = pr.getCurrentValue();
		
		int pcv = NumericUtil.doubleToInt(panelCurrentValue);
		_sb.append("\tadjustLevel: panelCurrentValue: ").append(pcv).append("\n");

		double devCurrentValue = dr.getCurrentValue();

		int dcv = NumericUtil.doubleToInt(devCurrentValue);
		_sb.append("\tadjustLevel: devCurrentValue: ").append(dcv).append("\n");
		
		double newPanelLevel = 0;
		if(offset > 0.0) {
			newPanelLevel = panelCurrentValue + offset; 
		}else{
			newPanelLevel = panelCurrentValue - Math.abs(offset); 
		}

		int npl = NumericUtil.doubleToInt(newPanelLevel);
		_sb.append("\tadjustLevel: newPanelLevel: ").append(npl).append("\n");

		//Panel max is 0x0FF/255, min is 0x00
		if(npl < 0) {
			newPanelLevel = 0;
		}else if(npl > 0x0FF) {
			newPanelLevel = 0x0FF;
		}else if(npl == pcv){//check if we are stuck...
			if(offset > 0.0) {
				newPanelLevel = pcv + 1; 
			}else if(offset < 0.0){
				newPanelLevel = pcv - 1; 
			}
			npl = NumericUtil.doubleToInt(newPanelLevel);
			//verify that we aren't on the edge...
			if(npl < 0) {
				newPanelLevel = 0;
			}else if(npl > 0x0FF) {
				newPanelLevel = 0x0FF;
			}
		}
		npl = NumericUtil.doubleToInt(newPanelLevel);
		_sb.append("\tadjustLevel: newPanelLevel after change verification: ").append(npl).append("\n");
		

		pr.setCurrentValue(newPanelLevel);
		
		//set the new level remembering that what we got passed in was value of 0-255
		//need to translate it to the selected levels
		
		double newDevicelLevel = dr.getScaledValue(pr);
		int ndl = NumericUtil.doubleToInt(newDevicelLevel);

		//check to see if we are hitting the limits of the scaled 0x0FF
		if(	offset > 0.0 &&
				newPanelLevel + offset > pr.getMaxValue()){
			newDevicelLevel = dr.getMaxValue();
		}else if(	offset < 0.0 &&
				newPanelLevel - offset > pr.getMinValue()) {
			newDevicelLevel = dr.getMinValue();
		}

		_sb.append("\tadjustLevel: return: ").append(ndl).append("\n");
		if(	logger().doDebug()) logger().itgLog(4, _sb.toString());
		
		return new int[]{ndl, npl};
	}

	public double getCurrentValue() {
		return currentValue;
	}

	public double getDecrement() {
		return _increment * -1.0d;
	}

	public double getIncrement() {
		return _increment;
	}
	
	public double getMaxValue() {
		return _maxValue;
	}

	public double getMinValue() {
		return _minValue;
	}

	public int getPosition() {
		return getPosition(currentValue);
	}

	/**
	 * Computes (value − min) / increment with no clamping, so out-of-span values give negative or
	 * over-range positions: min 10, increment 2, value 16 gives 3, value 4 gives −3.
	 */
	public int getPosition(double value){
		if(value < _minValue && logger().doDebug()) logger().itgLog(4, new StringBuffer()
						.append("incrementOfValue: value(")
						.append(value)
						.append(") < minValue(")
						.append(_minValue)
						.append(").").toString());
		if(value > _maxValue && logger().doDebug()) logger().itgLog(4, new StringBuffer()
						.append("incrementOfValue: value(")
						.append(value)
						.append(") > maxValue(")
						.append(_maxValue)
						.append(").").toString());
		double workingValue = value;
		workingValue -= _minValue;
		if(workingValue % _increment != 0.0d && logger().doDebug()) logger().itgLog(4, new StringBuffer()
						.append("incrementOfValue is working with an increment of ")
						.append(_increment)
						.append(" for a value of ")
						.append(value)
						.append(".").toString());
		
		return NumericUtil.doubleToInt(workingValue / _increment);
	}

	/**
	 * Reads sourceRange's current position and returns the value at the matching step here; this
	 * range's own current value is unchanged.
	 */
	public double getScaledValue(Range sourceRange) {
		return getValue(scale(sourceRange));
	}

	public int getScaledValueAsInt(Range sourceRange) {
		return (int)getValue(scale(sourceRange));
	}

	/**
	 * Clamps step into 0..numberOfSteps before computing min + increment × step: min 0, increment
	 * 0.5, max 10 has 20 steps, so step 25 returns 10.0.
	 */
	public double getValue(int step) {
		if(step > numberOfSteps()){
			if(	logger().doDebug()) logger().itgLog(4, new StringBuffer()
							.append("valueOfIncrement: incrementPosition out of range for incrementPosition of ")
							.append(step)
							.append(" with only ")
							.append(numberOfSteps())
							.append(" increments.").toString());
			step = numberOfSteps(); 
		}else if(step < 0){
			if(	logger().doDebug()) logger().itgLog(4, new StringBuffer()
							.append("valueOfIncrement: incrementPosition out of range for incrementPosition of ")
							.append(step)
							.append(" with only ")
							.append(numberOfSteps())
							.append(" increments.").toString());
			step = 0;
		}

		return (_minValue + (_increment * step));
	}

	/**
	 * Relative to the current position; the target step is clamped by getValue.
	 */
	public double getValueForOffset(int offset) {
		return getValue(getPosition() + offset);
	}

	/**
	 * Span / increment via NumericUtil.doubleToInt; a zero span (max not above min) gives 0 steps,
	 * so getValue then always returns min.
	 */
	public int numberOfSteps() {
		int result = 1;
		if(	range() % _increment != 0.0d  && logger().doDebug() ) 
			logger().itgLog(4, new StringBuffer()
				.append("increments() is working with an increment of ")
				.append(_increment)
				.append(" for a range of ")
				.append(range())
				.append(".").toString());

		result = NumericUtil.doubleToInt(range() / _increment);

		return result;
	}

	/**
	 * Zero when max is not above min, never negative.
	 */
	public double range() {
		double result = 0.0d;
		if(_maxValue > _minValue){
			result = (_maxValue - _minValue);
		}else{
			result = 0.0d;
		}

		if(result == 0.0d  && logger().doDebug()) logger().itgLog(4, "range() == 0");

		return result;
	}

	/**
	 * return the scaled increment of source relative to this range
	 */
	public int scale(Range sourceRange) {
		int returnValue = -1;

		if(	sourceRange.numberOfSteps() > numberOfSteps() && 
				logger().doDebug()) 
			logger().itgLog(4, "scaledIncrement: sourceRange has more increments current range. Scaling will loose percision.");

		// Endpoints are checked first: a source at or beyond its max maps to this range's top step
		// and at or below its min to 0, which also keeps a source whose max is not above its min
		// away from the division. Otherwise, e.g., a source of 0–255 at 128 onto 100 steps gives
		// 128/255 × 100 = 50.2 before doubleToInt.
		if(sourceRange.currentValue >= sourceRange._maxValue){
			returnValue = numberOfSteps();
		}else if(sourceRange.currentValue <= sourceRange._minValue){
			returnValue = 0;
		}else{
			int sourceIncrement = sourceRange.getPosition();
			double preciseValue = (sourceIncrement * 1.0d / (sourceRange.numberOfSteps() * 1.0d)) * numberOfSteps();
			returnValue = NumericUtil.doubleToInt(preciseValue);
		}

		return returnValue;
	}

	/**
	 * Stores the value as given, without clamping or snapping to a step.
	 */
	public void setCurrentValue(double value) {
		if(	(value - _minValue) % _increment != 0.0d && 
				logger().doDebug()) 
			logger().itgLog(4, new StringBuffer()
				.append("setCurrentValue is working with an increment of ")
				.append(_increment)
				.append(" for a value of ")
				.append(value)
				.append(".").toString());
		currentValue = value;
	}

	public void setIncrement(double increment) {
		_increment = increment;
	}

	/**
	 * Goes through getValue, so the stored value is clamped and lies on a step.
	 */
	public void setPosition(int position) {
		currentValue = getValue(position);
	}
	
	/**
	 * Object.clone through Cloneable gives a shallow copy: the clone has its own currentValue but
	 * shares the logger and StringBuilder.
	 */
	private Range cloneRange(Range range) throws CloneNotSupportedException{
		return (Range)range.clone();
	}

	private IITGLogger logger(){
		return _logger;
	}
}
