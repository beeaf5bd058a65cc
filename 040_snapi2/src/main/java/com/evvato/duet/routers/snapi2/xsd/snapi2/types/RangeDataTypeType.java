/*
 * Defines four fixed range data type constants, each pairing an integer code with a lowercase
 * name, and looks them up by name through a static table; deserialized copies resolve through that
 * table back to the shared constants.
 */
package com.evvato.duet.routers.snapi2.xsd.snapi2.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class RangeDataTypeType
    implements Serializable
{
    public static final int INTEGER_TYPE = 0;
    public static final RangeDataTypeType INTEGER = new RangeDataTypeType(INTEGER_TYPE, "integer");
    public static final int SINTEGER_TYPE = 1;
    public static final RangeDataTypeType SINTEGER = new RangeDataTypeType(SINTEGER_TYPE, "sinteger");
    public static final int FLOAT_TYPE = 2;
    public static final RangeDataTypeType FLOAT = new RangeDataTypeType(FLOAT_TYPE, "float");
    public static final int DOUBLE_TYPE = 3;
    public static final RangeDataTypeType DOUBLE = new RangeDataTypeType(DOUBLE_TYPE, "double");

    private final int type;
    /**
     * Declared after the constants so that init runs once they exist; moving it above them would
     * pass nulls to put, which Hashtable rejects with a NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private String stringValue = null;

    private RangeDataTypeType(int type, String value)
    {
        this.type = type;
        stringValue = value;
    }

    /**
     * Hashtable defines no element order, so callers should not rely on declaration order.
     */
    public static Enumeration enumerate()
    {
        return (_memberTable.elements());
    }

    public int getType()
    {
        return type;
    }

    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put("integer", INTEGER);
        members.put("sinteger", SINTEGER);
        members.put("float", FLOAT);
        members.put("double", DOUBLE);
        return members;
    }

    // Keeps deserialized instances identical to the shared constants.
    private Object readResolve()
    {
        return (valueOf(stringValue));
    }

    public String toString()
    {
        return (stringValue);
    }

    public static RangeDataTypeType valueOf(String value)
    {
        Object obj = null;
        // Lookup is exact and case-sensitive: "float" returns FLOAT, while "Float" or null reaches
        // the exception below.
        if (value != null) obj = _memberTable.get(value);
        if (obj == null)
        {
            String err = "" + value + " is not a valid RangeDataTypeType";
            throw new IllegalArgumentException(err);
        }
        return ((RangeDataTypeType)obj);
    }


}
