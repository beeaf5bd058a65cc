/*
 * Declares String _CM words for the keypad set, where each query word leads with "?".
 */
package com.evvato.duet.routers.snapi.constants;

public interface KeypadSNAPIConstants {
	public static final String ADDKEYPADCOMPONENT_CM = "KEYPADADD";
	public static final String GETKEYPADCOMPONENTADDRESS_CM = "?KEYPADADDR";
	public static final String GETKEYPADCOMPONENTINDEX_CM = "?KEYPADIDX";
	public static final String REMOVEKEYPADCOMPONENT_CM = "KEYPADREMOVEIDX";
	public static final String REMOVEKEYPADCOMPONENT1_CM = "KEYPADREMOVEADDR";
	public static final String SETBUTTONSTATE_CM = "KEYPADBTN";
	/**
	 * ADDKEYPADR_CM holds KEYPADADDR, which is GETKEYPADCOMPONENTADDRESS_CM without its "?".
	 */
	public static final String ADDKEYPADR_CM = "KEYPADADDR";	
}
