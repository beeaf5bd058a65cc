package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import java.math.BigInteger;

/**
 * SNMPGauge32
 *
 * Class derived from SNMPInteger for adding a constructor
 *
 */
public class SNMPGauge32 extends SNMPInteger
{
  /**
   * Values are capped, not wrapped: 5000000000 becomes 4294967295. min() leaves negative values
   * unchanged.
   */
  private static BigInteger maxValue = new BigInteger("4294967295");

  protected SNMPGauge32(byte[] enc) throws SNMPBadValueException
  {
  	// 66 (0x42) is the SNMP application tag for Gauge32.
  	tag = 66;
  	extractValueFromBEREncoding(enc);
    value = value.min(maxValue);
  }

  /**
   * default Gauge32 with an initial value = 0
  **/
  public SNMPGauge32() {
    this(0);
  }


  /**
   * constructs a Gauge32 with a long value
  **/
   public SNMPGauge32(long newValue)
	{
		tag = 66;
		value = new BigInteger(new Long(newValue).toString());
		value = value.min(maxValue);
	}

  /**
   * Note that the value is accepted into this object if it is an Integer
   * or a BigInteger or a String consisting of the ASCII decimal representation
   * of the value. <p>
   * For simplicity of coding, this method does not check for errors in the
   * value being set.  If the Gauge32 object cannot handle the supplied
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
    	    value = value.min(maxValue);
		}
		else if (newValue instanceof Integer) {
			value = new BigInteger(newValue.toString());
			value = value.min(maxValue);
		}
		else if (newValue instanceof String) {
			value = new BigInteger((String)newValue);
			value = value.min(maxValue);
		}
		else {
			throw new SNMPBadValueException(" Gauge32: bad object supplied to set value ");
		}
  }

}
