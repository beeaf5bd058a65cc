/*
 * Declares the module's activator, inheriting all of its behavior from ModuleActivator unchanged.
 */
package com.evvato.duet.impl.sony.evid100.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator
{
}
