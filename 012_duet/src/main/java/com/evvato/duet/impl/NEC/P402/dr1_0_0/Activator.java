/*
 * Adds nothing to ModuleActivator, so every activation behavior is inherited unchanged.
 */
package com.evvato.duet.impl.NEC.P402.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {

}
