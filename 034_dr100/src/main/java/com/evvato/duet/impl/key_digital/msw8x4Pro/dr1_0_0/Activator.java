package com.evvato.duet.impl.key_digital.msw8x4Pro.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator  extends ModuleActivator{
}
