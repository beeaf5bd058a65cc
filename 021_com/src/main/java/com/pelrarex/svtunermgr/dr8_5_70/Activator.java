package com.pelrarex.svtunermgr.dr8_5_70;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * Extend the base class so we have some common functionality.
 */
        

public class Activator extends ModuleActivator {

}
