/*
 * Maps a double between a minimum and a maximum onto integer steps of a fixed increment and back,
 * and holds one current value. A position comes from rounding (value - min) / increment, and a
 * value comes from min + increment * step, with the step clamped to 0..numberOfSteps. scale
 * converts another range's current value into this range's steps by proportion. Out-of-range or
 * uneven inputs pass with only a warning, except that getValue clamps its step.
 */
package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

public class Range {
	private double _minValue  = 0.0;
	private double _maxValue  = 255.0;
	private double _increment = 1.0;
	/**
	 * Field initializers run before the constructor body, so this reads the default 0.0; the
	 * constructors then overwrite it.
	 */
	private double currentValue = _minValue;
	
  
	public Range(double minValue, double maxValue, double increment, double currentValue) {
		_minValue = minValue;
		_maxValue = maxValue;
		// A reversed range is not rejected; range() then returns 0 and numberOfSteps returns 0.
		if (minValue >= maxValue) {
			diag("Warning: UtilityRange is encounterd a minValue >= maxValue in constructor.");
		}
		_increment = increment;

		if (range() % increment != 0.0) {
			diag(new StringBuffer("Warning: UtilityRange is working with an increment of ").append(increment).append(" for a range of ").append(range()).append(", which is not evenly divisible.").toString());
		}
		this.setCurrentValue(currentValue);
	}

	public Range(double minValue, double maxValue, double increment) {
		this(minValue, maxValue, increment, minValue);
	}

	public double getCurrentValue() {
		return currentValue;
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
	
	public void setPosition(int position) {
		currentValue = getValue(position);
	}
	
	public int getPosition(double value) {
		int result = 0;
		if (value < _minValue) {
			diag(new StringBuffer("Warning: incrementOfValue: value(").append(value).append(") < minValue(").append(_minValue).append(").").toString());
		}  
		if (value > _maxValue) {
			diag(new StringBuffer("Warning: incrementOfValue: value(").append(value).append(") > maxValue(").append(_maxValue).append(").").toString());
		}
		double workingValue = value - _minValue;
   
		if (workingValue % _increment != 0.0) {
			diag(new StringBuffer("Warning: incrementOfValue is working with an increment of ").append(_increment).append(" for a value of ").append(value).append(".").toString());
		}
		// The position is not clamped: for 0..10 by 1, value 12 gives 12, and value 2.6 rounds to
		// 3.
		result = (int)Math.round(workingValue / _increment);
		return result;
	}
  
	public double getScaledValue(Range sourceRange) {
		return getValue(scale(sourceRange));
	}
  
	public double getValue(int step) {
		// For 0..255 by 1, step 300 returns 255.0 and step -3 returns 0.0; setPosition relies on
		// this to stay inside the range.
		if (step > numberOfSteps()) {
			diag(new StringBuffer("Warning: valueOfIncrement: incrementPosition out of range for incrementPosition of ").append(step).append(" with only ").append(numberOfSteps()).append(" increments.").toString());
			return _minValue + (_increment * (double)numberOfSteps());
		}
		else if (step < 0) {
			diag(new StringBuffer("Warning: valueOfIncrement: incrementPosition out of range for incrementPosition of ").append(step).append(" with only ").append(numberOfSteps()).append(" increments.").toString());
			return _minValue;
		}
		return _minValue + (_increment * (double) step);
	}
	
	public double getValueForOffset(int offset) {
		return getValue(getPosition()+offset);
	}
  
	public int numberOfSteps() {
		int result = 1 ;
		if (range() % _increment != 0.0) {
			diag(new StringBuffer("Warning: increments() is working with an increment of ").append(_increment).append(" for a range of ").append(range()).append(".").toString());
		}
		// An uneven increment rounds here: 0..10 by 3 gives 3 steps, so the top value reachable by
		// getValue is 9.
		result = (int)Math.round(range() / _increment);
		return result;
	}
  
	private double range() {
		double result = 0.0;
		if (_maxValue > _minValue) {
			result = _maxValue - _minValue;
		}
		else result = 0.0;
		if (result == 0.0) {
			diag("Warning: range() == 0");
		}
		return result;
	}
  
	public int scale(Range sourceRange) {
		int returnValue = -1 ;
		if (sourceRange.numberOfSteps() > numberOfSteps()) {
			diag("Warning: scaledIncrement: sourceRange has more increments current range.  Scaling will loose percision.");
		}
		// A source value at or beyond its ends maps to this range's ends; otherwise it maps by
		// proportion, so source 0..255 at 51 gives round(51/255*100), which is 20 of 100 steps.
		if (sourceRange.currentValue >= sourceRange._maxValue) {
			returnValue = numberOfSteps();
		}
		else if (sourceRange.currentValue <= sourceRange._minValue) {
			returnValue = 0;
		}
		else { 
			returnValue = (int)Math.round(((double)sourceRange.getPosition() * 1.0)/ ((double)sourceRange.numberOfSteps() * 1.0) * (double)numberOfSteps()); 
		}
		return returnValue;
	}

    public void setCurrentValue(double value) {
        if ((value - _minValue) % _increment != 0.0) {
            diag(new StringBuffer("Warning: setCurrentValue is working with an increment of ").append(_increment).append(" for a value of ").append(value).append(".").toString());
        }    
        // The value is stored unclamped, so getPosition may later return a position outside
        // 0..numberOfSteps.
        currentValue = value;
    }
    
    // diagnostics are discarded
    private void diag(String s) {
    	if (s.length()==0);
    }
}
