/*
 * Builds a one-line text form of a Properties object, and returns an empty string for null.
 */
package com.evvato.itgCommon.lang.properties;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Text forms of Properties.
 */
public class PropertiesUtil {

    /** "key=value" pairs sorted by key and joined with ","; "" for none. */
    public static String propertiesToKVPString(Properties props) {
        if (props == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Copying into a TreeMap sorts the pairs by key, so {b=2, a=1} always gives "a=1,b=2".
        for (Iterator it = new TreeMap(props).entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            sb.append(e.getKey()).append('=').append(e.getValue());
            // The comma goes only between pairs, so there is no trailing separator.
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.toString();
    }
}
