/*
 * Controller stand-in (stubs/): the value of a level, whole or fractional.
 */
package com.evvato.duet.core.master.netlinx;

/**
 * Holds one double; intValue truncates, and toString prints 3.0 as "3".
 */
public class Level {
    private double value;

    public Level(long value) {
        this.value = value;
    }

    public Level(double value) {
        this.value = value;
    }

    public void setVal(int value) {
        this.value = value;
    }

    public void setVal(float value) {
        this.value = value;
    }

    public int intValue() {
        return (int) value;
    }

    public short shortValue() {
        return (short) value;
    }

    public String toString() {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
