package com.evvato.duet.impl.Epson.PowerLite905.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * Module activator for the PowerLite 905 module; all behaviour comes from
 * {@link com.evvato.duet.devicesdk.base.ModuleActivator ModuleActivator}.
 */
public class Activator extends ModuleActivator
{
}
