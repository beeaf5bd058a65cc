package com.evvato.duet.tools.sony.evid100.comm.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

/**
 * Type-safe enum of the surround mode advanced events. The name starts the feedback text and
 * the value follows it.
 */
public class SurroundModesAdvancedEvent extends TypeSafeEnumBase
{
	public static final SurroundModesAdvancedEvent SURROUND_MODE = new SurroundModesAdvancedEvent("SURROUNDMODE-");
	public static final SurroundModesAdvancedEvent SURROUND_MODE_COUNT = new SurroundModesAdvancedEvent("SURROUNDMODECOUNT-");
	public static final SurroundModesAdvancedEvent SURROUND_MODE_SELECT = new SurroundModesAdvancedEvent("SURROUNDMODESELECT-");

	private SurroundModesAdvancedEvent(String name)
	{
		super(name);
	}
}
