/*
 * Listener of Switcher components: each method receives one kind of SwitcherComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ISwitcherComponentListener
{
	void processSwitchEvent(SwitcherComponentEvent evt);
	void processSwitcherPresetEvent(SwitcherComponentEvent evt);
}
