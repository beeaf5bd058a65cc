/*
 * Listener of VCR components: each method receives one kind of VCRComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IVCRComponentListener
{

}
