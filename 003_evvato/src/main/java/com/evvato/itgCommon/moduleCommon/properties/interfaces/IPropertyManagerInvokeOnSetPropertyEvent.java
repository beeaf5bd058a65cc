/*
 * Receives the key and value of a set property; attached per key through
 * addPropertyManagerSetPropertyOnEvent.
 */
package com.evvato.itgCommon.moduleCommon.properties.interfaces;

public interface IPropertyManagerInvokeOnSetPropertyEvent
{
	public void invoke(String key,String value);

}
