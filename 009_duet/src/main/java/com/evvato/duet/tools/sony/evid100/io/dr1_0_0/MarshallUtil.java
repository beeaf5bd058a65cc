package com.evvato.duet.tools.sony.evid100.io.dr1_0_0;

import com.evvato.itgCommon.lang.ObjectRef;
import com.evvato.itgCommon.lang.ObjectType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class MarshallUtil
{

	/**
	 * This method encodes a given Variable or member to binary format String
	 * The encoded string is updated in ObjectRef provided by the applications
	 * 
	 * @param encode - Marshall member
	 * @param rBuffer - ObjectRef which refers to encoded Buffer in the form of
	 *                  String
	 * @param rPos - next position to be written
	 * @param bSkipHeader - omit the type header byte
	 * 
	 * @return 0 or the encoded length on success; otherwise a negative value
	 */

	private static final int VariableToString(Marshall encode, ObjectRef rBuffer, ObjectRef rPos, boolean bSkipHeader)
	{

		int ret = 0;
		int pos = 0;
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		
		pos = rPos.toInt();
		
		// Only a non-zero position is padded and advanced here; at position 0 the header-writing
		// overload is used, so bSkipHeader is ignored there.
		if (pos > 0)
		{
			// In cases, where starting position is not at the starting of buffer string
			// First update the 'rpos' at the end of buffer string
			String str = rBuffer.toString();

			// If the buffer is shorter than pos, zero bytes are appended to fill the gap;
			// e.g. length 3 and pos 5 gives length 5.
			if (str.length() < pos)
			{
				byte[] ba = new byte[pos - str.length()];
				stream.write(ba, 0, ba.length);

				rBuffer.valueOf(str + stream.toString());
			}

			//Write new data at the update 'rPos' location
			Object obj = encode.getValue();

			if (obj instanceof IStruct)
			{
				// Use default method provided by IStruct interface
				ret = ((IStruct)obj).binaryEncode(rBuffer, rPos);
			}
			else
			{
				ret = encode.binaryEncode(rBuffer, bSkipHeader);
				// On success the position moves past the value and 0 is returned instead of the
				// length, which the array overloads rely on to keep going.
				if (ret > 0)
				{
					rPos.valueOf(pos + ret);
					ret = 0;
				}
			}
		}
		else
		{
			Object obj = encode.getValue();

			if (obj instanceof IStruct)
			{
				// Use default method provided by IStruct interface
				ret = ((IStruct)obj).binaryEncode(rBuffer, rPos);
			}
			else
			{
				ret = encode.binaryEncode(rBuffer, rPos);
			}
		}
		
		return ret;
	}

	/**
	 * This method converts variable value to an additive binary format string
	 * 
	 * @param encode - Marshall member
	 * @param rBuffer - Reference to binary buffer
	 * @param rPos - next position to be written
	 * 
	 * @return 0 - for success, else failure (negative values)
	 */
	public static final int VariableToString(Marshall encode, ObjectRef rBuffer, ObjectRef rPos)
	{
		return VariableToString(encode, rBuffer, rPos, false);
	}

	
	/**
	 * This method converts additive string values and stores in array of objects
	 * 
	 * @param encodeArray - Array of Marshall references
	 * @param rBuffer - Reference to binary buffer
	 * @param rPos - next position to be written
	 * 
	 * @return 0 - success, else failure (negative values)
	 */
	public static final int VariableToString(Marshall[]encodeArray, ObjectRef rBuffer, ObjectRef rPos)
	{
		int ret = 0;

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		
		for (int i = 0; i < encodeArray.length; i++)
		{
			if (i == 0)
			{
				// The count header is written once, before the first element; an empty array
				// writes nothing and returns 0.
				int len = encodeArray.length;
				//Write Header information at the very beginning
				if (	!ObjectType.STRING.equals(encodeArray[i].getType()) &&
						!ObjectType.OBJECT.equals(encodeArray[i].getType()))
				{
					if (ObjectType.BOOL.equals(encodeArray[i].getType()))
					{
						stream.write(-27);
					}
					else if (ObjectType.BYTE.equals(encodeArray[i].getType()))
					{
						stream.write(-27);
					}
					else if (ObjectType.CHAR.equals(encodeArray[i].getType()))
					{
						stream.write(-26);
					}
					else if (ObjectType.SHORT.equals(encodeArray[i].getType()))
					{
						stream.write(-26);
					}
					else if (ObjectType.INTEGER.equals(encodeArray[i].getType()))
					{
						stream.write(-25);
					}
					else if (ObjectType.LONG.equals(encodeArray[i].getType()))
					{
						stream.write(-24);
					}
					else if (ObjectType.FLOAT.equals(encodeArray[i].getType()))
					{
						stream.write(-25);
					}
					else if (ObjectType.DOUBLE.equals(encodeArray[i].getType()))
					{
						stream.write(-24);
					}

					// 16 bit element count
					stream.write((byte) (len >> 8));
					stream.write((byte) (len >> 0));
					// rPos counts the header bytes so each element is written after them with its
					// own type header skipped.
					rPos.valueOf(rPos.toInt() + 3);
				}
				else
				{
					// 32 bit element count
					stream.write(-20);
					stream.write((byte) (len >> 24));
					stream.write((byte) (len >> 16));
					stream.write((byte) (len >> 8));
					stream.write((byte) (len >> 0));
					rPos.valueOf(rPos.toInt() + 5);
				}

				rBuffer.valueOf(rBuffer.toString() + new String(stream.toByteArray(), StandardCharsets.ISO_8859_1));
			}

			ret = VariableToString(encodeArray[i], rBuffer, rPos, true);

			if (ret < 0)
			{
				break;
			}

			// Yields between elements to give other threads a turn during long arrays.
			Thread.yield();
		}
		
		return ret;
	}

	/**
	 * This method updates variable with string values of binary format string
	 * 
	 * @param decode - Marshall member
	 * @param rBuffer - Reference to binary buffer
	 * @param rPos - last used position
	 * 
	 * @return 0 - for success, else failure (negative values)
	 */
	private static final int StringToVariable(Marshall decode, ObjectRef rBuffer, ObjectRef rPos, boolean bSkipHeader)
	{
		int ret = 0;
		int pos = rPos.toInt();

		//Pre-process if the input position/offset is not at the starting of buffer string
		//Suffix all remaining buffer pointed by 'pos' to this crop object
		if (pos > 0)
		{
			String str = rBuffer.toString();
			// The value is decoded from a copy of the buffer starting at pos, since the decoders
			// always read from index 0.
			ObjectRef rTempBuffer = new ObjectRef(str.substring(pos, str.length()));

			Object obj = decode.getValue();

			if (obj instanceof IStruct)
			{
				// Use default method provided by IStruct interface
				ret = ((IStruct)obj).binaryDecode(rTempBuffer, rPos);
			}
			else
			{
				ret = decode.binaryDecode(rTempBuffer, bSkipHeader);
				if (ret > 0)
				{
					rPos.valueOf(pos + ret);
					ret = 0;
				}
			}
		}
		// This will decode to proper type
		else
		{
			Object obj = decode.getValue();

			if (obj instanceof IStruct)
			{
				// Use default method provided by IStruct interface
				ret = ((IStruct)obj).binaryDecode(rBuffer, rPos);
			}
			else
			{
				ret = decode.binaryDecode(rBuffer, rPos);
			}

		}
		
		return ret;
	}

	/**
	 * This method converts binary format string and stores in Marshall member
	 * 
	 * @param decode - Marshall member
	 * @param rBuffer - Reference to binary buffer
	 * @param rPos - next position to be written
	 * 
	 * @return 0 - for success, else failure (negative values)
	 */
	public static final int StringToVariable(Marshall decode, ObjectRef rBuffer, ObjectRef rPos)
	{
		return StringToVariable(decode, rBuffer, rPos, false);
	}

	/**
	 * This method converts binary format string and stores in array of objects
	 * 
	 * @param decodeArray - Array of Marshall references
	 * @param rBuffer - Reference to binary buffer
	 * @param rPos - next position to be written
	 * 
	 * @return 0 - success, else failure (negative values)
	 */
	public static final int StringToVariable(Marshall[]decodeArray, ObjectRef rBuffer, ObjectRef rPos)
	{
		int ret = 0;
		int len = 0;
		byte[] header;

		String str = "";

		if (decodeArray.length > 0)
		{
			str = rBuffer.toString();

			if (	ObjectType.STRING.equals(decodeArray[0].getType()) ||
					ObjectType.OBJECT.equals(decodeArray[0].getType()))
			{
				// The header is read at rPos, and rPos is then advanced past it.
				header = str.substring(rPos.toInt(), rPos.toInt() + 5).getBytes(StandardCharsets.ISO_8859_1);

				// Header bytes are treated as unsigned count bytes.
				len = ((header[4] & 0xFF) << 0) + 
						((header[3] & 0xFF) << 8) + 
						((header[2] & 0xFF) << 16) +
						((header[1] & 0xFF) << 24);

				rPos.valueOf(rPos.toInt() + 5);
			}
			else
			{
				header = str.substring(rPos.toInt(), rPos.toInt() + 3).getBytes(StandardCharsets.ISO_8859_1);

				len = ((header[2] & 0xFF) << 0) + 
						((header[1] & 0xFF) << 8);

				rPos.valueOf(rPos.toInt() + 3);
			}

			// The loop runs to the count from the header, so a count larger than decodeArray
			// overruns it with an index exception.
			for (int x=0; x < len; x++)
			{
				ret = StringToVariable(decodeArray[x], rBuffer, rPos, true);

				if (ret < 0)
				{
					break;
				}

				Thread.yield();
			}
		}

		return ret;
	}


	/**
	 * This method returns position of the encoded string
	 * 
	 * @param encode - Marshall member
	 *  
	 * @return 0 for failure, else length a determined value 
	 */
	public static final int LengthVariableToString(Marshall encode)
	{
		int length = 0;

		//Prepare temporary objects for encoding operation
		ObjectRef buffer = new ObjectRef("");
		ObjectRef rPos = new ObjectRef(0);

		// The length is measured by encoding into an empty scratch buffer; a value that fails
		// gives 0, as does one whose encode reports 0.
		if (0 <= VariableToString(encode, buffer, rPos))
		{
			length = rPos.toInt();
		}

		return length;
	}
	
	/**
	 * This method returns position of the encoded string for an array of objects
	 * 
	 * @param encodeArray - Inbound array of Marshall references
	 *  
	 * @return 0 for failure; otherwise length a determined value
	 */
	public static final int LengthVariableToString(Marshall [] encodeArray)
	{
		int length = 0;

		//Prepare temporary objects for encoding operation
		ObjectRef buffer = new ObjectRef("");
		ObjectRef rPos = new ObjectRef(0);
		
		if (0 == VariableToString(encodeArray, buffer, rPos))
		{
			length = rPos.toInt();
		}

		return length;
	}


	
}
