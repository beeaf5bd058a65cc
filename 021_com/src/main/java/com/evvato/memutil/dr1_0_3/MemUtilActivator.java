/*
 * Bundle activator whose stop hook is the place for custom cleanup before ModuleActivator's stop;
 * MemoryUtility also calls it directly to stop the bundle on request.
 */
package com.evvato.memutil.dr1_0_3;

import com.evvato.duet.devicesdk.base.ModuleActivator;

import org.osgi.framework.BundleContext;

/**
 * <p>
 * MemUtilActivator is an JVM memory statistics management sample for DUET Platform Device SDK
 * demonstration. This is an optional activator for bundle dynamic stop control.
 * </p>
 * 
 **/

public class MemUtilActivator extends ModuleActivator {
 
    public void stop(BundleContext bCxt) throws Exception {
    	// Put any custom cleanup here - The super method must be the last call.
 
    	super.stop(bCxt);
    }

}
