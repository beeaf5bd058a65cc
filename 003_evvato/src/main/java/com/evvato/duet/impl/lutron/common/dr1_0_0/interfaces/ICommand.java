/*
 * Declares one method per device action for the object that ILutronLeap.getCommand returns. The
 * actions cover raw bytes, pings, a CSR request and login, keypad LED and button control,
 * subscriptions, status queries, and level setting for dimmers, switches, CCO outputs,
 * receptacles, shades, tunable lights, fans and HVAC. Every device-level method takes the device
 * identifier as a String. The value types differ by device family, and many actions have a second
 * overload that adds a delay.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces;

public interface ICommand {
    /**
     * Takes raw bytes rather than a device and value, so the caller builds the whole payload.
     */
    public void sendPassthru(byte[] bytes);
    
    public void pingLap();
    public void pingLeap();
    
    public void lapCsrRequest(String csr);
    public void sendLogin();
    
    public void deviceLed(String deviceId, String value);
    public void getLedStatus(String deviceId);

    public void deviceBtn(String deviceId, String value);
    public void getBtnState(String deviceId);

    public void subscribeButtonEvent(String subKey);
    public void unsubscribeBtnEvent(String unSubKey);
    
    public void subscribeLedStatus(String subKey);
    public void unsubscribeLedStatus(String subKey);

    /**
     * Unlike the keypad subscriptions, the zone level and occupancy subscriptions take no key or
     * device, so each call covers the whole subscription at once.
     */
    public void subscribeZoneLevel();
    public void unsubscribeZoneLevel();
    
    public void subscribeOccupancySensor();
    public void unsubscribeOccupancySensor();
    
    public void subscribeHvacStatus(String deviceId);
    public void unsubscribeHvacStatus(String deviceId);

    
    public void zoneLevelStatus(String deviceId);
    public void zoneStatus(String deviceId);
    public void occupancySensorStatus(String deviceId);

	public void fanSpeed(String deviceId, String value, int delay);
    public void fanSpeed(String deviceId, String value);

	/**
	 * Dimmer levels are ints, while dimmerRamp and the switched, CCO and receptacle levels take
	 * their value as a String.
	 */
	public void dimmerLevel(String deviceId, int value);
	/**
	 * time, the fade time, is a separate int from delay, so fade and delay timing are given
	 * independently.
	 */
	public void dimmerLevel(String deviceId, int value, int time, int delay);
    public void dimmerRamp(String deviceId, String value);
    
    public void switchedLevel(String deviceId, String value);
    public void switchedLevel(String deviceId, String value, int delay);
    
    public void ccoLevel(String deviceId, String value);
    public void ccoLevel(String deviceId, String value, int delay);

    public void recepticalLevel(String deviceId, String value);
    public void recepticalLevel(String deviceId, String value, int delay);

    public void shadeSystemLevel(String deviceId, int value);
    public void shadeSystemLevel(String deviceId, int value, int delay);
    public void shadeSystemRamp(String deviceId, String value);

    public void shadeTiltLevel(String deviceId, int value);
    public void shadeTiltTilt(String deviceId, int value);
    public void shadeTiltCloseLevel(String deviceId, int value);
    /**
     * Only the close-tilt variant takes both a level and a tilt; the other shade tilt calls take one
     * value.
     */
    public void shadeTiltCloseTilt(String deviceId, int value, int tilt);

    public void spectrumTuningLevel(String deviceId, int value);
    /**
     * Here and in whiteTuningLevel the delay is a String, whereas the fan, switched, CCO,
     * receptacle and shade overloads take it as an int.
     */
    public void spectrumTuningLevel(String deviceId, int value, String delay);
    public void spectrumTuningRamp(String deviceId, String value);
    public void spectrumTuningVibrance(String deviceId, int value);
    public void spectrumTuningHSV(String deviceId, int hue, int saturation);
    /**
     * This is the only float-valued command; the hue/saturation and white variants take ints.
     */
    public void spectrumTuningXY(String deviceId, float x, float y);
    public void spectrumTuningWhite(String deviceId, int value);

    public void whiteTuningLevel(String deviceId, int level);
    public void whiteTuningLevel(String deviceId, int level, String delay);
    public void whiteTuningTemperature(String deviceId, int kelvin);
    public void whiteTuningRamp(String deviceId, String ramp);

    public void hvacProperties(String deviceId);
    public void hvacSingleSetPoint(String deviceId, int level);
    /**
     * mode and fanMode are passed as Strings next to the set point; the short overload sets only
     * the level.
     */
    public void hvacSingleSetPoint(String deviceId, int level, String mode, String fanMode);
    /**
     * The dual form carries separate heat and cool levels, each with the same optional mode and
     * fanMode pair as the single form.
     */
    public void hvacDualSetPoint(String deviceId, int heatLevel, int coolLevel);
    public void hvacDualSetPoint(String deviceId, int heatLevel, int coolLevel, String mode, String fanMode);
}
