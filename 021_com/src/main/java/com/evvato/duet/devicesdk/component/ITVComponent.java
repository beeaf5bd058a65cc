/*
 * Component interface of the device SDK's TV family: the calls that the routers and the device
 * classes make on a TV component. It is also the component's own listener: its process methods take
 * the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ITVComponent extends ITVComponentListener
{
	void addTVComponentListener(ITVComponentListener listener);
	ITVComponent2 getTVComponent(int i);
	int getTVComponentCount();
	void removeTVComponentListener(ITVComponentListener listener);
}
