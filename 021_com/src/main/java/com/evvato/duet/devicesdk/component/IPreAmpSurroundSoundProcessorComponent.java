/*
 * Component interface of the device SDK's PreAmpSurroundSoundProcessor family: the calls that the device classes forward to PreAmpSurroundSoundProcessorComponentImpl and that the routers make on a PreAmpSurroundSoundProcessor component.
 */
package com.evvato.duet.devicesdk.component;

public interface IPreAmpSurroundSoundProcessorComponent
{
	void addPreAmpSurroundSoundProcessorComponentListener(IPreAmpSurroundSoundProcessorComponentListener listener);
	IPreAmpSurroundSoundProcessorComponent2 getPreAmpSurroundSoundProcessorComponent(int component);
	int getPreAmpSurroundSoundProcessorComponentCount();
	void removePreAmpSurroundSoundProcessorComponentListener(IPreAmpSurroundSoundProcessorComponentListener listener);
}
