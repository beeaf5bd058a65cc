/*
 * Holds one fixed min/max pair of longs describing an allowed numeric range, and passes membership
 * tests for int, long or String values to ValidateUtil.validateRangeValue with those bounds.
 */
package com.evvato.itgCommon.moduleCommon.properties;

import com.evvato.itgCommon.lang.ValidateUtil;

public class PropertyRangeValues {

	private final long _maxValue;
	private final long _minValue;
	
	public PropertyRangeValues(long minValue){
		// Single-value form: min and max are the same number.
		this(minValue,minValue);
	}
	public PropertyRangeValues(long minValue, long maxValue){
		_minValue = minValue;
		_maxValue = maxValue;
	}
	
	public long getMaxValue() {
		return _maxValue;
	}

	public long getMinValue() {
		return _minValue;
	}
	
	public boolean isValueInRange(int value) {
		return ValidateUtil.validateRangeValue(value, getMinValue(), getMaxValue());
	}
	
	public boolean isValueInRange(long value) {
		return ValidateUtil.validateRangeValue(value, getMinValue(), getMaxValue());
	}
	
	public boolean isValueInRange(String value) {
		return ValidateUtil.validateRangeValue(value, getMinValue(), getMaxValue());
	}
}
