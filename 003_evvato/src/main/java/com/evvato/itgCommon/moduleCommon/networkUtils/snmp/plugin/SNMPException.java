package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

/**
 * SNMPException
 *
 * All SNMP specific exceptions are subclassed from this class
 *
 */

public class SNMPException extends Exception
{
    /**
     * SNMPException constructor
     */
     public SNMPException()
    {
        super();
    }
    /**
     * SNMPException constructor
     */
    public SNMPException(String s)
    {
        // SNMPConnection logs exceptions with toString(), which includes this message.
        super(s);
    }
}
