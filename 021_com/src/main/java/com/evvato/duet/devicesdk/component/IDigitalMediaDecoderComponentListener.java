/*
 * Listener of DigitalMediaDecoder components: each method receives one kind of DigitalMediaDecoderComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalMediaDecoderComponentListener
{
}
