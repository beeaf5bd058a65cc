package com.evvato.duet.componentsdk.utilities;

public class Range
{

    /**
     * Limits an offset so that option + offset stays within [min, max].
     *
     * @param min - Range begin
     * @param max - Range end
     * @param option - current value
     * @param newindex - requested offset
     * @return the clipped offset, or 0 if option itself is out of range
     */
    public static final int offsetRangeCheck(int min, int max, int option, int newindex) {
        // An option outside [min, max] allows no movement at all.
        if ((option < min) || (option > max)) return 0;
        // With min 0, max 10, option 8, offset 5, this returns 2, so option lands on 10.
        if ((option + newindex) > max) return max - option;
        if ((option + newindex) < min) return min - option;
        return newindex;
    }

}
