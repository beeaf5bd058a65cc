/*
 * Component interface of the device SDK's VideoWall family (version 2): the calls that the routers
 * and the device classes make on a VideoWall component. It is also the component's own listener:
 * its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IVideoWallComponent2 extends IVideoWallComponent
{

}
