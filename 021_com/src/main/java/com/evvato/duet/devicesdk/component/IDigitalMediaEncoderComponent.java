/*
 * Component interface of the device SDK's DigitalMediaEncoder family: the calls that the device classes forward to DigitalMediaEncoderComponentImpl and that the routers make on a DigitalMediaEncoder component.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalMediaEncoderComponent
{
	void addDigitalMediaEncoderComponentListener(IDigitalMediaEncoderComponentListener il);
	IDigitalMediaEncoderComponent getDigitalMediaEncoderComponent(int index);
	int getDigitalMediaEncoderComponentCount();
	void removeDigitalMediaEncoderComponentListener(IDigitalMediaEncoderComponentListener il);
}
