package com.evvato.itgCommon.duetComponents.switcher;

import com.evvato.duet.devicesdk.component.ISwitcherComponent;
import com.evvato.duet.devicesdk.component.SwitcherComponentImpl;
import com.evvato.duet.devicesdk.type.SwitchLevel;

import java.util.ArrayList;

/**
 * Keeps one switch table per level: row 0 for ALL, row 1 for AUDIO, row 2 for VIDEO. Column out-1
 * holds the input routed to output out.
 */
public class ITGSwitcherComponent extends SwitcherComponentImpl{
    /* Variables */
    private int[][] m_Output = new int[3][1];
    /**
     * Scratch list that getOutput() and updateSwitcherInputOutput() share. Each clears it before
     * use, so neither call can be nested inside the other.
     */
    private ArrayList m_Values = new ArrayList();
    /**
     * This shared array is returned for an out-of-range input, so changing its contents would
     * change every later such result.
     */
    private static final int[] NONE = new int[1];

    /*****************************************************************************
     * Method: ITGSwitcherComponent(ISwitcherComponent abstraction)
     * Description: Constructor
     *****************************************************************************/
    public ITGSwitcherComponent(ISwitcherComponent abstraction)
    {
        super(abstraction);
    }

    /*****************************************************************************
     * Method: ITGSwitcherComponent(ISwitcherComponent caller, int index)
     * Description: Constructor
     *****************************************************************************/
    public ITGSwitcherComponent(ISwitcherComponent caller, int index)
    {
        super(caller, index);
    }

    /*****************************************************************************
     * Method: switchInputToOutput(SwitchLevel sl, int input, int[] output)
     * Description: Switch an input to each of the given outputs. If an exception
     * occurs, it is logged.
     * Returns: void
     *****************************************************************************/
    public void switchInputToOutput(SwitchLevel sl, int input, int[] output) {
        // An exception on one output is logged and the remaining outputs are still switched. A
        // null output array is logged.
        try {
            for(int x=0;x<output.length;x++) {
                try {
                    switchInputToOutput(sl, input, output[x]);
                }
                catch(Exception e) {
                    log("ERROR switching input " + input + " to output " + output[x] + ": " + e);
                }
            }
        }
        catch(Exception e) {
            log("ERROR switching input " + input + ": " + e);
        }
    }

    /*****************************************************************************
     * Method: switchInputToOutput(SwitchLevel sl, int[] input, int[] output)
     * Description: Switch each input to the output at the same position. If an
     * exception occurs, it is logged.
     * Returns: void
     *****************************************************************************/
    public void switchInputToOutput(SwitchLevel sl, int[] input, int[] output) {
        try {
            /*
             * Check that the size of the array for input equals that of the output.
             * If they don't, then determine which of the two is less and do the switches
             * for that amount.
             */
            if(input.length != output.length) {
                log(new StringBuffer("ERROR The size of the input (").append(input.length).
                        append(") does not match the size of the output (").append(output.length).
                        append("). Using the smaller of the two to make the switch.").toString());
            }
            // Only the shorter array's length is used, so unpaired trailing entries are ignored.
            // For example, 3 inputs and 2 outputs make two switches.
            int length = input.length;
            if(input.length > output.length) {
                length = output.length;
            }

            for(int x=0;x<length;x++) {
                try {
                    switchInputToOutput(sl, input[x], output[x]);
                }
                catch(Exception e) {
                    log("ERROR switching input " + input[x] + " to output " + output[x] + ": " + e);
                }
            }
        }
        catch(Exception e) {
            log("ERROR switching inputs to outputs: " + e);
        }
    }

    /*****************************************************************************
     * Method: getInput(SwitchLevel sl,int output)
     * Description: Returns the current input source that is tied to the output as specified
     * @param (int) output
     * Returns: (int)
     *****************************************************************************/
    public int getInput(SwitchLevel sl, int output) {
        // Outputs are numbered from 1. A value of 0 means both "out of range" and "unknown level",
        // so callers cannot tell these apart from an input of 0.
        if(output < 1 || output > getOutputCount()) {
            return 0;
        }

        if(sl == SwitchLevel.ALL) {
            return m_Output[0][output-1];
        }
        else if(sl == SwitchLevel.AUDIO) {
            return m_Output[1][output-1];
        }
        else if(sl == SwitchLevel.VIDEO) {
            return m_Output[2][output-1];
        }
        return 0;
    }

    /*****************************************************************************
     * Method: getOutput(SwitchLevel sl,int input)
     * Description: Returns the current outputs that are tied to the input as specified
     * @param (int) input
     * Returns: (int[])
     *****************************************************************************/
    public int[] getOutput(SwitchLevel sl, int input) {
        // Inputs are numbered from 1. An out-of-range input returns NONE, a single 0, rather than
        // an empty array.
        if(input < 1 || input > getInputCount()) {
            return NONE;
        }

        // A level other than AUDIO or VIDEO falls back to row 0, the ALL table.
        int lvl=0;
        if(sl == SwitchLevel.ALL) {
            lvl = 0;
        }
        else if(sl == SwitchLevel.AUDIO) {
            lvl = 1;
        }
        else if(sl == SwitchLevel.VIDEO) {
            lvl = 2;
        }

        m_Values.clear();
        // The results are 1-based output numbers in ascending order. For example, if outputs 2 and
        // 4 carry the input, the result is {2, 4}.
        for(int x=0;x<getOutputCount();x++) {
            if(m_Output[lvl][x] == input) {
                m_Values.add(new Integer(x+1));
            }
        }

        int[] outputs = new int[m_Values.size()];
        for(int x=0;x<outputs.length;x++) {
            outputs[x] = ((Integer)m_Values.get(x)).intValue();
        }
        return outputs;
    }

    /*****************************************************************************
     * Method: reinitialize()
     * Description: Reinitializes the component, resizing the switch table to the
     * current output count.
     * Returns: void
     *****************************************************************************/
    public void reinitialize() {
        // A new scratch list is created whether or not the table is resized.
        m_Values = new ArrayList();
        // With no outputs, the old table is kept, so values stored earlier stay visible.
        if(getOutputCount() > 0)
            m_Output = new int[3][getOutputCount()];
        // The table is resized before the superclass runs, so it is ready for whatever that call
        // does next.
        super.reinitialize();
    }

    /*****************************************************************************
     * Method: updateSwitcherInputOutput(SwitchLevel level, int in, int out, boolean generateEvent)
     * Description: Use this method to notify this context that a switch has occurred
     * and update it's variables to reflect the change.
     * @param (SwitchLevel) level
     * @param (int) in
     * @param (int) out
     * @param (boolean) generateEvent
     * Returns: Nothing
     *****************************************************************************/
    public void updateSwitcherInputOutput(SwitchLevel level, int in, int out, boolean generateEvent) {
        // Input 0 passes this check, unlike in getOutput(), so an output can be set to 0.
        if(in < 0 || in > getInputCount()) return;
        if(out < 1 || out > getOutputCount()) return;

        // For ALL, lvl stays 0, so after the AUDIO and VIDEO rows are updated, the ALL row is also
        // written below.
        int lvl=0;
        if(level == SwitchLevel.ALL) {
            // Passing false stops the per-level calls from firing their own events, so only the
            // ALL call below can raise one.
            updateSwitcherInputOutput(SwitchLevel.AUDIO, in, out, false);
            updateSwitcherInputOutput(SwitchLevel.VIDEO, in, out, false);
        }
        else if(level == SwitchLevel.AUDIO) {
            lvl = 1;
        }
        else if(level == SwitchLevel.VIDEO) {
            lvl = 2;
        }

        // An unchanged route returns without firing an event, even when generateEvent is true.
        if(m_Output[lvl][out-1] != in) {
            m_Output[lvl][out-1] = in;
            if(generateEvent) {
                // The event lists every output on this level that now carries the input, not just
                // the one that changed.
                m_Values.clear();
                for(int x=0;x<getOutputCount();x++) {
                    if(m_Output[lvl][x] == in) {
                        m_Values.add(new Integer(x+1));
                    }
                }

                int[] outputs = new int[m_Values.size()];
                for(int x=0;x<outputs.length;x++) {
                    outputs[x] = ((Integer)m_Values.get(x)).intValue();
                }
                updateSwitcherInputOutput(level, in, outputs);
            }
        }
    }

    /* Writes a message to stderr prefixed with the class name, in chunks of at most MAX_SIZE characters */
    private void log(String message)
    {
        try {
            // Long messages are split into lines of 300 characters. For example, 650 characters
            // give denom 2 and remain 50, which makes lines for 0-299, 300-599 and 600-649.
            int MAX_SIZE    = 300;
            StringBuffer value = new StringBuffer(MAX_SIZE);
            Class         c = cachedClass;

            if(c == null){
                try {
                    c = Class.forName("com.evvato.itgCommon.duetComponents.switcher.ITGSwitcherComponent");
                }
                catch(ClassNotFoundException e){
                    throw new NoClassDefFoundError(e.getMessage());
                }
                // The lookup is cached in a static field, so later calls skip Class.forName.
                cachedClass = c;
            }
            value.append(c.getName());
            value.append(": ");
            int length = message.length();
            if(length > MAX_SIZE) {
                int denom = 0;
                int remain = 0;
                denom = length / MAX_SIZE;
                remain = length % MAX_SIZE;

                // The class name prefix is printed without a newline, so it appears in front of
                // the first chunk only.
                System.err.print(value);
                for(int x=0;x<denom;x++)
                {
                    int stx = x*MAX_SIZE;
                    System.err.println(message.substring(stx, stx+MAX_SIZE));
                }
                if(remain > 0){
                    System.err.println(message.substring(length-remain));
                }
            }
            else {
                value.append(message);
                System.err.println(value);
            }
        }
        catch(Exception e){}
    }

    /* Cached Class object used by log() */
    static Class cachedClass;
}
