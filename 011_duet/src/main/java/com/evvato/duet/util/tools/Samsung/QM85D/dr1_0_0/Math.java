/*
 * Static helpers that pass double arithmetic through to Java operators or java.lang.Math, plus a
 * bit test on an int. They hold no state, so each call depends only on its arguments.
 */
package com.evvato.duet.util.tools.Samsung.QM85D.dr1_0_0;

/**
 * Title: DUET Framework
 * <p>
 * Description: This is the java implementation of Math.
 */

public class Math {

    public static final boolean isBitSet(int bit_val, int mask_index)
    {
        // Only the low 8 bits are tested, so bit 8 or higher always gives false. For example, with
        // bit_val 0x105, mask_index 0 gives true, but mask_index 8 shifts 0x05 to 0 and gives
        // false.
        if ( ( ( (bit_val & 0xFF) >> mask_index ) & 0x01) > 0)
            return true;
        else
            return false;
    }

    public static final double inc(double expr1)
	{
	    return (expr1 + 1d);
	}

    public static final double dec(double expr1)
	{
	    return (expr1 - 1d);
	}

    public static final double add(double expr1, double expr2)
	{
	    return (expr1 + expr2);
	}

    public static final double sub(double expr1, double expr2)
	{
	    return (expr1 - expr2);
	}

    public static final double mult(double expr1, double expr2)
	{
	    return (expr1 * expr2);
	}

    public static final double div(double expr1, double expr2)
	{
	    // This is floating-point division, so a zero divisor yields an infinity or NaN rather than
	    // throwing.
	    return (expr1 / expr2);
	}

    public static final double abs(double expr1)
	{
	    return (java.lang.Math.abs(expr1));
	}

    public static final double pow(double expr1, double expr2)
	{
	    return (java.lang.Math.pow(expr1, expr2));
	}

    public static final long round(double expr1)
	{
	    return (java.lang.Math.round(expr1));
	}

    public static final double min(double expr1, double expr2)
	{
	    return (java.lang.Math.min(expr1, expr2));
	}

    public static final double max(double expr1, double expr2)
	{
	    return (java.lang.Math.max(expr1, expr2));
	}

    public static final double floor(double expr1)
	{
	    return (java.lang.Math.floor(expr1));
	}

    public static final double ceil(double expr1)
	{
	    return (java.lang.Math.ceil(expr1));
	}

    public static final double random()
	{
	    return (java.lang.Math.random());
	}

    public static final double mod(double expr1, double expr2)
	{
	    // The remainder keeps the sign of expr1, so mod(-7, 3) is -1.
	    return (expr1 % expr2);
	}

}
