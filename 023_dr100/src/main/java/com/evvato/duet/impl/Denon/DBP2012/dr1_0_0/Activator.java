/*
 * Adds no members; all of its behaviour is inherited from ModuleActivator.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
}
