package com.evvato.duet.tools.sony.evid100.net.tcp.dr1_0_0;

/**
 * Callbacks run on the socket thread, so a slow handler holds up reads and queued sends.
 */
public interface SocketConnectionListener 
{
	/**
	 * This function is called by the SocketConnection class
	 * when status is reported from the system.
	 *
	 * The status codes for this call come directly form
	 * the constants in the SocketConnection class.
	 *
	 * @param status An integer status
	 * @return void
	 * @see SocketConnection
	**/
	public abstract void handleSocketStatus (int status);
    
	/**
	 * This function is called from the SocketConnection class
	 * when information is received.
	 *
	 * Information is passed in 2 parts, the number of bytes passed
	 * back to you and the byte array of data
	 * 
	 * @param num The number of bytes passed in
	 * @param data A Byte array of data
	 * @return void
	**/
	public abstract void handleReceive (int num, byte[] data);
}
