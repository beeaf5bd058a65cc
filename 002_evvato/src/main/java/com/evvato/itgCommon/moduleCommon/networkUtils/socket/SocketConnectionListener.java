package com.evvato.itgCommon.moduleCommon.networkUtils.socket;

/**
 * This is the listener for the SocketConnection class
 */

public interface SocketConnectionListener {

    /**
     * SocketConnectionListener.handleSocketStatus
     * 
     * This callback is called to inform the status of the SocketConnection.
     * 
     * 
     * @param status
     */
    public void handleSocketStatus(int status);

    /**
     * SocketConnectionListener.handleReceive
     * 
     * This callback is fired when a response of the command is received back
     * from the network device.
     * 
     * 
     * @param bytesRead
     * @param data
     */
    public void handleReceive(int bytesRead, byte[] data);
}
