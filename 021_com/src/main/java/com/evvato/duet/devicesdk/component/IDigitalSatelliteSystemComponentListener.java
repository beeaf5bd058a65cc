/*
 * Listener of DigitalSatelliteSystem components: each method receives one kind of DigitalSatelliteSystemComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalSatelliteSystemComponentListener
{
}
