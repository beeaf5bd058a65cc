/*
 * Version 2 of the DigitalVideoRecorder component interface: the members that the router's DigitalVideoRecorderComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalVideoRecorderComponent2 extends IDigitalVideoRecorderComponent
{
}
