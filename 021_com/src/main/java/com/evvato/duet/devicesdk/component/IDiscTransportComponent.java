/*
 * Component interface of the device SDK's DiscTransport family: the calls that the device classes forward to DiscTransportComponentImpl and that the routers make on a DiscTransport component.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.TrackInfo;

public interface IDiscTransportComponent
{
	void addDiscTransportComponentListener(IDiscTransportComponentListener l);
	void cycleScanSpeed();
	DiscTransport getDiscTransport();
	IDiscTransportComponent getDiscTransportComponent(int index);
	int getDiscTransportComponentCount();
	MediaTime getTrackCounter();
	TrackInfo getTrackInfo();
	String[] getTrackPropertyKeys();
	boolean isTrackCounterNotificationOn();
	boolean queryTrackProperties();
	void removeDiscTransportComponentListener(IDiscTransportComponentListener l);
	void setDiscTransport(DiscTransport transport);
	void setPlayPosition(MediaTime position);
	void setTrackCounterNotificationOn(boolean on);
}
