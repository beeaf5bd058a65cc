/*
 * Component interface of the device SDK's Receiver family: the calls that the routers and the
 * device classes make on a Receiver component. It is also the component's own listener: its process
 * methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IReceiverComponent extends IReceiverComponentListener
{
	void addReceiverComponentListener(IReceiverComponentListener l);
	IReceiverComponent2 getReceiverComponent(int componentIndex);
	int getReceiverComponentCount();
	void removeReceiverComponentListener(IReceiverComponentListener l);
}
