package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

/**
 * HexUtil contains utility methods for working with HEX values.
 */
public class HexUtil
{
  /**
   * Convert hex value to an integer
   * @param hex the hex value as a string.
   * @return the integer value, Integer.MIN_VALUE on error.
   */
  public static final int hextoi(String hex)
  {
    char HexMap[] =
    {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    String szStr = hex.toUpperCase();

    int MAX_CHARS = HexMap.length;
    // The MIN_VALUE start is shifted left by 4 each digit, so its single set bit leaves after the
    // first digit and the result holds only the parsed digits.
    int nResult = Integer.MIN_VALUE;
    // Any "0X" in the string is found, but the first two characters are always the ones removed.
    int start = szStr.indexOf("0X");
    if (start >= 0) //Starts with 0x or 0X, remove it.
    {
      szStr = szStr.substring(2);
    }
    if ((szStr == null) || (szStr.length() < 1))
    {
      return Integer.MIN_VALUE;
    }

    boolean bFound = false;
    for (int i = 0; i < szStr.length(); i++)
    {
      bFound = false;
      for (int j = 0; j < MAX_CHARS; j++)
      {
        if (szStr.charAt(i) == HexMap[j])
        {
          // Only the last eight digits survive; more shift the earlier ones out without error.
          nResult <<= 4;
          nResult |= j;
          bFound = true;
          break;
        }

      } // for j, the inner for loop

      // Any character outside 0-9/A-F, including spaces or a minus sign, makes the whole value
      // invalid.
      if (bFound == false)
      {
        return Integer.MIN_VALUE;
      }
    } // for i, the outer for loop

    return nResult;
  }

  /**
   * Convert hex value to an integer
   * @param hex the hex value as a string.
   * @param bigEndian false if the bytes of the hex value are in little-endian order
   * @return the integer value, Integer.MIN_VALUE on error.
   */
  public static final int hextoi(String hex, boolean bigEndian)
  {
    char HexMap[] =
    {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    String szStr = hex.toUpperCase();

    int MAX_CHARS = HexMap.length;
    int nResult = Integer.MIN_VALUE;
    int start = szStr.indexOf("0X");
    if (start >= 0) //Starts with 0x or 0X, remove it.
    {
      szStr = szStr.substring(2);
    }
    // At least two digits are needed here, unlike the single-argument form.
    if ((szStr == null) || (szStr.length() < 2))
    {
      return Integer.MIN_VALUE;
    }
    if (!bigEndian)
    {
      // Reverse the order of the byte pairs
      if (szStr.length()%2!=0) szStr="0"+szStr;
      String temp="";
      for (int x=szStr.length()-1; x>=0; x-=2)
      {
        temp=temp+szStr.charAt(x-1);
        temp=temp+szStr.charAt(x);
      }
      szStr=temp;
    }

    boolean bFound = false;
    for (int i = 0; i < szStr.length(); i++)
    {
      bFound = false;
      for (int j = 0; j < MAX_CHARS; j++)
      {
        if (szStr.charAt(i) == HexMap[j])
        {
          nResult <<= 4;
          nResult |= j;
          bFound = true;
          break;
        }

      } // for j, the inner for loop

      if (bFound == false)
      {
        return Integer.MIN_VALUE;
      }
    } // for i, the outer for loop
    return nResult;
  }

  /**
   * Convert integer to a hex string.
   * @param num the number
   * @return the string equivalent
   */
  public static final String itohex(int num)
  {
    String str = "";
    try
    {
      // Negative values produce their two's-complement form, e.g. -1 gives "ffffffff".
      str = Integer.toHexString(num);
    }
    catch (java.lang.Exception e)
    {}
    return str;
  }
}
