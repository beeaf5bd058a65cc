/*
 * Lists the two phonebook status message kinds, Status and Error, as a commons-lang ValuedEnum
 * keyed by int value. Each static helper loads the class object once, caches it in a static field,
 * and passes it to the matching ValuedEnum lookup: by value, as a map, as a list, or as an
 * iterator.
 */
package com.evvato.duet.rpm_phonebook.impl;

import org.apache.commons.lang.enums.ValuedEnum;
import com.evvato.duet.rpm_phonebook.IPhonebookConstants;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PBStatusMessageEnum extends ValuedEnum implements IPhonebookConstants {
    /**
     * Compile-time constants, so PBStatusMessaging can use them as switch case labels.
     */
    public static final int STATUS_VALUE = 1;
    public static final int ERROR_VALUE = 4;
    
    public static final PBStatusMessageEnum STATUS = new PBStatusMessageEnum("Status", STATUS_VALUE );
    public static final PBStatusMessageEnum ERROR = new PBStatusMessageEnum("Error", ERROR_VALUE );
    
    private PBStatusMessageEnum(String name, int value) {
      super(name, value);
    }
    
    /**
     * Filled by whichever helper runs first; later calls skip Class.forName.
     */
    static private Class pbStatusMessageEnumClass;
    /**
     * Returns the constant with the given value; for example, 4 gives ERROR, and a value with no
     * constant gives null.
     */
    public static PBStatusMessageEnum getEnum(int value) {
      Class c = pbStatusMessageEnumClass;
      if (c == null) {
        try {
          c = pbStatusMessageEnumClass = Class.forName("com.evvato.duet.rpm_phonebook.impl.PBStatusMessageEnum");
        }
        catch (ClassNotFoundException e) {
          // A missing class is rethrown as an unchecked error, so callers need no checked
          // exception handling.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      return (PBStatusMessageEnum)getEnum(c, value);
    }
    
    public static Map getEnumMap() {
      Class c = pbStatusMessageEnumClass;
      if (c == null) {
        try {
          c = pbStatusMessageEnumClass = Class.forName("com.evvato.duet.rpm_phonebook.impl.PBStatusMessageEnum");
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      return getEnumMap(c);
    }
    
    public static List getEnumList() {
      Class c = pbStatusMessageEnumClass;
      if (c == null) {
        try {
          c = pbStatusMessageEnumClass = Class.forName("com.evvato.duet.rpm_phonebook.impl.PBStatusMessageEnum");
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      return getEnumList(c);
    }
    
    public static Iterator iterator() {
      Class c = pbStatusMessageEnumClass;
      if (c == null) {
        try {
          c = pbStatusMessageEnumClass = Class.forName("com.evvato.duet.rpm_phonebook.impl.PBStatusMessageEnum");
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      return iterator(c);
    }
  }
