package com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

/**
 * class for storing input properties in the source select component
 *
 */
public class InputProperty {
		
	/**
	 * the constructor for the input property object
	 * 
	 * @param groupNumber java int of the group number
	 * @param label string label of the corresponding input
	 * @param groupName string group name containing the input
	 * @param signalType the signal type
	 * @param inputSource the input source select
	 * @param inputNumber java int of the input number within the group
	 */
	public InputProperty(int groupNumber, String label, String groupName, SignalType signalType, InputSourceSelect inputSource, int inputNumber){
		m_nGroupNumber = groupNumber;
		m_sLabel = label;
		m_sGroupName = groupName;
		m_SignalType = signalType;
		m_InputSource = inputSource;
		m_nInputNumber = inputNumber;		
	}
	
	/**
	 * the constructor for the input property object
	 * 
	 * @param groupNumber java int of the group number
	 * @param label string label of the corresponding input
	 * @param groupName string group name containing the input
	 * @param signalType the signal type
	 */
	public InputProperty(int groupNumber, String label, String groupName, SignalType signalType){
		m_nGroupNumber = groupNumber;
		m_sLabel = label;
		m_sGroupName = groupName;
		m_SignalType = signalType;
	}
	
	/**
	 * set the device label of the input
	 * @param label string label of the corresponding input
	 */
	public void setDeviceLabel(String label){
		m_sLabel = label;
	}
	
	/**
	 * get the group number of the input
	 * @return java int indicating the group number
	 */
	public int getGroupNumber(){
		return m_nGroupNumber;
	}
	
	/**
	 * get the signal type
	 * @return SignalType value corresponding to the type
	 */
	public SignalType getSignalType(){
		return m_SignalType;
	}

	/**
	 * get the input source select type
	 * @return InputSourceSelect value for the input property
	 */
	public InputSourceSelect getInputSource(){
		return m_InputSource;
	}

	/**
	 * get the input number
	 * @return java int value for the input number of the set group
	 */
	public int getInputNumber(){
		return m_nInputNumber;
	}

	/**
	 * get the device label of the input
	 * @return string label of the corresponding input
	 */
	public String getDeviceLabel(){
		return m_sLabel;
	}
	
	/**
	 * get the group name of the current input
	 * @return string group name of the current input
	 */
	public String getGroupName(){
		return m_sGroupName;
	}

	/**
	 * get the input property string
	 * @return String formatted input property: groupnumber,signaltype,device_label,groupname
	 */
	public String getInputProperty(){
		// m_SignalType must not be null. Labels that contain commas make the fields ambiguous, for
		// example "1,HDMI,Cam,A,Main".
		return m_nGroupNumber + "," + m_SignalType.getName() + "," + m_sLabel + "," + m_sGroupName;
	}
	
	/**
	 * get the string representation of the property
	 * @return String formatted input property
	 */
	public String toString(){
		return getInputProperty();
	}

	/**
	 * Integer.MIN_VALUE marks a value that was never set.
	 */
	private int m_nGroupNumber = Integer.MIN_VALUE; // group number of input
	private String m_sLabel = ""; // device name of the input
	private String m_sGroupName = ""; // group name containing the input property
	private SignalType m_SignalType = SignalType.INVALID; // the signaling type of the input
	private InputSourceSelect m_InputSource = InputSourceSelect.INVALID;
	private int m_nInputNumber = Integer.MIN_VALUE;
}
