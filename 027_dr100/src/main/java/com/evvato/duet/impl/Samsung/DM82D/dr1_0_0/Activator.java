/*
 * Module activator that takes all its behaviour from ModuleActivator, adding nothing.
 */
package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
}
