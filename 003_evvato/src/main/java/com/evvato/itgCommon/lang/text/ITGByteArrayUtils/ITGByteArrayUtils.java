/*
 * Concatenates byte arrays into one array, optionally framing them as header, payload, checksum
 * and footer. Every public toByteArray call builds a ByteArrayOutputStream through a private
 * toByteArrayOutputStream overload and returns its contents. The framed form first joins the
 * Object[] elements into a payload, hands that payload to the ICheckSumCalculate callback, then
 * writes header, payload, checksum and footer in that order. Overloads without a header or footer
 * pass the shared empty array NOP in their place.
 */
package com.evvato.itgCommon.lang.text.ITGByteArrayUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ITGByteArrayUtils
{
  /**
   * Zero-length array used in place of an absent header or footer, so writing it adds no bytes to
   * the output.
   */
  private static byte[] NOP = new byte[0];
  
  private static ByteArrayOutputStream toByteArrayOutputStream(byte[] header, 
                                               Object[] dataInCheckSum,
                                               ICheckSumCalculate checkSumCallback,
                                               byte[] footer) throws IOException
  {
    ByteArrayOutputStream _stream = new ByteArrayOutputStream();
    
    // The checksum covers only the joined payload, not the header or footer; e.g. header {1},
    // payload elements {2,3} and {4}, a callback returning {9} and footer {5} yield {1,2,3,4,9,5}.
    byte[] data = toByteArray(dataInCheckSum);
    
    _stream.write(header);
    _stream.write(data);
    _stream.write(checkSumCallback.calculateCheckSum(data));
    _stream.write(footer);
    
    return _stream;
  }

  /**
   * @param arrayOfBytes
   * @return ByteArrayOutputStream
   * @throws IOException
   */
  private static ByteArrayOutputStream toByteArrayOutputStream(Object[] arrayOfBytes) throws IOException
  {
    ByteArrayOutputStream _stream = new ByteArrayOutputStream();
    
    // Each element must be a byte[]; any other type fails the cast with ClassCastException.
    for (int i = 0; i < arrayOfBytes.length; i++)
      _stream.write((byte[])arrayOfBytes[i]);

    return _stream;
  }

  private static ByteArrayOutputStream toByteArrayOutputStream(Object[] dataInCheckSum,
                                               ICheckSumCalculate checkSumCallback) throws IOException
  {
    return toByteArrayOutputStream(NOP, dataInCheckSum, checkSumCallback, NOP);
  }

  private static ByteArrayOutputStream toByteArrayOutputStream(Object[] dataInCheckSum,
                                               ICheckSumCalculate checkSumCallback,
                                               byte[] footer) throws IOException
  {
    return toByteArrayOutputStream(NOP, dataInCheckSum, checkSumCallback, footer);
  }

  public static byte[] toByteArray(byte[] header, 
                                   Object[] dataInCheckSum,
                                   ICheckSumCalculate checkSumCallback,
                                   byte[] footer) throws IOException
  {
    return toByteArrayOutputStream(header, dataInCheckSum, checkSumCallback, footer).toByteArray();
  }
  
  /**
   * @param arrayOfByteArrays
   * @return byte[]
   * @throws IOException
   */
  public static byte[] toByteArray(Object[] arrayOfByteArrays) throws IOException
  {
    return toByteArrayOutputStream(arrayOfByteArrays).toByteArray();
  }

  public static byte[] toByteArray(Object[] dataInCheckSum,
                                   ICheckSumCalculate checkSumCallback) throws IOException
  {
    return toByteArrayOutputStream(NOP, dataInCheckSum, checkSumCallback, NOP).toByteArray();
  }

  public static byte[] toByteArray(Object[] dataInCheckSum,
                                   ICheckSumCalculate checkSumCallback,
                                   byte[] footer) throws IOException
  {
    return toByteArrayOutputStream(NOP, dataInCheckSum, checkSumCallback, footer).toByteArray();
  }
}
