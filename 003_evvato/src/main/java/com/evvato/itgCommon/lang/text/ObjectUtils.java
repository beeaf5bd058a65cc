package com.evvato.itgCommon.lang.text;

/**
 * commons-lang's ObjectUtils plus the members the library's callers use.
 */
public class ObjectUtils extends org.apache.commons.lang.ObjectUtils {

    /** Each object's toString (null stays null). */
    public static String[] convertToStringArray(Object[] objects) {
        String[] result = new String[objects == null ? 0 : objects.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = objects[i] == null ? null : objects[i].toString();
        }
        return result;
    }
}
