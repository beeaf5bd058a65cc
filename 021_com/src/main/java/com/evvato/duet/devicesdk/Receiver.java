/*
 * Provides a base receiver module that implements IReceiver5 by forwarding each call to one of
 * seven helper objects: menu, pre-amp, power, receiver, source select, tuner station and volume.
 * Both constructors build the helpers, and each helper is given this receiver as its owner. Public
 * methods pass caller commands and queries through, protected update* and add/remove methods let a
 * subclass publish device state, and process*Event methods route incoming SDK events, most of them
 * only after isDataInitialized() reports true. refresh and reinitialize pass on to all seven
 * helpers in a fixed order. The helpers are the only instance state, and only initimpl assigns
 * them.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponentListener;
import com.evvato.duet.devicesdk.component.IReceiverComponent2;
import com.evvato.duet.devicesdk.component.IReceiverComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.PreAmpComponentEvent;
import com.evvato.duet.devicesdk.component.PreAmpComponentImpl;
import com.evvato.duet.devicesdk.component.ReceiverComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.SurroundMode;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Declared abstract, so it cannot be instantiated directly; a device-specific subclass supplies
 * any IReceiver5 members not forwarded here and calls the protected update* methods to publish
 * what the device reports. This class adds no checks or dispatch logic of its own, so validation
 * and listener notification happen inside the component Impl classes it forwards to.
 */
public abstract class Receiver extends Module
        implements IReceiver5 {

    /**
     * Constructor for Receiver.
     */
    public Receiver() {
        // Module's constructor runs first. After it returns, the field initializers that set the
        // seven helpers to null run, and only then does initimpl assign them. Any code that
        // Module's constructor reaches in this class therefore sees null helpers.
        super();
        // Placed after super() so the null field initializers have already run; the assignments
        // made in initimpl survive and the helpers are in place before the constructor returns.
        initimpl();
    }

    /**
     * Constructor for Receiver.
     */
    public Receiver(BundleContext bc, NetLinxDevice n, Properties p) {
        // Same construction order as the no-argument form. The bundle context, device and
        // properties go only to Module, and the helpers receive this receiver rather than those
        // arguments.
        super(bc, n, p);
        // Builds the same seven helpers as the no-argument constructor, so either way of
        // constructing leaves the receiver with the same delegates.
        initimpl();
    }
    
    /**
     * Initialize the delegation implementation objects.
     */
    private void initimpl() {
        // Creates the helpers in the order menu, pre-amp, power, receiver, source select, tuner
        // station, volume, each taking this receiver as its owner. One try covers all seven, so if
        // a constructor throws, the helpers after it are never built, and the exception is rethrown
        // so the receiver is not built.
        try {
            m_mci = new MenuComponentImpl(this);
            m_paci = new PreAmpComponentImpl(this);
            m_pci = new PowerComponentImpl(this);
            m_rci = new ReceiverComponentImpl(this);
            m_ssci = new SourceSelectComponentImpl(this);
            m_tsci = new TunerStationComponentImpl(this);
            m_vci = new VolumeComponentImpl(this);
        } catch (Exception e1) {
            // The exception is rethrown either way. It is logged only when the inherited debug
            // state is 2 or higher. Only a
            // fixed message is logged, never the exception object or its stack.
            if (getDebugState() >= WARNING) {
                Class z;
                // Lazily caches the Class for Receiver in the static receiverClass field. The
                // first logged failure loads it by name through classForName, and later failures
                // reuse the cached value.
                if ((z=receiverClass) == null) {
                    z=receiverClass=classForName("com.evvato.duet.devicesdk.Receiver");
                }
                // The line is prefixed with the name taken from the cached Class, followed by the
                // fixed text, and is written at level 2, the same threshold tested above.
                log(WARNING, z.getName()+": Exception while initializing Receiver impl components.");
            }
            throw new RuntimeException(Receiver.class.getName() + ": Exception while initializing Receiver impl components.", e1);
        }        
    }
    
    /**
     * add an event listener for MenuComponentEvent
     * @param l the IMenuComponentListener to add
     */
    public final void addMenuComponentListener(IMenuComponentListener l) {
        // Listener registration for menu events is held by the menu helper. Like every add and
        // remove listener method here, this one is final, so a subclass cannot intercept
        // registration.
        m_mci.addMenuComponentListener(l);
    }
    
    /**
     * IReceiverComponent2.get
     * @param componentIndex cache key/index
     */
    public IReceiverComponent2 getReceiverComponent(int componentIndex) {
        // The index is passed through unchanged and this class keeps no per-index state. Whatever
        // the receiver helper returns for an index, including for one it does not know, is what
        // the caller gets.
        return m_rci.getReceiverComponent(componentIndex);
    }
    
    /**
     * IMenuComponent.get
     * @param componentIndex cache key/index
     */
    public IMenuComponent getMenuComponent(int componentIndex) {
        // Same pass-through lookup as getReceiverComponent, answered by the menu helper.
        return m_mci.getMenuComponent(componentIndex);
    }
    
    /**
     * IMenuComponent.getCount
     */
    public int getMenuComponentCount() {
        return m_mci.getMenuComponentCount();
    }
    
    /**
     * Multi-order method for MenuComponent
     * IMenuComponent.moveCursor
     * @param direction Direction value
     */
    public void moveMenuCursor(Navigation direction) {
        // The direction is not checked here, so a null Navigation reaches the menu helper
        // unchanged.
        m_mci.moveMenuCursor(direction);
    }
    
    /**
     * IMenuComponent.press
     * @param button Button value
     */
    public void pressMenuButton(Button button) {
        // The button is forwarded as is; any mapping of Button values to device actions happens in
        // the menu helper.
        m_mci.pressMenuButton(button);
    }
    
    /**
     * Remove an event listener for MenuComponentEvent
     * @param l the IMenuComponentListener to remove
     */
    public final void removeMenuComponentListener(IMenuComponentListener l) {
        m_mci.removeMenuComponentListener(l);
    }
    
    /**
     * Multi-order method for MenuComponent
     * IMenuComponent.select
     */
    public void selectMenuItem() {
        // Takes no argument; which item is selected depends on state held by the menu helper.
        m_mci.selectMenuItem();
    }
    
    /**
     * get a cache key/index for this component type
     */
    protected int getMenuComponentIndex() {
        // Protected, so only subclasses can ask for the key the menu helper uses. This differs
        // from getMenuComponent(int), which takes an index rather than producing one.
        return m_mci.getMenuComponentIndex();
    }
    
    /**
     * add an event listener for PreAmpComponentEvent
     * @param l the IPreAmpComponentListener to add
     */
    public final void addPreAmpComponentListener(IPreAmpComponentListener l) {
        m_paci.addPreAmpComponentListener(l);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.adjustBalance
     * @param input New value
     */
    public void adjustBalance(int input) {
        // The adjust* methods are documented only as taking a new value, while the set* methods
        // document a percent value. Both kinds are passed straight through without any clamping or
        // range check.
        m_paci.adjustBalance(input);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.adjustBass
     * @param input New value
     */
    public void adjustBass(int input) {
        // Forwarded unchecked like adjustBalance.
        m_paci.adjustBass(input);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.adjustEqualizer
     * @param equalizerBand equalizer band
     * @param input New value
     */
    public void adjustEqualizer(int equalizerBand, int input) {
        // Single-band form. The band number is not checked against getEqualizerBands() here, so an
        // unknown band reaches the helper.
        m_paci.adjustEqualizer(equalizerBand, input);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.adjustEqualizer
     * @param equalizerBand array of equalizer bands
     * @param input array of new values
     */
    public void adjustEqualizer(int[] equalizerBand, int[] input) {
        // Array form hands the same two array objects to the pre-amp helper. Any pairing of bands
        // with values by position and any length check happen there, not here.
        m_paci.adjustEqualizer(equalizerBand, input);
    }
    
    /**
     * IPreAmpComponent.getEqualizer
     */
    public int[][] getEqualizer() {
        // Returns whatever int[][] the pre-amp helper returns. It is not copied here, so a caller
        // changing it changes whatever array the helper handed out.
        return m_paci.getEqualizer();
    }
    
    /**
     * IPreAmpComponent.getEqualizer
     * @param index index of band 1-n
     */
    public int[][] getEqualizer(int index) {
        // The 1-based band index from the doc is forwarded unchanged. No conversion to a 0-based
        // array position happens in this class.
        return m_paci.getEqualizer(index);
    }
    
    /**
     * IPreAmpComponent.getEqualizer
     * @param indexes array of bands 1-n
     */
    public int[][] getEqualizer(int[] indexes) {
        // The array of band indexes goes to the helper as is; no bounds checking or deduplication
        // is done here.
        return m_paci.getEqualizer(indexes);
    }
    
    /**
     * IPreAmpComponent.getEqualizerBands
     */
    public int[] getEqualizerBands() {
        // Lists the bands the helper knows. Useful for validating indexes before getEqualizer or
        // setEqualizer, since neither checks them in this class.
        return m_paci.getEqualizerBands();
    }
    
    /**
     * set both band and percentage attributes at one time to minimize update
     * messages
     * @param equalizerBand equalizer band
     * @param percentage level percentage
     */
    public void setEqualizer(int equalizerBand, int percentage) {
        // Band and percentage reach the helper in a single call, the basis of the single-update
        // behavior the doc describes.
        m_paci.setEqualizer(equalizerBand, percentage);
    }
    
    /**
     * set both band and percentage attributes at one time to minimize update
     * messages
     * @param equalizerBand array of equalizer bands
     * @param percentage array of level n percentages
     */
    public void setEqualizer(int[] equalizerBand, int[] percentage) {
        // Both arrays go through in one call. Splitting them into per-band setEqualizer calls
        // would mean one call per band.
        m_paci.setEqualizer(equalizerBand, percentage);
    }
    
    /**
     * set both band and percentage attributes at one time to minimize update
     * messages
     * @param equalizerBand equalizer band
     * @param percentage level percentage
     */
    protected void updateEqualizer(int equalizerBand, int percentage) {
        // Protected counterpart of setEqualizer. A subclass calls it to publish equalizer state it
        // read from the device, while setEqualizer is the entry for outside callers.
        m_paci.updateEqualizer(equalizerBand, percentage);
    }
    
    /**
     * set both band and percentage attributes at one time to minimize update
     * messages
     * @param equalizerBand array of equalizer bands
     * @param percentage array of level percentages
     */
    protected void updateEqualizer(int[] equalizerBand, int[] percentage) {
        // Array form of the protected update. It passes both arrays by reference and does no
        // length check.
        m_paci.updateEqualizer(equalizerBand, percentage);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.adjustTreble
     * @param input New value
     */
    public void adjustTreble(int input) {
        // Forwarded unchecked like the other adjust* methods.
        m_paci.adjustTreble(input);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.cycleLoudness
     */
    public void cycleLoudness() {
        // Takes no argument; the next loudness state is chosen by the pre-amp helper.
        m_paci.cycleLoudness();
    }
    
    /**
     * IPreAmpComponent.getBalance
     */
    public int getBalance() {
        // Getters here only forward. The value they report before any update or event has been
        // processed is decided by the pre-amp helper.
        return m_paci.getBalance();
    }
    
    /**
     * IPreAmpComponent.getBass
     */
    public int getBass() {
        return m_paci.getBass();
    }
    
    /**
     * IPreAmpComponent.get
     * @param componentIndex cache key/index
     */
    public IPreAmpComponent getPreAmpComponent(int componentIndex) {
        // Index lookup answered by the pre-amp helper, as with the other get*Component methods.
        return m_paci.getPreAmpComponent(componentIndex);
    }
    
    /**
     * IPreAmpComponent.getCount
     */
    public int getPreAmpComponentCount() {
        return m_paci.getPreAmpComponentCount();
    }
    
    /**
     * IPreAmpComponent.getSurroundMode
     */
    public SurroundMode getSurroundMode() {
        // May return whatever the helper holds before a surround mode is first published, which
        // this class does not check for null.
        return m_paci.getSurroundMode();
    }
    
    /**
     * IPreAmpComponent.getTreble
     */
    public int getTreble() {
        return m_paci.getTreble();
    }
    
    /**
     * IPreAmpComponent.isLoudnessOn
     */
    public boolean isLoudnessOn() {
        return m_paci.isLoudnessOn();
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.nextSurround
     */
    public void nextSurroundMode() {
        // Takes no argument; the order in which modes are stepped through is decided by the
        // pre-amp helper.
        m_paci.nextSurroundMode();
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.previousSurround
     */
    public void previousSurroundMode() {
        // Steps the opposite way to nextSurroundMode through the same helper.
        m_paci.previousSurroundMode();
    }
    
    /**
     * process Equalizer events from the direct SDK event listener - for internal use
     * @param event the PreAmpComponentEvent to process
     */
    public final void processEqualizerEvent(PreAmpComponentEvent event) {
        // Events are forwarded only once isDataInitialized() returns true. Any pre-amp event
        // arriving earlier is discarded by this method, not queued or retried. The method is
        // final, so subclasses cannot remove the gate.
        if (isDataInitialized()) {
            m_paci.processEqualizerEvent(event);
        }
    }
    
    /**
     * process Balance events from the direct SDK event listener - for internal use
     * @param event the PreAmpComponentEvent to process
     */
    public final void processBalanceEvent(PreAmpComponentEvent event) {
        // Same initialization gate as processEqualizerEvent. A balance event that arrives before
        // data initialization is dropped.
        if (isDataInitialized()) {
            m_paci.processBalanceEvent(event);
        }
    }
    
    /**
     * process Bass events from the direct SDK event listener - for internal use
     * @param event the PreAmpComponentEvent to process
     */
    public final void processBassEvent(PreAmpComponentEvent event) {
        // Gated on isDataInitialized(); an early bass event is dropped.
        if (isDataInitialized()) {
            m_paci.processBassEvent(event);
        }
    }
    
    /**
     * process Loudness events from the direct SDK event listener - for internal use
     * @param event the PreAmpComponentEvent to process
     */
    public final void processLoudnessEvent(PreAmpComponentEvent event) {
        // Gated on isDataInitialized(); an early loudness event is dropped.
        if (isDataInitialized()) {
            m_paci.processLoudnessEvent(event);
        }
    }
    
    /**
     * process SurroundMode events from the direct SDK event listener - for
     * internal use
     * @param event the PreAmpComponentEvent to process
     */
    public final void processSurroundModeEvent(PreAmpComponentEvent event) {
        // Gated on isDataInitialized(); an early surround mode event is dropped.
        if (isDataInitialized()) {
            m_paci.processSurroundModeEvent(event);
        }
    }
    
    /**
     * process Treble events from the direct SDK event listener - for internal use
     * @param event the PreAmpComponentEvent to process
     */
    public final void processTrebleEvent(PreAmpComponentEvent event) {
        // Gated on isDataInitialized(); an early treble event is dropped.
        if (isDataInitialized()) {
            m_paci.processTrebleEvent(event);
        }
    }
    
    /**
     * remove an updated event listener for PreAmpComponentEvent
     * @param l the IPreAmpComponentListener to remove
     */
    public final void removePreAmpComponentListener(IPreAmpComponentListener l) {
        m_paci.removePreAmpComponentListener(l);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.setBalance
     * @param input percent value
     */
    public void setBalance(int input) {
        // The percent value is forwarded without clamping, so a value such as 150 or -5 reaches
        // the helper as given.
        m_paci.setBalance(input);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.setBass
     * @param input percent value
     */
    public void setBass(int input) {
        m_paci.setBass(input);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.setLoudness
     * @param input state value
     */
    public void setLoudnessOn(boolean input) {
        // A boolean state set directly, as opposed to cycleLoudness, which lets the helper choose
        // the next state.
        m_paci.setLoudnessOn(input);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.setSurroundMode
     * @param input Surround mode
     */
    public void setSurroundMode(SurroundMode input) {
        // A null mode is not rejected here and reaches the pre-amp helper as is.
        m_paci.setSurroundMode(input);
    }
    
    /**
     * Multi-order method for PreAmpComponent
     * IPreAmpComponent.setTreble
     * @param input percent value
     */
    public void setTreble(int input) {
        m_paci.setTreble(input);
    }
    
    /**
     * Get a display text for SurroundMode
     * @param surroundMode the value to convert
     */
    public String getSurroundModeDisplayText(SurroundMode surroundMode) {
        // The display text lookup is done by the pre-amp helper; this class holds no text table.
        return m_paci.getSurroundModeDisplayText(surroundMode);
    }
    
    /**
     * Get the enumerated values in SurroundMode
     */
    public List getSurroundModeValues() {
        // Returns a raw List with no declared element type. It comes straight from the helper and
        // is not copied here.
        return m_paci.getSurroundModeValues();
    }
    
    /**
     * get a cache key/index for this component type
     */
    protected int getPreAmpComponentIndex() {
        // Protected index accessor for subclasses, mirroring getMenuComponentIndex.
        return m_paci.getPreAmpComponentIndex();
    }
    
    /**
     * Update list of Surround Modes View Model
     * @param surroundModeList the updated surround mode list
     */
    protected void setSurroundModeList(List surroundModeList) {
        // The raw list is handed over by reference. Unless the helper copies it, later changes the
        // subclass makes to the same list object are visible to the helper.
        m_paci.setSurroundModeList(surroundModeList);
    }
    
    /**
     * Update attribute Balance to View Model
     * @param balance percent value
     */
    protected void updateBalance(int balance) {
        // The update* methods are how a subclass publishes device state into the pre-amp helper.
        // Unlike the process*Event handlers, they do not check isDataInitialized().
        m_paci.updateBalance(balance);
    }
    
    /**
     * Update attribute Bass to View Model
     * @param bass percent value
     */
    protected void updateBass(int bass) {
        // Ungated subclass-side publish, like updateBalance.
        m_paci.updateBass(bass);
    }
    
    /**
     * Update attribute Loudness to View Model
     * @param loudnessOn state value
     */
    protected void updateLoudness(boolean loudnessOn) {
        // Ungated subclass-side publish of the loudness state.
        m_paci.updateLoudness(loudnessOn);
    }
    
    /**
     * Update attribute SurroundMode to View Model
     * @param surroundMode Surround mode
     */
    protected void updateSurroundMode(SurroundMode surroundMode) {
        // Ungated. A null mode is passed through unchecked.
        m_paci.updateSurroundMode(surroundMode);
    }
    
    /**
     * Update attribute Treble to View Model
     * @param treble percent value
     */
    protected void updateTreble(int treble) {
        // Ungated subclass-side publish of the treble percent.
        m_paci.updateTreble(treble);
    }
    
    /**
     * add an event listener for PowerComponentEvent
     * @param l the IPowerComponentListener to add
     */
    public final void addPowerComponentListener(IPowerComponentListener l) {
        // Registered with the power helper; final like the other listener methods.
        m_pci.addPowerComponentListener(l);
    }
    
    /**
     * Multi-order method for PowerComponent
     * IPowerComponent.cycle
     */
    public void cyclePower() {
        // Takes no argument; the next power state is chosen by the power helper.
        m_pci.cyclePower();
    }
    
    /**
     * IPowerComponent.getPower
     */
    public PowerState getPower() {
        // Reports the power state held by the power helper. It may be derived from a sensor set
        // through setPowerSensor, depending on that helper.
        return m_pci.getPower();
    }
    
    /**
     * IPowerComponent.get
     * @param componentIndex cache key/index
     */
    public IPowerComponent getPowerComponent(int componentIndex) {
        // Index lookup answered by the power helper.
        return m_pci.getPowerComponent(componentIndex);
    }
    
    /**
     * IPowerComponent.getCount
     */
    public int getPowerComponentCount() {
        return m_pci.getPowerComponentCount();
    }
    
    /**
     * process Power events from the direct SDK event listener - for internal use
     * @param event the PowerComponentEvent to process
     */
    public final void processPowerEvent(PowerComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized() and final. A power event arriving before data
            // initialization is dropped here.
            m_pci.processPowerEvent(event);
        }
    }
    
    /**
     * remove an updated event listener for PowerComponentEvent
     * @param l the IPowerComponentListener to remove
     */
    public final void removePowerComponentListener(IPowerComponentListener l) {
        m_pci.removePowerComponentListener(l);
    }
    
    /**
     * Multi-order method for PowerComponent
     * IPowerComponent.setPower
     * @param input Power Input object
     */
    public void setPower(PowerState input) {
        // setPower and setPowerInternal both take a PowerState but go to different helper methods.
        // The difference between the two lives entirely in PowerComponentImpl.
        m_pci.setPower(input);
    }
    
    /**
     * Multi-order method for PowerComponent
     * IPowerComponent.cycle
     */
    public void cyclePowerInternal() {
        // Public, like cyclePower, so code outside the class hierarchy can reach the internal
        // variant too.
        m_pci.cyclePowerInternal();
    }
    
    /**
     * Multi-order method for PowerComponent
     * IPowerComponent.setPower
     * @param input Power Input object
     */
    public void setPowerInternal(PowerState input) {
        // Forwarded to the helper's internal setter; no null check on the PowerState here.
        m_pci.setPowerInternal(input);
    }
    
    /**
     * set the sensor used to calculate a status value.
     * @param sensorComponent the ISensorComponent to use for status.
     */
    public void setPowerSensor(ISensorComponent sensorComponent) {
        // Two ways to attach a power sensor: an existing ISensorComponent, or a device and port
        // pair. Either way the sensor is held by the power helper, not by this class.
        m_pci.setPowerSensor(sensorComponent);
    }
    
    /**
     * set the sensor used to calculate a status value.
     * @param device the NetLinxDevice providing the sensor event stream
     * @param port the port to use for status.
     */
    public void setPowerSensor(NetLinxDevice device, int port) {
        // The port number is forwarded unchecked.
        m_pci.setPowerSensor(device, port);
    }
    
    /**
     * Update attribute Power to View Model
     * @param power Power Input object
     */
    protected void updatePowerState(PowerState power) {
        // Publishes a power state the subclass observed. Unlike processPowerEvent, it is not gated
        // by isDataInitialized().
        m_pci.updatePowerState(power);
    }
    
    /**
     * get a cache key/index for this component type
     */
    protected int getPowerComponentIndex() {
        // Protected index accessor for the power helper.
        return m_pci.getPowerComponentIndex();
    }
    
    /**
     * add an event listener for ReceiverComponentEvent
     * @param l the IReceiverComponentListener to add
     */
    public final void addReceiverComponentListener(IReceiverComponentListener l) {
        // The receiver helper holds these listeners; final like the other listener methods.
        m_rci.addReceiverComponentListener(l);
    }
    
    /**
     * remove an updated event listener for ReceiverComponentEvent
     * @param l the IReceiverComponentListener to remove
     */
    public final void removeReceiverComponentListener(IReceiverComponentListener l) {
        m_rci.removeReceiverComponentListener(l);
    }
    
    /**
     * IReceiverComponent2.getCount
     */
    public int getReceiverComponentCount() {
        // The receiver helper handles only listeners, count, index and component lookup, plus
        // refresh and reinitialize. Menu, audio, power, source and tuner calls never reach it.
        return m_rci.getReceiverComponentCount();
    }
    
    /**
     * get a cache key/index for this component type
     */
    protected int getReceiverComponentIndex() {
        // Protected index accessor for the receiver helper.
        return m_rci.getReceiverComponentIndex();
    }
    
    /**
     * add an event listener for SourceSelectComponentEvent
     * @param l the ISourceSelectComponentListener to add
     */
    public final void addSourceSelectComponentListener(ISourceSelectComponentListener l) {
        // Registered with the source select helper; final like the other listener methods.
        m_ssci.addSourceSelectComponentListener(l);
    }
    
    /**
     * Multi-order method for SourceSelectComponent
     * ISourceSelectComponent.cycleInput
     */
    public void cycleInputSource() {
        // There are two cycle methods on the source select helper, cycleInputSource and
        // cycleInputSelect. They are forwarded separately, and this class does not tie one to the
        // other.
        m_ssci.cycleInputSource();
    }
    
    /**
     * ISourceSelectComponent.getInput
     */
    public InputSourceSelectInfo getInputSource() {
        // The overloads below take either a (sourceGroup, sourceCode) pair or an
        // InputSourceSelectInfo. Both forms go to the same source select helper.
        return m_ssci.getInputSource();
    }
    
    /**
     * ISourceSelectComponent.get
     * @param componentIndex cache key/index
     */
    public ISourceSelectComponent getSourceSelectComponent(int componentIndex) {
        return m_ssci.getSourceSelectComponent(componentIndex);
    }
    
    /**
     * ISourceSelectComponent.getCount
     */
    public int getSourceSelectComponentCount() {
        return m_ssci.getSourceSelectComponentCount();
    }
    
    /**
     * Get a display text based on a group
     * @param sourceGroup the source group for for which text is desired
     * @return an array of diaply text associated with the specified group, or
     * null if sourceGroup is not found
     */
    public String[] getSourceSelectDisplayText(InputSourceSelect sourceGroup) {
        // A null return for an unknown group comes from the helper, so callers must check it
        // before indexing the array.
        return m_ssci.getSourceSelectDisplayText(sourceGroup);
    }
    
    /**
     * Get the display text associated with a specific display text
     * @param sourceGroup the source group for which to get text
     * @param sourceCode the source code for which to get text
     * @return the associated text based on the parameters, or null if no
     * matching sourceGroup and sourceCode are found
     */
    public String getSourceSelectDisplayText(InputSourceSelect sourceGroup, int sourceCode) {
        // Lookup by group and code; a null return from the helper is passed on to the caller.
        return m_ssci.getSourceSelectDisplayText(sourceGroup, sourceCode);
    }
    
    /**
     * Get the display text for a InputSource
     * @param s the InputSource to convert
     * @return the associated text, or null if s is not found
     */
    public String getSourceSelectDisplayText(InputSourceSelectInfo s) {
        // Lookup by InputSourceSelectInfo; the same null-on-miss result as the other overloads.
        return m_ssci.getSourceSelectDisplayText(s);
    }
    
    /**
     * Get the enumerated values in InputSource
     */
    public List getSourceSelectValues() {
        // Raw List from the helper, not copied here.
        return m_ssci.getSourceSelectValues();
    }
    
    /**
     * process updated InputSource events from the direct SDK event listener - for
     * internal use
     * @param event the SourceSelectComponentEvent to process
     */
    public final void processInputSourceEvent(SourceSelectComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized() and final. An input source event arriving early is
            // dropped.
            m_ssci.processInputSourceEvent(event);
        }
    }
    
    /**
     * remove an updated event listener for SourceSelectComponentEvent
     * @param l the ISourceSelectComponentListener to remove
     */
    public final void removeSourceSelectComponentListener(ISourceSelectComponentListener l) {
        m_ssci.removeSourceSelectComponentListener(l);
    }
    
    /**
     * Multi-order method for SourceSelectComponent
     * ISourceSelectComponent.setInput
     * @param sourceGroup the desired source group
     * @param sourceCode the desired source code
     */
    public void setInputSource(InputSourceSelect sourceGroup, int sourceCode) {
        // Neither the group nor the code is validated here; an unregistered pair still reaches the
        // helper.
        m_ssci.setInputSource(sourceGroup, sourceCode);
    }
    
    /**
     * Multi-order method for SourceSelectComponent
     * ISourceSelectComponent.setInput
     * @param s the desired InputSource
     */
    public void setInputSource(InputSourceSelectInfo s) {
        // The info object is forwarded as is; a null is not rejected here.
        m_ssci.setInputSource(s);
    }
    
    /**
     * get a cache key/index for this component type
     */
    protected int getSourceSelectComponentIndex() {
        // Protected index accessor for the source select helper.
        return m_ssci.getSourceSelectComponentIndex();
    }
    
    /**
     * Add InputSourceSelectInfo
     * @param sourceGroup The enumerated attribute InputSourceSelect value
     * @param sourceCode The attribute code
     * @param displayText The display text
     */
    protected void addInputSourceSelectInfo(InputSourceSelect sourceGroup, int sourceCode, String displayText) {
        // Source entries and their display text are registered through protected calls like this
        // one, so only a subclass can change the set of known sources.
        m_ssci.addInputSourceSelectInfo(sourceGroup, sourceCode, displayText);
    }
    
    /**
     * Add InputSourceSelectInfo
     * @param s informaation to add
     * @param displayText The display text
     */
    protected void addInputSourceSelectInfo(InputSourceSelectInfo s, String displayText) {
        // Overload taking an existing InputSourceSelectInfo in place of a group and code.
        m_ssci.addInputSourceSelectInfo(s, displayText);
    }
    
    /**
     * Update attribute InputSource to View Model
     * @param sourceGroup the source group
     * @param sourceCode the source code
     */
    protected void updateInputSource(InputSourceSelect sourceGroup, int sourceCode) {
        // Ungated publish of the current source, unlike processInputSourceEvent.
        m_ssci.updateInputSource(sourceGroup, sourceCode);
    }
    
    /**
     * Update attribute InputSource to View Model
     * @param s the information to update
     */
    protected void updateInputSource(InputSourceSelectInfo s) {
        // Same ungated publish, taking an InputSourceSelectInfo.
        m_ssci.updateInputSource(s);
    }
    
    /**
     * Remove all available source
     */
    protected void removeAll() {
        // Clears every source the source select helper holds. Despite the general name, it touches
        // only that helper and leaves the other six alone.
        m_ssci.removeAll();
    }
    
    /**
     * Remove InputSourceSelectInfo
     * @param sourceGroup The enumerated attribute InputSourceSelect value
     * @param sourceCode The attribute code
     * @param displayText The display text
     */
    protected void removeInputSourceSelectInfo(InputSourceSelect sourceGroup, int sourceCode, String displayText) {
        // Removal also takes the display text. How the helper uses that text to match an entry is
        // decided there.
        m_ssci.removeInputSourceSelectInfo(sourceGroup, sourceCode, displayText);
    }
    
    /**
     * Remove InputSourceSelectInfo
     * @param s informaation to remove
     * @param displayText The display text
     */
    protected void removeInputSourceSelectInfo(InputSourceSelectInfo s, String displayText) {
        // Overload taking an InputSourceSelectInfo plus display text.
        m_ssci.removeInputSourceSelectInfo(s, displayText);
    }
    
    /**
     * ISourceSelectComponent.getInputCount
     */
    public int getInputCount() {
        // Getters in this group only forward to the source select helper.
        return m_ssci.getInputCount();
    }
    
    /**
     * ISourceSelectComponent.getInputProperties
     */
    public String[] getInputProperties() {
        return m_ssci.getInputProperties();
    }
    
    /**
     * ISourceSelectComponent.getInputProperty
     * @param sourceCode int source code
     */
    public String getInputProperty(int sourceCode) {
        // The source code is forwarded unchecked against getInputCount().
        return m_ssci.getInputProperty(sourceCode);
    }
    
    /**
     * ISourceSelectComponent.getInputSelect
     */
    public int getInputSelect() {
        return m_ssci.getInputSelect();
    }
    
    /**
     * process updated InputCount events from the direct SDK event listener - for
     * internal use
     * @param event the SourceSelectComponentEvent to process
     */
    public void processInputCountEvent(SourceSelectComponentEvent event) {
        // Not gated by isDataInitialized() and not final, unlike processInputSourceEvent. Input
        // count events are forwarded even before data initialization, and a subclass may override
        // this handler.
        m_ssci.processInputCountEvent(event);
    }
    
    /**
     * process updated InputProperties events from the direct SDK event listener -
     * for internal use
     * @param event the SourceSelectComponentEvent to process
     */
    public void processInputPropertiesEvent(SourceSelectComponentEvent event) {
        // Ungated and overridable, like processInputCountEvent.
        m_ssci.processInputPropertiesEvent(event);
    }
    
    /**
     * process updated InputProperty events from the direct SDK event listener -
     * for internal use
     * @param event the SourceSelectComponentEvent to process
     */
    public void processInputPropertyEvent(SourceSelectComponentEvent event) {
        // Ungated and overridable, like processInputCountEvent.
        m_ssci.processInputPropertyEvent(event);
    }
    
    /**
     * process updated InputSelect events from the direct SDK event listener - for
     * internal use
     * @param event the SourceSelectComponentEvent to process
     */
    public void processInputSelectEvent(SourceSelectComponentEvent event) {
        if (isDataInitialized()) {
            // Gated, but unlike the other gated handlers not final. A subclass that overrides it
            // replaces the gate as well.
            m_ssci.processInputSelectEvent(event);
        }
    }
    
    /**
     * process updated InputGroupSelect events from the direct SDK event listener -
     * for internal use
     * @param event the SourceSelectComponentEvent to process
     */
    public void processInputGroupSelectEvent(SourceSelectComponentEvent event) {
        // Ungated and overridable; group select events pass through before data initialization.
        m_ssci.processInputGroupSelectEvent(event);
    }
    
    /**
     * ISourceSelectComponent.getInputGroupSelect
     */
    public int getInputGroupSelect() {
        return m_ssci.getInputGroupSelect();
    }
    
    /**
     * ISourceSelectComponent.setInputGroupSelect
     * @param input source group
     */
    public void setInputGroupSelect(int input) {
        // The group value is not checked here.
        m_ssci.setInputGroupSelect(input);
    }
    
    /**
     * Multi-order method for SourceSelectComponent
     * ISourceSelectComponent.cycleInput
     */
    public void cycleInputSelect() {
        // Separate from cycleInputSource; each goes to its own helper method.
        m_ssci.cycleInputSelect();
    }
    
    /**
     * ISourceSelectComponent.setInputSelect
     * @param input source code
     */
    public void setInputSelect(int input) {
        // The source code is not checked against getInputCount() here.
        m_ssci.setInputSelect(input);
    }
    
    /**
     * Update attribute InputCount to View Model
     * @param inputCount int group count
     */
    protected void updateInputCount(int inputCount) {
        // Ungated publish of the input count; a negative count is not rejected here.
        m_ssci.updateInputCount(inputCount);
    }
    
    /**
     * Update attribute InputProperties to View Model
     * @param inputProperties the set of properties assoc to group
     */
    protected void updateInputProperties(String[] inputProperties) {
        // The array is passed by reference, not copied.
        m_ssci.updateInputProperties(inputProperties);
    }
    
    /**
     * Update attribute InputProperty to View Model
     * @param inputProperty the map order value
     */
    protected void updateInputProperty(String inputProperty) {
        m_ssci.updateInputProperty(inputProperty);
    }
    
    /**
     * Update attribute InputSelect to View Model
     * @param inputSelect source code on active group
     */
    protected void updateInputSelect(int inputSelect) {
        // Ungated publish of the selected source code.
        m_ssci.updateInputSelect(inputSelect);
    }
    
    /**
     * add an event listener for TunerComponentEvent
     * @param l the ITunerStationComponentListener to add
     */
    public final void addTunerStationComponentListener(ITunerStationComponentListener l) {
        // Registered with the tuner station helper; final like the other listener methods.
        m_tsci.addTunerStationComponentListener(l);
    }
    
    /**
     * Multi-order method for TunerComponent
     * ITunerComponent.cycleBand
     */
    public void cycleBand() {
        // The tuner cycle methods carry no argument; what they step to is chosen by the tuner
        // station helper.
        m_tsci.cycleBand();
    }
    
    /**
     * Multi-order method for TunerComponent
     * ITunerComponent.cycleDisplayInfo
     */
    public void cycleDisplayInfo() {
        m_tsci.cycleDisplayInfo();
    }
    
    /**
     * Multi-order method for TunerComponent
     * ITunerComponent.cyclePreset
     */
    public void cycleStationPresetGroup() {
        m_tsci.cycleStationPresetGroup();
    }
    
    /**
     * Multi-order method for TunerComponent
     * ITunerComponent.decrementStation
     */
    public void decrementStation() {
        // Forwarded with no step size; how far a decrement moves is decided by the tuner station
        // helper.
        m_tsci.decrementStation();
    }
    
    /**
     * ITunerComponent.getBand
     */
    public TunerBand getBand() {
        return m_tsci.getBand();
    }
    
    /**
     * ITunerComponent.getStation
     */
    public String getStation() {
        // The station is handled as a String here and in setStation and updateStation, so its
        // format is whatever the tuner helper holds.
        return m_tsci.getStation();
    }
    
    /**
     * ITunerComponent.getPreset
     */
    public int getStationPreset() {
        return m_tsci.getStationPreset();
    }
    
    /**
     * get a display text for a TunerBand
     * @param input the TunerBand to convert
     * @return the associated display text, or null if input is not found
     */
    public String getTunerBandDisplayText(TunerBand input) {
        // A null return for an unknown band comes from the helper and is passed on.
        return m_tsci.getTunerBandDisplayText(input);
    }
    
    /**
     * Get the enumerated values in TunerBand
     */
    public List getTunerBandValues() {
        // Raw List from the helper, not copied here.
        return m_tsci.getTunerBandValues();
    }
    
    /**
     * ITunerStationComponent.get
     * @param componentIndex cache key/index
     */
    public ITunerStationComponent getTunerStationComponent(int componentIndex) {
        return m_tsci.getTunerStationComponent(componentIndex);
    }
    
    /**
     * ITunerStationComponent.getCount
     */
    public int getTunerStationComponentCount() {
        return m_tsci.getTunerStationComponentCount();
    }
    
    /**
     * Multi-order method for TunerComponent
     * ITunerComponent.gotoPreviousStation
     */
    public void gotoPreviousStation() {
        // Forwarded with no argument; the previous station is tracked, if at all, by the helper.
        m_tsci.gotoPreviousStation();
    }
    
    /**
     * Multi-order method for TunerComponent
     * ITunerComponent.incrementStation
     */
    public void incrementStation() {
        m_tsci.incrementStation();
    }
    
    /**
     * Multi-order method for TunerComponent
     * ITunerComponent.nextPreset
     */
    public void nextStationPreset() {
        m_tsci.nextStationPreset();
    }
    
    /**
     * Multi-order method for TunerComponent
     * ITunerComponent.previousPreset
     */
    public void previousStationPreset() {
        m_tsci.previousStationPreset();
    }
    
    /**
     * process Band events from the direct SDK event listener - for internal use
     * @param event the TunerComponentEvent to process
     */
    public final void processBandEvent(TunerStationComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized() and final. An early band event is dropped.
            m_tsci.processBandEvent(event);
        }
    }
    
    /**
     * process Station events from the direct SDK event listener - for internal use
     * @param event the TunerComponentEvent to process
     */
    public final void processStationEvent(TunerStationComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized() and final. An early station event is dropped.
            m_tsci.processStationEvent(event);
        }
    }
    
    /**
     * process Preset events from the direct SDK event listener - for internal use
     * @param event the TunerComponentEvent to process
     */
    public final void processStationPresetEvent(TunerStationComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized() and final. An early preset event is dropped.
            m_tsci.processStationPresetEvent(event);
        }
    }
    
    /**
     * remove an updated event listener for TunerComponentEvent
     * @param l the ITunerStationComponentListener to remove
     */
    public final void removeTunerStationComponentListener(ITunerStationComponentListener l) {
        m_tsci.removeTunerStationComponentListener(l);
    }
    
    /**
     * ITunerComponent.scan
     * @param input Input value
     */
    public void scanStation(StationSearchCommand input) {
        // Scan and seek both take a StationSearchCommand and go to separate helper methods.
        // Neither command is checked for null here.
        m_tsci.scanStation(input);
    }
    
    /**
     * ITunerComponent.seek
     * @param input Input value
     */
    public void seekStation(StationSearchCommand input) {
        m_tsci.seekStation(input);
    }
    
    /**
     * ITunerComponent.setBand
     * @param input band value
     */
    public void setBand(TunerBand input) {
        m_tsci.setBand(input);
    }
    
    /**
     * ITunerComponent.setStation
     * @param input band station
     */
    public void setStation(String input) {
        // A null or malformed station string reaches the helper unchecked.
        m_tsci.setStation(input);
    }
    
    /**
     * ITunerComponent.setPreset
     * @param input band preset
     */
    public void setStationPreset(int input) {
        // The preset number is not checked against getStationPresetCount() here.
        m_tsci.setStationPreset(input);
    }
    
    /**
     * ITunerComponent.getPresetCount
     */
    public int getStationPresetCount() {
        return m_tsci.getStationPresetCount();
    }
    
    /**
     * Update GetTunerBand View Model
     * @param TunerBandList the updated list
     */
    protected void setTunerBandList(List TunerBandList) {
        // The raw list is handed over by reference, like setSurroundModeList.
        m_tsci.setTunerBandList(TunerBandList);
    }
    
    /**
     * Update attribute Station to View Model
     * @param input station
     */
    protected void updateStation(String input) {
        // The tuner update* calls let the subclass publish station, preset, band and component
        // attributes into the tuner station helper. Like the other update* methods, they bypass
        // the isDataInitialized() gate.
        m_tsci.updateStation(input);
    }
    
    /**
     * Update attribute Preset to View Model
     * @param input preset
     */
    protected void updateStationPreset(int input) {
        m_tsci.updateStationPreset(input);
    }
    
    /**
     * Update attribute Band to View Model
     * @param input the band
     */
    protected void updateTunerBand(TunerBand input) {
        m_tsci.updateTunerBand(input);
    }
    
    /**
     * Update attribute PresetCount to View Model
     * @param input preset count value
     */
    protected void updateStationPresetCount(int input) {
        m_tsci.updateStationPresetCount(input);
    }
    
    /**
     * Update attribute PresetProperties to View Model
     * @param input preset properties value
     */
    protected void updateStationPresetProperties(String[] input) {
        // The array is passed by reference, not copied.
        m_tsci.updateStationPresetProperties(input);
    }
    
    /**
     * Update attribute PresetProperty to View Model
     * @param input preset property value
     */
    protected void updateStationPresetProperty(String input) {
        m_tsci.updateStationPresetProperty(input);
    }
    
    /**
     * Update attribute PresetSelect to View Model
     * @param input preset select value
     */
    protected void updateStationPresetSelect(int input) {
        m_tsci.updateStationPresetSelect(input);
    }
    
    /**
     * Update attribute BandProperties to View Model
     * @param input band properties value
     */
    protected void updateTunerBandProperties(String[] input) {
        // The array is passed by reference, not copied.
        m_tsci.updateTunerBandProperties(input);
    }
    
    /**
     * Update attribute BandProperty to View Model
     * @param input band property value
     */
    protected void updateTunerBandProperty(String input) {
        m_tsci.updateTunerBandProperty(input);
    }
    
    /**
     * Update attribute BandPropertyCount to View Model
     * @param input band property count value
     */
    protected void updateTunerBandPropertyCount(int input) {
        m_tsci.updateTunerBandPropertyCount(input);
    }
    
    /**
     * Update attribute BandSelect to View Model
     * @param input band select value
     */
    protected void updateTunerBandSelect(int input) {
        m_tsci.updateTunerBandSelect(input);
    }
    
    /**
     * Update attribute ComponentProperties to View Model
     * @param input component properties value
     */
    protected void updateTunerComponentProperties(String[] input) {
        // The array is passed by reference, not copied.
        m_tsci.updateTunerComponentProperties(input);
    }
    
    /**
     * Update attribute ComponentProperty to View Model
     * @param input component property value
     */
    protected void updateTunerComponentProperty(String input) {
        m_tsci.updateTunerComponentProperty(input);
    }
    
    /**
     * Update attribute ComponentPropertyCount to View Model
     * @param input component property count value
     */
    protected void updateTunerComponentPropertyCount(int input) {
        m_tsci.updateTunerComponentPropertyCount(input);
    }
    
    /**
     * Update attribute ComponentSelect to View Model
     * @param input component select value
     */
    protected void updateTunerComponentSelect(int input) {
        m_tsci.updateTunerComponentSelect(input);
    }
    
    /**
     * get a cache key/index for this component type
     */
    protected int getTunerStationComponentIndex() {
        // Protected index accessor for the tuner station helper.
        return m_tsci.getTunerStationComponentIndex();
    }
    
    /**
     * ITunerComponent.getPresetProperties
     */
    public String[] getStationPresetProperties() {
        return m_tsci.getStationPresetProperties();
    }
    
    /**
     * ITunerComponent.getPresetProperty
     * @param presetIndex int preset index of prop is requested for
     */
    public String getStationPresetProperty(int presetIndex) {
        // The preset index is forwarded unchanged. Whether it counts from 0 or 1 is decided by the
        // helper.
        return m_tsci.getStationPresetProperty(presetIndex);
    }
    
    /**
     * ITunerComponent.getPresetSelect
     */
    public int getStationPresetSelect() {
        return m_tsci.getStationPresetSelect();
    }
    
    /**
     * ITunerComponent.setPresetSelect
     * @param presetSelect preset selection value that maps to preset
     */
    public void setStationPresetSelect(int presetSelect) {
        m_tsci.setStationPresetSelect(presetSelect);
    }
    
    /**
     * ITunerComponent.getBandPropertyCount
     */
    public int getTunerBandPropertyCount() {
        return m_tsci.getTunerBandPropertyCount();
    }
    
    /**
     * ITunerComponent.getBandProperties
     */
    public String[] getTunerBandProperties() {
        return m_tsci.getTunerBandProperties();
    }
    
    /**
     * ITunerComponent.getBandProperty
     * @param index int index of prop is requested for
     */
    public String getTunerBandProperty(int index) {
        // The index is forwarded unchecked against getTunerBandPropertyCount().
        return m_tsci.getTunerBandProperty(index);
    }
    
    /**
     * ITunerComponent.getBandSelect
     */
    public int getTunerBandSelect() {
        return m_tsci.getTunerBandSelect();
    }
    
    /**
     * ITunerComponent.setBandSelect
     * @param input band selection value
     */
    public void setTunerBandSelect(int input) {
        m_tsci.setTunerBandSelect(input);
    }
    
    /**
     * ITunerComponent.getComponentPropertyCount
     */
    public int getTunerComponentPropertyCount() {
        return m_tsci.getTunerComponentPropertyCount();
    }
    
    /**
     * ITunerComponent.getComponentProperties
     */
    public String[] getTunerComponentProperties() {
        return m_tsci.getTunerComponentProperties();
    }
    
    /**
     * ITunerComponent.getComponentProperty
     * @param index index of prop is requested for
     */
    public String getTunerComponentProperty(int index) {
        // The index is forwarded unchecked against getTunerComponentPropertyCount().
        return m_tsci.getTunerComponentProperty(index);
    }
    
    /**
     * ITunerComponent.getComponentSelect
     */
    public int getTunerComponentSelect() {
        return m_tsci.getTunerComponentSelect();
    }
    
    /**
     * ITunerComponent.setComponentSelect
     * @param presetSelect component selection value
     */
    public void setTunerComponentSelect(int presetSelect) {
        m_tsci.setTunerComponentSelect(presetSelect);
    }
    
    /**
     * process updated PresetCount events from the direct SDK event listener - for
     * internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processStationPresetCountEvent(TunerStationComponentEvent event) {
        // The preset count, properties, property and select handlers forward without the
        // isDataInitialized() gate and are not final, unlike processBandEvent, processStationEvent
        // and processStationPresetEvent.
        m_tsci.processStationPresetCountEvent(event);
    }
    
    /**
     * process updated PresetProperties events from the direct SDK event listener
     * - for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processStationPresetPropertiesEvent(TunerStationComponentEvent event) {
        m_tsci.processStationPresetPropertiesEvent(event);
    }
    
    /**
     * process updated PresetProperty events from the direct SDK event listener -
     * for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processStationPresetPropertyEvent(TunerStationComponentEvent event) {
        m_tsci.processStationPresetPropertyEvent(event);
    }
    
    /**
     * process updated PresetSelect events from the direct SDK event listener - for
     * internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processStationPresetSelectEvent(TunerStationComponentEvent event) {
        m_tsci.processStationPresetSelectEvent(event);
    }
    
    /**
     * process updated BandPropertyCount events from the direct SDK event listener
     * - for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerBandPropertyCountEvent(TunerStationComponentEvent event) {
        // The band property count, properties, property and select handlers are likewise ungated
        // and overridable.
        m_tsci.processTunerBandPropertyCountEvent(event);
    }
    
    /**
     * process updated BandProperties events from the direct SDK event listener -
     * for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerBandPropertiesEvent(TunerStationComponentEvent event) {
        m_tsci.processTunerBandPropertiesEvent(event);
    }
    
    /**
     * process updated BandProperty events from the direct SDK event listener - for
     * internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerBandPropertyEvent(TunerStationComponentEvent event) {
        m_tsci.processTunerBandPropertyEvent(event);
    }
    
    /**
     * process updated BandSelect events from the direct SDK event listener - for
     * internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerBandSelectEvent(TunerStationComponentEvent event) {
        m_tsci.processTunerBandSelectEvent(event);
    }
    
    /**
     * process updated ComponentPropertyCount events from the direct SDK event
     * listener - for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerComponenentPropertyCountEvent(TunerStationComponentEvent event) {
        // Dispatches through processTunerComponentPropertyCountEvent rather than straight to the
        // helper. A subclass override of that method therefore also applies to events arriving
        // under this name.
        processTunerComponentPropertyCountEvent(event);
    }
    
    /**
     * process updated ComponentProperties events from the direct SDK event
     * listener - for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerComponenentPropertiesEvent(TunerStationComponentEvent event) {
        // Routes through processTunerComponentPropertiesEvent, so overrides of that method apply
        // here too.
        processTunerComponentPropertiesEvent(event);
    }
    
    /**
     * process updated ComponentProperty events from the direct SDK event listener
     * - for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerComponenentPropertyEvent(TunerStationComponentEvent event) {
        // Routes through processTunerComponentPropertyEvent, so overrides of that method apply
        // here too.
        processTunerComponentPropertyEvent(event);
    }
    
    /**
     * process updated ComponentPropertyCount events from the direct SDK event
     * listener - for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerComponentPropertyCountEvent(TunerStationComponentEvent event) {
        // Both entry names end here, and from here the event goes ungated to the tuner station
        // helper.
        m_tsci.processTunerComponentPropertyCountEvent(event);
    }
    
    /**
     * process updated ComponentProperties events from the direct SDK event
     * listener - for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerComponentPropertiesEvent(TunerStationComponentEvent event) {
        // Ungated and overridable; reached directly or via processTunerComponenentPropertiesEvent.
        m_tsci.processTunerComponentPropertiesEvent(event);
    }
    
    /**
     * process updated ComponentProperty events from the direct SDK event listener
     * - for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerComponentPropertyEvent(TunerStationComponentEvent event) {
        // Ungated and overridable; reached directly or via processTunerComponenentPropertyEvent.
        m_tsci.processTunerComponentPropertyEvent(event);
    }
    
    /**
     * process updated ComponentSelect events from the direct SDK event listener -
     * for internal use
     * @param event the TunerStationComponentEvent to process
     */
    public void processTunerComponentSelectEvent(TunerStationComponentEvent event) {
        // Ungated and overridable, like the other tuner property handlers.
        m_tsci.processTunerComponentSelectEvent(event);
    }
    
    /**
     * add an event listener for VolumeComponentEvent
     * @param l the IVolumeComponentListener to add
     */
    public final void addVolumeComponentListener(IVolumeComponentListener l) {
        // Registered with the volume helper; final like the other listener methods.
        m_vci.addVolumeComponentListener(l);
    }
    
    /**
     * Multi-order method for VolumeComponent
     * IVolumeComponent.adjust
     * @param input New value
     */
    public void adjustVolume(int input) {
        // Forwarded without clamping, like the pre-amp adjust* methods.
        m_vci.adjustVolume(input);
    }
    
    /**
     * Multi-order method for VolumeComponent
     * IVolumeComponent.cycleMute
     */
    public void cycleVolumeMute() {
        // Takes no argument; the volume helper decides the next mute state.
        m_vci.cycleVolumeMute();
    }
    
    /**
     * IVolumeComponent.getVolume
     */
    public int getVolume() {
        return m_vci.getVolume();
    }
    
    /**
     * IVolumeComponent.get
     * @param componentIndex cache key/index
     */
    public IVolumeComponent getVolumeComponent(int componentIndex) {
        return m_vci.getVolumeComponent(componentIndex);
    }
    
    /**
     * IVolumeComponent.getCount
     */
    public int getVolumeComponentCount() {
        return m_vci.getVolumeComponentCount();
    }
    
    /**
     * IVolumeComponent.getPreset
     */
    public int getVolumePreset() {
        return m_vci.getVolumePreset();
    }
    
    /**
     * IVolumeComponent.getRamp
     */
    public LevelRamp getVolumeRamp() {
        // The ramp state held by the volume helper is returned as is.
        return m_vci.getVolumeRamp();
    }
    
    /**
     * IVolumeComponent.isMuteOn
     */
    public boolean isVolumeMuteOn() {
        return m_vci.isVolumeMuteOn();
    }
    
    /**
     * process Volume events from the direct SDK event listener - for internal use
     * @param event the VolumeComponentEvent to process
     */
    public final void processVolumeEvent(VolumeComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized() and final. A volume event arriving early is dropped.
            m_vci.processVolumeEvent(event);
        }
    }
    
    /**
     * process VolumeMute events from the direct SDK event listener - for internal
     * use
     * @param event the VolumeComponentEvent to process
     */
    public final void processVolumeMuteEvent(VolumeComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized(); an early mute event is dropped.
            m_vci.processVolumeMuteEvent(event);
        }
    }
    
    /**
     * process VolumePreset events from the direct SDK event listener - for
     * internal use
     * @param event the VolumeComponentEvent to process
     */
    public final void processVolumePresetEvent(VolumeComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized(); an early preset event is dropped.
            m_vci.processVolumePresetEvent(event);
        }
    }
    
    /**
     * process VolumeRamp events from the direct SDK event listener - for internal
     * use
     * @param event the VolumeComponentEvent to process
     */
    public final void processVolumeRampEvent(VolumeComponentEvent event) {
        if (isDataInitialized()) {
            // Gated on isDataInitialized(); an early ramp event is dropped.
            m_vci.processVolumeRampEvent(event);
        }
    }
    
    /**
     * remove an updated event listener for VolumeComponentEvent
     * @param l the IVolumeComponentListener to remove
     */
    public final void removeVolumeComponentListener(IVolumeComponentListener l) {
        m_vci.removeVolumeComponentListener(l);
    }
    
    /**
     * IVolumeComponent.setVolume
     * @param input volume level percentage
     */
    public void setVolume(int input) {
        // The level percentage is passed through unchecked.
        m_vci.setVolume(input);
    }
    
    /**
     * IVolumeComponent.setVolumeMuteOn
     * @param input mute state
     */
    public void setVolumeMuteOn(boolean input) {
        m_vci.setVolumeMuteOn(input);
    }
    
    /**
     * IVolumeComponent.setPreset
     * @param input integer index
     */
    public void setVolumePreset(int input) {
        // setVolumePreset and saveVolumePreset take the same kind of integer index and go to
        // separate helper methods. Neither index is checked against getVolumePresetCount() here.
        m_vci.setVolumePreset(input);
    }
    
    /**
     * IVolumeComponent.setVolumeRamp
     * @param input Level ramp
     */
    public void setVolumeRamp(LevelRamp input) {
        // A null LevelRamp is not rejected here.
        m_vci.setVolumeRamp(input);
    }
    
    /**
     * Multi-order method for VolumeComponent
     * IVolumeComponent.cyclePreset
     */
    public void cycleVolumePreset() {
        m_vci.cycleVolumePreset();
    }
    
    /**
     * Update attribute Volume to View Model
     * @param input level percentage
     */
    protected void updateVolume(int input) {
        // Ungated publish of the volume level, unlike processVolumeEvent.
        m_vci.updateVolume(input);
    }
    
    /**
     * Update attribute Mute to View Model
     * @param input state
     */
    protected void updateVolumeMute(boolean input) {
        m_vci.updateVolumeMute(input);
    }
    
    /**
     * Update attribute Preset to View Model
     * @param preset the preset value
     */
    protected void updateVolumePreset(int preset) {
        m_vci.updateVolumePreset(preset);
    }
    
    /**
     * Update attribute Preset Count to View Model
     * @param count the preset count
     */
    protected void updateVolumePresetCount(int count) {
        // The count is forwarded unchecked; a negative value is not rejected here.
        m_vci.updateVolumePresetCount(count);
    }
    
    /**
     * Update attribute Ramp to View Model
     * @param ramp Level ramp
     */
    protected void updateVolumeRamp(LevelRamp ramp) {
        m_vci.updateVolumeRamp(ramp);
    }
    
    /**
     * get a cache key/index for this component type
     */
    protected int getVolumeComponentIndex() {
        return m_vci.getVolumeComponentIndex();
    }
    
    /**
     * IVolumeComponent.savePreset
     * @param input integer index
     */
    public void saveVolumePreset(int input) {
        // The index is forwarded unchecked, like setVolumePreset.
        m_vci.saveVolumePreset(input);
    }
    
    /**
     * get the count of presets
     */
    public int getVolumePresetCount() {
        return m_vci.getVolumePresetCount();
    }
    
    /**
     * refresh all components
     */
    public void refresh() {
        // Passes the refresh on to all seven helpers in sequence: menu, pre-amp, power, receiver,
        // tuner station, source select, volume. No exception is caught, so a throw from one helper
        // skips the helpers after it.
        m_mci.refresh();
        m_paci.refresh();
        m_pci.refresh();
        m_rci.refresh();
        m_tsci.refresh();
        m_ssci.refresh();
        m_vci.refresh();
    }
    
    /**
     * reinitialize all components
     */
    public void reinitialize() {
        // Same order as refresh. An exception from one helper stops the rest from being
        // reinitialized.
        m_mci.reinitialize();
        m_paci.reinitialize();
        m_pci.reinitialize();
        m_rci.reinitialize();
        m_tsci.reinitialize();
        m_ssci.reinitialize();
        m_vci.reinitialize();
    }
    
    /**
     * Loads a class by name, reporting a missing class as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            // Class.forName with one argument uses the class loader that loaded Receiver.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // ClassNotFoundException is checked, so it is rethrown as NoClassDefFoundError, an
            // unchecked Error. Only the message is carried over; the original exception is not
            // attached as a cause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The helper fields start null and are assigned only in initimpl. If initimpl fails, the
     * receiver's constructor throws too.
     */
    private MenuComponentImpl m_mci = null;

    /**
     * Pre-amp helper, the only target of the balance, bass, treble, loudness, surround and
     * equalizer calls.
     */
    private PreAmpComponentImpl m_paci = null;

    /**
     * Power helper, which also holds the sensor set through setPowerSensor.
     */
    private PowerComponentImpl m_pci = null;

    /**
     * Receiver helper, used only for listeners, count, index, component lookup, refresh and
     * reinitialize.
     */
    private ReceiverComponentImpl m_rci = null;

    /**
     * Source select helper, shared by the InputSource, InputSelect and InputGroupSelect families
     * of methods.
     */
    private SourceSelectComponentImpl m_ssci = null;

    /**
     * Tuner station helper, covering the band, station, preset and tuner component property calls.
     */
    private TunerStationComponentImpl m_tsci = null;

    /**
     * Volume helper for the level, mute, ramp and preset calls.
     */
    private VolumeComponentImpl m_vci = null;
    
    /**
     * Static and shared by all Receiver instances. It stays null until initimpl first logs a
     * failure, then holds the Class loaded by classForName; being package-private, other classes
     * in this package can also read or replace it.
     */
    static Class receiverClass;
}
