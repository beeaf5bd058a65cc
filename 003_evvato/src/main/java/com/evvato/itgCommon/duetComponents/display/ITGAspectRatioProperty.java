/*
 * Pairs an aspect ratio with a display name for ITGDisplayComponent's list. Its fields are
 * package-private, so that class reads and edits them directly.
 */
package com.evvato.itgCommon.duetComponents.display;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.itgCommon.lang.text.StringUtils;

public class ITGAspectRatioProperty {
	AspectRatio _aspect;
	/**
	 * Property Name.
	 */
	String _displayName;

	public ITGAspectRatioProperty(AspectRatio aspect, String displayName) {
		_aspect = aspect;
		_displayName = displayName;
	}

	@Override
	public String toString() {
		// Gives "displayName,aspectName", which ITGDisplayComponent prefixes with the entry's
		// 1-based position.
		return StringUtils.join(new String[] { _displayName, ",", _aspect.getName() });
	}

}
