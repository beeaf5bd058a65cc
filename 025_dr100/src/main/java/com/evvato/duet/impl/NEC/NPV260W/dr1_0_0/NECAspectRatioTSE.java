/*
 * Defines the aspect ratios for this projector as named AspectRatio instances. VALUES is a fixed
 * list of these ratios plus two INVALID sentinels taken from the base types.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NECAspectRatioTSE extends AspectRatio
{
	/**
	 * Protected, so instances are created only within this package, this class or subclasses.
	 */
	protected NECAspectRatioTSE(final String name)
	{
		super(name);
	}

	public static final NECAspectRatioTSE AUTO = new NECAspectRatioTSE("AUTO");
	public static final NECAspectRatioTSE WIDE_ZOOM = new NECAspectRatioTSE("WIDE_ZOOM"); 
	public static final NECAspectRatioTSE ASPECT16_9 = new NECAspectRatioTSE("ASPECT16_9"); 
	public static final NECAspectRatioTSE NATIVE = new NECAspectRatioTSE("NATIVE");  
	public static final NECAspectRatioTSE ASPECT4_3 = new NECAspectRatioTSE("ASPECT4_3"); 
	public static final NECAspectRatioTSE ASPECT15_9 = new NECAspectRatioTSE("ASPECT15_9");
	public static final NECAspectRatioTSE ASPECT16_10 = new NECAspectRatioTSE("ASPECT16_10"); 
	public static final NECAspectRatioTSE ASPECT5_4 = new NECAspectRatioTSE("ASPECT5_4"); 
	
	/**
	 * List order differs from declaration order and from Command's byte codes, so an index into
	 * VALUES (AUTO 0, ASPECT16_9 1) is not a device code. The list cannot be modified.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] { 
		NECAspectRatioTSE.AUTO,
		NECAspectRatioTSE.ASPECT16_9,
		NECAspectRatioTSE.WIDE_ZOOM,
		NECAspectRatioTSE.ASPECT4_3,
		NECAspectRatioTSE.ASPECT5_4,
		NECAspectRatioTSE.ASPECT16_10,
		NECAspectRatioTSE.ASPECT15_9,
		NECAspectRatioTSE.NATIVE,
		AspectRatio.INVALID, 
		TypeSafeEnumBase.INVALID
		}));
	
	
}
