/*
 * Defines seven named option constants that ISony_PCS_XG80 takes as keys for default dial
 * configuration and phonebook entry settings, and lists them in VALUES in declaration order.
 */
package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The constructor has package access, so new instances can be created only from this package.
 */
public class Sony_PCS_XG80_AdvancedDialOptions extends TypeSafeEnumBase
{
    // Type-safe enum pattern
    Sony_PCS_XG80_AdvancedDialOptions(final String name)
    {
        super(name);

    }

    public static final Sony_PCS_XG80_AdvancedDialOptions LINEIF = new Sony_PCS_XG80_AdvancedDialOptions(
            "LINEIF");
    public static final Sony_PCS_XG80_AdvancedDialOptions LANBAND = new Sony_PCS_XG80_AdvancedDialOptions(
            "LANBAND");
    public static final Sony_PCS_XG80_AdvancedDialOptions VIDEO = new Sony_PCS_XG80_AdvancedDialOptions(
            "VIDEO");
    public static final Sony_PCS_XG80_AdvancedDialOptions FRAME = new Sony_PCS_XG80_AdvancedDialOptions(
            "FRAME");
    public static final Sony_PCS_XG80_AdvancedDialOptions AUDIO = new Sony_PCS_XG80_AdvancedDialOptions(
            "AUDIO");
    public static final Sony_PCS_XG80_AdvancedDialOptions FECC = new Sony_PCS_XG80_AdvancedDialOptions(
            "FECC");
    public static final Sony_PCS_XG80_AdvancedDialOptions SCREENSIZE = new Sony_PCS_XG80_AdvancedDialOptions(
            "SCREENSIZE");

    /**
     * Built after all seven constants are assigned; placed earlier, it would capture nulls during
     * static initialization.
     */
    protected final static TypeSafeEnumBase[] PRIVATE_VALUES = new TypeSafeEnumBase[] {
            LINEIF, LANBAND, VIDEO, FRAME, AUDIO, FECC, SCREENSIZE };

    /**
     * Arrays.asList wraps PRIVATE_VALUES without copying, so VALUES reflects any later write to
     * that protected array; the wrapper only blocks changes made through the list.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

    @Override
    public String toString() {
        // Returns the bare name, so FECC prints as "FECC" in logs and string concatenation.
        return getName();
    }
}
