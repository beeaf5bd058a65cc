/*
 * Named integer class codes for Tesira blocks, written in hex and split into dialing components
 * and processing components, kept as public constants so other code can compare against them.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

public class BiampKnownClassID
  {
    // Dialing Components
    public static final int INPUT_CLASS_CODE = 0x400;
    public static final int OUTPUT_CLASS_CODE = 0x401;
    public static final int CNINPUT_CLASS_CODE = 0x40c;
    public static final int CNOUTPUT_CLASS_CODE = 0x40d;

    public static final int TIRECEIVE_CLASS_CODE = 0x403;
    public static final int TIXMIT_CLASS_CODE = 0x404;

    public static final int VOIPRECEIVE_CLASS_CODE = 0x406;
    public static final int VOIPXMIT_CLASS_CODE = 0x407;

    public static final int AEC_CLASS_CODE = 0x410;

    // Processing Components
    public static final int GATEAUTOMIX_CLASS_CODE = 0x600;
    public static final int GSAUTOMIX_CLASS_CODE = 0x604;
    public static final int SMIX_CLASS_CODE = 0x601;
    public static final int MMIX_CLASS_CODE = 0x602;
    public static final int RC_CLASS_CODE = 0x603;
    /**
     * The router, source select and level codes sit outside the 0x4xx and 0x6xx ranges used by the
     * codes above.
     */
    public static final int ROUTER_CLASS_CODE = 0x1000;
    public static final int SSELECT_CLASS_CODE = 0x1001;
    public static final int LEVEL_CLASS_CODE = 0x1400;
  }
