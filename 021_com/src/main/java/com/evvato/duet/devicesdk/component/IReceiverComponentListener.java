/*
 * Listener of Receiver components: each method receives one kind of ReceiverComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IReceiverComponentListener
{

}
