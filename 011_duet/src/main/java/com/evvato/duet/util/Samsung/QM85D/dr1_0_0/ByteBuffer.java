package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import com.evvato.itgCommon.lang.text.Bits;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import java.util.Arrays;

//----------------------------------------------------------------------
//  class ByteBuffer                                            		
//----------------------------------------------------------------------
public class ByteBuffer
{
    //  Name of class for debugging                                             
    private static String className = "ByteBuffer";

    //  Internal instance of a ByteArrayOutputStream 
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

//-----------------------------------------------------
//    For converting UINT8 bytes to hex                
//-----------------------------------------------------
    private static final String  digits  = "0123456789ABCDEF";
    /**
     * Byte-order flags; nothing in this class reads them.
     */
    public static final byte BIG_ENDIAN = 0;
    public static final byte LITTLE_ENDIAN = 1;
    // ------------------------------------------------------------------
    //  Constructors                                                    
    // ------------------------------------------------------------------
    public ByteBuffer()
    {

    }

    /**
     * Only the low 8 bits of b are written; e.g. 0x1FF stores 0xFF.
     */
    public ByteBuffer(int b)
    {
        // Because of widening, this may find a match for
        // byte, short, char, or int.
            append(b);
    }

    public ByteBuffer(byte b[])
    {
        append(b);
    }

    public ByteBuffer(byte b[], int off, int len)
    {
        append(b, off, len);
    }

    public ByteBuffer(String b)
    {
        append(b);
    }
    
    public ByteBuffer(char b[])
    {
        append(b);
    }

    // ------------------------------------------------------------------
    //  Append a single byte to the byte array                          
    // ------------------------------------------------------------------
	public void append(int b)
	{
		stream.write(b);
    }

    // ------------------------------------------------------------------
    //  Append a buffer of bytes to the byte array                      
    // ------------------------------------------------------------------
	public void append(byte b[])
	{
		try
		{			
			stream.write(b);            
		}
        catch (IOException e)
        {
            error("IOException thrown: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------
    //  Append a buffer of bytes to the byte array starting off         
    //  specified bytes and for the defined length......           
    // ------------------------------------------------------------------
	public void append(byte b[], int off, int len)
	{		
        stream.write(b, off, len);        
    }
    
	public void append(String b)
	{
	    // One byte per char (ISO-8859-1), so that any byte round-trips through a String.
	    append(b.getBytes(ISO_8859_1));        
    }

	public void append(char b[])
	{
	    String temp = new String(b);
	    append(temp.getBytes(ISO_8859_1));        
    }
    
	public boolean equals(byte b[])
	{
	    return Arrays.equals(toByteArray(), b);
    }

	public byte byteAt(int index)
	{
		// Every accessor copies the whole buffer, so indexed reads cost the buffer length each
		// time.
		byte bbs[] = this.toByteArray();		
		// Negative indexes are not checked here and raise the array's own exception.
		if(index < bbs.length)
		{
			return bbs[index];
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }
    
    public int UByteAt(int index)
	{
		byte bbs[] = this.toByteArray();		
		if(index < bbs.length)
		{
			return bbs[index] & 0xFF;
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }

	public char charAt(int index)
	{
		char bbs[] = this.toCharArray();		
		if(index < bbs.length)
		{
			return bbs[index];
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
	}

    /**
    Converts 1 byte(s) of the buffer into a boolean.

    @param  index           Starting position of the byte.
	@return boolean         The value resulting from conversion.
    */
	public boolean getBoolean(int index)
	{
        byte bbs[] = this.toByteArray();     
            
		if(index < bbs.length)
		{
            return Bits.getBoolean(bbs, index);
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }
    
    /**
    Converts 2 byte(s) of the buffer into a char.

    @param  index           Starting position of the bytes.
	@return char         	The value resulting from conversion.
    */
	public char getChar(int index)
	{
		byte bbs[] = this.toByteArray();     
              
		// Requires index and index+1 inside the buffer; e.g. length 4 allows index 0..2.
		if ((index < bbs.length) && (index + 1 < bbs.length) )
		{
			return Bits.getChar(bbs, index);
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }
    
    /**
    Converts 2 byte(s) of the buffer into a short.

    @param  index           Starting position of the bytes.
	@return short         	The value resulting from conversion.
    */
	public short getShort(int index)
	{
		byte bbs[] = this.toByteArray();     
              
		if ((index < bbs.length) && (index + 1 < bbs.length) )
		{
			return Bits.getShort(bbs, index);
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }
/**
    Converts 4 byte(s) of the buffer into an int.

    @param  index           Starting position of the bytes.
	@return int         	The value resulting from conversion.
    */
	public int getInt(int index)
	{
		byte bbs[] = this.toByteArray();     
              
		// Four bytes needed: for length 8 the highest valid index is 4.
		if ((index < bbs.length) && (index + 3 < bbs.length) )
		{
			return Bits.getInt(bbs, index);
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }
/**
    Converts 8 byte(s) of the buffer into a long.

    @param  index           Starting position of the bytes.
	@return long         	The value resulting from conversion.
    */
	public long getLong(int index)
	{
		byte bbs[] = this.toByteArray();     
              
		// Eight bytes needed: for length 8 only index 0 is valid.
		if ((index < bbs.length) && (index + 7 < bbs.length) )
		{
			return Bits.getLong( bbs, index);
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }
/**
    Converts 4 byte(s) of the buffer into a float.

    @param  index           Starting position of the bytes.
	@return float           The value resulting from conversion.
    */
	public float getFloat(int index)
	{
		byte bbs[] = this.toByteArray();     
              
		if ((index < bbs.length) && (index + 3 < bbs.length) )
		{
			return Bits.getFloat(bbs, index);
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }
/**
    Converts 8 byte(s) of the buffer into a double.

    @param  index           Starting position of the bytes.
	@return double          The value resulting from conversion.
    */
	public double getDouble(int index)
	{
		byte bbs[] = this.toByteArray();     
              
		if ((index < bbs.length) && (index + 7 < bbs.length) )
		{
			return Bits.getDouble(bbs, index);
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }

/**
    Returns the count bytes at index as a String if index and count lie inside the buffer.

    @param  index           Starting position of the bytes.
    @param  count           Number of bytes.
	@return String          The bytes of that range as a String.
    */
	public String getString(int index, int count)
	{
		byte bbs[] = this.toByteArray();     
              
		// The range may end at the buffer's end.
		if ((index < bbs.length) && (index + count <= bbs.length) )
		{
			return new String(bbs, index, count, ISO_8859_1);
		}
		else
		{
			throw new IndexOutOfBoundsException();
        }
    }

    public byte[] toByteArray()
    {
        return stream.toByteArray();
    }
    
    public char[] toCharArray()
    {
	    String temp = new String(toByteArray(), ISO_8859_1);
        return temp.toCharArray();
    }

    public String toString()
    {     
        // One char per byte (ISO-8859-1): the string-based search, delete and replace methods
        // below rely on this.
        return new String(stream.toByteArray(), ISO_8859_1);
    }

	public String toHex()
	{
	    byte[] buffer = toByteArray();
	    
	    int instByteIdx;
	    int hiDig, loDig;

        byte[] tempArr = new byte[buffer.length * 2];
      
    	for (instByteIdx = 0; instByteIdx < buffer.length; instByteIdx++)
    	{
        	// Masking after the shift removes sign extension, so byte 0xA5 gives digits A and 5.
        	hiDig = (buffer[instByteIdx] >> 4) & 0x0F;
			loDig = buffer[instByteIdx] & 0x0F;
        	tempArr[instByteIdx * 2]     = (byte)digits.charAt(hiDig);
        	tempArr[instByteIdx * 2 + 1] = (byte)digits.charAt(loDig);
    	}
    	return new String(tempArr);
	}

    public int length()
    {
        return stream.size();
    }
    
    public void clear()
    {
        stream.reset();
    }
    
    public int indexof(int str)
    {
        return indexof(str, 0);
    }
    
    public int indexof(int str, int startIndex)
    {
        // An empty buffer always reports -1 without searching.
        if (length() > 0)
            return toString().indexOf(str, startIndex);
        else
            return -1;
    }
    
    public int indexof(byte str[])
    {
        return indexof(str, 0);
    }
    
    public int indexof(byte str[], int startIndex)
    {
        if (length() > 0)
            return toString().indexOf(new String(str, ISO_8859_1), startIndex);
        else
            return -1;
    }
        
    public int indexof(char str[])
    {
        return indexof(str, 0);
    }
    
    public int indexof(char str[], int startIndex)
    {
        if (length() > 0)
            return toString().indexOf(new String(str), startIndex);
        else
            return -1;
    }
        
    public int indexof(String str)
    {
        return indexof(str, 0);
    }
    
    public int indexof(String str, int startIndex)
    {
        if (length() > 0)
            return toString().indexOf(str, startIndex);
        else
            return -1;
    }

    public boolean startsWith(String str)
    { synchronized (this)
        {
        return toString().startsWith(str);
        }
    }
    public boolean endsWith(String str)
    { synchronized (this)
        {
        return toString().endsWith(str);
        }
    }

    public ByteBuffer delete()
    { synchronized (this)
        {
        return delete(0, length());
        }
    }

    public ByteBuffer delete(int endIndex)
    { synchronized (this)
        {
        return delete(0, endIndex);
        }
    }
    
    /**
     * Edits go through a decoded string and are re-encoded, so offsets are char positions, not
     * byte positions, when the bytes are not single-byte text.
     */
    public ByteBuffer delete(int startIndex, int endIndex)
    { synchronized (this)
        {
        StringBuffer temp = new StringBuffer(toString());
        temp.delete(startIndex, endIndex);
        
        clear();
        // An empty result leaves the buffer cleared rather than appending an empty string.
        if (temp.length() > 0)
            append(temp.toString());
            
        return this;
        }
    }
    
    public ByteBuffer replace(int startIndex, int endIndex, byte value[])
    { synchronized (this)
        {
        StringBuffer temp = new StringBuffer(toString());
        temp.replace(startIndex, endIndex, new String(value, ISO_8859_1));

        clear();
        if (temp.length() > 0)
            append(temp.toString());
        
        return this;
        }
    }
    
    public ByteBuffer replace(byte from[], byte to[])
    { synchronized (this)
        {
        return replace(0, length(), from, to);
        }
    }
    
    public ByteBuffer replace(int startIndex, int endIndex, byte from[], byte to[])
    { synchronized (this)
        {
        StringBuffer temp = new StringBuffer(toString());
        temp = new StringBuffer(Replace(temp.toString(), 
                                        startIndex, endIndex, 
                                        new String(from, ISO_8859_1), new String(to, ISO_8859_1)));

        clear();
        if (temp.length() > 0)
            append(temp.toString());
        
        return this;
        }
    }

    public ByteBuffer replace(byte from[][], byte to[][])
    { synchronized (this)
        {
        return replace(0, length(), from, to);
        }
    }    
    
    public ByteBuffer replace(int startIndex, int endIndex, byte from[][], byte to[][])
    { synchronized (this)
        {
        StringBuffer temp = new StringBuffer(toString());
        String[] strFrom, strTo;
        int instByteIdx;
        
        strFrom = new String[from.length];
        for (instByteIdx = 0; instByteIdx < from.length; instByteIdx++)
            strFrom[instByteIdx] = new String(from[instByteIdx], ISO_8859_1);

        strTo = new String[to.length];
        for (instByteIdx = 0; instByteIdx < to.length; instByteIdx++)
            strTo[instByteIdx] = new String(to[instByteIdx], ISO_8859_1);
        
        temp = new StringBuffer(Replace(temp.toString(), 
                                        startIndex, endIndex, 
                                        strFrom, strTo));

        clear();
        if (temp.length() > 0)
            append(temp.toString());
        
        return this;
        }
    }
    
    private String Replace(String src, int startIndex, int endIndex, String pattern, String replace)
    {
        int end = 0, pos = startIndex;
        StringBuffer buf = new StringBuffer(src.substring(0, startIndex));

        // Only matches starting at or before endIndex are replaced; text before startIndex is
        // kept unchanged.
        while ( end >= 0 && end <= endIndex)
        {
            end = src.indexOf(pattern, pos);
            if (end >= 0 && end <= endIndex)
            {
                buf.append(src.substring(pos, end));
                buf.append(replace);
                pos = end + pattern.length();
            }
        }
        buf.append(src.substring(pos));
        return buf.toString();
    }

    private String Replace(String src, int startIndex, int endIndex, String pattern[], String replace[])
    {
        int end = 0, pos = startIndex;
        int tmax  = 0;
        StringBuffer buf = new StringBuffer(src.substring(0, startIndex));
        int t = 0;

        // Ensure pattern array and replace are the same size
        tmax = pattern.length;
        // Patterns with no matching replacement are ignored, so the shorter array sets how many
        // pairs apply.
        if (replace.length < tmax)
            tmax = replace.length;

        // Loops until no pattern is found or the first match lies past endIndex.
        while ( end >= 0 && end <= endIndex && t >= 0)
        {
            t = findFirst(src, pos, pattern, tmax);
            if (t >= 0)
            {
                end = src.indexOf(pattern[t], pos);
                if (end >= 0 && end <= endIndex)
                {
                    buf.append (src.substring(pos, end));
                    buf.append (replace[t]);
                    pos = end + pattern[t].length();
                }
            }

        }
        buf.append(src.substring(pos));
        return buf.toString();
    }

    // Returns the index of the pattern that occurs first from startIndex on, or -1
    private int findFirst(String src, int startIndex, String pattern[], int maxIndex)
    {
        int t  = 0;
        int te = -1, end = -1, tex = -1;
        while (t < maxIndex)
        {
            te = src.indexOf (pattern[t], startIndex);
            // Picks the earliest match; on a tie the lower pattern index wins.
            if (te >= 0 && (end < 0 || te < end))
            {
                end = te;
                tex = t;
            }
            t++;
        }
        te = tex;

        return te;
    }

    public ByteBuffer substring(int startIndex)
    { synchronized (this)
        {
        return substring(startIndex, toString().length());
        }
    }

    public ByteBuffer substring(int startIndex, int endIndex)
    { synchronized (this)
        {
        StringBuffer buf = new StringBuffer(toString());
        return new ByteBuffer(buf.substring(startIndex, endIndex));
        }
    }
    
    // ------------------------------------------------------------------
    //  Method diag                                                     
    // ------------------------------------------------------------------
    private void diag(String message)
    {
        System.out.println(className + ": " + message);
    }

    // ------------------------------------------------------------------
    //  Method error                                                    
    // ------------------------------------------------------------------
    private void error(String message)
    {
        diag("ERROR - " + message);
    }

    // ------------------------------------------------------------------
    //  Static method logHex()                                          
    // ------------------------------------------------------------------
    public static String logHex(byte[] bytes, int len)
    {
        StringBuffer sBuf = new StringBuffer("");
        
        // Allows for logging 0 or less bytes to prevent exceptions 
        if (len <= 0)
        {
            return sBuf.toString();
        }

        // Make sure not to go past the end of the array
        int count = Math.min(bytes.length, len);

        for(int i=0; i < count; i++)
        {
            // Hex digits are not zero-padded, e.g. byte 0x05 prints as 0x5.
            sBuf.append("0x").append(Integer.toHexString(bytes[i]&0xFF));
            sBuf.append(",");
        }
        
        // Remove the trailing comma            
        if (sBuf.length() > 0) 
        {                
            sBuf.setLength(sBuf.length() - 1);
        }
        return sBuf.toString();
    }

    // ------------------------------------------------------------------
    //  Static method logHex()                                          
    // ------------------------------------------------------------------
    public static String logHex(byte[] bytes)
    {
        return logHex(bytes, bytes.length);
    }
    
    // ------------------------------------------------------------------
    //  Static method toBytes()                                          
    // ------------------------------------------------------------------

    public static byte[] toBytes(boolean value)
    {
        byte[] retVal = new byte[1];
        
        Bits.putBoolean(retVal, 0, value);
        return retVal;
    }
    
    public static byte[] toBytes(byte value)
    {
        byte[] retVal = new byte[1];
        retVal[0] = value;
        return retVal;
    }

    public static byte[] toBytes(char value)
    {
        byte[] retVal = new byte[2];
        
        Bits.putChar(retVal, 0, value);
        return retVal;
    }

    public static byte[] toBytes(short value)
    {
        byte[] retVal = new byte[2];
        
        Bits.putShort(retVal, 0, value);
        return retVal;
    }
    
    public static byte[] toBytes(int value)
    {
        byte[] retVal = new byte[4];
        
        Bits.putInt(retVal, 0, value);
        return retVal;
    }
    
    public static byte[] toBytes(long value)
    {
        byte[] retVal = new byte[8];
        
        Bits.putLong(retVal, 0, value);
        return retVal;
    }
    
    public static byte[] toBytes(float value)
    {
        byte[] retVal = new byte[4];
        
        Bits.putFloat(retVal, 0, value);
        return retVal;
    }
    
    public static byte[] toBytes(double value)
    {
        byte[] retVal = new byte[8];
        
        Bits.putDouble(retVal, 0, value);
        return retVal;
    }
    
    public static byte[] toBytes(String value)
    {
        return value.getBytes(ISO_8859_1);
    }
}
