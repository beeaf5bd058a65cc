package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;

public interface INECVideoProjector
{
	/**
	 * Returns a device property.
	 * @param propertyName the property name
	 * @return the current property value as String
	 */
	String getProperty(String propertyName);
	
	/**
	 * Sets a device property.
	 * @param propertyName the property name
	 * @param propertyValue the property value
	 */
	void setProperty(String propertyName, String propertyValue);
	
	/**
	 * Adjusts the device brightness setting.  Use this method
	 * to send a numeric device level increase or decrease
	 * command to the device.
	 * <br>amx:visible:true
	 * <br>amx:label:adjustBrightness
	 * <br>amx:description:Adjusts the device brightness setting.\n\nUse this method to send a numeric device level increase or decrease command to the device.
	 * @param byDelta the number of increments or decrements
	 */
	void adjustBrightness( int byDelta );


	/**
	 * Adjusts the device color setting.  Use this method
	 * to send a numeric device level increase or decrease
	 * command to the device.
	 * <br>amx:visible:true
	 * <br>amx:label:adjustColor
	 * <br>amx:description:Adjusts the device color setting.\n\nUse this method to send a numeric device level increase or decrease command to the device.
	 * @param byDelta the number of increments or decrements
	 */
	void adjustColor( int byDelta );


	/**
	 * Adjusts the device contrast setting.  Use this method
	 * to send a numeric device level increase or decrease
	 * command to the device.
	 * <br>amx:visible:true
	 * <br>amx:label:adjustContrast
	 * <br>amx:description:Adjusts the device contrast setting.\n\nUse this method to send a numeric device level increase or decrease command to the device.
	 * @param byDelta the number of increments or decrements
	 */
	void adjustContrast( int byDelta );


	/**
	 * Adjusts the device sharpness setting.  Use this method
	 * to send a numeric device level increase or decrease
	 * command to the device.
	 * <br>amx:visible:true
	 * <br>amx:label:adjustSharpness
	 * <br>amx:description:Adjusts the device sharpness setting.\n\nUse this method to send a numeric device level increase or decrease command to the device.
	 * @param byDelta the number of increments or decrements
	 */
	void adjustSharpness( int byDelta );


	/**
	 * Adjusts the device tint setting.  Use this method
	 * to send a numeric device level increase or decrease
	 * command to the device.
	 * <br>amx:visible:true
	 * <br>amx:label:adjustTint
	 * <br>amx:description:Adjusts the device tint setting.\n\nUse this method to send a numeric device level increase or decrease command to the device.
	 * @param byDelta the number of increments or decrements
	 */
	void adjustTint( int byDelta );

	void cycleAspectRatio();

	void cycleFreeze();

	void cyclePictureMute();

	/**
	 * Returns the aspect ratio that was last stored, not one read from the projector.
	 */
	AspectRatio getAspectRatio();

	/**
	 * Get the number of aspect ratios.
	 * @return the aspect ratio count
	 */
	int getAspectRatioCount();

	/**
	 * Get the supported aspect ratio names.
	 * @return the supported names
	 */
	String[] getAspectRatioProperties();

	/**
	 * Get an aspect ratio name.
	 * @param index a zero-based index into the list of aspect ratios
	 * @return the aspect ratio name at the specified index
	 */
	String getAspectRatioProperty(int index);

	/**
	 * Return the zero-based index of the current aspect ratio.
	 * @return the current aspect ratio index
	 */
	int getAspectRatioSelect();

	/**
	 * Picture getters return the last stored value, in panel scale.
	 */
	int getBrightness();

	int getColor();

	int getContrast();

	int getSharpness();

	int getTint();

	boolean isPictureMuteOn();

	void setAspectRatio(AspectRatio aspectRatio);

	/**
	 * Set the aspect ratio to the specified index.
	 * @param index a zero-based index into the aspect ratio list
	 */
	void setAspectRatioSelect(int index);

	/**
	 * Values are scaled from the panel range into the device range before they are sent.
	 */
	void setBrightness( int brightness );

	/**
	 * Sets the video color setting
	 * @param color the color value
	 */
	void setColor( int color );

	/**
	 * Sets the video contrast setting.
	 * @param contrast the contrast value
	 */
	void setContrast( int contrast );

	void setPictureMuteOn( boolean on );

	/**
	 * Sets the video sharpness setting.
	 * @param sharpness the sharpness value
	 */
	void setSharpness( int sharpness );
	
	/**
	 * Sets the video tint setting.
	 * @param tint the tint value
	 */
	void setTint( int tint );

	/**
	 * Cycle through bulb power states.
	 */
	void cycleLampPower();

	/**
	 * Return the current cool down counter value.
	 * @return the cool down time in seconds
	 */
	int getCoolDownCounter();

	/**
	 * Return the cool down time.
	 * @return the cool down time in seconds
	 */
	int getCoolDownTime();

	/**
	 * Return the power state of the projector lamp.
	 * @return the bulb power level
	 */
	PowerState getLampPower();

	/**
	 * Return the number of hours the lamp been used.
	 * @return the number of hours
	 */
	int getLampTime();

	/**
	 * Return the current warm up counter value.
	 * @return the warm up counter
	 */
	int getWarmUpCounter();

	/**
	 * Return the warm up time.
	 * @return the warm up time in seconds
	 */
	int getWarmUpTime();

	/**
	 * Returns true when counter notification is on.
	 */
	boolean isCounterNotificationOn();

	/**
	 * Sets the time for the lamp to complete its cool-down cycle
	 * after it has been switched off.
	 */
	void setCoolDownTime(int time);

	void setCounterNotificationOn(boolean on);

	/**
	 * A change of lamp power sets off the warm-up or cool-down counters.
	 */
	void setLampPower(PowerState power);

	/**
	 * Sets the time for the lamp to complete its warm-up cycle
	 * when it is switched on.
	 */
	void setWarmUpTime(int time);

	/**
	 * Moves the cursor during menu system display.
	 */
	void moveMenuCursor(Navigation navigation);

	/**
	 * Sends pushes and release button commands during menu system display.
	 * <br>amx:visible:true
	 * <br>amx:label:pressMenuButton
	 */
	void pressMenuButton(Button button);

	/**
	 * Selects a menu item.
	 */
	void selectMenuItem();

	/**
	 * Enters the parameter to the volume level of the device
	 * <br>amx:visible:true
	 * <br>amx:label:adjustVolume
	 */
	void adjustVolume(int byDelta);

	/**
	 * Toggles between volume mute on/off states.
	 */
	void cycleVolumeMute();

	/**
	 * Returns the volume.
	 */
	int getVolume();

	/**
	 * The ramp direction drives stepwise changes to the volume.
	 */
	LevelRamp getVolumeRamp();

	/**
	 * Indicates when the volume is in the mute state.
	 */
	boolean isVolumeMuteOn();

	/**
	 * Sets the volume to the specified parameter value
	 * <br>amx:label:setVolume
	 */
	void setVolume(int value);

	/**
	 * True turns mute on and false turns it off; each sends its own frame.
	 */
	void setVolumeMuteOn(boolean mute);

	void setVolumeRamp(LevelRamp ramp);

	/**
	 * Selects the next input source setting.
	 */
	void cycleInputSelect();

	/**
	 * Selects the next input source type.
	 */
	void cycleInputSource();

	/**
	 * Returns the number of inputs supported by the device.
	 */
	int getInputCount();

	/**
	 * Returns the properties describing the device inputs.
	 */
	String[] getInputProperties();

	/**
	 * Returns the device input property at the specified
	 * zero-based index in the input list.
	 */
	String getInputProperty( int index );

	/**
	 * Returns the zero-based index of the input that
	 * is currently in effect.
	 */
	int getInputSelect();

	/**
	 * Returns the current input source setting.
	 */
	InputSourceSelectInfo getInputSource();

	/**
	 * Sets the current device input by zero-based index.
	 */
	void setInputSelect( int index );

	/**
	 * The index is zero-based within the chosen source type.
	 */
	void setInputSource(InputSourceSelect signalType, int index);
	
	void setInputSource(InputSourceSelectInfo inputSource);
}
