/*
 * Component interface of the device SDK's Switcher family (version 2): the calls that the routers
 * and the device classes make on a Switcher component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ISwitcherComponent2 extends ISwitcherComponent
{
	ISwitcherComponent2 getSwitcherComponent(int index);
	int getSwitcherComponentCount();
}
