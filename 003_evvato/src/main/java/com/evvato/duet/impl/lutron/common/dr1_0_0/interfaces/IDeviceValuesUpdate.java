/*
 * Declares operations on a String-keyed map of device command values: refresh, lookup, update,
 * membership tests, deletion, and feedback for one device or matching keys.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces;

import java.util.Map;

public interface IDeviceValuesUpdate {
    public void refresh();
    public void reinitialize();
    public boolean isInDeviceValuesMap(String subKey);
    public boolean notInDeviceValuesMap(String deviceSubKey); 
    public void sendDeviceValueFeedback(String deviceId);
    public boolean sendDeviceValueFeedbackMatchingKey(String deviceSubKey);
    /**
     * Identical to the single-argument form except for an explicit clear flag.
     */
    public boolean sendDeviceValueFeedbackMatchingKey(String deviceSubKey, boolean clear);
    public void deleteDeviceValueFeedbackMatchingKey(String deviceSubKey);
	public void updateDeviceValuesMap(String link, String level);
	public String getDeviceValueFromMap(String deviceId);
    public Map<String, String> getDeviceCommandValuesMap();
}
