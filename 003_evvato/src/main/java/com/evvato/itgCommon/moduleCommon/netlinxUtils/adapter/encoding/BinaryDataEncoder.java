/*
 * Serialises Java values into a tagged binary format in which each value is a header byte from the
 * ENCODE_HEADER constants followed by big-endian payload bytes. String and packed-array forms also
 * carry a length or element count right after the header. The private enc* helpers build the raw
 * frames, and the public encode* methods check ranges, turn values into bytes and choose a frame.
 * Each appendEncode* method joins one encode* result onto a caller's buffer with
 * ArrayUtils.addAll. encode(Object, int) maps a numeric type code to a scalar encoder, and the
 * collection forms of encodeArray call it for each element and wrap the joined results in an ARRAY
 * frame; all methods are static and share no state.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding;

import com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception.BinaryDataEncodingBoundsException;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception.BinaryDataEncodingInvalidTypeException;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception.BinaryDataEncodingLengthException;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception.BinaryDataEncodingUnsupportedTypeException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import org.apache.commons.lang.ArrayUtils;

public class BinaryDataEncoder {
	
	/**
	 * Charset names passed to String.getBytes by the string encoders. CHARSET_UTF_BOM names plain
	 * UTF-16, which Java writes big-endian with a leading byte order mark, so the payload gains
	 * two bytes over CHARSET_UTF_16_BE.
	 */
	public static final String CHARSET_UTF_8 = "UTF-8";
	public static final String CHARSET_ASCII = "US-ASCII";
	public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";
	public static final String CHARSET_UTF_BOM = "UTF-16";
	public static final String CHARSET_UTF_16_BE = "UTF-16BE";
	public static final String CHARSET_UTF_16_LE = "UTF-16LE";
	
	/**
	 * Inclusive bounds. encodeInteger, encodeLong, encodeSignedInteger(int) and encodeSignedLong
	 * throw BinaryDataEncodingBoundsException for a value outside their pair.
	 */
	public static final int NETLINX_CHAR_MIN = 0;
	public static final int NETLINX_CHAR_MAX = 255;
	public static final int NETLINX_WCHAR_MIN = 0;
	public static final int NETLINX_WCHAR_MAX = 65535;
	public static final int NETLINX_INTEGER_MIN = 0;	
	public static final int NETLINX_INTEGER_MAX = 65535;
	public static final int NETLINX_SINTEGER_MIN = -32768;	
	public static final int NETLINX_SINTEGER_MAX = 32767;
	public static final long NETLINX_LONG_MIN = 0;	
	public static final long NETLINX_LONG_MAX = 4294967295L;
	public static final long NETLINX_SLONG_MIN = -2147483647;	
	public static final long NETLINX_SLONG_MAX = 2147483647;
	public static final float NETLINX_FLOAT_MIN = -3.4028235E+38f;
	public static final float NETLINX_FLOAT_MAX = 3.4028235E+38f;
	public static final double NETLINX_DOUBLE_MIN = -1.79769313E+308d;
	public static final double NETLINX_DOUBLE_MAX = 1.79769313E+308d;
	
	/**
	 * Tag bytes, written first in every frame. BYTE, WORD, DWORD and QWORD are followed by 1, 2, 4
	 * or 8 value bytes, and the BYTESTR, WORDSTR, DWORDSTR and QWORDSTR tags by a 2-byte count.
	 * LBYTESTR and ARRAY are followed by a 4-byte count, while STRUCT and FOOTER_STRUCT bracket a
	 * payload.
	 */
	public static final byte ENCODE_HEADER_BYTE        = (byte)0xE1;
	public static final byte ENCODE_HEADER_WORD        = (byte)0xE2;
	public static final byte ENCODE_HEADER_DWORD       = (byte)0xE3;
	public static final byte ENCODE_HEADER_QWORD       = (byte)0xE4;
	public static final byte ENCODE_HEADER_BYTESTR     = (byte)0xE5;
	public static final byte ENCODE_HEADER_WORDSTR     = (byte)0xE6;
	public static final byte ENCODE_HEADER_DWORDSTR    = (byte)0xE7;
	public static final byte ENCODE_HEADER_QWORDSTR    = (byte)0xE8;
	public static final byte ENCODE_HEADER_LBYTESTR    = (byte)0xE9;
	public static final byte ENCODE_HEADER_STRUCT      = (byte)0xEA;
	public static final byte ENCODE_FOOTER_STRUCT      = (byte)0xEB;
	public static final byte ENCODE_HEADER_ARRAY       = (byte)0xEC;
	public static final byte ENCODE_HEADER_SKIP        = (byte)0xED;
	
	/**
	 * Builds an ARRAY frame from the tag, the element count as four big-endian bytes and then the
	 * already-encoded elements, copied unchanged. The count comes from the caller and is never
	 * compared with data, so three 3-byte elements give EC 00 00 00 03 followed by 9 bytes, 14
	 * bytes in all.
	 */
	private static byte[] encARRAY(int arrayElementCount, byte[] data) {
		
		byte[] encoded = new byte[data.length+5];
		
		encoded[0] = ENCODE_HEADER_ARRAY;
		encoded[1] = (byte)(arrayElementCount >>> 24);
		encoded[2] = (byte)(arrayElementCount >>> 16);
		encoded[3] = (byte)(arrayElementCount >>> 8);
		encoded[4] = (byte)(arrayElementCount >>> 0);
		System.arraycopy(data, 0, encoded, 5, data.length);
		return encoded;
	}
	
	/**
	 * Two-byte frame holding the BYTE tag and then the value; booleans, bytes and CHARs all end
	 * here.
	 */
	private static byte[] encBYTE(byte data) {
				
		byte[] encoded = new byte[2];
		encoded[0] = ENCODE_HEADER_BYTE;
		encoded[1] = data;
		return encoded;
	}
	
	/**
	 * BYTESTR frame made of the tag, the payload length as two big-endian bytes and then the
	 * payload. Callers in this class send 65536 bytes and more to encLBYTESTR instead, so the
	 * length they pass fits in 16 bits; 300 bytes give the header E5 01 2C.
	 */
	private static byte[] encBYTESTR(byte[] data) {
		
		if(data == null) {
			throw new NullPointerException();
		}
		
		if(data.length > 65536) {
			throw new BinaryDataEncodingLengthException();
		}
		
		byte[] encoded = new byte[data.length+3];
		encoded[0] = ENCODE_HEADER_BYTESTR;
		encoded[1] = (byte)(data.length >>> 8);
		encoded[2] = (byte)(data.length >>> 0);
		System.arraycopy(data, 0, encoded, 3, data.length);
		return encoded;
	}
	
	/**
	 * Five-byte frame that keeps the four bytes in the order given; callers pass the most
	 * significant byte first.
	 */
	private static byte[] encDWORD(byte data0, byte data1, byte data2, byte data3) {
		
		byte[] encoded = new byte[5];
		encoded[0] = ENCODE_HEADER_DWORD;
		encoded[1] = data0;
		encoded[2] = data1;
		encoded[3] = data2;
		encoded[4] = data3;
		return encoded;
	}
	
	/**
	 * Unlike BYTESTR, the 2-byte header counts 4-byte elements, not bytes, so a 12-byte payload
	 * from three floats gets the count 00 03 while all 12 bytes are copied. Callers in this class
	 * build the payload from whole 4-byte elements.
	 */
	private static byte[] encDWORDSTR(byte[] data) {
		
		if (data.length >= 65536) {
			throw new BinaryDataEncodingLengthException();
		}
		else {
			byte[] encoded = new byte[data.length+3];
			int length = data.length / 4;
			encoded[0] = ENCODE_HEADER_DWORDSTR;
			encoded[1] = (byte)(length >>> 8);
			encoded[2] = (byte)(length >>> 0);
			System.arraycopy(data, 0, encoded, 3, data.length);
			return encoded;
		}
	}
	
	/**
	 * Long form of BYTESTR with a 4-byte big-endian byte count, used for byte strings of 65536
	 * bytes and more; 70000 bytes give the header E9 00 01 11 70.
	 */
	private static byte[] encLBYTESTR(byte[] data) {
		
		if(data == null) {
			throw new NullPointerException();
		}
		byte[] encoded = new byte[data.length+5];
		encoded[0] = ENCODE_HEADER_LBYTESTR;
		encoded[1] = (byte)(data.length >>> 24);
		encoded[2] = (byte)(data.length >>> 16);
		encoded[3] = (byte)(data.length >>> 8);
		encoded[4] = (byte)(data.length >>> 0);
		System.arraycopy(data, 0, encoded, 5, data.length);
		return encoded;
	}
	
	/**
	 * Nine-byte frame; callers pass the eight bytes most significant first, as encodeDouble does.
	 */
	private static byte[] encQWORD(byte data0, byte data1, byte data2, byte data3,
		                       byte data4, byte data5, byte data6, byte data7) {
		
		byte[] encoded = new byte[9];
		encoded[0] = ENCODE_HEADER_QWORD;
		encoded[1] = data0;
		encoded[2] = data1;
		encoded[3] = data2;
		encoded[4] = data3;
		encoded[5] = data4;
		encoded[6] = data5;
		encoded[7] = data6;
		encoded[8] = data7;
		return encoded;
	
	}
	
	/**
	 * The header counts 8-byte elements, so five doubles (40 bytes) give the count 00 05.
	 */
	private static byte[] encQWORDSTR(byte[] data) {
		
		if (data.length >= 65536) {
			throw new BinaryDataEncodingLengthException();
		}
		else {
			byte[] encoded = new byte[data.length+3];
			int length = data.length / 8;
			encoded[0] = ENCODE_HEADER_QWORDSTR;
			encoded[1] = (byte)(length >>> 8);
			encoded[2] = (byte)(length >>> 0);
			System.arraycopy(data, 0, encoded, 3, data.length);
			return encoded;
		}
	}
	
	/**
	 * Three-byte frame used for INTEGER, SINTEGER and WCHAR values, high byte first.
	 */
	private static byte[] encWORD(byte data0, byte data1) {
						
		byte[] encoded = new byte[3];
		encoded[0] = ENCODE_HEADER_WORD;
		encoded[1] = data0;
		encoded[2] = data1;
		return encoded;
	}
	
	/**
	 * Counts 2-byte elements rather than bytes, so a 6-byte payload from three chars gets the
	 * count 00 03.
	 */
	private static byte[] encWORDSTR(byte[] data) {
				
		if(data.length > 65536 ) {
			throw new BinaryDataEncodingLengthException();
		}
		else {
			byte[] encoded = new byte[data.length+3];
			int length = data.length / 2;
			encoded[0] = ENCODE_HEADER_WORDSTR;
			encoded[1] = (byte)(length >>> 8);
			encoded[2] = (byte)(length >>> 0);
			System.arraycopy(data, 0, encoded, 3, data.length);
			return encoded;
		}
	}
	
	/**
	 * Each appendEncode* method encodes data with the matching encode* method and returns a new
	 * array holding source followed by the frame. Source itself is left unchanged, so callers must
	 * keep the returned array. A null source yields just the frame, and an exception from the
	 * encoder propagates before anything is joined.
	 */
	public static byte[] appendEncodeArray(byte[] source, ArrayList data, int netlinxDataType) throws UnsupportedEncodingException {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeArray(data, netlinxDataType));		
		
	}
	
	public static byte[] appendEncodeArray(byte[] source, Object[] data, int netlinxDataType) throws UnsupportedEncodingException {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeArray(data, netlinxDataType));	
		
	}
	
	public static byte[] appendEncodeBoolean(byte[] source, boolean data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeBoolean(data));
	}
	public static byte[] appendEncodeBooleanArray(byte[] source, boolean[] data) {
		
		return  org.apache.commons.lang.ArrayUtils.addAll(source, encodeBooleanArray(data));
	}
	
	public static byte[] appendEncodeByte(byte[] source, byte data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeByte(data));
	}
	
	public static byte[] appendEncodeByteArray(byte[] source, byte[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeByteArray(data));
	}
	public static byte[] appendEncodeChar(byte[] source, char data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeChar(data));
	}
	public static byte[] appendEncodeCharArray(byte[] source, char[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeCharArray(data));
	}
	public static byte[] appendEncodeDouble(byte[] source, double data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeDouble(data));
	}
	public static byte[] appendEncodeDoubleArray(byte[] source, double[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeDoubleArray(data));
	}
	public static byte[] appendEncodeFloat(byte[] source, float data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeFloat(data));		
		
	}
	public static byte[] appendEncodeFloatArray(byte[] source, float[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeFloatArray(data));
	}
	public static byte[] appendEncodeInteger(byte[] source, int data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeInteger(data));
	}
	public static byte[] appendEncodeIntegerArray(byte[] source, int[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeIntegerArray(data));
	}
	public static byte[] appendEncodeLong(byte[] source, long data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeLong(data));
		}
	public static byte[] appendEncodeLongArray(byte[] source, long[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeLongArray(data));
	}
	public static byte[] appendEncodeSignedInteger(byte[] source, int data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeSignedInteger(data));
	}
	/**
	 * Short overload, with no range check because every short lies within the SINTEGER bounds.
	 */
	public static byte[] appendEncodeSignedInteger(byte[] source, short data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeSignedInteger(data));
	}
	public static byte[] appendEncodeSignedIntegerArray(byte[] source, int[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeSignedIntegerArray(data));
	}
	public static byte[] appendEncodeSignedIntegerArray(byte[] source, short[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeSignedIntegerArray(data));
	}
	public static byte[] appendEncodeSignedLong(byte[] source, long data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeSignedLong(data));
	}
	public static byte[] appendEncodeSignedLongArray(byte[] source, long[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeSignedLongArray(data));
	}
	public static byte[] appendEncodeString(byte[] source, String data, String charset) throws UnsupportedEncodingException {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeString(data, charset));
	}
	public static byte[] appendEncodeStringArray(byte[] source, String[] data, String charset) throws UnsupportedEncodingException {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeStringArray(data, charset));
	}
	/**
	 * Appends the payload wrapped between the STRUCT header and footer; the payload should already
	 * hold encoded frames.
	 */
	public static byte[] appendEncodeStructure(byte[] source, byte[] payload) {

		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeStructure(payload));

	}
	/**
	 * Appends a three-byte WORD frame with the full UTF-16 code unit, where appendEncodeChar
	 * writes a one-byte CHAR frame.
	 */
	public static byte[] appendEncodeWideChar(byte[] source, char data) {
		
			return org.apache.commons.lang.ArrayUtils.addAll(source, encodeWideChar(data));
		}
	public static byte[] appendEncodeWideCharArray(byte[] source, char[] data) {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeWideCharArray(data));
	}
	/**
	 * Uses UTF-16BE with no byte order mark; the overload below takes any charset name.
	 */
	public static byte[] appendEncodeWideString(byte[] source, String data) throws UnsupportedEncodingException {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeWideString(data));
	}
	public static byte[] appendEncodeWideString(byte[] source, String data, String charsetName) throws UnsupportedEncodingException {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeWideString(data, charsetName));
	}
	public static byte[] appendEncodeWideStringArray(byte[] source, String[] data) throws UnsupportedEncodingException {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeWideStringArray(data));
	}
	
	public static byte[] appendEncodeWideStringArray(byte[] source, String[] data, String charsetName) throws UnsupportedEncodingException {
		
		return org.apache.commons.lang.ArrayUtils.addAll(source, encodeWideStringArray(data, charsetName));
	}
	
	/**
	 * Dispatches on the type code to one scalar encoder after checking that the boxed class fits
	 * that code. A mismatch throws BinaryDataEncodingInvalidTypeException, and a code with no
	 * case, such as 0 or 8, throws BinaryDataEncodingUnsupportedTypeException. For example,
	 * encode(Integer.valueOf(5), 3) yields E2 00 05, while encode(Long.valueOf(5), 3) throws.
	 */
	public static byte[] encode(Object data, int netlinxDataType) throws UnsupportedEncodingException {
		
		if(data == null) {
			throw new NullPointerException();
		}
		
		switch(netlinxDataType) {
		
			case 1: // CHAR
		
				// CHAR accepts a Character, Byte or Boolean, and a Character keeps only its low 8
				// bits in encodeChar.
				if(data instanceof Character) {
					return encodeChar(((Character)data).charValue());
				}
				else if(data instanceof Byte) {
					return encodeByte(((Byte)data).byteValue());
				}
				else if (data instanceof Boolean) {
					return encodeBoolean(((Boolean)data).booleanValue());
				}
				else {
					throw new BinaryDataEncodingInvalidTypeException();
				}
			
			case 2: // WCHAR
		
				if(data instanceof Character) {
					return encodeWideChar(((Character)data).charValue());
				}
				else if(data instanceof String) {
					// A String supplies its first character; an empty String throws
					// ArrayIndexOutOfBoundsException when index 0 is read.
					return encodeWideChar(((String)data).toCharArray()[0]);
				}
				else {
					throw new BinaryDataEncodingInvalidTypeException();
				}							 
		
			case 3: // INTEGER
		
				if(data instanceof Integer) {
					return encodeInteger(((Integer)data).intValue());
				}
				else {
					throw new BinaryDataEncodingInvalidTypeException();
				}
		
			case 4: // SINTEGER
		
				 // A Short is tested first and encoded without a bounds check, while an Integer
				 // goes through the range-checked overload.
				 if(data instanceof Short) {
					 return encodeSignedInteger((((Short)data).shortValue()));
				 }
				 else if(data instanceof Integer) {
					 return encodeSignedInteger((((Integer)data).intValue()));
				 }
				 else {
					 throw new BinaryDataEncodingInvalidTypeException();
				 }
		
			case 5: // LONG
		
				 if(data instanceof Long) {
				 return encodeLong(((Long)data).longValue());
				 }
				 else {
					 throw new BinaryDataEncodingInvalidTypeException();
				 }
		
			case 6: // SLONG
			
				 if(data instanceof Long) {
					 return encodeSignedLong((((Long)data).longValue()));
				 }
				 else {
					 throw new BinaryDataEncodingInvalidTypeException();
				 }
		
			case 7: // FLOAT
			
				 if(data instanceof Float) {
					 return encodeFloat(((Float)data).floatValue());
				 }
				 else {
					 throw new BinaryDataEncodingInvalidTypeException();
				 }
		
			case 9: // DOUBLE
		
				 if(data instanceof Double) {
					 return encodeDouble(((Double)data).doubleValue());
				 }
				 else {
					 throw new BinaryDataEncodingInvalidTypeException();
				 }
		
			case 10: // STRING
			
					// Any object whose toString is not null is accepted, and its text is encoded
					// in US-ASCII, so an Integer 42 becomes E5 00 02 34 32.
					if(data instanceof String || data.toString() != null) {
						return encodeString(data.toString(), BinaryDataEncoder.CHARSET_ASCII);
					}
					else {
						throw new BinaryDataEncodingInvalidTypeException();
					}
					
			case 11: // WSTRING
			
					// Accepts the same objects as STRING, but the text goes through
					// encodeWideString in UTF-16BE.
					if(data instanceof String || data.toString() != null) {
						return encodeWideString(data.toString());
					}
					else {
						throw new BinaryDataEncodingInvalidTypeException();
					}
			default:
				
				throw new BinaryDataEncodingUnsupportedTypeException();
				
		}
		
	}
	
	/**
	 * Encodes each element with encode under one type code and wraps the joined frames in an ARRAY
	 * whose count is the number of elements, not bytes. A null list gives the 5-byte frame EC 00
	 * 00 00 00, and a null element throws NullPointerException from encode.
	 */
	public static byte[] encodeArray(ArrayList data, int netlinxDataType) throws UnsupportedEncodingException {
		
		byte[] payload = new byte[0];
		
		if(data != null) {
		
			for(int i=0;i<data.size();i++) {

				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encode(data.get(i), netlinxDataType));
				
			}
		
			return encARRAY(data.size(), payload);
			
		}
		
		else {
			
			return encARRAY(0, payload);
		}
		
	}
	
	/**
	 * Wraps frames the caller has already encoded. The count is stored as given, so it must match
	 * the number of frames in data for the result to be read back as intended.
	 */
	public static byte[] encodeArray(int arrayElementCount, byte[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
		}
		
		return encARRAY(arrayElementCount, data);
		
	}
	
	/**
	 * Same as the list form; a null array gives the empty ARRAY frame and a null element throws
	 * NullPointerException.
	 */
	public static byte[] encodeArray(Object[] data, int netlinxDataType) throws UnsupportedEncodingException {
		
		byte[] payload = new byte[0];
		
		if(data != null) {
		
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encode(data[i], netlinxDataType));
				
			}
		
			return encARRAY(data.length, payload);
		}
		else {
			
			return encARRAY(0, payload);
		}
		
	}
	
	/**
	 * true gives E1 01 and false gives E1 00.
	 */
	public static byte[] encodeBoolean(boolean data) {
		
		return encBYTE((byte)((data)?1:0));
		
	}
	
	/**
	 * Turns each flag into 1 or 0 and sends them as one byte string, so {true, false, true} gives
	 * E5 00 03 01 00 01 rather than an ARRAY of BYTE frames.
	 */
	public static byte[] encodeBooleanArray(boolean[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length];
		
		for(int i=0;i<data.length;i++) {
			
			payload[i] = (byte)((data[i])?1:0);
			
		}
		
		return encodeByteArray(payload);
		
	}
	
	public static byte[] encodeByte(byte data) {
		
		return encBYTE(data);
		
	}
	
	public static byte[] encodeByteArray(byte[] data) {
		
		// Up to 65535 bytes use the 2-byte-length BYTESTR form; longer arrays use the
		// 4-byte-length LBYTESTR form. A null array throws NullPointerException here, when its
		// length is read.
		if(data.length < 65536) {
			return encBYTESTR(data);
		}
		else {
			return encLBYTESTR(data);
		}
		
	}
	
	/**
	 * Keeps only the low 8 bits of the char, so 'A' gives E1 41 and a character above 255 keeps
	 * only its low byte.
	 */
	public static byte[] encodeChar(char data) {
		
		return encBYTE((byte)data);
		
	}
	
	/**
	 * Each char is narrowed to its low byte, and the bytes go through encodeByteArray, which picks
	 * BYTESTR or LBYTESTR by length.
	 */
	public static byte[] encodeCharArray(char[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length];
		
		for(int i=0;i<data.length;i++) {
			
			payload[i] = (byte)data[i];
			
		}
		
		return encodeByteArray(payload);
		
	}
	
	/**
	 * Sends the IEEE 754 bit pattern from Double.doubleToLongBits most significant byte first, so
	 * 1.0 gives E4 3F F0 00 00 00 00 00 00. Every NaN is collapsed to the one canonical NaN
	 * pattern.
	 */
	public static byte[] encodeDouble(double data) {
		
		long dataVal = Double.doubleToLongBits(data);
		return encQWORD((byte)(dataVal >>> 56), (byte)(dataVal >>> 48), (byte)(dataVal >>> 40), (byte)(dataVal >>> 32), (byte)(dataVal >>> 24), (byte)(dataVal >>> 16), (byte)(dataVal >>> 8), (byte)(dataVal >>> 0));
		
	}
	
	/**
	 * Chooses a form by packed size. Up to 8191 doubles (65528 bytes) go into one QWORDSTR, and
	 * more go into an ARRAY of separate nine-byte QWORD frames.
	 */
	public static byte[] encodeDoubleArray(double[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length*8];
	
		 // Arrays whose packed bytes stay below 65536 are packed as one QWORDSTR, with eight
		 // big-endian bytes per element.
		 if(payload.length < 65536) {
		
	
			int byteIndex = 0;
		
			for(int i=0;i<data.length;i++) {
			
				long dataVal = Double.doubleToLongBits(data[i]);
				payload[byteIndex] = (byte)(dataVal >>> 56);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 48);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 40);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 32);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 24);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 16);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 8);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 0);
				byteIndex++;
			}
		
			return encQWORDSTR(payload);
		 }
		 else {
			 
			 // The preallocated buffer is dropped here and each value becomes its own QWORD frame,
			 // because the 4-byte ARRAY count can hold element counts the 16-bit string count
			 // cannot.
			 payload = new byte[0];
			 for(int i=0;i<data.length;i++) {
					
					payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeDouble(data[i]));
					
				}
			
				return encARRAY(data.length, payload);
	 
		 }
	}
	
	/**
	 * Uses floatToRawIntBits, so NaN payload bits are kept exactly, unlike encodeDouble; 1.0f
	 * gives E3 3F 80 00 00.
	 */
	public static byte[] encodeFloat(float data) {
		
		int dataVal = Float.floatToRawIntBits(data);
		return encDWORD((byte)(dataVal >>> 24), (byte)(dataVal >>> 16), (byte)(dataVal >>> 8), (byte)(dataVal >>> 0));
		
	}

	
	/**
	 * Up to 16383 floats (65532 bytes) pack into one DWORDSTR, and longer arrays become an ARRAY
	 * of DWORD frames.
	 */
	public static byte[] encodeFloatArray(float[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length*4];
	
		// Arrays whose packed bytes stay below 65536 are packed as one DWORDSTR, with four
		// big-endian bytes per element.
		if(payload.length < 65536) {
		
			int byteIndex = 0;
		
			for(int i=0;i<data.length;i++) {
			
				int dataVal = Float.floatToRawIntBits(data[i]);
				payload[byteIndex] = (byte)(dataVal >>> 24);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 16);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 8);
				byteIndex++;
				payload[byteIndex] = (byte)(dataVal >>> 0);
				byteIndex++;
			}
		
			return encDWORDSTR(payload);
		}
		else {
			
			payload = new byte[0];
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeFloat(data[i]));
				
			}
		
			return encARRAY(data.length, payload);
 
		}
	}
	
	/**
	 * Accepts 0 to 65535 and writes the value high byte first, so 300 gives E2 01 2C while -1 or
	 * 65536 throws BinaryDataEncodingBoundsException.
	 */
	public static byte[] encodeInteger(int data) {
						
		if(data < NETLINX_INTEGER_MIN) {			
			
			throw new BinaryDataEncodingBoundsException();
			
		}
		else if(data > NETLINX_INTEGER_MAX) {
			
			throw new BinaryDataEncodingBoundsException();
			
		}
		
		return encWORD((byte)(data >>> 8), (byte)(data >>> 0));
		
	}

	/**
	 * Up to 32768 values (65536 bytes) pack two bytes each into one WORDSTR, giving the count 80
	 * 00 at that limit. Longer arrays become an ARRAY of WORD frames built by encodeInteger, which
	 * applies its 0 to 65535 check to each value.
	 */
	public static byte[] encodeIntegerArray(int[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length*2];
	
		if(payload.length <= 65536) {
		
		
			int byteIndex = 0;
		
			for(int i=0;i<data.length;i++) {
		
				payload[byteIndex] = (byte)(data[i] >>> 8);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 0);
				byteIndex++;
			}
		
			return encWORDSTR(payload);
		}
		else {
			
			payload = new byte[0];
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeInteger(data[i]));
				
			}
		
			return encARRAY(data.length, payload);
 
		}
	}
	
	/**
	 * Accepts 0 to 4294967295 held in a long and writes its low 32 bits big-endian, so 4294967295
	 * gives E3 FF FF FF FF.
	 */
	public static byte[] encodeLong(long data) {
		
		if(data < NETLINX_LONG_MIN) {			
			
			throw new BinaryDataEncodingBoundsException();
			
		}
		else if(data > NETLINX_LONG_MAX) {
			
			throw new BinaryDataEncodingBoundsException();
			
		}
		return encDWORD((byte)(data >>> 24), (byte)(data >>> 16), (byte)(data >>> 8), (byte)(data >>> 0));
		
	}
	
	/**
	 * Up to 16383 values pack into one DWORDSTR, and longer arrays become an ARRAY of DWORD frames
	 * from encodeLong with its range check.
	 */
	public static byte[] encodeLongArray(long[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length*4];
	
		if(payload.length < 65536) {
		
		
			int byteIndex = 0;
		
			for(int i=0;i<data.length;i++) {
		
				payload[byteIndex] = (byte)(data[i] >>> 24);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 16);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 8);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 0);
				byteIndex++;
			}
		
			return encDWORDSTR(payload);
		}
		else {
			
			payload = new byte[0];
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeLong(data[i]));
				
			}
		
			return encARRAY(data.length, payload);
 
		}
	}

	/**
	 * The range is -32768 to 32767, and the two bytes are the two's complement form, so -1 gives
	 * E2 FF FF and -32768 gives E2 80 00.
	 */
	public static byte[] encodeSignedInteger(int data) {
		
		if(data < NETLINX_SINTEGER_MIN) {
			
			throw new BinaryDataEncodingBoundsException();
			
		}
		else if(data > NETLINX_SINTEGER_MAX) {
			
			throw new BinaryDataEncodingBoundsException();
		}
		return encWORD((byte)(data >>> 8), (byte)(data >>> 0));
		
	}
	
	/**
	 * The shift sign-extends the short, but the byte casts still keep the right high and low
	 * bytes, so (short)-2 gives E2 FF FE.
	 */
	public static byte[] encodeSignedInteger(short data) {
		
		return encWORD((byte)(data >>> 8), (byte)(data >>> 0));
		
	}
	
	/**
	 * Uses the same size rule as encodeIntegerArray: up to 32768 values in one WORDSTR as two's
	 * complement high and low bytes, and otherwise an ARRAY of WORD frames.
	 */
	public static byte[] encodeSignedIntegerArray(int[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length*2];
	
		if(payload.length <= 65536) {
		
		
			int byteIndex = 0;
		
			for(int i=0;i<data.length;i++) {
		
				payload[byteIndex] = (byte)(data[i] >>> 8);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 0);
				byteIndex++;
			}
		
			return encWORDSTR(payload);
		}
		else {
			
			payload = new byte[0];
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeSignedInteger(data[i]));
				
			}
		
			return encARRAY(data.length, payload);
 
		}
	}
	
	/**
	 * Same layout as the int overload; the per-element fallback uses the short encoder, which has
	 * no range check.
	 */
	public static byte[] encodeSignedIntegerArray(short[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length*2];
	
		if(payload.length <= 65536) {
		
		
			int byteIndex = 0;
		
			for(int i=0;i<data.length;i++) {
		
				payload[byteIndex] = (byte)(data[i] >>> 8);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 0);
				byteIndex++;
			}
		
			return encWORDSTR(payload);
		}
		else {
			
			payload = new byte[0];
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeSignedInteger(data[i]));
				
			}
		
			return encARRAY(data.length, payload);
 
		}
	}
	
	/**
	 * Checks the value against the SLONG bounds and then writes its low 32 bits, so -2 gives E3 FF
	 * FF FF FE.
	 */
	public static byte[] encodeSignedLong(long data) {
		
		if(data < NETLINX_SLONG_MIN) {
			
			throw new BinaryDataEncodingBoundsException();
			
		}
		else if(data > NETLINX_SLONG_MAX) {
			
			throw new BinaryDataEncodingBoundsException();
		}
		return encDWORD((byte)(data >>> 24), (byte)(data >>> 16), (byte)(data >>> 8), (byte)(data >>> 0));
		
	}
	
	/**
	 * Up to 16383 values pack into one DWORDSTR, and longer arrays become an ARRAY of DWORD frames
	 * from encodeSignedLong.
	 */
	public static byte[] encodeSignedLongArray(long[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length*4];
	
		if(payload.length < 65536) {
		
		
			int byteIndex = 0;
		
			for(int i=0;i<data.length;i++) {
		
				payload[byteIndex] = (byte)(data[i] >>> 24);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 16);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 8);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 0);
				byteIndex++;
			}
		
			return encDWORDSTR(payload);
		}
		else {
			
			payload = new byte[0];
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeSignedLong(data[i]));
				
			}
		
			return encARRAY(data.length, payload);
 
		}
	}
	
	/**
	 * Encodes the text in the named charset and frames it as BYTESTR below 65536 bytes or as
	 * LBYTESTR above that. The length counts bytes, so "é" in UTF-8 gives E5 00 02 C3 A9. An
	 * unknown charset name throws UnsupportedEncodingException.
	 */
	public static byte[] encodeString(String data, String charset) throws UnsupportedEncodingException {
		
		byte[] payload = new byte[0];		
		if (data != null){ // If you want no chars, then just encode length 0 byte array
			payload = data.getBytes(charset);
		}

		if(payload.length < 65536) {
			return encBYTESTR(payload);
		}
		else {
			return encLBYTESTR(payload);
		}
		
	}
	
	/**
	 * A null array gives the empty ARRAY frame, and a null element becomes the empty BYTESTR E5 00
	 * 00, which still counts as one element.
	 */
	public static byte[] encodeStringArray(String[] data, String charset) throws UnsupportedEncodingException {
		
		byte[] payload = new byte[0];
		
		if(data != null) {
		
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeString(data[i], charset));
				
			}
		
			return encARRAY(data.length, payload);
 	}
		else {
			
			return encARRAY(0, payload);
			
		}
	}
	
	/**
	 * Brackets an encoded payload between the STRUCT header and footer with no length field, so an
	 * empty payload gives EA EB. A null payload throws NullPointerException when its length is
	 * read.
	 */
	public static byte[] encodeStructure(byte[] payload) {
		
		byte[] encoded = new byte[payload.length+2];
		
		encoded[0] = ENCODE_HEADER_STRUCT;
		encoded[encoded.length-1] = ENCODE_FOOTER_STRUCT;
		System.arraycopy(payload, 0, encoded, 1, payload.length);	
		
		return encoded;
		
	}
	
	/**
	 * Writes the UTF-16 code unit high byte first, so 'A' gives E2 00 41.
	 */
	public static byte[] encodeWideChar(char data) {
		
		return encWORD((byte)(data >>> 8), (byte)(data >>> 0));
		
	}
	
	/**
	 * Up to 32768 chars pack into one WORDSTR, and longer arrays become an ARRAY of WORD frames.
	 */
	public static byte[] encodeWideCharArray(char[] data) {
		
		if(data == null) {
			
			throw new NullPointerException();
			
		}
		
		byte[] payload = new byte[data.length*2];
	
		if(payload.length <= 65536) {
		
			int byteIndex = 0;
		
			for(int i=0;i<data.length;i++) {
		
				payload[byteIndex] = (byte)(data[i] >>> 8);
				byteIndex++;
				payload[byteIndex] = (byte)(data[i] >>> 0);
				byteIndex++;
			}
		
			return encWORDSTR(payload);
		}
		else {
			
			payload = new byte[0];
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeWideChar(data[i]));
				
			}
		
			return encARRAY(data.length, payload);
		}
	}
	
	/**
	 * Uses UTF-16BE, so no byte order mark is added.
	 */
	public static byte[] encodeWideString(String data) throws UnsupportedEncodingException {
		
		return encodeWideString(data, CHARSET_UTF_16_BE);

	}
	
	/**
	 * A null string becomes the empty string, giving E6 00 00. A payload of 65536 bytes or more
	 * throws RuntimeException instead of switching to a longer form.
	 */
	public static byte[] encodeWideString(String data, String charsetName) throws UnsupportedEncodingException {
				
		byte[] payload = new byte[0];		
		if(data == null){data = "";}
		payload = data.getBytes(charsetName);
		
		if(payload.length < 65536) {
			
			byte[] encoded = new byte[payload.length+3];
			encoded[0] = ENCODE_HEADER_WORDSTR;
			// The count is the number of 2-byte elements in the payload, so a byte order mark
			// counts as one. For "AB" in UTF-16BE that gives a count of 2 and 4 payload bytes.
			encoded[1] = (byte)((payload.length / 2) >>> 8);
			encoded[2] = (byte)((payload.length / 2) >>> 0);
			System.arraycopy(payload, 0, encoded, 3, payload.length);
			return encoded;
		}
		else {
			
			throw new RuntimeException("Data length exceeded allowed wide string encoding length of 64K bytes.");
					
		}

	}
	
	/**
	 * Each string becomes its own WORDSTR frame in UTF-16BE, and a null element becomes an empty
	 * one; the ARRAY count is the number of strings.
	 */
	public static byte[] encodeWideStringArray(String[] data) throws UnsupportedEncodingException {
		
		byte[] payload = new byte[0];
		
		if(data != null) {
		
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeWideString(data[i]));
				
			}
		
			return encARRAY(data.length, payload);
		}
		else {
			
			return encARRAY(0, payload);
			
		}

	}
	/**
	 * Same as the overload above, except that every string is encoded in the named charset.
	 */
	public static byte[] encodeWideStringArray(String[] data, String charsetName) throws UnsupportedEncodingException {
		
		byte[] payload = new byte[0];
		
		if(data != null) {
		
			for(int i=0;i<data.length;i++) {
				
				payload = org.apache.commons.lang.ArrayUtils.addAll(payload, encodeWideString(data[i], charsetName));
				
			}
		
			return encARRAY(data.length, payload);
		}
		else {
			
			return encARRAY(0, payload);
			
		}

	}
}
