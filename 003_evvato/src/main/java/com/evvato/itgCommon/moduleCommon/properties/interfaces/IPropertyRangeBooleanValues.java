/*
 * Tells whether a given boolean value is allowed for a property.
 */
package com.evvato.itgCommon.moduleCommon.properties.interfaces;

public interface IPropertyRangeBooleanValues
{

	public boolean isValueInRange(boolean value);

}
