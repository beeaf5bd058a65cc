/*
 * Defines the pre-amp tone, loudness and surround _CH numbers, the _LV numbers 2 to 4 for balance,
 * bass and treble, and the surround and equalizer _CM strings.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the PreAmp SNAPI Strings.
 *
 */
public interface PreAmpSNAPIConstants {

    /**
     * Each adjustment pairs "up" on an even number with "down" on the next odd one: balance 164
     * and 165, bass 166 and 167, treble 168 and 169.
     */
    public static final int ADJUSTBALANCEUP_CH = 164;
    public static final int ADJUSTBALANCEDOWN_CH = 165;
    public static final int ADJUSTBASSUP_CH = 166;
    public static final int ADJUSTBASSDOWN_CH = 167;
    public static final int ADJUSTTREBLEUP_CH = 168;
    public static final int ADJUSTTREBLEDOWN_CH = 169;
    public static final int CYCLELOUDNESS_CH = 206;
    /**
     * 170 and 171 are also PoolSpaSNAPIConstants' pool and spa pump values.
     */
    public static final int NEXTSURROUNDMODE_CH = 170;
    public static final int PREVIOUSSURROUNDMODE_CH = 171;
    public static final int SETLOUDNESSONSTATE_CH = 207;

    public static final int SETBALANCE_LV = 2;
    public static final int SETBASS_LV = 3;
    public static final int SETTREBLE_LV = 4;

    public static final String GETSURROUNDMODE_CM = "?SURROUND";
    public static final String SETSURROUNDMODE_CM = "SURROUND";
    
    /**
     * "EQUALIZER" begins both "EQUALIZER_BANDS" and "EQUALIZER_OFFSET", so prefix matching must
     * try those longer strings before SETEQUALIZER_CM.
     */
    public static final String GETEQUALIZER_CM = "?EQUALIZER";
    public static final String SETEQUALIZER_CM = "EQUALIZER";
    public static final String GETEQUALIZERBANDS_CM = "?EQUALIZER_BANDS";
    public static final String EQUALIZERBANDS_CM = "EQUALIZER_BANDS";
    public static final String ADJUSTEQUALIZEROFFSET_CM = "EQUALIZER_OFFSET";

}
