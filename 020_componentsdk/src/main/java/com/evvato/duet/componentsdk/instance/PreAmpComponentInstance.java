/*
 * Implements a preamp control component (balance, bass, treble, loudness, surround mode and a
 * per-band equalizer) in which every operation is addressed by a numeric string code from "1" to
 * "42". Each API method runs the handler stored under its code in the configuration map through
 * Executors, and when Executors reports no success it calls the Library method of the same name
 * instead. Within this class, SPICore and SPISupport are the only code that fills that map, so
 * handlers must be registered there before the API calls they should serve; APIProxy tests a
 * command string against the same codes. Library keeps cached values and a band/gain table, and
 * its update methods change them and raise "PreAmp.*Event" events through ComponentEventHandler
 * only when a value changes, while its set methods only log. Adjust, increment, cycle and
 * next/previous operations read and write back through api, so they combine whatever handlers are
 * registered with the Library versions.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntArrayArrayInt;
import com.evvato.duet.componentsdk.interfaces.IntArrayArrayIntArray;
import com.evvato.duet.componentsdk.interfaces.IntArrayArrayVoid;
import com.evvato.duet.componentsdk.interfaces.IntArrayVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntArrayIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.utilities.Range;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class PreAmpComponentInstance extends ComponentInstance {
	
	/**
	 * Returned by getType; the event names built below spell out the same "PreAmp" text instead of
	 * reading this constant, so changing it does not change event names.
	 */
	public static final String shortName = "PreAmp";  

	/**
	 * Each predicate compares by exact string equality against the key under which API, SPICore
	 * and SPISupport store or look up that handler, so a code changed in one place must be changed
	 * in all of them. A null command gives false, because the literal is the receiver of equals.
	 */
	public static final class APIProxy {
		public static final boolean isSETBALANCE(String command) { return "1".equals(command); }
		public static final boolean isSETBASS(String command) { return "2".equals(command); }
		public static final boolean isSETLOUDNESSON(String command) { return "3".equals(command); }
		public static final boolean isSETTREBLE(String command) { return "4".equals(command); }
		public static final boolean isSETEQUALIZERBANDGAIN(String command) { return "5".equals(command); }
		public static final boolean isSETEQUALIZERBANDSGAINS(String command) { return "6".equals(command); }
		public static final boolean isSETSURROUNDMODE(String command) { return "7".equals(command); }
		public static final boolean isREFRESH(String command) { return "8".equals(command); }
		public static final boolean isREINITIALIZE(String command) { return "9".equals(command); }
		public static final boolean isCYCLELOUDNESS(String command) { return "10".equals(command); }
		public static final boolean isGETBALANCE(String command) { return "11".equals(command); }
		public static final boolean isGETBASS(String command) { return "12".equals(command); }
		public static final boolean isGETTREBLE(String command) { return "13".equals(command); }
		public static final boolean isISLOUDNESSON(String command) { return "14".equals(command); }
		public static final boolean isADJUSTEQUALIZERBANDOFFSET(String command) { return "15".equals(command); }
		public static final boolean isADJUSTEQUALIZERBANDSOFFSETS(String command) { return "16".equals(command); }
		public static final boolean isGETEQUALIZER(String command) { return "17".equals(command); }
		public static final boolean isGETEQUALIZERBYBANDS(String command) { return "18".equals(command); }
		public static final boolean isGETEQUALIZERBYBAND(String command) { return "19".equals(command); }
		public static final boolean isGETEQUALIZERBANDS(String command) { return "20".equals(command); }
		public static final boolean isUPDATEBALANCE(String command) { return "21".equals(command); }
		public static final boolean isUPDATEBASS(String command) { return "22".equals(command); }
		public static final boolean isUPDATEEQUALIZERBANDGAIN(String command) { return "23".equals(command); }
		public static final boolean isUPDATEEQUALIZERBANDSGAINS(String command) { return "24".equals(command); }
		public static final boolean isUPDATELOUDNESS(String command) { return "25".equals(command); }
		public static final boolean isUPDATETREBLE(String command) { return "26".equals(command); }
		public static final boolean isGETSURROUNDMODE(String command) { return "27".equals(command); }
		public static final boolean isGETSURROUNDMODEVALUE(String command) { return "28".equals(command); }
		public static final boolean isUPDATESURROUNDMODE(String command) { return "29".equals(command); }
		public static final boolean isNEXTSURROUNDMODE(String command) { return "30".equals(command); }
		public static final boolean isPREVIOUSSURROUNDMODE(String command) { return "31".equals(command); }
		public static final boolean isADJUSTBALANCE(String command) { return "32".equals(command); }
		public static final boolean isADJUSTBASS(String command) { return "33".equals(command); }
		public static final boolean isADJUSTTREBLE(String command) { return "34".equals(command); }
		public static final boolean isINCREMENTBALANCE(String command) { return "35".equals(command); }
		public static final boolean isDECREMENTBALANCE(String command) { return "36".equals(command); }
		public static final boolean isINCREMENTBASS(String command) { return "37".equals(command); }
		public static final boolean isDECREMENTBASS(String command) { return "38".equals(command); }
		public static final boolean isINCREMENTTREBLE(String command) { return "39".equals(command); }
		public static final boolean isDECREMENTTREBLE(String command) { return "40".equals(command); }
		public static final boolean isGETDEBUGLEVEL(String command) { return "41".equals(command); }
		public static final boolean isSETDEBUGLEVEL(String command) { return "42".equals(command); }
	}

	/**
	 * Boxes each element into an Integer in a new raw LinkedList; used only to build the debug
	 * message of the array form of setEqualizer. An empty array gives an empty list.
	 */
	private static List intArrayToIntegerArrayList(int[] array) {
		List list = new LinkedList();
		for (int i=0; i<array.length; i++) list.add(new Integer(array[i]));
		return list;
	}

	/**
	 * Each API method calls the Library method of the same name when its Executors call does not
	 * succeed. Library reads and writes the outer instance's cached fields and raises events with
	 * the outer index and eventHandlers.
	 */
	public final class Library {
		
		/**
		 * Raises every state event unconditionally with values read through api, so a registered
		 * getter's answer is published even when it equals the cached value; the update methods,
		 * by contrast, raise only on change.
		 */
		public void refresh() {
			ComponentEventHandler.handle("PreAmp".concat(".").concat("BalanceEvent"),index,eventHandlers,api.getBalance());
			ComponentEventHandler.handle("PreAmp".concat(".").concat("BassEvent"),index,eventHandlers,api.getBass());
			ComponentEventHandler.handle("PreAmp".concat(".").concat("LoudnessEvent"),index,eventHandlers,api.isLoudnessOn());
			ComponentEventHandler.handle("PreAmp".concat(".").concat("SurroundModeEvent"),index,eventHandlers,api.getSurroundMode());
			ComponentEventHandler.handle("PreAmp".concat(".").concat("TrebleEvent"),index,eventHandlers,api.getTreble());
			int[][] bandGains = api.getEqualizer();
			// The equalizer event is skipped when the table comes back empty, e.g. after
			// reinitialize when no band has been stored yet.
			if (bandGains.length > 0) ComponentEventHandler.handle("PreAmp".concat(".").concat("EqualizerEvent"),index,eventHandlers,(Object) bandGains);
		}
		
		/**
		 * Resets the cache to its start state; the constructor reaches it through the outer
		 * reinitialize unless a code "9" handler succeeds.
		 */
		public void reinitialize() {
			getPropertyList("SurroundMode").unselect();
			// Integer.MIN_VALUE is a sentinel, so the first updateBalance, updateBass or
			// updateTreble after a reset differs from the cache and raises its event; the getters
			// return this sentinel until then.
			balance = Integer.MIN_VALUE;
			bass = Integer.MIN_VALUE;
			treble = Integer.MIN_VALUE;
			// Loudness has no sentinel: after a reset updateLoudness(false) changes nothing and
			// raises no event; only updateLoudness(true) does.
			loudness = false;
			// A fresh 16-row table of zeros marks every row free (band 0) and discards any rows
			// added by checkToResizeBandGainPairsArray.
			m_BandGainPairs = new int[sizeOfBandGainPairs][2]; 
			debuglevel = Logs.ERROR;
		}
	
		
		/**
		 * Reads and writes through api, so either side may come from a handler. If no code "3"
		 * handler succeeds, setLoudnessOn only logs and the cached flag stays as it was; the flag
		 * changes only through updateLoudness.
		 */
		public void cycleLoudness() {
			api.setLoudnessOn(!api.isLoudnessOn());
		}
	
		public int getBalance() {
			return balance;
		}
	
		public int getBass() {
			return bass;
		}
	
		public int getTreble() {
			return treble;
		}
	
		public boolean isLoudnessOn() {
			return loudness;
		}
		
		
		/**
		 * Adds offset to the stored gain of one band and sends the sum through api.setEqualizer if
		 * it stays within 0..255. An invalid band or offset is logged but does not stop the
		 * method. Example: stored band 3 with gain 100 and offset -30 sends setEqualizer(3, 70);
		 * offset 200 gives 300, which is logged and nothing is sent.
		 */
		public void adjustEqualizer(int band, int offset) {
			if (band < BAND_MINIMUM || band > BAND_MAXIMUM) invoke("error",new Object[] { "Invalid band", " ", new Integer(band), " ", "given in adjustEqualizer(", new Integer(band), ",", new Integer(offset), ")" } );
			if (offset < GAIN_OFFSET_MINIMUM || offset > GAIN_OFFSET_MAXIMUM) invoke("error",new Object[] { "Invalid offset", " ", new Integer(offset), " ", "given in adjustEqualizer(", new Integer(band), ",", new Integer(offset), ")" } );
			int length = m_BandGainPairs.length;
			for (int i=0; i<length; i++) {
				// The new gain is computed from the cached value stored by updateEqualizer, not
				// from a value read from the device.
				if (band == m_BandGainPairs[i][bandColumn]) {
					int gain = m_BandGainPairs[i][gainColumn] + offset;
					if (gain >= GAIN_MINIMUM && gain <= GAIN_MAXIMUM) {
						api.setEqualizer(band,gain);
						return;
					}
					// The out-of-range result is logged and the loop goes on; since
					// updateEqualizer keeps each band in a single row, no later row matches and
					// the method ends without sending.
					invoke("error",new Object[] { "Invalid offset", " ", new Integer(offset), " ", "given in adjustEqualizer(", new Integer(band), ",", new Integer(offset), ")", " ", "results in gain=" + new Integer(gain) } );
				}
			}
			return; // basically, if the band is never found, then there's an implicit operation of "do nothing"
		}
		
		/**
		 * Each gain is the stored gain plus its offset. Bands that are not stored, or whose result
		 * falls outside 0..255, are left out of the arrays sent to setEqualizer. Unequal lengths
		 * of bands and offsets are logged; with fewer offsets than bands nothing is sent.
		 */
		public void adjustEqualizer(int[] bands, int[] offsets) {
			int length = bands.length;
			if (length != offsets.length) invoke("error",new Object[] { "Unequal lengths of bands", " ", "(", new Integer(length), ")", " ", "and offsets", " ", "(", new Integer(offsets.length), ")", " ", "in adjustEqualizer(bands,gains)" } );
			if (length > offsets.length) return;
			// Every band has its offset here; only bands that can be adjusted are sent.
			int[] gains = new int[offsets.length];
			int[] sentBands = new int[length];
			int count = 0;
			int mag = m_BandGainPairs.length;
			for (int i=0; i<length; i++) {
				 // Invalid bands and offsets are logged but still looked up in the table.
				 if (bands[i] < BAND_MINIMUM || bands[i] > BAND_MAXIMUM) invoke("error",new Object[] { "Invalid band", " ", new Integer(bands[i]), " ", "given in adjustEqualizer(bands,offsets)" } );
				 if (offsets[i] < GAIN_OFFSET_MINIMUM || offsets[i] > GAIN_OFFSET_MAXIMUM) invoke("error",new Object[] { "Invalid offset", " ", new Integer(offsets[i]), " ", "given in adjustEqualizer(bands,offsets)" } );
				 for (int j=0; j<mag; j++) {
					if (bands[i] == m_BandGainPairs[j][bandColumn]) {
						int gain = m_BandGainPairs[j][gainColumn] + offsets[i];
						if (gain < GAIN_MINIMUM || gain > GAIN_MAXIMUM) invoke("error",new Object[] { "Invalid offset", " ", new Integer(offsets[i]), " ", "given in adjustEqualizer", "(", new Integer(bands[i]), ",", new Integer(offsets[i]), ")", " ", "results in gain=" + new Integer(gain) } );
						else {
							sentBands[count] = bands[i];
							// sentBands and gains stay index-aligned because both are written at
							// count before it is incremented.
							gains[count++] = m_BandGainPairs[j][gainColumn] + offsets[i];
						}
						// A band is taken from its first matching row only.
						break;
					}
				}
			}
			
			// Trimmed copies go out in one call. Example: bands {3,7} and offsets {5,-10} with
			// stored gains 3→100 and 7→5 send bands {3} and gains {105}, because band 7 would
			// reach -5. Nothing is sent when no band qualifies.
			if (count > 0) api.setEqualizer((int[]) resizeArray(sentBands,count),(int[]) resizeArray(gains,count));
		}
		
		
		/**
		 * Returns a copy of the stored rows up to the first free row, relying on updateEqualizer
		 * always claiming the first free row so used rows have no gaps. Example: rows
		 * [3,100],[7,20],[0,0]… give a 2x2 result; an untouched table gives an empty array.
		 */
		public int[][] getEqualizer() {
			int i=0;
			int mag = m_BandGainPairs.length;
			int[][] returnBandGains = new int[mag][2];
			for (i=0; i<mag; i++) {
				if (m_BandGainPairs[i][bandColumn] != unusedBandNumber) {
					returnBandGains[i][bandColumn] = m_BandGainPairs[i][bandColumn];
					returnBandGains[i][gainColumn] = m_BandGainPairs[i][gainColumn];
				}
				else break;
			}
			// i is the index of the first free row, or the table length when every row is used.
			int responseLength = i;
			returnBandGains = (int[][]) resizeArray(returnBandGains,responseLength);
			return returnBandGains;
		}
		
		/**
		 * Walks the table in its own order, so results come in storage order rather than request
		 * order. Example: a request for {7,3,9} against rows [3,100],[7,20] returns
		 * [[3,100],[7,20]] and logs that 2 of 3 were found.
		 */
		public int[][] getEqualizer(int[] bands) {
			int length = bands.length;
			int mag = m_BandGainPairs.length;
			int[][] returnBandGains = new int[length][2];
			int found = 0;
			for (int i=0; i<mag; i++) {
				// The scan stops at the first free row or once as many rows as requested are
				// found, so no index past the result size is written.
				if (found < length && m_BandGainPairs[i][bandColumn] != unusedBandNumber) {
					for (int j=0; j<length; j++) {
						// An invalid requested band is logged and skipped, so requested bands after
						// it are still matched against that row.
						if (bands[j] < BAND_MINIMUM || bands[j] > BAND_MAXIMUM) {
							invoke("error",new Object[] { "Invalid bands", "[", new Integer(j), "]", " ", "=", " ", new Integer(bands[j]), " ", "given in getEqualizer(bands[])" } );
							continue;
						}
						else if (bands[j] == m_BandGainPairs[i][bandColumn]) {
							returnBandGains[found][bandColumn] = m_BandGainPairs[i][bandColumn];
							returnBandGains[found][gainColumn] = m_BandGainPairs[i][gainColumn];
							found++;
							// Each table row is matched at most once, so a band requested twice is
							// found once and shows up as a shortfall.
							break;
						}
					}
				}
				else break;
			}
			// A shortfall is logged and the result trimmed to the rows found; when all are found
			// the full-size array is returned as built.
			if (found >= 0 && found < length) {
				invoke("error",new Object[] { "getEqualizer(bands[]) error: found", " ", new Integer(found), " ", "bands out of", " ", new Integer(length), " ", "requested!" } );
				returnBandGains = (int[][]) resizeArray(returnBandGains,found);
			}
			return returnBandGains;
		}
		
		/**
		 * Returns a one-row table. If the band is not stored the row stays [0,0], so a miss shows
		 * as band 0, the free-row marker; an invalid band is logged and still searched for.
		 */
		public int[][] getEqualizer(int band) {
			if (band < BAND_MINIMUM || band > BAND_MAXIMUM) invoke("error",new Object[] { "Invalid band", " ", new Integer(band), " ", "given in getEqualizer(band)" } );
			int mag = m_BandGainPairs.length;
			int[][] returnBandGain = new int[1][2];
			for (int i=0; i<mag; i++) {
				if (m_BandGainPairs[i][bandColumn] != unusedBandNumber) {
					if (m_BandGainPairs[i][bandColumn] == band) {
						returnBandGain[0][bandColumn] = m_BandGainPairs[i][bandColumn];
						returnBandGain[0][gainColumn] = m_BandGainPairs[i][gainColumn];
						break;
					}
				}
				else break;
			}
			return returnBandGain;
		}
		
		
		/**
		 * Lists stored band numbers in storage order, stopping at the first free row; a full table
		 * is returned at full length without trimming.
		 */
		public int[] getEqualizerBands() {
			int i=0;
			int mag = m_BandGainPairs.length;
			int[] returnBands = new int[mag];
			for (i=0; i<mag; i++) {
				if (m_BandGainPairs[i][bandColumn] != unusedBandNumber) {
					 returnBands[i] = m_BandGainPairs[i][bandColumn];
				}
				else {
					returnBands = (int[]) resizeArray(returnBands,i);
					break;
				}
			}
			return returnBands;
		}
		
		
		/**
		 * Stores a value reported from the device side and publishes it; repeating the cached
		 * value raises nothing.
		 */
		public void updateBalance(int value) {
			if (balance != value) {
				balance = value;
				ComponentEventHandler.handle("PreAmp".concat(".").concat("BalanceEvent"),index,eventHandlers,value);
			}
		}
		
		public void updateBass(int value) {
			if (bass != value) {
				bass = value;
				ComponentEventHandler.handle("PreAmp".concat(".").concat("BassEvent"),index,eventHandlers,value);
			}
		}
		
		/**
		 * Records one band's gain, claiming the first free row for a band not yet stored, and
		 * raises an equalizer event carrying a one-row [[band, gain]] table only when the gain
		 * changed. If every row holds another band and the table did not grow, the gain is not
		 * stored and no event is raised.
		 */
		public void updateEqualizer(int bandnumber, int gain) {
			checkToResizeBandGainPairsArray(bandnumber);
			int[][] bandGain = new int[1][2];
			int count = m_BandGainPairs.length;
			for (int i=0; i<count; i++) {
				// Indices 0 and 1 here are bandColumn and gainColumn. Because rows fill from the
				// front, a stored band is always met before the first free row, so a band never
				// gets a second row.
				if (m_BandGainPairs[i][0] == unusedBandNumber) {
					 m_BandGainPairs[i][0] = bandnumber;
					 // MIN_VALUE rather than the zero already there makes the comparison below
					 // differ, so a new band's first gain raises an event even when it is 0.
					 m_BandGainPairs[i][1] = Integer.MIN_VALUE;
				}
				if (m_BandGainPairs[i][0] == bandnumber) {
					if (m_BandGainPairs[i][1] != gain) { // then we'll update and indicate it has changed to the outside world
						m_BandGainPairs[i][1] = gain;
						bandGain[0][0] = m_BandGainPairs[i][0];
						bandGain[0][1] = m_BandGainPairs[i][1];
						// The event carries this fresh one-row array, not the table row itself.
						ComponentEventHandler.handle("PreAmp".concat(".").concat("EqualizerEvent"),index,eventHandlers,(Object) bandGain);
					}
					break;
				}
			}
		}
		
		/**
		 * Applies the single-pair storage rules to each pair, then publishes all changed pairs as
		 * one event. gains must be at least as long as bandnumbers, or indexing it throws
		 * ArrayIndexOutOfBoundsException. Example: bands {3,3} with gains {10,20} on an empty
		 * table publish [[3,10],[3,20]] and leave 20 stored.
		 */
		public void updateEqualizer(int[] bandnumbers, int[] gains) {
			int mag = bandnumbers.length;
			int updateIndex = 0;
			int[][] returnGains = new int[mag][2]; // we may be returning fewer than gains.length elements, so need a separate array
			for (int i = 0; i < mag; i++) {
				// Growth is checked per band, so the row count read next can change between
				// iterations.
				checkToResizeBandGainPairsArray(bandnumbers[i]);
				int count = m_BandGainPairs.length;
				for (int j=0; j<count; j++) {
					if (m_BandGainPairs[j][0] == unusedBandNumber) {
						 m_BandGainPairs[j][bandColumn] = bandnumbers[i];
						 m_BandGainPairs[j][gainColumn] = Integer.MIN_VALUE;
					}
					if (m_BandGainPairs[j][bandColumn] == bandnumbers[i]) {
						if (m_BandGainPairs[j][gainColumn] != gains[i]) {
							 m_BandGainPairs[j][gainColumn] = gains[i];
							 returnGains[updateIndex][bandColumn] = m_BandGainPairs[j][0];
							 returnGains[updateIndex++][1] = m_BandGainPairs[j][1];
						}
						break;
					}
				}
			}
			if (updateIndex > 0) { // can be 0 if gains are all the same as previous gains
				if(updateIndex < mag) returnGains = (int[][]) resizeArray(returnGains,updateIndex); // force it to be the size it should be
				// The event carries only the pairs whose gain changed.
				ComponentEventHandler.handle("PreAmp".concat(".").concat("EqualizerEvent"),index,eventHandlers,(Object) returnGains);
			}
		}
		
		public void updateLoudness(boolean state) {
			if (loudness != state) {
				loudness = state;
				ComponentEventHandler.handle("PreAmp".concat(".").concat("LoudnessEvent"),index,eventHandlers,state);
			}
		}
		
		public void updateTreble(int value) {
			if (treble != value) {
				treble = value;
				ComponentEventHandler.handle("PreAmp".concat(".").concat("TrebleEvent"),index,eventHandlers,value);
			}
		}
		
		/**
		 * Surround mode state lives in the "SurroundMode" property list rather than in a field.
		 */
		public String getSurroundMode() {
			return getPropertyList("SurroundMode").getSelectedKey();
		}
		
		public String getSurroundModeValue(String key) {
			return getPropertyList("SurroundMode").getValue(key);
		}
		
		/**
		 * Only changes the selection; the SurroundModeEvent comes from the key observer that
		 * setPropertyList attaches to this list.
		 */
		public void updateSurroundMode(String key) {
			getPropertyList("SurroundMode").selectKey(key);
		}
		
		/**
		 * Steps the selection forward, or with nothing selected picks the list's initial property
		 * if one is defined and otherwise the first entry, then sends the resulting key through
		 * api.setSurroundMode. The local selection moves even when the device-side set only logs.
		 */
		public void nextSurroundMode() {
			PropertiesLinkedMap properties = getPropertyList("SurroundMode");
			if(properties.isSelected()) properties.listNext();
			else if (!properties.getInitialProperty().equals(properties.attributes.unselectedProperty())) properties.selectInitial();
			else properties.select(0);
			api.setSurroundMode(properties.getSelectedKey());
		}
		
		public void previousSurroundMode() {
			PropertiesLinkedMap properties = getPropertyList("SurroundMode");
			if(properties.isSelected()) properties.listPrev();
			else if (!properties.getInitialProperty().equals(properties.attributes.unselectedProperty())) properties.selectInitial();
			else properties.select(0);
			api.setSurroundMode(properties.getSelectedKey());
		}
		
		
		/**
		 * Offsets the balance read through api within 0..255 as checked by Range.offsetRangeCheck;
		 * a returned offset of 0 means nothing is sent. The value goes out through api.setBalance,
		 * so the cache changes only when the device side later calls updateBalance.
		 */
		public void adjustBalance(int offset) {
			int min = 0;
			int max = 255;
			int value = api.getBalance();
			int offset2 = Range.offsetRangeCheck(min,max,value,offset);
			if (offset2 == 0) return;
			else api.setBalance(value+offset2);
		}
		
		/**
		 * Same pattern as adjustBalance, applied to bass.
		 */
		public void adjustBass(int offset) {
			int min = 0;
			int max = 255;
			int value = api.getBass();
			int offset2 = Range.offsetRangeCheck(min,max,value,offset);
			if (offset2 == 0) return;
			else api.setBass(value+offset2);
		}
		
		/**
		 * Same pattern as adjustBalance, applied to treble.
		 */
		public void adjustTreble(int offset) {
			int min = 0;
			int max = 255;
			int value = api.getTreble();
			int offset2 = Range.offsetRangeCheck(min,max,value,offset);
			if (offset2 == 0) return;
			else api.setTreble(value+offset2);
		}
		
		/**
		 * Routed through api.adjustBalance, so a code "32" handler is tried before the Library
		 * version; the decrement and bass/treble variants follow the same route.
		 */
		public void incrementBalance() {
			api.adjustBalance(1);
		}
		
		public void decrementBalance() {
			api.adjustBalance(-1);
		}
		
		public void incrementBass() {
			api.adjustBass(1);
		}
		
		public void decrementBass() {
			api.adjustBass(-1);
		}
		
		public void incrementTreble() {
			api.adjustTreble(1);
		}
		
		public void decrementTreble() {
			api.adjustTreble(-1);
		}
		
		
		/**
		 * Used when no code "1" handler succeeds: it only logs the request and leaves the cached
		 * balance unchanged; the other set methods below behave the same way.
		 */
		public void setBalance(int balance) {
			// The CANLOG query keeps the message array from being built unless the debug logger
			// answers Boolean.TRUE.
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] { "not found: ", "set", "Balance", "(", new Integer(balance), ")" } );
		}
		
		public void setBass(int bass) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] { "not found: ", "set", "Bass", "(", new Integer(bass), ")" } );
		}
		
		public void setLoudnessOn(boolean state) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] { "not found: ", "set", "LoudnessOn", "(", new Boolean(state), ")" } );
		}
		
		public void setTreble(int treble) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] { "not found: ", "set", "Treble", "(", new Integer(treble), ")" } );
		}
		
		public void setEqualizer(int bandnumber, int gain) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] { "not found: ", "set", "Equalizer", "(", new Integer(bandnumber), ",", new Integer(gain), ")" } );
		}
		public void setEqualizer(int[] bands, int[] gains) {
			// The arrays are turned into lists so the message holds their elements; an int[] by
			// itself only has Object's identity-based toString.
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] { "not found: ", "set", "Equalizer", "(", intArrayToIntegerArrayList(bands),
				 ",", intArrayToIntegerArrayList(gains), ")" } );
		}
		
		public void setSurroundMode(String key) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] { "not found: ", "set", "SurroundMode", "(", key, ")" } );
		}
		
		/**
		 * Library-side debug level, read by the outer getDebugLevel when no code "41" handler
		 * succeeds.
		 */
		public int getDebugLevel() {
			return debuglevel;
		}
		
		public void setDebugLevel(int level) {
			debuglevel = level;
		}
		
	}

	//
	// API 
	//
	public final Library library = new Library();
	
	/**
	 * Each method checks Executors.success() immediately after its own Executors call and picks
	 * the handler result or the Library method from that check.
	 */
	public final class API {
		public void updateBalance (int balance) { 
			// Example: with a VoidInt registered through spisupport.updateBalance,
			// updateBalance(40) runs that handler; when the call does not succeed,
			// library.updateBalance(40) caches 40 and raises BalanceEvent.
			Executors.VoidInt(configuration,"21",balance);  
			if(!Executors.success()) library.updateBalance(balance);
		}
		
		public void updateBass (int bass) { 
			Executors.VoidInt(configuration,"22",bass);  
			if(!Executors.success()) library.updateBass(bass);
		}
		
		public void updateEqualizer (int bandnumber, int gain) { 
			Executors.VoidIntInt(configuration,"23",bandnumber, gain);  
			if(!Executors.success()) library.updateEqualizer(bandnumber, gain);
		}
		
		public void updateEqualizer (int[] bandnumbers, int[] gains) { 
			Executors.VoidIntArrayIntArray(configuration,"24",bandnumbers, gains);  
			if(!Executors.success()) library.updateEqualizer(bandnumbers, gains);
		}
		
		public void updateLoudness (boolean state) { 
			Executors.VoidBoolean(configuration,"25",state);  
			if(!Executors.success()) library.updateLoudness(state);
		}
		
		public void updateTreble (int treble) { 
			Executors.VoidInt(configuration,"26",treble);  
			if(!Executors.success()) library.updateTreble(treble);
		}
		
		public void updateSurroundMode (String key) { 
		Executors.VoidString(configuration,"29",key); 
		if(!Executors.success()) library.updateSurroundMode(key);
		}
		
		public void nextSurroundMode () { 
		Executors.VoidVoid(configuration,"30"); 
		if(!Executors.success()) library.nextSurroundMode();
		}
		
		public void previousSurroundMode () { 
		Executors.VoidVoid(configuration,"31"); 
		if(!Executors.success()) library.previousSurroundMode();
		}
		
		public String getSurroundMode () { 
		// Getters return the handler's value on success and the Library value otherwise; ret is
		// discarded in that second case.
		String ret = Executors.StringVoid(configuration,"27"); 
		return Executors.success() ? ret : library.getSurroundMode();
		}
		
		public String getSurroundModeValue (String key) { 
		String ret = Executors.StringString(configuration,"28",key); 
		return Executors.success() ? ret : library.getSurroundModeValue(key);
		}
		
		public void incrementBalance () { 
		Executors.VoidVoid(configuration,"35"); 
		if(!Executors.success()) library.incrementBalance();
		}
		
		public void decrementBalance () { 
		Executors.VoidVoid(configuration,"36"); 
		if(!Executors.success()) library.decrementBalance();
		}
		
		public void incrementBass () { 
		Executors.VoidVoid(configuration,"37"); 
		if(!Executors.success()) library.incrementBass();
		}
		
		public void decrementBass () { 
		Executors.VoidVoid(configuration,"38"); 
		if(!Executors.success()) library.decrementBass();
		}
		
		public void incrementTreble () { 
		Executors.VoidVoid(configuration,"39"); 
		if(!Executors.success()) library.incrementTreble();
		}
		
		public void decrementTreble () { 
		Executors.VoidVoid(configuration,"40"); 
		if(!Executors.success()) library.decrementTreble();
		}
		
		public int getBalance () { 
			int ret = Executors.IntVoid(configuration,"11"); 
			return Executors.success() ? ret : library.getBalance();
		}
		
		public int getBass () { 
			int ret = Executors.IntVoid(configuration,"12"); 
			return Executors.success() ? ret : library.getBass();
		}
		
		public int getTreble () { 
			int ret = Executors.IntVoid(configuration,"13"); 
			return Executors.success() ? ret : library.getTreble();
		}
		
		public boolean isLoudnessOn () { 
			boolean ret = Executors.BooleanVoid(configuration,"14"); 
			return Executors.success() ? ret : library.isLoudnessOn();
		}
		
		public int[] getEqualizerBands () { 
			int[] ret = Executors.IntArrayVoid(configuration,"20"); 
			return Executors.success() ? ret : library.getEqualizerBands();
		}
		
		/**
		 * Codes 1 to 7 are the device-facing setters registered through SPICore; their Library
		 * versions only log.
		 */
		public void setBalance (int balance) { 
			Executors.VoidInt(configuration,"1",balance);  
			if(!Executors.success()) library.setBalance(balance);
		}
		
		public void setBass (int bass) { 
			Executors.VoidInt(configuration,"2",bass); 
			if(!Executors.success()) library.setBass(bass);
		}
		
		public void setLoudnessOn (boolean state) { 
			Executors.VoidBoolean(configuration,"3",state); 
			if(!Executors.success()) library.setLoudnessOn(state);
		}
		
		public void setTreble (int treble) { 
			Executors.VoidInt(configuration,"4",treble); 
			if(!Executors.success()) library.setTreble(treble);
		}
		
		public void setEqualizer (int bandnumber, int gain) { 
			Executors.VoidIntInt(configuration,"5",bandnumber,gain); 
			if(!Executors.success()) library.setEqualizer(bandnumber,gain);
		}
		
		public void setEqualizer (int[] bandnumbers, int[] gains) { 
			Executors.VoidIntArrayIntArray(configuration,"6",bandnumbers,gains); 
			if(!Executors.success()) library.setEqualizer(bandnumbers,gains);
		}
		
		public void setSurroundMode (String key) { 
		Executors.VoidString(configuration,"7",key); 
		if(!Executors.success()) library.setSurroundMode(key);
		}
		
		public void adjustEqualizer (int bandnumber, int offset) { 
			Executors.VoidIntInt(configuration,"15",bandnumber, offset);  
			if(!Executors.success()) library.adjustEqualizer(bandnumber, offset);
		}
		
		public void adjustEqualizer (int[] bandnumbers, int[] offsets) { 
			Executors.VoidIntArrayIntArray(configuration,"16",bandnumbers, offsets);  
			if(!Executors.success()) library.adjustEqualizer(bandnumbers, offsets);
		}
		
		public void adjustBalance (int offset) { 
			Executors.VoidInt(configuration,"32",offset); 
			if(!Executors.success()) library.adjustBalance(offset);
		}
		
		public void adjustBass (int offset) { 
			Executors.VoidInt(configuration,"33",offset); 
			if(!Executors.success()) library.adjustBass(offset);
		}
		
		public void adjustTreble (int offset) { 
			Executors.VoidInt(configuration,"34",offset); 
			if(!Executors.success()) library.adjustTreble(offset);
		}
		
		public int[][] getEqualizer (int[] bandnumbers) { 
			int[][] ret = Executors.IntArrayArrayIntArray(configuration,"18",bandnumbers); 
			return Executors.success() ? ret : library.getEqualizer(bandnumbers);
		}
		
		public int[][] getEqualizer (int bandnumber) { 
			int[][] ret = Executors.IntArrayArrayInt(configuration,"19",bandnumber); 
			return Executors.success() ? ret : library.getEqualizer(bandnumber);
		}
		
		public int[][] getEqualizer () { 
			int[][] ret = Executors.IntArrayArrayVoid(configuration,"17"); 
			return Executors.success() ? ret : library.getEqualizer();
		}
		
		public void cycleLoudness () { 
			Executors.VoidVoid(configuration,"10"); 
			if(!Executors.success()) library.cycleLoudness();
		}
	}

	/**
	 * Library itself reads and writes through this field, so registered handlers also shape
	 * composite operations such as adjustBalance and nextSurroundMode.
	 */
	public final API api = new API();
	
	/**
	 * Registers the device-facing setters under codes 1 to 7. Both overloads of a method write the
	 * same key, so the last registration for a code replaces any earlier one, whichever interface
	 * it used.
	 */
	public final class SPICore {
		public void setBalance (VoidInt handler) { configuration.put("1",handler); }
		public void setBalance (ApiProxy handler) { configuration.put("1",handler); }
		public void setBass (VoidInt handler) { configuration.put("2",handler); }
		public void setBass (ApiProxy handler) { configuration.put("2",handler); }
		public void setLoudnessOn (VoidBoolean handler) { configuration.put("3",handler); }
		public void setLoudnessOn (ApiProxy handler) { configuration.put("3",handler); }
		public void setTreble (VoidInt handler) { configuration.put("4",handler); }
		public void setTreble (ApiProxy handler) { configuration.put("4",handler); }
		public void setEqualizerBandGain (VoidIntInt handler) { configuration.put("5",handler); }
		public void setEqualizerBandGain (ApiProxy handler) { configuration.put("5",handler); }
		public void setEqualizerBandsGains (VoidIntArrayIntArray handler) { configuration.put("6",handler); }
		public void setEqualizerBandsGains (ApiProxy handler) { configuration.put("6",handler); }
		public void setSurroundMode (VoidString handler) { configuration.put("7",handler); }
		public void setSurroundMode (ApiProxy handler) { configuration.put("7",handler); }
	}
	
	public final SPICore spicore = new SPICore();
	
	/**
	 * Registers handlers for codes 8 to 42: meta operations, getters, update notifications and
	 * composite adjustments; as in SPICore, each put replaces the earlier handler for that code.
	 */
	public final class SPISupport {
		public void refresh (VoidVoid handler) { configuration.put("8",handler); }
		public void refresh (ApiProxy handler) { configuration.put("8",handler); }
		public void reinitialize (VoidVoid handler) { configuration.put("9",handler); }
		public void reinitialize (ApiProxy handler) { configuration.put("9",handler); }
		public void cycleLoudness (VoidVoid handler) { configuration.put("10",handler); }
		public void cycleLoudness (ApiProxy handler) { configuration.put("10",handler); }
		public void getBalance (IntVoid handler) { configuration.put("11",handler); }
		public void getBalance (ApiProxy handler) { configuration.put("11",handler); }
		public void getBass (IntVoid handler) { configuration.put("12",handler); }
		public void getBass (ApiProxy handler) { configuration.put("12",handler); }
		public void getTreble (IntVoid handler) { configuration.put("13",handler); }
		public void getTreble (ApiProxy handler) { configuration.put("13",handler); }
		public void isLoudnessOn (BooleanVoid handler) { configuration.put("14",handler); }
		public void isLoudnessOn (ApiProxy handler) { configuration.put("14",handler); }
		public void adjustEqualizerBandOffset (VoidIntInt handler) { configuration.put("15",handler); }
		public void adjustEqualizerBandOffset (ApiProxy handler) { configuration.put("15",handler); }
		public void adjustEqualizerBandsOffsets (VoidIntArrayIntArray handler) { configuration.put("16",handler); }
		public void adjustEqualizerBandsOffsets (ApiProxy handler) { configuration.put("16",handler); }
		public void getEqualizer (IntArrayArrayVoid handler) { configuration.put("17",handler); }
		public void getEqualizer (ApiProxy handler) { configuration.put("17",handler); }
		public void getEqualizerByBands (IntArrayArrayIntArray handler) { configuration.put("18",handler); }
		public void getEqualizerByBands (ApiProxy handler) { configuration.put("18",handler); }
		public void getEqualizerByBand (IntArrayArrayInt handler) { configuration.put("19",handler); }
		public void getEqualizerByBand (ApiProxy handler) { configuration.put("19",handler); }
		public void getEqualizerBands (IntArrayVoid handler) { configuration.put("20",handler); }
		public void getEqualizerBands (ApiProxy handler) { configuration.put("20",handler); }
		public void updateBalance (VoidInt handler) { configuration.put("21",handler); }
		public void updateBalance (ApiProxy handler) { configuration.put("21",handler); }
		public void updateBass (VoidInt handler) { configuration.put("22",handler); }
		public void updateBass (ApiProxy handler) { configuration.put("22",handler); }
		public void updateEqualizerBandGain (VoidIntInt handler) { configuration.put("23",handler); }
		public void updateEqualizerBandGain (ApiProxy handler) { configuration.put("23",handler); }
		public void updateEqualizerBandsGains (VoidIntArrayIntArray handler) { configuration.put("24",handler); }
		public void updateEqualizerBandsGains (ApiProxy handler) { configuration.put("24",handler); }
		public void updateLoudness (VoidBoolean handler) { configuration.put("25",handler); }
		public void updateLoudness (ApiProxy handler) { configuration.put("25",handler); }
		public void updateTreble (VoidInt handler) { configuration.put("26",handler); }
		public void updateTreble (ApiProxy handler) { configuration.put("26",handler); }
		public void getSurroundMode (StringVoid handler) { configuration.put("27",handler); }
		public void getSurroundMode (ApiProxy handler) { configuration.put("27",handler); }
		public void getSurroundModeValue (StringString handler) { configuration.put("28",handler); }
		public void getSurroundModeValue (ApiProxy handler) { configuration.put("28",handler); }
		public void updateSurroundMode (VoidString handler) { configuration.put("29",handler); }
		public void updateSurroundMode (ApiProxy handler) { configuration.put("29",handler); }
		public void nextSurroundMode (VoidVoid handler) { configuration.put("30",handler); }
		public void nextSurroundMode (ApiProxy handler) { configuration.put("30",handler); }
		public void previousSurroundMode (VoidVoid handler) { configuration.put("31",handler); }
		public void previousSurroundMode (ApiProxy handler) { configuration.put("31",handler); }
		public void adjustBalance (VoidInt handler) { configuration.put("32",handler); }
		public void adjustBalance (ApiProxy handler) { configuration.put("32",handler); }
		public void adjustBass (VoidInt handler) { configuration.put("33",handler); }
		public void adjustBass (ApiProxy handler) { configuration.put("33",handler); }
		public void adjustTreble (VoidInt handler) { configuration.put("34",handler); }
		public void adjustTreble (ApiProxy handler) { configuration.put("34",handler); }
		public void incrementBalance (VoidVoid handler) { configuration.put("35",handler); }
		public void incrementBalance (ApiProxy handler) { configuration.put("35",handler); }
		public void decrementBalance (VoidVoid handler) { configuration.put("36",handler); }
		public void decrementBalance (ApiProxy handler) { configuration.put("36",handler); }
		public void incrementBass (VoidVoid handler) { configuration.put("37",handler); }
		public void incrementBass (ApiProxy handler) { configuration.put("37",handler); }
		public void decrementBass (VoidVoid handler) { configuration.put("38",handler); }
		public void decrementBass (ApiProxy handler) { configuration.put("38",handler); }
		public void incrementTreble (VoidVoid handler) { configuration.put("39",handler); }
		public void incrementTreble (ApiProxy handler) { configuration.put("39",handler); }
		public void decrementTreble (VoidVoid handler) { configuration.put("40",handler); }
		public void decrementTreble (ApiProxy handler) { configuration.put("40",handler); }
		public void getDebugLevel (IntVoid handler) { configuration.put("41",handler); }
		public void getDebugLevel (ApiProxy handler) { configuration.put("41",handler); }
		public void setDebugLevel (VoidInt handler) { configuration.put("42",handler); }
		public void setDebugLevel (ApiProxy handler) { configuration.put("42",handler); }
	}
	
	public final SPISupport spisupport = new SPISupport();
	
	 /**
	  * Given to every logger, so their level comes from the outer getDebugLevel, which tries a
	  * code "41" handler before the Library value.
	  */
	 private final IntVoid level = new IntVoid() { public int invoke() { return getDebugLevel(); } };
	
	/**
	 * Created lazily by surroundmodeObserverFactory and then reused.
	 */
	private PropertiesLinkedMap.KeyObserver surroundmodeObserver;
	
	/**
	 * @param		ID		index of this instance
	 */
	public PreAmpComponentInstance(Integer ID) {
		// Registers the named loggers that the invoke("debug") and invoke("error") calls
		// throughout this class go to.
		extend("debug",new Logs.Debug(level));
        extend("info",new Logs.Info(level));
        extend("warning",new Logs.Warning(level));
        extend("error",new Logs.Error(level));
        // index is an int, so the Integer argument is unboxed here; a null ID throws
        // NullPointerException.
        index = ID;
		// Runs after all field initializers, so configuration, library and the band table already
		// exist when the reset happens.
		reinitialize();
	}
	
	// the following 4 methods are "meta" functions
	public int getDebugLevel() {
		// Both meta accessors use codes 41 and 42 with the Library field as the alternative; the
		// loggers reach this method through level.
		int ret = Executors.IntVoid(configuration,"41"); 
		return Executors.success() ? ret : library.getDebugLevel();
	}
	
	public void setDebugLevel(int level) {
		Executors.VoidInt(configuration,"42",level);  
		if(!Executors.success()) library.setDebugLevel(level);
	}
	
	/**
	 * Code "8" handler or Library.refresh, which republishes every state event; reinitialize below
	 * uses code "9" the same way.
	 */
	public final void refresh() {
		Executors.VoidVoid(configuration,"8"); 
		if(!Executors.success()) library.refresh();
	}
	
	public final void reinitialize() {
		Executors.VoidVoid(configuration,"9"); 
		if(!Executors.success()) library.reinitialize();
	}
	
	// boilerplate
	public String getType() { return shortName; }
	public int getIndex(){ return index; }
	/**
	 * Installing the "SurroundMode" list also attaches the observer that turns key changes into
	 * SurroundModeEvent events. Because the factory reuses one observer, installing the list again
	 * adds that same instance.
	 */
	public void setPropertyList(String name, PropertiesLinkedMap.Property[] properties) {
		super.setPropertyList(name,properties);
		if (name.equals("SurroundMode")) {
			getPropertyList(name).addKeyObserver(surroundmodeObserverFactory());
		}
	}
	
	/**
	 * Maps command code strings to handler objects; read through Executors. The capacity of 10 is
	 * only an initial size, and the map grows as more of the 42 codes are registered.
	 */
	private final Map configuration = new HashMap(10); // API dispatches
	
	// internal debug level
	private int debuglevel = Logs.ERROR;
	
	// index of this instance, passed along with the events it raises
	private final int index;
	
	// Internal data fields
	
	// Internal set values
	private int balance;
	/**
	 * Like balance, bass and treble hold the last updated value, or MIN_VALUE after reinitialize.
	 */
	private int bass;
	private int treble;
	private boolean loudness;
	/**
	 * Starting row count of the band table, restored by reinitialize;
	 * checkToResizeBandGainPairsArray may grow it.
	 */
	private final int sizeOfBandGainPairs = 16;
	/**
	 * Rows of [band, gain] filled from the front, so used rows form a prefix that the getters read
	 * up to the first free one.
	 */
	private int[][] m_BandGainPairs = new int[sizeOfBandGainPairs][2];
	
	/**
	 * Some methods write the literals 0 and 1 instead of these names, so the values must stay 0
	 * and 1.
	 */
	private static final int bandColumn = 0;
	private static final int gainColumn = 1;
	
	/**
	 * Zero-filled rows therefore read as free, which is why new int[..][2] arrays need no further
	 * setup.
	 */
	private static final int unusedBandNumber = 0;
	
	// Equalizer minimum and maximum band values 
	private static final int BAND_MINIMUM = 1;
	private static final int BAND_MAXIMUM = 255;
	
	/**
	 * Offsets span -255..255 so one step can move a gain across the whole 0..255 range.
	 */
	private static final int GAIN_OFFSET_MINIMUM = -255;
	private static final int GAIN_OFFSET_MAXIMUM = 255;
	
	// Equalizer minimum and maximum gain values 
	private static final int GAIN_MINIMUM = 0;
	/**
	 * Bounds applied to adjusted gains before they are sent.
	 */
	private static final int GAIN_MAXIMUM = 255;
	
	/**
	 * Grows the array used to store band numbers and gains, depending on the band number.
	 * @param bandnumber
	 * @return int -- the possibly different size of the m_BandGainPairs array
	 */
	private int checkToResizeBandGainPairsArray(int bandnumber) {
		
		int returnsize = m_BandGainPairs.length;
		
		// More cases: band 64 has root 8 and grows the table to 257 rows; band 81 has root 9 and
		// never grows it; bands up to 15 give at most 9 rows, below the starting 16. A negative
		// band gives NaN, which casts to 0 and so asks for 2 rows, no growth.
		int bandsLength = (int) Math.sqrt(bandnumber);
		
		// only small square roots of the band number are considered for a resize
		if (bandsLength <= 8) {
			// With the starting size of 16 this grows the table once the square root reaches 4
			// (e.g. band 16: sqrt 4, 2 to the power 4 plus 1 = 17). New rows start as free slots.
			int newsize = (int) Math.pow(2, bandsLength) + 1;
			// The table only grows here, never shrinks.
			if (newsize > returnsize) {
				m_BandGainPairs = (int[][]) resizeArray(m_BandGainPairs,newsize);
				// The added rows are null because the new outer array has int[] elements; each
				// gets a zeroed pair, which is a free row.
				for (int i=returnsize; i<newsize; i++) m_BandGainPairs[i] = new int[2];
				returnsize = newsize;
			}
		}
		// Callers ignore this size and reread m_BandGainPairs.length.
		return returnsize;
	}
	
	/**
	 * Creates an array of the same component type with newSize elements and copies the first
	 * min(old, new) elements. For int[][] only row references are copied, so a grown table keeps
	 * its old row objects. A negative newSize makes Array.newInstance throw
	 * NegativeArraySizeException.
	 */
	private static Object resizeArray(Object oldArray, int newSize) {
		int oldSize = java.lang.reflect.Array.getLength(oldArray);
		Class elementType = oldArray.getClass().getComponentType();
		Object newArray = java.lang.reflect.Array.newInstance(
				elementType, newSize);
		int preserveLength = Math.min(oldSize, newSize);
		if (preserveLength > 0)
			System.arraycopy(oldArray, 0, newArray, 0, preserveLength);
		return newArray;
	}
	
	/**
	 * Creates one observer on first use and returns the same instance afterwards; it raises
	 * SurroundModeEvent with the key passed to update, and fromList is not used.
	 */
	private final PropertiesLinkedMap.KeyObserver surroundmodeObserverFactory() {
		return (surroundmodeObserver == null) ? (surroundmodeObserver = new PropertiesLinkedMap.KeyObserver() { public void update(String fromList, String fromKey) { ComponentEventHandler.handle("PreAmp".concat(".").concat("SurroundModeEvent"),index,eventHandlers,fromKey); } } ) : surroundmodeObserver;
	}
	
}
