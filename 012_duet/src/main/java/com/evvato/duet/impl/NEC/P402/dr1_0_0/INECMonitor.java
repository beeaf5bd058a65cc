/*
 * Declares the control surface of a monitor driver: string properties, picture levels, aspect
 * ratio, picture-in-picture, power, input selection and volume. Most settings come as a getter and
 * setter pair, and several also have an adjust or cycle variant. Aspect ratio and input can be
 * chosen either as typed values or by integer index. Four log-level constants are shared with
 * every implementer.
 */
package com.evvato.duet.impl.NEC.P402.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;

public interface INECMonitor {

	/**
	 * Lower numbers name more severe levels, from LOG_ERROR at 1 up to LOG_DEBUG at 4.
	 */
	public int LOG_DEBUG = 4;
	public int LOG_INFO = 3;
	public int LOG_WARNING = 2;
	public int LOG_ERROR = 1;

	public String getProperty(java.lang.String propertyName);

	public void setProperty(java.lang.String propertyName,
			java.lang.String propertyValue);

	/**
	 * Takes an adjustment amount, unlike setBrightness, which takes the level itself; the other
	 * adjust methods follow the same split.
	 */
	public void adjustBrightness(int adjustment);

	public void adjustColor(int adjustment);

	public void adjustContrast(int adjustment);

	public void adjustSharpness(int adjustment);

	public void adjustTint(int adjustment);

	public void cycleAspectRatio();

	public void cyclePIP();

	public void cyclePIPPosition();

	public AspectRatio getAspectRatio();

	/**
	 * Index-based counterpart to getAspectRatio, used together with getAspectRatioProperty and
	 * setAspectRatioSelect.
	 */
	public int getAspectRatioCount();

	public String getAspectRatioProperty(int desiredProperty);

	public int getAspectRatioSelect();
	
	public int getBrightness();
	
	public int getColor();

	public int getContrast();

	public int getSharpness();

	public int getTint();
	
	public boolean isPIPOn();
	
	public void setAspectRatio(AspectRatio aspectRatio);

	public void setAspectRatioSelect(int aspectRatioSelect);
	
	public void setBrightness(int brightness);
	
	public void setColor(int color);

	public void setContrast(int contrast);

	public void setPIPOn(boolean PIPOn);

	public void setSharpness(int sharpness);

	public void setTint(int tint);

	public void cyclePower();
	
	public PowerState getPower();
	
	public void setPower(PowerState powerState);
	
	public void cycleInputSelect();
	
	public void cycleInputSource();
	
	public int getInputCount();
	
	public String[] getInputProperties();
	
	public String getInputProperty(int inputIndex);

	public int getInputSelect();

	public InputSourceSelectInfo getInputSource();

	public void setInputSelect(int inputIndex);

	/**
	 * Picks a typed source plus a terminal index, whereas setInputSelect uses a single input
	 * index.
	 */
	public void setInputSource(InputSourceSelect sourceSelect ,int terminalIndex);

	public void adjustVolume(int adjustment);

	public void cycleVolumeMute();

	public int getVolume();

	/**
	 * Ramp state for volume, separate from the level given by getVolume and from mute.
	 */
	public LevelRamp getVolumeRamp();

	public boolean isVolumeMuteOn();
	
	public void setVolume(int volume);

	public void setVolumeMuteOn(boolean volumeMuteOn);

	public void setVolumeRamp(LevelRamp volume_ramp);



}
