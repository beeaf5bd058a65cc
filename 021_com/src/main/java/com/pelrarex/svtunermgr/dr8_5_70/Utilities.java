/*
 * The tuner manager's helpers: its debug output (callers check SVTunerMgr.err where they need to,
 * so each message handed here is printed) and the reading of a source definition, an XML record
 * such as <musicSrc name="Tuner" ctl="36" dev="41010" prt="1" sys="0" dps="5010:1:0" ip="10.0.0.5"/>,
 * whose attributes are the tags.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

class Utilities
{
    static void debug(String msg)
    {
        System.out.println("SVTunerMgr: " + msg);
    }

    static void debug(String name, String msg)
    {
        System.out.println(name + ": " + msg);
    }

    /** The value of the tag's attribute (tag="value"), or "" when the record has none. */
    static String parseStringTag(String record, String tag)
    {
        String key = " " + tag + "=\"";
        int start = record.indexOf(key);
        if (start < 0)
            return "";
        start += key.length();
        int end = record.indexOf('"', start);
        return end < 0 ? record.substring(start) : record.substring(start, end);
    }

    /** The tag's value as a number, or 0 when it is missing or not a number. */
    static int parseIntegerTag(String record, String tag)
    {
        return parseIntegerValue(parseStringTag(record, tag));
    }

    /** The text as a number, or 0 when it is not one. */
    static int parseIntegerValue(String value)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }
}
