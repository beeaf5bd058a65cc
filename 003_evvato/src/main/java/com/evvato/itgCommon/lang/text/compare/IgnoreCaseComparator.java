package com.evvato.itgCommon.lang.text.compare;

import java.util.Comparator;

/**
 * Orders objects by their text, ignoring case.
 */
public class IgnoreCaseComparator implements Comparator {

    public int compare(Object a, Object b) {
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }
}
