/*
 * Version 2 of the Monitor component interface; it adds nothing to the earlier ones.
 */
package com.evvato.duet.devicesdk.component;

public interface IMonitorComponent2 extends IMonitorComponent
{
}
