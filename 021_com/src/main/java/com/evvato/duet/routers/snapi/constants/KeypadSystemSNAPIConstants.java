/*
 * Declares String _CM words for the keypad system set, and each query word is its add or set word
 * with a leading "?".
 */
package com.evvato.duet.routers.snapi.constants;

public interface KeypadSystemSNAPIConstants {
	/**
	 * ADDKEYPADSYSTEMCOMPONENT_CM holds the INDEX word and ADDKEYPADSYSTEMADDRESS_CM holds the
	 * ADDRESS word, and the remove pair follows the same INDEX then ADDRESS order.
	 */
	public static final String ADDKEYPADSYSTEMCOMPONENT_CM = "KEYPADSYSTEMINDEX";
	public static final String GETKEYPADSYSTEMCOMPONENTINDEX_CM = "?KEYPADSYSTEMINDEX";
	public static final String ADDKEYPADSYSTEMADDRESS_CM = "KEYPADSYSTEMADDRESS";
	public static final String GETKEYPADSYSTEMCOMPONENTADDRESS_CM = "?KEYPADSYSTEMADDRESS";
	public static final String REMOVEKEYPADSYSTEMCOMPONENT_CM =  "KEYPADSYSTEMREMOVEINDEX";
	public static final String REMOVEKEYPADSYSTEMCOMPONENT1_CM =  "KEYPADSYSTEMREMOVEADDRESS";
	public static final String GETKEYPADSYSTEMBUTTONSTATE_CM = "?KEYPADSYSTEMBUTTONSTATE";
	public static final String SETKEYPADSYSTEMBUTTONSTATE_CM = "KEYPADSYSTEMBUTTONSTATE";
	public static final String GETKEYPADSYSTEMBUTTONSTATUS_CM = "?KEYPADSYSTEMBUTTONSTATUS";
	public static final String SETKEYPADSYSTEMBUTTONSTATUS_CM = "KEYPADSYSTEMBUTTONSTATUS";

}
