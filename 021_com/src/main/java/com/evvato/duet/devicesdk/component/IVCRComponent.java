/*
 * Component interface of the device SDK's VCR family: the calls that the routers and the device
 * classes make on a VCR component. It is also the component's own listener: its process methods
 * take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IVCRComponent extends IVCRComponentListener
{
	void addVCRComponentListener(IVCRComponentListener listener);
	void removeVCRComponentListener(IVCRComponentListener listener);
}
