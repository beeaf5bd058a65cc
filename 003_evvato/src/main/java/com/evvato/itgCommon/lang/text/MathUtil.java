/*
 * Static numeric helpers, mostly thin wrappers over Math and the arithmetic operators on doubles,
 * plus bit, parity, ranged-random and decimal-place rounding helpers. No method keeps state, and
 * getRandomNumberInRange creates a new Random on each call.
 */
package com.evvato.itgCommon.lang.text;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * MathUtil
 */
public class MathUtil {
    public static final double abs(double value) {
        return Math.abs(value);
    }

    public static final double add(double value, double value2) {
        return value + value2;
    }

    public static final double ceil(double value) {
        return Math.ceil(value);
    }

    public static final double dec(double value) {
        // Pre-decrement returns the decremented value.
        return --value;
    }

    public static final double div(double value, double value2) {
        return value / value2;
    }

    public static final double floor(double value) {
        return Math.floor(value);
    }

    public static final double inc(double value) {
        // Pre-increment returns the incremented value.
        return ++value;
    }

    /**
     * Only the low 8 bits are tested: value 5 with pos 2 gives 5>>2 = 1, so true, and any pos of 8
     * or more gives false.
     */
    public static final boolean isBitSet(int value, int pos) {
        byte Calc = (byte) ((value & 0xFF) >> pos);

        if ((Calc & 1) > 0) {
            return (true);
        }
        return (false);
    }

    /**
     * 2.5 % 2 is 0.5, so a non-integer is not even, and isOddNumber reports it as odd; -3 % 2 is
     * -1, which is odd.
     */
    public static final boolean isEvenNumber(double num) {
        if ((num % 2) == 0) {
            return true;
        }
        return false;
    }

    public static final boolean isOddNumber(double num) {
        return !isEvenNumber(num);
    }

    /**
     * Rounds both half-up before comparing: 2.4 and 1.6 both round to 2, so true.
     */
    public static final boolean isSameWholeNumber(double a, double b) {
        if ((int) round(a) == (int) round(b)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the change-of-base ratio of natural logarithms.
     */
    public static double log10(double value) {
        return Math.log(value) / Math.log(10);
    }

    public static final double max(double value, double value2) {
        return Math.max(value, value2);
    }

    public static final double min(double value, double value2) {
        return Math.min(value, value2);
    }

    public static final double mod(double value, double value2) {
        return value % value2;
    }

    public static final double mult(double value, double value2) {
        return value * value2;
    }

    public static final double pow(double value, double value2) {
        return Math.pow(value, value2);
    }

    public static final double random() {
        return Math.random();
    }

    /**
     * returns a pseudo-random number between min and max, inclusive.
     * 
     * The difference between min and max can be at most <code>Integer.MAX_VALUE - 1</code>.
     * @param min Minimum value
     * @param max Maximum value. Must be greater than min.
     * @return Integer between min and max, inclusive.
     * @see java.util.Random#nextInt(int)
     */
    public static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        // nextInt excludes its bound, so adding 1 makes max reachable: min 3 and max 5 give
        // nextInt(3), 0..2, shifted to 3..5.
        return r.nextInt((max - min) + 1) + min;
    }

    public static final long round(double value) {
        return Math.round(value);
    }
    
    public static double round(double value, int places) {

        // Fixed symbols so the formatted text can always be parsed back
        DecimalFormat df = new DecimalFormat("#." + StringUtils.repeat("#", places),
                DecimalFormatSymbols.getInstance(Locale.US));

        
        // Minimum and maximum fraction digits are set equal, and DecimalFormat rounds HALF_EVEN by
        // default, so 0.125 with 2 places formats as "0.12" and parses back to 0.12.
        df.setMaximumFractionDigits(places);
        df.setMinimumFractionDigits(places);
        
        return Double.parseDouble(df.format(value));
    }

    /**
     * The long from Math.round is narrowed to int.
     */
    public static final int roundToInt(double value) {
        return (int) round(value);
    }

    public static final double sub(double value, double value2) {
        return value - value2;
    }

}
