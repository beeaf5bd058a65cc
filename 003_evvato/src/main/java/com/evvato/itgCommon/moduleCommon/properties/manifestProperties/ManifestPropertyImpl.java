/*
 * Holds the keys that describe one manifest property: the property key, the key of its default
 * value, an optional key naming its valid values, and a data type name. All fields are set once in
 * the four-argument constructor and never change. The shorter constructors delegate to it with no
 * valid-values key and the data type "String".
 */
package com.evvato.itgCommon.moduleCommon.properties.manifestProperties;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerConstants;

/**
* Description:  Value object to hold the basics for a manifest property.
*/
public class ManifestPropertyImpl implements IPropertyManagerConstants {
    
    private final String _defaultKey;
    private final String _propKey;
    private final String _validValuesKey;
    /**
     * Derived once from the normalized valid-values key, so hasValidValuesKeys never re-checks the
     * string.
     */
    private final boolean _hasValidValuesKey;
    private final String _dataType;
    
    public ManifestPropertyImpl(String propKey, String defaultKey) {
        this(propKey, defaultKey, null, "String");
    }
    
    public ManifestPropertyImpl(String propKey, String defaultKey, String validValuesKey) {
        this(propKey, defaultKey, validValuesKey, "String");
    }
    
    public ManifestPropertyImpl(String propKey, String defaultKey, String validValuesKey, String dataType) {
        super();
        this._propKey = StringUtils.trimToEmpty(propKey);
        this._defaultKey = StringUtils.trimToEmpty(defaultKey);
        this._validValuesKey = StringUtils.trimToNull(validValuesKey);
        this._hasValidValuesKey = StringUtils.isNotEmpty(_validValuesKey);
        // Unlike the three keys, the data type is stored exactly as passed, without trimming.
        this._dataType = dataType;
    }

    public String getDataType() {
        return _dataType;
    }

    public String getDefaultValueKey() {
        return _defaultKey;
    }

    public String getPropKey() {
        return _propKey;
    }
    
    public String getValidValuesKey() {
        return _validValuesKey;
    }

    public boolean hasValidValuesKeys() {
        return _hasValidValuesKey;
    }

}
