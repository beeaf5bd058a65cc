package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unchecked"})
public final class PresetComponentInstance extends ComponentInstance {
	/**
	 * The ComponentInstance type
	 */
	public final static String shortName = "Preset";

	private final int index;

	/**
	 * Local implementation of the Preset calls, used when no configured
	 * handler succeeds.
	 */
	public final class Library {

		/**
		 * @return the current preset
		 */
		public int getPreset() {
			return currentPreset;
		}

		/**
		 * @return the preset count
		 */
		public int getPresetCount() {
			return presetCount;
		}

		/**
		 * In the case where the Preset list circularly wraps around and there
		 * are no presets above the current preset (selected preset), the first
		 * preset will be selected.
		 * 
		 * The current preset itself is not changed here; the selection is
		 * requested through the API.
		 */
		public void nextPreset() {
			int preset;
			// With no count, or a cleared count, there is nothing to step through.
			if (presetCount < 1) {
				return;
			} else if (currentPreset < 1) {
				preset = 1;
			} else if ((currentPreset + 1) > presetCount) {
				// This wraps past the end. With a count of 4 and current 4, the next preset is 1.
				preset = 1;
			} else {
				preset = currentPreset + 1;
			}
			// With a single preset (count 1, current 1), the wrap lands on the same preset, so no
			// selection is requested.
			if (preset == currentPreset) {
				return;
			}
			// The request goes through the API, so a handler registered under "1" can perform it.
			// Without one, Library.setPreset only logs. currentPreset changes only when
			// updatePreset is called afterwards.
			api.setPreset(preset);
		}

		/**
		 * In the case where the Preset list circularly wraps around and there
		 * are no presets below the current preset (selected preset), the last
		 * preset will be selected.
		 * 
		 * The current preset itself is not changed here; the selection is
		 * requested through the API.
		 */
		public void previousPreset() {
			int preset;
			if (presetCount < 1) {
				return;
			} else if (currentPreset < 1) {
				// With nothing selected, stepping back starts at the last preset.
				preset = presetCount;
			} else if ((currentPreset - 1) < 1) {
				// This wraps past the start. With a count of 4 and current 1, the previous preset
				// is 4.
				preset = presetCount;
			} else {
				preset = currentPreset - 1;
			}
			// With a count of 1 and current 1, the wrap lands on the same preset, so no request is
			// made.
			if (preset == currentPreset) {
				return;
			}
			api.setPreset(preset);
		}

		/**
		 * This function is used to update the current Preset. Values below 1
		 * clear the current preset, values above the preset count select the
		 * first preset.
		 * 
		 * The function causes the callback “PresetEvent” to fire.
		 * 
		 * @param preset the preset
		 */
		public void updatePreset(int preset) {
			if (preset == currentPreset) {
				return;
			} else if (preset < 1) {
				// Integer.MIN_VALUE marks "no current preset". The "< 1" checks in nextPreset and
				// previousPreset treat it as nothing being selected.
				currentPreset = Integer.MIN_VALUE;
			} else if (preset > presetCount) {
				// An out-of-range preset is mapped to the first one. With a count of 5,
				// updatePreset(9) stores 1. While the count is cleared (Integer.MIN_VALUE), every
				// positive preset is above it, so every positive preset stores 1.
				currentPreset = 1;
			} else {
				currentPreset = preset;
			}
			// The event fires only when the value changed. It reports the stored value, not the
			// argument, so 9 is reported as 1 in the example above.
			ComponentEventHandler.handle("Preset.PresetEvent", index, eventHandlers, currentPreset);
		}

		/**
		 * This function is used to update the presetCount. Values below 1
		 * clear the preset count.
		 * 
		 * The function causes the callback “PresetCountEvent” to fire.
		 * 
		 * @param count the preset count
		 */
		public void updatePresetCount(int count) {
			if (count < 1) {
				// A cleared count is not compared with the stored one. Every call with count below
				// 1 fires PresetCountEvent again with Integer.MIN_VALUE, even if the count is
				// already cleared.
				count = Integer.MIN_VALUE;
			} else if (count == presetCount) {
				return;
			}
			presetCount = count;
			ComponentEventHandler.handle("Preset.PresetCountEvent", index, eventHandlers, count);
		}

		/**
		 * Refreshes the current preset and preset count
		 */
		public void refresh() {
			// The count event is sent before the preset event. Both values come through the API,
			// so registered getter handlers take precedence over the stored fields. Neither field
			// is changed here.
			ComponentEventHandler.handle("Preset.PresetCountEvent", index, eventHandlers, api.getPresetCount());
			ComponentEventHandler.handle("Preset.PresetEvent", index, eventHandlers, api.getPreset());
		}

		/**
		 * Clears the current preset, the preset count and the debug level.
		 */
		public void reinitialize() {
			currentPreset = Integer.MIN_VALUE;
			presetCount = Integer.MIN_VALUE;
			// The debug level returns to its default of 1, the same as the field initializer.
			debuglevel = Logs.ERROR;
		}

		/**
		 * Logs that no handler is available to select a preset.
		 */
		public void setPreset(int preset) {
			// The message is built and logged only when the debug logger reports that it can log.
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", shortName, "(", Integer.valueOf(preset), ")"});
			}
		}

		/**
		 * Logs that no handler is available to change the preset count.
		 */
		public void setPresetCount(int presets) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", shortName, "Count", "(", Integer.valueOf(presets), ")"});
			}
		}

		/**
		 * Logs that no handler is available to save a preset.
		 */
		public void savePreset(int preset) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "save", shortName, "(", Integer.valueOf(preset), ")"});
			}
		}

		/**
		 * @return the debug level
		 */
		public int getDebugLevel() {
			return debuglevel;
		}

		/**
		 * @param level the level
		 */
		public void setDebugLevel(int level) {
			debuglevel = level;
		}

	}

	public final Library library = new Library();

	/**
	 * Each call goes to the handler configured for it and falls back to the
	 * library when that does not succeed.
	 */
	@SuppressWarnings({"unchecked"})
	public final class API {

		/**
		 * @return the current preset
		 */
		public int getPreset() {
			// The qualifier strings "1" to "13" link API, SPICore, SPISupport and APIProxy.
			// Renumbering one requires changing it in all four places.
			int retval = Executors.IntVoid(configuration, "3");
			// The library value is used whenever the configured call does not report success,
			// including when nothing is registered under "3".
			if (!Executors.success()) {
				retval = library.getPreset();
			}
			return retval;
		}

		/**
		 * @return the preset count
		 */
		public int getPresetCount() {
			int retval = Executors.IntVoid(configuration, "4");
			if (!Executors.success()) {
				retval = library.getPresetCount();
			}
			return retval;
		}

		/**
		 * In the case where the Preset list circularly wraps around and there
		 * are no presets above the current preset (selected preset), the first
		 * preset will be selected.
		 */
		public void nextPreset() {
			Executors.VoidVoid(configuration, "5");
			if (!Executors.success()) {
				library.nextPreset();
			}
		}

		/**
		 * In the case where the Preset list circularly wraps around and there
		 * are no presets below the current preset (selected preset), the last
		 * preset will be selected.
		 */
		public void previousPreset() {
			Executors.VoidVoid(configuration, "6");
			if (!Executors.success()) {
				library.previousPreset();
			}
		}

		/**
		 * Selects a Preset by index.
		 */
		public void setPreset(int preset) {
			// Without a handler, selection is not performed locally; the library only logs the
			// request.
			Executors.VoidInt(configuration, "1", preset);
			if (!Executors.success()) {
				library.setPreset(preset);
			}
		}

		/**
		 * Changes the Preset count.
		 */
		public void setPresetCount(int presets) {
			Executors.VoidInt(configuration, "13", presets);
			if (!Executors.success()) {
				library.setPresetCount(presets);
			}
		}

		/**
		 * This function is used to update the current Preset.
		 * 
		 * @param preset the preset
		 */
		public void updatePreset(int preset) {
			// A handler registered under "7" replaces the library update entirely, so the stored
			// preset and PresetEvent are then left to that handler.
			Executors.VoidInt(configuration, "7", preset);
			if (!Executors.success()) {
				library.updatePreset(preset);
			}
		}

		/**
		 * This function is used to update the presetCount.
		 * 
		 * @param presetCount the preset count
		 */
		public void updatePresetCount(int presetCount) {
			// A handler registered under "8" likewise bypasses the stored count and
			// PresetCountEvent.
			Executors.VoidInt(configuration, "8", presetCount);
			if (!Executors.success()) {
				library.updatePresetCount(presetCount);
			}
		}

		/**
		 * Overwrites a preset in the preset list with the current preset
		 */

		public void savePreset(int preset) {
			Executors.VoidInt(configuration, "2", preset);
			if (!Executors.success()) {
				library.savePreset(preset);
			}

		}

	}
	public final API api = new API();

	/**
	 * Registers the handlers for the core calls of this component instance
	 */
	@SuppressWarnings({"unchecked"})
	public final class SPICore {

		/**
		 * Selects a Preset by index.
		 * 
		 * @param handler the handler
		 */
		public void setPreset(VoidInt handler) {
			// Each key holds one handler. Registering a VoidInt and then an ApiProxy under the
			// same key keeps only the later one.
			configuration.put("1", handler);
		}

		/**
		 * Changes the Preset count.
		 * 
		 * @param handler the handler
		 */
		public void setPresetCount(VoidInt handler) {
			configuration.put("13", handler);
		}

		/**
		 * Overwrites a preset in the preset list with the current preset
		 * 
		 * @param handler the handler
		 */
		public void savePreset(VoidInt handler) {
			configuration.put("2", handler);
		}

		/**
		 * Selects a Preset by index.
		 * 
		 * @param handler the handler
		 */
		public void setPreset(ApiProxy handler) {
			configuration.put("1", handler);
		}

		/**
		 * Changes the Preset count.
		 * 
		 * @param handler the handler
		 */
		public void setPresetCount(ApiProxy handler) {
			configuration.put("13", handler);
		}

		/**
		 * Overwrites a preset in the preset list with the current preset
		 * 
		 * @param handler the handler
		 */
		public void savePreset(ApiProxy handler) {
			configuration.put("2", handler);
		}
	}
	public final SPICore spicore = new SPICore();

	/**
	 * Registers the handlers for the supporting calls of this component
	 * instance
	 */
	@SuppressWarnings({"unchecked"})
	public final class SPISupport {

		/**
		 * @param handler the handler
		 */
		public void getPreset(IntVoid handler) {
			// A getter registered here also changes what refresh reports and what nextPreset and
			// previousPreset do not see. Those two still read the stored currentPreset.
			configuration.put("3", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void getPresetCount(IntVoid handler) {
			configuration.put("4", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void nextPreset(VoidVoid handler) {
			configuration.put("5", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void previousPreset(VoidVoid handler) {
			configuration.put("6", handler);
		}

		/**
		 * This function is used to update the current Preset.
		 * 
		 * @param handler the handler
		 */
		public void updatePreset(VoidInt handler) {
			configuration.put("7", handler);
		}

		/**
		 * This function is used to update the presetCount.
		 * 
		 * @param handler the handler
		 */
		public void updatePresetCount(VoidInt handler) {
			configuration.put("8", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void refresh(VoidVoid handler) {
			configuration.put("9", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void reinitialize(VoidVoid handler) {
			configuration.put("10", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void getDebugLevel(IntVoid handler) {
			// A handler here also decides the level used by every log object, through the level
			// callback.
			configuration.put("11", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void setDebugLevel(VoidInt handler) {
			configuration.put("12", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void getPreset(ApiProxy handler) {
			configuration.put("3", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void getPresetCount(ApiProxy handler) {
			configuration.put("4", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void nextPreset(ApiProxy handler) {
			configuration.put("5", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void previousPreset(ApiProxy handler) {
			configuration.put("6", handler);
		}

		/**
		 * This function is used to update the current Preset.
		 * 
		 * @param handler the handler
		 */
		public void updatePreset(ApiProxy handler) {
			configuration.put("7", handler);
		}

		/**
		 * This function is used to update the presetCount.
		 * 
		 * @param handler the handler
		 */
		public void updatePresetCount(ApiProxy handler) {
			configuration.put("8", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void refresh(ApiProxy handler) {
			configuration.put("9", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void reinitialize(ApiProxy handler) {
			configuration.put("10", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void getDebugLevel(ApiProxy handler) {
			configuration.put("11", handler);
		}

		/**
		 * @param handler the handler
		 */
		public void setDebugLevel(ApiProxy handler) {
			configuration.put("12", handler);
		}
	}
	public final SPISupport spisupport = new SPISupport();

	@SuppressWarnings({"unchecked"})
	public static final class APIProxy {
		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isSETPRESET(String qualifier) {
			// The qualifier literals must match the keys used in API and the SPI registration
			// methods.
			return "1".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isSAVEPRESET(String qualifier) {
			return "2".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isGETPRESET(String qualifier) {
			return "3".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isGETPRESETCOUNT(String qualifier) {
			return "4".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isNEXTPRESET(String qualifier) {
			return "5".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isPREVIOUSPRESET(String qualifier) {
			return "6".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isUPDATEPRESET(String qualifier) {
			return "7".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isUPDATEPRESETCOUNT(String qualifier) {
			return "8".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isREFRESH(String qualifier) {
			return "9".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isREINITIALIZE(String qualifier) {
			return "10".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isGETDEBUGLEVEL(String qualifier) {
			return "11".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isSETDEBUGLEVEL(String qualifier) {
			return "12".equals(qualifier);
		}

		/**
		 * whether the qualifier is the signature literal for this api
		 */
		public static final boolean isSETPRESETCOUNT(String qualifier) {
			return "13".equals(qualifier);
		}

	}

	/***
	 * Create a ComponentInstance endpoint using the Preset definition.<br>
	 * The ComponentInstance endpoint defaults to the Library and configured
	 * handlers override this behaviour selectively.<br>
	 */
	public PresetComponentInstance(Integer index) {
		// The field initializers (configuration, level, library, api) have already run when the
		// body starts, so the log objects and the handler map can be used here. Passing a null
		// index throws a NullPointerException when it is unboxed at line 636.
		super();

		extend("debug", new Logs.Debug(level));
		extend("info", new Logs.Info(level));
		extend("warning", new Logs.Warning(level));
		extend("error", new Logs.Error(level));

		this.index = index;

		// No handler has been registered yet because the configuration map was just created. This
		// call is what gives currentPreset and presetCount their cleared value, Integer.MIN_VALUE.
		reinitialize();
	}

	/**
	 * the loglevel for the wrapper
	 * 
	 * @return level
	 */
	public int getDebugLevel() {
		// This is called for every log level check through the level callback, so a handler under
		// "11" is invoked on each one.
		int retval = Executors.IntVoid(configuration, "11");
		if (!Executors.success()) {
			retval = library.getDebugLevel();
		}
		return retval;
	}

	/**
	 * set the loglevel for the wrapper
	 * 
	 * @param level the level
	 */
	public void setDebugLevel(int level) {
		Executors.VoidInt(configuration, "12", level);
		if (!Executors.success()) {
			library.setDebugLevel(level);
		}
	}

	/**
	 * Refreshes the current preset and preset count
	 */
	public final void refresh() {
		// Without a handler under "9", the library fires both events from the API getters.
		Executors.VoidVoid(configuration, "9");
		if (!Executors.success()) {
			library.refresh();
		}
	}

	/**
	 * Clears the current preset, the preset count and the debug level.
	 */
	public final void reinitialize() {
		// Without a handler under "10", the stored preset, count and debug level are cleared.
		Executors.VoidVoid(configuration, "10");
		if (!Executors.success()) {
			library.reinitialize();
		}
	}

	/**
	 * Return "Preset"
	 * 
	 * @return String
	 */
	public String getType() {
		return shortName;
	}

	/**
	 * Returns the index this instance was created with.
	 * 
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/** provide the log objects with the mechanism to get the loglevel */
	private final IntVoid level = new IntVoid() {

		// The level is read on each call rather than captured, so a later setDebugLevel takes
		// effect for the log objects at once.
		public int invoke() {
			return getDebugLevel();
		}
	};

	// Maps qualifier strings to registered handlers. The raw type is why the unchecked warnings
	// are suppressed.
	private final Map configuration = new HashMap(5);
	// The default level of 1 is restored by Library.reinitialize.
	private int debuglevel = Logs.ERROR;
	private int currentPreset;
	private int presetCount;
}
