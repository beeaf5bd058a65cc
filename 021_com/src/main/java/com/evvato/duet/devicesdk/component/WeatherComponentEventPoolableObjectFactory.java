/*
 * Builds and refreshes weather component events for a pool. make creates an event through the base
 * factory, and activate resets a supplied one. Each overload then stores either forecast values or
 * a report duration. The event class is resolved by name once and cached statically for all
 * instances. The overloads differ in the static type of the second argument: Object[], int[] or
 * float.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.Duration;

import java.lang.reflect.InvocationTargetException;

public class WeatherComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory {

    /**
     * Null until the first construction, then shared by every instance.
     */
    static Class weatherComponentEventClass;

    public WeatherComponentEventPoolableObjectFactory() {
        super(weatherComponentEventClass == null ? weatherComponentEventClass = classForName("com.evvato.duet.devicesdk.component.WeatherComponentEvent" ) : weatherComponentEventClass);
    }

    /**
     * Forecast values as objects: the base gets only the component and index, and the array is
     * handed to setForecastValues afterwards.
     */
    public ComponentEvent make(Object component, Object[] forecastValues, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        WeatherComponentEvent weatherComponentEvent= (WeatherComponentEvent) super.make(component, index);
        weatherComponentEvent.setForecastValues(forecastValues);
        return weatherComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, Object[] forecastValues, int index) {
        WeatherComponentEvent weatherComponentEvent = (WeatherComponentEvent) super.activate(componentEvent, index);
        weatherComponentEvent.setForecastValues(forecastValues);
        return weatherComponentEvent;
    }

    /**
     * Same as the Object[] overload, but for int arrays. Java picks this one for an int[]
     * argument, since an int[] is not an Object[].
     */
    public ComponentEvent make(Object component, int[] forecastValues, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        WeatherComponentEvent weatherComponentEvent= (WeatherComponentEvent) super.make(component, index);
        weatherComponentEvent.setForecastValues(forecastValues);
        return weatherComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, int[] forecastValues, int index) {
        WeatherComponentEvent weatherComponentEvent = (WeatherComponentEvent) super.activate(componentEvent, index);
        weatherComponentEvent.setForecastValues(forecastValues);
        return weatherComponentEvent;
    }

    /**
     * Interval report: the float update interval is the base payload and is not set separately
     * here; only the report interval goes to setDuration. For example, make(w, 15.0f, d, 0) passes
     * 15.0 to the base and d to the event.
     */
    public ComponentEvent make(Object component, float updateInterval, Duration reportInterval, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        WeatherComponentEvent weatherComponentEvent= (WeatherComponentEvent) super.make(component, updateInterval, index);
        weatherComponentEvent.setDuration(reportInterval);
        return weatherComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, float updateInterval, Duration reportInterval, int index) {
        WeatherComponentEvent weatherComponentEvent = (WeatherComponentEvent) super.activate(componentEvent, updateInterval, index);
        weatherComponentEvent.setDuration(reportInterval);
        return weatherComponentEvent;
    }

    /**
     * Wraps a failed lookup as NoClassDefFoundError, keeping only the message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
