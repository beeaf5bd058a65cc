/*
 * Base of the SDK's type-safe enums: each constant is one shared instance with a name, so
 * constants are compared by reference, and each enum class lists its constants in a VALUES
 * list. Device modules extend the SDK's enums with constants of their own.
 */
package com.evvato.duet.devicesdk.base;

import java.io.Serializable;

public class TypeSafeEnumBase implements Serializable {

    private static final long serialVersionUID = 0;

    /** The value of every enum that is not known. */
    public static final TypeSafeEnumBase INVALID = new TypeSafeEnumBase("INVALID");

    private final String m_name;

    protected TypeSafeEnumBase(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    /**
     * The constant of the list whose name equals the text, ignoring case; null when none does
     * (or the text is null), which the modules' callers check for.
     */
    public static TypeSafeEnumBase fromString(String name, java.util.List values) {
        if (name != null && values != null) {
            for (java.util.Iterator i = values.iterator(); i.hasNext();) {
                TypeSafeEnumBase value = (TypeSafeEnumBase) i.next();
                if (value != null && name.trim().equalsIgnoreCase(value.getName())) {
                    return value;
                }
            }
        }
        return null;
    }

    public String toString() {
        return m_name;
    }
}
