/*
 * Carries an event type string, the index of the component that raised it, and a payload set
 * through typed setters and read back through matching getters. The boolean, int and String values
 * live in their own fields; every other type is stored in a small HashMap created on first use,
 * with each setter writing one fixed key so a second call replaces the first. Getters for values
 * never set return false, 0, a space character or null rather than throwing.
 */
package com.evvato.duet.componentsdk.event;

import java.util.HashMap;
import java.util.Map;

public class ComponentEvent 
{
   /**
    * Also serves as the event's toString and as the key ComponentEventHandler uses to find the
    * handlers for this event.
    */
   private String type;
	/**
	* An integer identifying the component generating the event
	*/
	private int index;
	/**
	 * Data elements.  Use the setter methods to populate
	 */
	 private boolean boolValue;
	 private int intValue;
	 private String stringValue;
	 private Map values;
	//--------------------------------------------
	//CONSTRUCTORS
	//--------------------------------------------
	public ComponentEvent(String type, int componentIndex) 
	{
		this.type = type;
		index = componentIndex;
	}
	//--------------------------------------------
	public String getType()
	{
		return type;
	}
	//--------------------------------------------
	public String toString()
	{
		return getType();
	}
		//--------------------------------------------
	/**
	* Gets the component index
	*/
	public int getComponentIndex() 
	{
		return index;
	}
	//--------------------------------------------
	//SETTERS
	//--------------------------------------------
	// Lazily creates the map holding the less common data values
	private Map mFactory()
	{
		// Assigns and returns in one expression; every map-backed getter calls this too, so
		// reading an unset value on an event with no map still creates an empty one.
		return (values == null) ? (values = new HashMap(2)) : values;
	}
	//--------------------------------------------
	public void setBoolean(boolean data)
	{ 
		// boolean, int and String bypass the map and read back as false, 0 and null until set.
		boolValue = data;
	}
	//--------------------------------------------
	public void setByte(byte data)
	{
		// Boxes the byte because the map holds objects only; getByte unboxes it again.
		mFactory().put("2", new Byte(data));
	}
	//--------------------------------------------
	public void setChar(char data)
	{
		mFactory().put("3", new Character(data));
	}
	//--------------------------------------------
	public void setInt(int data)
	{
		intValue = data;
	}
	//--------------------------------------------
	public void setShort(short data)
	{
		mFactory().put("5", new Short(data));
	}
	//--------------------------------------------
	public void setLong(long data)
	{
		mFactory().put("6", new Long(data));
	}
	//--------------------------------------------
	public void setFloat(float data)
	{
		mFactory().put("7", new Float(data));
	}
	//--------------------------------------------
	public void setDouble(double data)
	{
		mFactory().put("8", new Double(data));
	}
	//--------------------------------------------
	public void setString(String data)
	{
		stringValue = data;
	}
	//--------------------------------------------
	public void setObject(Object data)
	{
		// Stored as given, so the caller and every reader share the same object; the array setters
		// below behave the same way.
		mFactory().put("10", data);
	}
	//--------------------------------------------
	public void setBooleanArray(boolean[] array)
	{
		mFactory().put("11", array);
	}
	//--------------------------------------------
	public void setByteArray(byte[] array)
	{
		mFactory().put("12", array);
	}
	//--------------------------------------------
	public void setCharArray(char[] array)
	{
		mFactory().put("13", array);
	}
	//--------------------------------------------
	public void setIntArray(int[] array)
	{
		mFactory().put("14", array);
	}
	//--------------------------------------------
	public void setShortArray(short[] array)
	{
		mFactory().put("15", array);
	}
	//--------------------------------------------
	public void setLongArray(long[] array)
	{
		mFactory().put("16", array);
	}
	//--------------------------------------------
	public void setFloatArray(float[] array)
	{
		mFactory().put("17", array);
	}
	//--------------------------------------------
	public void setDoubleArray(double[] array)
	{
		mFactory().put("18", array);
	}
	//--------------------------------------------
	public void setStringArray(String[] array)
	{
		mFactory().put("19", array);
	}
	//--------------------------------------------
	public void setObjectArray(Object[] array)
	{
		mFactory().put("20", array);
	}

	//--------------------------------------------
	//GETTERS
	//--------------------------------------------
	public boolean getBoolean()
	{
		return boolValue;
	}
	//--------------------------------------------
	public byte getByte()
	{
		try
		{
			// When nothing was stored under this key, the cast yields null and byteValue throws
			// NullPointerException, caught below to return 0. Only setByte writes this key, so the
			// cast itself cannot fail.
			return ((Byte) mFactory().get("2")).byteValue();
		}
		catch(NullPointerException npe)
		{
			return 0x00;
		}
	}
	//--------------------------------------------
	public char getChar()
	{
		try
		{
			// Same pattern as getByte, with a space as the result for an unset char.
			return ((Character) mFactory().get("3")).charValue();
		}
		catch(NullPointerException npe)
		{
			return ' ';
		}
	}
	//--------------------------------------------
	public int getInt()
	{
		return intValue;
	}
	//--------------------------------------------
	public short getShort()
	{
		try
		{
			return ((Short) mFactory().get("5")).shortValue();
		}
		catch(NullPointerException npe)
		{
			return 0;
		}
	}
	//--------------------------------------------
	public long getLong()
	{
		try
		{
			return ((Long) mFactory().get("6")).longValue();
		}
		catch(NullPointerException npe)
		{
			return 0;
		}
	}
	//--------------------------------------------
	public float getFloat()
	{
		try
		{
			return ((Float) mFactory().get("7")).floatValue();
		}
		catch(NullPointerException npe)
		{
			return 0;
		}
	}
	//--------------------------------------------
	public double getDouble()
	{
		try
		{
			return ((Double) mFactory().get("8")).doubleValue();
		}
		catch(NullPointerException npe)
		{
			return 0;
		}
	}
	//--------------------------------------------
	public String getString()
	{
		// Null unless setString was called, unlike ComponentEventBuilder's empty-string default.
		return stringValue;
	}
	//--------------------------------------------
	public Object getObject()
	{
		// Returns null when no object was set, since only the map-backed scalar getters substitute
		// defaults.
		return mFactory().get("10");
	}
	//--------------------------------------------
	public boolean[] getBooleanArray()
	{
		// Array getters return the stored array itself, or null when unset; each cast matches the
		// one setter that writes its key.
		return (boolean[]) mFactory().get("11");
	}
	//--------------------------------------------
	public byte[] getByteArray()
	{
		return (byte[]) mFactory().get("12");
	}
	//--------------------------------------------
	public char[] getCharArray()
	{
		return (char[]) mFactory().get("13");
	}
	//--------------------------------------------
	public int[] getIntArray()
	{
		return (int[]) mFactory().get("14");
	}
	//--------------------------------------------
	public short[] getShortArray()
	{
		return (short[]) mFactory().get("15");
	}
	//--------------------------------------------
	public long[] getLongArray()
	{
		return (long[]) mFactory().get("16");
	}
	//--------------------------------------------
	public float[] getFloatArray()
	{
		return (float[]) mFactory().get("17");
	}
	//--------------------------------------------
	public double[] getDoubleArray()
	{
		return (double[]) mFactory().get("18");
	}
	//--------------------------------------------
	public String[] getStringArray()
	{
		return (String[]) mFactory().get("19");
	}
	//--------------------------------------------
	public Object[] getObjectArray()
	{
		// An event filled from a builder holds the builder's array here, which is an empty array
		// by default rather than null.
		return (Object[]) mFactory().get("20");
	}
}
