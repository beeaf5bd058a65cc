package com.evvato.duet.impl.Epson.PowerLite905.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * Control and status surface of the PowerLite 905 projector: picture levels, lamp power and
 * timing, freeze and picture mute, input and aspect ratio selection, volume, on-screen menu and
 * counters.
 */
public interface IEpsonPowerLite905VideoProjector
{
    /**
     * This property provides a generic way of accessing power lite 905 properties.
     * 
     * @param command - which command / property to retrieve
     * @return the contents of the property as a string
     */
    public String getProperty(String command);

    /**
     * This property provides a generic way of setting power lite 905 properties.
     * 
     * @param command - This value is the command to execute
     * @param value   - This is the value to set the property to
     */
    public void setProperty(String command, String value);
    
    /**
     * setBrightness
     * @param brightness - the brightness level to set
     */
    public void setBrightness(int brightness);

    /**
     * adjustBrightness
     * @param direction - direction in which to change the brightness
     */
    public void adjustBrightness(int direction);

    /**
     * getBrightness
     * @return the current brightness level
     */
    public int getBrightness();

    /**
     * setContrast
     * @param contrast - the contrast level to set
     */
    public void setContrast(int contrast);

    /**
     * adjustContrast
     * @param direction - direction in which to change the contrast
     */
    public void adjustContrast(int direction);

    /** getContrast
     * @return the current contrast level
     */
    public int getContrast();

    /**
     * setSharpness
     * @param sharpness - the sharpness level to set
     */
    public void setSharpness(int sharpness);

    /**
     * adjustSharpness
     * @param direction - direction in which to change the sharpness
     */
    public void adjustSharpness(int direction);

    /**
     * getSharpness
     * @return the current sharpness level
     */
    public int getSharpness();

    /**
     * setTint
     * @param tint - the tint level to set
     */
    public void setTint(int tint);

    /**
     * adjustTint
     * @param direction - direction in which to change the tint
     */
    public void adjustTint(int direction);

    /**
     * getTint
     * @return the current tint level
     */
    public int getTint();
    
    /**
     * setWarmUpTime
     * @param warmUpTime Amount of time a lamp is warmed up until it is considered ready.
     */
    public void setWarmUpTime(int warmUpTime);

    /**
     * getWarmUpTime
     * @return Amount of time a lamp is warmed up until it is considered ready.
     */
    public int getWarmUpTime();
    
    /**
     * setCoolDownTime
     * @param coolDownTime Amount of time a lamp is cooled down until it is considered ready.
     */
    public void setCoolDownTime(int coolDownTime);


    /**
     * getCoolDownTime
     * @return Amount of time a lamp is cooled down until it is considered ready.
     */
    public int getCoolDownTime();

    /**
     * getLampPower
     * @return the current lamp power state
     */
    public PowerState getLampPower();
    
    /**
     * setLampPower
     * @param powerState - the lamp power state to set
     */
    public void setLampPower(PowerState powerState);


    /**
     * cycleLampPower This function provides the ability to cycle power on and off.
     */
    public void cycleLampPower();

    /**
     * cycleFreeze cycles freeze mode between on and off.
     */
    public void cycleFreeze();

    /**
     * cyclePictureMute cycles picture mute between on and off.
     */
    public void cyclePictureMute();

    /**
     * setFreezeOn turns freeze on and off.
     * @param freezeMode
     */
    public void setFreezeOn(boolean freezeMode);

    /**
     * isFreezeOn
     * @return true if freeze on, false if freeze off
     */
    public boolean isFreezeOn();

    /**
     * setPictureMuteOn turns picture mute on and off.
     * @param pictureMuteMode
     */
    public void setPictureMuteOn(boolean pictureMuteMode);

    /**
     * isPictureMuteOn
     * @return true if picture mute on, false if picture mute off
     */
    public boolean isPictureMuteOn();

    /**
     * cycleInputSource - cycle the input source
     */
    public void cycleInputSource();

    /**
     * setInputSource
     * @param source - the input source to select
     * @param index - index of the input source
     */
    public void setInputSource(InputSourceSelect source,int index);

    /**
     * cycleInputSelect
     */
    public void cycleInputSelect();

    /**
     * setInputSelect
     * @param input the input to select
     */
    public void setInputSelect(int input);
    
    /**
     * getInputSelect This property returns the current input select.
     */
    public int getInputSelect();

    /**
     * getInputSource This property returns the input source selected.
     */
    public InputSourceSelectInfo getInputSource();

    /**
     * getInputCount
     * @return the number of inputs
     */
    public int getInputCount();

    /**
     * cycleAspectRatio
     */
    public void cycleAspectRatio();
    
    /**
     * setAspectRatio
     * @param aspectRatio 
     */
    public void setAspectRatio(AspectRatio aspectRatio);

    /**
     * getAspectRatio
     * @return the current aspect ratio
     */
    public AspectRatio getAspectRatio();
    
    /**
     * getAspectRatioCount - return the number of aspect ratio settings available in the video projector.
     * @return integer value representing the aspectratio count
     */
    public int getAspectRatioCount();
    
    /**
     * setAspectRatioSelect - used to set the aspect ratio selection.
     * @param index
     */
    public void setAspectRatioSelect (int index);
    
    /**
     * getAspectRatioSelect - gets the current aspect ratio select value
     * @return
     */
    public int getAspectRatioSelect();
    
    
    /**
     * Sets the volume level.
     */
    public void setVolume(int volume);
    
    /**
     * Gets the volume level.
     */
    public int getVolume();
    
    /**
     * Changes the volume in the given direction.
     */
    public void adjustVolume(int direction);
    
    /**
     * Cycles volume mute between on and off.
     */
    public void cycleVolumeMute();
    
    /**
     * Turns volume mute on and off.
     */
    public void setVolumeMuteOn(boolean mute);
    
    /**
     * Returns whether volume mute is on.
     */
    public boolean isVolumeMuteOn();
    
    /**
     * Operation move Menu Cursor
     */
    public void moveMenuCursor(Navigation direction);
    
    /**
     * Operation pressMenuButton
     */
    public void pressMenuButton(Button button);
    
    /**
     * Operation apply selection in onScreen displays.
     */
    public void selectMenuItem();
   
    /**
     * Turns the Counter/Notification options of the OSD Menu on and off.
     */
    public void setCounterNotificationOn(boolean counterNotificationOn);

    /**
     * Returns whether the Counter/Notification options are on.
     * @return true or false
     */
    public boolean isCounterNotificationOn();
    
    /**
     * Get the current lamp usage time.
     */
    public int getLampTime();
    
    /**
     * Get the current Warm up counter value.
     */
    public int getWarmUpCounter();
    
    /**
     * Get the current Cool down counter value.
     */
    public int getCoolDownCounter();
}
