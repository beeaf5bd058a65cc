package com.evvato.itgCommon.moduleCommon.touchPanel;

/**
 * ENUM for declaring button types.
 */
public class ButtonType {
	public final static ButtonType BOTH = new ButtonType("both");
	public final static ButtonType TEXT = new ButtonType("text");
	public final static ButtonType IMAGE = new ButtonType("image");
	public final static ButtonType INVALID = new ButtonType("invalid");

	private final String _data;

	/**
	 * Tries to translate the given String to a ButtonType and gives it back as enum.
	 * @return enum ButtonType, INVALID if the String matches none
	 */
	public static ButtonType fromString(String sData) {
		// Null or unmatched text gives INVALID, which is never matched by any input string.
		ButtonType ret = INVALID;
		
		if (sData != null) {
			if (sData.equalsIgnoreCase("BOTH")) {
				ret = BOTH;
			}
			else if (sData.equalsIgnoreCase("TEXT")) {
				ret = TEXT;
			}
			else if (sData.equalsIgnoreCase("IMAGE")) {
				ret = IMAGE;
			}
		}		
		return ret;
	}
	
	protected ButtonType(String sData){
		_data = sData;
	}

	@Override
	public final boolean equals(Object obj) {
		return super.equals(obj);
	}
	public String getValue() {return this._data;}
	
	@Override
	public final int hashCode() {
		return super.hashCode();
	}
	@Override
	public String toString() {
		// Gives "[ButtonType - text]" for TEXT; use getValue() for the bare name.
		return new StringBuilder("[ButtonType - ").append(this.getValue()).append("]").toString();
	}
}
