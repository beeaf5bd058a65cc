package com.evvato.itgCommon.moduleCommon.properties.rangeValues;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyRangeStringValues;

import java.util.Arrays;
import java.util.List;

/**
 * Description:  Properties with multiple values need to make sure the provided values are a known value to assure that a proper value is made.
 */
public class PropertyRangeStringValues extends PropertyRangeValuesBase implements IPropertyRangeStringValues {

    /**
     * The list is stored as given. Later changes to it change the accepted values.
     */
    private final List _values;

    public PropertyRangeStringValues(List values) {
        super("String");
        this._values = values;
    }

    public PropertyRangeStringValues(String[] values) {
        // Arrays.asList gives a fixed-size view backed by the array, so writes to the array show
        // through.
        this(Arrays.asList(values));
    }

    @Override
    public List getValues() {
        return _values;
    }

    @Override
    public String getValuesAsDemlimitedList() {
        return StringUtils.listToDelminatedString(getValues());
    }

    /**
     * The value is matched against getValues() without regard to case.
     */
    @Override
    public boolean isValueInRange(String value) {
        return StringUtils.containsIgnoreCase(value, getValues());
    }

}
