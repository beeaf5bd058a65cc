package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

import java.math.BigInteger;

/**
 * Values saturate instead of wrapping: 5000000000 becomes 4294967295. min only caps the top, so -5
 * stays -5.
 */
public class SNMPGauge32 extends SNMPInteger {
	/**
	 * Maximum value of a Gauge32 as an unsigned long set to 4294967295
	 */
	private static BigInteger maxValue = new BigInteger("4294967295");
	
	public SNMPGauge32() {
		this(0L);
	}
	
	public SNMPGauge32(long newValue) {
		super();
		tag = 66;
		value = new BigInteger(new Long(newValue).toString());
		value = value.min(maxValue);
	}
	
	/**
	 * The encoded form of the SNMP object must be passed to it at the time
	 * of creation.
	 * 
	 * @param enc
	 *				A byte array containing the encoded SNMPGauge32 contents.
	 */
	protected SNMPGauge32(byte[] enc) throws SNMPBadValueException {
		super();
		tag = 66;
		extractValueFromBEREncoding(enc);
		// Decoded values are capped the same way.
		value = value.min(maxValue);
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
		
		// Long and other types are rejected, and unparsable Strings throw NumberFormatException.
		if (newValue instanceof BigInteger) {
			value = (BigInteger)newValue;
			value = value.min(maxValue);
		} else if (newValue instanceof Integer) {
			value = new BigInteger(newValue.toString());
			value = value.min(maxValue);
		} else if (newValue instanceof String) {
			value = new BigInteger((String)newValue);
			value = value.min(maxValue);
		} else
			throw new SNMPBadValueException (" Gauge32: bad object supplied to set value ");
	}
}
