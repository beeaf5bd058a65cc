/*
 * Models one audio processor as a component whose operations are each named by a string id from
 * "1" to "31". Handlers registered through SPICore and SPISupport are stored in the shared
 * configuration map under those ids. Every call on API, and the outer refresh, reinitialize and
 * debug-level methods, first asks Executors to run the handler for its id. When
 * Executors.success() then reports false, the call falls back to Library, which keeps a local copy
 * of level, state, counts, address, crosspoints and routing. Library's update methods change that
 * copy and raise events through ComponentEventHandler.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanIntInt;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntArrayInt;
import com.evvato.duet.componentsdk.interfaces.IntInt;
import com.evvato.duet.componentsdk.interfaces.IntIntInt;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntArrayIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntArrayInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The nested Library, API, SPICore and SPISupport classes are inner classes, so they read and
 * write this instance's configuration map and private state directly.
 */
public final class AudioProcessorComponentInstance extends ComponentInstance
{
  /**
   * @return constant string name
   */
  public String getType() {
    // The same string prefixes every event name the Library raises, for example
    // "AudioProcessor.AudioProcessorLevelEvent".
    return shortName;
  }

  public int getIndex()
  {
    // The index is fixed at construction and passed with every event, so handlers can tell
    // instances apart.
    return this.index;
  }

  /**
   * Each predicate tests whether an id string is the one used for an operation, with equals on the
   * literal, so a null argument gives false rather than an exception. The ids match the keys used
   * by API, SPICore, SPISupport and the outer methods.
   */
  public static final class APIProxy
  {
     /**
      * For example isADJUSTAUDIOPROCESSORLEVEL("1") is true, and every other predicate is false
      * for "1".
      */
     public static final boolean isADJUSTAUDIOPROCESSORLEVEL(String api) { return "1".equals(api); }
     public static final boolean isSETAUDIOPROCESSORCROSSPOINTMUTEON(String api) { return "2".equals(api); }
     public static final boolean isSETAUDIOPROCESSORCROSSPOINT(String api) { return "3".equals(api); }
     public static final boolean isSETAUDIOPROCESSORCROSSPOINTS(String api) { return "4".equals(api); }
     public static final boolean isSETAUDIOPROCESSORLEVEL(String api) { return "5".equals(api); }
     public static final boolean isSETAUDIOPROCESSORSTATEON(String api) { return "6".equals(api); }
     public static final boolean isSWITCHAUDIOPROCESSORINPUTTOOUTPUT(String api) { return "7".equals(api); }
     public static final boolean isSWITCHAUDIOPROCESSORINPUTTOOUTPUTS(String api) { return "8".equals(api); }
     public static final boolean isSWITCHAUDIOPROCESSORINPUTSTOOUTPUTS(String api) { return "9".equals(api); }
     public static final boolean isCYCLEAUDIOPROCESSORCROSSPOINTMUTE(String api) { return "10".equals(api); }
     public static final boolean isCYCLEAUDIOPROCESSORSTATE(String api) { return "11".equals(api); }
     public static final boolean isGETAUDIOPROCESSORADDRESS(String api) { return "12".equals(api); }
     public static final boolean isGETAUDIOPROCESSORCROSSPOINT(String api) { return "13".equals(api); }
     public static final boolean isGETAUDIOPROCESSORINPUT(String api) { return "14".equals(api); }
     public static final boolean isGETAUDIOPROCESSORINPUTCOUNT(String api) { return "15".equals(api); }
     public static final boolean isGETAUDIOPROCESSORLEVEL(String api) { return "16".equals(api); }
     public static final boolean isGETAUDIOPROCESSOROUTPUT(String api) { return "17".equals(api); }
     public static final boolean isISAUDIOPROCESSORCROSSPOINTMUTEON(String api) { return "18".equals(api); }
     public static final boolean isISAUDIOPROCESSORSTATEON(String api) { return "19".equals(api); }
     public static final boolean isUPDATEAUDIOPROCESSORADDRESS(String api) { return "20".equals(api); }
     public static final boolean isUPDATEAUDIOPROCESSORCROSSPOINT(String api) { return "21".equals(api); }
     public static final boolean isUPDATEAUDIOPROCESSORCROSSPOINTMUTEON(String api) { return "22".equals(api); }
     public static final boolean isUPDATEAUDIOPROCESSORINPUTCOUNT(String api) { return "23".equals(api); }
     public static final boolean isUPDATEAUDIOPROCESSORINPUTOUTPUT(String api) { return "24".equals(api); }
     public static final boolean isUPDATEAUDIOPROCESSORLEVEL(String api) { return "25".equals(api); }
     public static final boolean isUPDATEAUDIOPROCESSOROUTPUTCOUNT(String api) { return "26".equals(api); }
     public static final boolean isUPDATEAUDIOPROCESSORSTATEON(String api) { return "27".equals(api); }
     public static final boolean isREFRESH(String api) { return "28".equals(api); }
     public static final boolean isREINITIALIZE(String api) { return "29".equals(api); }
     public static final boolean isGETDEBUGLEVEL(String api) { return "30".equals(api); }
     public static final boolean isSETDEBUGLEVEL(String api) { return "31".equals(api); }
  };

  /**
   * Local fallback used when no handler answers for an id. The set, adjust and switch methods
   * change no state here: they only write a "not found" debug line or forward to api. State is
   * changed only by the update and reinitialize methods, and is read back by the getters.
   */
  public final class Library
  {
    public void adjustAudioProcessorLevel ( int value )
    {
      // Logging is guarded so the argument list is only built when invoke("debug", CANLOG) returns
      // Boolean.TRUE. The pieces are passed separately to the debug logger instead of being joined
      // here.
      if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
        invoke("debug", "not found: ", "adjust", "AudioProcessor", "Level", "(", new Integer(value), ")" );
      }
    }
    public void setAudioProcessorCrosspointMuteOn ( int Input, int Output, boolean Mute )
    {
      if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
        invoke("debug", "not found: ", "set", "AudioProcessor", "Crosspoint", "Mute", "On", "(", new Integer(Input), ",", new Integer(Output), ",", new Boolean(Mute), ")" );
      }
    }
    public void setAudioProcessorCrosspoint ( int Input, int Output, int Level )
    {
      if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
        invoke("debug", "not found: ", "set", "AudioProcessor", "Crosspoint", "(", new Integer(Input), ",", new Integer(Output), ",", new Integer(Level), ")" );
      }
    }
    /**
     * The debug line shows only the first output, or an empty string when the array has no
     * elements.
     */
    public void setAudioProcessorCrosspoint ( int Input, int[] Output, int Level )
    {
      if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
        // The cast to Object on both branches lets the conditional yield either an Integer or a
        // String.
        invoke("debug", "not found: ", "set", "AudioProcessor", "Crosspoint", "(", new Integer(Input), ",", (Output.length > 0 ? (Object) new Integer(Output[0]) : (Object) ""), ",", new Integer(Level), ")" );
      }
    }
    public void setAudioProcessorLevel ( int value )
    {
      if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
        invoke("debug", "not found: ", "set", "AudioProcessor", "Level", "(", new Integer(value), ")" );
      }
    }
    public void setAudioProcessorStateOn ( boolean value )
    {
      if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
        invoke("debug", "not found: ", "set", "AudioProcessor", "State", "On", "(", new Boolean(value), ")" );
      }
    }
    public void switchAudioProcessorInputToOutput ( int Input, int Output )
    {
      if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
        invoke("debug", "not found: ", "switch", "AudioProcessor", "Input", "To", "Output", "(", new Integer(Input), ",", new Integer(Output), ")" );
      }
    }
    /**
     * Splits the array into single calls through api rather than library, so a handler registered
     * under "7" can take each pair. A null array makes no calls. An empty array makes no calls
     * either.
     */
    public void switchAudioProcessorInputToOutput ( int Input, int[] Output )
    {
      if (null != Output)
      {
        for(int i=0, limit=Output.length; i<limit; i++) {
          api.switchAudioProcessorInputToOutput(Input, Output[i]);
        }
      }
    }
    /**
     * Pairs inputs with outputs by position through api, so each pair may reach the "7" handler.
     * Nothing happens if either array is null.
     */
    public void switchAudioProcessorInputToOutput ( int[] Input, int[] Output )
    {
      if ((null != Input) && (null != Output))
      {
        // nLen starts at the input length and is only lowered when there are more inputs than
        // outputs. For example, 2 inputs and 3 outputs keep nLen at 2, and Output[2] is never
        // used.
        int nLen = Input.length;
        int nInLen = Input.length;
        int nOutLen = Output.length;
        // Both mismatch branches only log. Only the second one changes nLen.
        if (nInLen < nOutLen)
        {
          // Something warning about arrays mismatch
          if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
            invoke("debug", "not found: ", "set", "switchAudioProcessorInputToOutput", "(Input array size is smaller that output array size. Using smallest array dimension)");
          }
        }
        else if (nInLen > nOutLen)
        {
          // Something warning about arrays mismatch
          if ( Boolean.TRUE == invoke("debug", Logs.Log.CANLOG) ) {
            invoke("debug", "not found: ", "set", "switchAudioProcessorInputToOutput", "(Input array size is larger that output array size. Using smallest array dimension)");
          }
          nLen = nOutLen;
        }
        // The loop pairs Input[i] with Output[i] and stops at nLen, the shorter array length. For
        // example, 3 inputs and 2 outputs gives nLen 2.
        for(int i=0; i<nLen; i++) {
          api.switchAudioProcessorInputToOutput(Input[i], Output[i]);
        }
      }
    }
    public void cycleAudioProcessorCrosspointMute ( int input, int output )
    {
      // The current mute is read from this Library's local map, not through api. The new value is
      // sent through api, so a handler under "2" can apply it.
      boolean toggleMuteOn = !isAudioProcessorCrosspointMuteOn(input, output);
      api.setAudioProcessorCrosspointMuteOn(input,output,toggleMuteOn);
    }
    public void cycleAudioProcessorState (  )
    {
      // Unlike the mute cycle, the current state is read through api, so a handler under "19" can
      // supply it before the inverted value goes out through "6".
      boolean isOn = api.isAudioProcessorStateOn();
      api.setAudioProcessorStateOn(!isOn);
    }
    public String getAudioProcessorAddress (  )
    {
      return audioProcessorAddress;
    }
    public int getAudioProcessorCrosspoint ( int Input, int Output )
    {
      return getCrosspointFromMap(Input,Output);
    }
    public int getAudioProcessorInput ( int Output )
    {
      // Integer.MIN_VALUE is returned when no routing entry has this output.
      int inputVal = Integer.MIN_VALUE;
      inputOutputData iod = null;
      // Entries are scanned in insertion order and the first match wins.
      for(int i=0, limit=inputOutput.size(); i<limit; i++)
      {
        iod = (inputOutputData)inputOutput.get(i);
        if (iod.getOutput() == Output) {
          inputVal = iod.getInput();
          break;  // found value, no need to continue
        }
      }
      return inputVal;
    }
    public int getAudioProcessorInputCount (  )
    {
      return inputCount;
    }
    public int getAudioProcessorOutputCount (  )
    {
      return outputCount;
    }
    public int getAudioProcessorLevel (  )
    {
      return lvl;
    }
    /**
     * Collects every input/output entry for this input in list order. The result has one element
     * per match and has length zero when there is none.
     */
    public int[] getAudioProcessorOutput ( int Input )
    {
      inputOutputData  iod = null;
      // Outputs are stored as strings in the raw list and parsed back below. The round trip keeps
      // the same values and order.
      ArrayList al = new ArrayList();
      for(int i=0, limit=inputOutput.size(); i<limit; i++)
      {
        iod = (inputOutputData)inputOutput.get(i);
        if (iod.getInput() == Input) {
          final String out = Integer.toString(iod.getOutput());
          al.add(out);
        }
      }
      // convert list to int[]
      int[] i = (int[])Array.newInstance(int.class, al.size());
      for(int j=0, limit=al.size(); j<limit; j++)
      {
        final String sTmp = (String)al.get(j);
        i[j] = Integer.parseInt(sTmp);
      }
      return i;
    }
    public boolean isAudioProcessorCrosspointMuteOn ( int Input, int Output )
    {
      return getMuteOnFromMap(Input,Output);
    }
    public boolean isAudioProcessorStateOn (  )
    {
      return state;
    }
    /**
     * An event is raised only when the address changes. A null value counts as a change unless
     * the stored address is already null.
     */
    public void updateAudioProcessorAddress ( String value )
    {
      if (value == null ? audioProcessorAddress != null : !value.equals(audioProcessorAddress) )
      {
        audioProcessorAddress = value;
        ComponentEventHandler.handle("AudioProcessor.AudioProcessorAddressEvent", index, eventHandlers, audioProcessorAddress);
      }
    }
    /**
     * Unlike the scalar updates, this always raises its event, even when the level is unchanged.
     * The stored mute flag for the crosspoint is kept.
     */
    public void updateAudioProcessorCrosspoint ( int Input, int Output, int Level )
    {
        updateCrosspointFromMap(Input,Output,Level);
        // The payload order is value, then input, then output. Receivers of the crosspoint event
        // depend on it.
        int[] iArry = new int[] {Level, Input, Output} ;
        ComponentEventHandler.handle("AudioProcessor.AudioProcessorCrosspointEvent", index, eventHandlers, iArry);
    }
    public void updateAudioProcessorCrosspointMuteOn ( int Input, int Output, boolean Mute )
    {
        updateMuteOnFromMap(Input,Output,Mute);
        // The mute flag travels as 1 or 0 in the first slot. Input and output follow, the same
        // layout as the crosspoint event.
        int iMuteOn = (Mute)?1:0;
        int[] iArry = new int[] {iMuteOn, Input, Output} ;
        ComponentEventHandler.handle("AudioProcessor.AudioProcessorCrosspointMuteOnEvent", index, eventHandlers, iArry);
    }
    public void updateAudioProcessorInputCount ( int value )
    {
      if (inputCount != value ) {
        inputCount = value;
        ComponentEventHandler.handle("AudioProcessor.AudioProcessorInputCountEvent", index, eventHandlers, inputCount);
      }
    }
    /**
     * Replaces all routing for one input. For example, updating input 2 with {5, 6} removes every
     * old entry for input 2, then adds (2,5) and (2,6) and raises one event for each. The output
     * argument must be non-null, because its length is read directly.
     */
    public void updateAudioProcessorInputOutput ( int input, int[] output )
    {
      // Remove the existing input/output entries for this input
      inputOutputData iod = null;
      // Removal walks backward so that taking out element i does not shift the elements still to
      // be checked.
      for(int i=inputOutput.size()-1; i>=0; i--)
      {
        iod = (inputOutputData)inputOutput.get(i);
        if (iod.getInput() == input) {
           inputOutput.remove(i);
        }
      }
      // Now fill in the data for this input
      for(int i=0, limit=output.length; i<limit; i++)
      {
              // The event for each pair is raised before that pair is added, so a handler running
              // during the event does not yet see it in the list.
              ComponentEventHandler.handle("AudioProcessor.AudioProcessorInputOutputEvent", index, eventHandlers, new int[]{input, output[i]});
              iod = new inputOutputData(input, output[i]);
        inputOutput.add(iod);
      }
    }
    public void updateAudioProcessorLevel ( int value )
    {
      // The event fires only on a real change. Right after reinitialize the level is
      // Integer.MIN_VALUE, so any other value raises an event.
      if (lvl != value ) {
        lvl = value;
        ComponentEventHandler.handle("AudioProcessor.AudioProcessorLevelEvent", index, eventHandlers, lvl);
      }
    }
    public void updateAudioProcessorOutputCount ( int value )
    {
      if (outputCount != value)
      {
         outputCount = value;
         ComponentEventHandler.handle("AudioProcessor.AudioProcessorOutputCountEvent", index, eventHandlers, outputCount);
      }
    }
    public void updateAudioProcessorStateOn ( boolean value )
    {
      if (state != value)
      {
        state = value;
        ComponentEventHandler.handle("AudioProcessor.AudioProcessorStateOnEvent", index, eventHandlers, state);
      }
    }
    /**
     * Re-sends the current local state: state and level always, then one mute event and one
     * crosspoint event for every cell of the inputs-by-outputs grid. The address, the counts and
     * the routing list are not re-sent.
     */
    public void refresh (  )
    {
      ComponentEventHandler.handle("AudioProcessor.AudioProcessorStateOnEvent", index, eventHandlers, state);
      ComponentEventHandler.handle("AudioProcessor.AudioProcessorLevelEvent", index, eventHandlers, lvl);
       final int inputs = inputCount;
       final int outputs = outputCount;
       // The grid is 1-based. For example, 2 inputs and 3 outputs give 6 cells and 12 events. With
       // both counts at 0, as after reinitialize, no cell events are sent.
       for(int i=1; i<=inputs; i++)
       {
         for(int j=1; j<=outputs; j++)
         {
           final String key = genKey(i, j);
           int crosspoint = Integer.MIN_VALUE;
           boolean mute_on = false;
           // A cell never updated reports crosspoint Integer.MIN_VALUE and mute off, the same
           // defaults the map helpers use.
           if(keyExist(key))
           {
             crosspoint = getCrosspointFromMap(key);
             mute_on = getMuteOnFromMap(key);
           }
           int iMuteOn = (mute_on)?1:0;
           int[] iArry = new int[] {iMuteOn, i, j} ;
           ComponentEventHandler.handle("AudioProcessor.AudioProcessorCrosspointMuteOnEvent", index, eventHandlers, iArry);
           iArry = new int[] {crosspoint, i, j} ;
           ComponentEventHandler.handle("AudioProcessor.AudioProcessorCrosspointEvent", index, eventHandlers, iArry);
         }
       }
    }
    /**
     * Returns the local copy to its starting values and empties the crosspoint map and the routing
     * list. The collections are cleared in place, not replaced, so they must already exist; the
     * constructor creates them before calling this.
     */
    public void reinitialize (  )
    {
      // Integer.MIN_VALUE marks the level as not yet known, which is also what
      // updateAudioProcessorLevel compares against.
      lvl = Integer.MIN_VALUE;
      inputCount = 0;
      outputCount = 0;
      state = false;
      audioProcessorAddress = "";
      crosspointDataMap.clear();
      inputOutput.clear();
      // The debug level also goes back to Logs.ERROR, which changes what the loggers installed by
      // the constructor report.
      debuglevel = Logs.ERROR;
    }
    public int  getDebugLevel(  )
    {
      return debuglevel;
    }
    public void setDebugLevel( int value )
    {
      debuglevel = value;
    }
  };
  /**
   * Created during field initialization. API methods reach it through this field when a handler
   * does not succeed.
   */
  public final Library library  = new Library();
  /**
   * Each method runs the handler stored under its id through the Executors method that matches its
   * signature. It falls back to the same-named Library method only when Executors.success()
   * reports false afterwards.
   */
  public final class API
  {
    public void adjustAudioProcessorLevel ( int value )
    {
      // Executors.success() is read right after the call, so nothing may run in between that could
      // use Executors and change that result.
      Executors.VoidInt(configuration, "1", value);
      if (!Executors.success()) 
      {
        library.adjustAudioProcessorLevel(value);
      }
    }
    public void setAudioProcessorCrosspointMuteOn ( int Input, int Output, boolean Mute )
    {
      Executors.VoidIntIntBoolean(configuration, "2", Input, Output, Mute);
      if (!Executors.success()) 
      {
        library.setAudioProcessorCrosspointMuteOn(Input, Output, Mute);
      }
    }
    public void setAudioProcessorCrosspoint ( int Input, int Output, int Level )
    {
      Executors.VoidIntIntInt(configuration, "3", Input, Output, Level);
      if (!Executors.success()) 
      {
        library.setAudioProcessorCrosspoint(Input, Output, Level);
      }
    }
    public void setAudioProcessorCrosspoint ( int Input, int[] Output, int Level )
    {
      Executors.VoidIntIntArrayInt(configuration, "4", Input, Output, Level);
      if (!Executors.success()) 
      {
        library.setAudioProcessorCrosspoint(Input, Output, Level);
      }
    }
    public void setAudioProcessorLevel ( int value )
    {
      Executors.VoidInt(configuration, "5", value);
      if (!Executors.success()) 
      {
        library.setAudioProcessorLevel(value);
      }
    }
    public void setAudioProcessorStateOn ( boolean value )
    {
      Executors.VoidBoolean(configuration, "6", value);
      if (!Executors.success()) 
      {
        library.setAudioProcessorStateOn(value);
      }
    }
    public void switchAudioProcessorInputToOutput ( int Input, int Output )
    {
      Executors.VoidIntInt(configuration, "7", Input, Output);
      if (!Executors.success()) 
      {
        library.switchAudioProcessorInputToOutput(Input, Output);
      }
    }
    public void switchAudioProcessorInputToOutput ( int Input, int[] Output )
    {
      Executors.VoidIntIntArray(configuration, "8", Input, Output);
      if (!Executors.success()) 
      {
        library.switchAudioProcessorInputToOutput(Input, Output);
      }
    }
    public void switchAudioProcessorInputToOutput ( int[] Input, int[] Output )
    {
      Executors.VoidIntArrayIntArray(configuration, "9", Input, Output);
      if (!Executors.success()) 
      {
        library.switchAudioProcessorInputToOutput(Input, Output);
      }
    }
    public void cycleAudioProcessorCrosspointMute ( int input, int output )
    {
      Executors.VoidIntInt(configuration, "10", input, output);
      if (!Executors.success()) 
      {
        library.cycleAudioProcessorCrosspointMute(input, output);
      }
    }
    public void cycleAudioProcessorState (  )
    {
      Executors.VoidVoid(configuration, "11");
      if (!Executors.success()) 
      {
        library.cycleAudioProcessorState();
      }
    }
    public String getAudioProcessorAddress (  )
    {
      // On failure, the value Executors returned is discarded and replaced by the Library value.
      String retval = Executors.StringVoid(configuration, "12");
      if (!Executors.success()) 
      {
        retval = library.getAudioProcessorAddress();
      }
      return retval;
    }
    public int getAudioProcessorCrosspoint ( int Input, int Output )
    {
      int retval = Executors.IntIntInt(configuration, "13", Input, Output);
      if (!Executors.success()) 
      {
        retval = library.getAudioProcessorCrosspoint(Input, Output);
      }
      return retval;
    }
    public int getAudioProcessorInput ( int Output )
    {
      int retval = Executors.IntInt(configuration, "14", Output);
      if (!Executors.success()) 
      {
        retval = library.getAudioProcessorInput(Output);
      }
      return retval;
    }
    public int getAudioProcessorInputCount (  )
    {
      int retval = Executors.IntVoid(configuration, "15");
      if (!Executors.success()) 
      {
        retval = library.getAudioProcessorInputCount();
      }
      return retval;
    }
    public int getAudioProcessorLevel (  )
    {
      int retval = Executors.IntVoid(configuration, "16");
      if (!Executors.success()) 
      {
        retval = library.getAudioProcessorLevel();
      }
      return retval;
    }
    public int[] getAudioProcessorOutput ( int Input )
    {
      int[] retval = Executors.IntArrayInt(configuration, "17", Input);
      if (!Executors.success()) 
      {
        retval = library.getAudioProcessorOutput(Input);
      }
      return retval;
    }
    public boolean isAudioProcessorCrosspointMuteOn ( int Input, int Output )
    {
      boolean retval = Executors.BooleanIntInt(configuration, "18", Input, Output);
      if (!Executors.success()) 
      {
        retval = library.isAudioProcessorCrosspointMuteOn(Input, Output);
      }
      return retval;
    }
    public boolean isAudioProcessorStateOn (  )
    {
      boolean retval = Executors.BooleanVoid(configuration, "19");
      if (!Executors.success()) 
      {
        retval = library.isAudioProcessorStateOn();
      }
      return retval;
    }
    public void updateAudioProcessorAddress ( String value )
    {
      Executors.VoidString(configuration, "20", value);
      if (!Executors.success()) 
      {
        library.updateAudioProcessorAddress(value);
      }
    }
    public void updateAudioProcessorCrosspoint ( int Input, int Output, int Level )
    {
      Executors.VoidIntIntInt(configuration, "21", Input, Output, Level);
      if (!Executors.success()) 
      {
        library.updateAudioProcessorCrosspoint(Input, Output, Level);
      }
    }
    /**
     * This overload has no id of its own. It repeats the single-output update for each output, and
     * each repeat goes through "21" separately. A null or empty array does nothing.
     */
    public void updateAudioProcessorCrosspoint ( int Input, int[] Output, int Level )
    {
       if(Output != null && Output.length > 0)
       {
         for(int ndx = 0; ndx < Output.length; ndx ++)
         {
            this.updateAudioProcessorCrosspoint(Input, Output[ndx], Level);
         }
       }
    }
    public void updateAudioProcessorCrosspointMuteOn ( int Input, int Output, boolean Mute )
    {
      Executors.VoidIntIntBoolean(configuration, "22", Input, Output, Mute);
      if (!Executors.success()) 
      {
        library.updateAudioProcessorCrosspointMuteOn(Input, Output, Mute);
      }
    }
    public void updateAudioProcessorInputCount ( int value )
    {
      Executors.VoidInt(configuration, "23", value);
      if (!Executors.success()) 
      {
        library.updateAudioProcessorInputCount(value);
      }
    }
    public void updateAudioProcessorInputOutput ( int input, int[] output )
    {
      Executors.VoidIntIntArray(configuration, "24", input, output);
      if (!Executors.success()) 
      {
        library.updateAudioProcessorInputOutput(input, output);
      }
    }
    public void updateAudioProcessorLevel ( int value )
    {
      Executors.VoidInt(configuration, "25", value);
      if (!Executors.success()) 
      {
        library.updateAudioProcessorLevel(value);
      }
    }
    public void updateAudioProcessorOutputCount ( int value )
    {
      Executors.VoidInt(configuration, "26", value);
      if (!Executors.success()) 
      {
        library.updateAudioProcessorOutputCount(value);
      }
    }
    public void updateAudioProcessorStateOn ( boolean value )
    {
      Executors.VoidBoolean(configuration, "27", value);
      if (!Executors.success()) 
      {
        library.updateAudioProcessorStateOn(value);
      }
    }
  };
  /**
   * The Library fallbacks for switching and cycling call back through this field, so a partial
   * handler set still routes each step through configuration.
   */
  public final API api  = new API();
  //
  // SPI/SIMPL+ COMPATIBILITY
  //
  public final class SPICore
  {
    // SPI/SIMPL+ options
    public void adjustAudioProcessorLevel ( VoidInt m ) { configuration.put("1", m); }
    /**
     * Registration just stores the handler in configuration under the operation's id. A later
     * registration under the same id replaces the earlier one, since HashMap.put overwrites.
     */
    public void setAudioProcessorCrosspointMuteOn ( VoidIntIntBoolean m ) { configuration.put("2", m); }
    public void setAudioProcessorCrosspoint ( VoidIntIntInt m ) { configuration.put("3", m); }
    public void setAudioProcessorCrosspoint ( VoidIntIntArrayInt m ) { configuration.put("4", m); }
    public void setAudioProcessorLevel ( VoidInt m ) { configuration.put("5", m); }
    public void setAudioProcessorStateOn ( VoidBoolean m ) { configuration.put("6", m); }
    public void switchAudioProcessorInputToOutput ( VoidIntInt m ) { configuration.put("7", m); }
    // ONEWAY only
    public void adjustAudioProcessorLevel  ( ApiProxy m ) { configuration.put("1", m); }
    /**
     * These ApiProxy overloads write to the same ids as the typed overloads above, so whichever of
     * the two was registered last is the one Executors finds.
     */
    public void setAudioProcessorCrosspointMuteOn  ( ApiProxy m ) { configuration.put("2", m); }
    public void setAudioProcessorCrosspoint  ( ApiProxy m ) { configuration.put("3", m); }
    public void setAudioProcessorCrosspoints  ( ApiProxy m ) { configuration.put("4", m); }
    public void setAudioProcessorLevel  ( ApiProxy m ) { configuration.put("5", m); }
    public void setAudioProcessorStateOn  ( ApiProxy m ) { configuration.put("6", m); }
    public void switchAudioProcessorInputToOutput  ( ApiProxy m ) { configuration.put("7", m); }
  };
  /**
   * Created during field initialization, so it can be used as soon as the constructor returns.
   */
  public final SPICore spicore  = new SPICore();
  /**
   * Holds the registration methods for ids "8" through "31". Like SPICore, each method is a single
   * put into the shared configuration map.
   */
  public final class SPISupport
  {
    // options for support
    public void switchAudioProcessorInputToOutput  ( VoidIntIntArray m ) { configuration.put("8", m); }
    /**
     * Ids "8" and "9" take array arguments. API calls them with the whole arrays and only splits
     * them up in the Library fallback.
     */
    public void switchAudioProcessorInputToOutput  ( VoidIntArrayIntArray m ) { configuration.put("9", m); }
    public void cycleAudioProcessorCrosspointMute( VoidIntInt m ) { configuration.put("10", m); }
    public void cycleAudioProcessorState ( VoidVoid m ) { configuration.put("11", m); }
    public void getAudioProcessorAddress ( StringVoid m ) { configuration.put("12", m); }
    public void getAudioProcessorCrosspoint ( IntIntInt m ) { configuration.put("13", m); }
    public void getAudioProcessorInput ( IntInt m ) { configuration.put("14", m); }
    public void getAudioProcessorInputCount ( IntVoid m ) { configuration.put("15", m); }
    public void getAudioProcessorLevel ( IntVoid m ) { configuration.put("16", m); }
    public void getAudioProcessorOutput ( IntArrayInt m ) { configuration.put("17", m); }
    public void isAudioProcessorCrosspointMuteOn ( BooleanIntInt m ) { configuration.put("18", m); }
    public void isAudioProcessorStateOn ( BooleanVoid m ) { configuration.put("19", m); }
    public void updateAudioProcessorAddress ( VoidString m ) { configuration.put("20", m); }
    public void updateAudioProcessorCrosspoint ( VoidIntIntInt m ) { configuration.put("21", m); }
    public void updateAudioProcessorCrosspointMuteOn ( VoidIntIntBoolean m ) { configuration.put("22", m); }
    public void updateAudioProcessorInputCount ( VoidInt m ) { configuration.put("23", m); }
    public void updateAudioProcessorInputOutput ( VoidIntIntArray m ) { configuration.put("24", m); }
    public void updateAudioProcessorLevel ( VoidInt m ) { configuration.put("25", m); }
    public void updateAudioProcessorOutputCount ( VoidInt m ) { configuration.put("26", m); }
    public void updateAudioProcessorStateOn ( VoidBoolean m ) { configuration.put("27", m); }
    public void refresh ( VoidVoid m ) { configuration.put("28", m); }
    public void reinitialize ( VoidVoid m ) { configuration.put("29", m); }
    public void getDebugLevel ( IntVoid m ) { configuration.put("30", m); }
    public void setDebugLevel ( VoidInt m ) { configuration.put("31", m); }
    // ONEWAY only
    public void switchAudioProcessorInputToOutputs  ( ApiProxy m ) { configuration.put("8", m); }
    /**
     * As in SPICore, each ApiProxy overload replaces whatever typed handler was stored under the
     * same id, and the reverse also holds.
     */
    public void switchAudioProcessorInputsToOutputs  ( ApiProxy m ) { configuration.put("9", m); }
    public void cycleAudioProcessorCrosspointMute ( ApiProxy m ) { configuration.put("10", m); }
    public void cycleAudioProcessorState  ( ApiProxy m ) { configuration.put("11", m); }
    public void getAudioProcessorAddress  ( ApiProxy m ) { configuration.put("12", m); }
    public void getAudioProcessorCrosspoint  ( ApiProxy m ) { configuration.put("13", m); }
    public void getAudioProcessorInput  ( ApiProxy m ) { configuration.put("14", m); }
    public void getAudioProcessorInputCount  ( ApiProxy m ) { configuration.put("15", m); }
    public void getAudioProcessorLevel  ( ApiProxy m ) { configuration.put("16", m); }
    public void getAudioProcessorOutput  ( ApiProxy m ) { configuration.put("17", m); }
    public void isAudioProcessorCrosspointMuteOn  ( ApiProxy m ) { configuration.put("18", m); }
    public void isAudioProcessorStateOn  ( ApiProxy m ) { configuration.put("19", m); }
    public void updateAudioProcessorAddress  ( ApiProxy m ) { configuration.put("20", m); }
    public void updateAudioProcessorCrosspoint  ( ApiProxy m ) { configuration.put("21", m); }
    public void updateAudioProcessorCrosspointMuteOn  ( ApiProxy m ) { configuration.put("22", m); }
    public void updateAudioProcessorInputCount  ( ApiProxy m ) { configuration.put("23", m); }
    public void updateAudioProcessorInputOutput  ( ApiProxy m ) { configuration.put("24", m); }
    public void updateAudioProcessorLevel  ( ApiProxy m ) { configuration.put("25", m); }
    public void updateAudioProcessorOutputCount  ( ApiProxy m ) { configuration.put("26", m); }
    public void updateAudioProcessorStateOn  ( ApiProxy m ) { configuration.put("27", m); }
    public void refresh  ( ApiProxy m ) { configuration.put("28", m); }
    public void reinitialize  ( ApiProxy m ) { configuration.put("29", m); }
    public void getDebugLevel  ( ApiProxy m ) { configuration.put("30", m); }
    public void setDebugLevel  ( ApiProxy m ) { configuration.put("31", m); }
  };
  public final SPISupport spisupport = new SPISupport();
  // integer representing the index
  private final int index;
  /**
   * The level holds Integer.MIN_VALUE until the first update after reinitialize.
   */
  private int lvl;
  private int inputCount;
  private int outputCount;
  private boolean state;
  private String audioProcessorAddress;
  /**
   * Maps a key from genKey to a CrosspointData that holds both the level and the mute flag of one
   * crosspoint. Entries are replaced rather than changed in place.
   */
  private Map crosspointDataMap;
  /**
   * Holds inputOutputData pairs in insertion order. One input may appear with many outputs, and
   * the lookups take the first match.
   */
  private ArrayList inputOutput;

  /**
   * Field initializers, including configuration, level, library, api, spicore and spisupport, run
   * before this body, so everything used here already exists.
   */
  public AudioProcessorComponentInstance(Integer _index)
  {
    // The loggers get the level callback rather than a fixed number, so a later change of debug
    // level can reach them.
    extend("debug", new Logs.Debug(level));
    extend("info", new Logs.Info(level));
    extend("warning", new Logs.Warning(level));
    extend("error", new Logs.Error(level));
    //
    this.index=_index;
    // Both collections must exist before the reinitialize call below, which clears them.
    this.crosspointDataMap = new HashMap();
    this.inputOutput = new ArrayList();
    // Runs last, through id "29", so the starting values come from a handler under that id if it
    // succeeds, or from Library.reinitialize otherwise.
    this.reinitialize();
  }

  /**
   * These outer methods follow the same try-handler-then-Library pattern as API, for the ids "28"
   * to "31".
   */
  public final void refresh() {
    Executors.VoidVoid(this.configuration, "28");
    if (!Executors.success())
    {
      this.library.refresh();
    }
  }
  public final void reinitialize() {
    Executors.VoidVoid(this.configuration, "29");
    if (!Executors.success())
    {
      this.library.reinitialize();
    }
  }
  /**
   * The debug level is read through id "30" first, so a handler can supply it instead of the local
   * field.
   */
  public int  getDebugLevel( ) {
    int retval = Executors.IntVoid(this.configuration, "30");
    if (!Executors.success())
    {
      retval = this.library.getDebugLevel();
    }
    return retval;
  }
  public void setDebugLevel( int value ) {
    Executors.VoidInt(this.configuration, "31", value);
    if (!Executors.success())
    {
      this.library.setDebugLevel(value);
    }
  }
  /**
   * Each invoke calls getDebugLevel, so every read goes through the "30" handler or the Library
   * field at that moment.
   */
  private final IntVoid level = 
  new IntVoid()
  {
    public int
    invoke()
    {
      return getDebugLevel();
    }
  };
  //Simple key to store the crosspoint data for easy access
  private String genKey(int input, int output) {
    //prepend letter to numbers to generate a key which is not an invalid index
    StringBuffer sb = new StringBuffer();
    // For input 3 and output 12 the key is "I3O12". The letters keep keys distinct: without them,
    // input 1 with output 23 and input 12 with output 3 would both give "123".
    sb.append("I").append(Integer.toString(input))
        .append("O").append(Integer.toString(output));
    return sb.toString();
  }
  /**
   * Returns false when the map reference is null instead of throwing.
   */
  private boolean keyExist(String key) {
    boolean bRet = false; //assume failure
    if(this.crosspointDataMap != null) {
      bRet = this.crosspointDataMap.containsKey(key);
    }
    return bRet;
  }
  private int getCrosspointFromMap(int input, int output) {
    String key = genKey(input, output);
    return getCrosspointFromMap(key);
  }
  /**
   * Returns Integer.MIN_VALUE when the key is absent, so an unknown crosspoint reads the same as
   * one whose level was never set.
   */
  private int getCrosspointFromMap(String key) {
    int iRet = Integer.MIN_VALUE; //assume failure
    try
    {
      if ( keyExist(key) ) {
        CrosspointData cd = getMapEntry(key);
        iRet = cd.getCrosspoint();
      }
    }
    //Handle parse errors
    catch(NumberFormatException exc)
    { /* noop */ }
    return iRet;
  }
  private boolean getMuteOnFromMap(int input, int output) {
    String key = genKey(input, output);
    return getMuteOnFromMap(key);
  }
  /**
   * Returns false when the key is absent, matching the default mute state used by refresh.
   */
  private boolean getMuteOnFromMap(String key) {
    boolean bRet = false; //assume failure
    if ( keyExist(key) ) {
      CrosspointData cd = getMapEntry(key);
      bRet = cd.isMuteOn();
    }
    return bRet;
  }
  /**
   * Always builds a new CrosspointData, so both fields of the entry are written together.
   */
  private void putMapEntry(String key, int crosspoint, boolean muteOn) {
    CrosspointData cd = new CrosspointData(crosspoint, muteOn);
    this.crosspointDataMap.put(key, cd);
  }
  private void updateCrosspointFromMap(int input, int output, int crosspoint) {
    String key = genKey(input, output);
    updateCrosspointFromMap(key, crosspoint);
  }
  /**
   * Keeps the existing mute flag and replaces only the level. A new key starts with mute off.
   */
  private void updateCrosspointFromMap(String key, int crosspoint) {
    boolean muteOn = false;
    if ( keyExist(key) ) {
      CrosspointData cd = getMapEntry(key);
      muteOn = cd.isMuteOn();
      this.crosspointDataMap.remove(key);
    }
    putMapEntry(key, crosspoint, muteOn);
  }
  private void updateMuteOnFromMap(int input, int output, boolean muteOn) {
    String key = genKey(input, output);
    updateMuteOnFromMap(key, muteOn);
  }
  /**
   * Keeps the existing level and replaces only the mute flag. A new key starts with level
   * Integer.MIN_VALUE, so a mute update alone makes refresh report that value for the level.
   */
  private void updateMuteOnFromMap(String key, boolean muteOn) {
    int crosspoint = Integer.MIN_VALUE;
    if ( keyExist(key) ) {
      crosspoint = getCrosspointFromMap(key);
      this.crosspointDataMap.remove(key);
    }
    putMapEntry(key, crosspoint, muteOn);
  }
  private CrosspointData getMapEntry(String key) {
    return (CrosspointData)this.crosspointDataMap.get(key);
  }

  /**
   * Its fields are only assigned in the constructor, so the map helpers change a crosspoint by
   * putting a new instance.
   */
  private class CrosspointData  // Nested class for the HashMap to keep related crosspoint data together
  {
            int m_crosspoint = Integer.MIN_VALUE;
            boolean m_muteOn = false;
            public CrosspointData(int crosspoint, boolean muteon) { //constructor
                m_crosspoint = crosspoint;
                m_muteOn = muteon;
            };
            public int getCrosspoint() { return m_crosspoint; }
            public boolean isMuteOn() { return m_muteOn; }
  };//END CrosspointData

  /**
   * Holds one input/output pair. Entries are never changed, only removed and added by
   * updateAudioProcessorInputOutput.
   */
  private class inputOutputData  // Nested class for the ArrayList to keep related input/output data together
  {
            int m_input;
            int m_output;
            public inputOutputData(int input, int output) { //constructor
                m_input = input;
                m_output = output;
            };
            public int getInput() { return m_input; }
            public int getOutput() { return m_output; }
  };//END inputOutputData

  /**
   * Shared by API, SPICore, SPISupport and the outer methods. 10 is only the starting capacity;
   * the map grows past it as more ids are registered.
   */
  private final Map configuration = new HashMap(10);
  public static final String shortName = "AudioProcessor";
  /**
   * Starts at Logs.ERROR and is only changed through the Library debug-level methods and
   * reinitialize.
   */
  private int debuglevel = Logs.ERROR;
};
