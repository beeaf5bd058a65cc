/*
 * Component interface of the device SDK's SettopBox family (version 2): the calls that the routers
 * and the device classes make on a SettopBox component. It is also the component's own listener:
 * its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ISettopBoxComponent2 extends ISettopBoxComponent
{

}
