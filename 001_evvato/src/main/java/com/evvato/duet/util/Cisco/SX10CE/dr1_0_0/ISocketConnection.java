package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

import java.net.InetAddress;

/**
 * The ISocketConnection interface is used for all classes that implement
 * TCP socket connections for Duet devices.
 */
public interface ISocketConnection
{

	/**
	 * Defines a connection timeout value.
	 *
	 * <H4>Type:</H4>
	 * Public Static Final Integer
	 */
	public static final int TIMEOUT = -1;

	/**
	 * Defines a connection closed locally value.
	 *
	 * <H4>Type:</H4>
	 * Public Static Final Integer
	 */
	public static final int CLOSED = -2;

	/**
	 * Defines a connection invalid host value.
	 *
	 * <H4>Type:</H4>
	 * Public Static Final Integer
	 */
	public static final int INVALID_HOST = -3;

	/**
	 * Defines a connection failed to connect value.
	 *
	 * <H4>Type:</H4>
	 * Public Static Final Integer
	 */
	public static final int FAILED_CONNECT = -4;

	/**
	 * Defines a Connection successful value.
	 *
	 * <H4>Type:</H4>
	 * Public Static Final Integer
	 */
	public static final int CONNECTED = 1;

	/**
	 * Defines a no timeout value.
	 *
	 * <H4>Type:</H4>
	 * Public Static Final Integer
	 */
	public static final int INFINITE = 0;

    /**
     * Set address and port number of host to connect to.
     *
     * @param address destination host address
     * @param port destination port number
     * @return true if address is good
     */
    public boolean setAddressAndPort(String address, int port);

    /**
     * Set address and port number of host to connect to.
     *
     * @param address destination host address
     * @param port destination port number
     * @return true if address is good
     */
    public boolean setAddressAndPort(InetAddress address, int port);

    /**
     * Set connection and read timeout. This is the amount of time to wait for
     * the connection or read operation to complete before throwing a timeout
     * error. A value of zero means infinite or no timeout.
     *
     * @param timeout timeout value in milliseconds
     */
    public void setTimeout(int timeout);

    /**
     * Open a TCP connection to destination host and port.
     *
     * @return connected state of true for success, otherwise false
     */
    public boolean connect();

    /**
     * Close the TCP connection to destination host and port.
     */

    public void disconnect();

    /**
     * Returns the current connection status.
     *
     * @return connection true for connected, false for not connected
     */
    public boolean isConnected();

    /**
     * Write bytes out the TCP socket connection.
     *
     * @param bytes data buffer to write
     * @return true on success, otherwise false
     */
    public boolean write(byte[] bytes);


	/**
	 * Enque bytes for later transmission using the write() method. This
	 * allows for buffering and protects multiple processes from attempting
	 * to access the port.
	 * 
	 * @param oBuffer the send buffer
	 * @return true if successful, otherwise false
	 */
	public boolean writeQueued(byte[] oBuffer);


	/**
	 * Send bytes from the queue if OK_to_send is true or if forceSend is
	 * true. If nothing else queued in front, will put back on the front of
	 * the queue. If there is something in the queue, the data will go to
	 * the back of the queue.
	 * 
	 * @param forceSend if true, send now ignoring flow-control
	 */
	public void flushQueue(boolean forceSend);


	/**
	 * Set the 'OK-to-Send' flag state to true allowing continued
	 * transmissions.
	 */
	public void setOKtoSendTrue();


    /**
     * Wait for bytes to be received on the TCP socket connection.
     */
    public void run ();

	/**
	 * Sets the UserName and Password for std sockets.  Clears the current
	 * settings if nulls are passed in.
	 *
	 * @param strUser - the UserName
	 * @param strPassword - the Password
	 */
	public void setUserPass (String strUser, String strPassword);


	/**
	 * Gets the port
 	 *
	 * @return port - the port
	 */
	public int getPort ();
}
