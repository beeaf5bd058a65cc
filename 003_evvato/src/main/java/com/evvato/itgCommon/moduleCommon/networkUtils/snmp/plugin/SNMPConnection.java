/*
 * Sends SNMP GET, GET-NEXT, SET and table requests to one host and hands each returned OID/value
 * pair to a listener. A caller sets up the host, community, version and an enterprise OID prefix
 * through a constructor, then passes SNMPMIBMessage objects to write. write prefixes each
 * identifier with the enterprise OID, stores the OIDs on the message and starts a RetrieveThread.
 * That thread opens its own SNMPv1CommunicationInterface, runs the operation, splits the response
 * into pairs, matches each pair to the message and reports it. Failures become negative status
 * codes sent through handleSocketStatus.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.SNMPMIBMessage;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.ISNMPConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.ISNMPConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.SNMPGetException;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SNMPConnection implements Runnable,
		ITimeConstants,
		ISNMPConnection {
	
	
	/**
	 * Also the field default for _version, so constructors without a version argument pass 2,
	 * which initConnection stores as 1.
	 */
	private static final int MAX_VERSION = 2;

	/**
	 * One thread is started per written message, so several requests to the same host can be in
	 * flight at once, each with its own connection.
	 */
	private class RetrieveThread extends Thread {
		
		/**
		 * Assigned by startThread before start(); if it stayed null, run would only open and close
		 * a connection and signal completion.
		 */
		SNMPMIBMessage _mibMessage = null;
		
		/**
		 * Because run is overridden below, the thread executes that method, not r.run().
		 */
		public RetrieveThread(Runnable r, String name) {
			super(r);
			setThreadName(name);
		}

		@Override
		public void run() {
			SNMPv1CommunicationInterface connection = null;
			
			try {
				// The version, address and community are read at this moment, so a setter called
				// after write but before this line still affects the request.
				connection = new SNMPv1CommunicationInterface(_version, _addr, _community);

				if (_mibMessage != null) {
					
					SNMPVarBindList newVars = null;
					int operation = _mibMessage.getOperation();	
					
					SNMPObjectIdentifier[] oidList = _mibMessage.getOidList();
					SNMPObject[] valueList = _mibMessage.getValueList();
					
					// Only the first OID is checked here; createOID leaves null in any slot whose
					// identifier failed to parse.
					if (oidList[0] != null) {
						
						if (logger().doDebug())
							logger().itgLog(4, "request --> " + _mibMessage.toString());
						
						if (operation == OP_GET) {							
							String[] oids = oidToString(oidList);
							newVars = connection.getMIBEntry(oids);
						}
						else if (operation == OP_GETNEXT) {							
							// GET-NEXT and SET use only the first OID, and SET only the first
							// value; GET and table retrieval send every OID in the list.
							newVars = connection.getNextMIBEntry(oidList[0].toString());
						}
						else if (operation == OP_SET) {							
							newVars = connection.setMIBEntry(oidList[0].toString(), valueList[0]);
						}
						else if (operation == OP_GETTABLE) {							
							String[] oids = oidToString(oidList);
							newVars = connection.retrieveMIBTable(oids);
						}
					}

					// newVars stays null for an operation code matching none of the four branches,
					// so nothing is reported but completion is still signalled.
					if (newVars != null) {
						
						if (logger().doDebug())
							logger().itgLog(4, "response <-- " + newVars.toString());

						handleResponse(_mibMessage, newVars);
					} 
				}
			}
			catch (SocketException e) {
				logger().itgLog("SNMP: SocketException - " + e.toString());
				logger().doDebug();
				if (_listener != null) {
					_listener.handleSocketStatus(FAILED_CONNECT);
				} 
				return;
			} 
			catch (SNMPGetException e) {
				logger().itgLog("SNMP: failed to get data - " + e.toString());
				logger().doDebug();
				
				if (_listener != null) {
					_listener.handleSocketStatus(FAILED_GET);
				}
				return;
			} 
			catch (SNMPSetException e) {
				logger().itgLog("SNMP: failed to set data - " + e.toString());
				logger().doDebug();
				
				if (_listener != null) {
					_listener.handleSocketStatus(FAILED_SET);
				}
				return;
			}
			catch (SNMPBadValueException e) {
				logger().itgLog("Invalid OID: " + e.toString());
				logger().doDebug();
				
				if (_listener != null) {
					_listener.handleSocketStatus(INVALID_OID);
				}
				return;
			} 
			catch (Exception e) {
				logger().itgLog("run: failed - " + e.toString());

				if (_listener != null) {
					_listener.handleSocketStatus(UNKNOWN_ERROR);
				}
				return;
			} 
			finally 
			{
				// This block also runs after the returns in the catches, so with a listener a
				// failed request gets its status code first and then handleSNMPMessageComplete.
				if (connection != null) {
					connection.closeConnection();
				}
				
				if (_listener != null) {
					_listener.handleSNMPMessageComplete();
				}
			}
		}
		
		public void setThreadName(String name) {
			this.setName(name);
		}
	}
	
	/**
	 * Indexed directly by the operation code, so slot 0 fills the gap before OP_GET = 1; these
	 * names differ from operationToString, which returns "GET NEXT" and "GET TABLE".
	 */
	private static final String[] SNMP_OPERATION = {"UNKNOWN", "GET", "GETNEXT", "SET", "GETTABLE"};
	
	/**
	 * Status codes passed to handleSocketStatus: CONNECTED is positive, while CLOSED and the
	 * failure codes below are negative.
	 */
	public static final int CLOSED 				= -2;
	public static final int CONNECTED 			= 1;
	public static final int DEFAULT_BUFFER_SIZE = 1024;
	
	/** 
	
	****** Data Types *******
	
	Bit Mask	Bit Value	Data Type
	0xFF		   0x01		Integer
	               0x02		UInteger32
	               0x03		Gauge
	               0x04		Counter32
	               0x05		Counter64
	               0x06		TimeTicks
	               0x07		OctetString
	               0x08		IPAddress
	               0x09		MACAddress		
	               0x0A		OID
	               0x0E		MIBTable
	
	*/
	public static final int DT_INTEGER 			= 0x01;
	public static final int DT_UINTEGER32 		= 0x02;
	public static final int DT_GAUGE 			= 0x03;
	public static final int DT_COUNTER32		= 0x04;
	public static final int DT_COUNTER64 		= 0x05;
	public static final int DT_TIMETICKS 		= 0x06;
	public static final int DT_OCTETSTRING 		= 0x07;
	public static final int DT_IPADDRESS 		= 0x08;
	public static final int DT_MACADDRESS 		= 0x09;
	public static final int DT_OBJECTID 		= 0x0A;	
	public static final int DT_MIBTABLE 		= 0x0E;
		
	public static final int FAILED_CONNECT		= -0x04;
	public static final int FAILED_GET 			= -0x05;
	public static final int FAILED_SET 			= -0x06;
	public static final int INFINITE 			= 0;
	public static final int INVALID_HOST 		= -0x03;
	public static final int INVALID_OID 		= -0x08;
	public static final int NONE 				= 0;
	public static final int TIMEOUT 			= -1;
	public static final int UNKNOWN_ERROR 		= -0x07;
	public static final int TCP 				= 0x01;
	
	/** 
	
	****** Operation Types *******
	*/
	public static final int OP_GET				= 0x01;
	public static final int OP_GETNEXT			= 0x02;
	public static final int OP_SET				= 0x03;
	public static final int OP_GETTABLE			= 0x04;
		
	private InetAddress _addr = null;
	/**
	 * Final and false, so isConnected returns false even after connect has reported CONNECTED.
	 */
	private final boolean _connected = false;
	private ISNMPConnectionListener _listener = null;
	private final IITGLogger _logger;
	private int _port = 0;
	/**
	 * Serialises logging and thread start across concurrent write calls; the requests themselves
	 * still run in parallel on their own threads.
	 */
	private final Object _writeSync = new Object();
		
	private String _community = "";
	/**
	 * Prefix joined to every identifier in createOID; an empty string form means identifiers are
	 * used as given.
	 */
	private SNMPObjectIdentifier _deviceMakeID = null;
	private int _version = MAX_VERSION;
	
	/**
	 * Reverse of stringToDataType for the known codes; any other code, including 0x0B to 0x0D,
	 * gives "UNKNOWN".
	 */
	public static String dataTypeToString(int dataType) {
		
		String str = "";
		
		switch (dataType) {
		
			case DT_INTEGER:
				str = "INTEGER";
				break;
			case DT_UINTEGER32:
				str = "UINTEGER32";
				break;
			case DT_GAUGE:
				str = "GAUGE";
				break;
			case DT_COUNTER32:
				str = "COUNTER32";
				break;
			case DT_COUNTER64:
				str = "COUNTER64";
				break;
			case DT_TIMETICKS:
				str = "TIMETICKS";
				break;
			case DT_OCTETSTRING:
				str = "OCTETSTRING";
				break;
			case DT_IPADDRESS:
				str = "IPADDRESS";
				break;
			case DT_MACADDRESS:
				str = "MACADDRESS";
				break;
			case DT_OBJECTID:
				str = "OBJECTID";					
				break;
			case DT_MIBTABLE:
				str = "MIBTABLE";
				break;
			default:
				str = "UNKNOWN";
				break;
		}
		
		return str;
	}
	
	public static String oidToString(SNMPObjectIdentifier oid) {
		if (oid != null) {
			return oid.toString();
		}
		else {
			return "";
		}
	}
	
	/**
	 * An empty array gives null rather than an empty array, and null entries become "".
	 */
	public static String[] oidToString(SNMPObjectIdentifier[] oids) {
		
		String[] items = null;
		
		if (oids.length > 0) {
			
			items = new String[oids.length];
			
			for (int i = 0; i < oids.length; i++) {
				items[i] = oidToString(oids[i]);
			}
			
			return items;
		}
		else {
			return items;
		}
	}
	
	public static String operationToString(int oper) {
		
		String str = "";
		
		switch (oper) {
		
			case OP_GET:
				str = "GET";
				break;
			case OP_GETNEXT:
				str = "GET NEXT";
				break;
			case OP_SET:
				str = "SET";
				break;
			case OP_GETTABLE:
				str = "GET TABLE";
				break;
			default:
				str = "UNKNOWN";
				break;
		}
		
		return str;
	}

	/**
	 * The logger is created before initConnection because initConnection can log; _version is
	 * already 2 here, so this constructor uses version 2.
	 */
	public SNMPConnection(InetAddress hostAddress, String deviceMakeOID, String community, ISNMPConnectionListener listener, IITG_Module abstraction) {
		_logger = new ITGLogger(abstraction.rootlogger(), this);
		initConnection(_version, hostAddress, deviceMakeOID, community, listener);
	}
	
	public SNMPConnection(int version, InetAddress hostAddress, String deviceMakeOID, String community, ISNMPConnectionListener listener, IITG_Module abstraction) {
		_logger = new ITGLogger(abstraction.rootlogger(), this);
		initConnection(version, hostAddress, deviceMakeOID, community, listener);
	}
	
	/**
	 * If the host name does not resolve, initConnection has not yet set _listener, so no
	 * INVALID_HOST status is sent and _addr stays null, which makes connect return false.
	 */
	public SNMPConnection(int version, String hostAddress, String deviceMakeOID, String community, ISNMPConnectionListener listener, IITG_Module abstraction) {
		_logger = new ITGLogger(abstraction.rootlogger(), this);
		initConnection(version, hostAddress, deviceMakeOID, community, listener);
	}
	
	public SNMPConnection(String hostAddress, String deviceMakeOID, String community, ISNMPConnectionListener listener, IITG_Module abstraction) {
		_logger = new ITGLogger(abstraction.rootlogger(), this);
		initConnection(_version, hostAddress, deviceMakeOID, community, listener);
	}
	
	/**
	 * dispose only writes a debug log, so finalization releases nothing.
	 */
	@Override
	protected void finalize() throws Throwable {
			dispose();
	}
	
	/**
	 * With enterprise ID "1.2.3" and item "4.5" the result is the OID "1.2.3.4.5"; on a parse
	 * failure the error is logged and null is returned.
	 */
	private SNMPObjectIdentifier createOID(String itemID) {
		
		SNMPObjectIdentifier oid = null;		
		String make = getEnterpriseID();
		
		try {
			if (make.length() > 0) {
				oid = new SNMPObjectIdentifier(make + "." + itemID);
			}
			else {
				oid = new SNMPObjectIdentifier(itemID);				
			}
			
		}
		catch (SNMPBadValueException e) {
			logger().itgLog("Invalid OID - " + e.toString());
		}
		
		return oid;
	}
	
	/**
	 * An empty input gives null; otherwise the array has one slot per identifier, null where that
	 * identifier failed to parse.
	 */
	private SNMPObjectIdentifier[] createOID(String[] itemIDs) {
		
		SNMPObjectIdentifier[] oids = null;
		
		if (itemIDs.length > 0) {
			
			oids = new SNMPObjectIdentifier[itemIDs.length];
			
			for (int x = 0; x < itemIDs.length; x++) {
				oids[x] = createOID(itemIDs[x]);
			}
			
			return oids;
		}
		else {
			return oids;
		}
	}

	/**
	 * An empty identifier list returns here without starting a thread, so the listener gets
	 * neither a response nor a completion call.
	 */
	private void getMIBEntry(SNMPMIBMessage msg) {
		
		SNMPObjectIdentifier[] oids = createOID(msg.getIdentifierList());
		
		if (oids == null) {
			return;
		}
		
		msg.setOid(oids);
		startThread(msg);
	}
	
	/**
	 * Each pair must hold exactly two objects, the response OID at 0 and its value at 1; anything
	 * else is logged and skipped.
	 */
	private void handleResponse(SNMPMIBMessage msg, SNMPSequence pair) {

		try {
			if ((pair == null) || (pair.size() != 2)) {
				logger().itgLog("Invalid response sequence");
			} 
			else {
				
				SNMPObjectIdentifier snmpOID = (SNMPObjectIdentifier)pair.getSNMPObjectAt(0);
				
				if (snmpOID == null) {
					logger().itgLog("Missing response identifier");
				}
				else {
					
					int index = -1;
					
					// Table responses are matched with indexOfTable and other operations with
					// indexOf; a negative index means the response matches nothing in the message.
					if (msg.getOperation() == OP_GETTABLE) {
						index = msg.indexOfTable(snmpOID);
					}
					else {
						index = msg.indexOf(snmpOID);
					}
					
					if (index >= 0) {	
						
						SNMPObject snmpValue = pair.getSNMPObjectAt(1);
						String[] sIdentifier = msg.getIdentifierList();
						
						if (snmpValue == null) {
							logger().itgLog("Missing response value");
						} 
						else {
							// index must also fall within the identifier list; if it does not, the
							// array access throws and the catch below logs it.
							if ((sIdentifier == null) || (sIdentifier[index] == null)) {
								logger().itgLog("Invalid message identifier");
							}
							else {
								
								// For a table the OID is reported as it came back from the device;
								// for other operations the requested OID at the matched position
								// is reported.
								if (msg.getOperation() == OP_GETTABLE) {
									_listener.handleSNMPReceive(snmpOID, snmpValue);
								}
								else {
									_listener.handleSNMPReceive(msg.getOidList()[index], snmpValue);
								}
							}
					   }
					} 
					else {
						logger().itgLog("Response does not match message");
					}
				}
			}
		} 
		catch (Exception e) {
			logger().itgLog("no host for connection");

			logger().itgLog("Exception in handleResponse(SNMPMIBMessage, SNMPSequence): " + e.toString());

			if (logger().doDebug()) {

				logger().itgLog(4, msg.toString());
				e.printStackTrace();
			}
		}
	}

	private void handleResponse(SNMPMIBMessage msg, SNMPVarBindList response) {
		try {
			if (msg != null) {
				// A null response is logged, but an empty list is ignored without a message.
				if ((response == null) || (response.size() <= 0)) {
					
					if (response == null) {
						logger().itgLog("Invalid response");
					}
				} 
				else {
					
					// Entries are handled in response order; an entry that is not an SNMPSequence
					// throws, which ends the loop and skips the remaining entries.
					for (int i = 0; i < response.size(); i++) {
						handleResponse(msg, (SNMPSequence)response.getSNMPObjectAt(i));
					}
				}
			}
			else {
				logger().itgLog("Invalid message handler");
			}
		} 
		catch (Exception e) {
			logger().itgLog("Exception in handleResponse(SNMPMIBMessage, SNMPVarBindList): " + e.toString());

			if (logger().doDebug()) {

				logger().itgLog(4, msg.toString());

				e.printStackTrace();
			}
		}
	}	

	private IITGLogger logger() {
		return _logger;
	}
	
	/**
	 * The thread name is "SNMPConnection", the host address and the current time; a null _addr
	 * throws here, and write's catch turns that into a false return.
	 */
	private void startThread(SNMPMIBMessage msg) {
		RetrieveThread retrievalThread = new RetrieveThread(this, "SNMPConnection " + _addr.getHostAddress() + " " + DateFunctions.currentFormattedTimeAndMSecs());
		retrievalThread._mibMessage = msg;		
		retrievalThread.start();
	}
	
	/**
	 * No socket is opened; this only checks that an address is known and reports CONNECTED to the
	 * listener.
	 */
	@Override
	public boolean connect() {
		if (logger().doDebug())
			logger().itgLog(4, "connect()");
		
		if (_addr == null) {
			return false;
		} 
		else {
			if (_listener != null) {
				_listener.handleSocketStatus(CONNECTED);
			} 
			
			return true;
		}
	}

	@Override
	public synchronized void disconnect() {
		if (logger().doDebug())
			logger().itgLog(4, "disconnect()");
		
		if (_listener != null) {
			_listener.handleSocketStatus(CLOSED);
		}
	}
	
	/**
	 * The destroy flag has no effect; both overloads only report CLOSED.
	 */
	@Override
	public void disconnect(boolean destroy) {
		disconnect();		
	}

	public void dispose() {
		if (logger().doDebug())
			logger().itgLog(4, "dispose()");
	}
	
	public String getEnterpriseID() {
		
		String oid = "";
		
		if (_deviceMakeID != null) {
			oid = _deviceMakeID.toString();
		}
		
		return oid;
	}
	
	public int getPort() {
		return _port;
	}
	
	/**
	 * All checks run before any field changes, so a rejected call leaves the previous state as it
	 * was; a null listener or host throws NullPointerException, and the other checks throw
	 * IllegalArgumentException.
	 */
	public void initConnection(int version, InetAddress hostAddress, String deviceMakeOID, String community, ISNMPConnectionListener listener) throws IllegalArgumentException {
		
		if (listener == null) {
			throw new NullPointerException("Invalid listener");
		}
		
		if (hostAddress == null) {
			throw new NullPointerException("Invalid host address");
		}
			
		if ((community == null) || (community.length() == 0)) {
			throw new IllegalArgumentException("Invalid community");
		}
		
		if ((version <= 0) || (version > MAX_VERSION)) {
			throw new IllegalArgumentException("Invalid version number; must be 1 or 2");
		}

		// setEnterpriseID stores the new prefix on success, and on failure reports INVALID_OID
		// only if a listener was set by an earlier call.
		if (!setEnterpriseID(deviceMakeOID))  {
			throw new IllegalArgumentException("Invalid device make OID");
		}
		
		_version = version - 1; //SNMP version numbers are one less
		
		_addr = hostAddress;	  
		_community = community;
		_listener = listener;
	}
	
	/**
	 * A failed lookup is logged and reported to an existing listener instead of thrown, so the
	 * caller gets no exception.
	 */
	public void initConnection(int version, String hostAddress, String deviceMakeOID, String community, ISNMPConnectionListener listener) {
		
		try {
			initConnection(version, InetAddress.getByName(hostAddress), deviceMakeOID, community, listener);
		} 
		catch (UnknownHostException e) {
			logger().itgLog("UnknownHostException - " + e.toString());
			if (_listener != null) {
				_listener.handleSocketStatus(INVALID_HOST);
			}
		}
	}

	@Override
	public boolean isConnected() {
		return _connected;
	}

	@Override
	public void run() {}

	/**
	 * Replaces the address used by requests started afterwards; it always returns true and does
	 * not check for null.
	 */
	@Override
	public boolean setAddressAndPort(InetAddress addr, int port) {
		if (logger().doDebug())
			logger().itgLog(4, "setAddressAndPort(" + addr + ", " + port + ")");
		
		_addr = addr;
		_port = port;
		return true;
	}

	@Override
	public boolean setAddressAndPort(String host, int port) {
		if (logger().doDebug())
			logger().itgLog(4, "setAddressAndPort(" + host + ", " + port + ")");
		
		try {
			return setAddressAndPort(InetAddress.getByName(host), port);
		} 
		catch (UnknownHostException e) {
			logger().itgLog("UnknownHostException - " + e.toString());
			
			if (_listener != null) {
				_listener.handleSocketStatus(INVALID_HOST);
			}
			
			return false;
		}
	}

	/**
	 * On a parse failure the assignment never happens, so the previous prefix stays in place and
	 * false is returned.
	 */
	public boolean setEnterpriseID(String makeOID) {
		
		boolean bSuccess = false;
		
		try {
			_deviceMakeID = new SNMPObjectIdentifier(makeOID);
			
			if (_deviceMakeID != null) {
				bSuccess = true;
			}
		}
		catch (SNMPBadValueException e) {
			logger().itgLog("Invalid OID for setEnterpriseID(): " + e.toString());
			if (_listener != null) {
				_listener.handleSocketStatus(INVALID_OID);
			}
		}
		
		return bSuccess;
	}
	
	public void setSNMPCommunity(String community) {
		if ((community == null) || (community.length() == 0)) {
			throw new IllegalArgumentException("Invalid community");
		}
		
		_community = community;
	}
	
	/**
	 * An out-of-range version is only logged, not thrown, and the stored version stays unchanged.
	 */
	public void setSNMPVersion(int version) {
		
		if ((version > 0) && (version <= MAX_VERSION)) {
			_version = version - 1; //SNMP version numbers are one less
		}
		else {
			logger().itgLog("Invalid version number; must be 1 or 2");
		}
	}

	@Override
	public void setThreadName(String name) { /* empty */ }

	@Override
	public void setTimeout(int timeout) { /* empty */ }

	@Override
	public void stopThread() { /* empty */ }
	
	/**
	 * Matching ignores case; an unrecognised name returns Integer.MIN_VALUE, and a null string
	 * throws NullPointerException.
	 */
	public int stringToDataType(String str) {
		
		int dataType = Integer.MIN_VALUE;
		
		if (str.equalsIgnoreCase("INTEGER")) {
			dataType = DT_INTEGER;
		}
		else if (str.equalsIgnoreCase("UINTEGER32")) {
			dataType = DT_UINTEGER32;
		}
		else if (str.equalsIgnoreCase("GAUGE")) {
			dataType = DT_GAUGE;
		}
		else if (str.equalsIgnoreCase("COUNTER32")) {
			dataType = DT_COUNTER32;
		}
		else if (str.equalsIgnoreCase("COUNTER64")) {
			dataType = DT_COUNTER64;
		}
		else if (str.equalsIgnoreCase("TIMETICKS")) {
			dataType = DT_TIMETICKS;
		}
		else if (str.equalsIgnoreCase("OCTETSTRING")) {
			dataType = DT_OCTETSTRING;
		}
		else if (str.equalsIgnoreCase("IPADDRESS")) {
			dataType = DT_IPADDRESS;
		}
		else if (str.equalsIgnoreCase("MACADDRESS")) {
			dataType = DT_MACADDRESS;
		}
		else if (str.equalsIgnoreCase("OBJECTID")) {
			dataType = DT_OBJECTID;					
		}
		else if (str.equalsIgnoreCase("MIBTABLE")) {
			dataType = DT_MIBTABLE;					
		}
		
		return dataType;
	}
	
	/**
	 * Returns the OID as SNMPObjectIdentifier renders it, or "" when it does not parse.
	 */
	public String validateOID(String oid) {
		
		String newOID = "";
		
		try {
			SNMPObjectIdentifier temp = new SNMPObjectIdentifier(oid);
			
			if (temp != null) {
				newOID = temp.toString();
			}
		}
		catch (SNMPBadValueException e) {
			logger().itgLog("Invalid OID: " + e.toString());
		}
		
		return newOID;
	}

	@Override
	public boolean write(byte[] data) { return false; }

	/**
	 * The request runs on its own thread, so true means only that it was queued; results and
	 * failures arrive through the listener.
	 */
	@Override
	public boolean write(Object data) {
		
		try {
			synchronized (_writeSync) {
				
				// An object that is not an SNMPMIBMessage throws here, and the catch returns
				// false.
				SNMPMIBMessage msg = (SNMPMIBMessage)data;
				String[] sIdentifier = msg.getIdentifierList();
				
				if (logger().doDebug()) {
					// Debug logging uses the operation code as an index into SNMP_OPERATION, so
					// codes outside 0 to 4 throw and make write return false.
					for (int i = 0; i < sIdentifier.length; i++) {
						
						if (i == 0) {
							logger().itgLog(4, "sending  --> OID: [" + sIdentifier[i] + "]; OPERATION: [" +
								SNMP_OPERATION[msg.getOperation()] + "]");											
						}
						else {
							logger().itgLog(4, "         --> OID: [" + sIdentifier[i] + "]; OPERATION: [" +
								SNMP_OPERATION[msg.getOperation()] + "]");											
						}
					}
				}								
			
				// Returns normally even when getMIBEntry gives up on an empty identifier list, so
				// write still reports true.
				getMIBEntry(msg);
			}
		
			return true;
		}
		
		catch (Exception e) {
			logger().itgLog("write: IOException during write");
			if (logger().doDebug()) {
				e.printStackTrace();
			}
			
			return false;
		}	
	}
}
