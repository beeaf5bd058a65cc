package com.evvato.duet.tools.sony.evid100.io.dr1_0_0;

import com.evvato.itgCommon.lang.text.Bits;
import com.evvato.itgCommon.lang.ObjectRef;
import com.evvato.itgCommon.lang.ObjectType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Marshalling utility class for binary encoding and decoding operations
 * Provides binary encoding and decoding operational interfaces
 *
 */
public class Marshall extends ObjectRef implements IBinaryMarshall
{

	/**********************************************************************************
	 * METHODS 
	 **********************************************************************************/

	public Marshall(boolean value)
	{
		super (value);
	}
	
	public Marshall(byte value)
	{
		super (value);
	}
	
	public Marshall(char value)
	{
		super (value);
	}
	
	public Marshall(short value)
	{
		super (value);
	}
	
	public Marshall(int value)
	{
		super (value);
	}
	
	public Marshall(long value)
	{
		super (value);
	}
	
	public Marshall(float value)
	{
		super (value);
	}
	
	public Marshall(double value)
	{
		super (value);
	}
	
	public Marshall(String value)
	{
		super (value);
	}
	
	public Marshall(Object value)
	{
		super (value);
	}

	public Marshall(Object value, ObjectType refType)
	{
		super (value, refType);
	}

	/**
	 * Tells whether the given type byte is one of the string or array headers.
	 * 
	 * @param type - header type byte
	 * @return true for string and array header types
	 */
	public static final boolean skipBinaryHeader(byte type)
	{
		// These bytes are the headers written for strings (-27, -26, -23) and for arrays of
		// primitives (-27 to -24); -20, the header for string and object arrays, is not in the
		// list.
		return	
			(type == -27) ||
			(type == -26) ||
			(type == -25) ||
			(type == -24) ||
			(type == -23);
		
	}
	
	/**
	 * This method encodes updates live value to a binary format string and appends to the existing value 
	 * 
	 * @param rBuffer - encoded string with prefixed data type
	 * @param rPos - next position to be written in the buffer
	 * @return length of the converted member variable; otherwise -1 (failure)
	 */
	public int binaryEncode(ObjectRef rBuffer, ObjectRef rPos)
	{
		int ret = 0;
		
		// Always encodes with a header; rPos moves by the returned length only when the encode
		// succeeds.
		ret =this.binaryEncode(rBuffer, false);
		
		if (ret > 0)
			rPos.valueOf(rPos.intValue() + ret);

		return ret;
	}

	/**
	 * This method encodes updates live value to a binary format string and appends to the existing value 
	 * 
	 * @param rBuffer - encoded string with prefixed data type
	 * @return length of the converted member variable; otherwise -1 (failure)
	 */
	public int binaryEncode(ObjectRef rBuffer, boolean skipHeader)
	{
		int ret = 0;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Object ref = this.getValue();
		
		if (ref != null)
		{
		
			if (ref instanceof String)
			{
				// Strings ignore skipHeader and always carry their own length header.
				return binaryEncodeString(rBuffer, false);
			}
			
			else if (ref instanceof Boolean)
			{
				if (!skipHeader)
				{
					// Boolean and byte share header -31 and one data byte, so a decoder cannot
					// tell them apart by header alone.
					stream.write(-31);
					ret = 1;
				}
				
				byte[] barray = new byte[1];
				Bits.putBoolean(barray, 0, this.booleanValue());
				stream.write(barray, 0, barray.length);
				ret += barray.length;
			}

			else if (ref instanceof Byte)
			{
				if (!skipHeader)
				{
					stream.write(-31);
					ret = 1;
				}
				
				stream.write(this.byteValue());
				ret++;
			}

			else if (ref instanceof Character)
			{
				if (!skipHeader)
				{
					// Char and short share header -30, int and float share -29, and long and
					// double share -28; only the receiving type decides how the bytes are read.
					stream.write(-30);
					ret = 1;
				}
				
				byte[] barray = new byte[2];

				Bits.putChar(barray, 0, this.charValue());
				stream.write(barray, 0, barray.length);
				ret += barray.length;
			}

			else if (ref instanceof Short)
			{
				if (!skipHeader)
				{
					stream.write(-30);
					ret = 1;
				}
				
				byte[] barray = new byte[2];

				Bits.putShort(barray, 0, this.shortValue());
				stream.write(barray, 0, barray.length);
				ret += barray.length;
			}

			else if (ref instanceof Integer)
			{
				if (!skipHeader)
				{
					stream.write(-29);
					ret = 1;
				}
				
				byte[] barray = new byte[4];

				Bits.putInt(barray, 0, this.intValue());
				stream.write(barray, 0, barray.length);
				ret += barray.length;
			}

			else if (ref instanceof Long)
			{
				if (!skipHeader)
				{
					stream.write(-28);
					ret = 1;
				}
				
				byte[] barray = new byte[8];

				Bits.putLong(barray, 0, this.longValue());
				stream.write(barray, 0, barray.length);
				ret += barray.length;
			}

			else if (ref instanceof Float)
			{
				if (!skipHeader)
				{
					stream.write(-29);
					ret = 1;
				}
				
				byte[] barray = new byte[4];

				Bits.putFloat(barray, 0, this.floatValue());
				stream.write(barray, 0, barray.length);
				ret += barray.length;
			}

			else if (ref instanceof Double)
			{
				if (!skipHeader)
				{
					stream.write(-28);
					ret = 1;
				}
				
				byte[] barray = new byte[8];

				Bits.putDouble(barray, 0, this.doubleValue());
				stream.write(barray, 0, barray.length);
				ret += barray.length;
			}
						
			else
			{
				ret = -1;
			}
		}
		else
		{
			ret = -1;
		}

		// Only a successful encode appends to the buffer, so a failure leaves rBuffer unchanged.
		if(ret >= 0)
		{
			// Bytes go through ISO-8859-1, which maps every byte to one char, so negative bytes
			// such as the header survive.
			rBuffer.valueOf(rBuffer.stringValue() + new String(stream.toByteArray(), StandardCharsets.ISO_8859_1));
		}

		return ret;
	}
	
	/**
	 * This method decodes binary buffer and stores in it's member value
	 * 
	 * @param rBuffer - buffer contains binary data in JAVA string format
	 * @param rPos - current string position reference 
	 * @return length of the converted member variable; otherwise -1 (failure)
	 */
	public int binaryDecode(ObjectRef rBuffer, ObjectRef rPos)
	{
		int ret = 0;
		
		ret =this.binaryDecode(rBuffer, false);
		
		if (ret > 0)
			rPos.valueOf(rPos.intValue() + ret);

		return ret;
	}

	/**
	 * This method decodes binary buffer and stores in it's member value
	 * 
	 * @param rBuffer - buffer contains binary data in JAVA string format
	 * @return length of the converted member variable; otherwise -1 (failure)
	 */
	public int binaryDecode(ObjectRef rBuffer, boolean skipHeader)
	{
		int ret = 0;
		Object ref = this.getValue();
		
		if (ref != null)
		{

			try
			{
				if ((ref != null) && (rBuffer != null) &&
						ObjectType.STRING.equals(rBuffer.getType()))
				{
					// The string goes back through ISO-8859-1, so the decoded bytes match the
					// encoded ones one for one.
					ByteArrayInputStream stream = new ByteArrayInputStream(rBuffer.stringValue().getBytes(StandardCharsets.ISO_8859_1));
					byte dataType = 0;
					
					if (!skipHeader)
					{
						// With skipHeader, dataType stays 0, which every type check below accepts
						// as a match.
						dataType = (byte)stream.read();
						ret = 1;
					}

					if (ref instanceof String)
					{
						// The header byte already read is dropped; binaryDecodeString reads
						// rBuffer again from its start, and its length is returned without the 1
						// added above.
						return binaryDecodeString(rBuffer);
					}
					
					else if (ref instanceof Boolean)
					{
						// Returns -1 only for a wrong header; -2 means the buffer ends before the
						// value's bytes.
						if ((dataType != 0) && (dataType != -31))
						{
							return -1;
						}

						if (1 > stream.available())
						{
							return -2;
						}

						byte[] barray = new byte[1];

						stream.read(barray, 0, barray.length);
						this.valueOf(Bits.getBoolean(barray, 0));
						ret += barray.length;
					}


					else if (ref instanceof Byte)
					{
						if ((dataType != 0) && (dataType != -31))
						{
							return -1;
						}

						if (1 > stream.available())
						{
							return -2;
						}

						this.valueOf((byte)stream.read());
						ret++;
					}

					else if (ref instanceof Character)
					{
						if ((dataType != 0) && (dataType != -30))
						{
							return -1;
						}

						if (2 > stream.available())
						{
							return -2;
						}

						byte[] barray = new byte[2];

						stream.read(barray, 0, barray.length);
						this.valueOf(Bits.getChar(barray, 0));
						ret += barray.length;
					}
					

					else if (ref instanceof Short)
					{
						if ((dataType != 0) && (dataType != -30))
						{
							return -1;
						}

						if (2 > stream.available())
						{
							return -2;
						}

						byte[] barray = new byte[2];

						stream.read(barray, 0, barray.length);
						this.valueOf(Bits.getShort(barray, 0));
						ret += barray.length;
					}

					else if (ref instanceof Integer)
					{
						if ((dataType != 0) && (dataType != -29))
						{
							return -1;
						}

						if (4 > stream.available())
						{
							return -2;
						}

						byte[] barray = new byte[4];

						stream.read(barray, 0, barray.length);
						this.valueOf(Bits.getInt(barray, 0));
						ret += barray.length;
					}

					else if (ref instanceof Long)
					{
						if ((dataType != 0) && (dataType != -28))
						{
							return -1;
						}

						if (8 > stream.available())
						{
							return -2;
						}

						byte[] barray = new byte[8];

						stream.read(barray, 0, barray.length);
						this.valueOf(Bits.getLong(barray, 0));
						ret += barray.length;
					}


					else if (ref instanceof Float)
					{
						if ((dataType != 0) && (dataType != -29))
						{
							return -1;
						}

						if (4 > stream.available())
						{
							return -2;
						}

						byte[] barray = new byte[4];

						stream.read(barray, 0, barray.length);
						this.valueOf(Bits.getFloat(barray, 0));
						ret += barray.length;
					}

					else if (ref instanceof Double)
					{
						if ((dataType != 0) && (dataType != -28))
						{
							return -1;
						}

						if (8 > stream.available())
						{
							return -2;
						}

						byte[] barray = new byte[8];

						stream.read(barray, 0, barray.length);
						this.valueOf(Bits.getDouble(barray, 0));
						ret += barray.length;
					}

					else
					{
						ret = -1;
					}
				}
				else
				{
					// A null buffer or one whose type is not STRING gives -2, the same code as a
					// short buffer.
					ret = -2;
				}
			}
			catch (Exception e)
			{
				ret = -1;
			}

		}
		
		return ret;
	}
	
	
	/**
	 * This method encodes String value to a binary format string and appends to the buffer
	 * 
	 * @param rBuffer - buffer contains binary data in JAVA string format
	 * @param wideChar - flag for Wide Character String encode
	 * @return length of the converted member variable; otherwise -1 (failure)
	 */
	public int binaryEncodeString(ObjectRef rBuffer, boolean wideChar)
	{
		int ret = 0;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Object ref = this.getValue();
		
		if (ref != null)
		{
			if (ref instanceof String)
			{
				String refString = this.stringValue();
				int len = refString.length();
				byte[] utf8Bytes = null;

				//stream all characters as string of bytes
				try
				{
					utf8Bytes = refString.getBytes("ISO-8859-1");
			
					// Narrow strings go out one ISO-8859-1 byte per char, as the decoder reads -27
					// and -23 bodies.
					if (!wideChar)
					{
						// A 16 bit length holds at most 65535 bytes; larger bodies switch to the
						// -23 header with a 4 byte length, e.g. 70000 bytes give a 70005 byte
						// result.
						if (utf8Bytes.length < (1 << 16))
						{
							len = utf8Bytes.length;

							// 16 bit length header
							stream.write(-27);
							// Length is big-endian; 300 bytes give header -27, 0x01, 0x2C, then
							// the bytes, returning 303.
							stream.write((byte)(len >> 8));
							stream.write((byte)len);
							stream.write(utf8Bytes, 0, len);
							ret = len + 3;
						}
						else
						{
							len = utf8Bytes.length;

							// 32 bit length header
							stream.write(-23);
							byte[] barray = new byte[4];
							Bits.putInt(barray, 0, len);
							stream.write(barray, 0, barray.length);
							stream.write(utf8Bytes, 0, len);
							ret = len + 5;
						}
					}
					else
					{
						try
						{
							byte[] utf16Bytes = refString.getBytes("UTF-16BE");

							// Wide strings have no 32 bit form, so bodies of 65536 bytes or more
							// (32768 chars) fail with -1.
							if (utf16Bytes.length < (1 << 16))
							{
								len = utf16Bytes.length;

								stream.write(-26);
								stream.write((byte)(len >> 8));
								stream.write((byte)len);
								stream.write(utf16Bytes, 0, len);
								ret = len + 3;
							}
							else
							{
								/*
								 * UTF16 strings only carry a 16 bit length header
								 */
								ret = -1; 
							}

						}
						catch (UnsupportedEncodingException e)
						{
							ret = -1;
						}

					}
				}
				catch (UnsupportedEncodingException e)
				{
					ret = -1;
				}


			}
			else
			{
				ret = -1;
			}
		}
		else
		{
			ret = -1;
		}

		if(ret >= 0)
		{
			rBuffer.valueOf(rBuffer.stringValue() + new String(stream.toByteArray(), StandardCharsets.ISO_8859_1));
		}

		return ret;
	}

	/**
	 * This method decodes binary buffer and stores as String value in it's member variable
	 * 
	 * @param rBuffer - buffer contains binary data in JAVA string format
	 * @return length of the converted member variable; otherwise -1 (failure)
	 */
	public int binaryDecodeString(ObjectRef rBuffer)
	{
		int ret = 0;
		Object ref = this.getValue();

		if (ref != null)
		{

			if (ref instanceof String)
			{
				ByteArrayInputStream stream = new ByteArrayInputStream(rBuffer.stringValue().getBytes(StandardCharsets.ISO_8859_1));
				// Decoding always starts at index 0 of rBuffer, so callers pass a buffer already
				// cut at the value; an unknown header gives -1.
				int dataType = stream.read();

				switch((byte)dataType)
				{

					default:
						ret = -1;
						break;
						
					case -27: /* For ISO-8859-1 encoding format */
					{
						if ((2) > stream.available())
						{
							//end of stream
							ret = -2;
							break;
						}

						// Big-endian 16 bit length read as unsigned bytes, so 0x01, 0x2C gives
						// 300.
						int len = stream.read();

						len = (len << 8) + stream.read();

						int bytes = len;
						byte[] data;
						
						if (bytes <= stream.available())
						{
							data = new byte[bytes];
							bytes = stream.read(data, 0, bytes);
							ret = bytes + 3;
						}
						else
						{
							//end of stream
							ret = -2;
							break;
						}

						if (ref instanceof String)
						{
							try
							{
								this.valueOf(new String(data, "ISO-8859-1"));
							}
							catch (UnsupportedEncodingException e)
							{
								ret = -1;
							}
						}
						else
						{
							ret = -1;
						}
						break;
					}

					case -26: /* For UTF-16BE encoding applications */
					{
						if ((2) > stream.available())
						{
							//end of stream
							ret = -2;
							break;
						}

						int len = stream.read();

						len = (len << 8) + stream.read();

						int bytes = len;
						byte[] data;

						if (bytes <= stream.available())
						{
							data = new byte[bytes];
							bytes = stream.read(data, 0, bytes);
							ret = bytes + 3;
						}
						else
						{
							//end of stream
							ret = -2;
							break;
						}

						if (ref instanceof String)
						{
							try
							{
								this.valueOf(new String(data, "UTF-16BE"));
							}
							catch (UnsupportedEncodingException e)
							{
								ret = -1;
							}
						}
						else
						{
							ret = -1;
						}
						break;
					}

					case -23:
					{
						if (4 > stream.available())
						{
							//end of stream
							ret = -2;
							break;
						}

						byte[] barray = new byte[4];

						stream.read(barray, 0, barray.length);
						// A 4 byte length taken from the data; a negative value passes the
						// available() check and fails when the array is made, which this method
						// does not catch.
						int bytes = Bits.getInt(barray, 0);
						byte[] data;

						if (bytes <= stream.available())
						{
							data = new byte[bytes];
							bytes = stream.read(data, 0, bytes);
							ret = bytes + barray.length + 1;
						}
						else
						{
							//end of stream
							ret = -2;
							break;
						}

						if (ref instanceof String)
						{
							try
							{
								this.valueOf(new String(data, "ISO-8859-1"));
							}
							catch (UnsupportedEncodingException e)
							{
								ret = -1;
							}
						}
						else
						{
							ret = -1;
						}
						break;
					}
				}
			}
		}

		return ret;
	}



}
