/*
 * Sends go through send, which appends CR and puts the message at the back of queue; deQueue then
 * writes the head to the port only when no reply is awaited, or when the awaited one is older than
 * REPLY_TIMEOUT. Incoming bytes collect in received until a CR; each complete reply goes to
 * parseResponse, which clears sentAt, reports the change through update, and calls deQueue for the
 * next command. sentAt and queue are guarded together by the queue lock, and received by its own
 * lock. The poll timeline fires repeatedly, but it only queries while the port is online and
 * polling is on.
 */
package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Monitor;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Mitsubishi.LDT551V.dr1_0_0.ICommListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The LDT551V module. It drives the monitor through its serial port with the monitor's commands
 * ({@link Command}), one at a time: the next goes out once the monitor's CR-ended reply is back.
 * Picture and volume requests go through the part's display and volume components; replies reach
 * the router as state of the SDK components; levels (0..255) are scaled to the monitor's range.
 * Power is the monitor's only "lamp": when the monitor reports a change of power, a warm-up or
 * cool-down time (counted in seconds, 0 by default) is counted down first. While online it polls
 * power, input and volume every Poll_Time ms (10000 by default), and reads them again on REINIT.
 */
public class MitsubishiMonitor extends Monitor
    implements IMitsubishiMonitor, ILampComponent, ICommListener, IDataListener, TimelineListener
{
    /** A command whose reply has not come back within this time no longer holds the queue. */
    private static final long REPLY_TIMEOUT = 5000;

    /** Input, its number and the monitor's input code. */
    private static final Object[][] INPUTS = {
        { SignalType.VGA, "1", "r1" }, { SignalType.DVI, "1", "d1" }, { SignalType.HDMI, "1", "h1" },
        { SignalType.HDMI, "2", "h2" }, { MitsubishiSignalTypeTSE.DISPLAYPORT, "1", "p1" },
        { SignalType.COMPONENT, "1", "c1" }, { SignalType.COMPOSITE, "1", "v1" },
        { MitsubishiSignalTypeTSE.OPTION, "1", "o1" } };

    public Command command;
    private final MitsubishiDisplayComponentImpl display;
    private final MitsubishiVolumeComponentImpl volume;

    /**
     * Holds Message objects; it is read and changed only under its own lock, together with sentAt.
     */
    private final LinkedList queue = new LinkedList();
    /** When the command that waits for its reply went out; 0 when none waits. */
    private long sentAt = 0;
    /**
     * Bytes received that do not yet end in a CR wait here for the rest of their reply.
     */
    private final ByteBuffer received = new ByteBuffer();
    private final Timeline poll;
    /**
     * Starts true, so polling begins with the first online event; stopPolling silences the timer
     * but does not stop the timeline.
     */
    private boolean polling = true;
    /**
     * False until the port reports online; while false, timer events send nothing.
     */
    private boolean online = false;
    private final LampComponentImpl lamp = new LampComponentImpl(this);

    public MitsubishiMonitor(BundleContext context, NetLinxDevice device, Properties props)
    {
        super(context, device, props);
        command = new Command(this);
        display = new MitsubishiDisplayComponentImpl(this);
        volume = new MitsubishiVolumeComponentImpl(this);
        for (int i = 0; i < INPUTS.length; i++)
            addInputSourceSelectInfo((InputSourceSelect) INPUTS[i][0], Integer.parseInt((String) INPUTS[i][1]),
                ((InputSourceSelect) INPUTS[i][0]).getName() + " " + INPUTS[i][1]);
        // A Poll_Time that is not a number makes the constructor throw NumberFormatException.
        poll = new Timeline(this, new long[] { Long.parseLong(getProperty("Poll_Time", "10000")) }, true, -1);
    }

    protected void doAddNetLinxDeviceListeners()
    {
        getNetLinxDevice().addDataListener(this);
    }

    void send(String command)
    {
        // ISO-8859-1 turns each character into one byte, so "00vP" goes out as five bytes with the
        // CR. Priority 0 puts every command behind those already queued, so they go out in the
        // order they were sent.
        enQueue(new Message((command + "\r").getBytes(StandardCharsets.ISO_8859_1)), 0);
    }

    /**
     * The level (0..255) moved by offset steps of the monitor's range min..max, as a level again;
     * a step too small to change the level moves it by one.
     */
    public double adjustLevel(int level, double min, double max, double step, int offset)
    {
        // The level is read on the 0 to 255 panel scale and converted to a position in the
        // monitor's steps, so the offset counts monitor steps, not panel units.
        Range panelRange = new Range(0, 255, 1, level);
        Range deviceRange = new Range(min, max, step);
        int position = deviceRange.getPosition(deviceRange.getScaledValue(panelRange));
        deviceRange.setCurrentValue(deviceRange.getValue(position + offset));
        double newLevel = panelRange.getScaledValue(deviceRange);
        // For example, level 100 with offset 1 that scales back to 100 returns 101; at 255 with
        // offset 1 it stays 255, because the result is clamped to 0..255.
        if (newLevel == level && offset != 0)
            return Math.max(0, Math.min(255, newLevel + (offset > 0 ? 1 : -1)));
        return newLevel;
    }

    public boolean isPolling()
    {
        return polling;
    }

    public void startPolling()
    {
        polling = true;
    }

    public void stopPolling()
    {
        polling = false;
    }

    public void handleTimelineEvent(Timeline timeline)
    {
        // Both conditions must hold; the timeline keeps firing while offline or stopped, and its
        // events are simply dropped.
        if (polling && online)
            pollEvent();
    }

    public void setPower(PowerState power)
    {
        command.SET_POWER(PowerState.ON.equals(power));
        // The power echo ("00!" or "00\"") is too short for parseResponse to read, so the query
        // that follows is what reports the new power.
        command.GET_POWER();
    }

    public void setInputSource(InputSourceSelect source, int index)
    {
        for (int i = 0; i < INPUTS.length; i++)
        {
            // Both the signal type and the number as text must match; for example, HDMI with index
            // 2 finds "h2".
            if (INPUTS[i][0].equals(source) && INPUTS[i][1].equals(String.valueOf(index)))
            {
                command.SET_INPUT((String) INPUTS[i][2]);
                command.GET_INPUT();
                return;
            }
        }
        // An unknown pair sends nothing; it is only logged.
        log(WARNING, "setInputSource: no input " + source.getName() + "," + index);
    }

    public void setBrightness(int level) { display.setBrightness(level); }
    public void adjustBrightness(int level) { display.adjustBrightness(level); }
    public void setColor(int level) { display.setColor(level); }
    public void adjustColor(int level) { display.adjustColor(level); }
    public void setContrast(int level) { display.setContrast(level); }
    public void adjustContrast(int level) { display.adjustContrast(level); }
    public void setSharpness(int level) { display.setSharpness(level); }
    public void adjustSharpness(int level) { display.adjustSharpness(level); }
    public void setTint(int level) { display.setTint(level); }
    public void adjustTint(int level) { display.adjustTint(level); }
    public void setPIPOn(boolean on) { display.setPIPOn(on); }
    public void cyclePIP() { display.cyclePIP(); }
    public void setFreezeOn(boolean on) { display.setFreezeOn(on); }
    public void cycleFreeze() { display.cycleFreeze(); }
    public void setVolume(int level) { volume.setVolume(level); }
    public void adjustVolume(int level) { volume.adjustVolume(level); }
    public void setVolumeMuteOn(boolean on) { volume.setVolumeMuteOn(on); }
    public void cycleVolumeMute() { volume.cycleVolumeMute(); }
    public void setVolumeRamp(LevelRamp ramp) { volume.setVolumeRamp(ramp); }

    /** The power the monitor reports; a change from off or on counts its warm-up or cool-down down first. */
    private void updatePower(boolean on)
    {
        PowerState power = lamp.reportedPower(on);
        // A null from the lamp means nothing is to be reported yet, for example while a warm-up or
        // cool-down is still counting.
        if (power != null)
            reportPower(power);
    }

    /** The warm-up or cool-down is over. */
    public void onTimerExpired()
    {
        // A warm-up that has ended becomes ON; any other ending, including cool-down, becomes OFF.
        reportPower(LampPowerStatus.WARMING_UP.equals(lamp.getLampPower()) ? PowerState.ON : PowerState.OFF);
    }

    private void reportPower(PowerState power)
    {
        // The lamp component and the monitor's own power state are updated together, so both
        // report the same power.
        lamp.updatePowerState(power);
        updatePowerState(power);
    }

    public PowerState getLampPower() { return lamp.getLampPower(); }
    public void setLampPower(PowerState lampPower) { setPower(lampPower); }
    public void cycleLampPower() { cyclePower(); }
    public int getWarmUpTime() { return lamp.getWarmUpTime(); }
    public void setWarmUpTime(int minutes) { lamp.updateWarmUpTime(minutes); }
    public int getCoolDownTime() { return lamp.getCoolDownTime(); }
    public void setCoolDownTime(int minutes) { lamp.updateCoolDownTime(minutes); }
    public boolean isCounterNotificationOn() { return lamp.isCounterNotificationOn(); }
    public void setCounterNotificationOn(boolean on) { lamp.updateCounterNotification(on); }
    public int getWarmUpCounter() { return lamp.getWarmUpCounter(); }
    public int getCoolDownCounter() { return lamp.getCoolDownCounter(); }
    public int getLampTime() { return lamp.getLampTime(); }
    public void setLampTime(int hours) { lamp.setLampTime(hours); }
    /**
     * Only index 1 is a lamp, and it is this module itself; any other index gets null.
     */
    public ILampComponent getLampComponent(int index) { return index == 1 ? this : null; }
    public int getLampComponentCount() { return 1; }
    public void addLampComponentListener(ILampComponentListener listener) { lamp.addLampComponentListener(listener); }
    public void removeLampComponentListener(ILampComponentListener listener) { lamp.removeLampComponentListener(listener); }
    public void processCoolDownCounterEvent(LampComponentEvent evt) { lamp.processCoolDownCounterEvent(evt); }
    public void processLampPowerEvent(LampComponentEvent evt) { lamp.processLampPowerEvent(evt); }
    public void processLampTimeEvent(LampComponentEvent evt) { lamp.processLampTimeEvent(evt); }
    public void processWarmUpCounterEvent(LampComponentEvent evt) { lamp.processWarmUpCounterEvent(evt); }

    /** Passed-through text goes out as one command. */
    public void passThru(byte[] data)
    {
        send(new String(data, StandardCharsets.ISO_8859_1));
    }

    public void refresh()
    {
        pollEvent();
    }

    /** Clears the state held and reads it again from the monitor. */
    public void reinitialize()
    {
        super.reinitialize();
        pollEvent();
    }

    public void dispose()
    {
        poll.kill();
        lamp.dispose();
        super.dispose();
    }

    public void handleDataEvent(Event e)
    {
        switch (e.type)
        {
            case 32:
                // Data may come as bytes or as any other object; anything else is turned into text
                // and then into bytes with ISO-8859-1, and it is always read from offset 0.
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

    /** Sets the port's baud rate (Baud_Rate, 9600 by default) for the monitor. */
    public void setCommPort()
    {
        // With the defaults this sends "SET BAUD 9600,N,8,1 485 DISABLE".
        getNetLinxDevice().sendCommand("SET BAUD " + getProperty("Baud_Rate", "9600") + ",N,8,1 485 DISABLE");
    }

    public void enQueue(Message message, int priority)
    {
        synchronized (queue)
        {
            // A positive priority jumps ahead of everything queued; send always uses 0.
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
            // While a reply is awaited for less than REPLY_TIMEOUT, nothing more goes out. Once
            // that time has passed, the next enQueue or reply sends the head of the queue even
            // without the reply.
            if (queue.isEmpty() || (sentAt != 0 && System.currentTimeMillis() - sentAt < REPLY_TIMEOUT))
                return;
            message = (Message) queue.removeFirst();
            sentAt = System.currentTimeMillis();
        }
        // The port is written outside the lock, so a reply that arrives while the write runs can
        // still clear sentAt.
        getNetLinxDevice().sendString(message.msg);
    }

    /** Asks for power, input and volume. */
    public void pollEvent()
    {
        heartbeatEvent();
        command.GET_INPUT();
        command.GET_VOLUME();
    }

    public void heartbeatEvent()
    {
        command.GET_POWER();
    }

    /** Each reply ends at CR. */
    public void handleIncomingData(int offset, byte[] buffer)
    {
        while (true)
        {
            ByteBuffer reply;
            synchronized (received)
            {
                // The new bytes are appended only on the first pass; buffer is then set to null so
                // that later passes only drain received.
                if (buffer != null)
                    received.append(buffer, offset, buffer.length - offset);
                buffer = null;
                int end = received.indexof('\r');
                if (end < 0)
                    return;
                // For example, "00vP1\r00vV050\r00v" yields "00vP1" and then "00vV050" on the next
                // pass, and "00v" waits for more bytes.
                reply = new ByteBuffer(received.toString().substring(0, end));
                received.delete(end + 1);
            }
            // Parsing happens outside the received lock, so parseResponse can take the queue lock
            // without holding both.
            parseResponse(reply);
        }
    }

    public void handleOnlineEvent()
    {
        online = true;
        // The baud rate is set before the first queries go out, so they are sent at the monitor's
        // rate.
        setCommPort();
        pollEvent();
        // A later online event does not start the timeline a second time.
        if (!poll.isRunning())
            poll.start();
    }

    public void handleOfflineEvent()
    {
        online = false;
        // This reports the device offline. Commands already queued stay in the queue.
        processDeviceOnLineEvent(new ModuleComponentEvent(this, false, 1));
    }

    public void handleErrorEvent(int errorCode)
    {
        log(ERROR, "port error " + errorCode);
    }

    /** One reply: "00", a code and its value ("00!" and "00\"" echo power on and off). */
    public void parseResponse(ByteBuffer buffer)
    {
        synchronized (queue)
        {
            // Any reply, even one that cannot be read, ends the wait for the command in flight.
            sentAt = 0;
        }
        // The first reply after start or reinitialization marks the device online and its data
        // initialized.
        if (!isDataInitialized())
        {
            processDeviceOnLineEvent(new ModuleComponentEvent(this, true, 1));
            processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
        }
        String reply = buffer.toString().trim();
        // Replies of four characters or fewer after "00", such as the power echoes, change nothing
        // and are not logged. For "00BR050", the code is "BR" and the value is "050".
        if (reply.startsWith("00") && reply.length() > 4)
        {
            try
            {
                update(reply.substring(2, 4), reply.substring(4));
            }
            catch (NumberFormatException e)
            {
                // Codes that carry numbers throw on a value that is not a number; the reply is
                // then skipped, and the queue still moves on.
                log(WARNING, "bad reply " + reply);
            }
        }
        else if (!reply.startsWith("00"))
        {
            log(WARNING, "bad reply " + reply);
        }
        // The next queued command goes out only after this reply has been handled.
        deQueue();
    }

    private void update(String code, String value)
    {
        if (code.equals("vP"))
            updatePower(value.equals("1"));
        else if (code.equals("vI"))
        {
            // An input code that is not in INPUTS reports nothing.
            for (int i = 0; i < INPUTS.length; i++)
                if (INPUTS[i][2].equals(value))
                    updateInputSource((InputSourceSelect) INPUTS[i][0], Integer.parseInt((String) INPUTS[i][1]));
        }
        else if (code.equals("vV") || code.equals("VL"))
            volume.updateVolume(Command.toLevel(Integer.parseInt(value), Command.MAX_VOLUME));
        else if (code.equals("MU"))
            volume.updateVolumeMute(value.equals("1"));
        else if (code.equals("BR"))
            display.updateBrightness(Command.toLevel(Integer.parseInt(value), MitsubishiDisplayComponentImpl.MAX_BRIGHTNESS));
        else if (code.equals("CO"))
            display.updateColor(Command.toLevel(Integer.parseInt(value), MitsubishiDisplayComponentImpl.MAX_COLOR));
        else if (code.equals("CR"))
            display.updateContrast(Command.toLevel(Integer.parseInt(value), MitsubishiDisplayComponentImpl.MAX_CONTRAST));
        else if (code.equals("SH"))
            display.updateSharpness(Command.toLevel(Integer.parseInt(value), MitsubishiDisplayComponentImpl.MAX_SHARPNESS));
        else if (code.equals("TI"))
            display.updateTint(Command.toLevel(Integer.parseInt(value), MitsubishiDisplayComponentImpl.MAX_TINT));
        else if (code.equals("PI"))
        {
            // "2" turns PIP on and freeze off, "4" turns freeze on and PIP off, and "1" turns both
            // off.
            display.updatePIPOn(value.equals("2"));
            display.updateFreeze(value.equals("4"));
        }
    }

    public boolean isDequeOnReply()
    {
        // This matches parseResponse, which sends the next command only when a reply arrives.
        return true;
    }
}
