package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import java.math.BigInteger;

/**
 * SNMPCounter64
 *
 * Class derived from SNMPInteger for adding a constructor
 *
 */

public class SNMPCounter64 extends SNMPInteger
{
  /**
   * All stored values are reduced modulo this number. BigInteger.mod keeps them non-negative, so
   * negative input wraps to a positive value.
   */
  private static BigInteger maxValue = BigInteger.ONE.shiftLeft(64);

  protected SNMPCounter64(byte[] enc) throws SNMPBadValueException
  {
  	// 70 (0x46) is the SNMP application tag for Counter64.
  	tag = 70;
  	extractValueFromBEREncoding(enc);
    value = value.mod(maxValue);
  }

  /**
   * default Counter64 with an initial value = 0
  **/
  public SNMPCounter64()
  {
    this(0);
  }


  /**
   * constructs a Counter64 with a long value
  **/
   public SNMPCounter64(long newValue)
	{
		tag = 70;
		value = new BigInteger(new Long(newValue).toString());
		value = value.mod(maxValue);
	}

  /**
   * Note that the value is accepted into this object if it is an Integer
   * or a BigInteger or a String consisting of the ASCII decimal representation
   * of the value. <p>
   * For simplicity of coding, this method does not check for errors in the
   * value being set.  If the Counter64 object cannot handle the supplied
   * object type, an SNMPBadValueException is raised.
   *
   * @param newValue new value
  **/
  @Override
  public void setValue(Object newValue) throws SNMPBadValueException
  {
		   
		// Long is not accepted and raises SNMPBadValueException. A non-numeric String throws
		// NumberFormatException from BigInteger.
		if (newValue instanceof BigInteger) {
		    value = (BigInteger)newValue;
    	    value = value.mod(maxValue);
		}
		else if (newValue instanceof Integer) {
			value = new BigInteger(newValue.toString());
			value = value.mod(maxValue);
		}
		else if (newValue instanceof String) {
			value = new BigInteger((String)newValue);
			value = value.mod(maxValue);
		}
		else {
			throw new SNMPBadValueException(" Counter64: bad object supplied to set value ");
		}
  }

}
