package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Type Safe Enumeration defining the valid aspect ratio values supported
 * for the NEC video projector 
 */
public class NECAspectRatioTSE extends AspectRatio
{
    /**
     * Protected so only this class and subclasses can create values; every legal value is one of
     * the constants below.
     */
    protected NECAspectRatioTSE(String name)
    {
        super(name);
    }

    /**
     * Enumeration value for Auto Aspect Ratio
     */
    public static final NECAspectRatioTSE AUTO = new NECAspectRatioTSE("AUTO");

    /**
     * Enumeration value for Letterbox Aspect Ratio
     */
    public static final NECAspectRatioTSE LETTERBOX =
        new NECAspectRatioTSE("LETTERBOX");

    /**
     * Enumeration value for Aspect16_9 Aspect Ratio
     */
    public static final NECAspectRatioTSE ASPECT16_9 =
        new NECAspectRatioTSE("ASPECT16_9");    

    /**
     * Enumeration value for Wide Zoom Aspect Ratio
     */
    public static final NECAspectRatioTSE WIDE_ZOOM =
        new NECAspectRatioTSE("WIDE_ZOOM");    

    /**
     * Enumeration value for ASPECT4_3 Aspect Ratio
     */
    public static final NECAspectRatioTSE ASPECT4_3 = 
    	new NECAspectRatioTSE("ASPECT4_3"); 

    /**
     * Enumeration value for ASPECT5_4 Aspect Ratio
     */
    public static final NECAspectRatioTSE ASPECT5_4 = 
    	new NECAspectRatioTSE("ASPECT5_4"); 

    /**
     * Enumeration value for ASPECT16_10 Aspect Ratio
     */
    public static final NECAspectRatioTSE ASPECT16_10 = 
    	new NECAspectRatioTSE("ASPECT16_10"); 

    /**
     * Enumeration value for ASPECT15_9 Aspect Ratio
     */
    public static final NECAspectRatioTSE ASPECT15_9 = 
    	new NECAspectRatioTSE("ASPECT15_9"); 

    /**
     * Enumeration value for NATIVE Aspect Ratio
     */
    public static final NECAspectRatioTSE NATIVE = 
    	new NECAspectRatioTSE("NATIVE"); 

    /**
     * Lookup order follows this list, so new NEC values must be added here or fromString will not
     * find them. Both INVALID entries are kept so an unknown name resolves to an invalid value
     * rather than failing. The list is unmodifiable, so callers cannot add entries at run time.
     */
    public static final List VALUES =
        Collections.unmodifiableList(
            Arrays.asList(
                new TypeSafeEnumBase[]
                {
                	AUTO,
                	LETTERBOX,
                	ASPECT16_9,
                	WIDE_ZOOM,
                	ASPECT4_3,
                	ASPECT5_4,
                	ASPECT16_10,
                	ASPECT15_9,
                	NATIVE,
                	AspectRatio.INVALID,
                    TypeSafeEnumBase.INVALID
                }));
}
