/*
 * Component interface of the device SDK's AudioConferencer family: the calls that the device classes forward to AudioConferencerComponentImpl and that the routers make on a AudioConferencer component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioConferencerComponent extends IAudioConferencerComponentListener
{
	void addAudioConferencerComponentListener(IAudioConferencerComponentListener l);
	void cyclePrivacy();
	IAudioConferencerComponent getAudioConferencerComponent(int i);
	int getAudioConferencerComponentCount();
	boolean isPrivacyOn();
	void removeAudioConferencerComponentListener(IAudioConferencerComponentListener l);
	void setPrivacyOn(boolean flag);
	void train();
}
