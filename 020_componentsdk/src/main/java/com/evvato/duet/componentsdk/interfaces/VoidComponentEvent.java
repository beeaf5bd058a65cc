/*
 * One-method handler that receives a ComponentEvent and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.event.ComponentEvent;

public interface VoidComponentEvent
{
	public void invoke(ComponentEvent e);
}
