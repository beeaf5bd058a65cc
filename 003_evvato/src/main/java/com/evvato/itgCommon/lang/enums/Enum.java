package com.evvato.itgCommon.lang.enums;

/**
 * The library's base of named constants: commons-lang's Enum.
 */
public abstract class Enum extends org.apache.commons.lang.enums.Enum {

    protected Enum(String name) {
        super(name);
    }
}
