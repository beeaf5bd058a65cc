/*
 * Component interface of the device SDK's MultiWindow family: the calls that the device classes forward to MultiWindowComponentImpl and that the routers make on a MultiWindow component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IMultiWindowComponent extends IMultiWindowComponentListener
{
	void addMultiWindowComponentListener(IMultiWindowComponentListener listener);
	void cycleMultiWindowPreset();
	IMultiWindowComponent3 getMultiWindowComponent(int index);
	int getMultiWindowComponentCount();
	int getMultiWindowPreset();
	int getMultiWindowPresetCount();
	void removeMultiWindowComponentListener(IMultiWindowComponentListener listener);
	void saveMultiWindowPreset(int preset);
	void setMultiWindowPreset(int preset);
}
