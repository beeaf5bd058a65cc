/*
 * Declares the module's activator, which inherits all behavior from ModuleActivator and adds none.
 */
package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {}
