/*
 * Wraps a raw HashMap and boxes each int key into an Integer. Boxed keys compare equal by value,
 * so get finds what put stored.
 */
package com.evvato.itgCommon.lang.collections;

import java.util.HashMap;

/**
 * A map keyed by int.
 */
public class IntHashMap {

    private final HashMap map = new HashMap();

    public Object put(int key, Object value) {
        // Returns the value that was stored before under this key, or null if there was none.
        return map.put(new Integer(key), value);
    }

    public Object get(int key) {
        return map.get(new Integer(key));
    }
}
