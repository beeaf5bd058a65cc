/*
 * Implements a digital media decoder module as a thin facade over six component delegates:
 * decoder, power, menu, disc transport, media device and volume. Every interface method forwards
 * its arguments unchanged to exactly one delegate and returns that delegate's result. Both
 * constructors let Module finish first and then create all delegates, each handed this module as
 * its owner. Subclasses report device state through the protected update methods and feed parsed
 * events through the process methods, most of which are dropped until isDataInitialized returns
 * true. refresh and reinitialize fan out to every delegate in one fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DigitalMediaDecoderComponentImpl;
import com.evvato.duet.devicesdk.component.DiscTransportComponentEvent;
import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.component.IDigitalMediaDecoderComponent;
import com.evvato.duet.devicesdk.component.IDigitalMediaDecoderComponentListener;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponentListener;
import com.evvato.duet.devicesdk.component.IMediaDeviceComponent;
import com.evvato.duet.devicesdk.component.IMediaDeviceComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.MediaDeviceComponentEvent;
import com.evvato.duet.devicesdk.component.MediaDeviceComponentImpl;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.MediaDeviceSourceInfo;
import com.evvato.duet.devicesdk.type.MediaRecord;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TrackInfo;

import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 *  The DigitalMediaDecoder class is an abstract base for digital media
 *  decoder modules. Each component interface it implements is passed
 *  through to a delegate component implementation. <p>
 */

public abstract class DigitalMediaDecoder 
	extends Module
	implements IDigitalMediaDecoder
{
	
	// Pass method calls through to the following delegate implementations
	private DigitalMediaDecoderComponentImpl	m_dci = null;
	/**
	 * Target of every power call, including the Internal variants and both ways of attaching a
	 * power sensor.
	 */
	private PowerComponentImpl					m_pci = null;
	/**
	 * Target of menu navigation, button and selection calls.
	 */
	private MenuComponentImpl					m_mci = null;
	/**
	 * Target of disc transport calls, including track info, track counter and track property
	 * requests and their update methods.
	 */
	private DiscTransportComponentImpl			m_dti = null;
	/**
	 * Target of media device calls: source, random and repeat state and their lists, properties,
	 * title counter, and the media device's own disc transport component.
	 */
	private MediaDeviceComponentImpl			m_mdi = null;
	/**
	 * Target of volume, mute, preset and ramp calls.
	 */
	private VolumeComponentImpl					m_vci = null;
	

	/**
	 *  Construct an instance of the DigitalMediaDecoder object. <p>
	 */
	 
	public DigitalMediaDecoder()
	{
		// The delegates are created only after super returns, so all six fields are still null
		// while the Module constructor is running.
		super();
		
		// Every forwarding method below depends on this call having assigned the delegates.
		initImpl();
	
	}

	/**
	 *  Construct an instance of the DigitalMediaDecoder object. <p>
	 */
	 
	public DigitalMediaDecoder(
		BundleContext 		context, 
		NetLinxDevice 		device, 
		Properties 			props)
	{
		// The context, device and properties go to Module unchanged; this class keeps no copy of
		// them.
		super(context, device, props);

		// Same delegate setup as the no-argument constructor.
		initImpl();
	
	}

	/**
	 *  Create the delegate component implementations. <p>
	 */
	 
	private void initImpl()
	{
		// All six delegates are built inside one try block. If any constructor throws, the
		// assignments after it are skipped, and those fields keep their null value.
		try
		{
		
			// Each delegate receives this module as its owner. The order of these lines decides
			// which fields are already set if a later constructor throws; for example, a failure
			// in the menu delegate leaves m_dci and m_pci set and the other four null.
			m_dci = new DigitalMediaDecoderComponentImpl(this);
			m_pci = new PowerComponentImpl(this);
			m_mci = new MenuComponentImpl(this);
			m_dti = new DiscTransportComponentImpl(this);
			m_mdi = new MediaDeviceComponentImpl(this);
			m_vci = new VolumeComponentImpl(this);
			
		}
		catch (Exception e)
		{
		
			// The failure is logged only when the debug state is 2 or higher; it is rethrown at
			// any level, so the constructor does not return normally. The message names the
			// class but does not include the exception itself.
			if (getDebugState() >= WARNING)
			{
			
				log(WARNING, 
					DigitalMediaDecoder.class.getName() + 
					": Exception while initializing DigitalMediaDecoder impl " +
					"components.");
			
			}
			
			throw new RuntimeException(DigitalMediaDecoder.class.getName() + ": Exception while initializing DigitalMediaDecoder impl components.", e);
		}

	}


	/**
	 *  Add a DigitalMediaDecoderComponentListener for receiving
	 *  DigitalMediaDecoderComponentEvent objects from the digital media
	 *  decoder's DigitalMediaDecoderComponent. <p>
	 */
	 
	public final void addDigitalMediaDecoderComponentListener(
		IDigitalMediaDecoderComponentListener listener)
	{
		// Listener bookkeeping lives entirely in the decoder delegate. Because the method is
		// final, subclasses cannot override it.
		m_dci.addDigitalMediaDecoderComponentListener(listener);
	
	}


	/**
	 *  Remove a DigitalMediaDecoderComponentListener that was previously
	 *  registered to receive events from the digital media decoder's
	 *  DigitalMediaDecoderComponent. <p>
	 */
	 
	public final void removeDigitalMediaDecoderComponentListener(
		IDigitalMediaDecoderComponentListener listener)
	{
		// Removal is handled by the same delegate that holds the registrations.
		m_dci.removeDigitalMediaDecoderComponentListener(listener);
	
	}


	/**
	 *  Add a DiscTransportComponentListener for receiving
	 *  DiscTransportComponentEvent objects from the digital media
	 *  decoder's DiscTransportComponent. <p>
	 */
	 
	public final void addDiscTransportComponentListener(
		IDiscTransportComponentListener listener)
	{
		// Disc transport listeners are kept by m_dti, which is separate from the listener sets of
		// the other delegates.
		m_dti.addDiscTransportComponentListener(listener);
	
	}
	 
	 
	/**
	 *  Cycle through the disc transport scan speeds. <p>
	 */
	 
	public void cycleScanSpeed()
	{
		// The disc transport delegate decides which scan speeds exist and the order in which they
		// are visited.
		m_dti.cycleScanSpeed();
	
	}


	/**
	 *  Return the current disc transport state.
	 */
	 
	public DiscTransport getDiscTransport()
	{
		// Reads from the same delegate that updateDiscTransport writes to.
		return m_dti.getDiscTransport();
	
	}
	 

	/**
	 *  Get the IDiscTransportComponent with the specified unique id.
	 */
	 
	public IDiscTransportComponent getDiscTransportComponent(int unique_id)
	{
		// The disc transport delegate does the lookup. For an id it does not know, the result is
		// whatever that delegate returns.
		return m_dti.getDiscTransportComponent(unique_id);
	
	}
	 
	 
	
	/**
	 *  Get the number of IDiscTransportComponents contained within this
	 *  digital media decoder.
	 */
	 
	public int getDiscTransportComponentCount()
	{
		// The count comes from the delegate, not from any state held in this class.
		return m_dti.getDiscTransportComponentCount();
	
	}
	

	/**
	 *  Return the device's current TrackInfo object. <p>
	 */
	 
	public TrackInfo getTrackInfo()
	{
		// Reads from the same delegate that updateTrackInfo writes to.
		return m_dti.getTrackInfo();
	
	}


	/**
	 *  Return the current track counter notification state of the disc 
	 *  transport.
	 */
	 
	public boolean isTrackCounterNotificationOn()
	{
		// Shares its state holder with setTrackCounterNotificationOn and
		// updateTrackCounterNotification.
		return m_dti.isTrackCounterNotificationOn();
	
	}
	
	
	/**
	 *  Pass a DiscTransportComponentEvent on to the disc transport
	 *  component, but only once the module's data is initialized.
	 */
	 
	public final void processDiscTransportEvent(
		DiscTransportComponentEvent event)
	{
		// Events that arrive before the module's data is initialized are dropped, not queued. The
		// delegate's transport state therefore changes only after initialization, and an event
		// that arrives earlier is lost.
		if (isDataInitialized())
			m_dti.processDiscTransportEvent(event);
		
	}


	/**
	 *  Process track counter events once the module's data is initialized.
	 */
	 
	public final void processTrackCounterEvent(
		DiscTransportComponentEvent event)
	{
		// Same initialization gate as processDiscTransportEvent, so early track counter events are
		// dropped.
		if (isDataInitialized())
			m_dti.processTrackCounterEvent(event);
	
	}


	/**
	 *  Process track info events once the module's data is initialized.
	 */
	 
	public final void processTrackInfoEvent(
		DiscTransportComponentEvent event)
	{
		// Same gate, so track info events that arrive before initialization never reach the
		// delegate.
		if (isDataInitialized())
			m_dti.processTrackInfoEvent(event);
		
	}


	/**
	 *  Process track properties events.
	 */
	 
	public final void processTrackPropertiesEvent(
		DiscTransportComponentEvent event)
	{
		// Unlike the other disc transport process methods, this one has no isDataInitialized
		// check, so track properties events reach the delegate at any time.
		m_dti.processTrackPropertiesEvent(event);
	
	}


	/**
	 *  Initiate a query to get the current track properties for the current 
	 *  track.
	 */
	 
	public boolean queryTrackProperties()
	{
		// The boolean is the delegate's own result, passed back unchanged.
		return m_dti.queryTrackProperties();
	
	}


	/**
	 *  Get the device driver's unique id for its DiscTransportComponent object. <p>
	 */
	 
	protected int getDiscTransportComponentIndex()
	{
		// The protected index getters give subclasses the id each delegate holds for its
		// component.
		return m_dti.getDiscTransportComponentIndex();
	
	}


	/**
	 *  Get the device driver's unique id for its MenuComponent object. <p>
	 */
	 
	protected int getMenuComponentIndex()
	{
		// The id is held by the menu delegate.
		return m_mci.getMenuComponentIndex();
	
	}


	/**
	 *  Get the device driver's unique id for its MediaDeviceComponent object. <p>
	 */
	 
	protected int getMediaDeviceComponentIndex()
	{
		// The id is held by the media device delegate.
		return m_mdi.getMediaDeviceComponentIndex();
	
	}


	/**
	 *  Get the device driver's unique id for its PowerComponent object. <p>
	 */
	 
	protected int getPowerComponentIndex()
	{
		// The id is held by the power delegate.
		return m_pci.getPowerComponentIndex();
	
	}


	/**
	 *  Get the device driver's unique id for its VolumeComponent object. <p>
	 */
	 
	protected int getVolumeComponentIndex()
	{
		// The id is held by the volume delegate.
		return m_vci.getVolumeComponentIndex();
	
	}


	/**
	 *  Remove a DiscTransportComponentListener that was previously registered 
	 *  to receive events from the digital media decoder's DiscTransportComponent. <p>
	 */
	 
	public final void removeDiscTransportComponentListener(
		IDiscTransportComponentListener listener)
	{
		// Final, like the add method, so registration and removal always go through m_dti.
		m_dti.removeDiscTransportComponentListener(listener);
	
	}
	 
	 
	/**
	 *  Set a DiscTransport state on the disc transport. <p>
	 */
	 
	public void setDiscTransport(DiscTransport disc_transport)
	{
		// Forwards the requested state. What getDiscTransport returns afterwards depends on the
		// delegate.
		m_dti.setDiscTransport(disc_transport);
		
	}
	
	
	/**
	 *  Set the disc transport playback position from the specified
	 *  MediaTime object. <p>
	 */
	 
	public void setPlayPosition(MediaTime media_time)
	{
		// This overload takes a MediaTime and goes to the disc transport delegate, while
		// setPlayPosition(MediaRecord) goes to the media device delegate. The argument's static
		// type picks the target at compile time.
		m_dti.setPlayPosition(media_time);
	
	}


	/**
	 *  Turn track counter notification on or off for the current track.
	 */
	 
	public void setTrackCounterNotificationOn(boolean on_off)
	{
		// Writes to the same delegate that isTrackCounterNotificationOn reads.
		m_dti.setTrackCounterNotificationOn(on_off);
	
	}


	/**
	 *  Add a MenuComponentListener for receiving MenuComponentEvent
	 *  objects from the digital media decoder's MenuComponent. <p>
	 */
	 
	public final void addMenuComponentListener(IMenuComponentListener listener)
	{
		// Menu listeners are kept by m_mci.
		m_mci.addMenuComponentListener(listener);
	
	}
	 
	 
	/**
	 *  Get the IMenuComponent with the specified unique id.
	 */
	 
	public IMenuComponent getMenuComponent(int unique_id)
	{
		// The menu delegate does the lookup.
		return m_mci.getMenuComponent(unique_id);
	
	}
	 
	 
	
	/**
	 *  Get the number of IMenuComponents contained within this
	 *  digital media decoder.
	 */
	 
	public int getMenuComponentCount()
	{
		return m_mci.getMenuComponentCount();
	
	}
	

	/**
	 *  Move the menu selection cursor as if the specified Navigation button 
	 *  had been pressed. <p>
	 */
	 
	public void moveMenuCursor(Navigation navigation)
	{
		// The Navigation value is forwarded unchanged; the menu delegate translates it.
		m_mci.moveMenuCursor(navigation);
		
	}

	
	/**
	 *  Press the specified button on the digital media decoder to 
	 *  operate its menu. <p>
	 */
	 
	public void pressMenuButton(Button button)
	{
		// The Button value is forwarded unchanged to the menu delegate.
		m_mci.pressMenuButton(button);
		
	}
	
	
	/**
	 *  Remove a MenuComponentListener that was previously registered 
	 *  to receive events from the digital media decoder's MenuComponent. 
	 *  <p>
	 */
	 
	public void removeMenuComponentListener(IMenuComponentListener listener)
	{
		// Unlike the other add and remove listener methods, this one is not final, so a subclass
		// may override it.
		m_mci.removeMenuComponentListener(listener);
	
	}


	/**
	 *  Select the current menu item on the digital media decoder.
	 */
	 
	public void selectMenuItem()
	{
		// Takes no argument; the menu delegate decides which item is current.
		m_mci.selectMenuItem();
	
	}
	
	
	/**
	 *  Add a MediaDeviceComponentListener for receiving
	 *  MediaDeviceComponentEvent objects from the digital media
	 *  decoder's MediaDeviceComponent. <p>
	 */
	 
	public final void addMediaDeviceComponentListener(
		IMediaDeviceComponentListener listener)
	{
		// Media device listeners are kept by m_mdi.
		m_mdi.addMediaDeviceComponentListener(listener);
	
	}


	/**
	 *  Change the random state of the media device to the next member
	 *  of the random state list. <p>
	 */
	 
	public void cycleMediaDeviceRandom()
	{
		// Cycling happens in the media device delegate, which also holds the list passed in
		// through setRandomStateList.
		m_mdi.cycleMediaDeviceRandom();
	
	}


	/**
	 *  Cycle the media device repeat state to the next member of the
	 *  repeat state list. <p>
	 */
	 
	public void cycleMediaDeviceRepeat()
	{
		// Cycling happens in the media device delegate, which also holds the list passed in
		// through setRepeatStateList.
		m_mdi.cycleMediaDeviceRepeat();
	
	}
	 
	 
	/**
	 *  Get the IMediaDeviceComponent with the specified unique id.
	 */
	 
	public IMediaDeviceComponent getMediaDeviceComponent(int unique_id)
	{
		// The media device delegate does the lookup.
		return m_mdi.getMediaDeviceComponent(unique_id);
	
	}
	 
	 
	
	/**
	 *  Get the number of IMediaDeviceComponents contained within this
	 *  digital media decoder.
	 */
	 
	public int getMediaDeviceComponentCount()
	{
		// The count comes from the media device delegate.
		return m_mdi.getMediaDeviceComponentCount();
	
	}

	/**
	 *  Return the current random state of the media device. <p>
	 */
	 
	public RandomState getMediaDeviceRandomState()
	{
		// Reads from the same delegate that updateRandomState writes to.
		return m_mdi.getMediaDeviceRandomState();
	
	}

	/**
	 *  Return the current repeat state of the media device. <p>
	 */
	 
	public RepeatState getMediaDeviceRepeatState()
	{
		// Reads from the same delegate that updateRepeatState writes to.
		return m_mdi.getMediaDeviceRepeatState();
	
	}


	/**
	 *  Return the current counter notification state of the media device. <p>
	 */
	 
	public boolean isMediaDeviceCounterNotificationOn()
	{
		// This state is separate from the disc transport's track counter notification, which m_dti
		// holds.
		return m_mdi.isMediaDeviceCounterNotificationOn();
	
	}


	/**
	 *  Pass a media device counter event on to the media device
	 *  component, but only once the module's data is initialized.
	 */
	 
	public final void processMediaDeviceCounterEvent(MediaDeviceComponentEvent event)
	{
		// Media device counter events that arrive before initialization are dropped.
		if (isDataInitialized())
			m_mdi.processMediaDeviceCounterEvent(event);
	
	}


	/**
	 *  Process media device properties events.
	 */
	 
	public final void processMediaDevicePropertiesEvent(MediaDeviceComponentEvent event)
	{
		// No isDataInitialized check here, so media device properties events pass through at any
		// time, like track properties events.
		m_mdi.processMediaDevicePropertiesEvent(event);
	
	}


	/**
	 *  Process a media device random state event once the module's
	 *  data is initialized. <p>
	 */
	 
	public final void processMediaDeviceRandomStateEvent(MediaDeviceComponentEvent event)
	{
		// Random state events are gated the same way as the other media device events.
		if (isDataInitialized())
			m_mdi.processMediaDeviceRandomStateEvent(event);
		
	}


	/**
	 *  Process a media device repeat state event once the module's
	 *  data is initialized. <p>
	 */
	 
	public final void processMediaDeviceRepeatStateEvent(MediaDeviceComponentEvent event)
	{
		// Repeat state events are gated the same way as random state events.
		if (isDataInitialized())
			m_mdi.processMediaDeviceRepeatStateEvent(event);
		
	}


	/**
	 *  Initiate a query to get the values of the media device
	 *  properties. <p>
	 */
	 
	public boolean queryMediaDeviceProperties()
	{
		// The boolean is the delegate's result, passed back unchanged.
		return m_mdi.queryMediaDeviceProperties();
	
	}


	/**
	 *  Query the value of the media device property with the specified
	 *  key. <p>
	 */
	 
	public boolean queryMediaDeviceProperty(String media_device_property_key)
	{
		// The key is passed on as given. getMediaDevicePropertyKeys returns the key list held by
		// the same delegate.
		return m_mdi.queryMediaDeviceProperty(media_device_property_key);
	
	}


	/**
	 *  Remove a MediaDeviceComponentListener that was previously registered 
	 *  to receive events from the digital media decoder's MediaDeviceComponent. <p>
	 */
	 
	public final void removeMediaDeviceComponentListener(
		IMediaDeviceComponentListener listener)
	{
		// Final, so removal always goes through m_mdi.
		m_mdi.removeMediaDeviceComponentListener(listener);
	
	}


	/**
	 *  Set the media device counter notification state. 
	 */
	 
	public void setMediaDeviceCounterNotificationOn(boolean on_off)
	{
		// Writes to the same delegate that isMediaDeviceCounterNotificationOn reads.
		m_mdi.setMediaDeviceCounterNotificationOn(on_off);
	
	}


	/**
	 *  Set the media device random state. <p>
	 */
	 
	public void setMediaDeviceRandomState(RandomState random_state)
	{
		// The value is forwarded as given, without being checked here against the random state
		// list.
		m_mdi.setMediaDeviceRandomState(random_state);
	
	}


	/**
	 *  Set the media device repeat state. <p>
	 */
	 
	public void setMediaDeviceRepeatState(RepeatState repeat_state)
	{
		// The value is forwarded as given, without being checked here against the repeat state
		// list.
		m_mdi.setMediaDeviceRepeatState(repeat_state);
	
	}


	/**
	 *  Set a new media source on the digital media decoder's media
	 *  device. <p>
	 */
	 
	public void setMediaDeviceSource(MediaRecord media_record)
	{
		// There are two overloads, one taking a MediaRecord and one taking a URL, and both go to
		// the media device delegate. A call with a bare null argument is ambiguous between them
		// and does not compile without a cast.
		m_mdi.setMediaDeviceSource(media_record);
	
	}


	/**
	 *  Set a new media source on the digital media decoder's media
	 *  device from the URL specification of the source. <p>
	 */
	 
	public void setMediaDeviceSource(URL media_url)
	{
		// Same target as the MediaRecord overload. getMediaDeviceSource returns a URL from the
		// same delegate.
		m_mdi.setMediaDeviceSource(media_url);
	
	}


	/**
	 *  Set the media device's play position from the specified MediaRecord
	 *  object. <p>
	 */
	 
	public void setPlayPosition(MediaRecord media_record)
	{
		// The MediaRecord overload goes to the media device delegate, unlike the MediaTime
		// overload, which goes to the disc transport.
		m_mdi.setPlayPosition(media_record);
	
	}


	/**
	 *  Process a media device source info event once the module's
	 *  data is initialized. <p>
	 */
	 
	public void processMediaDeviceSourceInfoEvent(MediaDeviceComponentEvent event)
	{
		// Not final, unlike the other gated process methods, but it keeps the same
		// isDataInitialized check.
		if (isDataInitialized())
			m_mdi.processMediaDeviceSourceInfoEvent(event);
	
	}


	/**
	 *  Update this digital media decoder object's current media device
	 *  source info to the values provided in the specified MediaDeviceSourceInfo
	 *  object. <p>
	 */
	 
	protected void updateMediaDeviceSourceInfo(MediaDeviceSourceInfo source_info)
	{
		// Writes to the same delegate that getMediaDeviceSourceInfo reads.
		m_mdi.updateMediaDeviceSourceInfo(source_info);
	
	}
	 

	/**
	 *  Add a PowerComponentListener for receiving PowerComponentEvent
	 *  objects from the digital media decoder's PowerComponent. <p>
	 */
	 
	public final void addPowerComponentListener(IPowerComponentListener listener)
	{
		// Power listeners are kept by m_pci.
		m_pci.addPowerComponentListener(listener);
	
	}
	
	 
	/**
	 *  Cycle the power state of the digital media decoder. <p>
	 */
	 
	public void cyclePower()
	{		
		// The power delegate decides what the next power state is.
		m_pci.cyclePower();
	
	}
	
	 
	/**
	 *  Return the current power state of the digital media decoder. <p>
	 */
	 
	public PowerState getPower()
	{
		// Reads from the same delegate that updatePowerState writes to.
		return m_pci.getPower();
	
	}
	 
	 
	/**
	 *  Get the IPowerComponent with the specified unique id.
	 */
	 
	public IPowerComponent getPowerComponent(int unique_id)
	{
		// The power delegate does the lookup.
		return m_pci.getPowerComponent(unique_id);
	
	}
	 
	
	/**
	 *  Get the number of IPowerComponents contained within this
	 *  digital media decoder.
	 */
	 
	public int getPowerComponentCount()
	{
		// The count comes from the power delegate.
		return m_pci.getPowerComponentCount();
	
	}
	
	
	/**
	 *  Pass a PowerComponentEvent on to the power component, but only
	 *  once the module's data is initialized.
	 */
	 
	public final void processPowerEvent(PowerComponentEvent event)
	{
		// Power events that arrive before initialization are dropped.
		if (isDataInitialized())
			m_pci.processPowerEvent(event);
	
	}
	
	
	/**
	 *  Remove a PowerComponentListener that was previously
	 *  registered to receive events from the digital media decoder's
	 *  PowerComponent. <p>
	 */
	 
	public final void removePowerComponentListener(IPowerComponentListener listener)
	{
		// Final, so removal always goes through m_pci.
		m_pci.removePowerComponentListener(listener);
	
	}
	
	 
	/**
	 *  Set the digital media decoder power state. <p>
	 */
	 
	public void setPower(PowerState power_state)
	{		
		// Goes to the delegate's setPower. setPowerInternal below reaches a different delegate
		// method.
		m_pci.setPower(power_state);
	
	}


	/**
	 *  Return the media device's IDiscTransportComponent.
	 */
	 
	public IDiscTransportComponent getMediaDeviceDiscTransportComponent()
	{
		// Returns whatever component was last given through
		// updateMediaDeviceDiscTransportComponent. Nothing in this class ties it to m_dti.
		return m_mdi.getMediaDeviceDiscTransportComponent();
	
	}


	/**
	 *  Add a VolumeComponentListener for receiving VolumeComponentEvent
	 *  objects from the digital media decoder's VolumeComponent. <p>
	 */
	 
	public final void addVolumeComponentListener(IVolumeComponentListener listener)
	{
		// Volume listeners are kept by m_vci.
		m_vci.addVolumeComponentListener(listener);
	
	}
	 
	 
	/**
	 *  Adjust the volume of the volume-controlled device in the
	 *  specified direction. <p>
	 */
	 
	public void adjustVolume(int volume_direction)
	{
		// The meaning and range of volume_direction are decided by the volume delegate; the value
		// passes through unchanged.
		m_vci.adjustVolume(volume_direction);
	
	}


	/**
	 *  Cycle the current mute on/off state of the volume-controlled device. <p>
	 */
	 
	public void cycleVolumeMute()
	{
		// The volume delegate flips its mute state; no state is kept here.
		m_vci.cycleVolumeMute();
	
	}
	 
	 
	/**
	 *  Return the current volume of the volume-controlled device. <p>
	 */
	 
	public int getVolume()
	{
		// Reads from the same delegate that updateVolume writes to.
		return m_vci.getVolume();
	
	}


	/**
	 *  Get the IVolumeComponent with the specified unique id.
	 */
	 
	public IVolumeComponent getVolumeComponent(int unique_id)
	{
		// The volume delegate does the lookup.
		return m_vci.getVolumeComponent(unique_id);
	
	}
	 
	 
	
	/**
	 *  Get the number of IVolumeComponents contained within this
	 *  digital media decoder.
	 */
	 
	public int getVolumeComponentCount()
	{
		// The count comes from the volume delegate.
		return m_vci.getVolumeComponentCount();
	
	}
	

	/**
	 *  Return the current volume preset of the volume-controlled device. <p>
	 */
	 
	public int getVolumePreset()
	{
		// Reads from the same delegate that updateVolumePreset writes to.
		return m_vci.getVolumePreset();
	
	}
	
	
	/**
	 *  Return the volume preset count of the volume-controlled device. <p>
	 */
	 
	public int getVolumePresetCount()
	{
		// Reads from the same delegate that updateVolumePresetCount writes to.
		return m_vci.getVolumePresetCount();
	
	}
	
	
	/**
	 *  Return the current volume ramp of the volume-controlled device. <p>
	 */
	 
	public LevelRamp getVolumeRamp()
	{
		// Reads from the same delegate that updateVolumeRamp writes to.
		return m_vci.getVolumeRamp();
	
	}
	 

	/**
	 *  Return the current mute on/off state of the volume-controlled device. <p>
	 */
	 
	public boolean isVolumeMuteOn()
	{
		// Reads from the same delegate that updateVolumeMute writes to.
		return m_vci.isVolumeMuteOn();
	
	}


	/**
	 *  Pass a volume event on to the volume component, but only once
	 *  the module's data is initialized.
	 */
	 
	public final void processVolumeEvent(VolumeComponentEvent event)
	{
		// Volume events that arrive before initialization are dropped.
		if (isDataInitialized())
			m_vci.processVolumeEvent(event);
	
	}


	/**
	 *  Pass a volume mute event on to the volume component, but only
	 *  once the module's data is initialized. <p>
	 */
	 
	public final void processVolumeMuteEvent(VolumeComponentEvent event)
	{
		// Mute events are gated the same way as volume events.
		if (isDataInitialized())
			m_vci.processVolumeMuteEvent(event);
	
	}


	/**
	 *  Pass a volume preset event on to the volume component, but only
	 *  once the module's data is initialized. <p>
	 */
	 
	public final void processVolumePresetEvent(VolumeComponentEvent event)
	{
		// Preset events are gated the same way.
		if (isDataInitialized())
			m_vci.processVolumePresetEvent(event);
	
	}


	/**
	 *  Pass a volume ramp event on to the volume component, but only
	 *  once the module's data is initialized. <p>
	 */
	 
	public final void processVolumeRampEvent(VolumeComponentEvent event)
	{
		// Ramp events are gated the same way.
		if (isDataInitialized())
			m_vci.processVolumeRampEvent(event);
	
	}


	/**
	 *  Remove a VolumeComponentListener that was previously registered 
	 *  to receive events from the digital media decoder's VolumeComponent. <p>
	 */
	 
	public final void removeVolumeComponentListener(IVolumeComponentListener listener)
	{
		// Final, so removal always goes through m_vci.
		m_vci.removeVolumeComponentListener(listener);
	
	}


	/**
	 *  Save the current volume settings to the specified volume preset. <p>
	 */
	 
	public void saveVolumePreset(int volume_preset)
	{
		// The preset number is forwarded unchanged and is not checked here against
		// getVolumePresetCount.
		m_vci.saveVolumePreset(volume_preset);
	
	}
	 
	
	/**
	 *  Set the volume of the volume-controlled device. <p>
	 */
	 
	public void setVolume(int volume)
	{
		// The level is forwarded unchanged; no range check is made in this class.
		m_vci.setVolume(volume);
	
	}


	/**
	 *  Mute or unmute the volume-controlled device. <p>
	 */
	 
	public void setVolumeMuteOn(boolean on_off)
	{
		// Sets an explicit state, while cycleVolumeMute toggles the current one.
		m_vci.setVolumeMuteOn(on_off);
	
	}


	/**
	 *  Recall the specified volume preset for the volume-controlled device. <p>
	 */
	 
	public void setVolumePreset(int volume_preset)
	{
		// This is the recall counterpart of saveVolumePreset, and the number is likewise forwarded
		// unchanged.
		m_vci.setVolumePreset(volume_preset);
	
	}
	 

	/**
	 *  Set the volume ramp of the volume-controlled device.  <p>
	 */
	 
	public void setVolumeRamp(LevelRamp ramp)
	{
		// The LevelRamp object is passed on without being inspected here.
		m_vci.setVolumeRamp(ramp);
	
	}
	 

	/**
	 *  Cycle the power state of the digital media decoder internally. <p>
	 */
	 
	public void cyclePowerInternal()
	{
		// Public despite its name. It reaches the delegate's cyclePowerInternal rather than
		// cyclePower.
		m_pci.cyclePowerInternal();
	
	}
	 
	 
	/**
	 *  Set the power state of the digital media decoder internally. <p>
	 */
	 
	public void setPowerInternal(PowerState power_state)
	{
		// Reaches the delegate's setPowerInternal, not setPower.
		m_pci.setPowerInternal(power_state);
	
	}


	/**
	 *  Set the digital media decoder power sensor. <p>
	 */
	 
	public void setPowerSensor(ISensorComponent power_sensor)
	{
		// A power sensor can be attached in two ways: as an ISensorComponent here, or as a NetLinx
		// device plus a channel number through the overload below.
		m_pci.setPowerSensor(power_sensor);
	
	}
	
	
	/**
	 *  Set the digital media decoder power sensor from a channel of the
	 *  NetLinx device. <p>
	 */
	 
	public void setPowerSensor(NetLinxDevice net_linx_device, int sensor_channel)
	{
		// The device and channel number go to the power delegate unchanged.
		m_pci.setPowerSensor(net_linx_device, sensor_channel);
	
	}
	
	
	/**
	 *  Update this power component object's PowerState to the specified
	 *  power_state. <p>
	 */
	 
	protected void updatePowerState(PowerState power_state)
	{
		// The protected update methods are how subclasses report device state. Each one writes
		// into the delegate that the matching public getter reads.
		m_pci.updatePowerState(power_state);
	
	}
	
	
	/**
	 *  Update this disc transport's current disc transport state to the 
	 *  state in the specified DiscTransport object. <p>
	 */
	 
	protected void updateDiscTransport(DiscTransport disc_transport)
	{
		// Reports the actual transport state. setDiscTransport, by contrast, is the public request
		// path.
		m_dti.updateDiscTransport(disc_transport);
	
	}
	
	
	/**
	 *  Update this disc transport object's current track counter from the 
	 *  values provided in the specified MediaTime object. <p>
	 */
	 
	protected void updateTrackCounter(MediaTime current_time)
	{
		// The MediaTime goes to the disc transport delegate, not to the media device.
		m_dti.updateTrackCounter(current_time);
	
	}
	
	
	/**
	 *  Update this disc transport object's current track counter notification  
	 *  state to the specified value. <p>
	 */
	 
	protected void updateTrackCounterNotification(boolean counter_notification_on)
	{
		// Reports the notification state, as opposed to requesting a change the way
		// setTrackCounterNotificationOn does.
		m_dti.updateTrackCounterNotification(counter_notification_on);
	
	}
	
	
	/**
	 *  Update this disc transport object's current track information from 
	 *  the values provided in the specified TrackInfo object. <p>
	 */
	 
	protected void updateTrackInfo(TrackInfo current_track)
	{
		// Replaces the track info that getTrackInfo returns, through the same delegate.
		m_dti.updateTrackInfo(current_track);
	
	}
	
	
	/**
	 *  Set this object's list of random state values from the specified 
	 *  list of RandomState objects. <p>
	 */
	 
	protected void setRandomStateList(List random_state_list)
	{
		// The raw List is passed on as given, and the types of its elements are not checked here.
		m_mdi.setRandomStateList(random_state_list);
	
	}
	
	
	/**
	 *  Set this object's list of repeat state values from the specified 
	 *  list of RepeatState objects. <p>
	 */
	 
	protected void setRepeatStateList(List repeat_state_list)
	{
		// Same as setRandomStateList, but for the repeat state list.
		m_mdi.setRepeatStateList(repeat_state_list);
		
	}


	/**
	 *  Update this object's media device disc transport component to the
	 *  specified IDiscTransportComponent. <p>
	 */
	 
	protected void updateMediaDeviceDiscTransportComponent(
		IDiscTransportComponent disc_transport_component)
	{
		// Sets the component that getMediaDeviceDiscTransportComponent returns.
		m_mdi.updateMediaDeviceDiscTransportComponent(disc_transport_component);
	
	}
	
	
	/**
	 *  Update this media device object's current counter notification state to 
	 *  the specified value. <p>
	 */
	 
	protected void updateMediaDeviceCounterNotification(boolean counter_notification_on)
	{
		// Reports the media device's notification state, which is separate from the track counter
		// notification.
		m_mdi.updateMediaDeviceCounterNotification(counter_notification_on);
	
	}


	/**
	 *  Update the media device's random state to the specified value. <p>
	 */
	 
	protected void updateRandomState(RandomState random_state)
	{
		// Writes the state that getMediaDeviceRandomState reads.
		m_mdi.updateRandomState(random_state);
	
	}


	/**
	 *  Update the media device's repeat state to the specified value. <p>
	 */
	 
	protected void updateRepeatState(RepeatState repeat_state)
	{
		// Writes the state that getMediaDeviceRepeatState reads.
		m_mdi.updateRepeatState(repeat_state);
	
	}
	 
	 
	/**
	 *  Update this volume-controlled device's current volume to the
	 *  specified value. <p>
	 */
	 
	protected void updateVolume(int volume)
	{
		// Reports the device's volume; setVolume is the request path.
		m_vci.updateVolume(volume);
	
	}


	/**
	 *  Update the volume-controlled device's mute state to the specified value. <p>
	 */
	 
	protected void updateVolumeMute(boolean volume_mute_on)
	{
		// Writes the state that isVolumeMuteOn reads.
		m_vci.updateVolumeMute(volume_mute_on);
	
	}


	/**
	 *  Update the volume-controlled device's volume preset to the specified value. <p>
	 */
	 
	protected void updateVolumePreset(int volume_preset)
	{
		// Writes the value that getVolumePreset reads.
		m_vci.updateVolumePreset(volume_preset);
	
	}


	/**
	 *  Update the volume-controlled device's volume preset count to the specified value. <p>
	 */
	 
	protected void updateVolumePresetCount(int volume_preset_count)
	{
		// Writes the value that getVolumePresetCount returns.
		m_vci.updateVolumePresetCount(volume_preset_count);
	
	}


	/**
	 *  Update this volume-controlled device's current ramp to the
	 *  values provided in the specified LevelRamp object.
	 */
	 
	protected void updateVolumeRamp(LevelRamp ramp)
	{
		// Writes the ramp that getVolumeRamp returns.
		m_vci.updateVolumeRamp(ramp);
	
	}
	 

	/**
	 *  Cycle to the next volume preset of the volume-controlled device.
	 */
	 
	public void cycleVolumePreset()
	{
		// The volume delegate decides which preset comes next.
		m_vci.cycleVolumePreset();
	
	}
	

	/**
	 *  Get the disc transport's list of track property keys. <p>
	 */
	 
	public String[] getTrackPropertyKeys()
	{
		// Returns the array from the disc transport delegate, unchanged.
		return m_dti.getTrackPropertyKeys();
	
	}


	/**
	 *  Query the value of the track property with the specified key. <p>
	 */
	 
	public boolean queryTrackProperty(String property_key)
	{
		// The key is passed on as given. getTrackPropertyKeys returns the key list held by the
		// same delegate.
		return m_dti.queryTrackProperty(property_key);
	
	}


	/**
	 *  Get the IDigitalMediaDecoderComponent with the specified
	 *  component id.
	 */
	 
	public IDigitalMediaDecoderComponent getDigitalMediaDecoderComponent(
		int digital_media_decoder_component_id)
	{
		// The decoder delegate does the lookup.
		return m_dci.getDigitalMediaDecoderComponent(digital_media_decoder_component_id);
	
	}
	 
	 
	
	/**
	 *  Get the number of IDigitalMediaDecoderComponents contained 
	 *  within this digital media decoder. <p>
	 */
	 
	public int getDigitalMediaDecoderComponentCount()
	{
		// The count comes from the decoder delegate.
		return m_dci.getDigitalMediaDecoderComponentCount();
	
	}
	
	
	/**
	 *  Get the device driver's unique id for its DigitalMediaDecoderComponent 
	 *  object. <p>
	 */
	 
	protected int getDigitalMediaDecoderComponentIndex()
	{
		// The id is held by the decoder delegate.
		return m_dci.getDigitalMediaDecoderComponentIndex();
	
	}


	/**
	 *  Get the media device's list of property keys. <p>
	 */
	 
	public String[] getMediaDevicePropertyKeys()
	{
		// Returns the array from the media device delegate, unchanged.
		return m_mdi.getMediaDevicePropertyKeys();
	
	}


	/**
	 *  Return the digital media decoder's current media device source location. <p>
	 */
	 
	public URL getMediaDeviceSource()
	{
		// Reads from the delegate that both setMediaDeviceSource overloads target.
		return m_mdi.getMediaDeviceSource();
	
	}


	/**
	 *  Return the digital media decoder's current media device source info. <p>
	 */
	 
	public MediaDeviceSourceInfo getMediaDeviceSourceInfo()
	{
		// Reads from the same delegate that updateMediaDeviceSourceInfo writes to.
		return m_mdi.getMediaDeviceSourceInfo();
	
	}
	
	
	/**
	 *  Update the current title counter.
	 */
	 
	public void updateTitleCounter(MediaTime media_time)
	{
		// Public, unlike the other update methods. It goes to the media device delegate, not to
		// the disc transport that holds the track counter.
		m_mdi.updateTitleCounter(media_time);
	
	}

	
	/**
	 *  Refresh all of the digital media decoder's components. <p>
	 */
	 
	public void refresh()
	{
		// The delegates are refreshed in a fixed order: decoder, disc transport, menu, media
		// device, power, volume. No call is wrapped in a try, so an exception from one delegate
		// stops the ones after it.
		m_dci.refresh();
		m_dti.refresh();
		m_mci.refresh();
		m_mdi.refresh();
		m_pci.refresh();
		m_vci.refresh();
		
	}

	
	/**
	 *  Reinitialize all of the digital media decoder's components. <p>
	 */
	 
	public void reinitialize()
	{
		// Uses the same fixed order as refresh, with the same lack of a try, so an exception from
		// one delegate leaves the later ones not reinitialized.
		m_dci.reinitialize();
		m_dti.reinitialize();
		m_mci.reinitialize();
		m_mdi.reinitialize();
		m_pci.reinitialize();
		m_vci.reinitialize();

	}
	
	
}
