/*
 * Gives a concrete device module a single object that answers the whole digital video recorder
 * interface by forwarding each call to one of six component objects, each built with this module
 * as its owner. Callers, listeners and the device driver all use the same instance. Public set,
 * cycle and query methods carry commands outward, protected update methods let a subclass push in
 * state it has read from the device, and process methods feed in incoming events. Several event
 * entry points drop events until isDataInitialized() reports true. refresh() and reinitialize()
 * reach all six components in one fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DigitalVideoRecorderComponentImpl;
import com.evvato.duet.devicesdk.component.DiscTransportComponentEvent;
import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.component.IDigitalVideoRecorderComponent2;
import com.evvato.duet.devicesdk.component.IDigitalVideoRecorderComponentListener;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TrackInfo;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Base module for a digital video recorder device.
 * <p>
 * Each interface method is delegated to the matching component implementation
 * (digital video recorder, disc transport, menu, power, source select and
 * tuner station).
 */
public abstract class DigitalVideoRecorder extends Module implements IDigitalVideoRecorder4
{
  /**
   * The six component fields are assigned only in initImpl(), which both constructors run, and
   * nothing here reassigns them later. If a constructor in initImpl() throws, the module's
   * constructor throws too, so no field is left null.
   */
  private DigitalVideoRecorderComponentImpl m_dvrci = null;
  /**
   * Serves the transport, play position, track counter, track info and track property methods, and
   * is the first of the six in refresh() and reinitialize().
   */
  private DiscTransportComponentImpl m_dtci = null;
  /**
   * Serves the menu cursor, menu button and menu select commands and the menu listener methods.
   */
  private MenuComponentImpl m_mci = null;
  /**
   * Serves the power state, power sensor and internal power methods and the power listener
   * methods.
   */
  private PowerComponentImpl m_pci = null;
  /**
   * Serves input source, input select, group select, input count and input property methods, plus
   * the protected methods that edit the list of selectable sources.
   */
  private SourceSelectComponentImpl m_ssci = null;
  /**
   * Serves the band, station, preset and tuner component methods, and is the last of the six in
   * refresh() and reinitialize().
   */
  private TunerStationComponentImpl m_tsci = null;

  public DigitalVideoRecorder()
  {
    super( );
    // Runs while the object is still under construction, before the field initializers and
    // constructor body of any concrete subclass. A component that calls back into the module at
    // this point sees the subclass fields still at their default values.
    initImpl( );
  }

  /**
   * Passes the bundle context, device and properties to Module unchanged. The components created
   * afterwards are the same as with the no-argument constructor.
   */
  public DigitalVideoRecorder( BundleContext context, NetLinxDevice device, Properties properties )
  {
    super( context, device, properties );
    initImpl( );
  }

  /**
   * Builds the six components in a fixed order, passing this module to each. One try block covers
   * all six, so an exception from any constructor skips the rest and leaves those fields null
   * instead of failing the module's construction.
   */
  private void initImpl( )
  {
    try
    {
      // Initialize the component implementations.
      m_dvrci = new DigitalVideoRecorderComponentImpl( this );

      m_dtci = new DiscTransportComponentImpl( this );

      m_mci = new MenuComponentImpl( this );

      m_pci = new PowerComponentImpl( this );

      m_ssci = new SourceSelectComponentImpl( this );

      m_tsci = new TunerStationComponentImpl( this );
    }
    catch ( Exception e )
    {
      // Output a debug message.
      if ( getDebugState( ) >= 2 )
      {
        // Logs only when the debug level is 2 or higher. The class name comes from
        // digitalVideoRecorderClass, which loadClass fills by name on first use and which the static
        // field caches after that. The caught exception itself is not part of the message.
        log( WARNING, new StringBuffer( ).append( ( ( digitalVideoRecorderClass == null ) ? ( digitalVideoRecorderClass = loadClass( "com.evvato.duet.devicesdk.DigitalVideoRecorder" ) ) : digitalVideoRecorderClass ).getName( ) ).append( ": Exception while initializing DigitalVideoRecorder impl components." ).toString( ) );
      }
      throw new RuntimeException(DigitalVideoRecorder.class.getName() + ": Exception while initializing DigitalVideoRecorder impl components.", e);
    }
  }

  /**
   * Listener add and remove methods are final, so a subclass cannot intercept them. The listener
   * goes straight to m_dvrci with no null check here.
   */
  public final void addDigitalVideoRecorderComponentListener( IDigitalVideoRecorderComponentListener listener )
  {
    // Add the listener to the component implementation.
    m_dvrci.addDigitalVideoRecorderComponentListener( listener );
  }

  public final void removeDigitalVideoRecorderComponentListener( IDigitalVideoRecorderComponentListener listener )
  {
    // Remove the listener from the component implementation.
    m_dvrci.removeDigitalVideoRecorderComponentListener( listener );
  }

  /**
   * The protected index getters are visible to subclasses and to this package but are not part of
   * the public surface. Each returns whatever its component reports about itself.
   */
  protected int getDigitalVideoRecorderComponentIndex( )
  {
    // Return the component implementation representative index.
    return ( m_dvrci.getDigitalVideoRecorderComponentIndex( ) );
  }

  /**
   * The index is passed on unchecked, so range handling for both the index and the count belongs
   * to m_dvrci.
   */
  public IDigitalVideoRecorderComponent2 getDigitalVideoRecorderComponent( int index )
  {
    // Return the component implementation associated with the given index.
    return ( m_dvrci.getDigitalVideoRecorderComponent( index ) );
  }

  public int getDigitalVideoRecorderComponentCount( )
  {
    // Return the component implementation count.
    return ( m_dvrci.getDigitalVideoRecorderComponentCount( ) );
  }

  public final void addDiscTransportComponentListener( IDiscTransportComponentListener listener )
  {
    // Add the listener to the component implementation.
    m_dtci.addDiscTransportComponentListener( listener );
  }

  /**
   * Transport commands return nothing and go straight to m_dtci. Nothing here checks power state
   * or data initialization first.
   */
  public void cycleScanSpeed( )
  {
    // Send this command through the component implementation.
    m_dtci.cycleScanSpeed( );
  }

  /**
   * Getters return what m_dtci holds at call time. This module keeps no state of its own, so there
   * is nothing here that could go stale.
   */
  public DiscTransport getDiscTransport( )
  {
    // Return the current state from the component implementation.
    return ( m_dtci.getDiscTransport( ) );
  }

  public IDiscTransportComponent getDiscTransportComponent( int index )
  {
    // Return the component implementation associated with the given index.
    return ( m_dtci.getDiscTransportComponent( index ) );
  }

  public int getDiscTransportComponentCount( )
  {
    // Return the component implementation count.
    return ( m_dtci.getDiscTransportComponentCount( ) );
  }

  public TrackInfo getTrackInfo( )
  {
    // Return the current state from the component implementation.
    return ( m_dtci.getTrackInfo( ) );
  }

  /**
   * The notification flag is read from and written to m_dtci. updateTrackCounterNotification below
   * is the protected path a subclass uses to report the device's own setting.
   */
  public boolean isTrackCounterNotificationOn( )
  {
    // Return the current state from the component implementation.
    return ( m_dtci.isTrackCounterNotificationOn( ) );
  }

  /**
   * Final and gated: while isDataInitialized() is false the event is discarded, with no queueing
   * or retry. Transport changes that arrive before data initialization therefore never reach
   * m_dtci.
   */
  public final void processDiscTransportEvent( DiscTransportComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_dtci.processDiscTransportEvent( event );
    }
  }

  public final void processTrackCounterEvent( DiscTransportComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_dtci.processTrackCounterEvent( event );
    }
  }

  public final void processTrackInfoEvent( DiscTransportComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_dtci.processTrackInfoEvent( event );
    }
  }

  /**
   * Unlike the transport, counter and info events above, property events are forwarded without the
   * isDataInitialized() check, so they reach m_dtci even before data initialization.
   */
  public final void processTrackPropertiesEvent( DiscTransportComponentEvent event )
  {
    // Send this event to the component implementation.
    m_dtci.processTrackPropertiesEvent( event );
  }

  /**
   * The boolean comes back from m_dtci unchanged. The same holds for queryTrackProperty(key)
   * below.
   */
  public boolean queryTrackProperties( )
  {
    // Execute this command through the component implementation.
    return ( m_dtci.queryTrackProperties( ) );
  }

  public final void removeDiscTransportComponentListener( IDiscTransportComponentListener listener )
  {
    // Remove the listener from the component implementation.
    m_dtci.removeDiscTransportComponentListener( listener );
  }

  public void setDiscTransport( DiscTransport transport )
  {
    // Set this value through the component implementation.
    m_dtci.setDiscTransport( transport );
  }

  /**
   * The MediaTime is handed over exactly as given. Any validation of the position rests with
   * m_dtci.
   */
  public void setPlayPosition( MediaTime time )
  {
    // Set this value through the component implementation.
    m_dtci.setPlayPosition( time );
  }

  public void setTrackCounterNotificationOn( boolean on )
  {
    // Set this value through the component implementation.
    m_dtci.setTrackCounterNotificationOn( on );
  }

  /**
   * The update methods are protected: a concrete module calls them to record state it has read
   * from the device. The public set methods above are the command path from callers into m_dtci.
   */
  protected void updateDiscTransport( DiscTransport transport )
  {
    // Update the current state through the component implementation.
    m_dtci.updateDiscTransport( transport );
  }

  protected void updateTrackCounter( MediaTime time )
  {
    // Update the current state through the component implementation.
    m_dtci.updateTrackCounter( time );
  }

  protected void updateTrackCounterNotification( boolean on )
  {
    // Update the current state through the component implementation.
    m_dtci.updateTrackCounterNotification( on );
  }

  protected void updateTrackInfo( TrackInfo info )
  {
    // Update the current state through the component implementation.
    m_dtci.updateTrackInfo( info );
  }

  protected int getDiscTransportComponentIndex( )
  {
    // Return the component implementation representative index.
    return ( m_dtci.getDiscTransportComponentIndex( ) );
  }

  /**
   * Keys returned here are what queryTrackProperty(key) below accepts, as far as m_dtci defines.
   * The array is forwarded as m_dtci returns it.
   */
  public String[] getTrackPropertyKeys( )
  {
    // Return the property keys from the component implementation.
    return ( m_dtci.getTrackPropertyKeys( ) );
  }

  public boolean queryTrackProperty( String key )
  {
    // Execute this command through the component implementation.
    return ( m_dtci.queryTrackProperty( key ) );
  }

  public MediaTime getTrackCounter( )
  {
    // Return the current state from the component implementation.
    return ( m_dtci.getTrackCounter( ) );
  }

  /**
   * The menu component has no state getters or event entry points in this class, only commands,
   * listeners and component lookup.
   */
  public final void addMenuComponentListener( IMenuComponentListener listener )
  {
    // Add the listener to the component implementation.
    m_mci.addMenuComponentListener( listener );
  }

  public IMenuComponent getMenuComponent( int index )
  {
    // Return the component implementation associated with the given index.
    return ( m_mci.getMenuComponent( index ) );
  }

  public int getMenuComponentCount( )
  {
    // Return the component implementation count.
    return ( m_mci.getMenuComponentCount( ) );
  }

  /**
   * Menu commands return nothing and go straight to m_mci, with no power or data-initialization
   * check here.
   */
  public void moveMenuCursor( Navigation navigation )
  {
    // Execute this command through the component implementation.
    m_mci.moveMenuCursor( navigation );
  }

  public void pressMenuButton( Button button )
  {
    // Execute this command through the component implementation.
    m_mci.pressMenuButton( button );
  }

  public final void removeMenuComponentListener( IMenuComponentListener listener )
  {
    // Remove the listener from the component implementation.
    m_mci.removeMenuComponentListener( listener );
  }

  public void selectMenuItem( )
  {
    // Execute this command through the component implementation.
    m_mci.selectMenuItem( );
  }

  protected int getMenuComponentIndex( )
  {
    // Return the component implementation representative index.
    return ( m_mci.getMenuComponentIndex( ) );
  }

  public final void addPowerComponentListener( IPowerComponentListener listener )
  {
    // Add the listener to the component implementation.
    m_pci.addPowerComponentListener( listener );
  }

  public void cyclePower( )
  {
    // Execute this command through the component implementation.
    m_pci.cyclePower( );
  }

  /**
   * The power state comes from m_pci at call time. Subclasses change it through updatePowerState,
   * not through a field in this class.
   */
  public PowerState getPower( )
  {
    // Return the current state from the component implementation.
    return ( m_pci.getPower( ) );
  }

  public IPowerComponent getPowerComponent( int index )
  {
    // Return the component implementation associated with the given index.
    return ( m_pci.getPowerComponent( index ) );
  }

  public int getPowerComponentCount( )
  {
    // Return the component implementation count.
    return ( m_pci.getPowerComponentCount( ) );
  }

  /**
   * Final and gated like the transport events: power events that arrive before isDataInitialized()
   * is true are dropped.
   */
  public final void processPowerEvent( PowerComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_pci.processPowerEvent( event );
    }
  }

  public final void removePowerComponentListener( IPowerComponentListener listener )
  {
    // Remove the listener from the component implementation.
    m_pci.removePowerComponentListener( listener );
  }

  public void setPower( PowerState state )
  {
    // Set this value through the component implementation.
    m_pci.setPower( state );
  }

  /**
   * cyclePowerInternal and setPowerInternal forward to different m_pci methods than cyclePower and
   * setPower. The choice between the two pairs depends on what m_pci does with each.
   */
  public void cyclePowerInternal( )
  {
    // Execute this command through all associated component implementations.
    m_pci.cyclePowerInternal( );
  }

  public void setPowerInternal( PowerState state )
  {
    // Set this value through all associated component implementations.
    m_pci.setPowerInternal( state );
  }

  /**
   * Power sensing can be attached in two ways, from an existing sensor component or from a device
   * and channel number. Either way m_pci receives the values as given.
   */
  public void setPowerSensor( ISensorComponent component )
  {
    // Set the Sensor Component for the power state.
    m_pci.setPowerSensor( component );
  }

  public void setPowerSensor( NetLinxDevice device, int sensorChannel )
  {
    // Set the Sensor Component for the power state.
    m_pci.setPowerSensor( device, sensorChannel );
  }

  /**
   * Protected, like the other update methods, so only a subclass or this package can report a
   * power state read from the device.
   */
  protected void updatePowerState( PowerState state )
  {
    // Update the current state through all associated component implementations.
    m_pci.updatePowerState( state );
  }

  protected int getPowerComponentIndex( )
  {
    // Return the component implementation representative index.
    return ( m_pci.getPowerComponentIndex( ) );
  }

  public final void addSourceSelectComponentListener( ISourceSelectComponentListener listener )
  {
    // Add the listener to the component implementation.
    m_ssci.addSourceSelectComponentListener( listener );
  }

  public void cycleInputSource( )
  {
    // Execute this command through the component implementation.
    m_ssci.cycleInputSource( );
  }

  public InputSourceSelectInfo getInputSource( )
  {
    // Return the current state from the component implementation.
    return ( m_ssci.getInputSource( ) );
  }

  public ISourceSelectComponent getSourceSelectComponent( int index )
  {
    // Return the component implementation associated with the given index.
    return ( m_ssci.getSourceSelectComponent( index ) );
  }

  public int getSourceSelectComponentCount( )
  {
    // Return the component implementation count.
    return ( m_ssci.getSourceSelectComponentCount( ) );
  }

  /**
   * There are three display text overloads: all strings for a source type, one string for a source
   * type and index, and one string for a combined info object. All three read from m_ssci.
   */
  public String[] getSourceSelectDisplayText( InputSourceSelect select )
  {
    // Return the display text from the component implementation.
    return ( m_ssci.getSourceSelectDisplayText( select ) );
  }

  public String getSourceSelectDisplayText( InputSourceSelect select, int index )
  {
    // Return the display text from the component implementation.
    return ( m_ssci.getSourceSelectDisplayText( select, index ) );
  }

  public String getSourceSelectDisplayText( InputSourceSelectInfo info )
  {
    // Return the display text from the component implementation.
    return ( m_ssci.getSourceSelectDisplayText( info ) );
  }

  /**
   * Returns the value list from m_ssci as it is; no copy is made in this class.
   */
  public List getSourceSelectValues( )
  {
    // Return the supported values from the component implementation.
    return ( m_ssci.getSourceSelectValues( ) );
  }

  /**
   * Final and gated: input source events are dropped until isDataInitialized() is true.
   */
  public final void processInputSourceEvent( SourceSelectComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_ssci.processInputSourceEvent( event );
    }
  }

  public final void removeSourceSelectComponentListener( ISourceSelectComponentListener listener )
  {
    // Remove the listener from the component implementation.
    m_ssci.removeSourceSelectComponentListener( listener );
  }

  /**
   * setInputSource has two forms, a source type plus index or one info object. Both go straight to
   * m_ssci without any range check here.
   */
  public void setInputSource( InputSourceSelect select, int index )
  {
    // Set the input source through the component implementation.
    m_ssci.setInputSource( select, index );
  }

  public void setInputSource( InputSourceSelectInfo info )
  {
    // Set the input source through the component implementation.
    m_ssci.setInputSource( info );
  }

  protected int getSourceSelectComponentIndex( )
  {
    // Return the component implementation representative index.
    return ( m_ssci.getSourceSelectComponentIndex( ) );
  }

  /**
   * The protected add and remove methods edit the selectable source entries held by m_ssci. Each
   * comes in the same two forms as setInputSource, with the display text passed alongside.
   */
  protected void addInputSourceSelectInfo( InputSourceSelect select, int index, String displayText )
  {
    // Add the input source select info through the component implementation.
    m_ssci.addInputSourceSelectInfo( select, index, displayText );
  }

  protected void addInputSourceSelectInfo( InputSourceSelectInfo info, String displayText )
  {
    // Add the input source select info through the component implementation.
    m_ssci.addInputSourceSelectInfo( info, displayText );
  }

  protected void updateInputSource( InputSourceSelect select, int index )
  {
    // Update the current state through the component implementation.
    m_ssci.updateInputSource( select, index );
  }

  protected void updateInputSource( InputSourceSelectInfo info )
  {
    // Update the current state through the component implementation.
    m_ssci.updateInputSource( info );
  }

  /**
   * Clears entries only through m_ssci. The other five components are not touched, despite the
   * general name.
   */
  protected void removeAll( )
  {
    // Remove all items through the component implementation.
    m_ssci.removeAll( );
  }

  protected void removeInputSourceSelectInfo( InputSourceSelect select, int index, String displayText )
  {
    // Remove the input source select info through the component implementation.
    m_ssci.removeInputSourceSelectInfo( select, index, displayText );
  }

  protected void removeInputSourceSelectInfo( InputSourceSelectInfo info, String displayText )
  {
    // Remove the input source select info through the component implementation.
    m_ssci.removeInputSourceSelectInfo( info, displayText );
  }

  /**
   * Input count, properties and select values are read from m_ssci at call time. The property code
   * is passed through without a range check.
   */
  public int getInputCount( )
  {
    // Return the input count from the component implementation.
    return ( m_ssci.getInputCount( ) );
  }

  public String[] getInputProperties( )
  {
    // Return the input properties from the component implementation.
    return ( m_ssci.getInputProperties( ) );
  }

  public String getInputProperty( int propertyCode )
  {
    // Return the input property name from the component implementation.
    return ( m_ssci.getInputProperty( propertyCode ) );
  }

  public int getInputSelect( )
  {
    // Return the input select value from the component implementation.
    return ( m_ssci.getInputSelect( ) );
  }

  /**
   * Count, properties, property and group select events are forwarded at any time, without the
   * isDataInitialized() check. These methods are not final, so a subclass can override them.
   */
  public void processInputCountEvent( SourceSelectComponentEvent event )
  {
    // Send this event to the component implementation.
    m_ssci.processInputCountEvent( event );
  }

  public void processInputPropertiesEvent( SourceSelectComponentEvent event )
  {
    // Send this event to the component implementation.
    m_ssci.processInputPropertiesEvent( event );
  }

  public void processInputPropertyEvent( SourceSelectComponentEvent event )
  {
    // Send this event to the component implementation.
    m_ssci.processInputPropertyEvent( event );
  }

  /**
   * Checks isDataInitialized() like the gated entry points, but unlike them it is not final, so a
   * subclass override can drop or change the check.
   */
  public void processInputSelectEvent( SourceSelectComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_ssci.processInputSelectEvent( event );
    }
  }

  public void processInputGroupSelectEvent( SourceSelectComponentEvent event )
  {
    // Send this event to the component implementation.
    m_ssci.processInputGroupSelectEvent( event );
  }

  public int getInputGroupSelect( )
  {
    // Return the input group select value from the component implementation.
    return ( m_ssci.getInputGroupSelect( ) );
  }

  /**
   * Set and cycle for input select and group select pass the int through unchecked. Valid values
   * depend on m_ssci and the device.
   */
  public void setInputGroupSelect( int inputGroupSelect )
  {
    // Set this value through the component implementation.
    m_ssci.setInputGroupSelect( inputGroupSelect );
  }

  public void cycleInputSelect( )
  {
    // Execute this command through the component implementation.
    m_ssci.cycleInputSelect( );
  }

  public void setInputSelect( int inputSelect )
  {
    // Set this value through the component implementation.
    m_ssci.setInputSelect( inputSelect );
  }

  /**
   * The protected update methods for count, properties, property and select let a subclass report
   * the device's input state into m_ssci.
   */
  protected void updateInputCount( int count )
  {
    // Update the current state through the component implementation.
    m_ssci.updateInputCount( count );
  }

  protected void updateInputProperties( String[] properties )
  {
    // Update the current state through the component implementation.
    m_ssci.updateInputProperties( properties );
  }

  protected void updateInputProperty( String property )
  {
    // Update the current state through the component implementation.
    m_ssci.updateInputProperty( property );
  }

  protected void updateInputSelect( int inputSelect )
  {
    // Update the current state through the component implementation.
    m_ssci.updateInputSelect( inputSelect );
  }

  /**
   * The tuner listener methods are final like the others, and the listener goes straight to
   * m_tsci.
   */
  public final void addTunerStationComponentListener( ITunerStationComponentListener listener )
  {
    // Add the listener to the component implementation.
    m_tsci.addTunerStationComponentListener( listener );
  }

  public void cycleBand( )
  {
    // Execute this command through the component implementation.
    m_tsci.cycleBand( );
  }

  public void cycleDisplayInfo( )
  {
    // Execute this command through the component implementation.
    m_tsci.cycleDisplayInfo( );
  }

  public void cycleStationPresetGroup( )
  {
    // Execute this command through the component implementation.
    m_tsci.cycleStationPresetGroup( );
  }

  public void decrementStation( )
  {
    // Execute this command through the component implementation.
    m_tsci.decrementStation( );
  }

  /**
   * Band, station and preset are read from m_tsci at call time. The station is carried as a
   * String, not a number.
   */
  public TunerBand getBand( )
  {
    // Return the current state from the component implementation.
    return ( m_tsci.getBand( ) );
  }

  public String getStation( )
  {
    // Return the current state from the component implementation.
    return ( m_tsci.getStation( ) );
  }

  public int getStationPreset( )
  {
    // Return the current state from the component implementation.
    return ( m_tsci.getStationPreset( ) );
  }

  public String getTunerBandDisplayText( TunerBand band )
  {
    // Return the display text from the component implementation.
    return ( m_tsci.getTunerBandDisplayText( band ) );
  }

  public List getTunerBandValues( )
  {
    // Return the supported values from the component implementation.
    return ( m_tsci.getTunerBandValues( ) );
  }

  public ITunerStationComponent getTunerStationComponent( int index )
  {
    // Return the component implementation associated with the given index.
    return ( m_tsci.getTunerStationComponent( index ) );
  }

  public int getTunerStationComponentCount( )
  {
    // Return the component implementation count.
    return ( m_tsci.getTunerStationComponentCount( ) );
  }

  public void gotoPreviousStation( )
  {
    // Execute this command through the component implementation.
    m_tsci.gotoPreviousStation( );
  }

  public void incrementStation( )
  {
    // Execute this command through the component implementation.
    m_tsci.incrementStation( );
  }

  public void nextStationPreset( )
  {
    // Execute this command through the component implementation.
    m_tsci.nextStationPreset( );
  }

  public void previousStationPreset( )
  {
    // Execute this command through the component implementation.
    m_tsci.previousStationPreset( );
  }

  /**
   * Band, station and station preset events are final and gated: they are dropped until
   * isDataInitialized() is true.
   */
  public final void processBandEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_tsci.processBandEvent( event );
    }
  }

  public final void processStationEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_tsci.processStationEvent( event );
    }
  }

  public final void processStationPresetEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    if ( isDataInitialized( ) )
    {
      m_tsci.processStationPresetEvent( event );
    }
  }

  public final void removeTunerStationComponentListener( ITunerStationComponentListener listener )
  {
    // Remove the listener from the component implementation.
    m_tsci.removeTunerStationComponentListener( listener );
  }

  /**
   * Scan and seek take the same StationSearchCommand type but forward to separate m_tsci methods.
   */
  public void scanStation( StationSearchCommand command )
  {
    // Execute this command through the component implementation.
    m_tsci.scanStation( command );
  }

  public void seekStation( StationSearchCommand command )
  {
    // Execute this command through the component implementation.
    m_tsci.seekStation( command );
  }

  public void setBand( TunerBand band )
  {
    // Set this value through the component implementation.
    m_tsci.setBand( band );
  }

  public void setStation( String station )
  {
    // Set this value through the component implementation.
    m_tsci.setStation( station );
  }

  /**
   * Preset numbers are passed through unchecked. getStationPresetCount() below reports the count
   * that m_tsci holds.
   */
  public void setStationPreset( int preset )
  {
    // Set this value through the component implementation.
    m_tsci.setStationPreset( preset );
  }

  public int getStationPresetCount( )
  {
    // Return the current value from the component implementation.
    return ( m_tsci.getStationPresetCount( ) );
  }

  /**
   * Hands the band list object to m_tsci as given, with no copy made here. getTunerBandValues()
   * afterwards returns whatever m_tsci reports.
   */
  protected void setTunerBandList( List bandList )
  {
    // Set the list of band values through the component implementation.
    m_tsci.setTunerBandList( bandList );
  }

  /**
   * The update methods from here to getTunerStationComponentIndex are the protected path by which
   * a subclass reports station, preset, band and tuner component state into m_tsci.
   */
  protected void updateStation( String station )
  {
    // Update the current state through the component implementation.
    m_tsci.updateStation( station );
  }

  protected void updateStationPreset( int preset )
  {
    // Update the current state through the component implementation.
    m_tsci.updateStationPreset( preset );
  }

  protected void updateTunerBand( TunerBand tunerBand )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerBand( tunerBand );
  }

  protected void updateStationPresetCount( int count )
  {
    // Update the current state through the component implementation.
    m_tsci.updateStationPresetCount( count );
  }

  protected void updateStationPresetProperties( String[] properties )
  {
    // Update the current state through the component implementation.
    m_tsci.updateStationPresetProperties( properties );
  }

  protected void updateStationPresetProperty( String property )
  {
    // Update the current state through the component implementation.
    m_tsci.updateStationPresetProperty( property );
  }

  protected void updateStationPresetSelect( int stationPreset )
  {
    // Update the current state through the component implementation.
    m_tsci.updateStationPresetSelect( stationPreset );
  }

  protected void updateTunerBandProperties( String[] properties )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerBandProperties( properties );
  }

  protected void updateTunerBandProperty( String property )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerBandProperty( property );
  }

  protected void updateTunerBandPropertyCount( int count )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerBandPropertyCount( count );
  }

  protected void updateTunerBandSelect( int tunerBand )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerBandSelect( tunerBand );
  }

  protected void updateTunerComponentProperties( String[] properties )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerComponentProperties( properties );
  }

  protected void updateTunerComponentProperty( String property )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerComponentProperty( property );
  }

  protected void updateTunerComponentPropertyCount( int count )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerComponentPropertyCount( count );
  }

  protected void updateTunerComponentSelect( int tunerComponent )
  {
    // Update the current state through the component implementation.
    m_tsci.updateTunerComponentSelect( tunerComponent );
  }

  protected int getTunerStationComponentIndex( )
  {
    // Return the component implementation representative index.
    return ( m_tsci.getTunerStationComponentIndex( ) );
  }

  /**
   * The preset, band and tuner component property getters all pass the property code through
   * unchanged and return what m_tsci reports.
   */
  public String[] getStationPresetProperties( )
  {
    // Return the Station Preset Properties from the component implementation.
    return ( m_tsci.getStationPresetProperties( ) );
  }

  public String getStationPresetProperty( int propertyCode )
  {
    // Return the Station Preset Property from the component implementation.
    return ( m_tsci.getStationPresetProperty( propertyCode ) );
  }

  public int getStationPresetSelect( )
  {
    // Return the current Station Preset value from the component implementation.
    return ( m_tsci.getStationPresetSelect( ) );
  }

  public void setStationPresetSelect( int stationPresetSelect )
  {
    // Set this Station Preset value through the component implementation.
    m_tsci.setStationPresetSelect( stationPresetSelect );
  }

  public int getTunerBandPropertyCount( )
  {
    // Return the Tuner Band Property count from the component implementation.
    return ( m_tsci.getTunerBandPropertyCount( ) );
  }

  public String[] getTunerBandProperties( )
  {
    // Return the Tuner Band Properties from the component implementation.
    return ( m_tsci.getTunerBandProperties( ) );
  }

  public String getTunerBandProperty( int propertyCode )
  {
    // Return the Tuner Band Property from the component implementation.
    return ( m_tsci.getTunerBandProperty( propertyCode ) );
  }

  public int getTunerBandSelect( )
  {
    // Return the current Tuner Band value from the component implementation.
    return ( m_tsci.getTunerBandSelect( ) );
  }

  /**
   * The select setters for preset, band and tuner component pass the int through unchecked to
   * m_tsci.
   */
  public void setTunerBandSelect( int tunerBandSelect )
  {
    // Set this Tuner Band value through the component implementation.
    m_tsci.setTunerBandSelect( tunerBandSelect );
  }

  public int getTunerComponentPropertyCount( )
  {
    // Return the Tuner Component Property count from the component implementation.
    return ( m_tsci.getTunerComponentPropertyCount( ) );
  }

  public String[] getTunerComponentProperties( )
  {
    // Return the Tuner Component Properties from the component implementation.
    return ( m_tsci.getTunerComponentProperties( ) );
  }

  public String getTunerComponentProperty( int propertyCode )
  {
    // Return the Tuner Component Property from the component implementation.
    return ( m_tsci.getTunerComponentProperty( propertyCode ) );
  }

  public int getTunerComponentSelect( )
  {
    // Return the Tuner Component Select value from the component implementation.
    return ( m_tsci.getTunerComponentSelect( ) );
  }

  public void setTunerComponentSelect( int tunerComponentSelect )
  {
    // Set this Tuner Component value through the component implementation.
    m_tsci.setTunerComponentSelect( tunerComponentSelect );
  }

  /**
   * None of the preset, band or tuner component event entry points from here down check
   * isDataInitialized(), unlike processBandEvent, processStationEvent and
   * processStationPresetEvent above, so these events reach m_tsci at any time.
   */
  public void processStationPresetCountEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processStationPresetCountEvent( event );
  }

  public void processStationPresetPropertiesEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processStationPresetPropertiesEvent( event );
  }

  public void processStationPresetPropertyEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processStationPresetPropertyEvent( event );
  }

  public void processStationPresetSelectEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processStationPresetSelectEvent( event );
  }

  public void processTunerBandPropertyCountEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processTunerBandPropertyCountEvent( event );
  }

  public void processTunerBandPropertiesEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processTunerBandPropertiesEvent( event );
  }

  public void processTunerBandPropertyEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processTunerBandPropertyEvent( event );
  }

  public void processTunerBandSelectEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processTunerBandSelectEvent( event );
  }

  /**
   * Misspelled alias of processTunerComponentPropertyCountEvent(event).
   */
  public void processTunerComponenentPropertyCountEvent( TunerStationComponentEvent event )
  {
    // Calls this class's own public method rather than m_tsci directly, so a subclass override of
    // processTunerComponentPropertyCountEvent also applies to events that arrive under this name.
    processTunerComponentPropertyCountEvent( event );
  }

  /**
   * Misspelled alias of processTunerComponentPropertiesEvent(event).
   */
  public void processTunerComponenentPropertiesEvent( TunerStationComponentEvent event )
  {
    // Routed through processTunerComponentPropertiesEvent for the same reason: an override of the
    // correctly spelled method covers both names.
    processTunerComponentPropertiesEvent( event );
  }

  /**
   * Misspelled alias of processTunerComponentPropertyEvent(event).
   */
  public void processTunerComponenentPropertyEvent( TunerStationComponentEvent event )
  {
    // Routed through processTunerComponentPropertyEvent, so both names share one path into m_tsci.
    processTunerComponentPropertyEvent( event );
  }

  public void processTunerComponentPropertyCountEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processTunerComponentPropertyCountEvent( event );
  }

  public void processTunerComponentPropertiesEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processTunerComponentPropertiesEvent( event );
  }

  public void processTunerComponentPropertyEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processTunerComponentPropertyEvent( event );
  }

  /**
   * Tuner component select events are forwarded ungated, like the other tuner component events.
   */
  public void processTunerComponentSelectEvent( TunerStationComponentEvent event )
  {
    // Send this event to the component implementation.
    m_tsci.processTunerComponentSelectEvent( event );
  }

  /**
   * Calls refresh() on all six components in this order: transport, recorder, menu, power, source
   * select, tuner. There is no try block, so an exception from one component stops the ones after
   * it.
   */
  public void refresh( )
  {
    // Refresh all components.
    m_dtci.refresh( );

    m_dvrci.refresh( );

    m_mci.refresh( );

    m_pci.refresh( );

    m_ssci.refresh( );

    m_tsci.refresh( );
  }

  /**
   * Uses the same order and the same behaviour on failure as refresh(): an exception from one
   * component leaves the later ones without reinitialize().
   */
  public void reinitialize( )
  {
    // Reinitialize all components.
    m_dtci.reinitialize( );

    m_dvrci.reinitialize( );

    m_mci.reinitialize( );

    m_pci.reinitialize( );

    m_ssci.reinitialize( );

    m_tsci.reinitialize( );
  }

  /**
   * Looks up a class by name with Class.forName(String) and rethrows the checked
   * ClassNotFoundException as NoClassDefFoundError, keeping its message. Callers such as the log
   * expression in initImpl() therefore need no try block.
   */
  static Class loadClass( String className )
  {
    try
    {
      return ( Class.forName( className ) );
    }
    catch ( ClassNotFoundException e )
    {
      throw ( new NoClassDefFoundError( e.getMessage( ) ) );
    }
  }
  /**
   * Cached class object whose name is used in log messages.
   */
  static java.lang.Class digitalVideoRecorderClass;
}
