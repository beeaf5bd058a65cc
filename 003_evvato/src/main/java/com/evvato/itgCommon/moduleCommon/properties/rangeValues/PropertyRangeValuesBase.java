/*
 * Base for the range-value types; it stores the data type name each subclass constructor passes
 * up.
 */
package com.evvato.itgCommon.moduleCommon.properties.rangeValues;

import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerConstants;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyRangeValues;

public class PropertyRangeValuesBase implements IPropertyRangeValues, IPropertyManagerConstants {

    private final String _dataType;

    public PropertyRangeValuesBase(final String dataType) {
        super();
        this._dataType = dataType;
    }

    @Override
    public String getDataType() {
        return _dataType;
    }

    @Override
    public String getValuesAsDemlimitedList() {
        return null;
    }

}
