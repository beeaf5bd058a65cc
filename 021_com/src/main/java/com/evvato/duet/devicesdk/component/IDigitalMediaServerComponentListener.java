/*
 * Listener of DigitalMediaServer components: each method receives one kind of DigitalMediaServerComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalMediaServerComponentListener
{
}
