/*
 * Holds one input's description: group, input number, label, type text and InputSourceSelect. All
 * are set once by the package-private constructor and read through package-private getters.
 */
package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.devicesdk.type.InputSourceSelect;

public class VAInputType
{
    /**
     * Copies both strings with new String, so a null label or type throws NullPointerException.
     */
    VAInputType(final int group, final int inputNum, final String label, final String type,
                        final InputSourceSelect TSE)
    {
        this.group = group;
        this.inputNum = inputNum;
        this.label = new String(label);
        avType = new String(type);
        this.TSE = TSE;
    }

    int getGroup()
    {
        return group;
    }

    int getInputNumber()
    {
        return inputNum;
    }

    String getLabel()
    {
        return label;
    }

    String getType()
    {
        return avType;
    }

    InputSourceSelect getTSE()
    {
        return TSE;
    }

    /**
     * Emits the group, label, TSE name and type, leaving out the input number. For example, group
     * 2 with label "A" and type "B" gives "2,A," then the TSE name, then ",B".
     */
    public String toString()
    {
        return new StringBuffer(Integer.toString(group)).append(",").append(label).append(",").append(TSE.getName()).append(",").
                append(avType).toString();
    }

    /**
     * These defaults are always replaced, since the only constructor assigns every field.
     */
    private int group = java.lang.Integer.MIN_VALUE;
    private int inputNum = java.lang.Integer.MIN_VALUE;
    private String label = "";
    private String avType = "";
    private InputSourceSelect TSE = InputSourceSelect.INVALID;
}
