/*
 * Component interface of the device SDK's Switcher family: the calls that the routers and the
 * device classes make on a Switcher component. It is also the component's own listener: its process
 * methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.SwitchLevel;
import java.util.List;

public interface ISwitcherComponent extends ISwitcherComponentListener
{
	void addSwitcherComponentListener(ISwitcherComponentListener componentListener);
	int getInput(SwitchLevel level, int output);
	int getInputCount();
	int[] getOutput(SwitchLevel level, int input);
	int getOutputCount();
	String getSwitchLevelDisplayText(SwitchLevel sl);
	List getSwitchLevelValues();
	int getSwitcherPreset();
	int getSwitcherPresetCount();
	boolean isBreakAwaySupported();
	void removeSwitcherComponentListener(ISwitcherComponentListener componentListener);
	void saveSwitcherPreset(int presetNumber);
	void setSwitcherPreset(int presetNumber);
	void switchInputToOutput(SwitchLevel level, int input, int output);
	void switchInputToOutput(SwitchLevel level, int input, int[] outputs);
	void switchInputToOutput(SwitchLevel level, int[] inputs, int[] outputs);
}
