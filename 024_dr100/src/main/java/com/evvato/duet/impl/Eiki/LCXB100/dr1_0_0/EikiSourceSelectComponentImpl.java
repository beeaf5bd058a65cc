/*
 * Registers the projector's selectable inputs and switches between them. The constructor fills the
 * input table once a command sender exists. setInputSource first clears picture mute or freeze on
 * the first display component. It then turns a (signal type, input number) pair into one of four
 * SET_INPUTn commands with a mode string, and records the choice with updateInputSource.
 * Exceptions in registration and switching are logged, not rethrown.
 */
package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;

public class EikiSourceSelectComponentImpl extends SourceSelectComponent
{
	public EikiLCXB100Command command = null;
	private EikiVideoProjector module = null;

	public EikiSourceSelectComponentImpl( ISourceSelectComponent abstraction)
	{
		super(abstraction);
		// The abstraction must be the projector module; any other object makes this cast throw.
		module = (EikiVideoProjector)abstraction;

		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "EpsonSourceSelectComponentImpl(" + abstraction + ") called" );

		command = module.command;

		// Returning here skips both reinitialize() and inttialize(), so no inputs are registered
		// when there is no command sender.
		if (command == null)
			return;

		reinitialize();
		inttialize();
	}

	public EikiSourceSelectComponentImpl( ISourceSelectComponent caller, int index)
	{
		super(caller, index);
		module = (EikiVideoProjector)caller;

		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "EpsonSourceSelectComponentImpl(" + caller +","+ index + ") called" );

		command = module.command;

		if (command == null)
			return;

		reinitialize();
		inttialize();
	}
	
	/**
	 * Each of the eight first-argument slots is registered twice: once as its video signal, and
	 * once as a LINE_SGNL audio entry tied to that same video type and final number.
	 */
	public void inttialize()
	{
		try
		{
			addInputProperty(1, "Computer 1 (RGB)", "Computer 1 (RGB)", SignalType.VGA, SignalType.VGA, 1);
			addInputProperty(1, "Computer 1 AUDIO", "Computer 1 AUDIO", EikiSignalTypeTSE.LINE_SGNL, SignalType.VGA, 1); //Adds AUDIO portion to VGA
			
			addInputProperty(2, "Computer 1 (Comp.)", "Computer 1 (Comp.)", SignalType.COMPONENT, SignalType.COMPONENT, 1);
			addInputProperty(2, "Computer 1 AUDIO", "Computer 1 AUDIO", EikiSignalTypeTSE.LINE_SGNL, SignalType.COMPONENT, 1); //Adds AUDIO portion to Component
			
			addInputProperty(3, "Computer 1 (SCART)", "Computer 1 (SCART)", EikiSignalTypeTSE.SCART, EikiSignalTypeTSE.SCART, 1);
			addInputProperty(3, "Computer 1 AUDIO", "Computer 1 AUDIO", EikiSignalTypeTSE.LINE_SGNL, EikiSignalTypeTSE.SCART, 1); //Adds AUDIO portion to SCART
			
			addInputProperty(4, "Computer 2 (DIGITAL)", "Computer 2 (DIGITAL)", SignalType.DVI, SignalType.DVI, 1);
			addInputProperty(4, "Computer 2 AUDIO", "Computer 2 AUDIO", EikiSignalTypeTSE.LINE_SGNL, SignalType.DVI, 1); //Adds AUDIO portion to DIGITAL
			
			// DVI is registered three times, with final numbers 1, 2 and 3. These match the
			// inputNumber values that setInputSource maps to DIGITAL, HDCP and ANALOG.
			addInputProperty(5, "Computer 2 (HDCP)", "Computer 2 (HDCP)", SignalType.DVI, SignalType.DVI, 2);
			addInputProperty(5, "Computer 2 AUDIO", "Computer 2 AUDIO", EikiSignalTypeTSE.LINE_SGNL, SignalType.DVI, 2); //Adds AUDIO portion to HDCP
			
			addInputProperty(6, "Computer 2 (ANALOG)", "Computer 2 (ANALOG)", SignalType.DVI, SignalType.DVI, 3);
			addInputProperty(6, "Computer 2 AUDIO", "Computer 2 AUDIO", EikiSignalTypeTSE.LINE_SGNL, SignalType.DVI, 3); //Adds AUDIO portion to ANALOG
			
			addInputProperty(7, "Video", "Video", SignalType.COMPOSITE, SignalType.COMPOSITE, 1);
			addInputProperty(7, "AUDIO", "AUDIO", EikiSignalTypeTSE.LINE_SGNL, SignalType.COMPOSITE, 1); //Adds AUDIO portion to COMPOSITE	
			
			addInputProperty(8, "S-VIDEO", "S-VIDEO", SignalType.SVIDEO, SignalType.SVIDEO, 1);
			addInputProperty(8, "S-VIDEO AUDIO", "S-VIDEO AUDIO", EikiSignalTypeTSE.LINE_SGNL, SignalType.SVIDEO, 1); //Adds AUDIO portion to SVIDEO	
			

		}
		catch (Exception e)
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "Exception in inttialize: " + e.toString() );

			if( module != null )
				if( module.getDebugState() >= EikiVideoProjector.DEBUG )
					e.printStackTrace();
		}
	}

	/**
	 * The signal type and number must match one pair registered in inputNttialize's table below;
	 * for example (VGA, 1) works but (VGA, 2) reaches the final else.
	 */
	public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "setInputSource(" + sourceSelect + "," + inputNumber + ") called" );

		try
		{
			// Unmute or unfreeze the Display component.
			int displaycomponent_index = 1;
			EikiDisplayComponentImpl DisplayComponentDefault = null;
			// Display component 1 is required; if the module has none, the method returns before
			// any input command is sent.
			if (module.getDisplayComponentCount() >= displaycomponent_index)
			{
				DisplayComponentDefault = (EikiDisplayComponentImpl)module.getDisplayComponent(displaycomponent_index);
			}

			if (DisplayComponentDefault == null)
			   return;

			// else-if means that when both mute and freeze are on, only the mute is cleared on
			// this call.
			if (DisplayComponentDefault.isPictureMuteOn() == true)
			{
				DisplayComponentDefault.setPictureMuteOn(false);
			}
			else if (DisplayComponentDefault.isFreezeOn() == true)
			{
				DisplayComponentDefault.updateFreeze(false);
			}			
		
			
			// Worked case: (DVI, 2) skips the first four branches and matches the fifth. It sends
			// SET_INPUT2("HDCP") and records DVI input 2.
			if (sourceSelect.equals(SignalType.VGA) && inputNumber == 1)
			{
				command.SET_INPUT1("ANALOG");
				// The source is recorded as soon as the command call returns without throwing.
				updateInputSource(SignalType.VGA, 1);
			}
			
			else if (sourceSelect.equals(SignalType.COMPONENT) && inputNumber == 1)
			{
				command.SET_INPUT1("YPBPR");
				updateInputSource(SignalType.COMPONENT, 1);
			}
			
			else if (sourceSelect.equals(EikiSignalTypeTSE.SCART) && inputNumber == 1)
			{
				command.SET_INPUT1("SCART");
				updateInputSource(EikiSignalTypeTSE.SCART, 1);
			}
			
			else if (sourceSelect.equals(SignalType.DVI) && inputNumber == 1)
			{
				// DIGITAL, HDCP and ANALOG all go through SET_INPUT2, and the inputNumber picks
				// the mode string.
				command.SET_INPUT2("DIGITAL");
				updateInputSource(SignalType.DVI, 1);
			}
			
			else if (sourceSelect.equals(SignalType.DVI) && inputNumber == 2)
			{
				command.SET_INPUT2("HDCP");
				updateInputSource(SignalType.DVI, 2);
			}
			
			else if (sourceSelect.equals(SignalType.DVI) && inputNumber == 3)
			{
				command.SET_INPUT2("ANALOG");
				updateInputSource(SignalType.DVI, 3);
			}
			
			else if (sourceSelect.equals(SignalType.COMPOSITE) && inputNumber == 1)
			{
				command.SET_INPUT3("VIDEO");
				updateInputSource(SignalType.COMPOSITE, 1);
			}
			
			else if (sourceSelect.equals(SignalType.SVIDEO) && inputNumber == 1)
			{
				command.SET_INPUT4("S-VIDEO");
				updateInputSource(SignalType.SVIDEO, 1);
			}
			
			else
			{
				// An unmatched pair is only logged, and no command is sent. The mute or freeze has
				// already been cleared by this point.
				if( module != null )
					module.log( EikiVideoProjector.ERROR, "setInputSource: Unexpected value [" + sourceSelect + "] in sourceSelect." );
			}

		}
		catch (Exception e)
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "Exception in setInputSource: " + e.toString() );

			if( module != null )
				if( module.getDebugState() >= EikiVideoProjector.DEBUG )
					e.printStackTrace();
		}
	}

	/**
	 * Only logs; the registered inputs and command sender are left as they are.
	 */
	public void dispose()
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "dispose() called" );
	}
	
}
