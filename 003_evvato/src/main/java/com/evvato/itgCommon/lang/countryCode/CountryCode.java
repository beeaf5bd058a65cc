/*
 * An immutable country record: its fields are final and it has no setters. It does not override
 * equals, so two instances with the same codes still compare as different objects.
 */
package com.evvato.itgCommon.lang.countryCode;

/**
 * One country with its two-letter, three-letter and numeric codes.
 */
public class CountryCode {

    private final String name;
    private final String alpha2;
    private final String alpha3;
    private final int numeric;

    public CountryCode(String name, String alpha2, String alpha3, int numeric) {
        this.name = name;
        this.alpha2 = alpha2;
        this.alpha3 = alpha3;
        this.numeric = numeric;
    }

    public String getName() {
        return name;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public String getAlpha3() {
        return alpha3;
    }

    public int getNumeric() {
        return numeric;
    }
}
