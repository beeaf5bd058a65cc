package com.evvato.duet.util.Clipsal.CBus.dr1_0_0;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/** 
 * The <code>SocketConnection</code> class provides both TCP and UDP socket connection.  <br>
 * *** This socket connection class is used in Java applications only. *** 
 *
 *  @see Thread
 *  @see java.net.InetAddress
 *  @see java.net.DatagramPacket
 *  @see java.net.Socket
 *  @see java.net.DatagramSocket
 *  @see java.net.SocketTimeoutException
 *  @see java.net.UnknownHostException
 *  @see java.io.IOException
 */
public class SocketConnection extends Thread 
{

	/** Logging level one: log errors only. */
	public static final int LOG_ERROR = 1;
	
	/** Logging level two: log errors and warnings. */
	public static final int LOG_WARNING = 2;
	
	/** Logging level three: log errors, warnings and informative messages such as method calls,
	 * socket creation and socket closing. */
	public static final int LOG_INFO = 3;
	
	/** Logging level four: log errors, warnings, informative messages and debugging information. All messages sent */
	public static final int LOG_DEBUG = 4;

	/** Connected status when the socket connection is connected. */
	public static final int CONNECTED = 1;	// Connected successful
	/** Timeout status when the socket connection times out. */
	public static final int TIMEOUT = -1;	// Read timeout
	/** Closed status when the socket connection is closed. */
	public static final int CLOSED = -2;	// Connected closed
	/** Stream status when the socket connection constructor failed. */
	public static final int INVALID_HOST = -3;	// Invalid constructor call
	/** Stream status when the socket connection failed to connect. */
	public static final int FAILED_CONNECT = -4;	// Socket connect failed

	/** Default buffer size is 1024 */
	public static final int DEFAULT_BUFFER_SIZE = 1024;

	/** Default timeout of zero. (Infinite) */
	public static final int INFINITE = 0;
	/** TCP socket connection type */
	public static final int TCP = 1;
	/** UDP socket connection type */
	public static final int UDP = 2;

	/** Java socket object */
	private Object m_socket = null;
	/** TRUE if socket is connected, FALSE otherwise */
	private boolean m_connected = false;	// Socket connection state (TRUE - connected)
	/** The network address of the socket */
	private InetAddress m_addr = null;
	/** The string notation of the InetAddress object */
	private String m_addrStr = null;
	/** The socket port to connect to */
	private int m_port = 0;

	/** Owner implementing the socket connection stream listener. */
	private SocketConnectionListener m_listener = null;	// Socket data Listener

	private int m_timeout = 0;					// Stream timeout period (in milliseconds)
	private int m_bufferSize = DEFAULT_BUFFER_SIZE;	// Input read buffer size
	private boolean m_TcpNoDelayOn = false;		// Enable TCP no data delay mechanism
	/** Socket connection type identifier */
	private int m_socketType = TCP;	// Socket connection type: TCP or UDP

	private byte[] m_readBuff;			// Input buffer
	/** Buffered input stream reader */
	private BufferedInputStream m_inStream = null;		// Incoming data stream	
	/** Buffered output stream writer */	
	private BufferedOutputStream m_outStream = null;		// Outgoing data stream

	private DatagramPacket m_inPacket = null;	// Datapacket (Incoming) 
	private DatagramPacket m_outPacket = null;	// Datapacket (Outgoing)

	private boolean m_isRunning = false;	// Thread has started running
	private boolean m_doConnect = false;	// Request connection
	private Object connectLock = new Object();

	/** Controls the running status of the socket connection thread */
	private boolean m_continueRunning = true; // Triggers thread to exit

	private Object writeSync = new Object();

	/** If debugging, this flag enables debug methods */
	private int nDebug = LOG_ERROR;


	/*******************************************************************************
	 * Attribute: initConnection
	 *******************************************************************************/
	/**	
	 * Initializes the connection and starts the socket thread, where <code>'connectType'</code> is the socket connection
	 * type: <code>TCP</code> or <code>UDP</code><br>
	 * 
	 ******************************************************************************/
	public void initConnection(String addrStr, int port, int bufferSize, 
			SocketConnectionListener listener, int timeout, int connectType)
	{
		initConnection(addrStr, port, bufferSize, listener, timeout, connectType, false);
	}


	/*******************************************************************************
	 * Attribute: initConnection
	 *******************************************************************************/
	/**	
	 * Initializes the connection and starts the socket thread, where <code>'connectType'</code> is the socket connection
	 * type: <code>TCP</code> or <code>UDP</code><br>
	 * 
	 ******************************************************************************/
	public void initConnection(String addrStr, int port, int bufferSize, SocketConnectionListener listener, 
			int timeout, int connectType, boolean TCPNoDelayOn)
	{

		if (getDebugState() >= LOG_INFO) debug("initConnection(" + addrStr + ", " + port + ", "
				+ timeout + ", " + connectType + ", " + TCPNoDelayOn + ")");

		if (listener == null)
		{
			error("Invalid Listener");
			return;
		}
		if (addrStr == null)
		{
			error("Invalid Host address");
			return;
		}

		m_addr = null;
		m_addrStr = addrStr;
		m_port = port;
		m_listener = listener;
		m_timeout = timeout;
		m_bufferSize = bufferSize;
		m_socketType = connectType;
		m_TcpNoDelayOn = TCPNoDelayOn;

		start();	// Begin the socket thread
	}

	private SocketConnection()	// Don't allow construction without using parameters
	{
	}
	/*******************************************************************************
	 * Constructor: SocketConnection
	 *******************************************************************************/
	/** 
	 * Initializes the socket connection class with the given attributes.
	 * 
	 * @param	addr			The network address of the remote host
	 * @param	port			The port number of the remote host to which the local host connects
	 * @param	bufferSize		The number of bytes reserved to store bytes which have been received 
	 *							from the remote host 
	 * @param	listener		A listener object implementing SocketConnectionListener
	 * @param	connectType		The type of socket connection: <code>TCP</code> or <code>UDP</code>
	 ********************************************************************************/
	public SocketConnection(InetAddress addr, int port, int bufferSize, SocketConnectionListener listener, 
			int connectType)
	{
		if (getDebugState() >= LOG_INFO) debug("SocketConnection(" + addr + ", " + port + ")");
		initConnection(addr.getHostAddress(), port, bufferSize, listener, 0, connectType);  // Initialize connection
	}


	/*******************************************************************************
	 * Constructor: SocketConnection
	 *******************************************************************************/
	/** 
	 * Initializes the socket connection class with the given attributes.
	 * 
	 * @param	host			The machine name of the remote host
	 * @param	port			The port number of the remote host to which the local host connects
	 * @param	bufferSize		The number of bytes reserved to store bytes which have been received 
	 *							from the remote host 
	 * @param	listener		A listener object implementing SocketConnectionListener
	 * @param	connectType		The type of socket connection: <code>TCP</code> or <code>UDP</code>
	 ********************************************************************************/
	public SocketConnection(String host, int port, int bufferSize, SocketConnectionListener listener, 
			int connectType)
	{
		if (getDebugState() >= LOG_INFO) debug("SocketConnection(" + host + ", " + port + ")");
		initConnection(host, port, bufferSize, listener, 0, connectType);
	}


	/*******************************************************************************
	 * Constructor: SocketConnection
	 *******************************************************************************/
	/** 
	 * Initializes the socket connection class with the given attributes.
	 * 
	 * @param	addr			The network address of the remote host
	 * @param	port			The port number of the remote host to which the local host connects
	 * @param	bufferSize		The number of bytes reserved to store bytes which have been received 
	 *							from the remote host 
	 * @param	listener		A listener object implementing SocketConnectionListener
	 * @param	timeout			The number of milliseconds to wait for incoming data before a 
	 *							timeout is reported. If the value is zero then the <code>timeout</code>
	 *							is set to INFINITE
	 * @param	connectType		The type of socket connection: <code>TCP</code> or <code>UDP</code>

	 ********************************************************************************/
	public SocketConnection(InetAddress addr, int port, int bufferSize, SocketConnectionListener listener, 
			int timeout, int connectType)
	{
		if (getDebugState() >= LOG_INFO) debug("SocketConnection(" + addr + ", " + port + ", " 
				+ timeout + ")");
		initConnection(addr.getHostAddress(), port, bufferSize, listener, timeout, connectType);
	}

	/*******************************************************************************
	 * Constructor: SocketConnection
	 *******************************************************************************/
	/** 
	 * Initializes the socket connection class with the given attributes.
	 * 
	 * @param	host			The machine name of the remote host
	 * @param	port			The port number of the remote host to which the local host connects
	 * @param	bufferSize		The number of bytes reserved to store bytes which have been received 
	 *							from the remote host 
	 * @param	listener		A listener object implementing SocketConnectionListener
	 * @param	timeout			The number of milliseconds to wait for incoming data before a 
	 *							timeout is reported. If the value is zero then the <code>timeout</code>
	 *							is set to INFINITE
	 * @param	connectType		The type of socket connection: <code>TCP</code> or <code>UDP</code>

	 ********************************************************************************/
	public SocketConnection(String host, int port, int bufferSize, SocketConnectionListener listener, 
			int timeout, int connectType)
	{
		if (getDebugState() >= LOG_INFO) debug("SocketConnection(" + host + ", " + port + ", " 
				+ timeout + ")");
		initConnection(host, port, bufferSize, listener, timeout, connectType);
	}


	/*******************************************************************************
	 * Constructor: SocketConnection
	 *******************************************************************************/
	/** 
	 * Initializes the socket connection class with the given attributes.
	 * 
	 * @param	host			The machine name of the remote host
	 * @param	port			The port number of the remote host to which the local host connects
	 * @param	bufferSize		The number of bytes reserved to store bytes which have been received 
	 *							from the remote host 
	 * @param	listener		A listener object implementing SocketConnectionListener
	 * @param	timeout			The number of milliseconds to wait for incoming data before a 
	 *							timeout is reported. If the value is zero then the <code>timeout</code>
	 *							is set to INFINITE
	 * @param	connectType		The type of socket connection: <code>TCP</code> or <code>UDP</code>
	 * @param	TCPNoDelayOn	Turns on/off the TCP no data delay mechanism

	 ********************************************************************************/
	public SocketConnection(String host, int port, int bufferSize, SocketConnectionListener listener, 
			int timeout, int connectType, boolean TCPNoDelayOn)
	{
		if (getDebugState() >= LOG_INFO) debug("SocketConnection(" + host + ", " + port + ", " 
				+ timeout + ")");
		initConnection(host, port, bufferSize, listener, timeout, connectType, TCPNoDelayOn);
	}

	/*******************************************************************************
	 * Attribute: setAddressAndPort
	 *******************************************************************************/
	/** 
	 * Sets the remote web address (machine or network name) and port number [1 to 65535].
	 * 
	 * @param	host			The machine name of the remote host
	 * @param	port			The port number of the remote host to which the local host connects
	 * 
	 * @return always TRUE
	 * 
	 * @see SocketConnection
	 ********************************************************************************/
	public boolean setAddressAndPort(String host, int port) // Set IP address as 'xxx.xxx.xxx.xxx' or 'host name'
	{
		if (getDebugState() >= LOG_INFO) debug("setAddressAndPort"
				+ "(" + host + ", " + port + ")");
		m_addr = null;
		m_addrStr = host;
		m_port = port;
		return true;
	}


	/*******************************************************************************
	 * Attribute: setAddressAndPort
	 *******************************************************************************/
	/** 
	 * Sets the Internet web address and port number [1 to 65535].
	 * 
	 * @param	addr			The network address of the remote host
	 * @param	port			The port number of the remote host to which the local host connects
	 * 
	 * @return always TRUE
	 * 
	 * @exception	NullPointerException	If the given <code>addr</code> is null
	 * @see SocketConnection
	 ********************************************************************************/
	public boolean setAddressAndPort(InetAddress addr, int port)
	{
		if (getDebugState() >= LOG_INFO) debug("setAddressAndPort"
				+ "(" + addr + ", " + port + ")");
		setAddressAndPort(addr.getHostAddress(), port);
		return true;
	}

	/*******************************************************************************
	 * Attribute: setTimeout
	 *******************************************************************************/
	/** 
	 * Sets the read timeout in milliseconds. Default is INFINITE.
	 * 
	 * @param	timeout		The number of milliseconds to wait for incoming data before a 
	 * timeout is reported
	 * @return	No return value
	 * @see SocketConnection
	 ********************************************************************************/
	public void setTimeout(int timeout)
	{
		if (getDebugState() >= LOG_INFO) debug("setTimeout" + "(" + timeout + ")");
		m_timeout = timeout;
	}


	/*******************************************************************************
	 * Attribute: connect
	 *******************************************************************************/
	/** 
	 * Create a TCP socket connection (if not already created) to the remote machine in
	 * order to rcv data packets.<br>		
	 * If a UDP socket has been specified, then this method sends a request to create a 
	 * Datagram socket.
	 * <br>
	 * TRUE will be returned if the Socket connect request was successfully sent, otherwise FALSE will be returned.
	 * 
	 ******************************************************************************/
	public boolean connect()
	{
		boolean connectRequested = true;
		if (getDebugState() >= LOG_INFO) debug("connect()");
		if (m_addrStr == null)
		{
			return false;
		}

		synchronized(connectLock)	// Initialize connection
		{
			if ((m_connected) || (m_doConnect)) return true;
			m_doConnect = true;
			connectLock.notify();	// Wake the run thread to connect
		}
		return connectRequested;
	}


	/*******************************************************************************
	 * Attribute: disconnect
	 *******************************************************************************/
	/** 
	 * Disconnect socket.
	 * 
	 ******************************************************************************/
	public void disconnect()
	{
		if (getDebugState() >= LOG_INFO) debug("disconnect()");
		Object socket = m_socket;
		if (socket != null)
		{
			try
			{
				if (m_socketType == UDP) ((DatagramSocket) socket).close();
				else ((Socket) socket).close();	// Close socket
			} 
			catch (IOException ioe) 
			{
				error("disconnect(): close failure");
				if (getDebugState() >= LOG_DEBUG) ioe.printStackTrace();
			} // close() 
			finally
			{
				m_inPacket = null;
				m_outPacket = null;
				m_inStream = null;
				m_outStream = null;
				m_socket = null;
				m_connected = false;
			}
		}  // m_socket not null
	}	// disconnect


	/*******************************************************************************
	 * Attribute: isConnected
	 *******************************************************************************/
	/** 
	 * @return  returns TRUE if the socket is connected, FALSE if not.
	 ********************************************************************************/
	public boolean isConnected()
	{
		if (getDebugState() >= LOG_INFO) debug("isConnected(" + (m_socket != null && m_connected) + ")");
		if (m_socket != null && m_connected) return true;
		else return false;
	}
	
	/*******************************************************************************
	 * Attribute: dispose
	 *******************************************************************************/
	/** 
	 * Dispose the socket connection.
	 * 
	 * @return	No return value
	 * 
	 * @see SocketConnection 
	 ********************************************************************************/
	public void dispose()
	{
		if (getDebugState() >= LOG_INFO) debug("dispose()");
		m_continueRunning = false;	// Triggers thread to exit		
		if (m_connected || m_socket != null)
		{
			disconnect();	// Disconnect the socket
		}

		if (m_isRunning)	// Is the thread still running?
		{
			interrupt();
			try	// Attempt to terminate the socket thread
			{
				join(1000);		//Wait for interruption to exit
			}
			catch (InterruptedException ie)
			{
				error("dispose(): failed to terminate socket thread");
			}
		}
	}


	/*******************************************************************************
	 * Attribute: finalize
	 *******************************************************************************/
	/** 
	 * Called when this object is garbage collected. Calls dispose
	 * to clean up the socket connection. 
	 * 
	 ******************************************************************************/
	public void finalize()
	{
		dispose();
	}


	/*******************************************************************************
	 * Method  :createSocket
	 *******************************************************************************/
	/** 
	 * Creates a TCP | UDP socket, depending on the <code>m_socketType</code>
	 * attribute, to the specified address <code>m_addr</code> and port <code>m_port</code> number.
	 * A Datagram socket is created if the <code>m_socketType</code> attribute is set to
	 * UDP. If TCP is set, a connection is attempted to the server. Upon a successful
	 * connection to TCP, the input and output streams are obtained.
	 * 
	 ********************************************************************************/
	private void createSocket()
	{
		if (getDebugState() >= LOG_INFO) debug("createSocket: creating socket");

		resetDoConnect();

		try
		{
			if (getDebugState() >= LOG_INFO) debug("createSocket(): initializing...");


			if (m_socketType == UDP) 		// Create UDP socket
			{
				m_socket = new DatagramSocket();	// Attempt to create the socket
				if (m_timeout != 0) ((DatagramSocket) m_socket).setSoTimeout(m_timeout);	// Set a receive timeout (in ms)
			}
			else											// Create TCP socket
			{
				m_socket = new Socket(m_addr, m_port);	// Attempt to create the socket
				if (!m_continueRunning) throw new IOException("createSocket: disposed while connecting");
				if (m_timeout != 0) ((Socket) m_socket).setSoTimeout(m_timeout);	// Set a receive timeout (in ms)
				((Socket)m_socket).setTcpNoDelay(m_TcpNoDelayOn);
				// Get input/output streams	
				m_inStream = new BufferedInputStream(((Socket) m_socket).getInputStream());	
				m_outStream = new BufferedOutputStream(((Socket) m_socket).getOutputStream());
			}
			m_connected = true;		// We successfully connected
			if (getDebugState() >= LOG_INFO) debug("createSocket: " + "socket created ok!");
			if (m_listener != null)
			{
				m_listener.handleSocketStatus(CONNECTED);	// Inform the listener we are connected
			}
		}
		catch (Exception e)
		{
			error("createSocket: IO exception");
			if (m_socketType == UDP)
			{
				if (getDebugState() >= LOG_DEBUG) e.printStackTrace();
				m_outPacket = null;
				m_inPacket = null;
				if (m_socket != null) ((DatagramSocket) m_socket).close();
			}
			else
			{
				try
				{
					m_outStream = null;
					m_inStream = null;
					if (m_socket != null) ((Socket) m_socket).close();
				}
				catch (IOException ioe)
				{
					if (getDebugState() >= LOG_DEBUG) ioe.printStackTrace();
				}
			}
			m_socket = null;
			error("createSocket: socket create failed");
			if (m_listener != null)
			{
				m_listener.handleSocketStatus(FAILED_CONNECT);	// Only inform listener if unable to connect
			}
		}
	}  // createSocket


	/*******************************************************************************
	 * Attribute: write
	 *******************************************************************************/
	/** 
	 * Sends data packets to the remote socket.
	 * 
	 * @param	data	An array of bytes to send to the socket <code>data</code>
	 * 
	 * @return	 Returns <code>TRUE</code> if completed successfully, <code>FALSE</code> if an
	 * IOException occurred.
	 * 
	 * @see java.io.IOException
	 * @see java.net.InetAddress
	 ********************************************************************************/
	public boolean write(byte[] data)
	{
		if (getDebugState() >= LOG_INFO) debug("write()");
		try 
		{
			synchronized (writeSync)
			{
				if (m_socketType == UDP) 
				{
					// create datagrampacket
					m_outPacket = new DatagramPacket(data, data.length, m_addr, m_port);

					DatagramSocket socket = (DatagramSocket) m_socket;
					if (socket == null)
					{
						error("write : Invalid socket");
						return false;
					}
					if (m_outPacket != null) socket.send(m_outPacket);
					else error("write : Invalid output packet");
				}
				else 	// m_socketType == TCP)
				{
					BufferedOutputStream outStream = m_outStream;
					if (outStream != null)
					{
						outStream.write(data);  // Write the data packet
						outStream.flush();		// Write the entire buffer	
					}
					else
					{
						error("write: Invalid output stream");
						return false;
					}
				}
			}
		    return true;
		}
		catch (IOException ioe) 
		{
			error("write: IOException during socket write");
			if (getDebugState() >= LOG_DEBUG) ioe.printStackTrace();
		}
		return false;
	}	// write


	/**************************************************************************/
	/* Attribute:		resetDoConnect
	/**************************************************************************/
	/** 
	 * Resets the connection process flag <code>m_doConnect</code> to FALSE.
	 * 
	 **************************************************************************/
	private void resetDoConnect()
	{
		if (getDebugState() >= LOG_INFO) debug("resetDoConnect()");
		synchronized(connectLock)		// Reset the connection process flag
		{
			m_doConnect = false;
		}
	}


	/*************************************************************************
	 * Attribute:		run
	 *************************************************************************/
	/**
	 * Socket thread. Started by <code>initConnection()</code>; when
	 * <code>connect()</code> is called it will attempt to connect to the
	 * remote machine. Once the TCP socket connection is successful, this
	 * method will send a message to the listener, and wait for data rcv.
	 * When a socket request is sent (to create a Datagram socket), then
	 * this method creates the socket and sends a message to the listener.
	 *
	 **************************************************************************/
	public void run()
	{

		if (m_socketType != UDP) m_readBuff = new byte[m_bufferSize];
		m_isRunning = true;
		while (m_continueRunning)
		{
			if (m_doConnect && m_connected) resetDoConnect();	// Already connected by an earlier attempt
			if (m_doConnect) attemptConnection();		// Connection requested by connect()

			if (m_connected)	// Is socket still connected?
			{
				try // Attempt to read from the input stream
				{
					int bytesRead = 0;
					if (m_socketType == UDP)	// Receive Datagram packet
					{
						m_readBuff = new byte[m_bufferSize];
						m_inPacket = new DatagramPacket(m_readBuff, m_readBuff.length);
						if (((DatagramSocket) m_socket).getSoTimeout() != m_timeout)
							((DatagramSocket) m_socket).setSoTimeout(m_timeout);
						((DatagramSocket) m_socket).receive(m_inPacket);	

						if (m_inPacket.getAddress().equals(m_addr))					// Packet from the remote host?
						{
							m_readBuff = m_inPacket.getData(); 
							bytesRead = m_inPacket.getLength();
							if ((bytesRead > 0) && (m_listener != null))
							{
								m_listener.handleReceive(bytesRead, m_readBuff);	// Fire datagram event!
							}
						}
					}
					else 	// (m_socketType == TCP)
					{
						if (m_inStream != null)			// Did we already have a socket open, then try to read from it?
						{
							if (((Socket) m_socket).getSoTimeout() != m_timeout)	// Timeout changed?
								((Socket) m_socket).setSoTimeout(m_timeout);
							bytesRead = m_inStream.read(m_readBuff);
						}
						if ((bytesRead > 0) && (m_listener != null))		// Did we read any data?
						{
							m_listener.handleReceive(bytesRead, m_readBuff);	// Notify the listener
						}
						else if (bytesRead <= 0)	// -1 if stream closed
						{
							if (getDebugState() >= LOG_INFO) debug("run(): Closing socket...");
							m_connected = false;
							disconnect();
							if (m_listener != null)
							{
								m_listener.handleSocketStatus(CLOSED);
							}
						}
					}
				} 
				catch (SocketTimeoutException ste)					// Timeout received? 
				{
					if (m_listener != null) m_listener.handleSocketStatus(TIMEOUT);
				}
				catch (Exception e)									// Remote end has closed?
				{
					error("run: failed data read");
					if (getDebugState() >= LOG_DEBUG) debug("run(): Exception - " + e.toString());
					if (getDebugState() >= LOG_INFO) debug("run(): Closing socket...");
					m_connected = false;
					disconnect();
					if (m_listener != null)
					{
						m_listener.handleSocketStatus(CLOSED);
					}

				}
			}
			else	// Not connected
			{
				synchronized(connectLock)		// Thread waits here until a connection is requested
				{
					try	// Suspend until notified
					{
						if (!m_doConnect) connectLock.wait(5000);	// Wait for 5 seconds
					}
					catch (InterruptedException ie)
					{
						if (getDebugState() >= LOG_INFO) debug("run(): InterruptedException - " 
								+ ie.toString());
					}
				}
			}
		}	

		m_isRunning = false;
	}


	/*******************************************************************************
	 * Method  :attemptConnection
	 *******************************************************************************/
	/** 
	 * Attempts to create a socket to the remote machine if connect() was
	 * previously called.
	 * 
	 ********************************************************************************/
	private void attemptConnection()
	{
		if (m_addrStr == null)
		{
			error("No host address specified for your connection");
			m_addr = null;
			resetDoConnect();
		}

		else if (m_addr == null) // Attempt to resolve with remote host
		{
			try
			{
				m_addr = InetAddress.getByName(m_addrStr);	
			}
			catch (UnknownHostException uhe)
			{
				error("Could not resolve host: " + m_addrStr);
				resetDoConnect();
			}
		}	// m_addr null

		if (m_addr != null)
		{
			if (getDebugState() >= LOG_INFO) debug("run(): Creating socket...");
			createSocket();
		}
	} // attemptConnection


	/*******************************************************************************
	 * Attribute: setDebugState
	 *******************************************************************************/
	/** 
	 * Sets the debug state to the given level (defaults to LOG_ERROR);
	 * 
	 * @param	nState	The diagnostic level to set
	 ********************************************************************************/
	public void setDebugState(int nState)
	{
		nDebug = nState;
	}

	/*******************************************************************************
	 * Attribute: getDebugState
	 *******************************************************************************/
	/** 
	 * Returns the current debug setting.
	 * 
	 * @return The integer value of the diagnostic level
	 ********************************************************************************/
	public int getDebugState()
	{
		return nDebug;
	}


	/*******************************************************************************
	 * Method: error
	 *******************************************************************************/
	/** 
	 * Display the error string.
	 * 
	 * @param	message	The message to display
	 ******************************************************************************/
	private void error(String message)
	{ 
		debug("ERROR - " + message); 
	}


	/*******************************************************************************
	 * Method: debug
	 *******************************************************************************/
	/** 
	 * Display the string.
	 * 
	 * @param	message	The message to display
	 ******************************************************************************/
	private void debug(String message)
	{ 
		System.out.println("SocketConnection: " + message); 
	}

}
