package com.evvato.itgCommon.moduleCommon.networkUtils.socket;

import com.evvato.itgCommon.lang.Pauser;
import org.apache.commons.io.IOUtils;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * This is a connection manager class for socket connections via InetAddresses.
 */
public class SocketConnection extends Thread implements ITimeConstants,
        ISocketConnection, // all the methods we'll be implementing
        ISocketConnectionConstants // constants we'll be using
{
    // Socket Members
    private Socket _socket = null;
    private InetAddress _addr = null;
    private BufferedInputStream _inStream = null;
    private BufferedOutputStream _outStream = null;
    private String _addrStr = null;
    private int _bufferSize = DEFAULT_BUFFER_SIZE;
    private int _port = 0;
    // Socket info
    private boolean _continueRunning = true;
    private boolean _connected = false;
    private boolean _disconnecting = false;
    private byte[] _readBuff;
    private int _timeout = 0; // set to 0 by default
    private boolean _tcpNoDelay = false;

    // Reads
    private SocketConnectionListener _listener = null;
    private boolean _doConnect = false;

    // logging
    private final IITGLogger _logger;

    // sync objects
    private final Object _writeSync = new Object();
    private final Object connectLock = new Object();

    /**
     * Constructor from an InetAddress.
     * 
     * @param addr
     * @param port
     * @param bufferSize
     * @param listener
     * @param module
     *            - The IITG_Module
     */
    public SocketConnection(InetAddress addr, int port, int bufferSize, SocketConnectionListener listener, IITG_Module module) {
        // The logger is created first because every later step, including initConnection, logs
        // through it.
        _logger = new ITGLogger(module.rootlogger(), this);

        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("SocketConnection(").append(addr).append(", ").append(port).append(")").toString());
        // The timeout argument is dropped in initConnection, so callers must use setTimeout to get
        // a read timeout.
        initConnection(addr.getHostAddress(), port, bufferSize, listener, 0, TCP);
    }

    /**
     * Constructor from an InetAddress.
     * 
     * @param addr
     * @param port
     * @param bufferSize
     * @param listener
     * @param timeout
     * @param module
     */
    public SocketConnection(InetAddress addr, int port, int bufferSize, SocketConnectionListener listener, int timeout, IITG_Module module) {
        _logger = new ITGLogger(module.rootlogger(), this);

        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("SocketConnection(").append(addr).append(", ")
                    .append(port).append(", ").append(timeout).append(")").toString());
        initConnection(addr.getHostAddress(), port, bufferSize, listener, timeout, TCP);
    }

    /**
     * Constructor from a host name or IP address string.
     * 
     * @param host
     * @param port
     * @param bufferSize
     * @param connectionListener
     * @param module
     */
    public SocketConnection(String host, int port, int bufferSize, SocketConnectionListener connectionListener, IITG_Module module) {
        _logger = new ITGLogger(module.rootlogger(), this);

        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("SocketConnection(").append(host).append(", ").append(port).append(")").toString());
        initConnection(host, port, bufferSize, connectionListener, 0, TCP);

    }

    /**
     * Constructor from a host name or IP address string.
     * 
     * @param host
     * @param port
     * @param bufferSize
     * @param connectionListener
     * @param timeout
     * @param module
     */
    public SocketConnection(String host, int port, int bufferSize, SocketConnectionListener connectionListener, int timeout, IITG_Module module) {
        _logger = new ITGLogger(module.rootlogger(), this);

        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("SocketConnection(").append(host).append(", ")
                    .append(port).append(", ").append(timeout).append(")").toString());
        initConnection(host, port, bufferSize, connectionListener, timeout, TCP);

    }

    /**
     * Constructor from a host name or IP address string.
     * 
     * @param host
     * @param port
     * @param bufferSize
     * @param connectionListener
     * @param timeout
     * @param connectType
     * @param TCPNoDelayOn
     * @param module
     */
    public SocketConnection(String host, int port, int bufferSize, SocketConnectionListener connectionListener, int timeout, int connectType, boolean TCPNoDelayOn,
            IITG_Module module) {
        _logger = new ITGLogger(module.rootlogger(), this);
        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("SocketConnection(").append(host).append(", ")
                    .append(port).append(", ").append(timeout).append(")").toString());
        // connectType is logged by initConnection but not applied to the socket.
        initConnection(host, port, bufferSize, connectionListener, timeout, connectType, TCPNoDelayOn);
    }

    /**
     * Connects the socket to our internet address
     */
    private void attemptConnection() {
        // make sure we have an address
        if (_addrStr == null) {
            // Returns here, so no connection is attempted without an address.
            logger().itgLog(1, "No host address specified for your connection");
            _addr = null;
            resetDoConnect();
            return;
        }

        // set our internet address
        try {
            // On failure _addr keeps its earlier value, which connect paths normally leave null,
            // so no socket is attempted.
            _addr = InetAddress.getByName(_addrStr);
        } catch (UnknownHostException e) {
            logger().itgLog(1, new StringBuffer("Could not resolve host: ").append(_addrStr).toString());
            resetDoConnect();
        }

        // A socket is only created once the name resolved, so a bad host leaves the thread idle
        // until the next connect().
        if (_addr != null) {
            if (logger().doInfo())
                logger().itgLog(4, "run(): Creating socket...");
            createSocket();
        }
    }

    /**
     * Closes streams, sockets, and all other open resources and sets them to
     * null, and also sets the InetAddress to null. Does NOT set the address and
     * port strings to null.
     */
    private synchronized void cleanUp() {
        // close sockets
        try {
            // Output closes before input and socket so buffered bytes get a chance to flush first.
            IOUtils.closeQuietly(_outStream);
            IOUtils.closeQuietly(_inStream);
            IOUtils.closeQuietly(_socket);

            // and now null'em
            _outStream = null;
            _inStream = null;
            _socket = null;
            _addr = null;

            // pause two seconds before returning
            Pauser.pauseFor(2000L);
        } catch (RuntimeException e) {
            // Ignore
        } finally {
            // Closed and nulled again in finally so anything opened during the pause is released.
            IOUtils.closeQuietly(_outStream);
            IOUtils.closeQuietly(_inStream);
            IOUtils.closeQuietly(_socket);
            _outStream = null;
            _inStream = null;
            _socket = null;
            _addr = null;
        }
    }

    /**
     * Closes the InputStream, OutputStream, and the socket. Then sets all of
     * these items to null.
     */
    private void closeSocket() {
        // socket is closing
        setConnected(false);
        // close the streams and sockets by calling cleanUp
        disconnect();
        // CLOSED is reported after cleanUp returns, which includes its two-second pause.
        if (_listener != null) {
            _listener.handleSocketStatus(CLOSED);
        }
    }

    /**
     * Creates the socket connection and instantiates the InputStream and
     * OutputStream objects. The listener is told whether the connection was
     * established (CONNECTED) or failed (FAILED_CONNECT).
     */
    private void createSocket() {
        // reset our connection variable
        if (logger().doDebug())
            logger().itgLog(4, "createSocket: creating socket");
        // Cleared before connecting so a failed attempt is not retried automatically; the caller
        // must call connect() again.
        resetDoConnect();
        // try and connect to the host on the port
        try {
            if (logger().doDebug()) {
                logger().itgLog(4, "createSocket(): initializing...");
            }
            // This blocks the run thread until the connect succeeds or fails; the read timeout
            // does not bound it.
            _socket = new Socket(_addr, _port); // Do connection
            _socket.setTcpNoDelay(_tcpNoDelay);
            // if we want a timeout
            if (_timeout != INFINITE) {
                _socket.setSoTimeout(_timeout);
            }
            // get input and output streams
            _inStream = new BufferedInputStream(_socket.getInputStream());
            _outStream = new BufferedOutputStream(_socket.getOutputStream());
            // we are now connected
            setConnected(true);
            if (logger().doDebug()) {
                logger().itgLog(4, "createSocket: socket created OK!");
            }
            if (_listener != null) {
                _listener.handleSocketStatus(CONNECTED);
            }
        } catch (Exception e) {
            // When the failure comes from a concurrent disconnect, cleanup is left to that call to
            // avoid closing twice.
            if (!_disconnecting) {
                setConnected(false);
                disconnect();
            }
            // The listener gets FAILED_CONNECT for the failure.
            if (_listener != null) {
                _listener.handleSocketStatus(FAILED_CONNECT);
            }
        }
    }

    // getters

    /**
     * @return The module's logger
     */
    private IITGLogger logger() {
        return _logger;
    }

    /**
     * Set the flag to false
     */
    private void resetDoConnect() {
        // reset our connection variable
        if (logger().doDebug())
            logger().itgLog(4, "resetDoConnect()");
        // Guarded by connectLock so it cannot interleave with connect() checking and setting the
        // flag.
        synchronized (connectLock) {
            _doConnect = false;
        }
    }

    /**
     * @param connected
     *            - Whether or not the socket is connected
     */
    private void setConnected(boolean connected) {
        _connected = connected;
    }

    /**
     * Requests a connection to the host on the port. The socket itself is
     * created by the thread loop.
     * 
     * @return False if no address is set, true otherwise
     */
    @Override
    public boolean connect() {
        if (logger().doDebug())
            logger().itgLog(4, "connect()");
        // Without a stored host there is nothing the thread could resolve, so no request is
        // queued.
        if (_addrStr == null) {
            // we don't have an address to connect to
            // return false
            return false;
        }
        synchronized (connectLock) {
            // Repeated calls are idempotent: a pending request or live connection returns true
            // without a second attempt.
            if (isConnected() || _doConnect) {
                // we are already connected or want to connect
                return true;
            }
            // set our flag so the logic will connect
            _doConnect = true;
            // notify anyone waiting in the thread that the flag is set
            connectLock.notify();
            return true;
        }
    }

    /**
     * Close the socket and delete objects
     */
    @Override
    public synchronized void disconnect() {
        if (logger().doDebug())
            logger().itgLog(4, "disconnect()");
        // While this flag is set, read and connect failures skip closeSocket so the connection is
        // not closed twice.
        _disconnecting = true;
        cleanUp();
        _disconnecting = false;
    }

    /**
     * Stores the connection settings and starts the connection thread.
     * 
     * @param addrStr
     *            - The internet address (either IP or Hostname)
     * @param port
     *            - The port to connect to
     * @param timeout
     *            - The read timeout in milliseconds (not applied here; see
     *            setTimeout)
     * @param bufferSize
     *            - The size of our read buffer
     * @param connectType
     *            - The connection type (SocketConnection.TCP)
     * @param listener
     *            - The listener for data reads
     */
    public void initConnection(String addrStr, int port, int bufferSize, SocketConnectionListener listener, int timeout, int connectType) {
        initConnection(addrStr, port, bufferSize, listener, timeout, connectType, false);
    }

    /**
     * Stores the connection settings and starts the connection thread.
     * 
     * @param addrStr
     *            - The internet address (either IP or Hostname)
     * @param port
     *            - The port to connect to
     * @param timeout
     *            - The read timeout in milliseconds (not applied here; see
     *            setTimeout)
     * @param bufferSize
     *            - The size of our read buffer
     * @param connectType
     *            - The connection type (SocketConnection.TCP)
     * @param listener
     *            - The listener for data reads
     * @param TCPNoDelayOn
     */
    public void initConnection(String addrStr, int port, int bufferSize, SocketConnectionListener listener, int timeout, int connectType, boolean TCPNoDelayOn) {
        if (logger().doInfo())
            logger().itgLog(3, new StringBuffer("initConnection(").append(addrStr).append(", ").append(port)
                    .append(", ").append(timeout).append(", ").append(connectType).append(", ")
                    .append(TCPNoDelayOn).append(")").toString());
        // A null listener or host leaves the thread unstarted, and nothing tells the constructor's
        // caller.
        if (listener == null) {
            logger().itgLog(1, "Invalid Listener");
            return;
        }
        if (addrStr == null) {
            logger().itgLog(1, "Invalid Host address");
            return;
        }

        // allocate.. save the strings
        _addr = null;
        _addrStr = addrStr;
        _port = port;
        _listener = listener;
        _bufferSize = bufferSize;
        _tcpNoDelay = TCPNoDelayOn;
        _continueRunning = true;

        // call the start method to start up the thread
        if (getState() == Thread.State.NEW)
            start();
    }

    /**
     * @return Whether or not our socket connection is established
     */
    @Override
    public boolean isConnected() {
        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("isConnected(").append((_socket != null) && _connected).append(")").toString());
        // Both are needed: _socket alone stays non-null between connect and setConnected(true).
        if ((_socket != null) && (_connected)) {
            return true;
        }
        return false;
    }

    /**
     * Main run method for the socket connection thread. The read buffer is
     * allocated, then the loop runs until stopThread() is called. <br>
     * <br>
     * When a connection has been requested, the socket is created. While
     * connected, the socket timeout is kept at the configured value and data
     * is read into the buffer and passed to the listener. A read timeout is
     * reported to the listener as TIMEOUT; end of stream or any other error
     * closes the socket. While not connected, the thread waits for a
     * connection request.
     */
    @Override
    public void run() {
        int bytesRead;

        // allocate the read buffer
        _readBuff = new byte[_bufferSize];

        //
        // main thread loop
        //
        // loop so long as we have not been disconnected
        while (_continueRunning) {

            // if we should connect
            if (_doConnect) {
                // connect the socket
                attemptConnection();
            }

            // if valid socket AND connected
            if (isConnected()) {

                //
                // Catch exceptions from all the following read calls
                //
                try {
                    bytesRead = 0;
                    // if we do not have an input stream
                    // try and get a new input stream
                    if (_inStream == null) {
                        if ((_socket != null) && (_socket.isConnected())) {
                            _inStream = new BufferedInputStream(_socket.getInputStream());
                        } else {
                            // kick back to top of loop letting isConnected()
                            // know we aren't connected
                            _doConnect = true;
                        }
                    }
                    // make sure we have correct timeout setting
                    if (!_doConnect) {
                        // Reapplied each pass so a setTimeout call made while connected takes
                        // effect before the next read.
                        if (_socket.getSoTimeout() != _timeout) {
                            _socket.setSoTimeout(_timeout);
                        }
                    }
                    // read data from the input stream -- if valid
                    if ((_inStream != null) && (!_doConnect)) {
                        // The same buffer is reused on every read; listeners must copy any bytes
                        // they keep past handleReceive.
                        bytesRead = _inStream.read(_readBuff);
                    }
                    // if we have read data
                    if (bytesRead > 0) {
                        // send the data to a handler if we have one
                        if (_listener != null) {
                            _listener.handleReceive(bytesRead, _readBuff);
                        }
                    }
                    // otherwise if we couldn't read data
                    else if (bytesRead <= 0) {
                        // end of stream or nothing read
                        if (logger().doDebug()) {
                            logger().itgLog(4, "run(): Closing socket...");
                        }
                        // need to close the connection
                        if (!_disconnecting)
                            closeSocket();
                    }
                }
                //
                // handle exceptions
                //
                catch (SocketTimeoutException socketException) {
                    // A timeout keeps the connection open; the loop reads again and the listener
                    // may get TIMEOUT repeatedly.
                    if (_listener != null) {
                        _listener.handleSocketStatus(TIMEOUT);
                    }
                }
                catch (Exception e) {
                    if (!_disconnecting) {
                        logger().itgLog(1, "run: failed data read");
                        if (logger().doDebug()) {
                            logger().itgLog(4, new StringBuffer("run(): Exception - ").append(e.toString()).toString());
                            logger().itgLog(4, "run(): Closing socket...");
                            e.printStackTrace();
                        }
                        closeSocket();
                    }
                }
            }
            // we are not connected, so we might as well wait
            else {
                // Idle wait wakes after at most 5 s even without notify, so stopThread takes
                // effect within that time.
                synchronized (connectLock) {
                    try {
                        connectLock.wait(5000L);
                    } catch (InterruptedException ex) {
                        if (logger().doDebug()) {
                            logger().itgLog(4, new StringBuffer("run(): InterruptedException - ").append(ex.toString()).toString());
                        }
                    }
                }
            }
        }
        if (logger().doDebug()) {
            logger().itgLog(4, "run(): SocketConnection Exiting");
        }
    }

    /**
     * Sets our address and port
     * 
     * @param addr
     * @param port
     * @return True if set was successful
     */
    public boolean setAddressAndPort(InetAddress addr, int port) {
        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("setAddressAndPort(").append(addr).append(", ")
                    .append(port).append(")").toString());
        // The InetAddress is turned into its text address so resolution happens again at connect
        // time.
        setAddressAndPort(addr.getHostAddress(), port);
        return true;
    }

    /**
     * Sets our address and port
     * 
     * @param host
     * @param port
     * @return True if set was successful
     */
    public boolean setAddressAndPort(String host, int port) {
        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("setAddressAndPort(").append(host)
                    .append(", ").append(port).append(")").toString());
        // Takes effect at the next connect; a socket that is already open keeps its old peer.
        _addr = null;
        _addrStr = host;
        _port = port;
        return true;
    }

    /**
     * Sets the timeout time on the socket
     * 
     * @param timeout
     */
    @Override
    public void setTimeout(int timeout) {
        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("setTimeout(").append(timeout).append(")").toString());
        this._timeout = timeout;
    }

    /**
     * Stops the thread loop by turning off the flag that keeps it running.
     * This does not close the socket; use disconnect() for that.
     */
    @Override
    public void stopThread() {
        if (logger().doDebug())
            logger().itgLog(4, "stop()");
        // The loop only sees this at the top of a pass, so a blocking read must return or time out
        // first.
        _continueRunning = false;
    }

    /**
     * Send data and check exceptions
     * 
     * @param data
     *            - An array of bytes to write
     * @return True if write was attempted
     */
    @Override
    public boolean write(byte[] data) {
        if (logger().doDebug())
            logger().itgLog(4, new StringBuffer("write(").append(ITGByteBuffer.logHex(data)).append(")").toString());
        try {
            // write data
            synchronized (_writeSync) {
                // A null stream means not connected; the write is dropped and false is returned.
                if (_outStream != null) {
                    _outStream.write(data);
                    // Flushed each call so data leaves the buffered stream at once instead of
                    // waiting for a 1024-byte fill.
                    _outStream.flush();
                } else {
                    logger().itgLog(1, "write: Invalid output stream");
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            logger().itgLog(1, "write: IOException during socket write");
            if (logger().doInfo()) {
                e.printStackTrace();
            }
            // False only when the stream throws; the connection is not closed here, the read loop
            // notices the failure.
            return false;
        }
    }

    /**
     * Send data given as a byte array object
     * 
     * @param data
     *            - A byte array to write
     * @return True if write was attempted
     */
    @Override
    public boolean write(Object data) {
        try {
            // write data
            synchronized (_writeSync) {
                if (_outStream != null) {
                    // Anything other than a byte array throws ClassCastException, which this
                    // method does not catch.
                    _outStream.write((byte[]) data);
                    _outStream.flush();
                } else {
                    logger().itgLog(1, "write: Invalid output stream");
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            logger().itgLog(1, "write: IOException during socket write");
            if (logger().doInfo()) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
