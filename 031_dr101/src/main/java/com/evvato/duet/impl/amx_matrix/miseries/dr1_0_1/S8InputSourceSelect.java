/*
 * Extends the SDK input-source type with this device's sources, each constructed with a display
 * string. VALUES lists them for callers that enumerate choices.
 */
package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.type.InputSourceSelect;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class S8InputSourceSelect extends InputSourceSelect
{
	protected S8InputSourceSelect(String name)
	{
		super(name);
	}

	/*---------------------------------------------
	 * Input Source Enumerations
	 *--------------------------------------------*/
	public static final S8InputSourceSelect UNDEFINED = new S8InputSourceSelect("Undefined");
	public static final S8InputSourceSelect EXTERNALTUNER = new S8InputSourceSelect("External Tuner");
	public static final S8InputSourceSelect CD = new S8InputSourceSelect("CD");
	public static final S8InputSourceSelect DVD = new S8InputSourceSelect("DVD");
	public static final S8InputSourceSelect SATELLITE = new S8InputSourceSelect("Satellite");
	public static final S8InputSourceSelect AUDIOSERVER = new S8InputSourceSelect("Audio Server");
	public static final S8InputSourceSelect OTHER = new S8InputSourceSelect("Other");
	public static final S8InputSourceSelect INTERNALTUNER = new S8InputSourceSelect("Internal Tuner");
	public static final S8InputSourceSelect DELPHI_XM = new S8InputSourceSelect("XM");
	public static final S8InputSourceSelect SIRIUS = new S8InputSourceSelect("Sirius");

	/**
	 * Typed as the parent array so it can start with the inherited NONE; it holds 11 entries, NONE
	 * plus the ten declared here. It is declared after the constants because static fields
	 * initialize in order.
	 */
	protected static final InputSourceSelect[] PRIVATE_VALUES = new InputSourceSelect[] {
			NONE,
			UNDEFINED, EXTERNALTUNER, CD, DVD, SATELLITE, AUDIOSERVER, OTHER, INTERNALTUNER, DELPHI_XM, SIRIUS,
	};

	/**
	 * Unmodifiable view in the same order as PRIVATE_VALUES.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

	/**
	 * Delegates to the base getName(); constants are constructed with strings such as "Audio
	 * Server" for AUDIOSERVER.
	 */
	public String toString()
	{
		return getName();
	}

}
