/*
 * Module activator for this driver bundle; all behavior comes from ModuleActivator.
 */
package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {

}
