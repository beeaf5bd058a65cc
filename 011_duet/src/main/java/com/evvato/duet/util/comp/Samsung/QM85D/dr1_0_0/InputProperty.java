/*
 * Holds one device input: its group number and name, a label, its signal type and, optionally, the
 * source type and number that identify it to the module. It renders these fields as one
 * comma-separated string.
 */
package com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

public class InputProperty {
    private final int m_nGroupNumber;
    private String m_sLabel = ""; 
    private final String m_sGroupName;
    private final SignalType m_SignalType;
    /**
     * The four-argument constructor keeps these defaults: an INVALID source and an input number of
     * Integer.MIN_VALUE.
     */
    private InputSourceSelect m_InputSource = InputSourceSelect.INVALID; 
    private int m_nInputNumber = Integer.MIN_VALUE; 

    // Constructor
    public InputProperty(int nGroupNumber, String sLabel, String sGroupName, 
                         SignalType SignalType,
                         InputSourceSelect InputSource,
                         int nInputNumber )
    {
        m_nGroupNumber = nGroupNumber;
        m_sLabel = sLabel;
        m_sGroupName = sGroupName;
        m_SignalType = SignalType;
        m_InputSource = InputSource;
        m_nInputNumber = nInputNumber;

    }

    public InputProperty(int nGroupNumber, String sLabel, String sGroupName, 
                         SignalType SignalType)
    {
        m_nGroupNumber = nGroupNumber;
        m_sLabel = sLabel;
        m_sGroupName = sGroupName;
        m_SignalType = SignalType;
    }


    /**
     * The label is the only field that can change after construction.
     */
    public void setDeviceLabel(String sLabel)
    {
        m_sLabel = sLabel;
    }
    
    public int getGroupNumber()
    {
        return m_nGroupNumber;
    }
    
    public SignalType getSignalType()
    {
        return m_SignalType;
    }

    public InputSourceSelect getInputSource()
    {
        return m_InputSource;
    }
    
    public int getInputNumber()
    {
        return m_nInputNumber;
    }
    
    public String getDeviceLabel()
    {
        return m_sLabel;
    }

    public String getGroupName()
    {
        return m_sGroupName;
    }

    public String getInputProperty()
    {
        // Gives group number, signal name, label and group name. Group 2 with label Lobby and
        // group name HDMI yields "2,", the signal's name, then ",Lobby,HDMI". The source and input
        // number are left out.
        return new StringBuffer(String.valueOf(m_nGroupNumber))
            .append(",")
            .append(m_SignalType.getName())
            .append(",")
            .append(m_sLabel)
            .append(",")
            .append(m_sGroupName)
            .toString();
    }
    
    public String toString()
    {
        return getInputProperty();
    }
}
