/*
 * Adds nothing of its own; all behavior comes from ModuleActivator.
 */
package com.evvato.duet.impl.NEC.LCD5710.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
}
