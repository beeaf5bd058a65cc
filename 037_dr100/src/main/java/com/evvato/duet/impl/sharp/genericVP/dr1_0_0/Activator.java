/*
 * Supplies this module's activator entirely through inherited ModuleActivator behaviour and adds
 * no members of its own.
 */
package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator
    extends ModuleActivator
{
}
