/*
 * One-method handler that receives an Event object and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.core.master.netlinx.Event;

public interface VoidEvent
{
	public void invoke(Event e);
}
