package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.DialerStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * CiscoDialerStatusTSE contains Cisco specific options for DialerStatus.
 * 
 */
public class CiscoDialerStatusTSE extends DialerStatus 
{
	/**
	 * CiscoDialerStatusTSE constructor.
	 * 
	 * @param name
	 *            String
	 */
	protected CiscoDialerStatusTSE(String name)
	{
		super(name);
	}//EOF protected CiscoDialerStatusTSE(String name)
	
	
	 
	/**
	 * Call on hold status.
	 */
	public static final CiscoDialerStatusTSE HOLD = new CiscoDialerStatusTSE("HOLD");

	
	/**
	 * The list holds the Cisco-specific HOLD value together with the inherited INVALID, not every
	 * DialerStatus value.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]
	{
			HOLD,INVALID
	}));
	
}//EOF public class CiscoDialerStatusTSE extends DialerStatus
