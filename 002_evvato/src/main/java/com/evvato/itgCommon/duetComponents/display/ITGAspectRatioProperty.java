package com.evvato.itgCommon.duetComponents.display;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.itgCommon.lang.text.StringUtils;

/**
* This is a aspect ratio property object that
*  pairs an AspectRatio with it's corresponding display name.
*/
public class ITGAspectRatioProperty {

	AspectRatio _aspect;
	String _displayName;

	/**
	 * Initialization constructor...
	 * @param aspect
	 * @param displayName
	 */
	public ITGAspectRatioProperty(AspectRatio aspect, String displayName) {
		super();
		_aspect = aspect;
		_displayName = displayName;
	}

    /**
     * Returns a string representation of the aspect ratio property (ex Aspect 1,ASPECT_HD)
     */
    public String toString() {

    		// The text has no leading index; callers that list or return a single property prepend
    		// the 1-based position, giving "2,Aspect 1,ASPECT_HD".
    		return StringUtils.join(new String[] {_displayName, ",", _aspect.getName()});
    }
}
