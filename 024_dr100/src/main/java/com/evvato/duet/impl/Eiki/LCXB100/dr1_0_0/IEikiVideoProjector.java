/*
 * Declares the control surface of the Eiki projector module: string properties, lamp power with
 * warm-up and cool-down timing, input selection, audio, picture adjustment and on-screen menu
 * navigation. Most settings are a set/get pair, often with an adjust method taking a relative
 * offset and a cycle method with no arguments. Only signatures are given, so value ranges and the
 * meaning of indices and counts are left to the implementing class.
 */
package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;

public interface IEikiVideoProjector
{

    /**
     * Property Methods
     */

    public String getProperty(String name);
    public void setProperty(String name, String value);

    /**
     * Power On/Off Warm Up Cycling
     */

    public void setCoolDownTime(int time);
    /**
     * Each timing group pairs a setter for the configured time with getters for that time and for
     * a separate counter.
     */
    public int getCoolDownCounter();
    public int getCoolDownTime();

    public void setWarmUpTime(int time);
    public int getWarmUpCounter();
    public int getWarmUpTime();

    public void setLampPower(PowerState power);
    public void cycleLampPower();
    public PowerState getLampPower();
    public int getLampTime();
    public boolean isCounterNotificationOn();
    public void setCounterNotificationOn(boolean status);


    /**
     * Input Select Methods and Properties
     */

    public void setInputSource(InputSourceSelect inputType, int number);
    public InputSourceSelectInfo getInputSource();
    public int getInputCount();
    /**
     * Inputs can be chosen either by type and number through setInputSource or by a single integer
     * through setInputSelect.
     */
    public void setInputSelect(int select);
    public int getInputSelect();
    public void cycleInputSelect();
    public void cycleInputSource();



    /**
     * Audio functions
     */

     public void setVolumeMuteOn(boolean mute);
     public void cycleVolumeMute();
     public boolean isVolumeMuteOn();

     /**
      * In EikiVolumeComponentImpl, setVolume accepts 0 to 255 and adjustVolume multiplies each
      * offset unit by 4; this declaration fixes no range itself.
      */
     public void setVolume(int level);
     public void adjustVolume(int offset);
     public int getVolume();

     /**
      * EikiVolumeComponentImpl acts on the LevelRamp values UP and DOWN, and treats any other
      * value as a stop.
      */
     public void setVolumeRamp(LevelRamp ramp);
     public LevelRamp getVolumeRamp();


    /**
     * Picture functions
     */

     public void setAspectRatio(AspectRatio aspectRatio);
     public AspectRatio getAspectRatio();
     public void cycleAspectRatio();
     /**
      * Aspect ratio, like input, can be set either as an enum value or as an integer index.
      */
     public void setAspectRatioSelect(int index);
     public int getAspectRatioSelect();
     public int getAspectRatioCount();

     public void setBrightness(int brightness);
     public void adjustBrightness(int offset);
     public int getBrightness();

     public void setColor(int color);
     public void adjustColor(int offset);
     public int getColor();

     public void adjustContrast(int offset);
     public void setContrast(int contrast);
     public int getContrast();

     public void setSharpness(int sharpness);
     public void adjustSharpness(int offset);
     public int getSharpness();

     public void setTint(int tint);
     public void adjustTint(int offset);
     public int getTint();

     public void setFreezeOn(boolean freeze);
     public void cycleFreeze();
     public boolean isFreezeOn();

     public void setPictureMuteOn(boolean mute);
     public void cyclePictureMute();
     public boolean isPictureMuteOn();



    /**
     * Misc functions
     */
     public void moveMenuCursor(Navigation direction);
     public void pressMenuButton(Button button);
     public void selectMenuItem();


}
