package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * Public interface definition of NEC Video Projector driver
 */
public interface INECVideoProjector
{
	/**
	 * Get the one property.
	 * 
	 * The interpretation of the property is driver dependent.
	 * 
	 * @param identifier - the property identity.
	 * 
	 * @return the property as a string.
	 */
	public String getProperty(String identifier) ;
	
	/** 
	 * Set the value of the property.
	 * 
	 * The interpretation of the property is driver dependent.
	 * 
	 * @param identifier - the identifier of the property.
	 * @param value - the value of the property.
	 */
	public void setProperty(String identifier, String value) ;
	
	/**
	 * Adjust the brightness by the adjustment value. 
	 * If the adjustment value if positive the brightness is increased. 
	 * If the adjustment value if negative the brightness is decreased.
	 * 
	 * @param adjustmentValue - an integer
	 */
	public void adjustBrightness(int adjustmentValue) ;
	
	/**
	 * Adjust the color by the adjustment value. 
	 * If the adjustment value if positive the color is increased. 
	 * If the adjustment value if negative the color is decreased.
	 * 
	 * @param adjustmentValue - an integer
	 */
	public void adjustColor(int adjustmentValue) ;

	/**
	 * Adjust the contrast by the adjustment value. 
	 * If the adjustment value if positive the contrast is increased. 
	 * If the adjustment value if negative the contrast is decreased.
	 * 
	 * @param adjustmentValue - an integer
	 */
	public void adjustContrast(int adjustmentValue) ;
	
	/**
	 * Adjust the sharpness by the adjustment value. 
	 * If the adjustment value if positive the sharpness is increased. 
	 * If the adjustment value if negative the sharpness is decreased.
	 * 
	 * @param adjustmentValue - an integer
	 */
	public void adjustSharpness(int adjustmentValue) ;
	
	/**
	 * Adjust the tint by the adjustment value. 
	 * If the adjustment value if positive the tint is increased. 
	 * If the adjustment value if negative the tint is decreased.
	 * 
	 * @param adjustmentValue - an integer
	 */
	public void adjustTint(int adjustmentValue) ;
	
	/**
	 * Cycle the aspect ratio.
	 * 
	 * Note: The aspect ratio implementation is manufacturer specific.
	 */
	public void cycleAspectRatio() ;
	
	/**
	 * Cycle the freeze state.
	 */
	public void cycleFreeze() ;
	
	/**
	 * Cycle picture mute state.
	 */
	public void cyclePictureMute() ;
	
	/**
	 * Get the video projector's current aspect ratio
	 * 
	 * Note: The aspect ratio implementation is manufacturer specific.
	 * 
	 * @return AspectRatio
	 */
	public AspectRatio getAspectRatio() ;

	/**
	 * Get the video projector's current AspectRatio count.
	 * 
	 * Note: This method returns the number of aspect ratio supported for this
	 * projector, call getAspectRatioProperties() to get array of all 
	 * supported aspect ratio string 
	 * 
	 * @return the number of aspect ratio supported for this projector.
	 *
	 */
	public int getAspectRatioCount() ;
	
	/**
	 * Get all the supported aspect ratio string list
	 * 
	 * @return String[], the array of all supported aspect ratio string. 
	 * 
	 */
	public String[] getAspectRatioProperties() ;
	
	/**
	 * Get the video projector's aspect ratio defined by property value
	 * 
	 * Note: The aspect ratio implementation is manufacturer specific, 
	 * index number refers to getAspectRatioProperties() for descriptive
	 * string of aspect ratio.
	 * 
	 * @return String, the descriptive string of aspect ratio
	 */
	public String getAspectRatioProperty(int index) ;
	
	/**
	 * Get the video projector's current AspectRatio selector value.
	 * 
	 * Note: This method returns the index into the aspectRatio selector array. 
	 * The range of values returned is 0 to (aspect ratio count-1)
	 * 
	 * @return the AspectRatio selector value.
	 * 
	 */
	public int getAspectRatioSelect();
	
	/**
	 * Get value of picture adjustment brightness setting.
	 * 
	 * @return 	integer, the brightness value
	 */
	public int getBrightness() ;
	
	/**
	 * Get value of picture adjustment color setting.
	 * 
	 * @return 	integer, the color value
	 */
	public int getColor() ;
	
	/**
	 * Get value of picture adjustment contrast setting.
	 * 
	 * @return 	integer, the contrast value
	 */
	public int getContrast() ;
	
	/**
	 * Get value of picture adjustment sharpness setting.
	 * 
	 * @return 	integer, the sharpness value
	 */
	public int getSharpness() ;
	
	/**
	 * Get value of picture adjustment tint setting.
	 * 
	 * @return 	integer, the tint value
	 */
	public int getTint() ;
	
	/**
	 * Indicates whether the picture is muted or not.
	 * 
	 * @return true if the picture is muted, false if it is not.
	 */
	public boolean isPictureMuteOn() ;
	
	/**
	 * Set the video projector's aspect ratio
	 * 
	 * Note: The aspect ratio implementation is manufacturer specific.
	 * 
	 * @param aspectRatioValue is an AspectRatio enumeration.
	 */
	public void setAspectRatio(AspectRatio aspectRatioValue) ;

	/**
	 * Set the video projector's current AspectRatio selector value.
	 * 
	 * Note: This method sets the index into the aspectRatio selector array. 
	 * The range of values is 0 to (aspect ratio count-1)
	 * 
	 * @param value - the AspectRatio selector value.
	 * 
	 */
	public void setAspectRatioSelect(int value);
	
	/**
	 * Set picture adjustment brightness.
	 * 
	 * @param value 	integer, the brightness 
	 */
	public void setBrightness(int value) ;
	
	/**
	 * Set picture adjustment color.
	 * 
	 * @param value 	integer, the color 
	 */
	public void setColor(int value) ;
	
	/**
	 * Set value of picture adjustment contrast setting.
	 * 
	 * @param value 	integer, the contrast 
	 */
	public void setContrast(int value) ;
	
	/**
	 * Specifies whether the picture is muted or not.
	 * 
	 * @param value  if true, mute is on, else mute is off.
	 */
	public void setPictureMuteOn(boolean value) ;
	
	/**
	 * Set picture adjustment sharpness setting.
	 * 
	 * @param value 	integer, the sharpness 
	 */
	public void setSharpness(int value) ;
	
	/**
	 * Set picture adjustment tint.
	 * 
	 * @param value 	integer, the tint 
	 */
	public void setTint(int value) ;
	
	/**
	 * Request state transition into the reverse state.
	 * 
	 */
	public void cycleLampPower() ;

	/**
	 * Get the counter storing  minimum cool down time
	 * 
	 * @return 	integer, the number of seconds the display will cool down before it can be powered back on.
	 */
	public int getCoolDownCounter() ;
	
	/**
	 * Get the lamp minimum cool down time.
	 * 
	 * @return 	integer, the number of seconds the display will cool down before it can be powered back on.
	 */
	public int getCoolDownTime() ;

	/**
	 * Get the current power state of the lamp.
	 * 
	 * @return the PowerState object.
	 */
	public PowerState getLampPower() ;
	
	/**
	 * Get the counter storing infomation of Lamp Operation time
	 * 
	 * @return 	interger, the accumulated operation time of Lamp
	 */
	public int getLampTime() ;
	
	/**
	 * Get the counter storing the warm up time.
	 * 
	 * @return 	integer, the warm up counter value.
	 */
	public int getWarmUpCounter() ;
	
	/**
	 * Get the minimum warm up time.
	 * 
	 * @return 	integer, the number of seconds the lamp needs to warm up.
	 */
	public int getWarmUpTime() ;
	
	/** 
	 * Indicates whether the Counter is on or off.
	 * 
	 * @return boolean, true is Counter is on, false if Counter is off
	 */
	public boolean isCounterNotificationOn() ;
	
	/**
	 * Set the lamp minimum cool down time.
	 * 
	 * @param value The number of seconds  minimum cool down time
	 */
	public void setCoolDownTime(int value) ;
	
	/** 
	 * Indicates whether the Counter is on or off.
	 * 
	 * @param value 	true if Counter is on, false if Counter is off
	 * 
	 */
	public void setCounterNotificationOn(boolean value) ;
	
	/**
	 * Turn Projector lamp on/off
	 * 
	 * @param value set Projector lamp to 'on' or 'off' 
	 */
	public void setLampPower(PowerState value) ;
	
	/**
	 * Set the lamp minimum warm up time.
	 * 
	 * @param value The number of seconds the minimum warm up time
	 */
	public void setWarmUpTime(int value) ;
	
	/**
	 * Moves the menu cursor in the given direction.
	 * 
	 * @param value the navigation direction 
	 */
	public void moveMenuCursor(Navigation value) ;
	
	/**
	 * Clicks the specified menu button.
	 * 
	 * @param value the menu button to press 
	 */
	public void pressMenuButton(Button value) ;
	
	/**
	 * Select the current menu, if it is a submenu, goto the submenu
	 * 
	 */
	public void selectMenuItem() ;
	
	/**
	 * Adjust the device audio level by the adjustment value. If the adjustment
	 * value is positive the volume is increased. If the adjustment value is negative 
	 * the volume is decreased. If the adjustment value is below the minimum device volume 
	 * the minimum device volume is used. If the adjustment value is above the maximum device 
	 * volume the maximum device volume is used.
	 * 
	 * @param adjustmentValue Integer value specifying the adjustment to apply 
	 *  to the audio level of the device.
	 */
	public void adjustVolume(int adjustmentValue) ;

	/**
	 * Cycle the audio mute. If the audio is muted the audio is being unmuted. If 
	 * the audio is being unmuted the audio is muted.
	 */
	public void cycleVolumeMute() ;
	
	/**
	 * Get the device's audio volume.
	 * 
	 * @return  an integer value specifying the device audio level.
	 */
	public int getVolume() ;
	
	/** 
	 * Get the LevelRamp object that controls the ramping of 
	 * the audio volume to the volume value.
	 *
	 * @return the LevelRamp object that controls the ramping 
	 * of the audio volume to the volume value.
	 */
	public LevelRamp getVolumeRamp() ;

	/**
	 * Indicates whether the audio is muted or unmuted.
	 * 
	 * @return true if the audio is muted, false if it is not
	 */
	public boolean isVolumeMuteOn() ;
	
	/**
	 * Set the device audio volume to the specified level.
	 * 
	 * @param value  value specifying the device audio level.
	 */
	public void setVolume(int value) ;

	/**
	 * Specifies whether the audio is muted or unmuted.
	 * 
	 * @param value	true if the audio is muted, false if it is not.
	 */
	public void setVolumeMuteOn(boolean value) ;

	/**
	 * Set the LevelRamp object that controls the ramping of 
	 * the audio volume to the volume value.
	 *
	 * @param value the LevelRamp object that controls the ramping 
	 * of the audio volume to the volume value.
	 */
	public void setVolumeRamp(LevelRamp value) ;
	
	/**
	 * Cycle the input select.
	 * 
	 */
	public void cycleInputSelect() ;
	
	/**
	 * Cycle the device to the next input source.
	 * 
	 * Note: The input source implementation is manufacturer specific. 
	 */
	public void cycleInputSource() ;
	
	/**
	 * Get the video projector's current InputSelect count.
	 * 
	 * Note: This method returns the number of input signal types supported for this
	 * projector, call getInputProperties() to get   
	 * supported input signal string 
	 * 
	 * @return the current number of input. 
	 */
	public int getInputCount() ;
	
	/**
	 * Get the video projector's current InputSelect Proxy String Array
	 * 
	 * @return a string array. Each array element is a string representation 
	 * of a video input source. 
	 */
	public String[] getInputProperties() ;
	
	/**
	 * Get the video projector's current InputProperty at index
	 * 
	 * Note: This method returns nthe string representation of a video input source indexed by
	 *  the given parameter. 
	 * 
	 * @param index is the index in the array of input properties, the InputProperty 
	 * will return.
	 * 
	 * @return the string  
	 */
	public String getInputProperty(int index);
	
	/**
	 * Get the video projector's current InputSelect selector value.
	 * 
	 * @return The current inputSelect setting as an integer.  InputSelect
	 * selectors are contiguous integers
	 * 
	 */
	public int getInputSelect();
	
	/**
	 * Get the video projector's current InputSource value.
	 * 
	 * Note: The input source implementation is manufacturer specific.
	 * 
	 */
	public InputSourceSelectInfo getInputSource() ;
	
	/**
	 * Set the video projector's current InputSelect selector value.
	 * 
	 * @param index - the InputSelect value.
	 */
	public void setInputSelect(int index);
	
	/**
	 * Set the device's source.
	 * 
	 * The input source implementation is device/manufacturer specific. 
	 * 
	 * @param inputDeviceType is an enumeration of the input device type.
	 * 
	 * @param sourceNumber an integer tha specifies which of the devices of the specified 
	 * type should be selected.
	 * 
	 */
	public void setInputSource(InputSourceSelect inputDeviceType, int sourceNumber) ;
	
	/**
	 * Sets the device's source.
	 * 
	 * The input source implementation is device/manufacturer specific.
	 *  
	 * @param inputDevice specifies which InputSourceSelectInfo source to select.
	 */
	public void setInputSource(InputSourceSelectInfo inputDevice) ;
	
}
