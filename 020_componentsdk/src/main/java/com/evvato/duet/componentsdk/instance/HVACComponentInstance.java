/*
 * Models one HVAC unit as a component that routes every command and query by a numeric string code
 * through a shared map of handlers, with built-in fallbacks. Each API method calls the Executors
 * variant for its signature with the configuration map and its code, such as "1". When
 * Executors.success() reports false, it runs the Library method of the same name instead. SPICore
 * and SPISupport fill that map with typed callbacks or ApiProxy objects, keyed by the same codes
 * that APIProxy recognises. Library keeps setpoints, readings, flags and ranges in the outer
 * fields and fires HVAC events through ComponentEventHandler when its update methods change them.
 * String states live in named property lists, and key observers on those lists fire the matching
 * events.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.FloatVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidFloat;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringIntIntIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.utilities.Range;

import java.util.HashMap;
import java.util.Map;

/**
 * Library, API, SPICore and SPISupport are inner classes bound to this instance, so they all read
 * and write the same fields and the one configuration map. In this class the numeric fields and
 * the two flags are written only inside Library update methods. The set, increment, decrement and
 * cycle paths never write them directly; they send a command through api and rely on a later
 * update call to report the result.
 */
public final class HVACComponentInstance
    extends ComponentInstance
{
    /**
     * Each setpoint starts at Integer.MIN_VALUE, and its getter returns that until the first
     * update. Update methods fire only on a change, so the first update with any value other than
     * Integer.MIN_VALUE fires its event. If refresh runs earlier and no get handler supplies a
     * value, the sentinel itself is sent as the payload.
     */
    private int coolSetpoint = Integer.MIN_VALUE;
    private int dehumidifySetpoint = Integer.MIN_VALUE;
    private int heatSetpoint = Integer.MIN_VALUE;
    private int humidifySetpoint = Integer.MIN_VALUE;
    /**
     * The heat and cool ranges start as the full int span. They are replaced only as a low/high
     * pair by updateHeatSetpointRange or updateCoolSetpointRange, which reject a pair unless low
     * is strictly below high. These bounds feed Range.offsetRangeCheck in the step methods and are
     * what the range getters return.
     */
    private int heatSetpointRangeLow = Integer.MIN_VALUE;
    private int heatSetpointRangeHigh = Integer.MAX_VALUE;
    private int coolSetpointRangeLow = Integer.MIN_VALUE;
    private int coolSetpointRangeHigh = Integer.MAX_VALUE;
    /**
     * -Float.MAX_VALUE is the most negative finite float and marks a reading that has never been
     * reported. Any first reading differs from it by more than EPSILON, so that reading always
     * fires its event.
     */
    private float outdoorHumidity = -Float.MAX_VALUE;
    private float outdoorTemperature = -Float.MAX_VALUE;
    private float indoorHumidity = -Float.MAX_VALUE;
    private float indoorTemperature = -Float.MAX_VALUE;
    /**
     * Both flags start false, so an update to false before any update to true changes nothing and
     * fires no event. The first HVAC.HoldOnEvent or HVAC.LockOnEvent appears only once the flag
     * becomes true.
     */
    private boolean holdOn = false;
    private boolean lockOn = false;

    /**
     * Fixed bounds used by both the humidify and the dehumidify step methods. Unlike the heat and
     * cool ranges, no method here changes them, and there are no getters for them.
     */
    private static final int HUMIDIFYSETPOINTRANGELOW = 0;
    private static final int HUMIDIFYSETPOINTRANGEHIGH = 100;
    /**
     * Change threshold for the four float readings: an update is kept only when it differs from
     * the stored value by more than this. Example: with 20.0 stored, an update of 20.05 differs by
     * 0.05 and is dropped with no event. An update of 20.3 differs by 0.3, so it is stored and
     * fired.
     */
    private static final float EPSILON = 0.1f;

    /**
     * Predicates that map an incoming operation code to its operation. Each returns true only for
     * its exact string. A null argument returns false, because the literal is the receiver of
     * equals. The codes are the same keys that API reads and that SPICore and SPISupport write in
     * configuration, so a code has to change in all of those places together.
     */
    public final static class APIProxy {
        public static final boolean isSETCOOLSETPOINT(final String e){
            return "1".equals(e);
        }
        public static final boolean isSETDEHUMIDIFYSETPOINT(final String e){
            return "2".equals(e);
        }
        public static final boolean isSETFANSTATE(final String e){
            return "3".equals(e);
        }
        public static final boolean isSETHEATSETPOINT(final String e){
            return "4".equals(e);
        }
        public static final boolean isSETHOLDON(final String e){
            return "5".equals(e);
        }
        public static final boolean isSETHUMIDIFYSETPOINT(final String e){
            return "6".equals(e);
        }
        public static final boolean isSETHUMIDIFYSTATE(final String e){
            return "7".equals(e);
        }
        public static final boolean isSETHVACSTATE(final String e){
            return "8".equals(e);
        }
        public static final boolean isSETLOCKON(final String e){
            return "9".equals(e);
        }
        public static final boolean isSETTEMPERATURESCALE(final String e){
            return "10".equals(e);
        }
        public static final boolean isCYCLEFANSTATE(final String e){
            return "11".equals(e);
        }
        public static final boolean isCYCLEHUMIDIFYSTATE(final String e){
            return "12".equals(e);
        }
        public static final boolean isCYCLEHVACSTATE(final String e){
            return "13".equals(e);
        }
        public static final boolean isDECREMENTCOOLSETPOINT(final String e){
            return "14".equals(e);
        }
        public static final boolean isDECREMENTDEHUMIDIFYSETPOINT(final String e){
            return "15".equals(e);
        }
        public static final boolean isDECREMENTHEATSETPOINT(final String e){
            return "16".equals(e);
        }
        public static final boolean isDECREMENTHUMIDIFYSETPOINT(final String e){
            return "17".equals(e);
        }
        public static final boolean isGETCOOLSETPOINT(final String e){
            return "18".equals(e);
        }
        public static final boolean isGETCOOLSETPOINTRANGEHIGH(final String e){
            return "19".equals(e);
        }
        public static final boolean isGETCOOLSETPOINTRANGELOW(final String e){
            return "20".equals(e);
        }
        public static final boolean isGETDEHUMIDIFYSETPOINT(final String e){
            return "21".equals(e);
        }
        public static final boolean isGETFANSTATE(final String e){
            return "22".equals(e);
        }
        public static final boolean isGETFANSTATUS(final String e){
            return "23".equals(e);
        }
        public static final boolean isGETHEATSETPOINT(final String e){
            return "24".equals(e);
        }
        public static final boolean isGETHEATSETPOINTRANGEHIGH(final String e){
            return "25".equals(e);
        }
        public static final boolean isGETHEATSETPOINTRANGELOW(final String e){
            return "26".equals(e);
        }
        public static final boolean isGETHUMIDIFYSETPOINT(final String e){
            return "27".equals(e);
        }
        public static final boolean isGETHUMIDIFYSTATE(final String e){
            return "28".equals(e);
        }
        public static final boolean isGETHUMIDIFYSTATUS(final String e){
            return "29".equals(e);
        }
        public static final boolean isGETHVACSTATE(final String e){
            return "30".equals(e);
        }
        public static final boolean isGETHVACSTATUS(final String e){
            return "31".equals(e);
        }
        public static final boolean isGETINDOORHUMIDITY(final String e){
            return "32".equals(e);
        }
        public static final boolean isGETINDOORTEMPERATURE(final String e){
            return "33".equals(e);
        }
        public static final boolean isGETOUTDOORHUMIDITY(final String e){
            return "34".equals(e);
        }
        public static final boolean isGETOUTDOORTEMPERATURE(final String e){
            return "35".equals(e);
        }
        public static final boolean isGETTEMPERATURESCALE(final String e){
            return "36".equals(e);
        }
        public static final boolean isINCREMENTCOOLSETPOINT(final String e){
            return "37".equals(e);
        }
        public static final boolean isINCREMENTDEHUMIDIFYSETPOINT(final String e){
            return "38".equals(e);
        }
        public static final boolean isINCREMENTHEATSETPOINT(final String e){
            return "39".equals(e);
        }
        public static final boolean isINCREMENTHUMIDIFYSETPOINT(final String e){
            return "40".equals(e);
        }
        public static final boolean isISHOLDON(final String e){
            return "41".equals(e);
        }
        public static final boolean isISLOCKON(final String e){
            return "42".equals(e);
        }
        public static final boolean isUPDATECOOLSETPOINT(final String e){
            return "43".equals(e);
        }
        public static final boolean isUPDATECOOLSETPOINTRANGE(final String e){
            return "44".equals(e);
        }
        public static final boolean isUPDATEDEHUMIDIFYSETPOINT(final String e){
            return "45".equals(e);
        }
        public static final boolean isUPDATEFANSTATE(final String e){
            return "46".equals(e);
        }
        public static final boolean isUPDATEFANSTATUS(final String e){
            return "47".equals(e);
        }
        public static final boolean isUPDATEHEATSETPOINT(final String e){
            return "48".equals(e);
        }
        public static final boolean isUPDATEHEATSETPOINTRANGE(final String e){
            return "49".equals(e);
        }
        public static final boolean isUPDATEHOLDON(final String e){
            return "50".equals(e);
        }
        public static final boolean isUPDATEHUMIDIFYSETPOINT(final String e){
            return "51".equals(e);
        }
        public static final boolean isUPDATEHUMIDIFYSTATE(final String e){
            return "52".equals(e);
        }
        public static final boolean isUPDATEHUMIDIFYSTATUS(final String e){
            return "53".equals(e);
        }
        public static final boolean isUPDATEHVACSTATE(final String e){
            return "54".equals(e);
        }
        public static final boolean isUPDATEHVACSTATUS(final String e){
            return "55".equals(e);
        }
        public static final boolean isUPDATEINDOORHUMIDITY(final String e){
            return "56".equals(e);
        }
        public static final boolean isUPDATEINDOORTEMPERATURE(final String e){
            return "57".equals(e);
        }
        public static final boolean isUPDATELOCKON(final String e){
            return "58".equals(e);
        }
        public static final boolean isUPDATEOUTDOORHUMIDITY(final String e){
            return "59".equals(e);
        }
        public static final boolean isUPDATEOUTDOORTEMPERATURE(final String e){
            return "60".equals(e);
        }
        /**
         * Code 61 is the single-string temperature scale update. Code 62 below is the
         * five-argument form that also carries the heat and cool ranges.
         */
        public static final boolean isUPDATETEMPERATURESCALESTRING(final String e){
            return "61".equals(e);
        }
        public static final boolean isUPDATETEMPERATURESCALE(final String e){
            return "62".equals(e);
        }
        /**
         * API does not use codes 63 to 66. The outer refresh, reinitialize, getDebugLevel and
         * setDebugLevel methods dispatch them directly.
         */
        public static final boolean isREFRESH(final String e){
            return "63".equals(e);
        }
        public static final boolean isREINITIALIZE(final String e){
            return "64".equals(e);
        }
        public static final boolean isGETDEBUGLEVEL(final String e){
            return "65".equals(e);
        }
        public static final boolean isSETDEBUGLEVEL(final String e){
            return "66".equals(e);
        }
    }

    /**
     * Built-in behaviour that API falls back to whenever its executor call does not succeed. It is
     * the only code that writes the outer state fields. Its step and cycle methods send their
     * results back out through api, so a handler registered for the resulting set code still gets
     * the first chance to act.
     */
    public final class Library {

        /**
         * The set methods here change no state. They only write a not-found debug message naming
         * the operation and its argument. A set therefore has an effect only through a handler
         * registered for its code, and any visible change arrives later through an update call.
         */
        public void setCoolSetpoint(int csp){
            // The message array is built only when the debug extension registered in the
            // constructor answers Boolean.TRUE to the CANLOG query. Any other answer skips the
            // second invoke entirely, so nothing is assembled when debug logging is off.
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Cool", "Setpoint", "(", csp, ")"});
        }

        public void setDehumidifySetpoint(int dsp){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Dehumidify", "Setpoint", "(", dsp, ")"});
        }

        public void setFanState(String fs){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Fan", "State", "(", fs, ")"});
        }

        public void setHeatSetpoint(int hsp){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Heat", "Setpoint", "(", hsp, ")"});
        }

        public void setHoldOn(boolean ho){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Hold", "On", "(", ho, ")"});
        }

        public void setHumidifySetpoint(int hsp){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Humidify", "Setpoint", "(", hsp, ")"});
        }

        public void setHumidifyState(String hs){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Humidify", "State", "(", hs, ")"});
        }

        public void setHVACState(String hs){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "HVAC", "State", "(", hs, ")"});
        }

        public void setLockOn(boolean lo){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Lock", "On", "(", lo, ")"});
        }

        public void setTemperatureScale(String ts){
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Temperature", "Scale", "(", ts, ")"});
        }

        /**
         * Advances the fan state to the next key in list order, wrapping at the end. Example: with
         * three keys and index 2 selected, (2 + 1) % 3 gives 0, the first key. With nothing
         * selected, the first key is chosen too.
         */
        public void cycleFanState(){
            final PropertiesLinkedMap pl = getPropertyList("FanState");
            // An empty list has no key to move to. Returning here also keeps the modulo below from
            // dividing by zero.
            if(0 == pl.listSize()) return;
            // The chosen key goes out through api.setFanState, so a handler for code 3 decides
            // what happens. The list selection itself changes only when updateFanState later
            // selects the reported key; with no handler, the fallback set only logs and the
            // selection stays put.
            api.setFanState(getPropertyList("FanState").getKey(pl.isSelected() ? (pl.getSelectedIndex() + 1) % pl.listSize() : 0));
        }

        /**
         * Same wrap-around walk as cycleFanState, over the HumidifyState list. The result is sent
         * through api.setHumidifyState, code 7.
         */
        public void cycleHumidifyState(){
            final PropertiesLinkedMap pl = getPropertyList("HumidifyState");
            if(0 == pl.listSize()) return;
            api.setHumidifyState(getPropertyList("HumidifyState").getKey(pl.isSelected() ? (pl.getSelectedIndex() + 1) % pl.listSize() : 0));
        }

        /**
         * Same wrap-around walk over the HVACState list. The result is sent through
         * api.setHVACState, code 8.
         */
        public void cycleHVACState(){
            final PropertiesLinkedMap pl = getPropertyList("HVACState");
            if(0 == pl.listSize()) return;
            api.setHVACState(getPropertyList("HVACState").getKey(pl.isSelected() ? (pl.getSelectedIndex() + 1) % pl.listSize() : 0));
        }

        /**
         * Asks Range.offsetRangeCheck for a step of -1 against the cool range and the current
         * setpoint, then sends current plus offset through api.setCoolSetpoint. Nothing is written
         * to coolSetpoint here. The field moves only when updateCoolSetpoint reports the new
         * value, so two quick decrements both start from the same stored value.
         */
        public void decrementCoolSetpoint(){
            final int currentValue = coolSetpoint;
            final int offset = Range.offsetRangeCheck(coolSetpointRangeLow, coolSetpointRangeHigh, currentValue, -1);
            // A zero offset means no step is allowed, so no command is sent at all.
            if(0 == offset) return;
            api.setCoolSetpoint(currentValue + offset);
        }

        public void decrementDehumidifySetpoint(){
            final int currentValue = dehumidifySetpoint;
            // Dehumidify steps are checked against the fixed 0 to 100 humidity bounds, the same
            // ones used for humidify.
            final int offset = Range.offsetRangeCheck(HUMIDIFYSETPOINTRANGELOW, HUMIDIFYSETPOINTRANGEHIGH, currentValue, -1);
            if(0 == offset) return;
            api.setDehumidifySetpoint(currentValue + offset);
        }

        /**
         * Same as the cool step, but bounded by the heat range and sent as code 4 through
         * api.setHeatSetpoint.
         */
        public void decrementHeatSetpoint(){
            final int currentValue = heatSetpoint;
            final int offset = Range.offsetRangeCheck(heatSetpointRangeLow, heatSetpointRangeHigh, currentValue, -1);
            if(0 == offset) return;
            api.setHeatSetpoint(currentValue + offset);
        }

        /**
         * Humidify step bounded by the fixed 0 to 100 constants and sent through
         * api.setHumidifySetpoint, code 6.
         */
        public void decrementHumidifySetpoint(){
            final int currentValue = humidifySetpoint;
            final int offset = Range.offsetRangeCheck(HUMIDIFYSETPOINTRANGELOW, HUMIDIFYSETPOINTRANGEHIGH, currentValue, -1);
            if(0 == offset) return;
            api.setHumidifySetpoint(currentValue + offset);
        }

        /**
         * The getters here return the last stored value without any device query. API calls them
         * only when its own executor call for the matching get code does not succeed.
         */
        public int getCoolSetpoint(){
            return coolSetpoint;
        }

        /**
         * Returns Integer.MAX_VALUE, and the low getter returns Integer.MIN_VALUE, until a valid
         * cool range pair has been accepted.
         */
        public int getCoolSetpointRangeHigh(){
            return coolSetpointRangeHigh;
        }

        public int getCoolSetpointRangeLow(){
            return coolSetpointRangeLow;
        }

        public int getDehumidifySetpoint(){
            return dehumidifySetpoint;
        }

        /**
         * A string state is the selected key of its named property list, so it reflects the last
         * key selected by an update method. reinitialize clears that selection for every list
         * except TemperatureScale.
         */
        public String getFanState(){
            return getPropertyList("FanState").getSelectedKey();
        }

        /**
         * Status lists are only ever selected by their update methods; nothing here cycles or sets
         * them.
         */
        public String getFanStatus(){
            return getPropertyList("FanStatus").getSelectedKey();
        }

        public int getHeatSetpoint(){
            return heatSetpoint;
        }

        public int getHeatSetpointRangeHigh(){
            return heatSetpointRangeHigh;
        }

        public int getHeatSetpointRangeLow(){
            return heatSetpointRangeLow;
        }

        public int getHumidifySetpoint(){
            return humidifySetpoint;
        }

        public String getHumidifyState(){
            return getPropertyList("HumidifyState").getSelectedKey();
        }

        public String getHumidifyStatus(){
            return getPropertyList("HumidifyStatus").getSelectedKey();
        }

        public String getHVACState(){
            return getPropertyList("HVACState").getSelectedKey();
        }

        public String getHVACStatus(){
            return getPropertyList("HVACStatus").getSelectedKey();
        }

        /**
         * Float readings return -Float.MAX_VALUE until their first update passes the EPSILON
         * check.
         */
        public float getIndoorHumidity(){
            return indoorHumidity;
        }

        public float getIndoorTemperature(){
            return indoorTemperature;
        }

        public float getOutdoorHumidity(){
            return outdoorHumidity;
        }

        public float getOutdoorTemperature(){
            return outdoorTemperature;
        }

        /**
         * The temperature scale is a property list key. reinitialize does not clear it, so it
         * survives a reinitialize call.
         */
        public String getTemperatureScale(){
            return getPropertyList("TemperatureScale").getSelectedKey();
        }

        /**
         * Mirror of decrementCoolSetpoint with a step of +1. Again, a zero offset sends nothing,
         * and the stored field waits for updateCoolSetpoint.
         */
        public void incrementCoolSetpoint(){
            final int currentValue = coolSetpoint;
            final int offset = Range.offsetRangeCheck(coolSetpointRangeLow, coolSetpointRangeHigh, currentValue, 1);
            if(0 == offset) return;
            api.setCoolSetpoint(currentValue + offset);
        }

        public void incrementDehumidifySetpoint(){
            final int currentValue = dehumidifySetpoint;
            final int offset = Range.offsetRangeCheck(HUMIDIFYSETPOINTRANGELOW, HUMIDIFYSETPOINTRANGEHIGH, currentValue, 1);
            if(0 == offset) return;
            api.setDehumidifySetpoint(currentValue + offset);
        }

        /**
         * Heat mirror of incrementCoolSetpoint, bounded by the heat range.
         */
        public void incrementHeatSetpoint(){
            final int currentValue = heatSetpoint;
            final int offset = Range.offsetRangeCheck(heatSetpointRangeLow, heatSetpointRangeHigh, currentValue, 1);
            if(0 == offset) return;
            api.setHeatSetpoint(currentValue + offset);
        }

        /**
         * Humidify mirror with a step of +1 inside the fixed 0 to 100 bounds.
         */
        public void incrementHumidifySetpoint(){
            final int currentValue = humidifySetpoint;
            final int offset = Range.offsetRangeCheck(HUMIDIFYSETPOINTRANGELOW, HUMIDIFYSETPOINTRANGEHIGH, currentValue, 1);
            if(0 == offset) return;
            api.setHumidifySetpoint(currentValue + offset);
        }

        /**
         * Returns false until an update sets the flag; see the note on the flag fields.
         */
        public boolean isHoldOn(){
            return holdOn;
        }

        public boolean isLockOn(){
            return lockOn;
        }

        /**
         * Stores the reported setpoint and fires HVAC.CoolSetpointEvent only when it differs from
         * the stored one, so a repeated report is silent. The field is assigned before the event,
         * so handlers that read getCoolSetpoint during the event see the new value.
         */
        public void updateCoolSetpoint(int sp){
            if(HVACComponentInstance.this.coolSetpoint != sp){
                HVACComponentInstance.this.coolSetpoint = sp;
                ComponentEventHandler.handle("HVAC.CoolSetpointEvent", index, eventHandlers, HVACComponentInstance.this.coolSetpoint);
            }
        }

        /**
         * Replaces both bounds only when rangeLow is strictly below rangeHigh; a pair such as (60,
         * 60) or (80, 60) is ignored and the old pair is kept. No event is fired for a range
         * change, and the current setpoint is not clamped to the new range.
         */
        public void updateCoolSetpointRange(int rangeLow, int rangeHigh){
            if(rangeLow < rangeHigh){
                HVACComponentInstance.this.coolSetpointRangeLow = rangeLow;
                HVACComponentInstance.this.coolSetpointRangeHigh = rangeHigh;
            }
        }

        /**
         * Same change-only rule as updateCoolSetpoint. The value is not checked against the 0 to
         * 100 bounds, which apply only to the step methods.
         */
        public void updateDehumidifySetpoint(int sp){
            if(HVACComponentInstance.this.dehumidifySetpoint != sp){
                HVACComponentInstance.this.dehumidifySetpoint = sp;
                ComponentEventHandler.handle("HVAC.DehumidifySetpointEvent", index, eventHandlers, HVACComponentInstance.this.dehumidifySetpoint);
            }
        }

        /**
         * Selecting the key fires no event here. HVAC.FanStateEvent comes from the key observer
         * that setPropertyList attached to the FanState list.
         */
        public void updateFanState(String fs){
            getPropertyList("FanState").selectKey(fs);
        }

        /**
         * Like updateFanState; any HVAC.FanStatusEvent comes from the FanStatus list observer.
         */
        public void updateFanStatus(String fs){
            getPropertyList("FanStatus").selectKey(fs);
        }

        /**
         * Stores the reported heat setpoint and fires HVAC.HeatSetpointEvent only on a change. As
         * with cool, it does no range check against the heat range.
         */
        public void updateHeatSetpoint(int sp){
            if(HVACComponentInstance.this.heatSetpoint != sp){
                HVACComponentInstance.this.heatSetpoint = sp;
                ComponentEventHandler.handle("HVAC.HeatSetpointEvent", index, eventHandlers, HVACComponentInstance.this.heatSetpoint);
            }
        }

        /**
         * Same strict low-below-high rule as updateCoolSetpointRange. Example: (16, 28) is
         * accepted, and (28, 16) leaves the previous range in place.
         */
        public void updateHeatSetpointRange(int rangeLow, int rangeHigh){
            if(rangeLow < rangeHigh){
                HVACComponentInstance.this.heatSetpointRangeLow = rangeLow;
                HVACComponentInstance.this.heatSetpointRangeHigh = rangeHigh;
            }
        }

        /**
         * Assigns the flag and fires HVAC.HoldOnEvent only on a real change of its value.
         */
        public void updateHoldOn(boolean ho){
            if(HVACComponentInstance.this.holdOn != ho){
                HVACComponentInstance.this.holdOn = ho;
                ComponentEventHandler.handle("HVAC.HoldOnEvent", index, eventHandlers, HVACComponentInstance.this.holdOn);
            }
        }

        /**
         * Change-only update of the humidify setpoint, with no bounds check on the reported value.
         */
        public void updateHumidifySetpoint(int sp){
            if(HVACComponentInstance.this.humidifySetpoint != sp){
                HVACComponentInstance.this.humidifySetpoint = sp;
                ComponentEventHandler.handle("HVAC.HumidifySetpointEvent", index, eventHandlers, HVACComponentInstance.this.humidifySetpoint);
            }
        }

        /**
         * Only selects the key; the HumidifyState observer fires the event.
         */
        public void updateHumidifyState(String hs){
            getPropertyList("HumidifyState").selectKey(hs);
        }

        public void updateHumidifyStatus(String hs){
            getPropertyList("HumidifyStatus").selectKey(hs);
        }

        /**
         * Only selects the key; the HVACState observer fires HVAC.HVACStateEvent.
         */
        public void updateHVACState(String hs){
            getPropertyList("HVACState").selectKey(hs);
        }

        public void updateHVACStatus(String hs){
            getPropertyList("HVACStatus").selectKey(hs);
        }

        /**
         * Float readings use the EPSILON threshold instead of exact equality. The comparison is
         * against the last stored value, not the last report. Example: starting from 20.0, reports
         * of 20.05 and then 20.09 are both dropped, while a later 20.15 is stored and fired.
         */
        public void updateIndoorHumidity(float ihm){
            // A NaN reading is never stored, because the absolute difference is then NaN and the
            // comparison is false.
            if(EPSILON < Math.abs(HVACComponentInstance.this.indoorHumidity - ihm)){
                HVACComponentInstance.this.indoorHumidity = ihm;
                ComponentEventHandler.handle("HVAC.IndoorHumidityEvent", index, eventHandlers, HVACComponentInstance.this.indoorHumidity);
            }
        }

        /**
         * Same threshold rule as updateIndoorHumidity, applied to the indoor temperature.
         */
        public void updateIndoorTemperature(float it){
            if(EPSILON < Math.abs(HVACComponentInstance.this.indoorTemperature - it)){
                HVACComponentInstance.this.indoorTemperature = it;
                ComponentEventHandler.handle("HVAC.IndoorTemperatureEvent", index, eventHandlers, HVACComponentInstance.this.indoorTemperature);
            }
        }

        /**
         * Assigns the flag and fires HVAC.LockOnEvent only when the value actually changes.
         */
        public void updateLockOn(boolean lo){
            if(HVACComponentInstance.this.lockOn != lo){
                HVACComponentInstance.this.lockOn = lo;
                ComponentEventHandler.handle("HVAC.LockOnEvent", index, eventHandlers, HVACComponentInstance.this.lockOn);
            }
        }

        /**
         * Threshold update for the outdoor humidity; a change of 0.1 or less leaves the stored
         * value and fires nothing.
         */
        public void updateOutdoorHumidity(float ohm){
            if(EPSILON < Math.abs(HVACComponentInstance.this.outdoorHumidity - ohm)){
                HVACComponentInstance.this.outdoorHumidity = ohm;
                ComponentEventHandler.handle("HVAC.OutdoorHumidityEvent", index, eventHandlers, HVACComponentInstance.this.outdoorHumidity);
            }
        }

        /**
         * Threshold update for the outdoor temperature, with the same rule as the other three
         * readings.
         */
        public void updateOutdoorTemperature(float ot){
            if(EPSILON < Math.abs(HVACComponentInstance.this.outdoorTemperature - ot)){
                HVACComponentInstance.this.outdoorTemperature = ot;
                ComponentEventHandler.handle("HVAC.OutdoorTemperatureEvent", index, eventHandlers, HVACComponentInstance.this.outdoorTemperature);
            }
        }

        /**
         * Single-argument form. It only selects the scale key, and its event comes from the
         * TemperatureScale key observer.
         */
        public void updateTemperatureScale(String ts){
            getPropertyList("TemperatureScale").selectKey(ts);
        }

        /**
         * Selects the scale first, then replaces the heat and cool ranges. Each range is checked
         * on its own. An invalid heat pair leaves the old heat range in place, while the scale and
         * a valid cool pair still apply.
         */
        public void updateTemperatureScale(String temperatureScale, int heatRangeLow, int heatRangeHigh, int coolRangeLow, int coolRangeHigh){
            updateTemperatureScale(temperatureScale);
            updateHeatSetpointRange(heatRangeLow, heatRangeHigh);
            updateCoolSetpointRange(coolRangeLow, coolRangeHigh);
        }

        /**
         * Fires seventeen HVAC events unconditionally, one per reported property, whether or not
         * anything has changed. The setpoint ranges have no event and are not included.
         */
        public void refresh(){
            // Each payload is read through api. A registered get handler therefore supplies the
            // value, and the stored field is used only as the fallback.
            ComponentEventHandler.handle("HVAC.CoolSetpointEvent", index, eventHandlers, api.getCoolSetpoint());
            ComponentEventHandler.handle("HVAC.DehumidifySetpointEvent", index, eventHandlers, api.getDehumidifySetpoint());
            ComponentEventHandler.handle("HVAC.FanStateEvent", index, eventHandlers, api.getFanState());
            ComponentEventHandler.handle("HVAC.FanStatusEvent", index, eventHandlers, api.getFanStatus());
            ComponentEventHandler.handle("HVAC.HeatSetpointEvent", index, eventHandlers, api.getHeatSetpoint());
            ComponentEventHandler.handle("HVAC.HoldOnEvent", index, eventHandlers, api.isHoldOn());
            ComponentEventHandler.handle("HVAC.HumidifySetpointEvent", index, eventHandlers, api.getHumidifySetpoint());
            ComponentEventHandler.handle("HVAC.HumidifyStateEvent", index, eventHandlers, api.getHumidifyState());
            ComponentEventHandler.handle("HVAC.HumidifyStatusEvent", index, eventHandlers, api.getHumidifyStatus());
            ComponentEventHandler.handle("HVAC.HVACStateEvent", index, eventHandlers, api.getHVACState());
            ComponentEventHandler.handle("HVAC.HVACStatusEvent", index, eventHandlers, api.getHVACStatus());
            ComponentEventHandler.handle("HVAC.IndoorHumidityEvent", index, eventHandlers, api.getIndoorHumidity());
            ComponentEventHandler.handle("HVAC.IndoorTemperatureEvent", index, eventHandlers, api.getIndoorTemperature());
            ComponentEventHandler.handle("HVAC.LockOnEvent", index, eventHandlers, api.isLockOn());
            ComponentEventHandler.handle("HVAC.OutdoorHumidityEvent", index, eventHandlers, api.getOutdoorHumidity());
            ComponentEventHandler.handle("HVAC.OutdoorTemperatureEvent", index, eventHandlers, api.getOutdoorTemperature());
            ComponentEventHandler.handle("HVAC.TemperatureScaleEvent", index, eventHandlers, api.getTemperatureScale());
        }

        /**
         * Clears the selected key of six property lists and resets the debug level to Logs.ERROR.
         * Setpoints, readings, flags, ranges and the temperature scale keep their values, so later
         * update calls still compare against the old ones.
         */
        public void reinitialize(){
            getPropertyList("FanState").unselect();
            getPropertyList("PowerState").unselect();
            getPropertyList("HumidifyState").unselect();
            getPropertyList("HumidifyStatus").unselect();
            getPropertyList("HVACState").unselect();
            getPropertyList("HVACStatus").unselect();
            debuglevel = Logs.ERROR;
        }

        /**
         * Library copy of the debug level, used by the outer getDebugLevel and setDebugLevel when
         * no handler for code 65 or 66 succeeds.
         */
        public int getDebugLevel(){
            return debuglevel;
        }

        /**
         * Accepts any int without checks. The log extensions see the new level through the level
         * supplier.
         */
        public void setDebugLevel(final int level){
            debuglevel = level;
        }

    }

    /**
     * Created with the instance. It has no fields of its own and works only on the outer state.
     */
    public final Library library = new Library();

    /**
     * Public entry point for every operation. Each method calls the Executors variant matching its
     * signature with configuration and the operation code. When Executors.success() is false, it
     * falls back to the Library method of the same name. A handler registered through SPICore or
     * SPISupport therefore replaces the built-in behaviour rather than adding to it.
     */
    public final class API {

        public void setCoolSetpoint(int cSP){
            // success() takes no arguments, so it is checked straight after the executor call it
            // is meant to report on.
            Executors.VoidInt(configuration, "1", cSP);
            if(!Executors.success())
                library.setCoolSetpoint(cSP);
        }

        /**
         * Code 2. With no successful handler, the fallback only logs, and the stored dehumidify
         * setpoint is unchanged.
         */
        public void setDehumidifySetpoint(int dSP){
            Executors.VoidInt(configuration, "2", dSP);
            if(!Executors.success())
                library.setDehumidifySetpoint(dSP);
        }

        /**
         * Code 3, also the target of library.cycleFanState.
         */
        public void setFanState(String fS){
            Executors.VoidString(configuration, "3", fS);
            if(!Executors.success())
                library.setFanState(fS);
        }

        public void setHeatSetpoint(int hSP){
            Executors.VoidInt(configuration, "4", hSP);
            if(!Executors.success())
                library.setHeatSetpoint(hSP);
        }

        public void setHoldOn(boolean hO){
            Executors.VoidBoolean(configuration, "5", hO);
            if(!Executors.success())
                library.setHoldOn(hO);
        }

        public void setHumidifySetpoint(int hSP){
            Executors.VoidInt(configuration, "6", hSP);
            if(!Executors.success())
                library.setHumidifySetpoint(hSP);
        }

        public void setHumidifyState(String hS){
            Executors.VoidString(configuration, "7", hS);
            if(!Executors.success())
                library.setHumidifyState(hS);
        }

        public void setHVACState(String hS){
            Executors.VoidString(configuration, "8", hS);
            if(!Executors.success())
                library.setHVACState(hS);
        }

        public void setLockOn(boolean lO){
            Executors.VoidBoolean(configuration, "9", lO);
            if(!Executors.success())
                library.setLockOn(lO);
        }

        public void setTemperatureScale(String tS){
            Executors.VoidString(configuration, "10", tS);
            if(!Executors.success())
                library.setTemperatureScale(tS);
        }

        /**
         * A successful handler for code 11 replaces the library cycle entirely. Without one, the
         * library computes the next key and sends it back through setFanState, code 3.
         */
        public void cycleFanState(){
            Executors.VoidVoid(configuration, "11");
            if(!Executors.success())
                library.cycleFanState();
        }

        public void cycleHumidifyState(){
            Executors.VoidVoid(configuration, "12");
            if(!Executors.success())
                library.cycleHumidifyState();
        }

        public void cycleHVACState(){
            Executors.VoidVoid(configuration, "13");
            if(!Executors.success())
                library.cycleHVACState();
        }

        /**
         * Code 14. Without a handler, the library step checks the cool range and, if allowed,
         * issues a code 1 set.
         */
        public void decrementCoolSetpoint(){
            Executors.VoidVoid(configuration, "14");
            if(!Executors.success())
                library.decrementCoolSetpoint();
        }

        public void decrementDehumidifySetpoint(){
            Executors.VoidVoid(configuration, "15");
            if(!Executors.success())
                library.decrementDehumidifySetpoint();
        }

        public void decrementHeatSetpoint(){
            Executors.VoidVoid(configuration, "16");
            if(!Executors.success())
                library.decrementHeatSetpoint();
        }

        public void decrementHumidifySetpoint(){
            Executors.VoidVoid(configuration, "17");
            if(!Executors.success())
                library.decrementHumidifySetpoint();
        }

        public int getCoolSetpoint(){
            // The executor result is kept only on success. Otherwise it is replaced by the library
            // value.
            int result = Executors.IntVoid(configuration, "18");
            if(!Executors.success())
                result = library.getCoolSetpoint();
            return result;
        }

        /**
         * Code 19 for the upper cool bound, falling back to the stored range.
         */
        public int getCoolSetpointRangeHigh(){
            int result = Executors.IntVoid(configuration, "19");
            if(!Executors.success())
                result = library.getCoolSetpointRangeHigh();
            return result;
        }

        public int getCoolSetpointRangeLow(){
            int result = Executors.IntVoid(configuration, "20");
            if(!Executors.success())
                result = library.getCoolSetpointRangeLow();
            return result;
        }

        public int getDehumidifySetpoint(){
            int result = Executors.IntVoid(configuration, "21");
            if(!Executors.success())
                result = library.getDehumidifySetpoint();
            return result;
        }

        /**
         * String getters fall back to the selected key of the property list.
         */
        public String getFanState(){
            String result = Executors.StringVoid(configuration, "22");
            if(!Executors.success())
                result = library.getFanState();
            return result;
        }

        public String getFanStatus(){
            String result = Executors.StringVoid(configuration, "23");
            if(!Executors.success())
                result = library.getFanStatus();
            return result;
        }

        public int getHeatSetpoint(){
            int result = Executors.IntVoid(configuration, "24");
            if(!Executors.success())
                result = library.getHeatSetpoint();
            return result;
        }

        public int getHeatSetpointRangeHigh(){
            int result = Executors.IntVoid(configuration, "25");
            if(!Executors.success())
                result = library.getHeatSetpointRangeHigh();
            return result;
        }

        public int getHeatSetpointRangeLow(){
            int result = Executors.IntVoid(configuration, "26");
            if(!Executors.success())
                result = library.getHeatSetpointRangeLow();
            return result;
        }

        public int getHumidifySetpoint(){
            int result = Executors.IntVoid(configuration, "27");
            if(!Executors.success())
                result = library.getHumidifySetpoint();
            return result;
        }

        public String getHumidifyState(){
            String result = Executors.StringVoid(configuration, "28");
            if(!Executors.success())
                result = library.getHumidifyState();
            return result;
        }

        public String getHumidifyStatus(){
            String result = Executors.StringVoid(configuration, "29");
            if(!Executors.success())
                result = library.getHumidifyStatus();
            return result;
        }

        public String getHVACState(){
            String result = Executors.StringVoid(configuration, "30");
            if(!Executors.success())
                result = library.getHVACState();
            return result;
        }

        public String getHVACStatus(){
            String result = Executors.StringVoid(configuration, "31");
            if(!Executors.success())
                result = library.getHVACStatus();
            return result;
        }

        /**
         * Float getters fall back to the stored reading, which is -Float.MAX_VALUE before any
         * accepted update.
         */
        public float getIndoorHumidity(){
            float result = Executors.FloatVoid(configuration, "32");
            if(!Executors.success())
                result = library.getIndoorHumidity();
            return result;
        }

        public float getIndoorTemperature(){
            float result = Executors.FloatVoid(configuration, "33");
            if(!Executors.success())
                result = library.getIndoorTemperature();
            return result;
        }

        public float getOutdoorHumidity(){
            float result = Executors.FloatVoid(configuration, "34");
            if(!Executors.success())
                result = library.getOutdoorHumidity();
            return result;
        }

        public float getOutdoorTemperature(){
            float result = Executors.FloatVoid(configuration, "35");
            if(!Executors.success())
                result = library.getOutdoorTemperature();
            return result;
        }

        public String getTemperatureScale(){
            String result = Executors.StringVoid(configuration, "36");
            if(!Executors.success())
                result = library.getTemperatureScale();
            return result;
        }

        /**
         * Code 37. Its fallback uses the same offset check as the decrement, with a step of +1.
         */
        public void incrementCoolSetpoint(){
            Executors.VoidVoid(configuration, "37");
            if(!Executors.success())
                library.incrementCoolSetpoint();
        }

        public void incrementDehumidifySetpoint(){
            Executors.VoidVoid(configuration, "38");
            if(!Executors.success())
                library.incrementDehumidifySetpoint();
        }

        public void incrementHeatSetpoint(){
            Executors.VoidVoid(configuration, "39");
            if(!Executors.success())
                library.incrementHeatSetpoint();
        }

        public void incrementHumidifySetpoint(){
            Executors.VoidVoid(configuration, "40");
            if(!Executors.success())
                library.incrementHumidifySetpoint();
        }

        /**
         * Code 41, falling back to the stored flag.
         */
        public boolean isHoldOn(){
            boolean result = Executors.BooleanVoid(configuration, "41");
            if(!Executors.success())
                result = library.isHoldOn();
            return result;
        }

        public boolean isLockOn(){
            boolean result = Executors.BooleanVoid(configuration, "42");
            if(!Executors.success())
                result = library.isLockOn();
            return result;
        }

        /**
         * Update calls carry state reported from the device side. A successful handler for code 43
         * takes the place of library.updateCoolSetpoint, so the stored field and
         * HVAC.CoolSetpointEvent then depend on that handler.
         */
        public void updateCoolSetpoint(int sp){
            Executors.VoidInt(configuration, "43", sp);
            if(!Executors.success())
                library.updateCoolSetpoint(sp);
        }

        /**
         * Code 44 with two ints; the fallback enforces low strictly below high.
         */
        public void updateCoolSetpointRange(int rangeLow, int rangeHigh){
            Executors.VoidIntInt(configuration, "44", rangeLow, rangeHigh);
            if(!Executors.success())
                library.updateCoolSetpointRange(rangeLow, rangeHigh);
        }

        public void updateDehumidifySetpoint(int sp){
            Executors.VoidInt(configuration, "45", sp);
            if(!Executors.success())
                library.updateDehumidifySetpoint(sp);
        }

        /**
         * Code 46. Its fallback selects the key, which lets the FanState observer fire the event.
         */
        public void updateFanState(String fs){
            Executors.VoidString(configuration, "46", fs);
            if(!Executors.success())
                library.updateFanState(fs);
        }

        public void updateFanStatus(String fS){
            Executors.VoidString(configuration, "47", fS);
            if(!Executors.success())
                library.updateFanStatus(fS);
        }

        public void updateHeatSetpoint(int sp){
            Executors.VoidInt(configuration, "48", sp);
            if(!Executors.success())
                library.updateHeatSetpoint(sp);
        }

        public void updateHeatSetpointRange(int rangeLow, int rangeHigh){
            Executors.VoidIntInt(configuration, "49", rangeLow, rangeHigh);
            if(!Executors.success())
                library.updateHeatSetpointRange(rangeLow, rangeHigh);
        }

        public void updateHoldOn(boolean hO){
            Executors.VoidBoolean(configuration, "50", hO);
            if(!Executors.success())
                library.updateHoldOn(hO);
        }

        public void updateHumidifySetpoint(int sp){
            Executors.VoidInt(configuration, "51", sp);
            if(!Executors.success())
                library.updateHumidifySetpoint(sp);
        }

        public void updateHumidifyState(String hS){
            Executors.VoidString(configuration, "52", hS);
            if(!Executors.success())
                library.updateHumidifyState(hS);
        }

        public void updateHumidifyStatus(String hS){
            Executors.VoidString(configuration, "53", hS);
            if(!Executors.success())
                library.updateHumidifyStatus(hS);
        }

        public void updateHVACState(String hS){
            Executors.VoidString(configuration, "54", hS);
            if(!Executors.success())
                library.updateHVACState(hS);
        }

        public void updateHVACStatus(String hS){
            Executors.VoidString(configuration, "55", hS);
            if(!Executors.success())
                library.updateHVACStatus(hS);
        }

        /**
         * Code 56 with a float. The fallback applies the EPSILON change threshold.
         */
        public void updateIndoorHumidity(float iHM){
            Executors.VoidFloat(configuration, "56", iHM);
            if(!Executors.success())
                library.updateIndoorHumidity(iHM);
        }

        public void updateIndoorTemperature(float iT){
            Executors.VoidFloat(configuration, "57", iT);
            if(!Executors.success())
                library.updateIndoorTemperature(iT);
        }

        public void updateLockOn(boolean lO){
            Executors.VoidBoolean(configuration, "58", lO);
            if(!Executors.success())
                library.updateLockOn(lO);
        }

        public void updateOutdoorHumidity(float oHM){
            Executors.VoidFloat(configuration, "59", oHM);
            if(!Executors.success())
                library.updateOutdoorHumidity(oHM);
        }

        public void updateOutdoorTemperature(float oT){
            Executors.VoidFloat(configuration, "60", oT);
            if(!Executors.success())
                library.updateOutdoorTemperature(oT);
        }

        /**
         * Uses code 61 for the single-string form. SPISupport registers it through
         * updateTemperatureScale(VoidString) or updateTemperatureScaleString(ApiProxy).
         */
        public void updateTemperatureScale(String ts){
            Executors.VoidString(configuration, "61", ts);
            if(!Executors.success())
                library.updateTemperatureScale(ts);
        }

        /**
         * Uses code 62 and the five-argument executor. The fallback selects the scale and then
         * applies both ranges, in that order.
         */
        public void updateTemperatureScale(String temperatureScale, int heatRangeLow, int heatRangeHigh, int coolRangeLow, int coolRangeHigh){
            Executors.VoidStringIntIntIntInt(configuration, "62", temperatureScale, heatRangeLow, heatRangeHigh, coolRangeLow, coolRangeHigh);
            if(!Executors.success())
                library.updateTemperatureScale(temperatureScale, heatRangeLow, heatRangeHigh, coolRangeLow, coolRangeHigh);
        }

    }

    /**
     * Library step and cycle methods send their commands through this field, so those commands
     * reach registered handlers first.
     */
    public final API api = new API();

    /**
     * Registers handlers for the set commands, codes 1 to 10. Each typed overload and its ApiProxy
     * overload write the same key, so whichever is registered last for a code is the one used.
     */
    public final class SPICore {

        public void setCoolSetpoint(VoidInt p){
            // Map.put replaces any handler already stored under the code; handlers are never
            // chained.
            configuration.put("1", p);
        }

        public void setDehumidifySetpoint(VoidInt p){
            configuration.put("2", p);
        }

        public void setFanState(VoidString p){
            configuration.put("3", p);
        }

        public void setHeatSetpoint(VoidInt p){
            configuration.put("4", p);
        }

        public void setHoldOn(VoidBoolean p){
            configuration.put("5", p);
        }

        public void setHumidifySetpoint(VoidInt p){
            configuration.put("6", p);
        }

        public void setHumidifyState(VoidString p){
            configuration.put("7", p);
        }

        public void setHVACState(VoidString p){
            configuration.put("8", p);
        }

        public void setLockOn(VoidBoolean p){
            configuration.put("9", p);
        }

        public void setTemperatureScale(VoidString p){
            configuration.put("10", p);
        }

        /**
         * ApiProxy overloads store a proxy object under the same code as the typed callbacks
         * above.
         */
        public void setCoolSetpoint(ApiProxy p){
            configuration.put("1", p);
        }

        public void setDehumidifySetpoint(ApiProxy p){
            configuration.put("2", p);
        }

        public void setFanState(ApiProxy p){
            configuration.put("3", p);
        }

        public void setHeatSetpoint(ApiProxy p){
            configuration.put("4", p);
        }

        public void setHoldOn(ApiProxy p){
            configuration.put("5", p);
        }

        public void setHumidifySetpoint(ApiProxy p){
            configuration.put("6", p);
        }

        public void setHumidifyState(ApiProxy p){
            configuration.put("7", p);
        }

        public void setHVACState(ApiProxy p){
            configuration.put("8", p);
        }

        public void setLockOn(ApiProxy p){
            configuration.put("9", p);
        }

        public void setTemperatureScale(ApiProxy p){
            configuration.put("10", p);
        }

    }

    public final SPICore spicore = new SPICore();

    /**
     * Registers handlers for codes 11 to 66: cycles, steps, getters, updates, and the refresh,
     * reinitialize and debug-level operations. As in SPICore, the typed and ApiProxy overloads for
     * one operation share a key, and the later registration wins.
     */
    public final class SPISupport {

        /**
         * A cycle handler under code 11 replaces the library's wrap-around walk for the fan state.
         */
        public void cycleFanState(VoidVoid p){
            configuration.put("11", p);
        }

        public void cycleHumidifyState(VoidVoid p){
            configuration.put("12", p);
        }

        public void cycleHVACState(VoidVoid p){
            configuration.put("13", p);
        }

        public void decrementCoolSetpoint(VoidVoid p){
            configuration.put("14", p);
        }

        public void decrementDehumidifySetpoint(VoidVoid p){
            configuration.put("15", p);
        }

        public void decrementHeatSetpoint(VoidVoid p){
            configuration.put("16", p);
        }

        public void decrementHumidifySetpoint(VoidVoid p){
            configuration.put("17", p);
        }

        /**
         * Get handlers return the type named by their interface, here an int from IntVoid. API
         * passes that value to the caller when the call succeeds.
         */
        public void getCoolSetpoint(IntVoid p){
            configuration.put("18", p);
        }

        public void getCoolSetpointRangeHigh(IntVoid p){
            configuration.put("19", p);
        }

        public void getCoolSetpointRangeLow(IntVoid p){
            configuration.put("20", p);
        }

        public void getDehumidifySetpoint(IntVoid p){
            configuration.put("21", p);
        }

        public void getFanState(StringVoid p){
            configuration.put("22", p);
        }

        public void getFanStatus(StringVoid p){
            configuration.put("23", p);
        }

        public void getHeatSetpoint(IntVoid p){
            configuration.put("24", p);
        }

        public void getHeatSetpointRangeHigh(IntVoid p){
            configuration.put("25", p);
        }

        public void getHeatSetpointRangeLow(IntVoid p){
            configuration.put("26", p);
        }

        public void getHumidifySetpoint(IntVoid p){
            configuration.put("27", p);
        }

        public void getHumidifyState(StringVoid p){
            configuration.put("28", p);
        }

        public void getHumidifyStatus(StringVoid p){
            configuration.put("29", p);
        }

        public void getHVACState(StringVoid p){
            configuration.put("30", p);
        }

        public void getHVACStatus(StringVoid p){
            configuration.put("31", p);
        }

        public void getIndoorHumidity(FloatVoid p){
            configuration.put("32", p);
        }

        public void getIndoorTemperature(FloatVoid p){
            configuration.put("33", p);
        }

        public void getOutdoorHumidity(FloatVoid p){
            configuration.put("34", p);
        }

        public void getOutdoorTemperature(FloatVoid p){
            configuration.put("35", p);
        }

        public void getTemperatureScale(StringVoid p){
            configuration.put("36", p);
        }

        public void incrementCoolSetpoint(VoidVoid p){
            configuration.put("37", p);
        }

        public void incrementDehumidifySetpoint(VoidVoid p){
            configuration.put("38", p);
        }

        public void incrementHeatSetpoint(VoidVoid p){
            configuration.put("39", p);
        }

        public void incrementHumidifySetpoint(VoidVoid p){
            configuration.put("40", p);
        }

        /**
         * A boolean handler under code 41 overrides the stored hold flag for every api.isHoldOn
         * caller, refresh included.
         */
        public void isHoldOn(BooleanVoid p){
            configuration.put("41", p);
        }

        public void isLockOn(BooleanVoid p){
            configuration.put("42", p);
        }

        public void updateCoolSetpoint(VoidInt p){
            configuration.put("43", p);
        }

        /**
         * Range handlers receive both bounds together as a VoidIntInt under code 44.
         */
        public void updateCoolSetpointRange(VoidIntInt p){
            configuration.put("44", p);
        }

        public void updateDehumidifySetpoint(VoidInt p){
            configuration.put("45", p);
        }

        public void updateFanState(VoidString p){
            configuration.put("46", p);
        }

        public void updateFanStatus(VoidString p){
            configuration.put("47", p);
        }

        public void updateHeatSetpoint(VoidInt p){
            configuration.put("48", p);
        }

        public void updateHeatSetpointRange(VoidIntInt p){
            configuration.put("49", p);
        }

        public void updateHoldOn(VoidBoolean p){
            configuration.put("50", p);
        }

        public void updateHumidifySetpoint(VoidInt p){
            configuration.put("51", p);
        }

        public void updateHumidifyState(VoidString p){
            configuration.put("52", p);
        }

        public void updateHumidifyStatus(VoidString p){
            configuration.put("53", p);
        }

        public void updateHVACState(VoidString p){
            configuration.put("54", p);
        }

        public void updateHVACStatus(VoidString p){
            configuration.put("55", p);
        }

        /**
         * Float update handlers under codes 56 to 60 bypass the EPSILON check unless they apply
         * one themselves.
         */
        public void updateIndoorHumidity(VoidFloat p){
            configuration.put("56", p);
        }

        public void updateIndoorTemperature(VoidFloat p){
            configuration.put("57", p);
        }

        public void updateLockOn(VoidBoolean p){
            configuration.put("58", p);
        }

        public void updateOutdoorHumidity(VoidFloat p){
            configuration.put("59", p);
        }

        public void updateOutdoorTemperature(VoidFloat p){
            configuration.put("60", p);
        }

        public void updateTemperatureScale(VoidString p){
            configuration.put("61", p);
        }

        /**
         * The five-argument temperature scale update is registered here under code 62, next to the
         * one-string form under code 61.
         */
        public void updateTemperatureScale(VoidStringIntIntIntInt p){
            configuration.put("62", p);
        }

        /**
         * The outer refresh, reinitialize, getDebugLevel and setDebugLevel methods read the
         * handlers for codes 63 to 66. A reinitialize handler replaces library.reinitialize
         * entirely, so the list selections and the debug level are then reset only if the handler
         * does it.
         */
        public void refresh(VoidVoid p){
            configuration.put("63", p);
        }

        public void reinitialize(VoidVoid p){
            configuration.put("64", p);
        }

        /**
         * A handler under code 65 also controls what the log extensions see, since they read the
         * level through getDebugLevel.
         */
        public void getDebugLevel(IntVoid p){
            configuration.put("65", p);
        }

        public void setDebugLevel(VoidInt p){
            configuration.put("66", p);
        }

        /**
         * ApiProxy forms of the support operations use the same codes as the typed forms above.
         */
        public void cycleFanState(ApiProxy p){
            configuration.put("11", p);
        }

        public void cycleHumidifyState(ApiProxy p){
            configuration.put("12", p);
        }

        public void cycleHVACState(ApiProxy p){
            configuration.put("13", p);
        }

        public void decrementCoolSetpoint(ApiProxy p){
            configuration.put("14", p);
        }

        public void decrementDehumidifySetpoint(ApiProxy p){
            configuration.put("15", p);
        }

        public void decrementHeatSetpoint(ApiProxy p){
            configuration.put("16", p);
        }

        public void decrementHumidifySetpoint(ApiProxy p){
            configuration.put("17", p);
        }

        public void getCoolSetpoint(ApiProxy p){
            configuration.put("18", p);
        }

        public void getCoolSetpointRangeHigh(ApiProxy p){
            configuration.put("19", p);
        }

        public void getCoolSetpointRangeLow(ApiProxy p){
            configuration.put("20", p);
        }

        public void getDehumidifySetpoint(ApiProxy p){
            configuration.put("21", p);
        }

        public void getFanState(ApiProxy p){
            configuration.put("22", p);
        }

        public void getFanStatus(ApiProxy p){
            configuration.put("23", p);
        }

        public void getHeatSetpoint(ApiProxy p){
            configuration.put("24", p);
        }

        public void getHeatSetpointRangeHigh(ApiProxy p){
            configuration.put("25", p);
        }

        public void getHeatSetpointRangeLow(ApiProxy p){
            configuration.put("26", p);
        }

        public void getHumidifySetpoint(ApiProxy p){
            configuration.put("27", p);
        }

        public void getHumidifyState(ApiProxy p){
            configuration.put("28", p);
        }

        public void getHumidifyStatus(ApiProxy p){
            configuration.put("29", p);
        }

        public void getHVACState(ApiProxy p){
            configuration.put("30", p);
        }

        public void getHVACStatus(ApiProxy p){
            configuration.put("31", p);
        }

        public void getIndoorHumidity(ApiProxy p){
            configuration.put("32", p);
        }

        public void getIndoorTemperature(ApiProxy p){
            configuration.put("33", p);
        }

        public void getOutdoorHumidity(ApiProxy p){
            configuration.put("34", p);
        }

        public void getOutdoorTemperature(ApiProxy p){
            configuration.put("35", p);
        }

        public void getTemperatureScale(ApiProxy p){
            configuration.put("36", p);
        }

        public void incrementCoolSetpoint(ApiProxy p){
            configuration.put("37", p);
        }

        public void incrementDehumidifySetpoint(ApiProxy p){
            configuration.put("38", p);
        }

        public void incrementHeatSetpoint(ApiProxy p){
            configuration.put("39", p);
        }

        public void incrementHumidifySetpoint(ApiProxy p){
            configuration.put("40", p);
        }

        public void isHoldOn(ApiProxy p){
            configuration.put("41", p);
        }

        public void isLockOn(ApiProxy p){
            configuration.put("42", p);
        }

        /**
         * Code 43 again; registering this overwrites a VoidInt handler set through
         * updateCoolSetpoint(VoidInt), and the reverse also holds.
         */
        public void updateCoolSetpoint(ApiProxy p){
            configuration.put("43", p);
        }

        public void updateCoolSetpointRange(ApiProxy p){
            configuration.put("44", p);
        }

        public void updateDehumidifySetpoint(ApiProxy p){
            configuration.put("45", p);
        }

        public void updateFanState(ApiProxy p){
            configuration.put("46", p);
        }

        public void updateFanStatus(ApiProxy p){
            configuration.put("47", p);
        }

        public void updateHeatSetpoint(ApiProxy p){
            configuration.put("48", p);
        }

        public void updateHeatSetpointRange(ApiProxy p){
            configuration.put("49", p);
        }

        public void updateHoldOn(ApiProxy p){
            configuration.put("50", p);
        }

        public void updateHumidifySetpoint(ApiProxy p){
            configuration.put("51", p);
        }

        public void updateHumidifyState(ApiProxy p){
            configuration.put("52", p);
        }

        public void updateHumidifyStatus(ApiProxy p){
            configuration.put("53", p);
        }

        public void updateHVACState(ApiProxy p){
            configuration.put("54", p);
        }

        public void updateHVACStatus(ApiProxy p){
            configuration.put("55", p);
        }

        public void updateIndoorHumidity(ApiProxy p){
            configuration.put("56", p);
        }

        public void updateIndoorTemperature(ApiProxy p){
            configuration.put("57", p);
        }

        public void updateLockOn(ApiProxy p){
            configuration.put("58", p);
        }

        public void updateOutdoorHumidity(ApiProxy p){
            configuration.put("59", p);
        }

        public void updateOutdoorTemperature(ApiProxy p){
            configuration.put("60", p);
        }

        /**
         * The ApiProxy form for code 61 is named updateTemperatureScaleString so that it does not
         * clash with the code 62 overload below, which also takes an ApiProxy.
         */
        public void updateTemperatureScaleString(ApiProxy p){
            configuration.put("61", p);
        }

        public void updateTemperatureScale(ApiProxy p){
            configuration.put("62", p);
        }

        public void refresh(ApiProxy p){
            configuration.put("63", p);
        }

        public void reinitialize(ApiProxy p){
            configuration.put("64", p);
        }

        public void getDebugLevel(ApiProxy p){
            configuration.put("65", p);
        }

        public void setDebugLevel(ApiProxy p){
            configuration.put("66", p);
        }

    }

    public final SPISupport spisupport = new SPISupport();

    /**
     * Stores the index and runs reinitialize after registering the four log extensions. At that
     * point nothing has been put in configuration, since no SPI method can have been called yet.
     */
    public HVACComponentInstance(final Integer i){
        // Each extension receives the level supplier rather than a number, so it sees later
        // changes to the debug level.
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));
        
        index = i;
        // Runs through code 64 like any later call, resetting the list selections and the debug
        // level before first use.
        reinitialize();
    }

    /**
     * Dispatches code 63. Without a successful handler, library.refresh fires the full set of
     * events.
     */
    public final void refresh(){
        Executors.VoidVoid(configuration, "63");
        if(!Executors.success())
            library.refresh();
    }

    /**
     * Code 64. The constructor also calls this method, as well as SDK code.
     */
    public final void reinitialize(){
        Executors.VoidVoid(configuration, "64");
        if(!Executors.success())
            library.reinitialize();
    }

    /**
     * Reads the level through code 65 and falls back to the library field. The level supplier
     * handed to the log extensions calls this method.
     */
    public int getDebugLevel(){
        int result = Executors.IntVoid(configuration, "65");
        if(!Executors.success())
            result = library.getDebugLevel();
        return result;    
    }

    /**
     * Code 66, falling back to storing the level in the library field.
     */
    public void setDebugLevel(final int level){
        Executors.VoidInt(configuration, "66", level);
        if(!Executors.success())
            library.setDebugLevel(level);
    }

    /**
     * shortName is also the prefix of every event name this class fires.
     */
    public String getType(){
        return HVACComponentInstance.shortName;
    }

    public int getIndex(){
        return index;
    }

    /**
     * After the base class stores the list, attaches the event-firing key observer for the seven
     * list names that have one. Other names, such as PowerState, get no observer. name must not be
     * null, since equals is called on it.
     */
    public void setPropertyList(final String name, final PropertiesLinkedMap.Property[] list){
        super.setPropertyList(name, list);
        // Each factory returns the same cached observer on every call, so setting a list again
        // under the same name hands the same observer instance to addKeyObserver.
        if(name.equals("FanState")) getPropertyList(name).addKeyObserver(fanStateObserverFactory());
        if(name.equals("FanStatus")) getPropertyList(name).addKeyObserver(fanStatusObserverFactory());
        if(name.equals("HumidifyState")) getPropertyList(name).addKeyObserver(humdifyStateObserverFactory());
        if(name.equals("HumidifyStatus")) getPropertyList(name).addKeyObserver(humdifyStatusObserverFactory());
        if(name.equals("HVACState")) getPropertyList(name).addKeyObserver(hvacStateObserverFactory());
        if(name.equals("HVACStatus")) getPropertyList(name).addKeyObserver(hvacStatusObserverFactory());
        if(name.equals("TemperatureScale")) getPropertyList(name).addKeyObserver(temperatureScaleObserverFactory());
    }

    /**
     * Supplier of the current debug level for the log extensions. It calls getDebugLevel, so the
     * value follows any handler registered for code 65.
     */
    private final IntVoid level = new IntVoid(){
        public int invoke(){ return getDebugLevel(); }
    };

    /**
     * Map from operation code to handler, shared by API, SPICore and SPISupport. It is raw-typed,
     * so it holds typed callbacks and ApiProxy objects alike as values. The 14 is only the initial
     * capacity; the map grows past it as handlers are added.
     */
    private final Map configuration = new HashMap(14);

    public static final String shortName = "HVAC";

    /**
     * Starts at Logs.ERROR, and library.reinitialize resets it to that value. It is read and
     * written only when no handler for codes 65 or 66 succeeds.
     */
    private int debuglevel = Logs.ERROR;
    /**
     * Set once in the constructor and passed with every event this instance fires.
     */
    private final int index;
    /**
     * The factories below create these observers lazily and cache them here, one per property list
     * kind.
     */
    private PropertiesLinkedMap.KeyObserver hvacStatusObserver;
    private PropertiesLinkedMap.KeyObserver hvacStateObserver;
    private PropertiesLinkedMap.KeyObserver humdifyStatusObserver;
    private PropertiesLinkedMap.KeyObserver humdifyStateObserver;
    private PropertiesLinkedMap.KeyObserver fanStatusObserver;
    private PropertiesLinkedMap.KeyObserver fanStateObserver;
    private PropertiesLinkedMap.KeyObserver temperatureScaleObserver;
    /**
     * Creates the HVACStatus observer on the first call and caches it; later calls return the
     * cached one.
     */
    private final PropertiesLinkedMap.KeyObserver hvacStatusObserverFactory(){
        if(null == hvacStatusObserver)
            return hvacStatusObserver = new PropertiesLinkedMap.KeyObserver(){
                // The name argument is ignored; the newly selected key is sent as the
                // HVAC.HVACStatusEvent payload.
                public void update(final String name, final String key){
                    ComponentEventHandler.handle("HVAC.HVACStatusEvent", index, eventHandlers, key);
                }
            };
        return hvacStatusObserver;
    }

    /**
     * Cached observer that forwards each selected HVACState key as HVAC.HVACStateEvent.
     */
    private final PropertiesLinkedMap.KeyObserver hvacStateObserverFactory(){
        if(null == hvacStateObserver)
            return hvacStateObserver = new PropertiesLinkedMap.KeyObserver(){
                public void update(final String name, final String key){
                    ComponentEventHandler.handle("HVAC.HVACStateEvent", index, eventHandlers, key);
                }
            };
        return hvacStateObserver;
    }

    /**
     * Cached observer for the HumidifyStatus list, firing HVAC.HumidifyStatusEvent with the
     * selected key.
     */
    private final PropertiesLinkedMap.KeyObserver humdifyStatusObserverFactory(){
        if(null == humdifyStatusObserver)
            return humdifyStatusObserver = new PropertiesLinkedMap.KeyObserver(){
                public void update(final String name, final String key){
                    ComponentEventHandler.handle("HVAC.HumidifyStatusEvent", index, eventHandlers, key);
                }
            };
        return humdifyStatusObserver;
    }

    /**
     * Cached observer for the HumidifyState list, firing HVAC.HumidifyStateEvent.
     */
    private final PropertiesLinkedMap.KeyObserver humdifyStateObserverFactory(){
        if(null == humdifyStateObserver)
            return humdifyStateObserver = new PropertiesLinkedMap.KeyObserver(){
                public void update(final String name, final String key){
                    ComponentEventHandler.handle("HVAC.HumidifyStateEvent", index, eventHandlers, key);
                }
            };
        return humdifyStateObserver;
    }

    /**
     * Cached observer for the FanStatus list, firing HVAC.FanStatusEvent.
     */
    private final PropertiesLinkedMap.KeyObserver fanStatusObserverFactory(){
        if(null == fanStatusObserver)
            return fanStatusObserver = new PropertiesLinkedMap.KeyObserver(){
                public void update(final String name, final String key){
                    ComponentEventHandler.handle("HVAC.FanStatusEvent", index, eventHandlers, key);
                }
            };
        return fanStatusObserver;
    }

    /**
     * Cached observer for the FanState list. It is the only source of HVAC.FanStateEvent apart
     * from refresh.
     */
    private final PropertiesLinkedMap.KeyObserver fanStateObserverFactory(){
        if(null == fanStateObserver)
            return fanStateObserver = new PropertiesLinkedMap.KeyObserver(){
                public void update(final String name, final String key){
                    ComponentEventHandler.handle("HVAC.FanStateEvent", index, eventHandlers, key);
                }
            };
        return fanStateObserver;
    }

    /**
     * Cached observer for the TemperatureScale list. Both temperature scale update forms rely on
     * it for HVAC.TemperatureScaleEvent.
     */
    private final PropertiesLinkedMap.KeyObserver temperatureScaleObserverFactory(){
        if(null == temperatureScaleObserver)
            return temperatureScaleObserver = new PropertiesLinkedMap.KeyObserver(){
                public void update(final String name, final String key){
                    ComponentEventHandler.handle("HVAC.TemperatureScaleEvent", index, eventHandlers, key);
                }
            };
        return temperatureScaleObserver;
    }

}
