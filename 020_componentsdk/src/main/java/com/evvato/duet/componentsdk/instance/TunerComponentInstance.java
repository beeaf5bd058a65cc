/*
 * Implements a tuner component whose tuner operations can each be overridden by a handler
 * registered under a numeric string key. SPICore (keys 1 to 11) and SPISupport (keys 12 to 34)
 * store handlers or ApiProxy objects in the shared configuration map, and APIProxy tests which
 * operation a key denotes. Each API method, and the outer refresh, reinitialize and debug-level
 * methods, first asks Executors to run the handler for its key and falls back to the matching
 * Library method when Executors.success() is false. Library keeps the tuner state (station,
 * preset, preset count, debug level and the TunerBand property list) and reports changes to
 * listeners through ComponentEventHandler, tagged with this instance's index.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The inner classes read and write this outer instance's fields, so one instance holds one tuner's
 * state; shortName equals the string that getType returns.
 */
public final class TunerComponentInstance extends ComponentInstance {
	public static final String shortName = "Tuner";
	public static final int indexIndex = 0;
	public static final int displaynameIndex = 1;
	public static final int tunerbandIndex = 2;

	/**
	 * Tests which operation a configuration key stands for.
	 */
	public static final class APIProxy {
		/**
		 * Each test calls equals on the fixed literal, so a null key yields false rather than
		 * throwing; the literals are the same keys that SPICore, SPISupport, API and the outer
		 * methods use in the configuration map.
		 */
		public static final boolean isCYCLEDISPLAYINFO(final String key) {
			return "1".equals(key);
		}

		public static final boolean isCYCLESTATIONPRESETGROUP(final String key) {
			return "2".equals(key);
		}

		public static final boolean isDECREMENTSTATION(final String key) {
			return "3".equals(key);
		}

		public static final boolean isGOTOPREVIOUSSTATION(final String key) {
			return "4".equals(key);
		}

		public static final boolean isINCREMENTSTATION(final String key) {
			return "5".equals(key);
		}

		public static final boolean isSAVESTATIONPRESET(final String key) {
			return "6".equals(key);
		}

		public static final boolean isSCANSTATION(final String key) {
			return "7".equals(key);
		}

		public static final boolean isSEEKSTATION(final String key) {
			return "8".equals(key);
		}

		public static final boolean isSETBAND(final String key) {
			return "9".equals(key);
		}

		public static final boolean isSETSTATION(final String key) {
			return "10".equals(key);
		}

		public static final boolean isSETSTATIONPRESET(final String key) {
			return "11".equals(key);
		}

		public static final boolean isCYCLEBAND(final String key) {
			return "12".equals(key);
		}

		public static final boolean isGETBAND(final String key) {
			return "13".equals(key);
		}

		public static final boolean isGETSTATION(final String key) {
			return "14".equals(key);
		}

		public static final boolean isGETSTATIONPRESET(final String key) {
			return "15".equals(key);
		}

		public static final boolean isGETSTATIONPRESETCOUNT(final String key) {
			return "16".equals(key);
		}

		public static final boolean isGETTUNERBANDDISPLAYTEXT(final String key) {
			return "17".equals(key);
		}

		public static final boolean isGETTUNERBANDPROPERTIES(final String key) {
			return "18".equals(key);
		}

		public static final boolean isGETTUNERBANDPROPERTY(final String key) {
			return "19".equals(key);
		}

		public static final boolean isGETTUNERBANDPROPERTYCOUNT(final String key) {
			return "20".equals(key);
		}

		public static final boolean isGETTUNERBANDSELECT(final String key) {
			return "21".equals(key);
		}

		public static final boolean isGETTUNERBANDVALUES(final String key) {
			return "22".equals(key);
		}

		public static final boolean isNEXTSTATIONPRESET(final String key) {
			return "23".equals(key);
		}

		public static final boolean isPREVIOUSSTATIONPRESET(final String key) {
			return "24".equals(key);
		}

		public static final boolean isREFRESH(final String key) {
			return "25".equals(key);
		}

		public static final boolean isREINITIALIZE(final String key) {
			return "26".equals(key);
		}

		public static final boolean isSETTUNERBANDSELECT(final String key) {
			return "27".equals(key);
		}

		public static final boolean isUPDATESTATION(final String key) {
			return "28".equals(key);
		}

		public static final boolean isUPDATESTATIONPRESET(final String key) {
			return "29".equals(key);
		}

		public static final boolean isUPDATESTATIONPRESETCOUNT(final String key) {
			return "30".equals(key);
		}

		public static final boolean isUPDATETUNERBAND(final String key) {
			return "31".equals(key);
		}

		public static final boolean isUPDATETUNERBANDSELECT(final String key) {
			return "32".equals(key);
		}

		public static final boolean isGETDEBUGLEVEL(final String key) {
			return "33".equals(key);
		}

		public static final boolean isSETDEBUGLEVEL(final String key) {
			return "34".equals(key);
		}
	}

	/**
	 * Built-in fallback behaviour for each API operation, run when no registered handler succeeds.
	 * It works on the outer instance's fields and property lists and fires listener events through
	 * ComponentEventHandler.handle with this instance's index and eventHandlers.
	 */
	public final class Library {
		/**
		 * Advances the TunerBand selection one step, wrapping to the first entry; with no entries
		 * or a single entry there is nothing to cycle, so it returns early.
		 */
		public void cycleBand() {
			final PropertiesLinkedMap taglist = getPropertyList("TunerBand");
			final int count = taglist.listSize();
			if (count == 0) {
				return;
			}
			if (count == 1) {
				return;
			}
			// With three bands and index 2 selected, (2 + 1) % 3 gives 0; with nothing selected
			// the cycle starts at 0.
			final int index = taglist.isSelected() ? (taglist.getSelectedIndex() + 1) % count : 0;
			// Goes through api rather than straight to the library, so a handler under key 27, or
			// further on under key 9, receives the new selection.
			api.setTunerBandSelect(index);
		}

		/**
		 * No built-in behaviour: a not-found message naming the operation is logged only when the
		 * debug logger registered in the constructor answers TRUE to CANLOG. The other
		 * logging-only defaults below follow the same pattern, adding their argument to the
		 * message.
		 */
		public void cycleDisplayInfo() {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "cycle", "DisplayInfo", "(", ")"});
			}
		}

		public void cycleStationPresetGroup() {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "cycle", "StationPresetGroup", "(", ")"});
			}
		}

		public void decrementStation() {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "decrement", "Station", "(", ")"});
			}
		}

		/**
		 * Returns the key, not the display text, of the selected TunerBand entry;
		 * getTunerBandDisplayText maps a key back to its value.
		 */
		public String getBand() {
			final PropertiesLinkedMap taglist = getPropertyList("TunerBand");
			return taglist.getSelectedKey();
		}

		/**
		 * Returns the cached station, which is empty after reinitialize and changes only through
		 * updateStation.
		 */
		public String getStation() {
			return station;
		}

		/**
		 * MIN_VALUE after reinitialize means no preset has been chosen; updateStationPreset only
		 * stores values from 1 to the preset count.
		 */
		public int getStationPreset() {
			return stationpreset;
		}

		/**
		 * Starts at 0, is not reset by reinitialize, and changes only through
		 * updateStationPresetCount.
		 */
		public int getStationPresetCount() {
			return stationpresetCount;
		}

		public String getTunerBandDisplayText(final String tunerBand) {
			final PropertiesLinkedMap taglist = getPropertyList("TunerBand");
			return taglist.getValue(tunerBand);
		}

		/**
		 * Builds one "position,value,key" string per TunerBand entry, with a 1-based position; an
		 * empty list yields an empty array, and two entries give {"1,V1,K1", "2,V2,K2"}.
		 */
		public String[] getTunerBandProperties() {
			final PropertiesLinkedMap taglist = getPropertyList("TunerBand");
			final String[] taglistproperties = new String[taglist.listSize()];
			for (int i = 0; i < taglist.listSize(); i++) {
				// MessageFormat formats the Integer with locale grouping, so a position of 1000 or
				// more appears with a separator such as "1,000".
				taglistproperties[i] = tunerbandProperty.format(new Object[] { new Integer(i + 1), taglist.getValue(i), taglist.getKey(i)});
			}
			return taglistproperties;
		}

		/**
		 * Formats a single entry the same way as getTunerBandProperties, taking a 0-based index
		 * and reporting it 1-based, so index 0 gives "1,value,key".
		 */
		public String getTunerBandProperty(final int tunerBand) {
			final PropertiesLinkedMap taglist = getPropertyList("TunerBand");
			try {
				return tunerbandProperty.format(new Object[] { new Integer(tunerBand + 1), taglist.getValue(tunerBand), taglist.getKey(tunerBand)});
			}
			catch (final IndexOutOfBoundsException x) {
				// An out-of-range index yields an empty string instead of propagating the
				// exception, which keeps refresh and setPropertyList from failing on it.
				return "";
			}
		}

		public int getTunerBandPropertyCount() {
			return getPropertyList("TunerBand").listSize();
		}

		/**
		 * This is the 0-based index that getTunerBandProperty, setTunerBandSelect and
		 * updateTunerBandSelect take.
		 */
		public int getTunerBandSelect() {
			return getPropertyList("TunerBand").getSelectedIndex();
		}

		/**
		 * Returns only the keys, in list order, the same order the index-based methods address.
		 */
		public String[] getTunerBandValues() {
			return getPropertyList("TunerBand").toKeyArray();
		}

		public void gotoPreviousStation() {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "goto", "PreviousStation", "(", ")"});
			}
		}

		public void incrementStation() {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "increment", "Station", "(", ")"});
			}
		}

		/**
		 * Moves to the next preset, wrapping to 1 past the count; any result below 1, such as the
		 * one from the MIN_VALUE left by reinitialize, also lands on 1.
		 */
		public void nextStationPreset() {
			final int oldstationpreset = stationpreset;

			int newstationpreset = stationpreset + 1;
			// With a count of 6, preset 6 becomes 7, which is past the count, so it wraps to 1,
			// while preset 3 becomes 4; with a count of 0 the result is always 1.
			if (newstationpreset > stationpresetCount || newstationpreset < 1) {
				newstationpreset = 1;
			}
			stationpreset = newstationpreset;
			// StationPresetEvent fires only on a real change, so with a count of 1 and preset 1
			// nothing is fired.
			if (stationpreset != oldstationpreset) {
				ComponentEventHandler.handle("Tuner.StationPresetEvent", index, eventHandlers, stationpreset);
			}
		}

		/**
		 * Moves to the previous preset, wrapping from 1, or anything below it such as the
		 * MIN_VALUE sentinel, to the preset count.
		 */
		public void previousStationPreset() {
			final int oldstationpreset = stationpreset;

			int newstationpreset = stationpreset - 1;
			// Tests the old value, not the decremented one, so the overflow of stationpreset - 1
			// at MIN_VALUE is discarded here. With a count of 6, preset 1 becomes 6 and preset 4
			// becomes 3; an old value above the count, such as 9, simply becomes 8.
			if (stationpreset <= 1) {
				newstationpreset = stationpresetCount;
			}
			stationpreset = newstationpreset;
			// With a count of 1, preset 1 wraps back to 1 and no event is fired.
			if (stationpreset != oldstationpreset) {

				ComponentEventHandler.handle("Tuner.StationPresetEvent", index, eventHandlers, stationpreset);
			}
		}

		public void saveStationPreset(final int stationPreset) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "save", "StationPreset", "(", new Integer(stationPreset), ")"});
			}
		}

		/**
		 * Re-announces the current state: band, station, preset, band-list size, all formatted
		 * band entries and the selected entry, in that order. Values are read through api, so
		 * registered getter handlers take precedence over the cached fields.
		 */
		public void refresh() {
			ComponentEventHandler.handle("Tuner.BandEvent", index, eventHandlers, api.getBand());
			ComponentEventHandler.handle("Tuner.StationEvent", index, eventHandlers, api.getStation());
			ComponentEventHandler.handle("Tuner.StationPresetEvent", index, eventHandlers, api.getStationPreset());
			ComponentEventHandler.handle("Tuner.BandPropertyCountEvent", index, eventHandlers, api.getTunerBandPropertyCount());
			ComponentEventHandler.handle("Tuner.BandPropertiesEvent", index, eventHandlers, api.getTunerBandProperties());
			ComponentEventHandler.handle("Tuner.BandPropertyEvent", index, eventHandlers, api.getTunerBandProperty(api.getTunerBandSelect()));
		}

		/**
		 * Clears the band selection and the station, sets the preset sentinel and the ERROR debug
		 * level; the preset count is left as it is and no events are fired.
		 */
		public void reinitialize() {
			getPropertyList("TunerBand").unselect();
			// Also makes station non-null, which updateStation relies on when it calls
			// station.equals.
			station = "";
			stationpreset = Integer.MIN_VALUE;
			debuglevel = Logs.ERROR;
		}

		public void scanStation(final String scan) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "scan", "Station", "(", scan, ")"});
			}
		}

		public void seekStation(final String seek) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "seek", "Station", "(", seek, ")"});
			}
		}

		/**
		 * Only logs; the band list itself changes through updateTunerBand or
		 * updateTunerBandSelect.
		 */
		public void setBand(final String tunerBand) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "set", "Band", "(", tunerBand, ")"});
			}
		}

		public void setStation(final String tunerStation) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "set", "Station", "(", tunerStation, ")"});
			}
		}

		public void setStationPreset(final int stationPreset) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "set", "StationPreset", "(", new Integer(stationPreset), ")"});
			}
		}

		public void setStationPresetSelect(final int stationPreset) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "set", "StationPresetSelect", "(", new Integer(stationPreset), ")"});
			}
		}

		/**
		 * Translates a 0-based index into the band key and hands it to api.setBand, so a handler
		 * under key 9 sees keys rather than indices; an index the list rejects with
		 * IndexOutOfBoundsException is ignored.
		 */
		public void setTunerBandSelect(final int tunerBand) {
			try {
				api.setBand(getPropertyList("TunerBand").getKey(tunerBand));
			}
			catch (final IndexOutOfBoundsException x) {
				//  NOOP
			}
		}

		public void setTunerComponentSelect(final int tunerComponent) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[] { "not found: ", "set", "TunerComponentSelect", "(", new Integer(tunerComponent), ")"});
			}
		}

		/**
		 * Ignores null and an unchanged station, so StationEvent fires only when the cached value
		 * is replaced.
		 */
		public void updateStation(final String tunerStation) {
			if (tunerStation == null) {
				return;
			}
			if (station.equals(tunerStation)) {
				return;
			}
			station = tunerStation;
			ComponentEventHandler.handle("Tuner.StationEvent", index, eventHandlers, tunerStation);
		}

		/**
		 * Accepts only presets from 1 to the current count that differ from the current one. With
		 * a count of 6, 0 and 7 are dropped and 4 is stored and announced unless already 4; with a
		 * count of 0 nothing is accepted.
		 */
		public void updateStationPreset(final int stationPreset) {
			if (stationPreset <= 0) {
				return;
			}
			if (stationPreset > stationpresetCount) {
				return;
			}
			if (stationpreset == stationPreset) {
				return;
			}
			stationpreset = stationPreset;
			ComponentEventHandler.handle("Tuner.StationPresetEvent", index, eventHandlers, stationpreset);
		}

		/**
		 * Stores any count, including zero or negative, and fires StationPresetCountEvent on
		 * change; the current preset is not adjusted here, so it may exceed the new count.
		 */
		public void updateStationPresetCount(final int stationPresetCount) {
			if (TunerComponentInstance.this.stationpresetCount == stationPresetCount) {
				return;
			}
			TunerComponentInstance.this.stationpresetCount = stationPresetCount;
			ComponentEventHandler.handle("Tuner.StationPresetCountEvent", index, eventHandlers, TunerComponentInstance.this.stationpresetCount);
		}

		/**
		 * Selects by key and fires no event itself; band events on a key change are left to the
		 * KeyObserver that setPropertyList attaches to the TunerBand list.
		 */
		public void updateTunerBand(final String tunerBand) {
			final PropertiesLinkedMap taglist = getPropertyList("TunerBand");
			taglist.selectKey(tunerBand);
		}

		/**
		 * Selects by 0-based index; as with updateTunerBand, events are left to the list's
		 * KeyObserver.
		 */
		public void updateTunerBandSelect(final int tunerBand) {
			final PropertiesLinkedMap taglist = getPropertyList("TunerBand");
			taglist.select(tunerBand);
		}

		public int getDebugLevel() {
			return debuglevel;
		}

		/**
		 * Stores the level without a range check; the loggers were given the level callback, which
		 * reads this value through getDebugLevel.
		 */
		public void setDebugLevel(final int debugLevel) {
			debuglevel = debugLevel;
		}
	}

	/**
	 * Public entry point for tuner operations. Each method passes its key and arguments to the
	 * matching Executors call and returns that result when Executors.success() is true; otherwise
	 * it runs the Library method of the same name and returns its result. The keys match APIProxy
	 * and the SPICore and SPISupport registrations.
	 */
	public final class API {
		public void cycleBand() {
			// Key 12 is where SPISupport.cycleBand stores a handler; without a successful one the
			// library cycles through the TunerBand list.
			Executors.VoidVoid(configuration, "12");
			if (Executors.success()) {
				return;
			}
			library.cycleBand();
		}

		public void cycleDisplayInfo() {
			Executors.VoidVoid(configuration, "1");
			if (Executors.success()) {
				return;
			}
			library.cycleDisplayInfo();
		}

		public void cycleStationPresetGroup() {
			Executors.VoidVoid(configuration, "2");
			if (Executors.success()) {
				return;
			}
			library.cycleStationPresetGroup();
		}

		public void decrementStation() {
			Executors.VoidVoid(configuration, "3");
			if (Executors.success()) {
				return;
			}
			library.decrementStation();
		}

		public String getBand() {
			// The Executors result is overwritten by the library's whenever success() is false, so
			// a failed handler's value never reaches the caller.
			String result = Executors.StringVoid(configuration, "13");
			if (Executors.success()) {
				return result;
			}
			result = library.getBand();
			return result;
		}

		public String getStation() {
			String result = Executors.StringVoid(configuration, "14");
			if (Executors.success()) {
				return result;
			}
			result = library.getStation();
			return result;
		}

		public int getStationPreset() {
			int result = Executors.IntVoid(configuration, "15");
			if (Executors.success()) {
				return result;
			}
			result = library.getStationPreset();
			return result;
		}

		public int getStationPresetCount() {
			int result = Executors.IntVoid(configuration, "16");
			if (Executors.success()) {
				return result;
			}
			result = library.getStationPresetCount();
			return result;
		}

		public String getTunerBandDisplayText(final String tunerBand) {
			String result = Executors.StringString(configuration, "17", tunerBand);
			if (Executors.success()) {
				return result;
			}
			result = library.getTunerBandDisplayText(tunerBand);
			return result;
		}

		public String[] getTunerBandProperties() {
			String[] result = Executors.StringArrayVoid(configuration, "18");
			if (Executors.success()) {
				return result;
			}
			result = library.getTunerBandProperties();
			return result;
		}

		public String getTunerBandProperty(final int tunerBand) {
			String result = Executors.StringInt(configuration, "19", tunerBand);
			if (Executors.success()) {
				return result;
			}
			result = library.getTunerBandProperty(tunerBand);
			return result;
		}

		public int getTunerBandPropertyCount() {
			int result = Executors.IntVoid(configuration, "20");
			if (Executors.success()) {
				return result;
			}
			result = library.getTunerBandPropertyCount();
			return result;
		}

		public int getTunerBandSelect() {
			int result = Executors.IntVoid(configuration, "21");
			if (Executors.success()) {
				return result;
			}
			result = library.getTunerBandSelect();
			return result;
		}

		public String[] getTunerBandValues() {
			String[] result = Executors.StringArrayVoid(configuration, "22");
			if (Executors.success()) {
				return result;
			}
			result = library.getTunerBandValues();
			return result;
		}

		public void gotoPreviousStation() {
			Executors.VoidVoid(configuration, "4");
			if (Executors.success()) {
				return;
			}
			library.gotoPreviousStation();
		}

		public void incrementStation() {
			Executors.VoidVoid(configuration, "5");
			if (Executors.success()) {
				return;
			}
			library.incrementStation();
		}

		public void nextStationPreset() {
			Executors.VoidVoid(configuration, "23");
			if (Executors.success()) {
				return;
			}
			library.nextStationPreset();
		}

		public void previousStationPreset() {
			Executors.VoidVoid(configuration, "24");
			if (Executors.success()) {
				return;
			}
			library.previousStationPreset();
		}

		public void saveStationPreset(final int stationPreset) {
			Executors.VoidInt(configuration, "6", stationPreset);
			if (Executors.success()) {
				return;
			}
			library.saveStationPreset(stationPreset);
		}

		public void scanStation(final String scan) {
			Executors.VoidString(configuration, "7", scan);
			if (Executors.success()) {
				return;
			}
			library.scanStation(scan);
		}

		public void seekStation(final String seek) {
			Executors.VoidString(configuration, "8", seek);
			if (Executors.success()) {
				return;
			}
			library.seekStation(seek);
		}

		public void setBand(final String tunerBand) {
			Executors.VoidString(configuration, "9", tunerBand);
			if (Executors.success()) {
				return;
			}
			library.setBand(tunerBand);
		}

		public void setStation(final String tunerStation) {
			Executors.VoidString(configuration, "10", tunerStation);
			if (Executors.success()) {
				return;
			}
			library.setStation(tunerStation);
		}

		public void setStationPreset(final int stationPreset) {
			Executors.VoidInt(configuration, "11", stationPreset);
			if (Executors.success()) {
				return;
			}
			library.setStationPreset(stationPreset);
		}

		public void setTunerBandSelect(final int tunerBand) {
			// Also reached from Library.cycleBand, so a handler here takes over the last step of
			// band cycling too.
			Executors.VoidInt(configuration, "27", tunerBand);
			if (Executors.success()) {
				return;
			}
			library.setTunerBandSelect(tunerBand);
		}

		public void updateStation(final String tunerStation) {
			// A successful handler under key 28 replaces the library update, so updating the
			// cached station and firing StationEvent are then left to that handler.
			Executors.VoidString(configuration, "28", tunerStation);
			if (Executors.success()) {
				return;
			}
			library.updateStation(tunerStation);
		}

		public void updateStationPreset(final int stationPreset) {
			Executors.VoidInt(configuration, "29", stationPreset);
			if (Executors.success()) {
				return;
			}
			library.updateStationPreset(stationPreset);
		}

		public void updateStationPresetCount(final int stationPresetCount) {
			Executors.VoidInt(configuration, "30", stationPresetCount);
			if (Executors.success()) {
				return;
			}
			library.updateStationPresetCount(stationPresetCount);
		}

		public void updateTunerBand(final String tunerBand) {
			Executors.VoidString(configuration, "31", tunerBand);
			if (Executors.success()) {
				return;
			}
			library.updateTunerBand(tunerBand);
		}

		public void updateTunerBandSelect(final int tunerBand) {
			Executors.VoidInt(configuration, "32", tunerBand);
			if (Executors.success()) {
				return;
			}
			library.updateTunerBandSelect(tunerBand);
		}

	}

	/**
	 * Registers handlers for keys 1 to 11, the operations whose Library defaults only log. Each
	 * operation has a typed overload and an ApiProxy overload that write the same key, so the
	 * later registration replaces the earlier.
	 */
	public final class SPICore {
		public void cycleDisplayInfo(final VoidVoid spi) {
			configuration.put("1", spi);
		}

		public void cycleStationPresetGroup(final VoidVoid spi) {
			configuration.put("2", spi);
		}

		public void decrementStation(final VoidVoid spi) {
			configuration.put("3", spi);
		}

		public void gotoPreviousStation(final VoidVoid spi) {
			configuration.put("4", spi);
		}

		public void incrementStation(final VoidVoid spi) {
			configuration.put("5", spi);
		}

		public void saveStationPreset(final VoidInt spi) {
			configuration.put("6", spi);
		}

		public void scanStation(final VoidString spi) {
			configuration.put("7", spi);
		}

		public void seekStation(final VoidString spi) {
			configuration.put("8", spi);
		}

		public void setBand(final VoidString spi) {
			configuration.put("9", spi);
		}

		public void setStation(final VoidString spi) {
			configuration.put("10", spi);
		}

		public void setStationPreset(final VoidInt spi) {
			configuration.put("11", spi);
		}

		/**
		 * The ApiProxy overloads store the proxy under the same keys as the typed overloads above.
		 */
		public void cycleDisplayInfo(final ApiProxy api) {
			configuration.put("1", api);
		}

		public void cycleStationPresetGroup(final ApiProxy api) {
			configuration.put("2", api);
		}

		public void decrementStation(final ApiProxy api) {
			configuration.put("3", api);
		}

		public void gotoPreviousStation(final ApiProxy api) {
			configuration.put("4", api);
		}

		public void incrementStation(final ApiProxy api) {
			configuration.put("5", api);
		}

		public void saveStationPreset(final ApiProxy api) {
			configuration.put("6", api);
		}

		public void scanStation(final ApiProxy api) {
			configuration.put("7", api);
		}

		public void seekStation(final ApiProxy api) {
			configuration.put("8", api);
		}

		public void setBand(final ApiProxy api) {
			configuration.put("9", api);
		}

		public void setStation(final ApiProxy api) {
			configuration.put("10", api);
		}

		public void setStationPreset(final ApiProxy api) {
			configuration.put("11", api);
		}

	}

	/**
	 * Registers handlers for keys 12 to 34: the operations whose Library defaults change or report
	 * state, plus refresh, reinitialize and the debug level, which the outer class dispatches
	 * itself. Typed and ApiProxy overloads share keys, so the last registration for a key wins.
	 */
	public final class SPISupport {
		public void cycleBand(final VoidVoid spi) {
			configuration.put("12", spi);
		}

		public void getBand(final StringVoid spi) {
			configuration.put("13", spi);
		}

		public void getStation(final StringVoid spi) {
			configuration.put("14", spi);
		}

		public void getStationPreset(final IntVoid spi) {
			configuration.put("15", spi);
		}

		public void getStationPresetCount(final IntVoid spi) {
			configuration.put("16", spi);
		}

		public void getTunerBandDisplayText(final StringString spi) {
			configuration.put("17", spi);
		}

		public void getTunerBandProperties(final StringArrayVoid spi) {
			configuration.put("18", spi);
		}

		public void getTunerBandProperty(final StringInt spi) {
			configuration.put("19", spi);
		}

		public void getTunerBandPropertyCount(final IntVoid spi) {
			configuration.put("20", spi);
		}

		public void getTunerBandSelect(final IntVoid spi) {
			configuration.put("21", spi);
		}

		public void getTunerBandValues(final StringArrayVoid spi) {
			configuration.put("22", spi);
		}

		public void nextStationPreset(final VoidVoid spi) {
			configuration.put("23", spi);
		}

		public void previousStationPreset(final VoidVoid spi) {
			configuration.put("24", spi);
		}

		/**
		 * Key 25 is consulted by the outer refresh, not by API.
		 */
		public void refresh(final VoidVoid spi) {
			configuration.put("25", spi);
		}

		public void reinitialize(final VoidVoid spi) {
			configuration.put("26", spi);
		}

		public void setTunerBandSelect(final VoidInt spi) {
			configuration.put("27", spi);
		}

		public void updateStation(final VoidString spi) {
			configuration.put("28", spi);
		}

		public void updateStationPreset(final VoidInt spi) {
			configuration.put("29", spi);
		}

		public void updateStationPresetCount(final VoidInt spi) {
			configuration.put("30", spi);
		}

		public void updateTunerBand(final VoidString spi) {
			configuration.put("31", spi);
		}

		public void updateTunerBandSelect(final VoidInt spi) {
			configuration.put("32", spi);
		}

		/**
		 * Keys 33 and 34 also govern the level callback given to the loggers, since it reads
		 * through the outer getDebugLevel.
		 */
		public void getDebugLevel(final IntVoid spi) {
			configuration.put("33", spi);
		}

		public void setDebugLevel(final VoidInt spi) {
			configuration.put("34", spi);
		}

		public void cycleBand(final ApiProxy api) {
			configuration.put("12", api);
		}

		public void getBand(final ApiProxy api) {
			configuration.put("13", api);
		}

		public void getStation(final ApiProxy api) {
			configuration.put("14", api);
		}

		public void getStationPreset(final ApiProxy api) {
			configuration.put("15", api);
		}

		public void getStationPresetCount(final ApiProxy api) {
			configuration.put("16", api);
		}

		public void getTunerBandDisplayText(final ApiProxy api) {
			configuration.put("17", api);
		}

		public void getTunerBandProperties(final ApiProxy api) {
			configuration.put("18", api);
		}

		public void getTunerBandProperty(final ApiProxy api) {
			configuration.put("19", api);
		}

		public void getTunerBandPropertyCount(final ApiProxy api) {
			configuration.put("20", api);
		}

		public void getTunerBandSelect(final ApiProxy api) {
			configuration.put("21", api);
		}

		public void getTunerBandValues(final ApiProxy api) {
			configuration.put("22", api);
		}

		public void nextStationPreset(final ApiProxy api) {
			configuration.put("23", api);
		}

		public void previousStationPreset(final ApiProxy api) {
			configuration.put("24", api);
		}

		public void refresh(final ApiProxy api) {
			configuration.put("25", api);
		}

		public void reinitialize(final ApiProxy api) {
			configuration.put("26", api);
		}

		public void setTunerBandSelect(final ApiProxy api) {
			configuration.put("27", api);
		}

		public void updateStation(final ApiProxy api) {
			configuration.put("28", api);
		}

		public void updateStationPreset(final ApiProxy api) {
			configuration.put("29", api);
		}

		public void updateStationPresetCount(final ApiProxy api) {
			configuration.put("30", api);
		}

		public void updateTunerBand(final ApiProxy api) {
			configuration.put("31", api);
		}

		public void updateTunerBandSelect(final ApiProxy api) {
			configuration.put("32", api);
		}

		public void getDebugLevel(final ApiProxy api) {
			configuration.put("33", api);
		}

		public void setDebugLevel(final ApiProxy api) {
			configuration.put("34", api);
		}

	}

	/**
	 * Shared by getTunerBandProperties and getTunerBandProperty: position, display value and key,
	 * separated by commas.
	 */
	private final MessageFormat tunerbandProperty = new MessageFormat("{0},{1},{2}");
	/**
	 * These field initialisers run before the constructor body, so reinitialize and
	 * setPropertyList can already use library and api.
	 */
	public final Library library = new Library();
	public final API api = new API();
	public final SPICore spicore = new SPICore();
	public final SPISupport spisupport = new SPISupport();

	/**
	 * Registers the four loggers with the level callback, records the index and runs reinitialize
	 * so station and preset hold their initial values before any other call; a null index throws
	 * NullPointerException at intValue.
	 */
	public TunerComponentInstance(final Integer index) {
		extend("debug", new Logs.Debug(level));
		extend("info", new Logs.Info(level));
		extend("warning", new Logs.Warning(level));
		extend("error", new Logs.Error(level));
		this.index = index.intValue();
		// Goes through key 26 like any later reinitialize; on the library path this also sets
		// station to the empty string that updateStation needs.
		reinitialize();
	}

	/**
	 * Both this getter and the level callback go through key 33, so a registered handler decides
	 * the loggers' threshold.
	 */
	public int getDebugLevel() {
		int result = Executors.IntVoid(configuration, "33");
		if (Executors.success()) {
			return result;
		}
		result = library.getDebugLevel();
		return result;
	}

	public void setDebugLevel(final int level) {
		Executors.VoidInt(configuration, "34", level);
		if (Executors.success()) {
			return;
		}
		library.setDebugLevel(level);
	}

	/**
	 * Dispatches key 25; the library version fires the full set of state events.
	 */
	public final void refresh() {
		Executors.VoidVoid(configuration, "25");
		if (Executors.success()) {
			return;
		}
		library.refresh();
	}

	public final void reinitialize() {
		Executors.VoidVoid(configuration, "26");
		if (Executors.success()) {
			return;
		}
		library.reinitialize();
	}

	public String getType() {
		return "Tuner";
	}

	public int getIndex() {
		return index;
	}

	/**
	 * After the superclass stores the list, a TunerBand list gets the key observer and its size,
	 * entries and selected entry are announced; other names only get the superclass behaviour, and
	 * name.equals throws on a null name.
	 */
	public void setPropertyList(final String name, final PropertiesLinkedMap.Property[] list) {
		super.setPropertyList(name, list);
		if (name.equals("TunerBand")) {
			final PropertiesLinkedMap propertylist = getPropertyList(name);
			// The factory returns one cached observer, so replacing the list reuses the same
			// instance.
			propertylist.addKeyObserver(tunerbandObserverFactory());
			ComponentEventHandler.handle("Tuner.BandPropertyCountEvent", index, eventHandlers, api.getTunerBandPropertyCount());
			ComponentEventHandler.handle("Tuner.BandPropertiesEvent", index, eventHandlers, api.getTunerBandProperties());
			ComponentEventHandler.handle("Tuner.BandPropertyEvent", index, eventHandlers, api.getTunerBandProperty(api.getTunerBandSelect()));
		}
	}

	/**
	 * Re-reads the level through getDebugLevel on each invoke, so changes made by setDebugLevel or
	 * a handler under key 33 reach the loggers without re-registering them.
	 */
	private final IntVoid level = new IntVoid() {

		public int invoke() {
			return getDebugLevel();
		}

	};

	private PropertiesLinkedMap.KeyObserver tunerbandObserver;

	/**
	 * Creates the observer on first use and caches it in tunerbandObserver.
	 */
	private final PropertiesLinkedMap.KeyObserver tunerbandObserverFactory() {
		if (tunerbandObserver == null) {
			tunerbandObserver = new PropertiesLinkedMap.KeyObserver() {

				// On a key change fires BandEvent with the new key, then BandSelectEvent with the
				// index obtained through api, so a handler under key 21 supplies that index if
				// registered.
				public void update(final String oldValue, final String newValue) {
					ComponentEventHandler.handle("Tuner.BandEvent", index, eventHandlers, newValue);
					ComponentEventHandler.handle("Tuner.BandSelectEvent", index, eventHandlers, api.getTunerBandSelect());
				}

			};
		}
		return tunerbandObserver;
	}

	/**
	 * Holds 0 before the constructor's library reinitialize and MIN_VALUE after it, meaning no
	 * preset has been chosen.
	 */
	private int stationpreset;
	/**
	 * Upper bound for presets accepted by updateStationPreset and the wrap point for next and
	 * previous preset.
	 */
	private int stationpresetCount;
	/**
	 * Null until library.reinitialize sets it to the empty string.
	 */
	private String station;
	/**
	 * Maps the string keys 1 to 34 to registered handlers or ApiProxy objects; 2 * 7 + 1 is only
	 * the starting capacity, and HashMap grows as entries are added.
	 */
	private final Map configuration = new HashMap(2 * 7 + 1);
	/**
	 * Passed with every event and returned by getIndex.
	 */
	private final int index;
	/**
	 * Fallback debug level, returned by getDebugLevel when no handler under key 33 succeeds.
	 */
	private int debuglevel = Logs.ERROR;
}
