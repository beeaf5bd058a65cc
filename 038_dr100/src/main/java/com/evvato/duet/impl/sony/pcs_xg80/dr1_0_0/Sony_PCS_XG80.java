package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.VideoConferencer;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.PhonebookComponentEvent;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.osgi.framework.BundleContext;

/**
 * The PCS-XG80 module. It drives the unit over its Telnet control socket (IP_Address, Port 23 by
 * default) in lines ended by CR LF: it answers the "Password:" prompt with the Password property
 * and asks for the unit's "status"; then it sends "dial &lt;number&gt;", "answer", "hangup", "volume &lt;0-100&gt;", "remote &lt;key&gt;",
 * "dialconfig &lt;option&gt; &lt;value&gt;", "clock &lt;yyyy/MM/dd HH:mm&gt;", "power on|off",
 * "input &lt;signal type&gt; &lt;n&gt;", "mute on|off", "dtmf &lt;0-9, * or #&gt;", "phonebook &lt;text&gt;" and
 * "status". The unit answers "OK" or "ERROR ..." and reports its state in lines: "CALL &lt;status&gt;
 * [number]", "VOLUME &lt;0-100&gt;", "CLOCK &lt;date&gt;", "POWER ON|OFF", "INPUT &lt;signal type&gt; &lt;n&gt;" and
 * "MUTE ON|OFF"; a phonebook search is answered "ENTRY &lt;number&gt; &lt;name&gt;" for each entry found and
 * then "ENTRIES &lt;count&gt;". When the unit drops the socket, it is opened again after Reconnect_Time
 * ms (15000 by default). This command set has no privacy or camera preset command: those send
 * nothing and report nothing.
 */
public class Sony_PCS_XG80 extends VideoConferencer implements ISony_PCS_XG80, ISocketConnectionListener
{
    private static final SimpleDateFormat CLOCK = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    private final Map dialConfiguration = new HashMap();
    private final Map phoneBookEntryOptions = new HashMap();
    private final StringBuffer received = new StringBuffer();
    /** Each open search's entries, by its handle. */
    private final Map entries = Collections.synchronizedMap(new HashMap());
    /** The searches (handle and request) that the unit has yet to answer, in the order they were sent. */
    private final Queue searches = new ConcurrentLinkedQueue();
    private int searchCount;
    private Socket socket;
    private Date deviceDateTime;

    public Sony_PCS_XG80(BundleContext context, NetLinxDevice device, Properties props)
    {
        super(context, device, props);
        addInputSourceSelectInfo(SonyPCSXG80SignalType.CAMERA, 1, "CAMERA 1");
        addInputSourceSelectInfo(SonyPCSXG80SignalType.LINE_SGNL, 1, "LINE_SGNL 1");
    }

    /** Opens the control socket and reads it until it closes, and again until the module is disposed. */
    protected boolean doNetLinxDeviceInitialization()
    {
        Thread reader = new Thread("PCS-XG80 " + getProperty("IP_Address"))
        {
            public void run()
            {
                while (!isDisposed())
                {
                    try
                    {
                        socket = new Socket(getProperty("IP_Address"), Integer.parseInt(getProperty("Port", "23")));
                        received.setLength(0);
                        searches.clear();
                        handleSocketStatus(1);
                        InputStream in = socket.getInputStream();
                        byte[] data = new byte[1024];
                        for (int n; (n = in.read(data)) >= 0; )
                            handleReceive(1, Arrays.copyOf(data, n));
                    }
                    catch (Exception e)
                    {
                        if (!isDisposed())
                            log(ERROR, "socket: " + e);
                    }
                    try
                    {
                        if (socket != null)
                            socket.close();
                    }
                    catch (IOException e)
                    {
                        // closed already
                    }
                    handleSocketStatus(0);
                    try
                    {
                        Thread.sleep(Math.max(1000, Long.parseLong(getProperty("Reconnect_Time", "15000"))));
                    }
                    catch (Exception e)
                    {
                        log(ERROR, "Reconnect_Time: " + e);
                        return;
                    }
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public void dispose()
    {
        super.dispose();
        try
        {
            if (socket != null)
                socket.close();
        }
        catch (IOException e)
        {
            // closed already
        }
    }

    /** 1: the socket is open, 0: it is closed. */
    public void handleSocketStatus(int state)
    {
        processPortOnLineEvent(new ModuleComponentEvent(this, state == 1, 1));
        if (state != 1)
            processDeviceOnLineEvent(new ModuleComponentEvent(this, false, 1));
    }

    public void handleReceive(int socketID, byte[] data)
    {
        received.append(new String(data, StandardCharsets.ISO_8859_1));
        int prompt = received.indexOf("Password:");
        if (prompt >= 0)
        {
            received.delete(0, prompt + 9);
            send(getProperty("Password", ""));
            send("status");
        }
        for (int end; (end = received.indexOf("\n")) >= 0; )
        {
            String line = received.substring(0, end).trim();
            received.delete(0, end + 1);
            if (line.length() > 0)
                parse(line);
        }
    }

    /** One line from the unit. */
    private void parse(String line)
    {
        if (!isDeviceOnLine())
        {
            processDeviceOnLineEvent(new ModuleComponentEvent(this, true, 1));
            processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
        }
        String[] words = line.split(" +", 3);
        try
        {
            if (words[0].equals("CALL") && words.length > 1)
            {
                DialerStatus status = (DialerStatus) DialerStatus.fromString(words[1], DialerStatus.VALUES);
                if (status == null)
                    throw new IllegalArgumentException(words[1]);
                if (words.length > 2 && status == DialerStatus.DIALING)
                    updateLastNumberDialed(words[2]);
                updateDialerStatus(status);
                updateOffHook(status != DialerStatus.DISCONNECTED && status != DialerStatus.RINGING);
            }
            else if (words[0].equals("VOLUME") && words.length > 1)
                updateVolume((Integer.parseInt(words[1]) * 255 + 50) / 100);
            else if (words[0].equals("CLOCK") && words.length > 2)
                synchronized (CLOCK)
                {
                    deviceDateTime = CLOCK.parse(words[1] + " " + words[2]);
                }
            else if (words[0].equals("POWER") && words.length > 1)
                updatePowerState(words[1].equals("ON") ? PowerState.ON : PowerState.OFF);
            else if (words[0].equals("INPUT") && words.length > 2)
            {
                InputSourceSelect input = (InputSourceSelect) SonyPCSXG80SignalType.fromString(words[1], SonyPCSXG80SignalType.VALUES);
                if (input == null)
                    throw new IllegalArgumentException(words[1]);
                updateInputSource(input, Integer.parseInt(words[2]));
            }
            else if (words[0].equals("MUTE") && words.length > 1)
                updateVolumeMute(words[1].equals("ON"));
            else if (words[0].equals("ENTRY") && words.length > 2)
                ((List) entries.get(((Object[]) searches.element())[0])).add(new String[] {words[1], words[2]});
            else if (words[0].equals("ENTRIES"))
            {
                Object[] search = (Object[]) searches.remove();
                processSearchDBEvent(new PhonebookComponentEvent(this, new PhonebookSearchSet(this, "", (String) search[0],
                        (PhonebookSearchRequest) search[1], ((List) entries.get(search[0])).size()), 1));
            }
            else if (words[0].equals("ERROR"))
                log(WARNING, "the unit answered " + line);
        }
        catch (Exception e)
        {
            log(WARNING, "bad reply " + line);
        }
    }

    private void send(String line)
    {
        try
        {
            OutputStream out = socket.getOutputStream();
            out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        catch (Exception e)
        {
            log(ERROR, "cannot send " + line + ": " + e);
        }
    }

    public void dial(String number)
    {
        send("dial " + number);
    }

    public void dialNumber(String number)
    {
        dial(number);
    }

    public void redial()
    {
        dial(getLastNumberDialed());
    }

    /** Off hook answers a call, on hook ends it. */
    public void setOffHook(boolean offHook)
    {
        send(offHook ? "answer" : "hangup");
    }

    /** The panel's level 0..255, as the unit's 0..100. */
    public void setVolume(int level)
    {
        if (level < 0 || level > 255)
            log(WARNING, "setVolume: " + level + " is out of 0..255");
        else
            send("volume " + (level * 100 + 127) / 255);
    }

    /** A key of the unit's remote commander. */
    public void pressMenuButton(Button button)
    {
        send("remote " + button.getName());
    }

    public void moveMenuCursor(Navigation direction)
    {
        send("remote " + direction.getName());
    }

    public void selectMenuItem()
    {
        send("remote SELECT");
    }

    public void setPower(PowerState state)
    {
        if (state == PowerState.ON || state == PowerState.OFF)
            send("power " + (state == PowerState.ON ? "on" : "off"));
        else
            log(WARNING, "setPower: " + state + " is not ON or OFF");
    }

    /**
     * The unit's inputs are the signal types of SonyPCSXG80SignalType; its own, CAMERA 1 and
     * LINE_SGNL 1, are offered to the router, which knows the SDK's types by itself.
     */
    public void setInputSource(InputSourceSelect input, int index)
    {
        if (input != SignalType.INVALID && SonyPCSXG80SignalType.VALUES.contains(input) && index > 0)
            send("input " + input.getName() + " " + index);
        else
            log(WARNING, "setInputSource: the unit has no input " + input + "," + index);
    }

    public void setInputSource(InputSourceSelectInfo info)
    {
        setInputSource(info.getInputSourceSelect(), info.getInputNumber());
    }

    public void setVolumeMuteOn(boolean mute)
    {
        send("mute " + (mute ? "on" : "off"));
    }

    public void dialDTMF(char c)
    {
        if ("0123456789*#".indexOf(c) >= 0)
            send("dtmf " + c);
        else
            log(WARNING, "dialDTMF: " + c + " is not a DTMF digit");
    }

    /**
     * Asks the unit for the entries that match the text; they come back as one search set under a
     * handle of this search's own. The request goes out from a thread of its own, so that the
     * caller holds the handle returned here before the unit's answer is reported under it; the unit
     * answers its searches in the order they were sent.
     */
    public synchronized String searchDB(final PhonebookSearchRequest request)
    {
        if (request == null || request.getSearchText().length() == 0)
            return "";
        final String handle = "phonebook" + ++searchCount;
        entries.put(handle, Collections.synchronizedList(new ArrayList()));
        new Thread("PCS-XG80 phonebook")
        {
            public void run()
            {
                synchronized (searches)
                {
                    searches.add(new Object[] {handle, request});
                    send("phonebook " + request.getSearchText());
                }
            }
        }.start();
        return handle;
    }

    public void closeSearchDB(String handle)
    {
        entries.remove(handle);
    }

    /** Reports the entry at the set's cursor, and the end of the set after its last entry. */
    public boolean queryDB(PhonebookSearchSet set)
    {
        List found = (List) entries.get(set.getSearchHandle());
        int position = set.getCursorPosition();
        if (found == null || position < 1 || position > found.size())
            return false;
        String[] entry = (String[]) found.get(position - 1);
        processQueryDBEvent(new PhonebookComponentEvent(this,
                new PhonebookRecord(set.getSearchHandle(), String.valueOf(position), entry[1], entry[0], position), 1));
        if (position == found.size())
            processEndOfSetEvent(new PhonebookComponentEvent(this, set.getSearchHandle(), 1));
        return true;
    }

    public void passThru(byte[] data)
    {
        send(new String(data, StandardCharsets.ISO_8859_1));
    }

    public void refresh()
    {
        send("status");
    }

    public boolean setDefaultDialConfiguration(Sony_PCS_XG80_AdvancedDialOptions option, int selection)
    {
        if (selection < 0)
            return false;
        dialConfiguration.put(option, Integer.valueOf(selection));
        send("dialconfig " + option.getName() + " " + selection);
        return true;
    }

    public int getDefaultDialConfiguration(Sony_PCS_XG80_AdvancedDialOptions option)
    {
        Integer selection = (Integer) dialConfiguration.get(option);
        return selection == null ? 0 : selection.intValue();
    }

    /** The options that the next phonebook entry is stored with. */
    public boolean setPhoneBookEntryOptions(Sony_PCS_XG80_AdvancedDialOptions option, int selection)
    {
        if (selection < 0)
            return false;
        phoneBookEntryOptions.put(option, Integer.valueOf(selection));
        return true;
    }

    public int getPhoneBookEntryOptions(Sony_PCS_XG80_AdvancedDialOptions option)
    {
        Integer selection = (Integer) phoneBookEntryOptions.get(option);
        return selection == null ? 0 : selection.intValue();
    }

    /** The unit reports no options with a phonebook entry (ENTRY gives its number and name): -1 for every position. */
    public int getPhoneBookEntryOptions(int position, Sony_PCS_XG80_AdvancedDialOptions option)
    {
        return -1;
    }

    public void setDeviceDateTime(Date date)
    {
        String text;
        synchronized (CLOCK)
        {
            text = CLOCK.format(date);
        }
        send("clock " + text);
    }

    /** The unit's clock as it last reported it; null before it has. */
    public Date getDeviceDateTime()
    {
        return deviceDateTime;
    }
}
