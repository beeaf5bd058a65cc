/*
 * Listener of DigitalMediaEncoder components: each method receives one kind of DigitalMediaEncoderComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalMediaEncoderComponentListener
{
}
