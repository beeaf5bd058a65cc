/*
 * Defines a fixed set of named event constants for the ESP88's advanced controls: equalizer levels
 * and bypasses, slot/channel volume and mute, slot and channel numbers, and selector. Each
 * constant is one shared instance built on the type-safe enum base, and VALUES exposes all eleven
 * in declaration order as a read-only list.
 */
package com.evvato.duet.impl.bose.esp88.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
* ESP88AdvancedEvent Class
*/
public class BoseEsp88AdvancedEvent extends TypeSafeEnumBase
{
    /**
     * Constructor
     * 
     * @param name - String name of event
     */
    protected BoseEsp88AdvancedEvent(String name)
    {
        // The base class keeps this name, and toString returns it.
        super(name);
    }
    
    public static final BoseEsp88AdvancedEvent LOW_EQ = new BoseEsp88AdvancedEvent("LOW_EQ");
    public static final BoseEsp88AdvancedEvent MID_EQ = new BoseEsp88AdvancedEvent("MID_EQ");
    public static final BoseEsp88AdvancedEvent HIGH_EQ = new BoseEsp88AdvancedEvent("HIGH_EQ");
    public static final BoseEsp88AdvancedEvent LOW_BYPASS = new BoseEsp88AdvancedEvent("LOW_BYPASS");
    public static final BoseEsp88AdvancedEvent MID_BYPASS = new BoseEsp88AdvancedEvent("MID_BYPASS");
    public static final BoseEsp88AdvancedEvent HIGH_BYPASS = new BoseEsp88AdvancedEvent("HIGH_BYPASS");
    public static final BoseEsp88AdvancedEvent SLOT_CHANNEL_VOLUME = new BoseEsp88AdvancedEvent("SLOT_CHANNEL_VOLUME");
    public static final BoseEsp88AdvancedEvent SLOT_CHANNEL_VOLUME_MUTE = new BoseEsp88AdvancedEvent("SLOT_CHANNEL_VOLUME_MUTE");
    public static final BoseEsp88AdvancedEvent SLOT_NUMBER = new BoseEsp88AdvancedEvent("SLOT_NUMBER");
    public static final BoseEsp88AdvancedEvent CHANNEL_NUMBER = new BoseEsp88AdvancedEvent("CHANNEL_NUMBER");      
    public static final BoseEsp88AdvancedEvent SELECTOR = new BoseEsp88AdvancedEvent("SELECTOR");
    
    /**
     * This array must follow the constant declarations, because static initializers run in textual
     * order and earlier use would store nulls. A new constant left out here will also be missing
     * from VALUES.
     */
    private static final BoseEsp88AdvancedEvent[] PRIVATE_VALUES = {
        LOW_EQ,
        MID_EQ,
        HIGH_EQ,
        LOW_BYPASS,
        MID_BYPASS,
        HIGH_BYPASS,
        SLOT_CHANNEL_VOLUME,
        SLOT_CHANNEL_VOLUME_MUTE,
        SLOT_NUMBER,
        CHANNEL_NUMBER,
        SELECTOR
    };
    /**
     * {@link List} of the possible instances of this Event type
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));
    
    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        // The text form is exactly the constructor name, so LOW_EQ prints as "LOW_EQ".
        return this.getName();
    };
}
