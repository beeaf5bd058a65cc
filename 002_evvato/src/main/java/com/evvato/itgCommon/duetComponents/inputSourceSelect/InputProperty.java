package com.evvato.itgCommon.duetComponents.inputSourceSelect;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

/**
 *
 * This class defines the minimum properties to keep track.
 *
 *           This class is used only via SourceSelectComponent class.
 */
public class InputProperty {

    /**
     * The SourceSelect object associated with this list item
     */
    private InputSourceSelect m_InputSource = InputSourceSelect.INVALID;

    /**
     * group number that this item belongs to.
     */
    private int m_nGroupNumber = Integer.MIN_VALUE;

    /**
     * input (source) number of this item (1-based)
     */
    private int m_nInputNumber = Integer.MIN_VALUE;
    
    /**
     * Group name as given by the caller; it is the last field of getInputProperty.
     */
    private String m_sGroupName = "";

    /**
     * SignalType of this item.
     */
    private SignalType m_SignalType = SignalType.INVALID;

    /**
     * Label or text assigned to this item.
     */
    private String m_sLabel = "";

    /**
     * Constructor with input property parameters.
     *
     * @param group source group
     * @param name device text label
     * @param gName also group name as defined by AMX in AC2
     * @param signalType SignalType instance
     */
    public InputProperty(int group, String name, String gName, SignalType signalType) {
        // Inputs built this way keep InputSourceSelect.INVALID and an input number of
        // Integer.MIN_VALUE.
        m_nGroupNumber = group;
        m_sLabel = name;
        m_sGroupName = gName;
        m_SignalType = signalType;

    }
    
    public InputProperty(int group, String name, String gName, SignalType signalType, InputSourceSelect inputSource, int  inputIndex) {
        m_nGroupNumber = group;
        m_sLabel = name;
        m_sGroupName = gName;
        m_SignalType = signalType;
        m_InputSource = inputSource;
        m_nInputNumber = inputIndex;

    }

    /**
     * Gets the text label of this item
     * @return label
     */
    public String getDeviceLabel() {
        return m_sLabel;
    }

    /**
     * Gets the name of the group assigned to this item
     * @return group name
     */
    public String getGroupName() {
        return m_sGroupName;
    }

    /**
     * Gets the group number of this item.
     * @return group number
     */
    public int getGroupNumber() {
        return m_nGroupNumber;
    }    
    
    /**
     * Gets the number of this item (multiple sources can be in a group)
     * @return number (1-based)
     */
    public int getInputNumber() {
        return this.m_nInputNumber;
    }
    

    /**
     * comma (,) delimited string composed from all of the key values of this object...

                Sample: "group index,SignalType name,device name,group name

                Example: "2,Component Video,DVD 2,Input 2

     * @return group info text
     */
    public String getInputProperty() {
    	StringBuffer strBuff = new StringBuffer();
    	
    	strBuff.append(m_nGroupNumber);
    	strBuff.append(",");
    	// Throws NullPointerException if the signal type was passed as null.
    	strBuff.append(m_SignalType.getName());
    	strBuff.append(",");
        strBuff.append(m_sLabel);
    	strBuff.append(",");
        strBuff.append(m_sGroupName);
        	// Labels holding commas make the comma-separated fields ambiguous for whoever splits
        	// them.
        	return strBuff.toString();
    }

    /**
     *
     * @return the underlying InputSourceSelect instance
     */
    public InputSourceSelect getInputSource() {
        return this.m_InputSource;
    }

    /**
     * Gets the SignalType of this item
     * @return SignalType instance
     */
    public SignalType getSignalType() {
        return m_SignalType;
    }

    /**
     * Sets the device text label
     * @param label
     */
    public void setDeviceLabel(String label) {
        m_sLabel = label;
    }
    
    /**
     * comma (,) delimited string composed from all of the key values of this object...
     *
                Sample: "group index,SignalType name,device name,group name

                Example: "2,Component Video,DVD 2,Input 2

     * @return group info text
     */
    public String toString() {

        return getInputProperty();

    }
}
