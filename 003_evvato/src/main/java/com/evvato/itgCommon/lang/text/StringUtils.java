/*
 * Null-tolerant string helpers layered over commons-lang's StringUtils, which this class extends
 * so callers reach both sets through one name. The List overloads first turn the list into a
 * String[] with listToStringArray, which takes each item's toString and keeps nulls, and then run
 * the same loops as the array forms. Most checks treat a null array or list as holding nothing and
 * return false. The negated helpers just invert their positive counterpart, so a null input gives
 * true there.
 */
package com.evvato.itgCommon.lang.text;

import java.util.Iterator;
import java.util.List;

/**
 * The library's string helpers: commons-lang's StringUtils plus the project members its callers use.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

    /**
     * False when either argument is null, where String.startsWith would throw.
     */
    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    /** Whether the array holds the text. */
    public static boolean contains(String str, String[] values) {
        // Matching uses commons-lang equals, so a null str matches a null item; a null array
        // matches nothing.
        for (int i = 0; values != null && i < values.length; i++) {
            if (equals(str, values[i])) {
                return true;
            }
        }
        return false;
    }

    /** Whether the array holds the text, ignoring case. */
    public static boolean containsIgnoreCase(String str, String[] values) {
        return equalsAnyIgnoreCase(str, values);
    }

    /**
     * A null list gives false; otherwise items are compared by their toString text, so a list
     * holding the Integer 5 matches "5".
     */
    public static boolean containsIgnoreCase(String str, List values) {
        return values != null && equalsAnyIgnoreCase(str, listToStringArray(values));
    }

    /**
     * Tests the toString text, so any object whose text is empty counts as empty; for a String
     * argument Java picks the inherited isEmpty(String) overload instead, as the more specific
     * one.
     */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** Each item trimmed, blank ones to null. */
    public static String[] trimToNull(String[] values) {
        // A null array yields an empty array, not null.
        String[] result = new String[values == null ? 0 : values.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = trimToNull(values[i]);
        }
        return result;
    }

    /** The text centred in the width, padded on the left with leftPad and on the right with rightPad. */
    public static String center(String str, int size, String leftPad, String rightPad) {
        // Nothing to pad when the text already fills or exceeds the width; null stays null.
        if (str == null || size <= str.length()) {
            return str;
        }
        // The odd leftover goes to the right: "ab" in width 7 with "*" and "-" gives left = 5/2 =
        // 2, leftPad to 4 → "**ab", then rightPad to 7 → "**ab---".
        int left = (size - str.length()) / 2;
        return rightPad(leftPad(str, str.length() + left, leftPad), size, rightPad);
    }

    public static boolean doesNotContain(String str, String search) {
        // Resolves to commons-lang contains(String, String), which is false when either argument
        // is null, so a null input gives true here.
        return !contains(str, search);
    }

    public static boolean notEquals(String a, String b) {
        return !equals(a, b);
    }

    public static boolean notEqualsIgnoreCase(String a, String b) {
        return !equalsIgnoreCase(a, b);
    }

    public static boolean equalsAny(String str, String[] values) {
        return contains(str, values);
    }

    public static boolean equalsAnyIgnoreCase(String str, String[] values) {
        for (int i = 0; values != null && i < values.length; i++) {
            if (equalsIgnoreCase(str, values[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean startsWithAnyIgnoreCase(String str, String[] prefixes) {
        for (int i = 0; str != null && prefixes != null && i < prefixes.length; i++) {
            // Both sides are lower-cased with the default locale; null prefixes are skipped and a
            // null str never matches.
            if (prefixes[i] != null && str.toLowerCase().startsWith(prefixes[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static boolean startsWithAnyIgnoreCase(String str, List prefixes) {
        return prefixes != null && startsWithAnyIgnoreCase(str, listToStringArray(prefixes));
    }

    public static boolean endsWithAnyIgnoreCase(String str, String[] suffixes) {
        for (int i = 0; str != null && suffixes != null && i < suffixes.length; i++) {
            if (suffixes[i] != null && str.toLowerCase().endsWith(suffixes[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static boolean notEndsWithAnyIgnoreCase(String str, String[] suffixes) {
        return !endsWithAnyIgnoreCase(str, suffixes);
    }

    /** Removes the given text from the start and from the end, where it stands there. */
    public static String removeStartEnd(String str, String remove) {
        return removeEnd(removeStart(str, remove), remove);
    }

    /** The items, each as text, joined with ",". */
    public static String listToDelminatedString(List list) {
        return listToDelminatedString(list, ",");
    }

    /**
     * A null list gives ""; null items appear as "null" because StringBuffer.append(Object) writes
     * that text, e.g. [a, null, 3] → "a,null,3".
     */
    public static String listToDelminatedString(List list, String delimiter) {
        if (list == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Iterator it = list.iterator(); it.hasNext();) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    public static String listToDelminatedString(String[] values) {
        // Unlike the List form, commons-lang join writes null items as empty text: {a, null} →
        // "a,".
        return values == null ? "" : join(values, ",");
    }

    public static String[] listToStringArray(List list) {
        // A null list gives a zero-length array, so the loop never calls get on it.
        String[] result = new String[list == null ? 0 : list.size()];
        for (int i = 0; i < result.length; i++) {
            Object o = list.get(i);
            result[i] = o == null ? null : o.toString();
        }
        return result;
    }

    /** The bytes as text, one character a byte (ISO-8859-1). */
    public static String byteArrayToString(byte[] bytes) {
        try {
            // ISO-8859-1 maps each byte to the char of the same value, so the text turns back into
            // the same bytes; the catch falls back to the platform charset.
            return bytes == null ? null : new String(bytes, "ISO-8859-1");
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /** A byte array as byteArrayToString(byte[]); anything else as its text. */
    public static String byteArrayToString(Object value) {
        return value instanceof byte[] ? byteArrayToString((byte[]) value) : value == null ? null : value.toString();
    }
}
