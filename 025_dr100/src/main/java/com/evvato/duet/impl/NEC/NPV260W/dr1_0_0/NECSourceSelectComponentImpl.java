/*
 * Builds the input table for the source-select component and turns input selections into SET_INPUT
 * commands on the module's shared Command object. When a command exists and the component index is
 * 1, both constructors register five inputs, most video entries paired with a line-signal audio
 * entry, before calling reinitialize. setInputSource sends the matching input code and then
 * records the new source. updateInputSelect runs the base update and then asks for the picture and
 * volume values again. updateInputSource passes a change to the base class only when the stored
 * source differs from the new one.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;

public class NECSourceSelectComponentImpl extends SourceSelectComponent {
	/**
	 * Copied from the module in the constructors; when it is null the input table is never built.
	 */
	public Command command = null;
	
	private NECVideoProjector module = null;
	
	/**
	 * Create Implementation with an abstract base class
	 * @param abstraction Owning abstraction layer
	 */
    public NECSourceSelectComponentImpl(ISourceSelectComponent abstraction) {
		
		super(abstraction);
		
		module = (NECVideoProjector)abstraction;
		
        if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "NECSourceSelectComponentImpl(" + abstraction + ") called");
		}

		
		command = module.command;
		
		if(command == null)
		{
                    // no command available: skip initialization
		}
		else
		{
			// Only index 1 gets this table; other indexes are reinitialized with no inputs added
			// here.
			if(getSourceSelectComponentIndex()==1)
			{
				// Inputs 1 and 2 are both VGA and differ in the last argument, 1 and 2, just as
				// setInputSource tells the two VGA inputs apart by inputNumber 1 and 2.
				addInputProperty(  1, "Computer 1", "Computer 1", SignalType.VGA, SignalType.VGA, 1);
				// Each audio entry shares the input number and third-argument name of its video
				// entry, with LINE_SGNL as its signal type.
				addInputProperty(  1, "Audio 1", "Computer 1", NECSignalTypeTSE.LINE_SGNL, SignalType.VGA, 1);
				
				addInputProperty(  2, "Computer 2", "Computer 2", SignalType.VGA, SignalType.VGA, 2);
				addInputProperty(  2, "Audio 2", "Computer 2", NECSignalTypeTSE.LINE_SGNL, SignalType.VGA, 2);

				// HDMI is the only input registered without an audio entry.
				addInputProperty(  3, "HDMI", "HDMI", SignalType.HDMI, SignalType.HDMI, 1);
				
				addInputProperty(  4, "Video", "Video", SignalType.COMPOSITE, SignalType.COMPOSITE, 1);				
				addInputProperty(  4, "Audio ", "Video", NECSignalTypeTSE.LINE_SGNL, SignalType.COMPOSITE, 1);
				
				addInputProperty(  5, "S-Video", "S-Video", SignalType.SVIDEO, SignalType.SVIDEO, 1);	
				addInputProperty(  5, "Audio ", "S-Video", NECSignalTypeTSE.LINE_SGNL, SignalType.SVIDEO, 1);
			}	
			reinitialize();		
		}

	}
	/**
	 * Create Implementation with an abstract base class
	 * @param abstraction Owning abstraction layer
	 */
    public NECSourceSelectComponentImpl(ISourceSelectComponent abstraction, int index) {
		
		// Identical to the one-argument constructor apart from passing index to the base class.
		super(abstraction, index);
		
		module = (NECVideoProjector)abstraction;
		
        if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "NECSourceSelectComponentImpl(" + abstraction + "," + index +") called");
		}
		
		command = module.command;
		
		if(command == null)
		{
			// no command available: skip initialization
		}
		else
		{
			// Checks the index held by the base class, not the parameter directly.
			if(getSourceSelectComponentIndex()==1)
			{
				addInputProperty(  1, "Computer 1", "Computer 1", SignalType.VGA, SignalType.VGA, 1);
				addInputProperty(  1, "Audio 1", "Computer 1", NECSignalTypeTSE.LINE_SGNL, SignalType.VGA, 1);
				
				addInputProperty(  2, "Computer 2", "Computer 2", SignalType.VGA, SignalType.VGA, 2);
				addInputProperty(  2, "Audio 2", "Computer 2", NECSignalTypeTSE.LINE_SGNL, SignalType.VGA, 2);

				addInputProperty(  3, "HDMI", "HDMI", SignalType.HDMI, SignalType.HDMI, 1);
				
				addInputProperty(  4, "Video", "Video", SignalType.COMPOSITE, SignalType.COMPOSITE, 1);				
				addInputProperty(  4, "Audio ", "Video", NECSignalTypeTSE.LINE_SGNL, SignalType.COMPOSITE, 1);
				
				addInputProperty(  5, "S-Video", "S-Video", SignalType.SVIDEO, SignalType.SVIDEO, 1);	
				addInputProperty(  5, "Audio ", "S-Video", NECSignalTypeTSE.LINE_SGNL, SignalType.SVIDEO, 1);
			}	
			reinitialize();		
		}
	}
    @Override
	public void reinitialize()
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "reinitialize() called");
		}
		
		try
		{
                    	// Wrapped so that a failure in the base reinitialization is logged and
                    	// does not propagate out of the constructors that call it.
                    	super.reinitialize();	
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "Exception in reinitialize: " + e.toString());
			}
			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void setInputSource(InputSourceSelect sourceSelect, int inputNumber) 
	{
		
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "setInputSource(" + sourceSelect + "," + inputNumber + ") called");
		}
		
		try
		{
			// take selected input number and set input
			// then change input property
			if(getSourceSelectComponentIndex()==1)
			{
				// Mapping: VGA input 1 sends 1, VGA input 2 sends 2, HDMI sends 26, COMPOSITE
				// sends 6 and SVIDEO sends 11; VGA with any other inputNumber, or LINE_SGNL, sends
				// nothing.
				if(sourceSelect.equals(SignalType.VGA) && (inputNumber==1))
						
				{
                                    command.SET_INPUT((byte)1);
				}
				else if(sourceSelect.equals(SignalType.VGA)&& (inputNumber==2))
				{
                                    command.SET_INPUT((byte)2); 
				}
				else if(sourceSelect.equals(SignalType.HDMI))
				{
                                    command.SET_INPUT((byte)26); 
				}
				else if(sourceSelect.equals(SignalType.COMPOSITE))
				{
                                    command.SET_INPUT((byte)6);
				}
				else if(sourceSelect.equals(SignalType.SVIDEO))
				{
                                    command.SET_INPUT((byte)11);
				}

				// Runs even when no code was sent, so for example VGA with inputNumber 3 is
				// recorded without any command to the device.
				updateInputSource(sourceSelect, inputNumber);			
			}
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "Exception in setInputSource: " + e.toString());
			}
			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}		
	}	
	
	

		@Override
		public void updateInputSelect(int input) 
		{
			// The base update runs first, then the queries, and the log line comes last.
			super.updateInputSelect(input);
			
			inputChange();
			
			if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
			{
				module.log(NECVideoProjector.INFO, "updateInputSelect(" + input + ") called");
			}
		}
		
		// query the picture and volume settings after an input change
		private void inputChange()
		{
			// Sends six query requests in this order; their replies are not read here.
			command.GET_BRIGHTNESS();
			command.GET_COLOR();
			command.GET_CONTRAST();
			command.GET_SHARPNESS();
			command.GET_TINT();
			command.GET_VOLUME();
		}


	@Override
	public void updateInputSource(InputSourceSelect newSource, int sourceIndex)
	{
		InputSourceSelectInfo issInfo = new InputSourceSelectInfo(newSource, sourceIndex);
		// The base update is skipped whenever the stored info equals the one built from the new
		// source and index, so repeating an unchanged selection does not reach the base class.
		if (!getInputSource().equals(issInfo)) {
			super.updateInputSource(newSource, sourceIndex);
		}
	} 
    
        /**
         * Only logs; the command and module references are kept.
         */
        public void dispose() {
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "dispose() called");
		}
		
}	
}
