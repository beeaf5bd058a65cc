/*
 * Operations a level ramp exposes: reading and setting its value and step position in a range,
 * mapping that value onto a panel scale, tuning speed and per-step offset, and starting, stopping
 * or querying up/down motion.
 */
package com.evvato.itgCommon.duetComponents.ramp;

import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.itgCommon.duetComponents.range.Range;

public interface IRamp {

	public int getCurrentPosition();
	
	public int getNumberOfCommands();

	public int getOverallTime();

	public Range getPanelRange();
	
	public double getPanelValue();

	public double getPanelValue(int offset);

	public int getRampOffset();

	public Range getRampRange();

	public int getRampSpeed();
	
	public LevelRamp getRampStatus();

	public double getRampValue();

	public void rampDown();
	
	public double rampStop();

	public void rampUp();
	
	public void setRampOffset(int values);
	
	public void setRampSpeed(int values);

	public void setRampValue(double value);

	public void setScaledRampValue(double value);

}
