/*
 * Listener of Amplifier components: each method receives one kind of AmplifierComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IAmplifierComponentListener
{
}
