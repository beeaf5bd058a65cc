package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

/**
 * This interface is to be used by the SocketConnection to communicate with
 * other classes anytime data is received in the socket's input stream,
 * or when the socket status changes.
 */
public interface SocketConnectionListener {
	/**
	* This event is used when the number of bytes received from
	* the socket need to be sent off to some external object for use.
    * @param readBytes - number of valid bytes received
    * @param buffer - array cotaining the readBytes of valid data
	*/
	public void handleReceive(int readBytes, byte[] buffer);
	
	/** Called when the socket status changes. */
	public void handleSocketStatus(int status);
}
