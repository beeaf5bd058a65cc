package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
Device Module Activator.  All starting, stopping and service registration is inherited
from <i>ModuleActivator</i>.
 */
public class Activator extends ModuleActivator
{
}
