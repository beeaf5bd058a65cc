/*
 * Component interface of the device SDK's Monitor family: the calls that the device classes forward to MonitorComponentImpl and that the routers make on a Monitor component.
 */
package com.evvato.duet.devicesdk.component;

public interface IMonitorComponent
{
	void addMonitorComponentListener(IMonitorComponentListener listener);
	IMonitorComponent2 getMonitorComponent(int i);
	int getMonitorComponentCount();
	void removeMonitorComponentListener(IMonitorComponentListener listener);
}
