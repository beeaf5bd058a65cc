/*
 * Component interface of the device SDK's Weather family: the calls that the routers and the device
 * classes make on a Weather component. It is also the component's own listener: its process methods
 * take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.BarometricPressure;
import com.evvato.duet.devicesdk.type.Duration;
import com.evvato.duet.devicesdk.type.UnitScale;
import com.evvato.duet.devicesdk.type.WeatherConditions;
import com.evvato.duet.devicesdk.type.WindInfo;

public interface IWeatherComponent extends IWeatherComponentListener
{
	void addWeatherComponentListener(IWeatherComponentListener listener);
	float getBarometricPressure();
	BarometricPressure getBarometricTrend();
	int[] getChanceOfPrecipitation();
	WeatherConditions getCurrentCondition();
	float getDewpoint();
	int[] getForecastHighTemperature();
	int[] getForecastLowTemperature();
	float getHeatIndex();
	float getHighTemperature();
	float getIndoorHumidity();
	float getIndoorTemperature();
	float getLowTemperature();
	float getOutdoorHumidity();
	float getOutdoorTemperature();
	float getRainfall(Duration duration);
	String getWeatherAlert();
	IWeatherComponent getWeatherComponent(int index);
	int getWeatherComponentCount();
	WeatherConditions[] getWeatherConditions();
	UnitScale getWeatherScale();
	WindInfo getWindInfo();
	float getWindchill();
	boolean isFreezing();
	boolean isRaining();
	void queryWeatherAll();
	void removeWeatherComponentListener(IWeatherComponentListener listener);
	void setWeatherScale(UnitScale scale);
}
