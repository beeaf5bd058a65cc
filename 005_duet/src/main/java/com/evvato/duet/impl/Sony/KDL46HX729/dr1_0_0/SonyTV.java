/*
 * Turns each SDK call into one or more frames, queues them and sends them one at a time. deQueue
 * sends the head only when no frame awaits an answer or the wait has passed REPLY_TIMEOUT, and
 * parseResponse clears the waiting frame and calls deQueue once a checksummed answer arrives. The
 * waiting frame also tells parseResponse whether an answer carries data and for which function.
 * Incoming bytes gather in a buffer guarded by its own lock, while the queue and the waiting frame
 * share the queue's lock. Power answers go through the lamp component and channel answers through
 * the tuner component.
 */
package com.evvato.duet.impl.Sony.KDL46HX729.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.TV;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Sony.KDL46HX729.dr1_0_0.ICommListener;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.duet.util.comp.Sony.KDL46HX729.dr1_0_0.TunerStationComponent;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The KDL-46HX729 module. It drives the TV through its serial port in the TV's binary RS-232C
 * protocol, one frame at a time: a control frame is 0x8C 0x00 function length data checksum, a
 * query 0x83 0x00 function 0xFF 0xFF checksum, where the length counts the data and the checksum
 * and the checksum is the low byte of the sum of the bytes before it. The TV answers a control
 * with 0x70 answer checksum (answer 0 when done) and a query with 0x70 0x00 length data checksum.
 * Functions: 0x00 power, 0x02 input, 0x03 channel up/down, 0x04 channel, 0x05 volume (0..100),
 * 0x06 muting. Tuner bands and station feedback go through the part's tuner component. The
 * picture is the TV's lamp: when the TV reports a change of power, a warm-up or cool-down time
 * (seconds, 0 by default) is counted down first. While online it polls power, input, volume and
 * channel every Poll_Time ms (10000 by default).
 */
public class SonyTV extends TV
    implements ISonyTV, ILampComponent, ITunerStationComponent3, ICommListener, IDataListener, TimelineListener
{
    /**
     * Function codes, sent as the third byte of every control and query frame.
     */
    private static final int POWER = 0x00, INPUT = 0x02, CHANNEL_STEP = 0x03, CHANNEL = 0x04, VOLUME = 0x05,
        MUTING = 0x06;

    /** A frame whose answer has not come back within this time no longer holds the queue. */
    private static final long REPLY_TIMEOUT = 5000;

    /** Input, its number and the TV's input type and number. */
    private static final Object[][] INPUTS = {
        { SonySignalTypeTSE.RF_COAX, new int[] { 1, 0x01, 0x00 } }, { SignalType.COMPOSITE, new int[] { 1, 0x02, 0x01 } },
        { SignalType.COMPOSITE, new int[] { 2, 0x02, 0x02 } }, { SignalType.COMPONENT, new int[] { 1, 0x03, 0x01 } },
        { SignalType.HDMI, new int[] { 1, 0x04, 0x01 } }, { SignalType.HDMI, new int[] { 2, 0x04, 0x02 } },
        { SignalType.HDMI, new int[] { 3, 0x04, 0x03 } }, { SignalType.HDMI, new int[] { 4, 0x04, 0x04 } },
        { SignalType.VGA, new int[] { 1, 0x05, 0x01 } } };

    /**
     * Receives the channel the TV reports and serves the band lists.
     */
    private final TunerStationComponent tuner;
    /**
     * Frames not yet sent; they leave strictly one at a time through deQueue.
     */
    private final LinkedList queue = new LinkedList();
    /** The frame that waits for its answer, and when it went out; null when none waits. */
    private byte[] sent = null;
    /**
     * Read and written only together with sent, under the queue's lock.
     */
    private long sentAt = 0;
    /**
     * Kept in write mode between calls; bytes beyond its 1024-byte room are dropped, not parsed.
     */
    private final ByteBuffer received = ByteBuffer.allocate(1024);
    /**
     * Holds the power, the warm-up and cool-down counters and the lamp time behind the
     * ILampComponent methods.
     */
    private final LampComponentImpl lamp = new LampComponentImpl(this);
    private final Timeline poll;

    public SonyTV(BundleContext context, NetLinxDevice device, Properties props)
    {
        super(context, device, props);
        tuner = new TunerStationComponent(this);
        tuner.addTunerBandProperty(SonyTunerBandTSE.ANALOG_AIR, "Analog Air");
        tuner.addTunerBandProperty(SonyTunerBandTSE.DIGITAL_AIR, "Digital Air");
        tuner.addTunerBandProperty(SonyTunerBandTSE.CABLE, "Cable");
        // Each input is offered under its number and a label such as the type's name followed by "
        // 2".
        for (int i = 0; i < INPUTS.length; i++)
            addInputSourceSelectInfo((InputSourceSelect) INPUTS[i][0], ((int[]) INPUTS[i][1])[0],
                ((InputSourceSelect) INPUTS[i][0]).getName() + " " + ((int[]) INPUTS[i][1])[0]);
        // Poll_Time must parse as a long or construction throws; the timeline is started only once
        // the port comes online.
        poll = new Timeline(this, new long[] { Long.parseLong(getProperty("Poll_Time", "10000")) }, true, -1);
    }

    protected void doAddNetLinxDeviceListeners()
    {
        getNetLinxDevice().addDataListener(this);
    }

    /** The frame with the given head and data, and its checksum. */
    static byte[] frame(int[] bytes)
    {
        byte[] frame = new byte[bytes.length + 1];
        int sum = 0;
        // Worked example: the power query 83 00 00 FF FF sums to 0x281, so its checksum byte is
        // 0x81.
        for (int i = 0; i < bytes.length; i++)
        {
            frame[i] = (byte) bytes[i];
            sum += bytes[i];
        }
        // The cast keeps the low byte of the sum.
        frame[bytes.length] = (byte) sum;
        return frame;
    }

    private void control(int function, int[] data)
    {
        // Head, zero byte, function, length, then the data; the int array leaves the second byte
        // 0.
        int[] bytes = new int[4 + data.length];
        bytes[0] = 0x8C;
        bytes[2] = function;
        // The length counts the checksum too: powering on gives 8C 00 00 02 01 8F.
        bytes[3] = data.length + 1;
        System.arraycopy(data, 0, bytes, 4, data.length);
        enQueue(new Message(frame(bytes)), 0);
    }

    private void query(int function)
    {
        // Every query is six bytes, with 0xFF 0xFF in place of data.
        enQueue(new Message(frame(new int[] { 0x83, 0x00, function, 0xFF, 0xFF })), 0);
    }

    public void setPower(PowerState power)
    {
        // Every control is followed by a query, so the state reported comes from the TV's answer
        // and not from what was asked.
        control(POWER, new int[] { PowerState.ON.equals(power) ? 1 : 0 });
        query(POWER);
    }

    public void setInputSource(InputSourceSelect source, int index)
    {
        for (int i = 0; i < INPUTS.length; i++)
        {
            int[] input = (int[]) INPUTS[i][1];
            // Both the signal type and its number must match; a pair not in INPUTS is logged and
            // sends nothing.
            if (INPUTS[i][0].equals(source) && input[0] == index)
            {
                control(INPUT, new int[] { input[1], input[2] });
                query(INPUT);
                return;
            }
        }
        log(WARNING, "setInputSource: no input " + source.getName() + "," + index);
    }

    /** The level (0..255) goes to the TV as 0..100. */
    public void setVolume(int volume)
    {
        // Worked example: 128 becomes round(50.2) = 50, and 255 becomes 100.
        control(VOLUME, new int[] { 0x01, Math.round(volume * 100f / 255) });
        query(VOLUME);
    }

    public void setVolumeMuteOn(boolean mute)
    {
        control(MUTING, new int[] { 0x01, mute ? 1 : 0 });
        query(MUTING);
    }

    public void setStation(String station)
    {
        int channel = Integer.parseInt(station.trim());
        // Sent as two bytes, high then low, so the channel must fit in 0..65535; 512 goes as 02
        // 00. A station that is not a number makes parseInt throw before anything is queued.
        control(CHANNEL, new int[] { channel >> 8, channel & 0xFF });
        query(CHANNEL);
    }

    public void incrementStation()
    {
        // Data 0x00 steps one way and 0x01 the other; the query that follows reads the channel
        // reached.
        control(CHANNEL_STEP, new int[] { 0x00 });
        query(CHANNEL);
    }

    public void decrementStation()
    {
        control(CHANNEL_STEP, new int[] { 0x01 });
        query(CHANNEL);
    }

    /** Passed-through text goes out unchanged, as the TV's bytes. */
    public void passThru(byte[] data)
    {
        // No checksum is added, so the caller must give a whole frame including its checksum.
        enQueue(new Message(data), 0);
    }

    public void refresh()
    {
        pollEvent();
    }

    /** Reinitialized, the module asks the TV for its state again. */
    public void reinitialize()
    {
        // The TV's state is read again after the base class has reset its own.
        super.reinitialize();
        pollEvent();
    }

    public void handleTimelineEvent(Timeline timeline)
    {
        boolean waiting;
        synchronized (queue)
        {
            // Only the emptiness check holds the lock, so deQueue and pollEvent run outside it.
            waiting = !queue.isEmpty();
        }
        // With frames still waiting the tick only tries to send; this is also what frees a frame
        // whose answer never came, as the timeout is checked only when deQueue runs. An idle tick
        // polls instead, so polls do not pile up.
        if (waiting)
            deQueue();
        else
            pollEvent();
    }

    public void dispose()
    {
        poll.kill();
        lamp.dispose();
        super.dispose();
    }

    /** The power the TV reports; a change from off or on counts its warm-up or cool-down down first. */
    private void updatePower(boolean on)
    {
        // A null result leaves the power unreported here.
        PowerState power = lamp.reportedPower(on);
        if (power != null)
            reportPower(power);
    }

    /** The warm-up or cool-down is over. */
    public void onTimerExpired()
    {
        // A lamp still warming up ends at on; any other state ends at off.
        reportPower(LampPowerStatus.WARMING_UP.equals(lamp.getLampPower()) ? PowerState.ON : PowerState.OFF);
    }

    private void reportPower(PowerState power)
    {
        // The lamp is updated before the TV's own power so both report the same state.
        lamp.updatePowerState(power);
        updatePowerState(power);
    }

    public PowerState getLampPower() { return lamp.getLampPower(); }
    public void setLampPower(PowerState lampPower) { setPower(lampPower); }
    public void cycleLampPower() { cyclePower(); }
    public int getWarmUpTime() { return lamp.getWarmUpTime(); }
    public void setWarmUpTime(int seconds) { lamp.updateWarmUpTime(seconds); }
    public int getCoolDownTime() { return lamp.getCoolDownTime(); }
    public void setCoolDownTime(int seconds) { lamp.updateCoolDownTime(seconds); }
    public boolean isCounterNotificationOn() { return lamp.isCounterNotificationOn(); }
    public void setCounterNotificationOn(boolean on) { lamp.updateCounterNotification(on); }
    public int getWarmUpCounter() { return lamp.getWarmUpCounter(); }
    public int getCoolDownCounter() { return lamp.getCoolDownCounter(); }
    public int getLampTime() { return lamp.getLampTime(); }
    public void setLampTime(int hours) { lamp.setLampTime(hours); }
    /**
     * Only index 1 maps to this TV; any other index gives null.
     */
    public ILampComponent getLampComponent(int index) { return index == 1 ? this : null; }
    public int getLampComponentCount() { return 1; }
    public void addLampComponentListener(ILampComponentListener listener) { lamp.addLampComponentListener(listener); }
    public void removeLampComponentListener(ILampComponentListener listener) { lamp.removeLampComponentListener(listener); }
    public void processCoolDownCounterEvent(LampComponentEvent evt) { lamp.processCoolDownCounterEvent(evt); }
    public void processLampPowerEvent(LampComponentEvent evt) { lamp.processLampPowerEvent(evt); }
    public void processLampTimeEvent(LampComponentEvent evt) { lamp.processLampTimeEvent(evt); }
    public void processWarmUpCounterEvent(LampComponentEvent evt) { lamp.processWarmUpCounterEvent(evt); }

    // the part's tuner component serves the tuner's band and property lists
    public String getStation() { return tuner.getStation(); }
    /**
     * Each of these hands the call unchanged to the tuner component.
     */
    public String[] getStationPresetProperties() { return tuner.getStationPresetProperties(); }
    public String getStationPresetProperty(int value) { return tuner.getStationPresetProperty(value); }
    public String[] getTunerBandProperties() { return tuner.getTunerBandProperties(); }
    public String getTunerBandProperty(int value) { return tuner.getTunerBandProperty(value); }
    public int getTunerBandPropertyCount() { return tuner.getTunerBandPropertyCount(); }
    public String[] getTunerComponentProperties() { return tuner.getTunerComponentProperties(); }
    public String getTunerComponentProperty(int value) { return tuner.getTunerComponentProperty(value); }
    public int getTunerComponentPropertyCount() { return tuner.getTunerComponentPropertyCount(); }
    public int getStationPresetSelect() { return tuner.getStationPresetSelect(); }
    public int getTunerBandSelect() { return tuner.getTunerBandSelect(); }
    public int getTunerComponentSelect() { return tuner.getTunerComponentSelect(); }
    public void setStationPresetSelect(int value) { tuner.setStationPresetSelect(value); }
    public void setTunerBandSelect(int value) { tuner.setTunerBandSelect(value); }
    public void processStationPresetCountEvent(TunerStationComponentEvent evt) { tuner.processStationPresetCountEvent(evt); }
    public void processStationPresetPropertiesEvent(TunerStationComponentEvent evt) { tuner.processStationPresetPropertiesEvent(evt); }
    public void processStationPresetPropertyEvent(TunerStationComponentEvent evt) { tuner.processStationPresetPropertyEvent(evt); }
    public void processTunerBandPropertiesEvent(TunerStationComponentEvent evt) { tuner.processTunerBandPropertiesEvent(evt); }
    public void processTunerBandPropertyCountEvent(TunerStationComponentEvent evt) { tuner.processTunerBandPropertyCountEvent(evt); }
    public void processTunerBandPropertyEvent(TunerStationComponentEvent evt) { tuner.processTunerBandPropertyEvent(evt); }
    public void processTunerComponenentPropertiesEvent(TunerStationComponentEvent evt) { tuner.processTunerComponenentPropertiesEvent(evt); }
    public void processTunerComponenentPropertyCountEvent(TunerStationComponentEvent evt) { tuner.processTunerComponenentPropertyCountEvent(evt); }
    public void processTunerComponenentPropertyEvent(TunerStationComponentEvent evt) { tuner.processTunerComponenentPropertyEvent(evt); }
    public void processStationPresetSelectEvent(TunerStationComponentEvent evt) { tuner.processStationPresetSelectEvent(evt); }
    public void processTunerBandSelectEvent(TunerStationComponentEvent evt) { tuner.processTunerBandSelectEvent(evt); }
    public void processTunerComponentPropertiesEvent(TunerStationComponentEvent evt) { tuner.processTunerComponentPropertiesEvent(evt); }
    public void processTunerComponentPropertyCountEvent(TunerStationComponentEvent evt) { tuner.processTunerComponentPropertyCountEvent(evt); }
    public void processTunerComponentPropertyEvent(TunerStationComponentEvent evt) { tuner.processTunerComponentPropertyEvent(evt); }
    public void processTunerComponentSelectEvent(TunerStationComponentEvent evt) { tuner.processTunerComponentSelectEvent(evt); }

    public void handleDataEvent(Event e)
    {
        switch (e.type)
        {
            case 32:
                // Data that arrives as something other than bytes is turned into bytes as
                // ISO-8859-1, one byte per char.
                handleIncomingData(0, e.dataValue instanceof byte[] ? (byte[]) e.dataValue
                    : String.valueOf(e.dataValue).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                break;
            case 512:
                handleOnlineEvent();
                break;
            case 1024:
                handleOfflineEvent();
                break;
            // Any other event type is ignored.
            case 128:
                handleErrorEvent(0);
                break;
        }
    }

    /** Sets the port's baud rate (Baud_Rate, 9600 by default) for the TV. */
    public void setCommPort()
    {
        // Goes to the port device as a command, not to the TV as data.
        getNetLinxDevice().sendCommand("SET BAUD " + getProperty("Baud_Rate", "9600") + ",N,8,1 485 DISABLE");
    }

    public void enQueue(Message message, int priority)
    {
        synchronized (queue)
        {
            // Every call in this module uses priority 0, so frames leave in the order queued.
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
            // Worked example: a frame sent at t=0 with no answer holds the queue for a call at
            // t=3000, and the next call from t=5000 on sends the following frame.
            if (queue.isEmpty() || (sent != null && System.currentTimeMillis() - sentAt < REPLY_TIMEOUT))
                return;
            message = (Message) queue.removeFirst();
            // Kept so parseResponse can tell a query's data answer from a plain one.
            sent = message.msg;
            sentAt = System.currentTimeMillis();
        }
        // Sent outside the lock so a slow port does not block enQueue on other threads.
        getNetLinxDevice().sendString(message.msg);
    }

    /** Asks for power, input, volume and channel. */
    public void pollEvent()
    {
        // Four queries are queued; each goes out only after the answer to the one before it or a
        // timeout.
        heartbeatEvent();
        query(INPUT);
        query(VOLUME);
        query(CHANNEL);
    }

    public void heartbeatEvent()
    {
        query(POWER);
    }

    public void handleIncomingData(int offset, byte[] data)
    {
        synchronized (received)
        {
            received.put(data, offset, Math.min(data.length - offset, received.remaining()));
            received.flip();
            parseResponse(received);
            received.compact();
        }
    }

    public void handleOnlineEvent()
    {
        // The port settings go out before the first poll so the poll's frames use them.
        setCommPort();
        pollEvent();
        // Repeated online events start the timeline only once.
        if (!poll.isRunning())
            poll.start();
    }

    public void handleOfflineEvent()
    {
        synchronized (queue)
        {
            // Frames still queued are dropped so they are not sent when the port comes back.
            queue.clear();
        }
        processDeviceOnLineEvent(new ModuleComponentEvent(this, false, 1));
    }

    public void handleErrorEvent(int errorType)
    {
        log(ERROR, "port error " + errorType);
    }

    /**
     * Takes each whole answer off the buffer. An answer to a query carries a length and data; any
     * other answer is three bytes. One whose checksum is wrong is dropped.
     */
    public void parseResponse(ByteBuffer buffer)
    {
        // Three bytes is the shortest answer, so fewer cannot be judged yet.
        while (buffer.remaining() >= 3)
        {
            int start = buffer.position();
            if (buffer.get(start) != 0x70)
            {
                // Bytes before an answer head are skipped one at a time.
                buffer.get();
                continue;
            }
            byte[] request;
            synchronized (queue)
            {
                request = sent;
            }
            // An answer carries data only when the waiting frame is a query and the answer code is
            // 0; a query answered with an error is three bytes, such as 70 03 and the checksum.
            boolean data = request != null && (request[0] & 0xFF) == 0x83 && buffer.get(start + 1) == 0;
            // Worked example: the power answer 70 00 02 01 and its checksum has length byte 2, so
            // 5 bytes are taken.
            int length = data ? 3 + (buffer.get(start + 2) & 0xFF) : 3;
            if (buffer.remaining() < length)
                return;
            byte[] answer = new byte[length];
            buffer.get(answer);
            int sum = 0;
            // Summing signed bytes leaves the same low byte as summing them unsigned, so the cast
            // compare is exact.
            for (int i = 0; i < length - 1; i++)
                sum += answer[i];
            if ((byte) sum != answer[length - 1])
            {
                log(WARNING, "answer with a wrong checksum dropped");
                // A dropped answer leaves the frame waiting, so the queue moves only on timeout.
                continue;
            }
            synchronized (queue)
            {
                // Cleared only for an answer whose checksum matched.
                sent = null;
            }
            if (!isDataInitialized())
            {
                // The first valid answer marks the TV online and its data initialized.
                processDeviceOnLineEvent(new ModuleComponentEvent(this, true, 1));
                processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
            }
            if (answer[1] != 0)
                log(WARNING, "the TV answered " + answer[1] + " (1: value out of range, 3: canceled, 4: parse error)");
            else if (data)
                update(request[2], answer);
            // Each valid answer lets the next queued frame go out.
            deQueue();
        }
    }

    /** The answer to a query of the given function: 0x70 0x00 length data checksum. */
    private void update(int function, byte[] answer)
    {
        // The first data byte, and the second when the answer holds at least two data bytes,
        // otherwise 0.
        int first = answer[3] & 0xFF;
        int second = answer.length > 5 ? answer[4] & 0xFF : 0;
        if (function == POWER)
            updatePower(first == 1);
        else if (function == INPUT)
        {
            for (int i = 0; i < INPUTS.length; i++)
            {
                int[] input = (int[]) INPUTS[i][1];
                // At most one input pair matches; an unknown pair reports nothing.
                if (input[1] == first && input[2] == second)
                    updateInputSource((InputSourceSelect) INPUTS[i][0], input[0]);
            }
        }
        else if (function == VOLUME)
            updateVolume(Math.round(second * 255f / 100));
        else if (function == MUTING)
            updateVolumeMute(second == 1);
        else if (function == CHANNEL)
            tuner.updateStation(String.valueOf((first << 8) | second));
    }

    public boolean isDequeOnReply()
    {
        return true;
    }
}
