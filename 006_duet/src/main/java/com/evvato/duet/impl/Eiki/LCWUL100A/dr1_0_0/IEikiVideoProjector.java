package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Timer;

/*
 * @file IEikiVideoProjector.java
 */
/**
 * <p>IEikiVideoProjector represents the interface to 
 * the EIKI video projector interface.</p>
 */
public interface IEikiVideoProjector
{
	/** 
	 * Get the current value of a property. 
	 * @param name Property key to get value
	 * @return Value of property 
	 */
	public abstract String getProperty(String name);

	/* 
	 * Set the value of a property. 
	 * @param key Property key to set
	 * @param value Value of property 
	 */
	public abstract void setProperty(String key, String value);

	/** 
	 * Adjust contrast by the specified factor. 
	 * @param factor Adjustment factor (+/-)
	 */
	public abstract void adjustContrast(int factor);

	/** 
	 * Adjust brightness by the specified factor. 
	 * @param factor Adjustment factor (+/-)
	 */
	public abstract void adjustBrightness(int factor);

	/** 
	 * Adjust saturation by the specified factor. 
	 * @param factor Adjustment factor (+/-)
	 */
	public abstract void adjustColor(int factor);

	/** 
	 * Adjust tint by the specified factor. 
	 * @param factor Adjustment factor (+/-)
	 */
	public abstract void adjustTint(int factor);

	/** 
	 * Adjust sharpness by the specified factor. 
	 * @param factor Adjustment factor (+/-)
	 */
	public abstract void adjustSharpness(int factor);

	/** 
	 * Adjust volume level by specified factor.
	 * @param factor Level adjustment factor (+/-) 
	 */
	public abstract void adjustVolume(int factor);

	/** 
	 * Set aspect ratio select to the specified value. 
	 * @param ratio New aspect ratio select
	 */
	public abstract void setAspectRatio(
	        AspectRatio ratio);

	/** 
	 * Set the aspect ratio index to the specified value. 
	 * @param index New aspect ratio index 
	 */
	public abstract void setAspectRatioSelect(int index);

	/* 
	 * If true, notify asynchronously when warmup time changes.
	 * @return True if counter notification is on
	 */
	public abstract boolean isCounterNotificationOn();

	/** 
	 * Enable/disable asynchronous notification of counter status.
	 * @param on If true, notify asynchronously when warmup/cooldown time changes. 
	 */
	public abstract void setCounterNotificationOn(boolean on);

	/** 
	 * Set lamp power status to the specified state. 
	 * @param state New lamp power state
	 */
	public abstract void setLampPower(PowerState state);

	/** 
	 * Set the number of warm up seconds. 
	 * @param time warm up time in seconds
	 */
	public abstract void setWarmUpTime(int time);

	/** 
	 * Set the number of cool down seconds. 
	 * @param time Cool down time in seconds 
	 */
	public abstract void setCoolDownTime(int time);

	/** 
	 * Set the video freeze state.
	 * @param on Freeze state 
	 */
	public abstract void setFreezeOn(boolean on);

	/** 
	 * Set the picture mute state.
	 * @param on Picture mute state 
	 */
	public abstract void setPictureMuteOn(boolean on);

	/** 
	 * Set the contrast level to the specified value. 
	 * @param contrast New contrast level
	 */
	public abstract void setContrast(int contrast);

	/** 
	 * Set the brightness level to the specified value. 
	 * @param brightness New brightness level 
	 */
	public abstract void setBrightness(int brightness);

	/** 
	 * Set the saturation level to the specified value.
	 * @param color New saturation level 
	 */
	public abstract void setColor(int color);

	/** 
	 * Set the tint to the specified value. 
	 * @param tint New tint level
	 */
	public abstract void setTint(int tint);

	/** 
	 * Set the sharpness to the specified value. 
	 * @param sharpness New sharpness level 
	 */
	public abstract void setSharpness(int sharpness);

	/** 
	 * Set the input source to the specified input number.
	 * @param type New input source type
	 * @param number Input source number 
	 */
	public abstract void setInputSource(
	        InputSourceSelect type, int number);

	/** 
	 * Set input select to the specified value. 
	 * @param index New input select index
	 */
	public abstract void setInputSelect(int index);

	/** 
	 * Set the volume to the specified level. 
	 * @param volume New volume level
	 */
	public abstract void setVolume(int volume);

	/** 
	 * Set the volume mute state. 
	 * @param mute Mute state
	 */
	public abstract void setVolumeMuteOn(boolean mute);

	/** 
	 * Set the volume ramp. 
	 * @param level New ramp state
	 */
	public abstract void setVolumeRamp(LevelRamp level);

	//Cycle
	/** 
	 * Cycle aspect ratio to next supported value. 
	 */
	public abstract void cycleAspectRatio();

	/** 
	 * Toggle video freeze state. 
	 */
	public abstract void cycleFreeze();

	/** 
	 * Toggle the picture mute state. 
	 */
	public abstract void cyclePictureMute();

	/** 
	 * Cycle to the next available source type.  
	 */
	public abstract void cycleInputSource();

	/** 
	 * Cycle input select to next supported value.  
	 */
	public abstract void cycleInputSelect();

	/** 
	 * Cycle lamp power state. 
	 */
	public abstract void cycleLampPower();

	/** 
	 * Cycle volume mute. 
	 */
	public abstract void cycleVolumeMute();

	//Moves
	/** 
	 * Move the menu cursor in the specified direction. 
	 * @param dir Move direction 
	 */
	public abstract void moveMenuCursor(
	        Navigation dir);

	//Press
	/** 
	 * Press the specified menu button to make the selection. 
	 * @param button Pressed button 
	 */
	public abstract void pressMenuButton(Button button);

	//Selects
	/** 
	 * Select the highlighted menu item.  
	 */
	public abstract void selectMenuItem();

	//Gets
	/** 
	 * Get the aspect ratio select. 
	 * @return Valid aspect ratio select
	 */
	public abstract AspectRatio getAspectRatio();

	/** 
	 * Returns the aspect ratio select index. 
	 * @return Valid aspect ratio select index 
	 */
	public abstract int getAspectRatioSelect();

	/** 
	 * Returns the brightness level.
	 * @return Valid brightness level 
	 */
	public abstract int getBrightness();

	/* 
	 * Returns the contrast level.
	 * @return Valid contrast level 
	 */
	public abstract int getContrast();

	/** 
	 * Returns the time left on cool down counter. 
	 * @return Cool down counter 
	 */
	public abstract int getCoolDownCounter();

	/** 
	 * Returns the cool down time. 
	 * @return Cool down time in seconds 
	 */
	public abstract int getCoolDownTime();

	/** 
	 * Returns the saturation level. 
	 * @return Saturation level 
	 */
	public abstract int getColor();

	/** 
	 * Returns the time lamp has been in use.
	 * @return Lamp time 
	 */
	public abstract int getLampTime();

	/** 
	 * Returns the current lamp power state. 
	 * @return Current lamp power state 
	 */
	public abstract PowerState getLampPower();

	/** 
	 * Returns the warm up time.
	 * @return Warm up time in seconds 
	 */
	public abstract int getWarmUpTime();

	/** 
	 * Returns the sharpness level.
	 * @return Valid sharpness level 
	 */
	public abstract int getSharpness();

	/** 
	 * Returns the tint level.
	 * @return Valid tint level 
	 */
	public abstract int getTint();

	/** 
	 * Returns the volume level. 
	 * @return Valid volume level
	 */
	public abstract int getVolume();

	/** 
	 * Returns a ramp of up, down, or stopped. 
	 * @return Ramp (up, down, or stop)
	 */
	public abstract LevelRamp getVolumeRamp();

	/** 
	 * Returns freeze state. 
	 * @return Freeze state
	 */
	public abstract boolean isFreezeOn();

	/** 
	 * Returns warm up counter. 
	 * @return Warm up counter 
	 */
	public abstract int getWarmUpCounter();

	/** 
	 * Returns volume mute state.
	 * @return Volume mute state 
	 */
	public abstract boolean isVolumeMuteOn();

	/** 
	 * Returns picture mute state.
	 * @return Picture mute state 
	 */
	public abstract boolean isPictureMuteOn();


	/** 
	 * Returns the number of input sources supported.
	 * @return Supported inputs
	 */
	public abstract int getInputCount();

	/** 
	 * Returns input select state.
	 * @return Input index
	 */
	public abstract int getInputSelect();

	/** 
	 * Returns the input source select information.
	 * @return Input source select information 
	 */
	public abstract InputSourceSelectInfo getInputSource();

	/** 
	 * Returns the number of valid aspect ratio selects.
	 * @return Number of valid aspect ratio selects
	 */
	public abstract int getAspectRatioCount();

	/** 
	 * Handle timer even notification.
	 * @param timer Timer instance 
	 */
	public abstract void handleTimerEvent(Timer timer);
}
