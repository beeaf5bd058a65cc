/*
 * Acts as a facade that owns nine component objects (media server, disc transport, gain, menu,
 * media database, media device, output stream, power and volume) and forwards each interface call
 * to the one component that handles it. Caller commands, listener registration, incoming component
 * events and protected update hooks for subclasses all pass through one-line delegations, so the
 * class holds no state beyond the nine references. Every component is built during construction
 * and handed this module. Most incoming events reach their component only once isDataInitialized
 * reports true, while property events always pass straight through. refresh and reinitialize fan
 * out to all nine components in one fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DigitalMediaServerComponentImpl;
import com.evvato.duet.devicesdk.component.DiscTransportComponentEvent;
import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.component.GainComponentEvent;
import com.evvato.duet.devicesdk.component.GainComponentImpl;
import com.evvato.duet.devicesdk.component.IDigitalMediaServerComponent;
import com.evvato.duet.devicesdk.component.IDigitalMediaServerComponentListener;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponentListener;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.IGainComponentListener;
import com.evvato.duet.devicesdk.component.IMediaDBComponent;
import com.evvato.duet.devicesdk.component.IMediaDBComponentListener;
import com.evvato.duet.devicesdk.component.IMediaDeviceComponent;
import com.evvato.duet.devicesdk.component.IMediaDeviceComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IOutputStreamComponent;
import com.evvato.duet.devicesdk.component.IOutputStreamComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.MediaDBComponentEvent;
import com.evvato.duet.devicesdk.component.MediaDBComponentImpl;
import com.evvato.duet.devicesdk.component.MediaDeviceComponentEvent;
import com.evvato.duet.devicesdk.component.MediaDeviceComponentImpl;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.OutputStreamComponentEvent;
import com.evvato.duet.devicesdk.component.OutputStreamComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.MediaDBSearchSet;
import com.evvato.duet.devicesdk.type.MediaDeviceSourceInfo;
import com.evvato.duet.devicesdk.type.MediaRecord;
import com.evvato.duet.devicesdk.type.MediaSearchElement;
import com.evvato.duet.devicesdk.type.MediaSearchRequest;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RecordType;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TrackInfo;

import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * A sub-class of {@link Module} which allows it
 * to be used as a Digital Media Server.  You will need to supply any
 * missing implementations for any relevant interfaces found below.
 *
 * Below are fields and methods that implement functionality specific to this module class.
 */

public abstract class DigitalMediaServer extends Module implements IDigitalMediaServer
{
    /**
     * Each reference is assigned once, in initImpl, and this class never reassigns it; every
     * method below dereferences its field without a null check, so all of them rely on initImpl
     * having built that component.
     */
    private DigitalMediaServerComponentImpl m_dmsci = null;
    private DiscTransportComponentImpl m_dti = null;
    private GainComponentImpl m_gci = null;
    private MediaDBComponentImpl m_mdbi = null;
    private MediaDeviceComponentImpl m_mdi = null;
    private MenuComponentImpl m_mci = null;
    private OutputStreamComponentImpl m_osci = null;
    private PowerComponentImpl m_pci = null;
    private VolumeComponentImpl m_vci = null;

    /**
     * super() runs first, so Module's own setup is complete before initImpl creates any component
     * and passes it this module.
     */
    public DigitalMediaServer()
    {
        super();
        initImpl();
    }

    /**
     * The bundle context, NetLinx device and properties go to Module before initImpl runs, so
     * Module's setup with them is finished before any component sees this module.
     */
    public DigitalMediaServer(BundleContext context, NetLinxDevice device, Properties props)
    {
        super(context, device, props);
        initImpl();
    }

    /**
     * Called from both constructors as their last step, so the components exist before any other
     * method on this object can run.
     */
    private void initImpl()
    {
        try
        {
            // Creation order is server, disc transport, gain, menu, media database, media device,
            // output stream, power, volume; the menu component is built before the media database
            // one even though the fields list them the other way, and refresh and reinitialize
            // repeat this same creation order.
            this.m_dmsci = new DigitalMediaServerComponentImpl(this);
            this.m_dti = new DiscTransportComponentImpl(this);
            this.m_gci = new GainComponentImpl(this);
            this.m_mci = new MenuComponentImpl(this);
            this.m_mdbi = new MediaDBComponentImpl(this);
            this.m_mdi = new MediaDeviceComponentImpl(this);
            this.m_osci = new OutputStreamComponentImpl(this);
            this.m_pci = new PowerComponentImpl(this);
            this.m_vci = new VolumeComponentImpl(this);
        }
        catch (Exception ex)
        {
            // Any exception from a component constructor is rethrown, so construction of the
            // module fails. The message is written only when the debug state is 2 or higher.
            if (getDebugState() >= WARNING)
            {
                log(WARNING, DigitalMediaServer.class.getName() + ": Exception while initializing DigitalMediaServer impl components.");
            }
            throw new RuntimeException(DigitalMediaServer.class.getName() + ": Exception while initializing DigitalMediaServer impl components.", ex);
        }
    }

    /**
     * Listener add and remove methods are final, so a subclass cannot intercept registration; the
     * listener is handed to the server component unchanged.
     */
    public final void addDigitalMediaServerComponentListener(IDigitalMediaServerComponentListener listener)
    {
        this.m_dmsci.addDigitalMediaServerComponentListener(listener);
    }

    public final void removeDigitalMediaServerComponentListener(IDigitalMediaServerComponentListener listener)
    {
        this.m_dmsci.removeDigitalMediaServerComponentListener(listener);
    }

    /**
     * The disc transport methods from here on all delegate to m_dti; the media device and output
     * stream components can each be linked to a disc transport component through the getters and
     * update hooks further down.
     */
    public final void addDiscTransportComponentListener(IDiscTransportComponentListener listener)
    {
        this.m_dti.addDiscTransportComponentListener(listener);
    }

    /**
     * Command methods such as this one are not final, so a subclass may override them; the default
     * forwards the request to the disc transport component with no checks of its own.
     */
    public void cycleScanSpeed()
    {
        this.m_dti.cycleScanSpeed();
    }

    public DiscTransport getDiscTransport()
    {
        return this.m_dti.getDiscTransport();
    }

    /**
     * The index is passed through unchecked, so any range rule for it belongs to the component;
     * the count from getDiscTransportComponentCount bounds valid indexes only as far as the
     * component enforces that.
     */
    public IDiscTransportComponent getDiscTransportComponent(int index)
    {
        return this.m_dti.getDiscTransportComponent(index);
    }

    public int getDiscTransportComponentCount()
    {
        return this.m_dti.getDiscTransportComponentCount();
    }

    public TrackInfo getTrackInfo()
    {
        return this.m_dti.getTrackInfo();
    }

    public boolean isTrackCounterNotificationOn()
    {
        return this.m_dti.isTrackCounterNotificationOn();
    }

    /**
     * Events are dropped silently until isDataInitialized returns true; nothing is queued, so an
     * event that arrives earlier never reaches the component. The same gate guards the track
     * counter and track info events below.
     */
    public final void processDiscTransportEvent(final DiscTransportComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_dti.processDiscTransportEvent(event);
        }
    }

    public final void processTrackCounterEvent(final DiscTransportComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_dti.processTrackCounterEvent(event);
        }
    }

    public final void processTrackInfoEvent(final DiscTransportComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_dti.processTrackInfoEvent(event);
        }
    }

    /**
     * Unlike the other disc transport events, property events skip the isDataInitialized gate and
     * are forwarded at any time; media database, media device and output stream property events
     * follow the same rule.
     */
    public final void processTrackPropertiesEvent(final DiscTransportComponentEvent event)
    {
        this.m_dti.processTrackPropertiesEvent(event);
    }

    /**
     * The returned boolean is whatever the component reports; this class gives it no extra
     * meaning.
     */
    public boolean queryTrackProperties()
    {
        return this.m_dti.queryTrackProperties();
    }

    public final void removeDiscTransportComponentListener(IDiscTransportComponentListener listener)
    {
        this.m_dti.removeDiscTransportComponentListener(listener);
    }

    public void setDiscTransport(DiscTransport newTransport)
    {
        this.m_dti.setDiscTransport(newTransport);
    }

    /**
     * This overload takes a MediaTime and goes to the disc transport component, whereas the
     * MediaRecord overload further down goes to the media device component, so the argument type
     * decides which component moves the play position.
     */
    public void setPlayPosition(MediaTime newTrackCounter)
    {
        this.m_dti.setPlayPosition(newTrackCounter);
    }

    /**
     * Changes only the component's notification flag; the protected updateTrackCounterNotification
     * hook further down is the separate path a subclass uses to report that flag.
     */
    public void setTrackCounterNotificationOn(boolean on)
    {
        this.m_dti.setTrackCounterNotificationOn(on);
    }

    /**
     * Gain methods delegate to m_gci; the volume methods later mirror them on m_vci and add
     * presets.
     */
    public final void addGainComponentListener(IGainComponentListener listener)
    {
        this.m_gci.addGainComponentListener(listener);
    }

    /**
     * The value is passed untouched, so any step size or clamping is left to the gain component.
     */
    public void adjustGain(int value)
    {
        this.m_gci.adjustGain(value);
    }

    public void cycleGainMute()
    {
        this.m_gci.cycleGainMute();
    }

    public int getGain()
    {
        return this.m_gci.getGain();
    }

    public IGainComponent getGainComponent(int index)
    {
        return this.m_gci.getGainComponent(index);
    }

    public int getGainComponentCount()
    {
        return this.m_gci.getGainComponentCount();
    }

    public LevelRamp getGainRamp()
    {
        return this.m_gci.getGainRamp();
    }

    public boolean isGainMuteOn()
    {
        return this.m_gci.isGainMuteOn();
    }

    /**
     * Gain, gain mute and gain ramp events are all held back until isDataInitialized returns true
     * and otherwise discarded.
     */
    public final void processGainEvent(final GainComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_gci.processGainEvent(event);
        }
    }

    public final void processGainMuteEvent(final GainComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_gci.processGainMuteEvent(event);
        }
    }

    public final void processGainRampEvent(final GainComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_gci.processGainRampEvent(event);
        }
    }

    public final void removeGainComponentListener(IGainComponentListener listener)
    {
        this.m_gci.removeGainComponentListener(listener);
    }

    public void setGain(int newGain)
    {
        this.m_gci.setGain(newGain);
    }

    public void setGainMuteOn(boolean on)
    {
        this.m_gci.setGainMuteOn(on);
    }

    public void setGainRamp(LevelRamp r)
    {
        this.m_gci.setGainRamp(r);
    }

    /**
     * The menu component only receives commands and listeners here; this class offers no menu
     * event-processing entry point, so it forwards nothing else to that component.
     */
    public final void addMenuComponentListener(IMenuComponentListener listener)
    {
        this.m_mci.addMenuComponentListener(listener);
    }

    public IMenuComponent getMenuComponent(int index)
    {
        return this.m_mci.getMenuComponent(index);
    }

    public int getMenuComponentCount()
    {
        return this.m_mci.getMenuComponentCount();
    }

    /**
     * The Navigation value is forwarded as given; moveMenuCursor and pressMenuButton carry no
     * state in this class between calls.
     */
    public void moveMenuCursor(Navigation way)
    {
        this.m_mci.moveMenuCursor(way);
    }

    public void pressMenuButton(Button button)
    {
        this.m_mci.pressMenuButton(button);
    }

    public final void removeMenuComponentListener(IMenuComponentListener listener)
    {
        this.m_mci.removeMenuComponentListener(listener);
    }

    public void selectMenuItem()
    {
        this.m_mci.selectMenuItem();
    }

    /**
     * Media database methods from here on delegate to m_mdbi, including the record, search and
     * property overloads further down.
     */
    public final void addMediaDBComponentListener(IMediaDBComponentListener listener)
    {
        this.m_mdbi.addMediaDBComponentListener(listener);
    }

    /**
     * The identifier is passed through unchanged; searchDB returns a String identifier from the
     * same component.
     */
    public void closeSearchDB(String searchId)
    {
        this.m_mdbi.closeSearchDB(searchId);
    }

    /**
     * Two overloads reach the component, one with a whole MediaRecord and one with just its
     * identifier string; this class does not convert between them.
     */
    public void deleteRecord(MediaRecord recordToDelete)
    {
        this.m_mdbi.deleteRecord(recordToDelete);
    }

    public void deleteRecord(String recordId)
    {
        this.m_mdbi.deleteRecord(recordId);
    }

    public IMediaDBComponent getMediaDBComponent(int index)
    {
        return this.m_mdbi.getMediaDBComponent(index);
    }

    public int getMediaDBComponentCount()
    {
        return this.m_mdbi.getMediaDBComponentCount();
    }

    /**
     * Delete, end-of-set, query, search, start-of-set, update and close events from the media
     * database are all held back until isDataInitialized returns true.
     */
    public final void processDeleteRecordEvent(final MediaDBComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdbi.processDeleteRecordEvent(event);
        }
    }

    public final void processEndOfSetEvent(final MediaDBComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdbi.processEndOfSetEvent(event);
        }
    }

    /**
     * Property events from the media database are forwarded even before data initialization,
     * matching the other property event methods.
     */
    public final void processMediaDBPropertiesEvent(final MediaDBComponentEvent event)
    {
        this.m_mdbi.processMediaDBPropertiesEvent(event);
    }

    public final void processQueryDBEvent(final MediaDBComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdbi.processQueryDBEvent(event);
        }
    }

    public final void processSearchDBEvent(final MediaDBComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdbi.processSearchDBEvent(event);
        }
    }

    public final void processStartOfSetEvent(final MediaDBComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdbi.processStartOfSetEvent(event);
        }
    }

    public final void processUpdateRecordEvent(final MediaDBComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdbi.processUpdateRecordEvent(event);
        }
    }

    /**
     * The single-argument form leaves any result limit to the component, while the overload with
     * max passes the caller's cap, for example 50, straight through.
     */
    public boolean queryDB(MediaDBSearchSet mediaDBSearchSet)
    {
        return this.m_mdbi.queryDB(mediaDBSearchSet);
    }

    public boolean queryDB(MediaDBSearchSet mediaDBSearchSet, int max)
    {
        return this.m_mdbi.queryDB(mediaDBSearchSet, max);
    }

    /**
     * Property keys are looked up by database identifier here; the overload taking a MediaRecord
     * further down looks them up by record instead.
     */
    public String[] getMediaDBPropertyKeys(final String dbId)
    {
        return this.m_mdbi.getMediaDBPropertyKeys(dbId);
    }

    /**
     * getRecordTypeElements further down calls this same component method, so both names return
     * the same array for the same RecordType.
     */
    public MediaSearchElement[] getRecordTypeSearchElements(RecordType rt)
    {
        return this.m_mdbi.getRecordTypeSearchElements(rt);
    }

    /**
     * Unlike most event methods this one is not final, so a subclass may override it, but the
     * default still applies the isDataInitialized gate.
     */
    public void processCloseEvent(final MediaDBComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdbi.processCloseEvent(event);
        }
    }

    /**
     * Both this and queryMediaDBProperty take a database identifier; matching overloads taking a
     * MediaRecord appear near the end of the class.
     */
    public boolean queryMediaDBProperties(final String dbId)
    {
        return this.m_mdbi.queryMediaDBProperties(dbId);
    }

    public boolean queryMediaDBProperty(final String dbId, final String newProperty)
    {
        return this.m_mdbi.queryMediaDBProperty(dbId, newProperty);
    }

    /**
     * Protected index getters expose each component's own index to subclasses without making it
     * part of the public interface; every component has one further down.
     */
    protected int getMediaDBComponentIndex()
    {
        return this.m_mdbi.getMediaDBComponentIndex();
    }

    /**
     * Although placed among the media database methods, this delegates to the media device
     * component, and the next method to the output stream component.
     */
    public String[] getMediaDevicePropertyKeys()
    {
        return this.m_mdi.getMediaDevicePropertyKeys();
    }

    public String[] getOutputStreamPropertyKeys()
    {
        return this.m_osci.getOutputStreamPropertyKeys();
    }

    /**
     * Protected hooks let a subclass set the output stream's linked disc transport component and
     * its source URL; the public getter for the link is getOutputStreamDiscTransportComponent.
     */
    protected void updateOutputStreamDiscTransportComponent(IDiscTransportComponent newComponent)
    {
        this.m_osci.updateOutputStreamDiscTransportComponent(newComponent);
    }

    protected void updateOutputStreamSource(final URL newSource)
    {
        this.m_osci.updateOutputStreamSource(newSource);
    }

    public final void removeMediaDBComponentListener(IMediaDBComponentListener listener)
    {
        this.m_mdbi.removeMediaDBComponentListener(listener);
    }

    /**
     * Returns the component's search identifier string as given, which can later be passed to
     * closeSearchDB.
     */
    public String searchDB(MediaSearchRequest mediaSearchRequest)
    {
        return this.m_mdbi.searchDB(mediaSearchRequest);
    }

    /**
     * Takes the whole record; the component decides what to send for it.
     */
    public void updateRecord(MediaRecord recordToUpdate)
    {
        this.m_mdbi.updateRecord(recordToUpdate);
    }

    /**
     * Media device methods from here delegate to m_mdi, covering random and repeat state, counter
     * notification, source and properties.
     */
    public final void addMediaDeviceComponentListener(IMediaDeviceComponentListener listener)
    {
        this.m_mdi.addMediaDeviceComponentListener(listener);
    }

    /**
     * cycleMediaDeviceRandom and cycleMediaDeviceRepeat leave the order of states to the
     * component; setRandomStateList and setRepeatStateList further down give a subclass a way to
     * supply those lists.
     */
    public void cycleMediaDeviceRandom()
    {
        this.m_mdi.cycleMediaDeviceRandom();
    }

    public void cycleMediaDeviceRepeat()
    {
        this.m_mdi.cycleMediaDeviceRepeat();
    }

    public IMediaDeviceComponent getMediaDeviceComponent(int index)
    {
        return this.m_mdi.getMediaDeviceComponent(index);
    }

    public int getMediaDeviceComponentCount()
    {
        return this.m_mdi.getMediaDeviceComponentCount();
    }

    public RandomState getMediaDeviceRandomState()
    {
        return this.m_mdi.getMediaDeviceRandomState();
    }

    public RepeatState getMediaDeviceRepeatState()
    {
        return this.m_mdi.getMediaDeviceRepeatState();
    }

    public boolean isMediaDeviceCounterNotificationOn()
    {
        return this.m_mdi.isMediaDeviceCounterNotificationOn();
    }

    /**
     * Counter, random state and repeat state events from the media device are dropped until
     * isDataInitialized returns true.
     */
    public final void processMediaDeviceCounterEvent(final MediaDeviceComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdi.processMediaDeviceCounterEvent(event);
        }
    }

    /**
     * Property events from the media device are forwarded without the initialization gate.
     */
    public final void processMediaDevicePropertiesEvent(final MediaDeviceComponentEvent event)
    {
        this.m_mdi.processMediaDevicePropertiesEvent(event);
    }

    public final void processMediaDeviceRandomStateEvent(final MediaDeviceComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdi.processMediaDeviceRandomStateEvent(event);
        }
    }

    public final void processMediaDeviceRepeatStateEvent(final MediaDeviceComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdi.processMediaDeviceRepeatStateEvent(event);
        }
    }

    public boolean queryMediaDeviceProperties()
    {
        return this.m_mdi.queryMediaDeviceProperties();
    }

    /**
     * The property name goes to the component unchanged; valid names are whatever
     * getMediaDevicePropertyKeys reports, as far as the component checks them.
     */
    public boolean queryMediaDeviceProperty(final String newProperty)
    {
        return this.m_mdi.queryMediaDeviceProperty(newProperty);
    }

    public final void removeMediaDeviceComponentListener(IMediaDeviceComponentListener listener)
    {
        this.m_mdi.removeMediaDeviceComponentListener(listener);
    }

    public void setMediaDeviceCounterNotificationOn(boolean on)
    {
        this.m_mdi.setMediaDeviceCounterNotificationOn(on);
    }

    public void setMediaDeviceRandomState(RandomState state)
    {
        this.m_mdi.setMediaDeviceRandomState(state);
    }

    public void setMediaDeviceRepeatState(RepeatState state)
    {
        this.m_mdi.setMediaDeviceRepeatState(state);
    }

    /**
     * The source can be given as a MediaRecord or as a URL; both overloads reach the same media
     * device component and getMediaDeviceSource returns it as a URL.
     */
    public void setMediaDeviceSource(MediaRecord source)
    {
        this.m_mdi.setMediaDeviceSource(source);
    }

    public void setMediaDeviceSource(URL source)
    {
        this.m_mdi.setMediaDeviceSource(source);
    }

    /**
     * This MediaRecord overload moves the media device, unlike the MediaTime overload above, which
     * targets the disc transport.
     */
    public void setPlayPosition(MediaRecord newPosition)
    {
        this.m_mdi.setPlayPosition(newPosition);
    }

    /**
     * Output stream methods from here delegate to m_osci, covering sinks, source, properties and
     * events.
     */
    public final void addOutputStreamComponentListener(IOutputStreamComponentListener listener)
    {
        this.m_osci.addOutputStreamComponentListener(listener);
    }

    /**
     * Sinks can be added or removed as a URL or, with the overloads near the end, as a MediaRecord
     * destination.
     */
    public void addOutputStreamSink(URL sink)
    {
        this.m_osci.addOutputStreamSink(sink);
    }

    public IOutputStreamComponent getOutputStreamComponent(int index)
    {
        return this.m_osci.getOutputStreamComponent(index);
    }

    public int getOutputStreamComponentCount()
    {
        return this.m_osci.getOutputStreamComponentCount();
    }

    /**
     * Returns the component's raw List as given; this class adds no copy or type check.
     */
    public List getOutputStreamSinks()
    {
        return this.m_osci.getOutputStreamSinks();
    }

    public URL getOutputStreamSource()
    {
        return this.m_osci.getOutputStreamSource();
    }

    /**
     * Output stream property events pass through without the isDataInitialized gate.
     */
    public final void processOutputStreamPropertiesEvent(final OutputStreamComponentEvent event)
    {
        this.m_osci.processOutputStreamPropertiesEvent(event);
    }

    /**
     * Source events are dropped until data is initialized; the sink add and remove events near the
     * end follow the same gate.
     */
    public final void processOutputStreamSourceEvent(final OutputStreamComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_osci.processOutputStreamSourceEvent(event);
        }
    }

    public boolean queryOutputStreamProperties()
    {
        return this.m_osci.queryOutputStreamProperties();
    }

    public boolean queryOutputStreamProperty(final String newProperty)
    {
        return this.m_osci.queryOutputStreamProperty(newProperty);
    }

    public final void removeOutputStreamComponentListener(IOutputStreamComponentListener listener)
    {
        this.m_osci.removeOutputStreamComponentListener(listener);
    }

    public void removeOutputStreamSink(URL sink)
    {
        this.m_osci.removeOutputStreamSink(sink);
    }

    /**
     * Either a MediaRecord or a URL selects the stream source, while getOutputStreamSource always
     * returns a URL.
     */
    public void setOutputStreamSource(MediaRecord source)
    {
        this.m_osci.setOutputStreamSource(source);
    }

    public void setOutputStreamSource(URL source)
    {
        this.m_osci.setOutputStreamSource(source);
    }

    /**
     * Power methods from here delegate to m_pci; the internal power calls and sensor setters
     * further down go to the same component.
     */
    public final void addPowerComponentListener(IPowerComponentListener listener)
    {
        this.m_pci.addPowerComponentListener(listener);
    }

    public void cyclePower()
    {
        this.m_pci.cyclePower();
    }

    public PowerState getPower()
    {
        return this.m_pci.getPower();
    }

    public IPowerComponent getPowerComponent(int index)
    {
        return this.m_pci.getPowerComponent(index);
    }

    public int getPowerComponentCount()
    {
        return this.m_pci.getPowerComponentCount();
    }

    /**
     * Power events are forwarded only once isDataInitialized returns true.
     */
    public final void processPowerEvent(final PowerComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_pci.processPowerEvent(event);
        }
    }

    public final void removePowerComponentListener(IPowerComponentListener listener)
    {
        this.m_pci.removePowerComponentListener(listener);
    }

    public void setPower(PowerState newPower)
    {
        this.m_pci.setPower(newPower);
    }

    /**
     * Returns the disc transport component the media device component holds; a subclass sets it
     * through updateMediaDeviceDiscTransportComponent, and the next getter does the same for the
     * output stream.
     */
    public IDiscTransportComponent getMediaDeviceDiscTransportComponent()
    {
        return this.m_mdi.getMediaDeviceDiscTransportComponent();
    }

    public IDiscTransportComponent getOutputStreamDiscTransportComponent()
    {
        return this.m_osci.getOutputStreamDiscTransportComponent();
    }

    /**
     * Volume methods from here delegate to m_vci and, beyond the gain set, add presets and a
     * preset count.
     */
    public final void addVolumeComponentListener(IVolumeComponentListener listener)
    {
        this.m_vci.addVolumeComponentListener(listener);
    }

    public void adjustVolume(int value)
    {
        this.m_vci.adjustVolume(value);
    }

    public void cycleVolumeMute()
    {
        this.m_vci.cycleVolumeMute();
    }

    public int getVolume()
    {
        return this.m_vci.getVolume();
    }

    public IVolumeComponent getVolumeComponent(int index)
    {
        return this.m_vci.getVolumeComponent(index);
    }

    public int getVolumeComponentCount()
    {
        return this.m_vci.getVolumeComponentCount();
    }

    /**
     * Preset number and preset count come from the component; updateVolumePreset and
     * updateVolumePresetCount further down set them from a subclass.
     */
    public int getVolumePreset()
    {
        return this.m_vci.getVolumePreset();
    }

    public int getVolumePresetCount()
    {
        return this.m_vci.getVolumePresetCount();
    }

    public LevelRamp getVolumeRamp()
    {
        return this.m_vci.getVolumeRamp();
    }

    public boolean isVolumeMuteOn()
    {
        return this.m_vci.isVolumeMuteOn();
    }

    /**
     * Volume, volume mute, preset and ramp events are all discarded until isDataInitialized
     * returns true.
     */
    public final void processVolumeEvent(final VolumeComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_vci.processVolumeEvent(event);
        }
    }

    public final void processVolumeMuteEvent(final VolumeComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_vci.processVolumeMuteEvent(event);
        }
    }

    public final void processVolumePresetEvent(final VolumeComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_vci.processVolumePresetEvent(event);
        }
    }

    public final void processVolumeRampEvent(final VolumeComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_vci.processVolumeRampEvent(event);
        }
    }

    public final void removeVolumeComponentListener(IVolumeComponentListener listener)
    {
        this.m_vci.removeVolumeComponentListener(listener);
    }

    /**
     * Passes the preset number through unchanged; whether it must stay below getVolumePresetCount
     * is up to the component.
     */
    public void saveVolumePreset(int volumePreset)
    {
        this.m_vci.saveVolumePreset(volumePreset);
    }

    public void setVolume(int newVolume)
    {
        this.m_vci.setVolume(newVolume);
    }

    public void setVolumeMuteOn(boolean on)
    {
        this.m_vci.setVolumeMuteOn(on);
    }

    public void setVolumePreset(int volumePreset)
    {
        this.m_vci.setVolumePreset(volumePreset);
    }

    public void setVolumeRamp(LevelRamp r)
    {
        this.m_vci.setVolumeRamp(r);
    }

    /**
     * Same result as getRecordTypeSearchElements, since both call the component's
     * getRecordTypeSearchElements with the given type.
     */
    public MediaSearchElement[] getRecordTypeElements(RecordType type)
    {
        return this.m_mdbi.getRecordTypeSearchElements(type);
    }

    /**
     * Lists the record types the component reports; each can be passed to
     * getRecordTypeSearchElements.
     */
    public RecordType[] getRecordTypes()
    {
        return this.m_mdbi.getRecordTypes();
    }

    /**
     * Public counterparts of cyclePower and setPower that reach separate component methods,
     * cyclePowerInternal and setPowerInternal.
     */
    public void cyclePowerInternal()
    {
        this.m_pci.cyclePowerInternal();
    }

    public void setPowerInternal(PowerState p)
    {
        this.m_pci.setPowerInternal(p);
    }

    /**
     * A power sensor can be given as a sensor component or as a panel device plus a channel
     * number; both overloads go to the power component.
     */
    public void setPowerSensor(final ISensorComponent c)
    {
        this.m_pci.setPowerSensor(c);
    }

    public void setPowerSensor(NetLinxDevice panel, int sensorChannel)
    {
        this.m_pci.setPowerSensor(panel, sensorChannel);
    }

    /**
     * Protected update hooks give a subclass a way to push reported device state into a component,
     * apart from the public set and cycle commands.
     */
    protected void updatePowerState(PowerState newState)
    {
        this.m_pci.updatePowerState(newState);
    }

    /**
     * Disc transport hooks cover transport, track counter, counter notification flag and track
     * info.
     */
    protected void updateDiscTransport(DiscTransport transport)
    {
        this.m_dti.updateDiscTransport(transport);
    }

    protected void updateTrackCounter(MediaTime trackCounter)
    {
        this.m_dti.updateTrackCounter(trackCounter);
    }

    protected void updateTrackCounterNotification(boolean on)
    {
        this.m_dti.updateTrackCounterNotification(on);
    }

    protected void updateTrackInfo(TrackInfo trackInfo)
    {
        this.m_dti.updateTrackInfo(trackInfo);
    }

    protected void updateGain(int newGain)
    {
        this.m_gci.updateGain(newGain);
    }

    protected void updateGainMute(boolean on)
    {
        this.m_gci.updateGainMute(on);
    }

    /**
     * This ramp hook goes to the gain component; the volume ramp has its own hook,
     * updateVolumeRamp.
     */
    protected void updateLevelRamp(LevelRamp r)
    {
        this.m_gci.updateLevelRamp(r);
    }

    /**
     * The raw List is forwarded as given; the list for repeat states goes the same way.
     */
    protected void setRandomStateList(List sl)
    {
        this.m_mdi.setRandomStateList(sl);
    }

    protected void setRepeatStateList(List sl)
    {
        this.m_mdi.setRepeatStateList(sl);
    }

    /**
     * Links a disc transport component to the media device; getMediaDeviceDiscTransportComponent
     * reads it back.
     */
    protected void updateMediaDeviceDiscTransportComponent(IDiscTransportComponent newComponent)
    {
        this.m_mdi.updateMediaDeviceDiscTransportComponent(newComponent);
    }

    protected void updateMediaDeviceCounterNotification(boolean on)
    {
        this.m_mdi.updateMediaDeviceCounterNotification(on);
    }

    protected void updateRandomState(RandomState newState)
    {
        this.m_mdi.updateRandomState(newState);
    }

    protected void updateRepeatState(RepeatState newState)
    {
        this.m_mdi.updateRepeatState(newState);
    }

    /**
     * Not final, unlike most event methods, yet the default keeps the isDataInitialized gate;
     * updateMediaDeviceSourceInfo below is the matching subclass hook.
     */
    public void processMediaDeviceSourceInfoEvent(final MediaDeviceComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_mdi.processMediaDeviceSourceInfoEvent(event);
        }
    }

    protected void updateMediaDeviceSourceInfo(MediaDeviceSourceInfo info)
    {
        this.m_mdi.updateMediaDeviceSourceInfo(info);
    }

    /**
     * Volume hooks mirror the gain hooks and add preset and preset-count updates.
     */
    protected void updateVolume(int newLevel)
    {
        this.m_vci.updateVolume(newLevel);
    }

    protected void updateVolumeMute(boolean volumeMuteOn)
    {
        this.m_vci.updateVolumeMute(volumeMuteOn);
    }

    protected void updateVolumePreset(int volumePreset)
    {
        this.m_vci.updateVolumePreset(volumePreset);
    }

    protected void updateVolumePresetCount(int volumePresetCount)
    {
        this.m_vci.updateVolumePresetCount(volumePresetCount);
    }

    protected void updateVolumeRamp(LevelRamp vr)
    {
        this.m_vci.updateVolumeRamp(vr);
    }

    /**
     * Advancing through presets is left to the component.
     */
    public void cycleVolumePreset()
    {
        this.m_vci.cycleVolumePreset();
    }

    /**
     * Track property keys and single-property queries follow the same pattern as the media device
     * and output stream property calls.
     */
    protected int getDiscTransportComponentIndex()
    {
        return this.m_dti.getDiscTransportComponentIndex();
    }

    public String[] getTrackPropertyKeys()
    {
        return this.m_dti.getTrackPropertyKeys();
    }

    public boolean queryTrackProperty(final String newProperty)
    {
        return this.m_dti.queryTrackProperty(newProperty);
    }

    protected int getGainComponentIndex()
    {
        return this.m_gci.getGainComponentIndex();
    }

    protected int getMenuComponentIndex()
    {
        return this.m_mci.getMenuComponentIndex();
    }

    /**
     * Sets a database property by identifier, key and value; the MediaRecord overload further down
     * targets a record instead.
     */
    public boolean setMediaDBProperty(String dbId, String key, String value)
    {
        return this.m_mdbi.setMediaDBProperty(dbId, key, value);
    }

    protected int getMediaDeviceComponentIndex()
    {
        return this.m_mdi.getMediaDeviceComponentIndex();
    }

    protected int getOutputStreamComponentIndex()
    {
        return this.m_osci.getOutputStreamComponentIndex();
    }

    protected int getPowerComponentIndex()
    {
        return this.m_pci.getPowerComponentIndex();
    }

    protected int getVolumeComponentIndex()
    {
        return this.m_vci.getVolumeComponentIndex();
    }

    /**
     * The digital media server component also supplies its own count and index, like every other
     * component here.
     */
    public IDigitalMediaServerComponent getDigitalMediaServerComponent(final int i)
    {
        return this.m_dmsci.getDigitalMediaServerComponent(i);
    }

    public int getDigitalMediaServerComponentCount()
    {
        return this.m_dmsci.getDigitalMediaServerComponentCount();
    }

    protected int getDigitalMediaServerComponentIndex()
    {
        return this.m_dmsci.getDigitalMediaServerComponentIndex();
    }

    /**
     * Record-based overloads for media database properties; they reach the same component as the
     * identifier-based ones.
     */
    public String[] getMediaDBPropertyKeys(MediaRecord mr)
    {
        return this.m_mdbi.getMediaDBPropertyKeys(mr);
    }

    public boolean queryMediaDBProperties(MediaRecord recordSource)
    {
        return this.m_mdbi.queryMediaDBProperties(recordSource);
    }

    public boolean queryMediaDBProperty(final MediaRecord recordSource, final String mediaDbProperty)
    {
        return this.m_mdbi.queryMediaDBProperty(recordSource, mediaDbProperty);
    }

    public boolean setMediaDBProperty(MediaRecord recordToUpdate, String property, String value)
    {
        return this.m_mdbi.setMediaDBProperty(recordToUpdate, property, value);
    }

    /**
     * MediaRecord sink overloads sit beside the URL forms and reach the same output stream
     * component.
     */
    public void addOutputStreamSink(MediaRecord sinkDestination)
    {
        this.m_osci.addOutputStreamSink(sinkDestination);
    }

    /**
     * Sink add and remove events are not final but are still held back until isDataInitialized
     * returns true.
     */
    public void processOutputStreamSinkAddEvent(final OutputStreamComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_osci.processOutputStreamSinkAddEvent(event);
        }
    }

    public void processOutputStreamSinkRemoveEvent(final OutputStreamComponentEvent event)
    {
        if (isDataInitialized())
        {
            this.m_osci.processOutputStreamSinkRemoveEvent(event);
        }
    }

    public void removeOutputStreamSink(MediaRecord sinkDestination)
    {
        this.m_osci.removeOutputStreamSink(sinkDestination);
    }

    /**
     * Sets a whole Properties set at once, while setOutputStreamProperty sets one key with one
     * value.
     */
    public void setOutputStreamProperties(Properties newProperties)
    {
        this.m_osci.setOutputStreamProperties(newProperties);
    }

    public void setOutputStreamProperty(String key, String addValue)
    {
        this.m_osci.setOutputStreamProperty(key, addValue);
    }

    /**
     * Returns the media device source as a URL even when it was set from a MediaRecord;
     * getMediaDeviceSourceInfo gives the richer source details.
     */
    public URL getMediaDeviceSource()
    {
        return this.m_mdi.getMediaDeviceSource();
    }

    public MediaDeviceSourceInfo getMediaDeviceSourceInfo()
    {
        return this.m_mdi.getMediaDeviceSourceInfo();
    }

    /**
     * Unlike the other update hooks this one is public, so code outside a subclass can also push a
     * title counter into the media device component.
     */
    public void updateTitleCounter(MediaTime newTitleCounter)
    {
        this.m_mdi.updateTitleCounter(newTitleCounter);
    }

    /**
     * Refreshes every component in creation order; none is skipped, and each call runs only after
     * the previous one returns.
     */
    public void refresh()
    {
        this.m_dmsci.refresh();
        this.m_dti.refresh();
        this.m_gci.refresh();
        this.m_mci.refresh();
        this.m_mdbi.refresh();
        this.m_mdi.refresh();
        this.m_osci.refresh();
        this.m_pci.refresh();
        this.m_vci.refresh();
    }

    /**
     * Reinitializes all nine components in the same order as refresh and creation, with no gate on
     * isDataInitialized.
     */
    public void reinitialize()
    {
        this.m_dmsci.reinitialize();
        this.m_dti.reinitialize();
        this.m_gci.reinitialize();
        this.m_mci.reinitialize();
        this.m_mdbi.reinitialize();
        this.m_mdi.reinitialize();
        this.m_osci.reinitialize();
        this.m_pci.reinitialize();
        this.m_vci.reinitialize();
    }
}
