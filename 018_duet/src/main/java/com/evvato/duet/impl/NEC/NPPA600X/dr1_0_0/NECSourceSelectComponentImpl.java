/*
 * Extends the NP-V260W source selection so the first component also offers and switches four extra
 * terminals, sending their input codes itself and leaving every other choice to the parent.
 */
package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

/**
 * Source-select component of the NP-PA600X: the NP-V260W inputs, then HDMI 2, DisplayPort, Viewer
 * and Ethernet, switched with the same input frame and these terminals' codes.
 */
public class NECSourceSelectComponentImpl extends com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECSourceSelectComponentImpl
{
	public NECSourceSelectComponentImpl(ISourceSelectComponent abstraction, int index)
	{
		super(abstraction, index);
		// Only the first source-select component gets the extra inputs; any other index keeps the
		// parent's list.
		if (getSourceSelectComponentIndex() == 1)
		{
			addInputProperty(6, "HDMI 2", "HDMI 2", SignalType.HDMI, SignalType.HDMI, 2);
			addInputProperty(7, "DisplayPort", "DisplayPort", NECSignalTypeTSE.DISPLAYPORT, NECSignalTypeTSE.DISPLAYPORT, 1);
			addInputProperty(8, "Viewer", "Viewer", NECSignalTypeTSE.VIEWER, NECSignalTypeTSE.VIEWER, 1);
			addInputProperty(9, "Ethernet", "Ethernet", NECSignalTypeTSE.ETHERNET, NECSignalTypeTSE.ETHERNET, 1);
			reinitialize();
		}
	}

	public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
	{
		// Each extra terminal maps to its input code; zero means no match, so HDMI with input 1
		// gives 0 and goes to the parent.
		int code = SignalType.HDMI.equals(sourceSelect) && inputNumber == 2 ? 0x1B
				: NECSignalTypeTSE.DISPLAYPORT.equals(sourceSelect) ? 0xA6
				: NECSignalTypeTSE.VIEWER.equals(sourceSelect) ? 0x1F
				: NECSignalTypeTSE.ETHERNET.equals(sourceSelect) ? 0x20 : 0;
		if (code == 0 || getSourceSelectComponentIndex() != 1)
		{
			super.setInputSource(sourceSelect, inputNumber);
			return;
		}
		// The selection is reported as soon as the command is sent, without waiting for the
		// projector's reply.
		command.SET_INPUT((byte) code);
		updateInputSource(sourceSelect, inputNumber);
	}
}
