/*
 * A fixed set of three button states in the typesafe-enum style, each carrying a lowercase name.
 * Parsing is case-insensitive and falls back to BOTH for null or unrecognised text. getValue turns
 * a state into the integer code 0, 1 or 2.
 */
package com.evvato.itgCommon.moduleCommon.touchPanel;

public class ButtonStates {
	public final static ButtonStates BOTH = new ButtonStates("both");
	public final static ButtonStates OFF = new ButtonStates("off");
	public final static ButtonStates ON = new ButtonStates("on");
	
	private final String _data;

	/**
	 * Same mapping as fromString followed by getValue: "On" gives ON and then 2, while null or
	 * "blink" give BOTH and then 0.
	 */
	public static int fromStringToValue(String sData) {
		ButtonStates ret = BOTH;
		
		if (sData != null) {
			if (sData.equalsIgnoreCase("OFF")) {
				ret = OFF;
			}
			else if (sData.equalsIgnoreCase("ON")) {
				ret = ON;
			}
		}		
		return ret.getValue();
	}

	public static ButtonStates fromString(String sData) {
		ButtonStates ret = BOTH;
		
		if (sData != null) {
			if (sData.equalsIgnoreCase("OFF")) {
				ret = OFF;
			}
			else if (sData.equalsIgnoreCase("ON")) {
				ret = ON;
			}
		}		
		return ret;
	}
	
	protected ButtonStates(String sData){
		_data = sData;
	}

	/**
	 * Final and identity-based, so two states are equal only when they are the same instance, and
	 * the constants can be compared with ==.
	 */
	@Override
	public final boolean equals(Object obj) {
		return super.equals(obj);
	}
	/**
	 * Matches the stored name case-insensitively: both is 0, off is 1, on is 2, and any other name
	 * also yields 0.
	 */
	public int getValue() {
		int iRet = 0;
		if (this._data.equalsIgnoreCase("both")) {
			iRet = 0;
		}
		else if (this._data.equalsIgnoreCase("off")) {
			iRet = 1;
		}
		else if (this._data.equalsIgnoreCase("on")) {
			iRet = 2;
		}
		return iRet;
	}
	
	@Override
	public final int hashCode() {
		return super.hashCode();
	}
	@Override
	public String toString() {
		return this._data;
	}
}
