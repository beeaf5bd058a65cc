/*
 * Listener of DigitalVideoRecorder components: each method receives one kind of DigitalVideoRecorderComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalVideoRecorderComponentListener
{
}
