/*
 * Extends the light bridge so that indexed commands go straight to the module's ILightComponent2
 * methods, which take the light index as an argument instead of first looking up a sub-light
 * object. The constructor runs the base constructor, which registers the base class as the
 * module's listener, then keeps its own ILightComponent2 reference. OnHandleDataEvent repeats the
 * base command set against that reference. Any result other than 1 hands the same event to the
 * base handler, so commands that fail or are ignored here get the base single-light treatment.
 * Module events going out to the master are left entirely to the base listener methods.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ILightComponent2;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.routers.snapi.SNAPIUtility;

/**
 * This component extends {@link LightComponent} by adding specific
 * methods to support DUET's ILightComponent2 interface.
 */
public class LightComponent2 extends LightComponent 
{
	/** The Module managed by this component*/
    private ILightComponent2 m_duetModule = null;

    /******************************************
    *  Constructor
    ******************************************/
    public LightComponent2(Module mod)
    {
        // The base constructor runs first: it logs its own -102 error if the module lacks
        // ILightComponent, and otherwise adds the base listener, so module events still reach the
        // master through the base methods.
        super(mod, "LightComponent2", "ILightComponent2");        
        
        // Cast to make sure module is an instance of ILightComponent2
        if ( mod instanceof ILightComponent2 )
        {
            // Set the Light Component Module
            m_duetModule = (ILightComponent2)mod;
        }
        else
        {
            // Log the error
            if ( doError() )
            {
                // Here the module lacks ILightComponent2, so the field stays null. Every branch
                // below then ends without acting or with -1, and the event falls back to the base
                // handler.
                log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
            }     
        }
    }
    
    
    /******************************************
    *  Event handlers that handle component requests from the master
    ******************************************/

    /**
     * Handles the indexed light commands; anything not handled here is passed to the base class.
     * {@inheritDoc}
     * @see com.evvato.duet.routers.snapi.component.LightComponent#OnHandleDataEvent(com.evvato.duet.core.master.netlinx.Event)
     */
    @Override
    public int OnHandleDataEvent(Event e)
    {
        // Log the incoming Data Event
        if ( doDebug() )
        {
            // When the call falls back to the base handler, that handler logs the same event a
            // second time.
            log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + 
                    ((e.type == 64) ? SNAPIUtility.eventValToStr(e) : "") + ")");
        }
    
        // Check to see if the port is mapped
        if ( !isPortAvailable(e.dps.getPort()) )
        {
            // Unmapped ports return 0 without calling the base handler, which would stop at the
            // same port check anyway.
            return 0;
        }
    
        // If we get here, we are mapped so handle the event
        // Capture return values
        int ret = 0;
        
        // Return codes mirror the base handler: 1 handled, -1 no module, -110 exception, 0
        // otherwise; only 1 keeps the base handler from running.
        try 
        {
            // Get the virtual device for this strategy
            NetLinxDevice virtualDev = getVirtualDevice();
            // This early return skips the base fallback; the base would stop at the same null
            // check.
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
                        // -1 stays the index when no values arrive; the branches that pass an
                        // index to the module methods need a value first.
                        int index = -1;
                        String tokens = getCommandValue(data);
                        String[] values = splitCommandValues(tokens, ",");

                        // Every light command targets this one module reference with an index
                        // argument; there is no getLightComponent lookup, so the sub-light count
                        // plays no part here.
                        ILightComponent2 l = m_duetModule;

                        // Set the Light State
                        if ( command.compareToIgnoreCase("LIGHTSTATE") == 0 )
                        {
                            // As in the base, parsing happens before any length or null check. A
                            // bad number gives -110 here; the base handler then parses the same
                            // text, fails and returns -110 too.
                            if (values.length > 0) {
                                index = Integer.parseInt(values[0]);
                            } 
                            if ( l != null )
                            {
                                // Exactly two values are required, and the mode word is matched
                                // ignoring case. Example: {"3","TOGGLE"} calls cycleLight(3). Any
                                // other count or word leaves ret at 0, so the base handler then
                                // receives the same event and applies its own rules.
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
                                        l.cycleLight(index);
                                        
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
                                        l.setLightOn(index, true);
                                        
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
                                        l.setLightOn(index, false);

                                        // Everything went OK, set return value
                                        ret = 1;
                                    }                                    
                                }
                            }
                            else
                            {
                                // -1 means the module lacks ILightComponent2; the event is then
                                // retried by the base handler through getComponentByIndex.
                                ret = -1;
                            }
                        }
                        // Get the Light Level
                        else if ( command.compareToIgnoreCase("?LIGHTLEVEL") == 0 )
                        {
                            if (values.length > 0) {
                                index = Integer.parseInt(values[0]);
                            } 
                            // The reply echoes the requested index; with no values the query
                            // is left to the base handler.
                            if ( l != null && values.length > 0 ) {
                                // Log that we called getLightLevel
                                if ( doDebug() )
                                {
                                    log(4, "called getLightLevel");
                                }

                                // Get the light's level
                                int level = l.getLightLevel(index);
                                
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
                            if ( l != null && values.length > 0 )
                            {
                                // Log that we called isLightOn
                                if ( doDebug() )
                                {
                                    log(4, "called isLightOn");
                                }

                                // The ON and OFF words match the ones the LIGHTSTATE command
                                // accepts, and they are the same words the base listener sends.
                                if (l.isLightOn(index))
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
                            if ( l != null )
                            {
                                // Two values set the level at once; three pass the third integer
                                // as the extra setLightLevel argument. Example: {"4","50","10"}
                                // calls setLightLevel(4, 50, 10).
                                if ( values.length == 2 )
                                {
                                    // Log that we called setLightLevel
                                    if ( doDebug() )
                                    {
                                        log(4, "called setLightLevel");
                                    }

                                    // Set the level of the light
                                    l.setLightLevel(index, Integer.valueOf(values[1]).intValue());
                                    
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
                                    l.setLightLevel(index, Integer.valueOf(values[1]).intValue(), Integer.valueOf(values[2]).intValue());
                                    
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
                            if ( l != null )
                            {
                                // An unknown ramp name makes convertToLevelRamp return INVALID,
                                // and ret stays 0; the base handler then repeats the conversion
                                // and ignores the name too.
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
                                        l.setLightLevelRamp(index, lr);
                                        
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
                            // The list commands below repeat the base branches against the
                            // ILightComponent2 reference; when that reference is null they leave
                            // ret at 0, and the base runs them with its own reference.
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
                                // The index comes from the first value.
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
                            // Make sure we have a module
                            if ( m_duetModule != null && values.length > 0 )
                            {
                                // The reply carries the address for the requested index.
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
                    // Non-string event types leave ret at 0 and reach the base handler, which also
                    // ignores them.
                    break;
                }    
            }
        }
        catch( Exception ex )
        {
            // The exception is logged here; the fallback below then gives the base handler a
            // second attempt at the same event.
            ret = ERROR_EXCEPTION;
            
            if ( doError() )
            {
                log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        }

        // 1 is a handled
        if (ret != 1) {
            // The base handler parses the event again from scratch, logs its own debug line and
            // returns its own code, which replaces this one. Example: LIGHTLEVEL with values {"2"}
            // leaves ret at 0 here; the base also does nothing, so 0 is returned.
            ret = super.OnHandleDataEvent(e);
        }
        
        // Return the value for processing
        return ret;
    }   
}
