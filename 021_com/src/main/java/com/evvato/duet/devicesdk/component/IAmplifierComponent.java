/*
 * Component interface of the device SDK's Amplifier family: the calls that the device classes forward to AmplifierComponentImpl and that the routers make on a Amplifier component.
 */
package com.evvato.duet.devicesdk.component;

public interface IAmplifierComponent
{
	void addAmplifierComponentListener(IAmplifierComponentListener observer);
	IAmplifierComponent getAmplifierComponent(int index);
	int getAmplifierComponentCount();
	void removeAmplifierComponentListener(IAmplifierComponentListener observer);
}
