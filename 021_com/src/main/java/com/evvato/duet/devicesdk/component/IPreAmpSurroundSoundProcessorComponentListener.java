/*
 * Listener of PreAmpSurroundSoundProcessor components: these components report no events, so it has no methods.
 */
package com.evvato.duet.devicesdk.component;

public interface IPreAmpSurroundSoundProcessorComponentListener
{
}
