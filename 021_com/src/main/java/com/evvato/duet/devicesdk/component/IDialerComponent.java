/*
 * Component interface of the device SDK's Dialer family: the calls that the device classes forward to DialerComponentImpl and that the routers make on a Dialer component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.PhonebookRecord;

public interface IDialerComponent extends IDialerComponentListener
{
	void addDialerComponentListener(IDialerComponentListener l);
	void cycleAudibleRing();
	void cycleAutoAnswer();
	void cycleOffHook();
	void dial(PhonebookRecord record);
	void dial(String phoneNumber);
	void dial(int id);
	void dialDTMF(char c);
	void dialNumber(String number);
	void flashHook();
	IDialerComponent getDialerComponent(int index);
	int getDialerComponentCount();
	DialerStatus getDialerStatus();
	String getLastNumberDialed();
	boolean isAudibleRingOn();
	boolean isAutoAnswerOn();
	boolean isOffHook();
	void redial();
	void removeDialerComponentListener(IDialerComponentListener l);
	void setAudibleRingOn(boolean audibleRingOn);
	void setAutoAnswerOn(boolean autoAnswerOn);
	void setOffHook(boolean offHook);
}
