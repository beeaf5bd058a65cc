package com.evvato.duet.impl.lutron.common.dr1_0_0;

import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.IDeviceValuesUpdate;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * The last value the device reported for each key (such as "LUTRON.SHADESYSTEM.POSITION-/zone/5"),
 * keys matched without regard to case. A changed value is sent at once as command feedback
 * "KEY-value" ("KEY,value" when the key already holds its "-" parameters); a query of a known key
 * is answered from here. A "*" in a key given to the matching methods stands for any text.
 */
public class DeviceValuesUpdate implements IDeviceValuesUpdate
{
	private final ILutronLeap module;
	private final int index;
	private final TreeMap<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	public DeviceValuesUpdate(ILutronLeap module, int index)
	{
		this.module = module;
		this.index = index;
	}

	@Override
	public synchronized void refresh()
	{
		for (String key : new ArrayList<String>(values.keySet()))
			sendDeviceValueFeedback(key);
	}

	@Override
	public synchronized void reinitialize()
	{
		values.clear();
	}

	@Override
	public synchronized boolean isInDeviceValuesMap(String subKey)
	{
		return !matchingKeys(subKey).isEmpty();
	}

	@Override
	public boolean notInDeviceValuesMap(String deviceSubKey)
	{
		return !isInDeviceValuesMap(deviceSubKey);
	}

	@Override
	public synchronized void sendDeviceValueFeedback(String deviceId)
	{
		String value = values.get(deviceId);
		if (value == null)
			return;
		// answered under the key as it was reported, whatever case the query used
		deviceId = values.ceilingKey(deviceId);
		String cmd = deviceId + (deviceId.indexOf('-') > -1 ? "," : "-") + value;
		module.sendCommandFeedback(cmd, new AdvancedEvent(cmd, TypeSafeEnumBase.INVALID), index);
	}

	@Override
	public boolean sendDeviceValueFeedbackMatchingKey(String deviceSubKey)
	{
		return sendDeviceValueFeedbackMatchingKey(deviceSubKey, false);
	}

	@Override
	public synchronized boolean sendDeviceValueFeedbackMatchingKey(String deviceSubKey, boolean clear)
	{
		List<String> keys = matchingKeys(deviceSubKey);
		for (String key : keys)
		{
			sendDeviceValueFeedback(key);
			if (clear)
				values.remove(key);
		}
		return !keys.isEmpty();
	}

	@Override
	public synchronized void deleteDeviceValueFeedbackMatchingKey(String deviceSubKey)
	{
		for (String key : matchingKeys(deviceSubKey))
			values.remove(key);
	}

	@Override
	public synchronized void updateDeviceValuesMap(String link, String level)
	{
		String old = values.put(link, level);
		if (!level.equals(old))
			sendDeviceValueFeedback(link);
	}

	@Override
	public synchronized String getDeviceValueFromMap(String deviceId)
	{
		return values.get(deviceId);
	}

	@Override
	public Map<String, String> getDeviceCommandValuesMap()
	{
		return values;
	}

	private List<String> matchingKeys(String subKey)
	{
		List<String> keys = new ArrayList<String>();
		if (subKey.indexOf('*') < 0)
		{
			if (values.containsKey(subKey))
				keys.add(subKey);
			return keys;
		}
		StringBuilder regex = new StringBuilder();
		for (String part : subKey.split("\\*", -1))
			regex.append(regex.length() > 0 ? ".*" : "").append(Pattern.quote(part));
		Pattern pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
		for (String key : values.keySet())
			if (pattern.matcher(key).matches())
				keys.add(key);
		return keys;
	}
}
