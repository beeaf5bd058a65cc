package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.IReceiverComponent2;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SurroundMode;
import com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0.SuperReceiver;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.pelrarex.svtunermgr.dr8_5_70.SVTunerMgr;

import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * The receiver module. The receiver speaks the same text protocol as the Onkyo TX-NR616 of part
 * 016 ("!1" + command + parameter, replies ending in EOF), over IP on port 60128, so the module
 * stands on that part's SuperReceiver, which owns the queue, the IP framing and the reply
 * splitting. It holds one menu, pre-amp, power, source-select and receiver component for the main
 * zone; volume, its ramps and mute go straight to the device from here. Each reply updates the
 * components and is handed on to the tuner manager, which shows the receiver's tuner and network
 * sources.
 */
public class IntegraReceiver extends SuperReceiver
{
    public IntegraDTM404Command command = null;

    public Vector MenuComponents = new Vector(1);
    public Vector PreAmpComponents = new Vector(1);
    public Vector PowerComponents = new Vector(1);
    public Vector SourceSelectComponents = new Vector(1);
    public Vector ReceiverComponents = new Vector(1);

    /** Input selector codes and the inputs they stand for, as IntegraSourceSelectComponentImpl sends them. */
    private static final String[] INPUT_CODES = { "00", "01", "02", "10", "20", "22", "23", "24", "25", "27", "28", "29", "2B", "40", "80" };
    private static final InputSourceSelect[] INPUTS = { NamedInput.VCR, NamedInput.SATELLITE, IntegraDTM404NamedInputTSE.GAME,
        NamedInput.DVD, NamedInput.TAPE, NamedInput.PHONO, NamedInput.CD, NamedInput.TUNER, NamedInput.TUNER,
        IntegraDTM404NamedInputTSE.SERVER, IntegraDTM404NamedInputTSE.IRADIO, IntegraDTM404NamedInputTSE.USB,
        IntegraDTM404NamedInputTSE.NETWORK, IntegraDTM404NamedInputTSE.UNIV_PORT, IntegraDTM404NamedInputTSE.SOURCE };

    public IntegraReceiver(BundleContext bctxt, NetLinxDevice nd, Properties props)
    {
        super(bctxt, nd, ipControlled(props));
        if (getDebugState() >= INFO)
            log(INFO, "IntegraReceiver(" + bctxt + "," + nd + "," + props + ") called");
        command = new IntegraDTM404Command(this);
        config();
        initialize();
    }

    /**
     * The comm manager reads from the Device-Category whether the module is driven over IP; the
     * receiver always is, whichever module's properties it is built with (the tuner manager hands
     * in its own). A copy is taken, so the receiver's settings stay its own.
     */
    private static Properties ipControlled(Properties props)
    {
        Properties p = new Properties();
        if (props != null)
            p.putAll(props);
        p.setProperty("Device-Category", "IP");
        return p;
    }

    /** TCP link, and commands the module does not know are ignored. */
    public void config()
    {
        setIPConnectionType(1);
        setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");
    }

    /** The receiver's address and port; the link connects to them. */
    public void setIPParams(String address, String port)
    {
        setDefaultIPAddress(address, Integer.parseInt(port.trim()));
    }

    /**
     * Builds the components once: the constructor does, and a caller may ask again. The tuner's
     * two bands (1 AM, 2 FM, as setTunerBandSelect takes them) are offered each time.
     */
    public void initialize()
    {
        super.initialize();
        updateTunerBandPropertyCount(2);
        if (!PowerComponents.isEmpty())
            return;
        MenuComponents.add(new IntegraMenuComponentImpl(this, 1));
        PreAmpComponents.add(new IntegraPreAmpComponentImpl(this, 1));
        PowerComponents.add(new IntegraPowerComponentImpl(this, 1));
        SourceSelectComponents.add(new IntegraSourceSelectComponentImpl(this, 1));
        ReceiverComponents.add(new IntegraReceiverComponentImpl(this, 1));
    }

    /** A reset clears the tuner's bands with the rest of the state, so they are offered again. */
    public void reinitialize()
    {
        super.reinitialize();
        updateTunerBandPropertyCount(2);
    }

    public void resetData()
    {
        ((IntegraMenuComponentImpl) MenuComponents.get(0)).reinitialize();
        ((IntegraPreAmpComponentImpl) PreAmpComponents.get(0)).reinitialize();
        ((IntegraPowerComponentImpl) PowerComponents.get(0)).reinitialize();
        ((IntegraSourceSelectComponentImpl) SourceSelectComponents.get(0)).reinitialize();
        ((IntegraReceiverComponentImpl) ReceiverComponents.get(0)).reinitialize();
    }

    /** The power query doubles as the keep-alive. */
    public void heartbeatEvent()
    {
        command.POWER("PWR", "QSTN");
    }

    protected boolean handleCommandEvent(int id, String cmd, String[] params, boolean feedback)
    {
        return false;
    }

    /** Replies start with "!1" and end with EOF (0x1A); the part between goes to parseResponse. */
    public void handleIncomingData(int bytesReceived, byte[] data)
    {
        if (data == null || bytesReceived <= 0)
            return;
        if (getDebugState() >= WARNING)
            log(WARNING, "receiving from device <-- " + ByteBuffer.logHex(data, bytesReceived));
        sbRxMsg.append(new ByteBuffer(data, 0, bytesReceived).toString());
        SuperReceiver.CheckPoint checkpoint = new SuperReceiver.CheckPoint();
        checkpoint.header = new ByteBuffer();
        checkpoint.header.append(ByteBuffer.toBytes((byte) '!'));
        checkpoint.header.append(ByteBuffer.toBytes((byte) '1'));
        checkpoint.footer = new ByteBuffer();
        checkpoint.footer.append(ByteBuffer.toBytes((byte) 26));
        parseHeaderAndFooter(checkpoint);
    }

    /**
     * One reply, such as "PWR01", "SLI10", "MVL32", "AMT00" or "LMD01": the main zone's state is
     * updated from it, and it is handed on to the tuner manager. The first reply marks the data
     * initialized, so that the updates reach the router.
     */
    public void parseResponse(ByteBuffer response)
    {
        String resp = response.toString();
        if (getDebugState() >= INFO)
            log(INFO, "parseResponse(" + resp + ") called");
        try
        {
            if (!isDataInitialized())
                setDataInitialized(true);
            String cmd = resp.length() >= 3 ? resp.substring(0, 3) : resp;
            String prm = resp.length() > 3 ? resp.substring(3).trim() : "";
            if (cmd.equals("PWR"))
            {
                if (prm.equals("01"))
                    power().updatePowerState(PowerState.ON);
                else if (prm.equals("00"))
                    power().updatePowerState(PowerState.OFF);
            }
            else if (cmd.equals("SLI"))
            {
                IntegraSourceSelectComponentImpl source = sourceSelect();
                if (prm.equals("24"))
                {
                    source.m_sLastBand = "FM";
                    updateTunerBandSelect(2);
                }
                else if (prm.equals("25"))
                {
                    source.m_sLastBand = "AM";
                    updateTunerBandSelect(1);
                }
                for (int i = 0; i < INPUT_CODES.length; i++)
                {
                    if (INPUT_CODES[i].equalsIgnoreCase(prm))
                    {
                        source.updateInputSource(INPUTS[i], 1);
                        break;
                    }
                }
            }
            else if (cmd.equals("MVL"))
            {
                // 0-100 (hex) on the device, 0-255 on the panel
                updateVolume((int) Math.round(Integer.parseInt(prm, 16) * 255 / 100.0));
            }
            else if (cmd.equals("AMT"))
            {
                updateVolumeMute(prm.equals("01"));
            }
            else if (cmd.equals("LMD"))
            {
                for (int i = 0; i < IntegraPreAmpComponentImpl.LMODE_CODES.length; i++)
                {
                    if (IntegraPreAmpComponentImpl.LMODE_CODES[i].equalsIgnoreCase(prm))
                    {
                        preAmp().updateSurroundMode((SurroundMode) IntegraDTM404SurroundModeTSE.VALUES.get(i));
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            log(ERROR, "Exception in parseResponse: " + e.toString());
        }
        SVTunerMgr.processResponse(response);
    }

    private IntegraPowerComponentImpl power()
    {
        return (IntegraPowerComponentImpl) PowerComponents.get(0);
    }

    private IntegraSourceSelectComponentImpl sourceSelect()
    {
        return (IntegraSourceSelectComponentImpl) SourceSelectComponents.get(0);
    }

    private IntegraPreAmpComponentImpl preAmp()
    {
        return (IntegraPreAmpComponentImpl) PreAmpComponents.get(0);
    }

    /** Component lookups are 1-based; anything out of range gives null. */
    private static Object component(Vector components, int index)
    {
        return index > 0 && index <= components.size() ? components.get(index - 1) : null;
    }

    public IMenuComponent getMenuComponent(int index)
    {
        return (IMenuComponent) component(MenuComponents, index);
    }

    public int getMenuComponentCount()
    {
        return MenuComponents.size();
    }

    public IPreAmpComponent getPreAmpComponent(int index)
    {
        return (IPreAmpComponent) component(PreAmpComponents, index);
    }

    public int getPreAmpComponentCount()
    {
        return PreAmpComponents.size();
    }

    public IPowerComponent getPowerComponent(int index)
    {
        return (IPowerComponent) component(PowerComponents, index);
    }

    public int getPowerComponentCount()
    {
        return PowerComponents.size();
    }

    public ISourceSelectComponent getSourceSelectComponent(int index)
    {
        return (ISourceSelectComponent) component(SourceSelectComponents, index);
    }

    public int getSourceSelectComponentCount()
    {
        return SourceSelectComponents.size();
    }

    public IReceiverComponent2 getReceiverComponent(int index)
    {
        return (IReceiverComponent2) component(ReceiverComponents, index);
    }

    public int getReceiverComponentCount()
    {
        return ReceiverComponents.size();
    }

    public void setPower(PowerState ps)
    {
        power().setPower(ps);
    }

    public void setInputSelect(int index)
    {
        sourceSelect().setInputSelect(index);
    }

    /** Band 1 is AM and 2 is FM; the tuned frequency is asked for after the change. */
    public void setTunerBandSelect(int band)
    {
        if (band == 1)
            command.INPUT("SLI", "25");
        else if (band == 2)
            command.INPUT("SLI", "24");
        else
        {
            log(ERROR, "setTunerBandSelect: Unexpected value [" + band + "] in band.");
            return;
        }
        command.TUNER("TUN", "QSTN");
    }

    /** A panel level 0-255. */
    public void setVolume(int level)
    {
        command.VOLUME_DIRECT("MVL", level);
    }

    public void setVolumeMuteOn(boolean on)
    {
        command.VOLMUTE("AMT", on ? "01" : "00");
    }

    /**
     * A ramp up or down steps the volume once ("MVLUP", "MVLDOWN"), and the reply reports the new
     * level; the receiver takes no held ramp, so a stop sends nothing.
     */
    public void setVolumeRamp(LevelRamp ramp)
    {
        if (ramp == LevelRamp.UP || ramp == LevelRamp.DOWN)
            command.VOLUME("MVL", ramp == LevelRamp.UP ? "UP" : "DOWN");
        updateVolumeRamp(ramp);
    }
}
