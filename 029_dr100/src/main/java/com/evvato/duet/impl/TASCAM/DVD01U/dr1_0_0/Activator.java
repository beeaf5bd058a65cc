/*
 * Module activator with no members of its own; all behavior comes from ModuleActivator.
 */
package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
}
