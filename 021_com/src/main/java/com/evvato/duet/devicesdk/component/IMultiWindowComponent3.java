/*
 * Version 3 of the MultiWindow component interface; it adds nothing to the earlier ones.
 */
package com.evvato.duet.devicesdk.component;

public interface IMultiWindowComponent3 extends IMultiWindowComponent
{
}
