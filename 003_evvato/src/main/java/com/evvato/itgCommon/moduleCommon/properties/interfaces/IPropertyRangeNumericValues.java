/*
 * Checks numeric property values given as a string, long or int, and exposes the bounds as longs.
 */
package com.evvato.itgCommon.moduleCommon.properties.interfaces;

public interface IPropertyRangeNumericValues
{

	public boolean isValueInRange(String value);

	public boolean isValueInRange(long value);

	public boolean isValueInRange(int value);

	public long getMinValue();

	public long getMaxValue();

}
