/*
 * Component interface of the device SDK's Utility family: the calls that the routers and the device
 * classes make on a Utility component. It is also the component's own listener: its process methods
 * take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IUtilityComponent extends IUtilityComponentListener
{
	void addUtilityComponentListener(IUtilityComponentListener listener);
	IUtilityComponent2 getUtilityComponent(int index);
	int getUtilityComponentCount();
	void removeUtilityComponentListener(IUtilityComponentListener listener);
}
