/*
 * One-method handler that receives a java.util.Date and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import java.util.Date;

public interface VoidDate
{
	public void invoke(Date d);
}
