package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;

/**
 * The first element holds any of three device types, but the getters always read it as an
 * InputSourceSelect.
 */
public class Pair {
    private final Object ob1;
    private final Object ob2;
    
    public Pair(SignalType ob1, int ob2) {
        this.ob1 = ob1;
        // The index is boxed so that toString can append both parts the same way.
        this.ob2 = new Integer(ob2);
    }
    
    public Pair(NamedInput ob1, int ob2) {
        this.ob1 = ob1;
        this.ob2 = new Integer(ob2);
    }
    
	public Pair(InputSourceSelect ob1, int ob2) {
        this.ob1 = ob1;
        this.ob2 = new Integer(ob2);
	}
  
    public int get_inputIndex() {
        return ((Integer)ob2).intValue();
    }

    public InputSourceSelect get_inputSource() {
        // This cast throws ClassCastException if the Pair was built from a SignalType or a
        // NamedInput.
        return (InputSourceSelect)ob1;
    }
    
    public String toString() {
    	return new StringBuffer(ob1.toString()).append(",").append(ob2.toString()).toString();
    }
    
    public boolean equals(Object value) {
    	// The argument is cast without a check, so a non-Pair or null argument throws instead of
    	// returning false.
    	if ((((Pair)value).get_inputIndex() == get_inputIndex()) && (((Pair)value).get_inputSource().equals(get_inputSource()))) {
    		return true;
    	}
    	else return false;
    }
}
