package com.evvato.duet.impl.brivo.acs5000.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * Device level bundle activator
 */
public class Activator
    extends ModuleActivator
{
}
