package com.evvato.itgCommon.moduleCommon.networkUtils.common;

import com.evvato.itgCommon.lang.collections.IntHashMap;

public interface IConnectionConstants
{
    /**
     * TCP.
     */
    public static final int		TCP							= 1;

    /**
     * Default socket timeout.
     */
    public static final int		INFINITE					= 0x0;

    /**
     * Default socket input byte buffer reply.
     */
    public static final int		DEFAULT_BUFFER_SIZE			= 0x400;

    /**
     * Timeout reached error.
     */
    public static final int		TIMEOUT						= -0x1;

    /**
     * Connection closed.
     */
    public static final int		CLOSED						= -0x2;

    /**
     * Connected.
     */
    public static final int		CONNECTED					= 0x1;

    /**
     * Invalid host error flag.
     */
    public static final int		INVALID_HOST				= -0x3;

    /**
     * General connection error conditions.
     */
    public static final int		FAILED_CONNECT				= -0x4;

    /**
     * Socket Connection Error Code to text.
     */
    public static final IntHashMap	SocketConnectionErrorToText	= new IntHashMap() {
        {
            this.put (CLOSED, "Closed");
            this.put (CONNECTED, "Connected");
            this.put (FAILED_CONNECT, "Failed connect");
            this.put (INVALID_HOST, "Invalid host");
            this.put (TIMEOUT, "Timeout");
        }
    };
}
