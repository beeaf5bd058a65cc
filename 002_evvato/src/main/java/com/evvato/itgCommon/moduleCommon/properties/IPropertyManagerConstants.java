package com.evvato.itgCommon.moduleCommon.properties;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.commManager.ICommManagerConstants;

/**
 * Constants for the module property manager classes. These keys identify properties which
 * will be present in the module manifest file.
 * <p>
 * To create the actual key string, build an array of key postfixes where each string is the
 * ending piece accessed for by the keys in the manifest.
 * </p>
 * <p>
 * <code>static final public String[] MF_PROPS_IP_PORT={ "Port",
 *	                                                StringUtils.join(new String[]{"Port","_Default"}) };
 * </code>
 * </p>
 */
public interface IPropertyManagerConstants extends ICommManagerConstants {

	//Internal engine keys	
	static final public String KEY_SUFFIX_DEFAULT = "_Default";
	/**
	 * Suffixes must match the literals joined into the MF_PROPS arrays below.
	 */
	static final public String KEY_SUFFIX_VALID_VALUES = "_Valid_Values";

	//Property identifier string templates
	static final public String[] MF_PROPS_BAUD_RATE = {
		"Baud_Rate",
		StringUtils.join(new String[] { "Baud_Rate", "_Default" }),
		StringUtils.join(new String[] { "Baud_Rate", "_Valid_Values" })};
		
	
	/**
	 * Has no valid-values entry, so index MF_PROPS_IDX_VALUES is out of range for this array.
	 */
	static final public String[] MF_PROPS_IP_PORT = {
		"Port",
		StringUtils.join(new String[] { "Port", "_Default" })
	};		
	
		static final public String[] MF_PROPS_POLL_TIME = {
			"Poll_Time",
			StringUtils.join(new String[] { "Poll_Time", "_Default" }),
			StringUtils.join(new String[] { "Poll_Time", "_Valid_Values" })};			

	//Simple index constants for properties array usage
	static final public int MF_PROPS_IDX_KEY = 0;
	/**
	 * Indexes into the MF_PROPS arrays: key, default key, then valid-values key when present.
	 */
	static final public int MF_PROPS_IDX_DEFAULT = 1;
	static final public int MF_PROPS_IDX_VALUES = 2;
	
	// property manager initialization types for the modules
	public static final String MODULE_INIT_TYPE_BOOLEAN = "Boolean";
	public static final String MODULE_INIT_TYPE_STRING = "String";
	public static final String MODULE_INIT_TYPE_INTEGER = "Integer";
}
