package com.evvato.duet.util.Eiki.LCWUL100A.dr1_0_0;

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
 * Provides a common access point for network connectivity.  Wrapper class for 
 * TCP Socket and UDP Datagram Socket connections.  Socket class is in the 
 * <code>java.net</code> package.  Datagram socket is also in the 
 * <code>java.net</code> package.<br>
 * <DL><DT> <b>Usage:</b></DT>
 * <DD><br>
 * To use the class, do the following:<br></DD>
 *
 * <DD>1.) Implement the <code>SocketConnectionListener</code> interface - This allows the socket
 * connection to provide messages to your application. </DD>
 *
 * <DD>2.) Create a SocketConnection(SC) object passing it your listener, your desired host, 
 * and your desired port.</DD>
 *
 * <DD>3.) Connect the the socket connection by calling the connect() method of
 * the SocketConnection(SC). </DD>
 *
 * <DD>4.) Start receiving messages to your listener interface.</DD>
 *
 * <DD>5.) Send messages to client by calling the write(byte[]) method.</DD>
 *
 * <DD>6.) To disconnect call disconnect().</DD>
 *
 * <DD>7.) Dispose of the object by calling dispose().</DD>
 *
 * <DD><b>Example:</b><br>
 *
 * In this example the application is listening for messages from a device which is
 * network aware.  The socket class provides a wrapper class and simplifies network 
 * communications, by replacing the java.net package.<br><br>
 * Note that this example inherits from the SocketConnectionListener interface. This allows
 * a gui application to implement the interface.
 * 
 * <DL>
 * <DD><CODE> 
 * public class ExampleClass implements SocketConnectionListener
 * <BR>{
 * <BR>    private SocketConnection m_socketC   =  null;
 * <BR>
 * <BR>    public ExampleClass()
 * <BR>    {
 * <BR>        String sHost = "192.168.1.175";
 * <BR>        int nPort    = 61000;   // Reserved port for this example, not real.
 * <BR>
 * <BR>        m_socketC = new SocketConnection(sHost, nPort, SocketConnection.DEFAULT_BUFFER_SIZE, this, SocketConnection.TCP);
 * <BR>
 * <BR>        m_socketC.connect();
 * <BR>
 * <BR>        // Message from the socket is handled 
 * <BR>        // by the inherited interface.
 * <BR>
 * <BR>        // Send messages to the client by calling 
 * <BR>        // m_socketC.write(data);
 * <BR>    }
 * <BR>
 * <BR>    public void handleReceive(int length, byte[] data)
 * <BR>    {
 * <BR>        System.out.println("Socket: handleReceive():"+new String(data, 0, length));
 * <BR>    }
 * <BR>
 * <BR>    public void handleSocketStatus(int status)
 * <BR>    {
 * <BR>        System.out.println("Socket: handleSocketStatus():"+status);
 * <BR>    }
 * <BR>
 * <BR>    public static void main(String args[])
 * <BR>    {
 * <BR>        ExampleClass ex = new ExampleClass();
 * <BR>    }
 * <BR>}
 * </CODE></DD>
 * </DL>
 * </DD></DL>
 * 
 */
public class SocketConnection extends Thread
 {
    /**                             
     * Debug level at which error messages are displayed
     */
    public static final int LOG_ERROR             = 1;
    /**                  
     * Debug level at which warning messages are displayed
     */
    public static final int LOG_WARNING           = 2;
    /**
     * Debug level at which info messages are displayed
     */
    public static final int LOG_INFO              = 3;
    /**                       
     * Debug level at which debug messages are displayed
     */
    public static final int LOG_DEBUG             = 4;

    /**
     * The device is connected
     */
    public static final int CONNECTED             = 1;
    /**
     * Socket read timed out
     */
    public static final int TIMEOUT               = -1;
    /**
     * Socket has been closed
     */
    public static final int CLOSED                = -2;
    /**
     * Host used is invalid (unknown)
     */
    public static final int INVALID_HOST          = -3;
    /**
     * Connection attempt failed
     */
    public static final int FAILED_CONNECT        = -4;
    /**
     * The default size in bytes for the network buffer
     */
    public static final int DEFAULT_BUFFER_SIZE   = 1024;
    /**
     * Infinite time for socket timeout
     */
    public static final int INFINITE              = 0;
    /**
     * Use a TCP Socket
     */
    public static final int TCP                   = 1;
    /**
     * Use a UDP Socket
     */
    public static final int UDP                   = 2;


    
    /**
     * Holds the instance of the socket reference.  The socket can either be 
     * a TCP or UDP socket.  
     * 
     */
    private Object                  m_socket             = null;
    /**
     * Flag, socket is connected
     */
    private boolean                 m_connected          = false;
    /**
     * InetAddress object for the host
     */
    private InetAddress             m_addr               = null;
    /**
     * Host name or address string for this socket 
     */
    private String                  m_addrStr            = null;
    /**
     * Port address
     */
    private int                     m_port               = 0;
    /**
     * User listener for the socket
     */
    private SocketConnectionListener m_listener          = null;
    /**
     * Socket timeout
     */
    private int                     m_timeout            = 0;  // 0 == INFINITE
    /**
     * Size of the buffer used for reading
     */
    private int                     m_bufferSize         = DEFAULT_BUFFER_SIZE;
    /**
     * Turns on the Tcp no delay option to disable the nagel algorithim.
     */
    private boolean                 m_TcpNoDelayOn       = false;
    /**
     * Sets the socket type, TCP or UDP
     */
    private int                     m_socketType         = TCP;
    
    /**
     * Array which holds the data read from socket
     */
    private byte                    m_readBuff []; 
    /**
     * Used to read from the socket
     */
    private BufferedInputStream     m_inStream           = null;
    /**
     * Used to write to the socket
     */
    private BufferedOutputStream    m_outStream          = null;
    /**
     * The incoming packet from the UDP socket
     */
    private DatagramPacket          m_inPacket           = null;
    /**
     * The outgoing packet to the UDP socket
     */
    private DatagramPacket          m_outPacket          = null; 
    
      /**
     * Set when the Socket has started and has not exited
     */
    private boolean                 m_isRunning          = false;
    /**
     * Set when a connection has been requested
     */
    private boolean                 m_doConnect          = false;
    
    /**
     * Guards m_doConnect between connect(), resetDoConnect() and the receive thread; run() waits
     * on it for up to 5 seconds while disconnected, and connect() notifies it so the wait ends
     * early.
     */
    private Object                  connectLock          = new Object();
    /**
     * Thread/Socket/Connection running indicator
     */
    private boolean                 m_continueRunning    = true;

    /**
     * Serializes write() calls so two callers never interleave bytes on the TCP stream or replace
     * the shared UDP out packet mid-send.
     */
    private Object                  writeSync = new Object();

    /**
     * Debug level
     */
    private int                     nDebug      = LOG_ERROR;


    /**
     * Initialize the settings for the Socket and start the receive thread.
     *
     * @param   sHost       Hostname or dotted decimal address to connect to
     * @param   nPort       Port to connect to
     * @param   nBuffSize   The number of bytes to use for the read/write buffer
     * @param   lis         The listener which will receive all of the socket events
     * @param   nTimeout    The socket timeout in milliseconds
     * @param   nType       The type of socket connection - TCP or UDP
     */
    public void initConnection(String sHost, int nPort, int nBuffSize, SocketConnectionListener lis, int nTimeout, int nType )  {
        // Delegates with TCP no delay off, so the Nagle algorithm stays enabled unless the
        // seven-argument form is used.
        initConnection (sHost, nPort, nBuffSize, lis, nTimeout, nType, false);
    }

    /**
     * Initialize the settings for the Socket and start the receive thread.
     *
     * @param   sHost       Hostname or dotted decimal address to connect to
     * @param   nPort       Port to connect to
     * @param   nBuffSize   The number of bytes to use for the read/write buffer
     * @param   lis         The listener which will receive all of the socket events
     * @param   nTimeout    The socket timeout in milliseconds
     * @param   nType       The type of socket connection - TCP or UDP
     * @param   bTCPNoDelayOn   Setting the socket option to true (on) or false (off number)
     *                          which controls the Nagel algorithim used in TCP packets.
     */
    public void initConnection(String sHost, int nPort, int nBuffSize, SocketConnectionListener lis, int nTimeout, int nType, boolean bTCPNoDelayOn )  {
        // Every step here runs before the thread starts, so plain field writes are seen by run()
        // once start() is called.
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: initConnection("+sHost+", "+nPort+", "+nTimeout+", "+nType+", "+bTCPNoDelayOn+")");

        // Validate listener and host first.
        if ( lis == null ) {
            // On a null listener or host nothing is stored and the thread is never started, so the
            // object stays inert and connect() returns false for a null host.
            error("Socket: Invalid Listener");
            return;
        }
        if ( sHost == null) {
            error("Socket: Invalid Host address");
            return;
        }
            
        m_addr = null;
        m_addrStr       = sHost;
        m_port          = nPort;
        m_listener      = lis;
        m_timeout       = nTimeout;
        m_bufferSize    = nBuffSize;
        m_socketType    = nType;
        m_TcpNoDelayOn  = bTCPNoDelayOn;
        // Starts the receive thread at once; it does not connect, it only sleeps in 5 second waits
        // until connect() sets m_doConnect.
        start();
    }
    
    /**
     * Prevent this object from being instanced by default constructor
     */
    private SocketConnection()
    {
    }

    /**
     * Constructor which takes an initialized <code>InetAddress</code>
     * object, port address, and an object which implements the
     * SocketConnectionListener interface.  For this reason the user must 
     * initialize the InetAddress prior to its use here.
     * <DL>
     * <DD><b>NOTE:</b> A timeout of INFINITE is used by default.
     * </DD>
     * </DL>
     *
     * @param   addr        Address to connect to
     * @param   port        Port to connect to
     * @param   nBuffSize   The number of bytes to use for the read/write buffer
     * @param   lis         The object receiving the events
     * @param   nType       Connection type (TCP or UDP)
     */
    public SocketConnection(InetAddress addr, int port, int nBuffSize, SocketConnectionListener lis, int nType) {
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: SocketConnection("+addr+", "+port+")");
        // addr must be non-null here; getHostAddress() is called before any validation, so a null
        // address throws instead of reaching the listener check.
        initConnection(addr.getHostAddress(),  port, nBuffSize, lis, INFINITE, nType );
    }
    /**
     * Constructor which takes a host name (or dotted decimal address),
     * port address, and an object which implements the
     * SocketConnectionListener interface.
     * <DL>
     * <DD><b>NOTE:</b> A timeout of INFINITE is used by default.
     * </DD>
     * </DL>
     *
     * @param   host        Hostname or dotted decimal address to connect to
     * @param   port        Port to connect to
     * @param   nBuffSize   The number of bytes to use for the read/write buffer
     * @param   lis         Listener receiving the events from the Socket
     * @param   nType       Connection type (TCP or UDP)
     */
    public SocketConnection(String host, int port, int nBuffSize, SocketConnectionListener lis, int nType) {
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: SocketConnection("+host+", "+port+")");
        initConnection(host, port, nBuffSize, lis, INFINITE, nType);
    }
    
    /**
     * Constructor which takes an initialized <code>InetAddress</code>
     * object, port address, and an object which implements the
     * SocketConnectionListener interface.  The <code>InetAddress</code> needs to 
     * be initialized prior to its use.
     *
     * @param   addr        The address of the remote host
     * @param   port        The socket port 
     * @param   nBuffSize   The number of bytes to use for the read/write buffer
     * @param   lis         The listener receiving the events from the Socket
     * @param   nTimeout    The default timeout in milliseconds
     * @param   nType       Connection type (TCP or UDP)
     */
    public SocketConnection(InetAddress addr, int port, int nBuffSize, SocketConnectionListener lis, int nTimeout, int nType ) {
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: SocketConnection("+addr+", "+port+", "+nTimeout+")");
        initConnection(addr.getHostAddress(), port, nBuffSize, lis, nTimeout, nType);
    }
    
    /**
     * Constructor which takes an host name (or dotted decimal address),
     * port address, and an object which implements the
     * SocketConnectionListener interface.
     *
     * @param   host        The address or the host name of the remote host
     * @param   port        The socket port 
     * @param   nBuffSize   The number of bytes to use for the read/write buffer
     * @param   lis         The listener receiving the events from the Socket
     * @param   nTimeout    The default timeout in milliseconds
     * @param   nType       Connection type (TCP or UDP)
     */
    public SocketConnection( String host, int port, int nBuffSize, SocketConnectionListener lis, int nTimeout, int nType )  {
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: SocketConnection("+host+", "+port+", "+nTimeout+")");
        initConnection(host, port, nBuffSize, lis, nTimeout, nType );
    }

    /**
     * Constructor which takes an host name (or dotted decimal address),
     * port address, and an object which implements the
     * SocketConnectionListener interface.
     *
     * @param   host        The address or the host name of the remote host
     * @param   port        The socket port 
     * @param   nBuffSize   The number of bytes to use for the read/write buffer
     * @param   lis         The listener receiving the events from the Socket
     * @param   nTimeout    The default timeout in milliseconds
     * @param   nType       Connection type (TCP or UDP)
     * @param   bTCPNoDelayOn Setting the socket option to true (on) or false (off number)
     *                          which controls the Nagel algorithim used in TCP packets.
     */
    public SocketConnection( String host, int port, int nBuffSize, SocketConnectionListener lis, int nTimeout, int nType, boolean bTCPNoDelayOn )  {
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: SocketConnection("+host+", "+port+", "+nTimeout+")");
        initConnection(host, port, nBuffSize, lis, nTimeout, nType, bTCPNoDelayOn );
    }

    /**
     * Set the address and port for the socket, used if not going with the default
     * address and port of the constructor.
     *
     * @param       addr     IP address to set
     * @param       port     Port to set
     *
     * @return      <code>true</code> - always
     */
    public boolean setAddressAndPort( String addr , int port )  {
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: setAddressAndPort("+addr+", "+port+")");
        // Clearing m_addr forces attemptConnection() to resolve the new host string; a live
        // connection is not touched and keeps its old peer until reconnected.
        m_addr    = null;
        m_addrStr = addr;
        m_port    = port;
        return true;
    }
    
    /**
     * Set the address and port for the socket, used if not going with the default
     * address and port of the constructor.
     *
     * @param       addr     IP address to set
     * @param       port     Port to set
     *
     * @return      <code>true</code> - always
     */
    public boolean setAddressAndPort( InetAddress addr, int port )  {
        if ( getDebugState() >= LOG_INFO) {
            debug("Socket: setAddressAndPort("+addr+", "+port+")");
        }
        setAddressAndPort(addr.getHostAddress(), port);
        return true;
    }
    
    /**
     * Set the socket timeout for the socket.
     *
     * @param       timeout     timeout in milliseconds
     */
    public void setTimeout(int timeout)    {
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: setTimeout("+timeout+")");
        // Only stored; run() compares it with the socket's current timeout before each read and
        // applies it there, so a change takes effect on the next read without reconnecting. Zero
        // means wait forever.
        m_timeout = timeout;
    }
    
    /**
     * Request a connection to the specified address and port.
     * 
     * @return      <code>false</code> if no address is set, otherwise
     *              <code>true</code>
     */
    public boolean connect()    {
        if ( getDebugState() >= LOG_INFO)   
            debug("Socket: connect()");
        // The check outside the lock only covers a null host; a connect already pending or
        // established returns true without queueing a second attempt.
        if ( m_addrStr == null) {
            return false;
        }
        synchronized(connectLock)   {
            if (m_connected || m_doConnect) {
                return true;
            }
            m_doConnect = true;
            // Wakes the receive thread from its timed wait so the attempt starts at once rather
            // than after up to 5 seconds.
            connectLock.notify();
        }
        return true;
    }
    
    /**
     * Disconnect the socket connection
     * 
     */
    public void disconnect()    {
        if ( getDebugState() >= LOG_INFO)   
            debug("Socket: disconnect()");
        // Safe to call when already closed: with no socket nothing happens and no status is
        // reported.
        Object socket = m_socket;
        if ( socket != null) {
            try {
                if (m_socketType == UDP) {
                    ((DatagramSocket)socket).close();
                }
                else    {
                    ((Socket)socket).close();
                }

                }   catch (IOException e)  {
                        error("disconnect(): close failure");
                        if (getDebugState() >= LOG_DEBUG)  {
                            e.printStackTrace();
                        }
                } finally {
                    // Cleared in finally so the object is reset to the disconnected state even
                    // when close() throws.
                    m_inPacket  = null;
                    m_outPacket = null;
                    m_inStream  = null;
                    m_outStream = null;
                    m_socket    = null;
                    m_connected = false;
                }
            }
    }
    
    /**
     * Returns connection status
     * 
     * @return      <code>true</code> = connected
     *              <code>false</code> = disconnected
     */
    public boolean isConnected()   {
        if (getDebugState() >= LOG_INFO)   
            debug("isConnected("+(m_socket != null && m_connected)+")");
        if ((m_socket != null) && (m_connected)) {
            return true;
        }
        return false;
    }
    
    /**
     * Cleans up Socket connection.  This should be called when the object is 
     * no longer needed
     *
     */
    public void dispose()   {
        // Shutdown the SocketThread
        if ( getDebugState() >= LOG_INFO)   
            debug("Socket: dispose()");
        // Cleared first so the receive loop ends after the current pass; disconnecting closes the
        // socket, which makes a blocked read throw and return to the loop check.
        m_continueRunning = false;
        if (m_connected || m_socket != null)   {
            disconnect();
        }
        if ( m_isRunning )   {
            // interrupt() only ends the timed wait on connectLock; a blocked socket read is ended
            // by the close above, and join gives the thread at most one second.
            interrupt();
            try {
                join(1000);
            } catch (InterruptedException e) {
                error("dispose(): failed to terminate socket thread");
            }
        }
    }
    
    /**
     * Destructor
     * 
     */
    public void finalize()  {
        dispose();
    }
                    
    
    /**
     * Create the socket object and connect it to the host
     *
     */
    private void createSocket()  {
        if ( getDebugState() >= LOG_INFO)   
            debug("Socket: createSocket: creating socket");
        // Cleared before the attempt so a connect() call made during a slow or failing connect can
        // queue a fresh attempt.
        resetDoConnect();
        try {
                if ( getDebugState() >= LOG_INFO)   
                    debug("Socket: createSocket(): initializing...");
                if (m_socketType == UDP) {
                    // The UDP socket is left unconnected on a local port; the peer comes from
                    // m_addr in each outgoing packet and is checked on each incoming one.
                    m_socket = new DatagramSocket();
                    if (m_timeout != 0)   {
                        ((DatagramSocket)m_socket).setSoTimeout(m_timeout);
                    }
                }
                else    {
                    // Blocks the receive thread until the TCP connect finishes or fails; no
                    // connect timeout is set here, m_timeout only governs later reads.
                    m_socket = new Socket(m_addr, m_port);
                    if (!m_continueRunning) {
                        throw new IOException("Socket: createSocket: disposed while connecting");
                    }
                    if (m_timeout != 0)   {
                        ((Socket)m_socket).setSoTimeout(m_timeout);
                    }

                    ((Socket)m_socket).setTcpNoDelay(m_TcpNoDelayOn);

                    m_inStream  = new BufferedInputStream(((Socket)m_socket).getInputStream());
                    m_outStream = new BufferedOutputStream(((Socket)m_socket).getOutputStream());
                }
                // Set before CONNECTED is reported so a listener that writes from
                // handleSocketStatus finds the streams ready.
                m_connected = true;
                if ( getDebugState() >= LOG_INFO)   
                    debug("Socket: createSocket: socket created ok!");
                if ( m_listener != null)    {
                    m_listener.handleSocketStatus(CONNECTED);
                }
        } catch (Exception e) {
                error("Socket: createSocket: IO exception");

                // On any failure the partial socket is closed and nulled so isConnected() stays
                // false; the listener gets FAILED_CONNECT and no retry is made unless connect() is
                // called again.
                if (m_socketType == UDP)    {
                    if ( getDebugState() >= LOG_DEBUG)   {
                        e.printStackTrace();
                    }
                    m_outPacket = null;
                    m_inPacket  = null;
                    if (m_socket != null)   {
                        ((DatagramSocket)m_socket).close();
                    }
                 }
                 else   {
                    try {
                        m_outStream = null;
                        m_inStream  = null;
                        if (m_socket != null)   {
                            ((Socket)m_socket).close();
                        }
                    } catch ( IOException ie)   {
                        if ( getDebugState() >= LOG_DEBUG)   {
                            ie.printStackTrace();
                        }
                    }
                 }
                 m_socket =    null;
                 error("Socket: createSocket: socket create failed");
                if (m_listener != null) {
                    m_listener.handleSocketStatus(FAILED_CONNECT);
                }
        }
    }
    
    /**
     * Write data to the client socket
     *
     * @param       data    Data to write
     * @return      <code>true</code> if write was successful
     */
    public boolean write(byte [] data)  {
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: write()");
        try {
            synchronized(writeSync) {
                if ( m_socketType == UDP)    {
                    // For UDP, data must be non-null; before a connection or after a disconnect
                    // there is no socket and the write returns false.
                    DatagramSocket udpSocket = (DatagramSocket)m_socket;
                    if (udpSocket == null)    {
                        error("Socket: write : Invalid socket");
                        return false;
                    }
                    m_outPacket = new DatagramPacket(data,data.length,m_addr,m_port);
                    if (m_outPacket != null)    {
                        udpSocket.send(m_outPacket);
                    }
                    else    {
                        error("Socket: write : Invalid output packet");
                    }
                }
                else    {
                    BufferedOutputStream outStream = m_outStream;
                    if (outStream != null)    {
                        // Flushed at once so each write() reaches the socket as one call instead
                        // of waiting in the buffer.
                        outStream.write(data);
                        outStream.flush();
                    }
                    else    {
                        error("Socket: write: Invalid output stream");
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            error("Socket: write: IOException during socket write");
            if (getDebugState() >= LOG_DEBUG)   {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

     /**
      * Holds connectLock so the clear cannot race with connect() testing and setting the same
      * flag.
      */
     private void resetDoConnect(){
        if (getDebugState() >= LOG_INFO)   
            debug("Socket: resetDoConnect()");
        synchronized(connectLock)   {
            m_doConnect = false;
        }
    }
    
    /**
     * Run the receive thread to handle inbound data
     *
     */
     public void run()   {
        // TCP reuses one buffer for every read, so the listener must copy data it keeps before
        // returning; UDP gets a fresh buffer per packet below.
        if (m_socketType != UDP)    {
            m_readBuff  = new byte[m_bufferSize];
        }
        m_isRunning = true;
        while (m_continueRunning) {
           // If a connection has been requested, try to connect
            if (m_doConnect && m_connected) {
                resetDoConnect();
            }
            if (m_doConnect) {
                attemptConnection();
            }

            if (m_connected) {
                try    {
                    int                     nBytesRead     = 0;    
                    if (m_socketType == UDP) { 
                        m_readBuff     = new byte[m_bufferSize];
                        m_inPacket  = new DatagramPacket(m_readBuff,m_readBuff.length);  
                        if ( ((DatagramSocket)m_socket).getSoTimeout() != m_timeout) {
                            ((DatagramSocket)m_socket).setSoTimeout(m_timeout);
                        }
                        ((DatagramSocket)m_socket).receive(m_inPacket);
                        // Packets from any host other than the resolved peer are silently dropped
                        // and the loop goes on to the next receive.
                        if (!m_inPacket.getAddress().equals(m_addr)) {
                            continue;
                        }
                        // getData() returns the packet's backing array, the same buffer passed in,
                        // so the listener receives a fresh array for each packet with only the
                        // first nBytesRead bytes valid.
                        m_readBuff     = m_inPacket.getData();
                            
                        // Data length is equal to the size of the packet
                        nBytesRead = m_inPacket.getLength();
                        if (nBytesRead > 0 )    {
                            if ( m_listener != null )   {
                                m_listener.handleReceive(nBytesRead,m_readBuff); 
                            }
                        }                                                    
                    }
                    else {
                        if (m_inStream != null)  {
                            if ( ((Socket)m_socket).getSoTimeout() != m_timeout)    {
                                ((Socket)m_socket).setSoTimeout(m_timeout);
                            }
                            // read() returns -1 at end of stream; that value and zero are both
                            // treated as the peer closing, which disconnects and reports CLOSED.
                            nBytesRead = m_inStream.read(m_readBuff);
                        }

                        if (nBytesRead > 0)  {
                            if ( m_listener != null)    {
                                m_listener.handleReceive(nBytesRead,m_readBuff);
                            }
                        }
                        else if (nBytesRead <= 0)    {
                            if (getDebugState() >= LOG_INFO)    {
                                debug("Socket: run(): Closing socket...");
                            }
                            m_connected = false;
                            disconnect();
                            if ( m_listener != null)    {
                                m_listener.handleSocketStatus(CLOSED);
                            }
                        }
                    }
                }
                catch (SocketTimeoutException e1) {
                    // A read timeout keeps the connection open; the loop reads again, so with a
                    // 2000 ms timeout an idle peer yields TIMEOUT about every 2 seconds.
                    if (m_listener != null) {
                        m_listener.handleSocketStatus(TIMEOUT);
                    }
                }
                catch (Exception e) {
                    error("Socket: run: failed data read");
                    if (getDebugState() >= LOG_DEBUG) {
                        debug("run(): Exception - "+e.toString());
                    }
                    if (getDebugState() >= LOG_INFO) {
                        debug("run(): Closing socket...");
                    }
                    // Any other read error, including the one raised when another thread closes
                    // the socket, ends the connection and is reported as CLOSED.
                    m_connected = false;
                    disconnect();
                    if (m_listener != null) {
                        m_listener.handleSocketStatus(CLOSED);
                    }
                }                
            }
            // If we aren't connected, wait for a connect request.
            else {                                     
                synchronized (connectLock) {
                    try {
                        // The timed wait means the loop rechecks m_continueRunning and m_doConnect
                        // at least every 5 seconds even without a notify.
                        if (!m_doConnect)
                            connectLock.wait(5000);
                    }   catch( InterruptedException e) {
                        if (getDebugState() >= LOG_INFO) {
                            debug("Socket: run(): InterruptedException - "+e.toString());
                      }
                    }
                }
            }
        }
        m_isRunning = false;
        return;
    }

    private void attemptConnection() {
        // A null host clears the request and skips the lookup below.
        if (m_addrStr == null) {
            error("Socket: No host address specified for your connection");
            m_addr = null;
            resetDoConnect();
        }

        else if (m_addr == null) {
            try {
                // Name lookup can block the receive thread; the result is cached in m_addr until
                // the host is changed.
                m_addr = InetAddress.getByName(m_addrStr);

            } catch (UnknownHostException e) {
                error("Socket: Could not resolve host: "+m_addrStr);
                // A failed lookup is reported only to the log, not to the listener, and is not
                // retried until connect() is called again.
                resetDoConnect();
            }
        }

        if (m_addr != null) {
            if (getDebugState() >= LOG_INFO) {
                debug("Socket: run(): Creating socket...");
            }
            createSocket();
        }
    }

    /**
     * Set the debug level.  All messages at or lower than this level are
     * printed with System.out.println.  See LOG_* constants for the supported
     * levels
     *
     * @param   nState         The state to which to set the debug state
     */
    public void setDebugState(int nState) {
        nDebug = nState;
    }

    /**
     * Get's the current debug state
     *
     * @return      The current debug state
     */
    public int getDebugState() {
        return nDebug;
    }

    /**
     * Error messages
     *
     * @param   str         The message to display
     */
    private void error(String str) {
        debug("Socket: ERROR - "+str);
        return;
    }

    /**
     * Debug messages
     *
     * @param   str         The message to display
     */
    private void debug(String str)  {
        System.out.println("SocketConnection: "+str);
        return;
    }
}
