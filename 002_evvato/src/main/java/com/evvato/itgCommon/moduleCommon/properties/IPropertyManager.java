package com.evvato.itgCommon.moduleCommon.properties;

import java.util.List;

/**
 * Interface definition for the different property manager classes
 */
public interface IPropertyManager {

	/**
	 * Gets the property defined by the given property key. Assumes that that the property key
	 * given has a valid value, no error checking is done
	 * 
	 * @param key
	 */
	public String getProperty(String key);

	/**
	 * Gets the property defined by the given property key. If the value is not valid, the
	 * default value is used, but no error checking is done here.
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public String getProperty(String key, String defaultValue);

	/**
	 * Get the object reference for the property. The reference is assumed to be a String value.
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public Object getProperty(String key, Object defaultValue);

	/**
	 * return the property for the given key as a boolean
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public boolean getProperty(String key, boolean defaultValue);

	/**
	 * return the property for the given key as a int
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public int getProperty(String key, int defaultValue);

	/**
	 * return the property for the given key as a long
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public long getProperty(String key, long defaultValue);

	/**
	 * Sets the property for the given key to be the given value. Edit checking is
	 * done to ensure that the property value is a valid one.
	 * 
	 * @param key
	 * @param value
	 * @return boolean (true if the value was changed, false if no)
	 */
	public boolean setProperty(String key, String value);

	/**
	 * This is designed to facilitate easier inclusion with the ModuleCommonConstantEngine.
	 * The propName is the string shared between the property key, property default value and property valid values keys name.
	 * Eg:
	 * propName:'Baud Rate'
	 * key          : 'Baud_Rate'
	 * defaultkey   : 'Baud_Rate_Default'
	 * validValueKey: 'Baud_Rate_Valid_Values'
	 * 
	 * @param propName
	 * @param bOmitValidValues
	 */
	public void generateStandardProperyKeyNames(String propName, boolean bOmitValidValues);

	/**
	 * Add a manifest property.
	 * 
	 * @param props :
	 */
	public void addManifestProperty(String[] props);

	/**
	 * Add a manifest property.
	 * 
	 * @param props :
	 */
	public void addManifestProperty(List props);

	/**
	 * Add a manifest property.
	 * 
	 * @param propName : the name of the property
	 * @param defaultKey : the default for the property value
	 * @param validValueKey : the valid values of the property value
	 */
	public void addManifestProperty(String propName, String defaultKey, String validValueKey);

	/**
	 * Add a manifest property.
	 * 
	 * @param propName : the name of the property
	 * @param defaultKey : the default for the property value
	 */
	public void addManifestProperty(String propName, String defaultKey);

	/**
	 * Generate a StringBuilder of all the revelant properties
	 */
	public StringBuilder generateReportProperties();


	/**
	 * call generateReportProperties then write the results to the Banner Logger
	 * */
	public void reportProperties();

	/**
	 * All property managers MUST initialize using the manifest property list of their entries
	 * so that default values can be established.
	 * 
	 * This should be called in the ctor of the implementing properties class.
	 * 
	 * initialize the list of properties for this module to use.
	 * */
	public void initializePropertyManager();

	/**
	 * this is called to the build the actual string names found in the Constants for the propertyvalues.
	 * 
	 * @param propName : the name fo the property value.
	 */
	public void genStandardProperyKeyNames(String propName);
}
