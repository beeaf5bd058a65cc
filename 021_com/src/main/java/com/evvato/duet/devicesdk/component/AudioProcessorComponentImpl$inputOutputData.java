/*
 * Pairs one input number with one output number; both are set by the constructor and read through
 * the getters, with no setters.
 */
package com.evvato.duet.devicesdk.component;

/**
 * Input/ Output class (internal)
 *
 */
class inputOutputData
{
    int     m_input;
    int     m_output;

    /**
     * Constructor. This class is used to cross refer the input and a single
     * output.
     */
    public inputOutputData(int input, int output)
    {
        m_input = input;
        m_output = output;
    }

    public int getInput()
    {
        return m_input;
    }

    public int getOutput()
    {
        return m_output;
    }
} // End inputOutput
