/*
 * Declares this module's activator, which adds nothing and inherits all behavior from
 * ModuleActivator.
 */
package com.evvato.duet.impl.Dynalite.DyNet.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
}
