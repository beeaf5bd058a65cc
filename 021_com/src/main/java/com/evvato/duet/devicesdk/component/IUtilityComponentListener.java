/*
 * Listener of Utility components: each method receives one kind of UtilityComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IUtilityComponentListener
{

}
