/*
 * Type-safe enum of the device SDK: TemperatureScale. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TemperatureScale extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected TemperatureScale(String name) {
        super(name);
    }

    public static final TemperatureScale CELSIUS = new TemperatureScale("CELSIUS");
    public static final TemperatureScale FAHRENHEIT = new TemperatureScale("FAHRENHEIT");
    public static final TemperatureScale INVALID = new TemperatureScale("INVALID");

    /**
     * Converts in float, then rounds halves upward to an int; for example, 37 gives 98.6, returned
     * as 99.
     */
    public static int convertCelsiusToFahrenheit(int celsius) {
        return Math.round(convertCelsiusToFahrenheit((float) celsius));
    }

    public static float convertCelsiusToFahrenheit(float celsius) {
        // Plain linear formula with no rounding; for example, 100 gives 212 and -40 gives -40.
        return celsius * 9f / 5f + 32f;
    }

    /**
     * Rounds the float result; for example, 70 gives 38 times 5 over 9, about 21.11, returned as
     * 21.
     */
    public static int convertFahrenheitToCelsius(int fahrenheit) {
        return Math.round(convertFahrenheitToCelsius((float) fahrenheit));
    }

    public static float convertFahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32f) * 5f / 9f;
    }

    /**
     * Declared after the methods but also after the three constants, so every entry is already set
     * when the list is built.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {CELSIUS, FAHRENHEIT, INVALID}));
}
