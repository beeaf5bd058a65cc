/*
 * Listener of TextKeypad components: each method receives one kind of TextKeypadComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ITextKeypadComponentListener
{

}
