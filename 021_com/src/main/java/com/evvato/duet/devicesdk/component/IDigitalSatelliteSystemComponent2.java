/*
 * Version 2 of the DigitalSatelliteSystem component interface: the members that the router's DigitalSatelliteSystemComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalSatelliteSystemComponent2 extends IDigitalSatelliteSystemComponent
{
}
