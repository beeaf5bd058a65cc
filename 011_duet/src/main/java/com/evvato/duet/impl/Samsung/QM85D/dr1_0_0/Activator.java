/*
 * Declares the package's activator, adding nothing to what ModuleActivator already provides.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator { }
