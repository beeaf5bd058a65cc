package com.evvato.duet.util.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.itgCommon.lang.text.Bits;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

/**
 * @file ByteBuffer.java
 */

/**
 * <p>This file provides a mechanism for converting an object 
 * to an array of bytesThe following capabilities shall be provided:
 * <p>
 * <li>    Methods for converting native types to an array of bytes.
 * <li>    Methods for converting an array of bytes to native types.
 * <li>    Methods for converting an array of bytes to a String object.
 * <li>    Methods to dump a byte buffer for diagnostics.
 * </p> 
 */
public class ByteBuffer
{
	//=================================================================
	// Constants
	//=================================================================

	/**
	 * Specifies big-endian byte order 
	 */
	public static final byte BIG_ENDIAN			= 0;

	/**
	 * Specifies little-endian byte order 
	 */
	public static final byte LITTLE_ENDIAN		= 1;

	//=================================================================
	// Static variables
	//=================================================================

	/**
	 * Class name	
	 */
	private static String className		= "ByteBuffer";

	//=================================================================
	// Local variables
	//=================================================================

	/**
	 * Byte buffer		
	 */
	private ByteArrayOutputStream stream	= new ByteArrayOutputStream();

	/**
	 * A string filled with the decimal digits from 0-9 and the 
	 * digits A-F inclusive for hexidecimal numbers 	
	 */
	private String digits			= "0123456789ABCDEF";

	/**
	 * Constructs a ByteBuffer.
	 */
	public ByteBuffer()
	{
	}

	/**
	 * Constructs a ByteBuffer.
	 * @param b Initializing byte
	 */
	public ByteBuffer(int b)
	{
		append(b);
	}

	/**
	 * Constructs a ByteBuffer.
	 * @param original Initializing array of bytes
	 */
	public ByteBuffer(byte[] original)
	{
		append(original);
	}

	/**
	 * Constructs a ByteBuffer.
	 * @param value Initializing array of bytes
	 * @param offset Offset into array of bytes 
	 * @param size Number of bytes to create buffer of 
	 */
	public ByteBuffer(byte[] value, int offset, int size)
	{
		append(value,offset,size);
	}

	/**
	 * Constructs a ByteBuffer.
	 * @param value Initializing string
	 */
	public ByteBuffer(String value)
	{
		append(value);
	}

	/**
	 * Constructs a ByteBuffer.
	 * @param value Initializing character array
	 */
	public ByteBuffer(char[] value)
	{
		append(value);
	}
	/**
	 * Append data to byte buffer.
	 * @param b Value to append
	 */
	public void append(int b)
	{
		// Only the low 8 bits are kept. For example, 0x1FF is stored as 0xFF.
		stream.write(b);
	}

	/**
	 * Append data to byte buffer.
	 * @param original Array of bytes to append
	 */
	public void append(byte[] original)
	{
		try
		{
			stream.write(original);
		}
		catch(IOException e)
		{
			error("IOException thrown: "+e.getMessage());
		}
	}

	/**
	 * Append data to buffer.
	 * @param value Array of bytes to append
	 * @param offset Offset into array of bytes
	 * @param size Number of bytes to append  
	 */
	public void append(byte[] value, int offset, int size)
	{
		stream.write(value,offset,size);
	}

	/**
	 * Append data to buffer.
	 * @param value String to append
	 */
	public void append(String value)
	{
		// One byte per char (ISO-8859-1), so that any byte round-trips through a String.
		append(value.getBytes(ISO_8859_1));
	}

	/**
	 * Append data to buffer.
	 * @param value Character array to append
	 */
	public void append(char[] value)
	{
		String str = new String(value);
		append(str.getBytes(ISO_8859_1));
	}

	/**
	 * Returns byte at index in specified buffer.
	 * @param index Index into byte buffer
	 * @return Byte
	 * @exception IndexOutOfBoundsException if array size <= index
	 */
	public byte byteAt(int index)
	{
		// Every accessor copies the whole buffer first, so each call costs time proportional to
		// the buffer length.
		byte[] b = toByteArray();

		if(index < b.length)
		{
			return b[index];
		}

		throw new IndexOutOfBoundsException();
	}
	
	/**
	 * Returns unsigned byte at index in specified buffer.
	 * @param index Index into byte buffer
	 * @return Byte
	 * @exception IndexOutOfBoundsException if array size <= index
	 */
	public int UByteAt(int index)
	{
		byte[] b = toByteArray();

		if(index < b.length)
		{
			// Masking with 0xFF gives 0-255, so a stored byte of -1 reads as 255.
			return (b[index] & 0xFF);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns char at index in specified buffer.
	 * @param index Index into byte buffer
	 * @return Char
	 * @exception IndexOutOfBoundsException if array size <= index
	 */
	public char charAt(int index)
	{
		char[] c = toCharArray();

		if(index < c.length)
		{
			return c[index];
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns boolean value at index in specified byte[].
	 * @param index Index into byte[]
	 * @return Boolean
	 * @exception IndexOutOfBoundsException if array size <= index
	 */
	public boolean getBoolean(int index)
	{
		byte[] b = toByteArray();

		if(index < b.length)
		{
			return Bits.getBoolean(b,index);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns char value at index in specified byte[].
	 * @param index Index into byte[]
	 * @return Character
	 * @exception IndexOutOfBoundsException if array size <= index+1
	 */
	public char getChar(int index)
	{
		byte[] b = toByteArray();

		// Two bytes are needed, so both index and index+1 must lie inside the buffer.
		if(index < b.length && index+1 < b.length)
		{
			return Bits.getChar(b,index);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns short value at index start in specified byte[].
	 * @param index Index to value in byte[] 
	 * @return Short value 
	 * @exception IndexOutOfBoundsException if array size <= index+1
	 */
	public short getShort(int index)
	{
		byte[] b = toByteArray();

		if(index < b.length && index+1 < b.length)
		{
			return Bits.getShort(b,index);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns int value at index start in specified byte[].
	 * @param index Index to value in byte[] 
	 * @return Integer 
	 * @exception IndexOutOfBoundsException if array size <= index+3
	 */
	public int getInt(int index)
	{
		byte[] b = toByteArray();

		// Four bytes are needed, from index through index+3.
		if(index < b.length && index+3 < b.length)
		{
			return Bits.getInt(b,index);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns long value at index start in specified byte[].
	 * @param index Index to value in byte[]
	 * @return Long 
	 * @exception IndexOutOfBoundsException if array size <= index+7
	 */
	public long getLong(int index)
	{
		byte[] b = toByteArray();

		// Eight bytes are needed, from index through index+7.
		if(index < b.length && index+7 < b.length)
		{
			return Bits.getLong(b,index);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns float value at index start in specified byte[].
	 * @param index Index to value in byte[]
	 * @return Float 
	 * @exception IndexOutOfBoundsException if array size <= index+3
	 */
	public float getFloat(int index)
	{
		byte[] b = toByteArray();

		if(index < b.length && index+3 < b.length)
		{
			return Bits.getFloat(b,index);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns double value at index start in specified byte[].
	 * @param index Index to value in byte[] 
	 * @return Double 
	 * @exception IndexOutOfBoundsException if array size <= index+7
	 */
	public double getDouble(int index)
	{
		byte[] b = toByteArray();

		if(index < b.length && index+7 < b.length)
		{
			return Bits.getDouble(b,index);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns the string of length bytes at index if index and length lie within the buffer.
	 * @param index Index to value in buffer 
	 * @param length Length of string value
	 * @return String 
	 * @exception IndexOutOfBoundsException if array size < index+length
	 */
	public String getString(int index,int length)
	{
		byte[] b = toByteArray();

		if(index < b.length && index+length <= b.length)
		{
			return new String(b,index,length);
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns byte array.
	 * @return byte[] 
	 */
	public byte[] toByteArray()
	{
		return stream.toByteArray();
	}

	/**
	 * Returns char array.
	 * @return char[] 
	 */
	public char[] toCharArray()
	{
		String str = new String(toByteArray());
		return str.toCharArray();
	}

	/**
	 * Returns String.
	 * @return String 
	 */
	public String toString()
	{
		// One char per byte (ISO-8859-1): every String-based search and edit below works in char
		// positions, which are byte positions.
		return new String(stream.toByteArray(), ISO_8859_1);
	}


	/**
	 * Returns Hex String.
	 * @return Hex String 
	 */
	public String toHex()
	{
		int i, dig1, dig2;
		byte[] bArr = toByteArray();
		// The output holds two hex digits per byte, so 3 bytes give 6 characters.
		byte[] tempArr = new byte[bArr.length * 2];
		for (i = 0; i < bArr.length; i++)
		{
			// split high and low 4 bits
			dig1 = (bArr[i] >> 4) & 0xF;
			dig2 = (bArr[i] & 0xF);
			tempArr[i*2] = (byte)(digits.charAt(dig1));
			tempArr[i*2 + 1] = (byte)(digits.charAt(dig2));
		}
		return new String(tempArr);
	}

	
	/**
	 * Returns the length of the byte buffer.
	 * @return (0-n) length
	 */
	public int length()
	{
		return stream.size();
	}

	/**
	 * Clears the data in the byte buffer.
	 */
	public void clear()
	{
		stream.reset();
	}

	/**
	 * Returns index of value in the buffer at start or -1 if not found. 
	 * @param value Value to serach for
	 * @return Value postion
	 */
	public int indexof(int value)
	{
		return indexof(value,0);
	}

	/**
	 * Returns index of value in the buffer starting at index or -1 if not found. 
	 * @param value Value to serach for
	 * @param fromIndex Index into buffer to start search
	 * @return Value postion
	 */
	public int indexof(int value,int fromIndex)
	{
		// An empty buffer returns -1 without decoding anything.
		if(length() > 0)
		{
			return toString().indexOf(value,fromIndex);
		}
		return -1;
	}

	/**
	 * Returns index of value in the buffer at start or -1 if not found. 
	 * @param value Value to serach for
	 * @return Value postion
	 */
	public int indexof(byte[] value)
	{
		return indexof(value,0);
	}

	/**
	 * Returns index of value in the buffer starting at index or -1 if not found. 
	 * @param value Value to serach for
	 * @param fromIndex Index into buffer to start search
	 * @return Value postion
	 */
	public int indexof(byte[] value,int fromIndex)
	{
		if(length() > 0)
		{
			return toString().indexOf(new String(value, ISO_8859_1),fromIndex);
		}
		return -1;
	}

	/**
	 * Returns index of value in the buffer at start or -1 if not found. 
	 * @param value Value to serach for
	 * @return Value postion
	 */
	public int indexof(char[] value)
	{
		return indexof(value,0);
	}

	/**
	 * Returns index of value in the buffer starting at index or -1 if not found. 
	 * @param value Value to serach for
	 * @param fromIndex Index into buffer to start search
	 * @return Value postion
	 */
	public int indexof(char[] value,int fromIndex)
	{
		if(length() > 0)
		{
			return toString().indexOf(new String(value),fromIndex);
		}
		return -1;
	}

	/**
	 * Returns index of value in the buffer at start or -1 if not found. 
	 * @param value Value to serach for
	 * @return Value postion
	 */
	public int indexof(String value)
	{
		return indexof(value,0);
	}

	/**
	 * Returns index of value in the buffer starting at index or -1 if not found. 
	 * @param value Value to serach for
	 * @param fromIndex Index into buffer to start search
	 * @return Value postion
	 */
	public int indexof(String value,int fromIndex)
	{
		if(length() > 0)
		{
			return toString().indexOf(value,fromIndex);
		}
		return -1;
	}

	/**
	 * Returns true if the sequence of char values represented by the argument string
     * are a prefix of the sequence of char values represented by the input string.
	 * @param str Value to serach for
	 * @return True if the buffer starts with str
	 */
	public synchronized boolean startsWith(String str)
	{
		return (toString().startsWith(str));
	}
	
	
	/**
	 * Returns true if the sequence of char values represented by the argument string
     * are a suffix of the sequence of char values represented by the input string.
	 * @param str Value to serach for
	 * @return True if the buffer ends with str
	 */
	public synchronized boolean endsWith(String str)
	{
		return (toString().endsWith(str));
	}

	/**
	 * Delete everything in this ByteBuffer
	 * @return This buffer
	 */
	public synchronized ByteBuffer delete()
	{
		return delete(0,length());
	}

	/**
	 * Delete end index from this ByteBuffer
	 * @param len The endex
	 * @return This buffer
	 */
	public synchronized ByteBuffer delete(int len)
	{
		return delete(0,len);
	}
	
	
	/**
	 * Delete start to end from this ByteBuffer
	 * @param start The start
	 * @param end he endex
	 * @return This buffer
	 */
	public synchronized ByteBuffer delete(int start,int end)
	{
		// The edit is made on the decoded text and then re-encoded, so the result is subject to
		// the same charset round trip as toString.
		StringBuffer sb = new StringBuffer(toString());

		sb.delete(start,end);

		clear();
		// Nothing is appended when the result is empty, so the buffer is left cleared.
		if(sb.length() > 0)
		{	
			append(sb.toString());
		}

		return this;
	}

	/**
	 * Replace start to end with value inside of this ByteBuffer
	 * @param start The start
	 * @param end The end
	 * @param value The replacment value
	 * @return This buffer
	 */
	public synchronized ByteBuffer replace(int start,int end,byte[] value)
	{
		StringBuffer sb = new StringBuffer(toString());

		sb.replace(start,end,new String(value, ISO_8859_1));

		clear();
		if(sb.length() > 0)
		{	
			append(sb.toString());
		}
		return this;
	}

	/**
	 * Replace all instances of pattern.
	 * @return Modified ByteBuffer
	 */
	public synchronized ByteBuffer replace(byte[] pattern,byte[] replace)
	{
		return replace(0, length(), pattern, replace);
	}

	/**
	 * Replace all instances of pattern.
	 * @return Modified ByteBuffer
	 */
	public synchronized ByteBuffer replace(int start,int end,byte[] pattern,byte[] replace)
	{
		StringBuffer sb = new StringBuffer(toString());

		// Each pattern and replacement byte array is turned into a String, one char per byte,
		// before matching.
		sb = new StringBuffer(Replace(sb.toString(), start, end, new String(pattern, ISO_8859_1),new String(replace, ISO_8859_1)));

		clear();
		if(sb.length() > 0)
		{	
			append(sb.toString());
		}
		return this;
	}

	/**
	 * Replace all instances of pattern.
	 * @return Modified ByteBuffer
	 */
	public synchronized ByteBuffer replace(byte[][] pattern,byte[][] replace)
	{
		return replace(0, length(), pattern, replace);
	}

	/**
	 * Replace all instances of pattern.
	 * @return Modified ByteBuffer
	 */
	public synchronized ByteBuffer replace(int start,int end,byte[][] pattern,byte[][] replace)
	{
		StringBuffer sb = new StringBuffer(toString());

		String[] patterns = new String[pattern.length];
		for(int i=0; i<pattern.length; i++)
		{
			patterns[i] = new String(pattern[i], ISO_8859_1);			
		}
		String[] replaces = new String[replace.length];
		for(int i=0; i<replace.length; i++)
		{
			replaces[i] = new String(replace[i], ISO_8859_1);			
		}
		sb = new StringBuffer(Replace(sb.toString(), start, end, patterns,replaces));

		clear();
		if(sb.length() > 0)
		{	
			append(sb.toString());
		}
		return this;
	}

	
	/**
	 * Replace all literal occurrences of a pattern.
	 * @param str The string to perform the replace on
	 * @param start Replace Start
	 * @param end Replace End
	 * @param pattern Pattern
	 * @param replace Replace
	 * @return Resulting string
	 */
	private String Replace(String str, int start, int end, String pattern, String replace)
	{
		int s = start, e = 0;
		StringBuffer result = new StringBuffer(str.substring(0, start));

		while((e >= 0) && (e <= end)) 
		{
			// A match found past end is not replaced. The text from s onward is then appended
			// unchanged after the loop.
			if((e = str.indexOf(pattern, s)) >= 0 && e <= end) 
			{
				result.append(str.substring(s, e));
				result.append(replace);
				s = e + pattern.length();
			}
		}
		// add remaining segment
		result.append(str.substring(s)); 

		return result.toString();
	}
	
	/**
	 * Replace all literal occurrences of several patterns.
	 * @param str The string to perform the replace on
	 * @param start Replace Start
	 * @param end Replace End
	 * @param pattern Pattern
	 * @param replace Replace
	 * @return Resulting string
	 */
	private String Replace(String str, int start, int end, String pattern[], String replace[])
	{
		int s = start, e = 0, index = 0;
		int len = pattern.length;
		StringBuffer result = new StringBuffer(str.substring(0, start));
		// Only as many pairs as the shorter of the two arrays are used. Extra patterns or
		// replacements are ignored.
		if(replace.length < len)
		{
			len = replace.length;
		}

		while((e >= 0) && (e <= end) && (index >= 0)) 
		{
			//check to see which pattern, if any, occurs first
			index = findFirst(str, s, pattern, len);
			//if one of the patterns was found for the replacement
			if(index >= 0)
			{
				//look for that pattern and substitute it
				if((e = str.indexOf(pattern[index], s)) >= 0 && e <= end) 
				{
					result.append(str.substring(s, e));
					result.append(replace[index]);
					s = e + pattern[index].length();
				}
			}
		}
		// add remaining segment
		result.append(str.substring(s)); 

		return result.toString();
	}

	/**
	 * Find which of the selected replacement pattens shows up first in the string.
	 * @param str String to search
	 * @param start Search index
	 * @param pattern Patterns to look for
	 * @param patternCount Number of patterns
	 * @return Array index to pattern
	 */
	private int findFirst(String str, int start, String[] pattern, int patternCount)
	{
		int e = -1;
		int temp = -1;
		int res = -1;
		for(int i=0; i<patternCount; i++)
		{
			temp = str.indexOf(pattern[i], start); 
			// The earliest match in the string wins. On a tie, the pattern with the lower index is
			// chosen.
			if(temp >= 0 && (e < 0 || temp < e))
			{
				e = temp;
				res = i;
			}
		}
		return res;
	}	

	/**
	 * Return substring of current buffer
	 * @param start The start
	 * @return Substring
	 */
	public synchronized ByteBuffer substring(int start)
	{
		return substring(start,toString().length());
	}

	/**
	 * Return substring of current buffer
	 * @param start The start
	 * @param end the end
	 * @return Substring
	 */
	public synchronized ByteBuffer substring(int start,int end)
	{
		StringBuffer sb = new StringBuffer(toString());

		// A new buffer is returned and this one is left unchanged.
		return new ByteBuffer(sb.substring(start,end));
	}

	/**
	 * Writes data to console.
	 * @param str String data to write to console
	 */
	private void diag(String str)
	{
		System.out.println(className+": "+str);
	}

	/**
	 * Writes error data to console.
	 * @param str String data to write to console
	 */
	private void error(String str)
	{
		diag("ERROR - "+str);
	}

	/**
	 * Returns Hex representation of byte[]. 0xdd,0xcc
	 * @param message Byte buffer to turn into hex repesentation
	 * @param length Number of bytes from message to interpret
	 * @return String of bytes represented in hex
	 */
	public static String logHex(byte[] message, int length)
	{
		StringBuffer sBuf = new StringBuffer("");

		// A length of zero or less returns an empty string.
		if(length <= 0)
		{
			return sBuf.toString();
		}

		// The length is clamped to the array size, so a length larger than the array is safe.
		length = Math.min(message.length,length);
		for(int i = 0; i < length; i++)
		{
			// toHexString gives lowercase digits without padding. For example, {0x0A, 0xFF}
			// becomes "0xa,0xff".
			sBuf.append(("0x")+Integer.toHexString(message[i]&0xff));
			sBuf.append(",");
		}
		if(sBuf.length() > 0)
		{
			// This removes the trailing comma left by the last byte.
			sBuf.setLength(sBuf.length()-1);
		}

		return sBuf.toString();
	}

	/**
	 * Returns Hex representation of byte[]. 0xdd,0xcc
	 * @param message Byte buffer to turn into hex repesentation
	 * @return String of bytes represented in hex
	 */
	public static String logHex(byte[] message)
	{
		return logHex(message,message.length);
	}

	/**
	 * Converts boolean to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(boolean value)
	{
		byte[] byteArray = new byte[1];
		Bits.putBoolean(byteArray,0,value);
		return byteArray;
	}

	/**
	 * Converts byte to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(byte value)
	{
		byte[] byteArray = new byte[1];
		byteArray[0] = value;
		return byteArray;
	}

	/**
	 * Converts char to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(char value)
	{
		byte[] byteArray = new byte[2];
		Bits.putChar(byteArray,0,value);
		return byteArray;
	}

	/**
	 * Converts short to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(short value)
	{
		byte[] byteArray = new byte[2];
		Bits.putShort(byteArray,0,value);
		return byteArray;
	}

	/**
	 * Converts int to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(int value)
	{
		byte[] byteArray = new byte[4];
		Bits.putInt(byteArray,0,value);
		return byteArray;
	}

	/**
	 * Converts long to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(long value)
	{
		byte[] byteArray = new byte[8];
		Bits.putLong(byteArray,0,value);
		return byteArray;
	}

	/**
	 * Converts float to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(float value)
	{
		byte[] byteArray = new byte[4];
		Bits.putFloat(byteArray,0,value);
		return byteArray;
	}

	/**
	 * Converts double to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(double value)
	{
		byte[] byteArray = new byte[8];
		Bits.putDouble(byteArray,0,value);
		return byteArray;
	}

	/**
	 * Converts String to byte[].
	 * @param value Value to convert
	 * @return byte[] 
	 */
	public static byte[] toBytes(String value)
	{
		// One byte per char (ISO-8859-1), the same as append(String).
		return value.getBytes(ISO_8859_1);
	}
}
