package com.evvato.itgCommon.duetComponents.inputSourceSelect;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;

/**
 * Pairs an input value with an integer index; only a pair built from an InputSourceSelect can be
 * read back through get_inputSource.
 */
public class ITG_Pair
{
    private final Object ob1;
    private final Object ob2;

    public ITG_Pair(InputSourceSelect ob1, int ob2)
    {
        this.ob1 = ob1;
        this.ob2 = Integer.valueOf(ob2);
    }

    public ITG_Pair(NamedInput ob1, int ob2)
    {
        this.ob1 = ob1;
        this.ob2 = Integer.valueOf(ob2);
    }

    public ITG_Pair(SignalType ob1, int ob2)
    {
        this.ob1 = ob1;
        this.ob2 = Integer.valueOf(ob2);
    }

    @Override
    public boolean equals(Object value)
    {
        // Comparing against a non-pair or null returns false; the stored input value is
        // compared directly, whatever its type.
        if (value instanceof ITG_Pair
                && ((ITG_Pair) value).get_inputIndex() == this.get_inputIndex()
                && ((ITG_Pair) value).ob1.equals(this.ob1))
        {
            return true;
        }
        
        return false;
    }

    public int get_inputIndex()
    {
    	// Unboxes the Integer created in every constructor, so this never returns null.
    	return (Integer) this.ob2;
    }

    public InputSourceSelect get_inputSource()
    {
        return (InputSourceSelect) this.ob1;
    }

    @Override
    public String toString()
    {
        return new StringBuilder(ob1.toString()).append(",").append(
                ob2.toString()).toString();
    }
}
