/*
 * Component interface of the device SDK's Window family: the calls that the routers and the device
 * classes make on a Window component. It is also the component's own listener: its process methods
 * take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.Position;
import com.evvato.duet.devicesdk.type.Size;
import com.evvato.duet.devicesdk.type.ZOrderAdjust;

public interface IWindowComponent extends IWindowComponentListener
{
	boolean addWindowComponent(int position, String ipAddress);
	void addWindowComponentListener(IWindowComponentListener listener);
	void adjustBrightness(int delta);
	void adjustColor(int delta);
	void adjustContrast(int delta);
	void adjustSharpness(int delta);
	void adjustTint(int delta);
	void cycleFreeze();
	void cyclePictureMute();
	int getBrightness();
	int getColor();
	int getContrast();
	Position getImagePosition();
	Size getImageSize();
	int getImageSource();
	int getSharpness();
	int getTint();
	IWindowComponent getWindowComponent(int wc);
	String getWindowComponentAddress(int position);
	int getWindowComponentCount();
	int getWindowComponentIndex(String ipAddress);
	Position getWindowPosition();
	Size getWindowSize();
	int getWindowsSupported();
	int getZOrder();
	boolean isFreezeOn();
	boolean isPictureMuteOn();
	void pan(Navigation navigation);
	boolean removeWindowComponent(String ipAddress);
	boolean removeWindowComponent(int position);
	void removeWindowComponentListener(IWindowComponentListener listener);
	void setBrightness(int brightness);
	void setColor(int color);
	void setContrast(int contrast);
	void setFreezeOn(boolean freezeOn);
	void setImage(int source, Position position, Size size);
	void setImageSource(int imageSource);
	void setPictureMuteOn(boolean pictureMuteOn);
	void setSharpness(int sharpness);
	void setTint(int tint);
	void setWindow(Position position, Size size);
	void setZOrder(ZOrderAdjust adjustment);
	void setZOrder(int position);
	void zoomIn();
	void zoomOut();
}
