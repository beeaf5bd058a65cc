/*
 * Type-safe enumeration of the progress events for key generation, CSR generation, pairing and
 * key-store building, each with a name and an int code. Every constant registers itself in a
 * static list when constructed. The two find methods scan that list by name or by code and return
 * UNKNOWN when nothing matches.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.lap;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.ArrayList;
import java.util.Iterator;

public class StatusTypes extends TypeSafeEnumBase {
    /**
     * Declared before the constants because static initializers run in textual order; placed after
     * them, enumList would still be null when the constructors call add.
     */
    private static ArrayList<StatusTypes> enumList = new ArrayList<StatusTypes>();
    public static final StatusTypes UNKNOWN = new StatusTypes("UNKNOWN", 0);
    public static final StatusTypes KEYGENERATIONBEGIN = new StatusTypes("KEYGENERATIONBEGIN", 1);
    public static final StatusTypes KEYGENERATIONEND = new StatusTypes("KEYGENERATIONEND", 2);
    public static final StatusTypes CSRGENERATIONBEGIN = new StatusTypes("CSRGENERATIONBEGIN", 3);
    public static final StatusTypes CSRGENERATIONEND = new StatusTypes("CSRGENERATIONEND", 4);
    public static final StatusTypes PHYSICALPAIRINGREQUESTED = new StatusTypes("PHYSICALPAIRINGREQUESTED", 5);
    public static final StatusTypes CLIENTCERTIFICATERECEIVED = new StatusTypes("CLIENTCERTIFICATERECEIVED", 6);
    public static final StatusTypes KEYSTOREGENERATIONBEGIN = new StatusTypes("KEYSTOREGENERATIONBEGIN", 7);
    public static final StatusTypes KEYSTOREGENERATIONEND = new StatusTypes("KEYSTOREGENERATIONEND", 8);
    private int value;
    
    protected StatusTypes(String name, int value) {
        super(name);
        enumList.add(this);
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
    
    /**
     * Compares only the int codes; because the parameter type is StatusTypes, this overloads
     * rather than overrides Object.equals.
     */
    public boolean equals(StatusTypes compare) {
        Integer val1 = this.value;
        Integer val2 = compare.getValue();
        return val1.equals(val2);
    }
    
    /**
     * Returns the code as decimal text, for example "7" for KEYSTOREGENERATIONBEGIN.
     */
    public String getStringEnumValue() {
        return String.valueOf(this.value);
    }
    
    /**
     * Linear scan in registration order, for example find("CSRGENERATIONEND") returns the constant
     * with code 4, while an unmatched name returns UNKNOWN.
     */
    public static StatusTypes find(String name) {
        Iterator<StatusTypes> i = enumList.iterator();
        while (i.hasNext()) {
            Object c = i.next();
            if ((c instanceof StatusTypes)) {
                StatusTypes item = (StatusTypes)c;
                if (item.getName().equals(name)) {
                    return item;
                }
            }
        }
        
        return UNKNOWN;
    }

    /**
     * For example, find(6) returns CLIENTCERTIFICATERECEIVED and find(9) returns UNKNOWN; if codes
     * were duplicated, the first registered would win.
     */
    public static StatusTypes find(int value) {
        Iterator<StatusTypes> i = enumList.iterator();
        while (i.hasNext()) {
            Object c = i.next();
            if ((c instanceof StatusTypes)) {
                StatusTypes item = (StatusTypes)c;
                if (item.getValue() ==  value) {
                    return item;
                }
            }
        }
        
        return UNKNOWN;
    }
}
