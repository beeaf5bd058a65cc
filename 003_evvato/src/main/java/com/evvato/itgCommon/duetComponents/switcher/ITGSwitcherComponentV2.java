/*
 * Keeps an audio and a video routing table for a switcher device and turns it into switch events
 * for the owning caller. Routes are recorded through updateSwitcherInputOutputV2, which writes the
 * table and forwards a change to the superclass once per call. getInput and getOutput read the
 * table, and for the ALL level they also emit per-level events through processSwitchEvent. refresh
 * replays the stored state: first the caller's preset, then one event per routed input, level and
 * output. reinitialize must run once the output count is known, because until then the table holds
 * a single output per level. In updateSwitcherInputOutputV2 and refresh, a zero entry ends an
 * output list.
 */
package com.evvato.itgCommon.duetComponents.switcher;

import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.devicesdk.base.Logs;
import com.evvato.duet.devicesdk.component.ISwitcherComponent;
import com.evvato.duet.devicesdk.component.SwitcherComponentEvent;
import com.evvato.duet.devicesdk.component.SwitcherComponentEventObjectPool;
import com.evvato.duet.devicesdk.component.SwitcherComponentImpl;
import com.evvato.duet.devicesdk.type.SwitchLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ITGSwitcherComponentV2 extends SwitcherComponentImpl {

    /**
     * Receives the preset and switch events sent by refresh, and is the source passed to each
     * event constructed in this class.
     */
    private final ISwitcherComponent m_caller; 
    
    /**
     * Same object as m_caller, cast to Service for logging and debug state; a caller that does not
     * implement Service makes the constructor throw ClassCastException.
     */
    private final Service m_service;

    private final int m_index;

    /**
     * Scratch list reused by getOutput; each call clears it before collecting, so its contents
     * hold only until the next call.
     */
    private ArrayList _values = new ArrayList();

    /**
     * Returned for an out-of-range input; it holds one zero, which refresh treats as an empty
     * list. This single array is shared by every such call.
     */
    private static final int[] NONE = new int[1];

    /**
     * Routing table indexed [level][output-1], holding the input number or 0 for none; row 1 is
     * audio, row 2 video, and row 0 takes any other level. It has one column until reinitialize
     * sizes it.
     */
    private int[][] _output = new int[3][1];

    private final SwitcherComponentEventObjectPool m_SwitcherComponentEventObjectPool;
    
    
    /**
     * Constructor with caller - assumes index of 1
     */
    public ITGSwitcherComponentV2(ISwitcherComponent abstraction) {
        this( abstraction , 1 );
    }

    /**
     * Constructor with caller and index
     */
    public ITGSwitcherComponentV2(ISwitcherComponent caller, int index) {
        super(caller, index);
        m_caller = caller;
        m_service = (Service)m_caller;
        m_index = index;
        m_SwitcherComponentEventObjectPool = new SwitcherComponentEventObjectPool();
    }

    
    /**
     * Called after this component's properties have been set but before the output is populated.
     */
    @Override
    public void reinitialize() {
        _values = new ArrayList();
        if ( getOutputCount() > 0 ) {
            // Replacing the array discards every stored route; with an output count of 0 the old
            // table is kept.
            _output = new int[3][getOutputCount()];
        }
        super.reinitialize();
    }

    
    

    public void switchInputToOutput( SwitchLevel sl, int input, int[] output) {
        for (int i = 0; i < output.length; i++) {
            // No exception handling here: an exception from the single-output overload stops the
            // loop, leaving later outputs unswitched.
            switchInputToOutput( sl, input, output[ i ] );
        }
    }

    public void switchInputToOutput(SwitchLevel sl, int[] input, int[] output) {
        int nOutputLen = output.length;
        int nInputLen = input.length;
        // Pairs are matched by position; for input [1,2,3] and output [2,3], inputs 1 and 2 go to
        // outputs 2 and 3, and input 3 is dropped after the error is logged.
        int count = Math.min (nOutputLen, nInputLen);
        if (nInputLen != nOutputLen) {
            Logs.logError( m_service , "Input and Output array sizes are not same.  Will proceed using the smallest array size." );
        }
        for (int i = 0; i < count; i++) {
            switchInputToOutput( sl, input[ i ], output[ i ] );
        }

    }
    
    
    
    @SuppressWarnings("deprecation") 
    public void updateSwitcherInputOutputV2(SwitchLevel sl, int input, int[] outputs) {

    	if (Logs.checkInfo( m_service.getDebugState())) {
            Logs.logInfo( m_service, new StringBuilder( "updateSwitcherInputOutputV2(" )
            .append( sl.getName() )
            .append( input )
            .append( "," )
            .append( Arrays.toString( outputs ) )
            .append( ")" )
            .toString()
            
            );
        }
        
    	int lvl = 0;
    	// ALL writes no row of its own: it applies the same outputs to video and then audio, and
    	// each of those notifies the superclass separately.
    	if (sl == SwitchLevel.ALL) {
            updateSwitcherInputOutputV2( SwitchLevel.VIDEO, input, outputs  );
            updateSwitcherInputOutputV2( SwitchLevel.AUDIO, input, outputs  );
    	} 
    	else {
    	    if ( sl == SwitchLevel.AUDIO  ) {
    	        lvl = 1;
            } else if ( sl == SwitchLevel.VIDEO ) {
                lvl = 2;
            }

            int count = outputs.length;
            boolean changed = false;
            for ( int i = 0; i  < count ; i++ ) {
                // Entries after the first zero are ignored; for input 3 and outputs [2,5,0,7],
                // outputs 2 and 5 are set and 7 is not. Each nonzero entry must lie between 1 and
                // the output count, or the next line throws ArrayIndexOutOfBoundsException.
                if ( outputs[ i ] == 0 ) {
                    break;
                }
                if ( _output[lvl][outputs[i] - 1] != input) {
                    _output[lvl][outputs[i] - 1] = input;
                    // The whole outputs array is passed once after the loop, however many entries
                    // changed in this call.
                    changed = true;
                }
            }
            // Nothing is forwarded when every applied output already carried this input.
            if ( changed ) {
                super.updateSwitcherInputOutput( sl , input, outputs );
            }
    	}
    }

    /**
     * Retrieve the active input patched to the output level provided.
     * 
     * @param sl The level of switch
     * @param output
     *            The output to retrieve the current input state for
     * @return input connected.
     */
    @SuppressWarnings("deprecation") 
    public int getInput( SwitchLevel sl, int output) {
        if (output < 1 || output > getOutputCount()) {
            return 0;
        }
        try { 
            // Reading ALL also emits one video and one audio event for this output, so a call here
            // has side effects.
            if (sl == SwitchLevel.ALL) {
                int input = getInput( SwitchLevel.VIDEO, output );
                processSwitchEvent( new SwitcherComponentEvent( m_caller , SwitchLevel.VIDEO, input, new int[]{ output } , m_index ) );
                input = getInput( SwitchLevel.AUDIO, output );
                processSwitchEvent( new SwitcherComponentEvent( m_caller , SwitchLevel.AUDIO, input, new int[]{ output } , m_index ) );
                if ( getInput( SwitchLevel.VIDEO, output ) == getInput( SwitchLevel.AUDIO, output ) ) {
                    return getInput( SwitchLevel.VIDEO, output );
                } else {
                    // Audio and video differ, for example video 2 and audio 3, and
                    // Integer.MIN_VALUE marks that split.
                    return Integer.MIN_VALUE;
                }
            } else {
                if ( sl == SwitchLevel.AUDIO  ) {
                    return _output[1][output - 1];
                } else if ( sl == SwitchLevel.VIDEO ) {
                    return _output[2][output - 1];
                } 
            }
            // Levels other than audio and video read as 0.
            return 0;
        } catch( Exception e ) {
            Logs.logError( m_service , e.getLocalizedMessage() );
        }
        return 0;
    }
    
    

    /**
     * Retrieve all the currently patched outputs for the switch level provided from which the provided input is feeding.
     * 
     * @param sl The layer to check for current state
     * @param input The input to retrieve current switched connections
     * @return an array of all the connected outputs.
     */
    @SuppressWarnings("deprecation") 
    public int[] getOutput( SwitchLevel sl , int input ) {
        if (input < 1 || input > getInputCount()) {
            return NONE;
        }
        int lvl = 0;
        
        _values.clear();
        
        // For ALL, an event fires for each level that matches on each output, but only outputs
        // where both audio and video carry the input are returned; with audio [1,1] and video
        // [1,2] for input 1, two audio events and one video event fire and [1] is returned.
        if ( sl == SwitchLevel.ALL ) {
            for ( int i=0; i < getOutputCount(); i++ ) {
                int output = i+1;
                if ( _output[ 1 ][ i ] == input) {
                    processSwitchEvent( new SwitcherComponentEvent( m_caller, SwitchLevel.AUDIO, input, new int[]{ output } , m_index ) );
                }
                if ( _output[2][i] == input) {
                    processSwitchEvent( new SwitcherComponentEvent( m_caller, SwitchLevel.VIDEO, input, new int[]{ output } , m_index ) );
                }
                if (_output[1][i] == input && _output[2][i] == input ) {
                    _values.add( new Integer( output )); 
                }
            }
        } else {
            if (sl == SwitchLevel.AUDIO) {
                lvl = 1;
                for ( int i=0; i < getOutputCount(); i++ ) {
                    if (_output[lvl][i] == input) {
                       _values.add( new Integer( i+1 )); 
                    }
                }
            }
            else if (sl == SwitchLevel.VIDEO ) {
                lvl = 2;
                for ( int i=0; i < getOutputCount(); i++ ) {
                    if ( _output[lvl][i] == input) {
                       _values.add( new Integer( i+1 )); 
                    }
                }
            }
        }
        
        // no connected outputs: return a single zero entry rather than an empty array
        if ( _values.size() == 0) {
            return new int[ 1 ];
        }
        int[] outputs = new int[_values.size()];
        for (int i = 0; i < outputs.length; i++) {
            outputs[i] = ((Integer) _values.get(i)).intValue();
        }
        return outputs;
        
    }

    
    
    
    
    /**
     * Will force this device to report its current state.
     */
    @SuppressWarnings("deprecation") 
    public void refresh() {

        if (Logs.checkInfo( m_service.getDebugState())) {
            Logs.logInfo( m_service, "refresh()" );
        }
        
        
        try {
        
            // The preset is reported first; a failure here is logged and the per-input replay
            // below still runs.
            SwitcherComponentEvent event = (SwitcherComponentEvent)m_SwitcherComponentEventObjectPool.borrowObject(m_caller, m_caller.getSwitcherPreset(), m_index);
            m_caller.processSwitcherPresetEvent(event);
            m_SwitcherComponentEventObjectPool.returnObject( event );
        } catch( Exception e ) {
            Logs.logError( m_service, new StringBuilder("refresh exception for Preset ").append(e.getMessage()).toString() );
        }
        

        // Inputs come from the routing table, so only inputs routed to some output are replayed.
        ArrayList al = getListOfInputs();
        int alSize = al.size();
        for( int i = 0; i < alSize; i++ ) {
            try {
                int input = Integer.parseInt( (String)al.get(i) );
                List switchLevels = getSwitchLevelValues();
                for( int j = 0; j < switchLevels.size(); j++ ) {
                    SwitchLevel sl = (SwitchLevel)switchLevels.get(j);
                    int[] output = null;
                    // ALL is skipped because audio and video are replayed separately, and
                    // getOutput for ALL would emit its own events.
                    if ( SwitchLevel.ALL != sl ) {
                        output = getOutput( sl , input );
                    }
                    // A zero entry from getOutput ends the list and triggers no event.
                    if ( output != null && output.length > 0 ) {
                        for ( int k = 0; k < output.length; k ++ ) {
                            if ( output[ k ] == 0 ) {
                                break;
                            }
                            SwitcherComponentEvent event = (SwitcherComponentEvent)m_SwitcherComponentEventObjectPool.borrowObject(m_caller, sl, input, new int[]{ output[ k ] }, m_index );
                            m_caller.processSwitchEvent(event);
                            m_SwitcherComponentEventObjectPool.returnObject( event );
                        }
                    } 
                }
            } catch ( NumberFormatException e) {
                Logs.logError( m_service, new StringBuilder("refresh exception for input ").append(al.get(i)).toString() );
            } catch (Exception e ) {
                Logs.logError( m_service, new StringBuilder("refresh Exception: ").append(e.getMessage()).toString() );
            }
        }
    }
    
    
    public ArrayList<String> getListOfInputs() {
        ArrayList<String> inputs = new ArrayList<String>();
        // Scans all three rows, including row 0, and keeps each nonzero input once as a string in
        // first-seen order; audio [2,0,2] and video [3,2,0] give ["2","3"].
        for ( int i = 0 ; i < 3; i ++ ) {
            for ( int j = 0; j < getOutputCount(); j++ ) {
                if ( _output[i][j] != 0 ) {
                    if ( ! inputs.contains( String.valueOf( _output[i][j] ) ) ) {
                        inputs.add( String.valueOf( _output[i][j] ) );
                    }
                }
            }
        }
        return inputs;
    }
}
