/*
 * Adds one device-specific SQUEEZE value to the SDK aspect ratio type and publishes the four
 * ratios offered, three SDK constants plus SQUEEZE, as an unmodifiable VALUES list.
 */
package com.evvato.duet.impl.lexicon.rt20.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LexiconRT20AspectRatio extends AspectRatio {
	protected LexiconRT20AspectRatio(String sName) {
		super(sName);
	}

	public static final LexiconRT20AspectRatio SQUEEZE = new LexiconRT20AspectRatio(
			"SQUEEZE") {
	};

	/**
	 * Typed as AspectRatio so the inherited constants and SQUEEZE can share one array.
	 */
	private static final AspectRatio[] PRIVATE_VALUES = { AspectRatio.WIDESCREEN,
			AspectRatio.NORMAL, AspectRatio.ANAMORPHIC, SQUEEZE };

	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

	public String toString() {
		return "[MarantzVP12S4AspectRatio - " + getName() + "]";
	}

}
