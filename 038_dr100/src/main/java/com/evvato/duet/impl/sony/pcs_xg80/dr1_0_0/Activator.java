/*
 * Declares the module's activator, adding nothing to inherited ModuleActivator behavior.
 */
package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator
{
}
