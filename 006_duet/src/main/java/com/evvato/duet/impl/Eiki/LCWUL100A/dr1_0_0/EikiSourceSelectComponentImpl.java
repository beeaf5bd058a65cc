package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;

/**
 * Extends the standard SDK Projector SourceSelect Component class.  
 * Used to update/retrieve values 
 * specific for this device.
 */
public class EikiSourceSelectComponentImpl extends
		SourceSelectComponent {

	/**
	 * Command object of the device module, used to send
	 * the input select commands to the device.
	 */
	public EikiLCWUL100ACommand command = null;
	
	/**
	 * Object instance of the device module.
	 * Used to simplify module logging calls.
	 */
	private EikiVideoProjector module = null;	

	/**
	 * Constructor.  
	 * Takes the command object from the module and sets up the inputs.
	 * @param component The component calling this method.
	 */	
	public EikiSourceSelectComponentImpl(ISourceSelectComponent component) {
		super(component);
		
		// The cast fails with a ClassCastException when the component is not an
		// EikiVideoProjector, and a null component passes the cast but then fails when the command
		// is read below.
		module = (EikiVideoProjector)component;
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "EikiSourceSelectComponentImpl(" + component + ") called");

		// Get access to the module's command object.
		command = module.command;
		
		// Without a command object no input can be sent, so the input list is not built here and
		// reinitialize() must be called later.
		if(command == null)
			return;

		// The inputs are registered only after the command is known, because reinitialize()
		// chooses the list by the component index that super() has set.
		reinitialize();
	}

	/**
	 * Constructor.
	 * @param component The component calling this method.
	 * @param index of the component.
	 */
	public EikiSourceSelectComponentImpl(ISourceSelectComponent component, int index) {
		// The index given here decides in reinitialize() whether the main list or the PIP sub list
		// is built.
		super(component, index);

		module = (EikiVideoProjector)component;
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "EikiSourceSelectComponentImpl(" + component + "," + index + ") called");

		// Get access to the module's command object.
		command = module.command;
		
		// This returns early when there is no command object, in the same way as the
		// single-argument constructor.
		if(command == null)
			return;
		
		reinitialize();
	}
	/**
	 * Forwards the call to the super class and logs it.
	 * Adds one input property (a signal of an input group) to this component.
	 * @param tpGroupId Identifies the input group on the device.
	 * @param tpLabel Device's label for the input.
	 * @param tpGroupName Component display label for the group.
	 * @param tpSignalSubType Type of signal.  E.g.: DVI.
	 * @param tpSourceTypeInfoId Source type of the group.
	 * @param tpChannelNum The nth input of the source type.
	 */
	public void addInputProperty(	int tpGroupId, String tpLabel, String tpGroupName,
		 							SignalType tpSignalSubType, InputSourceSelect tpSourceTypeInfoId,
		 							int tpChannelNum){
		// The super class keeps the property, and the log line follows so it reports a call that
		// has already been stored.
		super.addInputProperty( tpGroupId, tpLabel, tpGroupName, tpSignalSubType, tpSourceTypeInfoId, tpChannelNum);
				
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "addInputProperty(" + tpGroupId + "," + tpLabel +
			"," + tpGroupName +	"," + tpSignalSubType + "," + tpSourceTypeInfoId + "," + tpChannelNum + ") called");
		return;
	}

	/*
	 * Reinitialize overridden method.
	 * Creates the logical possible input sources for the projector.
	 * Component 1 is the main input, component 2 the PIP sub input.
	 */
	public void reinitialize() {
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "Source Component reinitialize() called");
		
		try {
			super.reinitialize();
			
			// The base list keeps its inputs through a reinitialize, so they are registered once.
			if (getInputCount() > 0) {
				return;
			}
			// Component 1 lists the video and audio properties of every input, while component 2
			// lists video only and leaves out the network input.
			if (getSourceSelectComponentIndex() == 1) {
				// An entry is identified by its group id, its SignalType and its channel number;
				// for example DVI 1 is group 1 and DVI 2 (HDCP) is group 4, and setInputSource()
				// must map each such pair to one device command.
				addInputProperty(
						1, 
						"INPUT 1(DIGITAL)",
						"INPUT 1(DIGITAL)", 
						SignalType.DVI, 
						SignalType.DVI, 
						1);
				// Each audio line shares the group id and source type of its video line, so both
				// belong to the same input group.
				addInputProperty(
						1, 
						"AUDIO 1",
						"INPUT 1(DIGITAL)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.DVI, 
						1);

				addInputProperty(
						2, 
						"INPUT 1(ANALOG)",
						"INPUT 1(ANALOG)", 
						SignalType.VGA, 
						SignalType.VGA, 
						1);
				addInputProperty(
						2, 
						"AUDIO 1",
						"INPUT 1(ANALOG)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.VGA, 
						1);

				addInputProperty(
						3, 
						"INPUT 1(SCART)",
						"INPUT 1(SCART)", 
						EikiSignalTypeTSE.SCART, 
						EikiSignalTypeTSE.SCART, 
						1);
				addInputProperty(
						3, 
						"AUDIO 1",
						"INPUT 1(SCART)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						EikiSignalTypeTSE.SCART, 
						1);
				
				addInputProperty(
						4, 
						"INPUT 1(HDCP)",
						"INPUT 1(HDCP)", 
						SignalType.DVI, 
						SignalType.DVI, 
						2);
				addInputProperty(
						4, 
						"AUDIO 1",
						"INPUT 1(HDCP)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.DVI, 
						2);

				// HDMI has no audio property in this list.
				addInputProperty(
						5, 
						"INPUT 1(HDMI)",
						"INPUT 1(HDMI)", 
						SignalType.HDMI, 
						SignalType.HDMI, 
						1);

				addInputProperty(
						6, 
						"INPUT 2(VIDEO)",
						"INPUT 2(VIDEO)", 
						SignalType.COMPOSITE, 
						SignalType.COMPOSITE, 
						1);
				addInputProperty(
						6, 
						"AUDIO 2",
						"INPUT 2(VIDEO)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.COMPOSITE, 
						1);

				addInputProperty(
						7, 
						"INPUT 2(YPbPr)",
						"INPUT 2(YPbPr)", 
						SignalType.RGB, 
						SignalType.RGB, 
						1);
				addInputProperty(
						7, 
						"AUDIO 2",
						"INPUT 2(YPbPr)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.RGB, 
						1);

				addInputProperty(
						8, 
						"INPUT 2(YCbCr)",
						"INPUT 2(YCbCr)", 
						SignalType.RGB, 
						SignalType.RGB, 
						2);
				addInputProperty(
						8, 
						"AUDIO 2",
						"INPUT 2(YCbCr)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.RGB, 
						2);

				// RGB takes channels 1 to 3 across groups 7, 8 and 9, and setInputSource() sends
				// YPBPR, YCBCR and ANALOG on INPUT2 for these.
				addInputProperty(
						9, 
						"INPUT 2(ANALOG)",
						"INPUT 2(ANALOG)", 
						SignalType.RGB, 
						SignalType.RGB, 
						3);
				addInputProperty(
						9, 
						"AUDIO 2",
						"INPUT 2(ANALOG)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.RGB, 
						3);

				addInputProperty(
						10, 
						"INPUT 3(VIDEO)",
						"INPUT 3(VIDEO)", 
						SignalType.COMPOSITE, 
						SignalType.COMPOSITE, 
						2);
				addInputProperty(
						10, 
						"AUDIO 3",
						"INPUT 3(VIDEO)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.COMPOSITE, 
						2);

				addInputProperty(
						11, 
						"INPUT 3(S-VIDEO)",
						"INPUT 3(S-VIDEO)", 
						SignalType.SVIDEO, 
						SignalType.SVIDEO, 
						1);
				addInputProperty(
						11, 
						"AUDIO 3",
						"INPUT 3(S-VIDEO)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.SVIDEO, 
						1);

				addInputProperty(
						12, 
						"INPUT 3(YPbPr)",
						"INPUT 3(YPbPr)", 
						SignalType.COMPONENT, 
						SignalType.COMPONENT, 
						1);
				addInputProperty(
						12, 
						"AUDIO 3",
						"INPUT 3(YPbPr)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.COMPONENT, 
						1);

				addInputProperty(
						13, 
						"INPUT 3(YCbCr)",
						"INPUT 3(YCbCr)", 
						SignalType.COMPONENT, 
						SignalType.COMPONENT, 
						2);
				addInputProperty(
						13, 
						"AUDIO 3",
						"INPUT 3(YCbCr)", 
						EikiSignalTypeTSE.LINE_SGNL, 
						SignalType.COMPONENT, 
						2);

				// The network input exists only on component 1, and only the non-PIP branch of
				// setInputSource() can select it.
				addInputProperty(
						14, 
						"INPUT 4(NETWORK)",
						"INPUT 4(NETWORK)", 
						EikiSignalTypeTSE.ETHERNET, 
						EikiSignalTypeTSE.ETHERNET, 
						1);
			}
			else if (getSourceSelectComponentIndex() == 2) {
				// This PIP sub list matches the video entries of component 1 apart from the
				// network input.
				addInputProperty(
						1, 
						"INPUT 1(DIGITAL)",
						"INPUT 1(DIGITAL)", 
						SignalType.DVI, 
						SignalType.DVI, 
						1);

				addInputProperty(
						2, 
						"INPUT 1(ANALOG)",
						"INPUT 1(ANALOG)", 
						SignalType.VGA, 
						SignalType.VGA, 
						1);

				addInputProperty(
						3, 
						"INPUT 1(SCART)",
						"INPUT 1(SCART)", 
						EikiSignalTypeTSE.SCART, 
						EikiSignalTypeTSE.SCART, 
						1);
				addInputProperty(
						4, 
						"INPUT 1(HDCP)",
						"INPUT 1(HDCP)", 
						SignalType.DVI, 
						SignalType.DVI, 
						2);

				addInputProperty(
						5, 
						"INPUT 1(HDMI)",
						"INPUT 1(HDMI)", 
						SignalType.HDMI, 
						SignalType.HDMI, 
						1);

				addInputProperty(
						6, 
						"INPUT 2(VIDEO)",
						"INPUT 2(VIDEO)", 
						SignalType.COMPOSITE, 
						SignalType.COMPOSITE, 
						1);

				addInputProperty(
						7, 
						"INPUT 2(YPbPr)",
						"INPUT 2(YPbPr)", 
						SignalType.RGB, 
						SignalType.RGB, 
						1);

				addInputProperty(
						8, 
						"INPUT 2(YCbCr)",
						"INPUT 2(YCbCr)", 
						SignalType.RGB, 
						SignalType.RGB, 
						2);

				addInputProperty(
						9, 
						"INPUT 2(ANALOG)",
						"INPUT 2(ANALOG)", 
						SignalType.RGB, 
						SignalType.RGB, 
						3);

				addInputProperty(
						10, 
						"INPUT 3(VIDEO)",
						"INPUT 3(VIDEO)", 
						SignalType.COMPOSITE, 
						SignalType.COMPOSITE, 
						2);

				addInputProperty(
						11, 
						"INPUT 3(S-VIDEO)",
						"INPUT 3(S-VIDEO)", 
						SignalType.SVIDEO, 
						SignalType.SVIDEO, 
						1);

				addInputProperty(
						12, 
						"INPUT 3(YPbPr)",
						"INPUT 3(YPbPr)", 
						SignalType.COMPONENT, 
						SignalType.COMPONENT, 
						1);

				addInputProperty(
						13, 
						"INPUT 3(YCbCr)",
						"INPUT 3(YCbCr)", 
						SignalType.COMPONENT, 
						SignalType.COMPONENT, 
						2);
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so the component can be left with only part of its
			// list.
			if (module != null) module.log(EikiVideoProjector.ERROR, 
				"Exception in reinitialize: " + e.toString());

			if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
				e.printStackTrace();
		}
		return;
	}

	/**
	 * Overridden method. Sets the current InputSourceSelect and InputNumber.
	 * The inputSourceSelect is a SignalType, and inputNumber is the
	 * 	nth input of this type. Sends the matching input command to the device.
	 * Sets PictureMute off if on, otherwise Freeze off if on.
	 * If PIP is on, the first component selects the PIP input; the second
	 * component selects the PIP sub input. Not allowed while warming/cooling.
	 * @param sourceSelect The inputSourceSelect is a SignalType to select.
	 * @param inputNumber The inputNumber is the nth input of this type to select.
	 * @see com.evvato.duet.devicesdk.component.impl.SourceSelectComponentImpl#setInputSource(com.evvato.duet.devicesdk.type.InputSourceSelect, int)
	 */
	public void setInputSource(InputSourceSelect sourceSelect, int inputNumber) {
		int displaycomponent_index = 1;
		EikiDisplayComponentImpl DisplayComponentDefault = null;

		// Input changes are refused while the lamp warms up or cools down. This check reads the
		// module before the null checks that follow it.
		if((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
			(module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
			if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
				module.log(EikiVideoProjector.DEBUG, "setInputSource() failed, cannot set while warming/cooling.");
			return;
		}

		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "setInputSource(" + sourceSelect + "," + inputNumber + ") called");
		try {

			// Display component 1 must exist and be an EikiDisplayComponentImpl; if it is missing,
			// nothing is sent.
			if(module.getDisplayComponentCount() >= displaycomponent_index) 
					DisplayComponentDefault = (EikiDisplayComponentImpl)module.getDisplayComponent(displaycomponent_index);

			if(DisplayComponentDefault == null)
				return;

			// Only one state is cleared per call: picture mute takes priority, and freeze is
			// cleared only when mute is off.
			if(DisplayComponentDefault.isPictureMuteOn())
				DisplayComponentDefault.setPictureMuteOn(false);
			else if(DisplayComponentDefault.isFreezeOn())
				DisplayComponentDefault.updateFreeze(false);

			// The same pair of source and number maps to a different command depending on the
			// component index and the PIP state.
			if (getSourceSelectComponentIndex() == 1) {
				if(!module.isPIPOn()) {

					// The string passed names the terminal within the INPUT1 to INPUT4 group, and
					// the group number must match the labels in reinitialize().
					if(sourceSelect.equals(SignalType.DVI) && inputNumber == 1)
						command.SET_INPUT1("DIGITAL");

					else if(sourceSelect.equals(SignalType.VGA) && inputNumber == 1)
						command.SET_INPUT1("ANALOG");

					else if(sourceSelect.equals(EikiSignalTypeTSE.SCART) && inputNumber == 1)
						command.SET_INPUT1("SCART");

					else if(sourceSelect.equals(SignalType.DVI) && inputNumber == 2)
						command.SET_INPUT1("HDCP");

					else if(sourceSelect.equals(SignalType.HDMI) && inputNumber == 1)
						command.SET_INPUT1("HDMI");

					else if(sourceSelect.equals(SignalType.COMPOSITE) && inputNumber == 1)
						command.SET_INPUT2("VIDEO");

					else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 1)
						command.SET_INPUT2("YPBPR");

					else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 2)
						command.SET_INPUT2("YCBCR");

					else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 3)
						command.SET_INPUT2("ANALOG");

					else if(sourceSelect.equals(SignalType.COMPOSITE) && inputNumber == 2)
						command.SET_INPUT3("VIDEO");

					else if(sourceSelect.equals(SignalType.SVIDEO) && inputNumber == 1)
						command.SET_INPUT3("S-VIDEO");

					else if(sourceSelect.equals(SignalType.COMPONENT) && inputNumber == 1)
						command.SET_INPUT3("YPBPR");

					else if(sourceSelect.equals(SignalType.COMPONENT) && inputNumber == 2)
						command.SET_INPUT3("YCBCR");

					else if(sourceSelect.equals(EikiSignalTypeTSE.ETHERNET) && inputNumber == 1)
						command.SET_INPUT4("NETWORK");

					else
						if (module != null) module.log(EikiVideoProjector.ERROR, 
								"setInputSource: Unexpected value [" + sourceSelect + "] in sourceSelect.");
				}
				else if(module.isPIPOn()) {
					// In PIP mode the group number goes into the argument, for example "2 YCBCR"
					// for RGB channel 2, and the network input has no PIP form, so it falls
					// through without a log.
					if(sourceSelect.equals(SignalType.DVI) && inputNumber == 1)
						command.SET_PIPINPUT("1 DIGITAL");

					else if(sourceSelect.equals(SignalType.VGA) && inputNumber == 1)
						command.SET_PIPINPUT("1 ANALOG");

					else if(sourceSelect.equals(EikiSignalTypeTSE.SCART) && inputNumber == 1)
						command.SET_PIPINPUT("1 SCART");

					else if(sourceSelect.equals(SignalType.DVI) && inputNumber == 2)
						command.SET_PIPINPUT("1 HDCP");

					else if(sourceSelect.equals(SignalType.HDMI) && inputNumber == 1)
						command.SET_PIPINPUT("1 HDMI");

					else if(sourceSelect.equals(SignalType.COMPOSITE) && inputNumber == 1)
						command.SET_PIPINPUT("2 VIDEO");

					else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 1)
						command.SET_PIPINPUT("2 YPBPR");

					else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 2)
						command.SET_PIPINPUT("2 YCBCR");

					else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 3)
						command.SET_PIPINPUT("2 ANALOG");

					else if(sourceSelect.equals(SignalType.COMPOSITE) && inputNumber == 2)
						command.SET_PIPINPUT("3 VIDEO");

					else if(sourceSelect.equals(SignalType.SVIDEO) && inputNumber == 1)
						command.SET_PIPINPUT("3 S-VIDEO");

					else if(sourceSelect.equals(SignalType.COMPONENT) && inputNumber == 1)
						command.SET_PIPINPUT("3 YPBPR");

					else if(sourceSelect.equals(SignalType.COMPONENT) && inputNumber == 2)
						command.SET_PIPINPUT("3 YCBCR");
				}
			}
			else if (getSourceSelectComponentIndex() == 2) {
				// Component 2 always sends the PIP sub input, whether PIP is on or off, and pairs
				// it does not know are ignored without a log.
				if(sourceSelect.equals(SignalType.DVI) && inputNumber == 1)
					command.SET_PIPSUBINPUT("1 DIGITAL");

				else if(sourceSelect.equals(SignalType.VGA) && inputNumber == 1)
					command.SET_PIPSUBINPUT("1 ANALOG");

				else if(sourceSelect.equals(EikiSignalTypeTSE.SCART) && inputNumber == 1)
					command.SET_PIPSUBINPUT("1 SCART");

				else if(sourceSelect.equals(SignalType.DVI) && inputNumber == 2)
					command.SET_PIPSUBINPUT("1 HDCP");

				else if(sourceSelect.equals(SignalType.HDMI) && inputNumber == 1)
					command.SET_PIPSUBINPUT("1 HDMI");

				else if(sourceSelect.equals(SignalType.COMPOSITE) && inputNumber == 1)
					command.SET_PIPSUBINPUT("2 VIDEO");

				else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 1)
					command.SET_PIPSUBINPUT("2 YPBPR");

				else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 2)
					command.SET_PIPSUBINPUT("2 YCBCR");

				else if(sourceSelect.equals(SignalType.RGB) && inputNumber == 3)
					command.SET_PIPSUBINPUT("2 ANALOG");

				else if(sourceSelect.equals(SignalType.COMPOSITE) && inputNumber == 2)
					command.SET_PIPSUBINPUT("3 VIDEO");

				else if(sourceSelect.equals(SignalType.SVIDEO) && inputNumber == 1)
					command.SET_PIPSUBINPUT("3 S-VIDEO");

				else if(sourceSelect.equals(SignalType.COMPONENT) && inputNumber == 1)
					command.SET_PIPSUBINPUT("3 YPBPR");

				else if(sourceSelect.equals(SignalType.COMPONENT) && inputNumber == 2)
					command.SET_PIPSUBINPUT("3 YCBCR");
			}
		} catch (Exception e) {
			if (module != null) module.log(EikiVideoProjector.ERROR, 
				"Exception in setInputSource: " + e.toString());

			if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
				e.printStackTrace();
		}
		return;
	}

	/**
	 * Overridden method.
	 * Updates the current inputSourceSelect and inputNumber (the nth input with
	 * that type) only if they differ from the current input source.
	 * @param sourceSelect The inputSourceSelect is a SignalType.
	 * @param inputNumber The inputNumber is the nth input of this type.
	 * @see com.evvato.duet.devicesdk.component.impl.SourceSelectComponentImpl#updateInputSource(com.evvato.duet.devicesdk.type.InputSourceSelect, int)
	 */
	public void updateInputSource(InputSourceSelect sourceSelect, int inputNumber) {
		InputSourceSelectInfo issInfo = new InputSourceSelectInfo(sourceSelect, inputNumber);

		// This skips an update that would not change the state, so no event is raised for the same
		// input twice.
		if (!getInputSource().equals(issInfo))
			super.updateInputSource(sourceSelect, inputNumber);
		return;
	}

	/**
	 * Forwards the call to the super class and logs it.
	 * Does not set the input on the device itself; only syncs
	 * the component's state.
	 * @param select Index of the selected input.
	 */
	public void updateInputSelect(int select) {
		// This only syncs the component state and sends no command to the device.
		super.updateInputSelect(select);
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "updateInputSelect(" + select + ") called");
		return;
	}

	/**
	 * Logs the call.
	 * @see com.evvato.duet.devicesdk.component.patron.BaseComponentImpl#dispose()
	 */
	public void dispose() {
		// Only logging happens here, and the super class dispose() is not called.
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "dispose() called");
		return;
	}
}
