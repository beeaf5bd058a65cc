/*
 * Component interface of the device SDK's DigitalSatelliteSystem family: the calls that the device classes forward to DigitalSatelliteSystemComponentImpl and that the routers make on a DigitalSatelliteSystem component.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalSatelliteSystemComponent
{
	void addDigitalSatelliteSystemComponentListener(IDigitalSatelliteSystemComponentListener listener);
	IDigitalSatelliteSystemComponent2 getDigitalSatelliteSystemComponent(int index);
	int getDigitalSatelliteSystemComponentCount();
	void removeDigitalSatelliteSystemComponentListener(IDigitalSatelliteSystemComponentListener listener);
}
