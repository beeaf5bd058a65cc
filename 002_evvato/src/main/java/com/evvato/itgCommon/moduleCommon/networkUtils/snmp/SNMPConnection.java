/*
 * Sends one SNMP request at a time to a single host and passes each returned variable binding to a
 * listener. A caller sets the host, community, version and an enterprise prefix through a
 * constructor, then hands a MIBMessage to write(Object). getMIBEntry turns the message's
 * identifiers into OIDs under that prefix, stores the message in m_msg, marks the connection busy
 * and starts a RetrieveThread that executes run(). run() builds a fresh
 * SNMPv1CommunicationInterface, issues a GET, GETNEXT, SET or table retrieval, feeds each response
 * pair through handleResponse to handleSNMPReceive, and reports failures as negative status codes.
 * While _connected is set, a second write is logged and dropped; run() clears the flag and calls
 * handleSNMPMessageComplete in its finally block.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.networkUtils.socket.ISocketConnection;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Although it extends Thread, requests run on RetrieveThread instances that use this object only
 * as their Runnable target, so the fields below are shared by the caller thread and the retrieval
 * thread.
 */
public class SNMPConnection extends Thread implements ITimeConstants, ISocketConnection {
	/**
	 * Marks a thread started by startThread and records which connection started it, so run() can
	 * recognise its own worker and skip the busy check that getMIBEntry already made.
	 */
	private static class RetrieveThread extends Thread {
		final SNMPConnection connection;
		
		public RetrieveThread(SNMPConnection connection, Runnable target) {
			super(target);
			this.connection = connection;
		}
		
	}
	/**
	 * The highest SNMP version number that is implemented.
	 */
	private static final int MAX_VERSION = 2;
	/**
	 * Operation names indexed by the OP_ codes, with index 0 for an unset operation; write(Object)
	 * indexes it directly, so an nOperation outside 0..4 throws there and makes write return
	 * false.
	 */
	private static final String SNMP_OPERATION[] = {
	    "UNKNOWN",
	    "GET",
	    "GETNEXT",
	    "SET",
	    "GETTABLE"
	};
	/**
	 * Status codes passed to handleSocketStatus: CONNECTED is positive, while CLOSED and every
	 * failure code are negative.
	 */
	public static final int CLOSED = -2;
	public static final int CONNECTED = 1;
	public static final int DEFAULT_BUFFER_SIZE = 1024;
	/**
	 * Data type codes that dataTypeToString turns into names and stringToDataType turns back, e.g.
	 * 7 gives OCTETSTRING and OCTETSTRING gives 7 again.
	 */
	public static final int DT_COUNTER32 = 4;
	public static final int DT_COUNTER64 = 5;
	public static final int DT_GAUGE = 3;
	public static final int DT_INTEGER = 1;
	public static final int DT_IPADDRESS = 8;
	public static final int DT_MACADDRESS = 9;
	/**
	 * This is set if the data type is a table
	 */
	public static final int DT_MIBTABLE = 14;
	public static final int DT_OBJECTID = 10;
	public static final int DT_OCTETSTRING = 7;
	public static final int DT_TIMETICKS = 6;
	public static final int DT_UINTEGER32 = 2;
	public static final int FAILED_CONNECT = -4;
	public static final int FAILED_GET = -5;
	public static final int FAILED_SET = -6;
	
	public static final int INFINITE = 0;
	public static final int INVALID_HOST = -3;
	public static final int INVALID_OID = -8;
	public static final int NONE = 0;
	public static final int OP_GET = 1;
	public static final int OP_GETNEXT = 2;
	public static final int OP_SET = 3;
	public static final int OP_GETTABLE = 4;
	public static final int TCP = 1;
	public static final int TIMEOUT = -1;
	public static final int UNKNOWN_ERROR = -7;
	private InetAddress _addr = null;
	/**
	 * True while a request is in flight rather than while a socket is open; getMIBEntry or run
	 * sets it and run's finally block clears it.
	 */
	private boolean _connected = false;
	private SNMPConnectionListener _listener = null;
	private final IITGLogger _logger;
	/**
	 * Not used, currently
	 */
	private final BufferedOutputStream _outStream = null;
	private int _port = 0;
	private final Object _writeSync = new Object();
	private final Object connectLock = new Object();
	private String m_community = "";
	private SNMPObjectIdentifier m_DeviceMakeID = null;
	/**
	 * Holds the version on the 0-based scale used by SNMPv1CommunicationInterface; it starts at
	 * MAX_VERSION, so the constructors without a version argument pass 2 to initConnection, which
	 * stores 2 - 1 = 1.
	 */
	private int m_version = MAX_VERSION;
	/**
	 * The message being processed; getMIBEntry writes it under connectLock and run reads it on the
	 * retrieval thread.
	 */
	MIBMessage m_msg = null;
	
	/**
	 * Each constructor creates the logger first because initConnection logs through it; validation
	 * failures propagate as exceptions, except an unknown host name in the String forms, which is
	 * only logged.
	 */
	public SNMPConnection(InetAddress hostAddress, String deviceMakeOID, String community, SNMPConnectionListener listener, IITG_Module abstraction) {
		_logger = new ITGLogger(abstraction.rootlogger(), this);
		initConnection(m_version, hostAddress, deviceMakeOID, community, listener);
	}
	
	public SNMPConnection(String hostAddress, String deviceMakeOID, String community, SNMPConnectionListener listener, IITG_Module abstraction) {
		_logger = new ITGLogger(abstraction.rootlogger(), this);
		initConnection(m_version, hostAddress, deviceMakeOID, community, listener);
	}

    /**
     * SNMP Constructors
     */
	public SNMPConnection(int version, InetAddress hostAddress, String deviceMakeOID, String community, SNMPConnectionListener listener, IITG_Module abstraction) {
		_logger = new ITGLogger(abstraction.rootlogger(), this);
		initConnection(version, hostAddress, deviceMakeOID, community, listener);
	}
	
	public SNMPConnection(int version, String hostAddress, String deviceMakeOID, String community, SNMPConnectionListener listener, IITG_Module abstraction) {
		_logger = new ITGLogger(abstraction.rootlogger(), this);
		initConnection(version, hostAddress, deviceMakeOID, community, listener);
	}
	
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
		}
		return str;
	}
	
	public static String oidToString(SNMPObjectIdentifier oid) {
		if (oid != null) return oid.toString();
		
		return "";
	}
	
	/**
	 * Returns null rather than an empty array when oids is empty, and null elements become empty
	 * strings through the single-OID overload.
	 */
	public static String[] oidToString(SNMPObjectIdentifier[] oids) {
		String[] items = null;
		
		if (oids.length > 0) {
			items = new String[oids.length];
			
			for (int i=0; i<oids.length; i++) {
				items[i] = oidToString(oids[i]);
			}
			return items;
		}
		return items;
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
	    }
	    return str;
	}
	
	/**
	 * Prefixes itemID with the enterprise ID when one is set, e.g. prefix 1.3.6 and item 4.1 give
	 * 1.3.6.4.1; a parse failure is logged and yields null.
	 */
	private SNMPObjectIdentifier createOID(String itemID) {
	    SNMPObjectIdentifier oid = null;
	    
	    String make = getEnterpriseID();
	    
	    try {
	        if (make.length() > 0) {
	            oid = new SNMPObjectIdentifier(make + "." + itemID);
	        } else {
	            oid = new SNMPObjectIdentifier(itemID);
	        }
	    } catch (SNMPBadValueException e) {
	    	_logger.itgLog(1, "Invalid OID - " + e.toString());
	    }
	    return oid;
	}
	
	/**
	 * An empty input gives null, and an identifier that fails to parse leaves a null slot instead
	 * of stopping the batch.
	 */
	private SNMPObjectIdentifier[] createOID(String[] itemIDs) {
	    SNMPObjectIdentifier oids[] = null;
	    
	    if (itemIDs.length > 0) {
	        oids = new SNMPObjectIdentifier[itemIDs.length];
	        
	        for (int i=0; i<itemIDs.length; i++) {
	            oids[i] = createOID(itemIDs[i]);
	        }
	        
	        return oids;
	    }
	    return oids;
	}
	
	/**
	 * Accepts a message only when no request is in flight; when busy it logs and drops the
	 * message, and an empty identifier list returns without starting anything.
	 */
	private void getMIBEntry(MIBMessage msg) {
	    if (isConnected()) {
	        _logger.itgLog(1, "Connection busy");
		} else {
		    SNMPObjectIdentifier oids[] = createOID(msg.sIdentifier);
		    
			if (oids == null) return;
			
			msg.oid = oids;
			
			synchronized (connectLock) {
				m_msg = msg;
			}
			// The flag is raised before the thread starts, so a write arriving in the meantime
			// already finds the connection busy.
			setConnected(true);
			startThread();		    
		}
	}
	
	/**
     * Function to handle response
	 * @param msg
	 * @param pair
	 */
	private void handleResponse(MIBMessage msg, SNMPSequence pair) {
		// Each pair must hold exactly an OID and its value. Table retrieval matches the returned
		// OID with indexOfTable and reports that returned OID, while other operations match with
		// indexOf and report the requested OID at that index. A negative index means the pair
		// matches no requested identifier.
		try {
	        if (pair != null && pair.size() == 2) {
	        	SNMPObjectIdentifier snmpOID = (SNMPObjectIdentifier) pair.getSNMPObjectAt(0);
	            if (snmpOID != null) {
	                int index = -1;
	                
	                if (msg.nOperation == OP_GETTABLE) {
	                    index = msg.indexOfTable(snmpOID);
	                } else {
	                    index = msg.indexOf(snmpOID);
	                }
	                
	                if (index >= 0) {
		            	SNMPObject snmpValue = pair.getSNMPObjectAt(1);
		            	if (snmpValue != null) {
			                if (msg.sIdentifier != null && msg.sIdentifier[index] != null) {
			                    if (msg.nOperation == OP_GETTABLE) {
			                        _listener.handleSNMPReceive(snmpOID, snmpValue);
			                    } else {
			                        _listener.handleSNMPReceive(msg.oid[index], snmpValue);
			                    }
			                } else {
			                    _logger.itgLog(1, "Invalid message identifier");
			                }
		                } else {
		                	_logger.itgLog(1, "Missing response value");
		                }
	                } else {
	                	_logger.itgLog(1, "Response does not match message");
	                }
	            } else {
	            	_logger.itgLog(1, "Missing response identifier");
	            }
	        } else {
	        	_logger.itgLog(1, "Invalid response sequence");
	        }
		} catch (Exception e) {
	    	_logger.itgLog(1, "no host for connection");
	    	
	    	_logger.itgLog(1, "Exception in handleResponse(MIBMessage, SNMPSequence): " + e.toString());
	    	
	    	if (_logger.doDebug()) {
	    	    _logger.itgLog(4, m_msg.toString());
	    		e.printStackTrace();
	    	}
	    }
	}
	
	/**
     * Function to handle response VarBind/PDU
	 * @param msg
	 * @param response
	 */
	private void handleResponse(MIBMessage msg, SNMPVarBindList response) {
		// An empty non-null list is ignored without logging. A non-sequence element throws a
		// ClassCastException caught below, which stops the remaining entries, while errors inside
		// one pair are caught by the pair handler and the loop goes on.
		try {
	        if (msg != null) {
	            if (response != null && response.size() > 0) {
	                for (int i=0; i<response.size(); i++) {
	                    handleResponse(msg, (SNMPSequence) response.getSNMPObjectAt(i));
	                }
	            } else {
	            	if (response == null) {
	            		_logger.itgLog(1, "Invalid response");
	            	}
	            }
	        } else {
	        	_logger.itgLog(1, "Invalid message handler");
	        }
		} catch (Exception e) {
	    	_logger.itgLog(1, "Exception in handleResponse(MIBMessage, SNMPVarBindList): " + e.toString());
	    	
	    	if (_logger.doDebug()) {
	    	    _logger.itgLog(4, m_msg.toString());
	    		e.printStackTrace();
	    	}
	    }
	}
	
	private IITGLogger logger() {
		return _logger;
	}

	private void setConnected(boolean connect) {
		_connected = connect;
	}
	
	private void startThread() {
		RetrieveThread retrievalThread = new RetrieveThread(this, this);
		retrievalThread.start();
	}
	
	protected void finalize() throws Throwable {
		dispose();
	}

	/**
	 * Opens nothing: it only requires an address and reports CONNECTED, because each request
	 * builds its own interface in run.
	 */
	public boolean connect() {
		if (logger ().doDebug()) logger ().itgLog (4, "connect()");
		if (_addr == null) return false;
		if (_listener != null) _listener.handleSocketStatus(CONNECTED);
		return true;
	}

	/**
	 * Clears the busy flag and reports CLOSED; it does not stop a retrieval thread that is already
	 * running.
	 */
	public synchronized void disconnect() {
		if (logger ().doDebug()) logger ().itgLog (4, "disconnect()");
		setConnected(false);
		if (_listener != null) _listener.handleSocketStatus (CLOSED);
	}
	
	public void dispose() {
		if (logger().doDebug()) logger().itgLog(4, "dispose()");
	}

	/**
	 * Function to retrieve the enterprise ID for the SNMP connection
	 * @return The enterprise ID for the SNMP connection
	 */
    public String getEnterpriseID() {
        String oid = "";
        
        if (m_DeviceMakeID != null) {
            oid = m_DeviceMakeID.toString();
        }
        return oid;
    }
    
	public int getPort() {
		return _port;
	}
	
	/**
	 * Every check runs before any field is assigned, so a rejected call leaves address, community
	 * and listener unchanged. A null listener or host throws NullPointerException, and an empty
	 * community, a version outside 1..MAX_VERSION or an unparsable make OID throws
	 * IllegalArgumentException.
	 */
	public void initConnection(int version, InetAddress hostAddress, String deviceMakeOID, String community, SNMPConnectionListener listener) throws IllegalArgumentException {
	    if (listener == null) {
	        throw new NullPointerException("Invalid listener");
	    }
	    if (hostAddress == null) {
	        throw new NullPointerException("Invalid host address");
	    }
	    if (community == null || community.length() == 0) {
	        throw new IllegalArgumentException("Invalid community");
	    }
	    if (version <= 0 || version > MAX_VERSION) {
	        throw new IllegalArgumentException("Invalid version number; must be 1 or " + MAX_VERSION);
	    }
	    if (!setEnterpriseID(deviceMakeOID)) {
	        throw new IllegalArgumentException("Invalid device make OID");
	    }
	    // Convert to the 0-based version scale
	    this.m_version = version - 1;
	    _addr = hostAddress;
	    m_community = community;
	    _listener = listener;
	}

    /**
     * Resolves the host name first; on failure the earlier fields are kept (a null address on
     * first use, so connect() then returns false), and INVALID_HOST reaches only a listener
     * assigned by an earlier successful call.
     */
    public void initConnection(int version, String hostAddress, String deviceMakeOID, String community, SNMPConnectionListener listener) {
        try {
        	initConnection(version, InetAddress.getByName(hostAddress), deviceMakeOID, community, listener);
        } catch (UnknownHostException e) {
        	_logger.itgLog(1, "UnknownHostException - " + e.toString());
        	if (_listener != null) _listener.handleSocketStatus(INVALID_HOST);
        }

    }

    public boolean isConnected() {
		return _connected;
	}
	
	public void run() {
		SNMPv1CommunicationInterface connection = null;
		
		try {
		    // On its own RetrieveThread the busy check is skipped because getMIBEntry already set
		    // the flag; any other caller must find the connection idle and then claims it.
		    if (!(Thread.currentThread() instanceof RetrieveThread && ((RetrieveThread) Thread.currentThread()).connection == this)) {
		        // This return still passes through the finally block, which clears the flag and
		        // signals completion.
		        if (isConnected()) return;
		        
		        setConnected(true);
		    }
		
			SNMPVarBindList newVars = null;
			// A new interface is built for every request, using the 0-based m_version, the stored
			// address and the community, and closed in finally.
			connection = new SNMPv1CommunicationInterface(m_version, _addr, m_community);
			
			if (m_msg != null) {
			    // Only the first OID is checked for null. GET and table retrieval send every OID
			    // as a string, while GETNEXT and SET use only the first OID, SET together with the
			    // first value; an unknown operation sends nothing.
			    if (m_msg.oid[0] != null) {
    				if (logger().doDebug()) logger().itgLog(4, "request --> " + m_msg);
    				if (m_msg.nOperation == OP_GET) {
    				    String[] oids = oidToString(m_msg.oid);
    					newVars = connection.getMIBEntry(oids);
    				} else if (m_msg.nOperation == OP_GETNEXT) {
    					newVars = connection.getNextMIBEntry(m_msg.oid[0].toString());
    				} else if (m_msg.nOperation == OP_SET) {
    					newVars = connection.setMIBEntry(m_msg.oid[0].toString(), m_msg.value[0]);
    				} else if (m_msg.nOperation == OP_GETTABLE) {
    				    String[] oids = oidToString(m_msg.oid);
    					newVars = connection.retrieveMIBTable(oids);
    				}
			    }
			
    			if (newVars != null) {
    				if (logger().doDebug()) logger().itgLog(4, "response <-- " + newVars);
    				handleResponse(m_msg, newVars);
    			}
			}
		} catch (SocketException e) {
		    logger().itgLog(1, "SNMP: SocketException - " + e.toString());
		    if (logger ().doDebug()) {
		    	
		    }
			if (_listener != null) _listener.handleSocketStatus(FAILED_CONNECT);
		} catch (SNMPGetException e) {
		    logger().itgLog(1, "SNMP: failed to get data - " + e.toString());
		    if (logger ().doDebug()) {
		    	
		    }
			if (_listener != null) _listener.handleSocketStatus(FAILED_GET);
		} catch (SNMPSetException e) {
		    logger().itgLog(1, "SNMP: failed to set data - " + e.toString());
		    if (logger ().doDebug()) {
		    	
		    }
		    if (_listener != null) _listener.handleSocketStatus(FAILED_SET);
		} catch (SNMPBadValueException e) {
		    logger().itgLog(1, "Invalid OID: " + e.toString());
		    if (logger().doDebug()) {
		    	
		    }
		    if (_listener != null) _listener.handleSocketStatus(INVALID_OID);
		} catch (Exception e) {
		    logger().itgLog(1, "run: failed - " + e.toString());
		    if (logger ().doDebug()) {
		    	
		    }
		    if (_listener != null) _listener.handleSocketStatus(UNKNOWN_ERROR);
		} finally {
			if (connection != null) connection.closeConnection();
			setConnected(false);
			if (_listener != null) _listener.handleSNMPMessageComplete();
		}
	}

	/**
	 * Replaces address and port without validation and always returns true; a null address makes
	 * later connect() calls return false.
	 */
	public boolean setAddressAndPort(InetAddress addr, int port) {
	    if (logger().doDebug()) logger().itgLog(4, "setAddressAndPort(" + addr + ", " + port + ")");
		_addr = addr;
		_port = port;
		
		return true;
	}
	
	public boolean setAddressAndPort(String host, int port) {
	    if (logger().doDebug()) logger().itgLog(4, "setAddressAndPort(" + host + ", " + port + ")");
		try {
			return setAddressAndPort(InetAddress.getByName(host), port);
		} catch (UnknownHostException e) {
		    _logger.itgLog(1, "UnknownHostException - " + e.toString());
			if (_listener != null) _listener.handleSocketStatus(INVALID_HOST);
		}
		return false;
	}
	
	/**
	 * Parses makeOID as the prefix that createOID prepends; on a parse error the previous prefix
	 * stays and INVALID_OID goes to the listener.
	 */
	public boolean setEnterpriseID(String makeOID) {
	    boolean bSuccess = false;
	    
	    try {
	        m_DeviceMakeID = new SNMPObjectIdentifier(makeOID);
	        
	        if (m_DeviceMakeID != null) {
	            bSuccess = true;
	        }
		} catch (SNMPBadValueException e) {
			_logger.itgLog(1, "Invalid OID for setEnterpriseID(): " + e.toString());
			if (_listener != null) _listener.handleSocketStatus(INVALID_OID);
		}
		return bSuccess;
	}
	
	public void setSNMPCommunity(String community) {
        if (community == null || community.length() == 0) {
            throw new IllegalArgumentException("Invalid community");
        }
        m_community = community;
	}
	
	/**
	 * Maps the 1-based version to the 0-based scale, e.g. 1 becomes 0; unlike initConnection, an
	 * out-of-range value is logged and ignored instead of thrown.
	 */
	public void setSNMPVersion(int version) {
	    if (version > 0 && version <= MAX_VERSION) {
	        m_version = version - 1;
	    } else {
	        logger().itgLog(1, "Invalid version number; must be 1 or " + MAX_VERSION);
	    }
	}

	public void setTimeout(int msec) {
	}
	
	public void stopThread() {
	}
	
	/**
	 * Case-insensitive inverse of dataTypeToString; an unmatched name returns Integer.MIN_VALUE,
	 * and a null name throws NullPointerException.
	 */
	public int stringToDataType(String str) {
		int dataType = Integer.MIN_VALUE;
		
		if (str.equalsIgnoreCase("INTEGER")) {
			dataType = DT_INTEGER;
		} else if (str.equalsIgnoreCase("UINTEGER32")) {
			dataType = DT_UINTEGER32;
		} else if (str.equalsIgnoreCase("GAUGE")) {
			dataType = DT_GAUGE;
		} else if (str.equalsIgnoreCase("COUNTER32")) {
			dataType = DT_COUNTER32;
		} else if (str.equalsIgnoreCase("COUNTER64")) {
			dataType = DT_COUNTER64;
		} else if (str.equalsIgnoreCase("TIMETICKS")) {
			dataType = DT_TIMETICKS;
		} else if (str.equalsIgnoreCase("OCTETSTRING")) {
			dataType = DT_OCTETSTRING;
		} else if (str.equalsIgnoreCase("IPADDRESS")) {
			dataType = DT_IPADDRESS;
		} else if (str.equalsIgnoreCase("MACADDRESS")) {
			dataType = DT_MACADDRESS;
		} else if (str.equalsIgnoreCase("OBJECTID")) {
			dataType = DT_OBJECTID;
		} else if (str.equalsIgnoreCase("MIBTABLE")) {
			dataType = DT_MIBTABLE;
		}
		
		return dataType;
	}
	
	/**
	 * Returns the parsed OID in its own string form, or an empty string when parsing fails.
	 */
	public String validateOID(String oid) {
		String newOID = "";
		try {
			SNMPObjectIdentifier temp = new SNMPObjectIdentifier(oid);
			if (temp != null) newOID = temp.toString();
		} catch (SNMPBadValueException e) {
			_logger.itgLog(1, "Invalid OID: " + e.toString());
		}
		return newOID;
	}
	
	/**
	 * Writes and flushes under _writeSync when an output stream exists; otherwise it logs and
	 * still returns true, so only an IOException returns false.
	 */
	public boolean write(byte[] data) {
		if (logger().doDebug()) logger().itgLog(4, "write(" + ITGByteBuffer.logHex(data) + ")");
		
		try {
			synchronized (_writeSync) {
    			if (_outStream != null) {
    				_outStream.write(data);
    				_outStream.flush();
    			} else {
	    		    _logger.itgLog(1, "write: Invalid output stream");
    			}
			}
	    } catch (IOException e) {
	    	_logger.itgLog(1, "write: IOException during socket write");
	    	if (_logger.doInfo()) {
		    	e.printStackTrace();
		    }
			return false;
		}
		
		return true;
	}

	/**
	 * Expects a MIBMessage; any other object, a null identifier array or an out-of-range
	 * nOperation throws inside the try and returns false. True means the message reached
	 * getMIBEntry, not that a request started, since a busy connection is only logged.
	 */
	public boolean write(Object data) {
	    try {
    	    synchronized (_writeSync) {
    	        MIBMessage msg = (MIBMessage) data;
    	        
    	        for (int i=0; i<msg.sIdentifier.length; i++) {
        	        if (i==0) { 
        	            logger().itgLog(4, "sending  --> OID: [" + msg.sIdentifier[i] + "]; OPERATION: [" + SNMP_OPERATION[msg.nOperation] + "]");
        	        } else {
        	            logger().itgLog(4, "         --> OID: [" + msg.sIdentifier[i] + "]; OPERATION: [" + SNMP_OPERATION[msg.nOperation] + "]");
        	        }
    	        }
    	        getMIBEntry(msg);
    	        
        		return true;
            }
    	} catch (Exception e) {
    	    _logger.itgLog(1, "write: IOException during write");
    	    if (_logger.doDebug()) {
    	    	
    	        e.printStackTrace();
    	    }
    	}
	    return false;
	}
}
