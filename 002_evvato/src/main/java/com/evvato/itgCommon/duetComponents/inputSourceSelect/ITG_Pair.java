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
    private final Object ob1;

    /**
     * Object used to store a data type defined in the constructor.
     */
    private final Object ob2;

    /**
     * Pairs a SignalType with an index.
     * @param name SinalType Object
     * @param index Index Object
     */
    public ITG_Pair(SignalType name, int index) {
        this.ob1 = name;
        // The index is boxed; get_inputIndex unboxes it, so ob2 must always be an Integer.
        this.ob2 = new Integer(index);
    }

    /**
     * Pairs a NamedInput with an index.
     * @param name NamedInput Object.
     * @param index Index Object.
     */
    public ITG_Pair(NamedInput name, int index) {

        this.ob1 = name;
        this.ob2 = new Integer(index);
    }

    /**
     * Pairs an InputSourceSelect with an index.
     * @param pInputSource InputSourceSelect object.
     * @param input Index Object
     */
    public ITG_Pair(InputSourceSelect pInputSource, int input) {

        this.ob1 = pInputSource;
        this.ob2 = new Integer(input);

    }

    /**
     * Gets the paired index.
     * @return 1-based index.
     */
    public int get_inputIndex() {

        return ((Integer) this.ob2).intValue();
    }

    /**
     * Gets the paired object as an InputSourceSelect.
     * @return Underlying InputSourceSelect object.
     */
    public InputSourceSelect get_inputSource() {
        // Only pairs built with an InputSourceSelect can return it; others throw
        // ClassCastException here.
        return (InputSourceSelect) this.ob1;
    }

    /**
     * Used to display information of this class.
     * @return String representation of this object.
     */
    public String toString() {
        return ob1.toString() + "," + ob2.toString();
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
