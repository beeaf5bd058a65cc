/*
 * Defines this driver's aspect-ratio modes as fixed AspectRatio constants, each identified by its
 * name string, and publishes a read-only list of the selectable ones.
 */
package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AspectRatioTSE extends AspectRatio
{

	/**
	 * Protected, so outside this package only subclasses can create values; the name is handed
	 * unchanged to AspectRatio.
	 */
	protected AspectRatioTSE(String i_sName)
	{
		super(i_sName);
	}

	public static final AspectRatioTSE INVALID = new AspectRatioTSE("INVALID");
	public static final AspectRatioTSE AUTO_WIDE = new AspectRatioTSE("AUTO_WIDE");
	public static final AspectRatioTSE ASPECT16_9 = new AspectRatioTSE("ASPECT16_9");
	public static final AspectRatioTSE ZOOM = new AspectRatioTSE("ZOOM");
	public static final AspectRatioTSE ZOOM1 = new AspectRatioTSE("ZOOM1");
	public static final AspectRatioTSE ZOOM2 = new AspectRatioTSE("ZOOM2");
	public static final AspectRatioTSE JUST_SCAN = new AspectRatioTSE("JUST_SCAN");
	public static final AspectRatioTSE WIDE_ZOOM = new AspectRatioTSE("WIDE_ZOOM");
	public static final AspectRatioTSE ASPECT4_3 = new AspectRatioTSE("ASPECT4_3");
	public static final AspectRatioTSE WIDE_FIT = new AspectRatioTSE("WIDE_FIT");
	

	// The list ends with the base class INVALID, not this class's own INVALID.
	public static final List VALUES = Collections.unmodifiableList(
	Arrays.asList(						new TypeSafeEnumBase[]
						{
							ASPECT16_9,
							ZOOM,
							WIDE_ZOOM,
							ASPECT4_3,
							AUTO_WIDE,
							ZOOM1,
							ZOOM2,
							JUST_SCAN,
							WIDE_FIT,
							TypeSafeEnumBase.INVALID
						}));

}
