package com.evvato.itgCommon.moduleCommon.networkUtils.udp;

import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * UDP socket connection running on its own thread. Instantiated by a module implementation, it reports socket status
 * changes and received data to an IUDPConnectionListener.
 *
 */
public class UDPSocketConnection extends Thread implements IUDPSocketConnection {

    /**
     * Status codes passed to IUDPConnectionListener.handleSocketStatus; only CONNECTED is
     * positive, every failure or loss is negative.
     */
    public static final int CONNECTED = 1;
    public static final int TIMEOUT = -1;
    public static final int CLOSED = -2;
    public static final int INVALID_HOST = -3;
    public static final int FAILED_CONNECT = -4;

    /** default size of the input buffer. */
    public static final int DEFAULT_BUFFER_SIZE = 1024;

    /** represents no timeout. */
    public static final int INFINITE = 0;

    // data members
    private DatagramSocket m_socket = null;
    private boolean m_connected = false;
    /** remote host address. */
    private InetAddress m_addr = null;
    /** string representation of the remote host address. */
    private String m_addrStr = null;
    /** remote host port. */
    private int m_port = 0;
    /** object to inform of socket changes. */
    private IUDPConnectionListener m_listener = null;
    /** socket timeout in milliseconds. */
    private int m_timeout = INFINITE;
    /** size of the internal input buffer. */
    private int m_bufferSize = DEFAULT_BUFFER_SIZE;
    private byte m_readBuff[];
    private DatagramPacket m_inPacket = null;
    private DatagramPacket m_outPacket = null;
    /** signals that the thread is running. */
    private boolean m_isRunning = false;
    /** signals that a connect request was made. */
    private boolean m_doConnect = false;
    /**
     * Guards m_doConnect and is the monitor the worker thread waits on while no socket is open;
     * connect() notifies it to wake the thread early.
     */
    private final Object connectLock = new Object();
    /** signals thread to continue running. */
    private volatile boolean m_continueRunning = true;

    /**
     * Serializes send calls so concurrent writers do not interleave on the shared socket.
     */
    private final Object writeSync = new Object();

    private IITGLogger _logger;

    /**
     * A null listener or host returns before start(), so the thread never runs and the object
     * stays unusable; the logger is assigned first so those errors can be reported.
     */
    private void initConnection(String addrStr, int port, int bufferSize, IUDPConnectionListener listener, int timeout,
            IITGLogger logger) {
        _logger = logger;

        if (listener == null) {
            _logger.error("Invalid Listener");
            return;
        }
        if (addrStr == null) {
            _logger.error("Invalid Host address");
            return;
        }
        m_addr = null;
        m_addrStr = addrStr;
        m_port = port;

        // module listener = callback
        m_listener = listener;
        m_timeout = timeout;
        m_bufferSize = bufferSize;

        // The thread starts idle; no socket is created until connect() sets m_doConnect.
        start();
    }

    // constructor. assumes host and port are valid.
    // starts the socket thread
    public UDPSocketConnection(InetAddress addr, int port, int bufferSize, IUDPConnectionListener listener,
            IITG_Module abstraction) {
        initConnection(addr.getHostAddress(), port, bufferSize, listener, INFINITE, abstraction.rootlogger());
    }

    public UDPSocketConnection(String host, int port, int bufferSize, IUDPConnectionListener listener,
            IITG_Module abstraction) {
        initConnection(host, port, bufferSize, listener, INFINITE, abstraction.rootlogger());
    }

    public UDPSocketConnection(InetAddress addr, int port, int bufferSize, IUDPConnectionListener listener, int timeout,
            IITG_Module abstraction) {
        initConnection(addr.getHostAddress(), port, bufferSize, listener, timeout, abstraction.rootlogger());
    }

    public UDPSocketConnection(String host, int port, int bufferSize, IUDPConnectionListener listener, int timeout,
            IITG_Module abstraction) {
        initConnection(host, port, bufferSize, listener, timeout, abstraction.rootlogger());
    }

    /**
     * Sets the address and port. Start the connection by a call to @connect().
     *
     * @param host
     *            the address as a string (name).
     * @param port
     *            the port to communicate over.
     * @return @true on success, @false otherwise.
     */
    @Override
    public boolean setAddressAndPort(String host, int port) {
        _logger.debug("setAddressAndPort(" + host + ", " + port + ")");
        // Clearing the resolved address makes the next connect request or write() look up the new
        // host; an open socket keeps working.
        m_addr = null;
        m_addrStr = host;
        m_port = port;
        return true;
    }

    /**
     * Sets the address and port. Start the connection by a call to @connect().
     *
     * @param addr
     *            the InetAddress to connect with.
     * @param port
     *            the port to communicate over.
     * @return @true on success, @false otherwise.
     */
    @Override
    public boolean setAddressAndPort(InetAddress addr, int port) {
        _logger.debug("setAddressAndPort(" + addr + ", " + port + ")");
        return setAddressAndPort(addr.getHostAddress(), port);
    }

    /**
     * Sets the timeout.
     *
     * @param timeout
     *            the time in milliseconds.
     */
    @Override
    public void setTimeout(int timeout) {
        _logger.debug("setTimeout(" + timeout + ")");
        m_timeout = timeout;
    }

    /**
     * Opens the connection to the host using the address and port information passed in the constructor
     * or in a subsequent call to @setAddressAndPort().
     *
     * @return @true on success, @false otherwise.
     */
    @Override
    public boolean connect() {
        _logger.debug("connect()");
        // Without a host there is nothing for the thread to resolve, so the request is refused
        // here rather than logged later in run().
        if (m_addrStr == null) {
            return false;
        }

        // if connected or connecting simply return
        synchronized (connectLock) {
            // Repeated calls while connected or with a request pending return true without queuing
            // a second socket creation.
            if (m_connected || m_doConnect) {
                return true;
            }

            m_doConnect = true;

            // Wakes the worker from its 5000 ms wait so the socket is created at once instead of
            // on the next poll.
            connectLock.notify();

        }
        return true;
    }

    /**
     * Closes the connection to the host.
     */
    @Override
    public void disconnect() {
        _logger.debug("disconnect()");
        // if no connection simply return
        DatagramSocket socket = m_socket;
        if (socket != null) {
            // Closing the socket also unblocks a receive() pending in run(), which then sees
            // m_connected false and reports CLOSED.
            m_inPacket = null;
            m_outPacket = null;
            m_connected = false;
            socket.close();
            m_socket = null;
        }
    }

    /**
     * Checks if socket connection has been established.
     *
     * @return @true if connection established, @false otherwise.
     */
    @Override
    public boolean isConnected() {
        _logger.debug("isConnected(" + ((m_socket != null) && m_connected) + ")");
        if ((m_socket != null) && m_connected) {
            return true;
        }
        return false;
    }

    /**
     * Ensure object and thread are closed properly.
     */
    public void dispose() {
        _logger.debug("dispose()");

        m_continueRunning = false;

        if (m_connected) {
            disconnect();
        }

        if (m_isRunning) {
            interrupt();

            try {
                // Waits one socket timeout plus 10 ms for the thread to leave receive(); with
                // INFINITE (0) this is a 10 ms wait.
                join(m_timeout + 10);
            } catch (InterruptedException e) {
                _logger.error("dispose() : failed to terminate socket thread");
            }
        }
    }

    /**
     * Ensure object and thread are closed properly.
     */
    @Override
    public void finalize() {
        _logger.debug("finalize()");
        dispose();
    }

    private void createSocket() {
        _logger.debug("createSocket: creating socket");

        // reset connect request
        resetDoConnect();

        try {
            _logger.debug("createSocket(): initializing...");
            m_socket = new DatagramSocket();
            _logger.debug("createSocket(): socket created");
            // 0 = wait infinitely, non-zero = specify wait time in mSec.
            if (m_timeout != 0) {
                m_socket.setSoTimeout(m_timeout);
            }
            _logger.debug("createSocket(): timeout set ");
            // Set before the listener call so the listener sees isConnected() as true inside
            // handleSocketStatus(CONNECTED).
            m_connected = true;
            _logger.debug("createSocket: socket created");

            if (m_listener != null) {
                m_listener.handleSocketStatus(CONNECTED);
            }
        } catch (Exception e) {

            _logger.error("createSocket : IO exception");
            e.printStackTrace();

            m_outPacket = null;
            m_inPacket = null;

            if (m_socket != null) {
                m_socket.close();
            }
            m_socket = null;

            _logger.error("createSocket: socket create failed");
            if (m_listener != null) {
                m_listener.handleSocketStatus(FAILED_CONNECT);
            }
        }
    }

    /**
     * Attempts to write data to the socket connection.
     *
     * @param data
     *            the array of bytes to write.
     * @return @true on success, @false otherwise.
     */
    @Override
    public boolean write(byte[] data) {
        _logger.debug("write()");

        try {
            // Send packet out on socket connection including port
            synchronized (writeSync) {
                _logger.debug("synchronized writeSync");
                if (m_addr == null && m_addrStr != null) {
                    m_addr = InetAddress.getByName(m_addrStr);
                }
                // Set data into packet
                m_outPacket = new DatagramPacket(data, data.length, m_addr, m_port);

                _logger.debug("created out packet");

                if (m_outPacket == null) {
                    _logger.error("write : Invalid output packet");
                    return false;
                }

                _logger.debug("out packet is not null");
                m_socket.send(m_outPacket);
                _logger.debug("sending out packet");
            }

            return true;
        } catch (IOException e) {

            _logger.error("write : IOException during socket write");

            return false;
        } catch (NullPointerException e) {
            _logger.error("write : socket not ready for write");
            return false;
        }
    }

    private void resetDoConnect() {
        _logger.debug("resetDoConnect()");
        synchronized (connectLock) {
            m_doConnect = false;
        }
    }

    /**
     * Worker loop: handles pending connect requests, then either blocks in receive() while
     * connected or waits on connectLock while not.
     */
    @Override
    public void run() {
        _logger.debug("run()");

        m_isRunning = true;

        // continue running for the duration of the thread
        while (m_continueRunning) {

            // if connect request and in doing connection...
            if (m_doConnect) {
                if (m_addrStr == null) {
                    _logger.error("no host for connection");

                    // Getting error then reset the host address
                    m_addr = null;

                    // aborting
                    resetDoConnect();
                } else {
                    // resolve host
                    if (m_addr == null) {

                        try {
                            _logger.debug("run(): Getting host address...");
                            // A failed lookup clears the request so the loop does not retry each
                            // pass; the caller must call connect() again.
                            m_addr = InetAddress.getByName(m_addrStr);
                        } catch (UnknownHostException e) {
                            _logger.error("could not resolve host: " + m_addrStr);
                            // aborting
                            resetDoConnect();
                            if (m_listener != null) {
                                m_listener.handleSocketStatus(INVALID_HOST);
                            }
                        }
                    }

                    if (m_addr != null) {
                        // connect/creating to socket
                        _logger.debug("run(): Creating socket...");
                        createSocket();
                    }
                }
            }

            if (m_connected) {
                // wait for input on the line
                try {
                    int read = 0;

                    // A fresh buffer each pass so the array handed to the listener is not
                    // overwritten by the next datagram.
                    m_readBuff = new byte[m_bufferSize];

                    m_inPacket = new DatagramPacket(m_readBuff, m_readBuff.length);

                    // read the character at the buffer
                    m_socket.receive(m_inPacket);

                    m_readBuff = m_inPacket.getData();
                    // Only the first getLength() bytes are valid; with the default 1024-byte
                    // buffer a longer datagram is truncated to 1024.
                    read = m_inPacket.getLength();
                    _logger.debug("Bytes received[" + read + "]: " + new String(m_readBuff, 0, read));

                    // Zero-length datagrams are dropped and never reach the listener.
                    if ((read > 0) && (m_listener != null)) {
                        m_listener.handleReceive(read, m_readBuff);
                    }
                } catch (InterruptedIOException e) {
                    _logger.debug("run(): InterruptedIOException - " + e.toString());

                    // time out: continue processing
                    if (m_listener != null) {
                        m_listener.handleSocketStatus(TIMEOUT);
                    }
                } catch (IOException e) {
                    // When disconnect() already cleared m_connected the closed-socket error is
                    // expected, so only the status callback follows.
                    if (m_connected) {
                        _logger.debug("run(): IOException - " + e.toString());
                        _logger.error("run : failed data read");

                        // abort
                        _logger.debug("run(): Closing socket...");
                    }

                    m_connected = false;
                    disconnect();

                    if (m_listener != null) {
                        m_listener.handleSocketStatus(CLOSED);
                    }
                } catch (Exception e) {
                    _logger.debug("run(): Exception - " + e.toString());
                    _logger.error("run : failed data read");

                    // abort
                    _logger.debug("run(): Closing socket...");

                    m_connected = false;
                    disconnect();

                    if (m_listener != null) {
                        m_listener.handleSocketStatus(CLOSED);
                    }
                }
            } else {
                // not connected. wait for thread wait on notify
                synchronized (connectLock) {
                    try {
                        // wait for notify
                        connectLock.wait(5000);
                    } catch (InterruptedException e) {
                        _logger.debug("run(): InterruptedException - " + e.toString());
                    }
                }
            }
        }

        m_isRunning = false;
    }

    @Override
    public void disconnect(boolean doRetry) {
        // Unlike disconnect(), this also ends the worker loop, so the connection cannot be
        // reopened; doRetry is ignored.
        m_continueRunning = false;
        disconnect();
    }

    @Override
    public void setThreadName(String name) {
        setName(name);
    }

    @Override
    public void stopThread() {
        // The loop exits only after its current receive() or wait returns, which may take up to
        // the timeout or 5000 ms.
        m_continueRunning = false;
    }
}
