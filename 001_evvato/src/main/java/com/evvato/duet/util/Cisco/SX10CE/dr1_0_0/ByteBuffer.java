/*
 * Accumulates bytes in a growable in-memory stream and offers both binary and text views of them.
 * Appends write straight to the stream, while every read first copies the whole content out with
 * toByteArray, so each call sees a snapshot and costs time in proportion to the buffer's size.
 * Typed reads and the static toBytes helpers leave the byte layout to Bits. Searching, deleting,
 * replacing and substring work on the content decoded as a String with the platform default
 * charset. The rewriting methods then clear the stream and append the re-encoded result, so their
 * positions are character indexes.
 */
package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

import com.evvato.itgCommon.lang.text.Bits;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ByteBuffer
{
	static private String className = "ByteBuffer";

	/**
	 * Holds the whole content; clear() resets it and the text-rewriting methods refill it from
	 * their edited string.
	 */
	private ByteArrayOutputStream stream = new ByteArrayOutputStream();
	/**
	 * Maps a nibble value from 0 to 15 to its uppercase hex character, as used by toHex.
	 */
	private String digits="0123456789ABCDEF";

	public static final byte BIG_ENDIAN = 0;
	public static final byte LITTLE_ENDIAN = 1;
	
	public ByteBuffer()
    {
    }

	public ByteBuffer(int b)
    {
        append(b);
    }

	public ByteBuffer(byte[] b)
    {
        append(b);
    }

	public ByteBuffer(byte[] b, int _off, int _len)
    {
        append(b, _off, _len);
    }

	public ByteBuffer(String b)
    {
        append(b);
    }

	public ByteBuffer(char[] b)
    {
        append(b);
    }

    /**
     * ByteArrayOutputStream keeps only the low eight bits of b, so append(0x141) adds the single
     * byte 0x41.
     */
    public void append(int b)
    {
		stream.write(b);
    }

    /**
     * Writing a byte[] is declared by OutputStream to throw IOException; here any such exception
     * is printed through error() and not rethrown.
     */
    public void append(byte b[])
    {
		try { stream.write(b); } catch (IOException e) {error("IOException thrown: "+e.getMessage());}
    }

    public void append(byte b[], int off, int len)
    {
		stream.write(b, off, len);
    }

    /**
     * Encodes with the platform default charset; append(char[]) does the same through a temporary
     * String.
     */
    public void append(String b)
    {
		append(b.getBytes());
    }

    public void append(char b[])
    {
		String temp = new String(b);
		append(temp.getBytes());
    }

    /**
     * Copies a snapshot on every call; an index at or past the length throws
     * IndexOutOfBoundsException.
     */
    public byte byteAt(int i)
    {
		byte res[] = toByteArray();
		if (i<res.length) return res[i];
		throw new IndexOutOfBoundsException();
	}

    /**
     * Masks with 0xFF so bytes read as 0 to 255; byte -1 gives 255.
     */
    public int UByteAt(int i)
    {
		byte res[] = toByteArray();
		if (i<res.length) return res[i]&0xFF;
		throw new IndexOutOfBoundsException();
	}

    /**
     * The index counts characters of the default-charset decoding, which can differ from the byte
     * index when a character takes more than one byte.
     */
    public char charAt(int i)
    {
		char res[] = toCharArray();
		if (i<res.length) return res[i];
		throw new IndexOutOfBoundsException();
	}

    public boolean getBoolean(int i)
	{
		byte res[] = toByteArray();
		if (i<res.length) return Bits.getBoolean(res, i);
		throw new IndexOutOfBoundsException();
	}

    public char getChar(int i)
	{
		byte res[] = toByteArray();
		if (i<res.length && i+1<res.length) return Bits.getChar(res, i);
		throw new IndexOutOfBoundsException();
	}

    public short getShort(int i)
	{
		byte res[] = toByteArray();
		if (i<res.length && i+1<res.length) return Bits.getShort(res, i);
		throw new IndexOutOfBoundsException();
	}

    /**
     * Every byte of the value must lie inside the buffer: an int at i needs i+3 < length, so with
     * 6 bytes the largest valid i is 2.
     */
    public int getInt(int i)
	{
		byte res[] = toByteArray();
		if (i<res.length && i+3<res.length) return Bits.getInt(res, i);
		throw new IndexOutOfBoundsException();
	}

    public long getLong(int i)
	{
		byte res[] = toByteArray();
		if (i<res.length && i+7<res.length) return Bits.getLong(res, i);
		throw new IndexOutOfBoundsException();
	}

    public float getFloat(int i)
	{
		byte res[] = toByteArray();
		if (i<res.length && i+3<res.length) return Bits.getFloat(res, i);
		throw new IndexOutOfBoundsException();
	}

    public double getDouble(int i)
	{
		byte res[] = toByteArray();
		if (i<res.length && i+7<res.length) return Bits.getDouble(res, i);
		throw new IndexOutOfBoundsException();
	}

    /**
     * Needs i+length <= length(); with 5 bytes, i=2 and length 3 is the last valid range.
     */
    public String getString(int i, int length)
	{
		byte res[] = toByteArray();
		// Decodes only the length bytes starting at i.
		if (i<res.length && i+length<=res.length) return new String(res, i, length);
		throw new IndexOutOfBoundsException();
	}

    public byte[] toByteArray()
    {
		return stream.toByteArray();
    }

    public char[] toCharArray()
    {
        String temp = new String(toByteArray());
        return temp.toCharArray();
    }

	/**
	 * Decodes with the platform default charset; all the searches and edits below rely on this
	 * view.
	 */
	public String toString()
	{
		return stream.toString();
	}

	public String toHex()
	{
		byte array[]=toByteArray(), temp[] = new byte[array.length*2];
		int d1, d2;
		for (int i=0; i<array.length; i++) {
	    	// The shift sign-extends negative bytes, so both nibbles are masked; byte 0xA7 (-89)
	    	// gives d1=10 and d2=7, written as "A7".
	    	d1 = (array[i]>>4)&0x0F;
	    	d2 = array[i]&0x0F;
			temp[i*2]=(byte)digits.charAt(d1);
			temp[i*2+1]=(byte)digits.charAt(d2);
		}
		return new String(temp);
	}

	public int length()
	{
		return stream.size();
	}

	public void clear()
	{
		stream.reset();
	}

	public int indexof(int value)
	{
		return indexof(value, 0);
	}

	/**
	 * Returns a position in the decoded text, or -1 when the buffer is empty or value is not
	 * found; fromIndex follows the String.indexOf rules.
	 */
	public int indexof(int value, int fromIndex)
    {
		if (length()>0)
		{
			return toString().indexOf(value, fromIndex);
		} else {
			return -1;
		}
    }

	public int indexof(byte value[])
	{
		return indexof(value, 0);
	}

	/**
	 * Byte and char patterns are turned into Strings first, so matching is on decoded text rather
	 * than raw bytes.
	 */
	public int indexof(byte value[], int fromIndex)
    {
		if (length()>0)
		{
			return toString().indexOf(new String(value), fromIndex);
		} else {
			return -1;
		}
    }

	public int indexof(char value[])
	{
		return indexof(value, 0);
	}

	public int indexof(char value[], int fromIndex)
    {
		if (length()>0)
		{
			return toString().indexOf(new String(value), fromIndex);
		} else {
			return -1;
		}
    }

	public int indexof(String value)
	{
		return indexof(value, 0);
	}

	public int indexof(String value, int fromIndex)
    {
		if (length()>0)
		{
			return toString().indexOf(value, fromIndex);
		} else {
			return -1;
		}
    }

	public synchronized boolean startsWith(String str)
	{
		return toString().startsWith(str);
	}

	public synchronized boolean endsWith(String str)
	{
		return toString().endsWith(str);
	}

	public synchronized ByteBuffer delete()
	{
		return delete(0, length());
	}

	public synchronized ByteBuffer delete(int len)
	{
		return delete(0, len);
	}

	/**
	 * Follows StringBuffer.delete: end is capped at the length, while a start past the length or
	 * above end throws StringIndexOutOfBoundsException. delete(3) on "abcdef" leaves "def".
	 */
	public synchronized ByteBuffer delete(int start, int end)
	{
		StringBuffer sb = new StringBuffer(toString());
		sb.delete(start, end);
		// Rebuilds the stream from the edited text; an empty result leaves it cleared.
		clear();
		if (sb.length()>0) append(sb.toString());
		return this;
	}

	public synchronized ByteBuffer replace(int start, int end, byte str[])
	{
		StringBuffer sb = new StringBuffer(toString());
		sb.replace(start, end, new String(str));
		clear();
		if (sb.length()>0) append(sb.toString());
		return this;
	}

	public synchronized ByteBuffer replace(byte pattern[], byte replacement[])
	{
		return replace(0, length(), pattern, replacement);
	}

	/**
	 * Text before start is kept, and only matches beginning at or before end are replaced.
	 */
	public synchronized ByteBuffer replace(int start, int end, byte pattern[], byte replacement[])
	{
		StringBuffer sb = new StringBuffer(toString());

		sb = new StringBuffer(Replace(sb.toString(), start, end, new String(pattern), new String(replacement)));
		clear();
		if (sb.length()>0) append(sb.toString());
		return this;
	}

	public synchronized ByteBuffer replace(byte pattern[][], byte replacement[][])
	{
		return replace(0, length(), pattern, replacement);
	}

	public synchronized ByteBuffer replace(int start, int end, byte pattern[][], byte replacement[][])
	{
		StringBuffer sb = new StringBuffer(toString());

		// Each byte pattern and replacement is decoded with the default charset so it can be
		// matched against the decoded content.
		String patterns[] = new String[pattern.length];
		for (int i=0; i<pattern.length; i++) patterns[i] = new String(pattern[i]);

		String replaces[] = new String[replacement.length];
		for (int i=0; i<replacement.length; i++) replaces[i] = new String(replacement[i]);

		sb = new StringBuffer(Replace(sb.toString(), start, end, patterns, replaces));
		clear();
		if (sb.length()>0) append(sb.toString());
		return this;
	}

	// Replaces each occurrence of pattern that begins at or before end, searching from start
	private String Replace(String mainStr, int start, int end, String pattern, String replace)
	{
		// matchIndex starts at 0 only so the loop is entered. The loop stops when indexOf returns
		// -1 or a match begins past end. With "a,b,c", pattern ",", replacement ";", start 0 and
		// end 10, matches at 1 and 3 give "a;b;c".
		int startIndex=start, matchIndex=0;
		StringBuffer result = new StringBuffer(mainStr.substring(0, start));

		while ((matchIndex>=0) && (matchIndex<=end) )
		{
			matchIndex = mainStr.indexOf(pattern, startIndex);
			if (matchIndex>=0 && matchIndex<=end)
			{
				result.append(mainStr.substring(startIndex, matchIndex));
				result.append(replace);
				// Searching resumes after the match, so text just inserted is never rescanned.
				startIndex=matchIndex+pattern.length();
			}
		}
		result.append(mainStr.substring(startIndex));
		return result.toString();
	}

	// Like the single-pattern form, but always replaces the earliest match of any pattern
	private String Replace(String mainStr, int start, int end, String pattern[], String replace[])
	{
		int startIndex=start, matchIndex=0;
		int len=0;
		StringBuffer result = new StringBuffer(mainStr.substring(0, start));

		int firstMatch=0;
		len=pattern.length;
		// Only the first min(pattern count, replacement count) pairs take part; extra entries are
		// ignored.
		if (replace.length<len) { len = replace.length; }

		while ((matchIndex>=0) && (matchIndex<=end) && (firstMatch>=0) )
		{
			// The loop also stops once findFirst reports that no pattern is found (-1).
			firstMatch=findFirst(mainStr, startIndex, pattern, len);
			if (firstMatch>=0)
			{
				matchIndex = mainStr.indexOf(pattern[firstMatch], startIndex);
				if (matchIndex>=0 && matchIndex<=end)
				{
					result.append(mainStr.substring(startIndex, matchIndex));
					result.append(replace[firstMatch]);
					startIndex=matchIndex+pattern[firstMatch].length();
				}
			}
		}
		result.append(mainStr.substring(startIndex));
		return result.toString();
	}

	private int findFirst(String mainStr, int startIndex, String pattern[], int len)
	{
		int matchIndex=-1, temp=-1, i=0;
		int matchToUse=-1;

		for (i=0; i<len; i++)
		{
			temp=mainStr.indexOf(pattern[i], startIndex);
			if (temp>=0)
			{
				// The strict < keeps the earlier pattern on a tie: for patterns {"ab","a"} on
				// "xab" both match at 1, and index 0, "ab", is chosen.
				if (matchIndex<0 || temp<matchIndex)
				{
					matchToUse=i;
					matchIndex=temp;
				}
			}
		}
		return matchToUse;
	}

	public synchronized ByteBuffer substring(int start)
	{
		return substring(start, this.toString().length());
	}

	/**
	 * Returns a new buffer built from the decoded characters from start to end, leaving this
	 * buffer unchanged; the bounds follow String.substring.
	 */
	public synchronized ByteBuffer substring(int start, int end)
	{
		StringBuffer sb = new StringBuffer(this.toString());
		return new ByteBuffer(sb.substring(start, end));
	}

	private void diag(String msg)
	{
		System.out.println(className+": "+msg);
	}

	private void error(String msg)
    {
		diag("ERROR - "+msg);
    }

	/**
	 * Formats up to len bytes as unpadded lowercase hex joined by commas, so {1, -1} gives
	 * "0x1,0xff". len is capped at msg.length, and len <= 0 gives an empty string.
	 */
	public static String logHex(byte[] msg, int len)
	{
		StringBuffer sBuf = new StringBuffer(""); // The string buffer for the message
		if (len<=0) return sBuf.toString();
		len = Math.min(msg.length, len);
		for (int i=0; i<len; i++)
		{
			sBuf.append("0x"+Integer.toHexString((msg[i]) & 0xff));
			sBuf.append(",");
		}
		// Drops the trailing comma.
		if (sBuf.length()>0) sBuf.setLength(sBuf.length()-1);
		return sBuf.toString();
	}

	public static String logHex(byte[] msg)
	{
		return logHex(msg, msg.length);
	}

	/**
	 * Each toBytes overload returns a new array sized to its type (1, 2, 4 or 8 bytes) and, except
	 * for byte and String, filled by Bits; the String form uses the default charset.
	 */
	public static byte[] toBytes(boolean value)
	{
		byte[] temp = new byte[1];
		Bits.putBoolean(temp, 0, value);
		return temp;
	}

	public static byte[] toBytes(byte value)
	{
		byte[] temp = new byte[1];
		temp[0]=value;
		return temp;
	}

	public static byte[] toBytes(char value)
	{
		byte[] temp = new byte[2];
		Bits.putChar(temp, 0, value);
		return temp;
	}

	public static byte[] toBytes(short value)
	{
		byte[] temp = new byte[2];
		Bits.putShort(temp, 0, value);
		return temp;
	}

	public static byte[] toBytes(int value)
	{
		byte[] temp = new byte[4];
		Bits.putInt(temp, 0, value);
		return temp;
	}

	public static byte[] toBytes(long value)
	{
		byte[] temp = new byte[8];
		Bits.putLong(temp, 0, value);
		return temp;
	}

	public static byte[] toBytes(float value)
	{
		byte[] temp = new byte[4];
		Bits.putFloat(temp, 0, value);
		return temp;
	}

	public static byte[] toBytes(double value)
	{
		byte[] temp = new byte[8];
		Bits.putDouble(temp, 0, value);
		return temp;
	}

	public static byte[] toBytes(String value)
	{
		return value.getBytes();
	}

}
