/*
 * Type-safe enumeration of advanced events for the camera. It currently holds the single constant
 * DIGITAL_ZOOM, and its package-private constructor limits new constants to this package.
 */
package com.evvato.duet.impl.sony.evid100.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SonyEVID100AdvEvent extends TypeSafeEnumBase 
{
	SonyEVID100AdvEvent(String name)  
	{
		super(name);
	}
	
	public static final SonyEVID100AdvEvent DIGITAL_ZOOM = new SonyEVID100AdvEvent("DIGITAL_ZOOM");

	private static final SonyEVID100AdvEvent[] PRIVATE_VALUES = 
	{ SonyEVID100AdvEvent.DIGITAL_ZOOM};

	/**
	 * Read-only view of the declared constants; any new constant must also be placed in
	 * PRIVATE_VALUES to appear here.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays
			.asList(PRIVATE_VALUES));

	public String toString()
	{
		return new StringBuffer("[SonyEVID100AdvEvent - ").append(getName())
				.append("]").toString();		
	}
}
