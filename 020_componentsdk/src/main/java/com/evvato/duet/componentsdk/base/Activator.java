/*
 * OSGi bundle lifecycle hook: start builds an SDK from the bundle context, and stop disposes it
 * only if start created one.
 */
package com.evvato.duet.componentsdk.base;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
    SDK sdk = null;

    public void start(BundleContext bctxt) throws Exception {
        sdk = new SDK(bctxt);
    }

    public void stop(BundleContext bctxt) throws Exception {
        if (sdk != null)
            sdk.dispose();
    }
}
