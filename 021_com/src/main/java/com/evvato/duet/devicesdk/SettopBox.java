/*
 * Implements a settop box device module by passing every menu, power, A/B switch, tuner station
 * and volume operation to one of five component delegates that it builds itself. Both constructors
 * set up the Module superclass first and then create the delegates, giving each one this module as
 * its owner. Caller commands and subclass updates go straight to the matching delegate. Most
 * incoming process...Event calls are forwarded only after isDataInitialized reports true. The
 * class is abstract: subclasses report device state through the protected update methods, while
 * refresh and reinitialize reach all five delegates in a fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISettopBoxComponent2;
import com.evvato.duet.devicesdk.component.ISettopBoxComponentListener;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.SettopBoxComponentEvent;
import com.evvato.duet.devicesdk.component.SettopBoxComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Duet SDK Settop Box Device Module class.  This class implements the base settop class functions.
 * When creating a custom module.
 */

public abstract class SettopBox extends Module implements ISettopBox4
{

    /**
     * Menu delegate. It is assigned in initImpl; if its own constructor, or an earlier one
     * in initImpl, throws, the module's constructor throws too.
     */
    private MenuComponentImpl          m_mci  = null;
    /**
     * Power delegate, covering power state, the power sensor and power events. The same null rule
     * applies as for the other delegates.
     */
    private PowerComponentImpl         m_pci  = null;
    /**
     * Delegate for the A/B (B switch) operations and for settop box component lookups.
     */
    private SettopBoxComponentImpl     m_sbci = null;
    /**
     * Tuner delegate, covering bands, stations, station presets and the tuner property lists. It
     * receives the largest share of this class's forwarding.
     */
    private TunerStationComponentImpl  m_tsci = null;
    /**
     * Volume delegate, covering level, mute, ramp and volume presets.
     */
    private VolumeComponentImpl        m_vci  = null;


    /**
     *  Constructs a blank settop box module.
     */
    public SettopBox()
    {
        // Java runs the superclass constructor first in any case. Calling it explicitly shows that
        // Module is set up before initImpl hands this object to the delegates.
        super();

        // Both constructors end with initImpl, so a module built either way gets all five
        // delegates.
        initImpl();
    }

    /**
     *
     * @param context bundle context
     * @param device  device the module is for
     * @param props   properties configuring the module
     */
    public SettopBox( BundleContext context, NetLinxDevice device, Properties props )
    {
        // Module receives the bundle context, device and properties before any delegate exists.
        // The delegates created next are therefore handed a module whose superclass state is
        // already set.
        super (context, device, props);

        // Same delegate setup as in the no-argument constructor.
        initImpl();
    }

    /**
     * Builds the five delegates in a fixed order inside one try block. If any constructor throws,
     * the remaining ones are not built. The caught exception is rethrown, so construction of the
     * module itself fails.
     */
    private void initImpl()
    {
        try {
            // initImpl runs inside the SettopBox constructor, before any subclass constructor
            // body. A delegate that calls back into this object during its own construction
            // therefore sees subclass fields still at their default values.
            m_mci =  new MenuComponentImpl( this );
            m_pci =  new PowerComponentImpl( this );
            m_sbci =  new SettopBoxComponentImpl( this );
            m_tsci = new TunerStationComponentImpl( this );
            m_vci =  new VolumeComponentImpl( this );
        }
        catch (Exception ex) {

            // The failure is logged only when the debug state is 2 or higher. It is rethrown at
            // any level.
            if (getDebugState() >= WARNING) {
                log (WARNING, SettopBox.class.getName() + ": Exception " +
                        "while initializing Switcher impl components." );
            }
            throw new RuntimeException(SettopBox.class.getName() + ": Exception while initializing SettopBox impl components.", ex);
        }
    }


    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for menu component
     */
    public final void addMenuComponentListener (IMenuComponentListener listener)
    {
        // Declared final, so subclasses cannot change how menu listeners are registered.
        // Registration is left entirely to the menu delegate.
        m_mci.addMenuComponentListener( listener );
    }

    /**
     * Implementation of ISettopBox functionality.
     * @param mcNum index of setob box
     * @return id object for a settop box component
     */
    public ISettopBoxComponent2 getSettopBoxComponent( int mcNum )
    {
        // Lookup by index is left to the settop box delegate, which decides what an index outside
        // getSettopBoxComponentCount yields.
        return m_sbci.getSettopBoxComponent( mcNum );
    }

    /**
     * Returns the count of components for the class.
     * @return count of components for the class.
     */
    public int getSettopBoxComponentCount()
    {
        return m_sbci.getSettopBoxComponentCount();
    }


    /**
     * Implementation of ISettopBox functionality.
     * @param mNum index of menu component
     * @return menu component at index
     */
    public IMenuComponent getMenuComponent( int mNum )
    {
        // Valid indexes for this lookup follow from getMenuComponentCount, and the menu delegate
        // decides both.
        return m_mci.getMenuComponent( mNum );
    }

    /**
     * Returns the count of components for the class.
     * @return count of components for the class.
     */
    public int getMenuComponentCount()
    {
        return m_mci.getMenuComponentCount();
    }

    /**
     * Causes the movement of the menu cursor in the specified direction.
     * @param direction direction to move cursor
     */
    public void moveMenuCursor( Navigation direction )
    {
        // The direction is forwarded unchanged, and this class adds no checks, so handling of null
        // belongs to the menu delegate.
        m_mci.moveMenuCursor( direction );
    }

    /**
     * Causes the pressing push down of the menu item.
     * @param bp button specification
     */
    public void pressMenuButton( Button bp )
    {
        // The button value is passed through as is. Press semantics are defined by the menu
        // delegate.
        m_mci.pressMenuButton( bp );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for menu component
     */
    public final void removeMenuComponentListener (IMenuComponentListener listener)
    {
        // Final, like addMenuComponentListener, so add and remove stay paired on the same
        // delegate.
        m_mci.removeMenuComponentListener( listener );
    }

    /**
     * Cause a menu item to be selected.
     */
    public void selectMenuItem()
    {
        m_mci.selectMenuItem();
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @return the unique index of the menu object
     */
    protected int getMenuComponentIndex()
    {
        // Protected, so only subclasses and package code can read the index that the menu delegate
        // holds.
        return m_mci.getMenuComponentIndex();
    }

// power component

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for power component
     */
    public final void addPowerComponentListener (IPowerComponentListener listener)
    {
        // Final for the same reason as the menu listener methods: subclasses cannot reroute power
        // listener registration.
        m_pci.addPowerComponentListener( listener );
    }

    /**
     * Change power to another state.
     */
    public void cyclePower()
    {
        // Unlike setPower, this takes no target state, so the power delegate chooses the next
        // state.
        m_pci.cyclePower();
    }

    /**
     * Implementation of IPower objects
     * @return power state
     */
    public PowerState getPower()
    {
        // Returns the state held by the power delegate. This class keeps no copy of it.
        return m_pci.getPower();
    }

    /**
     * Implementation of ISettopBox functionality.
     * @param pNum index of power component
     * @return power component at index
     */
    public IPowerComponent getPowerComponent( int pNum )
    {
        return m_pci.getPowerComponent( pNum );
    }

    /**
     * Returns the count of components for the class.
     * @return count of components for the class.
     */
    public int getPowerComponentCount()
    {
        return m_pci.getPowerComponentCount();
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param  event power event object
     */
    public final void processPowerEvent( PowerComponentEvent event )
    {
        // An event that arrives before isDataInitialized returns true is discarded here and never
        // reaches the power delegate. Because the method is final, subclasses cannot bypass this
        // check.
        if (isDataInitialized())
            m_pci.processPowerEvent( event );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for power component
     */
    public final void removePowerComponentListener (IPowerComponentListener listener)
    {
        m_pci.removePowerComponentListener( listener );
    }

    /**
     * Sets power to the specified state.
     * @param ps state for power
     */
    public void setPower( PowerState ps )
    {
        // The requested state goes straight to the delegate, with no isDataInitialized check on
        // this path.
        m_pci.setPower( ps );
    }


    /**
     * For use by custom modules implementing the settop box interface.
     */
    public void cyclePowerInternal()
    {
        // Public companion to cyclePower that calls the delegate's separate internal method. Any
        // difference in behaviour between the two is defined in the delegate.
        m_pci.cyclePowerInternal();
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param power a power obect
     */
    public void setPowerInternal( PowerState power )
    {
        // Internal counterpart of setPower, forwarded in the same way with no checks.
        m_pci.setPowerInternal( power );
    }

    /**
     * For use by custom modules implementing a power component.
     * @param sensor a sensor object
     */
    public void setPowerSensor( ISensorComponent sensor )
    {
        // Attaches a sensor component that the power delegate can consult. This class itself never
        // reads the sensor.
        m_pci.setPowerSensor( sensor );
    }

    /**
     * Overload that takes a device and port instead of a sensor component. Both overloads reach
     * the same power delegate.
     */
    public void setPowerSensor( NetLinxDevice device, int port )
    {
        m_pci.setPowerSensor( device, port );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param power state requested
     */
    protected void updatePowerState( PowerState power )
    {
        // Subclasses report the observed power state through this method. Unlike
        // processPowerEvent, it is not gated by isDataInitialized.
        m_pci.updatePowerState( power );
    }

    /**
     * Constant indicating power component index
     * @return Returns the power component index.
     */
    protected int getPowerComponentIndex()
    {
        // Protected accessor for the index held by the power delegate.
        return m_pci.getPowerComponentIndex();
    }
// settop box component

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for settop box component
     */
    public final void addSettopBoxComponentListener (ISettopBoxComponentListener listener)
    {
        // Final, so settop box listener registration cannot be overridden.
        m_sbci.addSettopBoxComponentListener( listener );
    }

    /**
     * Implementation of ISettopBox functionality.
     */
    public void cycleABSwitch()
    {
        // Takes no argument; the settop box delegate decides which side becomes active.
        m_sbci.cycleABSwitch();
    }

    /**
     * Returns true if b switch is on.
     * @return true if b switch is on
     */
    public boolean isBSwitchOn()
    {
        // Reads the B switch state held by the settop box delegate, with no copy kept here.
        return m_sbci.isBSwitchOn();
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param event settop box event object
     */
    public final void processBSwitchEvent( SettopBoxComponentEvent event )
    {
        // Uses the same initialization gate as processPowerEvent, so the event is dropped until
        // isDataInitialized is true.
        if (isDataInitialized())
            m_sbci.processBSwitchEvent( event );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for settop box component
     */
    public final void removeSettopBoxComponentListener (ISettopBoxComponentListener listener)
    {
        m_sbci.removeSettopBoxComponentListener( listener );
    }

    /**
     * Implementation of ISettopBox functionality.
     * @param state true for b switch state
     */
    public void setBSwitchOn( boolean state )
    {
        // This method is public, while updateBSwitch below is protected, so only subclasses can
        // use the update form.
        m_sbci.setBSwitchOn( state );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param on state
     */
    protected void updateBSwitch( boolean on )
    {
        // Subclass report path for the B switch. It has no isDataInitialized check.
        m_sbci.updateBSwitch( on );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @return the unique index of the settop box object
     */
    protected int getSettopBoxComponentIndex()
    {
        return m_sbci.getSettopBoxComponentIndex();
    }
// station

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for tuner station component
     */
    public final void addTunerStationComponentListener (ITunerStationComponentListener listener)
    {
        // Final, so tuner listener registration always goes to the tuner delegate.
        m_tsci.addTunerStationComponentListener( listener );
    }

    /**
     * Cycle to a new band.
     */
    public void cycleBand()
    {
        // The band order used when cycling is defined by the tuner delegate, not here.
        m_tsci.cycleBand();
    }

    /**
     * Cycle to a new display text.
     */
    public void cycleDisplayInfo()
    {
        m_tsci.cycleDisplayInfo();
    }

    /**
     * Cycle other station preseet packs.
     */
    public void cycleStationPresetGroup()
    {
        // Preset group handling lives entirely in the tuner delegate.
        m_tsci.cycleStationPresetGroup();
    }

    /**
     * Lower the station channel by one.
     */
    public void decrementStation()
    {
        // Forwards with no argument, so the step size and any band limits are the tuner delegate's
        // concern.
        m_tsci.decrementStation();
    }

    /**
     * The band being used for channel.
     * @return band object
     */
    public TunerBand getBand()
    {
        return m_tsci.getBand();
    }

    /**
     * Station value for touch panel to display.
     * @return station value
     */
    public String getStation()
    {
        // Returns the String held by the tuner delegate. This class does no formatting or parsing
        // of station values.
        return m_tsci.getStation();
    }

    /**
     *  Returns the station preset being used.
     * @return station preset
     */
    public int getStationPreset()
    {
        return m_tsci.getStationPreset();
    }

    /**
     * Implementation of ISettopBox functionality.
     * @param band band type
     * @return text for band type
     */
    public String getTunerBandDisplayText( TunerBand band )
    {
        // Maps a band to its display text through the tuner delegate. Null handling is decided
        // there.
        return m_tsci.getTunerBandDisplayText( band );
    }

    /**
     * Implementation of ISettopBox functionality.
     * @return list of band types
     */
    public List getTunerBandValues()
    {
        // The List is untyped, so the compiler does not check what callers cast its elements to.
        return m_tsci.getTunerBandValues();
    }

    /**
     * Implementation of ISettopBox functionality.
     * @param mNum index of tuner station component
     * @return tuner station component at index
     */
    public ITunerStationComponent getTunerStationComponent( int mNum )
    {
        // Index handling for tuner components is the tuner delegate's, bounded by
        // getTunerStationComponentCount.
        return m_tsci.getTunerStationComponent( mNum );
    }

    /**
     * Returns the count of components for the class.
     * @return count of components for the class.
     */
    public int getTunerStationComponentCount()
    {
        return m_tsci.getTunerStationComponentCount();
    }

    /**
     * Go to the previous station.
     */
    public void gotoPreviousStation()
    {
        // Which station counts as previous is tracked by the tuner delegate.
        m_tsci.gotoPreviousStation();
    }

    /**
     * Increment station channel by one.
     */
    public void incrementStation()
    {
        m_tsci.incrementStation();
    }

    /**
     * Go to next station preset in that preset pack.
     */
    public void nextStationPreset()
    {
        // nextStationPreset and previousStationPreset both move within the current preset group
        // held by the delegate.
        m_tsci.nextStationPreset();
    }

    /**
     * Go to the previous station preset in the preset pack.
     */
    public void previousStationPreset()
    {
        m_tsci.previousStationPreset();
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param event tuner station event object
     */
    public final void processBandEvent (TunerStationComponentEvent event)
    {
        // Gated on isDataInitialized like the other final process methods: until then the band
        // event is dropped.
        if (isDataInitialized())
            m_tsci.processBandEvent( event );
    }


    /**
     * For use by custom modules implementing the settop box interface.
     * @param event tuner station event object
     */
    public final void processStationEvent( TunerStationComponentEvent event )
    {
        // Same gate, applied to station events.
        if (isDataInitialized())
            m_tsci.processStationEvent( event );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param event tuner station event object
     */
    public final void processStationPresetEvent( TunerStationComponentEvent event )
    {
        // Same gate, applied to preset events.
        if (isDataInitialized())
            m_tsci.processStationPresetEvent( event );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for tuner station component
     */
    public final void removeTunerStationComponentListener (ITunerStationComponentListener listener)
    {
        m_tsci.removeTunerStationComponentListener( listener );
    }

    /**
     * Search for a station. Band is a filter.
     * @param  sscmd      filter command
     */
    public void scanStation( StationSearchCommand sscmd )
    {
        // scanStation and seekStation take the same command type and differ only in which delegate
        // method they call.
        m_tsci.scanStation( sscmd );
    }

    /**
     * Search for a station. Band is a filter.
     * @param sscmd filter command
     */
    public void seekStation( StationSearchCommand sscmd )
    {
        m_tsci.seekStation( sscmd );
    }

    /**
     * Change band interface is using for preset and station.
     * @param tbNew new band
     */
    public void setBand( TunerBand tbNew )
    {
        // Public command to change the band. Subclasses report the band actually in use through
        // updateTunerBand.
        m_tsci.setBand( tbNew );
    }

    /**
     * Change tuner panel new station.
     * @param  station station value
     */
    public void setStation( String station )
    {
        // The station is passed as the caller's String, with no validation here.
        m_tsci.setStation( station );
    }

     /**
     * Implementation of ISettopBox functionality.
     * @param spTbi location
     */
   public void setStationPreset( int spTbi )
    {
       // Selects a preset location. The range of valid values relates to getStationPresetCount, as
       // enforced by the delegate.
       m_tsci.setStationPreset( spTbi );
    }

   /**
    * Preset count.
    * @return preset count
    */
    public int getStationPresetCount()
    {
        return m_tsci.getStationPresetCount();
    }

    /**
     * On initialize set the band type support.
     * @param bands band list
     */
    protected void setTunerBandList( List bands )
    {
        // Protected, so subclasses pass in the bands their device supports. The untyped List is
        // forwarded without inspection.
        m_tsci.setTunerBandList( bands );
    }

    /**
     * Implementation of ISettopBox functionality.
     * @param station station text
     */
    protected void updateStation( String station )
    {
        // Subclass report path for the current station, with no isDataInitialized check.
        m_tsci.updateStation( station );
    }

    /**
     * Update preset button channel number.
     * @param sp preset
     */
    protected void updateStationPreset( int sp )
    {
        // Subclass report path for the active preset number.
        m_tsci.updateStationPreset( sp );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param band band type
     */
    protected void updateTunerBand( TunerBand band )
    {
        // Subclass report path for the band actually in use.
        m_tsci.updateTunerBand( band );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param count count of components for the class.
     */
    protected void updateStationPresetCount( int count )
    {
        // Subclass report path for how many presets the device has. It pairs with
        // getStationPresetCount.
        m_tsci.updateStationPresetCount( count );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param props list of string properties
     */
    protected void updateStationPresetProperties( String[] props )
    {
        // Whole-list form. updateStationPresetProperty below supplies a single entry instead.
        m_tsci.updateStationPresetProperties( props );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param prop text
     */
    protected void updateStationPresetProperty( String prop )
    {
        m_tsci.updateStationPresetProperty( prop );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param index place in list
     */
    protected void updateStationPresetSelect( int index )
    {
        // Reports which preset property entry is selected. Public callers use
        // setStationPresetSelect for the same value.
        m_tsci.updateStationPresetSelect( index );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param props list of properties
     */
    protected void updateTunerBandProperties( String[] props )
    {
        // Band property list, reported in bulk. It pairs with getTunerBandProperties.
        m_tsci.updateTunerBandProperties( props );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param prop property
     */
    protected void updateTunerBandProperty( String prop )
    {
        m_tsci.updateTunerBandProperty( prop );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param count number of properties
     */
    protected void updateTunerBandPropertyCount( int count )
    {
        // Reports the number of band properties, which is read back by getTunerBandPropertyCount.
        m_tsci.updateTunerBandPropertyCount( count );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param index place in list
     */
    protected void updateTunerBandSelect( int index )
    {
        // Reports the selected band property entry, which is read back by getTunerBandSelect.
        m_tsci.updateTunerBandSelect( index );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param props list of component properties
     */
    protected void updateTunerComponentProperties( String[] props )
    {
        // Tuner component property list, reported in bulk. It pairs with
        // getTunerComponentProperties.
        m_tsci.updateTunerComponentProperties( props );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param prop property
     */
    protected void updateTunerComponentProperty( String prop )
    {
        m_tsci.updateTunerComponentProperty( prop );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param count number of properties
     */
    protected void updateTunerComponentPropertyCount( int count )
    {
        // Reports the number of tuner component properties, which is read back by
        // getTunerComponentPropertyCount.
        m_tsci.updateTunerComponentPropertyCount( count );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param index place in list
     */
    protected void updateTunerComponentSelect( int index )
    {
        // Reports the selected tuner component entry, which is read back by
        // getTunerComponentSelect.
        m_tsci.updateTunerComponentSelect( index );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @return the unique index of the tuner station object
     */
    protected int getTunerStationComponentIndex()
    {
       // Protected accessor for the index held by the tuner delegate.
       return m_tsci.getTunerStationComponentIndex();
    }


    /**
     * Public read side of the protected updateStationPresetProperties.
     */
    public String[] getStationPresetProperties()
    {
        return m_tsci.getStationPresetProperties();
    }

    /**
     * Single-entry form of getStationPresetProperties. Index handling is the delegate's.
     */
    public String getStationPresetProperty( int index )
    {
        return m_tsci.getStationPresetProperty( index );
    }

    public int getStationPresetSelect()
    {
        return m_tsci.getStationPresetSelect();
    }

    /**
     * Public setter that pairs with the protected updateStationPresetSelect.
     */
    public void setStationPresetSelect( int spsNew )
    {
        m_tsci.setStationPresetSelect( spsNew );
    }

    /**
     * The band property getters below read back what the updateTunerBand... methods reported.
     */
    public int getTunerBandPropertyCount()
    {
      return m_tsci.getTunerBandPropertyCount();
    }

    public String[] getTunerBandProperties()
    {
       return m_tsci.getTunerBandProperties();
    }

    public String getTunerBandProperty( int index )
    {
       return m_tsci.getTunerBandProperty( index );
    }

    public int getTunerBandSelect()
    {
       return m_tsci.getTunerBandSelect();
    }

    /**
     * Public setter that pairs with the protected updateTunerBandSelect.
     */
    public void setTunerBandSelect( int tbiNew )
    {
       m_tsci.setTunerBandSelect( tbiNew );
    }

    /**
     * The tuner component getters below read back what the updateTunerComponent... methods
     * reported.
     */
    public int getTunerComponentPropertyCount()
    {
       return m_tsci.getTunerComponentPropertyCount();
    }

    public String[] getTunerComponentProperties()
    {
       return m_tsci.getTunerComponentProperties();
    }

    public String getTunerComponentProperty( int index )
    {
       return m_tsci.getTunerComponentProperty( index );
    }

    public int getTunerComponentSelect()
    {
       return m_tsci.getTunerComponentSelect();
    }

    /**
     * Public setter that pairs with the protected updateTunerComponentSelect.
     */
    public void setTunerComponentSelect( int tciNew )
    {
        m_tsci.setTunerComponentSelect( tciNew );
    }

   /**
    * This method and the tuner process methods after it are not final and do not check
    * isDataInitialized. Events therefore reach the delegate even before data is initialized, and
    * subclasses may override them.
    */
   public void processStationPresetCountEvent( TunerStationComponentEvent event )
    {
        m_tsci.processStationPresetCountEvent( event );
    }

    public void processStationPresetPropertiesEvent( TunerStationComponentEvent event )
    {
        m_tsci.processStationPresetPropertiesEvent( event );
    }

    public void processStationPresetPropertyEvent( TunerStationComponentEvent event )
    {
        m_tsci.processStationPresetPropertyEvent( event );
    }

    public void processStationPresetSelectEvent( TunerStationComponentEvent event )
    {
        m_tsci.processStationPresetSelectEvent( event );
    }

    public void processTunerBandPropertyCountEvent( TunerStationComponentEvent event )
    {
        m_tsci.processTunerBandPropertyCountEvent( event );
    }

    public void processTunerBandPropertiesEvent( TunerStationComponentEvent event )
    {
        m_tsci.processTunerBandPropertiesEvent( event );
    }

    public void processTunerBandPropertyEvent( TunerStationComponentEvent event )
    {
        m_tsci.processTunerBandPropertyEvent( event );
    }

    public void processTunerBandSelectEvent( TunerStationComponentEvent event )
    {
        m_tsci.processTunerBandSelectEvent( event );
    }

    /**
     * This name calls processTunerComponentPropertyCountEvent on this object instead of going
     * straight to m_tsci. A subclass override of that method therefore also applies to calls
     * arriving under this name.
     */
    public void processTunerComponenentPropertyCountEvent( TunerStationComponentEvent event )
    {
        processTunerComponentPropertyCountEvent( event );
    }

    /**
     * Routes through processTunerComponentPropertiesEvent on this object, so overrides of that
     * method take effect here too.
     */
    public void processTunerComponenentPropertiesEvent( TunerStationComponentEvent event )
    {
        processTunerComponentPropertiesEvent( event );
    }

    /**
     * Routes through processTunerComponentPropertyEvent on this object, for the same reason as the
     * two methods above.
     */
    public void processTunerComponenentPropertyEvent( TunerStationComponentEvent event )
    {
        processTunerComponentPropertyEvent( event );
    }

    /**
     * Reached both by direct callers and through processTunerComponenentPropertyCountEvent.
     */
    public void processTunerComponentPropertyCountEvent( TunerStationComponentEvent event )
    {
       m_tsci.processTunerComponentPropertyCountEvent( event );
    }

    public void processTunerComponentPropertiesEvent( TunerStationComponentEvent event )
    {
       m_tsci.processTunerComponentPropertiesEvent( event );
    }

    public void processTunerComponentPropertyEvent( TunerStationComponentEvent event )
    {
       m_tsci.processTunerComponentPropertyEvent( event );
    }

    /**
     * Has no second name routing to it, unlike the three property event methods above.
     */
    public void processTunerComponentSelectEvent( TunerStationComponentEvent event )
    {
        m_tsci.processTunerComponentSelectEvent( event );
    }

// volume component

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for volume component
     */
    public final void addVolumeComponentListener (IVolumeComponentListener listener)
    {
        // Final, so volume listener registration cannot be rerouted by subclasses.
        m_vci.addVolumeComponentListener( listener );
    }

    /**
     * Adjust volume by amount specified.
     * @param amount amount to adjust volume
     */
    public void adjustVolume( int amount )
    {
        // amount is a relative change, unlike setVolume, which takes a level. Handling of sign and
        // limits is the volume delegate's.
        m_vci.adjustVolume( amount );
    }

    /**
     * Cycle volume mute to next state.
     */
    public void cycleVolumeMute()
    {
        // No argument; the volume delegate decides the next mute state.
        m_vci.cycleVolumeMute();
    }

    /**
     * Returns volume value for channel
     * @return volume value
     */
    public int getVolume()
    {
        return m_vci.getVolume();
    }

    /**
     * Implementation of ISettopBox functionality.
     * @param vcNum index of volume component
     * @return volume component at index
     */
    public IVolumeComponent getVolumeComponent( int vcNum )
    {
        // Index handling for volume components is the delegate's, bounded by
        // getVolumeComponentCount.
        return m_vci.getVolumeComponent( vcNum );
    }

    /**
     * Returns the count of components for the clas
     * @return Returns the count of components for the class
     */
    public int getVolumeComponentCount()
    {
        return m_vci.getVolumeComponentCount();
    }

    /**
     * Returns the volume preset.
     * @return volume preset
     */
    public int getVolumePreset()
    {
        return m_vci.getVolumePreset();
    }

    /**
     * Get volume ramp rate.
     * @return volume ramp
     */
    public LevelRamp getVolumeRamp()
    {
        // Returns the ramp object held by the volume delegate.
        return m_vci.getVolumeRamp();
    }

    /**
     * Returns volume mute state.
     * @return true if volume is muted.
     */
    public boolean isVolumeMuteOn()
    {
        return m_vci.isVolumeMuteOn();
    }

    /**
     * Implementation of ISettopBox functionality.
     * @param volEvent volume event object
     */
    public final void processVolumeEvent( VolumeComponentEvent volEvent )
    {
        // Final and gated: volume events are dropped until isDataInitialized is true.
        if (isDataInitialized())
            m_vci.processVolumeEvent( volEvent );
    }

    /**
     * Respond to a request for a volume event.
     * @param volEvent volume event object
     */
    public final void processVolumeMuteEvent( VolumeComponentEvent volEvent )
    {
        // Same gate, applied to mute events.
        if (isDataInitialized())
            m_vci.processVolumeMuteEvent( volEvent );
    }

    /**
     * Respond to a request for a volume event.
     * @param volEvent volume event object
     */
    public final void processVolumePresetEvent( VolumeComponentEvent volEvent )
    {
        // Same gate, applied to volume preset events.
        if (isDataInitialized())
            m_vci.processVolumePresetEvent( volEvent );
    }

    /**
     * Respond to a request for a volume event.
     * @param volEvent volume event object
     */
    public final void processVolumeRampEvent( VolumeComponentEvent volEvent )
    {
        // Same gate, applied to ramp events.
        if (isDataInitialized())
            m_vci.processVolumeRampEvent( volEvent );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param listener event handler for volume component
     */
    public final void removeVolumeComponentListener (IVolumeComponentListener listener)
    {
        // Final, so it stays paired with addVolumeComponentListener.
        m_vci.removeVolumeComponentListener( listener );
    }

    /**
     * Set volume to specified state.
     * @param level Sets volume to specified state.
     */
    public void setVolume( int level )
    {
        // Absolute level, compared with the relative adjustVolume. No range check is made here.
        m_vci.setVolume( level );
    }

    /**
     * Set volume mute to be on.
     * @param mute mute setting
     */
    public void setVolumeMuteOn( boolean mute )
    {
        m_vci.setVolumeMuteOn( mute );
    }

    /**
     * For use by custom modules implementing the settop box interface.
     * @param preset preset index
     */
    public void setVolumePreset( int preset )
    {
        // Selects a stored preset, whereas saveVolumePreset stores the current level into one.
        m_vci.setVolumePreset( preset );
    }

    /**
     * Sets the volume ramp.
     * @param ramp volume ramp
     */
    public void setVolumeRamp( LevelRamp ramp )
    {
        m_vci.setVolumeRamp( ramp );
    }

    /**
     * Saves current volume to specified preset.
     * @param volPreset specified preset
     */
    public void saveVolumePreset( int volPreset )
    {
        // Stores the current level into the given preset slot, with slot validation left to the
        // delegate.
        m_vci.saveVolumePreset( volPreset )	;
    }

    /**
     * Returns the volume preset count.
     * @return volume preset count
     */
    public int getVolumePresetCount()
    {
        return m_vci.getVolumePresetCount();
    }

    /**
     * Causes the preset for this volume component to cycle.
     */
    public void cycleVolumePreset()
    {
        // Moves to another preset; the order is decided by the volume delegate.
        m_vci.cycleVolumePreset();
    }

    /**
     * Updates the volume value.
     * @param  volo volume value
     */
    protected void updateVolume( int volo )
    {
        // Subclass report path for the level. It is not gated by isDataInitialized, unlike
        // processVolumeEvent.
        m_vci.updateVolume( volo );
    }

    /**
     * This sets the mute objects.
     * @param muted mute object
     */
    protected void updateVolumeMute( boolean muted )
    {
        // Subclass report path for the mute state.
        m_vci.updateVolumeMute( muted );
    }

     /**
     * Updates the volume preset.
     * @param vp call volume
     */
    protected void updateVolumePreset( int vp )
    {
        m_vci.updateVolumePreset( vp );
    }

    /**
     * Updates the count of volume presets.
     * @param  vpcNew new volume preset count
     */
    protected void updateVolumePresetCount( int vpcNew )
    {
        // Subclass report path for the preset count, which is read back by getVolumePresetCount.
        m_vci.updateVolumePresetCount( vpcNew );
    }

    /**
     * Update the volume ramp rate.
     * @param  vrNew new volume ramp
     */
    protected void updateVolumeRamp( LevelRamp vrNew )
    {
        // Subclass report path for the ramp, which is read back by getVolumeRamp.
        m_vci.updateVolumeRamp( vrNew );
    }

    /**
     * Gets the index of this module.
     *
     * @return the index of this module.
     */
    protected int getVolumeComponentIndex()
    {
       return m_vci.getVolumeComponentIndex();
    }


    /**
     * Method to be called from a duet Duet daemon to
     * refresh device interface data.
     */
    public void refresh()
    {
        // Refreshes the delegates in turn: menu, power, settop box, tuner, then volume. Nothing
        // here catches exceptions, so one that is thrown stops the remaining refreshes.
        m_mci.refresh();
        m_pci.refresh();
        m_sbci.refresh();
        m_tsci.refresh();
        m_vci.refresh();
    }

    /**
     * Method to be called from a duet Duet daemon to
     * reinitialize device interface data.
     */
    public void reinitialize()
    {
 // invoke reinitialize methods for the various sub-interfaces
        m_mci.reinitialize();
        // Follows the same order as refresh, with the menu delegate handled just above. An
        // exception from one delegate likewise skips those after it.
        m_pci.reinitialize();
        m_sbci.reinitialize();
        m_tsci.reinitialize();
        m_vci.reinitialize();
    }

}
