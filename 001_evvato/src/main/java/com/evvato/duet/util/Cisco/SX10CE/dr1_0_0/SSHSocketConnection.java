/*
 * Runs a background thread that opens an SSH shell channel through JSch and passes the bytes it
 * reads to a SocketConnectionListener. initConnection stores the address and listener and starts
 * the thread. connect() raises a flag under connectLock and wakes run(), which calls createSocket
 * to build the session and channel and report CONNECTED or FAILED_CONNECT. While connected, run()
 * blocks on reads, hands each chunk to handleReceive, and on end of stream or error tears the link
 * down and reports CLOSED or TIMEOUT. Direct writes are serialized on writeSync, while writeQueued
 * sends one message at a time and holds the rest until setOKtoSendTrue is called.
 */
package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.itgCommon.lang.text.ClassName;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;
import com.jcraft.jsch.AMXUserInfo;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Properties;

// log levels used below: 1 = error, 4 = debug
public class SSHSocketConnection extends Thread implements ISocketConnection 
{
	public static final int  CONNECTED        = 1;
	public static final int  TIMEOUT          = -1;
	public static final int  CLOSED           = -2;
	public static final int  INVALID_HOST     = -3;
	public static final int  FAILED_CONNECT   = -4;

	public static final int  INFINITE         = 0;

	public static final  String className			= ClassName.getClassName(SocketConnection.class);
	
	private Channel channel = null;
	private Session session = null;
    private JSch jsch = new JSch();

	private boolean m_connected  = false;
	private String                 m_addrStr      = null;

	private int                     m_port = 0;
	private SocketConnectionListener m_listener  = null;
	private int                      m_timeout   = INFINITE;
	private int                      m_bufferSize = 1024;
	private byte                     m_readBuff[];

	private BufferedInputStream           m_inStream = null;
	private BufferedOutputStream          m_outStream = null;

	
	/**
	 * m_doConnect is set by connect() and cleared by resetDoConnect, both under connectLock; run()
	 * reads it without the lock on each loop pass.
	 */
	private boolean 				m_isRunning    = false;
	private boolean m_doConnect = false;
	private Object connectLock = new Object();

	private boolean                m_continueRunning = true;
	private Object                 writeSync      = new Object();
	/**
	 * Volatile because it is cleared on the caller's thread or the connection thread and set by
	 * setOKtoSendTrue, and run() must see the change.
	 */
	private volatile boolean       m_okToSend     = true;
	/**
	 * Created only in initConnection; writeQueued and flushQueue lock on it, so calling them
	 * before a successful initConnection throws NullPointerException.
	 */
	private LinkedList             m_queue;
	
	private ITGLogger _logger			= null;
	private String user = null;
	private String password = null;
	
	private ITGLogger logger(){

		if (_logger == null){
			_logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
		}

		return _logger;
	}


	/**
	 * Returns early without starting the thread if the listener or address is null. A negative
	 * timeout is clamped to 0, which createSocket treats as no session timeout. It calls
	 * Thread.start, so a second call on the same object throws IllegalThreadStateException, and
	 * the public constructor already makes the first call.
	 */
	public void
	initConnection(String                           addrStr,
			int                              port,
			int bufferSize,
			SocketConnectionListener         listener,
			int                              timeout,
			boolean                            TcpNoDelayOn)
	{

		if (logger().doDebug()){
			logger().itgLog(4,("initConnection(" + addrStr + ", " + port + ", " + timeout + ")"));
		}


		if (listener == null)
		{
			logger().itgLog(1, "Invalid Listener");
			return;
		}
                
		if (addrStr == null)
		{
			logger().itgLog(1, "Invalid Host address");
			return;
		}
		m_queue = new LinkedList();
		m_addrStr      = addrStr;

		m_port = port;

		m_listener     = listener;
		m_timeout      = Math.max(0, timeout);
		m_bufferSize   = bufferSize;

		this.start();
	}// initConnection

	public void
	initConnection(String                             addrStr,
			int                                port,
			int bufferSize,
			SocketConnectionListener           listener,
			int                                timeout)
	{

		initConnection(addrStr, port, bufferSize, listener, timeout, false);
	}// initConnection

	private SSHSocketConnection() { }


	public 
	SSHSocketConnection(String addrStr, 
			int port,
			int bufferSize,
			SocketConnectionListener  listener)
	{

		if (logger().doDebug()){
			logger().itgLog(4,("SSHSocketConnection(" + addrStr + ", " + port + ")"));
		}

		initConnection(addrStr, port, bufferSize, listener, INFINITE, false);

	}// SSHSocketConnection

	/**
	 * Only stores the values; they take effect at the next createSocket. It always returns true.
	 */
	public boolean 
	setAddressAndPort(String addr, int newPort) 
	{
		if (logger().doDebug()){
			logger().itgLog(4,("setAddressAndPort(" + addr + ", " + newPort + ")"));
		}

		m_addrStr      = addr;

		m_port = newPort;
		return true;

	}// setAddressAndPort

	public boolean 
	setAddressAndPort(InetAddress addr, int newPort) 
	{
		if (logger().doDebug()){
			logger().itgLog(4,("setAddressAndPort(" + addr + ", " + newPort + ")"));
		}

		setAddressAndPort(addr.getHostAddress(), newPort);
		return true;
	}// setAddressAndPort

	public void 
	setTimeout(int timeout) 
	{
		if (logger().doDebug()){
			logger().itgLog(4,("setTimeout(" + timeout + ")"));
		}

		m_timeout = Math.max(0, timeout);
	}// setTimeout

	/**
	 * Returns true when a connection exists or is already pending, and false only when no address
	 * is set. The real outcome arrives later through handleSocketStatus.
	 */
	public boolean 
	connect() 
	{
		if (logger().doDebug()){
			logger().itgLog(4,("connect()"));
		}

		if (m_addrStr==null)
			return false;
		
		synchronized (connectLock)
	    {
			if (m_connected || m_doConnect)
				return true;
			m_doConnect = true;
			// Wakes run() from its timed wait; without it the attempt would start only when that
			// wait ends.
			connectLock.notify();
	    }// lock
		
		return true;
	}// connect



	/**
	 * Drops the stream references and disconnects the channel before the session. It does not
	 * clear m_connected; the callers in run() do that themselves.
	 */
	public void 
	disconnect() 
	{
		if (logger().doDebug()){
			logger().itgLog(4,("disconnect()"));
		}
		try
		{
			//close IO streams and socket
			if (m_outStream != null)
			{
				m_outStream = null;
			}
			if (m_inStream != null)
			{
				m_inStream = null;
			}
			if (channel != null)
			{
				channel.disconnect();
				channel = null;
			}
			if (session != null)
			{
				session.disconnect();
				session = null;
			}
		}catch (Exception e)
		{
			logger().itgLog(1, "disconnect(): close failure");
			if (logger().doDebug()) {
				e.printStackTrace();
			}
		}
	}// disconnect

	public boolean 
	isConnected() 
	{
		logger().itgLog(4,("isConnected(" + (session != null && m_connected) + ")"));

		if (session != null && session != null && m_connected)  
			return true;
		else                    
			return false;
		
	}// isConnected

	
	/**
	 * Runs on the connection thread. It clears m_doConnect first, so a connect() made during this
	 * attempt schedules another one.
	 */
	private void createSocket(){
		if (logger().doDebug()){
			logger().itgLog(4,("createSocket: creating socket"));
		}

		// create socket
		resetDoConnect();
		try
		{
			if (logger().doDebug()){
				logger().itgLog(4,("createSocket(): initializing..."));
			}

            JSch jsch=new JSch();
                         
            session=jsch.getSession(this.user, m_addrStr, m_port);
            session.setUserInfo(new AMXUserInfo(this.password));

			// With a timeout of 0 the JSch default is kept.
			if (m_timeout!=0)
			        session.setTimeout(m_timeout);

			Properties config = new Properties();
			   config.put("cipher.s2c", "aes128-ctr,aes128-cbc,3des-cbc,blowfish-cbc");
			   config.put("cipher.c2s", "aes128-ctr,aes128-cbc,3des-cbc,blowfish-cbc");
			   config.put("CheckCiphers", "aes128-cbc");
			   // With host key checking off, a host key not seen before is accepted without a
			   // prompt.
			   config.put("StrictHostKeyChecking", "no");
			session.setConfig(config);
			session.connect();
            channel=session.openChannel("shell");
            
            // The streams are taken from the channel before channel.connect(), so no shell output
            // arrives before they exist.
            m_inStream = new BufferedInputStream(channel.getInputStream());
		    
            m_outStream = new BufferedOutputStream(channel.getOutputStream());
            
            channel.connect();
			
			// Set only after the channel connects, so run() starts reading only on a complete
			// link.
			m_connected = true;
			if (logger().doDebug()){
				logger().itgLog(4,("createSocket: socket created"));
			}

			if (m_listener != null){
				m_listener.handleSocketStatus(CONNECTED);				
			}
			
		}
		catch (Exception e)
		{
			// Rolls back a half-built link so isConnected stays false and the next connect()
			// starts from scratch.
			try
			{
				if (m_outStream != null)
				{
					m_outStream = null;
				}
				if (m_inStream != null)
				{
					m_inStream = null;
				}

				if (channel != null)
				{
					channel.disconnect();
					channel = null;
				}
				
				if (session != null)
				{
					session.disconnect();
					session = null;
				}
					
				if (logger().doDebug()) {
					e.printStackTrace();
				}
			}catch (Exception ex)
			{
					// If the cleanup itself throws, the references are still dropped.
					channel = null;
					session = null;
					if (logger().doDebug()) {
						ex.printStackTrace();
					}
			}
			
			if (!m_addrStr.equals("9.9.9.9")){              // no error log for the placeholder address
				logger().itgLog(1, ("createSocket: socket create failed"));
			}
			// m_connected stays false here, so run() goes back to waiting for the next connect().
			if (m_listener != null){
				m_listener.handleSocketStatus(FAILED_CONNECT);				
			}
		}
	}// createSocket
	
	public boolean
	write(byte[] data)
	{
		logger().itgLog(4,("write()"));

		try
		{
			// A local copy is used so that disconnect() nulling the field during this call cannot
			// cause a null dereference after the check.
			BufferedOutputStream out = m_outStream;
			if (out == null){
				logger().itgLog(1, ("write: Invalid output stream"));
				return false;
			}
		
			synchronized (writeSync)
		    {
				out.write(data);
				out.flush();
		    }// lock
			return true;
		}
		catch (IOException e)
		{
			logger().itgLog(1, ("write: IOException during socket write"));
			if (logger().doDebug()) {
				e.printStackTrace();
			}
		}// try
		return false;
	}// write

	
	/**
	 * Sends at once only when the queue is empty, a send is allowed and a stream exists; otherwise
	 * it copies the bytes so the caller may reuse its array. It returns true when queueing even if
	 * the message is never sent. Example: three quick calls send the first and queue the other
	 * two; after setOKtoSendTrue, run() sends the second one.
	 */
	public boolean 
	writeQueued(byte[] data) 
	{
		logger().itgLog(4,("writeQueued()"));

		synchronized (m_queue)
	    {
			// check if it is ok to send
			if (m_queue.size() == 0 && m_okToSend &&
					m_outStream != null)
			{
				if (logger().doDebug()){
					logger().itgLog(4,("writeQueued(): no queue, sending msg"));
				}
				m_okToSend = false;	// don't send another message until a response 
				// is received.
				return write(data);	// send the message
			}
			else
			{
				if (logger().doDebug()){
					logger().itgLog(4,("writeQueued(): queueing message"));
				}
	            // enqueue the message
				byte[] copy = new byte[data.length];
                System.arraycopy(data, 0, copy, 0, data.length);
				m_queue.add(copy);
	                
	                return true;
	            }
	        }// lock
	        
	}// writeQueued

	/**
	 * With send true, every queued message is written back to back, ignoring m_okToSend; with
	 * false, the queue is discarded.
	 */
	public void 
	flushQueue(boolean send) 
	{
		logger().itgLog(4,("flushQueue()"));

		synchronized (m_queue)
		{
			if (send)
			{
				while (m_queue.size() > 0)
				{
					byte[] data = (byte[]) m_queue.removeFirst();
					write(data);
				}// while
			}
			else
			{
				m_queue.clear();
			}
		}// lock
		
	}// flushQueue

	
	public void 
	setOKtoSendTrue() 
	{
		logger().itgLog(4,("setOKtoSendTrue()"));

		m_okToSend = true;
	}// setOKtoSendTrue

	
	private void resetDoConnect(){
		logger().itgLog(4,("resetDoConnect()"));

		synchronized (connectLock)
	    {
			m_doConnect = false;
	    }// lock
	}

	/**
	 * Loops while m_continueRunning is true, alternating between handling connect requests,
	 * reading while connected and waiting while not.
	 */
	public void 
	run()
	{
		logger().itgLog(4,("run()"));
		m_isRunning = true;
		while(m_continueRunning)
		{
			// handle any pending connections
			if (m_doConnect)
			{
				if (m_addrStr == null)
				{
					logger().itgLog(1, "no host for connection");
					resetDoConnect();
				}// if
				else
				{
					// create the socket
					if (logger().doDebug()){
						logger().itgLog(4,("run(): Creating socket..."));
					}

					createSocket();
				}
			}	  
		    
			// get data if connected
			if (m_connected)
			{
				try
				{
					int len = 0;
					// A new buffer on each pass means the listener can keep the array it receives.
					m_readBuff = new byte[m_bufferSize];
			        if (m_inStream != null)
			        {
					        // This blocks until data arrives. The queue check below runs only
					        // after a read returns, so a released queued message goes out after
					        // the next incoming data.
					        len = m_inStream.read(m_readBuff);	// blocking
			        }
					if (len > 0 && m_listener != null){
 						m_listener.handleReceive(len, m_readBuff);
					}
					else if (len <= 0) {	// socket is closed
			        	if (logger().doDebug()){
							logger().itgLog(4,("run(): Closing socket..."));
						}
						m_connected = false;
						this.disconnect();
						this.flushQueue(false);
			        	if (m_listener != null){
							m_listener.handleSocketStatus(CLOSED);
			        	}
					}
				}// try
				catch (InterruptedIOException e)
	            {
					if (logger().doDebug()){
						logger().itgLog(4,("run(): InterruptedIOException - " + e.toString()));
					}
					// Unlike the other failure paths, this one keeps the queue and reports
					// TIMEOUT.
					m_connected = false;
					this.disconnect();
					
					if (m_listener != null){
						m_listener.handleSocketStatus(TIMEOUT);
					}
	            }// catch()
				catch (Exception e)
				{
					if (logger().doDebug()){
						logger().itgLog(4,("run(): Exception - " + e.toString()));
					}
					
					if (logger().doDebug()) {
						e.printStackTrace();
					}
					if (logger().doDebug()){
						logger().itgLog(4,"run(): Closing socket...");
					}

					m_connected = false;
					this.disconnect();
					this.flushQueue(false);
					
					if (m_listener != null){
						m_listener.handleSocketStatus(CLOSED);
					}
				} //catch(Exception)
				// check the queue and write a pending message if ready
	            synchronized (m_queue)
	            {
	                // check if it is ok to send
	                if (m_queue.size() > 0 && m_okToSend)
	                {
	                    // Each queued message clears the flag again, so only one message waits for
	                    // a response at a time.
	                    m_okToSend = false; // this indicates we're waiting for an ack
	                    byte[] data = (byte[]) m_queue.removeFirst();
	                    write(data);
	                }// if(size > 0 ...)
	            }// lock
			}// if(m_connected)
			else
			{
				// wait for a connect request
				synchronized (connectLock)
					{
						try 
						{
							// The wait times out after 5 seconds, so the loop rechecks m_doConnect
							// even if no notify comes.
							connectLock.wait(5000);
						}
						catch (InterruptedException e) 
						{
							if (logger().doDebug()){
								logger().itgLog(4,"run(): InterruptedException - " + e.toString());
							}
						}
				    }// lock
			}// else
		}// while
		
		m_isRunning = false;
		
	}
	
	/**
	 * Read by createSocket, so the credentials must be set before connect() to apply to that
	 * attempt.
	 */
	public void
	setUserPass(String username, String passwd){
		user = username;
		password = passwd;
	}

	public int getPort() {
		
		return m_port;
	}

}
