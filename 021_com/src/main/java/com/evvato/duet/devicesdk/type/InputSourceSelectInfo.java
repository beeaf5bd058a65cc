/*
 * An input of a source-select component: its source type and its number.
 */
package com.evvato.duet.devicesdk.type;

public class InputSourceSelectInfo {

    /**
     * Pairs InputSourceSelect.INVALID with Integer.MIN_VALUE as the input number.
     */
    public static final InputSourceSelectInfo INVALID = new InputSourceSelectInfo(InputSourceSelect.INVALID, Integer.MIN_VALUE);

    private final InputSourceSelect inputSourceSelect;
    private final int inputNumber;

    public InputSourceSelectInfo(InputSourceSelect inputSourceSelect, int inputNumber) {
        this.inputSourceSelect = inputSourceSelect;
        this.inputNumber = inputNumber;
    }

    public InputSourceSelect getInputSourceSelect() {
        return inputSourceSelect;
    }

    public int getInputNumber() {
        return inputNumber;
    }

    /**
     * Compares the select with ==, so only the same enum instance matches; (NamedInput.DVD, 2)
     * equals another (NamedInput.DVD, 2) but not (NamedInput.DVD, 3).
     */
    public boolean equals(Object o) {
        return o instanceof InputSourceSelectInfo && ((InputSourceSelectInfo) o).inputSourceSelect == inputSourceSelect
            && ((InputSourceSelectInfo) o).inputNumber == inputNumber;
    }

    public int hashCode() {
        // Equal infos share instance and number, so their hashes agree. MIN_VALUE * 31 wraps back
        // to MIN_VALUE, and a null select adds 0.
        return inputNumber * 31 + (inputSourceSelect == null ? 0 : inputSourceSelect.hashCode());
    }

    public String toString() {
        // String concatenation prints a null select as "null", for example "null,3".
        return inputSourceSelect + "," + inputNumber;
    }
}
