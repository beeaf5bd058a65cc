/*
 * Controller stand-in (stubs/): a device port of the controller, as the parts use it. Every
 * NetLinxDevice for the same D:P:S shares one Endpoint: listeners added on any of them receive
 * the events that arrive at that D:P:S, each endpoint on its own event thread. What a part sends
 * goes out through the endpoint: strings to its link (the launcher's TCP connection) where it
 * has one, everything else printed as "<dps> command: <text>", "<dps> string: <text>",
 * "<dps> channel <n> on|off", "<dps> level <n> <value>", "<dps> push|release <n>".
 */
package com.evvato.duet.da;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.DeviceInfo;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.core.master.netlinx.IChannelListener;
import com.evvato.duet.core.master.netlinx.ICustomListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.core.master.netlinx.ILevelListener;
import com.evvato.duet.core.master.netlinx.Level;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetLinxDevice {

    /** The one endpoint of a D:P:S. */
    public static class Endpoint {
        private static final Map<String, Endpoint> ALL = new HashMap<String, Endpoint>();
        private static volatile PrintStream out = System.out;

        private final DPS dps;
        private final List<Object> listeners = new CopyOnWriteArrayList<Object>();
        private final Set<Integer> channelsOn = new HashSet<Integer>();
        private final ExecutorService events;
        private volatile OutputStream link;
        private volatile boolean online;

        private Endpoint(DPS dps) {
            this.dps = dps;
            events = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, dps + " events");
                t.setDaemon(true);
                return t;
            });
        }

        public static synchronized Endpoint get(DPS dps) {
            Endpoint e = ALL.get(dps.toString());
            if (e == null) {
                ALL.put(dps.toString(), e = new Endpoint(dps));
            }
            return e;
        }

        /** Drops all endpoints and prints to the given stream from now on. */
        public static synchronized void reset(PrintStream printTo) {
            for (Endpoint e : ALL.values()) {
                e.events.shutdownNow();
            }
            ALL.clear();
            out = printTo;
        }

        /** Joins the port to a link (its strings go there) or, with null, cuts it. */
        public void setLink(OutputStream link) {
            this.link = link;
        }

        /** Brings the port online or offline; its data listeners get the event (512 or 1024). */
        public synchronized void setOnline(boolean on) {
            online = on;
            deliver(new Event(dps, on ? 512 : 1024, 0, 0, null));
        }

        /** Hands an event that arrived at this D:P:S to the listeners it has now, in order. */
        public void deliver(final Event e) {
            final Object[] now = listeners.toArray();
            events.execute(() -> {
                for (Object l : now) {
                    dispatch(l, e);
                }
            });
        }

        /** Waits until the events delivered so far have been handled. */
        public void drain() throws Exception {
            events.submit(() -> { }).get();
        }

        private static void dispatch(Object l, Event e) {
            try {
                if ((e.type == 1 || e.type == 2) && l instanceof IButtonListener) {
                    ((IButtonListener) l).handleButtonEvent(e);
                } else if ((e.type == 4 || e.type == 8) && l instanceof IChannelListener) {
                    ((IChannelListener) l).handleChannelEvent(e);
                } else if (e.type == 16 && l instanceof ILevelListener) {
                    ((ILevelListener) l).handleLevelEvent(e);
                } else if (e.type >= 32 && l instanceof IDataListener) {
                    ((IDataListener) l).handleDataEvent(e);
                }
            } catch (RuntimeException x) {
                x.printStackTrace();
            }
        }

        private void print(String line) {
            out.println(dps + " " + line);
        }

        private void sendString(byte[] data) {
            OutputStream l = link;
            if (l != null) {
                try {
                    l.write(data);
                    l.flush();
                    return;
                } catch (IOException x) {
                    link = null;
                }
            }
            print("string: " + new String(data, StandardCharsets.ISO_8859_1));
        }

        private void channel(int channel, boolean on) {
            synchronized (channelsOn) {
                if (on) {
                    channelsOn.add(channel);
                } else {
                    channelsOn.remove(channel);
                }
            }
            print("channel " + channel + (on ? " on" : " off"));
        }

        /** Whether a part has turned the channel on (its feedback state). */
        public boolean isOn(int channel) {
            synchronized (channelsOn) {
                return channelsOn.contains(channel);
            }
        }
    }

    private final DPS dps;
    private final Endpoint endpoint;
    private final List<Object> mine = new CopyOnWriteArrayList<Object>();
    private String[] duetInfo = new String[3];
    private String[] routerInfo = new String[3];
    private String uniqueID;

    /** A device with no address yet; it reaches no endpoint. */
    public NetLinxDevice() {
        this.dps = null;
        this.endpoint = null;
    }

    public NetLinxDevice(DPS dps, boolean virtual) {
        this.dps = dps;
        this.endpoint = Endpoint.get(dps);
        this.uniqueID = dps.toString();
    }

    public DPS getDPS() {
        return dps;
    }

    public boolean initialize() {
        return true;
    }

    public void sendCommand(String cmd) {
        endpoint.print("command: " + cmd);
    }

    public void sendCommand(char[] cmd) {
        sendCommand(new String(cmd));
    }

    public void sendCommandWide(String cmd) {
        sendCommand(cmd);
    }

    public void sendStringWide(String txt) {
        sendString(txt);
    }

    public void setCommandSize(int size, int index) {
    }

    public void setStringSize(int size, int index) {
    }

    public void sendCommand(byte[] cmd) {
        sendCommand(new String(cmd, StandardCharsets.ISO_8859_1));
    }

    public void sendString(String txt) {
        endpoint.sendString(txt.getBytes(StandardCharsets.ISO_8859_1));
    }

    public void sendString(byte[] txt) {
        endpoint.sendString(txt);
    }

    public void sendString(char[] txt) {
        sendString(new String(txt));
    }

    public void sendLevel(int level, Level value) {
        endpoint.print("level " + level + " " + value);
    }

    public void on(int channel) {
        endpoint.channel(channel, true);
    }

    public void off(int channel) {
        endpoint.channel(channel, false);
    }

    public void onOutputChannel(int channel) {
        on(channel);
    }

    public void offOutputChannel(int channel) {
        off(channel);
    }

    public void onFeedbackChannel(int channel) {
        on(channel);
    }

    public void offFeedbackChannel(int channel) {
        off(channel);
    }

    public void onInputChannel(int channel) {
        endpoint.print("push " + channel);
    }

    public void offInputChannel(int channel) {
        endpoint.print("release " + channel);
    }

    /** One listener object hears each event once, whichever of its listener types it was added as. */
    private void listen(Object l) {
        if (!mine.contains(l))
            mine.add(l);
        if (!endpoint.listeners.contains(l))
            endpoint.listeners.add(l);
    }

    /** A data listener added to a port that is online hears that it is online. */
    public void addDataListener(IDataListener l) {
        synchronized (endpoint) {
            listen(l);
            if (endpoint.online) {
                final Event e = new Event(dps, 512, 0, 0, null);
                endpoint.events.execute(() -> Endpoint.dispatch(l, e));
            }
        }
    }

    public void addButtonListener(IButtonListener l) {
        listen(l);
    }

    public void removeButtonListener(IButtonListener l) {
        mine.remove(l);
        endpoint.listeners.remove(l);
    }

    public void addChannelListener(IChannelListener l) {
        listen(l);
    }

    public void addLevelListener(ILevelListener l) {
        listen(l);
    }

    /** The stand-in has no custom events: custom messages go nowhere, custom listeners hear nothing. */
    public void sendCustom(int allEventType, int endpointType, int from, int flags, int app, int node, String header, byte[] data) {
    }

    public void sendCustom(int allEventType, int endpointType, int from, int flags, int app, int node, char[] header, byte[] data) {
    }

    public void sendCustom(int allEventType, int endpointType, int from, int flags, int app, int node, byte[] header, byte[] data) {
    }

    public void sendCustomWide(int allEventType, int endpointType, int from, int flags, int app, int node, String header, byte[] data) {
    }

    public void addCustomListener(ICustomListener l) {
    }

    public void handleCustomEvent(Event e) {
    }

    /** An event that arrives at this device goes to the listeners of its D:P:S. */
    public void handleDataEvent(Event e) {
        endpoint.deliver(e);
    }

    public void handleButtonEvent(Event e) {
        endpoint.deliver(e);
    }

    public void handleChannelEvent(Event e) {
        endpoint.deliver(e);
    }

    public void handleLevelEvent(Event e) {
        endpoint.deliver(e);
    }

    public String getIDString() {
        return dps.toString();
    }

    public int getID() {
        return dps.getDevice();
    }

    public void setUniqueID(String uid) {
        uniqueID = uid;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    public void deviceStandby() {
    }

    public void deviceWake() {
    }

    public void setChannelCount(int count) {
    }

    public void setLevelCount(int count) {
    }

    public void setLevelType(int level, int[] types) {
    }

    public void setDuetInfo(String make, String model, String version) {
        duetInfo = new String[] {make, model, version};
    }

    public String getDuetMake() {
        return duetInfo[0];
    }

    public String getDuetModel() {
        return duetInfo[1];
    }

    public String getDuetVersion() {
        return duetInfo[2];
    }

    public void setRouterInfo(String make, String model, String version) {
        routerInfo = new String[] {make, model, version};
    }

    public String getRouterMake() {
        return routerInfo[0];
    }

    public String getRouterModel() {
        return routerInfo[1];
    }

    public String getRouterVersion() {
        return routerInfo[2];
    }

    public void notifyOnline() {
    }

    public void notifyOffline() {
    }

    /** Takes this device's listeners off the endpoint. */
    public void dispose() {
        endpoint.listeners.removeAll(mine);
        mine.clear();
    }

    public String toString() {
        return dps.toString();
    }
}
