package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

import java.math.BigInteger;

/**
 * Values wrap modulo 4294967296 into 0..4294967295: 4294967296 becomes 0 and -1 becomes
 * 4294967295.
 */
public class SNMPCounter32 extends SNMPInteger {
	/**
	 * Modulus applied to Counter32 values, set to 4294967296 (2^32)
	 */
	private static BigInteger maxValue = new BigInteger("4294967296");
	
	public SNMPCounter32() {
		this(0L);
	}
	
	public SNMPCounter32(long newValue) {
		super();
		tag = 65;
		value = new BigInteger(new Long(newValue).toString());
		value = value.mod(maxValue);
	}
	
	/**
	 * The encoded form of the SNMP object must be passed to it at the time
	 * of creation.
	 * 
	 * @param enc
	 *				A byte array containing the encoded SNMPCounter32 contents.
	 */
	protected SNMPCounter32(byte[] enc) throws SNMPBadValueException {
		super();
		tag = 65;
		extractValueFromBEREncoding(enc);
		// Decoded values are wrapped the same way as constructed ones.
		value = value.mod(maxValue);
	}

	/**
	 * The given object must represent a positive integer less than or equal to 4294967295
	 * for a length of 32 bits/4 bytes.
	 * 
	 * @param newValue
	 *				An Object holding the new value to be assigned. This can
	 *				be of type Integer, BigInteger, or String. Accordingly
	 *				it will ignore any changes given in the tag value, and
	 *				use this always as a BigInteger.
	 */
	public void setValue(Object newValue) throws SNMPBadValueException {
		
		// Long and other types are rejected. An unparsable String throws NumberFormatException
		// from BigInteger, not SNMPBadValueException.
		if (newValue instanceof BigInteger) {
			value = (BigInteger)newValue;
			value = value.mod(maxValue);
		} else if (newValue instanceof Integer) {
			value = new BigInteger(newValue.toString());
			value = value.mod(maxValue);
		} else if (newValue instanceof String) {
			value = new BigInteger((String)newValue);
			value = value.mod(maxValue);
		} else
			throw new SNMPBadValueException (" Counter32: bad object supplied to set value ");
	}
}
