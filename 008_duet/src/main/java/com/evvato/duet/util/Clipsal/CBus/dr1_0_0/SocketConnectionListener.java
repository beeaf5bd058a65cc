package com.evvato.duet.util.Clipsal.CBus.dr1_0_0;

/**
 * The <code>SocketConnectionListener</code> interface indicates to a receiving
 * class that it can be informed of data packet receptions and a connection 
 * status update.
 * 
 * @see SocketConnection
 */
public interface SocketConnectionListener 	// Socket Listener methods
{  

	/** 
	 * Invoked when the socket has received data.
	 * 	
	 * @param length The number of bytes received
	 * @param	rcvbuffer	The array of bytes received
	 * @see SocketConnection
	 */
	public abstract void handleReceive(int length, byte[] rcvbuffer);

	/** 
	 * Invoked when the status of the socket connection changes.
	 * 
	 * @param status indicates the socket connection status.
	 */
	public abstract void handleSocketStatus(int status);	
}
