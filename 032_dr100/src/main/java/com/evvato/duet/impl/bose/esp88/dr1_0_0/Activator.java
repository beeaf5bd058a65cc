package com.evvato.duet.impl.bose.esp88.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * The activator class controls the plug-in life cycle
 *
 */
public class Activator extends ModuleActivator
{
}
