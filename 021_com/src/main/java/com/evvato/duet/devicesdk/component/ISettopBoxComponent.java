/*
 * Component interface of the device SDK's SettopBox family: the calls that the routers and the
 * device classes make on a SettopBox component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ISettopBoxComponent extends ISettopBoxComponentListener
{
	void addSettopBoxComponentListener(ISettopBoxComponentListener listener);
	void cycleABSwitch();
	ISettopBoxComponent2 getSettopBoxComponent(int mcNum);
	int getSettopBoxComponentCount();
	boolean isBSwitchOn();
	void removeSettopBoxComponentListener(ISettopBoxComponentListener listener);
	void setBSwitchOn(boolean state);
}
