/*
 * Pairs an input source with an integer index. The index is boxed when a pair is built and unboxed
 * by get_inputIndex, and the source is cast back to InputSourceSelect by get_inputSource.
 */
package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;

public class Pair {
    private final Object inputSource;
    private final Object inputIndex;
    
    public Pair(SignalType inputSource, int inputIndex) {
        this.inputSource = inputSource;
        this.inputIndex = new Integer(inputIndex);
    }
    
    public Pair(NamedInput inputSource, int inputIndex) {
        this.inputSource = inputSource;
        this.inputIndex = new Integer(inputIndex);
    }
    
	public Pair(InputSourceSelect inputSource, int inputIndex) {
        this.inputSource = inputSource;
        this.inputIndex = new Integer(inputIndex);
	}
  
    public int get_inputIndex() {
        return ((Integer)inputIndex).intValue();
    }

    public InputSourceSelect get_inputSource() {
        return (InputSourceSelect)inputSource;
    }
    
    /**
     * Joins the source's text and the index with a comma, so index 3 makes the text end in ",3".
     */
    public String toString() {
    	return new StringBuffer(inputSource.toString()).append(",").append(inputIndex.toString()).toString();
    }
    
    public boolean equals(Object value) {
    	// Two pairs are equal when their indexes match and their sources, read through
    	// get_inputSource, are equal; the index is compared first.
    	if ((((Pair)value).get_inputIndex() == get_inputIndex()) && (((Pair)value).get_inputSource().equals(get_inputSource()))) {
    		return true;
    	}
    	else return false;
    }
}
