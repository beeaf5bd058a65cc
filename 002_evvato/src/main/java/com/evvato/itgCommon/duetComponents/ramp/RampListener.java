/*
 * Callback Ramp invokes on each timeline tick instead of stepping itself.
 */
package com.evvato.itgCommon.duetComponents.ramp;

public interface RampListener {
	
	void handleRampEvent(IRamp ramp);

}
