package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

/**
 * Interface for receiving messages and socket status for the
 * Socket Connection class.
 */
public interface SocketConnectionListener {
	/**
	 * Receive a message.
	 * 
	 * Depending on message length, this may be called multiple times
	 * for a single message sent where the caller must handle
	 * re-assembly.
	 * @param size int value indicating size of message
	 * @param data Java arrays of bytes indicated received data from the connection
	 */
	void handleReceive(int size, byte[] data);

	/**
	 * Socket status.
	 * @param status socket status. The Socket is considered open outside of an exception or timeout.
	 */
	void handleSocketStatus(int status);
}
