/*
 * Version 2 of the PreAmp component interface; it adds nothing to the earlier ones.
 */
package com.evvato.duet.devicesdk.component;

public interface IPreAmpComponent2 extends IPreAmpComponent
{
}
