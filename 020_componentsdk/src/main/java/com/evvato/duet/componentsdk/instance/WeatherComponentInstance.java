/*
 * Holds the state of one weather component and routes every operation on it by a numeric string
 * tag. Each API method passes its arguments and the configuration map to Executors, and whenever
 * Executors.success() then reports false it falls back to the matching Library method. Library
 * reads or writes fields of this instance and raises Weather.* events through
 * ComponentEventHandler when a value changes. SPICore and SPISupport fill the configuration map
 * under the same tags with typed callbacks or an ApiProxy, and APIProxy tests a tag against those
 * literals, so a tag must read the same in all four places. Barometric trend, current condition
 * and weather scale live in property lists rather than fields, and their events come from key
 * observers attached in setPropertyList.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.datatype.WindInfo;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.FloatString;
import com.evvato.duet.componentsdk.interfaces.FloatVoid;
import com.evvato.duet.componentsdk.interfaces.IntArrayVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidFloat;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringArray;
import com.evvato.duet.componentsdk.interfaces.VoidStringFloat;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.interfaces.VoidWindInfo;
import com.evvato.duet.componentsdk.interfaces.WindInfoVoid;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final 
class WeatherComponentInstance extends ComponentInstance {

    /**
     * Static predicates that each compare a tag with one operation's literal using
     * "n".equals(tag), so a null tag yields false instead of throwing. The literals are the ones
     * API passes to Executors and SPICore and SPISupport use as map keys; for example
     * isGETRAINFALL answers true only for "17", the tag getRainfall sends.
     */
    public static
    final class APIProxy {
        public final static boolean isSETWEATHERSCALE(String tag) {
            return "1".equals(tag);
        }
    
        public final static boolean isQUERYWEATHERALL(String tag) {
            return "2".equals(tag);
        }
    
        public final static boolean isGETBAROMETRICPRESSURE(String tag) {
            return "3".equals(tag);
        }
    
        public final static boolean isGETBAROMETRICTREND(String tag) {
            return "4".equals(tag);
        }
    
        public final static boolean isGETCHANCEOFPRECIPITATION(String tag) {
            return "5".equals(tag);
        }
    
        public final static boolean isCURRENTCONDITION(String tag) {
            return "6".equals(tag);
        }
    
        public final static boolean isGETDEWPOINT(String tag) {
            return "7".equals(tag);
        }
    
        public final static boolean isGETFORECASTHIGHTEMPERATURE(String tag) {
            return "8".equals(tag);
        }
    
        public final static boolean isGETFORECASTLOWTEMPERATURE(String tag) {
            return "9".equals(tag);
        }
    
        public final static boolean isGETHEATINDEX(String tag) {
            return "10".equals(tag);
        }
    
        public final static boolean isGETHIGHTEMPERATURE(String tag) {
            return "11".equals(tag);
        }
    
        public final static boolean isGETINDOORHUMIDITY(String tag) {
            return "12".equals(tag);
        }
    
        public final static boolean isGETINDOORTEMPERATURE(String tag) {
            return "13".equals(tag);
        }
    
        public final static boolean isGETLOWTEMPERATURE(String tag) {
            return "14".equals(tag);
        }
    
        public final static boolean isGETOUTDOORHUMIDITY(String tag) {
            return "15".equals(tag);
        }
    
        public final static boolean isGETOUTDOORTEMPERATURE(String tag) {
            return "16".equals(tag);
        }
    
        public final static boolean isGETRAINFALL(String tag) {
            return "17".equals(tag);
        }
    
        public final static boolean isGETWEATHERALERT(String tag) {
            return "18".equals(tag);
        }
    
        public final static boolean isGETWEATHERCONDITIONS(String tag) {
            return "19".equals(tag);
        }
    
        public final static boolean isGETWEATHERSCALE(String tag) {
            return "20".equals(tag);
        }
    
        public final static boolean isGETWINDCHILL(String tag) {
            return "21".equals(tag);
        }
    
        public final static boolean isGETWINDINFO(String tag) {
            return "22".equals(tag);
        }
    
        public final static boolean isISFREEZING(String tag) {
            return "23".equals(tag);
        }
    
        public final static boolean isISRAINING(String tag) {
            return "24".equals(tag);
        }
    
        public final static boolean isUPDATEBAROMETRICPRESSURE(String tag) {
            return "25".equals(tag);
        }
    
        public final static boolean isUPDATEBAROMETRICTREND(String tag) {
            return "26".equals(tag);
        }
    
        public final static boolean isUPDATECHANCEOFPRECIPITATION(String tag) {
            return "27".equals(tag);
        }
    
        public final static boolean isUPDATECURRENTCONDITION(String tag) {
            return "28".equals(tag);
        }
    
        public final static boolean isUPDATEDEWPOINT(String tag) {
            return "29".equals(tag);
        }
    
        public final static boolean isUPDATEFORECASTHIGHTEMPERATURE(String tag) {
            return "30".equals(tag);
        }
    
        public final static boolean isUPDATEFORECASTLOWTEMPERATURE(String tag) {
            return "31".equals(tag);
        }
    
        public final static boolean isUPDATEFREEZING(String tag) {
            return "32".equals(tag);
        }
    
        public final static boolean isUPDATEHEATINDEX(String tag) {
            return "33".equals(tag);
        }
    
        public final static boolean isUPDATEHIGHTEMPERATURE(String tag) {
            return "34".equals(tag);
        }
    
        public final static boolean isUPDATEINDOORHUMIDITY(String tag) {
            return "35".equals(tag);
        }
    
        public final static boolean isUPDATEINDOORTEMPERATURE(String tag) {
            return "36".equals(tag);
        }
    
        public final static boolean isUPDATELOWTEMPERATURE(String tag) {
            return "37".equals(tag);
        }
    
        public final static boolean isUPDATEOUTDOORHUMIDITY(String tag) {
            return "38".equals(tag);
        }
    
        public final static boolean isUPDATEOUTDOORTEMPERATURE(String tag) {
            return "39".equals(tag);
        }
    
        public final static boolean isUPDATERAINFALLDURATION(String tag) {
            return "40".equals(tag);
        }
    
        public final static boolean isUPDATERAINING(String tag) {
            return "41".equals(tag);
        }
    
        public final static boolean isUPDATEWEATHERALERT(String tag) {
            return "42".equals(tag);
        }
    
        public final static boolean isUPDATEWEATHERCONDITIONS(String tag) {
            return "43".equals(tag);
        }
    
        public final static boolean isUPDATEWEATHERSCALE(String tag) {
            return "44".equals(tag);
        }
    
        public final static boolean isUPDATEWINDCHILL(String tag) {
            return "45".equals(tag);
        }
    
        public final static boolean isUPDATEWINDINFO(String tag) {
            return "46".equals(tag);
        }
    
        /**
         * Tags 47 to 50 are sent by the outer refresh, reinitialize, getDebugLevel and
         * setDebugLevel methods rather than by API.
         */
        public final static boolean isREFRESH(String tag) {
            return "47".equals(tag);
        }
    
        public final static boolean isREINITIALIZE(String tag) {
            return "48".equals(tag);
        }
    
        public final static boolean isGETDEBUGLEVEL(String tag) {
            return "49".equals(tag);
        }
    
        public final static boolean isSETDEBUGLEVEL(String tag) {
            return "50".equals(tag);
        }
    }
    
    /**
     * Local fallback behaviour, reached only when the delegated Executors call did not succeed. It
     * has no state of its own: every read and write goes to the enclosing instance's fields and
     * property lists, and update methods raise an event only when the stored value actually
     * changes.
     */
    public final
    class Library {
    
        /**
         * Has no local effect; when this fallback is reached it can only emit a debug message
         * built from these fragments.
         */
        public
        void setWeatherScale(String scale) {
            // The debug extension installed by the constructor is asked with CANLOG whether it
            // will log; the == test passes only for the Boolean.TRUE instance itself, and the
            // message array is built only then.
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Weather", "Scale", "(", scale, ")"});
        }
    
        /**
         * Like setWeatherScale, the fallback does nothing but the optional debug message.
         */
        public
        void queryWeatherAll() {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "query", "Weather", "All", "()"});
        }
    
        /**
         * Read after a reinitialize and before any update, this returns -Float.MAX_VALUE, as do
         * the other float getters.
         */
        public
        float getBarometricPressure() {
            return barometricPressure;
        }
    
        /**
         * The trend is not a field: it is the selected key of the BarometricPressure property
         * list, which updateBarometricTrend selects.
         */
        public
        String getBarometricTrend() {
            return getPropertyList("BarometricPressure").getSelectedKey();
        }
    
        /**
         * Returns the stored array reference itself, so a caller that writes into it changes the
         * stored state with no event, and a later update with those same contents is then seen as
         * no change.
         */
        public
        int[] getChanceOfPrecipitation() {
            return chanceOfPrecipitation;
        }
    
        /**
         * Read from the WeatherConditions property list's selected key, which
         * updateCurrentCondition sets; distinct from the getWeatherConditions array.
         */
        public
        String getCurrentCondition() {
            return getPropertyList("WeatherConditions").getSelectedKey();
        }
    
        public
        float getDewpoint() {
            return dewpoint;
        }
    
        public
        int[] getForecastHighTemperature() {
            return forecastHighTemperature;
        }
    
        public
        int[] getForecastLowTemperature() {
            return forecastLowTemperature;
        }
    
        public
        float getHeatIndex() {
            return heatIndex;
        }
    
        public
        float getHighTemperature() {
            return highTemperature;
        }
    
        public
        float getIndoorHumidity() {
            return indoorHumidity;
        }
    
        public
        float getIndoorTemperature() {
            return indoorTemperature;
        }
    
        public
        float getLowTemperature() {
            return lowTemperature;
        }
    
        public
        float getOutdoorHumidity() {
            return outdoorHumidity;
        }
    
        public
        float getOutdoorTemperature() {
            return outdoorTemperature;
        }
    
        /**
         * Reads the value updateRainFallDuration stored under this duration key.
         */
        public
        float getRainfall(String duration) {
            final Float rainfall = (Float) rainFallMap.get(duration);
            // A duration with no stored reading since the last reinitialize has no map entry and
            // yields Float.NaN, so callers must test with Float.isNaN rather than ==.
            return rainfall == null ? Float.NaN : rainfall.floatValue();
        }
    
        public
        String getWeatherAlert() {
            return weatherAlert;
        }
    
        public
        String[] getWeatherConditions() {
            return weatherConditions;
        }
    
        /**
         * The scale is the selected key of the UnitScale property list, set through
         * updateWeatherScale.
         */
        public
        String getWeatherScale() {
            return getPropertyList("UnitScale").getSelectedKey();
        }
    
        public
        float getWindchill() {
            return windchill;
        }
    
        public
        WindInfo getWindInfo() {
            return windInfo;
        }
    
        public
        boolean isFreezing() {
            return freezing;
        }
    
        public
        boolean isRaining() {
            return raining;
        }
    
        /**
         * Change detection shared by all float updates: the new value is stored and announced only
         * when it differs from the stored one by more than EPSILON; smaller differences are
         * dropped and the old value is kept.
         */
        public
        void updateBarometricPressure(float pressure) {
            // Worked case: stored 1013.0, update 1013.05 gives a difference of 0.05, not above
            // 0.1, so nothing happens; update 1013.2 gives 0.2, so 1013.2 is stored and the event
            // carries it. A NaN argument makes the difference NaN, the comparison false, and the
            // value is never stored.
            if (EPSILON < Math.abs(barometricPressure - pressure)) {
                barometricPressure = pressure;
                // The event is raised after the field is written, so a handler that calls
                // getBarometricPressure already sees the new value.
                ComponentEventHandler.handle("Weather.BarometricPressureEvent", index, eventHandlers, barometricPressure);
            }
        }
    
        /**
         * Only selects the key; any BarometricTrendEvent comes from the key observer attached to
         * this list in setPropertyList, not from this method.
         */
        public
        void updateBarometricTrend(String trend) {
            getPropertyList("BarometricPressure").selectKey(trend);
        }
    
        /**
         * Array updates compare element by element, so a new array with equal contents is treated
         * as no change: stored {10, 20} then {10, 20} raises nothing, while {10, 30} is stored and
         * raised.
         */
        public
        void updateChanceOfPrecipitation(int[] chanceofprecipitation) {
            if (!Arrays.equals(WeatherComponentInstance.this.chanceOfPrecipitation, chanceofprecipitation)) {
                // Keeps the caller's array reference, so later writes by the caller into that
                // array alter the stored forecast directly.
                WeatherComponentInstance.this.chanceOfPrecipitation = chanceofprecipitation;
                ComponentEventHandler.handle("Weather.ChanceOfPrecipitationEvent", index, eventHandlers, chanceOfPrecipitation);
            }
        }
    
        /**
         * Like updateBarometricTrend, the CurrentConditionEvent is left to the observer on the
         * WeatherConditions list.
         */
        public
        void updateCurrentCondition(String current) {
            getPropertyList("WeatherConditions").selectKey(current);
        }
    
        public
        void updateDewpoint(float dewp) {
            if (EPSILON < Math.abs(dewpoint - dewp)) {
                dewpoint = dewp;
                ComponentEventHandler.handle("Weather.DewpointEvent", index, eventHandlers, dewpoint);
            }
        }
    
        public
        void updateForecastHighTemperature(int[] highs) {
            // Same element-wise comparison as updateChanceOfPrecipitation; after reinitialize the
            // stored array is empty, so any non-empty first forecast differs and fires.
            if (!Arrays.equals(WeatherComponentInstance.this.forecastHighTemperature, highs)) {
                WeatherComponentInstance.this.forecastHighTemperature = highs;
                ComponentEventHandler.handle("Weather.ForecastHighTemperatureEvent", index, eventHandlers, forecastHighTemperature);
            }
        }
    
        public
        void updateForecastLowTemperature(int[] lows) {
            if (!Arrays.equals(WeatherComponentInstance.this.forecastLowTemperature, lows)) {
                WeatherComponentInstance.this.forecastLowTemperature = lows;
                ComponentEventHandler.handle("Weather.ForecastLowTemperatureEvent", index, eventHandlers, forecastLowTemperature);
            }
        }
    
        /**
         * The parameter shadows the field, hence the qualified name on both sides. The event fires
         * only when the flag flips, so repeated true updates raise it once.
         */
        public
        void updateFreezing(boolean freezing) {
            if (WeatherComponentInstance.this.freezing != freezing) {
                WeatherComponentInstance.this.freezing = freezing;
                ComponentEventHandler.handle("Weather.FreezingEvent", index, eventHandlers, WeatherComponentInstance.this.freezing);
            }
        }
    
        /**
         * The parameter named index shadows the instance index, so the event must name
         * WeatherComponentInstance.this.index; a plain index there would refer to the float heat
         * index.
         */
        public
        void updateHeatIndex(float index) {
            if (EPSILON < Math.abs(heatIndex - index)) {
                heatIndex = index;
                ComponentEventHandler.handle("Weather.HeatIndexEvent", WeatherComponentInstance.this.index, eventHandlers, heatIndex);
            }
        }
    
        public
        void updateHighTemperature(float high) {
            if (EPSILON < Math.abs(highTemperature - high)) {
                highTemperature = high;
                ComponentEventHandler.handle("Weather.HighTemperatureEvent", index, eventHandlers, highTemperature);
            }
        }
    
        public
        void updateIndoorHumidity(float humidity) {
            if (EPSILON < Math.abs(indoorHumidity - humidity)) {
                indoorHumidity = humidity;
                ComponentEventHandler.handle("Weather.IndoorHumidityEvent", index, eventHandlers, indoorHumidity);
            }
        }
    
        /**
         * Same EPSILON rule: stored 21.5, update 21.55 is ignored, update 21.7 is stored and
         * raised.
         */
        public
        void updateIndoorTemperature(float temp) {
            if (EPSILON < Math.abs(indoorTemperature - temp)) {
                indoorTemperature = temp;
                ComponentEventHandler.handle("Weather.IndoorTemperatureEvent", index, eventHandlers, indoorTemperature);
            }
        }
    
        public
        void updateLowTemperature(float temp) {
            if (EPSILON < Math.abs(lowTemperature - temp)) {
                lowTemperature = temp;
                ComponentEventHandler.handle("Weather.LowTemperatureEvent", index, eventHandlers, lowTemperature);
            }
        }
    
        public
        void updateOutdoorHumidity(float humidity) {
            if (EPSILON < Math.abs(outdoorHumidity - humidity)) {
                outdoorHumidity = humidity;
                ComponentEventHandler.handle("Weather.OutdoorHumidityEvent", index, eventHandlers, outdoorHumidity);
            }
        }
    
        public
        void updateOutdoorTemperature(float temp) {
            if (EPSILON < Math.abs(outdoorTemperature - temp)) {
                outdoorTemperature = temp;
                ComponentEventHandler.handle("Weather.OutdoorTemperatureEvent", index, eventHandlers, outdoorTemperature);
            }
        }
    
        /**
         * Stores rainfall per duration key in rainFallMap after checking the key against the
         * Duration property list; unknown durations are logged as errors and leave the map
         * unchanged.
         */
        public
        void updateRainFallDuration(String duration, float rainfall) {
            // Check if this is a valid duration for rainfall.
            try {
                // The returned index is discarded; the call is there only so that an
                // IndexOutOfBoundsException from it marks the duration as invalid.
                getPropertyList("Duration").getKeyIndex(duration);
            }
            catch (IndexOutOfBoundsException e) {
                // Logs through the error extension with the component name, boxed index, method
                // name and the rejected duration, then returns without storing or raising
                // anything.
                invoke("error", new Object[] {"Weather", "[", new Integer(index), "]", " ", "updateRainFallDuration", " ", "invalid duration", ":", " ", duration});
                return;
            }
    
            Float _rainfall = (Float) rainFallMap.get(duration);
            // The first value for a duration always fires its event. Later values fire only when
            // they differ from the stored one by more than EPSILON.
            if (_rainfall == null) {
                rainFallMap.put(duration, new Float(rainfall));
                ComponentEventHandler.handle("Weather.RainFallDurationEvent", index, eventHandlers, duration, rainfall);
            }
            else {
                // Worked case: stored 2.0 for a duration, update 2.08 differs by 0.08 and is
                // dropped; update 2.3 differs by 0.3, replaces the entry and raises the event with
                // both the duration and the new amount.
                if (EPSILON < Math.abs(_rainfall.floatValue() - rainfall)) {
                    rainFallMap.put(duration, new Float(rainfall));
                    ComponentEventHandler.handle("Weather.RainFallDurationEvent", index, eventHandlers, duration, rainfall);
                }
            }
        }
    
        public
        void updateRaining(boolean rain) {
            // Fires only on a flip; after reinitialize the flag is false, so a first update to
            // false raises nothing.
            if (raining != rain) {
                raining = rain;
                ComponentEventHandler.handle("Weather.RainingEvent", index, eventHandlers, raining);
            }
        }
    
        public
        void updateWeatherAlert(String alert) {
            // equals is called on the stored alert, which reinitialize always sets to a non-null
            // string, and compares by content, so resending the same text raises nothing.
            if (!weatherAlert.equals(alert)) {
                weatherAlert = alert;
                ComponentEventHandler.handle("Weather.WeatherAlertEvent", index, eventHandlers, weatherAlert);
            }
        }
    
        public
        void updateWeatherConditions(String[] conditions) {
            // Arrays.equals on String[] compares each element with equals, so a fresh array
            // holding the same condition strings is no change.
            if (!Arrays.equals(weatherConditions, conditions)) {
                weatherConditions = conditions;
                ComponentEventHandler.handle("Weather.WeatherConditionsEvent", index, eventHandlers, weatherConditions);
            }
        }
    
        /**
         * The WeatherScaleEvent, if any, comes from the observer attached to the UnitScale list in
         * setPropertyList.
         */
        public
        void updateWeatherScale(String scale) {
            getPropertyList("UnitScale").selectKey(scale);
        }
    
        /**
         * Parameter shadows the field, so both the comparison and the assignment qualify the field
         * explicitly.
         */
        public
        void updateWindchill(float windchill) {
            if (EPSILON < Math.abs(WeatherComponentInstance.this.windchill - windchill)) {
                WeatherComponentInstance.this.windchill = windchill;
                ComponentEventHandler.handle("Weather.WindchillEvent", index, eventHandlers, WeatherComponentInstance.this.windchill);
            }
        }
    
        /**
         * WindInfo.equals decides whether the reading changed; reinitialize sets a new WindInfo so
         * the stored value is never null here.
         */
        public
        void updateWindInfo(WindInfo info) {
            if (!windInfo.equals(info)) {
                windInfo = info;
                // The payload is a two-element array of the wind reading and the CompassDirection
                // property list, so handlers can resolve the direction against that list; refresh
                // sends the same shape.
                ComponentEventHandler.handle("Weather.WindInfoEvent", index, eventHandlers, new Object[] {windInfo, getPropertyList("CompassDirection")});
            }
        }
    
        /**
         * Raises every listed event with the current value, whether or not anything changed, so
         * newly attached handlers can catch up.
         */
        public
        void refresh() {
            // Values are read through api, so each one comes from a registered handler when its
            // Executors call succeeds and from the local fields otherwise.
            ComponentEventHandler.handle("Weather.BarometricPressureEvent", index, eventHandlers, api.getBarometricPressure());
            ComponentEventHandler.handle("Weather.BarometricTrendEvent", index, eventHandlers, api.getBarometricTrend());
            ComponentEventHandler.handle("Weather.ChanceOfPrecipitationEvent", index, eventHandlers, api.getChanceOfPrecipitation());
            ComponentEventHandler.handle("Weather.DewpointEvent", index, eventHandlers, api.getDewpoint());
            ComponentEventHandler.handle("Weather.ForecastHighTemperatureEvent", index, eventHandlers, api.getForecastHighTemperature());
            ComponentEventHandler.handle("Weather.ForecastLowTemperatureEvent", index, eventHandlers, api.getForecastLowTemperature());
            ComponentEventHandler.handle("Weather.HeatIndexEvent", index, eventHandlers, api.getHeatIndex());
            ComponentEventHandler.handle("Weather.HighTemperatureEvent", index, eventHandlers, api.getHighTemperature());
            ComponentEventHandler.handle("Weather.IndoorHumidityEvent", index, eventHandlers, api.getIndoorHumidity());
            ComponentEventHandler.handle("Weather.IndoorTemperatureEvent", index, eventHandlers, api.getIndoorTemperature());
            // The event order is fixed by this sequence; handlers that depend on one another see
            // freezing and raining between the indoor and low temperature events.
            ComponentEventHandler.handle("Weather.FreezingEvent", index, eventHandlers, api.isFreezing());
            ComponentEventHandler.handle("Weather.RainingEvent", index, eventHandlers, api.isRaining());
            ComponentEventHandler.handle("Weather.LowTemperatureEvent", index, eventHandlers, api.getLowTemperature());
            ComponentEventHandler.handle("Weather.OutdoorHumidityEvent", index, eventHandlers, api.getOutdoorHumidity());
            ComponentEventHandler.handle("Weather.OutdoorTemperatureEvent", index, eventHandlers, api.getOutdoorTemperature());
            ComponentEventHandler.handle("Weather.WeatherAlertEvent", index, eventHandlers, api.getWeatherAlert());
            ComponentEventHandler.handle("Weather.WeatherScaleEvent", index, eventHandlers, api.getWeatherScale());
            ComponentEventHandler.handle("Weather.WindchillEvent", index, eventHandlers, api.getWindchill());
            ComponentEventHandler.handle("Weather.WindInfoEvent", index, eventHandlers, new Object[] {api.getWindInfo(), getPropertyList("CompassDirection")});
            // getWeatherConditions is called twice, once for the test and once for the payload, so
            // it makes two Executors calls and the second result is the one delivered.
            // Current-condition and rainfall events are raised only by their own update paths.
            if (api.getWeatherConditions() != null)
                ComponentEventHandler.handle("Weather.WeatherConditionsEvent", index, eventHandlers, api.getWeatherConditions());
        }
    
        /**
         * Resets every stored reading to its baseline and clears property-list selections; reached
         * from the constructor and from the outer reinitialize when its Executors call does not
         * succeed.
         */
        public
        void reinitialize() {
            // -Float.MAX_VALUE is the most negative finite float and marks a reading that has not
            // been reported, so after a reset the first reading always raises its event.
            barometricPressure = -Float.MAX_VALUE;
            // Empty arrays give Arrays.equals a non-null baseline, so the first non-empty array
            // update differs and fires.
            chanceOfPrecipitation = new int[] {};
            dewpoint = -Float.MAX_VALUE;
            forecastHighTemperature = new int[] {};
            forecastLowTemperature = new int[] {};
            // Booleans restart at false; only a first update to true raises an event.
            freezing = false;
            heatIndex = -Float.MAX_VALUE;
            highTemperature = -Float.MAX_VALUE;
            indoorHumidity = -Float.MAX_VALUE;
            indoorTemperature = -Float.MAX_VALUE;
            lowTemperature = -Float.MAX_VALUE;
            outdoorHumidity = -Float.MAX_VALUE;
            outdoorTemperature = -Float.MAX_VALUE;
            raining = false;
            // weatherAlert and windInfo get non-null values because updateWeatherAlert and
            // updateWindInfo call equals on the stored value.
            weatherAlert = "";
            weatherConditions = new String[] {};
            windchill = -Float.MAX_VALUE;
            windInfo = new WindInfo();
            // A new map drops every duration, so getRainfall returns NaN again and the next
            // reading for each duration is treated as a first value.
            rainFallMap = new HashMap();
            // Clears the selections that back getWeatherScale, getCurrentCondition and
            // getBarometricTrend.
            getPropertyList("UnitScale").unselect();
            getPropertyList("WeatherConditions").unselect();
            getPropertyList("BarometricPressure").unselect();
            // Restores the debug level to the same value the field starts with.
            debuglevel = Logs.ERROR;
        }
    
        /**
         * Holds the level returned by the outer getDebugLevel when its tag-49 call does not
         * succeed, and therefore what the log extensions see through the level supplier.
         */
        public
        int getDebugLevel() {
            return debuglevel;
        }
    
        public void setDebugLevel(int level) {
            debuglevel = level;
        }
    }
    
    /**
     * Public entry points. Each method sends its fixed tag and arguments to the Executors method
     * matching its signature and, if Executors.success() is false afterwards, repeats the call on
     * Library.
     */
    public final
    class API {
    
        public
        void setWeatherScale(String scale) {
            final String tag = "1";
            // Executors.success() is read with no other Executors call in between, so each check
            // directly follows the call whose outcome it tests.
            Executors.VoidString(configuration, tag, scale);
            if (!Executors.success())
                library.setWeatherScale(scale);
        }
    
        public
        void queryWeatherAll() {
            final String tag = "2";
            Executors.VoidVoid(configuration, tag);
            if (!Executors.success())
                library.queryWeatherAll();
        }
    
        public
        float getBarometricPressure() {
            final String tag = "3";
            // The executor's value is kept only on success; otherwise it is overwritten by the
            // locally stored reading, so the returned value always comes from exactly one of the
            // two sources.
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getBarometricPressure();
            return value;
        }
    
        public
        String getBarometricTrend() {
            final String tag = "4";
            String value = Executors.StringVoid(configuration, tag);
            if (!Executors.success())
                value = library.getBarometricTrend();
            return value;
        }
    
        public
        int[] getChanceOfPrecipitation() {
            final String tag = "5";
            int[] value = Executors.IntArrayVoid(configuration, tag);
            if (!Executors.success())
                value = library.getChanceOfPrecipitation();
            return value;
        }
    
        public
        String getCurrentCondition() {
            final String tag = "6";
            String value = Executors.StringVoid(configuration, tag);
            if (!Executors.success())
                value = library.getCurrentCondition();
            return value;
        }
    
        public
        float getDewpoint() {
            final String tag = "7";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getDewpoint();
            return value;
        }
    
        public
        int[] getForecastHighTemperature() {
            final String tag = "8";
            int[] value = Executors.IntArrayVoid(configuration, tag);
            if (!Executors.success())
                value = library.getForecastHighTemperature();
            return value;
        }
    
        public
        int[] getForecastLowTemperature() {
            final String tag = "9";
            int[] value = Executors.IntArrayVoid(configuration, tag);
            if (!Executors.success())
                value = library.getForecastLowTemperature();
            return value;
        }
    
        public
        float getHeatIndex() {
            final String tag = "10";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getHeatIndex();
            return value;
        }
    
        public
        float getHighTemperature() {
            final String tag = "11";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getHighTemperature();
            return value;
        }
    
        public
        float getIndoorHumidity() {
            final String tag = "12";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getIndoorHumidity();
            return value;
        }
    
        public
        float getIndoorTemperature() {
            final String tag = "13";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getIndoorTemperature();
            return value;
        }
    
        public
        float getLowTemperature() {
            final String tag = "14";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getLowTemperature();
            return value;
        }
    
        public
        float getOutdoorHumidity() {
            final String tag = "15";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getOutdoorHumidity();
            return value;
        }
    
        public
        float getOutdoorTemperature() {
            final String tag = "16";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getOutdoorTemperature();
            return value;
        }
    
        /**
         * The duration is forwarded unchanged to both the executor and the fallback, which returns
         * NaN for a duration it has no reading for.
         */
        public
        float getRainfall(String duration) {
            final String tag = "17";
            float value = Executors.FloatString(configuration, tag, duration);
            if (!Executors.success())
                value = library.getRainfall(duration);
            return value;
        }
    
        public
        String getWeatherAlert() {
            final String tag = "18";
            String value = Executors.StringVoid(configuration, tag);
            if (!Executors.success())
                value = library.getWeatherAlert();
            return value;
        }
    
        public
        String[] getWeatherConditions() {
            final String tag = "19";
            // A handler may return null here; refresh guards against that before raising
            // WeatherConditionsEvent.
            String[] value = Executors.StringArrayVoid(configuration, tag);
            if (!Executors.success())
                value = library.getWeatherConditions();
            return value;
        }
    
        public
        String getWeatherScale() {
            final String tag = "20";
            String value = Executors.StringVoid(configuration, tag);
            if (!Executors.success())
                value = library.getWeatherScale();
            return value;
        }
    
        public
        float getWindchill() {
            final String tag = "21";
            float value = Executors.FloatVoid(configuration, tag);
            if (!Executors.success())
                value = library.getWindchill();
            return value;
        }
    
        public
        WindInfo getWindInfo() {
            final String tag = "22";
            WindInfo value = Executors.WindInfoVoid(configuration, tag);
            if (!Executors.success())
                value = library.getWindInfo();
            return value;
        }
    
        public
        boolean isFreezing() {
            final String tag = "23";
            boolean value = Executors.BooleanVoid(configuration, tag);
            if (!Executors.success())
                value = library.isFreezing();
            return value;
        }
    
        public
        boolean isRaining() {
            final String tag = "24";
            boolean value = Executors.BooleanVoid(configuration, tag);
            if (!Executors.success())
                value = library.isRaining();
            return value;
        }
    
        /**
         * When a handler serves tag 25 the library is not called at all, so the local field keeps
         * its old value and no BarometricPressureEvent is raised from here.
         */
        public
        void updateBarometricPressure(float pressure) {
            final String tag = "25";
            Executors.VoidFloat(configuration, tag, pressure);
            if (!Executors.success())
                library.updateBarometricPressure(pressure);
        }
    
        public
        void updateBarometricTrend(String trend) {
            final String tag = "26";
            Executors.VoidString(configuration, tag, trend);
            if (!Executors.success())
                library.updateBarometricTrend(trend);
        }
    
        public
        void updateChanceOfPrecipitation(int[] chanceofprecipitation) {
            final String tag = "27";
            Executors.VoidIntArray(configuration, tag, chanceofprecipitation);
            if (!Executors.success())
                library.updateChanceOfPrecipitation(chanceofprecipitation);
        }
    
        public
        void updateCurrentCondition(String current) {
            final String tag = "28";
            Executors.VoidString(configuration, tag, current);
            if (!Executors.success())
                library.updateCurrentCondition(current);
        }
    
        public
        void updateDewpoint(float dewp) {
            final String tag = "29";
            Executors.VoidFloat(configuration, tag, dewp);
            if (!Executors.success())
                library.updateDewpoint(dewp);
        }
    
        public
        void updateForecastHighTemperature(int[] highs) {
            final String tag = "30";
            Executors.VoidIntArray(configuration, tag, highs);
            if (!Executors.success())
                library.updateForecastHighTemperature(highs);
        }
    
        public
        void updateForecastLowTemperature(int[] lows) {
            final String tag = "31";
            Executors.VoidIntArray(configuration, tag, lows);
            if (!Executors.success())
                library.updateForecastLowTemperature(lows);
        }
    
        public
        void updateFreezing(boolean freezing) {
            final String tag = "32";
            Executors.VoidBoolean(configuration, tag, freezing);
            if (!Executors.success())
                library.updateFreezing(freezing);
        }
    
        public
        void updateHeatIndex(float index) {
            final String tag = "33";
            Executors.VoidFloat(configuration, tag, index);
            if (!Executors.success())
                library.updateHeatIndex(index);
        }
    
        public
        void updateHighTemperature(float high) {
            final String tag = "34";
            Executors.VoidFloat(configuration, tag, high);
            if (!Executors.success())
                library.updateHighTemperature(high);
        }
    
        public
        void updateIndoorHumidity(float humidity) {
            final String tag = "35";
            Executors.VoidFloat(configuration, tag, humidity);
            if (!Executors.success())
                library.updateIndoorHumidity(humidity);
        }
    
        public
        void updateIndoorTemperature(float temp) {
            final String tag = "36";
            Executors.VoidFloat(configuration, tag, temp);
            if (!Executors.success())
                library.updateIndoorTemperature(temp);
        }
    
        public
        void updateLowTemperature(float temp) {
            final String tag = "37";
            Executors.VoidFloat(configuration, tag, temp);
            if (!Executors.success())
                library.updateLowTemperature(temp);
        }
    
        public
        void updateOutdoorHumidity(float humidity) {
            final String tag = "38";
            Executors.VoidFloat(configuration, tag, humidity);
            if (!Executors.success())
                library.updateOutdoorHumidity(humidity);
        }
    
        public
        void updateOutdoorTemperature(float temp) {
            final String tag = "39";
            Executors.VoidFloat(configuration, tag, temp);
            if (!Executors.success())
                library.updateOutdoorTemperature(temp);
        }
    
        public
        void updateRainFallDuration(String duration, float rainfall) {
            final String tag = "40";
            // Both the duration and the amount travel in one VoidStringFloat call; duration
            // validation happens only on the fallback path.
            Executors.VoidStringFloat(configuration, tag, duration, rainfall);
            if (!Executors.success())
                library.updateRainFallDuration(duration, rainfall);
        }
    
        public
        void updateRaining(boolean rain) {
            final String tag = "41";
            Executors.VoidBoolean(configuration, tag, rain);
            if (!Executors.success())
                library.updateRaining(rain);
        }
    
        public
        void updateWeatherAlert(String alert) {
            final String tag = "42";
            Executors.VoidString(configuration, tag, alert);
            if (!Executors.success())
                library.updateWeatherAlert(alert);
        }
    
        public
        void updateWeatherConditions(String[] conditions) {
            final String tag = "43";
            Executors.VoidStringArray(configuration, tag, conditions);
            if (!Executors.success())
                library.updateWeatherConditions(conditions);
        }
    
        public
        void updateWeatherScale(String scale) {
            final String tag = "44";
            Executors.VoidString(configuration, tag, scale);
            if (!Executors.success())
                library.updateWeatherScale(scale);
        }
    
        public
        void updateWindchill(float windchill) {
            final String tag = "45";
            Executors.VoidFloat(configuration, tag, windchill);
            if (!Executors.success())
                library.updateWindchill(windchill);
        }
    
        public
        void updateWindInfo(WindInfo info) {
            final String tag = "46";
            // Only the fallback compares with the stored reading; a successful handler call leaves
            // windInfo and its event untouched.
            Executors.VoidWindInfo(configuration, tag, info);
            if (!Executors.success())
                library.updateWindInfo(info);
        }
    }
    
    /**
     * Registers handlers for tags 1 and 2. Each operation has two overloads, one taking the typed
     * callback and one taking an ApiProxy, and both write the same key.
     */
    public final
    class SPICore {
    
        public
        void setWeatherScale(VoidString tag) {
            // HashMap.put replaces any earlier entry, so the last registration for a tag wins
            // whichever overload made it.
            configuration.put("1", tag);
        }
    
        public
        void queryWeatherAll(VoidVoid tag) {
            configuration.put("2", tag);
        }
    
        /**
         * Shares key "1" with the typed overload above; registering both kinds for one operation
         * keeps only the later one.
         */
        public void setWeatherScale(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("1", proxy);
        }
    
        public void queryWeatherAll(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("2", proxy);
        }
    }
    
    /**
     * Registers handlers for tags 3 to 50 into the same configuration map SPICore uses. Each key
     * must equal the tag the corresponding API or outer method sends, or that handler is never
     * found for it.
     */
    public final
    class SPISupport {
    
        public
        void getBarometricPressure(FloatVoid tag) {
            configuration.put("3", tag);
        }
    
        public
        void getBarometricTrend(StringVoid tag) {
            configuration.put("4", tag);
        }
    
        public
        void getChanceOfPrecipitation(IntArrayVoid tag) {
            configuration.put("5", tag);
        }
    
        public
        void getCurrentCondition(StringVoid tag) {
            configuration.put("6", tag);
        }
    
        public
        void getDewpoint(FloatVoid tag) {
            configuration.put("7", tag);
        }
    
        public
        void getForecastHighTemperature(IntArrayVoid tag) {
            configuration.put("8", tag);
        }
    
        public
        void getForecastLowTemperature(IntArrayVoid tag) {
            configuration.put("9", tag);
        }
    
        public
        void getHeatIndex(FloatVoid tag) {
            configuration.put("10", tag);
        }
    
        public
        void getHighTemperature(FloatVoid tag) {
            configuration.put("11", tag);
        }
    
        public
        void getIndoorHumidity(FloatVoid tag) {
            configuration.put("12", tag);
        }
    
        public
        void getIndoorTemperature(FloatVoid tag) {
            configuration.put("13", tag);
        }
    
        public
        void getLowTemperature(FloatVoid tag) {
            configuration.put("14", tag);
        }
    
        public
        void getOutdoorHumidity(FloatVoid tag) {
            configuration.put("15", tag);
        }
    
        public
        void getOutdoorTemperature(FloatVoid tag) {
            configuration.put("16", tag);
        }
    
        /**
         * The rainfall getter is the one read that takes an argument, hence FloatString rather
         * than FloatVoid.
         */
        public
        void getRainfall(FloatString tag) {
            configuration.put("17", tag);
        }
    
        public
        void getWeatherAlert(StringVoid tag) {
            configuration.put("18", tag);
        }
    
        public
        void getWeatherConditions(StringArrayVoid tag) {
            configuration.put("19", tag);
        }
    
        public
        void getWeatherScale(StringVoid tag) {
            configuration.put("20", tag);
        }
    
        public
        void getWindchill(FloatVoid tag) {
            configuration.put("21", tag);
        }
    
        public
        void getWindInfo(WindInfoVoid tag) {
            configuration.put("22", tag);
        }
    
        public
        void isFreezing(BooleanVoid tag) {
            configuration.put("23", tag);
        }
    
        public
        void isRaining(BooleanVoid tag) {
            configuration.put("24", tag);
        }
    
        public
        void updateBarometricPressure(VoidFloat tag) {
            configuration.put("25", tag);
        }
    
        public
        void updateBarometricTrend(VoidString tag) {
            configuration.put("26", tag);
        }
    
        public
        void updateChanceOfPrecipitation(VoidIntArray tag) {
            configuration.put("27", tag);
        }
    
        public
        void updateCurrentCondition(VoidString tag) {
            configuration.put("28", tag);
        }
    
        public
        void updateDewpoint(VoidFloat tag) {
            configuration.put("29", tag);
        }
    
        public
        void updateForecastHighTemperature(VoidIntArray tag) {
            configuration.put("30", tag);
        }
    
        public
        void updateForecastLowTemperature(VoidIntArray tag) {
            configuration.put("31", tag);
        }
    
        public
        void updateFreezing(VoidBoolean tag) {
            configuration.put("32", tag);
        }
    
        public
        void updateHeatIndex(VoidFloat tag) {
            configuration.put("33", tag);
        }
    
        public
        void updateHighTemperature(VoidFloat tag) {
            configuration.put("34", tag);
        }
    
        public
        void updateIndoorHumidity(VoidFloat tag) {
            configuration.put("35", tag);
        }
    
        public
        void updateIndoorTemperature(VoidFloat tag) {
            configuration.put("36", tag);
        }
    
        public
        void updateLowTemperature(VoidFloat tag) {
            configuration.put("37", tag);
        }
    
        public
        void updateOutdoorHumidity(VoidFloat tag) {
            configuration.put("38", tag);
        }
    
        public
        void updateOutdoorTemperature(VoidFloat tag) {
            configuration.put("39", tag);
        }
    
        public
        void updateRainFallDuration(VoidStringFloat tag) {
            configuration.put("40", tag);
        }
    
        public
        void updateRaining(VoidBoolean tag) {
            configuration.put("41", tag);
        }
    
        public
        void updateWeatherAlert(VoidString tag) {
            configuration.put("42", tag);
        }
    
        public
        void updateWeatherConditions(VoidStringArray tag) {
            configuration.put("43", tag);
        }
    
        public
        void updateWeatherScale(VoidString tag) {
            configuration.put("44", tag);
        }
    
        public
        void updateWindchill(VoidFloat tag) {
            configuration.put("45", tag);
        }
    
        public
        void updateWindInfo(VoidWindInfo tag) {
            configuration.put("46", tag);
        }
    
        /**
         * Tags 47 to 50 are consumed by the outer refresh, reinitialize, getDebugLevel and
         * setDebugLevel methods.
         */
        public
        void refresh(VoidVoid tag) {
            configuration.put("47", tag);
        }
    
        public
        void reinitialize(VoidVoid tag) {
            configuration.put("48", tag);
        }
    
        public
        void getDebugLevel(IntVoid tag) {
            configuration.put("49", tag);
        }
    
        public
        void setDebugLevel(VoidInt tag) {
            configuration.put("50", tag);
        }
    
        /**
         * ApiProxy overloads mirror the typed ones one for one and overwrite the same keys.
         */
        public void getBarometricPressure(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("3", proxy);
        }
    
        public void getBarometricTrend(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("4", proxy);
        }
    
        public void getChanceOfPrecipitation(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("5", proxy);
        }
    
        public void getCurrentCondition(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("6", proxy);
        }
    
        public void getDewpoint(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("7", proxy);
        }
    
        public void getForecastHighTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("8", proxy);
        }
    
        public void getForecastLowTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("9", proxy);
        }
    
        public void getHeatIndex(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("10", proxy);
        }
    
        public void getHighTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("11", proxy);
        }
    
        public void getIndoorHumidity(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("12", proxy);
        }
    
        public void getIndoorTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("13", proxy);
        }
    
        public void getLowTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("14", proxy);
        }
    
        public void getOutdoorHumidity(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("15", proxy);
        }
    
        public void getOutdoorTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("16", proxy);
        }
    
        public void getRainfall(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("17", proxy);
        }
    
        public void getWeatherAlert(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("18", proxy);
        }
    
        public void getWeatherConditions(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("19", proxy);
        }
    
        public void getWeatherScale(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("20", proxy);
        }
    
        public void getWindchill(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("21", proxy);
        }
    
        public void getWindInfo(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("22", proxy);
        }
    
        public void isFreezing(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("23", proxy);
        }
    
        public void isRaining(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("24", proxy);
        }
    
        public void updateBarometricPressure(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("25", proxy);
        }
    
        public void updateBarometricTrend(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("26", proxy);
        }
    
        public void updateChanceOfPrecipitation(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("27", proxy);
        }
    
        public void updateCurrentCondition(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("28", proxy);
        }
    
        public void updateDewpoint(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("29", proxy);
        }
    
        public void updateForecastHighTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("30", proxy);
        }
    
        public void updateForecastLowTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("31", proxy);
        }
    
        public void updateFreezing(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("32", proxy);
        }
    
        public void updateHeatIndex(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("33", proxy);
        }
    
        public void updateHighTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("34", proxy);
        }
    
        public void updateIndoorHumidity(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("35", proxy);
        }
    
        public void updateIndoorTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("36", proxy);
        }
    
        public void updateLowTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("37", proxy);
        }
    
        public void updateOutdoorHumidity(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("38", proxy);
        }
    
        public void updateOutdoorTemperature(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("39", proxy);
        }
    
        public void updateRainFallDuration(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("40", proxy);
        }
    
        public void updateRaining(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("41", proxy);
        }
    
        public void updateWeatherAlert(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("42", proxy);
        }
    
        public void updateWeatherConditions(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("43", proxy);
        }
    
        public void updateWeatherScale(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("44", proxy);
        }
    
        public void updateWindchill(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("45", proxy);
        }
    
        public void updateWindInfo(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("46", proxy);
        }
    
        public void refresh(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("47", proxy);
        }
    
        public void reinitialize(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("48", proxy);
        }
    
        public void getDebugLevel(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("49", proxy);
        }
    
        public void setDebugLevel(com.evvato.duet.componentsdk.base.ApiProxy proxy) {
            configuration.put("50", proxy);
        }
    }

    // Constructor
    public WeatherComponentInstance(Integer index) {
        // Installs the four log extensions under the names that invoke("debug", ...) and
        // invoke("error", ...) look up. Each gets the level supplier, so the level it sees is read
        // on demand rather than fixed here.
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));
        // Unboxes the Integer argument, so a null index throws NullPointerException before any
        // state is set.
        this.index = index;
        // The configuration map is still empty at this point, since only SPICore and SPISupport
        // add to it; this call sets the initial readings that every change comparison starts from.
        reinitialize();
    }

    /**
     * Tag 47 lets a registered handler take over the full event replay; Library.refresh runs only
     * when that call does not succeed.
     */
    public final
    void refresh() {
        final String tag = "47";
        Executors.VoidVoid(configuration, tag);
        if (!Executors.success())
            library.refresh();
    }

    /**
     * When a handler serves tag 48, the local fields are not reset by this call.
     */
    public final
    void reinitialize() {
        final String tag = "48";
        Executors.VoidVoid(configuration, tag);
        if (!Executors.success())
            library.reinitialize();
    }

    /**
     * Called by the level supplier each time a log extension needs the level, so every such check
     * makes an Executors call with tag 49 before any fallback.
     */
    public
    int getDebugLevel() {
        final String tag = "49";
        int level = Executors.IntVoid(configuration, tag);
        if (!Executors.success())
            level = library.getDebugLevel();
        return level;
    }

    /**
     * On success only the handler receives the level; the local debuglevel field is written only
     * on the fallback path.
     */
    public
    void setDebugLevel(int level) {
        final String tag = "50";
        Executors.VoidInt(configuration, tag, level);
        if (!Executors.success())
            library.setDebugLevel(level);
    }

    /**
     * Returns the same name that prefixes every event id raised here.
     */
    public String getType() {
        return shortName;
	}

    public int getIndex() {
        return index;
	}

    /**
     * The inner classes hold no fields of their own; all four share this instance's fields and
     * configuration map.
     */
    public final API api = new API();
    public final Library library = new Library();
    public final SPICore spicore = new SPICore();
    public final SPISupport spisupport = new SPISupport();

    /**
     * Supplier passed to the log extensions, routing each level query through getDebugLevel and so
     * through tag 49 and its fallback.
     */
    private final IntVoid level = new IntVoid() {
        public int invoke() {
            return getDebugLevel();
        }
    };

	/**
	 * Maps tag strings to the handler or ApiProxy registered for them, and is handed to every
	 * Executors call.
	 */
	private final Map configuration = new HashMap(3);

    /**
     * Threshold for float updates: a difference must exceed 0.1 to count as a change, so 0.1
     * itself does not.
     */
    private final static float EPSILON = 0.1f;

    private float barometricPressure;

    /**
     * Each observer is created lazily by its factory below and reused afterwards.
     */
    private PropertiesLinkedMap.KeyObserver barmometrictrendObserver;
    private PropertiesLinkedMap.KeyObserver currentconditionObserver;
    private PropertiesLinkedMap.KeyObserver unitscaleObserver;

    /**
     * Array fields are replaced, never modified in place here, and compared with Arrays.equals.
     */
    private int[] chanceOfPrecipitation;

    private float dewpoint;

    private int[] forecastHighTemperature;

    private int[] forecastLowTemperature;

    private boolean freezing;

    private float heatIndex;

    private float highTemperature;

    private float indoorHumidity;

    private float indoorTemperature;

    private float lowTemperature;

    private float outdoorHumidity;

    private float outdoorTemperature;

    private boolean raining;

    private String weatherAlert;

    private String[] weatherConditions;

    private float windchill;

    private WindInfo windInfo;

    /**
     * Raw map from duration key to a boxed Float; every key in it passed the Duration list check
     * in updateRainFallDuration.
     */
    private Map rainFallMap;

    /**
     * Starts at Logs.ERROR and is reset to it by reinitialize.
     */
    private int debuglevel = Logs.ERROR;

    public static final String shortName = "Weather";

    /**
     * Passed with every event so handlers can tell instances of this component apart.
     */
    private final int index;

    /**
     * Creates the BarometricPressure-list observer once and returns the same instance on later
     * calls.
     */
    private final PropertiesLinkedMap.KeyObserver barometrictrendObserverFactory() {
        if (barmometrictrendObserver == null)
            this.barmometrictrendObserver = new PropertiesLinkedMap.KeyObserver() {
                public void update(final String name, final String key) {
                    // Forwards the newly selected key as the BarometricTrendEvent payload, the
                    // same value getBarometricTrend reads.
                    ComponentEventHandler.handle("Weather.BarometricTrendEvent", index, eventHandlers, key);
                }
            };
        return this.barmometrictrendObserver;
    }

    private final PropertiesLinkedMap.KeyObserver currentconditionObserverFactory() {
        if (currentconditionObserver == null)
            this.currentconditionObserver = new PropertiesLinkedMap.KeyObserver() {
                public void update(final String name, final String key) {
                    // The key selected on the WeatherConditions list becomes the
                    // CurrentConditionEvent payload.
                    ComponentEventHandler.handle("Weather.CurrentConditionEvent", index, eventHandlers, key);
                }
            };
        return this.currentconditionObserver;
    }

    private final PropertiesLinkedMap.KeyObserver unitscaleObserverFactory() {
        if (unitscaleObserver == null)
            this.unitscaleObserver = new PropertiesLinkedMap.KeyObserver() {
                public void update(final String name, final String key) {
                    // The key selected on the UnitScale list becomes the WeatherScaleEvent
                    // payload.
                    ComponentEventHandler.handle("Weather.WeatherScaleEvent", index, eventHandlers, key);
                }
            };
        return this.unitscaleObserver;
    }

    /**
     * Wires change events for the three lists that back trend, current condition and scale; other
     * lists, such as Duration and CompassDirection, get no observer.
     */
    @Override
    public void setPropertyList(String name, PropertiesLinkedMap.Property[] options) {
        // Runs first so that getPropertyList(name) below returns the list just set, which is the
        // one that receives the observer.
        super.setPropertyList(name, options);
        if ("BarometricPressure".equals(name))
            getPropertyList(name).addKeyObserver(this.barometrictrendObserverFactory());
        else if ("WeatherConditions".equals(name))
            getPropertyList(name).addKeyObserver(this.currentconditionObserverFactory());
        else if ("UnitScale".equals(name))
            getPropertyList(name).addKeyObserver(this.unitscaleObserverFactory());
    }

}
