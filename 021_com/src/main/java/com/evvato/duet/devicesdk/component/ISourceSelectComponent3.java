/*
 * Component interface of the device SDK's SourceSelect family (version 3): the calls that the
 * routers and the device classes make on a SourceSelect component. It is also the component's own
 * listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ISourceSelectComponent3 extends ISourceSelectComponent2, ISourceSelectComponentListener3
{
	void cycleInputSelect();
}
