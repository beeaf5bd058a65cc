/*
 * Exposes weather readings such as temperatures, humidity, pressure, rainfall, wind and alerts
 * through a module by handing every call to one WeatherComponentImpl built at construction time.
 * Public getters and listener methods forward straight to it. The process*Event methods forward
 * incoming events only after isDataInitialized() returns true. The protected update* methods let a
 * subclass push fresh values into the same component. The component in m_wc is the only state this
 * class keeps, so each constructor must finish initImpl before any other member is used.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IWeatherComponent;
import com.evvato.duet.devicesdk.component.IWeatherComponentListener;
import com.evvato.duet.devicesdk.component.WeatherComponentEvent;
import com.evvato.duet.devicesdk.component.WeatherComponentImpl;
import com.evvato.duet.devicesdk.type.BarometricPressure;
import com.evvato.duet.devicesdk.type.Duration;
import com.evvato.duet.devicesdk.type.UnitScale;
import com.evvato.duet.devicesdk.type.WeatherConditions;
import com.evvato.duet.devicesdk.type.WindInfo;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Abstract, so it is only used through a subclass; the protected update methods are the subclass's
 * way to write values, while the final methods keep listener handling and event gating fixed.
 */
public abstract class Weather extends Module implements IWeather {

    // Implement weather state impl here.
    private WeatherComponentImpl m_wc = null;

    /**
     * Default constructor.
     */
    public Weather() {
        super();
        // initImpl runs after super() so the component is built from a this whose Module part is
        // already constructed.
        initImpl();
    }

    /**
     * Weather constructor
     * @param context a <code>BundleContext</code> object try to acquire service from the container
     * @param device a <code>NetLinxDevice</code> object acquired
     * @param props a <code>Properties</code> object from the container
     */
    public Weather(BundleContext context, NetLinxDevice device, Properties props) {
        super(context, device, props);
        // Same order as the default constructor: the Module receives context, device and props
        // first, and only then is the component created.
        initImpl();
    }

    /**
     * Builds the single WeatherComponentImpl; m_wc is assigned only here, so if construction
     * throws, the exception is rethrown and this object is not built.
     */
    private void initImpl() {
        try {
            // The component receives this module instance; it is created once per module and is
            // never replaced afterwards.
            m_wc = new WeatherComponentImpl(this);
        } catch (Exception e) {
            // Level 2 is the warning level, the same value as Logs.WARNING, so with a debug state
            // of 0 or 1 a failed initialization leaves no log entry at all.
            if (getDebugState() >= WARNING) {
                // Only the class name goes into the message; the caught exception and its text are
                // not logged.
                log(WARNING, Weather.class.getName() + ": Exception while initializing Weather impl components.");
            }
            throw new RuntimeException(Weather.class.getName() + ": Exception while initializing Weather impl components.", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void addWeatherComponentListener(IWeatherComponentListener listener) {
        // Final, like removeWeatherComponentListener, so a subclass cannot change how listeners
        // are kept; registration is left wholly to the component.
        m_wc.addWeatherComponentListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public float getBarometricPressure() {
        // Getters have no isDataInitialized guard, so before any event is accepted they return
        // whatever value the component currently holds.
        return m_wc.getBarometricPressure();
    }


    /**
     * {@inheritDoc}
     */
    public BarometricPressure getBarometricTrend() {
        return m_wc.getBarometricTrend();
    }


    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    protected List getRainfallDurationList() {
        // Protected, unlike the other getters; the raw List is passed through and the unchecked
        // warning is suppressed instead of an element type being stated.
        return m_wc.getRainfallDurationList();
    }

    /**
     * {@inheritDoc}
     */
    public int[] getChanceOfPrecipitation() {
        // The array reference comes straight from the component; this class neither copies it nor
        // checks its length.
        return m_wc.getChanceOfPrecipitation();
    }


    /**
     * {@inheritDoc}
     */
    public WeatherConditions getCurrentCondition() {
        // Returns the single current condition, as opposed to the array from getWeatherConditions.
        return m_wc.getCurrentCondition();
    }


    /**
     * {@inheritDoc}
     */
    public float getDewpoint() {
        return m_wc.getDewpoint();
    }


    /**
     * {@inheritDoc}
     */
    public int[] getForecastHighTemperature() {
        return m_wc.getForecastHighTemperature();
    }


    /**
     * {@inheritDoc}
     */
    public int[] getForecastLowTemperature() {
        return m_wc.getForecastLowTemperature();
    }



    /**
     * {@inheritDoc}
     */
    public float getHeatIndex() {
        return m_wc.getHeatIndex();
    }


    /**
     * {@inheritDoc}
     */
    public float getHighTemperature() {
        return m_wc.getHighTemperature();
    }


    /**
     * {@inheritDoc}
     */
    public float getIndoorHumidity() {
        return m_wc.getIndoorHumidity();
    }



    /**
     * {@inheritDoc}
     */
    public float getIndoorTemperature() {
        return m_wc.getIndoorTemperature();
    }


    /**
     * {@inheritDoc}
     */
    public float getLowTemperature() {
        return m_wc.getLowTemperature();
    }


    /**
     * {@inheritDoc}
     */
    public float getOutdoorHumidity() {
        return m_wc.getOutdoorHumidity();
    }


    /**
     * {@inheritDoc}
     */
    public float getOutdoorTemperature() {
        return m_wc.getOutdoorTemperature();
    }


    /**
     * {@inheritDoc}
     */
    public float getRainfall(Duration duration) {
        // The duration is forwarded unchanged, with no null check here.
        return m_wc.getRainfall(duration);
    }


    /**
     * {@inheritDoc}
     */
    public IWeatherComponent getWeatherComponent(int index) {
        // No bounds check here; the index passes through unchanged to the component.
        return m_wc.getWeatherComponent(index);
    }


    /**
     * {@inheritDoc}
     */
    public int getWeatherComponentCount() {
        // Paired with getWeatherComponent(int); both answers come from the same component object.
        return m_wc.getWeatherComponentCount();
    }


    /**
     * {@inheritDoc}
     */
    public WeatherConditions[] getWeatherConditions() {
        return m_wc.getWeatherConditions();
    }


    /**
     * {@inheritDoc}
     */
    public UnitScale getWeatherScale() {
        // Returns the component's current scale; the three ways to change it in this class are
        // setWeatherScale, updateWeatherScale and processWeatherScaleEvent.
        return m_wc.getWeatherScale();
    }


    /**
     * {@inheritDoc}
     */
    public float getWindchill() {
        return m_wc.getWindchill();
    }


    /**
     * {@inheritDoc}
     */
    public WindInfo getWindInfo() {
        return m_wc.getWindInfo();
    }


    /**
     * {@inheritDoc}
     */
    public boolean isFreezing() {
        return m_wc.isFreezing();
    }


    /**
     * {@inheritDoc}
     */
    public boolean isRaining() {
        return m_wc.isRaining();
    }


    /**
     * Process barometric press received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processBarometricPressureEvent(WeatherComponentEvent evt) {
        // Events that arrive while isDataInitialized() is false are dropped rather than queued, so
        // the component keeps its earlier value until a later event arrives after initialization;
        // every process method below repeats this same gate.
        if (isDataInitialized()) {
            m_wc.processBarometricPressureEvent(evt);
        }
    }

    /**
     * Process barometric trend received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processBarometricTrendEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processBarometricTrendEvent(evt);
        }
    }

    /**
     * Process chance of precipitation received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processChanceOfPrecipitationEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processChanceOfPrecipitationEvent(evt);
        }
    }

    /**
     * Process current condition received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processCurrentConditionEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            // The event object is passed through whole; reading the value out of it is left to the
            // component.
            m_wc.processCurrentConditionEvent(evt);
        }
    }

    /**
     * Process dewpoint received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processDewpointEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processDewpointEvent(evt);
        }
    }

    /**
     * Process forecast high temperature received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processForecastHighTemperatureEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            // Final, like every process method, so a subclass cannot remove the isDataInitialized
            // check in front of the component.
            m_wc.processForecastHighTemperatureEvent(evt);
        }
    }

    /**
     * Process forecast low temperature received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processForecastLowTemperatureEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processForecastLowTemperatureEvent(evt);
        }
    }

    /**
     * Process heat index received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processHeatIndexEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processHeatIndexEvent(evt);
        }
    }


    /**
     * Process high temperature received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processHighTemperatureEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processHighTemperatureEvent(evt);
        }
    }

    /**
     * Process indoor humidity received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processIndoorHumidityEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processIndoorHumidityEvent(evt);
        }
    }


    /**
     * Process indoor temperature received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processIndoorTemperatureEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processIndoorTemperatureEvent(evt);
        }
    }

    /**
     * Process freezing state received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processIsFreezingEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processIsFreezingEvent(evt);
        }
    }

    /**
     * Process raining state received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processIsRainingEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processIsRainingEvent(evt);
        }
    }

    /**
     * Process low temperature received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processLowTemperatureEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processLowTemperatureEvent(evt);
        }
    }

    /**
     * Process outdoor humidity received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processOutdoorHumidityEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processOutdoorHumidityEvent(evt);
        }
    }

    /**
     * Process outdoor temperature received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processOutdoorTemperatureEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processOutdoorTemperatureEvent(evt);
        }
    }


    /**
     * Process rainfall received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processRainfallEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processRainfallEvent(evt);
        }
    }

    /**
     * Process weather condition received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processWeatherConditionsEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processWeatherConditionsEvent(evt);
        }
    }


    /**
     * Process weather scale received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processWeatherScaleEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processWeatherScaleEvent(evt);
        }
    }

    /**
     * Process windchill received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processWindchillEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processWindchillEvent(evt);
        }
    }

    /**
     * Process wind info received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processWindInfoEvent(WeatherComponentEvent evt) {
        if (isDataInitialized()) {
            m_wc.processWindInfoEvent(evt);
        }
    }


    /**
     * {@inheritDoc}
     */
    public void queryWeatherAll() {
        // Unlike the process methods, queryWeatherAll, refresh and reinitialize are not gated by
        // isDataInitialized and reach the component at any time.
        m_wc.queryWeatherAll();
    }


    /**
     * {@inheritDoc}
     */
    public final void removeWeatherComponentListener(IWeatherComponentListener listener) {
        // Removal, like registration, is final and delegated, so what happens with an unknown or
        // null listener is decided by the component.
        m_wc.removeWeatherComponentListener(listener);
    }


    /**
     * {@inheritDoc}
     */
    public void setWeatherScale(UnitScale scale) {
        // Public setter, distinct from the protected updateWeatherScale below; the two forward to
        // different component methods.
        m_wc.setWeatherScale(scale);
    }

    /**
     * {@inheritDoc}
     */
    public String getWeatherAlert() {
        return m_wc.getWeatherAlert();
    }

    /**
     * Process weather alert received from event.
     * @param evt a <code>WeatherComponentEvent</code> event
     */
    public final void processWeatherAlertEvent(WeatherComponentEvent evt) {
        // Alert events follow the same initialization gate as the other process methods.
        if (isDataInitialized()) {
            m_wc.processWeatherAlertEvent(evt);
        }
    }

    /**
     * update barometric pressure when weather changes.
     * @param aV barometric pressure
     */
    protected void updateBarometricPressure(float aV) {
        // The update methods are protected and have no gate, so a subclass can write values even
        // before isDataInitialized() turns true, unlike the event path above.
        m_wc.updateBarometricPressure(aV);
    }

    /**
     * update barometric trend when weather changes.
     * @param aV barometric trend
     */
    protected void updateBarometricTrend(BarometricPressure aV) {
        m_wc.updateBarometricTrend(aV);
    }

    /**
     * update chance of precipitation when weather changes.
     * @param aV chance of precipitation
     */
    protected void updateChanceOfPrecipitation(int[] aV) {
        // Arrays, lists and objects given to the update methods are handed to the component by
        // reference, with no copy or check here.
        m_wc.updateChanceOfPrecipitation(aV);
    }

    /**
     * update current conditions when weather changes.
     * @param aV current conditions
     */
    protected void updateCurrentCondition(WeatherConditions aV) {
        m_wc.updateCurrentCondition(aV);
    }

    /**
     * update dewpoint when weather changes.
     * @param aV dewpoint
     */
    protected void updateDewpoint(float aV) {
        m_wc.updateDewpoint(aV);
    }

    /**
     * update forecast high temperature when weather changes.
     * @param aV forecast high temperature
     */
    protected void updateForecastHighTemperature(int[] aV) {
        m_wc.updateForecastHighTemperature(aV);
    }

    /**
     * update forecast low temperature when weather changes.
     * @param aV forecast low temperature
     */
    protected void updateForecastLowTemperature(int[] aV) {
        m_wc.updateForecastLowTemperature(aV);
    }

    /**
     * update freezing state when weather changes.
     * @param aV freezing state
     */
    protected void updateFreezing(boolean aV) {
        m_wc.updateFreezing(aV);
    }

    /**
     * update heat index when weather changes.
     * @param aV heat index
     */
    protected void updateHeatIndex(float aV) {
        m_wc.updateHeatIndex(aV);
    }

    /**
     * update high temperature when weather changes.
     * @param aV high temperature
     */
    protected void updateHighTemperature(float aV) {
        m_wc.updateHighTemperature(aV);
    }

    /**
     * update indoor humidity when weather changes.
     * @param aV indoor humidity
     */
    protected void updateIndoorHumidity(float aV) {
        m_wc.updateIndoorHumidity(aV);
    }

    /**
     * update indoor temperature when weather changes.
     * @param aV indoor temperature
     */
    protected void updateIndoorTemperature(float aV) {
        m_wc.updateIndoorTemperature(aV);
    }

    /**
     * update low temperature when weather changes.
     * @param aV low temperature
     */
    protected void updateLowTemperature(float aV) {
        m_wc.updateLowTemperature(aV);
    }

    /**
     * update outdoor humidity when weather changes.
     * @param aV outdoor humidity
     */
    protected void updateOutdoorHumidity(float aV) {
        m_wc.updateOutdoorHumidity(aV);
    }

    /**
     * update outdoor temperature when weather changes.
     * @param aV outdoor temperature
     */
    protected void updateOutdoorTemperature(float aV) {
        m_wc.updateOutdoorTemperature(aV);
    }

    /**
     * update rainfall duration when weather changes.
     * @param d duration
     * @param aV rainfall duration value
     */
    protected void updateRainFallDuration(Duration d, float aV) {
        // Sets the amount for a single duration, whereas updateRainFallDurationList below hands
        // over a whole list at once.
        m_wc.updateRainFallDuration(d, aV);
    }

    /**
     * update rainfall duration list when weather changes.
     * @param aV rainfall duration List
     */
    @SuppressWarnings("unchecked")
    protected void updateRainFallDurationList(List aV) {
        // The raw List matches getRainfallDurationList above; element types are not checked here.
        m_wc.updateRainFallDurationList(aV);
    }

    /**
     * update raining state when weather changes.
     * @param aV raining
     */
    protected void updateRaining(boolean aV) {
        m_wc.updateRaining(aV);
    }

    /**
     * update weather alert when weather changes.
     * @param aV weather alert
     */
    protected void updateWeatherAlert(String aV) {
        m_wc.updateWeatherAlert(aV);
    }

    /**
     * update weather condition when weather changes.
     * @param aV weather condition
     */
    protected void updateWeatherConditions(WeatherConditions[] aV) {
        m_wc.updateWeatherConditions(aV);
    }

    /**
     * update weather scale when weather changes.
     * @param aV weather scale
     */
    protected void updateWeatherScale(UnitScale aV){
        m_wc.updateWeatherScale(aV);
    }

    /**
     * update windchill when weather changes.
     * @param aV windchill
     */
    protected void updateWindchill(float aV) {
        m_wc.updateWindchill(aV);
    }

    /**
     * update wind info when weather changes.
     * @param aV wind info
     */
    protected void updateWindInfo(WindInfo aV) {
        m_wc.updateWindInfo(aV);
    }


    /**
     * Get the index of the weather component.
     * @return index of the weather component
     */
    protected int getWeatherComponentIndex()
    {
        // Protected, so only subclasses and this package read which component index this module
        // uses.
        return m_wc.getWeatherComponentIndex();
    }

    /**
     * {@inheritDoc}
     */
    public void refresh() {
        // Forwarded with no guard or added state, so the effects of refresh and reinitialize are
        // entirely those of the component.
        m_wc.refresh();
    }

    /**
     * {@inheritDoc}
     */
    public void reinitialize() {
        m_wc.reinitialize();
    }


}
