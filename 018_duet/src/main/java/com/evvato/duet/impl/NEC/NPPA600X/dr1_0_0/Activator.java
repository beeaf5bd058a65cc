/*
 * Gives the module an activator class whose behavior comes entirely from ModuleActivator.
 */
package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator
{
}
