package com.evvato.itgCommon.duetComponents.inputSourceSelect;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;

/**
 * This class pairs two objects. Those objects are used for this class
 * to have a SignalType, NamedInput or InputSourceSelect object paired with an int.
 */
public class ITG_Pair {

    /**
     * Object use to store a specific data type defined in the constructor.
     */
    private final Object inputSource;

    /**
     * Object used to store a data type defined in the constructor.
     */
    private final Object inputIndex;

    /**
     * Pairs a SignalType with an index.
     * @param name SinalType Object
     * @param index Index Object
     */
    public ITG_Pair(SignalType name, int index) {
        this.inputSource = name;
        // The index is boxed; get_inputIndex unboxes it, so inputIndex must always be an Integer.
        this.inputIndex = new Integer(index);
    }

    /**
     * Pairs a NamedInput with an index.
     * @param name NamedInput Object.
     * @param index Index Object.
     */
    public ITG_Pair(NamedInput name, int index) {

        this.inputSource = name;
        this.inputIndex = new Integer(index);
    }

    /**
     * Pairs an InputSourceSelect with an index.
     * @param pInputSource InputSourceSelect object.
     * @param input Index Object
     */
    public ITG_Pair(InputSourceSelect pInputSource, int input) {

        this.inputSource = pInputSource;
        this.inputIndex = new Integer(input);

    }

    /**
     * Gets the paired index.
     * @return 1-based index.
     */
    public int get_inputIndex() {

        return ((Integer) this.inputIndex).intValue();
    }

    /**
     * Gets the paired object as an InputSourceSelect.
     * @return Underlying InputSourceSelect object.
     */
    public InputSourceSelect get_inputSource() {
        // Only pairs built with an InputSourceSelect can return it; others throw
        // ClassCastException here.
        return (InputSourceSelect) this.inputSource;
    }

    /**
     * Used to display information of this class.
     * @return String representation of this object.
     */
    public String toString() {
        return inputSource.toString() + "," + inputIndex.toString();
    }

    /**
     * Compares two ITG_Pairs.
     * @return True: if both pairs match. False: if not.
     */
    public boolean equals(Object pair) {

        // A null argument or a non-ITG_Pair is never equal to this pair.
        if (!(pair instanceof ITG_Pair)) {
            return false;
        }
        ITG_Pair lPair = (ITG_Pair) pair;

        // Both pairs must hold an InputSourceSelect, since equality goes through get_inputSource.
        if ((lPair.get_inputIndex() == this.get_inputIndex()) &&
            (lPair.get_inputSource().equals(this.get_inputSource()))) {
            return true;
        } else {
            return false;
        }
    }
}
