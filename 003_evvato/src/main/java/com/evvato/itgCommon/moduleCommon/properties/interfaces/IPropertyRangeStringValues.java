/*
 * Gives the allowed string values as a list or as one delimited string, and checks membership.
 */
package com.evvato.itgCommon.moduleCommon.properties.interfaces;

import java.util.List;

public interface IPropertyRangeStringValues
{

	public List getValues();

	public String getValuesAsDemlimitedList();

	public boolean isValueInRange(String value);

}
