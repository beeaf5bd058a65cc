package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import java.math.BigInteger;

/**
 * SNMPCounter32
 *
 * Class derived from SNMPInteger for adding a constructor
 *
 */
public class SNMPCounter32 extends SNMPInteger
{
  /**
   * Values are reduced modulo this number: 4294967296 becomes 0 and 4294967297 becomes 1.
   * BigInteger.mod never returns a negative, so -1 becomes 4294967295.
   */
  private static BigInteger maxValue = new BigInteger("4294967296");

  protected SNMPCounter32(byte[] enc) throws SNMPBadValueException
  {
  	// 65 (0x41) is the SNMP application tag for Counter32.
  	tag = 65;
  	extractValueFromBEREncoding(enc);
    value = value.mod(maxValue);
  }

  /**
   * default Counter32 with an initial value = 0
  **/
  public SNMPCounter32()
  {
    this(0);
  }


  /**
   * constructs a Counter32 with a long value
  **/
   public SNMPCounter32(long newValue)
	{
		tag = 65;
		value = new BigInteger(new Long(newValue).toString());
		value = value.mod(maxValue);
	}

  /**
   * Note that the value is accepted into this object if it is an Integer
   * or a BigInteger or a String consisting of the ASCII decimal representation
   * of the value. <p>
   * For simplicity of coding, this method does not check for errors in the
   * value being set.  If the Counter32 object cannot handle the supplied
   * object type, an SNMPBadValueException is raised.
   *
   * @param newValue new value
  **/
  @Override
  public void setValue(Object newValue) throws SNMPBadValueException
  {
		// Long is not accepted and raises SNMPBadValueException. A non-numeric String throws
		// NumberFormatException from BigInteger instead.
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
			throw new SNMPBadValueException(" Counter32: bad object supplied to set value ");
		}
  }

}
