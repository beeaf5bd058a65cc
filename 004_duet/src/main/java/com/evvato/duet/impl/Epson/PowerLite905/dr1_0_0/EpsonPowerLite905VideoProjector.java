package com.evvato.duet.impl.Epson.PowerLite905.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.VideoProjector;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Epson.PowerLite905.dr1_0_0.ICommListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The PowerLite 905 module. It drives the projector through its serial port in the projector's
 * ESC/VP21 protocol: ASCII commands ended by CR ("PWR ON", "SOURCE 30", "BRIGHT 128", "LAMP?"),
 * each answered by an optional "KEY=VALUE" line or "ERR", then the ':' prompt; the next command
 * goes out once the prompt is back, or once REPLY_TIMEOUT has passed without it. Replies reach the
 * router as state of the SDK components. When the projector reports a change of power (PWR 01 or
 * 02 on, the others off), a warm-up or cool-down time (counted in seconds, 0 by default) is
 * counted down first. While online it polls power, input, aspect, volume and
 * lamp hours every Poll_Time ms (10000 by default), and reads them again on REINIT. The protocol's
 * MUTE is the picture (A/V) mute; a sound-only mute is not known, so volume mute sends nothing.
 */
public class EpsonPowerLite905VideoProjector extends VideoProjector
    implements IEpsonPowerLite905VideoProjector, ICommListener, IDataListener, TimelineListener, TimerListener
{
    /** A command whose prompt has not come back within this time no longer holds the queue. */
    private static final long REPLY_TIMEOUT = 5000;

    /** Input, its number and the projector's source code. */
    private static final Object[][] SOURCES = {
        { SignalType.VGA, "1", "10" }, { SignalType.VGA, "2", "20" }, { SignalType.HDMI, "1", "30" },
        { SignalType.COMPOSITE, "1", "41" }, { SignalType.SVIDEO, "1", "42" },
        { EpsonPowerLite905SignalTypeTSE.USB_DISPLAY, "1", "52" }, { EpsonPowerLite905SignalTypeTSE.LAN, "1", "53" } };

    /** Aspect ratio name and the projector's aspect code; the first name of a code is reported. */
    private static final String[][] ASPECTS = {
        { "NORMAL", "00" }, { "ASPECT4_3", "10" }, { "ASPECT16_9", "20" }, { "ASPECT16_9_UP", "21" },
        { "ASPECT16_9_DOWN", "22" }, { "AUTO", "30" }, { "FULL", "40" }, { "ZOOM", "50" },
        { "THROUGH", "60" }, { "WIDESCREEN", "20" } };

    private final LinkedList queue = new LinkedList();
    /** When the command that waits for its prompt went out; 0 when none waits. */
    private long sentAt = 0;
    private final ByteBuffer received = new ByteBuffer();
    private final Timeline poll;
    private final Timer replyTimer = new Timer(this, REPLY_TIMEOUT);

    public EpsonPowerLite905VideoProjector(BundleContext context, NetLinxDevice device, Properties props)
    {
        super(context, device, props);
        setAspectRatioList(EpsonPowerLite905AspectRatioTSE.VALUES);
        setPowerStateList(EpsonPowerLite905LampPowerStatusTSE.VALUES);
        for (int i = 0; i < SOURCES.length; i++)
            addInputSourceSelectInfo((InputSourceSelect) SOURCES[i][0], Integer.parseInt((String) SOURCES[i][1]),
                ((InputSourceSelect) SOURCES[i][0]).getName() + " " + SOURCES[i][1]);
        poll = new Timeline(this, new long[] { Long.parseLong(getProperty("Poll_Time", "10000")) }, true, -1);
    }

    protected void doAddNetLinxDeviceListeners()
    {
        getNetLinxDevice().addDataListener(this);
    }

    /** Sends a command and then the query that reports its result. */
    private void send(String command, String query)
    {
        send(command);
        send(query);
    }

    private void send(String command)
    {
        enQueue(new Message((command + "\r").getBytes(StandardCharsets.ISO_8859_1)), 0);
    }

    public void setLampPower(PowerState power)
    {
        send(PowerState.ON.equals(power) ? "PWR ON" : "PWR OFF", "PWR?");
    }

    public void setInputSource(InputSourceSelect source, int index)
    {
        for (int i = 0; i < SOURCES.length; i++)
        {
            if (SOURCES[i][0].equals(source) && SOURCES[i][1].equals(String.valueOf(index)))
            {
                send("SOURCE " + SOURCES[i][2], "SOURCE?");
                return;
            }
        }
        log(WARNING, "setInputSource: no input " + source.getName() + "," + index);
    }

    public void setAspectRatio(AspectRatio aspectRatio)
    {
        for (int i = 0; i < ASPECTS.length; i++)
        {
            if (ASPECTS[i][0].equals(aspectRatio.getName()))
            {
                send("ASPECT " + ASPECTS[i][1], "ASPECT?");
                return;
            }
        }
        log(WARNING, "setAspectRatio: no aspect " + aspectRatio.getName());
    }

    public void setBrightness(int brightness)
    {
        send("BRIGHT " + brightness, "BRIGHT?");
    }

    public void setContrast(int contrast)
    {
        send("CONTRAST " + contrast, "CONTRAST?");
    }

    public void setSharpness(int sharpness)
    {
        send("SHARP " + sharpness, "SHARP?");
    }

    public void setTint(int tint)
    {
        send("TINT " + tint, "TINT?");
    }

    public void setFreezeOn(boolean freezeMode)
    {
        send(freezeMode ? "FREEZE ON" : "FREEZE OFF", "FREEZE?");
    }

    public void setPictureMuteOn(boolean pictureMuteMode)
    {
        send(pictureMuteMode ? "MUTE ON" : "MUTE OFF", "MUTE?");
    }

    public void setVolume(int volume)
    {
        send("VOL " + volume, "VOL?");
    }

    /** Passed-through text goes out as one command. */
    public void passThru(byte[] data)
    {
        send(new String(data, StandardCharsets.ISO_8859_1));
    }

    public void refresh()
    {
        pollEvent();
    }

    /** Drops what is queued and held, and reads the projector again. */
    public void reinitialize()
    {
        synchronized (queue)
        {
            queue.clear();
            sentAt = 0;
        }
        synchronized (received)
        {
            received.clear();
        }
        super.reinitialize();
        setPowerStateList(EpsonPowerLite905LampPowerStatusTSE.VALUES);
        pollEvent();
    }

    public void handleTimelineEvent(Timeline timeline)
    {
        synchronized (queue)
        {
            if (!queue.isEmpty())
                return;
        }
        pollEvent();
    }

    /** The prompt did not come back in time: the next command goes out. */
    public void handleTimerEvent(Timer timer)
    {
        synchronized (queue)
        {
            sentAt = 0;
        }
        deQueue();
    }

    public void dispose()
    {
        poll.kill();
        replyTimer.cancel();
        super.dispose();
    }

    public void handleDataEvent(Event e)
    {
        switch (e.type)
        {
            case 32:
                handleIncomingData(0, e.dataValue instanceof byte[] ? (byte[]) e.dataValue
                    : String.valueOf(e.dataValue).getBytes(StandardCharsets.ISO_8859_1));
                break;
            case 512:
                handleOnlineEvent();
                break;
            case 1024:
                handleOfflineEvent();
                break;
            case 128:
                handleErrorEvent(0);
                break;
        }
    }

    /** Sets the port's baud rate (Baud_Rate, 9600 by default) for the projector. */
    public void setCommPort()
    {
        getNetLinxDevice().sendCommand("SET BAUD " + getProperty("Baud_Rate", "9600") + ",N,8,1 485 DISABLE");
    }

    public void enQueue(Message message, int priority)
    {
        synchronized (queue)
        {
            if (priority > 0)
                queue.addFirst(message);
            else
                queue.addLast(message);
        }
        deQueue();
    }

    public void deQueue()
    {
        Message message;
        synchronized (queue)
        {
            if (queue.isEmpty() || (sentAt != 0 && System.currentTimeMillis() - sentAt < REPLY_TIMEOUT))
                return;
            message = (Message) queue.removeFirst();
            sentAt = System.currentTimeMillis();
        }
        replyTimer.start();
        getNetLinxDevice().sendString(message.msg);
    }

    public boolean isPolling()
    {
        return poll.isRunning();
    }

    /** Asks for power, input, aspect, volume and lamp hours. */
    public void pollEvent()
    {
        heartbeatEvent();
        send("SOURCE?");
        send("ASPECT?");
        send("VOL?");
        send("LAMP?");
    }

    public void heartbeatEvent()
    {
        send("PWR?");
    }

    /** Each reply ends at the ':' prompt. */
    public void handleIncomingData(int offset, byte[] buffer)
    {
        while (true)
        {
            ByteBuffer reply;
            synchronized (received)
            {
                if (buffer != null)
                    received.append(buffer, offset, buffer.length - offset);
                buffer = null;
                int end = received.indexof(':');
                if (end < 0)
                    return;
                reply = new ByteBuffer(received.toString().substring(0, end));
                received.delete(end + 1);
            }
            parseResponse(reply);
        }
    }

    public void handleOnlineEvent()
    {
        setCommPort();
        pollEvent();
        if (!poll.isRunning())
            poll.start();
    }

    public void handleOfflineEvent()
    {
        processDeviceOnLineEvent(new ModuleComponentEvent(this, false, 1));
    }

    public void handleErrorEvent(int errorCode)
    {
        log(ERROR, "port error " + errorCode);
    }

    /** One reply: "KEY=VALUE", "ERR" or nothing, before the prompt. */
    public void parseResponse(ByteBuffer buffer)
    {
        synchronized (queue)
        {
            sentAt = 0;
        }
        replyTimer.cancel();
        if (!isDataInitialized())
        {
            processDeviceOnLineEvent(new ModuleComponentEvent(this, true, 1));
            processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
        }
        String reply = buffer.toString().trim();
        int equals = reply.indexOf('=');
        if (reply.equals("ERR"))
        {
            log(WARNING, "the projector answered ERR");
        }
        else if (equals > 0)
        {
            try
            {
                update(reply.substring(0, equals), reply.substring(equals + 1));
            }
            catch (NumberFormatException e)
            {
                log(WARNING, "bad reply " + reply);
            }
        }
        deQueue();
    }

    private void update(String key, String value)
    {
        if (key.equals("PWR"))
            updateReportedPower(value.equals("01") || value.equals("02"));
        else if (key.equals("LAMP"))
            updateLampTime(Integer.parseInt(value));
        else if (key.equals("BRIGHT"))
            updateBrightness(Integer.parseInt(value));
        else if (key.equals("CONTRAST"))
            updateContrast(Integer.parseInt(value));
        else if (key.equals("SHARP"))
            updateSharpness(Integer.parseInt(value));
        else if (key.equals("TINT"))
            updateTint(Integer.parseInt(value));
        else if (key.equals("VOL"))
            updateVolume(Integer.parseInt(value));
        else if (key.equals("FREEZE"))
            updateFreeze(value.equals("ON"));
        else if (key.equals("MUTE"))
            updatePictureMute(value.equals("ON"));
        else if (key.equals("SOURCE"))
        {
            for (int i = 0; i < SOURCES.length; i++)
                if (SOURCES[i][2].equals(value))
                {
                    updateInputSource((InputSourceSelect) SOURCES[i][0], Integer.parseInt((String) SOURCES[i][1]));
                    return;
                }
        }
        else if (key.equals("ASPECT"))
        {
            for (int i = 0; i < ASPECTS.length; i++)
                if (ASPECTS[i][1].equals(value))
                {
                    updateAspectRatio(aspect(ASPECTS[i][0]));
                    return;
                }
        }
    }

    /** The warm-up or cool-down is over. */
    public void onTimerExpired()
    {
        updatePowerState(LampPowerStatus.WARMING_UP.equals(getLampPower()) ? PowerState.ON : PowerState.OFF);
    }

    /** The aspect ratio of this projector with the given name. */
    private static AspectRatio aspect(String name)
    {
        for (int i = 0; i < EpsonPowerLite905AspectRatioTSE.VALUES.size(); i++)
        {
            TypeSafeEnumBase value = (TypeSafeEnumBase) EpsonPowerLite905AspectRatioTSE.VALUES.get(i);
            if (value instanceof AspectRatio && value.getName().equals(name))
                return (AspectRatio) value;
        }
        return AspectRatio.INVALID;
    }

    public boolean isDequeOnReply()
    {
        return true;
    }
}
