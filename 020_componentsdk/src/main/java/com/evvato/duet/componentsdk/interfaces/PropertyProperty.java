/*
 * One-method callback mapping one PropertiesLinkedMap.Property to another Property value.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;

public interface PropertyProperty
{
	public PropertiesLinkedMap.Property invoke(PropertiesLinkedMap.Property p);
}
