/*
 * Closed set of named advanced-event constants, built as a type-safe enum on TypeSafeEnumBase.
 * Each constant is constructed with its own name string, toString delegates to getName, and VALUES
 * exposes all twelve in a fixed order for iteration.
 */
package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class S8AdvancedEvent extends TypeSafeEnumBase
{
	protected S8AdvancedEvent(String name)
	{
		super(name);
	}

	/*---------------------------------------------
	 * Advanced Event Enumerations
	 *--------------------------------------------*/
	public static final S8AdvancedEvent KEYPAD_LOCK = new S8AdvancedEvent("KEYPAD_LOCK");
	public static final S8AdvancedEvent TUNE_MODE = new S8AdvancedEvent("TUNE_MODE");
	public static final S8AdvancedEvent PRIVACY = new S8AdvancedEvent("PRIVACY");
	public static final S8AdvancedEvent MODE = new S8AdvancedEvent("MODE");
	public static final S8AdvancedEvent PAGE_ENABLE = new S8AdvancedEvent("PAGE_ENABLE");
	public static final S8AdvancedEvent PAGE_MUTE = new S8AdvancedEvent("PAGE_MUTE");
	public static final S8AdvancedEvent PAGE_VOLUME = new S8AdvancedEvent("PAGE_VOLUME");
	public static final S8AdvancedEvent POLL = new S8AdvancedEvent("POLL");
	public static final S8AdvancedEvent PRODUCT_ID = new S8AdvancedEvent("PRODUCT_ID");
	public static final S8AdvancedEvent FIRMWARE = new S8AdvancedEvent("FIRMWARE");
	public static final S8AdvancedEvent TUNERPRESETSAVE = new S8AdvancedEvent("TUNERPRESETSAVE");
	public static final S8AdvancedEvent TUNERPROP = new S8AdvancedEvent("TUNERPROP");


	/**
	 * Must stay below the constants, because static fields initialize top to bottom and an earlier
	 * declaration would hold nulls. The order differs from the declaration order (MODE before
	 * PRIVACY, PRODUCT_ID before POLL), and VALUES follows this array.
	 */
	private static final S8AdvancedEvent[] PRIVATE_VALUES = new S8AdvancedEvent[] { KEYPAD_LOCK, TUNE_MODE, MODE, PRIVACY, PAGE_ENABLE, PAGE_MUTE, PAGE_VOLUME, PRODUCT_ID, POLL, FIRMWARE,
			TUNERPRESETSAVE, TUNERPROP };

	/**
	 * Read-only list over the private array; add() or set() throw UnsupportedOperationException.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

	public String toString()
	{
		return getName();
	}

}
