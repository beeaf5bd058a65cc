/*
 * Component interface of the device SDK's Display family: the calls that the device classes forward to DisplayComponentImpl and that the routers make on a Display component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.VideoType;
import java.util.List;

public interface IDisplayComponent extends IDisplayComponentListener
{
	void addDisplayComponentListener(IDisplayComponentListener listener);
	void adjustBrightness(int brightness);
	void adjustColor(int color);
	void adjustContrast(int contrast);
	void adjustSharpness(int sharpness);
	void adjustTint(int tint);
	void cycleAspectRatio();
	void cycleFreeze();
	void cyclePIP();
	void cyclePIPPosition();
	void cyclePictureMute();
	MultiScreenSelect getActiveWindow();
	AspectRatio getAspectRatio();
	String getAspectRatioDisplayText(AspectRatio value);
	int getBrightness();
	int getColor();
	int getContrast();
	IDisplayComponent getDisplayComponent(int i);
	int getDisplayComponentCount();
	String getMultiScreenSelectDisplayText(MultiScreenSelect value);
	List getMultiScreenSelectValues();
	int getSharpness();
	int getTint();
	VideoType getVideoType();
	boolean isFreezeOn();
	boolean isPIPOn();
	boolean isPictureMuteOn();
	void removeDisplayComponentListener(IDisplayComponentListener l);
	void setActiveWindow(MultiScreenSelect ms);
	void setAspectRatio(AspectRatio newAspectRatio);
	void setBrightness(int value);
	void setColor(int value);
	void setContrast(int value);
	void setFreezeOn(boolean b);
	void setPIPOn(boolean b);
	void setPictureMuteOn(boolean b);
	void setSharpness(int value);
	void setTint(int value);
	void setVideoType(VideoType vt);
	void swapPIP();
}
