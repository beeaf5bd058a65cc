/*
 * Builds "key=value" text or a padded "key : [value]" line; when StringUtils.isEmpty is true for
 * value, both methods return the key alone.
 */
package com.evvato.itgCommon.lang.text;


/**
 * KeyValuePair
 */

public class KeyValuePair {

	/**
	 * @param key
	 * @param value
	 * @return
	 */
	public final static String formatKVP(String key,String value) {
		if (StringUtils.isEmpty(value)) {
			return key;
		} else if (StringUtils.isEmpty(value)) {
			return key;
		} else {
			return	key + "=" + value;
		}
	}
	/**
	 * @param key
	 * @param padForLen
	 * @param value
	 * @return
	 */
	public final static String formatKVPPretty(String key, final int padForLen,String value) {
		if (StringUtils.isEmpty(value)) {
			return key;
		} else if (StringUtils.isEmpty(value)) {
			return key;
		} else {
			// rightPad widens key to padForLen, so the values line up in a column.
			return	StringUtils.rightPad(key, padForLen) + " : [" + value + "]";
		} 
	}
	
}
