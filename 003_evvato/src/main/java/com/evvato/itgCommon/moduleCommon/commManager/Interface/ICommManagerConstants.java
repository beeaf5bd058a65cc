/*
 * Shared constants for the communication manager: connection-mode and connection-type codes, queue
 * priorities, configuration key names, default and limit values, default ports and a simple
 * key/value holder. It extends ITimeConstants, so implementers see both sets of constants.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

import com.evvato.itgCommon.lang.time.ITimeConstants;

public interface ICommManagerConstants extends ITimeConstants
{
	/**
	 * NO_CONNECTION has the same value 0 as ZERO_0, so a zero connection mode reads as no
	 * connection.
	 */
	final static int ZERO_0 = 0;
	final static int NO_CONNECTION = 0;
	final static int IP_ONLY = 1;
	final static int IP_SERIAL = 2;
	final static int SERIAL_ONLY = 3;

	/**
	 * Transport codes 1 to 7 overlap numerically with the mode codes above and with IMessage's
	 * type codes, so compare each only against codes of the same group.
	 */
	final static int TCPIP_CONNECTION = 1; 
	final static int HTTP_CONNECTION = 2;
	final static int SSH_CONNECTION = 3;
	final static int SNMP_CONNECTION = 4;
	final static int UDP_CONNECTION = 5;
	final static int SSLSOCKET_CONNECTION = 6;
	final static int WSS_CONNECTION = 7;

	final static int PRIORITY_HIGH = 3;
	final static int PRIORITY_MID = 2;
	final static int PRIORITY_LOW = 1;
	/**
	 * Ordered low to high, so iterating it visits PRIORITY_LOW (1) first and PRIORITY_HIGH (3)
	 * last.
	 */
	final static int[] PRIORITY_LIST = {PRIORITY_LOW,PRIORITY_MID,PRIORITY_HIGH};
	
	final static String SNMP_COMMUNITY = "Community";
	final static String DEFAULT_SNMP_COMMUNITY = "public";
	final static int DEFAULT_SNMP_PORT = 161;

	/**
	 * Configuration key names; the string values, not the constant names, are what must match the
	 * stored keys.
	 */
	final static String IP_ADDRESS_PROP = "IP_Address";
	final static String MODEL = "Model";
	final static String IP_TYPE = "IP_Type";
	final static String IP_PORT = "Port";
	final static String TIMEOUT_COUNT = "Timeout_Count";
	final static String USERNAME = "User_Name";
	final static String PASSWORD = "Password";
	final static String PRIVATE_KEY = "Private_Key";

	final static String SENDTO_URL = "sendto_url";
	final static String SENDTO_IP = "sendto_ip";
	final static String IP_BUFFER_SIZE_PROP = "IP_Buffer_Size";
	final static String BAUD_RATE = "Baud_Rate";
	final static String QUEUE_INTERVAL = "Queue_Interval_MS";
	final static String RECONNECT_TIME = "Reconnect_Time";
	final static String POLL_TIME = "Poll_Time";
	final static String SYSTEM_DIAGNOSTIC = "System_Diagnostic";
	final static String DEVICE_ID = "Device_ID";
	final static String DEVICE_MAKE_OID = "DEVICE_MAKE_OID";
	
	final static int DEFAULT_IP_BUFFER_SIZE = 2048;
	final static long POLL_TIME_DEFAULT = 30000;
	final static long RECONNECT_TIME_DEFAULT = 30000;
	
	/**
	 * Built by parsing a string: String.valueOf(30000L) gives "30000", which new Integer parses to
	 * 30000.
	 */
	public static final Integer DEFAULT_HEART_TIME	= new Integer(String.valueOf(30000L));
	public static final Integer DEFAULT_CONNECT_TIME = new Integer(String.valueOf(15000L));
	public static final Integer DEFAULT_TIMEOUT_COUNT = new Integer(3);
	public static final Integer RECONNECT_TIME_MAX	= new Integer(String.valueOf(60000L));
	public static final Integer RECONNECT_TIME_MIN	= new Integer(String.valueOf(15000L));
	/**
	 * DEFAULT_POLL_TIME (10000) differs from the long POLL_TIME_DEFAULT (30000) above; they are
	 * separate constants.
	 */
	public static final Integer DEFAULT_POLL_TIME = new Integer(String.valueOf(10000L));
	public static final Integer POLL_TIME_MIN = new Integer(String.valueOf(1000L));
	public static final String POLL_TIME_VALID_RANGE = "0,1000..60000";
	public static final Integer POLL_TIME_MAX = new Integer(String.valueOf(300000L));
	public static final Integer DEFAULT_QUEUE_TIME = new Integer(String.valueOf(200));
	public static final String QUEUE_TIME_VALID_RANGE = "0..600000";
	
	public static final char SINGLE_QUOTE = '\'';
	public static final char DOUBLE_QUOTE = '"';
	
	public static final String DEFAULT_BAUD_RATE = "9600";
	public static final String DUMMY_IP_ADDRESS = "0.0.0.0";
	public static final long TIME_OUT = 5000L;

	public static final double TP_RANGE_MIN = 0;
	public static final double TP_RANGE_MAX = 255;
	public static final int TP_RANGE_STEP = 1;

	/**
	 * Interface fields are implicitly public static final, so this is a constant even without
	 * those modifiers.
	 */
	public String USER_AGENT = "Mozilla/5.0";

	/**
	 * Mutable key/value pair; both fields start as empty strings, and the two-argument constructor
	 * stores whatever it is given, including null.
	 */
	public static class Property
	{
		public String key = "";
		public String value = "";

		public Property()
		{
		}
		
		public Property(String pKey, String pValue)
		{
			key = pKey;
			value = pValue;
		}
	}
	
	public final static int DEFAULT_HTTP_PORT = 80;
	public final static int DEFAULT_TELNET_PORT = 23;
	public final static int DEFAULT_SSH_PORT = 22;
	
	public final static int DEFAULT_SSLSOCKET_PORT = 8081;
	
	public final static int DEFAULT_WSS_PORT = 443;
	
	/**
	 * The signed adjust range spans -255 to 255; the level range spans 0 to 255.
	 */
	public final static int MAX_ADJUST= 255;
	public final static int MIN_ADJUST = -255;
	public final static int MAX_LVL= 255;
	public final static int MIN_LVL = 0;

}
