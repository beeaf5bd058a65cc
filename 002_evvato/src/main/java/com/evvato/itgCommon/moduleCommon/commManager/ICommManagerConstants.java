package com.evvato.itgCommon.moduleCommon.commManager;

/**
 * Constants used in the system file are grouped by functionality and defined here.
 */
public interface ICommManagerConstants {

	/** Defined IP Communication attributes */
	public static final String BAUD_RATE = "Baud_Rate"; // Baud rate property
	public static final String DEFAULT_BAUD_RATE = "9600"; // Default Baud_Rate
	/**
	 * Parsing the String form of a long literal yields an Integer; a value beyond int range would
	 * throw at class initialisation.
	 */
	public static final Integer DEFAULT_CONNECT_TIME = new Integer(String.valueOf(15000L)); // Native macro to 15 Seconds
	public static final Integer DEFAULT_HEART_TIME = new Integer(String.valueOf(30000L)); // Native macro to 30 Seconds
	public static final int DEFAULT_IP_BUFFER_SIZE = 2048;
	public static final Integer DEFAULT_POLL_TIME = new Integer(String.valueOf(10000L)); // Native macro to 10 Seconds
	public static final Integer DEFAULT_QUEUE_TIME = new Integer(String.valueOf(200L)); // Native macro to 200 Milliseconds
	public static final String DEFAULT_SNMP_COMMUNITY = "public"; // Default
																	// "send"
																	// community
	public static final int DEFAULT_TELNET_PORT = 23; // Default Telnet port
	/**
	 * Count of consecutive poll timeouts before the device is treated as offline.
	 */
	public static final Integer DEFAULT_TIMEOUT_COUNT = new Integer(3); // Default number of
																		// poll timeouts
	public static final String DEVICE_ID = "Device_ID"; // Device ID attribute.
	public static final String DEVICE_MAKE_OID = "DEVICE_MAKE_OID"; // Device
																	// Driver
																	// OID
																	// property
	public static final char DOUBLE_QUOTE = '\"'; // Double Quote character
	/**
	 * Placeholder address, recognisable as not configured.
	 */
	public static final String DUMMY_IP_ADDRESS = "9.9.9.9";
	public static final String IP_ADDRESS_PROP = "IP_Address"; // IP_Address
																// property
	public static final String IP_BUFFER_SIZE_PROP = "IP_Buffer_Size";
	public static final int IP_ONLY = 1; // IP only generic driver type (all
											// commands are IP, feedback is IP)
	public static final String IP_PORT = "Port"; // IP port attribute
	public static final int IP_SERIAL = 2; // Driver type requires both IP and
											// serial communications. IP used
											// for all feedback, serial for
											// commands
	public static final String IP_TYPE = "IP_Type";
	/**
	 * Adjust and level values use the 0 to 255 range of a NetLinx level; adjustments may be signed
	 * from -255 to 255.
	 */
	public static final int MAX_ADJUST = 255;
	public static final int MAX_LVL = 255;
	public static final int MIN_ADJUST = -255;
	public static final int MIN_LVL = 0;

	public static final String MODEL = "Model";
	public static final String PASSWORD = "Password"; // Login attribute
	/** Defined system file property keys */
	public static final String POLL_TIME = "Poll_Time";

	/** Polling time bounds (1 second to 300 seconds) */
	public static final Integer POLL_TIME_MAX = new Integer(String.valueOf(300000L)); // Native macro to 300000 MilliSeconds
	/**
	 * POLL_TIME values outside 1000 to 300000 ms are expected to be clamped to these bounds.
	 */
	public static final Integer POLL_TIME_MIN = new Integer(String.valueOf(1000L)); // Native macro to 1000 MilliSeconds
	/**
	 * A larger number means a higher priority; PRIORITY_MID is the default used by the enQueue
	 * overloads that take no priority.
	 */
	public static final int PRIORITY_HIGH = 3; // Highest priority
	public static final int PRIORITY_LOW = 1; // Lowest priority
	public static final int PRIORITY_MID = 2; // Default priority
	public static final String RECONNECT_TIME = "Reconnect_Time"; // Socket
																	// reconnect
																	// attempt
																	// time
																	// attribute

	/** Reconnect timer bounds (15 second to 60 seconds) */
	public static final Integer RECONNECT_TIME_MAX = new Integer(String.valueOf(60000L)); // Native macro to 60000 MilliSeconds
	/**
	 * RECONNECT_TIME bounds are in milliseconds, 15 to 60 seconds, and the minimum equals
	 * DEFAULT_CONNECT_TIME.
	 */
	public static final Integer RECONNECT_TIME_MIN = new Integer(String.valueOf(15000L)); // Native macro to 15000 MilliSeconds
	/** Defined Transport attributes */
	public static final String SENDTO_IP = "sendto_ip"; // IP address to which
														// to send the outgoing
														// message
	public static final String SENDTO_URL = "sendto_url"; // URL which to send
															// the outgoing
															// message
	public static final int SERIAL_ONLY = 3; // Generic Serial only driver type
												// (all commands and feedback)
												// is serial communication
	public static final char SINGLE_QUOTE = '\''; // Single quote character
	public static final String SNMP_COMMUNITY = "Community"; // SNMP community
																// attribute
	public static final String SYSTEM_DIAGNOSTIC = "System_Diagnostic"; // Diagnostic
																		// state
	public static final long TIME_OUT = 5000L; // Default connect/response
												// timeout is 5 seconds
	public static final String TIMEOUT_COUNT = "Timeout_Count"; // Timeout count
																// attribute
	public static final int TP_RANGE_MAX = 255;
	/**
	 * Touch panel range and step match the 0 to 255 level scale of MIN_LVL and MAX_LVL.
	 */
	public static final int TP_RANGE_MIN = 0;
	public static final int TP_RANGE_STEP = 1;

	public static final String USER_AGENT = "Mozilla/5.0"; // Browser user agent
															// type (DUET)

	public static final String USERNAME = "User_Name"; // Login attribute

	/**
	 * A mutable key/value pair; both fields default to the empty string, never null, when built
	 * with the no-argument constructor.
	 */
	public static class Property {
		public String key = "";
		public String value = "";

		public Property() {
			super();
		}

		public Property(String key, String value) {
			super();
			this.key = key;
			this.value = value;
		}
	}
}
