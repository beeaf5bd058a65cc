/*
 * Component interface of the device SDK's TapeTransport family: the calls that the routers and the
 * device classes make on a TapeTransport component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.TapeTransport;

public interface ITapeTransportComponent extends ITapeTransportComponentListener
{
	void addTapeTransportComponentListener(ITapeTransportComponentListener l);
	void cycleSearchSpeed();
	void ejectTape();
	MediaTime getTapeCounter();
	TapeTransport getTapeTransport();
	ITapeTransportComponent getTapeTransportComponent(int index);
	int getTapeTransportComponentCount();
	boolean isRecordLocked();
	boolean isTapeCounterNotificationOn();
	boolean isTapeLoaded();
	void removeTapeTransportComponentListener(ITapeTransportComponentListener l);
	void resetTapeCounter();
	void setTapeCounterNotificationOn(boolean on);
	void setTapeTransport(TapeTransport tt);
}
