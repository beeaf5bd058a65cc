package com.evvato.itgCommon.moduleCommon.networkUtils.socket;

/**
 * Integer constants used by the SocketConnection class.
 */
public interface ISocketConnectionConstants {
    int DEFAULT_BUFFER_SIZE = 1024;
    /**
     * INFINITE is compared against the timeout; zero leaves the socket read timeout unset, so
     * reads block until data or close.
     */
    int INFINITE = 0;
    int TCP = 1;

    /**
     * Status codes passed to handleSocketStatus; only CONNECTED is positive, failures are
     * negative.
     */
    int CONNECTED = 1;
    int TIMEOUT = -1;
    int CLOSED = -2;
    int INVALID_HOST = -3;
    int FAILED_CONNECT = -4;
}
