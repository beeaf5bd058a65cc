/*
 * Combines a disc transport, a digital media encoder, gain, output stream and power component into
 * one abstract device module, and forwards every interface method to the component that owns that
 * function. Each component is built once by initImpl from either constructor and is handed this
 * module as its owner. Incoming process*Event calls mostly pass through an isDataInitialized()
 * gate before reaching their component. The protected update* methods hand state to the
 * components, and refresh and reinitialize fan out to all five components in a fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DigitalMediaEncoderComponentImpl;
import com.evvato.duet.devicesdk.component.DiscTransportComponentEvent;
import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.component.GainComponentEvent;
import com.evvato.duet.devicesdk.component.GainComponentImpl;
import com.evvato.duet.devicesdk.component.IDigitalMediaEncoderComponent;
import com.evvato.duet.devicesdk.component.IDigitalMediaEncoderComponentListener;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponentListener;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.IGainComponentListener;
import com.evvato.duet.devicesdk.component.IOutputStreamComponent;
import com.evvato.duet.devicesdk.component.IOutputStreamComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.OutputStreamComponentEvent;
import com.evvato.duet.devicesdk.component.OutputStreamComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.MediaRecord;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TrackInfo;

import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Declared abstract, so it is used only through a subclass. The final methods fix listener
 * registration and event dispatch so that they always reach the components, while the non-final
 * command and query methods may be overridden and here only delegate.
 */
public abstract class DigitalMediaEncoder extends Module implements
        IDigitalMediaEncoder {
    /**
     * Each field holds the one component that serves its group of methods. It is null until
     * initImpl runs; if its own constructor, or an earlier one in initImpl, throws, the module's
     * constructor throws too.
     */
    private DiscTransportComponentImpl m_dti;
    private GainComponentImpl m_gci;
    private DigitalMediaEncoderComponentImpl m_eci;
    private OutputStreamComponentImpl m_osci;
    private PowerComponentImpl m_pci;

    /**
     * Runs Module's no-argument constructor implicitly, then builds the components.
     */
    public DigitalMediaEncoder() {
        initImpl();
    }

    /**
     * The Module constructor runs first, so the module is set up before any component is created
     * with a reference to it.
     */
    public DigitalMediaEncoder(BundleContext context, NetLinxDevice device,
                               Properties modProperties) {
        super(context, device, modProperties);
        initImpl();
    }

    /**
     * Shared by both constructors, so the two construction paths build identical component sets.
     */
    private void initImpl() {
        // Clears all five fields before building, so after a failure every component not yet
        // created reads as null.
        m_dti = null;
        m_gci = null;
        m_eci = null;
        m_osci = null;
        m_pci = null;

        // Components are created in the order dti, eci, gci, osci, pci, and one failure stops the
        // rest. If GainComponentImpl throws, for example, m_dti and m_eci are set while m_gci,
        // m_osci and m_pci stay null, and the failure is logged and rethrown from the
        // constructor.
        try {
            m_dti = new DiscTransportComponentImpl(this);

            m_eci = new DigitalMediaEncoderComponentImpl(this);

            m_gci = new GainComponentImpl(this);

            m_osci = new OutputStreamComponentImpl(this);

            m_pci = new PowerComponentImpl(this);
        } catch (Exception exc) {
            // The failure is always logged and then rethrown, so the constructor does not return
            // normally.
            log(WARNING, (new StringBuffer()).append(DigitalMediaEncoder.class.getName()).append(
                    ": Exception while initializing DigitalMediaEncoder impl components.").toString());
            throw new RuntimeException("Exception while initializing DigitalMediaEncoder impl components.", exc);
        }
    }

    /**
     * Listener registration goes straight to the component with no isDataInitialized check, so
     * listeners can be added before data is ready.
     */
    public final void addDiscTransportComponentListener(
            IDiscTransportComponentListener il) {
        m_dti.addDiscTransportComponentListener(il);
    }

    public void cycleScanSpeed() {
        m_dti.cycleScanSpeed();
    }

    public DiscTransport getDiscTransport() {
        return m_dti.getDiscTransport();
    }

    public IDiscTransportComponent getDiscTransportComponent(int index) {
        return m_dti.getDiscTransportComponent(index);
    }

    public int getDiscTransportComponentCount() {
        return m_dti.getDiscTransportComponentCount();
    }

    public TrackInfo getTrackInfo() {
        return m_dti.getTrackInfo();
    }

    public boolean isTrackCounterNotificationOn() {
        return m_dti.isTrackCounterNotificationOn();
    }

    /**
     * Events arriving while isDataInitialized() is false are dropped, not queued, and the
     * component never sees them.
     */
    public final void processDiscTransportEvent(DiscTransportComponentEvent ev) {
        if (isDataInitialized())
            m_dti.processDiscTransportEvent(ev);
    }

    public final void processTrackCounterEvent(DiscTransportComponentEvent ev) {
        if (isDataInitialized())
            m_dti.processTrackCounterEvent(ev);
    }

    public final void processTrackInfoEvent(DiscTransportComponentEvent ev) {
        if (isDataInitialized())
            m_dti.processTrackInfoEvent(ev);
    }

    /**
     * Unlike the other disc transport events, this one is forwarded with no isDataInitialized
     * check, so it reaches the component at any time.
     */
    public final void processTrackPropertiesEvent(
            DiscTransportComponentEvent ev) {
        m_dti.processTrackPropertiesEvent(ev);
    }

    public boolean queryTrackProperties() {
        return m_dti.queryTrackProperties();
    }

    public final void removeDiscTransportComponentListener(
            IDiscTransportComponentListener il) {
        m_dti.removeDiscTransportComponentListener(il);
    }

    /**
     * Public command path. The protected updateDiscTransport further down is the separate entry
     * for handing a disc transport state to the same component.
     */
    public void setDiscTransport(DiscTransport discTransport) {
        m_dti.setDiscTransport(discTransport);
    }

    public void setPlayPosition(MediaTime position) {
        m_dti.setPlayPosition(position);
    }

    public void setTrackCounterNotificationOn(boolean on) {
        m_dti.setTrackCounterNotificationOn(on);
    }

    public final void addDigitalMediaEncoderComponentListener(
            IDigitalMediaEncoderComponentListener il) {
        m_eci.addDigitalMediaEncoderComponentListener(il);
    }

    public final void removeDigitalMediaEncoderComponentListener(
            IDigitalMediaEncoderComponentListener il) {
        m_eci.removeDigitalMediaEncoderComponentListener(il);
    }

    /**
     * The gain group follows the same split as the others. Listener add, remove and event handling
     * are final, while commands such as setGain, adjustGain and cycleGainMute are overridable and
     * only delegate.
     */
    public final void addGainComponentListener(IGainComponentListener il) {
        m_gci.addGainComponentListener(il);
    }

    public void adjustGain(int adjustValue) {
        m_gci.adjustGain(adjustValue);
    }

    public void cycleGainMute() {
        m_gci.cycleGainMute();
    }

    public int getGain() {
        return m_gci.getGain();
    }

    public IGainComponent getGainComponent(int index) {
        return m_gci.getGainComponent(index);
    }

    public int getGainComponentCount() {
        return m_gci.getGainComponentCount();
    }

    public LevelRamp getGainRamp() {
        return m_gci.getGainRamp();
    }

    public boolean isGainMuteOn() {
        return m_gci.isGainMuteOn();
    }

    /**
     * All three gain event handlers drop the event while isDataInitialized() is false.
     */
    public final void processGainEvent(GainComponentEvent ev) {
        if (isDataInitialized())
            m_gci.processGainEvent(ev);
    }

    public final void processGainMuteEvent(GainComponentEvent ev) {
        if (isDataInitialized())
            m_gci.processGainMuteEvent(ev);
    }

    public final void processGainRampEvent(GainComponentEvent ev) {
        if (isDataInitialized())
            m_gci.processGainRampEvent(ev);
    }

    public final void removeGainComponentListener(IGainComponentListener il) {
        m_gci.removeGainComponentListener(il);
    }

    public void setGain(int gain) {
        m_gci.setGain(gain);
    }

    public void setGainMuteOn(boolean mute) {
        m_gci.setGainMuteOn(mute);
    }

    public void setGainRamp(LevelRamp levelRamp) {
        m_gci.setGainRamp(levelRamp);
    }

    public final void addOutputStreamComponentListener(
            IOutputStreamComponentListener il) {
        m_osci.addOutputStreamComponentListener(il);
    }

    /**
     * A URL overload; a MediaRecord overload further down reaches the same component through its
     * own method.
     */
    public void addOutputStreamSink(URL url) {
        m_osci.addOutputStreamSink(url);
    }

    public IOutputStreamComponent getOutputStreamComponent(int index) {
        return m_osci.getOutputStreamComponent(index);
    }

    public int getOutputStreamComponentCount() {
        return m_osci.getOutputStreamComponentCount();
    }

    public List getOutputStreamSinks() {
        return m_osci.getOutputStreamSinks();
    }

    public URL getOutputStreamSource() {
        return m_osci.getOutputStreamSource();
    }

    /**
     * Forwarded with no isDataInitialized check, unlike the sink and source event handlers that
     * follow.
     */
    public final void processOutputStreamPropertiesEvent(
            OutputStreamComponentEvent ev) {
        m_osci.processOutputStreamPropertiesEvent(ev);
    }

    public final void processOutputStreamSinkAddEvent(
            OutputStreamComponentEvent ev) {
        if (isDataInitialized())
            m_osci.processOutputStreamSinkAddEvent(ev);
    }

    public final void processOutputStreamSinkRemoveEvent(
            OutputStreamComponentEvent ev) {
        if (isDataInitialized())
            m_osci.processOutputStreamSinkRemoveEvent(ev);
    }

    public final void processOutputStreamSourceEvent(
            OutputStreamComponentEvent ev) {
        if (isDataInitialized())
            m_osci.processOutputStreamSourceEvent(ev);
    }

    public boolean queryOutputStreamProperties() {
        return m_osci.queryOutputStreamProperties();
    }

    public boolean queryOutputStreamProperty(String propertyName) {
        return m_osci.queryOutputStreamProperty(propertyName);
    }

    public final void removeOutputStreamComponentListener(
            IOutputStreamComponentListener il) {
        m_osci.removeOutputStreamComponentListener(il);
    }

    public void removeOutputStreamSink(URL url) {
        m_osci.removeOutputStreamSink(url);
    }

    /**
     * Two overloads take a MediaRecord or a URL. Each is passed unchanged to the matching overload
     * on the output stream component.
     */
    public void setOutputStreamSource(MediaRecord streamSource) {
        m_osci.setOutputStreamSource(streamSource);
    }

    public void setOutputStreamSource(URL streamSource) {
        m_osci.setOutputStreamSource(streamSource);
    }

    /**
     * Power listener registration, like the other listener methods, bypasses the data-initialized
     * gate.
     */
    public final void addPowerComponentListener(IPowerComponentListener il) {
        m_pci.addPowerComponentListener(il);
    }

    public void cyclePower() {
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

    /**
     * Power events are dropped while isDataInitialized() is false.
     */
    public final void processPowerEvent(PowerComponentEvent ev) {
        if (isDataInitialized())
            m_pci.processPowerEvent(ev);
    }

    public final void removePowerComponentListener(IPowerComponentListener il) {
        m_pci.removePowerComponentListener(il);
    }

    public void setPower(PowerState power) {
        m_pci.setPower(power);
    }

    public IDiscTransportComponent getOutputStreamDiscTransportComponent() {
        return m_osci.getOutputStreamDiscTransportComponent();
    }

    public String[] getOutputStreamPropertyKeys() {
        return m_osci.getOutputStreamPropertyKeys();
    }

    /**
     * The Internal variants call the component's own cyclePowerInternal and setPowerInternal,
     * which are different methods from cyclePower and setPower above.
     */
    public void cyclePowerInternal() {
        m_pci.cyclePowerInternal();
    }

    public void setPowerInternal(PowerState power) {
        m_pci.setPowerInternal(power);
    }

    /**
     * Two overloads attach a power sensor, either as an ISensorComponent or as a NetLinxDevice
     * plus channel number, and both are passed unchanged to the power component.
     */
    public void setPowerSensor(ISensorComponent sensor) {
        m_pci.setPowerSensor(sensor);
    }

    public void setPowerSensor(NetLinxDevice module, int channel) {
        m_pci.setPowerSensor(module, channel);
    }

    /**
     * The protected update* methods that follow are how subclass code hands a new state into a
     * component. Each only delegates, so any notification or storage happens inside the component.
     */
    protected void updatePowerState(PowerState power) {
        m_pci.updatePowerState(power);
    }

    protected void updateDiscTransport(DiscTransport discTransport) {
        m_dti.updateDiscTransport(discTransport);
    }

    protected void updateTrackCounter(MediaTime position) {
        m_dti.updateTrackCounter(position);
    }

    protected void updateTrackCounterNotification(boolean state) {
        m_dti.updateTrackCounterNotification(state);
    }

    protected void updateTrackInfo(TrackInfo track) {
        m_dti.updateTrackInfo(track);
    }

    protected void updateGain(int gain) {
        m_gci.updateGain(gain);
    }

    protected void updateGainMute(boolean mute) {
        m_gci.updateGainMute(mute);
    }

    protected void updateLevelRamp(LevelRamp levelRamp) {
        m_gci.updateLevelRamp(levelRamp);
    }

    /**
     * Passes the disc transport component used by the output stream; it is read back through
     * getOutputStreamDiscTransportComponent.
     */
    protected void updateOutputStreamDiscTransportComponent(
            IDiscTransportComponent discTransportComponent) {
        m_osci.updateOutputStreamDiscTransportComponent(discTransportComponent);
    }

    protected void updateOutputStreamSource(URL streamSource) {
        m_osci.updateOutputStreamSource(streamSource);
    }

    /**
     * The protected index getters return whatever index each component reports for itself, with no
     * translation here.
     */
    protected int getDiscTransportComponentIndex() {
        return m_dti.getDiscTransportComponentIndex();
    }

    public String[] getTrackPropertyKeys() {
        return m_dti.getTrackPropertyKeys();
    }

    public boolean queryTrackProperty(String propertyName) {
        return m_dti.queryTrackProperty(propertyName);
    }

    protected int getGainComponentIndex() {
        return m_gci.getGainComponentIndex();
    }

    protected int getOutputStreamComponentIndex() {
        return m_osci.getOutputStreamComponentIndex();
    }

    protected int getPowerComponentIndex() {
        return m_pci.getPowerComponentIndex();
    }

    public void addOutputStreamSink(MediaRecord streamSink) {
        m_osci.addOutputStreamSink(streamSink);
    }

    public void removeOutputStreamSink(MediaRecord streamSink) {
        m_osci.removeOutputStreamSink(streamSink);
    }

    public void setOutputStreamProperties(Properties streamProperties) {
        m_osci.setOutputStreamProperties(streamProperties);
    }

    public void setOutputStreamProperty(String key, String property) {
        m_osci.setOutputStreamProperty(key, property);
    }

    /**
     * The encoder component is reached here only for lookup, count and index, plus listener
     * registration, refresh and reinitialize; it has no update or process methods in this class.
     */
    public IDigitalMediaEncoderComponent getDigitalMediaEncoderComponent(
            int index) {
        return m_eci.getDigitalMediaEncoderComponent(index);
    }

    public int getDigitalMediaEncoderComponentCount() {
        return m_eci.getDigitalMediaEncoderComponentCount();
    }

    protected int getDigitalMediaEncoderComponentIndex() {
        return m_eci.getDigitalMediaEncoderComponentIndex();
    }

    /**
     * Calls each component in the order dti, eci, gci, osci, pci with no exception handling, so a
     * throw from one skips every component after it.
     */
    public void refresh() {
        m_dti.refresh();
        m_eci.refresh();
        m_gci.refresh();
        m_osci.refresh();
        m_pci.refresh();
    }

    /**
     * Same fixed order and no exception handling as refresh, so a failure in m_gci, for example,
     * leaves m_osci and m_pci not reinitialized.
     */
    public void reinitialize() {
        m_dti.reinitialize();
        m_eci.reinitialize();
        m_gci.reinitialize();
        m_osci.reinitialize();
        m_pci.reinitialize();
    }
}
