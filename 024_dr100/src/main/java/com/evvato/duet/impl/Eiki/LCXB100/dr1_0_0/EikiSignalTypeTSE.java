/*
 * Defines a type-safe signal type that adds line-level audio (LINE_SGNL) and SCART to the standard
 * signal types. VALUES lists both new values together with the standard signal types as a
 * read-only list.
 */
package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EikiSignalTypeTSE extends SignalType
{
	protected EikiSignalTypeTSE( String name )
	{
		super( name );
	}

	/**
	 * LINE_SGNL tags the audio half of each input, and SCART is used as a video type.
	 */
	public static final EikiSignalTypeTSE LINE_SGNL = new EikiSignalTypeTSE( "LINE_SGNL" );
	public static final EikiSignalTypeTSE SCART = new EikiSignalTypeTSE( "SCART" );

	// List of values
	public static final List VALUES = Collections.unmodifiableList( Arrays.asList( new TypeSafeEnumBase[]
	{
		SignalType.INVALID, SignalType.NONE, SignalType.SVIDEO, SignalType.COMPOSITE, SignalType.COMPONENT, SignalType.VGA, SignalType.DVI, LINE_SGNL, SCART
	} ) );
}
