/*
 * Holds one input number, one output number and a switch level, set in the constructor and read
 * through getters. The fields are package-visible and not final, so code in the same package can
 * also change them.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.SwitchLevel;

class inputOutputData
{
    int m_Input;
    int m_Output;
    SwitchLevel m_SwitchLevel;

    //Constructor for structure data type
    public inputOutputData(int inputParametr, int outputParameter, SwitchLevel switchLevelParameter)
    {
        m_Input        = inputParametr;
        m_Output       = outputParameter;
        m_SwitchLevel  = switchLevelParameter;
    }

    public int getInput()
    {
        return m_Input;
    }

    public int getOutput()
    {
        return m_Output;
    }

    public SwitchLevel getSwitchLevel()
    {
        return m_SwitchLevel;
    }
}
