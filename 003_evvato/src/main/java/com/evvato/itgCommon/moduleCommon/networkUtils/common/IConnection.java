/*
 * Declares the contract for a connection with its own thread: set the target as an InetAddress or
 * a string plus a port, connect, write bytes, check whether it is connected, and disconnect.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.common;

import java.net.InetAddress;

public interface IConnection
{
    public void run();

    public boolean connect();

    public void setThreadName(String threadName);

    public void stopThread();

    public boolean setAddressAndPort(InetAddress addr, int port);

    public boolean setAddressAndPort(String ipAddress, int port);

    public void setTimeout(int timeout);

    public void disconnect();

    public void disconnect(boolean killIsValid);

    public boolean write(byte[] bytes);

    public boolean isConnected();
}// End Interface
