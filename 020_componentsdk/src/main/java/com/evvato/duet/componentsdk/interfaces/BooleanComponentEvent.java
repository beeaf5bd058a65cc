/*
 * A one-method callback that inspects a ComponentEvent and answers with a boolean.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.event.ComponentEvent;

public interface BooleanComponentEvent
{
	public boolean invoke(ComponentEvent e);
}
