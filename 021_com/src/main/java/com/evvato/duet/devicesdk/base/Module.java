/*
 * The base of every device-SDK module (the device classes Display, VideoProjector, ... and the
 * parts' modules that extend them). It keeps the bundle context, the module's physical device
 * and its properties, the online, data-initialized, pass-back and port states, and hands the
 * module events to its module component listeners (the router's module component). The router
 * passes the events of the virtual device to handleAdvancedEvent; commands reach
 * handleCommandEvent, which modules override.
 */
package com.evvato.duet.devicesdk.base;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.da.NetLinxDevice;

import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osgi.framework.BundleContext;

public class Module extends Service implements IModule {

    /** Debug states (log levels). */
    public static final int DEBUG = 4;
    public static final int INFO = 3;
    public static final int WARNING = 2;
    public static final int ERROR = 1;

    private BundleContext m_context;
    /** The bundle context, for modules that read it as a field. */
    protected BundleContext bctxt;
    private NetLinxDevice m_device;
    private Properties m_properties;
    private final List m_listeners = new CopyOnWriteArrayList();
    private volatile boolean m_deviceOnLine;
    private volatile boolean m_dataInitialized;
    private volatile boolean m_passBackOn;
    private volatile boolean m_portOnLine;
    private volatile boolean m_disposed;

    public Module() {
        m_properties = new Properties();
    }

    public Module(BundleContext context, NetLinxDevice device, Properties properties) {
        super(context);
        m_context = context;
        bctxt = context;
        m_device = device;
        m_properties = properties != null ? properties : new Properties();
    }

    /** Called by the device manager when no router attaches. */
    public void noDriverFound() {
    }

    public BundleContext getBundleContext() {
        return m_context;
    }

    /** The module's physical device. */
    public NetLinxDevice getNetLinxDevice() {
        return m_device;
    }

    public Properties getProperties() {
        return m_properties;
    }

    public String getProperty(String key) {
        return m_properties.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
        return m_properties.getProperty(key, defaultValue);
    }

    public void setProperty(String key, String value) {
        if (key != null && value != null) {
            m_properties.setProperty(key, value);
        }
    }

    /** The module's version: its Device-Revision (or Bundle-Version) property. */
    public String getVersion() {
        return getProperty("Device-Revision", getProperty("Bundle-Version", ""));
    }

    /** The device's firmware version, which a module that reads it overrides. */
    public String getFWVersion() {
        return "";
    }

    /** Sends the data to the device unchanged. */
    public void passThru(byte[] data) {
        if (m_device != null && data != null) {
            m_device.sendString(data);
        }
    }

    public void refresh() {
    }

    public void reinitialize() {
    }

    public void setDeviceDateTime(Date date) {
    }

    public boolean isDeviceOnLine() {
        return m_deviceOnLine;
    }

    public boolean isDataInitialized() {
        return m_dataInitialized;
    }

    public boolean isPortOnLine() {
        return m_portOnLine;
    }

    public boolean isPassBackOn() {
        return m_passBackOn;
    }

    public void setPassBackOn(boolean on) {
        m_passBackOn = on;
    }

    public boolean isDisposed() {
        return m_disposed;
    }

    public void dispose() {
        m_disposed = true;
        m_listeners.clear();
        super.dispose();
    }

    /** Sets the debug state and reports it to the listeners. */
    public void setDebugState(int state) {
        super.setDebugState(state);
        processDebugEvent(new ModuleComponentEvent(this, state, 1));
    }

    public void addModuleComponentListener(IModuleComponentListener listener) {
        if (listener != null && !m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    public void removeModuleComponentListener(IModuleComponentListener listener) {
        m_listeners.remove(listener);
    }

    public void processDeviceOnLineEvent(ModuleComponentEvent evt) {
        m_deviceOnLine = evt.getBoolValue();
        for (Object l : m_listeners) {
            ((IModuleComponentListener) l).processDeviceOnLineEvent(evt);
        }
    }

    public void processDataInitializedEvent(ModuleComponentEvent evt) {
        m_dataInitialized = evt.getBoolValue();
        for (Object l : m_listeners) {
            ((IModuleComponentListener) l).processDataInitializedEvent(evt);
        }
    }

    public void processDebugEvent(ModuleComponentEvent evt) {
        for (Object l : m_listeners) {
            ((IModuleComponentListener) l).processDebugEvent(evt);
        }
    }

    public void processAdvancedEvent(ModuleComponentEvent evt) {
        for (Object l : m_listeners) {
            ((IModuleComponentListener) l).processAdvancedEvent(evt);
        }
    }

    public void processPortOnLineEvent(ModuleComponentEvent evt) {
        m_portOnLine = evt.getBoolValue();
        for (Object l : m_listeners) {
            ((IModuleComponentListener) l).processPortOnLineEvent(evt);
        }
    }

    /** A reply of the device, handed on only while pass-back is on (the router's PASSBACK-n). */
    public void processPassBackEvent(ModuleComponentEvent evt) {
        if (!m_passBackOn) {
            return;
        }
        for (Object l : m_listeners) {
            ((IModuleComponentListener) l).processPassBackEvent(evt);
        }
    }

    /**
     * An event that the router received on the module's virtual device and no router component
     * took: a command (type 64) goes to handleCommandEvent with its text, a string (32) to
     * handleStringEvent, a push or release (1, 2) to handleButtonEvent, a channel on or off (4, 8)
     * to handleChannelEvent and a level (16) to handleLevelEvent.
     */
    public void handleAdvancedEvent(Event evt) {
        if (evt == null) {
            return;
        }
        switch (evt.type) {
            case 64: handleCommandEvent(evt, eventText(evt)); break;
            case 32: handleStringEvent(evt, eventText(evt)); break;
            case 1: case 2: handleButtonEvent(evt, evt.idx, evt.type == 1); break;
            case 4: case 8: handleChannelEvent(evt, evt.idx, evt.type == 4); break;
            case 16: handleLevelEvent(evt, evt.idx, (com.evvato.duet.core.master.netlinx.Level) evt.dataValue); break;
            default: break;
        }
    }

    /** A string for the module; modules override it. */
    public void handleStringEvent(Event evt, String data) {
    }

    /** A button push or release for the module that no router component took; modules override it. */
    public void handleButtonEvent(Event evt, int button, boolean pressed) {
    }

    /** A channel on or off for the module that no router component took; modules override it. */
    public void handleChannelEvent(Event evt, int channel, boolean on) {
    }

    /**
     * A command for the module that the module did not handle itself; modules override it. Left
     * here, it is unknown: the router answers it as such unless the module's
     * IGNORE-UNKNOWN-NETLINX-COMMAND property is true.
     */
    public void handleCommandEvent(Event evt, String cmd) {
        if (!"true".equalsIgnoreCase(getProperty("IGNORE-UNKNOWN-NETLINX-COMMAND"))) {
            throw new UnsupportedOperationException(cmd);
        }
    }

    /** Adds the module's listeners to its physical device; its activator calls it once the module is made. */
    protected void doAddNetLinxDeviceListeners() {
    }

    /** Sets up the module's physical device after its listeners are added; true when done. */
    protected boolean doNetLinxDeviceInitialization() {
        return true;
    }

    /** A level for the module that the module did not handle itself; modules override it. */
    public void handleLevelEvent(Event evt, int level, com.evvato.duet.core.master.netlinx.Level value) {
    }

    /** The text of a string or command event: its String, byte[] or char[] value. */
    static String eventText(Event evt) {
        Object v = evt.dataValue;
        if (v instanceof byte[]) {
            return new String((byte[]) v, java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        if (v instanceof char[]) {
            return new String((char[]) v);
        }
        return v == null ? "" : v.toString();
    }
}
