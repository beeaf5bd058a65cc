package com.evvato.duet.tools.math.biamp.tesira.dr2_0_0;

public class LevelUtil{

	//	---	Public Constants	---	---	---	---	---	---	---	---	--- //

	
	public final static int MIN_LVL = 0;
	public final static int MAX_LVL = 255;
	public final static int MIN_ADJUST = -255;
	public final static int MAX_ADJUST = 255;

		
	//	---	Public Methods	---	---	---	---	---	---	---	---	---	---	---	---	---	---	--- //


	/**
	 * Takes in the local level, the desired adjustment amount, and the device minimum and maximum Returns the adjusted
	 * level.
	 * 
	 * @param nLevel int, current level between MIN_LVL and MAX_LVL
	 * @param nOffset int, adjustment between MIN_ADJUST and MAX_ADJUST
	 * @param deviceMin int, scales to MIN_LVL
	 * @param deviceMax int, scales to MAX_LVL
	 * @return the adjusted level between MIN_LVL and MAX_LVL
	 */
	public static int adjustLevel(int nLevel, int nOffset, int deviceMin, int deviceMax){
		int nNewLevel = 0;
		// The offset is scaled to device units before dividing, so nStep is zero only when the
		// offset is smaller than one device unit; at plus or minus 255 the step is the full
		// device span plus one.
		int nStep = (nOffset * ((deviceMax - deviceMin) + 1)) / 255;

		if(nLevel < 0){
			// This value is overwritten by both branches below, so a negative level does not
			// change the result.
			nNewLevel = 128;
		}

		// A single step is taken in device units so that a change of one device unit always moves
		// the level, even when one device unit is smaller than one level unit.
		if(nOffset == 1 || nOffset == -1 || nStep == 0){
			
			// single step in device units
			int nTempLevel = RangeUtil.fnScaleRange(nLevel, MIN_LVL, MAX_LVL, deviceMin, deviceMax);
			
			// The step is held at the device limits, so a level already at deviceMin or deviceMax
			// comes back unchanged.
			if(nOffset < 0 && nTempLevel > deviceMin){
			  nTempLevel--;
			} else if(nOffset > 0 && nTempLevel < deviceMax){
			  nTempLevel++;
			}
	
			nNewLevel = RangeUtil.fnScaleRange(nTempLevel, deviceMin, deviceMax, MIN_LVL, MAX_LVL);     
		}				 
		
		else  {
			nLevel = RangeUtil.fnScaleRange(nLevel, MIN_LVL, MAX_LVL, deviceMin, deviceMax);
			// The step can overshoot, so evaluateValue clamps it to deviceMin or
			// deviceMax.
			nStep = RangeUtil.evaluateValue(nLevel, nStep, deviceMin, deviceMax);
			nNewLevel =  RangeUtil.fnScaleRange(nStep, deviceMin, deviceMax, MIN_LVL, MAX_LVL);
	   }
		
		
		return nNewLevel;
	}

}
