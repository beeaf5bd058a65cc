/*
 * One-method callback that derives a String from a given ComponentEvent.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.event.ComponentEvent;

public interface StringComponentEvent
{
	public String invoke(ComponentEvent e);
}
