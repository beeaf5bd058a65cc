/*
 * Declares the operations a monitor module offers to its callers: free-form string properties,
 * aspect ratio, lamp power, input selection, volume with ramping, picture levels and mute, PIP
 * control and on-screen menu navigation. Most features come as three kinds of call: a direct set,
 * a cycle or signed adjust that moves from the current state, and a getter that reports the value.
 * Aspect ratios and inputs are also exposed as lists, through a count, the full property array and
 * a lookup by index.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;

public interface ISamsungMonitor
{
	public String getProperty(java.lang.String property);
	public void setProperty(java.lang.String property, java.lang.String value);
	public void cycleAspectRatio();
	public void setAspectRatio(com.evvato.duet.devicesdk.type.AspectRatio aspectRatio);
	public void cycleLampPower();
	public void setLampPower(com.evvato.duet.devicesdk.type.PowerState lampPower);
	public void cycleInputSource();
	/**
	 * The source kind and its input number together pick one input, the same pair that
	 * getInputSource later reports through its InputSourceSelectInfo.
	 */
	public void setInputSource(com.evvato.duet.devicesdk.type.InputSourceSelect inputSource,int inputNumber);
	
	public void adjustVolume(int increase);
	public void cycleVolumeMute();
	public void setVolume(int volume);
	public void setVolumeMuteOn(boolean volumeMuteOn);
	// IPictureControlComponent
	public void setPictureMuteOn(boolean pictureMuteOn);
	public void cyclePictureMute();
	public void setPIPOn(boolean pipOn);
	public void cyclePIP();
	public void adjustBrightness(int increase);
	public void setBrightness(int brightness);
	public void adjustColor(int increase);
	public void setColor(int color);
	public void adjustContrast(int increase);
	public void setContrast(int contrast);
	public void adjustSharpness(int increase);
	public void setSharpness(int sharpness);
	public void adjustTint(int increase);
	public void setTint(int tint);
	
	/**
	 * Index-based selection, the counterpart of the getInputCount, getInputProperties and
	 * getInputProperty list calls below.
	 */
	public void setInputSelect(int inputSelect);
	public void setVolumeRamp(com.evvato.duet.devicesdk.type.LevelRamp volumeRamp);
	public void swapPIP();
	public void setAspectRatioSelect(int aspectRatioSelect);
	//PictureControl Get functions
	public boolean isPictureMuteOn();
	public boolean isPIPOn();
	
	// VolumeControl Get Functions
	public boolean isVolumeMuteOn();
	
	public void cyclePIPPosition();
	public AspectRatio getAspectRatio();
	public int getAspectRatioCount();
	public java.lang.String getAspectRatioDisplayText(AspectRatio aspectRatio);
	public java.lang.String[] getAspectRatioProperties();
	public java.lang.String getAspectRatioProperty(int index);
	public int getAspectRatioSelect();
	public int getBrightness();
	public int getColor();
	public int getContrast();
	public int getSharpness();
	public int getTint();
	public int getVolume();
	public LevelRamp getVolumeRamp();
	public PowerState getLampPower();
	public int getInputCount();
	public java.lang.String[] getInputProperties();
	public java.lang.String getInputProperty(int index);
	public int getInputSelect();
	public InputSourceSelectInfo getInputSource();
	/**
	 * Menu navigation is split into pressing a menu button, moving the cursor in a direction and
	 * selecting the item under the cursor.
	 */
	public void selectMenuItem();
	public void pressMenuButton(Button menuButton);
	public void moveMenuCursor(Navigation menuCursorDirection);
}
