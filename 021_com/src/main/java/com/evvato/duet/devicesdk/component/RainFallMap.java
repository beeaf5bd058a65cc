/*
 * Keeps one rainfall amount per duration name. The key is Duration.getName() and the value is
 * stored as the String from Float.toString, so every read parses it back into a float. Adding
 * under a name that is already present replaces the old amount.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.Duration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Simple map of rainfall duration names to their rainfall amounts
 * 
 * 
 */
class RainFallMap {
	/**
	 * Raw map from String name to String amount; the casts on read depend on only String values
	 * being put.
	 */
	private Map dataMap = new HashMap();
	
	private boolean keyExist(String key) {
		return dataMap.containsKey(key);
	}

	public boolean isRainFallDurationInMap(Duration rainfallduration) {
		boolean ret = false;
		if (keyExist(rainfallduration.getName())) {
			ret = true;
		}
		return ret;
	}

	public void addRainFallToMap(Duration rainfallduration, float rainfall) {
		String key = rainfallduration.getName();
		if (keyExist(key)) {
			//reset
			dataMap.remove(key);
		}
		dataMap.put(key, Float.toString(rainfall));
	}

	public void clear() {
		dataMap.clear();
	}

	public float getRainfallByDuration(Duration rainfallduration) {
		// Float.MIN_VALUE is the smallest positive float, not a negative number, so check
		// isRainFallDurationInMap when a missing entry must be told apart from a tiny amount.
		float rainfall = Float.MIN_VALUE;
		String key = rainfallduration.getName();
		if (keyExist(key)) {
	        rainfall = Float.parseFloat((String)dataMap.get(key));
		}
		return rainfall;
	}

	public float getRainfallByDuration(String key) {
		float rainfall = Float.MIN_VALUE;
		if (keyExist(key)) {
	        rainfall = Float.parseFloat((String)dataMap.get(key));
		}
		return rainfall;
	}

	/**
	 * The names come out in HashMap iteration order, not in the order they were added.
	 */
	public ArrayList getDurationList() {
		ArrayList durations = new ArrayList();
    	Iterator<Map.Entry> iter = dataMap.entrySet().iterator();
    	while (iter.hasNext()) {
    		Map.Entry entry = iter.next();
    		String key = (String) entry.getKey();
    		durations.add(key);
    	}
		return durations;
	}
}
