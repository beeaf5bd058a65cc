package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

import org.apache.commons.io.IOUtils;
import com.evvato.common.logger.ITGLogger;
import com.evvato.common.util.initModule.IInitalizeModule;
import com.evvato.common.util.initModule.InitalizeModule;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;

/**
 * Owns one TCP connection on its own thread: connect() only raises a flag, and run() does the
 * resolving, connecting, reading and queued sending, reporting each outcome to the listener as a
 * status code.
 */
public class SocketConnection extends Thread implements ISocketConnection,
		IInitalizeModule, ITimeConstants {
	private ITGLogger _logger = null;

	/**
	 * Both connect() and resetDoConnect() change m_doConnect under this lock, so a request and its
	 * reset cannot interleave, and notify can wake run() from its wait.
	 */
	private final Object connectLock = new Object();	// used to synchronize the 'doConnect' flag and wake the connection thread

	private InitalizeModule im;
	private InetAddress m_addr = null;
	private String m_addrStr = null;
	private int m_bufferSize =  1024;
	private boolean m_connected = false;
	private boolean m_doConnect = false;
	private BufferedInputStream m_inStream;
	private SocketConnectionListener m_listener = null;
	private volatile boolean m_okToSend = true;
	private BufferedOutputStream m_outStream;
	private int m_port = 0;
	/**
	 * Holds private copies of queued messages, so callers may reuse their arrays after
	 * writeQueued() returns.
	 */
	private final LinkedList m_queue = new LinkedList();	// used to queue sent messages
	private byte[] m_readBuff;
	private Socket m_socket = null;
	private boolean m_TcpNoDelayOn = false;
	private int m_timeout = 0;
	private final Object writeSync = new Object();

	/**
	 * the constructor for the class
	 * 
	 * @param host Java string of the host address, must be able to be resolved by the InetAddress.getByName method.
	 * @param port Java int of the host port
	 * @param bufferSize Java int of the receive buffer size
	 * @param listener SocketConnectionListener instance to handle socket data and errors.
	 */
	public SocketConnection(String host, int port, int bufferSize,
			SocketConnectionListener listener) {
		super();

		if (logger().doDebug()) {
			logger().itgLog(4,
					"SocketConnection(" + host + ", " + port + ")");
		}

		if (listener == null) {
			logger().itgLog(1, "Invalid Listener");
			// Returning early leaves m_addrStr null and im unset, so the thread is never scheduled
			// and connect() returns false.
			return;
		}

		if (host == null) {
			logger().itgLog(1, "Invalid Host address");
			return;
		}

		m_addrStr = host;
		m_port = port;
		m_listener = listener;
		m_bufferSize = bufferSize;

		// The thread is started through callbackInitModule() by this helper, not directly by the
		// constructor.
		im = new InitalizeModule(this, 100L);
	}

	/**
	 * the constructor for the class
	 * 
	 * @param host Java string of the host address, must be able to be resolved by the InetAddress.getByName method.
	 * @param port Java int of the host port
	 * @param bufferSize Java int of the receive buffer size
	 * @param listener SocketConnectionListener instance to handle socket data and errors.
	 * @param timeout the desired timeout in milliseconds. A value of 0 represents no timeout.
	 */
	public SocketConnection(String host, int port, int bufferSize,
			SocketConnectionListener listener, int timeout) {
		super();

		if (logger().doDebug()) {
			logger().itgLog(4,
					"SocketConnection(" + host + ", " + port + ", " + timeout
							+ ")");
		}

		if (listener == null) {
			logger().itgLog(1, "Invalid Listener");
			return;
		}

		if (host == null) {
			logger().itgLog(1, "Invalid Host address");
			return;
		}

		m_addrStr = host;
		m_port = port;
		m_listener = listener;
		// setTimeout clamps negative values to 0, which means no read timeout.
		setTimeout(timeout);
		m_bufferSize = bufferSize;

		im = new InitalizeModule(this, 100L);
	}

	/**
	 * the constructor for the class
	 * 
	 * @param host Java string of the host address, must be able to be resolved by the InetAddress.getByName method.
	 * @param port Java int of the host port
	 * @param bufferSize Java int of the receive buffer size
	 * @param listener SocketConnectionListener instance to handle socket data and errors.
	 * @param timeout the desired timeout in milliseconds. A value of 0 represents no timeout.
	 * @param TcpNoDelayOn Send messages immediately or hold until buffer is filled.
	 */
	public SocketConnection(String host, int port, int bufferSize,
			SocketConnectionListener listener, int timeout, boolean TcpNoDelayOn) {
		super();

		if (logger().doDebug()) {
			logger().itgLog(
					4,
					"SocketConnection(" + host + ", " + port + ", " + timeout
							+ ", " + TcpNoDelayOn + ")");
		}

		if (listener == null) {
			logger().itgLog(1, "Invalid Listener");
			return;
		}

		if (host == null) {
			logger().itgLog(1, "Invalid Host address");
			return;
		}

		m_addrStr = host;
		m_port = port;
		m_listener = listener;
		m_bufferSize = bufferSize;
		setTimeout(timeout);
		setTcpNoDelayOn(TcpNoDelayOn);

		im = new InitalizeModule(this, 100L);
	}

	/**
	 * IInitalizeModule method, callback for whenever the module should start the thread (socket communication)
	 */
	public void callbackInitModule() {
		start();
	}

	/**
	 * attempt to connect to the host
	 * 
	 * @return boolean value indicating if a connection attempt will be made
	 */
	public boolean connect() {
		if (logger().doDebug()) {
			logger().itgLog(4, "connect()");
		}

		if (m_addrStr == null) {
			return false;
		} else {
			synchronized (connectLock) {
				// A call made while already connected or while a request is pending still returns
				// true, but it starts no second attempt.
				if (m_connected || m_doConnect) {
					return true;
				} else {
					m_doConnect = true;
					// Wakes run() from its 5 second wait, so the attempt starts at once instead of
					// at the next poll.
					connectLock.notify();
					return true;
				}
			}
		}
	}

	/**
	 * closes the dedicated socket, flushes the queue of messages
	 */
	public void disconnect() {
		if (logger().doDebug()) {
			logger().itgLog(4, "disconnect()");
		}

		if (m_socket != null) {
			// Closing the socket makes a read blocked in run() fail, and run() then reports a
			// status and calls disconnect() again; the null check makes that second call do
			// nothing.
			IOUtils.closeQuietly(m_socket);
			m_socket = null;
			m_inStream = null;
			m_outStream = null;
			m_connected = false;
			// Messages queued for the closed socket are dropped, not carried over to the next
			// connection.
			flushQueue(false);
		}
	}

	/**
	 * flush the current queue of messages
	 * @param send send the messages
	 */
	public void flushQueue(boolean send) {
		if (logger().doDebug()) {
			logger().itgLog(4,
					"flushQueue(" + send + ")");
		}

		// Holding the queue lock while sending stops writeQueued() from slipping a message in
		// ahead of the ones being flushed.
		synchronized (m_queue) {
			if (send) {
				// send everything in the queue
				while (m_queue.size() > 0) {
					byte[] data = (byte[]) m_queue.removeFirst();
					write(data);
				}
			} else {
				// ignore the messages in the queue
				m_queue.clear();
			}
		}
	}

	/**
	 * get the current port
	 * 
	 * @return current port as an int value
	 */
	public int getPort() {
		return m_port;
	}

	/**
	 * is the module currently connected to the host
	 * @return boolean value corresponding to the current status
	 */
	public boolean isConnected() {
		if (logger().doDebug()) {
			logger().itgLog(4,
					"isConnected(" + (m_socket != null && m_connected) + ")");
		}

		if ((m_socket != null) && m_connected)
			return true;
		else
			return false;
	}

	/*
	 * thread.run override
	 */
	/**
	 * thread run method for the socket communication
	 */
	public void run() {
		// The buffer is allocated once and passed to the listener on every receive, so the
		// listener must copy any data it keeps before returning.
		m_readBuff = new byte[m_bufferSize];

		for (;;) // repeating forever
		{
			// is there anything to connect to?
			if (m_doConnect) {
				// have a host?
				if (m_addrStr == null) {
					logger().itgLog(1,
							"no host for connection");
					m_addr = null;
					// Without a host the request is cleared here, so the loop does not log this
					// error again on every pass.
					resetDoConnect();
				}

				if (m_addr == null && m_addrStr != null) {
					// try to resolve host address
					try {
						if (logger().doDebug()) {
							logger().itgLog(4,
									"run(): Getting host address...");
						}

						m_addr = InetAddress.getByName(m_addrStr);
					} catch (UnknownHostException e) {
						logger().itgLog(
								1,
								"could not resolve host: "
										+ m_addrStr);

						resetDoConnect();
					}
				}

				// do we have host information? then connect 
				if (m_addr != null) {
					if (logger().doDebug()) {
						logger().itgLog(4,
								"run(): Creating socket...");
					}

					createSocket();
					// Clearing the resolved address makes the next attempt resolve the name again,
					// so a changed DNS entry or a new setAddressAndPort() value takes effect.
					m_addr = null;
				}
			}

			if (m_connected) {
				// we're connected
				try {
					int bytesRead = 0;
					
					if (m_inStream != null) {
						// The timeout is re-applied before each read, so a setTimeout() call made
						// while connected takes effect on the next read.
						if (m_socket.getSoTimeout() != m_timeout) {
							m_socket.setSoTimeout(m_timeout);
						}
						// A return of -1 (end of stream) is treated below as the peer closing the
						// connection.
						bytesRead = m_inStream.read(m_readBuff);
					}

					// Data read while no listener is set is discarded.
					if ((bytesRead > 0) && (m_listener != null)) {
						// have data and a listener? then pass it on
						m_listener.handleReceive(bytesRead, m_readBuff);
					} else if (bytesRead <= 0) {
						// connection closed
						if (logger().doDebug()) {
							logger().itgLog(4,
									"run(): Closing socket...");
						}

						disconnect();

						if (m_listener != null) {
							m_listener
									.handleSocketStatus(CLOSED);
						}
					}
				}
				// timeout
				catch (InterruptedIOException e) {
					disconnect();

					if (m_listener != null) {
						m_listener
								.handleSocketStatus(TIMEOUT);
					}
				}
				// other exception interpretted as socket error
				catch (Exception e) {
					disconnect();

					if (m_listener != null) {
						m_listener
								.handleSocketStatus(CLOSED);
					}
				}

				// anything in the send queue?
				synchronized (m_queue) {
					// At most one queued message goes out per loop pass, and only after
					// setOKtoSendTrue() has been called since the last send; the host's reply is
					// expected to set that flag.
					if ((m_queue.size() > 0) && m_okToSend) {
						m_okToSend = false;
						byte[] data = (byte[]) m_queue.removeFirst();
						write(data);
					}
				}
			} else {
				// else, wait for a new connection
				synchronized (connectLock) {
					try {
						// The timed wait makes the loop check m_doConnect again even if a notify
						// is missed.
						connectLock.wait(5000L);
					} catch (InterruptedException e) {

						if (logger().doDebug()) {
							logger()
									.itgLog(
											4,
											"run(): InterruptedException - "
													+ e.toString());
						}

					}
				}
			}
		}
	}

	/**
	 * set a new host address
	 * 
	 * @param addr new host address as a Java InetAddress object
	 * @param port new host port as a Java int
	 * @return boolean value indicating that the new address set
	 */
	public boolean setAddressAndPort(InetAddress addr, int port) {
		if (logger().doDebug()) {
			logger().itgLog(4,
					"setAddressAndPort(" + addr + ", " + port + ")");
		}

		// The address is stored as a numeric string, so the next connect skips the DNS lookup.
		setAddressAndPort(addr.getHostAddress(), port);
		return true;
	}

	/**
	 * set a new host address
	 * 
	 * @param host new host address as a Java string
	 * @param port new host port as a Java int
	 * @return boolean value indicating that the new address set
	 */
	public boolean setAddressAndPort(String host, int port) {
		if (logger().doDebug()) {
			logger().itgLog(4,
					"setAddressAndPort(" + host + ", " + port + ")");
		}

		// Clearing the resolved address makes run() resolve the new host on the next attempt; an
		// open connection is kept until it is closed.
		m_addr = null;
		m_addrStr = host;
		m_port = port;
		return true;
	}

	/**
	 * set the okToSend flag to 'true' (for host buffering algorithms)
	 */
	public void setOKtoSendTrue() {
		m_okToSend = true;
	}

	/**
	 * set the current timeout for the socket
	 * 
	 * @param timeout in milliseconds.
	 */
	public void setTimeout(int timeout) {
		if (logger().doDebug()) {
			logger().itgLog(4,
					"setTimeout(" + timeout + ")");
		}

		// Negative values become 0, which Socket treats as an infinite read timeout.
		m_timeout = Math.max(0, timeout);
	}

	public void setUserPass(String user, String pass) {
		// no user or password is used for this connection
	}

	/**
	 * write a block of data, using the current socket
	 * 
	 * @param data Java arrays of bytes corresponding to the data to send
	 * @return boolean value indicating that the data was successfully written to the socket
	 */
	public boolean write(byte[] data) {
		try {
			BufferedOutputStream out = m_outStream;
			if (out != null) {
				// Serializes the write and flush, so bytes from the run() thread and from callers
				// cannot interleave on the stream.
				synchronized (writeSync) {
					out.write(data);
					out.flush();
				}

				return true;
			} else {
				logger().itgLog(1,
						"write: Invalid output stream");
				return false;
			}
		} catch (IOException e) {

			logger().itgLog(
					1,
					"write: IOException during socket write");
			if (logger().doDebug()) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * write a block of data on the current socket using a queue
	 * 
	 * @param data Java arrays of bytes corresponding to the data to send
	 * @return true indicating that the data will be sent
	 */
	public boolean writeQueued(byte[] data) {
		synchronized (m_queue) {
			// Sends at once only when nothing is waiting, sending is allowed, and a stream exists;
			// otherwise the message is queued, including while disconnected.
			if ((m_queue.size() == 0) && m_okToSend && (m_outStream != null)) {
				// queue empty and connected? then just send it
				if (logger().doDebug()) {
					logger().itgLog(4, "writeQueued(): no queue, sending msg");
				}

				// Blocks later messages until setOKtoSendTrue() is called, so only one message is
				// outstanding at a time.
				m_okToSend = false;
				return write(data);
			} else {
				// queue it
				if (logger().doDebug()) {
					logger().itgLog(4, "writeQueued(): queueing message");
				}

				byte[] copy = new byte[data.length];
				System.arraycopy(data, 0, copy, 0, data.length);
				m_queue.add(copy);
				return true;
			}
		}
	}

	/**
	 * create a new socket to the currently set host and port pair
	 */
	private void createSocket() {
		if (logger().doDebug()) {
			logger().itgLog(4,
					"createSocket: creating socket");
		}

		// The request is cleared first, so a failed attempt is not retried until connect() is
		// called again.
		resetDoConnect();
		int type;
		int command;
		int option;

		try {
			if (logger().doDebug()) {
				logger().itgLog(4,
						"createSocket(): initializing...");
			}

			m_socket = new Socket(m_addr, m_port);
			
			if (m_timeout != 0) {
				m_socket.setSoTimeout(m_timeout);
			}

			m_socket.setTcpNoDelay(isTcpNoDelayOn());

			m_inStream = new BufferedInputStream(m_socket.getInputStream());
			m_outStream = new BufferedOutputStream(m_socket.getOutputStream());

			// answer telnet option requests (IAC DO) with a refusal (IAC WONT)
			while (true) {
				// Any first byte other than 0xFF ends negotiation and is put back, so it
				// reaches the listener. A connection that sends nothing blocks here unless a
				// timeout is set.
				m_inStream.mark(1);
				type = m_inStream.read();
				if (type == (0xFF)) {
					command = m_inStream.read();
					option = m_inStream.read();
					// Only DO requests get a reply; other commands are read and ignored.
					if (command == 0xFD) {
						m_outStream.write(0xFF);
						m_outStream.write(0xFC);
						m_outStream.write(option);
						m_outStream.flush();
					}
				} else {
					m_inStream.reset();
					break;
				}
			}

			// The connection counts as up only after negotiation, so run() does not start reading
			// until then.
			m_connected = true;

			if (logger().doDebug()) {
				logger().itgLog(4,
						"createSocket: socket created");
			}

			if (m_listener != null) {
				m_listener
						.handleSocketStatus(CONNECTED);
			}
		} catch (Exception e) {
			disconnect();

			if (m_addr != null && !m_addr.getHostAddress().equals("9.9.9.9")) {
				logger().itgLog(1,
						"createSocket: socket create failed");
			}

			if (m_listener != null) {
				m_listener
						.handleSocketStatus(FAILED_CONNECT);
			}
		}
	}

	/**
	 * returns a boolean value if the Nagle algorithm has been disabled.
	 * 
	 * @return boolean value from the Nagle algorithim.
	 * false enables the Nagle algorithm
	 * true disables the Nagle algorithm
	 */
	private boolean isTcpNoDelayOn() {
		return m_TcpNoDelayOn;
	}

	private ITGLogger logger() {
		if (_logger == null) {
			// Created on first use because the constructors log before any field is set.
			_logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
		}
		return _logger;
	}

	/**
	 * reset the 'doConnect' flag
	 */
	private void resetDoConnect() {
		
		if (logger().doDebug()){
			logger().itgLog(4, "resetDoConnect()");
		}
		
		synchronized (connectLock) {
			m_doConnect = false;
		}
	}

	/**
	 * sets the Nagle algorithm option in the socket.
	 * 
	 * @param TcpNoDelayOn boolean value to enable/disable the Nagle algorithm.
	 * true disable the Nagle algorithm
	 * false enable the Nagle algorithm
	 */
	private void setTcpNoDelayOn(boolean TcpNoDelayOn) {
		m_TcpNoDelayOn = TcpNoDelayOn;
	}
}
