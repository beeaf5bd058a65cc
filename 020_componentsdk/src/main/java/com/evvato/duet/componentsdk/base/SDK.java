/*
 * Keeps only a disposed flag, which dispose sets on the first call; the bundle context is ignored.
 */
package com.evvato.duet.componentsdk.base;

import org.osgi.framework.BundleContext;

public class SDK {
    private boolean disposed = false;
    
    public SDK( BundleContext bctxt )
    {
    }
    
    public void dispose()
    {
        if (!disposed)
        {
            disposed = true;
        }
    }
}
