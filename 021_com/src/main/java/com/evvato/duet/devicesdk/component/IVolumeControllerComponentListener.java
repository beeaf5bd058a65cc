/*
 * Listener of VolumeController components: each method receives one kind of
 * VolumeControllerComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IVolumeControllerComponentListener
{

}
