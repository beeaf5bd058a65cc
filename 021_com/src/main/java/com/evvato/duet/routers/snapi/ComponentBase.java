/*
 * Base for SNAPI components that link one device Module to NetLinx virtual devices through a
 * SNAPIRouter. A subclass constructor supplies the module and interface name, and the base looks
 * up the matching metadata Component; the router is attached later through setRouter. Ports are
 * collected with appendPort and gate getVirtualDevicebyPort, which asks the router for the device.
 * The Master helpers send channels, levels, strings and commands to a NetLinxDevice, logging each
 * one at DEBUG first. The CSV helpers split incoming command values and quote outgoing ones, and
 * nDebugState filters all diagnostic output.
 */
package com.evvato.duet.routers.snapi;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.util.metadata.Component;
import com.evvato.duet.util.metadata.ComponentsMetaData;
import com.evvato.duet.util.metadata.MetaDataManager;

import java.util.ArrayList;

/**
 * Abstract base class for Components. Components inherit from ComponentBase to define device control behavior from the
 * device interface.
 * <p>
 */
public abstract class ComponentBase implements IComponentBase, SNAPIConstants {

    private static final int ST_START = 1;
    private static final int ST_COLLECT = 2;
    private static final int ST_TAILSPACE = 3;
    private static final int ST_END_QUOTE = 4;
    private static final int ST_END = 5;

    private static final int CSV_BUFFER_LEN = 100;
    private static final int CSV_ROW_LEN = 10;
    private static final int MIN_PORTS = 1;

    /**
     * ports used to access the device.
     */
    private int m_portsCapacity = MIN_PORTS;
    /**
     * Number of ports actually stored. Only the first m_portsSize entries of m_ports are
     * meaningful, while m_portsCapacity is the array length.
     */
    private int m_portsSize = 0;
    private int[] m_ports = null;

    // the meta data from the device jar for this component
    private Component m_metaComponent = null;

    // the module for the device
    private Module m_module = null;

    // the router for the component
    private SNAPIRouter m_router = null;

    // defining name for component
    private String m_componentName = "";

    // Oem component interface identifier.
    private String m_componentInterface = "";

    public static char cParamSep = ',';

    public static char cCmdSep = '-';

    // reuse this level object
    private Level sendLevel = new Level(0L);

    /*
     * Current diagnostic mode: 1 = ERROR, 2 = WARNING, 3 = INFO, 4 = DEBUG. This is NOT the same as the level value
     * sent out to the AMX device in response to the AMX SEND_LEVEL.
     */
    private int nDebugState = 1;

    // mapping from our pure Java diagnostic flags to toolkit levels.
    private static final int[] diagnosticStringLevelMap =
        { // diagnostic strings
            0, // 0 unused
            1, // 1 error
            2, // 2 warning
            3, // 3 info
            4, // 4 debug
        };

    /**
     * Default constructor protected so this file can be sub-classed.
     * <p>
     * 
     * @param mod        Module to be used for device data.
     * @param className  Component class name.
     * @param interfName Component interface name.
     */
    protected ComponentBase(Module mod, String className, String interfName) {
        // The name and module must be set before createMetaComponent runs below, since it reads
        // m_module's class name and m_componentInterface.
        m_componentName = className;
        m_componentInterface = interfName;

        m_module = mod;
        
        log(1, "SNAPIRouter: " + className + " loaded");

        // A null or empty interface name skips the metadata lookup, so m_metaComponent stays null
        // and getComponentIndex always returns -1.
        if ((interfName != null) && (interfName.length() > 0)) {
            m_metaComponent = createMetaComponent();
        }
        
        // Starts with room for MIN_PORTS entries; appendPort grows the array as ports are added.
        m_ports = new int[m_portsCapacity];
    }

    /**
     * Append a port, growing the port array when it is full.
     * <p>
     * 
     * @param port Port to append.
     */
    public void appendPort(int port) {
        // Doubles capacity when full. From MIN_PORTS of 1, appending three ports grows the array
        // to 2 on the second append and to 4 on the third; the existing entries are copied over
        // first.
        if (m_portsSize >= m_portsCapacity) {
            m_portsCapacity *= 2;
            int[] ports = new int[m_portsCapacity];
            System.arraycopy(m_ports, 0, ports, 0, m_portsSize);
            m_ports = ports;
        }

        // Duplicate ports are not checked, so appending the same port twice stores it twice and
        // counts it twice in getVirtualDeviceCount.
        m_ports[m_portsSize++] = port;
    }

    private void showPorts() {
        StringBuffer sb = new StringBuffer();
        sb.append(m_componentName);
        sb.append(' ');
        sb.append("m_ports");
        sb.append("[");
        
        for (int i = 0; i < m_portsSize; i++) {
            sb.append(m_ports[i]);

            if (i + 1 < m_portsSize) {
                sb.append(' ');
            }
        }
        sb.append("]");
        log(1, sb.toString());
    }

    /**
     * Check whether the port is available.
     * <p>
     * 
     * @param port Port to check.
     */
    public boolean isPortAvailable(int port) {
        // Linear scan over the stored ports only, not the spare capacity beyond m_portsSize.
        for (int i = 0; i < m_portsSize; i++) {
            if (m_ports[i] == port) {
                return true;
            }
        }

        return false;
    }

    /**
     * Get the virtual device at the input port location.
     * <p>
     * 
     * @param port Input port of the virtual device.
     * @return NetLinxDevice
     */
    public NetLinxDevice getVirtualDevicebyPort(int port) {
        if (m_ports == null) {
            return null;
        }

        // A port never passed to appendPort returns null even if the router knows a device on it,
        // so a component only reaches its own ports.
        if (isPortAvailable(port) == false) {
            return null;
        }

        if (m_router == null) {
            return null;
        }

        // Null is also returned while no router has been set through setRouter.
        return m_router.getVirtualDevicebyPort(port);
    }

    /**
     * Get the virtual device count.
     * <p>
     * 
     * @return int Virtual device count.
     */
    public int getVirtualDeviceCount() {
        return m_portsSize;
    }

    /**
     * Get the component name.
     * <p>
     * 
     * @return String component name.
     */
    public String getComponentName() {
        return m_componentName;
    }

    /**
     * Get the component interface name.
     * <p>
     * 
     * @return String component interface.
     */
    public String getComponentInterface() {
        return m_componentInterface;
    }

    /**
     * Get the meta-data component.
     * <p>
     * 
     * @return Component Meta-data component.
     */
    public Component getMetaComponent() {
        return m_metaComponent;
    }

    /**
     * Get the data module.
     * <p>
     * 
     * @return Module data module.
     */
    public Module getModule() {
        return m_module;
    }

    /**
     * Get the router for the component.
     * <p>
     * 
     * @return SNAPIRouter
     */
    public SNAPIRouter getRouter() {
        return m_router;
    }

    /**
     * Set the router for the component.
     * <p>
     * 
     * @param router SNAPIRouter for the component.
     */
    public void setRouter(SNAPIRouter router) {
        m_router = router;
    }

    /**
     * Get the virtual device at the component installation point.
     * <p>
     * 
     * @return NetLinxDevice
     */
    public NetLinxDevice getVirtualDevice() {
        return m_router.getVirtualDevice();
    }

    /**
     * Create the meta-data component for this control component.
     * <p>
     * 
     * @return Component
     */
    private Component createMetaComponent() {
        // Resolves the metadata in two steps: the module's class name selects the component set,
        // and this component's interface name selects the entry within it. Any missing step leaves
        // the result null.
        Component metaComponent = null;

        MetaDataManager mdm = MetaDataManager.getInstance();

        if (mdm != null) {
            ComponentsMetaData components = mdm.getComponentsMetaData(m_module.getClass().getName());

            if (components != null) {
                metaComponent = components.getComponent(m_componentInterface);
            }

        }

        // Logged at ERROR through error code -111 when no entry is found. Since nDebugState is
        // never below 1, doError is always true here.
        if ((metaComponent == null) && (doError())) {
            log(0x1, constructErrorMsg(ERROR_CLASSNOTFOUND, m_componentInterface)); //$NON-NLS-1$
        }

        return metaComponent;
    }

    /**
     * Gets ICSP port index of a component.
     * 
     * @return ICSP port index of a component
     */
    protected int getComponentIndex(int port) {
        // Returns -1 when there is no metadata, the metadata is empty, the port is not positive,
        // or the lookup throws, so callers must treat -1 as no index.
        int index = -1;

        try {
            if ((m_metaComponent != null) && (!m_metaComponent.isEmpty()) && (port > 0)) {
                index = m_metaComponent.getICSPPortIndex(port);
            }
        } catch (Exception e) {
            index = -1;
        }

        return index;
    }

    /**
     * Get command name.
     * <p>
     * 
     * @param data Command data.
     * @return String
     */
    protected String getCommandName(String data) {

        return (SNAPIUtility.getCommandName(data));
    }

    /**
     * Extract command parameters from command data.
     * <p>
     * 
     * @param data Commands data.
     * @return String - command parameters.
     */
    protected String getCommandValue(String data) {
        return SNAPIUtility.getCommandValue(data);
    }

    /**
     * Process channel range event on the virtual device.
     * <p>
     * 
     * @param virtualDev Virtual device.
     * @param startchan  Starting channel.
     * @param stopchan   Ending channel.
     * @param channel    Current channel.
     * @param state      Current channel state.
     */
    protected void processChannelRangeEvent(NetLinxDevice virtualDev, int startchan, int stopchan, int channel, boolean state) {
        // Makes the range behave like radio buttons. For start 1, stop 3, channel 2 and state
        // true, channels 1 and 3 go off and then 2 goes on. With state false the others go on and
        // 2 goes off.
        for (int Item = startchan; Item <= stopchan; Item++) {
            if (channel != Item) {
                if (state == true) {
                    MasterChannelOff(virtualDev, Item);
                } else {
                    MasterChannelOn(virtualDev, Item);
                }
            }
        }

        // The current channel is set after the loop, so it ends in the requested state even if it
        // lies outside startchan to stopchan.
        if (state == true) {
            MasterChannelOn(virtualDev, channel);
        } else {
            MasterChannelOff(virtualDev, channel);
        }
    }

    /**
     * Dump the component.
     * <p>
     */
    public void dump() {

        // Writes nothing unless the debug state is 4 (DEBUG).
        if (doDebug()) {

            log(0x4, "m_componentName      = " + m_componentName); //$NON-NLS-1$

            log(0x4, "m_componentInterface = " + m_componentInterface); //$NON-NLS-1$

            if (m_metaComponent != null) {
                log(0x4, "m_metaComponent      = " + m_metaComponent.getComponentName()); //$NON-NLS-1$
            }

            if (m_module != null) {
                log(0x4, "m_module             = " + m_module.getClass().getName()); //$NON-NLS-1$
            }

            if (m_router != null) {
                log(0x4, "m_router             = " + m_router.getClass().getName()); //$NON-NLS-1$
            }

            for (int i = 0; i < m_portsSize; i++) {
                log(0x4, "     port[" + i + "] = " + m_ports[i]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }
    }

    /**
     * Sets the debugging state. This determines the level of diagnostic output. 4 =DEBUG 3 = INFO 2 = WARN 1 = ERROR
     * <p>
     * 
     * @param nState Debugging state.
     */
    public void setDebugState(int nState) {
        // Only 1 to 4 are accepted. Any other value is logged and leaves the current state
        // unchanged.
        if (nState > 4 || nState < 1) {
            log(1, "ComponentBase.setDebugState : invalid state requested"); //$NON-NLS-1$
            return;
        }

        nDebugState = nState;
    }

    /**
     * Gets the debugging state. This determines the level of diagnostic output. 4 =DEBUG 3 = INFO 2 = WARN 1 = ERROR
     * <p>
     * 
     * @return int Debugging state.
     */
    public int getDebugState() {
        return nDebugState;
    }

    /**
     * Constructs the error message that is returned to the device.
     * <p>
     * 
     * @param error  - error Code
     * @param params - parameters as string concatenated together
     */
    protected String constructErrorMsg(int error, String params) {
        // The component name is always passed in, so every error message names the component that
        // raised it.
        return (SNAPIUtility.constructErrorMsg(error, m_componentName, params));
    }

    /**
     * Constructs the error message that is returned to the device.
     * <p>
     * 
     * @param error - error Code
     */
    protected String constructErrorMsg(int error) {
        return (SNAPIUtility.constructErrorMsg(error, m_componentName, ""));
    }

    /**
     * Splits the string into its CSV values. The delimiter argument is not used; values are always split on commas and
     * newlines.
     * <p>
     * 
     * @param data  String to be parsed
     * @param delim Delimiter (unused)
     * @return Array of string
     */
    protected String[] splitCommandValues(String data, String delim) {
        ArrayList rowList = null;
        // The delim argument is ignored; splitting always follows parseCSVValue's rules of commas
        // and newlines.
        rowList = parseCSVValue(data);

        if (rowList != null) {
            String[] rowString = new String[rowList.size()];
            int rowSize = rowList.size();

            for (int i = 0; i < rowSize; i++) {
                rowString[i] = (String)rowList.get(i);
            }

            return rowString;
        }

        // Only reached if parseCSVValue returns null. Null, empty, or unclosed-quote input instead
        // reaches the loop above with an empty list and still returns a zero-length array.
        return new String[0];

    }

    /*
     * Convert an incoming CSV string into an ArrayList of string parameters. Values are separated by commas or
     * newlines; double quotes group values and a doubled quote stands for a literal quote. Returns an empty list if a
     * quote is left open.
     */
    private static ArrayList parseCSVValue(String value) {

        // if value is null return empty vector
        if (value == null) {
            // Null and empty input both give an empty list, so callers never receive null from
            // here.
            return (new ArrayList(0));
        }

        int length = value.length();

        // if empty, return empty vector
        if (length == 0) {
            return (new ArrayList(0));
        }

        ArrayList result = new ArrayList(); // temporary result array
        // A single field can never be longer than the input, so a buffer of the input's length
        // always has room.
        char[] param = new char[value.length()]; // response parameter string
        int paramPos = 0;
        // Holds the index of the currently open quote, or -1 when none is open. Separators are
        // kept as text only while it is at least 0.
        int quotePos = -1; // location of first quote
        // Set once a quote or separator is seen. If neither occurs, the whole input is returned
        // unchanged as one value.
        boolean transformed = false;

        for (int i = 0; i < length; i++) {
            char c = value.charAt(i); // character to process
            if (c == '\"') {
                transformed = true;
                if (i + 1 < length) {// no out of bound index
                    char lookaheadc = value.charAt(i + 1); // look ahead character
                    // A doubled quote stands for one literal quote character whether or not a
                    // quote is open. For example, a""b yields a"b, and the pair never opens or
                    // closes a quoted section.
                    if (lookaheadc == '\"') {
                        param[paramPos++] = lookaheadc; // a quoted quote
                        i++;
                    } else if (quotePos < 0) // this is a starting quote
                        quotePos = i;
                    else
                        // a closing quote
                        quotePos = -1;
                } else if (quotePos < 0) // this is a starting quote
                    quotePos = i;
                else
                    // a closing quote
                    quotePos = -1;
            } else if ((c == ',') || (c == '\n')) {
                transformed = true;
                // Tracing a,"b,c",d gives a, then b,c as one value with its comma kept, then d. A
                // leading comma yields an empty first value.
                if (quotePos < 0) // there is no open quote, output current parameter
                {
                    result.add(String.valueOf(param, 0, paramPos));
                    paramPos = 0;
                } else
                    param[paramPos++] = c; // separator inside quotes, keep it
            } else
                // a normal character
                param[paramPos++] = c;
        }

        // After the loop only a non-empty remainder is added. So a trailing separator adds no
        // empty last value: a, gives just a.
        if (!transformed) { // no transformaton, use the parameter value directly
            result.add(value);
        } else if (paramPos > 0) // more data in the param buffer, output last parameter
            result.add(String.valueOf(param, 0, paramPos));

        // An unclosed quote discards all values parsed so far and reports error -120 with the
        // quote position and the full command.
        if (quotePos >= 0) { // unclosed quote: report it and return nothing
            StringBuffer sb = new StringBuffer();
            sb.append(" pos= ").append(quotePos).append(" Command= ").append(value);
            SNAPIUtility.error(-120, "", sb.toString()); //$NON-NLS-1$

            return new ArrayList(0);
        }

        return (result);
    }

    /**
     * Format to handle a CSV value. As there are no CSV capablility in SNAPI we need to make the CSV value Duet friendly
     * For ex. "a,b,c" canel,slider,favs-->Duet-->"a,b,c" canel,slider,favs
     * <p>
     * 
     * @param strValue String value to be formatted
     * @return String
     */
    public static String DuetCSVValue(String strValue) {
        if (strValue == null)
            return ("");
        int strValueLength = strValue.length(); // temporary

        // Worst case is every character being a quote, with each doubled, plus the two surrounding
        // quotes. That gives 2n+2, and the buffer is pre-filled with quotes so that doubling only
        // needs a skip.
        int resultCapacity = 2 * strValueLength + 2;
        char[] result = new char[resultCapacity]; // temporary result CharArray
        for (int i = 0; i < resultCapacity; i++)
            result[i] = '\"';
        boolean hasComma = false;

        // Position 0 is kept for the opening quote, so characters start at index 1.
        int pos = 1;
        for (int i = 0; i < strValueLength; i++, pos++) {
            char c = strValue.charAt(i);
            // checking if the field value has a character in it which should always
            // make the field a CSV field.
            if (c == ',') {
                hasComma = true;
            }
            // Skipping one slot leaves the pre-filled quote in front of the copied quote, so each
            // quote comes out doubled. For example, a"b becomes a""b.
            if (c == '\"') {
                // first step insert a double quote and then insert the double quote
                // character
                pos++;
            }
            result[pos] = c;
        }

        // with a comma keep the surrounding quotes, otherwise drop them
        return String.valueOf(result, hasComma ? 0 : 1, hasComma ? pos + 1 : pos - 1);
    }

    /**
     * Are we debugging care about DEBUG output.
     * <p>
     * 
     * @return boolean - true if we need to output debug message.
     */
    public boolean doDebug() {
        // The do* checks are thresholds on nDebugState: 4 enables all four levels, and 1 enables
        // only errors.
        if (4 <= nDebugState) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     * Are we care about informational output.
     * <p>
     * 
     * @return boolean - true if we need to output info message.
     */
    public boolean doInfo() {
        if (3 <= nDebugState) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     * Are we care about WARNING output.
     * <p>
     * 
     * @return boolean - true if we need to output warning message.
     */
    public boolean doWarning() {
        if (2 <= nDebugState) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     * Are we care about ERROR output.
     * <p>
     * 
     * @return boolean - true if we need to output error message.
     */
    public boolean doError() {
        if (1 <= nDebugState) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     * Sends the message as a diagnostic string at the toolkit level mapped from the given level.
     * <p>
     * 
     * @param level   Message level.
     * @param message Diagnostic message.
     */
    public void log(int level, String message) {
        // level indexes diagnosticStringLevelMap directly, so it must be 0 to 4. That map leaves
        // each level unchanged when passing it to DiagnosticString.send with id 7.
        DiagnosticString.send(7, // id
                              diagnosticStringLevelMap[level], // level
                              message);
    }

    /**
     * Count is the value to send out of the DPS passed in with this level.
     * <p>
     * 
     * @param nlDev  NetLinx device
     * @param nLevel Level to send
     * @param nValue Value to send
     * @return Always returns one
     */
    public int MasterSendLevel(NetLinxDevice nlDev, int nLevel, int nValue) {

        if (doDebug()) {
            log(0x4, m_componentName + "::SEND_LEVEL " + nlDev.getDPS().toString() + " level = " + nLevel + " value = " + nValue); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ 
        }

        try {
            // The same Level object is reused for every send. If setVal throws, the error is
            // logged at ERROR and the Level keeps whatever value it last held.
            sendLevel.setVal(nValue);
        } catch (Exception e) {
            if (doError()) {
                log(0x1, (constructErrorMsg(ERROR_EXCEPTION, e.toString()))); //$NON-NLS-1$
            }
        }

        // Sent even when setVal failed above, so the return value is 1 in every case.
        nlDev.sendLevel(nLevel, sendLevel);

        return 1;
    }

    /**
     * Count is the value to send out of the DPS passed in with this level.
     * <p>
     * 
     * @param nlDev  NetLinx device
     * @param nLevel Level to send
     * @param fValue Value to send
     * @return Always returns one
     */
    public int MasterSendLevel(NetLinxDevice nlDev, int nLevel, float fValue) {

        if (doDebug()) {
            log(0x4, m_componentName + "::SEND_LEVEL " + nlDev.getDPS().toString() + " level = " + nLevel); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        try {
            // Same as the int form, but the DEBUG line omits the value.
            sendLevel.setVal(fValue);
        } catch (Exception e) {
            if (doError()) {
                log(0x1, (constructErrorMsg(ERROR_EXCEPTION, e.toString()))); //$NON-NLS-1$
            }
        }

        nlDev.sendLevel(nLevel, sendLevel);

        return 1;
    }

    /**
     * Get passed NetLinx device to send the record of data passed.
     * <p>
     * 
     * @param nlDev NetLinx device
     * @param str   Data string
     * @return Always returns one
     */
    public int MasterSendString(NetLinxDevice nlDev, String str) {
        if (doDebug()) {
            log(0x4, m_componentName + "::SEND_STRING " + nlDev.getDPS().toString() + " string = " + str); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        nlDev.sendString(str);

        return 1;
    }

    /**
     * Sends a record of commands to the DPS passed in.
     * <p>
     * 
     * @param nlDev NetLinx device
     * @param str   Command string
     * @return Always return one
     */
    public int MasterSendCommand(NetLinxDevice nlDev, String str) {
        if (doDebug()) {
            log(0x4, m_componentName + "::SEND_COMMAND " + nlDev.getDPS().toString() + " command = " + str); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        nlDev.sendCommand(str);

        return 1;
    }

    /**
     * Turn on the channel on the point given passed the DPS of the channel and the value of the channel.
     * <p>
     * 
     * @param nlDev NetLinx device
     * @param nChan Channel to turn on
     * @return Always return one
     */
    public int MasterChannelOn(NetLinxDevice nlDev, int nChan) {
        if (doDebug()) {
            log(0x4, m_componentName + "::CHANNEL_ON " + nlDev.getDPS().toString() + " channel = " + nChan); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        nlDev.on(nChan);

        return 1;
    }

    /**
     * Turn off the channel on the DPS passed to the function.
     * <p>
     * 
     * @param nlDev NetLinx device
     * @param nChan Channel to turn off
     * @return Always return one
     */
    public int MasterChannelOff(NetLinxDevice nlDev, int nChan) {
        if (doDebug()) {
            log(0x4, m_componentName + "::CHANNEL_OFF " + nlDev.getDPS().toString() + " channel = " + nChan); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        nlDev.off(nChan);

        return 1;
    }

    /**
     * Change the channel state on the DPS passed to the function.
     * <p>
     * 
     * @param nlDev NetLinx device
     * @param nChan Channel to push
     * @return Always return one
     */
    public int MasterSendPush(NetLinxDevice nlDev, int nChan) {
        if (doDebug()) {
            log(0x4, m_componentName + "::PUSH " + nlDev.getDPS().toString() + " channel = " + nChan); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        // Drives the input channel, not the output channel that MasterChannelOn sets, which marks
        // this as a push.
        nlDev.onInputChannel(nChan);

        return 1;
    }

    /**
     * Change the channel state on the DPS passed to the function to an OFF state.
     * <p>
     * 
     * @param nlDev NetLinx device
     * @param nChan Channel to release
     * @return Always return one
     */
    public int MasterSendRelease(NetLinxDevice nlDev, int nChan) {
        if (doDebug()) {
            log(0x4, m_componentName + "::RELEASE " + nlDev.getDPS().toString() + " channel = " + nChan); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        // Counterpart of MasterSendPush; it releases the same input channel.
        nlDev.offInputChannel(nChan);

        return 1;
    }
}
