package com.evvato.duet.util.Onkyo.TXNR616.dr1_0_0;

import com.evvato.itgCommon.lang.text.Bits;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

/**
 * Growable byte buffer backed by a ByteArrayOutputStream. Each read copies the whole content, so
 * one call costs time in proportion to its length. The string-based operations decode one char
 * per byte (ISO-8859-1), so every byte comes through delete, replace or substring unchanged.
 */
public class ByteBuffer
{
	private static String className = "ByteBuffer";
	private ByteArrayOutputStream stream;			// underlying buffer stream
	private  String digits;

	public static final byte BIG_ENDIAN    = 0;
	public static final byte LITTLE_ENDIAN = (byte)1;

	public ByteBuffer() {
		stream = new ByteArrayOutputStream();
		digits = "0123456789ABCDEF";
	}

	public ByteBuffer(int b) {
		this();
		append(b);
	}

	public ByteBuffer(byte[] b) {
		this();
		append(b);
	}

	public ByteBuffer(byte[] b, int off, int len) {
		this();
		append(b,off,len);
	}

	public ByteBuffer(String value) {
		this();
		append(value);
	}

	public ByteBuffer(char[] value) {
		this();
		append(value);
	}

	/**
	 * Only the low 8 bits of b are written.
	 */
	public void append(int b) {
		stream.write(b);
	}

	public void append(byte[] b) {
		try {
			stream.write(b);
		} catch (IOException e) {
			error("IOException thrown: "+e.getMessage());
		}
	}

	public void append(byte[] b, int off, int len) {
		stream.write(b, off, len);
	}

	public void append(String value) {
		// Encodes one byte per char (ISO-8859-1).
		append(value.getBytes(ISO_8859_1));
	}

	public void append(char[] value) {
		String str = new String(value);
		append(str.getBytes(ISO_8859_1));
	}

	// retrieves a byte starting at the specified offset
	public byte byteAt(int offset) {
		byte[] b = toByteArray();
		// Only the upper bound is checked. A negative offset throws from the array access instead.
		if (offset<b.length)
			return b[offset];
		else
			throw new IndexOutOfBoundsException();
	}

	// retrieves an unsigned byte starting at the specified offset
	public int UByteAt(int offset) {
		byte[] b = toByteArray();
		if (offset<b.length)
			return b[offset] & 0xff;
		else
			throw new IndexOutOfBoundsException();
	}

	// retrieves a char starting at the specified offset
	public char charAt(int offset) {
		char[] b = toCharArray();
		if (offset<b.length)
			return b[offset];
		else
			throw new IndexOutOfBoundsException();
	}

	// retrieves a boolean starting at the specified offset
 	public boolean getBoolean(int offset) {
		byte[] b = toByteArray();
		if (offset<b.length)
			return Bits.getBoolean(b, offset);
		else
			throw new IndexOutOfBoundsException();
	}

	// retrieves a char starting at the specified offset
 	public char getChar(int offset) {
		byte[] b = toByteArray();
		// Two bytes are needed, so offset+1 must be inside the buffer. For example, with length 4,
		// offset 2 works and offset 3 throws.
		if (offset<b.length && offset+1<b.length)
			return Bits.getChar(b,offset);
		else
			throw new IndexOutOfBoundsException();
	}

	// retrieves a short starting at the specified offset
 	public short getShort(int offset) {
		byte[] b = toByteArray();
		if (offset<b.length && offset+1<b.length)
			return Bits.getShort(b,offset);
		else
			throw new IndexOutOfBoundsException();
	}

	// retrieves an int starting at the specified offset
    public int getInt(int offset) {
		byte[] b = toByteArray();
		// Four bytes are needed, so offset+3 must be inside the buffer. For example, with length
		// 8, offset 4 is the last valid one.
		if (offset<b.length && offset+3<b.length)
			return Bits.getInt(b,offset);
		else
			throw new IndexOutOfBoundsException();
	}

	// retrieves a long starting at the specified offset
    public long getLong(int offset) {
		byte[] b = toByteArray();
		// Eight bytes are needed, so offset+7 must be inside the buffer.
		if (offset<b.length && offset+7<b.length)
			return Bits.getLong(b,offset);
		else
			throw new IndexOutOfBoundsException();
	}

    // retrieves a float starting at the specified offset
    public float getFloat(int offset) {
		byte[] b = toByteArray();
		if (offset<b.length && offset+3<b.length)
			return Bits.getFloat(b,offset);
		else
			throw new IndexOutOfBoundsException();
	}

    // retrieves a double starting at the specified offset
    public double getDouble(int offset) {
		byte[] b = toByteArray();
		if (offset<b.length && offset+7<b.length)
			return Bits.getDouble(b,offset);
		else
			throw new IndexOutOfBoundsException();
	}

    // checks the specified range against the buffer
    // and returns that range of the buffer as a String
 	public String getString(int offset, int length) {
		byte[] b = toByteArray();
		if (offset<b.length && offset+length<=b.length) {
			return new String(b,offset,length);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	// returns the underlying byte array
	public byte[] toByteArray() {
		return stream.toByteArray();
	}

	// returns the underlying char array
	public char[] toCharArray() {
		String str = new String(toByteArray());
		return str.toCharArray();
	}

	// returns underlying character data
	public String toString() {
		return new String(stream.toByteArray(), ISO_8859_1);
	}

	// returns underlying character data in hex format (for logging)
	public String toHex() {
		byte b[] = toByteArray();
		byte t[] = new byte[b.length*2];
		for (int i=0 ; i<b.length ; i++) {
			// Masking after the signed shift keeps negative bytes within 0..15. For example, the
			// byte 0xA5 gives "A5".
			int high = (b[i]>>4) & 0xf;
			int low = b[i]&0xf;
			t[i*2] = (byte)digits.charAt(high);
			t[i*2+1] = (byte)digits.charAt(low);
		}
		return new String(t);
	}

	// get the length of the bytebuffer
	public int length() {
		return stream.size();
	}

	// clears content of bytebuffer
	public void clear() {
		stream.reset();
	}

	public int indexof (int value) {
		return indexof(value,0);
	}

	public int indexof (int value, int start) {
		// An empty buffer always returns -1. Results are char positions in the decoded string,
		// which are byte positions.
		if (length()>0)
			return toString().indexOf(value, start);
		else
			return -1;
	}

	public int indexof (byte[] value) {
		return indexof(value,0);
	}

	public int indexof (byte[] value, int start) {
		if (length()>0)
			return toString().indexOf(new String(value, ISO_8859_1), start);
		else
			return -1;
	}

	public int indexof (char[] value) {
		return indexof(value,0);
	}

	public int indexof (char[] value, int start) {
		if (length()>0)
			return toString().indexOf(new String(value), start);
		else
			return -1;
	}

	public int indexof (String value) {
		return indexof(value,0);
	}

	public int indexof (String value, int start) {
		if (length()>0)
			return toString().indexOf(value, start);
		else
			return -1;
	}

	public synchronized boolean startsWith(String str) {
	    return toString().startsWith(str);
	}

	public synchronized boolean endsWith(String str) {
	    return toString().endsWith(str);
	}

	public synchronized ByteBuffer delete() {
		return delete(0,length());
	}

	public synchronized ByteBuffer delete(int end) {
		return delete(0,end);
	}

	/**
	 * The content is rebuilt from a String. An empty result leaves the buffer cleared.
	 */
	public synchronized ByteBuffer delete(int start, int end) {
		StringBuffer sb = new StringBuffer(toString());
		sb.delete(start,end);
		clear();
		if (sb.length()>0) {
			append(sb.toString());
		}
		return this;
	}

	public synchronized ByteBuffer replace(int start, int end, byte[] value) {
		StringBuffer sb = new StringBuffer(toString());
		sb.replace(start,end,new String(value, ISO_8859_1));
		clear();
		if (sb.length()>0) {
			append(sb.toString());
		}
		return this;
	}

	public synchronized ByteBuffer replace(byte[] pattern, byte[] value) {
		return replace(0,length(), pattern, value);
	}

	public synchronized ByteBuffer replace(int start, int end, byte[] pattern, byte[] value) {
		StringBuffer sb = new StringBuffer(toString());
		sb = new StringBuffer(Replace(sb.toString(),start,end,new String(pattern, ISO_8859_1),new String(value, ISO_8859_1)));
		clear();
		if (sb.length()>0) {
			append(sb.toString());
		}
		return this;
	}

	public synchronized ByteBuffer replace(byte[][] pattern, byte[][] value) {
		return replace(0,length(), pattern, value);
	}

	public synchronized ByteBuffer replace(int start, int end, byte[][] pattern, byte[][] value) {
		StringBuffer sb = new StringBuffer(toString());
		String[] p = new String[pattern.length];
		for (int i=0; i<pattern.length; i++) {
			p[i] = new String(pattern[i], ISO_8859_1);
		}
		String[] v = new String[value.length];
		for (int i=0; i<value.length; i++) {
			v[i] = new String(value[i], ISO_8859_1);
		}
		sb = new StringBuffer(Replace(sb.toString(),start,end,p,v));
		clear();
		if (sb.length()>0) {
			append(sb.toString());
		}
		return this;
	}

	private String Replace(String str, int start, int end, String pattern, String value) {
		int s = start;
		int e = 0;
		StringBuffer sb = new StringBuffer(str.substring(0,start));
		while (e>=0 && e<=end) {
			e = str.indexOf(pattern,s);
			if (e>=0 && e<=end) {
				sb.append(str.substring(s,e));
				sb.append(value);
				s = e + pattern.length();
			}
		}
		sb.append(str.substring(s));
		return sb.toString();
	}

	/**
	 * Pairs are used only up to the shorter of the two arrays. At each position the earliest match
	 * wins, and ties go to the lower pattern index.
	 */
	private String Replace(String str, int start, int end, String[] pattern, String[] value) {
		int s = start;
		int e = 0;
		int found = 0;
		int len = pattern.length;
		StringBuffer sb = new StringBuffer(str.substring(0,start));
		if (value.length<len) {
			len = value.length;
		}
		while (e>=0 && e<=end && found>=0) {
			found = findFirst(str,s,pattern,len);
			if (found>=0) {
				e = str.indexOf(pattern[found],s);
				if (e>=0 && e<=end) {
					sb.append(str.substring(s,e));
					sb.append(value[found]);
					s = e + pattern[found].length();
				}
			}
		}
		sb.append(str.substring(s));
		return sb.toString();
	}

	/**
	 * Returns the index of the pattern that occurs first from start, or -1 if none occurs. A
	 * strict less-than keeps the earlier pattern on a tie.
	 */
	private int findFirst(String str, int start, String[] pattern, int length) {
		int e = -1;
		int found = -1;
		int value = -1;
		for (int i=0; i<length; i++) {
			found = str.indexOf(pattern[i],start);
			if (found>=0 && (e<0 || found<e)) {
				e = found;
				value = i;
			}
		}
		return value;
	}

	public synchronized ByteBuffer substring(int start) {
		return substring(start,toString().length());
	}

	public synchronized ByteBuffer substring(int start, int end) {
		StringBuffer sb = new StringBuffer(toString());
		return new ByteBuffer(sb.substring(start,end));
	}


	private void diag(String msg) {
		System.out.println(className+": "+msg);
	}

	private void error(String msg) {
		diag("ERROR - "+msg);
	}

	/**
	 * A length of 0 or less gives "". Otherwise the length is clamped to the array size. Output is
	 * lowercase with no padding: {0x0A, (byte)0xFF} gives "0xa,0xff".
	 */
	public static String logHex(byte[] message, int length) {
		StringBuffer sBuf = new StringBuffer("");
		if(length <= 0) return sBuf.toString();

		length = Math.min(message.length, length);
        for(int i = 0; i < length; i ++)
        {
        	sBuf.append("0x"+ Integer.toHexString(message[i] & 0XFF));
            sBuf.append(",");
        }
        if(sBuf.length() > 0)
        {
        	// Drops the trailing comma left by the loop.
        	sBuf.setLength(sBuf.length() - 1);
        }

        return sBuf.toString();
	}

	public static String logHex(byte[] message) {
		return logHex(message, message.length);
	}

	//Turns boolean into a byte[]
   	public static byte[] toBytes(boolean x) {
		byte[] b = new byte[1];
		Bits.putBoolean(b, 0, x);
		return b;
	}

	//Turns byte into a byte[]
   	public static byte[] toBytes(byte x) {
		byte[] b = new byte[1];
		b[0] = x;
		return b;
	}

	//Turns char into a byte[]
   	public static byte[] toBytes(char x) {
		byte[] b = new byte[2];
		Bits.putChar(b, 0, x);
		return b;
	}

    //Turns short into a byte[]
    public static byte[] toBytes(short x) {
        byte[] b = new byte[2];
        Bits.putShort(b, 0, x);
        return b;
    }

	//Turns int into a byte[]
	public static byte[] toBytes(int x) {
		byte[] b = new byte[4];
		Bits.putInt(b, 0, x);
		return b;
	}

    //Turns long into a byte[]
    public static byte[] toBytes(long x) {
        byte[] b = new byte[8];
        Bits.putLong(b, 0, x);
        return b;
    }

    //Turns float into a byte[]
    public static byte[] toBytes(float x) {
        byte[] b = new byte[4];
        Bits.putFloat(b, 0, x);
        return b;
    }

    //Turns double into a byte[]
    public static byte[] toBytes(double x) {
        byte[] b = new byte[8];
        Bits.putDouble(b, 0, x);
        return b;
    }

    //Turns String into a byte[]
    public static byte[] toBytes(String x) {
        // Encodes one byte per char (ISO-8859-1), as append(String) does.
        return x.getBytes(ISO_8859_1);
    }
}
