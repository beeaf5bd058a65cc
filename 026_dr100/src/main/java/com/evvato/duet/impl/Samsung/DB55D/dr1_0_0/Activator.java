/*
 * Declares the module's activator, inheriting all behaviour from ModuleActivator unchanged.
 */
package com.evvato.duet.impl.Samsung.DB55D.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator
{
}
