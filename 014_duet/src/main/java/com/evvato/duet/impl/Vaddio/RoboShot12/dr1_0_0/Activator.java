package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * <p>
 * Bundle activator for the module; relies entirely on {@link ModuleActivator}.
 * </p>
 * 
 */
public class Activator extends ModuleActivator {
    
}
