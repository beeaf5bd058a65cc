/*
 * Version 2 of the PreAmpSurroundSoundProcessor component interface; it adds nothing to the earlier ones.
 */
package com.evvato.duet.devicesdk.component;

public interface IPreAmpSurroundSoundProcessorComponent2 extends IPreAmpSurroundSoundProcessorComponent
{
}
