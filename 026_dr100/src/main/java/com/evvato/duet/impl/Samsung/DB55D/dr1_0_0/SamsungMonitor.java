package com.evvato.duet.impl.Samsung.DB55D.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0.DisplayComponent;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The DB55D display: the QM85D monitor's protocol and module, with this display's own aspect
 * ratios (ASPECT takes the names of this part's AspectRatioTSE, for example ASPECT-ZOOM1). The
 * video picture-size codes are the QM85D's: 16:9 0x01, zoom 0x04, zoom 1 0x05, zoom 2 0x06, just
 * scan 0x09, wide zoom 0x31, 4:3 0x0B, wide fit 0x0C, custom 0x0D, smart view 1 and 2 0x0E, 0x0F.
 */
public class SamsungMonitor extends com.evvato.duet.impl.Samsung.QM85D.dr1_0_0.SamsungMonitor
{
    public SamsungMonitor(BundleContext bctxt, NetLinxDevice nd, Properties props)
    {
        super(bctxt, nd, props);
    }

    protected void BuildProtocol()
    {
        super.BuildProtocol();
        String[] codes = {"01", "04", "05", "06", "09", "31", "0B", "0C", "0D", "0E", "0F"};
        for (int i = 0; i < codes.length; i++) {
            cpGetAspect.addOption(ByteBuffer.toBytes(codes[i]), AspectRatioTSE.VALUES.get(i));
            cpSetAspect.addOption(ByteBuffer.toBytes(codes[i]), AspectRatioTSE.VALUES.get(i));
        }
    }

    public boolean handleCommandEvent(int index, String cmd, String[] params, boolean feedback)
    {
        if (feedback || !cmd.equalsIgnoreCase("ASPECT") || params == null || params.length != 1)
            return super.handleCommandEvent(index, cmd, params, feedback);
        Object aspect = TypeSafeEnumBase.fromString(params[0], AspectRatioTSE.VALUES);
        IDisplayComponent component = getDisplayComponent(index);
        if (!(aspect instanceof AspectRatio) || component == null)
            return false;
        component.setAspectRatio((AspectRatio) aspect);
        return true;
    }

    /**
     * The display component reports only ratios in its list, which holds the QM85D's: a ratio of
     * this display the device reports is added to that list first.
     */
    public void updateAspectRatio(AspectRatio ar)
    {
        DisplayComponent component = (DisplayComponent) getDisplayComponent(1);
        boolean listed = component == null;
        for (int i = 1; !listed && i <= component.getAspectRatioCount(); i++)
            listed = ar.equals(component.getAspectRatioPropertyAspect(i));
        if (!listed)
            component.addAspectRatioProperty(ar, ar.getName());
        super.updateAspectRatio(ar);
    }
}
