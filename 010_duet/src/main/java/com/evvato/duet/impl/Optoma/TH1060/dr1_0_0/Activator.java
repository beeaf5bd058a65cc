/*
 * Declares the module's activator, adding nothing to the ModuleActivator base it extends.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
}
