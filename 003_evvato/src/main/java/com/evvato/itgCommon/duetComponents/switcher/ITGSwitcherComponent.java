package com.evvato.itgCommon.duetComponents.switcher;

import java.util.ArrayList;

/**
 * The SwitcherComponent is the base component for any piece of hardware which is considered a switcher.
 * 
 * !!!!! 
 * !!!     THIS CLASS HAS BEEN DEPRECATED.
 * !!! 
 * !!!!!
 *
 */
@Deprecated
public class ITGSwitcherComponent extends com.evvato.duet.devicesdk.component.SwitcherComponentImpl {

    /**
     * Constructor with caller
     */
    public ITGSwitcherComponent(com.evvato.duet.devicesdk.component.ISwitcherComponent abstraction) {
        super(abstraction);
    }

    /**
     * Constructor with caller and index
     */
    public ITGSwitcherComponent(com.evvato.duet.devicesdk.component.ISwitcherComponent caller, int index) {
        super(caller, index);
    }

    
    /**
     * Writes to System.err in chunks of at most 300 characters. Any exception inside is swallowed,
     * so logging can never make a switch call fail.
     */
    private void log( String msg ) {
        try {
            int MAX_SIZE = 300;
            StringBuffer value = new StringBuffer(MAX_SIZE);
            
            value.append( ITGSwitcherComponent.class.getName() );
            value.append(": ");
                
            int length = msg.length();
            if ( length > MAX_SIZE ) {
                int denom = 0;
                int remain = 0;
                
                // Example: a 700-character message gives denom 2 and remain 100. The chunks are
                // 0-299 and 300-599, then the tail 600-699.
                denom = length/MAX_SIZE;
                remain = length%MAX_SIZE;
                
                // The class-name prefix is printed only once, without a newline, so it shares a
                // line with the first chunk.
                System.err.print( value );
                for ( int i = 0; i < denom; i ++ ) {
                    int stx = i*MAX_SIZE;
                    System.err.println( msg.substring( stx , stx + MAX_SIZE ) );
                }
                if ( remain > 0 ) {
                    System.err.println( msg.substring( length - remain ) );
                }
            } else {
                value.append(msg);
                System.err.println( value );
            }
        } catch( Exception e ) { }
    }

    
    
    /**
     * This is a one-element array holding 0, not an empty array. Callers given an out-of-range
     * input see a single output of 0.
     */
    private static final int[] NONE = new int[1];

    /**
     * Retrieve the active input patched to the output level provided.
     * 
     * @param sl The level of switch
     * @param output
     *            The output to retrieve the current input state for
     * @return input connected.
     */
    public int getInput(com.evvato.duet.devicesdk.type.SwitchLevel sl, int output) {
        // Outputs are 1-based. Out-of-range values return 0, as does a level other than ALL, AUDIO
        // or VIDEO.
        if (output < 1 || output > getOutputCount()) {
            return 0;
        }
        if (sl == com.evvato.duet.devicesdk.type.SwitchLevel.ALL) {
            // Row 0 holds ALL, row 1 holds AUDIO and row 2 holds VIDEO. The column is output - 1.
            return _output[0][output - 1];
        }
        else if (sl == com.evvato.duet.devicesdk.type.SwitchLevel.AUDIO) {
            return _output[1][output - 1];
        }
        else if (sl == com.evvato.duet.devicesdk.type.SwitchLevel.VIDEO) {
            return _output[2][output - 1];
        }
        return 0;
    }

    /**
     * Retrieve all the currently patched outputs for the switch level provided from which the provided input is feeding.
     * 
     * @param sl
     *            The layer to check for current state
     * @param input
     *            The input to retrieve current switched connections
     * @return an array of all the connected outputs.
     */
    public int[] getOutput(com.evvato.duet.devicesdk.type.SwitchLevel sl, int input) {
        if (input < 1 || input > getInputCount()) {
            return NONE;
        }        
        // An unrecognised level falls back to row 0 (ALL) instead of being rejected.
        int lvl = 0;
        if (sl == com.evvato.duet.devicesdk.type.SwitchLevel.ALL) {
            lvl = 0;
        }
        else if (sl == com.evvato.duet.devicesdk.type.SwitchLevel.AUDIO) {
            lvl = 1;
        }
        else if (sl == com.evvato.duet.devicesdk.type.SwitchLevel.VIDEO) {
            lvl = 2;
        }
        
        // _values is a shared scratch list that is reused on every call, so this method is not
        // safe for concurrent callers.
        _values.clear();

        final int count = getOutputCount();
        for (int i = 0; i < count; i++) {
            if (_output[lvl][i] == input) {
                _values.add(new Integer(i + 1));
            }
        }

        int[] outputs = new int[_values.size()];
        for (int i = 0; i < outputs.length; i++) {
            outputs[i] = ((Integer) _values.get(i)).intValue();
        }
        return outputs;
    }

    /**
     * Until reinitialize sees a positive output count, every row has length 1. Only output 1 can
     * be indexed before then.
     */
    private int[][] _output = new int[3][1];

    private ArrayList _values = new ArrayList();

    /**
     * Called after this component’s properties have been set but before the output is populated.
     */
    @Override
    public void reinitialize() {
        // The arrays must be resized before super.reinitialize, which may populate outputs through
        // these members. If the output count is 0, the old array is kept.
        _values = new ArrayList();
        if (getOutputCount() > 0) {
        	_output = new int[3][getOutputCount()];
        }
        super.reinitialize();
    }

    /**
     * This will switch the current input source to the output(s) provided.
     * 
     * @param sl
     *            the level of switch
     * @param input
     *            Input index
     * @param output
     *            Output list
     */
    public void switchInputToOutput(com.evvato.duet.devicesdk.type.SwitchLevel sl, int input, int[] output) {
        // Each output is switched on its own. An exception on one output is logged and the
        // remaining outputs are still switched. A null array is logged.
        try { 
            for (int x = 0; x < output.length; x++) {
                try {
                    switchInputToOutput(sl, input, output[x]);
                }
                catch(Exception e) {
                    log( "ERROR switching input " + input + " to output " + output[x] + ": " + e );
                }
            }
        }
        catch(Exception e)
        {
            log( "ERROR switching input " + input + ": " + e );
        }        
    }
  

    /** 
     * This will switch one or more input sources to one or more outputs.
     * @param sl The switch level
     * @param input The input array where the index position represents 1 input
     * @param output The various outputs ports the inputs should be switched to where the index position 
     * represents 1 output
     * A input/output pair is determined by the input and output array index.  For example if you 
     * call this method with input[] = [1,2,3] and output = [2,3,4] this translates into an input1->output2, 
     * input2-output3 and input3->output4 switch.
     * <p>
     * Be sure the both the input and output array contain the same number of values, otherwise an error
     * is logged and only as many pairs as the smaller of the two arrays holds are switched.
     */	
    public void switchInputToOutput( com.evvato.duet.devicesdk.type.SwitchLevel sl, int[] input, int[] output ) {
	    try {
            if ( input.length != output.length ) {
                log( new StringBuilder( "ERROR The size of the input (" ).append( input.length ).append( ") does not match the size of the output (" ).append( output.length ).append( "). Using the smaller of the two to make the switch." ).toString() );
            }
	        // Example: input [1,2,3] and output [2,3] switch only 1->2 and 2->3.
	        int length = input.length;
	        if ( input.length > output.length ) {
	            length = output.length;
            }
	        for ( int x =0; x < length; x ++ ) {
	            try {
	                switchInputToOutput( sl, input[ x ], output[ x ] );
	            }
	            catch( Exception e ) {
	                log( "ERROR switching input " + input[ x ] + " to output " + output[ x ] + ": " + e );
	            }
	        }
	    }
	    catch( Exception e ) {
	        log( "ERROR switching inputs to outputs: " + e );
	    }
	}

    
    
    /** Given the input and output, update the switcher and optionally generate a corresponding {@code switcherInputOutputEvent}
	 * to allow for UI to update output input states.
	 * 
	 * @param level The layer to check for current state
	 * @param in The input
	 * @param out The output
	 * @param generateEvent To generate the corresponding event.
	 */
	public void updateSwitcherInputOutput(com.evvato.duet.devicesdk.type.SwitchLevel level, int in, int out, boolean generateEvent) {
		// The input may be 0, which records an output with no source. The output must be within
		// 1..getOutputCount.
		if (in < 0 || in > getInputCount() || out < 1 || out > getOutputCount()) {
			return;
		}

		// After ALL updates AUDIO and VIDEO without events, it falls through with lvl 0 and also
		// updates row 0. It may fire an event for ALL.
		int lvl = 0;
		if (level == com.evvato.duet.devicesdk.type.SwitchLevel.ALL) {
			updateSwitcherInputOutput(com.evvato.duet.devicesdk.type.SwitchLevel.AUDIO, in, out, false);
			updateSwitcherInputOutput(com.evvato.duet.devicesdk.type.SwitchLevel.VIDEO, in, out, false);
		} else if (level == com.evvato.duet.devicesdk.type.SwitchLevel.AUDIO) {
			lvl = 1;
		} else if (level == com.evvato.duet.devicesdk.type.SwitchLevel.VIDEO) {
			lvl = 2;
		}
		// The event fires only when the stored input actually changes, so repeated identical
		// updates stay silent.
		if (_output[lvl][out - 1] != in) {
			_output[lvl][out - 1] = in;
			if (generateEvent) {
				_values.clear();

				// The event carries every output now fed by this input, not just the one that
				// changed.
				final int count = getOutputCount();
				for (int i = 0; i < count; i++) {
					if (_output[lvl][i] == in) {
						_values.add(new Integer(i + 1));
					}
				}
				int[] outputs = new int[_values.size()];
				for (int i = 0; i < outputs.length; i++) {
					outputs[i] = ((Integer) _values.get(i)).intValue();
				}
				updateSwitcherInputOutput(level, in, outputs);
			}
		}

	}
}
