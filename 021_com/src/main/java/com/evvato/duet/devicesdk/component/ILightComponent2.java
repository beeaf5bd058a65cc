/*
 * Version 2 of the Light component interface; it adds nothing to the earlier ones.
 */
package com.evvato.duet.devicesdk.component;

public interface ILightComponent2 extends ILightComponent
{
}
