package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

import java.math.BigInteger;

/**
 * Values wrap modulo 18446744073709551616 (2^64). Every non-negative long is below it and stays
 * unchanged, while -1 becomes 18446744073709551615.
 */
public class SNMPCounter64 extends SNMPInteger {
	/**
	 * Modulus applied to Counter64 values, set to 18446744073709551616 (2^64)
	 */
	private static BigInteger maxValue = new BigInteger("18446744073709551616");
	
	public SNMPCounter64() {
		this(0L);
	}
	
	public SNMPCounter64(long newValue) {
		super();
		tag = 70;
		value = new BigInteger(new Long(newValue).toString());
		value = value.mod(maxValue);
	}
	
	/**
	 * The encoded form of the SNMP object must be passed to it at the time
	 * of creation.
	 * 
	 * @param enc
	 *				A byte array containing the encoded SNMPCounter64 contents.
	 */
	protected SNMPCounter64(byte[] enc) throws SNMPBadValueException {
		super();
		tag = 70;
		extractValueFromBEREncoding(enc);
		// Decoded values are wrapped the same way as constructed ones.
		value = value.mod(maxValue);
	}
	
	/**
	 * The given object must represent a positive integer less than 18446744073709551616
	 * for a length of 64 bits/8 bytes.
	 * 
	 * @param newValue
	 *				An Object holding the new value to be assigned. This can
	 *				be of type Integer, BigInteger, or String. Accordingly
	 *				it will ignore any changes given in the tag value, and
	 *				use this always as a BigInteger.
	 */
	public void setValue(Object newValue) throws SNMPBadValueException {
		
		// Long and other types are rejected. An unparsable String throws NumberFormatException
		// from BigInteger rather than SNMPBadValueException.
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
			throw new SNMPBadValueException (" Counter64: bad object supplied to set value ");
	}
}
