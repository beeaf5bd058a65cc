package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommandProtocol;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The DM82D display: the MD55C display's protocol and module, with this display's own lamp,
 * menu, source-select and TV components, and its own inputs and aspect ratios (INPUT and ASPECT
 * take the names of this part's SignalTypeTSE and AspectRatioTSE). Input codes: TV 0x30, DTV
 * 0x40, HDMI 2 0x23 (0x24 read back too), HDMI 3 0x31 (0x32), DisplayPort 0x25; MagicInfo Lite
 * takes 0x60, the code of the MD55C's second MagicInfo source. Aspect codes beyond the MD55C's
 * are the display protocol's picture-size codes (auto wide 0x00, zoom 1 0x05, zoom 2 0x06, just
 * scan 0x09, wide fit 0x0C); that this model takes each of them is not known. The display
 * component lists these ratios, in the order of AspectRatioTSE.VALUES.
 */
public class SamsungTV extends com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.SamsungTV
{
    public SamsungTV(BundleContext bctxt, NetLinxDevice nd, Properties props)
    {
        super(bctxt, nd, props);
    }

    protected void BuildProtocol()
    {
        super.BuildProtocol();

        Object[] inputs = {
            "30", new Pair(NamedInput.TV, 1), "40", new Pair(NamedInput.TV, 2),
            "23", new Pair(SignalType.HDMI, 2), "31", new Pair(SignalType.HDMI, 3),
            "25", new Pair(SignalTypeTSE.DISPLAY_PORT, 1), "60", new Pair(SignalTypeTSE.MAGICINFO_LITE, 1),
            "24", new Pair(SignalType.HDMI, 2), "32", new Pair(SignalType.HDMI, 3)};
        for (int i = 0; i < inputs.length; i += 2) {
            // the last two codes are only read back, never sent
            CommandProtocol[] tables = i < 12
                    ? new CommandProtocol[] {cpGetInput, cpSetInput, cpGetPIPInput, cpSetPIPInput}
                    : new CommandProtocol[] {cpGetInput, cpGetPIPInput};
            for (int t = 0; t < tables.length; t++) {
                tables[t].addOption(ByteBuffer.toBytes((String) inputs[i]), inputs[i + 1]);
            }
        }

        Object[] aspects = {
            "00", AspectRatioTSE.AUTO_WIDE, "01", AspectRatioTSE.ASPECT16_9, "04", AspectRatioTSE.ZOOM,
            "05", AspectRatioTSE.ZOOM1, "06", AspectRatioTSE.ZOOM2, "09", AspectRatioTSE.JUST_SCAN,
            "31", AspectRatioTSE.WIDE_ZOOM, "0B", AspectRatioTSE.ASPECT4_3, "0C", AspectRatioTSE.WIDE_FIT};
        for (int i = 0; i < aspects.length; i += 2) {
            cpGetAspect.addOption(ByteBuffer.toBytes((String) aspects[i]), aspects[i + 1]);
            cpSetAspect.addOption(ByteBuffer.toBytes((String) aspects[i]), aspects[i + 1]);
        }
    }

    public void initialize()
    {
        super.initialize();

        // the display component offers this display's own aspect ratios, so that the router takes
        // their names (ASPECT-ZOOM as well as ASPECT-ZOOM1) as the ratios the aspect table holds
        DisplayComponents.clear();
        DisplayComponents.add(new com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.SamsungDisplayComponentImpl(this, 1) {
            public void reinitialize()
            {
                super.reinitialize();
                initialize();
                for (int i = 0; i < AspectRatioTSE.VALUES.size() - 1; i++) {
                    AspectRatio ratio = (AspectRatio) AspectRatioTSE.VALUES.get(i);
                    addAspectRatioProperty(ratio, ratio.getName());
                }
            }
        });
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

    /**
     * INPUT and ASPECT with this display's own names (for example INPUT-HDMI,2 or ASPECT-ZOOM1);
     * the other commands as the MD55C display takes them.
     */
    public boolean handleCommandEvent(int index, String cmd, String[] params, boolean feedback)
    {
        boolean input = cmd.equalsIgnoreCase("INPUT") && params != null && params.length == 2;
        boolean aspect = cmd.equalsIgnoreCase("ASPECT") && params != null && params.length == 1;
        if (feedback || !(input || aspect))
            return super.handleCommandEvent(index, cmd, params, feedback);
        try
        {
            Object value = TypeSafeEnumBase.fromString(params[0], aspect ? AspectRatioTSE.VALUES : SignalTypeTSE.VALUES);
            IDisplayComponent display = getDisplayComponent(index);
            ISourceSelectComponent source = getSourceSelectComponent(index);
            if (aspect && value instanceof AspectRatio && display != null)
                display.setAspectRatio((AspectRatio) value);
            else if (input && value instanceof InputSourceSelect && source != null)
                source.setInputSource((InputSourceSelect) value, Integer.parseInt(params[1]));
            else
                return false;
            return true;
        }
        catch (NumberFormatException e)
        {
            log(LOG_ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage());
        }
        return false;
    }

    public boolean isPolling()
    {
        return comm.isPolling();
    }
}
