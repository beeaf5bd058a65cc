/*
 * Common control contract for AM/FM tuner drivers such as DenonTuner and RollsTuner: power
 * commands, tune, preset and seek steps, frequency, preset, mode and band setters, and state
 * getters. Because it extends IDataListener, every implementation also receives device data
 * through handleDataEvent.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

import com.evvato.duet.core.master.netlinx.IDataListener;

public interface IAMFMTuner extends IDataListener {

    public void sendPowerOn();

    public void sendPowerOff();

    public void setTuneUp();

    public void setTuneDown();

    public void setPresetUp();

    public void setPresetDown();


    public void setSeekUp();

    public void setSeekDown();


    public void setFreq(String theFreq);

    public void setFreq(int theFreq);



    public void selectPreset(int thePreset);


    public void setTuneMode(int mode);

    public void setDirectMode(int mode);


    public void setBand(String theBand);
   
    public void setBand(TunerBand theBand);


    public boolean getPower();
    
    public String getFreq();

    public boolean getTuneMode();

    public boolean getDirectMode();
    
    public String getBand();



}
