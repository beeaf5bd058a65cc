package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

/** Exception signalling a bad SNMP value.
 *
 */
public class SNMPBadValueException extends Exception
{
    /**
     * Thrown when an SNMP value cannot be accepted.
     */
    public SNMPBadValueException()
    {
       super();
    } // constructor

    public SNMPBadValueException(String message)
    {
       super(message);
    } // constructor
} // class SNMPBadValueException
