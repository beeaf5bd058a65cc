package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The DM82D display: the MD55C display's protocol and module, with this display's own lamp,
 * menu, source-select and TV components.
 */
public class SamsungTV extends com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.SamsungTV
{
    public SamsungTV(BundleContext bctxt, NetLinxDevice nd, Properties props)
    {
        super(bctxt, nd, props);
    }

    public void initialize()
    {
        super.initialize();

        LampComponents.clear();
        LampComponents.add(new SamsungLampComponentImpl(this, 1));
        MenuComponents.clear();
        MenuComponents.add(new SamsungMenuComponentImpl(this, 1));
        SourceSelectComponents.clear();
        for (int x = 0; x < 2; x++) {
            SourceSelectComponents.add(new SamsungSourceSelectComponentImpl(this, x + 1));
        }
        TVComponents.clear();
        TVComponents.add(new SamsungTVComponentImpl(this, 1));
    }

    public boolean isPolling()
    {
        return comm.isPolling();
    }
}
