/*
 * Registers this driver package as a module; all behavior is inherited from ModuleActivator.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {

}
