/*
 * Pairs an input value with an integer index so the two can be compared and printed as one value.
 * Any of three input types can be stored. Equality needs both the same index and equal input
 * values. The text form is the input's own text, a comma, then the index.
 */
package com.evvato.itgCommon.duetComponents.inputSourceSelect;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;

public class ITG_Pair
{
    private final Object inputSource;
    private final Object inputIndex;

    public ITG_Pair(InputSourceSelect input, int index)
    {
        this.inputSource = input;
        // The index is boxed so that toString can call toString on it, and get_inputIndex unboxes
        // it again.
        this.inputIndex = Integer.valueOf(index);
    }

    public ITG_Pair(NamedInput input, int index)
    {
        this.inputSource = input;
        this.inputIndex = Integer.valueOf(index);
    }

    public ITG_Pair(SignalType input, int index)
    {
        this.inputSource = input;
        this.inputIndex = Integer.valueOf(index);
    }

    @Override
    public boolean equals(Object value)
    {
        // Comparing against a non-pair or null returns false; the stored input value is
        // compared directly, whatever its type.
        if (value instanceof ITG_Pair
                && ((ITG_Pair) value).get_inputIndex() == this.get_inputIndex()
                && ((ITG_Pair) value).inputSource.equals(this.inputSource))
        {
            return true;
        }
        
        return false;
    }

    public int get_inputIndex()
    {
    	return (Integer) this.inputIndex;
    }

    public InputSourceSelect get_inputSource()
    {
        return (InputSourceSelect) this.inputSource;
    }

    @Override
    public String toString()
    {
        // For input text X and index 4 this gives "X,4".
        return new StringBuilder(inputSource.toString()).append(",").append(
                inputIndex.toString()).toString();
    }
}
