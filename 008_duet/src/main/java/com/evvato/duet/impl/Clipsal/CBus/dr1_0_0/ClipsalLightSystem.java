/*
 * Drives a lighting interface through the SuperLightSystem framework. It holds one keypad
 * component and one light component, and routes system-level light and keypad calls to the first
 * of each. The constructors set serial and IP defaults, build a ClipsalCommand and a
 * ClipsalResponse bound to this instance, then call initialize(), which fills both component lists
 * and sets the checkpoint footer to a single CR. Incoming bytes enter handleIncomingData, which
 * collapses CR LF to CR, drops some two-byte chunks, and passes the rest either to parseMixedData
 * or to the receive buffer for footer-based parsing. parseResponse forwards buffers to the
 * response object, and channel 301 toggles a monitor flag that initializeInterface reads when it
 * resets the interface and writes its option values.
 */
package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.ILightSystemComponent;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommManager;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

//
// Note: Supports only one (1) Keypad and one (1) Lightswitch
//

/**
 * ClipsalLightSystem controls Clipsal lighting systems via RS232 and
 * Ethernet devices.
 */
public class ClipsalLightSystem extends SuperLightSystem implements IClipsalLightSystem
{
    // debug constants
    public static final int LOG_DEBUG = 4;
    /**
     * The debug guards in this class compare getDebugState() with these values using >=, so a
     * state of 3 passes the INFO and WARNING guards but not the DEBUG guards that print stack
     * traces in handleIncomingData and handleCommandEvent.
     */
    public static final int LOG_INFO = 3;
    public static final int LOG_WARNING = 2;
    public static final int LOG_ERROR = 1;

    /**
     * Default range to use for the panels
     */
    public Range panelRange = new Range(0.0, 255.0, 1.0);

    /**
     * Created in both constructors with this system passed in; heartbeatEvent, setMonitorMode and
     * initializeInterface issue every outgoing request through it.
     */
    public ClipsalCommand command = null;
    /**
     * Receives every buffer given to parseResponse, so all reply decoding is done there rather
     * than in this class.
     */
    public ClipsalResponse response = null;

    /**
     * Both lists are filled by initialize() with one component each and are read through 1-based
     * indexes, so list element 0 is component 1.
     */
    public Vector KeypadSystemComponents = new Vector(1);
    public Vector LightSystemComponents = new Vector(1);

    /**
     * Its footer is rebuilt by initializeCheckpoint and is the checkpoint handed to
     * parseFooterOnly for every chunk that does not start with '~'.
     */
    public SuperLightSystem.CheckPoint checkPoint = new SuperLightSystem.CheckPoint();

    /**
     * The only channel number handleChannelEvent reacts to; turning it on or off rewrites the
     * interface options.
     */
    private static final int MONITOR_MODE = 301;

    /**
     * Cleared by initialize and resetData, set by channel 301 events, and read by
     * initializeInterface when it chooses the monitor option values.
     */
    boolean bMonitorMode = false;

    /**
     * Constructor.
     */
    public ClipsalLightSystem()
    {
        // This form relies on the implicit superclass constructor and sets no rate, comm port or
        // IP defaults; it only builds the command and response objects and runs initialize().
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "ClipsalLightSystem() called");

        // Initialize command and response objects
        command = new ClipsalCommand(this);
        response = new ClipsalResponse(this);

        // Each run of initialize() appends one more component to each list, and the count getters
        // report the list sizes.
        initialize();
    }

    /**
     * Constructor using the given bundle context, device and properties.
     */
    public ClipsalLightSystem(BundleContext bctxt, NetLinxDevice nd, Properties props)
    {
        // The superclass receives the context, device and properties before any defaults are
        // applied here.
        super(bctxt, nd, props);

        setFWVersion("0.0.1");

        setValidRates(new String[]{"9600"});
        // The valid-rate list holds only 9600; a present Baud_Rate is parsed and passed to
        // setDefaultRate as is, so "19200" gives 19200, while a non-numeric value such as "fast"
        // throws NumberFormatException, which is caught and gives 9600.
        if ( props != null && props.containsKey("Baud_Rate") )
        {
            try
            {
                setDefaultRate(Integer.parseInt(props.getProperty("Baud_Rate")));
            } catch (Exception e)
            {
                setDefaultRate(9600); // default
            }
        } else
            setDefaultRate(9600); // default

        // The leading ",N,8,1" follows the usual serial notation for no parity, 8 data bits and 1
        // stop bit.
        setCommPortString(",N,8,1 485 DISABLE");

        setIPConnectionType(CommManager.IP_ONLY);

        // set default IP
        if ( props != null && props.containsKey("IP-Address") )
        {
            try
            {
                // A non-empty IP-Address is used with port 33336. An empty value, a missing key,
                // or any exception while reading it falls back to the fixed default address on
                // port 23. Properties.getProperty returns null for a non-String value, and the
                // resulting NullPointerException is caught here.
                String _ip_ = props.getProperty("IP-Address");
                if ( !_ip_.equalsIgnoreCase("") )
                    setDefaultIPAddress(_ip_, 33336);
                else
                    setDefaultIPAddress("192.168.1.50", 23);
            } catch (Exception e)
            {
                setDefaultIPAddress("192.168.1.50", 23);
            }
        } else
            setDefaultIPAddress("192.168.1.50", 23); // default

        // These go through the overriding setProperty below, so each one passes its debug guard
        // before reaching the superclass.
        setProperty("User_Name", "lutron");
        setProperty("Password", "integration");

        setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");

        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "ClipsalLightSystem(" + bctxt + "," + nd + "," + props + ") called");

        // Initialize command and response objects
        command = new ClipsalCommand(this);
        response = new ClipsalResponse(this);

        initialize();
    }

    /**
     * Puts the device back in basic mode if it is not online
     */
    public void heartbeatEvent()
    {
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "heartbeatEvent() called");

        try
        {
            // Ignore if we have something else to do
            if (queue.getQueSize(1) > 0)
                return;

            // Priority is set to 1 only around the basic-mode check and set back to 3 afterwards.
            // The early return above leaves it untouched whenever the queue already holds entries
            // for getQueSize(1).
            Priority = 1;

            // Check to see if we are communicating with the device
            if (!isDeviceOnLine())
                command.SET_BASIC_MODE();

            Priority = 3;
        }
        catch (Exception e)
        {
            // The heartbeat never propagates an exception; it logs the error and prints the stack
            // trace only at INFO level or higher.
            log(LOG_ERROR, "Exception in heartbeatEvent: " + e.toString());

            if (getDebugState() >= LOG_INFO)
                e.printStackTrace();
        }
    }

    /**
     * Poll event; no status queries are sent
     */
    public void pollEvent()
    {
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "pollEvent() called");

        // No request is issued between the two assignments, so Priority simply ends at 3, the same
        // value heartbeatEvent leaves after a normal run.
        Priority = 1;

        Priority = 3;
    }

    /**
     * Refreshes everything
     */
    public void refresh()
    {
        // The superclass refresh runs first. Then each component is refreshed from the last list
        // index down to the first; each element is cast to its concrete Impl class before use, so
        // the lists must hold only those types.
        super.refresh();

        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "refresh() called");

	for(int i=KeypadSystemComponents.size()-1; i >= 0; i-- )
	{
    	    com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl component = (com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl)KeypadSystemComponents.get(i);

    	    component.refresh();
	}

	for(int i=LightSystemComponents.size()-1; i >= 0; i-- )
	{
    	    com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component = (com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)LightSystemComponents.get(i);

    	    component.refresh();
	}
    }

    /**
     * Clears internal data
     */
    public void resetData()
    {
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "resetData() called");

	// Unlike dispose, this keeps the components in their lists and only reinitializes them.
	// Clearing the flag means the next initializeInterface call writes the non-monitor option
	// values.
	bMonitorMode = false;

	for(int i=KeypadSystemComponents.size()-1; i >= 0; i-- )
	{
    	    com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl component = (com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl)KeypadSystemComponents.get(i);

    	    component.reinitialize();
	}

	for(int i=LightSystemComponents.size()-1; i >= 0; i-- )
	{
    	    com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component = (com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)LightSystemComponents.get(i);

    	    component.reinitialize();
	}
    }

    /**
     * Gets the Property associated with the given key param
     * 
     * @param key Property to find
     * 
     * @return Property value if it exists
     */
    public String getProperty(String key)
    {
        // Adds only a debug log around the superclass lookup; the value returned is exactly what
        // super.getProperty gives.
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "getProperty(" + key + ") called");

        return super.getProperty(key);
    }

    /**
     * Sets the property associated with the given key param to the given
     * value param
     * 
     * @param key Property to set
     * @param value Value to set
     */
    public void setProperty(String key, String value)
    {
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "setProperty(" + key + "," + value + ") called");

        super.setProperty(key, value);
    }

    /**
     * Initialize
     */
    public void initialize()
    {
        // The superclass is initialized before the lists are filled. The monitor flag is cleared
        // so that a later initializeInterface starts from the non-monitor values.
        super.initialize();

	bMonitorMode = false;

        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "initialize() called");
            
        log(LOG_INFO, "Initializing KeypadSystemComponents...");
        // add KeypadSystemComponents
        for(int x=0; x < 1; x++)
        {
            // Components are numbered x+1, so the single keypad and the single light component are
            // both number 1, matching the 1-based index taken by getKeypadSystemComponent and
            // getLightSystemComponent.
            KeypadSystemComponents.add(new com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl(this, x+1));
        }
        log(LOG_INFO, "Initializing LightSystemComponents...");
        // add LightSystemComponents
        for(int x=0; x < 1; x++)
        {
            LightSystemComponents.add(new com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl(this, x+1));
        }
            
        // Runs last, so the footer used by handleIncomingData is in place once initialize returns.
        initializeCheckpoint();
    }

    /**
     * Resets all the resources used by this class
     */
    public void dispose()
    {
        // super.dispose runs before the components are disposed. After both lists are cleared, the
        // counts read 0, the component getters return null, and every delegating method below logs
        // an error and returns its fallback value.
        super.dispose();

        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "dispose() called");

	for(int i=KeypadSystemComponents.size()-1; i >= 0; i-- )
	{
    	    com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl component = (com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl)KeypadSystemComponents.get(i);

    	    component.dispose();
	}
	KeypadSystemComponents.clear();

	for(int i=LightSystemComponents.size()-1; i >= 0; i-- )
	{
    	    com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component = (com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)LightSystemComponents.get(i);

    	    component.dispose();
	}
	LightSystemComponents.clear();
    }

    /**
     * Builds a checkpoint only when the field is null, but always replaces its footer with a new
     * buffer. Repeated calls therefore leave the footer at the single CR byte and never lengthen
     * it.
     */
    public void initializeCheckpoint()
    {
        // Initialize Checkpoint data
	if ( checkPoint == null )
	    checkPoint = new SuperLightSystem.CheckPoint();
        checkPoint.footer = new ByteBuffer(); // initialized footer is only <CR>
        checkPoint.footer.append(0x0D); // append <CR>
    }

    /**
     * Determines the status response received and
     * handles it accordingly
     */
    public void handleIncomingData(int bytesReceived, byte[] data)
    {
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "handleIncomingData(" + bytesReceived + "," + data + ") called");

        try
        {
            // Null or empty arrays and a non-positive byte count return at once. Only the first
            // bytesReceived bytes are copied below, so a larger array is read just up to that
            // count.
            if (data == null || data.length <= 0)
                return;
            if ( bytesReceived <= 0 )
                return;

            // Raw input is logged in hex at WARNING level or above, before any line-ending change.
            if (getDebugState() >= LOG_WARNING)
                log(LOG_WARNING, "receiving from device <-- " +
                  ByteBuffer.logHex(data, bytesReceived));

            // Copy data into a ByteBuffer for easy manipulation
            ByteBuffer responseBuffer = new ByteBuffer(data, 0, bytesReceived);

            // replace <CR><LF> with <CR>
            responseBuffer.replace(new byte[]{0x0D,0x0A}, new byte[]{0x0D});

            // The length is checked after CR LF becomes CR. The two bytes 'A' '#' are dropped
            // here, while 'A' '#' CR LF becomes the three bytes 'A' '#' CR and goes on to parsing.
            if ( responseBuffer.length() == 2 &&
                 (responseBuffer.endsWith(".") ||
                  responseBuffer.endsWith("#") ||
                  responseBuffer.endsWith("$") ||
                  responseBuffer.endsWith("%") ||
                  responseBuffer.endsWith("'")) )
                return;

            // A chunk starting with '~' skips the receive buffer entirely. Other chunks are added
            // to sbRxMsg as text, and parseFooterOnly then works from the checkpoint whose footer
            // is the single CR, which is why CR LF was reduced to CR above.
            if ( responseBuffer.startsWith("~") )
                parseMixedData(responseBuffer);
            else
            {
                // Append to receive buffer. This will ensure a full feedback stream
                // is sent to parseResponse.
                sbRxMsg.append(responseBuffer.toString());

                // Start parsing checking only for footers
                parseFooterOnly(checkPoint);
            }
        }
        catch (Exception e)
        {
            // Any exception raised while copying or parsing is logged as an error, and the chunk
            // is not retried. The stack trace is printed only at DEBUG level.
            log(LOG_ERROR, "Exception in handleIncomingData: " + e.getLocalizedMessage());

            if (getDebugState() >= LOG_DEBUG)
                e.printStackTrace();
        }
    }

    /**
     * Parses the incoming data from the Clipsal device
     *
     * @param responseBuffer The RS232 feedback from the Clipsal device
     */
    public void parseResponse(ByteBuffer responseBuffer)
    {
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "parseResponse(" + responseBuffer + ") called");

        // All decoding happens in the response object; this method only logs and forwards the
        // buffer.
        response.parseResponse(responseBuffer);
    }

    /**
     * Only channel 301 is handled: on sets the flag to true, off sets it to false, and either way
     * initializeInterface runs after the flag is set, so it writes the matching option values.
     * Events on other channels change nothing.
     */
    public void handleChannelEvent(Event event, int channel, boolean on)
    {
        if ( on )
        {
	    if(channel == MONITOR_MODE)
	    {
		bMonitorMode = true;
		initializeInterface();
	    }
        } else
        {
	    if(channel == MONITOR_MODE)
	    {
		bMonitorMode = false;
		initializeInterface();
	    }
        }
    }

    /**
     * Returns true only for QUERYLIGHTLEVEL or QUERYLIGHTSTATE, in any letter case, with feedback
     * false and exactly one parameter, when light component 1 exists. Every other case returns
     * false, including a null cmd, whose equalsIgnoreCase call throws and is caught below.
     */
    public boolean handleCommandEvent(int index, String cmd, String[] params, boolean feedback)
    {
        // Log that this method was called
        if (getDebugState() >= LOG_INFO)
            log(LOG_INFO, "handleCommandEvent(" + index + "," + cmd + "," + params + "," + feedback + ") called");

        // supported commands:
        // "QUERYLIGHTLEVEL <Device Address>" - feedback not supported yet
        // "QUERYLIGHTSTATE <Device Address>" - feedback not supported yet
        // ... Use ClipsalLightSystemComponent Commands for device level control
        try
        {
            if (cmd.equalsIgnoreCase("QUERYLIGHTLEVEL") && !feedback)
            {
                if ( params != null )
                {
                    if ( params.length == 1 )
                    {
		        ClipsalLightSystemComponentImpl comp = null;
                        // Use first light switch as the one to use
        	        if ( getLightSystemComponentCount() >= 1 )
	                    comp = (ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	                if ( comp == null )
	                    return false;
                        // The single parameter is used as the device address; true reports only
                        // that the query was handed to component 1, not what it found.
                        comp.getDeviceLightLevel(params[0]);
                        return true;
                    }
                }
            }
            else if (cmd.equalsIgnoreCase("QUERYLIGHTSTATE") && !feedback)
            {
                if ( params != null )
                {
                    if ( params.length == 1 )
                    {
		        ClipsalLightSystemComponentImpl comp = null;
                        // Use first light switch as the one to use
        	        if ( getLightSystemComponentCount() >= 1 )
	                    comp = (ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	                if ( comp == null )
	                    return false;
                        // As with the level query, the component call's outcome is not passed
                        // back, so returning true means only that the query was forwarded.
                        comp.isDeviceLightOn(params[0]);
                        return true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            log(LOG_ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage());

            if (getDebugState() >= LOG_DEBUG)
                e.printStackTrace();
        }

        return false;
    }

    /**
     * Indexes are 1-based: with one component, index 1 returns list element 0, while 0, negative
     * values or 2 return null.
     */
    public IKeypadSystemComponent getKeypadSystemComponent(
                                              int index)
    {
	if ( index > 0 && index <= KeypadSystemComponents.size() )
	    return (com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl)KeypadSystemComponents.get(index-1);

    	return null;
    }

    public int getKeypadSystemComponentCount()
    { return KeypadSystemComponents.size();	}

    /**
     * getLightSystemComponent - A light system can have multiple light
     * components.
     *
     * @param index light system component index 
     *
     * @return iLightSystemComponent instance
     */
    public ILightSystemComponent getLightSystemComponent(
                                              int index)
    {
	// Follows the same 1-based rule as the keypad lookup, so index 1 is the only one that resolves
	// while the list holds a single component.
	if ( index > 0 && index <= LightSystemComponents.size() )
	    return (com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)LightSystemComponents.get(index-1);

    	return null;
    }

    public int getLightSystemComponentCount()
    { return LightSystemComponents.size();	}

    // KeypadSystemComponent Method -- Uses first Panel
    public String getKeypadSystemComponentAddress(int index)
    {
	// Each keypad method here always asks component 1. The index or address argument is forwarded
	// to that component and is not used to pick a component; if none exists, an error is logged
	// and an empty string is returned.
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl)getKeypadSystemComponent(1);
	if ( component != null )
	    return component.getKeypadSystemComponentAddress(index);
        log(LOG_ERROR, "KeypadSystemComponent does not exist.");
        return "";
    }

    // KeypadSystemComponent Method -- Uses first Panel
    public int getKeypadSystemComponentIndex(String address)
    {
	// Integer.MIN_VALUE is the fallback when no keypad component exists; callers can tell it apart
	// from any index the component returns only if the component never returns that value.
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl)getKeypadSystemComponent(1);
	if ( component != null )
	    return component.getKeypadSystemComponentIndex(address);
        log(LOG_ERROR, "KeypadSystemComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    // KeypadSystemComponent Method -- Uses first Panel
    public int getKeypadSystemComponentIndex()
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalKeypadSystemComponentImpl)getKeypadSystemComponent(1);
	if ( component != null )
	    return component.getKeypadSystemComponentIndex();
        log(LOG_ERROR, "KeypadSystemComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public boolean addLightSystemComponent(int channel, String address)
    {
	// Each light method here delegates to component 1 with its arguments unchanged. When the list
	// is empty, for example after dispose, it logs an error and returns false, "" or
	// Integer.MIN_VALUE, or does nothing for void methods.
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    return component.addLightSystemComponent(channel, address);
        log(LOG_ERROR, "LightSystemComponent does not exist.");
        return false;
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public void cycleLight(String address)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    component.cycleLight(address);
        else
            log(LOG_ERROR, "LightSystemComponent does not exist.");
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public int getLightLevel(String address)
    {
	// Integer.MIN_VALUE stands for a missing component, not for a level the component reported.
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    return component.getLightLevel(address);
        log(LOG_ERROR, "LightSystemComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public String getLightSystemComponentAddress(int channel)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    return component.getLightSystemComponentAddress(channel);
        log(LOG_ERROR, "LightSystemComponent does not exist.");
        return "";
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public int getLightSystemComponentIndex(String address)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    return component.getLightSystemComponentIndex(address);
        log(LOG_ERROR, "LightSystemComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public boolean isLightOn(String address)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    return component.isLightOn(address);
        log(LOG_ERROR, "LightSystemComponent does not exist.");
        return false;
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public boolean removeLightSystemComponent(String address)
    {
	// The address and channel overloads both reach the same component 1; they differ only in which
	// removeLightSystemComponent overload is called on it.
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    return component.removeLightSystemComponent(address);
        log(LOG_ERROR, "LightSystemComponent does not exist.");
        return false;
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public boolean removeLightSystemComponent(int channel)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    return component.removeLightSystemComponent(channel);
        log(LOG_ERROR, "LightSystemComponent does not exist.");
        return false;
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public void setLight(String address, LightState state)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
	    component.setLight(address, state);
        else
            log(LOG_ERROR, "LightSystemComponent does not exist.");
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public void setLightLevel(String address, int level)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
            component.setLightLevel(address, level);
        else
            log(LOG_ERROR, "LightSystemComponent does not exist.");
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public void setLightLevel(String address, int level, int fadeTime)
    {
	// The fade time is passed through unchanged; no range check on level or fadeTime is done at
	// this level.
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
            component.setLightLevel(address, level, fadeTime);
        else
            log(LOG_ERROR, "LightSystemComponent does not exist.");
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public void setLightLevelRamp(String address, LevelRamp levelRamp)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
            component.setLightLevelRamp(address, levelRamp);
        else
            log(LOG_ERROR, "LightSystemComponent does not exist.");
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public void setLightOff(String address)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
            component.setLightOff(address);
        else
            log(LOG_ERROR, "LightSystemComponent does not exist.");
    }

    // LightSystemComponent Method -- Uses first DIMMER
    public void setLightOn(String address)
    {
	com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl component =
		(com.evvato.duet.impl.Clipsal.CBus.dr1_0_0.ClipsalLightSystemComponentImpl)getLightSystemComponent(1);
	if ( component != null )
            component.setLightOn(address);
        else
            log(LOG_ERROR, "LightSystemComponent does not exist.");
    }

    /**
     * Each call issues exactly two option writes through the command object, option 30 and then
     * option 41, with one pair of values when state is true and another when it is false.
     */
    public void setMonitorMode( boolean state )
    {
	if ( state )
	{
            command.SET_INTEFACE_OPTIONS("30", "7100");
            command.SET_INTEFACE_OPTIONS("41", "71");
	}
	else
	{
            command.SET_INTEFACE_OPTIONS("30", "5100");
            command.SET_INTEFACE_OPTIONS("41", "51");
	}
    }

    /**
     * RESET_INTERFACE is issued before any option write. The monitor options come next and depend
     * on bMonitorMode at the moment of the call, which is why handleChannelEvent sets the flag
     * before calling this.
     */
    public void initializeInterface()
    {
        command.RESET_INTERFACE();

        // Apply the requested monitor mode
        setMonitorMode(bMonitorMode);

        // Configure remaining interface options
        command.SET_INTEFACE_OPTIONS("42", "06");

        command.SET_INTEFACE_OPTIONS("21", "FF00");
        command.SET_INTEFACE_OPTIONS("23", "FF00");

        // Option 3E receives three writes in sequence, 01, 00 and 00, so 00 is the last value
        // written; removing or reordering a call changes the sequence the command object issues.
        command.SET_INTEFACE_OPTIONS("3E", "01");
        command.SET_INTEFACE_OPTIONS("3E", "00");
        command.SET_INTEFACE_OPTIONS("3E", "00");
    }
}
