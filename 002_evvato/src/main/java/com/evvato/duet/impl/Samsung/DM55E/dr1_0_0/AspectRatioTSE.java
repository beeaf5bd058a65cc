package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Aspect Ratio type safe enum for the Display module. 
 * Aspect Ratio changes the displayed image zoom to the requested setting.  
 * Supported Aspect Ratios are as follows:  16:9, Zoom, Wide Zoom, 4:3. 
 *
 */

public class AspectRatioTSE extends AspectRatio {
	/**
	 * Instantiates an enumerated type value for the specific implementation.  
	 * @param name the name of the type value. 
	 */
	protected AspectRatioTSE(String name) {
		super(name);
	}

	// types and values 
	public static final AspectRatioTSE INVALID = new AspectRatioTSE("INVALID");
	/**
	 * These constants must stay declared above VALUES, because static fields initialise in order
	 * and VALUES would otherwise capture nulls.
	 */
	public static final AspectRatioTSE ASPECT16_9 = new AspectRatioTSE("ASPECT16_9"); 
	public static final AspectRatioTSE ZOOM = new AspectRatioTSE("ZOOM"); 
	public static final AspectRatioTSE WIDE_ZOOM = new AspectRatioTSE("WIDE_ZOOM"); 
	public static final AspectRatioTSE ASPECT4_3 = new AspectRatioTSE("ASPECT4_3"); 

	/**
	 * The list is unmodifiable, so add or remove throws UnsupportedOperationException. Its last
	 * entry is TypeSafeEnumBase.INVALID, not this class's INVALID constant.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]{
		ASPECT16_9, ZOOM, WIDE_ZOOM, ASPECT4_3, TypeSafeEnumBase.INVALID}));

}
