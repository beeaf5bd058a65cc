/*
 * Abstract module base for a disc player that exposes the disc-device, disc-transport, menu and
 * power component APIs by forwarding every call to one of four component impl objects, each built
 * with this module as its owner. Both constructors run the Module constructor first and then
 * create the impls, so the forwarding methods need a fully constructed object. Public action and
 * query methods are non-final, so a subclass can override them and keep the forwarding as the
 * default. The process*Event methods are final and drop state events until isDataInitialized()
 * reports true, while property events always pass. The protected update*, set*List and index
 * methods give subclasses direct access to the same impls.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DiscDeviceComponentEvent;
import com.evvato.duet.devicesdk.component.DiscDeviceComponentImpl;
import com.evvato.duet.devicesdk.component.DiscTransportComponentEvent;
import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponentListener;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Implements IDiscDevice2, whose extra members (cycleDiscTray and the internal power and sensor
 * calls) sit near the end of the class next to the base component methods.
 */
public abstract class DiscDevice extends Module implements IDiscDevice2 {

	//-----------------------------------------------------------------------
	//	Variables
	//-----------------------------------------------------------------------

	private DiscDeviceComponentImpl m_ddci = null;
	/**
	 * Transport impl; besides the transport API it also answers getTrackCounter, which sits among
	 * the disc-device methods. m_ddci above holds the disc-device impl, and these four fields are
	 * the only state this class keeps.
	 */
	private DiscTransportComponentImpl m_dtci = null;
	private MenuComponentImpl m_mci = null;
	private PowerComponentImpl m_pci = null;


	//-----------------------------------------------------------------------
	//	Constructors
	//-----------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public DiscDevice() {
		// Module must be initialized before initImpl, because each impl is handed this
		// already-constructed module.
		super();
		// initialize all IXxxComponent impls
		initImpl();
	}

	/**
	 * Constructor
	 */
	public DiscDevice(BundleContext bc, NetLinxDevice nd, Properties p) {
		// The bundle context, NetLinx device and properties go unchanged to Module, and the impls
		// are then created exactly as in the no-argument constructor.
		super(bc, nd, p);
		// initialize all IXxxComponent impls
		initImpl();
	}

	/**
	 * initImpl
	 *
	 * Allocate and initialize all IXxxComponent impls
	 */
	private void initImpl() {
		try {
			// Creation order matters when one constructor throws: for example, if the
			// MenuComponentImpl constructor fails, m_ddci and m_dtci are already set while m_mci
			// and m_pci keep their null initial values.
			m_ddci = new DiscDeviceComponentImpl(this);
			m_dtci = new DiscTransportComponentImpl(this);
			m_mci = new MenuComponentImpl(this);
			m_pci = new PowerComponentImpl(this);
		}
		catch (Exception e) {
			// The exception is rethrown, so it leaves the constructor; it is only logged when the
			// debug state is 2 or higher, and the exception object itself is not logged.
			if (getDebugState() >= WARNING) {
				log(WARNING, DiscDevice.class.getName() + ": Exception while initializing DiscDevice impl components.");
			}
			throw new RuntimeException(DiscDevice.class.getName() + ": Exception while initializing DiscDevice impl components.", e);
		}
	}


	//-----------------------------------------------------------------------
	//	api: IDiscDeviceComponent interface impl
	//-----------------------------------------------------------------------

	//----------------------------------------
	//	Listener list maintenance
	//----------------------------------------

	public final void addDiscDeviceComponentListener(IDiscDeviceComponentListener l) {
		// Listener bookkeeping belongs entirely to the impl; these add and remove methods are
		// final, so subclasses cannot intercept registration.
		m_ddci.addDiscDeviceComponentListener(l);
	}

	public final void removeDiscDeviceComponentListener(IDiscDeviceComponentListener l) {
		m_ddci.removeDiscDeviceComponentListener(l);
	}

	//----------------------------------------
	//	Call from sub-class
	//----------------------------------------

	public void cycleRandom() {
		// This and the following disc-device methods forward without any check of their own;
		// results and state come only from m_ddci.
		m_ddci.cycleRandom();
	}

	public void cycleRepeat() {
		m_ddci.cycleRepeat();
	}

	public int getDiscCapacity() {
		return m_ddci.getDiscCapacity();
	}

	public IDiscDeviceComponent getDiscDeviceComponent(int index) {
		return m_ddci.getDiscDeviceComponent(index);
	}

	public int getDiscDeviceComponentCount() {
		return m_ddci.getDiscDeviceComponentCount();
	}

	public DiscInfo getDiscInfo() {
		return m_ddci.getDiscInfo();
	}

	public RandomState getRandomState() {
		return m_ddci.getRandomState();
	}

	public RepeatState getRepeatState() {
		return m_ddci.getRepeatState();
	}

	public TitleInfo getTitleInfo() {
		return m_ddci.getTitleInfo();
	}

	public MediaTime getTitleCounter() {
		return m_ddci.getTitleCounter();
	}

	public MediaTime getTrackCounter() {
		// Reads from the transport impl m_dtci, not from m_ddci, even though it is grouped with
		// the disc-device methods.
		return m_dtci.getTrackCounter();
	}

	public boolean isTitleCounterNotificationOn() {
		return m_ddci.isTitleCounterNotificationOn();
	}

	public void nextDisc() {
		m_ddci.nextDisc();
	}

	public void previousDisc() {
		m_ddci.previousDisc();
	}

	//----------------------------------------
	//	Call from nested class
	//----------------------------------------

	public final void processDiscInfoEvent(DiscDeviceComponentEvent e) {
		// Before data initialization the event is dropped here, not queued, so a disc info change
		// that arrives early is lost at this layer.
		if (isDataInitialized()) {
			m_ddci.processDiscInfoEvent(e);
		}
	}

	public final void processDiscPropertiesEvent(DiscDeviceComponentEvent e) {
		// Unlike the info, random, repeat and title-counter events, property events are forwarded
		// whether or not data is initialized.
		m_ddci.processDiscPropertiesEvent(e);
	}

	public final void processRandomStateEvent(DiscDeviceComponentEvent e) {
		if (isDataInitialized()) {
			m_ddci.processRandomStateEvent(e);
		}
	}

	public final void processRepeatStateEvent(DiscDeviceComponentEvent e) {
		if (isDataInitialized()) {
			m_ddci.processRepeatStateEvent(e);
		}
	}

	public final void processTitleCounterEvent(DiscDeviceComponentEvent e) {
		if (isDataInitialized()) {
			m_ddci.processTitleCounterEvent(e);
		}
	}

	public final void processTitleInfoEvent(DiscDeviceComponentEvent e) {
		if (isDataInitialized()) {
			m_ddci.processTitleInfoEvent(e);
		}
	}

	public final void processTitlePropertiesEvent(DiscDeviceComponentEvent e) {
		// Title property events are also forwarded without the initialization check.
		m_ddci.processTitlePropertiesEvent(e);
	}

	/**
	 * The boolean result comes unchanged from m_ddci; this layer adds no meaning to it.
	 */
	public boolean queryDiscProperties() {
		return m_ddci.queryDiscProperties();
	}

	public boolean queryTitleProperties() {
		return m_ddci.queryTitleProperties();
	}

	//----------------------------------------
	//	Call from sub-class
	//----------------------------------------

	public void setDisc(int discIndex) {
		m_ddci.setDisc(discIndex);
	}

	/**
	 * The four setPlayPosition overloads that start with a disc index all go to m_ddci, while the
	 * single MediaTime overload further down goes to m_dtci.
	 */
	public void setPlayPosition(int discIndex, MediaTime position) {
		m_ddci.setPlayPosition(discIndex, position);
	}

	public void setPlayPosition(int discIndex, int titleIndex, MediaTime position) {
		m_ddci.setPlayPosition(discIndex, titleIndex, position);
	}

	public void setPlayPosition(int discIndex, int titleIndex) {
		m_ddci.setPlayPosition(discIndex, titleIndex);
	}

	public void setPlayPosition(int discIndex) {
		m_ddci.setPlayPosition(discIndex);
	}

	public void setRandomState(RandomState randomState) {
		m_ddci.setRandomState(randomState);
	}

	public void setRepeatState(RepeatState repeatState) {
		m_ddci.setRepeatState(repeatState);
	}

	public void setTitleCounterNotificationOn(boolean on) {
		m_ddci.setTitleCounterNotificationOn(on);
	}

	//-----------------------------------------------------------------------
	//	api: IDiscTransportComponent interface impl
	//-----------------------------------------------------------------------

	//----------------------------------------
	//	Listener list maintenance
	//----------------------------------------

	public final void addDiscTransportComponentListener(IDiscTransportComponentListener l) {
		// Transport listeners live in m_dtci, kept apart from the disc-device listeners in m_ddci.
		m_dtci.addDiscTransportComponentListener(l);
	}

	public final void removeDiscTransportComponentListener(IDiscTransportComponentListener l) {
		m_dtci.removeDiscTransportComponentListener(l);
	}

	//----------------------------------------
	//	Call from sub-class
	//----------------------------------------

	public void cycleScanSpeed() {
		// Scan speed cycling is delegated whole; this layer keeps no speed state.
		m_dtci.cycleScanSpeed();
	}

	public DiscTransport getDiscTransport() {
		return m_dtci.getDiscTransport();
	}

	public IDiscTransportComponent getDiscTransportComponent(int index) {
		return m_dtci.getDiscTransportComponent(index);
	}

	public int getDiscTransportComponentCount() {
		return m_dtci.getDiscTransportComponentCount();
	}

	public TrackInfo getTrackInfo() {
		return m_dtci.getTrackInfo();
	}

	public boolean isTrackCounterNotificationOn() {
		return m_dtci.isTrackCounterNotificationOn();
	}

	//----------------------------------------
	//	Call from nested class
	//----------------------------------------

	public final void processDiscTransportEvent(DiscTransportComponentEvent e) {
		// Transport, track counter and track info events share the same initialization check as
		// the disc-device state events.
		if (isDataInitialized()) {
			m_dtci.processDiscTransportEvent(e);
		}
	}

	public final void processTrackCounterEvent(DiscTransportComponentEvent e) {
		if (isDataInitialized()) {
			m_dtci.processTrackCounterEvent(e);
		}
	}

	public final void processTrackInfoEvent(DiscTransportComponentEvent e) {
		if (isDataInitialized()) {
			m_dtci.processTrackInfoEvent(e);
		}
	}

	public final void processScanSpeedEvent(DiscTransportComponentEvent e) {
		if (isDataInitialized()) {
			m_dtci.processScanSpeedEvent(e);
		}
	}

	public final void processTrackPropertiesEvent(DiscTransportComponentEvent e) {
		// Track property events skip the initialization check, as the disc and title property
		// events do.
		m_dtci.processTrackPropertiesEvent(e);
	}

	public boolean queryTrackProperties() {
		return m_dtci.queryTrackProperties();
	}

	//----------------------------------------
	//	Call from sub-class
	//----------------------------------------

	public void setDiscTransport(DiscTransport transport) {
		m_dtci.setDiscTransport(transport);
	}

	/**
	 * Takes only a position, with no disc or title index, and so is handled by the transport impl
	 * instead of the disc-device impl.
	 */
	public void setPlayPosition(MediaTime position) {
		m_dtci.setPlayPosition(position);
	}

	public void setTrackCounterNotificationOn(boolean on) {
		m_dtci.setTrackCounterNotificationOn(on);
	}

	//-----------------------------------------------------------------------
	//	api: IMenuComponent interface impl
	//-----------------------------------------------------------------------

	//----------------------------------------
	//	Listener list maintenance
	//----------------------------------------

	public final void addMenuComponentListener(IMenuComponentListener l) {
		// Menu listeners are held by m_mci; the menu section has no process*Event method in this
		// class.
		m_mci.addMenuComponentListener(l);
	}

	public final void removeMenuComponentListener(IMenuComponentListener l) {
		m_mci.removeMenuComponentListener(l);
	}

	//----------------------------------------
	//	Call from sub-class
	//----------------------------------------

	public IMenuComponent getMenuComponent(int index) {
		return m_mci.getMenuComponent(index);
	}

	public int getMenuComponentCount() {
		return m_mci.getMenuComponentCount();
	}

	public void moveMenuCursor(Navigation navigation) {
		// Navigation, button presses and selection forward to m_mci unchanged.
		m_mci.moveMenuCursor(navigation);
	}

	public void pressMenuButton(Button button) {
		m_mci.pressMenuButton(button);
	}

	public void selectMenuItem() {
		m_mci.selectMenuItem();
	}

	//-----------------------------------------------------------------------
	//	api: IPowerComponent interface impl
	//-----------------------------------------------------------------------

	//----------------------------------------
	//	Listener list maintenance
	//----------------------------------------

	public final void addPowerComponentListener(IPowerComponentListener l) {
		m_pci.addPowerComponentListener(l);
	}

	public final void removePowerComponentListener(IPowerComponentListener l) {
		m_pci.removePowerComponentListener(l);
	}

	//----------------------------------------
	//	Call from sub-class
	//----------------------------------------

	public void cyclePower() {
		// Power requests from callers go through these public methods; the internal variants used
		// by IPowerComponent2 follow later.
		m_pci.cyclePower();
	}

	public PowerState getPower() {
		return m_pci.getPower();
	}

	public IPowerComponent getPowerComponent(int index) {
		return m_pci.getPowerComponent(index);
	}

	public int getPowerComponentCount() {
		return m_pci.getPowerComponentCount();
	}

	//----------------------------------------
	//	Call from nested class
	//----------------------------------------

	public final void processPowerEvent(PowerComponentEvent e) {
		// Power events are also gated on initialized data, so a power change reported before
		// initialization does not reach m_pci.
		if (isDataInitialized()) {
			m_pci.processPowerEvent(e);
		}
	}

	//----------------------------------------
	//	Call from sub-class
	//----------------------------------------

	public void setPower(PowerState state) {
		m_pci.setPower(state);
	}

	//-----------------------------------------------------------------------
	//	api: IDiscDeviceComponent2 interface impl
	//-----------------------------------------------------------------------

	public void cycleDiscTray() {
		// The only IDiscDeviceComponent2 addition; it goes to the same m_ddci as the base
		// disc-device methods.
		m_ddci.cycleDiscTray();
	}

	//-----------------------------------------------------------------------
	//	api: IPowerComponent2 interface impl
	//-----------------------------------------------------------------------

	public void cyclePowerInternal() {
		// The internal power variants go to the same m_pci instance as cyclePower and setPower, so
		// both paths act on one power state.
		m_pci.cyclePowerInternal();
	}

	public void setPowerInternal(PowerState state) {
		m_pci.setPowerInternal(state);
	}

	public void setPowerSensor(ISensorComponent sensor) {
		// Two overloads attach a power sensor: one takes a sensor component directly, the other a
		// NetLinx device plus an index, both handed to m_pci as given.
		m_pci.setPowerSensor(sensor);
	}

	public void setPowerSensor(NetLinxDevice nd, int index) {
		m_pci.setPowerSensor(nd, index);
	}


	//-----------------------------------------------------------------------
	//	support: IDiscDeviceComponent interface impl
	//-----------------------------------------------------------------------

	protected void setRandomStateList(List randomStateList) {
		// Protected, so only subclasses and package code can supply the random and repeat lists;
		// the lists are passed to m_ddci unchanged.
		m_ddci.setRandomStateList(randomStateList);
	}

	protected void setRepeatStateList(List repeatStateList) {
		m_ddci.setRepeatStateList(repeatStateList);
	}

	protected void updateDiscCapacity(int discCapacity) {
		// The update* methods are protected, unlike the public set* and cycle* methods, so pushing
		// new values into the impls is reserved for subclasses and package code.
		m_ddci.updateDiscCapacity(discCapacity);
	}

	protected void updateDiscInfo(DiscInfo discInfo) {
		m_ddci.updateDiscInfo(discInfo);
	}

	protected void updateRandomState(RandomState randomState) {
		m_ddci.updateRandomState(randomState);
	}

	protected void updateRepeatState(RepeatState repeatState) {
		m_ddci.updateRepeatState(repeatState);
	}

	protected void updateTitleCounter(MediaTime titleCounter) {
		m_ddci.updateTitleCounter(titleCounter);
	}

	protected void updateTitleCounterNotification(boolean on) {
		m_ddci.updateTitleCounterNotification(on);
	}

	protected void updateTitleInfo(TitleInfo titleInfo) {
		m_ddci.updateTitleInfo(titleInfo);
	}


	//-----------------------------------------------------------------------
	//	support: IPowerComponent interface impl
	//-----------------------------------------------------------------------

	protected void updatePowerState(PowerState state) {
		// Power state updates go to m_pci, the same impl that answers getPower.
		m_pci.updatePowerState(state);
	}


	//-----------------------------------------------------------------------
	//	support: IDiscTransportComponent interface impl
	//-----------------------------------------------------------------------

	protected void updateDiscTransport(DiscTransport discTransport) {
		// Transport, track counter and track info updates feed m_dtci, which answers the matching
		// getters above.
		m_dtci.updateDiscTransport(discTransport);
	}

	protected void updateTrackCounter(MediaTime trackCounter) {
		m_dtci.updateTrackCounter(trackCounter);
	}

	protected void updateTrackCounterNotification(boolean on) {
		m_dtci.updateTrackCounterNotification(on);
	}

	protected void updateTrackInfo(TrackInfo trackInfo) {
		m_dtci.updateTrackInfo(trackInfo);
	}


	//-----------------------------------------------------------------------
	//	support: IDiscDeviceComponent interface impl
	//-----------------------------------------------------------------------

	protected int getDiscDeviceComponentIndex() {
		// Each protected index getter reports the index held by its own impl, one per component
		// type.
		return m_ddci.getDiscDeviceComponentIndex();
	}

	//-----------------------------------------------------------------------
	//	support: IDiscTransportComponent interface impl
	//-----------------------------------------------------------------------

	protected int getDiscTransportComponentIndex() {
		return m_dtci.getDiscTransportComponentIndex();
	}

	/**
	 * Public, unlike the protected index getters around it; it forwards a single track property
	 * key to m_dtci.
	 */
	public boolean queryTrackProperty(String key) {
		return m_dtci.queryTrackProperty(key);
	}


	//-----------------------------------------------------------------------
	//	support: IMenuComponent interface impl
	//-----------------------------------------------------------------------

	protected int getMenuComponentIndex() {
		return m_mci.getMenuComponentIndex();
	}


	//-----------------------------------------------------------------------
	//	support: IPowerComponent interface impl
	//-----------------------------------------------------------------------

	protected int getPowerComponentIndex() {
		return m_pci.getPowerComponentIndex();
	}


	//-----------------------------------------------------------------------
	//	Property keys and queries
	//-----------------------------------------------------------------------

	public String[] getTrackPropertyKeys() {
		// Track keys come from m_dtci, while disc and title keys and their single-key queries come
		// from m_ddci.
		return m_dtci.getTrackPropertyKeys();
	}

	public String[] getDiscPropertyKeys() {
		return m_ddci.getDiscPropertyKeys();
	}

	public String[] getTitlePropertyKeys() {
		return m_ddci.getTitlePropertyKeys();
	}

	public boolean queryDiscProperty(String key) {
		return m_ddci.queryDiscProperty(key);
	}

	public boolean queryTitleProperty(String key) {
		return m_ddci.queryTitleProperty(key);
	}


	//-----------------------------------------------------------------------
	//	Refresh / reinitialize all component impls
	//-----------------------------------------------------------------------

	public void refresh() {
		// Refresh always runs in the order disc device, transport, menu, power, one call per impl
		// and without exception handling, so an exception from one impl stops the calls after it.
		m_ddci.refresh();
		m_dtci.refresh();
		m_mci.refresh();
		m_pci.refresh();
	}

	public void reinitialize() {
		// Reinitialize follows the same order as refresh, disc device first and power last.
		m_ddci.reinitialize();
		m_dtci.reinitialize();
		m_mci.reinitialize();
		m_pci.reinitialize();
	}

}
