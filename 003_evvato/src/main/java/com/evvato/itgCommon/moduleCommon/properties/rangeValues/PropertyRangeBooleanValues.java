/*
 * Range description for boolean properties: the listed values are the text of true and false, and
 * every boolean is accepted.
 */
package com.evvato.itgCommon.moduleCommon.properties.rangeValues;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyRangeBooleanValues;

public class PropertyRangeBooleanValues extends PropertyRangeValuesBase implements IPropertyRangeBooleanValues {

    String[] validValues = {Boolean.toString(true), Boolean.toString(false)};

    public PropertyRangeBooleanValues(String dataType) {
        // The data type recorded in the base is always "Boolean", whatever string is passed in.
        super("Boolean");
    }

    @Override
    public String getValuesAsDemlimitedList() {
        return StringUtils.listToDelminatedString(validValues);
    }

    /**
     * Always True.  Boolean can only be true or false.
     */
    @Override
    public boolean isValueInRange(boolean value) {
        return true;
    }

}
