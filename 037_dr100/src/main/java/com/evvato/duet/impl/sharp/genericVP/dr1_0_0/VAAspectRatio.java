/*
 * Pairs a display label with an AspectRatio value. Both are fixed at construction and read back
 * through package-private getters.
 */
package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;

public class VAAspectRatio
{
    public VAAspectRatio(final String label, final AspectRatio ar)
    {
        this.label = new String(label);
        TSE = ar;
    }

    String getLabel()
    {
        return label;
    }

    AspectRatio getTSE()
    {
        return TSE;
    }

    /**
     * Renders the label, a comma, then the ratio's getName() result.
     */
    public String toString()
    {
        return new StringBuffer(String.valueOf(label)).append(",").append(TSE.getName()).toString();
    }

    private String label = "";
    private AspectRatio TSE = AspectRatio.INVALID;
}
