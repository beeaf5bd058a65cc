/*
 * Static helpers that forward lookups by enum class to the Enum and ValuedEnum classes: by int
 * value, by label, or the full list or map. Only a cast and an iterator are added.
 */
package com.evvato.itgCommon.lang.enums;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EnumUtils {

    public static ValuedEnum getEnum(final Class enumClass, final int iVal) {
        return (ValuedEnum) ValuedEnum.getEnum(enumClass, iVal);
    }

    public static Enum getEnum(final Class enumClass, final String label) {
        return Enum.getEnum(enumClass, label);
    }

    public static List getEnumList(final Class enumClass) {
        return Enum.getEnumList(enumClass);
    }

    public static Map getEnumMap(final Class enumClass) {
        return Enum.getEnumMap(enumClass);
    }

    /**
     * Walks the same list that getEnumList returns.
     */
    public static Iterator iterator(final Class enumClass) {
        return Enum.getEnumList(enumClass).iterator();
    }

}
