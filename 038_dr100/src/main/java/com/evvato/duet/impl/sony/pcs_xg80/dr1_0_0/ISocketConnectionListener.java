package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

/**
 * Implemented by whatever consumes socket traffic, so that state changes and incoming bytes arrive
 * through one callback object.
 */
public interface ISocketConnectionListener
{
    /**
     * This call-back is invoked whenever the state of the socket changes.
     * 
     * @param state Describes the state of the socket.
     */
    void handleSocketStatus(int state);

    /**
     * This call-back is invoked whenever data is received on the socket.
     * 
     * @param socketID The socket ID number of the socket that received the new data.
     * 
     * @param data The bytes received.
     */
    void handleReceive(int socketID, byte[] data);
}
