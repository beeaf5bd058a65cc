/*
 * Subclasses ModuleActivator without adding fields or methods, so all behaviour is inherited.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
}
