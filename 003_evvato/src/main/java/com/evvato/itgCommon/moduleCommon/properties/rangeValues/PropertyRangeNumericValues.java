/*
 * Range description for numeric properties bounded by a minimum and a maximum of type long. The
 * constructor builds the display text once. The isValueInRange overloads for int, long and String
 * all hand the value and both bounds to ValidateUtil.validateRangeValue.
 */
package com.evvato.itgCommon.moduleCommon.properties.rangeValues;

import com.evvato.itgCommon.lang.ValidateUtil;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyRangeNumericValues;

public class PropertyRangeNumericValues extends PropertyRangeValuesBase implements IPropertyRangeNumericValues {

    private static final String BETWEEN_TEXT = " >= # =< ";
    private final long _maxValue;
    private final long _minValue;

    private final String _values;

    public PropertyRangeNumericValues(long minValue){
        // A single bound makes a range whose minimum and maximum are the same value.
        this(minValue, minValue);

    }

    public PropertyRangeNumericValues(final long minValue, final long maxValue) {
        super("Integer");
        this._minValue = minValue;
        this._maxValue = maxValue;
        // When the bounds are equal or reversed, only the minimum is shown: (5, 5) gives "5" and
        // (9, 3) gives "9". With (1, 10) the text joins "1", BETWEEN_TEXT and "10".
        if (minValue >= maxValue){
            this._values = NumericUtil.ltoa(getMinValue());
        } else {
            this._values = StringUtils.join(new Object[]{NumericUtil.ltoa(minValue), BETWEEN_TEXT, NumericUtil.ltoa(maxValue)});
        }
    }

    @Override
    public long getMaxValue() {
        return _maxValue;
    }

    @Override
    public long getMinValue() {
        return _minValue;
    }

    @Override
    public String getValuesAsDemlimitedList() {
        return _values;
    }

    @Override
    public boolean isValueInRange(int value) {
        return ValidateUtil.validateRangeValue(value, getMinValue(), getMaxValue());
    }

    @Override
    public boolean isValueInRange(long value) {
        return ValidateUtil.validateRangeValue(value, getMinValue(), getMaxValue());
    }

    @Override
    public boolean isValueInRange(String value) {
        return ValidateUtil.validateRangeValue(value, getMinValue(), getMaxValue());
    }

}
