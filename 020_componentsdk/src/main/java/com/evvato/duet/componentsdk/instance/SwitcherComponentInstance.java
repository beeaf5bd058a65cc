/*
 * Keeps the state of one switcher component: input and output counts, the current preset and
 * preset count, the breakaway flag, and which inputs feed which outputs at the ALL, AUDIO and
 * VIDEO levels. Each operation can be served either by a handler registered under a numeric string
 * id or by built-in fallback logic. The API methods pass their id to Executors together with the
 * configuration map, and call the Library method of the same name when Executors.success() is
 * false. SPICore and SPISupport fill that map. Library reads and writes the shared fields and the
 * two routing maps, and raises Switcher events through ComponentEventHandler. Routing is held
 * twice: inMap maps level-plus-input to a set of outputs, outMap maps level-plus-output to its
 * input, and both are ordered by keyComparator.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.IntVoid;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * <b> Switcher component instance definition</b>
 */
public final class SwitcherComponentInstance extends ComponentInstance
{

	/**
	 * Returned by getType as the component type name.
	 */
	public static final String shortName = "Switcher";

	/**
	 * Starts at Logs.ERROR and Library.reinitialize resets it to that value. Library's debug-level
	 * methods read and write it, and the outer getDebugLevel and setDebugLevel reach them when
	 * Executors.success() is false for ids 23 and 24.
	 */
	private int debuglevel = com.evvato.duet.componentsdk.base.Logs.ERROR;

	/**
	 * Recognizes the command ids under which handlers are stored in the configuration.
	 */
	public static final class APIProxy
	{
		/**
		 * Each test calls equals on the literal, so a null id gives false rather than throwing.
		 * The ids are the same keys that SPICore and SPISupport put into the configuration map.
		 */
		public static final boolean isGETINPUT(String s)
		{
			return "1".equals(s);
		}

		public static final boolean isGETINPUTCOUNT(String s)
		{
			return "2".equals(s);
		}

		public static final boolean isGETINPUTS(String s)
		{
			return "4".equals(s);
		}

		public static final boolean isGETOUTPUTS(String s)
		{
			return "5".equals(s);
		}

		public static final boolean isGETOUTPUTCOUNT(String s)
		{
			return "6".equals(s);
		}

		public static final boolean isGETSWITCHERPRESET(String s)
		{
			return "7".equals(s);
		}

		public static final boolean isGETSWITCHERPRESETCOUNT(String s)
		{
			return "8".equals(s);
		}

		public static final boolean isISBREAKAWAYSUPPORTED(String s)
		{
			return "9".equals(s);
		}

		public static final boolean isSAVESWITCHERPRESET(String s)
		{
			return "10".equals(s);
		}

		public static final boolean isSETSWITCHERPRESET(String s)
		{
			return "11".equals(s);
		}

		public static final boolean isSWITCHINPUTTOOUTPUT(String s)
		{
			return "12".equals(s);
		}

		public static final boolean isSWITCHINPUTTOOUTPUTS(String s)
		{
			return "13".equals(s);
		}

		public static final boolean isSWITCHINPUTSTOOUTPUTS(String s)
		{
			return "14".equals(s);
		}

		public static final boolean isUPDATEBREAKAWAYSUPPORTED(String s)
		{
			return "15".equals(s);
		}

		public static final boolean isUPDATEINPUTCOUNT(String s)
		{
			return "16".equals(s);
		}

		public static final boolean isUPDATEOUTPUTCOUNT(String s)
		{
			return "17".equals(s);
		}

		public static final boolean isUPDATESWITCHERINPUTOUTPUT(String s)
		{
			return "18".equals(s);
		}

		public static final boolean isUPDATESWITCHERPRESET(String s)
		{
			return "19".equals(s);
		}

		public static final boolean isUPDATESWITCHERPRESETCOUNT(String s)
		{
			return "20".equals(s);
		}

		public static final boolean isREFRESH(String s)
		{
			return "21".equals(s);
		}

		public static final boolean isREINITIALIZE(String s)
		{
			return "22".equals(s);
		}

		public static final boolean isGETDEBUGLEVEL(String s)
		{
			return "23".equals(s);
		}

		public static final boolean isSETDEBUGLEVEL(String s)
		{
			return "24".equals(s);
		}
	}

	/**
	 * Entry point for the switcher operations. Every method first tries the handler stored under
	 * its id, and after an unsuccessful execution falls back to the Library method of the same
	 * name with the same arguments. A registered handler therefore replaces the built-in behaviour
	 * for that one operation.
	 */
	public final class API
	{
		public int getInput(String inputLevel, int output)
		{
			// Id 1. Without a handler this ends in the outMap lookup, which returns 0 for an
			// output with no recorded input at that level.
			int value = com.evvato.duet.componentsdk.base.Executors.IntStringInt(configuration, "1",
						inputLevel, output);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                value = library.getInput(inputLevel, output);
            return value;
		}

		public int getInputCount()
		{
            // Id 2. The fallback returns the stored inputCount, which Library.reinitialize sets to
            // Integer.MIN_VALUE until an update arrives.
            int count = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "2");
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                count = library.getInputCount();
            return count;
		}

		public int[] getInputs(String inputLevel)
		{
			// Id 4. The fallback scans every inMap key and returns the distinct input numbers that
			// have routes at the given level, in ascending order.
			int[] inputs = com.evvato.duet.componentsdk.base.Executors.IntArrayString(configuration, "4", inputLevel);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                inputs = library.getInputs(inputLevel);
            return inputs;
		}

		public int[] getOutputs(String outputLevel, int input)
		{
			// Id 5. The fallback copies the stored output set into a new array, which is empty
			// when the input has no routes at that level.
			int[] outputs = com.evvato.duet.componentsdk.base.Executors.IntArrayStringInt(configuration, "5",
						outputLevel, input);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                outputs = library.getOutputs(outputLevel,input);
            return outputs;
		}

		public int getOutputCount()
		{
            // Id 6. The fallback returns outputCount, which is Integer.MIN_VALUE after
            // Library.reinitialize until updateOutputCount changes it.
            int count = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "6");
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                count = library.getOutputCount();
            return count;
		}

		public int getSwitcherPreset()
		{
            // Id 7. The fallback returns the last value accepted by updateSwitcherPreset, not
            // anything set through setSwitcherPreset.
            int preset = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "7");
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                preset = library.getSwitcherPreset();
            return preset;
        }

		public int getSwitcherPresetCount()
		{
            // Id 8. The fallback returns switcherPresetCount as last set by
            // updateSwitcherPresetCount.
            int count = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "8");
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                count = library.getSwitcherPresetCount();
            return count;
        }

		public boolean isBreakawaySupported()
		{
            // Id 9. The fallback returns the flag, which is false after Library.reinitialize.
            boolean supported = com.evvato.duet.componentsdk.base.Executors.BooleanVoid(configuration, "9");
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                supported = library.isBreakawaySupported();
            return supported;
        }

		public void saveSwitcherPreset(int preset)
		{
            // Id 10. The Library fallback only writes a debug message, so saving a preset has an
            // effect only when a handler is registered through SPICore.
            com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration, "10", preset);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.saveSwitcherPreset(preset);
        }

		public void setSwitcherPreset(int preset)
		{
            // Id 11. As with saving, the Library fallback only logs, and the stored preset changes
            // only through updateSwitcherPreset.
            com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration, "11", preset);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.setSwitcherPreset(preset);
        }

		public void switchInputToOutput(String swchdLevel, int input, int output)
		{
            // Id 12. The fallback only logs, so an actual switch needs a handler registered
            // through SPICore.
            com.evvato.duet.componentsdk.base.Executors.VoidStringIntInt(configuration, "12", swchdLevel, input, output);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.switchInputToOutput(swchdLevel, input, output);
        }

		public void switchInputToOutput(String swchdLevel, int input, int[] output)
		{
            // Id 13. The fallback splits the array into single switches, one for each output.
            com.evvato.duet.componentsdk.base.Executors.VoidStringIntIntArray(configuration, "13", swchdLevel, input, output);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.switchInputToOutput(swchdLevel, input, output);
        }

		public void switchInputToOutput(String swchdLevel, int[] input, int[] output)
		{
            // Id 14. The fallback pairs input[i] with output[i] up to the length of the shorter
            // array.
            com.evvato.duet.componentsdk.base.Executors.VoidStringIntArrayIntArray(configuration, "14", swchdLevel, input, output);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.switchInputToOutput(swchdLevel, input, output);
        }

		public void updateBreakawaySupported(boolean supported)
		{
            // Id 15. On fallback an event is raised only when the flag actually changes.
            com.evvato.duet.componentsdk.base.Executors.VoidBoolean(configuration, "15", supported);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.updateBreakawaySupported(supported);
        }

		public void updateInputCount(int count)
		{
            com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration, "16", count);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.updateInputCount(count);
        }

		public void updateOutputCount(int count)
		{
            com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration, "17", count);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.updateOutputCount(count);
        }

		public void updateSwitcherInputOutput(String swchdLevel, int input, int[] output)
		{
            // Id 18. On fallback the routing maps are rewritten and SwitcherInputOutput events are
            // raised, as traced in Library.updateSwitcherInputOutput.
            com.evvato.duet.componentsdk.base.Executors.VoidStringIntIntArray(configuration, "18", swchdLevel,  input,  output);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.updateSwitcherInputOutput(swchdLevel, input, output);

        }

		/**
		 * Wraps the single output in a one-element array, so both overloads share id 18 and the
		 * same handler.
		 */
		public void updateSwitcherInputOutput(String swchdLevel, int input, int output)
		{
            int[] outputs = {output};
            updateSwitcherInputOutput( swchdLevel,  input,  outputs);
        }

		public void updateSwitcherPreset(int preset)
		{
            // Id 19. On fallback SwitcherPresetEvent fires only if the preset differs from the
            // stored one.
            com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration,"19", preset);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.updateSwitcherPreset(preset);
        }

		public void updateSwitcherPresetCount(int count)
		{
            // Id 20. On fallback SwitcherPresetCountEvent fires only on a change.
            com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration, "20", count);
            if( !com.evvato.duet.componentsdk.base.Executors.success())
                library.updateSwitcherPresetCount(count);
        }

	}

	/**
	 * Built-in behaviour used whenever no handler answers. Getters read the outer fields and maps,
	 * update methods change them and raise events only on a real change, and the preset save/set
	 * and switching methods only write a "not found" debug message.
	 */
	public final class Library {

		public int getInput(String inputLevel, int output)
		{
			// Delegates to the outer private getInput, which reads outMap.
			return SwitcherComponentInstance.this.getInput(inputLevel, output);
		}

		public int getInputCount()
		{
			return SwitcherComponentInstance.this.inputCount;
		}

		public int[] getInputs(String inputLevel)
		{
			// The TreeSet keeps the collected input numbers in ascending order for the returned
			// array.
			Set result = new TreeSet();
			Iterator iterator = SwitcherComponentInstance.this.inMap.keySet().iterator();
			
			while (iterator.hasNext())
			{
				Object key = iterator.next();
				// Splits a key such as "AUDIO3" into the String "AUDIO" and the Integer 3. The
				// level must not end in a digit, or the split point moves left into the level.
				Object[] keyComponents = getKeyComponents(key);
				
				// Compares with equals, so the level match is case-sensitive and a null inputLevel
				// matches nothing.
				if (keyComponents[0].equals(inputLevel))
					result.add(keyComponents[1]);
			}
			return SwitcherComponentInstance.this.toIntArray(result);
		}

		public int[] getOutputs(String outputLevel, int input)
		{
			// The outer getOutputs returns the live set stored in inMap. Copying it into a new
			// array means changes to the result do not reach inMap.
			return SwitcherComponentInstance.this.toIntArray(SwitcherComponentInstance.this.getOutputs(outputLevel, input));
		}

		public int getOutputCount()
		{
			return SwitcherComponentInstance.this.outputCount;
		}

		public int getSwitcherPreset()
		{
			return SwitcherComponentInstance.this.switcherPreset;
		}

		public int getSwitcherPresetCount()
		{
			return SwitcherComponentInstance.this.switcherPresetCount;
		}

		public boolean isBreakawaySupported()
		{
			return SwitcherComponentInstance.this.breakawaySupported;
		}

		public void saveSwitcherPreset(int preset)
		{
            // The reply is compared by reference with Boolean.TRUE, so the message is written only
            // when the debug extension returns that exact instance. The message is passed as an
            // array of parts.
            if( Boolean.TRUE == SwitcherComponentInstance.this.invoke("debug",com.evvato.duet.componentsdk.base.Logs.Log.CANLOG))
                SwitcherComponentInstance.this.invoke("debug",new Object[]{"not found: ","save","SwitcherPreset","(",new Integer(preset),")"});
		}

		public void setSwitcherPreset(int preset)
		{
            if( Boolean.TRUE == SwitcherComponentInstance.this.invoke("debug",com.evvato.duet.componentsdk.base.Logs.Log.CANLOG))
                SwitcherComponentInstance.this.invoke("debug",new Object[]{"not found: ","set","SwitcherPreset","(",new Integer(preset),")"});
        }

		public void switchInputToOutput(String swchdLevel, int input, int output)
		{
            if( Boolean.TRUE == SwitcherComponentInstance.this.invoke("debug",com.evvato.duet.componentsdk.base.Logs.Log.CANLOG))
                SwitcherComponentInstance.this.invoke("debug",new Object[]{"not found: ","switch","InputToOutput","(",swchdLevel,",",new Integer(input),",",new Integer(output),")"});
		}

		public void switchInputToOutput(String swchdLevel, int input, int[] output)
		{
			// A null array is ignored. Each output goes to this class's single-output method,
			// which only logs, and does not go through the handler under id 12.
			if(output == null)
				return;
			
			for (int i = 0; i < output.length; i++) {
				switchInputToOutput(swchdLevel, input, output[i]);
			}
		}

		public void switchInputToOutput(String swchdLevel, int[] input, int[] output)
		{
			// Either array being null skips the whole call.
			if(input == null)
				return;

			if(output == null)
				return;

			// Uses the shorter length. For example, inputs [1,2,3] and outputs [5,6] give the
			// pairs 1→5 and 2→6, and input 3 is dropped.
			int len = input.length < output.length ? input.length : output.length;

			for(int i = 0; i < len; i++)
			{
				switchInputToOutput(swchdLevel, input[i], output[i]);
			}
		}

		public void updateBreakawaySupported(boolean supported)
		{
			// Reinitialize leaves the flag false, so a first update to false raises no
			// BreakAwaySupportedEvent.
			if (SwitcherComponentInstance.this.breakawaySupported != supported) {
				SwitcherComponentInstance.this.breakawaySupported = supported;
				ComponentEventHandler.handle("Switcher.BreakAwaySupportedEvent", SwitcherComponentInstance.this.index,
											 SwitcherComponentInstance.this.eventHandlers, supported);
			}
		}

		public void updateInputCount(int count)
		{
			// Reinitialize sets the count to Integer.MIN_VALUE, so any first count other than that
			// value raises InputCountEvent. Repeating the same count raises none.
			if (SwitcherComponentInstance.this.inputCount != count) {
				SwitcherComponentInstance.this.inputCount = count;
				ComponentEventHandler.handle("Switcher.InputCountEvent", SwitcherComponentInstance.this.index,
											 SwitcherComponentInstance.this.eventHandlers, count);
			}
		}

		public void updateOutputCount(int count)
		{
			// Same change-only rule as updateInputCount, for OutputCountEvent.
			if (SwitcherComponentInstance.this.outputCount != count) {
				SwitcherComponentInstance.this.outputCount = count;
				ComponentEventHandler.handle("Switcher.OutputCountEvent", SwitcherComponentInstance.this.index,
											 SwitcherComponentInstance.this.eventHandlers, count);
			}
		}

		/**
		 * Replaces the outputs routed from one input at one level, keeping ALL, AUDIO and VIDEO
		 * consistent, where ALL stands for both kinds at once. Claiming an output at ALL removes
		 * its separate AUDIO and VIDEO routes from this input. Claiming it at AUDIO or VIDEO
		 * splits an existing ALL route so the other kind stays. Outputs dropped from the level are
		 * reported with input 0. Any level other than these three matches no branch and changes
		 * nothing.
		 */
		public void updateSwitcherInputOutput(String swchdLevel, int input, int[] output)
		{
			// A null array becomes an empty set, which clears every route at this level for the
			// input.
			Set outputs = SwitcherComponentInstance.this.toSet(output);
			Object allKey = createKey("ALL", input);
			Object audioKey = createKey("AUDIO", input);
			Object videoKey = createKey("VIDEO", input);
			// Keys are strings, so comparing key with the three fixed keys selects the branch by
			// exact, case-sensitive level name.
			Object key = createKey(swchdLevel, input);
			// The boxed input is stored as the value of every new outMap entry.
			Integer in = new Integer(input);

			if (key.equals(allKey)) {
				// Nothing changes and no event fires when the new set equals the stored one. An
				// empty set with nothing stored also counts as equal.
				if (outputs.equals(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap, allKey)))
					return;

				// Takes the old ALL set out of inMap. What remains after removing the new outputs
				// are the outputs this input no longer feeds: old {2,3} and new {3,4} leave {2}.
				Set allOutputs = SwitcherComponentInstance.this.removeSet(SwitcherComponentInstance.this.inMap, allKey);
				allOutputs.removeAll(outputs);

				for (Iterator iterator = allOutputs.iterator(); iterator.hasNext();) {
					SwitcherComponentInstance.this.outMap.remove(createKey("ALL", ((Integer)iterator.next()).intValue()));
				}

				if (!allOutputs.isEmpty()) {
					// Dropped outputs are reported with input 0, for example level ALL with the
					// array [0,2].
					SwitcherComponentInstance.this.handle("ALL", 0, allOutputs);
				}

				// A copy is needed so the intersection does not alter the stored AUDIO set. It
				// holds the AUDIO outputs of this input that ALL now takes over.
				Set audioOutputsCopy = new TreeSet(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap,
																							  audioKey));
				audioOutputsCopy.retainAll(outputs);

				for (Iterator iterator = audioOutputsCopy.iterator(); iterator.hasNext();) {
					SwitcherComponentInstance.this.outMap.remove(createKey("AUDIO", ((Integer)iterator.next()).intValue()));
				}

				// retrieveSet returns the stored set itself, so this removeAll edits inMap in
				// place. When nothing is stored it returns a throwaway empty set, and the removal
				// below does nothing.
				Set audioOutputs = SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap,
																			  audioKey);
				audioOutputs.removeAll(audioOutputsCopy);

				if (audioOutputs.isEmpty()) {
					SwitcherComponentInstance.this.inMap.remove(audioKey);
				}

				// Same handling as for AUDIO above, applied to the VIDEO routes of this input.
				Set videoOutputsCopy = new TreeSet(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap,
																							  videoKey));
				videoOutputsCopy.retainAll(outputs);

				for (Iterator iterator = videoOutputsCopy.iterator(); iterator.hasNext();) {
					SwitcherComponentInstance.this.outMap.remove(createKey("VIDEO", ((Integer)iterator.next()).intValue()));
				}
				Set videoOutputs = SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap,
																			  videoKey);
				videoOutputs.removeAll(videoOutputsCopy);

				if (videoOutputs.isEmpty()) {
					SwitcherComponentInstance.this.inMap.remove(videoKey);
				}

				// Records the new set last; an empty set is not stored, leaving no ALL entry for
				// the input. Trace: with ALL1={2,3} and AUDIO1={4}, an update to ALL [3,4] fires
				// ALL [0,2] and deletes AUDIO1. It then stores ALL1={3,4} with outMap ALL3 and
				// ALL4 pointing to 1, and fires ALL [1,3,4].
				if (!outputs.isEmpty()) {
					SwitcherComponentInstance.this.inMap.put(key, outputs);

					for (Iterator iterator = outputs.iterator(); iterator.hasNext();)
						SwitcherComponentInstance.this.outMap.put(createKey(swchdLevel, ((Integer)iterator.next()).intValue()), in);

					SwitcherComponentInstance.this.handle(swchdLevel, input, outputs);
				}
			}
			else if (key.equals(audioKey)) {
				// Same no-change test as the ALL branch, against the stored AUDIO set.
				if (outputs.equals(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap, audioKey)))
					return;

				// Outputs leaving AUDIO for this input lose their outMap AUDIO entry and are
				// reported with input 0.
				Set audioOutputs = SwitcherComponentInstance.this.removeSet(SwitcherComponentInstance.this.inMap, audioKey);
				audioOutputs.removeAll(outputs);

				for (Iterator iterator = audioOutputs.iterator(); iterator.hasNext();) {
					SwitcherComponentInstance.this.outMap.remove(createKey("AUDIO", ((Integer)iterator.next()).intValue()));
				}

				if (!audioOutputs.isEmpty()) {
					SwitcherComponentInstance.this.handle("AUDIO", 0, audioOutputs);
				}

				// Outputs this input fed at ALL that now take audio from it keep their video.
				// Their ALL entries become VIDEO entries pointing to the same input.
				Set allOutputsCopy = new TreeSet(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap,
						allKey));
				allOutputsCopy.retainAll(outputs);

				if (!allOutputsCopy.isEmpty()) {
					for (Iterator iterator = allOutputsCopy.iterator(); iterator.hasNext();) {
						int out = ((Integer)iterator.next()).intValue();
						SwitcherComponentInstance.this.outMap.remove(createKey("ALL", out));
						SwitcherComponentInstance.this.outMap.put(createKey("VIDEO", out), in);
					}

					// The VIDEO set is rebuilt as those outputs plus the ones already at VIDEO,
					// then stored and reported. For example, ALL1={2,3} with AUDIO [3] gives
					// VIDEO1={3} and a VIDEO [1,3] event.
					Set allOutputsCopyCopy = new TreeSet(allOutputsCopy);
					allOutputsCopyCopy.addAll(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap,
																						 videoKey));
					SwitcherComponentInstance.this.inMap.put(videoKey, allOutputsCopyCopy);
					SwitcherComponentInstance.this.handle("VIDEO", input, allOutputsCopyCopy);
				}

				// The live ALL set loses the split outputs; in the example ALL1 keeps {2}. A set
				// emptied this way is removed from inMap.
				Set allOutputs = SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap, allKey);
				allOutputs.removeAll(allOutputsCopy);
				if (allOutputs.isEmpty()) {
					SwitcherComponentInstance.this.removeSet(SwitcherComponentInstance.this.inMap, allKey);
				}

				// In the example, output 3 now appears in both AUDIO1 and VIDEO1, because the ALL
				// route was split rather than kept.
				if (!outputs.isEmpty()) {
					SwitcherComponentInstance.this.inMap.put(key, outputs);

					for (Iterator iterator = outputs.iterator(); iterator.hasNext();)
						SwitcherComponentInstance.this.outMap.put(createKey(swchdLevel, ((Integer)iterator.next()).intValue()), in);

					SwitcherComponentInstance.this.handle(swchdLevel, input, outputs);
				}
			}
			else if (key.equals(videoKey)) {
				// Mirror of the AUDIO branch with AUDIO and VIDEO swapped.
				if (outputs.equals(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap, videoKey)))
					return;

				Set videoOutputs = SwitcherComponentInstance.this.removeSet(SwitcherComponentInstance.this.inMap, videoKey);
				videoOutputs.removeAll(outputs);

				for (Iterator iterator = videoOutputs.iterator(); iterator.hasNext();) {
					SwitcherComponentInstance.this.outMap.remove(createKey("VIDEO", ((Integer)iterator.next()).intValue()));
				}

				if (!videoOutputs.isEmpty()) {
					SwitcherComponentInstance.this.handle("VIDEO", 0, videoOutputs);
				}

				Set allOutputsCopy = new TreeSet(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap,
																							allKey));
				allOutputsCopy.retainAll(outputs);

				// Here split ALL outputs keep their audio: their ALL entries become AUDIO entries
				// for the same input.
				if (!allOutputsCopy.isEmpty()) {
					for (Iterator iterator = allOutputsCopy.iterator(); iterator.hasNext();) {
						int out = ((Integer)iterator.next()).intValue();
						SwitcherComponentInstance.this.outMap.remove(createKey("ALL", out));
						SwitcherComponentInstance.this.outMap.put(createKey("AUDIO", out), in);
					}

					// The AUDIO set becomes the split outputs plus any existing AUDIO outputs of
					// this input, and is reported as an AUDIO event.
					Set allOutputsCopyCopy = new TreeSet(allOutputsCopy);
					allOutputsCopyCopy.addAll(SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap,
																						 audioKey));
					SwitcherComponentInstance.this.inMap.put(audioKey, allOutputsCopyCopy);
					SwitcherComponentInstance.this.handle("AUDIO", input, allOutputsCopyCopy);
				}

				Set allOutputs = SwitcherComponentInstance.this.retrieveSet(SwitcherComponentInstance.this.inMap, allKey);
				allOutputs.removeAll(allOutputsCopy);
				if (allOutputs.isEmpty()) {
					SwitcherComponentInstance.this.removeSet(SwitcherComponentInstance.this.inMap, allKey);
				}

				// Stores the new VIDEO set and its outMap entries, then reports it, unless the set
				// is empty.
				if (!outputs.isEmpty()) {
					SwitcherComponentInstance.this.inMap.put(key, outputs);
					for (Iterator iterator = outputs.iterator(); iterator.hasNext();)
						SwitcherComponentInstance.this.outMap.put(createKey(swchdLevel, ((Integer)iterator.next()).intValue()), in);

					SwitcherComponentInstance.this.handle(swchdLevel, input, outputs);
				}
			}
		}

		public void updateSwitcherPreset(int preset)
		{
			// Fires SwitcherPresetEvent only when the preset changes.
			if (SwitcherComponentInstance.this.switcherPreset != preset) {
				SwitcherComponentInstance.this.switcherPreset = preset;
				ComponentEventHandler.handle("Switcher.SwitcherPresetEvent", SwitcherComponentInstance.this.index,
											 SwitcherComponentInstance.this.eventHandlers, preset);
			}
		}

		public void updateSwitcherPresetCount(int count)
		{
			// Fires SwitcherPresetCountEvent only when the count changes.
			if (SwitcherComponentInstance.this.switcherPresetCount != count) {
				SwitcherComponentInstance.this.switcherPresetCount = count;
				ComponentEventHandler.handle("Switcher.SwitcherPresetCountEvent", SwitcherComponentInstance.this.index,
											 SwitcherComponentInstance.this.eventHandlers, count);
			}
		}

		/**
		 * Re-sends all five scalar values unconditionally, even when unchanged or still
		 * Integer.MIN_VALUE. Routing state is not re-sent.
		 */
		public void refresh()
		{
			ComponentEventHandler.handle("Switcher.BreakAwaySupportedEvent", SwitcherComponentInstance.this.index,
										 SwitcherComponentInstance.this.eventHandlers, SwitcherComponentInstance.this.breakawaySupported);
			ComponentEventHandler.handle("Switcher.InputCountEvent",
										 SwitcherComponentInstance.this.index, SwitcherComponentInstance.this.eventHandlers,
										 SwitcherComponentInstance.this.inputCount);
			ComponentEventHandler.handle("Switcher.OutputCountEvent",
										 SwitcherComponentInstance.this.index, SwitcherComponentInstance.this.eventHandlers,
										 SwitcherComponentInstance.this.outputCount);
			ComponentEventHandler.handle("Switcher.SwitcherPresetCountEvent", SwitcherComponentInstance.this.index,
										 SwitcherComponentInstance.this.eventHandlers, SwitcherComponentInstance.this.switcherPresetCount);
			ComponentEventHandler.handle("Switcher.SwitcherPresetEvent",
										 SwitcherComponentInstance.this.index, SwitcherComponentInstance.this.eventHandlers,
										 SwitcherComponentInstance.this.switcherPreset);
		}

		public void reinitialize()
		{
			// Integer.MIN_VALUE marks each count and the preset as not yet known, so the next real
			// update differs and fires its event. No events are raised here.
			SwitcherComponentInstance.this.inputCount = -2147483648;
			SwitcherComponentInstance.this.outputCount = -2147483648;
			SwitcherComponentInstance.this.switcherPreset = -2147483648;
			SwitcherComponentInstance.this.switcherPresetCount = -2147483648;
			SwitcherComponentInstance.this.breakawaySupported = false;
			// Both routing maps are cleared together so inMap and outMap stay in step.
			SwitcherComponentInstance.this.inMap.clear();
			SwitcherComponentInstance.this.outMap.clear();
			SwitcherComponentInstance.this.debuglevel = com.evvato.duet.componentsdk.base.Logs.ERROR;
		}

        public int getDebugLevel() { return SwitcherComponentInstance.this.debuglevel;}

        public void setDebugLevel(int level) {SwitcherComponentInstance.this.debuglevel = level;}
	}

    /**
     * Created with the instance. API, refresh, reinitialize and the debug-level methods fall back
     * to it.
     */
    public final Library library = new Library();

	/**
	 * Entry point for callers of the switcher operations.
	 */
	public final API api = new API();

	/**
	 * Registers handlers for ids 10 to 12, the operations whose Library fallback only logs. Each
	 * id takes either a typed callback or an ApiProxy object, and because HashMap.put replaces,
	 * the last registration for an id wins.
	 */
	public final class SPICore
	{
		public void saveSwitcherPreset(com.evvato.duet.componentsdk.interfaces.VoidInt callback)
		{
			configuration.put("10", callback);
		}

		public void setSwitcherPreset(com.evvato.duet.componentsdk.interfaces.VoidInt callback)
		{
			configuration.put("11", callback);
		}

		public void switchInputToOutput(com.evvato.duet.componentsdk.interfaces.VoidStringIntInt callback)
		{
			configuration.put("12", callback);
		}
		public void saveSwitcherPreset(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
		{
			configuration.put("10", interfaceObject);
		}

		public void setSwitcherPreset(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
		{
			configuration.put("11", interfaceObject);
		}

		public void switchInputToOutput(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
		{
			configuration.put("12", interfaceObject);
		}
	}

	public final SPICore spicore = new SPICore();

	/**
	 * Registers handlers for the getters, updates, refresh, reinitialize and debug level,
	 * overriding the Library defaults. As in SPICore, a later put replaces an earlier handler for
	 * the same id.
	 */
	public final class SPISupport
	{
		public void getInput(com.evvato.duet.componentsdk.interfaces.IntStringInt callback)
		{
			configuration.put("1", callback);
		}

		public void getInputCount(com.evvato.duet.componentsdk.interfaces.IntVoid callback)
		{
			configuration.put("2", callback);
		}

		public void getInputs(com.evvato.duet.componentsdk.interfaces.IntArrayString callback)
		{
			configuration.put("4", callback);
		}

		public void getOutputs(com.evvato.duet.componentsdk.interfaces.IntArrayStringInt callback)
		{
			configuration.put("5", callback);
		}

		public void getOutputCount(com.evvato.duet.componentsdk.interfaces.IntVoid callback)
		{
			configuration.put("6", callback);
		}

		public void getSwitcherPreset(com.evvato.duet.componentsdk.interfaces.IntVoid callback)
		{
			configuration.put("7", callback);
		}

		public void getSwitcherPresetCount(com.evvato.duet.componentsdk.interfaces.IntVoid callback)
		{
			configuration.put("8", callback);
		}

		public void isBreakawaySupported(com.evvato.duet.componentsdk.interfaces.BooleanVoid callback)
		{
			configuration.put("9", callback);
		}

		/**
		 * Id 13, used by the API overload that takes one input and an array of outputs.
		 */
		public void switchInputToOutputs(com.evvato.duet.componentsdk.interfaces.VoidStringIntIntArray callback)
		{
			configuration.put("13", callback);
		}

		public void switchInputsToOutputs(com.evvato.duet.componentsdk.interfaces.VoidStringIntArrayIntArray callback)
		{
			configuration.put("14", callback);
		}

		public void updateBreakawaySupported(com.evvato.duet.componentsdk.interfaces.VoidBoolean callback)
		{
			configuration.put("15", callback);
		}

		public void updateInputCount(com.evvato.duet.componentsdk.interfaces.VoidInt callback)
		{
			configuration.put("16", callback);
		}

		public void updateOutputCount(com.evvato.duet.componentsdk.interfaces.VoidInt callback)
		{
			configuration.put("17", callback);
		}

		/**
		 * Id 18 serves both API updateSwitcherInputOutput overloads, since the single-output one
		 * wraps its argument.
		 */
		public void updateSwitcherInputOutput(com.evvato.duet.componentsdk.interfaces.VoidStringIntIntArray callback)
		{
			configuration.put("18", callback);
		}

		public void updateSwitcherPreset(com.evvato.duet.componentsdk.interfaces.VoidInt callback)
		{
			configuration.put("19", callback);
		}

		public void updateSwitcherPresetCount(com.evvato.duet.componentsdk.interfaces.VoidInt callback)
		{
			configuration.put("20", callback);
		}

        /**
         * Id 21, consulted by the outer refresh.
         */
        public void refresh(com.evvato.duet.componentsdk.interfaces.VoidVoid callback)
        {
            configuration.put("21", callback);
        }

        /**
         * Id 22, consulted by the outer reinitialize. It does not see the constructor's call,
         * which runs before anything can be registered on this instance.
         */
        public void reinitialize(com.evvato.duet.componentsdk.interfaces.VoidVoid callback)
        {
            configuration.put("22", callback);
        }
        /**
         * Id 23 also drives the log extensions, because the level supplier calls getDebugLevel
         * each time it is invoked.
         */
        public void getDebugLevel(com.evvato.duet.componentsdk.interfaces.IntVoid callback)
        {
            configuration.put("23", callback);
        }
        public void setDebugLevel(com.evvato.duet.componentsdk.interfaces.VoidInt callback)
        {
            configuration.put("24", callback);
        }
        public void getInput(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("1", interfaceObject);
        }
        public void getInputCount(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("2", interfaceObject);
        }
        public void getInputs(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("4", interfaceObject);
        }
        public void getOutputs(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("5", interfaceObject);
        }
        public void getOutputCount(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("6", interfaceObject);
        }
        public void getSwitcherPreset(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("7", interfaceObject);
        }
        public void getSwitcherPresetCount(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("8", interfaceObject);
        }
        public void isBreakawaySupported(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("9", interfaceObject);
        }
        public void switchInputToOutputs(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("13", interfaceObject);
        }
        public void switchInputsToOutputs(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("14", interfaceObject);
        }
        public void updateBreakawaySupported(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("15", interfaceObject);
        }
        public void updateInputCount(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("16", interfaceObject);
        }
        public void updateOutputCount(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("17", interfaceObject);
        }
        public void updateSwitcherInputOutput(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("18", interfaceObject);
        }
        public void updateSwitcherPreset(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("19", interfaceObject);
        }
        public void updateSwitcherPresetCount(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("20", interfaceObject);
        }
        public void refresh(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("21", interfaceObject);
        }
        public void reinitialize(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("22", interfaceObject);
        }
        public void getDebugLevel(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("23", interfaceObject);
        }
        public void setDebugLevel(com.evvato.duet.componentsdk.base.ApiProxy interfaceObject)
        {
            configuration.put("24", interfaceObject);
        }

	}

	public final SPISupport spisupport = new SPISupport();

    /**
     * Installs the four log extensions. Each receives the level supplier, which reads
     * getDebugLevel on every invoke rather than holding a fixed value.
     */
    public SwitcherComponentInstance(Integer index)
    {

        extend("debug",new com.evvato.duet.componentsdk.base.Logs.Debug(level));
        extend("info",new com.evvato.duet.componentsdk.base.Logs.Info(level));
        extend("warning",new com.evvato.duet.componentsdk.base.Logs.Warning(level));
        extend("error",new com.evvato.duet.componentsdk.base.Logs.Error(level));
        // index is final and must be set here. Field initializers such as configuration, library
        // and level have already run, so the reinitialize below can use them.
        this.index = index;
        // The configuration map is still empty at this point, so no handler exists under id 22
        // yet.
        reinitialize();
    }

    /**
     * Uses the id 21 handler first, and Library.refresh otherwise.
     */
    public final void refresh()
    {
        com.evvato.duet.componentsdk.base.Executors.VoidVoid(configuration, "21");
        if( !com.evvato.duet.componentsdk.base.Executors.success())
            library.refresh();
    }

    /**
     * Uses the id 22 handler first, and Library.reinitialize otherwise.
     */
    public final void reinitialize()
    {
        com.evvato.duet.componentsdk.base.Executors.VoidVoid(configuration, "22");
        if( !com.evvato.duet.componentsdk.base.Executors.success())
            library.reinitialize();
    }

    /**
     * Also called through the level supplier by the log extensions.
     */
    public int getDebugLevel()
    {
        int level = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration, "23");
        if( !com.evvato.duet.componentsdk.base.Executors.success())
            level = library.getDebugLevel();
        return level;
    }

    public void setDebugLevel(int level)
    {
        com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration,"24",level);
        if( !com.evvato.duet.componentsdk.base.Executors.success())
            library.setDebugLevel(level);
    }

    public String getType()
    {
        return shortName;
    }
    public int getIndex()
    {
        return index;
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when passed to
     * extend. Each invoke re-reads getDebugLevel, going through id 23 when a handler is
     * registered.
     */
    private final IntVoid level = new IntVoid()
    {
        public int invoke()
        {
            return getDebugLevel();
        }
    };

    /**
     * Maps id strings to callbacks or ApiProxy objects. The 5 is only the initial HashMap
     * capacity, and the map grows as more ids are registered.
     */
    private final Map configuration = new HashMap(5);
    private final int index;
    /**
     * Library.reinitialize sets these four ints to Integer.MIN_VALUE and breakawaySupported to
     * false.
     */
    private int inputCount;
    private int outputCount;
    private int switcherPreset;
    private int switcherPresetCount;
    private boolean breakawaySupported;
    /**
     * Maps a level-plus-input key to the TreeSet of outputs routed from that input at that level,
     * for example "AUDIO1" → {3}.
     */
    Map inMap = new TreeMap(keyComparator);
    /**
     * Maps a level-plus-output key to the Integer input feeding it, for example "AUDIO3" → 1.
     * Library.updateSwitcherInputOutput updates it alongside inMap.
     */
    Map outMap = new TreeMap(keyComparator);

    // Keys are the level name followed directly by the decimal number, e.g. "AUDIO3".
    private static final Object createKey(String level, int number)
    {
        return (new StringBuffer()).append(level).append(number).toString();
    }

    /**
     * Returns the level String and the Integer number, split where the trailing digits begin.
     */
    private static final Object[] getKeyComponents(Object key)
    {
        int splitIndex = getKeySplitIndex(key);
        return (new Object[] {
            ((String) (key)).substring(0, splitIndex), new Integer(((String) (key)).substring(splitIndex))
        });
    }

    private static final String getKeyLevel(Object key)
    {
        return ((String) (key)).substring(0, getKeySplitIndex(key));
    }

    private static final Integer getKeyNumber(Object key)
    {
        return new Integer(((String) (key)).substring(getKeySplitIndex(key)));
    }

    /**
     * Walks back from the end past the trailing digits and returns where they start. For "VIDEO12"
     * it stops on 'O' at index 4 and returns 5, giving "VIDEO" and 12.
     */
    private static final int getKeySplitIndex(Object key)
    {
        String s = (String)key;

        int position = s.length();

        while (position > 0)
        {
            position--;

            char c = s.charAt(position);

            if (c < '0' || c > '9')
                break;
        }

        return position + 1;
    }

    /**
     * Orders keys by number first and then by level name, so every level of input 1 comes before
     * any of input 2: ALL1 < AUDIO1 < VIDEO1 < ALL2. Plain string order would instead put
     * "AUDIO10" before "AUDIO2".
     */
    private static final Comparator keyComparator = new Comparator()
    {
        public int compare(Object o1, Object o2)
        {
            // Parses both keys on every comparison, so each key must be a String ending in digits.
            // A key such as "ALL" has an empty number part, and new Integer throws
            // NumberFormatException.
            int nCompare = getKeyNumber(o1).compareTo(getKeyNumber(o2));
            return nCompare !=0 ? nCompare : getKeyLevel(o1).compareTo(getKeyLevel(o2));
        }
    };

    /**
     * Returns 0 when outMap has no entry for the output at that level.
     */
    private int getInput(String inputLevel, int output)
    {
        Integer in = (Integer)outMap.get(createKey(inputLevel, output));

        return in == null ? 0 : in.intValue();
    }

    /**
     * Returns the live stored set, or a new empty set that is not stored.
     */
    private Set getOutputs(String outputLevel, int input)
    {
        Set outputs = (Set)inMap.get(createKey(outputLevel, input));
        return outputs == null ? new TreeSet() : outputs;
    }

    /**
     * Packs the event data as one int array, input first and then the outputs in ascending set
     * order. Input 1 with {3,4} gives [1,3,4], and a dropped-output report with input 0 gives
     * [0,...].
     */
    private void handle(String swchdLevel, int input, Set outputs)
    {
        int[] inout = new int[outputs.size() + 1];
        int ndx = 0;
        inout[ndx++] = input;

        for (Iterator iterator = outputs.iterator(); iterator.hasNext();)
            inout[ndx++] = ((Integer)iterator.next()).intValue();

        ComponentEventHandler.handle( "Switcher.SwitcherInputOutputEvent", index, eventHandlers, swchdLevel, inout);
    }

    /**
     * Copies in iteration order, which is ascending for the TreeSets used here. The set must hold
     * only Integer values.
     */
    private int[] toIntArray(Set set)
    {
        int[] array = new int[set.size()];
        int ndx = 0;

        for (Iterator iterator = set.iterator(); iterator.hasNext(); ndx++)
            array[ndx] = ((Integer)iterator.next()).intValue();

        return array;
    }

    /**
     * Duplicates in the array collapse: [4,2,4] gives {2,4}.
     */
    private Set toSet(int[] array)
    {
        if (array == null)
            return new TreeSet();

        Set set = new TreeSet();

        for (int i = 0; i < array.length; i++)
            set.add(new Integer(array[i]));

        return set;
    }

    /**
     * Returns the stored set itself, so callers that modify it change the map. When the key is
     * absent, the fresh empty set is not put into the map.
     */
    private Set retrieveSet(Map map, Object key)
    {
        Object v = map.get(key);

        return v == null ? new TreeSet() : (Set)v;
    }

    /**
     * Like retrieveSet, but also takes the entry out of the map.
     */
    private Set removeSet(Map map, Object key)
    {
        Object v = map.remove(key);

        return v == null ? new TreeSet() : (Set)v;
    }

}
