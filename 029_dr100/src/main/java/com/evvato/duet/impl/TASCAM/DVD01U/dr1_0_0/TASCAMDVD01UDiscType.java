/*
 * Adds the player's own disc formats as AVType values, so the status reply can store them where an
 * AVType is expected, such as the disc component's discFormat.
 */
package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.devicesdk.type.AVType;

/**
 * The disc formats the player reports in its status reply, beside the SDK's own AVType values.
 */
public class TASCAMDVD01UDiscType extends AVType
{
    /**
     * Protected, so new formats can be made only in this package or by subclasses; the name goes
     * straight to AVType.
     */
    protected TASCAMDVD01UDiscType(String name)
    {
        super(name);
    }

    /**
     * Each constant is created once, when the class is first loaded.
     */
    public static final TASCAMDVD01UDiscType NO_DISC = new TASCAMDVD01UDiscType("NO_DISC");
    public static final TASCAMDVD01UDiscType DVD_AUDIO = new TASCAMDVD01UDiscType("DVD_AUDIO");
    public static final TASCAMDVD01UDiscType DVD_VIDEO = new TASCAMDVD01UDiscType("DVD_VIDEO");
    public static final TASCAMDVD01UDiscType SUPER_VIDEO_CD = new TASCAMDVD01UDiscType("SUPER_VIDEO_CD");
    public static final TASCAMDVD01UDiscType VIDEO_CD = new TASCAMDVD01UDiscType("VIDEO_CD");
    public static final TASCAMDVD01UDiscType AUDIO_CD = new TASCAMDVD01UDiscType("AUDIO_CD");
    public static final TASCAMDVD01UDiscType MP3_JPEG_DISC = new TASCAMDVD01UDiscType("MP3_JPEG_DISC");
    public static final TASCAMDVD01UDiscType DVD_VR_DISC = new TASCAMDVD01UDiscType("DVD_VR_DISC");
}
