/*
 * Component interface of the device SDK's DigitalMediaServer family: the calls that the device classes forward to DigitalMediaServerComponentImpl and that the routers make on a DigitalMediaServer component.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalMediaServerComponent
{
	void addDigitalMediaServerComponentListener(IDigitalMediaServerComponentListener listener);
	IDigitalMediaServerComponent getDigitalMediaServerComponent(int i);
	int getDigitalMediaServerComponentCount();
	void removeDigitalMediaServerComponentListener(IDigitalMediaServerComponentListener listener);
}
