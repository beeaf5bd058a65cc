/*
 * Type-safe enumeration of two extra device events, aspect ratio and video mute, built on
 * TypeSafeEnumBase. Its constructor is package-private, so constants can only be created within
 * this package. VALUES exposes the constants as an unmodifiable list.
 */
package com.evvato.duet.impl.lexicon.rt20.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class LexiconRT20AdvancedEvent extends TypeSafeEnumBase {
	LexiconRT20AdvancedEvent(String sName) {
		super(sName);
	}

	public static final LexiconRT20AdvancedEvent ASPECT = new LexiconRT20AdvancedEvent(
			"ASPECT") {
	};

	public static final LexiconRT20AdvancedEvent VMUTE = new LexiconRT20AdvancedEvent(
			"VMUTE") {
	};

	/**
	 * The order of this array sets the order of VALUES.
	 */
	private static final LexiconRT20AdvancedEvent[] PRIVATE_VALUES = {
			ASPECT, VMUTE };

	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

	public String toString() {
		return "[MarantzSR8500AdvancedEvent - " + getName() + "]";
	}

}
