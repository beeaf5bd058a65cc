/*
 * Listener of Weather components: each method receives one kind of WeatherComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IWeatherComponent extends this interface, so every weather component implements all twenty-two
 * methods, and each pairs with the IWeatherComponent getter or is-method of the same name;
 * queryWeatherAll has no event of its own.
 */
public interface IWeatherComponentListener
{
	void processBarometricPressureEvent(WeatherComponentEvent evt);
	void processBarometricTrendEvent(WeatherComponentEvent evt);
	/**
	 * The getters paired with the chance of precipitation and both forecast temperature events
	 * return int arrays, and getWeatherConditions returns a WeatherConditions array, unlike the
	 * single value of getCurrentCondition.
	 */
	void processChanceOfPrecipitationEvent(WeatherComponentEvent evt);
	void processCurrentConditionEvent(WeatherComponentEvent evt);
	void processDewpointEvent(WeatherComponentEvent evt);
	void processForecastHighTemperatureEvent(WeatherComponentEvent evt);
	void processForecastLowTemperatureEvent(WeatherComponentEvent evt);
	void processHeatIndexEvent(WeatherComponentEvent evt);
	void processHighTemperatureEvent(WeatherComponentEvent evt);
	void processIndoorHumidityEvent(WeatherComponentEvent evt);
	void processIndoorTemperatureEvent(WeatherComponentEvent evt);
	void processIsFreezingEvent(WeatherComponentEvent evt);
	void processIsRainingEvent(WeatherComponentEvent evt);
	void processLowTemperatureEvent(WeatherComponentEvent evt);
	void processOutdoorHumidityEvent(WeatherComponentEvent evt);
	void processOutdoorTemperatureEvent(WeatherComponentEvent evt);
	/**
	 * getRainfall takes a Duration, so rainfall is read per duration rather than as one value.
	 */
	void processRainfallEvent(WeatherComponentEvent evt);
	void processWeatherAlertEvent(WeatherComponentEvent evt);
	void processWeatherConditionsEvent(WeatherComponentEvent evt);
	void processWeatherScaleEvent(WeatherComponentEvent evt);
	void processWindInfoEvent(WeatherComponentEvent evt);
	void processWindchillEvent(WeatherComponentEvent evt);
}
