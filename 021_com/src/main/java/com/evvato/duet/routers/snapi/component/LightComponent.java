/*
 * Turns text commands from the master into calls on a light module's ILightComponent methods, and
 * turns the module's light changes back into text commands. The constructor registers the
 * component as the module's listener. Incoming string events go through OnHandleDataEvent, which
 * splits the command, finds the target light through getComponentByIndex, calls the module and may
 * reply with MasterSendCommand on the virtual device. In the other direction, the process…Event
 * callbacks turn module events into LIGHTLEVEL-, LIGHTSTATE- and LIGHTRAMP- replies. When the
 * module holds no sub-lights, the module itself stands in for every index; the only state is the
 * module reference captured at construction.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ILightComponent;
import com.evvato.duet.devicesdk.component.ILightComponentListener;
import com.evvato.duet.devicesdk.component.LightComponentEvent;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.LightSNAPIConstants;

import java.util.Iterator;

/**
 * This class is a component implementation to support DUET's ILightComponent interface.<br>
 * This interface is used to control a single light or the light frame. For an implementation
 * that supports state for multiple lights, use {@link LightComponent2}.<br><br>
 */
public class LightComponent extends ComponentBase implements 
        ILightComponentListener,
        LightSNAPIConstants
{
	/** The Module managed by this component*/
    private ILightComponent m_duetModule = null;

    /******************************************
    *  Constructor
    ******************************************/
    public LightComponent(Module mod)
    {
        // Delegates with the default component and interface names, so both constructors share the
        // registration logic below; LightComponent2 calls the three-argument form directly to
        // supply its own names.
        this(mod, "LightComponent", "ILightComponent");        
    }
    
    /**
     * The names go to the base class first, so getComponentInterface() in the error branch below
     * already returns the interface name supplied here.
     */
    public LightComponent(Module mod, String componentName, String componentInterface) {
        super(mod, componentName, componentInterface);
        
        // Cast to make sure module is an instance of ILightComponent
        if ( mod instanceof ILightComponent )
        {
            // Set the Light Component Module
            m_duetModule = (ILightComponent)mod;
            
            // Add ourselves as a listener to the module
            m_duetModule.addLightComponentListener(this);
        }
        else
        {
            // Log the error
            if ( doError() )
            {
                // When the module lacks ILightComponent, m_duetModule stays null and the component
                // is not registered as a listener; later dereferences of the null module in
                // OnHandleDataEvent throw, and its catch block reports them as -110.
                log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
            }     
        }
    }


    /**
     * Maps an index from a command to the light it addresses. With at least one sub-light, the
     * module is asked for that index, and a null answer is logged and returned, which callers turn
     * into -1. With none, the module itself is returned for any index, including the -1 used when
     * a command carried no values. Example: count 0 and index 5 returns the module.
     */
    protected ILightComponent getComponentByIndex(int index) {
        ILightComponent component = null;

        // The sub-light count is read on every call, so lights added or removed through LIGHTADD
        // and LIGHTREMOVE… commands change how later indices resolve.
        if (m_duetModule.getLightComponentCount() > 0) {
            // No range check happens here; the index reaches getLightComponent exactly as parsed
            // from the command.
            component = m_duetModule.getLightComponent(index); 
            if (component == null) {
                if ( doError() )
                {
                    log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
                }
            }            
        } else {
            // A module without sub-lights is treated as a single light, whatever index was asked
            // for.
            component = m_duetModule;            
        }
        
        return component;
    }

    /**
     * Port-based counterpart of getComponentByIndex: maps a port to a component index through
     * getComponentIndex and looks that index up. Only an index above zero is looked up; zero or a
     * negative index logs the port and returns null. If the port is not available or no sub-lights
     * exist, the whole module is returned, so an unmapped port still yields the module.
     */
    protected ILightComponent getComponent(int port) {
        ILightComponent component = null;

        if ((isPortAvailable(port)) && (m_duetModule.getLightComponentCount() > 0)) {
            int index = getComponentIndex(port);
            // Example: a port mapped to index 2 fetches getLightComponent(2), while a port for
            // which getComponentIndex yields 0 takes the else branch, logs the port and returns
            // null.
            if (index > 0) {
                component = m_duetModule.getLightComponent(index); 
                if (component == null) {
                    if ( doError() )
                    {
                        log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
                    }
                }
            } else {
                // Cannot find component index - log the error
                if ( doError() )
                {
                    log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
                }
            }            
        } else {
            // Covers both an unavailable port and a module with no sub-lights; the result is then
            // the module, or null if the constructor rejected it.
            component = m_duetModule;              
        }
        
        return component;
    }


    /******************************************
    *  Event handlers that handle component requests from the master
    ******************************************/
    
    /**
     * <b>Does nothing in this base class, does not need to be overridden.</b><br>
     * {@inheritDoc}
     */
    @Override
    public int OnHandleChannelEvent(Event e)
    {
        // NOT Needed - not overloading because no channel events
        return 0;
    }
    
    /**
     * <b>Does nothing in this base class, does not need to be overridden</b><br>
     * {@inheritDoc} 
     */
    @Override
    public int OnHandleLevelEvent(Event e)
    {
        // NOT Needed - not overloading because no level events
        return 0;
    }
    
    /**
     * <b>Handles incoming data event from NetLinx<br>
     * Converts the data event received into a component function call to the module.</b><br>
     * {@inheritDoc}
     */
    @Override
    public int OnHandleDataEvent(Event e)
    {
        // Log the incoming Data Event
        if ( doDebug() )
        {
            // The payload is decoded for the log only when the event type is 64, the same type the
            // switch below handles.
            log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + 
                    ((e.type == 64) ? SNAPIUtility.eventValToStr(e) : "") + ")");
        }
    
        // Check to see if the port is mapped
        if ( !isPortAvailable(e.dps.getPort()) )
        {
            // Events for ports this component is not mapped to return 0 untouched; 0 is also the
            // result for any command left unhandled.
            return 0;
        }
    
        // If we get here, we are mapped so handle the event
        // Capture return values
        int ret = 0;
        
        // Return codes: 1 when a module call was made, -1 when the addressed light could not be
        // found, -110 when anything in this block threw (for example a non-numeric index in
        // Integer.parseInt), and 0 otherwise.
        try 
        {
            // Get the virtual device for this strategy
            NetLinxDevice virtualDev = getVirtualDevice();
            // Without a virtual device no reply could be sent, so nothing runs, not even commands
            // that need no reply.
            if ( virtualDev == null )
            {
                // Don't pass this information down the chain
                return 0;
            }
            
            // Switch on the event type
            switch ( e.type )
            {
                // String event
                case 64:
                {
                    // Convert the event data into a meaingful string
                    String data = SNAPIUtility.eventValToStr(e);
                    
                    // Make sure valid data comes through
                    if ( data != null && data.length() > 0 )
                    {                                        
                        // Part the command string into its components (token - command name, values - array of command values)
                        String command = getCommandName(data);
                        // -1 is the index used when the command carries no values; it reaches
                        // getComponentByIndex and the outgoing replies unchanged.
                        int index = -1;
                        String tokens = getCommandValue(data);
                        // Values stay strings here; each branch parses only the ones it needs, and
                        // a parse failure jumps straight to the catch block.
                        String[] values = splitCommandValues(tokens, ",");

                        // Set the Light State
                        if ( command.compareToIgnoreCase("LIGHTSTATE") == 0 )
                        {
                            // The index is parsed before any length check, so a non-numeric first
                            // value ends in -110 even when the value count is wrong.
                            if (values.length > 0) {
                                index = Integer.parseInt(values[0]);
                            } 
                            // The lookup happens before the value count is checked, so a bad index
                            // logs and returns -1 even for a malformed command.
                            ILightComponent l = getComponentByIndex(index);
                            if ( l != null )
                            {
                                // Exactly two values are required, index and mode. Any other
                                // count, or a mode other than TOGGLE, ON or OFF (matched ignoring
                                // case), leaves ret at 0 and calls nothing. Example: values
                                // {"2","on"} calls setLightOn(true) on light 2.
                                if ( values.length == 2 )
                                {
                                    // Checking on off or cycle
                                    if ( values[1].compareToIgnoreCase("TOGGLE") == 0 )
                                    {
                                        // Log that we called cycleLight
                                        if ( doDebug() )
                                        {
                                            log(4, "called cycleLight");
                                        }
                                        
                                        // Cycle the light
                                        l.cycleLight();
                                        
                                        // Everything went OK, set return value
                                        ret = 1;
                                    }
                                    else if ( values[1].compareToIgnoreCase("ON") == 0 )
                                    {
                                        // Log that we called setLightOn-TRUE
                                        if ( doDebug() )
                                        {
                                            log(4, "called setLightOn-TRUE");
                                        }

                                        // Set the light to on
                                        l.setLightOn(true);
                                        
                                        // Everything went OK, set return value
                                        ret = 1;
                                    }
                                    else if ( values[1].compareToIgnoreCase("OFF") == 0 )
                                    {
                                        // Log that we called setLightOn-FALSE
                                        if ( doDebug() )
                                        {
                                            log(4, "called setLightOn-FALSE");
                                        }
                                        
                                        // Set the light to off
                                        l.setLightOn(false);

                                        // Everything went OK, set return value
                                        ret = 1;
                                    }                                    
                                }
                            }
                            else
                            {
                                // -1 only marks a failed lookup; getComponentByIndex has already
                                // logged the error.
                                ret = -1;
                            }
                        }
                        // Get the Light Level
                        else if ( command.compareToIgnoreCase("?LIGHTLEVEL") == 0 )
                        {
                            // A query accepts any number of values; only the first one, if
                            // present, is read as the index.
                            if (values.length > 0) {
                                index = Integer.parseInt(values[0]);
                            } 
                            // The reply echoes the requested index, not one taken from the
                            // component; with no values it reads "LIGHTLEVEL--1,<level>" because
                            // index stays -1.
                            ILightComponent l = getComponentByIndex(index);
                            if ( l != null ) {
                                // Log that we called getLightLevel
                                if ( doDebug() )
                                {
                                    log(4, "called getLightLevel");
                                }

                                // Get the light's level
                                int level = l.getLightLevel();
                                
                                // Send the event value
                                MasterSendCommand(virtualDev, "LIGHTLEVEL-" + index + "," + level);
                                
                                // Everything went OK, so set return value
                                ret = 1;
                            }
                            else
                            {
                                ret = -1;
                            }                            
                        }
                        // Get Light State
                        else if ( command.compareToIgnoreCase("?LIGHTSTATE") == 0 )
                        {
                            if (values.length > 0) {
                                index = Integer.parseInt(values[0]);
                            } 
                            // The module's own level and state queries are used when no sub-lights
                            // exist, since getComponentByIndex then returns the module.
                            ILightComponent l = getComponentByIndex(index);
                            if ( l != null )
                            {
                                // Log that we called isLightOn
                                if ( doDebug() )
                                {
                                    log(4, "called isLightOn");
                                }

                                // The boolean becomes the word ON or OFF, the same words the
                                // LIGHTSTATE setter accepts, so a reply has the same form as a
                                // command.
                                if (l.isLightOn())
                                {
                                    MasterSendCommand(virtualDev, "LIGHTSTATE-" + index + ",ON");
                                }
                                else
                                {
                                    MasterSendCommand(virtualDev, "LIGHTSTATE-" + index + ",OFF");
                                }
                                // Everything went OK, so set return value
                                ret = 1;
                            }
                            else
                            {
                                ret = -1;
                            }
                        }
                        // Set the Light Level
                        else if ( command.compareToIgnoreCase("LIGHTLEVEL") == 0 )
                        {
                            if (values.length > 0) {
                                index = Integer.parseInt(values[0]);
                            } 
                            // The lookup result is checked before the value count, so a failed
                            // lookup gives -1 whatever the count.
                            ILightComponent l = getComponentByIndex(index);
                            if ( l != null )
                            {
                                // Two values set the level at once; three pass a third integer as
                                // the second setLightLevel argument; any other count does nothing.
                                // Example: {"1","75","20"} calls setLightLevel(75, 20) on light 1.
                                // Integer.valueOf throws on non-numeric text, which ends in -110.
                                if ( values.length == 2 )
                                {
                                    // Log that we called setLightLevel
                                    if ( doDebug() )
                                    {
                                        log(4, "called setLightLevel");
                                    }

                                    // Set the level of the light
                                    l.setLightLevel(Integer.valueOf(values[1]).intValue());
                                    
                                    // Everything went OK, so set return value 
                                    ret = 1;
                                }
                                else if ( values.length == 3 )
                                {
                                    // Log that we called setLightLevel
                                    if ( doDebug() )
                                    {
                                        log(4, "called setLightLevel");
                                    }
    
                                    // Set the level of the light with ramping
                                    l.setLightLevel(Integer.valueOf(values[1]).intValue(), Integer.valueOf(values[2]).intValue());
                                    
                                    // Everything went OK, so set return value 
                                    ret = 1;                                
                                }
                            }
                            else
                            { 
                                ret = -1;
                            }     
                        }
                        // Set the Light Level Ramp
                        else if ( command.compareToIgnoreCase("LIGHTRAMP") == 0 )
                        {
                            if (values.length > 0) {
                                index = Integer.parseInt(values[0]);
                            } 
                            // Ramp commands use the same index lookup as the level commands, so on
                            // a module without sub-lights they reach the module itself.
                            ILightComponent l = getComponentByIndex(index);
                            if ( l != null )
                            {
                                // The ramp name is looked up by convertToLevelRamp; an unknown
                                // name yields INVALID and is ignored with ret left at 0.
                                if ( values.length == 2 )
                                {                            
                                    // Need a function to convert the data into the proper value
                                    LevelRamp lr = convertToLevelRamp(values[1]);
                                    
                                    // If we have a valid level ramp, then call
                                    if ( lr != LevelRamp.INVALID )
                                    {
                                        // Log that we called setRampLightLevel
                                        if ( doDebug() )
                                        {
                                            log(4, "called setRampLightLevel");
                                        }
                                        
                                        // Set the light level ramp
                                        l.setLightLevelRamp(lr);
                                        
                                        // Everything went OK, so mark the return value
                                        ret = 1;
                                    }                                
                                }
                            }
                            else
                            {
                                ret = -1;
                            }                            
                        }
                        else if ( command.compareToIgnoreCase("LIGHTADD") == 0 )
                        {
                            // Adding acts on the module directly, not on a looked-up sub-light;
                            // the parsed index and the raw second value are passed as given.
                            if (values.length > 0) {
                                index = Integer.parseInt(values[0]);
                            } 
                            // Make sure we have the length that we expected
                            if ( m_duetModule != null && values.length == 2 )
                            {
                                // Log that we called addLightComponent
                                if ( doDebug() )
                                {
                                    log(4, "called addLightComponent");
                                }
                                
                                // Add the light component
                                m_duetModule.addLightComponent(index, values[1]);
                                
                                // Everything went OK so set the return value
                                ret = 1;
                            }
                        }
                        else if ( command.compareToIgnoreCase("LIGHTREMOVEIDX") == 0 )
                        {
                            // Make sure we have a module and an index
                            if ( m_duetModule != null && values.length > 0 )
                            {
                                index = Integer.parseInt(values[0]);
                                // Log that we called removeLightComponent
                                if ( doDebug() )
                                {
                                    log(4, "called removeLightComponent");
                                }
                                
                                // Remove the light component
                                m_duetModule.removeLightComponent(index);
                                
                                // Everything went OK, so mark the return value 
                                ret = 1;
                            }
                        }
                        else if ( command.compareToIgnoreCase("LIGHTREMOVEADDR") == 0 )
                        {
                            // Make sure we have the proper length of an array
                            if ( m_duetModule != null && values.length == 1 )
                            {
                                // Log that we called removeLightComponent
                                if ( doDebug() )
                                {
                                    // Exactly one value, taken as an address string, selects the
                                    // light to remove; removal by address never parses a number.
                                    log(4, "called removeLightComponent");
                                }
                                
                                // Remove the light component
                                m_duetModule.removeLightComponent(values[0]);
                                
                                // Everything went OK, so mark the return value
                                ret = 1;
                            }
                        }
                        else if ( command.compareToIgnoreCase("?LIGHTIDX") == 0 )
                        {
                            // Make sure we have the proper length of an array
                            if ( m_duetModule != null && values.length == 1 )
                            {
                                // Log that we called getLightComponentIndex
                                if ( doDebug() )
                                {
                                    // The reply uses the LIGHTADDR prefix, pairing the index found
                                    // with the queried address wrapped by DuetCSVValue.
                                    log(4, "called getLightComponentIndex");
                                }
                                
                                // Get the index of the light component
                                index = m_duetModule.getLightComponentIndex(values[0]);
                                
                                // Build the response to the event
                                MasterSendCommand(virtualDev, "LIGHTADDR-" + index + "," + DuetCSVValue(values[0]));
                                
                                // Everything went OK, so mark the return value 
                                ret = 1;
                            }
                        }
                        else if ( command.compareToIgnoreCase("?LIGHTADDR") == 0 )
                        {
                            // Make sure we have a module and an index
                            if ( m_duetModule != null && values.length > 0 )
                            {
                                index = Integer.parseInt(values[0]);
                                // Log that we called getLightComponentAddress
                                if ( doDebug() )
                                {
                                    log(4, "called getLightComponentAddress");
                                }
                                
                                // Get the light component address
                                String addr = m_duetModule.getLightComponentAddress(index);
                                
                                // Now build the response for this event
                                MasterSendCommand(virtualDev, "LIGHTADDR-" + index + "," + DuetCSVValue(addr));
                                
                                // Everything went OK, so mark the return value
                                ret = 1;
                            }
                        }
                    }
                    // Other event types skip the switch body, so they return 0.
                    break;
                }    
            }
        }
        catch( Exception ex )
        {
            // Any exception, including a null module or a malformed number, is logged and reduced
            // to -110, so the caller never sees the exception itself.
            ret = ERROR_EXCEPTION;
            
            if ( doError() )
            {
                log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        }

        // Return the value for processing
        return ret;
    }
    
    /**
     * <b>Does Nothing in this base class, does not need to be overridden.</b><br>
     * {@inheritDoc}
     */
    @Override
    public int OnHandleButtonEvent(Event e)
    {
        // NOT Needed - not overloading since not using button events
        return 0;
    }

    /******************************************
    *  ILightComponentListener interface methods - These
    *  are the event handlers that process the component
    *  events fired from the module
    ******************************************/
    
    /**
     * <b>Receives event from the module to notify of a light level change.</b><br>
     * {@inheritDoc}
     */
    @Override
    public void processLightLevelEvent(LightComponentEvent evt)
    {
        // Log processLightLevelEvent() is being called
        if ( doDebug() )
        {
            // Called by the module on level changes. It forwards the new level as
            // LIGHTLEVEL-<index>,<value>, the same form as ?LIGHTLEVEL replies, so the master sees
            // one format for polled and unrequested levels.
            log(4, "processLightLevelEvent()");
        }
        
        // Validate
        if ( evt == null )
        {
            if ( doError() )
            {
                // A null event is logged and dropped before the virtual device is fetched.
                log( 1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            
            // Don't process a null event
            return;
        }
        
        // We have something, so handle the event
        try
        {
            // Get the virtual device for this strategy
            NetLinxDevice virtualDev = getVirtualDevice();
            if ( virtualDev != null )
            {
                // Send the event value
                MasterSendCommand(virtualDev, "LIGHTLEVEL-" + evt.getIndex() + "," + evt.getIntValue());
            }
            else
            {
                if ( doError() )
                {
                    // With no virtual device the change is only logged; it is not queued or sent
                    // later.
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
                }
            }
        }
        catch( Exception e )
        {
            if ( doError() )
            {
                // Exceptions are logged and swallowed, so they never propagate back into the
                // module that fired the event.
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            }
        }
    }

    /**
     * <b>Receives event from the module to notify of a light on/off change.</b><br>
     * {@inheritDoc}
     */
    @Override
    public void processLightEvent(LightComponentEvent evt)
    {
        // Log processLightEvent() is being called
        if ( doDebug() )
        {
            log(4, "processLightEvent()");
        }

        // Validate
        if ( evt == null )
        {
            if ( doError() )
            {
                log( 1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }

            // Don't process a null event
            return;
        }

        // We have something, so handle the event
        try
        {
            // Get the virtual device for this strategy
            NetLinxDevice virtualDev = getVirtualDevice();
            // getBoolValue true maps to ON and false to OFF, giving the same
            // LIGHTSTATE-<index>,<state> text as ?LIGHTSTATE replies.
            if ( virtualDev != null )
            {
                // Send the event value
               
                if (evt.getBoolValue()) 
                    MasterSendCommand(virtualDev, "LIGHTSTATE-" + evt.getIndex() + ",ON");
                else
                    MasterSendCommand(virtualDev, "LIGHTSTATE-" + evt.getIndex() + ",OFF");
                
            }
            else
            {
                if ( doError() )
                {
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
                }
            }
        }
        catch( Exception e )
        {
            if ( doError() )
            {
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            }
        }
    }

    /**
     * <b>Receives event from the module to notify of a light leve ramp change.</b><br>
     * {@inheritDoc}
     */
    @Override
    public void processLightLevelRampEvent(LightComponentEvent evt)
    {
        // Log processLightLevelRampEvent() is being called
        if ( doDebug() )
        {
            log(4, "processLightLevelRampEvent()");
        }

        // Validate
        if ( evt == null )
        {
            if ( doError() )
            {
                log( 1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }

            // Don't process a null event
            return;
        }

        // We have something, so handle the event
        try
        {
            // Get the virtual device for this strategy
            NetLinxDevice virtualDev = getVirtualDevice(); 
            // The object value is cast to LevelRamp before the null test, so a value of another
            // type throws ClassCastException, which the catch block below logs as -110.
            if ( virtualDev != null )
            {
                // Send the event value
                LevelRamp lr = (LevelRamp)evt.getObjValue();
                if ( lr != null )
                {
                    if ( lr instanceof LevelRamp )
                    {
                        // The ramp is reported by its getName() text, the same text
                        // convertToLevelRamp matches against when a LIGHTRAMP command comes in.
                        MasterSendCommand(virtualDev, "LIGHTRAMP-" + evt.getIndex() + "," + DuetCSVValue(lr.getName()));
                    }
                    else
                    {
                        // Log the error
                        if ( doError() )
                        {
                            log(1, constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, TiltRamp"));
                        }
                    }
                }
                else
                {
                    // Log the error
                    if ( doError() )
                    {
                        // A null ramp is logged and nothing is sent.
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                    }
                }
            }
            else
            {
                if ( doError() )
                {
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
                }
            }
        }
        catch( Exception e )
        {
            if ( doError() )
            {
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            }
        }
        
    }

    /**
     * <b>Does nothing in this base class, does not need to be overridden.</b><br>
     * {@inheritDoc}
     */
    @Override
    public void processLightComponentAddEvent(LightComponentEvent evt)
    {
        // NOT USED - SendOut Event Not Used        
    }

    /**
     * <b>Does nothing in this base class, does not need to be overridden.</b><br>
     * {@inheritDoc}
     */
    @Override
    public void processLightComponentRemoveEvent(LightComponentEvent evt)
    {
        // NOT USED - SendOut Event Not Used        
    }

    /******************************************
    *  Utility Methods
    ******************************************/

    protected LevelRamp convertToLevelRamp(String data)
    {
        // Case-insensitive linear search over LevelRamp.VALUES; the first ramp whose getName()
        // matches wins. INVALID is returned when none matches, and callers read that as a command
        // to ignore.
        LevelRamp lr = LevelRamp.INVALID;
        
        // Interate through the different values to determine which one matches
        // Start by looping through the value array looking for the proper value
        Iterator iter = LevelRamp.VALUES.iterator();
        while ( iter.hasNext() )
        {
            // Get the next item
            LevelRamp temp = (LevelRamp) iter.next();
            
            // If we have a matching string, then assign level ramp and break
            if ( data.compareToIgnoreCase(temp.getName()) == 0 )
            {
                lr = temp;
                // Breaking keeps the first match, so duplicate names in VALUES resolve to the
                // earliest entry.
                break;
            }
        }        
        
        return lr;
    }
    
    /**
     * Retrieve the Duet module associated with this component.
     * @return Module that is associated with component interface
     */
    public Module getComponentModule()
    {
        // Returns null when the module given to the constructor did not implement ILightComponent,
        // since the field is set only in that case.
        return (Module)m_duetModule;
    }
}
