package com.evvato.duet.tools.net.tcp.biamp.tesira.dr2_0_0;

/**
 * Both callbacks run on the socket thread, so a slow handler delays reading and queued sending.
 */
public interface SocketConnectionListener {

    /**
     * Handle data received from the device
     * @param bytes the number of bytes received from the device
     * @param binData the byte array that contains the returned binary data in its first <code>bytes</code> bytes.
     */
    public void handleReceive(int bytes, byte[] binData);

    /**
     * Respond to a new status event in the socket communications.  This may be a connection (CONNECTED),
     * a close connection(CLOSED), connection failure(FAILED_CONNECT), or timeout event (TIMEOUT).
     * @param status Code value for the socket status (CONNECTED, CLOSED, FAILED_CONNECT, or TIMEOUT).
     */
    public void handleSocketStatus(int status);
}
