package com.evvato.itgCommon.lang.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The Class ITGByteBuffer.
 */
public class ITGByteBuffer {
	
	/** The class name. */
	private static String className = "ITGByteBuffer";
	
	/** The Constant BIG_ENDIAN. */
	public static final byte BIG_ENDIAN = 0;
	
	/** The Constant LITTLE_ENDIAN. */
	public static final byte LITTLE_ENDIAN = 1;
	
	/** The digits. */
	private final String digits = "0123456789ABCDEF";// Used by toHex()

	/** The stream. */
	private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

	/**
	 * Instantiates a new iTG byte buffer.
	 */
	public ITGByteBuffer() {
	}

	/**
	 * Instantiates a new iTG byte buffer.
	 *
	 * @param original the original
	 */
	public ITGByteBuffer(byte[] original) {
		// All String and char input is encoded with the platform default charset, and text reads
		// decode with it too. Text operations are only byte-exact for content that round-trips
		// that charset.
		append(original);
	}

	/**
	 * Instantiates a new iTG byte buffer.
	 *
	 * @param value the value
	 * @param offset the offset
	 * @param size the size
	 */
	public ITGByteBuffer(byte[] value, int offset, int size) {
		append(value, offset, size);
	}

	/**
	 * Instantiates a new iTG byte buffer.
	 *
	 * @param value the value
	 */
	public ITGByteBuffer(char[] value) {
		append(value);
	}

	/**
	 * Instantiates a new iTG byte buffer.
	 *
	 * @param b the b
	 */
	public ITGByteBuffer(int b) {
		append(b);
	}

	/**
	 * Instantiates a new iTG byte buffer.
	 *
	 * @param value the value
	 */
	public ITGByteBuffer(String value) {
		append(value);
	}

	/**
	 * Log hex.
	 *
	 * @param message the message
	 * @return the string
	 */
	public static String logHex(byte[] message) {
		// A null array throws NullPointerException here.
		return logHex(message, message.length);
	}
	
	/**
	 * Log hex.
	 *
	 * @param message the message
	 * @param length the length
	 * @return the string
	 */
	public static String logHex(byte[] message, int length) {
		StringBuffer sBuf = new StringBuffer("");
		if (length <= 0) {
			return sBuf.toString();
		}
		// The length is capped at the array size, so a length that is too large is not an error.
		length = (int)MathUtil.min(message.length, length);
		for (int i = 0; i < length; i++) {
			// No zero padding is applied, so 5 prints as "0x5" and 255 prints as "0xff".
			sBuf.append("0x" + Integer.toHexString(message[i] & 0xFF));
			sBuf.append(",");
		}
		if (sBuf.length() > 0) {
			// Removes the trailing comma left by the loop.
			sBuf.setLength(sBuf.length() - 1);
		}
		return sBuf.toString();
	}

	/**
	 * Log hex.
	 *
	 * @param message the message
	 * @return the string
	 */
	public static String logHex(byte message) {
		return "0x" + Integer.toHexString(message & 0xFF);
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(boolean value) {
		byte bytes[] = new byte[1];
		Bits.putBoolean(bytes, 0, value);
		return bytes;
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(byte value) {
		byte bytes[] = new byte[1];
		bytes[0] = value;
		return bytes;
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(char value) {
		byte bytes[] = new byte[2];
		Bits.putChar(bytes, 0, value);
		return bytes;
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(double value) {
		byte bytes[] = new byte[8];
		Bits.putDouble(bytes, 0, value);
		return bytes;
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(float value) {
		byte bytes[] = new byte[4];
		Bits.putFloat(bytes, 0, value);
		return bytes;
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(int value) {
		byte bytes[] = new byte[4];
		Bits.putInt(bytes, 0, value);
		return bytes;
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(long value) {
		byte bytes[] = new byte[8];
		Bits.putLong(bytes, 0, value);
		return bytes;
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(short value) {
		byte bytes[] = new byte[2];
		Bits.putShort(bytes, 0, value);
		return bytes;
	}

	/**
	 * To bytes.
	 *
	 * @param value the value
	 * @return the byte[]
	 */
	public static byte[] toBytes(String value) {
		// Uses the default charset, so the byte count may differ from the string length.
		return value.getBytes();
	}

	/**
	 * Diag.
	 *
	 * @param str the str
	 */
	private void diag(String str) {
		// TODO Log debugmsg
		System.out.println(className + ": " + str);
	}

	/**
	 * Error.
	 *
	 * @param str the str
	 */
	private void error(String str) {
		diag("ERROR - " + str);

	}

	/**
	 * Find first index.
	 *
	 * @param str the str
	 * @param start the start
	 * @param pattern the pattern
	 * @param patternCount the pattern count
	 * @return the int
	 */
	private int findFirst(String str, int start, String[] pattern,
			int patternCount) {
		int e = -1, temp = -1;
		int res = -1;
		for (int i = 0; i < patternCount; i++) {
			// Starting from start, this picks the earliest match in str. On a tie, the lower
			// pattern index wins because the test uses strict less-than.
			temp = str.indexOf(pattern[i], start);
			if (temp >= 0) {
				if ((e < 0) || (temp < e)) {
					e = temp;
					res = i;
				}
			}
		}
		return res;
	}

	/**
	 * Replace.
	 *
	 * @param str the str
	 * @param start the start
	 * @param end the end
	 * @param pattern the pattern
	 * @param replace the replace
	 * @return the string
	 */
	private String Replace(String str, int start, int end, String pattern,
			String replace) {
		int s = start, e = 0;
		StringBuffer result = new StringBuffer(str.substring(0, start));

		// Matches that start beyond end are left alone, but a match starting at or before end may
		// run past it.
		while ((e >= 0) && (e <= end)) {
			e = str.indexOf(pattern, s);
			if ((e >= 0) && (e <= end)) {
				result.append(str.substring(s, e));
				result.append(replace);
				// Searching resumes after the inserted match, so replacement text is never
				// rescanned.
				s = e + pattern.length();
			}
		}
		result.append(str.substring(s));
		return result.toString();
	}

	/**
	 * Replace.
	 *
	 * @param str the str
	 * @param start the start
	 * @param end the end
	 * @param pattern the pattern
	 * @param replace the replace
	 * @return the string
	 */
	private String Replace(String str, int start, int end, String[] pattern,
			String[] replace) {
		int s = start, e = 0, index = 0;
		int len = pattern.length;
		StringBuffer result = new StringBuffer(str.substring(0, start));

		// Patterns without a matching replacement entry are ignored.
		if (replace.length < len) {
			len = replace.length;
		}
		while ((e >= 0) && (e <= end) && (index >= 0)) {
			// The loop ends when no pattern occurs after s, or when the nearest match starts
			// beyond end.
			index = findFirst(str, s, pattern, len);
			if (index >= 0) {
				e = str.indexOf(pattern[index], s);
				if ((e >= 0) && (e <= end)) {
					result.append(str.substring(s, e));
					result.append(replace[index]);
					s = e + pattern[index].length();
				}
			}
		}
		result.append(str.substring(s));
		return result.toString();
	}

	/**
	 * Append.
	 *
	 * @param value the value
	 */
	public void append(byte[] value) {
		try {
			stream.write(value);
		} catch (IOException e) {
			error("IOException thrown: " + e.getMessage());
		}
	}

	/**
	 * Append.
	 *
	 * @param value the value
	 * @param offset the offset
	 * @param size the size
	 */
	public void append(byte[] value, int offset, int size) {
		// Unlike append(byte[]), a bad offset or size throws IndexOutOfBoundsException here rather
		// than being logged.
		stream.write(value, offset, size);
	}

	/**
	 * Append.
	 *
	 * @param value the value
	 */
	public void append(char[] value) {
		String str = new String(value);
		append(str.getBytes());
	}

	/**
	 * Append.
	 *
	 * @param b the b
	 */
	public void append(int b) {
		// Only the low 8 bits of b are written.
		stream.write(b);
	}

	/**
	 * Append.
	 *
	 * @param value the value
	 */
	public void append(String value) {
		append(value.getBytes());
	}

	/**
	 * Byte at.
	 *
	 * @param index the index
	 * @return the byte
	 */
	public byte byteAt(int index) {
		// Each indexed read copies the whole buffer, so reads cost O(length). A negative index
		// reaches the array access and throws there.
		byte[] bytes = toByteArray();
		if (index < bytes.length) {
			return bytes[index];
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Char at.
	 *
	 * @param index the index
	 * @return the char
	 */
	public char charAt(int index) {
		// The index counts decoded characters, not bytes.
		char[] chars = toCharArray();
		if (index < chars.length) {
			return chars[index];
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Clear.
	 */
	public void clear() {
		stream.reset();
	}

	/**
	 * Delete the whole content.
	 *
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer delete() {
		return delete(0, length());
	}

	/**
	 * Delete.
	 *
	 * @param len the len
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer delete(int len) {
		return delete(0, len);
	}

	/**
	 * Delete.
	 *
	 * @param start the start
	 * @param end the end
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer delete(int start, int end) {
		// Editing goes through decoded text. Start and end are character positions, and the
		// content is re-encoded afterwards.
		StringBuffer sb = new StringBuffer(toString());
		sb.delete(start, end);
		clear();
		// Appending is skipped when nothing remains, so the buffer stays empty.
		if (sb.length() > 0) {
			append(sb.toString());
		}
		return this;
	}

	/**
	 * Ends with.
	 *
	 * @param str the str
	 * @return true, if successful
	 */
	public synchronized boolean endsWith(String str) {
		return (toString().endsWith(str));
	}

	/**
	 * Gets the boolean.
	 *
	 * @param index the index
	 * @return the boolean
	 */
	public boolean getBoolean(int index) {
		byte[] bytes = toByteArray();
		if (index < bytes.length) {
			return Bits.getBoolean(bytes, index);
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Gets the char.
	 *
	 * @param index the index
	 * @return the char
	 */
	public char getChar(int index) {
		byte[] bytes = toByteArray();
		// index + 1 < length means both bytes of the value are present.
		if ((index < bytes.length) && ((index + 1) < bytes.length)) {
			return Bits.getChar(bytes, index);
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Gets the double.
	 *
	 * @param index the index
	 * @return the double
	 */
	public double getDouble(int index) {
		byte[] bytes = toByteArray();
		// The 8 bytes from index through index + 7 must all exist.
		if ((index < bytes.length) && ((index + 7) < bytes.length)) {
			return Bits.getDouble(bytes, index);
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Gets the float.
	 *
	 * @param index the index
	 * @return the float
	 */
	public float getFloat(int index) {
		byte[] bytes = toByteArray();
		// The 4 bytes from index through index + 3 must all exist.
		if ((index < bytes.length) && ((index + 3) < bytes.length)) {
			return Bits.getFloat(bytes, index);
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Gets the int.
	 *
	 * @param index the index
	 * @return the int
	 */
	public int getInt(int index) {
		byte[] bytes = toByteArray();
		if ((index < bytes.length) && ((index + 3) < bytes.length)) {
			return Bits.getInt(bytes, index);
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Gets the long.
	 *
	 * @param index the index
	 * @return the long
	 */
	public long getLong(int index) {
		byte[] bytes = toByteArray();
		if ((index < bytes.length) && ((index + 7) < bytes.length)) {
			return Bits.getLong(bytes, index);
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Gets the short.
	 *
	 * @param index the index
	 * @return the short
	 */
	public short getShort(int index) {
		byte[] bytes = toByteArray();
		if ((index < bytes.length) && ((index + 1) < bytes.length)) {
			return Bits.getShort(bytes, index);
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Gets the string.
	 *
	 * @param index the index
	 * @param length the length
	 * @return the string
	 */
	public String getString(int index, int length) {
		byte[] bytes = toByteArray();
		// The bound check allows a range ending exactly at the buffer end.
		if ((index < bytes.length) && ((index + length) <= bytes.length)) {
			return new String(bytes, index, length);
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Indexof.
	 *
	 * @param value the value
	 * @return the int
	 */
	public int indexof(byte[] value) {
		return indexof(value, 0);
	}

	/**
	 * Indexof.
	 *
	 * @param value the value
	 * @param fromIndex the from index
	 * @return the int
	 */
	public int indexof(byte[] value, int fromIndex) {
		if (length() > 0) {
			// The bytes are decoded as text, so the returned position is a character index.
			return toString().indexOf(new String(value), fromIndex);
		}
		return -1;
	}

	/**
	 * Indexof.
	 *
	 * @param value the value
	 * @return the int
	 */
	public int indexof(char[] value) {
		return indexof(value, 0);
	}

	/**
	 * Indexof.
	 *
	 * @param value the value
	 * @param fromIndex the from index
	 * @return the int
	 */
	public int indexof(char[] value, int fromIndex) {
		if (length() > 0) {
			return toString().indexOf(new String(value), fromIndex);
		}
		return -1;
	}

	/**
	 * Indexof.
	 *
	 * @param value the value
	 * @return the int
	 */
	public int indexof(int value) {
		return indexof(value, 0);
	}

	/**
	 * Indexof.
	 *
	 * @param value the value
	 * @param fromIndex the from index
	 * @return the int
	 */
	public int indexof(int value, int fromIndex) {
		if (length() > 0) {
			// The value is treated as a character code point, not as a raw byte.
			return toString().indexOf(value, fromIndex);
		}
		return -1;
	}

	/**
	 * Indexof.
	 *
	 * @param value the value
	 * @return the int
	 */
	public int indexof(String value) {
		return indexof(value, 0);
	}

	/**
	 * Indexof.
	 *
	 * @param value the value
	 * @param fromIndex the from index
	 * @return the int
	 */
	public int indexof(String value, int fromIndex) {
		if (length() > 0) {
			return toString().indexOf(value, fromIndex);
		}
		return -1;
	}


	/**
	 * Length.
	 *
	 * @return the int
	 */
	public int length() {
		return stream.size();
	}

	/**
	 * Replace.
	 *
	 * @param pattern the pattern
	 * @param replace the replace
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer replace(byte[] pattern, byte[] replace) {
		return replace(0, length(), pattern, replace);
	}

	/**
	 * Replace.
	 *
	 * @param pattern the pattern
	 * @param replace the replace
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer replace(byte[][] pattern, byte[][] replace) {
		return replace(0, length(), pattern, replace);
	}

	/**
	 * Replace.
	 *
	 * @param start the start
	 * @param end the end
	 * @param value the value
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer replace(int start, int end, byte[] value) {
		StringBuffer sb = new StringBuffer(toString());
		// The start to end range is replaced by the decoded value. The new content can be longer
		// or shorter than the old.
		sb.replace(start, end, new String(value));
		clear();
		if (sb.length() > 0) {
			append(sb.toString());
		}
		return this;
	}

	/**
	 * Replace.
	 *
	 * @param start the start
	 * @param end the end
	 * @param pattern the pattern
	 * @param replace the replace
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer replace(int start, int end,
			byte[] pattern, byte[] replace) {
		StringBuffer sb = new StringBuffer(toString());
		sb = new StringBuffer(Replace(sb.toString(), start, end, new String(
				pattern), new String(replace)));
		clear();
		if (sb.length() > 0) {
			append(sb.toString());
		}
		return this;
	}

	/**
	 * Replace.
	 *
	 * @param start the start
	 * @param end the end
	 * @param pattern the pattern
	 * @param replace the replace
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer replace(int start, int end,
			byte[][] pattern, byte[][] replace) {
		StringBuffer sb = new StringBuffer(toString());
		// Patterns and replacements are paired by position. Extra entries on either side are
		// ignored.
		String[] patterns = new String[pattern.length];
		for (int i = 0; i < pattern.length; i++) {
			patterns[i] = new String(pattern[i]);
		}
		String[] replaces = new String[replace.length];
		for (int i = 0; i < replace.length; i++) {
			replaces[i] = new String(replace[i]);
		}
		sb = new StringBuffer(Replace(sb.toString(), start, end, patterns,
				replaces));
		clear();
		if (sb.length() > 0) {
			append(sb.toString());
		}
		return this;
	}

	/**
	 * Starts with.
	 *
	 * @param str the str
	 * @return true, if successful
	 */
	public synchronized boolean startsWith(String str) {
		return (toString().startsWith(str));
	}

	/**
	 * Substring.
	 *
	 * @param start the start
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer substring(int start) {
		return substring(start, toString().length());
	}

	/**
	 * Substring.
	 *
	 * @param start the start
	 * @param end the end
	 * @return the iTG byte buffer
	 */
	public synchronized ITGByteBuffer substring(int start, int end) {
		StringBuffer sb = new StringBuffer(toString());
		sb = new StringBuffer(sb.substring(start, end));
		// The result is a new buffer, and this buffer is left unchanged.
		return new ITGByteBuffer(sb.toString());
	}

	/**
	 * To byte array.
	 *
	 * @return the byte[]
	 */
	public byte[] toByteArray() {
		return stream.toByteArray();
	}

	/**
	 * To char array.
	 *
	 * @return the char[]
	 */
	public char[] toCharArray() {
		String str = new String(toByteArray());
		return str.toCharArray();
	}

	/**
	 * To hex.
	 *
	 * @return the string
	 */
	public String toHex() {
		int dig1;
		int dig2;
		byte bArr[] = toByteArray();
		byte tempArr[] = new byte[bArr.length * 2];
    	for (int i = 0; i < bArr.length; i++){
    		// The mask drops sign extension, so byte -1 gives "FF" and 10 gives "0A".
    		dig1 = (bArr[i] >> 4)&0x0F;
    		dig2 = bArr[i]&0x0F;
    		tempArr[i*2] = (byte)digits.charAt(dig1);
    		tempArr[i*2 + 1] = (byte)digits.charAt(dig2);
    	}
		return new String(tempArr);
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		// Decodes with the default charset.
		return stream.toString();
	}

	/**
	 * U byte at.
	 *
	 * @param index the index
	 * @return the int
	 */
	public int UByteAt(int index) {
		byte[] bytes = toByteArray();
		if (index < bytes.length) {
			// Returns an unsigned value in the range 0-255.
			return bytes[index] & 0xFF;
		}
		throw new IndexOutOfBoundsException();
	}
}
