/*
 * Common view of a range: its data type name and its allowed values as one delimited string.
 */
package com.evvato.itgCommon.moduleCommon.properties.interfaces;

public interface IPropertyRangeValues
{
	public String getDataType();
	
	public String getValuesAsDemlimitedList();

}
