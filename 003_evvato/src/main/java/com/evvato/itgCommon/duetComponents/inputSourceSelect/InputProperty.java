/*
 * Holds the description of one selectable input: its group number and name, device label, signal
 * type and, optionally, the source and number that identify it. Every field is fixed at
 * construction except the label, which setDeviceLabel can replace. getInputProperty, which
 * toString also uses, joins four of the fields into comma-separated text.
 */
package com.evvato.itgCommon.duetComponents.inputSourceSelect;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

public class InputProperty
{
    private InputSourceSelect _inputSource = InputSourceSelect.INVALID;
    /**
     * Integer.MIN_VALUE marks a number that was never set. The four-argument constructor leaves
     * the input number at this value and the source at INVALID.
     */
    private int _groupNumber = Integer.MIN_VALUE;
    private int _inputNumber = Integer.MIN_VALUE;
    private String _groupName = "";
    private SignalType _signalType = SignalType.INVALID;
    private String _label = "";

    public InputProperty(int groupNumber, String label, String groupName, SignalType signalType)
    {
        _groupNumber = groupNumber;
        _label = label;
        _groupName = groupName;
        _signalType = signalType;
    }

    public InputProperty(int groupNumber, String label, String groupName, SignalType signalType,
    	InputSourceSelect inputSource, int inputNumber)
    {
        _groupNumber = groupNumber;
        _label = label;
        _groupName = groupName;
        _signalType = signalType;
        _inputSource = inputSource;
        _inputNumber = inputNumber;
    }

    public String getDeviceLabel()
    {
        return _label;
    }

    public String getGroupName()
    {
        return _groupName;
    }

    public int getGroupNumber()
    {
        return _groupNumber;
    }

    public int getInputNumber()
    {
    	return _inputNumber;
    }

    public String getInputProperty()
    {
        // The order is group number, signal type name, label, group name; the source and input
        // number are left out.
        return new StringBuilder(String.valueOf(_groupNumber)).append(",")
            .append(_signalType.getName()).append(",")
            .append(_label).append(",")
            .append(_groupName).toString();
    }

    public InputSourceSelect getInputSource()
    {
        return _inputSource;
    }

    public SignalType getSignalType()
    {
        return _signalType;
    }

    public void setDeviceLabel(String label)
    {
        this._label = label;
    }

    @Override
    public String toString() 
    {
        return getInputProperty();
    }
}
