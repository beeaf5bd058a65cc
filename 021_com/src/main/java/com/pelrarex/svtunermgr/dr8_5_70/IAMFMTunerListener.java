/*
 * Callbacks a tuner observer implements to learn of power, frequency, direct-mode and band
 * changes, each delivered as the new value.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

/*
 *  Listener for tuner state changes
 */
 
 public interface IAMFMTunerListener{
	
	//report the various states of the tuner
	
	public void handlePowerState(boolean thePowerState);
	public void handleFreqState(String theFreq);
	public void handleDirectModeChange(boolean theTuneState);
	
	public void handleBandChange(TunerBand theBand);
	
	
	
 }
