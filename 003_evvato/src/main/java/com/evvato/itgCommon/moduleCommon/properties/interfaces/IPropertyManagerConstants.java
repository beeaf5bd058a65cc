/*
 * Shared constants for property handling. They cover the command prefixes the message handler
 * matches, the suffixes that form manifest default and valid-value keys, and ready-made key arrays
 * for common manifest properties. They also hold the data type names and lists of manifest entries
 * to ignore. PropertyManagerMessageHandler implements this interface so it can use the names
 * without qualification.
 */
package com.evvato.itgCommon.moduleCommon.properties.interfaces;

import com.evvato.itgCommon.lang.text.StringUtils;

import java.util.Arrays;
import java.util.List;

public interface IPropertyManagerConstants
{

    public static final String IGNORE_UNKNOWN_NETLINX_COMMAND = "IGNORE-UNKNOWN-NETLINX-COMMAND";
    public static final String KEY_SUFFIX_DEFAULT = "_Default";
	public static final String KEY_SUFFIX_VALID_VALUES = "_Valid_Values";
	/**
	 * Laid out by the MF_PROPS_IDX_* indices: key at 0, default key at 1, valid-values key at 2.
	 * The last two join the key with the same literals as KEY_SUFFIX_DEFAULT and
	 * KEY_SUFFIX_VALID_VALUES.
	 */
	public static final String[] MF_PROPS_BAUD_RATE = { "Baud_Rate", StringUtils.join(new String[] {"Baud_Rate","_Default"}), StringUtils.join(new String[] {"Baud_Rate","_Valid_Values"}) };
	public final static int MF_PROPS_IDX_DEFAULT = 1;
	public final static int MF_PROPS_IDX_KEY = 0;
	public final static int MF_PROPS_IDX_VALUES = 2;
	/**
	 * Holds only a key and a default key, so indexing it with MF_PROPS_IDX_VALUES (2) throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] MF_PROPS_IP_PORT = { "Port", StringUtils.join(new String[] {"Port","_Default"}) };
	public static final String[] MF_PROPS_POLL_TIME = { "Poll_Time", StringUtils.join(new String[] {"Poll_Time","_Default"}), StringUtils.join(new String[] {"Poll_Time","_Valid_Values"}) };
	public static final String MODULE_INIT_TYPE_BOOLEAN = "Boolean";
	public static final String MODULE_INIT_TYPE_INTEGER = "Integer";
	public static final String MODULE_INIT_TYPE_STRING = "String";
	public static final String RPTTPROPERTIES_CM = "?PROPERTIES";
	public static final String GETPROPERTY_CM = "?PROPERTY";
	public static final String SETPROPERTY_CM = "PROPERTY";
	public static final String PROPERTY_INVALID = "PROPERTY_INVALID";
	/**
	 * The handler's prefix filter checks all three entries; anything else is dropped before
	 * dispatch.
	 */
	public static final String[]  VALIDPROPERTYHANDLERMESSAGES = {RPTTPROPERTIES_CM,GETPROPERTY_CM,SETPROPERTY_CM};

	/**
	 * Arrays.asList returns a fixed-size list, so add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static final List IGNOREPROPS = Arrays.asList(new String[] {
	    	"AMX-Type",
			    	"Bundle-",
			    	"Device-Category",
			    	"Device-Class",
			    	"Device-Make",
			    	"Device-Model",
			    	"Duet-Firmware-Version",
			    	"DynamicImport-Package",
			    	"Export-Package",
	    	"File-Dependencies",
	    	"Import-Package",
	    	"Lamp-",
	    	"Manifest-Version",
	    	"Menu-",
	    	"PROPERTY-",
	    	"Physical-Device",
	    	"Router-Service",
	    	"objectClass",
	    	"service.id",
		    	});


	public static final List IGNOREPROPSSUBDEVICE = Arrays.asList(new String[] {
	    	"Device-Revision",
	    	"Device-SDKClass",
	    	"Device-SDKInterface",
	    	"Duet-Make",
	    	"Duet-Model",
	    	"Duet-Module",
	    	"Duet-Revision",
	    	});


	public static final String[] MANIFESTDATATYPES = {MODULE_INIT_TYPE_INTEGER,MODULE_INIT_TYPE_BOOLEAN,MODULE_INIT_TYPE_STRING};

	/**
	 * Holds the two key suffixes defined above, default and valid values.
	 */
	public static final String[] NONREPORTABLESUFFIXES = {IPropertyManagerConstants.KEY_SUFFIX_VALID_VALUES, IPropertyManagerConstants.KEY_SUFFIX_DEFAULT};


}
