/*
 * Builds ComponentEvents in two ways: the builder overload copies all twenty values a
 * ComponentEventBuilder supplies, while the other overloads set only the one or two values they
 * take and leave the rest at the event's own defaults. Every overload first creates the event from
 * the type and component index, and ComponentEventHandler calls the fixed-shape overloads one for
 * one. Java picks the overload from the static argument types, so an int[] or String[] argument
 * goes to its own overload rather than the Object or Object[] one.
 */
package com.evvato.duet.componentsdk.event;

public class ComponentEventFactory 
{
	/**
	* Creates a new event populated with the data supplied by the builder
	* @param type event type
	* @param componentIndex The index of the event source
	* @return a new ComponentEvent of the specified type and index
	*/
	public static ComponentEvent createComponentEvent(String type, int componentIndex, ComponentEventBuilder builder)
	{
		// builder must be non-null, since each of its twenty getters is called below.
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		// Calling every setter fills the event's map with seventeen entries, one for each type
		// beyond boolean, int and String; a builder that overrides none of its getters yields
		// false, 0, a space, an empty String, a shared placeholder Object and empty arrays.
		evt.setBoolean(builder.getBoolean());
		evt.setByte(builder.getByte());
		evt.setChar(builder.getChar());
		evt.setInt(builder.getInt());
		evt.setShort(builder.getShort());
		evt.setLong(builder.getLong());
		evt.setFloat(builder.getFloat());
		evt.setDouble(builder.getDouble());
		evt.setString(builder.getString());
		// With a builder, getObject on the event returns the builder's object, which by default is
		// a non-null placeholder, whereas an event from the specific overloads returns null for
		// it.
		evt.setObject(builder.getObject());
		evt.setBooleanArray(builder.getBooleanArray());
		evt.setByteArray(builder.getByteArray());
		evt.setCharArray(builder.getCharArray());
		evt.setIntArray(builder.getIntArray());
		evt.setShortArray(builder.getShortArray());
		evt.setLongArray(builder.getLongArray());
		evt.setFloatArray(builder.getFloatArray());
		evt.setDoubleArray(builder.getDoubleArray());
		evt.setStringArray(builder.getStringArray());
		evt.setObjectArray(builder.getObjectArray());
		return evt;
	}
	// ---------------------------------------------
	//SPECIFIC CONFIGURATIONS
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, String s)
	{
		// No map is created here because setString uses a field; only map-backed values such as
		// float, object and arrays cause one.
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setString(s);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, int i)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setInt(i);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, String s, int i)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setString(s);
		evt.setInt(i);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, boolean b)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setBoolean(b);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, String[] a)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setStringArray(a);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, Object o)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setObject(o);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, int i, boolean b)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setInt(i);
		evt.setBoolean(b);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, int[] a)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setIntArray(a);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, Object[] a)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setObjectArray(a);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, String s, float f)
	{
		// setFloat stores into the event's map, so this overload creates that map while the String
		// goes into its field.
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setString(s);
		evt.setFloat(f);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, String s, int[] a)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setString(s);
		evt.setIntArray(a);
		return evt;
	}
	// ---------------------------------------------
	public static ComponentEvent createComponentEvent(String type, int componentIndex, float f)
	{
		ComponentEvent evt = new ComponentEvent(type, componentIndex);
		evt.setFloat(f);
		return evt;
	}
}
