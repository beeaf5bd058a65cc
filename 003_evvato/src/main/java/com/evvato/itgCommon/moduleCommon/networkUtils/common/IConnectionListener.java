package com.evvato.itgCommon.moduleCommon.networkUtils.common;

/**
 * Connection Listener.
 * 
 */
public interface IConnectionListener
{

    /**
     * Handle connection status.
     * 
     * @param osStatus
     */
    public void handleSocketStatus(int osStatus);

    /**
     * Handle server response.
     * 
     * @param tcpClientID
     * @param buffer
     */
    public void handleReceive(int tcpClientID, byte[] buffer);

}// End Interface
