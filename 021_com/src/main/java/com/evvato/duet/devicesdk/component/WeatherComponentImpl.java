/*
 * State of one Weather component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * WeatherComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.BarometricPressure;
import com.evvato.duet.devicesdk.type.Duration;
import com.evvato.duet.devicesdk.type.UnitScale;
import com.evvato.duet.devicesdk.type.WeatherConditions;
import com.evvato.duet.devicesdk.type.WindInfo;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeatherComponentImpl implements IWeatherComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IWeatherComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private float m_barometricPressure;
	private BarometricPressure m_barometricTrend;
	private int[] m_chanceOfPrecipitation;
	private WeatherConditions m_currentCondition;
	private float m_dewpoint;
	private int[] m_forecastHighTemperature;
	private int[] m_forecastLowTemperature;
	private boolean m_freezing;
	private float m_heatIndex;
	private float m_highTemperature;
	private float m_indoorHumidity;
	private float m_indoorTemperature;
	private float m_lowTemperature;
	private float m_outdoorHumidity;
	private float m_outdoorTemperature;
	/** Rainfall amounts, by duration. */
	private final RainFallMap m_rainFall = new RainFallMap();
	private List m_rainfallDurationList;
	private boolean m_raining;
	private String m_weatherAlert;
	private WeatherConditions[] m_weatherConditions;
	private UnitScale m_weatherScale;
	private WindInfo m_windInfo;
	private float m_windchill;

	public WeatherComponentImpl(IWeatherComponent caller)
	{
		this(caller, 1);
	}

	public WeatherComponentImpl(IWeatherComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addWeatherComponentListener(IWeatherComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public float getBarometricPressure()
	{
		return m_barometricPressure;
	}

	public BarometricPressure getBarometricTrend()
	{
		return m_barometricTrend;
	}

	public int[] getChanceOfPrecipitation()
	{
		return m_chanceOfPrecipitation;
	}

	public WeatherConditions getCurrentCondition()
	{
		return m_currentCondition;
	}

	public float getDewpoint()
	{
		return m_dewpoint;
	}

	public int[] getForecastHighTemperature()
	{
		return m_forecastHighTemperature;
	}

	public int[] getForecastLowTemperature()
	{
		return m_forecastLowTemperature;
	}

	public float getHeatIndex()
	{
		return m_heatIndex;
	}

	public float getHighTemperature()
	{
		return m_highTemperature;
	}

	public float getIndoorHumidity()
	{
		return m_indoorHumidity;
	}

	public float getIndoorTemperature()
	{
		return m_indoorTemperature;
	}

	public float getLowTemperature()
	{
		return m_lowTemperature;
	}

	public float getOutdoorHumidity()
	{
		return m_outdoorHumidity;
	}

	public float getOutdoorTemperature()
	{
		return m_outdoorTemperature;
	}

	/** The rainfall over the duration, Float.MIN_VALUE when none was reported. */
	public float getRainfall(Duration duration)
	{
		synchronized (m_rainFall)
		{
			return m_rainFall.getRainfallByDuration(duration);
		}
	}

	public List getRainfallDurationList()
	{
		return m_rainfallDurationList;
	}

	public String getWeatherAlert()
	{
		return m_weatherAlert;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IWeatherComponent getWeatherComponent(int index)
	{
		return m_caller;
	}

	public int getWeatherComponentCount()
	{
		return 1;
	}

	public int getWeatherComponentIndex()
	{
		return m_index;
	}

	public WeatherConditions[] getWeatherConditions()
	{
		return m_weatherConditions;
	}

	public UnitScale getWeatherScale()
	{
		return m_weatherScale;
	}

	public WindInfo getWindInfo()
	{
		return m_windInfo;
	}

	public float getWindchill()
	{
		return m_windchill;
	}

	public boolean isFreezing()
	{
		return m_freezing;
	}

	public boolean isRaining()
	{
		return m_raining;
	}

	public void processBarometricPressureEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processBarometricPressureEvent(evt);
	}

	public void processBarometricTrendEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processBarometricTrendEvent(evt);
	}

	public void processChanceOfPrecipitationEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processChanceOfPrecipitationEvent(evt);
	}

	public void processCurrentConditionEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processCurrentConditionEvent(evt);
	}

	public void processDewpointEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processDewpointEvent(evt);
	}

	public void processForecastHighTemperatureEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processForecastHighTemperatureEvent(evt);
	}

	public void processForecastLowTemperatureEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processForecastLowTemperatureEvent(evt);
	}

	public void processHeatIndexEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processHeatIndexEvent(evt);
	}

	public void processHighTemperatureEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processHighTemperatureEvent(evt);
	}

	public void processIndoorHumidityEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processIndoorHumidityEvent(evt);
	}

	public void processIndoorTemperatureEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processIndoorTemperatureEvent(evt);
	}

	public void processIsFreezingEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processIsFreezingEvent(evt);
	}

	public void processIsRainingEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processIsRainingEvent(evt);
	}

	public void processLowTemperatureEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processLowTemperatureEvent(evt);
	}

	public void processOutdoorHumidityEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processOutdoorHumidityEvent(evt);
	}

	public void processOutdoorTemperatureEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processOutdoorTemperatureEvent(evt);
	}

	public void processRainfallEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processRainfallEvent(evt);
	}

	public void processWeatherAlertEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processWeatherAlertEvent(evt);
	}

	public void processWeatherConditionsEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processWeatherConditionsEvent(evt);
	}

	public void processWeatherScaleEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processWeatherScaleEvent(evt);
	}

	public void processWindInfoEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processWindInfoEvent(evt);
	}

	public void processWindchillEvent(WeatherComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWeatherComponentListener) it.next()).processWindchillEvent(evt);
	}

	public void queryWeatherAll()
	{
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeWeatherComponentListener(IWeatherComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setWeatherScale(UnitScale scale)
	{
	}

	public void updateBarometricPressure(float aV)
	{
		m_barometricPressure = aV;
		fireBarometricPressure(aV);
	}

	public void updateBarometricTrend(BarometricPressure aV)
	{
		m_barometricTrend = aV;
		fireBarometricTrend(aV);
	}

	public void updateChanceOfPrecipitation(int[] aV)
	{
		m_chanceOfPrecipitation = aV;
		fireChanceOfPrecipitation(aV);
	}

	public void updateCurrentCondition(WeatherConditions aV)
	{
		m_currentCondition = aV;
		fireCurrentCondition(aV);
	}

	public void updateDewpoint(float aV)
	{
		m_dewpoint = aV;
		fireDewpoint(aV);
	}

	public void updateForecastHighTemperature(int[] aV)
	{
		m_forecastHighTemperature = aV;
		fireForecastHighTemperature(aV);
	}

	public void updateForecastLowTemperature(int[] aV)
	{
		m_forecastLowTemperature = aV;
		fireForecastLowTemperature(aV);
	}

	public void updateFreezing(boolean aV)
	{
		m_freezing = aV;
		fireFreezing(aV);
	}

	public void updateHeatIndex(float aV)
	{
		m_heatIndex = aV;
		fireHeatIndex(aV);
	}

	public void updateHighTemperature(float aV)
	{
		m_highTemperature = aV;
		fireHighTemperature(aV);
	}

	public void updateIndoorHumidity(float aV)
	{
		m_indoorHumidity = aV;
		fireIndoorHumidity(aV);
	}

	public void updateIndoorTemperature(float aV)
	{
		m_indoorTemperature = aV;
		fireIndoorTemperature(aV);
	}

	public void updateLowTemperature(float aV)
	{
		m_lowTemperature = aV;
		fireLowTemperature(aV);
	}

	public void updateOutdoorHumidity(float aV)
	{
		m_outdoorHumidity = aV;
		fireOutdoorHumidity(aV);
	}

	public void updateOutdoorTemperature(float aV)
	{
		m_outdoorTemperature = aV;
		fireOutdoorTemperature(aV);
	}

	public void updateRainFallDuration(Duration d, float aV)
	{
		synchronized (m_rainFall)
		{
			m_rainFall.addRainFallToMap(d, aV);
		}
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(aV);
		evt.setDuration(d);
		m_caller.processRainfallEvent(evt);
	}

	public void updateRainFallDurationList(List aV)
	{
		m_rainfallDurationList = aV;
	}

	public void updateRaining(boolean aV)
	{
		m_raining = aV;
		fireRaining(aV);
	}

	public void updateWeatherAlert(String aV)
	{
		m_weatherAlert = aV;
		fireWeatherAlert(aV);
	}

	public void updateWeatherConditions(WeatherConditions[] aV)
	{
		m_weatherConditions = aV;
		fireWeatherConditions(aV);
	}

	public void updateWeatherScale(UnitScale aV)
	{
		m_weatherScale = aV;
		fireWeatherScale(aV);
	}

	public void updateWindInfo(WindInfo aV)
	{
		m_windInfo = aV;
		fireWindInfo(aV);
	}

	public void updateWindchill(float aV)
	{
		m_windchill = aV;
		fireWindchill(aV);
	}

	/** Hands a BarometricPressure change to the owning component, which passes it on to the listeners. */
	private void fireBarometricPressure(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processBarometricPressureEvent(evt);
	}

	/** Hands a BarometricTrend change to the owning component, which passes it on to the listeners. */
	private void fireBarometricTrend(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processBarometricTrendEvent(evt);
	}

	/** Hands a ChanceOfPrecipitation change to the owning component, which passes it on to the listeners. */
	private void fireChanceOfPrecipitation(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setForecastValues((int[]) value);
		m_caller.processChanceOfPrecipitationEvent(evt);
	}

	/** Hands a CurrentCondition change to the owning component, which passes it on to the listeners. */
	private void fireCurrentCondition(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processCurrentConditionEvent(evt);
	}

	/** Hands a Dewpoint change to the owning component, which passes it on to the listeners. */
	private void fireDewpoint(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processDewpointEvent(evt);
	}

	/** Hands a ForecastHighTemperature change to the owning component, which passes it on to the listeners. */
	private void fireForecastHighTemperature(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setForecastValues((int[]) value);
		m_caller.processForecastHighTemperatureEvent(evt);
	}

	/** Hands a ForecastLowTemperature change to the owning component, which passes it on to the listeners. */
	private void fireForecastLowTemperature(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setForecastValues((int[]) value);
		m_caller.processForecastLowTemperatureEvent(evt);
	}

	/** Hands a Freezing change to the owning component, which passes it on to the listeners. */
	private void fireFreezing(boolean value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processIsFreezingEvent(evt);
	}

	/** Hands a HeatIndex change to the owning component, which passes it on to the listeners. */
	private void fireHeatIndex(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processHeatIndexEvent(evt);
	}

	/** Hands a HighTemperature change to the owning component, which passes it on to the listeners. */
	private void fireHighTemperature(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processHighTemperatureEvent(evt);
	}

	/** Hands a IndoorHumidity change to the owning component, which passes it on to the listeners. */
	private void fireIndoorHumidity(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processIndoorHumidityEvent(evt);
	}

	/** Hands a IndoorTemperature change to the owning component, which passes it on to the listeners. */
	private void fireIndoorTemperature(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processIndoorTemperatureEvent(evt);
	}

	/** Hands a LowTemperature change to the owning component, which passes it on to the listeners. */
	private void fireLowTemperature(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processLowTemperatureEvent(evt);
	}

	/** Hands a OutdoorHumidity change to the owning component, which passes it on to the listeners. */
	private void fireOutdoorHumidity(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processOutdoorHumidityEvent(evt);
	}

	/** Hands a OutdoorTemperature change to the owning component, which passes it on to the listeners. */
	private void fireOutdoorTemperature(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processOutdoorTemperatureEvent(evt);
	}

	/** Hands a Raining change to the owning component, which passes it on to the listeners. */
	private void fireRaining(boolean value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processIsRainingEvent(evt);
	}

	/** Hands a WeatherAlert change to the owning component, which passes it on to the listeners. */
	private void fireWeatherAlert(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processWeatherAlertEvent(evt);
	}

	/** Hands a WeatherConditions change to the owning component, which passes it on to the listeners. */
	private void fireWeatherConditions(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setForecastValues((Object[]) value);
		m_caller.processWeatherConditionsEvent(evt);
	}

	/** Hands a WeatherScale change to the owning component, which passes it on to the listeners. */
	private void fireWeatherScale(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processWeatherScaleEvent(evt);
	}

	/** Hands a WindInfo change to the owning component, which passes it on to the listeners. */
	private void fireWindInfo(Object value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processWindInfoEvent(evt);
	}

	/** Hands a Windchill change to the owning component, which passes it on to the listeners. */
	private void fireWindchill(float value)
	{
		WeatherComponentEvent evt = new WeatherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processWindchillEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireBarometricPressure(m_barometricPressure);
		if (m_barometricTrend != null)
			fireBarometricTrend(m_barometricTrend);
		if (m_chanceOfPrecipitation != null)
			fireChanceOfPrecipitation(m_chanceOfPrecipitation);
		if (m_currentCondition != null)
			fireCurrentCondition(m_currentCondition);
		fireDewpoint(m_dewpoint);
		if (m_forecastHighTemperature != null)
			fireForecastHighTemperature(m_forecastHighTemperature);
		if (m_forecastLowTemperature != null)
			fireForecastLowTemperature(m_forecastLowTemperature);
		fireFreezing(m_freezing);
		fireHeatIndex(m_heatIndex);
		fireHighTemperature(m_highTemperature);
		fireIndoorHumidity(m_indoorHumidity);
		fireIndoorTemperature(m_indoorTemperature);
		fireLowTemperature(m_lowTemperature);
		fireOutdoorHumidity(m_outdoorHumidity);
		fireOutdoorTemperature(m_outdoorTemperature);
		fireRaining(m_raining);
		if (m_weatherAlert != null)
			fireWeatherAlert(m_weatherAlert);
		if (m_weatherConditions != null)
			fireWeatherConditions(m_weatherConditions);
		if (m_weatherScale != null)
			fireWeatherScale(m_weatherScale);
		if (m_windInfo != null)
			fireWindInfo(m_windInfo);
		fireWindchill(m_windchill);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_barometricPressure = 0;
		m_barometricTrend = null;
		m_chanceOfPrecipitation = null;
		m_currentCondition = null;
		m_dewpoint = 0;
		m_forecastHighTemperature = null;
		m_forecastLowTemperature = null;
		m_freezing = false;
		m_heatIndex = 0;
		m_highTemperature = 0;
		m_indoorHumidity = 0;
		m_indoorTemperature = 0;
		m_lowTemperature = 0;
		m_outdoorHumidity = 0;
		m_outdoorTemperature = 0;
		synchronized (m_rainFall)
		{
			m_rainFall.clear();
		}
		m_rainfallDurationList = null;
		m_raining = false;
		m_weatherAlert = null;
		m_weatherConditions = null;
		m_weatherScale = null;
		m_windInfo = null;
		m_windchill = 0;
	}
}
