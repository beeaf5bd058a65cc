package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * This class implements some socket infrastructure using standard Java classes.
 * It will support socket timeouts (CLIENT ONLY) and allow for such methods as
 * setAddressAndPort.
 * The class is designed to operate within a thread. It also sets up a listener interface so
 * it can
 * notify other classes when data is received in this class' buffer.
 */
public class SocketConnection extends Thread {
    
    /**
     * All LOG_xxx variables can be used with the int <code>nDebug</code>
     * to print debug information. Lower numbers mean less, and
     * higher numbers mean more.
     */
    public static final int LOG_DEBUG   = 0x04;
    public static final int LOG_INFO    = 0x03;
    public static final int LOG_WARNING = 0x02;
    public static final int LOG_ERROR   = 0x01;
    
    //define the return values from the handleSocketStatus event
    public static final int CONNECTED       = 1;
    public static final int TIMEOUT         = -1;
    public static final int CLOSED          = -2;
    public static final int INVALID_HOST    = -3;
    public static final int FAILED_CONNECT  = -4;
	
    public static final int DEFAULT_BUFFER_SIZE = 1024;
    public static final int INFINITE = 0;
    
    public static final int TCP = 1;
    public static final int UDP = 2;
    
    private Object m_socket = null; //can be either a socket or datagram
    private boolean m_connected = false;
    private InetAddress m_addr = null;
    private String m_addrStr = null;
    private int m_port = 0;
    private SocketConnectionListener m_listener = null;
    private int m_timeout = INFINITE;
    private int m_bufferSize = DEFAULT_BUFFER_SIZE;
    private int m_socketType = TCP;
    private byte[] m_readBuff; //initialized in run()
    private BufferedInputStream m_inStream = null;
    private BufferedOutputStream m_outStream = null;
        
    private DatagramPacket m_inPacket = null;
    private DatagramPacket m_outPacket = null;
        
    private boolean m_isRunning = false;
    private boolean m_doConnect = false;
    private final Object connectLock = new Object();
    private boolean m_continueRunning = true;

    private final Object writeSync = new Object();
    
    private int nDebug=LOG_ERROR;
	
    /**
     * Stores the connection settings and starts the socket thread.
     * Necessary if you're going to connect.
     */
    public void initConnection(String addrStr, int port, int bufferSize,
                               SocketConnectionListener listener,
                               int timeout, int connectType){
        // Rejecting a null listener or host returns before start(), so the thread never runs and
        // connect() cannot succeed for this instance.
        debug("initConnection(" + addrStr + ", " + port + ", " +  timeout + ")");
        if(listener == null) {
        	error("Invalid Listener");
        	return;
        }
        if(addrStr == null) {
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
        // start() may be called only once per Thread; calling initConnection a second time on the
        // same object throws IllegalThreadStateException.
        start(); //kick off the thread
    }
	
    /**
     * Prevent anything from calling this unless it provides us a host and port.
     */
    private SocketConnection(){
        // Do nothing.
    }
	
    /**
     * This constructor is used when the host and port are known at the time of
     * construction.
     * @param addr The address we should connect to.
     * @param port the port we should connect to.
     * @param bufferSize the buffer initial size we will use to read data.
     * @param listener the listener interface we will notify when data is read into our buffer.
     * @param connectType the type of connection to be made
     */
    public SocketConnection(InetAddress addr, int port, int bufferSize,
                            SocketConnectionListener listener, int connectType){
        debug("SocketConnection(" + addr + ", " + port + ")");
        // addr must be non-null, since getHostAddress() is called before any check. The timeout is
        // INFINITE, so reads block until data or close.
        initConnection(addr.getHostAddress(), port, bufferSize, listener, INFINITE, connectType);
    }
	
    /**
     * This constructor is used when the host and port are known at the time of
     * construction.
     * @param host The address we should connect to.
     * @param port the port we should connect to.
     * @param bufferSize the buffer initial size we will use to read data.
     * @param listener the listener interface we will notify when data is read into our buffer.
     * @param connectType the type of connection to be made
     */
    public SocketConnection(String host, int port, int bufferSize,
                            SocketConnectionListener listener, int connectType){
        debug("SocketConnection(" + host + ", " + port + ")");
        initConnection(host, port, bufferSize, listener, INFINITE, connectType);
    }
	
    /**
     * This constructor is used when the host and port are known at the time of
     * construction, as well as a timeout value.
     * @param addr the address we should connect to.
     * @param port the port we should connect to.
     * @param bufferSize the buffer initial size we will use to read data.
     * @param listener the listener interface we will notify when data is read into our buffer.
     * @param timeout the timeout value in milliseconds to use with this connection.
     * @param connectType the type of connection to be made
     */
    public SocketConnection(InetAddress addr, int port, int bufferSize,
                            SocketConnectionListener listener,
                            int timeout, int connectType){
        debug("SocketConnection(" + addr + ", " + port + ", " +  timeout + ")");
        initConnection(addr.getHostAddress(), port, bufferSize, listener, timeout, connectType);
    }
	
    /**
     * This constructor is used when the host and port are known at the time of
     * construction, as well as a timeout value.
     * @param host the address we should connect to.
     * @param port the port we should connect to.
     * @param bufferSize the buffer initial size we will use to read data.
     * @param listener the listener interface we will notify when data is read into our buffer.
     * @param timeout the timeout value in milliseconds to use with this connection.
     * @param connectType the type of connection to be made
     */
    public SocketConnection(String host, int port, int bufferSize,
                            SocketConnectionListener listener,
                            int timeout, int connectType){
        debug("SocketConnection(" + host + ", " + port + ", " +  timeout + ")");
        initConnection(host, port, bufferSize, listener, timeout, connectType);
    }
	
    /**
     * Will set the address and port to be used during socket connection.
     * The address and port parameters are required in order to connect.
     * @param host The address of the machine we should connect to.
     * @param port The port we should attempt to create a connection on.
     * @return boolean - always true.
     */
    public boolean setAddressAndPort(String host, int port){
        debug("setAddressAndPort(" + host + ", " + port + ")");
        m_addr = null;
        m_addrStr = host;
        m_port = port;
        return true;
    }
	
    /**
     * Will set the address and port to be used during socket connection.
     * The address and port parameters are required in order to connect.
     * @param addr The address of the machine we should connect to.
     * @param port The port we should attempt to create a connection on.
     * @return boolean - always true.
     */
    public boolean setAddressAndPort(InetAddress addr, int port){
        debug("setAddressAndPort(" + addr + ", " + port + ")");
        setAddressAndPort(addr.getHostAddress(), port);
        return true;
    }
	
    /**
     * Will set the timeout (in milliseconds) after which we will
     * assume that the socket has closed. 
     * Timeout's apply to the CLIENT side sockets only and should not be used
     * if the timeout set is shorter threan the device's polling time.
     * Setting this to INFINITE (0) disables this timeout. 
     * @param timeout The timeout in milliseconds. Must be non-negative.
     */
    public void setTimeout(int timeout){
        debug("setTimeout(" + timeout + ")");
        m_timeout = timeout;
    }
	
    /**
     * Will make an attempt to connect to the host at the port specified at the last time
     * setAddressAndPort() was called.
     * @return boolean - true if trying to connect, false if addressing information not yet set.
     */
    public boolean connect(){
        debug("connect()");
        if(m_addrStr == null){
            return false;
        }
        synchronized(connectLock){
            if(m_connected ||
                m_doConnect) return true;
            m_doConnect = true;
            // Wakes run() from its 5-second wait so the connect starts at once instead of on the
            // next poll.
            connectLock.notifyAll();
        }
        return true;
    }
	
    /**
     * Will make an attempt to disconnect from the host. Listener will NOT be notified in the case
     * of this method being called.
     */
     public void disconnect(){
	 	debug("disconnect()");
	 	if(m_socket != null){
	 		try{
	 			if(m_socketType == UDP){
                	((DatagramSocket)m_socket).close();
                }else{
                	// Streams are closed before the socket. Closing the socket also unblocks a
                	// read in progress on the run() thread, which then sees an exception and
                	// reports CLOSED.
                	if(m_inStream != null) m_inStream.close();
                	if(m_outStream != null) m_outStream.close();
                	((Socket)m_socket).close();
                }
	 		}catch(IOException e){
	 			error("disconnect(): close failure");
	 			if(getDebugState() >= LOG_DEBUG) e.printStackTrace();
	 		}finally{
	 			// The fields are cleared even when close() throws, so the object always ends up in
	 			// the not-connected state.
	 			m_inPacket = null;
	 			m_outPacket = null;
                m_inStream = null;
                m_outStream = null;
	 			m_socket = null;
	 			m_connected = false;
	 		}
	 	}
	 }
	
	 /**
      * A test method to determine if the socket is "connected".
      * @return boolean true if socket is in connected mode.
      */
     public boolean isConnected(){
     	debug("isConnected(" + (m_socket != null && m_connected) + ")");
     	if(m_socket == null || !m_connected){
     			return false;
     	}else{
     			return true;
     	}
     }
	
	/**
     * Used to get rid of all network connections as well as the thread associated with
     * this class.
     */
     public void dispose(){
        debug("dispose()");
        // Clearing this flag first means the loop exits after the interrupt, rather than going
        // back to waiting.
        m_continueRunning = false;
        if(m_connected){
           disconnect();
        }
        if(m_isRunning){
            interrupt(); //interrupt the thread
            try{
                // The wait is bounded by the socket timeout plus 10 ms. With INFINITE (0) this is
                // join(10), so dispose() may return while the thread is still blocked in a read.
                join(m_timeout + 10);
            }catch(InterruptedException e){
                error("dispose(): failed to terminate socket thread");
            }
        }
     }
	
    /**
     * Clean up any left overs.
     */
     public void finalize(){
     	debug("finalize()");
     	dispose();
     }
	
    /**
     * This is used when a connection is requested. It will attempt to connect to a port/socketType.
     * It is assumed that the socketType IP address and port have already been set using the
     * setAddressAndPort() method.
     */
     private void createSocket(){
	 	debug("createSocket: creating socket");
	 	// The flag is cleared before trying, so a failed attempt does not retry on its own.
	 	// Another connect() call is needed.
	 	resetDoConnect();
	 	try{
	 		debug("createSocket(): initializing...");
	 		if(m_socketType == UDP){
                // The UDP socket is unbound and unconnected. The peer address is given per packet
                // in write().
                m_socket = (Object)(new DatagramSocket());
                if(m_timeout != INFINITE) ((DatagramSocket)m_socket).
                                        setSoTimeout(m_timeout);
            }else{
	 		    // The TCP constructor connects at once and may block here. It uses the address
	 		    // already resolved by attemptConnection().
	 		    m_socket = (Object)(new Socket(m_addr, m_port));
	 		    if(m_timeout != INFINITE) ((Socket)m_socket).
	 									setSoTimeout(m_timeout);
	 		    m_inStream = new BufferedInputStream(
	 								 ((Socket)m_socket).getInputStream());
	 		    m_outStream = new BufferedOutputStream(
	 								  ((Socket)m_socket).getOutputStream());
            }
	 		m_connected = true;
	 		debug("createSocket: socket created");
	 		// CONNECTED is reported only after the streams exist, so the listener can call write()
	 		// right away.
	 		if(m_listener != null) m_listener.handleSocketStatus(CONNECTED);
	 	}catch(Exception e){
	 		error("createSocket: IO exception");
	 		if(m_socketType == UDP){
	 		    if(getDebugState() >= LOG_DEBUG) e.printStackTrace();
	 		    m_outPacket = null;
	 		    m_inPacket = null;
	 		    if(m_socket != null)
	 				((DatagramSocket)m_socket).close();
	 		}else{
	 		    try{
    			    m_outStream = null;
	 		        m_inStream = null;
				    if(m_socket != null)
					((Socket)m_socket).close();
    			}catch(IOException ex){
    				if(getDebugState() >= LOG_DEBUG) ex.printStackTrace();
    			}
            }
	 		m_socket = null;
	 		error("createSocket: socket create failed");
	 		if(m_listener != null) m_listener.handleSocketStatus(FAILED_CONNECT);
	 	}
	 }
	
    /**
     * writes the data to the already connected socket.
     * @param data The data to write to the socket.
     * @returns boolean - False if an IOException occurred during the write, otherwise true.
     */
     public boolean write(byte[] data){
        debug("write()");
 	 	try{
 	 		synchronized(writeSync){
 	 		    if(m_socketType == UDP){
					// For UDP a new packet is built for each write to m_addr and m_port. This
					// needs a prior successful connect so that m_addr and m_socket are set.
					m_outPacket = new DatagramPacket(data, data.length, m_addr, m_port);
					debug("created out packet");
					DatagramSocket udpSocket = (DatagramSocket)m_socket;
					if(m_outPacket == null){
					    error("write : Invalid output packet");
					}else if(udpSocket == null){
					    error("write: Invalid socket");
					    return false;
					}else{
						udpSocket.send(m_outPacket);
					}
				}else{
					BufferedOutputStream outStream = m_outStream;
					if(outStream == null){ //check to make valid
					    error("write: Invalid output stream");
					}else{
						outStream.write(data);
						outStream.flush();
					}
				}
			}
			// This also returns true when nothing was sent because the stream was missing. Only an
			// IOException or a missing UDP socket gives false.
			return true;
		}catch(IOException e){
			error("write: IOException during socket write");
		    if(getDebugState() >= LOG_DEBUG) e.printStackTrace();
		    return false;
		}
     }
	
    /**
     * resets the state of the m_doConnect flag using mutual exclusion. Used by the
     * run method.
     */
     private void resetDoConnect(){
         debug("resetDoConnect()");
         synchronized(connectLock){
             m_doConnect = false;
         }
     }
	
    /**
     * This is where all the action's taken place. It sits and wait for data to be placed
     * in the input readBuff. This thread waits when not connected.
     * This thread ALSO performs the setting up of all the socket resources when
     * told to via m_doConnect. This allows this thread to perform all IP comm
     * functions and control when it happens.
     */
     public void run(){
       int bytesRead;
       debug("run()");
       // The TCP buffer is allocated once and reused, so the listener must copy out what it needs
       // before returning.
       if(m_socketType != UDP) m_readBuff = new byte[m_bufferSize];
       m_isRunning = true;
       while(m_continueRunning){ //run until dispose() is called
           if(m_doConnect){ //connect only when this flag is true and set the state to false
               attemptConnection();
		   }
           if(m_connected){
               try{
                   bytesRead = 0;
                   if(m_socketType == UDP){
                       // A fresh buffer is allocated for each datagram, because the previous array
                       // was handed to the listener.
                       m_readBuff = new byte[m_bufferSize];
                       m_inPacket = new DatagramPacket(m_readBuff, m_readBuff.length);
                       ((DatagramSocket)m_socket).receive(m_inPacket);
                       m_readBuff = m_inPacket.getData();
                       bytesRead = m_inPacket.getLength();
                       debug("Bytes received[" + bytesRead + "]: " +
                                                               new String(m_readBuff, 0, bytesRead));
                    if(bytesRead > 0){
                        if(m_listener != null)
                            m_listener.handleReceive(bytesRead, m_readBuff);
                    }
                   }else{
                       // read() returns -1 at end of stream, which leads to the close branch
                       // below.
                       if(m_inStream != null) bytesRead = m_inStream.read(m_readBuff);
                       debug("Bytes received[" + bytesRead + "]: " +
                           new String(m_readBuff, 0, bytesRead));
                       if(bytesRead > 0){
                          if(m_listener != null) m_listener.handleReceive(bytesRead, m_readBuff);
                       }else if(bytesRead <= 0){
                           debug("run(): Closing socket...");
						   m_connected = false;
						   disconnect();
                           if(m_listener != null) m_listener.handleSocketStatus(CLOSED);
					   }
                   }
               }catch(InterruptedIOException e){
                   debug("run(): InterruptedIOException - " + e.toString());
				   m_connected = false;
			       disconnect();
                   if(m_listener != null) m_listener.handleSocketStatus(TIMEOUT);
               }catch(Exception e){
                   if(getDebugState() >= LOG_DEBUG) e.printStackTrace();
                   debug("run(): Closing socket...");
                   m_connected = false;
                   disconnect();
                   if(m_listener != null) m_listener.handleSocketStatus(CLOSED);
               }
           }else{ //wait for a connect request while not connected
               synchronized(connectLock){
                   try{
					  		// The 5-second bound makes the loop recheck m_continueRunning and
					  		// m_doConnect even if no notify arrives.
					  		connectLock.wait(5000);
                   }catch(InterruptedException e){
					    	debug("run(): InterruptedException - " + e.toString());
                   }
               }
           }
       } //while m_continueRunning is true
       m_isRunning = false;
     } //run()
	
    /**
     * This is the method executed when a connection needs attempting.
     * This has been moved outside run to make the run() method more compact & readible.
     */
     private void attemptConnection(){
        // A missing host does not return here. Execution falls through to resolve m_addrStr;
        // getByName(null) resolves to loopback in standard Java.
        if(m_addrStr == null){
            error("no host for connection");
            m_addr = null;
            resetDoConnect();
        }
        if(m_addr == null){
            try{
                debug("run(): Getting host address...");
                m_addr = InetAddress.getByName(m_addrStr);
            }catch(UnknownHostException e){
                error("could not resolve host: " + m_addrStr);
                resetDoConnect();
            }
        }
        if(m_addr != null){
            //attempt to create socket with the host address in hand.
            debug("run(): Creating socket...");
			createSocket();
            // UDP keeps the resolved address because write() needs it for every packet.
            if(m_socketType != UDP) m_addr = null; //TCP resolves the host again on the next connect
        }
     }

    /*************************DEBUG********************************/
    /**
     * Set the level of debug messages to display.
     * The setting of the debug level only applies to this instance.
     * @param nState Debug level to set. Levels above 2 show debug messages,
     *          4 and above also print stack traces.
     */
    public void setDebugState(int nState) { nDebug = nState; }
    public int getDebugState() { return nDebug; }

    /*************************DEBUG********************************/
    /** diags are displayed no matter what the debug level */
    private void diag(String message)
    {
        System.out.println("SocketConnection: " + message);
    }

    /** errors are displayed no matter what the debug level */
    private void error(String message)
    {
        diag("ERROR - " + message);
    }

    /** displayed at debug level greater than 2 */
    private void debug(String message)
    {
        // Levels 3 and 4 print debug text. LOG_INFO (3) is therefore already enough to show debug
        // messages.
        if(getDebugState() > 2) diag(message);
    }
}
