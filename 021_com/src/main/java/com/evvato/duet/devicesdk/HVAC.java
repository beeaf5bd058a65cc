/*
 * Provides an abstract HVAC module that implements IHVAC by handing every call to one
 * HVACComponentImpl object built during construction. Public commands, queries and component
 * management go straight to that object. The process*Event handlers forward an event only once the
 * inherited isDataInitialized check passes. The protected set*List and update* methods give
 * subclasses their own route into the same object the public getters read. Because the impl is
 * created inside the abstract base constructor, it exists before any subclass constructor body
 * runs.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.HVACComponentEvent;
import com.evvato.duet.devicesdk.component.HVACComponentImpl;
import com.evvato.duet.devicesdk.component.IHVACComponent;
import com.evvato.duet.devicesdk.component.IHVACComponentListener;
import com.evvato.duet.devicesdk.type.FanState;
import com.evvato.duet.devicesdk.type.HVACState;
import com.evvato.duet.devicesdk.type.HVACStatus;
import com.evvato.duet.devicesdk.type.HumidifyState;
import com.evvato.duet.devicesdk.type.HumidifyStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TemperatureScale;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class HVAC extends Module implements IHVAC
{
    /**
     * The only state this class owns; every public and protected method below dereferences it with
     * no null check. It is assigned once in initImpl; if that construction throws, the module's
     * constructor throws too.
     */
    private HVACComponentImpl   m_hvaci = null;

    /**
     * Builds the base Module with its defaults first, then creates the impl. The impl receives a
     * Module whose base part is complete, but a subclass's fields are still at their default
     * values at this point, since the subclass constructor body has not run yet.
     */
    public HVAC ()
    {
        super ();
        initImpl ();
    }

    /**
     * Constructs an HVAC with the given context and DuetDevice.
     *
     * @param context
     *            The context in which this HVAC is defined.
     * @param duetDevice
     *            The DuetDevice to create the HVAC from.
     * @param initParams
     *            Properties instance containing initialization parameters.
     */
    public HVAC (  BundleContext context,
                NetLinxDevice duetDevice,
                Properties initParams )
    {
        // The three arguments go to Module unchanged before the impl is created, so the impl is
        // built against a Module already configured with this context, device and parameters.
        super (context, duetDevice, initParams);
        initImpl ();
    }

    /**
     * Both constructors call this as their last step, so each instance gets exactly one impl
     * object and never replaces it later.
     */
    private void initImpl ()
    {
        // Construct impl components if necessary.
        //
        try
        {
        	// Passes this, so the impl holds a reference to the module while the module is still
        	// being constructed.
        	m_hvaci = new HVACComponentImpl(this);
        }
        catch (Exception e)
        {
            // The exception is written to the log only when the inherited debug state is 2 or
            // higher; in both cases it is rethrown, so the constructor does not return normally.
            if(getDebugState() >= WARNING)
            {
                log (   WARNING,
                        HVAC.class.getName() + ": Exception while initializing HVAC impl components.");
            }
            throw new RuntimeException(HVAC.class.getName() + ": Exception while initializing HVAC impl components.", e);
        }
    }

    @Override
    public final void addHVACComponentListener ( final IHVACComponentListener listener )
    {
    	// Declared final so subclasses cannot intercept registration; the impl keeps the listener
    	// collection.
    	m_hvaci.addHVACComponentListener ( listener );
    }

    /**
     * Sends the appropriate command to cycle the Fan State.
     */
    @Override
    public void cycleFanState ()
    {
    	// The three cycle methods add no ordering of their own; which state comes next is decided
    	// entirely inside the impl.
    	m_hvaci.cycleFanState();
    }

    /**
     * Sends the appropriate command to cycle the Humidify State.
     */
    @Override
    public void cycleHumidifyState ()
    {
    	m_hvaci.cycleHumidifyState();
    }

    /**
     * Sends the appropriate command to cycle the HVAC State.
     */
    @Override
    public void cycleHVACState ()
    {    	
    	// Overrides the interface method and forwards with no argument, so a subclass that
    	// overrides it takes over the whole cycling behaviour.
    	m_hvaci.cycleHVACState();
    }

    /**
     * Decrements the cool set point.
     */
    @Override
    public void decrementCoolSetpoint ()
    {
    	// No step size or range check happens in this class for any increment or decrement; any
    	// limits come from the impl.
    	m_hvaci.decrementCoolSetpoint();
    }

    /**
     * Decrements the dehumidify set point.
     */
    @Override
    public void decrementDehumidifySetpoint ()
    {
    	m_hvaci.decrementDehumidifySetpoint();
    }

    /**
     * Decrements the heat set point.
     */
    @Override
    public void decrementHeatSetpoint ()
    {
    	// Heat and cool setpoints have separate range pairs, set through updateHeatSetpointRange
    	// and updateCoolSetpointRange further down.
    	m_hvaci.decrementHeatSetpoint();
    }

    /**
     * Decrements the humidify set point.
     */
    @Override
    public void decrementHumidifySetpoint ()
    {
    	m_hvaci.decrementHumidifySetpoint();
    }

    @Override
    public int getCoolSetpoint ()
    {
        // Every getter reads the impl's current value on each call; nothing is cached here.
        return m_hvaci.getCoolSetpoint();
    }

    @Override
    public int getDehumidifySetpoint ()
    {
        return m_hvaci.getDehumidifySetpoint();
    }

    @Override
    public FanState getFanState ()
    {
        return m_hvaci.getFanState();
    }

    @Override
    public PowerState getFanStatus ()
    {
        return m_hvaci.getFanStatus();
    }

    @Override
    public int getHeatSetpoint ()
    {
        return m_hvaci.getHeatSetpoint();
    }

    @Override
    public int getHumidifySetpoint ()
    {
        return m_hvaci.getHumidifySetpoint();
    }

    @Override
    public HumidifyState getHumidifyState ()
    {
        return m_hvaci.getHumidifyState();
    }

    @Override
    public HumidifyStatus getHumidifyStatus ()
    {
        return m_hvaci.getHumidifyStatus();
    }

    /**
     * The index is passed through as given; what an out-of-range index yields is up to the impl.
     */
    @Override
    public IHVACComponent getHVACComponent ( int compIndex )
    {
        return m_hvaci.getHVACComponent(compIndex);
    }

    @Override
    public int getHVACComponentCount ()
    {
        // Together with getHVACComponent, this lets a caller walk components 0 to count-1.
        return m_hvaci.getHVACComponentCount();
    }

    @Override
    public HVACState getHVACState ()
    {
        return m_hvaci.getHVACState();
    }

    @Override
    public HVACStatus getHVACStatus ()
    {
        return m_hvaci.getHVACStatus();
    }

    @Override
    public float getIndoorHumidity ()
    {
        // Humidity and temperature readings are floats, while setpoints are ints.
        return m_hvaci.getIndoorHumidity();
    }

    @Override
    public float getIndoorTemperature ()
    {
        return m_hvaci.getIndoorTemperature();
    }

    @Override
    public float getOutdoorHumidity ()
    {
        return m_hvaci.getOutdoorHumidity();
    }

    @Override
    public float getOutdoorTemperature ()
    {
        return m_hvaci.getOutdoorTemperature();
    }

    @Override
    public TemperatureScale getTemperatureScale ()
    {
        // Setpoint values are meant to be read in the scale this returns, which can change through
        // setTemperatureScale or either updateTemperatureScale overload.
        return m_hvaci.getTemperatureScale();
    }

    /**
     * Increments the cool set point.
     */
    @Override
    public void incrementCoolSetpoint ()
    {
    	m_hvaci.incrementCoolSetpoint();
    }

    /**
     * Increments the dehumidify set point.
     */
    @Override
    public void incrementDehumidifySetpoint ()
    {
    	m_hvaci.incrementDehumidifySetpoint();
    }

    /**
     * Increments the heat set point.
     */
    @Override
    public void incrementHeatSetpoint ()
    {
    	m_hvaci.incrementHeatSetpoint();
    }

    /**
     * Increments the humidify set point.
     */
    @Override
    public void incrementHumidifySetpoint ()
    {
    	m_hvaci.incrementHumidifySetpoint();
    }

    @Override
    public boolean isHoldOn ()
    {
        // Hold and lock are plain booleans with their own set, update and process methods,
        // matching the other values in this class.
        return m_hvaci.isHoldOn();
    }

    @Override
    public boolean isLockOn ()
    {
        return m_hvaci.isLockOn();
    }

    /**
     * Delegate method called when a CoolSetpointEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processCoolSetpointEvent(  final HVACComponentEvent event )
    {
        // Every process method uses this gate. An event that arrives before isDataInitialized
        // returns true is neither forwarded nor stored, so it is lost rather than replayed later.
        if (isDataInitialized())
        {
        	// The event object goes to the impl unchanged; this class never inspects its contents.
        	m_hvaci.processCoolSetpointEvent( event );
        }
    }

    /**
     * Delegate method called when a DehumidifySetpointEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processDehumidifySetpointEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processDehumidifySetpointEvent( event );
        }
    }

    /**
     * Delegate method called when a FanStateEvent is fired from a given
     * registered TPSEventSource.
     */
    public final void processFanStateEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processFanStateEvent( event );
        }
    }

    /**
     * Delegate method called when a FanStatusEvent is fired from a given
     * registered TPSEventSource.
     */
    public final void processFanStatusEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processFanStatusEvent( event );
        }
    }

    /**
     * Delegate method called when a HeatSetpointEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processHeatSetpointEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHeatSetpointEvent( event );
        }
    }

    /**
     * Delegate method called when a HumidifySetpointEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processHumidifySetpointEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHumidifySetpointEvent( event );
        }
    }

    /**
     * Delegate method called when a HumidifyStateEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processHumidifyStateEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHumidifyStateEvent( event );
        }
    }

    /**
     * Delegate method called when a HumidifyStatusEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processHumidifyStatusEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHumidifyStatusEvent( event );
        }
    }

    /**
     * Delegate method called when a HVACStateEvent is fired from a given
     * registered TPSEventSource.
     */
    public final void processHVACStateEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHVACStateEvent( event );
        }
    }

    /**
     * Delegate method called when a HVACStatusEvent is fired from a given
     * registered TPSEventSource.
     */
    public final void processHVACStatusEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHVACStatusEvent( event );
        }
    }

    /**
     * Delegate method called when a IndoorHumidityEvent is fired from a given
     * registered TPSEventSource.
     */
    public final void processIndoorHumidityEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processIndoorHumidityEvent( event );
        }
    }

    /**
     * Delegate method called when a IndoorTemperatureEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processIndoorTemperatureEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processIndoorTemperatureEvent( event );
        }
    }

    /**
     * Delegate method called when a OutdoorHumidityEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processOutdoorHumidityEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processOutdoorHumidityEvent( event );
        }
    }

    /**
     * Delegate method called when a OutdoorTemperatureEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processOutdoorTemperatureEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processOutdoorTemperatureEvent( event );
        }
    }

    /**
     * Delegate method called when a TemperatureScaleEvent is fired from a
     * given registered TPSEventSource.
     */
    public final void processTemperatureScaleEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processTemperatureScaleEvent( event );
        }
    }

    @Override
    public final void processHoldEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHoldEvent( event );
        }
    }

    @Override
    public final void processLockEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processLockEvent( event );
        }
    }

    /**
     * Component add and remove events go through the same gate, so a component change reported
     * before data initialization never reaches the impl's component list.
     */
    @Override
    public final void processHVACComponentAddEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHVACComponentAddEvent( event );
        }
    }

    @Override
    public final void processHVACComponentRemoveEvent(  final HVACComponentEvent event )
    {
        if (isDataInitialized())
        {
        	m_hvaci.processHVACComponentRemoveEvent( event );
        }
    }

    @Override
    public final void removeHVACComponentListener(  final IHVACComponentListener listener )
    {
    	// Final like addHVACComponentListener, so adding and removing both always reach the impl.
    	m_hvaci.removeHVACComponentListener( listener );
    }

    /**
     * Sets the cool set point to the given value.
     *
     * @param setting
     *            The value to set the cool set point to.
     */
    @Override
    public void setCoolSetpoint (  int setting )
    {
    	// Set methods pass the value through unvalidated; a subclass overriding one can reject or
    	// rewrite the value before delegating.
    	m_hvaci.setCoolSetpoint ( setting );
    }

    /**
     * Sets the dehumidify set point to the given value.
     *
     * @param setting
     *            The value to set the dehumidify set point to.
     */
    @Override
    public void setDehumidifySetpoint (  int setting )
    {
    	m_hvaci.setDehumidifySetpoint( setting );
    }

    /**
     * Sets the fan state to the given state.
     *
     * @param setting
     *            The state to set the fan to.
     */
    @Override
    public void setFanState (  FanState setting )
    {
    	// The enum value is forwarded as given, including null.
    	m_hvaci.setFanState( setting );
    }

    /**
     * Sets the heat set point to the given value.
     *
     * @param setting
     *            The value to set the heat set point to.
     */
    @Override
    public void setHeatSetpoint (  int setting )
    {    	
    	m_hvaci.setHeatSetpoint( setting );
    }

    /**
     * Sets the humidify set point to the given value.
     *
     * @param setting
     *            The value to set the humidify set point to.
     */
    @Override
    public void setHumidifySetpoint (  int setting )
    {
    	m_hvaci.setHumidifySetpoint( setting );
    }

    /**
     * Sets the humidify state to the given state.
     *
     * @param setting
     *            The state to set the humidify to.
     */
    @Override
    public void setHumidifyState (  HumidifyState setting )
    {
    	m_hvaci.setHumidifyState ( setting );
    }

    /**
     * Sets the HVAC state to the given state.
     *
     * @param setting
     *            The state to set the HVAC to.
     */
    @Override
    public void setHVACState (  HVACState setting )
    {
    	m_hvaci.setHVACState ( setting );
    }

    /**
     * Sets the temperature scale to the given device defined value.
     *
     * @param setting
     *            The device defined scale to set the temperature to.
     */
    @Override
    public void setTemperatureScale (  TemperatureScale setting )
    {
    	// Changes only the scale; the five-argument updateTemperatureScale below also moves both
    	// setpoint ranges in the same call.
    	m_hvaci.setTemperatureScale ( setting );
    }

    @Override
    public void setHoldOn ( final boolean onOff )
    {
    	// Overridable like the other setters, unlike the final process and listener methods.
    	m_hvaci.setHoldOn ( onOff );
    }

    @Override
    public void setLockOn ( final boolean onOff )
    {
    	m_hvaci.setLockOn ( onOff );
    }

    @Override
    public  boolean addHVACComponent (  final int channelID,   final String feedbackPort )
    {
        // Returns the impl's boolean directly, so the meaning of false is defined there.
        return m_hvaci.addHVACComponent ( channelID, feedbackPort );
    }

    @Override
    public String getHVACAddress ()
    {
        // The module's own address string, as distinct from the per-component addresses returned
        // by getHVACComponentAddress.
        return m_hvaci.getHVACAddress();
    }

    @Override
    public String getHVACComponentAddress (  int compIndex )
    {
        return m_hvaci.getHVACComponentAddress(compIndex);
    }

    @Override
    public int getHVACComponentIndex (  final String addressInfo )
    {
        // The reverse of getHVACComponentAddress: it maps an address string back to an index.
        return m_hvaci.getHVACComponentIndex(addressInfo);
    }

    @Override
    public  boolean removeHVACComponent (  int compIndex )
    {
        // The int and String overloads remove by position and by address respectively; both return
        // the impl's boolean result.
        return m_hvaci.removeHVACComponent(compIndex);
    }

    @Override
    public  boolean removeHVACComponent (  final String addressInfo )
    {
        return m_hvaci.removeHVACComponent(addressInfo);
    }
    
    // Protected methods for subclasses...
    //----------------------------------------------------------------------
    
    protected void setFanStateList (  final List stateList )
    {
    	// Takes a raw List, so the compiler does not check the element type; protected, so only
    	// subclasses can install the state lists.
    	m_hvaci.setFanStateList ( stateList );
    }

    protected void setHumidifyStateList (  final List stateList )
    {
    	m_hvaci.setHumidifyStateList ( stateList );
    }

    protected void setHVACStateList (  final List stateList )
    {
    	m_hvaci.setHVACStateList ( stateList );
    }

    /**
     * Subclass-only counterparts of the public setters; they reach the same impl object that the
     * public getters query.
     */
    protected void updateCoolSetpoint (  int setting )
    {
    	m_hvaci.updateCoolSetpoint ( setting );
    }

    protected void updateDehumidifySetpoint (  int setting )
    {
    	m_hvaci.updateDehumidifySetpoint ( setting );
    }

    protected void updateFanState (  FanState setting )
    {
    	m_hvaci.updateFanState ( setting );
    }

    /**
     * Fan status uses PowerState, whereas the fan setting uses FanState.
     */
    protected void updateFanStatus (  PowerState setting )
    {
    	m_hvaci.updateFanStatus ( setting );
    }

    protected void updateHeatSetpoint (  int setting )
    {
    	m_hvaci.updateHeatSetpoint(setting);
    }

    protected void updateHoldOn (  boolean setting )
    {
    	m_hvaci.updateHoldOn(setting);
    }

    protected void updateHumidifySetpoint (  int setting )
    {
    	m_hvaci.updateHumidifySetpoint(setting);
    }

    protected void updateHumidifyState (  HumidifyState setting )
    {
    	m_hvaci.updateHumidifyState(setting);
    }

    protected void updateHumidifyStatus (  HumidifyStatus setting )
    {
    	m_hvaci.updateHumidifyStatus(setting);
    }

    protected void updateHVACState (  HVACState setting )
    {
    	m_hvaci.updateHVACState(setting);
    }

    protected void updateHVACStatus (  HVACStatus setting )
    {
    	m_hvaci.updateHVACStatus(setting);
    }

    protected void updateIndoorHumidity (  float setting )
    {
    	m_hvaci.updateIndoorHumidity(setting);
    }

    protected void updateIndoorTemperature (  float setting )
    {
    	m_hvaci.updateIndoorTemperature(setting);
    }

    protected void updateLockOn (  boolean setting )
    {
    	m_hvaci.updateLockOn(setting);
    }

    protected void updateOutdoorHumidity (  float setting )
    {
    	m_hvaci.updateOutdoorHumidity(setting);
    }

    protected void updateOutdoorTemperature (  float setting )
    {
    	m_hvaci.updateOutdoorTemperature(setting);
    }

    protected void updateTemperatureScale (  TemperatureScale setting )
    {
    	m_hvaci.updateTemperatureScale(setting);
    }

    /**
     * This protected no-argument form sits beside the public overload that takes an address
     * string; which index it returns is up to the impl.
     */
    protected int getHVACComponentIndex ()
    {
        return m_hvaci.getHVACComponentIndex();
    }
    
   /**
    * Unlike the other update methods, the range updates are public, so code outside subclasses can
    * change them; the low and high values are forwarded without any order check.
    */
   public void updateCoolSetpointRange (  int rangeLow,   int rangeHigh )
   {
   	m_hvaci.updateCoolSetpointRange(rangeLow, rangeHigh);
   }

   public void updateHeatSetpointRange (  int rangeLow,   int rangeHigh )
   {
   	m_hvaci.updateHeatSetpointRange(rangeLow, rangeHigh);
   }

   /**
    * Sends the scale and all four range limits to the impl in one call, so a scale change and its
    * new ranges arrive together rather than through separate calls.
    */
   public void updateTemperatureScale (  TemperatureScale tempScale,
                                          int coolSetpointRangeLow,
                                          int coolSetpointRangeHigh,
                                          int heatSetpointRangeLow,
                                          int heatSetpointRangeHigh )
   {
   	m_hvaci.updateTemperatureScale(tempScale, coolSetpointRangeLow, coolSetpointRangeHigh,
   								heatSetpointRangeLow, heatSetpointRangeHigh);
   }
   
   /**
    * Returns the cool set point range high value.
    *
    * @return int
    */
   public int getCoolSetpointRangeHigh ()
   {
       // The four range getters read back whatever the most recent range or scale update gave the
       // impl.
       return m_hvaci.getCoolSetpointRangeHigh();
   }

   /**
    * Returns the cool set point range low value.
    *
    * @return int
    */
   public int getCoolSetpointRangeLow ()
   {
       return m_hvaci.getCoolSetpointRangeLow();
   }

   /**
    * Returns the heat set point range high value.
    */
   public int getHeatSetpointRangeHigh ()
   {
       return m_hvaci.getHeatSetpointRangeHigh();
   }

   /**
    * Returns the heat set point range low value.
    */
   public int getHeatSetpointRangeLow ()
   {
       return m_hvaci.getHeatSetpointRangeLow();
   }
   
    @Override     
    public void refresh ()
    {
    	// refresh and reinitialize carry no logic here; whatever they do happens entirely in the
    	// impl.
    	m_hvaci.refresh();
    }
    
    @Override
    public void reinitialize ()
    {
    	m_hvaci.reinitialize();
    }
}
