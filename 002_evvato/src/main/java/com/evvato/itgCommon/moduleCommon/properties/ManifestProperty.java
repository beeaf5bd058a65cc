package com.evvato.itgCommon.moduleCommon.properties;

import com.evvato.itgCommon.lang.text.StringUtils;

/**
 * Simple bean-ish class to hold manifest property descriptors.
 */
public class ManifestProperty {

	private final String _defaultKey;
	private final String _propKey;
	private final String _validValuesKey;
	private final boolean _hasValidValuesKey; // computed at ctor


	/**
	 * Constructor with out valid values key
	 * @param propKey :
	 * @param defaultKey :
	 * */
	public ManifestProperty(String propKey, String defaultKey){
		this(propKey, defaultKey,null);
	}//ctor


	/**
	 * Constructor with valid values key
	 * @param propKey :
	 * @param defaultKey :
	 * @param validValuesKey :
	 * */
	public ManifestProperty(String propKey, String defaultKey, String validValuesKey){

		// Blank or null keys become "" rather than null.
		_propKey = StringUtils.trimToEmpty(propKey);
		_defaultKey = StringUtils.trimToEmpty(defaultKey);
		// A blank valid-values key becomes null, so hasValidValuesKeys is false for null, empty or
		// whitespace input.
		_validValuesKey = StringUtils.trimToNull(validValuesKey);
		_hasValidValuesKey=StringUtils.isNotEmpty(_validValuesKey);
	}//ctor


	/**
	 * Get the default value key
	 */
	public String getDefaultValueKey() {
		return _defaultKey;
	}//getDefaultValueKey


	/**
	 * Get the property key
	 */
	public String getPropKey() {
		return _propKey;
	}//getPropKey


	/**
	 * Get the valid values key
	 * */
	public String getValidValuesKey() {
		return _validValuesKey;
	}//getValidValuesKey


	/**
	 * Get the has a valid values key
	 * */
	public boolean hasValidValuesKeys() {
		return _hasValidValuesKey;
	}//hasValidValuesKeys


}//ManifestProperty
