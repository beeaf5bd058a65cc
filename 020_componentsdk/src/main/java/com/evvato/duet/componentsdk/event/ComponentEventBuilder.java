package com.evvato.duet.componentsdk.event;

/**
* Builds a ComponentEvent.  Individual components must extend this class and implement
* the methods required for data transfer.
*/
public abstract class ComponentEventBuilder 
{
	/**
	* A boolean to use
	*/
	private static final boolean defaultboolean = false;
	/**
	* A byte to use
	*/
	private static final byte defaultbyte = 0;
	/**
	* A character to use
	*/
	private static final char defaultchar = ' ';
	/**
	* An integer to use
	*/
	private static final int defaultint = 0;
	/**
	* A short to use
	*/
	private static final short defaultshort = 0;
	/**
	* A long to use
	*/
	private static final long defaultlong = 0;
	/**
	* A float to use
	*/
	private static final float defaultfloat = 0;
	/**
	* A double to use
	*/
	private static final double defaultdouble = 0;
	/**
	* A string to use
	*/
	private static final String defaultstring = "";
	/**
	* provides access to the boolean data in the event
	* @return the boolean value, false by default
	*/
	public boolean getBoolean()
	{
		return defaultboolean;
	}
	/**
	* provides access to the byte data in the event
	* @return the byte value, 0 by default
	*/
	public byte getByte()
	{
		return defaultbyte;
	}
	/**
	* provides access to the char data in the event
	* @return the char value, a space by default
	*/
	public char getChar()
	{
		return defaultchar;
	}
	/**
	* provides access to the int data in the event
	* @return the int value, 0 by default
	*/
	public int getInt()
	{
		return defaultint;
	}
	/**
	* provides access to the short data in the event
	* @return the short value, 0 by default
	*/
	public short getShort()
	{
		return defaultshort;
	}
	/**
	* provides access to the long data in the event
	* @return the long value, 0 by default
	*/
	public long getLong()
	{
		return defaultlong;
	}
	/**
	* provides access to the float data in the event
	* @return the float value, 0 by default
	*/
	public float getFloat()
	{
		return defaultfloat;
	}
	/**
	* provides access to the double data in the event
	* @return the double value, 0 by default
	*/
	public double getDouble()
	{
		return defaultdouble;
	}
	/**
	* provides access to the string data in the event
	* @return the string value, empty by default
	*/
	public String getString()
	{
		return defaultstring;
	}
	/**
	 * One placeholder shared by all builders, so a default object is never null.
	 */
	private static final Object defaultObject = new Object();
	/**
	* provides access to the object data in the event
	* @return the object value, a shared placeholder object by default
	*/
	public Object getObject()
	{
		return defaultObject;
	}
	/**
	 * Default arrays are empty and shared; writing into them is impossible since they have zero
	 * length.
	 */
	private static final boolean[] emptybooleanarray = new boolean[] {};
	/**
	* provides access to the boolean array data contained in the event
	* @return an array of boolean values
	*/
	public boolean[] getBooleanArray()
	{
		return emptybooleanarray;
	}
	private static final byte[] emptybytearray = new byte[] {};
	/**
	* provides access to the byte array data contained in the event
	* @return an array of byte values
	*/
	public byte[] getByteArray()
	{
		return emptybytearray;
	}
	private static final char[] emptychararray = new char[] {};
	/**
	* provides access to the char array data contained in the event
	* @return an array of char values
	*/
	public char[] getCharArray()
	{
		return emptychararray;
	}
	private static final int[] emptyintarray = new int[] {};
	/**
	* provides access to the int array data contained in the event
	* @return an array of int values
	*/
	public int[] getIntArray()
	{
		return emptyintarray;
	}
	private static final short[] emptyshortarray = new short[] {};
	/**
	* provides access to the short array data contained in the event
	* @return an array of short values
	*/
	public short[] getShortArray()
	{
		return emptyshortarray;
	}
	private static final long[] emptylongarray = new long[] {};
	/**
	* provides access to the long array data contained in the event
	* @return an array of long values
	*/
	public long[] getLongArray()
	{
		return emptylongarray;
	}
	private static final float[] emptyfloatarray = new float[] {};
	/**
	* provides access to the float array data contained in the event
	* @return an array of float values
	*/
	public float[] getFloatArray()
	{
		return emptyfloatarray;
	}
	private static final double[] emptydoublearray = new double[] {};
	/**
	* provides access to the double array data contained in the event
	* @return an array of double values
	*/
	public double[] getDoubleArray()
	{
		return emptydoublearray;
	}
	private static final String[] emptystringarray = new String[] {};
	/**
	* provides access to the string array data contained in the event
	* @return an array of string values
	*/
	public String[] getStringArray()
	{
		return emptystringarray;
	}
	private static final Object[] emptyobjectarray = new Object[] {};
	/**
	* provides access to the object array data contained in the event
	* @return an array of object values
	*/
	public Object[] getObjectArray()
	{
		return emptyobjectarray;
	}
}
