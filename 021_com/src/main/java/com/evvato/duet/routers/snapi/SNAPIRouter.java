/*
 * Routes NetLinx channel, level, button, data and custom events for one Duet module through a
 * chain of SNAPI components before handing anything left over to the module. The constructor reads
 * the device settings from the properties, then LoadComponents builds the component chain from the
 * module's metadata and collects one virtual device per ICSP port, and only then are those devices
 * given listeners, levels and channels and brought online. Components and devices live in arrays
 * that double in size when full, with separate counts of filled slots; every event loop is bounded
 * by those counts. The module component is always appended last, so it sees an event only when no
 * metadata component claimed it. dispose takes the devices offline and empties both arrays.
 */
package com.evvato.duet.routers.snapi;

import com.evvato.duet.core.master.SystemConstants;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.core.master.netlinx.IChannelListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.core.master.netlinx.ILevelListener;
import com.evvato.duet.core.master.netlinx.Msg;
import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.routers.snapi.component.ModuleComponent;
import com.evvato.duet.routers.snapi.constants.ModuleSNAPIConstants;
import com.evvato.duet.util.metadata.Component;
import com.evvato.duet.util.metadata.ComponentsMetaData;
import com.evvato.duet.util.metadata.MetaDataManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * SNAPI protocol router for a Duet module.
 * 
 * The router creates the virtual devices for the ports used by the module's
 * components, loads the components described by the module's metadata and
 * routes channel, level, button, data and custom events. Each event is first
 * offered to the loaded components; if no component handles it, the event is
 * passed on to the Duet module.
 * 
 * Commands the module does not support are answered with "UNKNOWN-" on the
 * virtual device.
 */

public class SNAPIRouter extends Service implements ISNAPIRouter,

SystemConstants,
SNAPIConstants, 
IChannelListener, 
ILevelListener, 
IButtonListener, 
IDataListener, 
ModuleSNAPIConstants
{

    //
    // Component variables.
    //
    protected static final int MIN_COMPONENTS = 1; 
    /**
     * Capacity of m_components; it doubles whenever an append finds the array full, so it runs 1,
     * 2, 4, 8 as components are added.
     */
    protected int m_componentsCapacity = MIN_COMPONENTS;
    protected int m_componentsSize = 0;
    /**
     * Allocated only in LoadComponents and set back to null by dispose; slots below
     * m_componentsSize hold the components in load order, and loops bounded by that count never
     * touch the array while it is null.
     */
    protected IComponentBase[] m_components = null;
	 
    //
    // Device Variables. (Ports supported by module)
    // 
    protected static final int MIN_DEVICES = 1;
    /**
     * Capacity of m_devices, grown by doubling in appendVirtualDevice in the same way as the
     * component capacity.
     */
    protected int m_devicesCapacity = MIN_DEVICES;
    protected int m_devicesSize = 0;
    /**
     * Holds at most one device per port; when the virtual device has a DPS, slot 0 is m_virtualDev
     * itself, because LoadComponents appends its port before any component port.
     */
    protected NetLinxDevice[] m_devices = null;
    
    //
    // Duet module associated to this router
    //
    protected Module m_duetModule = null;

    //
    // Currently properties based virtual device for this router
    //
    protected NetLinxDevice m_virtualDev = null;

    //
    // Module component variable.
    //
    protected ModuleComponent m_moduleComponent = null;

    // Level count of the devices.
    //
    protected int m_maxLevelCount = 8;

    // Channel count of the devices.
    //
    protected int m_maxChannelCount = 255;

    // Level Types.
    //
    private static final int[] types = { 16, 65, 79 };

    //
    // Constructors and Initializers.
    //

    /**
     * Creates the router for the given Duet module, using the virtual device and
     * settings described by the properties.
     * 
     * The following properties are read:
     * "Duet-Model", "Duet-Make" and "Duet-Revision" are set as the Duet info of the virtual device.
     * "Router-Model", "Router-Make" and "Router-Revision" are set as the router info of the virtual device.
     * "Device-Levels" is the number of levels of the virtual devices.
     * "Device-Channels" is the number of channels of the virtual devices.
     * 
     * @param bc 
	 *          BundleContext of the running component.
     * @param mod 
     *          Duet module that is handled by this router.
     * @param props 
     *          Properties of this router including the default virtual device that represents this Duet module.
     *          
     */
	public SNAPIRouter(BundleContext bc, Module mod, Properties props) 
	{
		// Everything before the try block runs unguarded, so an exception while reading the
		// properties or setting the device info leaves the constructor instead of being reported
		// through error(-110).
		super();

		// The virtual device must come first, since the info setters, the channel count and the
		// device list built in LoadComponents all start from it.
		this.m_virtualDev = SNAPIUtility.getSnapiDevice( props );
		
 		this.m_duetModule = mod;
 		
 		// A missing module is reported but construction goes on; the null check further down then
 		// skips all device initialization and the port-count report.
 		if ( this.m_duetModule == null ) 
			this.error(ERROR_MODULENOTFOUND);

 		//
 		// Initialize the props with defaults.
 		//
		this.m_virtualDev.setDuetInfo(
				props.getProperty("Duet-Model"), 
				props.getProperty("Duet-Make"), 
				props.getProperty("Duet-Revision"));
		// Router identity goes onto the same virtual device as the Duet identity, each as a model,
		// make and revision triple taken straight from the properties.
		this.m_virtualDev.setRouterInfo(
				props.getProperty("Router-Model"), 
				props.getProperty("Router-Make"), 
				props.getProperty("Router-Revision"));

		// Initialize properties from props.
		String propMaxLevelCount = props.getProperty("Device-Levels");
		String propMaxChannelCount = props.getProperty("Device-Channels");

		// A non-numeric count, for example "Device-Levels" set to "abc", makes Integer.valueOf
		// throw; the catch at the end reports -110 and skips component loading and device setup
		// entirely.
		try
		{
			// Keep the defaults if blank.
			if ((propMaxLevelCount != null) && (propMaxLevelCount.length() > 0))
				this.m_maxLevelCount = Integer.valueOf( propMaxLevelCount ).intValue();

			// An absent or empty value keeps the default of 255, while "0" leaves the channel
			// count unset here and also in initializeVirtualDevice, because both check for a count
			// above zero.
			if ((propMaxChannelCount != null) && (propMaxChannelCount.length() > 0))			
				this.m_maxChannelCount = Integer.valueOf( propMaxChannelCount ).intValue();

			// Max Channel Count
			if ( this.m_maxChannelCount > 0 )
			{
				// The channel count goes onto the virtual device before LoadComponents, because
				// that method stores this same device in m_devices.
				this.m_virtualDev.setChannelCount(this.m_maxChannelCount);
				if (doDebugSNAPIMessage())
					logSNAPIMessage(4, new StringBuffer("D:P:S= ").append(this.m_virtualDev.getDPS().toString()).append(" setChannelCount= ").append(this.m_maxChannelCount).toString() );
			}

	        //
	        // Load components after setting up level & channel count.
	        //
	        this.LoadComponents();

	        //
	        // Check if we loaded ok.
	        //
	        if ( this.m_duetModule != null )
	        {
				// Initialize the virtual device as a SNAPI virtual device.
		        this.initializeVirtualDevice( this.m_virtualDev );
				
		        //
		        // Report the number of devices (ports) of this module.
		        //
		        Msg.generateResponsePortCount(
		        		65535,
		        		4,
		        		30,
		        		this.m_virtualDev.getDPS().getSystem(),
		        		0, 1,
		        		this.m_virtualDev.getDPS().getSystem(),
		        		this.m_virtualDev.getDPS().getDevice(),
		        		this.m_virtualDev.getDPS().getPort(),
		        		this.m_virtualDev.getDPS().getSystem(),
		        		this.m_virtualDev.getDPS().getDevice(),
		        		this.m_devicesSize, null);

		        // Initialize all stored devices
		        for ( int i = 0; i < this.m_devicesSize; i++) 
		        {
		        	// The virtual device was already initialized just above, and it sits in
		        	// m_devices whenever its own port was appended; skipping it avoids registering
		        	// the listeners twice and notifying online twice.
		        	NetLinxDevice dev = this.m_devices[i];
		        	if ( dev != this.m_virtualDev )
		        		this.initializeVirtualDevice(dev);
					
				}
		        
		        //
		        // Process/set data based on Module online state.
		        //
		        if ( this.m_duetModule.isDeviceOnLine() ) 
		        {
		        	//
		        	// Process it at least once.
		        	//
					if ( this.m_moduleComponent != null )
						this.m_moduleComponent.processDeviceOnLineEvent( new ModuleComponentEvent( this.m_duetModule, true, 1 ) );
					
					// The refresh happens only after the module component has seen the online
					// event once, and only if the module reports its data as initialized.
					if ( this.m_duetModule.isDataInitialized() ) 
		        	    this.m_duetModule.refresh();
		        }
	        }
		}
		catch (Exception e)
		{
			// Any exception from the steps inside the try lands here; the router keeps whatever
			// components and devices were appended before it was thrown.
			this.error(ERROR_EXCEPTION, "Exception caught in the SNAPIRouter constructor");
		}
	}
	
    /**
     * Load all components for this module indicated by their metaData,
     * followed by the default module component.
     */
    private void LoadComponents() 
    {
        // Debug trace of the load, shown only when the module's debug state is 4 or more.
        if (doDebugSNAPIMessage())
        	logSNAPIMessage(4, "LoadComponents()");

    	try {            
            // If the manager or the metadata is missing, the method returns before the arrays are
            // allocated, so both lists stay null with size 0, m_moduleComponent stays null and no
            // events reach any component.
            MetaDataManager mdm = MetaDataManager.getInstance();
            if (mdm == null) {
    			this.error(ERROR_COMPONENTINIT);
            	return;
            }
            
            ComponentsMetaData metaComponents = mdm.getComponentsMetaData(this.m_duetModule);
            if (metaComponents == null) {
    			this.error(ERROR_COMPONENTINIT);
            	return;
            }

            // Both arrays start at their capacity of 1 and grow on append.
            this.m_components = new IComponentBase[this.m_componentsCapacity];
            this.m_devices = new NetLinxDevice[this.m_devicesCapacity];

            //
            // Initialize the module device first if it is not already done so.
            //
            DPS dps = this.m_virtualDev.getDPS();
            // The router's own port is appended first, so it takes slot 0 and the lookups done for
            // component ports find it instead of creating a second device for that port.
            if (dps != null) {
            	if (this.getVirtualDevicebyPort(dps.getPort()) == null)
            		this.appendVirtualDevice(dps.getPort());
            } 

            String componentName;
            Map.Entry entry;
            Component metaComponent;
            Iterator iter = metaComponents.getComponentNames();

            while (iter.hasNext()) {

                // Each metadata entry's value is a Component; null values are skipped without
                // reporting an error.
                entry = (Map.Entry) iter.next();
                metaComponent = (Component) entry.getValue();
                if ( metaComponent == null ) continue;

                componentName = metaComponent.getComponentName();
        		boolean bFoundComponent = false;

                // Rows of componentLibrary are matched by column 0, ignoring case, and column 2
                // gives the class path to load; the break means the first matching row wins.
                int compLibLength = SNAPIConstants.componentLibrary.length;

                for (int i = 0; i < compLibLength; i++) {
                    if ( componentName.compareToIgnoreCase(SNAPIConstants.componentLibrary[i][0]) == 0 ) {

                    	String classPath = SNAPIConstants.componentLibrary[i][2];
                        // This counts as found whenever an object comes back, which includes an
                        // object that loadComponentData did not append because its component
                        // module was null.
                        bFoundComponent = ( this.loadComponentData( classPath, metaComponent ) != null );
                        
                		//
                		// Done
                		//
                		break;
                    }
                }

                // Report an error if the component is not available.
                if (!bFoundComponent) {
                    // A name with no library row and a class that failed to load both end up here,
                    // reported with the component name.
                    this.error(ERROR_COMPONENTNOTFOUND, componentName);
                }
            }

            // The module component is appended after all metadata components, so it is last in the
            // chain and receives every port gathered by the loop above.
            this.loadDefaultComponents();
    	} catch (Exception e) {
    		error(ERROR_EXCEPTION, e.toString());
    	}
    }

    /**
     * Passes the event to the Duet module.
     * 
     * If the module does not support the event, "UNKNOWN-" followed by the
     * exception message is sent on the virtual device.
     * 
     * @param e 
     *          Event data routed by Duet.
     */
    public void handleAdvancedEvent(Event e) {
        // Only UnsupportedOperationException is caught; any other exception from the module
        // propagates to the caller of this method.
        try {
            this.m_duetModule.handleAdvancedEvent(e);
        }
        catch (UnsupportedOperationException uoex) {
            // Report the unsupported command back on the virtual device.
            String xStr = uoex.toString();
            // The message is the text after the first ": " in toString, for example
            // "java.lang.UnsupportedOperationException: FOO" gives "FOO" and the reply
            // "UNKNOWN-FOO".
            int msgStart = xStr.indexOf(": ");
            String msg = (msgStart < 0) ? "" : xStr.substring(msgStart+2, xStr.length());

            
            // The reply always goes to the main virtual device, whatever port the event came in
            // on.
            this.m_virtualDev.sendCommand(new StringBuffer("UNKNOWN-").append(msg).toString());
            
            if (doDebugSNAPIMessage())
                logSNAPIMessage(4, new StringBuffer("UNKNOWN-").append(msg).toString() );
        }
    }

    /**
     * Routing function for channel events.
     * 
     * The event is offered to the components first; if none of them handles
     * it, the event is routed to the module.
     * 
     * @param e 
     *          Event data for the channel input routed by Duet.
     */
    public void handleChannelEvent(Event e) {

    	// Any non-zero result from a component means the event was handled and it stops here; 0
    	// means no component took it, so it falls through to the module.
    	if ( this.OnHandleChannelEvent( e ) != 0 )
        	return;
    	
        if (doDebugSNAPIMessage())
            logSNAPIMessage(4, "Routing the Channel Event");

        this.handleAdvancedEvent(e);
    }
    
    /**
     * Routing function for level events.
     * 
     * The event is offered to the components first; if none of them handles
     * it, the event is routed to the module.
     * 
     * @param e 
     *          Event data for the level input routed by Duet.
     */
    public void handleLevelEvent(Event e) {

    	// Same rule as for channels: a non-zero result from any component keeps the level event
    	// from the module.
    	if ( this.OnHandleLevelEvent( e ) != 0 )
        	return;
    	
        if (doDebugSNAPIMessage())
            logSNAPIMessage(4, "Routing the Level Event");
        
        this.handleAdvancedEvent(e);
    }

    /**
     * Routing function for button events.
     * 
     * The event is offered to the components first; if none of them handles
     * it, the event is routed to the module.
     * 
     * @param e 
     *          Event data for the button input routed by Duet.
     */
	public void handleButtonEvent(Event e) { 

		// Same rule as for channels: a non-zero result from any component keeps the button event
		// from the module.
		if ( this.OnHandleButtonEvent( e ) != 0 )
	    	return;
		
		if (doDebugSNAPIMessage())
			logSNAPIMessage(4, "Routing the Button Event");

		this.handleAdvancedEvent(e);
	}

    /**
     * Routing function for data events.
     * 
     * The event is offered to the components first. Besides that, the router
     * itself handles these commands:
     * 1. "SNAPIDEBUG=" and "DEBUG=" set the debug state
     * 2. "?SNAPIDEBUG" and "?DEBUG" log the debug state
     * 
     * Events not handled by the components or the router are routed to the module.
     * 
     * @param e 
     *          Event data for the data input routed by Duet.
     */
	public void handleDataEvent(Event e) {
		
		// We will handle all snapi debugstate commands with strings.
		boolean bHandled = false;
		
		// A component claiming the event only blocks forwarding to the module; the debug commands
		// below are still parsed and applied.
		if( this.OnHandleDataEvent( e ) != 0 )
		    bHandled = true;

		// Only events of type 64 are inspected for debug commands; every other type goes straight
		// to the forwarding check.
		switch (e.type) {
		
		case 64: {

			String data, command, value;
			int debugstate = 1;

			// A null or empty string skips command parsing, so the event is forwarded unless a
			// component handled it.
			data = SNAPIUtility.eventValToStr(e);
			if ( (data != null) && (data.length() > 0) ) {

				// For "SNAPIDEBUG=3" the code expects the command SNAPIDEBUG and the value 3, with
				// the split done by SNAPIUtility.
				command = SNAPIUtility.getCommandName(data);
				value = SNAPIUtility.getCommandValue(data);
				
				// Both commands set the state on every component, including the module component;
				// only DEBUG also sets the module, so "SNAPIDEBUG=INFO" gives the components 3 and
				// leaves the module as it was.
				if ((command.compareToIgnoreCase("SNAPIDEBUG") == 0) 
						||
						(command.compareToIgnoreCase("DEBUG") == 0))
				{

					// Map the named debug level or take the numeric value.
					if ( value.compareToIgnoreCase("DEBUG") == 0 )
						debugstate = 4;

					else if ( value.compareToIgnoreCase("WARNING") == 0 )
						debugstate = 2;

					else if ( value.compareToIgnoreCase("ERROR") == 0 )
						debugstate = 1;

					else if ( value.compareToIgnoreCase("INFO") == 0 )
						debugstate = 3;

					else {
						try {
							debugstate = (new Integer(value)).intValue();
						} catch (NumberFormatException nfe) {
							// Not a level; leave the states alone and let the forwarding check decide.
							break;
						}
					}

					// Set component states.
					for ( int i = 0; i < this.m_componentsSize; i++ ) {

						// The new state goes to every component up to m_componentsSize, the module
						// component included.
						this.m_components[i].setDebugState(debugstate);
					}

					// Set module states.
					if ( command.compareToIgnoreCase("DEBUG") == 0 ) {

						// Only the DEBUG form reaches the module's own state, which is also what
						// the doXxxSNAPIMessage checks read.
						this.m_duetModule.setDebugState(debugstate);
					}
					
					bHandled = true;
				}
				else
				if (command.compareToIgnoreCase("?SNAPIDEBUG") == 0) {

					// Log the SNAPI debug state of the first component.
					IComponentBase component = (this.m_componentsSize > 0) ? this.m_components[0] : null;
					// The first component stands for all of them, since SNAPIDEBUG= gives every
					// component the same state; the slot is null only when no component at all was
					// appended.
					if (component != null) {

						debugstate = component.getDebugState();
						this.log(1, new StringBuffer("SNAPIDEBUG-").append(debugstate).append(" (").append(debugStateToString(debugstate)).append(")").toString());
					}
					
					// The query counts as handled even when nothing was logged, so it never
					// reaches the module.
					bHandled = true;
				}
				else
				if (command.compareToIgnoreCase("?DEBUG") == 0) {

					//
					// Log the debug state of the module.
					//
					if (this.m_duetModule != null) {

						// ?DEBUG logs the module state first and then the components' state, each
						// with its name from debugStateToString.
						debugstate = m_duetModule.getDebugState();
						this.log(1, new StringBuffer("DEBUG-").append(debugstate).append(" (").append(debugStateToString(debugstate)).append(")").toString());
					}

					//
					// Log the SNAPI debug state as well.
					//
					IComponentBase component = (this.m_componentsSize > 0) ? this.m_components[0] : null;
					if (component != null) {

						debugstate = component.getDebugState();
						this.log(1, new StringBuffer("SNAPIDEBUG-").append(debugstate).append(" (").append(debugStateToString(debugstate)).append(")").toString());
					}

					bHandled = true;
				}
			}			
			break;
		}
		}

		// Forwarded only when neither a component nor one of the router's own debug commands
		// claimed it.
		if ( !bHandled ) {
			
			if (doDebugSNAPIMessage())
				logSNAPIMessage(4, "Routing the Data Event");
			
			this.handleAdvancedEvent(e);
		}
	}

	/**
	 * The reverse of the name mapping in handleDataEvent: 1 to 4 give ERROR, WARNING, INFO and
	 * DEBUG, and any other value gives an empty name, so state 7 is logged as "DEBUG-7 ()".
	 */
	private String debugStateToString( int iLevel )
	{
		String sRet = "";
		
		if (iLevel == 1) {
			sRet = "ERROR";
		} 
		else
		if (iLevel == 2) {
			sRet = "WARNING";
		} 
		else 
		if (iLevel == 3) {
			sRet = "INFO";
		} 
		else 
		if (iLevel == 4) {
			sRet = "DEBUG";
		}
		
		return sRet;
	}
	
    /**
     * Routing function for custom events; they are routed to the module.
     * 
     * @param e 
     *          Event data for the custom input routed by Duet.
     */
	public void handleCustomEvent(Event e) {
		
		// Custom events skip the component chain and always go straight to the module.
		if (doDebugSNAPIMessage())
			logSNAPIMessage(4, "Routing the Custom Event");
		this.handleAdvancedEvent(e);
	}    
    
	/**
	 * Offers a channel event to the components in order.
	 *   
	 * @param e 
	 * 			channel Event data.
	 * 
	 * @return the first non-zero component result, or 0 if no component handled the event.
	 */
    public int OnHandleChannelEvent(Event e) {

    	int result;
    	
    	// Components are asked in load order with the module component last; if component 0
    	// returns 0 and component 1 returns 1, the result is 1 and component 2 never sees the
    	// event.
    	for (int i = 0; i < this.m_componentsSize; i++) {
    		result = this.m_components[i].OnHandleChannelEvent(e);
    		if ( result != 0 )
    			return result;
    	}

    	return 0;
    }

	/**
	 * Offers a level event to the components in order.
	 *   
	 * @param e 
	 * 			Level Event data.
	 * 
	 * @return the first non-zero component result, or 0 if no component handled the event.
	 */
    public int OnHandleLevelEvent(Event e) {

    	int result;
    	
    	// Same first-non-zero scan as for channel events.
    	for (int i = 0; i < this.m_componentsSize; i++) {
    		result = this.m_components[i].OnHandleLevelEvent(e);
    		if ( result != 0 )
    			return result;
    	}

    	return 0;
    }

	/**
	 * Offers a data event to the components in order.
	 *   
	 * @param e 
	 * 			Data Event data.
	 * 
	 * @return the first non-zero component result, or 0 if no component handled the event.
	 */
    public int OnHandleDataEvent(Event e) {

    	int result;
    	
    	// Same first-non-zero scan; handleDataEvent uses the result only to decide whether to
    	// forward.
    	for (int i = 0; i < this.m_componentsSize; i++) {
    		result = this.m_components[i].OnHandleDataEvent(e);
    		if ( result != 0 )
    			return result;
    	}

    	return 0;
    }

	/**
	 * Offers a button event to the components in order.
	 *   
	 * @param e 
	 * 			Button Event data.
	 * 
	 * @return the first non-zero component result, or 0 if no component handled the event.
	 */
    public int OnHandleButtonEvent(Event e) {

    	int result;
    	
    	// Same first-non-zero scan as for channel events.
    	for (int i = 0; i < this.m_componentsSize; i++) {
    		result = this.m_components[i].OnHandleButtonEvent(e);
    		if ( result != 0 )
    			return result;
    	}

    	return 0;
    }

    /*
     ***************************************************************************************
     ************************************* Entity Accessors ********************************
     *************************************************************************************** 
     */
    public NetLinxDevice getVirtualDevice() {
    	
    	// The main properties-based device, which after loading is also slot 0 of m_devices.
    	return this.m_virtualDev;
    }
    
    /**
     * Append component data to this router's internal state for components.
     * 
     * @param classPath
     * 			The path to the class file for this component.
     * 
     * @param metaComponent
     * 			The component meta_data.
     * 
     * @return IComponentBase
     * 			The loaded component.
     */
    private IComponentBase loadComponentData(String classPath, Component metaComponent ) 
    {
    	// The loaded object is returned even when it is not appended because its component module
    	// is null; LoadComponents treats any non-null return as found.
    	IComponentBase compObj = (IComponentBase)SNAPIUtility.loadComponent(classPath, this.m_duetModule);
		if ( ( compObj != null ) && ( compObj.getComponentModule() != null ) ) { 

			//
			// Add generic router points.
			// and setup Device Data.
			//
			compObj.setRouter(this);

			//
			// Do Router devices first.
			//
			this.loadRouterDevices( metaComponent );

			//
			// Load each device data into the component.
			//
			this.loadComponentDevices( metaComponent, compObj );
			
            // Doubling growth: when the third component arrives at capacity 2, the capacity
            // becomes 4, two entries are copied across and the old array's slots are cleared.
            if (this.m_componentsSize >= this.m_componentsCapacity) {
                this.m_componentsCapacity *= 2;
                IComponentBase[] components = new IComponentBase[this.m_componentsCapacity];
                System.arraycopy(this.m_components, 0, components, 0, this.m_componentsSize);
                IComponentBase[] discard = this.m_components;
                this.m_components = components;
                for (int i = 0; i < this.m_componentsSize; i++)
                    discard[i] = null;
                discard = null;
            }

            // Appended only after setRouter and the port setup, so the chain never holds a
            // half-configured component.
            this.m_components[this.m_componentsSize++] = compObj;
		}
		
		return compObj;
    }

    /**
     * Append/Ensure router devices are correctly handled by the router.
     * 
     * @param metaComponent
     * 			The component meta_data.
     */
    private void loadRouterDevices( Component metaComponent ) {

    	// Every port in the component's ICSP mapping gets a router device; the lookup skips ports
    	// already present, so the mapping {1, 2, 2} with a virtual port of 1 adds a device for
    	// port 2 only once.
    	int[] ports = metaComponent.getICSPPortMapping();
    	if ( ports != null ) {

    		for (int i = 0, portsLength = ports.length; i < portsLength; i++) {
           
                if (this.getVirtualDevicebyPort(ports[i]) == null)
                	this.appendVirtualDevice(ports[i]);
            }
    	}
    }

    /**
     * Append devices to this component for what we handle.
     * 
     * @param metaComponent
     * 			The component meta_data.
     * 
     * @param compObj
     * 			The loaded component.
     * 
     */
    private void loadComponentDevices(Component metaComponent, IComponentBase compObj) 
    {

    	int port = 0;
        // Ports come from the keys of the component's ICSP port map, which the loop casts to
        // Integer; each port is added to the component only if it is not already there.
        Iterator iter = metaComponent.getICSPPorts();
 
        Map.Entry entry;
        while (iter.hasNext()) {

            entry = (Map.Entry) iter.next();
            port = ((Integer) entry.getKey()).intValue();
 
            if (!compObj.isPortAvailable(port))
            	compObj.appendPort(port);
        }
    }
    
    /**
     * Load the module component that the router supports by default, on all
     * ports of the router.
     */
    private void loadDefaultComponents() {
    	
    	try {
	        this.m_moduleComponent = new ModuleComponent( this.m_duetModule );
	        if ( this.m_moduleComponent != null ) { 
	        	
				//
				// Add generic router points.
				// and setup Device Data.
				//
	        	this.m_moduleComponent.setRouter(this);

				// Load each device data into component.
				for ( int i = 0; i < this.m_devicesSize; i++) {
					
					// The module component takes every port the router holds, including ports
					// added only for other components' mappings, so it can answer on any of them.
					int port = this.m_devices[i].getDPS().getPort();
					if ( !this.m_moduleComponent.isPortAvailable(port) )
						this.m_moduleComponent.appendPort(port);
				}

	            // Same doubling growth as in loadComponentData.
	            if (this.m_componentsSize >= this.m_componentsCapacity) {
	                this.m_componentsCapacity *= 2;
	                IComponentBase[] components = new IComponentBase[this.m_componentsCapacity];
	                System.arraycopy(this.m_components, 0, components, 0, this.m_componentsSize);
	                IComponentBase[] discard = this.m_components;
	                this.m_components = components;
	                for (int i = 0; i < this.m_componentsSize; i++)
	                    discard[i] = null;
	                discard = null;
	            }
	
	            // Appended last, after every metadata component.
	            this.m_components[this.m_componentsSize++] = this.m_moduleComponent;
	        }
    	} catch (Exception e) {
    		// An exception here leaves m_moduleComponent possibly set but not in the chain; it is
    		// reported with the exception text.
    		error(ERROR_EXCEPTION, e.toString());
    	}
    }
    
    /**
     * Append a basic device to this router for the given port.
     * 
     * Note: For a port other than the one of the virtual device, a new virtual
     * device is created with the device and system of the virtual device.
     * 
     * @param port
     * 			The device port.
     */
    private void appendVirtualDevice( int port ) { 
    	
    	// This method does not check for a port that is already present; every caller looks the
    	// port up with getVirtualDevicebyPort first.
    	try {
			// Copy default device.
        	DPS dps = this.m_virtualDev.getDPS();
        	if ( dps != null ) {
        		
            	// Create new basic device based on the target port.
        		if ( dps.getPort() != port ) {
        			
    	        	// Build Properties based NetLinxDevice.
	            	NetLinxDevice dev = SNAPIUtility.createVirtualDevice( new StringBuffer (String.valueOf(dps.getDevice()))
	                    .append(":").append( port ).append(":").append(dps.getSystem()).toString() );
	                
                	// A null device from createVirtualDevice is dropped without an error, so that
                	// port simply has no router device.
                	if ( dev != null ) {

                		if (this.m_devicesSize >= this.m_devicesCapacity) {
                			this.m_devicesCapacity *= 2;
                			NetLinxDevice[] devices = new NetLinxDevice[this.m_devicesCapacity];
                			System.arraycopy(this.m_devices, 0, devices, 0, this.m_devicesSize);
                			NetLinxDevice[] discard = this.m_devices;
                			this.m_devices = devices;
                			for (int i = 0; i < this.m_devicesSize; i++)
                				discard[i] = null;
                			discard = null;
                		}

                    	// The new device is built from "device:port:system", so a virtual device
                    	// with device 41001 and system 0 gives "41001:3:0" for port 3.
                    	this.m_devices[this.m_devicesSize++] = dev;
                	}
        		}
        		else { 
        			// We have the same port base as this router, use the default.
            		if (this.m_devicesSize >= this.m_devicesCapacity) {
            			this.m_devicesCapacity *= 2;
            			NetLinxDevice[] devices = new NetLinxDevice[this.m_devicesCapacity];
            			System.arraycopy(this.m_devices, 0, devices, 0, this.m_devicesSize);
            			NetLinxDevice[] discard = this.m_devices;
            			this.m_devices = devices;
            			for (int i = 0; i < this.m_devicesSize; i++)
            				discard[i] = null;
            			discard = null;
            		}

                	// The same object is stored rather than a copy, which is why the constructor's
                	// initialization loop skips it and why dispose also disposes m_virtualDev.
                	this.m_devices[this.m_devicesSize++] = this.m_virtualDev;
        		}
        	}
        	else
    			this.error(ERROR_EXCEPTION);
    	}
    	catch (Exception e) {
    		// An exception here is reported, and the port is left without a device.
    		error(ERROR_EXCEPTION, "Exception caught SNAPIRouter::appendVirtualDevice()");
    	}
    }
    
    /**
     * Access our Virtual devices associated to the ports
     * 
     * @param port
     * 			The device port to fetch from this module.
     * 
     * @return NetLinxDevice
     * 			The virtual device for the port, or null if there is none.
     */
    public NetLinxDevice getVirtualDevicebyPort( int port ) {
    	
    	// A linear scan that returns the first device whose port matches; before LoadComponents
    	// and after dispose the size is 0, so it returns null.
    	for (int i = 0; i < this.m_devicesSize; i++) {
    		if ( m_devices[i].getDPS().getPort() == port ) {
    			return m_devices[i];
    		}
    	}
    	return null;
    }

    
    /**
     * Finish initializing device according to SNAPIRouter's policies<br>
     * This includes adding the listeners, setting the level and channel
     * counts and the level types for levels.<br>
     * Also notifies the VM that the device is online with the notifyOnline() method.
     *    
     * @param dev
     *          The device that needs to be initialized to SNAPIRouter policies.
     */
    private void initializeVirtualDevice(NetLinxDevice dev) 
    {
        // The router listens for button, channel, data and level events on every device it
        // initializes; custom events reach it only through handleCustomEvent.
        dev.addButtonListener(this);
        dev.addChannelListener(this);
        dev.addDataListener(this);
        dev.addLevelListener(this);

        // Set levels up according to standard.
        if (this.m_maxLevelCount > 0) {
            // The loop sets the level types for indexes 1 to m_maxLevelCount, so the
            // default of 8 makes eight calls with the same types array.
            dev.setLevelCount(this.m_maxLevelCount);
            for (int i = 1; i <= this.m_maxLevelCount; i++) {
                dev.setLevelType(i, types);
            }
        }

        // Set channels up according to standard.
        if (this.m_maxChannelCount > 0) {
            dev.setChannelCount(this.m_maxChannelCount);
        }

        // Finish initializing the device after the listeners, levels
        // and channels have been set up.
        dev.initialize();
        // The device is reported online only after initialize, once its listeners, levels and
        // channels are in place.
        dev.notifyOnline();
    }
	
	/**
	 * Whether debug messages are enabled for the module.
	 * 
	 * @return boolean.
	 */
	public boolean doDebugSNAPIMessage() {

		// The thresholds are 4 for debug, 3 for info, 2 for warning and 1 for error, and a module
		// state at or above a threshold enables it; state 3 enables info, warning and error but
		// not debug, and a null module disables everything.
		if ( this.m_duetModule != null )
			if ( 4 <= this.m_duetModule.getDebugState() )
				return true;

		return false;
	}

	/**
	 * Whether info messages are enabled for the module.
	 * 
	 * @return boolean.
	 */
	public boolean doInfoSNAPIMessage() {

		// Enabled at state 3 or higher.
		if ( this.m_duetModule != null )
			if ( 3 <= this.m_duetModule.getDebugState() )
				return true;

		return false;
	}

 	/**
	 * Whether warning messages are enabled for the module.
	 * 
	 * @return boolean.
	 */
	public boolean doWarningSNAPIMessage() {

		// Enabled at state 2 or higher.
		if ( this.m_duetModule != null )
			if ( 2 <= this.m_duetModule.getDebugState() )
				return true;

		return false;
	}
	
   	/**
	 * Whether error messages are enabled for the module.
	 * 
	 * @return boolean.
	 */
	public boolean doErrorSNAPIMessage() {

		// Enabled at state 1 or higher, so only state 0 or a null module turns it off.
		if ( this.m_duetModule != null )
			if ( 1 <= this.m_duetModule.getDebugState() )
				return true;

		return false;
	}

	/*
	 *************************************************************************************************************** 
	 ************************************** console logging functions for debugging purposes *********************
	 *************************************************************************************************************** 
	 */
	public void logSNAPIMessage(int ntype, String str) {
		
		// Logs through the module at the given level with a "SNAPIRouter: " prefix; nothing here
		// checks the debug state, so callers use doDebugSNAPIMessage first.
		m_duetModule.log(ntype, new StringBuffer("SNAPIRouter: ").append(str).toString());
	}
	
	/**
	 * Error handling specific to SNAPI Router.
	 * 
	 * @param error
	 *            The error constant.
	 * @param params
	 *            The partial error string associated with the error
	 *            constant.
	 */
	private void error(int error, String params) {

		// The router name and params are passed to SNAPIUtility.error along with the error code.
		SNAPIUtility.error(error,"SNAPIRouter", params);
	}

	/**
	 * Error handling specific to SNAPI Router.
	 * 
	 * @param error
	 *            The error constant.
	 */
	private void error(int error) {

		// Same as the two-argument form, without the extra text.
		SNAPIUtility.error(error, "SNAPIRouter");
	}	

	/**
	 * Clear router content and it's components and it's associated module.
	 * Also takes the devices offline and disposes them.
	 */	
	public void dispose() {

		// The superclass is disposed first, then the devices, which include m_virtualDev whether
		// or not it is stored in m_devices.
		super.dispose();
		int i;
		boolean bVirtualDisposed = false;
		
        for (i = 0; i < this.m_devicesSize; i++) {
        	if (this.m_devices[i] == this.m_virtualDev)
        		bVirtualDisposed = true;
        	// Each device is taken offline before it is disposed, and its slot is then cleared.
        	this.m_devices[i].notifyOffline();
        	this.m_devices[i].dispose();
        	this.m_devices[i] = null;
        }
        if (!bVirtualDisposed && this.m_virtualDev != null) {
        	this.m_virtualDev.notifyOffline();
        	this.m_virtualDev.dispose();
        }
		// The device list goes back to its initial empty state, so later scans and loops do
		// nothing.
		this.m_devicesSize = 0;
		this.m_devicesCapacity = MIN_DEVICES;
		this.m_devices = null;

        // Components are only dereferenced, not disposed.
        for (i = 0; i < this.m_componentsSize; i++) 
        	this.m_components[i] = null;
		this.m_componentsSize = 0;
		this.m_componentsCapacity = MIN_COMPONENTS;
		this.m_components = null;

		// The module and the devices are dropped last, after the loops that used them.
		this.m_duetModule	= null;
    	this.m_virtualDev 	= null; 
    	this.m_moduleComponent = null;
	}
   
}
