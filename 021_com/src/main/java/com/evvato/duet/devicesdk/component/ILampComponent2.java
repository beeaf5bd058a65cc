/*
 * Version 2 of the Lamp component interface; it adds nothing to the earlier ones.
 */
package com.evvato.duet.devicesdk.component;

public interface ILampComponent2 extends ILampComponent
{
}
