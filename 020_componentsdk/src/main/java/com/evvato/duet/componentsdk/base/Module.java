package com.evvato.duet.componentsdk.base;

import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.ComponentInstanceStringInt;
import com.evvato.duet.componentsdk.interfaces.IntInt;
import com.evvato.duet.componentsdk.interfaces.IntString;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.Interfaces;
import com.evvato.duet.componentsdk.interfaces.ListInt;
import com.evvato.duet.componentsdk.interfaces.ListString;
import com.evvato.duet.componentsdk.interfaces.ListVoid;
import com.evvato.duet.componentsdk.interfaces.NetLinxDeviceVoid;
import com.evvato.duet.componentsdk.interfaces.ObjectObjectArray;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidByteArray;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidDate;
import com.evvato.duet.componentsdk.interfaces.VoidEvent;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.da.NetLinxDevice;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Central dispatch object for one device. Each call looks up a handler under a numeric string key
 * in the configuration map and falls back to the Library default when no handler ran. Several
 * Library defaults replace their own keys with constant handlers, so the first call can change
 * what later calls return.
 */
public class Module extends Service implements IModule, ComponentInstanceIf {

    /**
     * short name of Module
     */
    public static final String shortName = "Module";

    /**
     * name of the Diagnostic Mode property
     */
    public static final String DIAGNOSTICMODE = "Diagnostic_Mode";

    /**
     * The BundleContext, device and Properties are kept as given, and later property reads and
     * writes go to this same Properties object. The configuration, extensions and event maps, and
     * the level callback, are field initialisers. They are already built when this body runs, so
     * the extend and setDebugLevel calls below can use them.
     */
    public Module(BundleContext bc, NetLinxDevice dev, Properties properties) {
        super(bc);

        this.bctxt = bc;
        this.dev = dev;
        this.properties = properties;

        // register the logging extensions
        extend("error", new Logs.Error(level));
        // Each log extension gets the level callback, not a fixed number. It reads getDebugLevel
        // on every use, so later debug level changes affect logging without registering the
        // extensions again.
        extend("warning", new Logs.Warning(level));
        extend("info", new Logs.Info(level));
        extend("debug", new Logs.Debug(level));

        // internalize the debug level, given by name or by number
        String debuglevel = properties.getProperty("Debug-Level", "ERROR");
        // The level is first read as a name. If that fails, it is read as a number within Logs'
        // range. If both fail, debuglevel keeps its initial value of 1 and no DebugStateEvent
        // fires. For example, "ERROR" is read by name, and "99" is dropped if rangeCheck rejects
        // it.
        try {
            // This goes through setDebugLevel, so a handler registered under "30" is used if one
            // exists. Otherwise the Library default logs the call and fires DebugStateEvent only
            // when the value differs from 1.
            setDebugLevel(Logs.toLevel(debuglevel));
        } catch (ParseException x) {
            try {
                // Numeric form is used only after the name lookup has thrown a ParseException. A
                // non-numeric string ends here with a NumberFormatException, which is ignored.
                int level = Integer.parseInt(debuglevel);
                Logs.rangeCheck(level);

                setDebugLevel(level);
            } catch (NumberFormatException nfx) {
            } catch (IndexOutOfBoundsException x2) {
            }
        }
    }

    /**
     * Callback for the state in which no driver is found.
     * Override this callback to do something with this state.
     */
    public void noDriverFound() {
    }

    /**
     * @return OSGi bundle context
     */
    public Object getCtxt() {
        // Returns the same BundleContext that was passed to the constructor, typed as Object.
        return bctxt;
    }

    /**
     * The configurator is stored before configure runs, and it receives this module. A
     * configurator usually registers handlers through spicore, spisupport, extend or register.
     * Anything it registers overwrites keys already set.
     */
    public void configure(ModuleConfigurator moduleConfigurator) {
        configurator = moduleConfigurator;
        configurator.configure(this);
    }

    public static final class DiagnosticMode {
        public static final String ON = "ON";
        public static final String OFF = "OFF";
        public static final String ASSUMED = "ASSUMED";
    }

    /**
     * Stray empty declaration; it has no effect.
     */
    ;

    /**
     * Values offered for the Diagnostic_Mode property list, in the order OFF, ASSUMED, ON. Each
     * key equals its displayed value.
     */
    public static final PropertiesLinkedMap.Property DIAGNOSTICMODES[] = {
            new PropertiesLinkedMap.Property(DiagnosticMode.OFF, DiagnosticMode.OFF),
            new PropertiesLinkedMap.Property(DiagnosticMode.ASSUMED, DiagnosticMode.ASSUMED),
            new PropertiesLinkedMap.Property(DiagnosticMode.ON, DiagnosticMode.ON)
    };

    /**
     * Library is the default implementation of all the functionality associated with this component.
     * Most methods only return a simple default value, or log a debug message
     * to indicate that no behavior was found for the call.
     */
    public final class Library {

        /**
         * <code>refresh()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>logging message only</b>
         * </pre>
         */
        public void refresh() {
            // Compares by reference, so the log is written only when the extension returns the
            // Boolean.TRUE instance itself. A missing "debug" extension makes invoke return null,
            // and then nothing is logged.
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                // The message is passed as an array of parts and joining them is left to the
                // extension. The device id comes through api, so a handler registered under "22"
                // decides which device is named.
                invoke("debug", new Object[]{"Module", "[", api.getNetLinxDevice().getUniqueID(), "]", " ", "not found: ", "refresh", "()"});
            }
        }

        /**
         * <code>reinitialize()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>logging message only</b>
         * </pre>
         */
        public void reinitialize() {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"Module", "[", api.getNetLinxDevice().getUniqueID(), "]", " ", "not found: ", "reinitialize", "()"});
            }
        }

        /**
         * <code>passThru(byte[] passthru)</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>logging message only</b>
         * </pre>
         *
         * @param passthru byte[] to be passed through
         */
        public void passThru(/*IN*/ byte[] passthru) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"Module", "[", api.getNetLinxDevice().getUniqueID(), "]", " ", "not found: ", "passThru", "()"});
            }
        }

        /**
         * <code>setDeviceDateTime(Date date)</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>logging message only</b>
         * </pre>
         *
         * @param date the date and time for the device
         */
        public void setDeviceDateTime( Date date) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"Module", "[", api.getNetLinxDevice().getUniqueID(), "]", " ", "not found: ", "setDeviceDateTime", "()"});
            }
        }

        /**
         * <code>advanced(Event event)</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>logging message only</b>
         * </pre>
         */
        public void advanced(/*IN*/ Event event) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"Module", "[", api.getNetLinxDevice().getUniqueID(), "]", " ", "not found: ", "advanced", "()"});
            }
        }

        /**
         * <code>getDriverVersion()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return "" (empty String)</b>
         * </pre>
         */
        public String getDriverVersion() {
            // An empty string is the default when no handler is registered under "6".
            return "";
        }

        /**
         * <code>getFirmwareVersion()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return "0.0.1"</b>
         * </pre>
         */
        public String getFirmwareVersion() {
            return "0.0.1";
        }

        /**
         * <code>isDeviceOnline()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>false</i></b>
         * </pre>
         */
        public boolean isDeviceOnline() {
            return false;
        }

        /**
         * <code>isDataInitialized()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>false</i></b>
         * </pre>
         */
        public boolean isDataInitialized() {
            return false;
        }


        /**
         * <code>isPassbackOn()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>false</i></b>
         * </pre>
         */
        public boolean isPassbackOn() {
            return false;
        }


        /**
         * <code>getComponentCount()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return 0</b>
         * </pre>
         */
        public int getComponentCount() {
            return 0;
        }

        /**
         * <code>getComponentCount(String type)</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return 0</b>
         * </pre>
         *
         * @param type the requested component type
         */
        public int getComponentCount( /*IN*/String type) {
            return 0;
        }

        /**
         * <code>getComponentCount(int port)</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return 0</b>
         * </pre>
         *
         * @param port the requested component port
         */
        public int getComponentCount( /*IN*/int port) {
            return 0;
        }

        /**
         * <code>getComponents()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>Collections.EMPTY_LIST</i></b>
         * </pre>
         *
         * @see ComponentInstance
         */
        public List getComponents() {
            return Collections.EMPTY_LIST;
        }

        /**
         * <code>getComponents(String type)</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>Collections.EMPTY_LIST</i></b>
         * </pre>
         *
         * @param type the requested component type
         * @see ComponentInstance
         */
        public List getComponents(/*IN*/String type) {
            return Collections.EMPTY_LIST;
        }

        /**
         * <code>getComponents(int port)</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>Collections.EMPTY_LIST</i></b>
         * </pre>
         *
         * @param port the requested component port
         * @see ComponentInstance
         */
        public List getComponents(/*IN*/int port) {
            return Collections.EMPTY_LIST;
        }

        /**
         * <code>getComponentIndicesCount()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return 0</b>
         * </pre>
         */
        public int getComponentIndicesCount() {
            return 0;
        }

        /**
         * <code>getComponentTypesCount()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return 0</b>
         * </pre>
         */
        public int getComponentTypesCount() {
            return 0;
        }


        /**
         * <code>getComponentIndices()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>Collections.EMPTY_LIST</i></b>
         * </pre>
         */
        public List getComponentIndices() {
            return Collections.EMPTY_LIST;
        }

        /**
         * <code>getComponentTypes()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>Collections.EMPTY_LIST</i></b>
         * </pre>
         */
        public List getComponentTypes() {
            return Collections.EMPTY_LIST;
        }

        /**
         * <code>getComponent(String type, int index)</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>null</i></b>
         * </pre>
         *
         * @param type  the component type
         * @param index the component index
         */
        public ComponentInstance getComponent( /*IN*/String type, /*IN*/int index) {
            return null;
        }


        /**
         * <code>diagnosticMode(String mode)</code>
         *
         * @param mode - the desired mode
         */
        public void diagnosticMode(/*IN*/String mode) {
            // Creates the Diagnostic_Mode list if it does not exist yet. DiagnosticModeEvent fires
            // only if setPropertyList has attached the observer to that list.
            getPropertyList(Module.DIAGNOSTICMODE).selectKey(mode);
        }

        /**
         * <code>initModule()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <ul>
         * <li>Sets the Model, Make, and Revision of the device from the properties
         * <li>Sets the version from the <i>Bundle-Version</i> property
         * <li>Calls <code>initialize()</code> on the device
         * <li>Marks the module online and fires the <i>Module Online</i> event
         * </ul>
         * </pre>
         */
        public void initModule() {
            // Model, make and revision come straight from the properties. A missing key passes
            // null to setDuetInfo.
            dev.setDuetInfo(properties.getProperty("Duet-Model"),
                    properties.getProperty("Duet-Make"),
                    properties.getProperty("Duet-Revision"));

            // The version is taken from Bundle-Version even if a handler for getBundleVersion is
            // registered under "24".
            setVersion(properties.getProperty("Bundle-Version"));

            // The device is initialised before the module reports itself online. Handlers reacting
            // to ModuleOnlineEvent therefore see an initialised device.
            dev.initialize();

            // we're up, setup response
            configuration.put("42", Interfaces.booleanvoidTRUE);

            // announce we're online
            ComponentEventHandler.handle("Module.ModuleOnlineEvent", 1, eventHandlers, true);

            // further initModule calls do nothing
            configuration.put("23", Interfaces.voidvoidNOP);
        }

        /**
         * <code>getNetLinxDevice()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>Module.dev</i></b>
         * </pre>
         *
         * @see com.evvato.duet.da.NetLinxDevice
         */
        public NetLinxDevice getNetLinxDevice() {
            return dev;
        }

        /**
         * <code>getProperties</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>Module.properties</i></b>
         * </pre>
         *
         * @see Properties
         */
        public Properties getProperties() {
            return properties;
        }

        /**
         * <code>getBundleVersion()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>return <i>Bundle-Version</i> from <i>Module.properties</i></b>
         * </pre>
         */
        public String getBundleVersion() {
            return properties.getProperty("Bundle-Version");
        }

        /**
         * <code>online()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <ul>
         * <li>Sets the service to online, depending on the <i>Auto_Shutdown</i> property
         * <li>Sets the <i>Device Online</i> state to <code>true</code>
         * <li>Fires the <i>Device Online</i> event with a <code>true</code> value
         * </ul>
         * </pre>
         */
        public void online() {
            // Auto_Shutdown absent calls the normal online path. Auto_Shutdown "on", in any letter
            // case, calls the override path. Any other value, such as "off", skips both service
            // calls, but the state change and the event below still happen.
            String on = properties.getProperty("Auto_Shutdown");
            if (on == null) {
                setServiceOnline(dev.getUniqueID());
            } else if ("on".equalsIgnoreCase(on)) {
                setServiceOnlineOverride(dev.getUniqueID());
            }

            // set device state
            configuration.put("8", Interfaces.booleanvoidTRUE);

            // announce we're online
            ComponentEventHandler.handle("Module.DeviceOnlineEvent", 1, eventHandlers, true);
        }

        /**
         * <code>offline()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <ul>
         * <li>Sets the service to offline, depending on the <i>Auto_Shutdown</i> property
         * <li>Sets the <i>Device Online</i> state to <code>false</code>
         * <li>Fires the <i>Device Online</i> event with a <code>false</code> value
         * </ul>
         * </pre>
         */
        public void offline() {
            // Same Auto_Shutdown rule as online: absent gives the plain path, "on" gives the
            // override, and anything else changes no service state.
            String off = properties.getProperty("Auto_Shutdown");
            if (off == null) {
                setServiceOffline(dev.getUniqueID());
            } else if ("on".equalsIgnoreCase(off)) {
                setServiceOfflineOverride(dev.getUniqueID());
            }

            // set device state
            configuration.put("8", Interfaces.booleanvoidFALSE);

            // announce we're offline
            ComponentEventHandler.handle("Module.DeviceOnlineEvent", 1, eventHandlers, false);
        }

        /**
         * <code>dataInitialized()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>sets the data initialized state to <code>true</code> and fires the <i>Data Initialized</i> event</b>
         * </pre>
         */
        public void dataInitialized() {
            // Like the online state, this overwrites any isDataInitialized handler registered
            // under "9".
            configuration.put("9", Interfaces.booleanvoidTRUE);

            // "DataInitialized"
            ComponentEventHandler.handle("Module.DataInitializedEvent", 1, eventHandlers, true);
        }

        /**
         * <code>dataUninitialized()</code>
         * <pre>
         * <b>Default Implementation:</b>
         * <b>sets the data initialized state to <code>false</code> and fires the <i>Data Initialized</i> event</b>
         * </pre>
         */
        public void dataUninitialized() {
            // set device state
            configuration.put("9", Interfaces.booleanvoidFALSE);

            // announce data is uninitialized
            ComponentEventHandler.handle("Module.DataInitializedEvent", 1, eventHandlers, false);
        }

        /**
         * <code>passback()</code>
         *
         * @param data data to be passed back
         */
        public void passback(/*IN*/String data) {
            // The check goes through api, so a handler under "10" decides this. When passback is
            // off the data is dropped without an event.
            if (api.isPassbackOn()) {
                ComponentEventHandler.handle("Module.PassbackEvent", 1, eventHandlers, data);
            }
        }

        public int getDebugLevel() {
            return debuglevel;
        }

        public void setDebugLevel(/*IN*/int newlevel) {
            if (Boolean.TRUE == invoke("error", Logs.Log.CANLOG)) {
                // Logged at error level so the change shows even when the current level filters
                // out lower levels.
                invoke("error", new Object[]{"Module", "[", api.getNetLinxDevice().getUniqueID(), "]", " ", "setDebugLevel", "(", newlevel, ")"});
            }

            // The event fires only on a real change. Setting the same level twice fires
            // DebugStateEvent once.
            if (debuglevel != newlevel) {
                debuglevel = newlevel;
                ComponentEventHandler.handle("Module.DebugStateEvent", 1, eventHandlers, debuglevel);
            }
        }

        /**
         * channel on
         *
         * @param channel channel to be turned on
         */
        public void channelon(/*IN*/int channel) {
            ComponentEventHandler.handle("Module.ChannelEvent", 1, eventHandlers, channel, true);
        }

        /**
         * channel off
         *
         * @param channel channel to be turned off
         */
        public void channeloff(/*IN*/int channel) {
            ComponentEventHandler.handle("Module.ChannelEvent", 1, eventHandlers, channel, false);
        }

        /**
         * set level
         *
         * @param level new level
         * @param value level value
         */
        public void level(int level, int value) {
            // Level number and value go to handlers together as a two-element int array: index 0
            // is the level and index 1 is the value.
            ComponentEventHandler.handle("Module.LevelEvent", 1, eventHandlers, new int[]{level, value});
        }

        /**
         * push
         *
         * @param button button to push
         */
        public void push(/*IN*/int button) {
            ComponentEventHandler.handle("Module.PushEvent", 1, eventHandlers, button);
        }

        /**
         * release
         *
         * @param button button to release
         */
        public void release(/*IN*/int button) {
            ComponentEventHandler.handle("Module.ReleaseEvent", 1, eventHandlers, button);
        }

        /**
         * sendstring
         *
         * @param text text string to send
         */
        public void sendstring(/*IN*/String text) {
            ComponentEventHandler.handle("Module.StringEvent", 1, eventHandlers, text);
        }

        /**
         * sendcommand
         *
         * @param command command string to execute
         */
        public void sendcommand(/*IN*/String command) {
           ComponentEventHandler.handle("Module.CommandEvent", 1, eventHandlers, command);
        }

        public void passbackon() {
            // Sets key "10" to a constant true, so isPassbackOn and passback change together. This
            // overwrites any isPassbackOn handler.
            configuration.put("10", Interfaces.booleanvoidTRUE);

            // PassbackStateEvent
            ComponentEventHandler.handle("Module.PassbackStateEvent", 1, eventHandlers, true);
        }

        public void passbackoff() {
            configuration.put("10", Interfaces.booleanvoidFALSE);

            // PassbackStateEvent
            ComponentEventHandler.handle("Module.PassbackStateEvent", 1, eventHandlers, false);
        }

        public boolean isModuleOnline() {
            // Returns the default only while "42" is unset. initModule replaces that key with a
            // constant true.
            return false;
        }
    }

    /**
     * library extension of this component
     */
    public final Library library = new Library();

    /**
     * API is the central method access for <b>SPI method/service access</b>
     * <p/>
     * 1) Each method on the API will call the matching Executor method with the
     * handler configured under its key.
     * 2) If the Executor did not succeed, then the default Library representation
     * of that call is executed.
     */
    public final class API {

        /**
         * <code>initModule()</code>
         */
        public void initModule() {
            // invoke configuration
            Executors.VoidVoid(configuration, "23");

            // Both the presence of a handler and the result of the last Executors call decide
            // which path runs. The Library default runs only when no handler under the key
            // succeeded.
            if (!Executors.success()) {
                library.initModule();
            }
        }

        /**
         * <tt>getNetLinxDevice()</tt>
         * <p/>
         * Retrieves the NetLinxDevice object for this Module
         *
         * @return Module NetLinxDevice Object
         */
        public NetLinxDevice getNetLinxDevice() {
            // initialize the result
            NetLinxDevice result = null;

            // invoke configuration
            result = Executors.NetLinxDeviceVoid(configuration, "22");

            // the result was not set by configuration
            if (!Executors.success()) {
                // Falls back to the device given to the constructor.
                result = library.getNetLinxDevice();
            }

            return result;
        }

        /**
         * <tt>isDeviceOnline()</tt>
         *
         * @return <tt>true</tt> (online), <tt>false</tt> (offline)
         */
        public boolean isDeviceOnline() {
            // initialize the result
            boolean result = false;

            // invoke configuration
            result = Executors.BooleanVoid(configuration, "8");

            // the result was not set by configuration
            if (!Executors.success()) {
                // Reached only while "8" has no handler. After online or offline has run once, the
                // stored constant answers instead.
                result = library.isDeviceOnline();
            }

            return result;
        }

        /**
         * <tt>isDataInitialized()</tt>
         *
         * @return <tt>true</tt> (initialized), <tt>false</tt> (not initialized)
         */
        public boolean isDataInitialized() {
            // initialize the result
            boolean result = false;

            // invoke configuration
            result = Executors.BooleanVoid(configuration, "9");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.isDataInitialized();
            }

            return result;
        }

        /**
         * <tt>getBundleVersion()</tt>
         *
         * @return BundleVersion
         */
        public String getBundleVersion() {
            // initialize the result
            String result = null;

            // invoke configuration
            result = Executors.StringVoid(configuration, "24");

            // the result was not set by configuration
            if (!Executors.success()) {
                // A null result is possible when no handler exists and the Bundle-Version property
                // is missing.
                result = library.getBundleVersion();
            }

            return result;
        }

        /**
         * <tt>getDriverVersion()</tt>
         *
         * @return driver version
         */
        public String getDriverVersion() {
            // initialize the result
            String result = null;

            // invoke configuration
            result = Executors.StringVoid(configuration, "6");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getDriverVersion();
            }

            return result;
        }

        /**
         * <tt>getFirmwareVersion()</tt>
         *
         * @return firmware version
         */
        public String getFirmwareVersion() {
            // initialize the result
            String result = null;

            // invoke configuration
            result = Executors.StringVoid(configuration, "7");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getFirmwareVersion();
            }

            return result;
        }

        /**
         * <tt>passThru(byte [] passthru)</tt>
         *
         * @param passthru the data to pass through
         */
        public void passThru(/*IN*/ byte[] passthru) {
            // invoke configuration
            Executors.VoidByteArray(configuration, "3", passthru);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.passThru(passthru);
            }
        }

        /**
         * <tt>setDeviceDateTime(Date date)</tt>
         *
         * @param date the date and time for the device
         */
        public void setDeviceDateTime( /*IN*/ Date date) {
            // invoke configuration
            Executors.VoidDate(configuration, "4", date);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.setDeviceDateTime(date);
            }
        }

        /**
         * <tt>isPassbackOn()</tt>
         *
         * @return <tt>true</tt> if passback is enabled
         */
        public boolean isPassbackOn() {
            // initialize the result
            boolean result = false;

            // invoke configuration
            result = Executors.BooleanVoid(configuration, "10");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.isPassbackOn();
            }

            return result;
        }

        /**
         * <code>online()</code>
         * <p/>
         * Puts the device online, then marks the data initialized.
         */
        public void online() {
            // invoke configuration
            Executors.VoidVoid(configuration, "25");

            // the result was not set by configuration
            if (!Executors.success()) {
                // The online step and the data-initialized step are resolved separately. A handler
                // for "25" does not stop the default dataInitialized from running, and the reverse
                // holds too.
                library.online();
            }

            // data initialized
            Executors.VoidVoid(configuration, "27");

            // The device is reported online before data is marked initialized. Handlers therefore
            // get DeviceOnlineEvent before DataInitializedEvent.
            if (!Executors.success()) {
                library.dataInitialized();
            }
        }

        /**
         * <code>offline()</code>
         * <p/>
         * Puts the device offline, then marks the data uninitialized.
         */
        public void offline() {
            // invoke configuration
            Executors.VoidVoid(configuration, "26");

            // the result was not set by configuration
            if (!Executors.success()) {
                // Mirrors online: the device goes offline first, then the data is marked
                // uninitialized, each step through its own key.
                library.offline();
            }

            // data uninitialized
            Executors.VoidVoid(configuration, "28");

            if (!Executors.success()) {
                library.dataUninitialized();
            }
        }

        /**
         * <code>dataInitialized()</code>
         */
        public void dataInitialized() {
            // invoke configuration
            Executors.VoidVoid(configuration, "27");

            // the result was not set by configuration
            if (!Executors.success()) {
                library.dataInitialized();
            }
        }

        /**
         * <code>dataUninitialized()</code>
         */
        public void dataUninitialized() {
            // invoke configuration
            Executors.VoidVoid(configuration, "28");

            // the result was not set by configuration
            if (!Executors.success()) {
                library.dataUninitialized();
            }
        }

        /**
         * <tt>passback(String data)</tt>
         *
         * @param data the data to be passed back
         */
        public void passback(/*IN*/String data) {
            // invoke configuration
            Executors.VoidString(configuration, "29", data);

            // the result was not set by configuration
            if (!Executors.success()) {
                // The default still checks isPassbackOn, so passback stays disabled unless "10"
                // reports true.
                library.passback(data);
            }
        }

        /**
         * <code>channelon</code>
         *
         * @param channel channel number to turn on
         */
        public void channelon(/*IN*/int channel) {
            // invoke configuration
            Executors.VoidInt(configuration, "31", channel);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.channelon(channel);
            }
        }

        /**
         * <code>channeloff</code>
         *
         * @param channel channel number to turn off
         */
        public void channeloff(/*IN*/int channel) {
            // invoke configuration
            Executors.VoidInt(configuration, "32", channel);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.channeloff(channel);
            }
        }

        /**
         * <code>level</code>
         *
         * @param level level number
         * @param value level value
         */
        public void level(/*IN*/int level, /*IN*/int value) {
            // invoke configuration
            Executors.VoidIntInt(configuration, "33", level, value);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.level(level, value);
            }
        }


        /**
         * <code>push</code>
         *
         * @param button button number to push
         */
        public void push(/*IN*/int button) {
            // invoke configuration
            Executors.VoidInt(configuration, "34", button);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.push(button);
            }
        }

        /**
         * <code>release</code>
         *
         * @param button button number to release
         */
        public void release(/*IN*/int button) {
            // invoke configuration
            Executors.VoidInt(configuration, "35", button);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.release(button);
            }
        }

        /**
         * <code>sendstring(String)</code>
         *
         * @param text text string to send
         */
        public void sendstring(/*IN*/String text) {
            // invoke configuration
            Executors.VoidString(configuration, "36", text);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.sendstring(text);
            }
        }

        /**
         * <code>sendcommand(String)</code>
         *
         * @param command command string to execute
         */
        public void sendcommand(/*IN*/String command) {
            // invoke configuration
            Executors.VoidString(configuration, "37", command);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.sendcommand(command);
            }
        }

        /**
         * <tt>advanced()</tt>
         *
         * @param event the event to manage
         */
        public void advanced( /*IN*/ Event event) {
            // invoke configuration
            Executors.VoidEvent(configuration, "5", event);

            // the result was not set by configuration
            if (!Executors.success()) {
                library.advanced(event);
            }
        }


        /**
         * <tt>passbackon()</tt>
         */
        public void passbackon() {
            // invoke configuration
            Executors.VoidVoid(configuration, "38");

            // the result was not set by configuration
            if (!Executors.success()) {
                library.passbackon();
            }
        }

        /**
         * <tt>passbackoff()</tt>
         */
        public void passbackoff() {
            // invoke configuration
            Executors.VoidVoid(configuration, "39");

            // the result was not set by configuration
            if (!Executors.success()) {
                library.passbackoff();
            }
        }

        /**
         * <code>diagnosticMode(String mode)</code>
         *
         * @param mode - the desired mode
         */
        public void diagnosticMode(/*IN*/String mode) {
            // invoke configuration
            Executors.VoidString(configuration, "40", mode);

            // the result was not set by configuration
            if (!Executors.success()) {
                // With no handler under "40", the mode is selected in the Diagnostic_Mode property
                // list. Only a key that exists in that list can be selected.
                library.diagnosticMode(mode);
            }
        }

        /**
         * <code>getComponentCount()</code>
         */
        public int getComponentCount() {
            // initialize the result
            int result = 0;

            // invoke configuration
            result = Executors.IntVoid(configuration, "11");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponentCount();
            }

            return result;
        }


        /**
         * <code>getComponentCount(String)</code>
         */
        public int getComponentCount( /*IN*/String componentType) {
            // initialize the result
            int result = 0;

            // invoke configuration
            result = Executors.IntString(configuration, "12", componentType);

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponentCount(componentType);
            }

            return result;
        }

        /**
         * <code>getComponentCount(int)</code>
         */
        public int getComponentCount( /*IN*/int componentId) {

            // initialize the result
            int result = 0;

            // invoke configuration
            result = Executors.IntInt(configuration, "13", componentId);

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponentCount(componentId);
            }

            return result;
        }

        /**
         * <code>getComponents()</code>
         */
        public List getComponents() {
            // initialize the result
            List result = null;

            // invoke configuration
            result = Executors.ListVoid(configuration, "14");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponents();
            }

            return result;
        }

        /**
         * <code>getComponents(String)</code>
         */
        public List getComponents( /*IN*/String componentType) {
            // initialize the result
            List result = null;

            // invoke configuration
            result = Executors.ListString(configuration, "15", componentType);

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponents(componentType);
            }

            return result;
        }

        /**
         * <code>getComponents(int)</code>
         */
        public List getComponents( /*IN*/int componentId) {
            // initialize the result
            List result = null;

            // invoke configuration
            result = Executors.ListInt(configuration, "16", componentId);

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponents(componentId);
            }

            return result;
        }


        /**
         * <code>getComponentIndicesCount()</code>
         */
        public int getComponentIndicesCount() {
            // initialize the result
            int result = 0;

            // invoke configuration
            result = Executors.IntVoid(configuration, "17");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponentIndicesCount();
            }

            return result;
        }

        /**
         * <code>getComponentTypesCount()</code>
         */
        public int getComponentTypesCount() {
            // initialize the result
            int result = 0;

            // invoke configuration
            result = Executors.IntVoid(configuration, "18");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponentTypesCount();
            }

            return result;
        }

        /**
         * <code>getComponentIndices()</code>
         */
        public List getComponentIndices() {
            // initialize the result
            List result = Collections.EMPTY_LIST;

            // invoke configuration
            result = Executors.ListVoid(configuration, "19");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponentIndices();
            }

            return result;
        }

        /**
         * <code>getComponentTypes()</code>
         */
        public List getComponentTypes() {
            // initialize the result
            List result = Collections.EMPTY_LIST;

            // invoke configuration
            result = Executors.ListVoid(configuration, "20");

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponentTypes();
            }

            return result;
        }

        /**
         * <code>getComponent(String, int)</code>
         */
        public ComponentInstance getComponent( /*IN*/String componentType, /*IN*/int componentId) {
            // initialize the result
            ComponentInstance result = null;

            // invoke configuration
            result = Executors.ComponentInstanceStringInt(configuration, "21", componentType, componentId);

            // the result was not set by configuration
            if (!Executors.success()) {
                result = library.getComponent(componentType, componentId);
            }

            return result;
        }


        /**
         * <tt>isModuleOnline()</tt>
         * <p/>
         * This method determines if the module is online
         *
         * @return <tt>true</tt> (online), <tt>false</tt> (offline)
         */
        public boolean isModuleOnline() {
            // initialize the result
            boolean result = false;

            // invoke configuration
            result = Executors.BooleanVoid(configuration, "42");

            // the result was not set by configuration
            if (!Executors.success()) {
                // False until initModule has run, or until a handler is registered under "42".
                result = library.isModuleOnline();
            }

            return result;
        }
    }

    /**
     * api must be a field of the outer object, because Library methods call back through it so
     * that registered handlers take priority even inside defaults.
     */
    public final API api = new API();

    /**
     * SPICore is the SPI entrypoint for core interfaces
     * <p/>
     * each method registers the given handler for the matching API call
     */
    public final class SPICore {
        /**
         * reinitialize()
         */
        public void reinitialize(VoidVoid method) {
            // Each SPI method stores its handler under a fixed key, and API reads the same key.
            // Renumbering a key here without changing the matching API method stops that handler
            // from being used. A second registration under a key replaces the first.
            configuration.put("1", method);
        }

        /**
         * refresh()
         */
        public void refresh(VoidVoid method) {
            configuration.put("2", method);
        }

        /**
         * passThru(byte[] passthru)
         */
        public void passThru(VoidByteArray method) {
            configuration.put("3", method);
        }

        /**
         * setDeviceDateTime(Date date)
         */
        public void setDeviceDateTime(VoidDate method) {
            configuration.put("4", method);
        }

        /**
         * advanced(Event action)
         */
        public void advanced(VoidEvent method) {
            configuration.put("5", method);
        }

        /**
         * getDriverVersion()
         */
        public void getDriverVersion(StringVoid method) {
            configuration.put("6", method);
        }

        /**
         * getFirmwareVersion()
         */
        public void getFirmwareVersion(StringVoid method) {
            configuration.put("7", method);
        }

        /**
         * isDeviceOnline()
         */
        public void isDeviceOnline(BooleanVoid method) {
            // Library.online and offline later overwrite this key with constants.
            configuration.put("8", method);
        }

        /**
         * isDataInitialized()
         */
        public void isDataInitialized(BooleanVoid method) {
            // Library.dataInitialized and dataUninitialized later overwrite this key with
            // constants.
            configuration.put("9", method);
        }

        /**
         * isPassbackOn()
         */
        public void isPassbackOn(BooleanVoid method) {
            // Library.passbackon and passbackoff later overwrite this key with constants.
            configuration.put("10", method);
        }

        /**
         * getComponentCount()
         */
        public void getComponentCount(IntVoid method) {
            configuration.put("11", method);
        }

        /**
         * getComponentCount(String)
         */
        public void getComponentCountByType(IntString method) {
            configuration.put("12", method);
        }

        /**
         * getComponentCount(int)
         */
        public void getComponentCountByPort(IntInt method) {
            configuration.put("13", method);
        }

        /**
         * getComponents()
         */
        public void getComponents(ListVoid method) {
            configuration.put("14", method);
        }

        /**
         * getComponents(String)
         */
        public void getComponentsByType(ListString method) {
            configuration.put("15", method);
        }

        /**
         * getComponents(int)
         */
        public void getComponentsByPort(ListInt method) {
            configuration.put("16", method);
        }

        /**
         * getComponentIndicesCount()
         */
        public void getComponentIndicesCount(IntVoid method) {
            configuration.put("17", method);
        }

        /**
         * getComponentTypesCount()
         */
        public void getComponentTypesCount(IntVoid method) {
            configuration.put("18", method);
        }

        /**
         * getComponentIndices()
         */
        public void getComponentIndices(ListVoid method) {
            configuration.put("19", method);
        }

        /**
         * getComponentTypes()
         */
        public void getComponentTypes(ListVoid method) {
            configuration.put("20", method);
        }

        /**
         * getComponent(String, int)
         */
        public void getComponent(ComponentInstanceStringInt method) {
            configuration.put("21", method);
        }


        /**
         * isModuleOnline()
         */
        public void isModuleOnline(BooleanVoid method) {
            // Library.initModule overwrites this key with a constant true.
            configuration.put("42", method);
        }
    }

    /**
     * spicore provides access to the SPI Core interfaces
     */
    public final SPICore spicore = new SPICore();


    /**
     * SPISupport is the SPI entrypoint for supporting interfaces
     * <p/>
     * each method registers the given handler for the matching API call
     */
    public final class SPISupport {

        /**
         * getNetLinxDevice()
         */
        public void getNetLinxDevice(NetLinxDeviceVoid method) {
            configuration.put("22", method);
        }

        /**
         * initModule()
         */
        public void initModule(VoidVoid method) {
            // Library.initModule replaces this key with a no-op, but only if the default ran. A
            // handler registered here stays until it is replaced.
            configuration.put("23", method);
        }

        /**
         * getBundleVersion()
         */
        public void getBundleVersion(StringVoid method) {
            configuration.put("24", method);
        }

        /**
         * online()
         */
        public void online(VoidVoid method) {
            configuration.put("25", method);
        }

        /**
         * offline()
         */
        public void offline(VoidVoid method) {
            configuration.put("26", method);
        }

        /**
         * dataInitialized()
         */
        public void dataInitialized(VoidVoid method) {
            configuration.put("27", method);
        }

        /**
         * dataUninitialized()
         */
        public void dataUninitialized(VoidVoid method) {
            configuration.put("28", method);
        }

        /**
         * passback()
         */
        public void passback(VoidString method) {
            configuration.put("29", method);
        }

        /**
         * setDebugLevel(int)
         */
        public void setDebugLevel(VoidInt method) {
            // Also used by the constructor's debug-level setup, provided the handler is registered
            // before the constructor runs.
            configuration.put("30", method);
        }

        /**
         * channelon(int)
         */
        public void channelon(VoidInt method) {
            configuration.put("31", method);
        }

        /**
         * channeloff(int)
         */
        public void channeloff(VoidInt method) {
            configuration.put("32", method);
        }

        /**
         * level(int, int)
         */
        public void level(VoidIntInt method) {
            configuration.put("33", method);
        }

        /**
         * push(int)
         */
        public void push(VoidInt method) {
            configuration.put("34", method);
        }

        /**
         * release(int)
         */
        public void release(VoidInt method) {
            configuration.put("35", method);
        }

        /**
         * sendstring(String)
         */
        public void sendstring(VoidString method) {
            configuration.put("36", method);
        }

        /**
         * sendcommand(String)
         */
        public void sendcommand(VoidString method) {
            configuration.put("37", method);
        }

        /**
         * passbackon()
         */
        public void passbackon(VoidVoid method) {
            configuration.put("38", method);
        }

        /**
         * passbackoff()
         */
        public void passbackoff(VoidVoid method) {
            configuration.put("39", method);
        }

        /**
         *diagnosticMode(String mode)
         */
        public void diagnosticMode( VoidString method) {
            configuration.put("40", method);
        }


        /**
         *getDebugLevel()
         */
        public void getDebugLevel(IntVoid method) {
            // Read by getDebugLevel, and through the level callback by every log extension.
            configuration.put("41", method);
        }
    }

    /**
     * spisupport provides access to the SPI Support interfaces
     */
    public final SPISupport spisupport = new SPISupport();


    /**
     * <p>Sets the Debug Level of the SPI service.
     * <pre>
     * <b>Default Implementation:</b>
     * <ul>
     * <li>Logs the call at <i>error</i> level
     * <li>Sets the debug level, if it changed
     * <li>Fires the "Module.DebugStateEvent" with the new debuglevel, if it changed
     * </ul>
     * </pre>
     *
     * @param newlevel the given debug level
     */
    public void setDebugLevel( /* IN */int newlevel) {

        // invoke configuration
        Executors.VoidInt(configuration, "30", newlevel);

        // the result was not set by configuration
        if (!Executors.success()) {
            // This is the only place the Library's change check runs, so an installed handler
            // under "30" decides whether DebugStateEvent fires at all.
            library.setDebugLevel(newlevel);
        }

    }

    /**
     * <p>Returns the Debug Level of the SPI service.
     * <pre>
     * <b>Default Implementation:</b>
     * <b>return <i>Module.debuglevel</i></b>
     * </pre>
     *
     * @return the current debug level
     */
    public int getDebugLevel() {
        // initialize the result
        int result = -1;

        // invoke configuration
        result = Executors.IntVoid(configuration, "41");

        // the result was not set by configuration
        if (!Executors.success()) {
            // The -1 start value is always replaced, either by the handler's result or by the
            // stored level.
            result = library.getDebugLevel();
        }

        return result;
    }

    /**
     * <p>Requests the SPI to refresh.
     * <pre>
     * <b>Default Implementation:</b>
     * <b>logging message only</b>
     * </pre>
     */
    public void refresh() {
        // invoke configuration
        Executors.VoidVoid(configuration, "2");

        // the result was not set by configuration
        if (!Executors.success()) {
            library.refresh();
        }
    }

    /**
     * <p>Requests the SPI to reinitialize.
     * <pre>
     * <b>Default Implementation:</b>
     * <b>logging message only</b>
     * </pre>
     */
    public void reinitialize() {
        // invoke configuration
        Executors.VoidVoid(configuration, "1");

        // the result was not set by configuration
        if (!Executors.success()) {
            library.reinitialize();
        }
    }

    /**
     * <p>Returns the Module Type.  Returns <code>Module.shortName</code>.
     *
     * @return Module Type
     */
    public String getType() {
        return shortName;
    }

    /**
     * <p>Returns the Module Index.  This is a fixed <tt>int</tt> value.
     *
     * @return <tt>1</tt>
     */
    public int getIndex() {
        // Fixed at 1, matching the index every event in this class is fired with.
        return 1;
    }


    /**
     * setProperty(String name, String value)
     *
     * @param name  the <code>String</code> name of the <code>Property</code>
     * @param value the <code>String</code> to which to set the value of the <code>Property</code>
     */
    public void setProperty( final String name, final String value) {
        // Writes to the shared Properties object, so the change is visible through getProperties
        // and to later Library reads such as Auto_Shutdown.
        properties.setProperty(name, value);
    }


    /**
     * gets the <code>LinkedList</code> of handlers registered for the given event type.  If there
     * is none yet, the method creates and registers an empty one.
     *
     * @param type the event type
     * @return <code>LinkedList</code> of handlers
     */
    private LinkedList getEventHandlerContainer( final String type) {
        // The event handler list for a type is created on first request. Asking for an unused type
        // therefore adds an empty entry.
        LinkedList l = (LinkedList) eventHandlers.get(type);
        if (l == null) {
            l = new LinkedList();
            eventHandlers.put(type, l);
        }
        return l;
    }


    /**
     * <p>Registers the provided <code>VoidComponentEvent</code> for each of the given event types.
     *
     * @param type       the event type names
     * @param methodcall the <code>VoidComponentEvent</code> that will be called
     *                   upon firing of that event
     * @see #register(String, VoidComponentEvent)
     * @see ComponentEventHandler
     */
    public void register( final String[] type, final VoidComponentEvent methodcall) {
        // Applies the single-type rule to each name in turn. A null array throws before anything
        // is registered.
        for (int i = 0; i < type.length; i++) {
            register(type[i], methodcall);
        }
    }

    /**
     * <p>Registers the provided <code>VoidComponentEvent</code> for the given event type,
     * unless it is already registered for it.
     *
     * @param type       the event type name
     * @param methodcall the <code>VoidComponentEvent</code> that will be called
     *                   upon firing of that event
     * @see ComponentEventHandler
     */
    public void register( final String type, final VoidComponentEvent methodcall) {
        // get container of <code>VoidComponentEvent</code>
        final LinkedList l = getEventHandlerContainer(type);

        // add the given <code>VoidComponentEvent</code>
        if (!l.contains(methodcall)) {
            // Duplicates are detected with equals, so registering the same callback twice for one
            // type adds it once. The list keeps registration order.
            l.add(methodcall);
        }
    }

    /**
     * <p>Registers the provided <code>ComponentEventProxy</code> for each of the given event types.
     *
     * @param type the event type names
     * @param cep  the <code>ComponentEventProxy</code> that will be called
     *             upon firing of that event
     * @see #register(String, ComponentEventProxy)
     * @see ComponentEventHandler
     */
    public void register(final String[] type, final ComponentEventProxy cep) {
        for (int i = 0; i < type.length; i++) {
            register(type[i], cep);
        }
    }

    /**
     * <p>Registers the provided <code>ComponentEventProxy</code> for the given event type,
     * unless it is already registered for it.
     *
     * @param type the event type name
     * @param cep  the <code>ComponentEventProxy</code> that will be called
     *             upon firing of that event
     * @see ComponentEventHandler
     */
    public void register( final String type, final ComponentEventProxy cep) {
        // get container of handlers
        final LinkedList l = getEventHandlerContainer(type);

        // add the given <code>ComponentEventProxy</code>
        if (!l.contains(cep)) {
            // Same equals-based duplicate rule as for VoidComponentEvent. Proxies and callbacks
            // share the same list for a type.
            l.add(cep);
        }
    }


    /**
     * <p>Gets the property list from the <i>Module</i> registry.
     * <pre>
     * <b>Default Implementation:</b>
     * <ul>
     * <li>Attempts a get with the given name
     * <li>If successful, returns the <code>propertyList</code>
     * <li>If unsuccessful, creates a new <code>PropertiesLinkedMap</code>,
     * then returns it
     * </ul>
     * </pre>
     * <p/>
     * <p>All naming conventions are <i>case-sensitive</i>
     *
     * @param name the name of the property list
     * @return the <tt>PropertiesLinkedMap</tt> associated with the given name
     */
    public PropertiesLinkedMap getPropertyList( final String name) {
        // Names are case-sensitive here, and a missing name creates and stores an empty list.
        PropertiesLinkedMap m = (PropertiesLinkedMap) propertylistMap.get(name);
        if (m == null) {
            propertylistMap.put(name, m = new PropertiesLinkedMap(name));
        }
        return m;
    }


    /**
     * <p>Clears the <i>Module</i> PropertyList Properties.
     * <pre>
     * <b>Default Implementation:</b>
     * <b><i>Module.propertylistMap.clear()</i></b>
     * </pre>
     */
    public void clearPropertyLists() {
        // Drops every list, including Diagnostic_Mode and its observer link. getPropertyList then
        // returns fresh empty lists.
        propertylistMap.clear();
    }

    /**
     * <p>Clears the Module properties.
     * <pre>
     * <b>Default Implementation:</b>
     * <b><i>Module.properties.clear()</i></b>
     * </pre>
     */
    public void clearProperties() {
        // Clears the shared Properties object, so every getProperty call falls back to its
        // default. The debug level already set is kept.
        properties.clear();
    }


    /**
     * <p><tt>invoke(String, Object[])</tt>
     * <p/>
     * Invokes the extension registered under the given name.
     *
     * @param name the method name
     * @param args an arguments to send with the method
     * @return return value, <tt>null</tt> if no extension is registered
     */
    public Object invoke( /*IN*/String name, /*IN*/Object... args) {
        ObjectObjectArray m = (ObjectObjectArray) extensions.get(name);
        // A missing extension gives null rather than an exception. Callers that compare with
        // Boolean.TRUE then treat it as false.
        if (m == null) return null;
        return m.invoke(args);
    }


    /**
     * <p>Retrieves the value set for the given name.  If the name is not found, this method will
     * return an empty <code>String</code>.  If the name is found, but the
     * associated data cannot be read as a <code>String</code>, then this method will
     * return an empty <code>String</code>
     *
     * @param name the name of the property
     * @return the <tt>String</tt> value associated with the given property name
     */
    public String getProperty(String name) {
         // Properties.getProperty ignores non-String values and returns the default. A second, raw
         // lookup tells an empty String apart from a value of another type, and both give "".
         String value =  properties.getProperty(name, "");
         if ("".equals(value)) {
             Object o = properties.get(name);
             if (null == o)  {
                 value = "";
             } else if (! (o instanceof String)) {
                 value = "";
             } else {
                 value =  (String)o;
             }
         }
         return value;

    }

    /**
     * <p>Extends the <i>Module</i> functionality
     * <pre>
     * <b>Default Implementation:</b>
     * <b>calls <i>extensions.put</i></b>
     * </pre>
     *
     * @param name     the method name
     * @param callback the method call
     */
    public void extend( final String name, /*OUT*/ final ObjectObjectArray callback) {
        // A second extend with the same name replaces the earlier callback. Overriding "debug" or
        // the other log names changes how the Library logs.
        extensions.put(name, callback);
    }

    /**
     * <p>Curtails the <i>Module</i> functionality
     * <pre>
     * <b>Default Implementation:</b>
     * <b>calls <i>extensions.remove</i></b>
     * </pre>
     *
     * @param name the method name
     * @return the previous method call, <tt>null</tt> (if it didn't exists)
     */
    public ObjectObjectArray curtail( final String name) {
        return (ObjectObjectArray) extensions.remove(name);
    }

    /**
     * <p>Retrieves the <i>Module</i> functionality
     * <pre>
     * <b>Default Implementation:</b>
     * <b>calls <i>extensions.get</i></b>
     * </pre>
     *
     * @param name the method name
     * @return the callback registered previously, <tt>null</tt> (if it doesn't exists)
     */
    public ObjectObjectArray retrieve( final String name) {
        return (ObjectObjectArray) extensions.get(name);
    }


    /**
     * <p>Sets the value for property list <i>name</i>
     * <pre>
     * <b>Default Implementation:</b>
     * <ul>
     * <li>Sets the list of the named property list
     * <li>If the name is <i>Diagnostic_Mode</i>, it adds the diagnostic mode
     * observer and selects <i>OFF</i>
     * </ul>
     * </pre>
     *
     * @param name      the property list name
     * @param newsetup the desired data setup to be added to the property list
     */
    public void setPropertyList( /*IN*/ final String name, /*IN*/ final PropertiesLinkedMap.Property[] newsetup) {

        // process the new setup
        getPropertyList(name).setList(newsetup);
        // diagnostic mode: observe key changes and start with OFF
        if (name.equalsIgnoreCase(DIAGNOSTICMODE))  {
            // The observer comes from a factory that returns one shared instance, so every
            // Diagnostic_Mode list gets the same observer.
            getPropertyList(name).addKeyObserver(diagnosticmodeObserverFactory());
            // Selecting OFF after the observer is attached fires DiagnosticModeEvent with OFF. The
            // name check ignores letter case, but the list itself is stored under the exact name
            // given.
            getPropertyList(name).selectKey(DiagnosticMode.OFF);
        }

    }

    /**
     * <p>Gets all of the properties supported by this component
     *
     * @return the properties supported by this component
     */
    public Properties getProperties() {
        return properties;
    }


    /**
     * Get various types of properties from properties table
     *
     * @param key           - the property name
     * @param default_value - default value of the property
     * @return desired property if found, otherwise defaulted value
     */
    public String getProperty(String key, String default_value) {
        // initialize return value
        String sRetVal = default_value;

        // A key that is present but maps to null or to an empty string gives the default. Any
        // other value is returned through toString, so non-String values still produce text.
        try {
            // check for key in map
            if (properties.containsKey(key)) {
                // look up the associated value
                Object o = properties.get(key);

                // determine the returned value
                sRetVal = (o == null ? default_value :
                        (o.toString().length() == 0 ? default_value : o.toString()));
            }
        }
        catch (Exception e) {
        }

        return sRetVal;
    }

    /**
     * Get various types of properties from properties table
     *
     * @param key           - the property name
     * @param default_value - default value of the property
     * @return desired property if found, otherwise defaulted value
     */
    public Object getProperty(String key, Object default_value) {
        // initialize return value
        Object oRetVal = default_value;

        // Unlike the String form, an empty string is returned as stored, not replaced by the
        // default.
        try {
            // check for key in map
            if (properties.containsKey(key)) {
                // look up the associated value
                oRetVal = properties.get(key);

                // determine the returned value
                oRetVal = (oRetVal == null ? default_value : oRetVal);
            }

        }
        catch (Exception e) {
        }

        return oRetVal;
    }

    /**
     * Get various types of properties from properties table
     *
     * @param key           - the property name
     * @param default_value - default value of the property
     * @return desired property if found, otherwise defaulted value
     */
    public boolean getProperty(final String key, final boolean default_value) {
        // initialize return value
        boolean bRetVal = default_value;
        try {
            // Boolean.valueOf gives true only for "true" in any letter case. A stored "yes" or "1"
            // therefore gives false rather than the default, while a missing or empty value gives
            // the default.
            bRetVal = Boolean.valueOf(getProperty(key, String.valueOf(default_value)));
        } catch (RuntimeException x) {
        }

        return bRetVal;
    }

    /**
     * Get various types of properties from properties table
     *
     * @param key           - the property name
     * @param default_value - default value of the property
     * @return desired property if found, otherwise defaulted value
     */
    public int getProperty(final String key, final int default_value) {
        // initialize return value
        int iRetVal = default_value;
        try {
            // A value that is not a plain decimal integer, such as "12a" or " 5", keeps the
            // default. "42" gives 42.
            iRetVal = Integer.parseInt(getProperty(key, String.valueOf(default_value)));
        } catch (NumberFormatException x) {
        }

        return iRetVal;
    }


    /**
     * Log extensions use this callback to read the current level on every call. The value comes
     * through getDebugLevel, so a handler under "41" takes precedence.
     */
    private final IntVoid level = new IntVoid() {
        public int invoke() {
            return getDebugLevel();
        }
    };

    private PropertiesLinkedMap.KeyObserver diagnosticmodeObserver = null;
    /**
     * Creates the observer once and then returns it again. Diagnostic mode changes on any list it
     * is attached to fire a single DiagnosticModeEvent carrying the new key.
     */
    private final PropertiesLinkedMap.KeyObserver diagnosticmodeObserverFactory() {
        PropertiesLinkedMap.KeyObserver observer = null;
        if (null == diagnosticmodeObserver) {
            observer =  diagnosticmodeObserver = new PropertiesLinkedMap.KeyObserver() {
                public void update(final String name, final String key) {
                    // fire DiagnosticModeEvent
                    ComponentEventHandler.handle("Module.DiagnosticModeEvent", 1, eventHandlers, key);
                }
            };
        } else {
            observer = diagnosticmodeObserver;
        }
        return observer;
    }

    /**
     * Map of all the property list values
     */
    private final Map/*<String, PropertiesLinkedMap>*/ propertylistMap = new HashMap();

    /**
     * Map of all the properties that belong to this instance
     */
    private final Properties properties;


    /**
     * Map of declared Events with LinkedList of registered callbacks
     */
    private final Map/*<String, LinkedList>*/ eventHandlers = new HashMap();

    /**
     * Map of all the extensions that may be registered
     */
    private final Map/*<String, ObjectObjectArray>*/ extensions = new HashMap(0);

    /**
     * Configurator Object
     */
    private ModuleConfigurator configurator;

    /**
     * the Bundle's context
     */
    private final BundleContext bctxt;

    /**
     * the NetLinxDevice
     */
    private final NetLinxDevice dev;

    /**
     * configuration contains the handlers registered for the SPI calls, by key
     */
    private final Map configuration = new HashMap(29);

    /**
     * Starting level used when Debug-Level can be read neither as a name nor as a number in range.
     */
    private int debuglevel = Logs.ERROR;
}
