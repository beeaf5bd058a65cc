package com.evvato.duet.tools.sony.evid100.net.tcp.dr1_0_0;

import com.evvato.itgCommon.lang.text.ClassName;
import com.evvato.duet.tools.sony.evid100.lang.dr1_0_0.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;

/**
 * A thread that owns one TCP socket: it resolves and connects on request, reads in a loop, reports
 * data and status to a listener, and drains a one-at-a-time send queue.
 */
public class SocketConnection extends Thread 
{
    /**
	* class name
	* @readonly
	*/
	public static final String className = ClassName.getClassName(SocketConnection.class);

    /**
	* connected socket status
	* @readonly
	*/
	public static final int CONNECTED = 0x01;
    /**
	* timeout socket status
	* @readonly
	*/
    public static final int TIMEOUT = -0x01; 

    /**
	* closed socket status
	 * @readonly
	*/
    public static final int CLOSED = -0x02; 
    /**
	* invalid host socket status
	 * @readonly
	*/
    public static final int INVALID_HOST = -0x03;  
    /**
	* failed connection socket status
	 * @readonly
	*/
    public static final int FAILED_CONNECT = -0x04; 
    
    /**
	* initialization values
	 * @readonly
	*/
    public static final int INFINITE = 0x00; 

    /////////////////////////////////////////////////////////////////
	// Data
	/////////////////////////////////////////////////////////////////
    private Socket					m_socket			= null;		// Connected socket
	private boolean					m_connected			= false;	// Connection state
	private InetAddress				m_addr				= null;		// Remote address
	private String					m_addrStr			= null;	    // host Inet Address String
    private int						m_port				= 0;		// Port number
	private SocketConnectionListener m_listener			= null;		// Receives incoming data and socket status
	private int						m_timeout			= 0;		// Socket timeout
	private int						m_bufferSize		= 1024;		//Size of buffer used for reading socket data
	private byte[]					m_readBuff;						// Array to hold incoming data
	private BufferedInputStream		m_inStream;						// Input Stream for attached source
	private BufferedOutputStream	m_outStream;					// Output Stream to attached receiver
	private boolean					m_isRunning			= false;	// True while this thread is running
	private boolean					m_doConnect			= false;	// Set when a connection has been requested
	/**
	 * connect() sets m_doConnect under this lock and notifies it, which wakes the idle thread out
	 * of its 5 second wait at once.
	 */
	private Object					connectLock = new Object();		// Guards m_doConnect and wakes the thread
	private boolean					m_continueRunning	= true;

	private Object					writeSync = new Object();

	/**
	 * Gates queued writes: a queued send clears it, and only setOKtoSendTrue() opens it again, so
	 * the caller decides when the next queued message may go.
	 */
	private boolean					m_okToSend = true;

	private LinkedList				m_queue;

	private int						nDebug = 0x01;

	/**
	 * Starts the thread, so it may run only once per object; a null listener or host returns
	 * without starting, and the connection then never comes up.
	 */
	public void initConnection(String addrStr, int port, int bufferSize, SocketConnectionListener listener, int timeout)
	{
		log(0x04, (new StringBuffer("initConnection(")).append(addrStr).append(", ").append(port).append(", ").append(timeout).append(")").toString());

		if(listener == null)
		{
			log(0x01, "Invalid Listener");
			return;
		}

		if(addrStr == null)
		{
			log(0x01, "Invalid Host address");
			return;
		}

		// Created here rather than in the field declaration, so writeQueued and flushQueue need
		// this method to have got this far to have a queue to lock.
		m_queue = new LinkedList();

		// Cleared so the run loop resolves m_addrStr again before the next connect.
		m_addr = null;
		m_addrStr = addrStr;
		m_port = port;
		m_listener = listener;
		m_timeout = timeout;
		m_bufferSize = bufferSize;
		start();
	}

    private SocketConnection()
    {}

	public SocketConnection(InetAddress addr, int port, int bufferSize, SocketConnectionListener listener)
    {
		log(0x04, (new StringBuffer("SocketConnection(")).append(addr).append(", ").append(port).append(")").toString());
		// The address is turned back into a string and resolved again on the socket thread at
		// connect time.
		initConnection(addr.getHostAddress(), port, bufferSize, listener, INFINITE);
	}

	public SocketConnection(String host, int port, int bufferSize, SocketConnectionListener listener)
    {
		log(0x04, (new StringBuffer("SocketConnection(")).append(host).append(", ").append(port).append(")").toString());
		initConnection(host, port, bufferSize, listener, INFINITE);
	}

	public SocketConnection(InetAddress addr, int port, int bufferSize, SocketConnectionListener listener, int timeout)
    {
		log(0x04, (new StringBuffer("SocketConnection(")).append(addr).append(", ").append(port).append(", ").append(timeout).append(")").toString());
		initConnection(addr.getHostAddress(), port, bufferSize, listener, timeout);
	}

	public SocketConnection(String host, int port, int bufferSize, SocketConnectionListener listener, int timeout)
    {
		log(0x04, (new StringBuffer("SocketConnection(")).append(host).append(", ").append(port).append(", ").append(timeout).append(")").toString());
		initConnection(host, port, bufferSize, listener, timeout);
	}

	/**
	 * <p>
	 * This method sets m_addrStr and the port used for the next connection
	 * Returns true
	 * </p>
	 * @param		host The String value representing the host address
	 * @param		port The integer valuer representing the port number
	 * @return		The boolean value true
	 * @see java.net.InetAddress
	 **/
    public boolean setAddressAndPort(String host, int port)
    {
		log(0x04, (new StringBuffer("setAddressAndPort(")).append(host).append(", ").append(port).append(")").toString());
		// Clearing the cached address makes the next connect resolve this host instead of reusing
		// the old one.
		m_addr = null;
		m_addrStr = host;
		m_port = port;
		return true;
	}

	/**
	 * <p>
	 * This method sets the host address and the port used for the next connection
	 * Returns true
	 * </p>
	 * @param		addr The InetAddress value representing the host address
	 * @param		port The integer valuer representing the port number
	 * @return		The boolean value true
	 * @see	InetAddress
	 **/
	public boolean setAddressAndPort(InetAddress addr, int port)
    {
		log(0x04, (new StringBuffer("setAddressAndPort(")).append(addr).append(", ").append(port).append(")").toString());
		setAddressAndPort(addr.getHostAddress(), port);
		return true;
	}

	/**
	 * <p>
	 * This method allows you to set the timeout value
	 * </p>
	 * @param		timeout The integer value representing the timeout
	 * @return		void
	 **/
	public void setTimeout(int timeout)
    {
		log(0x04, (new StringBuffer("setTimeout(")).append(timeout).append(")").toString());
		m_timeout = timeout;
	}

	/**
	 * Request a connection if not already connected or connecting
	 * @return false if no host is set, true otherwise
	 */
	public boolean connect()
    {
		log(0x04, "connect()");

		if(m_addrStr == null)
		{
			return false;
		}

		synchronized(connectLock)
		{
			// A second request while connected or already pending does nothing and still reports
			// true.
			if(m_connected || m_doConnect)
			{
				return true;
			}
 			m_doConnect = true;
			connectLock.notify();
		}

		return true;
	}

	/**
	 * <p>
	 * This method disconnects the socket if there is one open.
	 * </p>
	 *
	 * @return		void
	 */
	public void disconnect()
    {
		log(0x04, "disconnect()");

		// The streams are dropped before close so write() sees a null stream and reports failure
		// instead of writing to a closed socket.
		Socket socket = m_socket;
		if(socket != null)
		{
			try 
			{
				m_inStream = null;
				m_outStream = null;
				socket.close();
				m_socket = null;
			} 
			catch (IOException e) 
			{
				log(0x01, "disconnect(): close failure");
				if(getDebugState() == 0x04) e.printStackTrace();
			}
		}
	} 

	/**
	 * <p>
	 * Available outside the class, this method allows you to see if it is connected or not.
	 * </p>
	 * @return		The boolean value representing the connection state
	 **/
    public boolean isConnected()
    {
		// Both checks are needed: disconnect() nulls the socket without touching m_connected.
		if(m_socket==null)
			return false;
		return m_connected;
	}

	public void dispose()
	{
		log(0x04, "dispose()");
        // Cleared first so the run loop exits after the interrupt wakes it.
        m_continueRunning = false;
		if(m_connected || m_socket != null)
		{
			disconnect();
		}
		if(m_isRunning)
		{
			interrupt();

			try
			{
				// Waits a little longer than one socket read timeout; with INFINITE (0) this is
				// only 10 ms.
				join(m_timeout + 10);
			}
			catch(InterruptedException e)
			{
				log(0x01, "dispose(): failed to terminate socket thread");
			}
		}
	}

	public void finalize()
	{
		log(0x04, "finalize()");
		dispose();
	}

	private void createSocket()
	{
		log(0x04, "createSocket: creating socket");

		// call this so that if we encounter a fatal error, there's only 1 retry
		resetDoConnect();

		try
		{
			log(0x04, "createSocket(): initializing...");

			// m_addr is resolved by run() before this is called; the constructor blocks until the
			// connection succeeds or fails.
			m_socket = new Socket(m_addr, m_port);
			if(!m_continueRunning) throw new IOException("createSocket: disposed while connecting");
			// A zero timeout means reads block until data, close or error; any other value makes a
			// read throw InterruptedIOException, which run() reports as TIMEOUT.
			if(m_timeout != INFINITE)
			{
				m_socket.setSoTimeout(m_timeout);
			}
			m_inStream = new BufferedInputStream(m_socket.getInputStream());
			m_outStream = new BufferedOutputStream(m_socket.getOutputStream());
			// Set only after both streams exist, so run() never reads from a half-built
			// connection.
			m_connected = true;

			log(0x04, "createSocket: socket created");

			// Let them know we got ourselves a socket
			if(m_listener!=null)
				m_listener.handleSocketStatus(CONNECTED);
		}
		catch(Exception e)
		{
			// Cleans up anything created before the failure, so a failed attempt leaves no socket
			// or streams behind.
			try
			{
				m_outStream = null;
				m_inStream = null;

				if(m_socket != null) m_socket.close();

				m_socket = null;
			}
			catch(IOException ex)
			{
				m_socket = null;
				if(getDebugState() == 0x04) ex.printStackTrace();
			}

			log(0x01, "createSocket: socket create failed");

			// let them know the connection attempt failed
			if(m_listener!=null)
				m_listener.handleSocketStatus(FAILED_CONNECT);
		}
	}

	/**
	 * <p>
	 * Public method to do write to socket
	 * </p>
	 * @param		data byte array data to send out socket
	 * @return		true on success
	 **/
	public boolean write(byte[] data)
    {
		try
		{
			BufferedOutputStream out = m_outStream;
			if(out != null)
			{
				// Serializes whole messages, so bytes from the socket thread and caller threads
				// never interleave.
				synchronized(writeSync)
				{
					out.write(data);
					out.flush();
				}
				return true;
			}
			else
			{
				log(0x01, "write: Invalid output stream");
			}
		}
		catch (IOException e)
		{
			log(0x01, "write: IOException during socket write");
			if(getDebugState() == 0x04) e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * <p>
	 * Public method to do a queued write to socket
	 * </p>
	 * @param		data byte array data to send out socket
	 * @return		true on success
	 */
	public boolean writeQueued(byte[] data)
	{
		//If there's nothing waiting to go out
		//And we're allowed to send, then send now
		synchronized(m_queue)
		{
			// Sends right away only if nothing is waiting, the gate is open and a stream exists;
			// otherwise a copy is queued so later changes by the caller to its array do not affect
			// what is sent.
			if(m_queue.size() == 0 && m_okToSend && m_outStream != null)
			{
				log(0x04, "writeQueued(): no queue, sending msg");
				// Closes the gate before sending; later messages wait in the queue until
				// setOKtoSendTrue().
				m_okToSend = false;
				return write(data);
			}
			else
			{
				log(0x04, "writeQueued(): queueing message");
				byte[] copy = new byte[data.length];

				System.arraycopy(data, 0, copy, 0, data.length);
				m_queue.add(copy);
			}
		}

		return true;
	}
	
	/**
	 * <p>
	 * Public method to flush all waiting queued writes, and optionally send them
	 * </p>
	 * @param		sendData true to send data on socket
	 * @return		NONE
	 */
	public void flushQueue(boolean sendData)
	{
		synchronized(m_queue)
		{
			if(sendData)
			{
				// Sends every waiting message at once, ignoring m_okToSend.
				while(m_queue.size() > 0)
				{
						byte[] data = (byte[])m_queue.removeFirst();
						write(data);
				}
			}
			else
			{
				m_queue.clear();
			}
		}
	}
	
	/**
	 * <p>
	 * Allows the next queued message to be sent
	 * </p>
	 */
	public void setOKtoSendTrue()
	{
		m_okToSend = true;
	}
	
	
	private void resetDoConnect()
	{
		synchronized(connectLock)
		{
			m_doConnect = false;
		}
	}

	/**
	 * A pass of the loop: handle a pending connect, then either read once and maybe send one
	 * queued message, or wait up to 5 s for a connect request.
	 */
	public void run()
	{
		// create the read buffer
		m_readBuff = new byte[m_bufferSize];

		// we hit here, we started up properly and are ready to go
		m_isRunning = true;

		while(m_continueRunning)
		{
			// a request made while the last attempt was connecting is dropped once connected
			if(m_doConnect && m_connected) resetDoConnect();

			// this loop connects only as require
			if(m_doConnect)
			{
				// A null host clears the request and skips the address check below.
				if(m_addrStr == null)
				{
					log(0x01, "no host for connection");
					m_addr = null;
					resetDoConnect();
				}

				else if(m_addr == null)
				{
					try
					{
						log(0x04, "run(): Getting host address...");
						m_addr = InetAddress.getByName(m_addrStr);
					}
					catch(UnknownHostException e)
					{
						log(0x01, (new StringBuffer("could not resolve host: ")).append(m_addrStr).toString());
						resetDoConnect();
					}
				}

				if(m_addr != null)
				{
					log(0x04, "run(): Creating socket...");
					createSocket();

					// clear the resolved address so the next connect resolves it again
					m_addr = null;
				}
			}

			if(m_connected)
			{
				try
				{
					int bytesRead = 0;

					if(m_inStream != null)
					{
						// Blocks until data, end of stream, timeout or error; a result of 0 or -1
						// is treated as the far side closing.
						bytesRead = m_inStream.read(m_readBuff);
					}

					if(bytesRead > 0)
					{
						if(m_listener != null)
						{
							// Only the first bytesRead bytes are new; the same buffer is reused
							// for each read.
							m_listener.handleReceive (bytesRead, m_readBuff);
						}
					}
					else
					{
						//Socket has been closed on other side (or other EOF (End Of File) error)
						log(0x04, "run(): Closing socket...");

						m_connected = false;
						disconnect();
						flushQueue(false);
						if(m_listener!=null)
						{
							m_listener.handleSocketStatus(CLOSED);
						}
					}
				}
				catch (InterruptedIOException e)
				{
					//Socket has timed out
					log(0x04, (new StringBuffer("run(): InterruptedIOException - ")).append(e.toString()).toString());

					// On a timeout the queue is kept, unlike on close or error, where it is
					// dropped.
					m_connected = false;

					disconnect();

					if(m_listener != null)
					{
						m_listener.handleSocketStatus(TIMEOUT);
					}
				}
				catch(Exception e)
				{
					//other read error
					log(0x04, (new StringBuffer("run(): Exception - ")).append(e.toString()).toString());
					if(getDebugState() == 0x04) e.printStackTrace();

					log(0x04, "run(): Closing socket...");

					m_connected = false;

					disconnect();
					flushQueue(false);

					if(m_listener != null)
					{
						m_listener.handleSocketStatus(CLOSED);
					}
				}
				
				
				synchronized(m_queue)
				{
					// Sends at most one queued message per pass, and only while the gate is open.
					if(m_queue.size() > 0 && m_okToSend)
					{
						m_okToSend = false;
						byte[] data = (byte[])m_queue.removeFirst();
						write(data);
					}
				}
			}
			else
			{
				// was not connected, sleep the thread
				synchronized(connectLock)
				{
					try
					{
						// The timeout makes the loop check m_continueRunning and m_doConnect again
						// at least every 5 s even if no notify comes.
						if(!m_doConnect)
							connectLock.wait (5000);
					}
					catch(InterruptedException e)
					{
						log(0x04, (new StringBuffer("run(): InterruptedException - ")).append(e.toString()).toString());
					}
				}
			}
		}
	
		m_isRunning = false;
	}

	/** 
	* <blockquote>Set the debug on or off</blockquote>
	* @param bState new debug state 
	**/
	public void setDebug(boolean bState)
	{
		if(bState)
		{
			nDebug = 0x04;
		}
		else
		{
			nDebug = 0x01;
		}
	}

	/** 
	* <blockquote>Set the debug state</blockquote>
	* @param nState the new state
	**/
	public void setDebugState(int nState)
	{
		nDebug = nState;
	}

	/** 
	* <blockquote>Get the debug state</blockquote>
	**/
	public int getDebugState()
	{
		return nDebug;
	}

	public void log(int level, String msg)
	{
		// Level 0x01 goes to the error log, higher levels to diagnostics; a message is logged only
		// if the debug state is at least its level.
		if(getDebugState() >= level && level == 0x01)
		{
			Logger.error(className, (new StringBuffer("[")).append(m_addr).append("]").append(msg).toString());
		}
		else if(getDebugState() >= level)
		{
			Logger.diag(className, (new StringBuffer("[")).append(m_addr).append("]").append(msg).toString());
		}
	}
}
