package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.VideoProjector;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The generic Sharp projector module. It drives the projector through its serial port in Sharp's
 * RS-232C protocol: a four-letter command and a four-character parameter, right-aligned with
 * spaces, ended by CR ("POWR   1", "IRGB   2", "RASR   3"); "????" as parameter asks for a value.
 * The projector answers each with "OK", "ERR" or the value asked for, ended by CR; the next command
 * goes out once the answer is back. Volume levels (0..255) go out as the projector's 0..60. While
 * online it polls power, input, volume and lamp hours every Poll_Time ms (10000 by default), and
 * reads them again on REINIT. A power change that the projector reports is counted through the
 * WARMUP or COOLDOWN time first, where one is set. The input is read with "IRGB????" and
 * "IVED????", each taken to answer the number of the selected input of its group and 0 (or ERR)
 * when another group is selected; the volume range and these answers are not confirmed by a
 * device document.
 */
public class SharpGenericVideoProjector extends VideoProjector
    implements ISharpGenericVideoProjector, IDataListener, TimelineListener
{
    /** The top of the projector's volume range. */
    private static final int MAX_VOLUME = 60;

    /** A command whose answer has not come back within this time no longer holds the queue. */
    private static final long REPLY_TIMEOUT = 5000;

    /** The inputs, in input-select order; the AV type is the command that selects the group. */
    private static final VAInputType[] INPUTS = {
        new VAInputType(1, 1, "RGB 1", "IRGB", SignalType.RGB),
        new VAInputType(1, 2, "RGB 2", "IRGB", SignalType.RGB),
        new VAInputType(1, 3, "DVI", "IRGB", SignalType.DVI),
        new VAInputType(2, 1, "Video", "IVED", SignalType.COMPOSITE),
        new VAInputType(2, 2, "S-Video", "IVED", SignalType.SVIDEO) };

    /** The aspect ratios, in the order of their RASR parameter (1 up). */
    private static final VAAspectRatio[] ASPECTS = new VAAspectRatio[SharpGenericVPAspectRatio.VALUES.size()];

    static
    {
        for (int i = 0; i < ASPECTS.length; i++)
        {
            AspectRatio ar = (AspectRatio) SharpGenericVPAspectRatio.VALUES.get(i);
            ASPECTS[i] = new VAAspectRatio(ar.getName().replace('_', ' '), ar);
        }
    }

    /** Commands waiting, each with what its "OK" confirms (or null). */
    private final LinkedList queue = new LinkedList();
    /** The command that waits for its answer, and when it went out (0 when none waits). */
    private Object[] pending;
    private long sentAt = 0;
    private final StringBuffer received = new StringBuffer();
    private final Timeline poll;

    public SharpGenericVideoProjector(BundleContext context, NetLinxDevice device, Properties props)
    {
        super(context, device, props);
        setAspectRatioList(SharpGenericVPAspectRatio.VALUES);
        for (int i = 0; i < INPUTS.length; i++)
            addInputSourceSelectInfo(INPUTS[i].getTSE(), sourceIndex(i), INPUTS[i].getLabel());
        describe();
        poll = new Timeline(this, new long[] { Long.parseLong(getProperty("Poll_Time", "10000")) }, true, -1);
    }

    /** Reports the input and aspect ratio lists. */
    private void describe()
    {
        String[] inputs = new String[INPUTS.length];
        for (int i = 0; i < INPUTS.length; i++)
            inputs[i] = INPUTS[i].toString();
        updateInputCount(inputs.length);
        updateInputProperties(inputs);
        String[] aspects = new String[ASPECTS.length];
        for (int i = 0; i < ASPECTS.length; i++)
            aspects[i] = ASPECTS[i].toString();
        updateAspectRatioCount(aspects.length);
        updateAspectRatioProperties(aspects);
    }

    protected void doAddNetLinxDeviceListeners()
    {
        getNetLinxDevice().addDataListener(this);
    }

    /** Queues a command with its parameter, and what its "OK" confirms. */
    private void send(String command, String parameter, Runnable onOk)
    {
        StringBuffer text = new StringBuffer(command);
        for (int i = parameter.length(); i < 4; i++)
            text.append(' ');
        queue(text.append(parameter).toString(), onOk);
    }

    private void queue(String text, Runnable onOk)
    {
        synchronized (queue)
        {
            queue.addLast(new Object[] { text + "\r", onOk });
        }
        next();
    }

    /** Sends the next command once the last one is answered or timed out. */
    private void next()
    {
        Object[] command;
        synchronized (queue)
        {
            if (queue.isEmpty() || (sentAt != 0 && System.currentTimeMillis() - sentAt < REPLY_TIMEOUT))
                return;
            command = (Object[]) queue.removeFirst();
            pending = command;
            sentAt = System.currentTimeMillis();
        }
        getNetLinxDevice().sendString(((String) command[0]).getBytes(StandardCharsets.ISO_8859_1));
    }

    public void setLampPower(PowerState power)
    {
        send("POWR", PowerState.ON.equals(power) ? "1" : "0", null);
        send("POWR", "????", null);
    }

    /** An input by its source type and number among the inputs of that type, or by input number. */
    public void setInputSource(InputSourceSelect source, int index)
    {
        for (int i = 0, n = 0; i < INPUTS.length; i++)
        {
            if ((INPUTS[i].getTSE().equals(source) && ++n == index)
                || (SharpGenericVPNamedInput.INPUT.equals(source) && i + 1 == index))
            {
                setInputSelect(i + 1);
                return;
            }
        }
        log(WARNING, "setInputSource: no input " + source.getName() + "," + index);
    }

    /** The number of input i among the inputs of its source type (1 up). */
    private static int sourceIndex(int i)
    {
        int n = 1;
        for (int j = 0; j < i; j++)
            if (INPUTS[j].getTSE().equals(INPUTS[i].getTSE()))
                n++;
        return n;
    }

    /** Selects the input by its number (1 up) in the input properties. */
    public void setInputSelect(final int select)
    {
        if (select < 1 || select > INPUTS.length)
        {
            log(WARNING, "setInputSelect: no input " + select);
            return;
        }
        send(INPUTS[select - 1].getType(), String.valueOf(INPUTS[select - 1].getInputNumber()), new Runnable()
        {
            public void run()
            {
                updateInput(select);
            }
        });
    }

    /** The input with the given number (1 up) is selected. */
    private void updateInput(int select)
    {
        updateInputSelect(select);
        setInputGroupSelect(INPUTS[select - 1].getGroup());
        updateInputSource(INPUTS[select - 1].getTSE(), sourceIndex(select - 1));
    }

    public void setAspectRatio(AspectRatio aspectRatio)
    {
        for (int i = 0; i < ASPECTS.length; i++)
        {
            if (ASPECTS[i].getTSE().equals(aspectRatio))
            {
                setAspectRatioSelect(i + 1);
                return;
            }
        }
        log(WARNING, "setAspectRatio: no aspect " + aspectRatio.getName());
    }

    /** Selects the aspect ratio by its number (1 up) in the aspect ratio properties. */
    public void setAspectRatioSelect(final int select)
    {
        if (select < 1 || select > ASPECTS.length)
        {
            log(WARNING, "setAspectRatioSelect: no aspect " + select);
            return;
        }
        send("RASR", String.valueOf(select), new Runnable()
        {
            public void run()
            {
                updateAspectRatioSelect(select);
                updateAspectRatio(ASPECTS[select - 1].getTSE());
            }
        });
    }

    /** The level (0..255) goes to the projector as 0..60. */
    public void setVolume(final int volume)
    {
        if (volume < 0 || volume > 255)
        {
            log(WARNING, "setVolume: level " + volume + " out of range");
            return;
        }
        send("VOLA", String.valueOf(Math.round(volume * (float) MAX_VOLUME / 255)), new Runnable()
        {
            public void run()
            {
                updateVolume(volume);
            }
        });
    }

    public void setVolumeMuteOn(final boolean on)
    {
        send("MUTE", on ? "1" : "0", new Runnable()
        {
            public void run()
            {
                updateVolumeMute(on);
            }
        });
    }

    public void setFreezeOn(final boolean on)
    {
        send("FREZ", on ? "1" : "0", new Runnable()
        {
            public void run()
            {
                updateFreeze(on);
            }
        });
    }

    public void setPictureMuteOn(final boolean on)
    {
        send("IMBK", on ? "1" : "0", new Runnable()
        {
            public void run()
            {
                updatePictureMute(on);
            }
        });
    }

    /** ASPECT-&lt;name&gt; with this projector's own ratio names, and INPUT-INPUT,&lt;n&gt;. */
    public void handleCommandEvent(Event evt, String cmd)
    {
        if (cmd.toUpperCase().startsWith("ASPECT-"))
        {
            AspectRatio ar = SharpGenericVPAspectRatio.FULL.fromString(cmd.substring(7).trim().toUpperCase());
            if (ar != null)
            {
                setAspectRatio(ar);
                return;
            }
        }
        else if (cmd.toUpperCase().startsWith("INPUT-INPUT,"))
        {
            try
            {
                setInputSource(SharpGenericVPNamedInput.INPUT, Integer.parseInt(cmd.substring(12).trim()));
                return;
            }
            catch (NumberFormatException e)
            {
                // not a number: unknown
            }
        }
        super.handleCommandEvent(evt, cmd);
    }

    /** Asks for power, input, volume and lamp hours. */
    public void refresh()
    {
        send("POWR", "????", null);
        send("IRGB", "????", null);
        send("IVED", "????", null);
        send("VOLA", "????", null);
        send("TLTT", "1", null);
    }

    /** Clears the state held and reads it again from the projector. */
    public void reinitialize()
    {
        super.reinitialize();
        describe();
        refresh();
    }

    public void handleTimelineEvent(Timeline timeline)
    {
        boolean idle;
        synchronized (queue)
        {
            idle = queue.isEmpty();
        }
        if (idle)
            refresh();
        else
            next();
    }

    public void dispose()
    {
        poll.kill();
        super.dispose();
    }

    /** The warm-up or cool-down is over. */
    public void onTimerExpired()
    {
        updatePowerState(LampPowerStatus.WARMING_UP.equals(getLampPower()) ? PowerState.ON : PowerState.OFF);
    }

    /** Passed-through text goes out as one command; its answer is read as that command's. */
    public void passThru(byte[] data)
    {
        queue(new String(data, StandardCharsets.ISO_8859_1), null);
    }

    public void handleDataEvent(Event e)
    {
        if (e.type == 32)
        {
            received.append(e.dataValue instanceof byte[]
                ? new String((byte[]) e.dataValue, StandardCharsets.ISO_8859_1) : String.valueOf(e.dataValue));
            for (int end; (end = received.indexOf("\r")) >= 0; )
            {
                String reply = received.substring(0, end).trim();
                received.delete(0, end + 1);
                parseResponse(reply);
            }
        }
        else if (e.type == 512)
        {
            getNetLinxDevice().sendCommand("SET BAUD " + getProperty("Baud_Rate", "9600") + ",N,8,1 485 DISABLE");
            refresh();
            if (!poll.isRunning())
                poll.start();
        }
        else if (e.type == 1024)
        {
            processDeviceOnLineEvent(new ModuleComponentEvent(this, false, 1));
        }
    }

    /** One answer: "OK", "ERR" or the value the pending query asked for. */
    private void parseResponse(String reply)
    {
        Object[] command;
        synchronized (queue)
        {
            command = pending;
            pending = null;
            sentAt = 0;
        }
        if (!isDataInitialized())
        {
            processDeviceOnLineEvent(new ModuleComponentEvent(this, true, 1));
            processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
        }
        if (reply.equals("ERR"))
        {
            log(WARNING, "the projector answered ERR to " + (command == null ? "" : ((String) command[0]).trim()));
        }
        else if (reply.equals("OK"))
        {
            if (command != null && command[1] != null)
                ((Runnable) command[1]).run();
        }
        else if (command != null)
        {
            String code = (String) command[0];
            try
            {
                if (code.startsWith("POWR"))
                    updateReportedPower(Integer.parseInt(reply) == 1);
                else if (code.startsWith("TLTT"))
                    updateLampTime(Integer.parseInt(reply));
                else if (code.startsWith("VOLA"))
                    updateVolume(Math.round(Integer.parseInt(reply) * 255f / MAX_VOLUME));
                else if (code.startsWith("IRGB") || code.startsWith("IVED"))
                {
                    for (int i = 0, n = Integer.parseInt(reply); i < INPUTS.length; i++)
                        if (code.startsWith(INPUTS[i].getType()) && INPUTS[i].getInputNumber() == n)
                            updateInput(i + 1);
                }
            }
            catch (NumberFormatException e)
            {
                log(WARNING, "bad reply " + reply);
            }
        }
        next();
    }
}
