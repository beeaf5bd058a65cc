package com.evvato.duet.impl.polycom.eagleeye.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * Bundle activator for this module.
 *
 */
public class Activator extends ModuleActivator {
}
