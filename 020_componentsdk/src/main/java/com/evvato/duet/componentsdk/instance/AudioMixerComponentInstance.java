package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.interfaces.BooleanIntInt;
import com.evvato.duet.componentsdk.interfaces.IntIntInt;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntArrayInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

public final class AudioMixerComponentInstance extends com.evvato.duet.componentsdk.base.ComponentInstance {

	/*
	 * Description: Set the audio mixer crosspoint routing
	 * Signatures: VoidIntIntInt
	 * Name: setAudioMixerCrosspoint
	 * Number: 1
	 */

	/*
	 * Description: Set a group of crosspoints to the same source
	 * Signatures: VoidIntIntArrayInt
	 * Name: setAudioMixerCrosspoints
	 * Number: 2
	 */

	/*
	 * Description: Turn on or off mute for an audio mixer crosspoint
	 * Signatures: VoidIntIntBoolean
	 * Name: setAudioMixerCrosspointMuteOn
	 * Number: 3
	 */

	/*
	 * Description: Inverse the current mute state of an audio mixer crosspoint
	 * Signatures: VoidIntInt
	 * Name: cycleAudioMixerCrosspointMute
	 * Number: 4
	 */

	/*
	 * Description: Get the audio mixer crosspoint routing
	 * Signatures: IntIntInt
	 * Name: getAudioMixerCrosspoint
	 * Number: 5
	 */

	/*
	 * Description: Get the audio mixer output count
	 * Signatures: IntVoid
	 * Name: getAudioMixerOutputCount
	 * Number: 6
	 */

	/*
	 * Description: Get the audio mixer input count
	 * Signatures: IntVoid
	 * Name: getAudioMixerInputCount
	 * Number: 7
	 */

	/*
	 * Description: Get the size of the crosspointData map
	 * Signatures: IntVoid
	 * Name: getCrosspointDataMapSize
	 * Number: 8
	 */

	/*
	 * Description: Update the audio mixer crosspoint routing
	 * Signatures: VoidIntInt
	 * Name: updateAudioMixerCrosspoint
	 * Number: 9
	 */

	/*
	 * Description: Update the audio mixer crosspoint for mute
	 * Signatures: VoidIntIntBoolean
	 * Name: updateAudioMixerCrosspointMuteOn
	 * Number: 10
	 */

	/*
	 * Description: Set the audio mixer input count
	 * Signatures: VoidInt
	 * Name: updateAudioMixerInputCount
	 * Number: 11
	 */

	/*
	 * Description: Set the audio mixer output count
	 * Signatures: VoidInt
	 * Name: updateAudioMixerOutputCount
	 * Number: 12
	 */

	/*
	 * Description: Get the mute state of an audio mixer crosspoint
	 * Signatures: BooleanIntInt
	 * Name: isAudioMixerCrosspointMuteOn
	 * Number: 13
	 */

	/*
	 * Description: Reinitialize
	 * Signatures: VoidVoid
	 * Name: reinitialize
	 * Number: 14
	 */

	/*
	 * Description: Refresh the Audio Mixer
	 * Signatures: VoidVoid
	 * Name: refresh
	 * Number: 15
	 */

	/*
	 * Description: Get the debug level
	 * Signatures: IntVoid
	 * Name: getDebugLevel
	 * Number: 16
	 */

	/*
	 * Description: Set the debug level
	 * Signatures: VoidInt
	 * Name: setDebugLevel
	 * Number: 17
	 */

	public static final class APIProxy {

		/**
		 * These strings must match the keys used with configuration in API, SPICore and
		 * SPISupport. A mismatch would make a call always fall back to the library.
		 */
		public static final boolean isSETAUDIOMIXERCROSSPOINT(String fn) {
			return "1".equals(fn);
		}

		public static final boolean isSETAUDIOMIXERCROSSPOINTS(String fn) {
			return "2".equals(fn);
		}

		public static final boolean isSETAUDIOMIXERCROSSPOINTMUTEON(String fn) {
			return "3".equals(fn);
		}

		public static final boolean isCYCLEAUDIOMIXERCROSSPOINTMUTE(String fn) {
			return "4".equals(fn);
		}

		public static final boolean isGETAUDIOMIXERCROSSPOINT(String fn) {
			return "5".equals(fn);
		}

		public static final boolean isGETAUDIOMIXEROUTPUTCOUNT(String fn) {
			return "6".equals(fn);
		}

		public static final boolean isGETAUDIOMIXERINPUTCOUNT(String fn) {
			return "7".equals(fn);
		}

		public static final boolean isGETCROSSPOINTDATAMAPSIZE(String fn) {
			return "8".equals(fn);
		}

		public static final boolean isUPDATEAUDIOMIXERCROSSPOINT(String fn) {
			return "9".equals(fn);
		}

		public static final boolean isUPDATEAUDIOMIXERCROSSPOINTMUTEON(String fn) {
			return "10".equals(fn);
		}

		public static final boolean isUPDATEAUDIOMIXERINPUTCOUNT(String fn) {
			return "11".equals(fn);
		}

		public static final boolean isUPDATEAUDIOMIXEROUTPUTCOUNT(String fn) {
			return "12".equals(fn);
		}

		public static final boolean isISAUDIOMIXERCROSSPOINTMUTEON(String fn) {
			return "13".equals(fn);
		}

		public static final boolean isREINITIALIZE(String fn) {
			return "14".equals(fn);
		}

		public static final boolean isREFRESH(String fn) {
			return "15".equals(fn);
		}

		public static final boolean isGETDEBUGLEVEL(String fn) {
			return "16".equals(fn);
		}

		public static final boolean isSETDEBUGLEVEL(String fn) {
			return "17".equals(fn);
		}

	}

	public final class Library {

		/*
		 * Description: Set the audio mixer crosspoint routing
		 * Signatures: VoidIntIntInt
		 * Name: setAudioMixerCrosspoint
		 * Number: 1
		 */
		public void setAudioMixerCrosspoint(int dest, int source, int state) {
			// The library has no device path for this call. It only writes a debug line when
			// logging at debug level is enabled.
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
				invoke("debug", new Object[]{"not found: ", "set", "setAudioMixerCrosspoint", "(", new java.lang.Integer(dest), ",",
						new java.lang.Integer(source), ",", new java.lang.Integer(state), ")" });
		}

		/*
		 * Description: Set a group of crosspoints to the same source
		 * Signatures: VoidIntIntArrayInt
		 * Name: setAudioMixerCrosspoints
		 * Number: 2
		 */
		public void setAudioMixerCrosspoint(int dest, int[] source, int state) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
				invoke("debug", new Object[]{"not found: ", "set", "setAudioMixerCrosspoint", "(", new java.lang.Integer(dest), ",",
						(source.length > 0 ? (Object) new java.lang.Integer(source[0]) : (Object) ""), ",", new java.lang.Integer(state), ")" });
		}

		/*
		 * Description: Turn on or off mute for an audio mixer crosspoint
		 * Signatures: VoidIntIntBoolean
		 * Name: setAudioMixerCrosspointMuteOn
		 * Number: 3
		 */
		public void setAudioMixerCrosspointMuteOn(int dest, int source, boolean on) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
				invoke("debug", new Object[]{"not found: ", "set", "setAudioMixerCrosspointMuteOn", "(", new java.lang.Integer(dest), ",",
						new java.lang.Integer(source), ",", new java.lang.Boolean(on), ")" });
		}

		/*
		 * Description: Inverse the current mute state of an audio mixer crosspoint
		 * Signatures: VoidIntInt
		 * Name: cycleAudioMixerCrosspointMute
		 * Number: 4
		 */
		public void cycleAudioMixerCrosspointMute(int dest, int source) {
			// Reads and writes through api, not through the library. Targets configured for
			// numbers 13 and 3 therefore decide the current state and receive the toggled one.
			final boolean on = !api.isAudioMixerCrosspointMuteOn(dest, source);
			api.setAudioMixerCrosspointMuteOn(dest, source, on);
		}

		/*
		 * Description: Get the mute state of an audio mixer crosspoint
		 * Signatures: BooleanIntInt
		 * Name: isAudioMixerCrosspointMuteOn
		 * Number: 13
		 */
		public boolean isAudioMixerCrosspointMuteOn(int dest, int source) {
			return getMuteOnFromMap(dest, source);
		}

		/*
		 * Description: Get the audio mixer crosspoint routing
		 * Signatures: IntIntInt
		 * Name: getAudioMixerCrosspoint
		 * Number: 5
		 */
		public int getAudioMixerCrosspoint(int dest, int source) {
			return getCrosspointFromMap(dest, source); 
		}

		/*
		 * Description: get the output count
		 * Signatures: IntVoid
		 * Name: getAudioMixerOutputCount
		 * Number: 6
		 */
		public int getAudioMixerOutputCount() {
			return outputCount;
		}

		/*
		 * Description: Get the audio mixer input count
		 * Signatures: IntVoid
		 * Name: getAudioMixerInputCount
		 * Number: 7
		 */
		public int getAudioMixerInputCount() {
			return inputCount;
		}

		/*
		 * Description: Get the size of the map
		 * Signatures: IntVoid
		 * Name: getCrosspointDataMapSize
		 * Number: 8
		 */
		public int getCrosspointDataMapSize() {
			return crosspointDataMap.size();
		}

		/*
		 * Description: Update the audio mixer crosspoint routing
		 * Signatures: VoidIntInt
		 * Name: updateAudioMixerCrosspoint
		 * Number: 9
		 */
		public void updateAudioMixerCrosspoint(int dest, int source, int state) {
			// Compares against the stored value, or against MIN_VALUE if the key is absent. So an
			// update to MIN_VALUE on an unknown crosspoint creates no entry and fires no event.
			final int nCurrCrosspoint = getCrosspointFromMap(dest, source);
			if (nCurrCrosspoint != state) {
				updateCrosspointFromMap(dest, source, state);
				// Fires only on a real change. The payload order is {state, dest, source}, and
				// listeners depend on that order.
				com.evvato.duet.componentsdk.event.ComponentEventHandler.handle("AudioMixer.AudioMixerCrosspointEvent",
						index, eventHandlers, new int[] { state, dest, source });
			}
		}

		/*
		 * Description: Update the audio mixer crosspoint for mute
		 * Signatures: VoidIntIntBoolean
		 * Name: updateAudioMixerCrosspointMuteOn
		 * Number: 10
		 */
		public void updateAudioMixerCrosspointMuteOn(int dest, int source, boolean state) {
			// An absent key reads as mute off. So updating an unknown crosspoint to false stores
			// nothing and raises no event.
			final boolean bCurrMute = getMuteOnFromMap(dest, source);
			if (bCurrMute != state) {
				updateMuteOnFromMap(dest, source, state);
				// The mute state is sent as 1 or 0 in the first slot, followed by dest and source,
				// matching the crosspoint event layout.
				com.evvato.duet.componentsdk.event.ComponentEventHandler.handle("AudioMixer.AudioMixerCrosspointMuteOnEvent",
						index, eventHandlers, new int[] { state ? 1 : 0, dest, source });
			}
		}

		/*
		 * Description: Set the audio mixer input count
		 * Signatures: VoidInt
		 * Name: updateAudioMixerInputCount
		 * Number: 11
		 */
		public void updateAudioMixerInputCount(int count) {
			// The event fires only when the count changes, and it carries the new count. No range
			// check is made, so zero or negative counts are stored and simply make refresh emit
			// nothing.
			if (count != inputCount) {
				inputCount = count;
				com.evvato.duet.componentsdk.event.ComponentEventHandler.handle("AudioMixer.AudioMixerInputCountEvent",
						index, eventHandlers, inputCount);
			}
		}

		/*
		 * Description: Set the audio mixer output count
		 * Signatures: VoidInt
		 * Name: updateAudioMixerOutputCount
		 * Number: 12
		 */
		public void updateAudioMixerOutputCount(int count) {
			// This works like the input count. The stored value bounds the inner loop of refresh.
			if (count != outputCount) {
				outputCount = count;
				com.evvato.duet.componentsdk.event.ComponentEventHandler.handle("AudioMixer.AudioMixerOutputCountEvent",
						index, eventHandlers, outputCount);
			}
		}

		/*
		 * Description: Refresh the Audio Mixer
		 * Signatures: VoidVoid
		 * Name: refresh
		 * Number: 15
		 */
		public void refresh() {			
			// Counts are read through the library, not through configured targets, so refresh
			// reports the locally stored dimensions. A count of zero or less sends no events.
			final int inputs = getAudioMixerInputCount();
			final int outputs = getAudioMixerOutputCount();
			
			// Inputs and outputs are 1-based and inclusive. For example, 2 inputs and 3 outputs
			// give 6 pairs and 12 events.
			for(int i = 1; i <= inputs; i++) {
				for(int j = 1; j <= outputs; j++) {
					int crosspoint = Integer.MIN_VALUE;
					boolean mute_on = false;
					
					final String key = genKey(i, j);
					// Pairs never stored are still reported, as routing MIN_VALUE and mute 0, so
					// listeners see every cell of the grid.
					if (keyExist(key)) {
						crosspoint = getCrosspointFromMap(key);
						mute_on = getMuteOnFromMap(key);
					}
					
					// Both events are sent on every refresh, even when nothing changed, unlike the
					// update methods.
					com.evvato.duet.componentsdk.event.ComponentEventHandler.handle("AudioMixer.AudioMixerCrosspointEvent",
                            index, eventHandlers, new int[] { crosspoint, i, j });
					com.evvato.duet.componentsdk.event.ComponentEventHandler.handle("AudioMixer.AudioMixerCrosspointMuteOnEvent",
                            index, eventHandlers, new int[] { mute_on ? 1 : 0, i, j });
				}
			}			
		}

		/*
		 * Description: Reinitialize
		 * Signatures: VoidVoid
		 * Name: reinitialize
		 * Number: 14
		 */
		public void reinitialize() {
			// Resets counts and crosspoints directly, without events, so listeners are not told
			// about the reset. Registered targets in configuration are kept.
			inputCount = 0;
			outputCount = 0;
			crosspointDataMap.clear();
			// Restores the default debug level, the same value the field starts with.
			debuglevel = Logs.ERROR;
		}

		/*
		 * Description: Get the debug level
		 * Signatures: IntVoid
		 * Name: getDebugLevel
		 * Number: 16
		 */
		public int getDebugLevel() {
			return debuglevel;
		}

		/*
		 * Description: Set the debug level
		 * Signatures: VoidInt
		 * Name: setDebugLevel
		 * Number: 17
		 */
		public void setDebugLevel(int level) {
			debuglevel = level;
		}

	}

	public final Library library = new Library();

	public final class API {

		/*
		 * Description: Set the audio mixer crosspoint routing
		 * Signatures: VoidIntIntInt
		 * Name: setAudioMixerCrosspoint
		 * Number: 1
		 */
		public void setAudioMixerCrosspoint(int dest, int source, int state) {
			// Each API method first tries the target registered under its number in configuration.
			// It falls back to the local library only when Executors reports no success.
			com.evvato.duet.componentsdk.base.Executors.VoidIntIntInt(configuration, "1", dest, source, state);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.setAudioMixerCrosspoint(dest, source, state);
		}

		/*
		 * Description: Set a group of crosspoints to the same source
		 * Signatures: VoidIntIntArrayInt
		 * Name: setAudioMixerCrosspoints
		 * Number: 2
		 */
		public void setAudioMixerCrosspoint(int dest, int[] source, int state) {
			com.evvato.duet.componentsdk.base.Executors.VoidIntIntArrayInt(configuration, "2", dest, source, state);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.setAudioMixerCrosspoint(dest, source, state);
		}

		/*
		 * Description: Turn on or off mute for an audio mixer crosspoint
		 * Signatures: VoidIntIntBoolean
		 * Name: setAudioMixerCrosspointMuteOn
		 * Number: 3
		 */
		public void setAudioMixerCrosspointMuteOn(int dest, int source, boolean on) {
			com.evvato.duet.componentsdk.base.Executors.VoidIntIntBoolean(configuration, "3", dest, source, on);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.setAudioMixerCrosspointMuteOn(dest, source, on);
		}

		/*
		 * Description: Inverse the current mute state of an audio mixer crosspoint
		 * Signatures: VoidIntInt
		 * Name: cycleAudioMixerCrosspointMute
		 * Number: 4
		 */
		public void cycleAudioMixerCrosspointMute(int dest, int source) {
			com.evvato.duet.componentsdk.base.Executors.VoidIntInt(configuration, "4", dest, source);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.cycleAudioMixerCrosspointMute(dest, source);
		}

		/*
		 * Description: Get the audio mixer crosspoint routing
		 * Signatures: IntIntInt
		 * Name: getAudioMixerCrosspoint
		 * Number: 5
		 */
		public int getAudioMixerCrosspoint(int dest, int source) {
			int val = com.evvato.duet.componentsdk.base.Executors.IntIntInt(configuration, "5", dest, source);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				val = library.getAudioMixerCrosspoint(dest, source);
			return val;
		}

		/*
		 * Description: Get the audio mixer output count
		 * Signatures: IntVoid
		 * Name: getAudioMixerOutputCount
		 * Number: 6
		 */
		public int getAudioMixerOutputCount() {
			int val = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "6");
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				val = library.getAudioMixerOutputCount();
			return val;
		}

		/*
		 * Description: Get the audio mixer input count
		 * Signatures: IntVoid
		 * Name: getAudioMixerInputCount
		 * Number: 7
		 */
		public int getAudioMixerInputCount() {
			int val = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "7");
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				val = library.getAudioMixerInputCount();
			return val;
		}

		/*
		 * Description: Get the size of the crosspointData map
		 * Signatures: IntVoid
		 * Name: getCrosspointDataMapSize
		 * Number: 8
		 */
		public int getCrosspointDataMapSize() {
			int val = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "8");
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				val = library.getCrosspointDataMapSize();
			return val;
		}

		/*
		 * Description: Update the audio mixer crosspoint routing
		 * Signatures: VoidIntInt
		 * Name: updateAudioMixerCrosspoint
		 * Number: 9
		 */
		public void updateAudioMixerCrosspoint(int dest, int source, int state) {
			com.evvato.duet.componentsdk.base.Executors.VoidIntIntInt(configuration, "9", dest, source, state);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.updateAudioMixerCrosspoint(dest, source, state);
		}

		/*
		 * Description: Update the audio mixer crosspoint routing
		 * Signatures: VoidIntIntArrayInt
		 * Name: updateAudioMixerCrosspoint
		 * Number: 9
		 */
		public void updateAudioMixerCrosspoint(int dest, int[] source, int state) {
			// A null or empty array does nothing. Each source goes through the single-crosspoint
			// path, so every changed pair raises its own event.
			if (source != null && source.length > 0)
				for (int ndx = 0; ndx < source.length; ndx++) 
					updateAudioMixerCrosspoint(dest, source[ndx], state);
		}

		/*
		 * Description: Update the audio mixer crosspoint for mute on
		 * Signatures: VoidIntIntBoolean
		 * Name: updateAudioMixerCrosspointMuteOn
		 * Number: 10
		 */
		public void updateAudioMixerCrosspointMuteOn(int dest, int source, boolean on) {
			com.evvato.duet.componentsdk.base.Executors.VoidIntIntBoolean(configuration, "10", dest, source, on);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.updateAudioMixerCrosspointMuteOn(dest, source, on);
		}

		/*
		 * Description: Set the audio mixer input count
		 * Signatures: VoidInt
		 * Name: updateAudioMixerInputCount
		 * Number: 11
		 */
		public void updateAudioMixerInputCount(int count) {
			com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration, "11", count);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.updateAudioMixerInputCount(count);
		}

		/*
		 * Description: Set the audio mixer output count
		 * Signatures: VoidInt
		 * Name: updateAudioMixerOutputCount
		 * Number: 12
		 */
		public void updateAudioMixerOutputCount(int count) {
			com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration, "12", count);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.updateAudioMixerOutputCount(count);
		}

		/*
		 * Description: Get the mute state of an audio mixer crosspoint
		 * Signatures: BooleanIntInt
		 * Name: isAudioMixerCrosspointMuteOn
		 * Number: 13
		 */
		public boolean isAudioMixerCrosspointMuteOn(int dest, int source) {
			boolean b = com.evvato.duet.componentsdk.base.Executors.BooleanIntInt(configuration, "13", dest, source);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				b = library.isAudioMixerCrosspointMuteOn(dest, source);
			return b;
		}

	}
	public final API api = new API();

	/**
	 * Registers handlers for the core setters. The typed and ApiProxy overloads for one function
	 * share a key, so whichever is registered last is used.
	 */
	public final class SPICore {

		/*
		 * Description: Set the audio mixer crosspoint routing
		 * Signatures: VoidIntIntInt
		 * Name: setAudioMixerCrosspoint
		 * Number: 1
		 */
		public void setAudioMixerCrosspoint(VoidIntIntInt target) {
			configuration.put("1", target);
		}

		/*
		 * Description: Set a group of crosspoints to the same source
		 * Signatures: VoidIntIntArrayInt
		 * Name: setAudioMixerCrosspoints
		 * Number: 2
		 */
		public void setAudioMixerCrosspoint(VoidIntIntArrayInt target) {
			configuration.put("2", target);
		}

		/*
		 * Description: Turn on or off mute for an audio mixer crosspoint
		 * Signatures: VoidIntIntBoolean
		 * Name: setAudioMixerCrosspointMuteOn
		 * Number: 3
		 */
		public void setAudioMixerCrosspointMuteOn(VoidIntIntBoolean target) {
			configuration.put("3", target);
		}

		/*
		 * Description: Set the audio mixer crosspoint routing
		 * Signatures: VoidIntIntInt
		 * Name: setAudioMixerCrosspoint
		 * Number: 1
		 */
		public void setAudioMixerCrosspoint(ApiProxy target) {
			configuration.put("1", target);
		}

		/*
		 * Description: Set a group of crosspoints to the same source
		 * Signatures: VoidIntIntArrayInt
		 * Name: setAudioMixerCrosspoints
		 * Number: 2
		 */
		public void setAudioMixerCrosspoints(ApiProxy target) {
			configuration.put("2", target);
		}

		/*
		 * Description: Turn on or off mute for an audio mixer crosspoint
		 * Signatures: VoidIntIntBoolean
		 * Name: setAudioMixerCrosspointMuteOn
		 * Number: 3
		 */
		public void setAudioMixerCrosspointMuteOn(ApiProxy target) {
			configuration.put("3", target);
		}

	}
	public final SPICore spicore = new SPICore();

	/**
	 * Registers handlers for the remaining functions, keyed by the same numbers that API and the
	 * instance methods dispatch on.
	 */
	public final class SPISupport {

		/*
		 * Description: Inverse the current mute state of an audio mixer crosspoint
		 * Signatures: VoidIntInt
		 * Name: cycleAudioMixerCrosspointMute
		 * Number: 4
		 */
		public void cycleAudioMixerCrosspointMute(VoidIntInt target) {
			configuration.put("4", target);
		}

		/*
		 * Description: Get the audio mixer crosspoint routing
		 * Signatures: IntIntInt
		 * Name: getAudioMixerCrosspoint
		 * Number: 5
		 */
		public void getAudioMixerCrosspoint(IntIntInt target) {
			configuration.put("5", target);
		}

		/*
		 * Description: Get the audio mixer output count
		 * Signatures: IntVoid
		 * Name: getAudioMixerOutputCount
		 * Number: 6
		 */
		public void getAudioMixerOutputCount(IntVoid target) {
			configuration.put("6", target);
		}

		/*
		 * Description: Get the audio mixer input count
		 * Signatures: IntVoid
		 * Name: getAudioMixerInputCount
		 * Number: 7
		 */
		public void getAudioMixerInputCount(IntVoid target) {
			configuration.put("7", target);
		}

		/*
		 * Description: Get the size of the crosspointData map
		 * Signatures: IntVoid
		 * Name: getCrosspointDataMapSize
		 * Number: 8
		 */
		public void getCrosspointDataMapSize(IntVoid target) {
			configuration.put("8", target);
		}

		/*
		 * Description: Update the audio mixer crosspoint routing
		 * Signatures: VoidIntIntInt
		 * Name: updateAudioMixerCrosspoint
		 * Number: 9
		 */
		public void updateAudioMixerCrosspoint(VoidIntIntInt target) {
			configuration.put("9", target);
		}

		/*
		 * Description: Update the audio mixer crosspoint for mute
		 * Signatures: VoidIntIntBoolean
		 * Name: updateAudioMixerCrosspointMuteOn
		 * Number: 10
		 */
		public void updateAudioMixerCrosspointMuteOn(VoidIntIntBoolean target) {
			configuration.put("10", target);
		}

		/*
		 * Description: Set the audio mixer input count
		 * Signatures: VoidInt
		 * Name: updateAudioMixerInputCount
		 * Number: 11
		 */
		public void updateAudioMixerInputCount(VoidInt target) {
			configuration.put("11", target);
		}

		/*
		 * Description: Set the audio mixer output count
		 * Signatures: VoidInt
		 * Name: updateAudioMixerOutputCount
		 * Number: 12
		 */
		public void updateAudioMixerOutputCount(VoidInt target) {
			configuration.put("12", target);
		}

		/*
		 * Description: Get the mute state of an audio mixer crosspoint
		 * Signatures: BooleanIntInt
		 * Name: isAudioMixerCrosspointMuteOn
		 * Number: 13
		 */
		public void isAudioMixerCrosspointMuteOn(BooleanIntInt target) {
			configuration.put("13", target);
		}

		/*
		 * Description: Reinitialize
		 * Signatures: VoidVoid
		 * Name: reinitialize
		 * Number: 14
		 */
		public void reinitialize(VoidVoid target) {
			configuration.put("14", target);
		}

		/*
		 * Description: Refresh
		 * Signatures: VoidVoid
		 * Name: refresh
		 * Number: 15
		 */
		public void refresh(VoidVoid target) {
			configuration.put("15", target);
		}

		/*
		 * Description: Get the debug level
		 * Signatures: IntVoid
		 * Name: getDebugLevel
		 * Number: 16
		 */
		public void getDebugLevel(IntVoid target) {
			configuration.put("16", target);
		}

		/*
		 * Description: Set the debug level
		 * Signatures: VoidInt
		 * Name: setDebugLevel
		 * Number: 17
		 */
		public void setDebugLevel(VoidInt target) {
			configuration.put("17", target);
		}

		/*
		 * Description: Inverse the current mute state of an audio mixer crosspoint
		 * Signatures: VoidIntInt
		 * Name: cycleAudioMixerCrosspointMute
		 * Number: 4
		 */
		public void cycleAudioMixerCrosspointMute(ApiProxy target) {
			configuration.put("4", target);
		}

		/*
		 * Description: Get the audio mixer crosspoint routing
		 * Signatures: IntIntInt
		 * Name: getAudioMixerCrosspoint
		 * Number: 5
		 */
		public void getAudioMixerCrosspoint(ApiProxy target) {
			configuration.put("5", target);
		}

		/*
		 * Description: Get the audio mixer output count
		 * Signatures: IntVoid
		 * Name: getAudioMixerOutputCount
		 * Number: 6
		 */
		public void getAudioMixerOutputCount(ApiProxy target) {
			configuration.put("6", target);
		}

		/*
		 * Description: Get the audio mixer input count
		 * Signatures: IntVoid
		 * Name: getAudioMixerInputCount
		 * Number: 7
		 */
		public void getAudioMixerInputCount(ApiProxy target) {
			configuration.put("7", target);
		}

		/*
		 * Description: Get the size of the crosspointData map
		 * Signatures: IntVoid
		 * Name: getCrosspointDataMapSize
		 * Number: 8
		 */
		public void getCrosspointDataMapSize(ApiProxy target) {
			configuration.put("8", target);
		}

		/*
		 * Description: Update the audio mixer crosspoint routing
		 * Signatures: VoidIntInt
		 * Name: updateAudioMixerCrosspoint
		 * Number: 9
		 */
		public void updateAudioMixerCrosspoint(ApiProxy target) {
			configuration.put("9", target);
		}

		/*
		 * Description: Update the audio mixer crosspoint for mute
		 * Signatures: VoidIntIntBoolean
		 * Name: updateAudioMixerCrosspointMuteOn
		 * Number: 10
		 */
		public void updateAudioMixerCrosspointMuteOn(ApiProxy target) {
			configuration.put("10", target);
		}

		/*
		 * Description: Set the audio mixer input count
		 * Signatures: VoidInt
		 * Name: updateAudioMixerInputCount
		 * Number: 11
		 */
		public void updateAudioMixerInputCount(ApiProxy target) {
			configuration.put("11", target);
		}

		/*
		 * Description: Set the audio mixer output count
		 * Signatures: VoidInt
		 * Name: updateAudioMixerOutputCount
		 * Number: 12
		 */
		public void updateAudioMixerOutputCount(ApiProxy target) {
			configuration.put("12", target);
		}

		/*
		 * Description: Get the mute state of an audio mixer crosspoint
		 * Signatures: BooleanIntInt
		 * Name: isAudioMixerCrosspointMuteOn
		 * Number: 13
		 */
		public void isAudioMixerCrosspointMuteOn(ApiProxy target) {
			configuration.put("13", target);
		}

		/*
		 * Description: Reinitialize
		 * Signatures: VoidVoid
		 * Name: reinitialize
		 * Number: 14
		 */
		public void reinitialize(ApiProxy target) {
			configuration.put("14", target);
		}

		/*
		 * Description: Refresh
		 * Signatures: VoidVoid
		 * Name: refresh
		 * Number: 15
		 */
		public void refresh(ApiProxy target) {
			configuration.put("15", target);
		}

		/*
		 * Description: Get the debug level
		 * Signatures: IntVoid
		 * Name: getDebugLevel
		 * Number: 16
		 */
		public void getDebugLevel(ApiProxy target) {
			configuration.put("16", target);
		}

		/*
		 * Description: Set the debug level
		 * Signatures: VoidInt
		 * Name: setDebugLevel
		 * Number: 17
		 */
		public void setDebugLevel(ApiProxy target) {
			configuration.put("17", target);
		}

	}
	public final SPISupport spisupport = new SPISupport();

	/**
	 * The loggers are registered before reinitialize runs. Their level source calls getDebugLevel,
	 * which can itself dispatch through configuration.
	 */
	public AudioMixerComponentInstance(final java.lang.Integer index) {

		extend("debug", new Logs.Debug(level));
		extend("info", new Logs.Info(level));
		extend("warning", new Logs.Warning(level));
		extend("error", new Logs.Error(level));

		this.index = index;
		// The map must exist before reinitialize. The library version of reinitialize calls clear
		// on it.
		crosspointDataMap = new HashMap();
		// Field initializers, including configuration, api and library, have already run by this
		// point, so dispatch here works. A target registered later for number 14 is not applied to
		// this first reset.
		reinitialize();
	}

	/*
	 * Description: Reinitialize
	 * Signatures: VoidVoid
	 * Name: reinitialize
	 * Number: 14
	 */
	public final void reinitialize() {
		com.evvato.duet.componentsdk.base.Executors.VoidVoid(configuration, "14");
		if (!com.evvato.duet.componentsdk.base.Executors.success())
			library.reinitialize();
	}

	/*
	 * Description: Refresh the Audio Mixer
	 * Signatures: VoidVoid
	 * Name: refresh
	 * Number: 15
	 */
	public final void refresh() {
		com.evvato.duet.componentsdk.base.Executors.VoidVoid(configuration, "15");
		if (!com.evvato.duet.componentsdk.base.Executors.success())
			library.refresh();
	}

	/*
	 * Description: Get the debug level
	 * Signatures: IntVoid
	 * Name: getDebugLevel
	 * Number: 16
	 */
	public int getDebugLevel() {
		int val = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "16");
		if (!com.evvato.duet.componentsdk.base.Executors.success())
			val = library.getDebugLevel();
		return val;
	}

	/*
	 * Description: Set the debug level
	 * Signatures: VoidInt
	 * Name: setDebugLevel
	 * Number: 17
	 */
	public void setDebugLevel(int level) {
		com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration, "17", level);
		if (!com.evvato.duet.componentsdk.base.Executors.success())
			library.setDebugLevel(level);
	}

	/**
	 * This is the same prefix used in the event names, "AudioMixer.".
	 */
	public String getType() {
		return shortName;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * The level is read each time a logger asks, so changes made through setDebugLevel, or a
	 * registered target for number 16, take effect without re-registering the loggers.
	 */
	private final com.evvato.duet.componentsdk.interfaces.IntVoid level = new com.evvato.duet.componentsdk.interfaces.IntVoid() {
		public int invoke() {
			return getDebugLevel();
		}
	};

	/**
	 * Keys are the function numbers as strings, "1" to "17". Registering again under the same
	 * number replaces the earlier target.
	 */
	private final Map configuration = new HashMap(5);
	public static final String shortName = "AudioMixer";
	private int debuglevel = Logs.ERROR;
	private final int index;
	private int inputCount;
	private int outputCount;
	private Map crosspointDataMap;

	/**
	 * Builds the map key from both numbers with letter separators. For example, (2, 10) gives
	 * "I2O10". The "O" keeps (21, 0) and (2, 10) apart. Negative numbers give keys such as
	 * "I-1O3".
	 */
	private String genKey(int input, int output) {
		StringBuffer sb = new StringBuffer();
		sb.append("I");
		sb.append(Integer.toString(input));
		sb.append("O");
		sb.append(Integer.toString(output));
		return sb.toString();		
	}
	
	/**
	 * Guards against crosspointDataMap being null. An absent map reads as an empty one, so every
	 * key is treated as missing.
	 */
	private boolean keyExist(String key) {
		boolean bRet = false;
		
		if (crosspointDataMap != null) {
			bRet = crosspointDataMap.containsKey(key);
		}
		
		return bRet;
	}
	
	private int getCrosspointFromMap(int input, int output) {
		String key = genKey(input, output);		
		return getCrosspointFromMap(key);
	}
	
	private int getCrosspointFromMap(String key) {
		// Integer.MIN_VALUE means "no entry for this key". Callers cannot tell a stored MIN_VALUE
		// from a missing crosspoint.
		int iRet = Integer.MIN_VALUE;
		
		if (keyExist(key)) 
			iRet = getMapEntry(key).getCrosspoint();
		
		return iRet;
	}
	
	private boolean getMuteOnFromMap(String key) {
		boolean bRet = false;
		
		if (keyExist(key)) 
			bRet = getMapEntry(key).isMuteOn();
		
		return bRet;
	}
	
	private boolean getMuteOnFromMap(int input, int output) {
		String key = genKey(input, output);
		return getMuteOnFromMap(key);
	}
	
	/**
	 * put overwrites any entry already stored under the key.
	 */
	private void putMapEntry(String key, int crosspoint, boolean muteOn) {
		CrosspointData cd = new CrosspointData(crosspoint, muteOn);
		crosspointDataMap.put(key, cd);
	}
	
	private CrosspointData getMapEntry(String key) {
		return (CrosspointData)crosspointDataMap.get(key);
	}
	
	/**
	 * An immutable pair of routing value and mute flag. Updates replace the whole object.
	 */
	private class CrosspointData {
		int m_crosspoint = Integer.MIN_VALUE;
		boolean m_muteOn = false;
		
		public CrosspointData(int crosspoint, boolean muteon) {
			m_crosspoint = crosspoint;
			m_muteOn = muteon;
		}
		
		public int getCrosspoint() {	
			return m_crosspoint;
		}
		
		public boolean isMuteOn() {
			return m_muteOn;
		}
	}
	
	private void updateCrosspointFromMap(int input, int output, int crosspoint) {
		String key = genKey(input, output);
		updateCrosspointFromMap(key, crosspoint);
	}
	
	/**
	 * Rewrites a crosspoint's routing value and keeps its mute flag. The entry is removed and a
	 * new CrosspointData is put in its place, because CrosspointData has no setters. A key with no
	 * entry yet starts with mute off.
	 */
	private void updateCrosspointFromMap(String key, int crosspoint) {
		boolean muteOn = false;
		
		if (keyExist(key)) {
			muteOn = getMapEntry(key).isMuteOn();
			// The remove is followed by a put of the same key, so the map size is unchanged for
			// existing keys and grows by one for new ones.
			crosspointDataMap.remove(key);
		}
		
		putMapEntry(key, crosspoint, muteOn);
	}
	
	private void updateMuteOnFromMap(int input, int output, boolean muteOn) {
		String key = genKey(input, output);
		updateMuteOnFromMap(key, muteOn);
	}
	
	/**
	 * Rewrites a crosspoint's mute flag and keeps its routing value. The entry is replaced, not
	 * edited. A key with no entry yet gets Integer.MIN_VALUE as its routing value, the same value
	 * the getters return for an absent key.
	 */
	private void updateMuteOnFromMap(String key, boolean muteOn) {
		int crosspoint = Integer.MIN_VALUE;
		
		if (keyExist(key)) {
			crosspoint =	getCrosspointFromMap(key);
			crosspointDataMap.remove(key);
		}
		
		putMapEntry(key, crosspoint, muteOn);	
	}
}
