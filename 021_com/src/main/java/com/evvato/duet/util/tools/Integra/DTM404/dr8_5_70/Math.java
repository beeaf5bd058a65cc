/*
 * Static arithmetic helpers on doubles: thin wrappers over the basic operators and over
 * java.lang.Math functions, plus a bit test on the low byte of an int. Each method stands alone
 * and no state is shared. div and mod follow double rules, so a zero divisor gives an infinity or
 * NaN instead of throwing.
 */
package com.evvato.duet.util.tools.Integra.DTM404.dr8_5_70;

public class Math {

    /**
     * Bit operations
     */

    public final static boolean isBitSet(int num, int pos) {
        // Only the low 8 bits of num are tested. For example, isBitSet(0x105, 0) is true, but
        // isBitSet(0x105, 8) is false because the 0xFF mask clears bit 8. Any pos from 8 to 31
        // yields false.
        boolean b = false;
        if (((num & 0xFF) >> pos & 1) > 0)
            b = true;
        return b;
    }

    /*
     * Operators
     */

    // returns the value passed in plus one
    public final static double inc(double a) {
        return ++a;
    }

    // returns the value passed in minus one
    public final static double dec(double a) {
        return --a;
    }

    public final static double add(double a, double b) {
        return a + b;
    }

    public final static double sub(double a, double b) {
        return a - b;
    }

    public final static double mult(double a, double b) {
        return a * b;
    }

    public final static double div(double a, double b) {
        return a / b;
    }

    public final static double mod(double a, double b) {
        return a % b;
    }

    /**
     * Simple math functions
     */

    public final static double abs(double a) {
        return java.lang.Math.abs(a);
    }

    public final static double pow(double a, double b) {
        return java.lang.Math.pow(a, b);
    }

    public final static long round(double a) {
        return java.lang.Math.round(a);
    }

    public final static double min(double a, double b) {
        // A NaN argument makes the result NaN.
        return java.lang.Math.min(a, b);
    }

    public final static double max(double a, double b) {
        return java.lang.Math.max(a, b);
    }

    public final static double floor(double a) {
        return java.lang.Math.floor(a);
    }

    public final static double ceil(double a) {
        return java.lang.Math.ceil(a);
    }

    public final static double random() {
        return java.lang.Math.random();
    }


}
