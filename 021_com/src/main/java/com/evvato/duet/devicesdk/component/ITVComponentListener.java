/*
 * Listener of TV components: each method receives one kind of TVComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ITVComponentListener
{

}
