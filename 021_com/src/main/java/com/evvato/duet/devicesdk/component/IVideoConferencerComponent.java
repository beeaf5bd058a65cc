/*
 * Component interface of the device SDK's VideoConferencer family: the calls that the routers and
 * the device classes make on a VideoConferencer component. It is also the component's own listener:
 * its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IVideoConferencerComponent extends IVideoConferencerComponentListener
{
	void addVideoConferencerComponentListener(IVideoConferencerComponentListener l);
	void cyclePIP();
	void cyclePIPPosition();
	void cyclePrivacy();
	IDialerComponent getAudioDialerComponent(int index);
	int getAudioDialerComponentCount();
	ICameraComponent getFarEndCameraComponent(int index);
	int getFarEndCameraComponentCount();
	ICameraComponent getNearEndCameraComponent(int index);
	int getNearEndCameraComponentCount();
	ISourceSelectComponent getPreviewSourceSelectComponent();
	IVideoConferencerComponent getVideoConferencerComponent(int index);
	int getVideoConferencerComponentCount();
	IDialerComponent getVideoDialerComponent(int index);
	int getVideoDialerComponentCount();
	boolean isPIPOn();
	boolean isPrivacyOn();
	void removeVideoConferencerComponentListener(IVideoConferencerComponentListener l);
	void setPIPOn(boolean pip);
	void setPrivacyOn(boolean privacyOn);
	void swapPIP();
	void train();
	void updatePreviewSourceSelectComponent(ISourceSelectComponent sourceSelect);
}
