/*
 * Keeps one TCP client socket to a host and port on its own worker thread, and passes what it
 * reads and how the link changes to a listener. The constructor stores the host string and port
 * and starts the thread at once, unless the host is null. The thread loops: it waits up to 5
 * seconds on connectLock until connect() sets _doConnect, then resolves the host, opens the socket
 * and reports status 1 or -4. While connected it blocks in read and hands each chunk of the shared
 * buffer to handleReceive. End of stream, read timeouts and read errors close the socket and
 * request a reconnect, except that end of stream on a single-use socket ends the loop. write()
 * runs on the caller's thread through a lazily created buffered output stream, and stopThread() or
 * disconnect(boolean) clear the loop flag that ends run().
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.socket;

import EDU.oswego.cs.dl.util.concurrent.SynchronizedBoolean;
import org.apache.commons.io.IOUtils;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnectionConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Convenience class for socket based device connections to provide a
 * consistent, reusable interface.
 */
public class SocketConnection extends Thread implements ITimeConstants, ISocketConnection, IConnectionConstants {
    // ------------------------------------------------------
    // public methods
    // ------------------------------------------------------

    /**
     * Statically converts <code>int</code> values of connection status codes
     * to their <code>String</code> representation.
     */
    public static String statusToText(int status) {
        // Maps the codes this class passes to handleSocketStatus: 1 after a socket is created, -4
        // when creation fails, -2 when a reusable socket is closed, and -1 on a read timeout. -3
        // and 0 also have names here, but this class never sends them.
        switch (status) {
            case -3:
                return "INVALID_HOST";
            case -4:
                return "FAILED_CONNECT";
            case -1:
                return "TIMEOUT";
            case -2:
                return "CLOSED";
            case 1:
                return "CONNECTED";
            case 0:
                return "INFINITE";
            default:
                return "statusToText: Unknown status, " + status;
        }
    }
    /**
     * Resolved form of _addrStr. Setting a new host string or running cleanUp clears it, and
     * attemptConnection resolves it again on each attempt.
     */
    private InetAddress _addr = null;
    /**
     * Host string used for every connect attempt; while it is null, connect() returns false and
     * attemptConnection does nothing.
     */
    private String _addrStr = null;
    /**
     * Size of the read buffer and of the buffers in both buffered streams.
     */
    private final int _bufferSize;
    /**
     * Set by createSocket and cleared by closeSocket. cleanUp leaves it alone, so isConnected also
     * checks that the socket is non-null.
     */
    private boolean _connected = false;

    /**
     * Loop flag for run(). It is cleared by stopThread, by disconnect(boolean) and after a
     * single-use socket reaches end of stream.
     */
    private boolean _continueRunning = true;
    /**
     * True only while disconnect() is running cleanUp. Nested disconnect calls return at once, and
     * the read loop uses it to skip errors that the close itself causes.
     */
    private boolean _disconnecting = false;
    /**
     * Pending connect request. connect() and the read loop set it, and resetDoConnect clears it at
     * the start of every attempt, so each request gives one attempt.
     */
    private final SynchronizedBoolean _doConnect = new SynchronizedBoolean(false);
    /**
     * Created lazily by getInStream from the current socket; cleanUp drops it so the next socket
     * gets a fresh wrapper.
     */
    private BufferedInputStream _inStream = null;
    /**
     * May be null; every callback checks it first.
     */
    private final ISocketConnectionListener _listener;

    private final IITGLogger logger;
    private BufferedOutputStream _outStream = null;
    private int _port = 0;
    /**
     * Allocated once when run() starts and reused for every read, so the listener always receives
     * this same array.
     */
    private byte[] _readBuff;
    private Socket _socket = null;
    /**
     * SO_TIMEOUT in milliseconds. Only setTimeout assigns it; it stays 0 otherwise, which makes
     * reads block without limit.
     */
    private int _timeout = 0;

    /**
     * Monitor shared by connect(), which notifies, and the idle branch of run(), which waits on
     * it.
     */
    private final Object connectLock = new Object();
    /**
     * When true, end of stream ends the worker thread instead of reconnecting, and closeSocket
     * sends no CLOSED event.
     */
    private final boolean _singleUseSocket;

    /**
     * Standard constructor for the SocketConnection.
     */
    public SocketConnection(InetAddress addr, int port, int bufferSize, ISocketConnectionListener listener, IITG_Module abstraction) {
        // Every overload delegates down to the nine-argument String constructor. Missing values
        // default to timeout 0, connectType 1, TCPNoDelayOn false and singleUseSocket false.
        this(addr, port, bufferSize, listener, abstraction, false);
    }

    public SocketConnection(InetAddress addr, int port, int bufferSize, ISocketConnectionListener listener, IITG_Module abstraction,
            boolean singleUseSocket) {
        this(addr, port, bufferSize, listener, 0, abstraction, singleUseSocket);
    }

    public SocketConnection(InetAddress addr, int port, int bufferSize, ISocketConnectionListener listener, IITGLogger logger) {
        this(addr, port, bufferSize, listener, logger, false);
    }

    public SocketConnection(InetAddress addr, int port, int bufferSize, ISocketConnectionListener listener, IITGLogger logger,
            boolean singleUseSocket) {
        this(addr, port, bufferSize, listener, 0, logger, singleUseSocket);
    }

    /**
     * Same as previous but with a passable SOCKET_TIMEOUT
     */
    public SocketConnection(InetAddress addr, int port, int bufferSize, ISocketConnectionListener listener, int timeout,
            IITG_Module abstraction) {
        this(addr, port, bufferSize, listener, timeout, abstraction, false);
    }

    public SocketConnection(InetAddress addr, int port, int bufferSize, ISocketConnectionListener listener, int timeout,
            IITG_Module abstraction, boolean singleUseSocket) {
        // The module only supplies its root logger, which is then wrapped for this class.
        this(addr, port, bufferSize, listener, timeout, abstraction.rootlogger(), singleUseSocket);
    }

    public SocketConnection(InetAddress addr, int port, int bufferSize, ISocketConnectionListener listener, int timeout, IITGLogger logger) {
        this(addr, port, bufferSize, listener, timeout, logger, false);
    }

    public SocketConnection(InetAddress addr, int port, int bufferSize, ISocketConnectionListener listener, int timeout, IITGLogger logger,
            boolean singleUseSocket) {
        // Only the textual address is kept; each connect attempt resolves it again from the
        // string.
        this(addr.getHostAddress(), port, bufferSize, listener, timeout, logger, singleUseSocket);
    }

    /**
     * Same as constructor 1 but provides addr as <code>String</code>.
     */
    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, IITG_Module abstraction) {
        this(host, port, bufferSize, listener, abstraction, false);
    }

    /**
     * Same as constructor 1 but provides addr as <code>String</code>.
     */
    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, IITG_Module abstraction, boolean singleUseSocket) {
        this(host, port, bufferSize, listener, 0, abstraction.rootlogger(), singleUseSocket);
    }

    /**
     * Same as previous but adds the SOCKET_TIMOUT value
     */
    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, int timeout, IITG_Module abstraction) {
        this(host, port, bufferSize, listener, timeout, abstraction, false);
    }

    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, int timeout, IITG_Module abstraction,
            boolean singleUseSocket) {
        this(host, port, bufferSize, listener, timeout, abstraction.rootlogger(), singleUseSocket);
    }

    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, int timeout, IITGLogger logger) {
        this(host, port, bufferSize, listener, timeout, logger, false);
    }

    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, int timeout, IITGLogger logger,
            boolean singleUseSocket) {
        // connectType and TCPNoDelayOn get the defaults 1 and false; initConnection only logs
        // them.
        this(host, port, bufferSize, listener, timeout, 1, false, logger, singleUseSocket);
    }

    /**
     * Variant with passable connectType and TCPNoDelayOn values, which are only logged.
     */
    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, int timeout, int connectType,
            boolean TCPNoDelayOn, IITG_Module abstraction) {
        this(host, port, bufferSize, listener, timeout, connectType, TCPNoDelayOn, abstraction, false);
    }

    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, int timeout, int connectType,
            boolean TCPNoDelayOn, IITG_Module abstraction, boolean singleUseSocket) {
        this(host, port, bufferSize, listener, timeout, connectType, TCPNoDelayOn, abstraction.rootlogger(), singleUseSocket);
    }

    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, int timeout, int connectType,
            boolean TCPNoDelayOn, IITGLogger logger) {
        this(host, port, bufferSize, listener, timeout, connectType, TCPNoDelayOn, logger, false);
    }

    public SocketConnection(String host, int port, int bufferSize, ISocketConnectionListener listener, int timeout, int connectType,
            boolean TCPNoDelayOn, IITGLogger rootlogger, boolean singleUseSocket) {
        _singleUseSocket = singleUseSocket;
        logger = new ITGLogger(rootlogger, this, "SocketConnection");
        // ---------------------------------------
        // init fields
        _bufferSize = bufferSize;
        // Both fields are assigned before initConnection starts the thread, because run() sizes
        // _readBuff from _bufferSize and reports to the listener.
        _listener = listener;

        // ---------------------------------------
        // init connection
        initConnection(host, port, timeout, connectType, TCPNoDelayOn);
    }

    /**
     * Runs on the worker thread when _doConnect is set, and on the caller's thread when write
     * finds no output stream. Each path clears _doConnect, either here on failure or at the start
     * of createSocket, so after a failed attempt nothing is retried until connect() asks again.
     */
    private void attemptConnection() {
        // -------------------------------------
        // (1) check connection settings:
        if (getHostAddressString() == null) {
            logger.error("No host address specified for your connection");
            _addr = null;
            resetDoConnect();
            return;
        }
        // -------------------------------------
        // (2) resolve host addr
        try {
            // The host is resolved on every attempt, so a host string changed by setAddressAndPort
            // takes effect on the next connect.
            _addr = InetAddress.getByName(getHostAddressString());
        } catch (UnknownHostException e) {
            logger.error("Could not resolve host: " + getHostAddressString());
            // _addr keeps its earlier value, and the null check below decides whether createSocket
            // still runs.
            resetDoConnect();
        }
        // -------------------------------------
        // (3) create new socket connection
        if (_addr != null) {
            logger.debug("run(): Creating socket...");
            createSocket();
        }
    }

    /**
     * Cleans up resources, sockets, streams, closing open caps.
     */
    private void cleanUp() {
        // Closes the output stream first, so closing it can flush buffered bytes, then the input
        // stream, then the socket; closeQuietly swallows IOExceptions. The getters create a stream
        // if none exists yet. With no socket, getInStream throws NullPointerException, which the
        // RuntimeException catch absorbs. The finally block clears all references whatever
        // happened, so the next socket starts fresh.
        try {
            // --------------------------------------------------------
            // clean up streams/socket
            IOUtils.closeQuietly(getOutStream());
            IOUtils.closeQuietly(getInStream());
            IOUtils.closeQuietly(getSocket());
        } catch (RuntimeException ioe) {
            // ignored, references are reset below
        } finally {
            _outStream = null;
            _inStream = null;
            _socket = null;
            _addr = null;
        }

    }

    /**
     * Marks the link down, closes everything through disconnect and, for a reusable socket, sends
     * CLOSED (-2). Callers check _disconnecting first, because disconnect returns at once while
     * another disconnect is running.
     */
    private void closeSocket() {
        setConnected(false);

        disconnect();

        if (_singleUseSocket) {
            return;
        }

        // -----------------------------------
        // send event:
        if (getListener() != null) {
            getListener().handleSocketStatus(-2);
        }
    }

    /**
     * Open socket connection to addr:port
     */
    private void createSocket() {
        logger.info("createSocket() addr: [", _addrStr, "] port: [", String.valueOf(getPort()), "] called...");

        // Cleared before the attempt, so a failure is not retried on every loop pass.
        resetDoConnect();

        try {
            // --------------------------------------------
            // (1) init socket connection:
            logger.debug("createSocket(): initializing...");
            // The Socket constructor connects at once and blocks until the link is made or fails.
            // Stream references from an earlier socket are dropped so the getters wrap this one.
            _socket = new Socket(_addr, getPort());
            _inStream = null;
            _outStream = null;

            getSocket().setSoTimeout(getTimeout());
            setConnected(true);

            logger.debug("createSocket: socket created OK!");
            // --------------------------------------------
            // (2) send created event::
            if (getListener() != null) {
                getListener().handleSocketStatus(1);
            }
        } catch (Exception e) {
            // -----------------------------------
            // (3) send error to listener:
            if (!_disconnecting) {
                // For a reusable socket the listener therefore sees CLOSED (-2) and then
                // FAILED_CONNECT (-4); a single-use socket gets only -4.
                closeSocket();
            }

            if (getListener() != null) {
                getListener().handleSocketStatus(-4);
            }
        }
    }

    private String getHostAddressString() {
        return _addrStr;
    }

    /**
     * Wraps the socket's input stream once. It returns null if getInputStream throws IOException
     * and throws NullPointerException when there is no socket, since unlike getOutStream it does
     * not check for one.
     */
    private BufferedInputStream getInStream() {
        if (_inStream == null) {
            try {
                _inStream = new BufferedInputStream(getSocket().getInputStream(), _bufferSize);
            } catch (IOException e) {
                // stream stays null
            }
        }
        return _inStream;
    }

    private ISocketConnectionListener getListener() {
        return _listener;
    }

    /**
     * Wraps the socket's output stream once per socket. It returns null with no socket or when
     * getOutputStream fails, and write treats that as a broken link.
     */
    private BufferedOutputStream getOutStream() {
        if (_outStream == null && getSocket() != null) {
            try {
                _outStream = new BufferedOutputStream(getSocket().getOutputStream(), _bufferSize);
            } catch (IOException e) {
                // stream stays null
            }
        }
        return _outStream;
    }

    private int getPort() {
        return _port;
    }

    private Socket getSocket() {
        return _socket;
    }

    private int getTimeout() {
        return _timeout;
    }

    /**
     * Records the target and starts the worker. timeout, connectType and TCPNoDelayOn are only
     * written to the log here.
     */
    private void initConnection(String addrStr, int port, int timeout, int connectType, boolean TCPNoDelayOn) {
        if (logger.doInfo()) {
            logger.info("initConnection(" + addrStr + ", " + port + ", " + timeout + ", " + connectType + ", " + TCPNoDelayOn + ")");
        }
        // -----------------------------------
        // (1) null/config check:
        if (addrStr == null) {
            // With a null host the thread is never started and the host string stays null, so
            // connect() returns false.
            logger.error("Invalid Host address");
            return;
        }

        // -----------------------------------
        // (2) set state and start thread:
        setHostAddressString(addrStr);
        _port = port;
        setContinueRunning(true);
        startThread();

    }

    private boolean isContinueRunning() {
        return _continueRunning;
    }

    private boolean isDoConnect() {
        return _doConnect.get();
    }

    /**
     * @return true if <code>_inStream</code> is non-null.
     */
    private boolean isInStreamValid() {
        return getInStream() != null;
    }

    /**
     * @return true if <code>_outStream</code> is non-null.
     */
    private boolean isOutStreamValid() {
        return getOutStream() != null;
    }

    /**
     * @return true if <code>_socket</code> is non-null.
     */
    private boolean isSocketValid() {
        return getSocket() != null;
    }

    private boolean notDoConnect() {
        return !isDoConnect();
    }

    private boolean notInStreamValid() {
        return !isInStreamValid();
    }

    private boolean notOutStreamValid() {
        return !isOutStreamValid();
    }

    private boolean notSocketValid() {
        return !isSocketValid();
    }

    private void resetDoConnect() {
        logger.debug("resetDoConnect() called...");
        setDoConnect(false);
    }

    private void setConnected(boolean connected) {
        logger.debug("setConnected(", String.valueOf(connected), ") called...");
        _connected = connected;
    }

    private void setContinueRunning(boolean continueRunning) {
        _continueRunning = continueRunning;
    }

    private void setDoConnect(boolean state) {
        _doConnect.set(state);
    }

    /**
     * Sets host address as <code>String</code>, forces next connect or write to reconnect with this address
     *
     * @param addrStr
     *            host address as <code>String</code>
     */
    private void setHostAddressString(String addrStr) {
        _addr = null;
        this._addrStr = addrStr;
    }

    /**
     * Returns host and port joined by a colon, as in devicehost:4001, for the write log line.
     */
    private String socketIdentifyer() {
        return getHostAddressString().concat(":").concat(String.valueOf(getPort()));

    }

    /**
     * Starts <code>this</code> thread.
     */
    private void startThread() {
        // The name carries host, port and creation time, so several connections can be told apart
        // in thread listings.
        setThreadName(
                "SocketConnection " + getHostAddressString() + ":" + getPort() + " " + DateFunctions.currentFormattedTimeAndMSecs());
        start();
    }

    /**
     * Only queues a request: it sets _doConnect under connectLock and wakes the worker if it is
     * waiting. It returns true without waiting for the result, which arrives later as status 1 or
     * -4. Repeated calls while connected or already pending change nothing, and false is returned
     * only when no host string is set.
     */
    @Override
    public boolean connect() {
        logger.debug("connect() called...");
        // ----------------------------------------
        // (1) test argument validity:
        if (getHostAddressString() == null) {
            return false;
        }
        // ----------------------------------------
        // (2) initiate connection and test connected state:
        synchronized (connectLock) {
            if (isConnected() || isDoConnect()) {
                return true;
            }
            setDoConnect(true);
            connectLock.notify();
            return true;
        }
    }

    /**
     * Closes the streams and socket on the caller's thread but leaves the worker running. A read
     * blocked on the worker then fails, and the loop skips that error because the socket is gone,
     * so no reconnect happens until connect() is called.
     */
    @Override
    public void disconnect() {
        // -----------------------------------
        // disconnect already in progress:
        if (_disconnecting) {
            return;
        }
        logger.debug("disconnect() called...");
        // -----------------------------------
        // (1) notify:
        _disconnecting = true;
        // -----------------------------------
        // (2) cleanup:
        cleanUp();
        // -----------------------------------
        // (3) done:
        _disconnecting = false;

    }

    /**
     * The destroy argument is not read. The loop flag is cleared before the close, so the worker
     * returns when its read fails, or within 5 seconds if it was idle.
     */
    @Override
    public void disconnect(boolean destroy) {
        setContinueRunning(false);
        disconnect();
    }

    /**
     * True only when a socket exists and createSocket marked it connected. A public disconnect()
     * nulls the socket without clearing _connected, and this still returns false.
     */
    @Override
    public boolean isConnected() {
        // ----------------------------------------
        // connected state:
        if (logger.doDebug() && isDoConnect()) {
            logger.debug("isConnected(" + (getSocket() != null && _connected) + ")");
        }
        if (getSocket() != null && _connected) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void run() {
        logger.debug("run() called...");
        // ----------------------------------------
        // (1) initial connection
        _readBuff = new byte[_bufferSize];
        // ----------------------------------------
        // (2) process loop:
        while (isContinueRunning()) {
            // -----------------------------------
            // (1) connect if connection required:
            if (isDoConnect()) {
                // The attempt runs on this thread; if it succeeds, isConnected below is already
                // true in the same pass.
                attemptConnection();
            }

            // -----------------------------------
            // (2) if connected wait on stream:
            if (isConnected()) {

                try {
                    int bytesRead = 0;

                    // ------------------------------------------
                    // test in stream:
                    if (notInStreamValid()) {
                        // -------------------------------------
                        // null in stream, is socket connected:
                        if (notSocketValid() || !getSocket().isConnected()) {
                            // There is no input stream and no live socket, so a reconnect is
                            // requested instead of a read.
                            setDoConnect(true);
                        }
                    }

                    // -------------------------------------
                    // update sotimeout:
                    if (notDoConnect() && getSocket().getSoTimeout() != getTimeout()) {
                        // Picks up a timeout changed by setTimeout while connected, before the
                        // next read; this is skipped when a reconnect is pending.
                        getSocket().setSoTimeout(getTimeout());
                    }

                    // ------------------------------------------
                    // in stream valid:
                    if (isInStreamValid()) {
                        if (notDoConnect()) {
                            // Blocks until data arrives, end of stream (-1) or SO_TIMEOUT expires;
                            // with _timeout 0 it waits without limit.
                            bytesRead = getInStream().read(_readBuff);

                            // ---------------------------------
                            // (2a) got data:
                            if ((bytesRead > 0) && (getListener() != null)) {
                                // Only the first bytesRead bytes are new. For example, after a
                                // 12-byte read only _readBuff[0..11] is fresh, and the next read
                                // overwrites the array.
                                getListener().handleReceive(bytesRead, _readBuff);
                            } else {
                                // Reached on end of stream, and also when data arrives but there
                                // is no listener.
                                logger.debug("run(): Closing socket...");
                                if (!_disconnecting) {
                                    closeSocket();
                                    if (_singleUseSocket) {
                                        // Single-use: the thread ends after its one connection.
                                        setContinueRunning(false);

                                    } else {
                                        // Reusable: the reconnect starts on the next pass without
                                        // waiting for connect().
                                        setDoConnect(true);
                                    }
                                } else {
                                    // A disconnect is running on another thread; the next pass
                                    // finds the socket gone.
                                    continue;
                                }
                            }

                        }

                    }

                } catch (SocketTimeoutException ste) {
                    // A timed-out read also wakes a thread stopped by stopThread, so it can exit.
                    // With a 3000 ms timeout, a stop takes effect within about 3 seconds.
                    if (!isContinueRunning()) {
                        return;
                    }
                    if (getListener() != null) {
                        getListener().handleSocketStatus(-1);
                    }
                    // A read timeout counts as a broken link: the listener gets TIMEOUT (-1), the old
                    // socket is closed and a reconnect is requested.
                    disconnect();
                    setDoConnect(true);
                    continue;

                } catch (Exception e) {
                    if (!isContinueRunning()) {
                        return;
                    }
                    // A disconnect() from another thread closed the socket; stay disconnected
                    // until a connect request arrives.
                    if (_disconnecting || notSocketValid()) {
                        continue;
                    }
                    // ---------------------------------
                    // (1) clean up streams:
                    if (!_disconnecting) {
                        // Other read errors close the socket (CLOSED -2 when reusable) and request
                        // a reconnect. Unlike end of stream, this happens for single-use sockets
                        // too.
                        closeSocket();
                    }
                    // ---------------------------------
                    // (2) socket may still be open:
                    setDoConnect(true);
                    continue;
                }
                // While connected the idle wait below is skipped, so one read follows another at
                // once.
                continue;
            }

            // -----------------------------------
            // (3) wait on connection:
            synchronized (connectLock) {
                try {
                    // Idle: sleeps until connect() notifies or 5 seconds pass, then checks the
                    // flags again. The timeout also catches a request whose notify came before
                    // this wait began, and it limits how long an idle thread takes to see
                    // stopThread.
                    connectLock.wait(5000);
                } catch (InterruptedException ie) {
                    logger.exception(ie, "run(): InterruptedException");
                }
            }
        }

        // ----------------------------------------
        // (3) loop termination:
        logger.debug("run(): SocketConnection Exiting");
    }

    @Override
    public boolean setAddressAndPort(InetAddress addr, int port) {
        logger.debug("setAddressAndPort(", addr, new StringBuilder(",").append(String.valueOf(port)).toString(), ") called...");
        // Goes through the textual address, which attemptConnection resolves again.
        setAddressAndPort(addr.getHostAddress(), port);
        return true;
    }

    /**
     * Only stores the new target. An open socket stays on the old host until it is closed and a
     * reconnect resolves the new string.
     */
    @Override
    public boolean setAddressAndPort(String host, int port) {
        logger.debug("setAddressAndPort(", host, String.valueOf(port), ") called...");
        setHostAddressString(host);
        _port = port;
        return true;
    }

    /**
     * Sets the thread name.
     *
     * @param name
     *            name of the thread
     */
    @Override
    public void setThreadName(String name) {
        setName(name);
    }

    /**
     * Only stores the value; run() applies it to an open socket before its next read, and
     * createSocket applies it to a new one.
     */
    @Override
    public void setTimeout(int timeout) {
        logger.debug("setTimeout(", String.valueOf(timeout), ") called...");
        _timeout = timeout;

    }

    /**
     * Does not close the socket. A worker blocked in read exits only after that read returns or
     * times out, and an idle worker exits within 5 seconds.
     */
    @Override
    public void stopThread() {
        logger.debug("stopThread() called...");
        setContinueRunning(false);
    }

    /**
     * Runs on the caller's thread, not the worker, and shares the socket and output stream with
     * it. It returns true only when the bytes were written and flushed.
     */
    @Override
    public boolean write(byte[] data) {
        logger.debug("write(", ITGByteBuffer.logHex(data), ") called...");
        // -----------------------------------
        // (0) empty data case:
        if (data.length == 0) {
            // An empty array counts as success without touching the socket.
            return true;
        }
        // -----------------------------------
        // (1) check valid out stream:
        if (notOutStreamValid()) {
            // With no output stream the link is torn down and a new connection is tried on the
            // caller's thread; the data is not sent and false is returned.
            logger.error("write: Invalid output stream");
            disconnect();
            attemptConnection();
            return false;
        }
        // -----------------------------------
        // (2) write data
        try {
            getOutStream().write(data);
            // flush sends the bytes from the buffered stream now, instead of waiting for the
            // buffer to fill.
            getOutStream().flush();

            if (logger.doDebug()) {
                logger.debug(socketIdentifyer().concat(" written to device: ").concat(ITGByteBuffer.logHex(data)));
            }

            // ---------------------------------
            // (3) return success:
            return true;
        } catch (IOException ioe) {
            logger.exception(ioe, "write: IOException during socket write");
            disconnect();
            // The reconnect is requested from the worker thread, so only that thread creates the
            // new socket.
            connect();
            return false;
        }
    }

}
