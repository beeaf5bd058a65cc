/*
 * Declares a socket client contract: address and timeout setup, connect and disconnect, a
 * stoppable run loop, and writes reporting success.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.socket;

import java.net.InetAddress;

public interface ISocketConnection {
    /**
     * SocketConnection's connect only requests a connection; its run thread opens the socket.
     */
    public boolean connect();

    public void disconnect();

    public void stopThread();

    public boolean isConnected();

    public void run();

    public boolean setAddressAndPort(InetAddress addr, int port);

    public boolean setAddressAndPort(String host, int port);

    public void setTimeout(int timeout);

    public boolean write(byte[] data);

    public boolean write(Object data);
}
