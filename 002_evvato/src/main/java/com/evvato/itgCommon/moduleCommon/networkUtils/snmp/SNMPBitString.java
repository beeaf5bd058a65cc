package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

/**
 * An SNMP Bit String 
 *
 */
public class SNMPBitString extends SNMPOctetString
{
    /** ASN.1 tag for BitString = 3. */
    protected byte tag = 3;

    /**
     * Constructor with no arguments.
     */
    public SNMPBitString()
    {
        // This field hides the parent's tag instead of replacing it, so code that reads the
        // parent's field still sees the parent's value.
        super();
        data = new byte[0];
    } // constructor

    /**
     * Constructor with specified string.
     * @param stringData the value to set the created SNMPBitString to.
     */
    public SNMPBitString(String stringData)
    {
        super();
        // Uses the platform default charset to turn the string into bytes.
        data = stringData.getBytes();
    } // constructor

    /**
     * Constructor with ASN.1 BER-encoded value.
     * @param encoded the ASN.1 BER-encoded value to set the created SNMPBitString
     *  to.
     */
    public SNMPBitString(byte[] encoded)
    {
        super();
        // Decoding is done by the inherited BER extraction.
        extractFromBEREncoding(encoded);
    } // constructor
} // class SNMPBitString
