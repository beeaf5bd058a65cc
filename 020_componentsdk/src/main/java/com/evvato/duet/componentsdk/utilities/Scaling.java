package com.evvato.duet.componentsdk.utilities;

public class Scaling
{

    /**
     * Linearly maps a value from one range to another.
     *
     * @param min - Range begin
     * @param max - Range end
     * @param minout - Minimum output
     * @param maxout - Maximum output
     * @param value value to convert to a new range
     * @return
     */
    public static final long linear(long min, long max, long minout, long maxout, long value) {
        // The endpoints map exactly, so min == max returns minout instead of dividing by zero.
        if (value == min) { return minout; }
        if (value == max) { return maxout; }
        // The product is taken in long before the cast to double, so a large input span times
        // output span can overflow.
        double d = ((double)((value - min) * (maxout - minout))) / (max - min);
        // For 0..10 onto 0..100, value 3 gives 30; a half is rounded to the even neighbour.
        return (long) (Math.rint(d) + minout);
    }

}
