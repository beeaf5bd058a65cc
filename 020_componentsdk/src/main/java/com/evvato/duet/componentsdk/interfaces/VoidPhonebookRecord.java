/*
 * One-method handler that receives a PhonebookRecord and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.PhonebookRecord;

public interface VoidPhonebookRecord
{
	public void invoke(PhonebookRecord p);
}
