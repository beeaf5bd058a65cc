/*
 * Callback contract that turns a byte payload into checksum bytes.
 */
package com.evvato.itgCommon.lang.text.ITGByteArrayUtils;

public interface ICheckSumCalculate
{
  public abstract byte[] calculateCheckSum(byte[] data);
}
