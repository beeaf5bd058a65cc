/*
 * Turns raw replies from a receiver into state updates on the module's components. parseResponse
 * renders each ByteBuffer as hex text and tries seven patterns in a fixed order. It decodes the
 * matched prefix and parameter groups from ASCII hex and passes them to one handler. Each handler
 * maps the prefix to a component index, fetches that component from the shared module, and pushes
 * the new power, mute, volume, input, surround mode, station or preset. POWER and INPUT also drive
 * start-up: POWER issues status queries through the shared command object until INPUT marks the
 * module's data as initialized and refreshes it.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.HexUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;
import org.apache.regexp.RE;
import com.evvato.duet.util.tools.Pioneer.BDP23FD.dr1_0_0.StringUtil;

/**
 * Keeps no parsed state of its own; every handler reads and writes through module, so one instance
 * can serve every reply for that module.
 */
public class OnkyoTXNR616Response
{
   /**
    * Command sender copied from the module in the constructor. POWER uses it to queue status
    * queries, and INPUT uses it to re-query the tuner after a band change.
    */
   public OnkyoTXNR616Command command = null;

   /**
    * Owning module; it supplies the components, logging, debug level, the initialized flag and the
    * panel volume range that the handlers use.
    */
   private OnkyoReceiver module = null;



   /**
    * Group 1 is one of four alternative prefixes that POWER turns into a power component index.
    * Group 2 is one of two fixed parameter values, which POWER compares against its on and off
    * codes once decoded.
    */
   private RE POWERRegExp = new RE("(505752|5A5057|505733|505734)(3030|3031)");



   /**
    * Same two-group shape as the power pattern. After decoding, VOLMUTE acts only on the commands
    * it recognises and returns for any other prefix.
    */
   private RE VOLMUTERegExp = new RE("(414D54|5A4D54|4D5433|4D5434)(3030|3031)");



   /**
    * The parameter group takes any run of hex digits, so the level's length is not fixed here.
    * parseResponse converts it to an integer before VOLUME_DIRECT checks its range.
    */
   private RE VOLUME_DIRECTRegExp = new RE("(4D564C|5A564C|564C33|564C34)([0-9A-F]*)");



   /**
    * Everything matched after the prefix becomes the input code that INPUT compares against its
    * table of two-character codes.
    */
   private RE INPUTRegExp = new RE("(534C49|534C5A|534C33|534C34)([0-9A-F]*)");



   /**
    * A single prefix with no zone alternatives, so parseResponse ignores group 1 and passes only
    * the mode code.
    */
   private RE LMODERegExp = new RE("(4C4D44)([0-9A-F]*)");



   /**
    * The parameter group is passed on as decoded text, and TUNER_DIRECT parses it as a frequency
    * number.
    */
   private RE TUNER_DIRECTRegExp = new RE("(54554E|54555A|545533|545534)([0-9A-F]*)");



   /**
    * The parameter group is converted from hex to an integer preset number before PRESET_DIRECT
    * sees it.
    */
   private RE PRESET_DIRECTRegExp = new RE("(505253|50525A|505233|505234)([0-9A-F]*)");


   /**
    * Stores the module and its command sender. If the module has no command sender yet, the
    * constructor returns before the info log; module and command are still set as far as they
    * exist.
    */
   public OnkyoTXNR616Response(OnkyoReceiver module)
   {
      this.module = module;
      this.command = module.command;
      if(command == null)
         return;

      if((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO))
         module.log(OnkyoReceiver.INFO, new StringBuffer("OnkyoDTR303Response(").append(module).append(") called").toString());
   }
   /**
    * Handles a power reply by updating the matching power component. While the module's data is
    * not yet initialized, it also fires a full round of status queries, so the other handlers
    * receive the current input, mute, volume, mode, tuner, preset and zone power state. Parameters
    * other than the on and off codes leave the power state untouched.
    */
   protected void POWER(String ZONE, String PRM)
   {
      if((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO))
         module.log(OnkyoReceiver.INFO, new StringBuffer("POWER(").append(ZONE).append(",").append(PRM).append(") called").toString());
      if(module == null)
         return;
      
      try
      {
         // Default index: any ZONE not matched below, including the main-zone prefix, updates
         // component 1. For example, ZONE "PW3" selects component 3 and "ZPW" selects component 2.
         int powercomponent_index = 1;
         
         if(ZONE.equals("ZPW"))
         {
            powercomponent_index = 2;
         }         
         else if(ZONE.equals("PW3")){
            powercomponent_index = 3;
         }         
         else if(ZONE.equals("PW4")){
            powercomponent_index = 4;
         }         
         
         OnkyoPowerComponentImpl powerComponentDefault = null;
         // The count check keeps getPowerComponent from being asked for an index the module
         // doesn't have. A module set up with two power components drops PW3 and PW4 replies at
         // the null check below.
         if(module.getPowerComponentCount() >= powercomponent_index)
            powerComponentDefault = (OnkyoPowerComponentImpl) module.getPowerComponent(powercomponent_index);
         
         if(powerComponentDefault == null)
            return;


         // The queries are sent before the power state is updated, and only while
         // isDataInitialized is false. INPUT in this class sets the flag on its first handled
         // reply; until the flag is set, each power reply repeats this whole batch.
         if(!module.isDataInitialized()){
            command.INPUT("SLI", "QSTN");
            command.INPUT("SLZ", "QSTN");
            command.INPUT("SL3", "QSTN");
            command.INPUT("SL4", "QSTN");
            command.VOLMUTE("AMT", "QSTN");
            command.VOLMUTE("ZMT", "QSTN");
            command.VOLMUTE("MT3", "QSTN");
            command.VOLMUTE("MT4", "QSTN");
            command.VOLUME("MVL", "QSTN");
            command.VOLUME("ZVL", "QSTN");
            command.VOLUME("VL3", "QSTN");
            command.VOLUME("VL4", "QSTN");
            command.LMODE("QSTN");
            command.TUNER("TUN", "QSTN");
            command.TUNER("TUZ", "QSTN");
            command.TUNER("TU3", "QSTN");
            command.TUNER("TU4", "QSTN");
            command.TUNER_PRESET("PRS", "QSTN");
            command.TUNER_PRESET("PRZ", "QSTN");
            command.TUNER_PRESET("PR3", "QSTN");
            command.TUNER_PRESET("PR4", "QSTN");
            command.POWER("ZPW", "QSTN");
            command.POWER("PW3", "QSTN");
            command.POWER("PW4", "QSTN");
         
         }
         // Power On
         if(PRM.equals("01")){
            powerComponentDefault.updatePowerState(PowerState.ON);
         }

         // Power Off
         else if(PRM.equals("00")){
            powerComponentDefault.updatePowerState(PowerState.OFF);
         }

      }
      catch(Exception e)
      {
         // Handler failures are logged at error level, with the stack trace printed only at debug
         // level. They never propagate back to parseResponse, so a failed update loses only that
         // one reply.
         if(module != null)
            module.log(OnkyoReceiver.ERROR, new StringBuffer("Exception in POWER: ").append(e.toString()).toString());
         if((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG))
            e.printStackTrace();
      }

   }

   /**
    * Updates the mute flag of the volume component for the decoded command: ZMT to 2, MT3 to 3,
    * AMT to 1. Unlike POWER and INPUT there is no default index, so any other command returns
    * without effect. A parameter other than the two known codes changes nothing.
    */
   protected void VOLMUTE(String CMD, String PRM)
   {
      if((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO))
         module.log(OnkyoReceiver.INFO, new StringBuffer("VOLMUTE(").append(CMD).append(",").append(PRM).append(") called").toString());
      
      try
      {
         int volumecomponent_index = 1;
         
         if(CMD.equals("ZMT"))
         {
            volumecomponent_index = 2;
         }         
         else if(CMD.equals("MT3")){
            volumecomponent_index = 3;
         }         
         else if(CMD.equals("AMT")){
            volumecomponent_index = 1;
         }
         else{
            return;
         }
         OnkyoVolumeComponentImpl volumeComponentDefault = null;
         // Returns quietly when the module has fewer volume components than the index. For
         // example, a ZMT reply on a module with one volume component is ignored.
         if(module.getVolumeComponentCount() >= volumecomponent_index)
            volumeComponentDefault = (OnkyoVolumeComponentImpl) module.getVolumeComponent(volumecomponent_index);
         
         if(volumeComponentDefault == null)
            return;


         // Mute On
         if(PRM.equals("01")){
            volumeComponentDefault.updateVolumeMute(true);
         }
         
         // Mute Off
         else if(PRM.equals("00")){
            volumeComponentDefault.updateVolumeMute(false);
         }

      }
      catch(Exception e)
      {
         if(module != null)
            module.log(OnkyoReceiver.ERROR, new StringBuffer("Exception in VOLMUTE: ").append(e.toString()).toString());
         if((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG))
            e.printStackTrace();
      }

   }

   /**
    * Takes the device level, already converted to an integer by parseResponse, and accepts only 0
    * to 100. It rescales the level into the module's panelRange and writes the scaled value to the
    * volume component chosen by MVL, ZVL or VL3. Other commands return after the rescale, and
    * out-of-range levels are logged as errors instead of applied.
    */
   protected void VOLUME_DIRECT(String CMD, int PRM)
   {
      if((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO))
         module.log(OnkyoReceiver.INFO, new StringBuffer("VOLUME_DIRECT(").append(CMD).append(",").append(PRM).append(") called").toString());
      
      if((PRM >= 0) && (PRM <= 100)){
         
         // A 0 to 100 range in steps of 1 wraps the raw level so that panelRange.getScaledValue
         // can map it onto panelRange's own span. The double result is truncated to int by the
         // cast, not rounded.
         Range PRMRange = new Range(0.0, 100.0, 1.0);
         PRMRange.setCurrentValue(PRM);
         
         PRM = (int) module.panelRange.getScaledValue(PRMRange);
         
         try
         {
            int volumecomponent_index = 1;
            
            if(CMD.equals("ZVL"))
            {
               volumecomponent_index = 2;
            }            
            else if(CMD.equals("VL3")){
               volumecomponent_index = 3;
            }            
            else if(CMD.equals("MVL")){
               volumecomponent_index = 1;
            }            
            else{
               return;
            }
            OnkyoVolumeComponentImpl volumeComponentDefault = null;
            if(module.getVolumeComponentCount() >= volumecomponent_index)
               volumeComponentDefault = (OnkyoVolumeComponentImpl) module.getVolumeComponent(volumecomponent_index);
            
            if(volumeComponentDefault == null)
               return;
            volumeComponentDefault.updateVolume(PRM);
         }
         catch(Exception e)
         {
            if(module != null)
               module.log(OnkyoReceiver.ERROR, new StringBuffer("Exception in VOLUME_DIRECT: ").append(e.toString()).toString());
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG))
               e.printStackTrace();
         }
         
      }
      else
      {
         if(module != null)
            module.log(OnkyoReceiver.ERROR, new StringBuffer("VOLUME_DIRECT: PRM value [").append(PRM).append("] out of range.").toString());
      }      
      
   }

   /**
    * Maps an input reply to the source-select component for its zone and records the selected
    * source from the device input code in PRM. It also completes start-up: the first reply that
    * finds a source-select component marks the module's data initialized and refreshes it, which
    * stops POWER from re-sending its status queries. Codes not listed below leave the component
    * unchanged.
    */
   protected void INPUT(String CMD, String PRM)
   {
      if((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO))
         module.log(OnkyoReceiver.INFO, new StringBuffer("INPUT(").append(CMD).append(",").append(PRM).append(") called").toString());
      if(module == null)
         return;
      
      try
      {
         int sourceselectcomponent_index = 1;
         
         // Any command other than SLZ, SL3 or SL4 falls back to component 1.
         if(CMD.equals("SLZ"))
         {
            sourceselectcomponent_index = 2;
         }         
         else if(CMD.equals("SL3")){
            sourceselectcomponent_index = 3;
         }         
         else if(CMD.equals("SL4")){
            sourceselectcomponent_index = 4;
         }         
         
         OnkyoSourceSelectComponentImpl sourceSelectComponentDefault = null;
         if(module.getSourceSelectComponentCount() >= sourceselectcomponent_index)
            sourceSelectComponentDefault = (OnkyoSourceSelectComponentImpl) module.getSourceSelectComponent(sourceselectcomponent_index);
         
         if(sourceSelectComponentDefault == null)
            return;

         // The flag is set before refresh, so any later INPUT reply skips this block. This step
         // runs even when the tuner check below then ends the call.
         if(!module.isDataInitialized())
         {
            module.setDataInitialized(true);
            module.refresh();
         }

         // Tuner component 1 is required for every input code, not only the tuner ones. With no
         // tuner component, the call returns here and no input source is recorded.
         OnkyoTunerStationComponentImpl tunerStationComponentDefault = null;
         if(module.getTunerStationComponentCount() >= 1)
            tunerStationComponentDefault = (OnkyoTunerStationComponentImpl) module.getTunerStationComponent(1);
         
         if(tunerStationComponentDefault == null)
            return;
         // DVR
         if(PRM.equals("00")){
            // The second argument numbers repeated source types, so EXTRA and USB each appear
            // below as instance 1 and instance 2.
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.DVR,1);
         }
         
         // SATELLITE
         else if(PRM.equals("01")){
            sourceSelectComponentDefault.updateInputSource(NamedInput.SATELLITE,1);
         }
         
         // GAME
         else if(PRM.equals("02")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.GAME,1);
         }
         
         // AUXILIARY
         else if(PRM.equals("03")){
            sourceSelectComponentDefault.updateInputSource(NamedInput.AUXILIARY,1);
         }
         
         // PC
         else if(PRM.equals("05")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.PC,1);
         }
         
         // EXTRA
         else if(PRM.equals("07")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.EXTRA,1);
         }
         
         // EXTRA 2
         else if(PRM.equals("08")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.EXTRA,2);
         }
         
         // DVD
         else if(PRM.equals("10")){
            sourceSelectComponentDefault.updateInputSource(NamedInput.DVD,1);
         }
         
         // CD
         else if(PRM.equals("23")){
            sourceSelectComponentDefault.updateInputSource(NamedInput.CD,1);
         }
         
         // TUNER FM
         else if(PRM.equals("24")){
            // Both tuner codes record the same TUNER source. The band is kept separately in
            // m_sLastBand and on the tuner component, and then a TUN query is sent so that the
            // station on the new band comes back through TUNER_DIRECT.
            sourceSelectComponentDefault.updateInputSource(NamedInput.TUNER,1);
            sourceSelectComponentDefault.m_sLastBand="FM";
            tunerStationComponentDefault.updateTunerBand(TunerBand.FM);
            command.TUNER("TUN", "QSTN");
         }
         
         // TUNER AM
         else if(PRM.equals("25")){
            sourceSelectComponentDefault.updateInputSource(NamedInput.TUNER,1);
            sourceSelectComponentDefault.m_sLastBand="AM";
            tunerStationComponentDefault.updateTunerBand(TunerBand.AM);
            command.TUNER("TUN", "QSTN");
         }
         
         // SERVER
         else if(PRM.equals("27")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.SERVER,1);
         }
         
         // IRADIO FAVORITE
         else if(PRM.equals("28")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.IRADIO,1);
         }
         
         // USB FRONT
         else if(PRM.equals("29")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.USB,1);
         }
         
         // USB REAR
         else if(PRM.equals("2A")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.USB,2);
         }
         
         // NETWORK
         else if(PRM.equals("2B")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.NETWORK,1);
         }
         
         // AIRPLAY
         else if(PRM.equals("2D")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.AIRPLAY,1);
         }
         
         // SOURCE
         else if(PRM.equals("80")){
            sourceSelectComponentDefault.updateInputSource(OnkyoTXNR616NamedInputTSE.SOURCE,1);
         }
      }
      catch(Exception e)
      {
         if(module != null)
            module.log(OnkyoReceiver.ERROR, new StringBuffer("Exception in INPUT: ").append(e.toString()).toString());
         if((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG))
            e.printStackTrace();
      }

   }

   /**
    * Sets the surround mode on pre-amp component 1 from the two-character listening-mode code;
    * there is only one pre-amp index, so zones don't apply. Codes outside the list below, such as
    * 07 or 10, leave the mode as it is.
    */
   protected void LMODE(String PRM)
   {
      if((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO))
         module.log(OnkyoReceiver.INFO, new StringBuffer("LMODE(").append(PRM).append(") called").toString());
      
      try
      {
         int preampcomponent_index = 1;
         
         OnkyoPreAmpComponentImpl preAmpComponentDefault = null;
         // Because the index is fixed at 1, a module configured with no pre-amp component ignores
         // every mode reply here.
         if(module.getPreAmpComponentCount() >= preampcomponent_index)
            preAmpComponentDefault = (OnkyoPreAmpComponentImpl) module.getPreAmpComponent(preampcomponent_index);
         
         if(preAmpComponentDefault == null)
            return;

         
         //Valid range 00,01,02,03,04,05,06,08,09,0A,0B,0C,0D,0E,0F,11,13,16,1F,23,25,26,2E,40,41,42,43,44,45,50,51,52,80,81,82,83,84,85,86,89,8A,8B,8C,90,94,95,96,A0,A1,A2
         // STEREO
         if(PRM.equals("00")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.STEREO);
         }
         
         // DIRECT
         else if(PRM.equals("01")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.DIRECT);
         }
         
         // SURROUND
         else if(PRM.equals("02")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.SURROUND);
         }
         
         // FILM
         else if(PRM.equals("03")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.FILM);
         }
         
         // THX
         else if(PRM.equals("04")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.THX);
         }
         
         // ACTION
         else if(PRM.equals("05")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.ACTION);
         }
         
         // MUSICAL
         else if(PRM.equals("06")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.MUSICAL);
         }
         
         // ORCHESTRA
         else if(PRM.equals("08")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.ORCHESTRA);
         }
         
         // UNPLUGGED
         else if(PRM.equals("09")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.UNPLUGGED);
         }
         
         // STUDIO MIX
         else if(PRM.equals("0A")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.STUDIO_MIX);
         }
         
         // TV LOGIC
         else if(PRM.equals("0B")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.TV_LOGIC);
         }
         
         // ALL CH STEREO
         else if(PRM.equals("0C")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.ALL_CH_STEREO);
         }
         
         // THEATER DIMENSIONAL
         else if(PRM.equals("0D")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.THEATER_DIMENSIONAL);
         }
         
         // ENHANCED 7
         else if(PRM.equals("0E")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.ENHANCED_7);
         }
         
         // MONO
         else if(PRM.equals("0F")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.MONO);
         }
         
         // PURE AUDIO
         else if(PRM.equals("11")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PURE_AUDIO);
         }
         
         // FULL MONO
         else if(PRM.equals("13")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.FULL_MONO);
         }
         
         // Audyssey DSX
         else if(PRM.equals("16")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.AUDYSSEY_DSX);
         }
         
         // WHOLE HOUSE MODE
         else if(PRM.equals("1F")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.WHOLE_HOUSE_MODE);
         }
         
         // GENRE-STAGE
         else if(PRM.equals("23")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.GENRE_STAGE);
         }
         
         // GENRE-ACTION
         else if(PRM.equals("25")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.GENRE_ACTION);
         }
         
         // GENRE-MUSIC
         else if(PRM.equals("26")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.GENRE_MUSIC);
         }
         
         // GENRE-SPORTS
         else if(PRM.equals("2E")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.GENRE_SPORTS);
         }
         
         // STRAIGHT
         else if(PRM.equals("40")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.STRAIGHT);
         }
         
         // DOLBY EX
         else if(PRM.equals("41")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.DOLBY_EX);
         }
         
         // THX CINEMA
         else if(PRM.equals("42")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.THX_CINEMA);
         }
         
         // THX SURROUND EX
         else if(PRM.equals("43")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.THX_SURROUND_EX);
         }
         
         // THX MUSIC
         else if(PRM.equals("44")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.THX_MUSIC);
         }
         
         // THX GAMES
         else if(PRM.equals("45")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.THX_GAMES);
         }
         
         // THX U2/S2 CINEMA
         else if(PRM.equals("50")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.U2_S2_CINEMA);
         }
         
         // THX U2/S2 MUSIC
         else if(PRM.equals("51")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.U2_S2_MUSIC);
         }
         
         // THX U2/S2 GAMES
         else if(PRM.equals("52")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.U2_S2_GAMES);
         }
         
         // PLII MOVIE
         else if(PRM.equals("80")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_MOVIE);
         }
         
         // PLII MUSIC
         else if(PRM.equals("81")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_MUSIC);
         }
         
         // NEO6 CINEMA
         else if(PRM.equals("82")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.NEO6_CINEMA);
         }
         
         // NEO6 MUSIC
         else if(PRM.equals("83")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.NEO6_MUSIC);
         }
         
         // PLII THX CINEMA
         else if(PRM.equals("84")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_THX_CINEMA);
         }
         
         // Neo6 THX Cinema
         else if(PRM.equals("85")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.NEO6_THX_CINEMA);
         }
         
         // PLII GAME
         else if(PRM.equals("86")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_GAME);
         }
         
         // PLII THX GAMES
         else if(PRM.equals("89")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_THX_GAMES);
         }
         
         // Neo6 THX GAMES
         else if(PRM.equals("8A")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.NEO6_THX_GAMES);
         }
         
         // PLII THX MUSIC
         else if(PRM.equals("8B")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_THX_MUSIC);
         }
         
         // Neo6 THX MUSIC
         else if(PRM.equals("8C")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.NEO6_THX_MUSIC);
         }
         
         // PLIIz HEIGHT
         else if(PRM.equals("90")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLIIz_HEIGHT);
         }
         
         // PLIIz HEIGHT + THX CINEMA
         else if(PRM.equals("94")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLIIz_HEIGHT_THX_CINEMA);
         }
         
         // PLIIz HEIGHT + THX MUSIC
         else if(PRM.equals("95")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLIIz_HEIGHT_THX_MUSIC);
         }
         
         // PLIIz HEIGHT + THX GAMES
         else if(PRM.equals("96")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLIIz_HEIGHT_THX_GAMES);
         }
         
         // PLII MOVIE + AUDYSSEY DSX
         else if(PRM.equals("A0")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_MOVIE_AUDYSSEY_DSX);
         }
         
         // PLII MUSIC + AUDYSSEY DSX
         else if(PRM.equals("A1")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_MUSIC_AUDYSSEY_DSX);
         }
         
         // PLII GAME + AUDYSSEY DSX
         else if(PRM.equals("A2")){
            preAmpComponentDefault.updateSurroundMode(OnkyoTXNR616SurroundModeTSE.PLII_GAME_AUDYSSEY_DSX);
         }
      }
      catch(Exception e)
      {
         if(module != null)
            module.log(OnkyoReceiver.ERROR, new StringBuffer("Exception in LMODE: ").append(e.toString()).toString());
         if((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG))
            e.printStackTrace();
      }

   }

   /**
    * Converts a frequency reply to station text and writes it to tuner component 1. CMD is only
    * logged, so every zone's tuner reply lands on component 1. The band is chosen purely by the
    * numeric value: 530 to 1710 is kept as AM, 8750 to 10800 is divided by 100 as FM, and anything
    * else returns with no update.
    */
   protected void TUNER_DIRECT(String CMD, String PRM)
   {
      if((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO))
         module.log(OnkyoReceiver.INFO, new StringBuffer("TUNER_DIRECT(").append(CMD).append(",").append(PRM).append(") called").toString());
      
      try
      {
         int tunerstationcomponent_index = 1;
         
         double temp = StringUtil.FromString(PRM);
         String newStation = "";
         
         // AM Band
         if((temp >= 530.0) && (temp <= 1710.0))
         {
            // AM keeps the whole number as text, so a value of 1000 becomes "1000".
            newStation = Integer.toString((int) temp);
         }
         
         // FM Band
         else if((temp >= 8750.0) 	&& (temp <= 10800.0))
         {
            // FM values are scaled to MHz and given a trailing zero when they have one decimal
            // place, so 9790 becomes 97.9 and then "97.90", while 8775 stays "87.75".
            temp = temp / 100.0;
            newStation = Double.toString(temp);
            // The test looks only for a single digit after the point. For example, 10000 gives
            // 100.0, whose text "100.0" also gains a zero and becomes "100.00".
            if(newStation.length() - newStation.indexOf('.') == 2)
               newStation = new StringBuffer(String.valueOf(newStation)).append("0").toString();
         }
         else
         {
            return;
         }
         OnkyoTunerStationComponentImpl tunerStationComponentDefault = null;
         if(module.getTunerStationComponentCount() >= tunerstationcomponent_index)
            tunerStationComponentDefault = (OnkyoTunerStationComponentImpl) module.getTunerStationComponent(tunerstationcomponent_index);
         
         if(tunerStationComponentDefault == null)
            return;
         tunerStationComponentDefault.updateStation(newStation);

      }
      catch(Exception e)
      {
         if(module != null)
            module.log(OnkyoReceiver.ERROR, new StringBuffer("Exception in TUNER_DIRECT: ").append(e.toString()).toString());
         if((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG))
            e.printStackTrace();
      }

   }

   /**
    * Writes the same preset number, 1 to 40, to tuner station components 1 to 3 in turn; numbers
    * outside that span are logged as errors. CMD only appears in the log. The loop returns at the
    * first missing component, so with two tuner components only components 1 and 2 get the preset.
    */
   protected void PRESET_DIRECT(String CMD, int PRM)
   {
      if((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO))
         module.log(OnkyoReceiver.INFO, new StringBuffer("PRESET_DIRECT(").append(CMD).append(",").append(PRM).append(") called").toString());
      
      if((PRM >= 1) && (PRM <= 40)){
         
         try
         {
            
            for(int tunerstationcomponent_index = 1; tunerstationcomponent_index <= 3; tunerstationcomponent_index++){
               OnkyoTunerStationComponentImpl tunerStationComponentDefault = null;
               if(module.getTunerStationComponentCount() >= tunerstationcomponent_index)
                  tunerStationComponentDefault = (OnkyoTunerStationComponentImpl) module.getTunerStationComponent(tunerstationcomponent_index);
               
               if(tunerStationComponentDefault == null)
                  return;
               tunerStationComponentDefault.updateStationPreset(PRM);
            }
         }
         catch(Exception e)
         {
            if(module != null)
               module.log(OnkyoReceiver.ERROR, new StringBuffer("Exception in PRESET_DIRECT: ").append(e.toString()).toString());
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG))
               e.printStackTrace();
         }
         
      }
      else
      {
         if(module != null)
            module.log(OnkyoReceiver.ERROR, new StringBuffer("PRESET_DIRECT: PRM value [").append(PRM).append("] out of range.").toString());
      }      
      
   }


   /**
    * Renders the reply as hex text and hands it to the first handler whose pattern matches,
    * checking power, mute, volume, input, mode, tuner and preset in that order. At most one
    * handler runs per reply, and a reply that matches none is ignored. Decode or parse failures
    * inside a branch are logged as warnings and the reply is dropped; exceptions inside the
    * handlers are caught there.
    */
   public void parseResponse(ByteBuffer response)
   {

      if(POWERRegExp.match(response.toHex())){
         RE regExp = POWERRegExp;
         try
         {
            // Both groups are still hex text at this point, and fromAsciiHexString turns each back
            // into the characters the handlers compare against, such as a zone prefix or a
            // two-character code.
            String ZONE = new String(FormatUtil.fromAsciiHexString(regExp.getParen(1)));
            String PRM = new String(FormatUtil.fromAsciiHexString(regExp.getParen(2)));
            POWER( ZONE,  PRM);
         }
         catch(Exception e)
         {
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.WARNING))
               module.log(OnkyoReceiver.WARNING, new StringBuffer("WARNING: Data parsed for POWER was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
            return;
         }

         return;
      }
      if(VOLMUTERegExp.match(response.toHex())){
         RE regExp = VOLMUTERegExp;
         try
         {
            String CMD = new String(FormatUtil.fromAsciiHexString(regExp.getParen(1)));
            String PRM = new String(FormatUtil.fromAsciiHexString(regExp.getParen(2)));
            VOLMUTE( CMD,  PRM);
         }
         catch(Exception e)
         {
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.WARNING))
               module.log(OnkyoReceiver.WARNING, new StringBuffer("WARNING: Data parsed for VOLMUTE was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
            return;
         }

         return;
      }
      if(VOLUME_DIRECTRegExp.match(response.toHex())){
         RE regExp = VOLUME_DIRECTRegExp;
         try
         {
            String CMD = new String(FormatUtil.fromAsciiHexString(regExp.getParen(1)));
            String prmText = new String(FormatUtil.fromAsciiHexString(regExp.getParen(2)));
            
            // HexUtil.hextoi turns the hex parameter into a number. That number is written out in
            // decimal and parsed back, so the level reaches VOLUME_DIRECT as an int.
            prmText=new StringBuffer().append( HexUtil.hextoi(prmText) ).toString();
            int PRM = (int) Double.parseDouble(prmText);
            // A negative result is discarded without a log. Values above 100 pass through here and
            // are rejected as out of range in VOLUME_DIRECT.
            if(PRM >= 0){
               VOLUME_DIRECT( CMD,  PRM);
            }
         }
         catch(Exception e)
         {
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.WARNING))
               module.log(OnkyoReceiver.WARNING, new StringBuffer("WARNING: Data parsed for VOLUME_DIRECT was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
            return;
         }

         return;
      }
      if(INPUTRegExp.match(response.toHex())){
         RE regExp = INPUTRegExp;
         try
         {
            String CMD = new String(FormatUtil.fromAsciiHexString(regExp.getParen(1)));
            String PRM = new String(FormatUtil.fromAsciiHexString(regExp.getParen(2)));
            INPUT( CMD,  PRM);
         }
         catch(Exception e)
         {
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.WARNING))
               module.log(OnkyoReceiver.WARNING, new StringBuffer("WARNING: Data parsed for INPUT was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
            return;
         }

         return;
      }
      if(LMODERegExp.match(response.toHex())){
         RE regExp = LMODERegExp;
         try
         {
            // Only group 2 is read, because the mode pattern has a single fixed prefix and LMODE
            // takes no command.
            String PRM = new String(FormatUtil.fromAsciiHexString(regExp.getParen(2)));
            LMODE( PRM);
         }
         catch(Exception e)
         {
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.WARNING))
               module.log(OnkyoReceiver.WARNING, new StringBuffer("WARNING: Data parsed for LMODE was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
            return;
         }

         return;
      }
      if(TUNER_DIRECTRegExp.match(response.toHex())){
         RE regExp = TUNER_DIRECTRegExp;
         try
         {
            String CMD = new String(FormatUtil.fromAsciiHexString(regExp.getParen(1)));
            // The frequency is left as text and parsed inside TUNER_DIRECT, unlike the volume and
            // preset parameters, which this method converts with hextoi first.
            String PRM = new String(FormatUtil.fromAsciiHexString(regExp.getParen(2)));
            TUNER_DIRECT( CMD,  PRM);
         }
         catch(Exception e)
         {
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.WARNING))
               module.log(OnkyoReceiver.WARNING, new StringBuffer("WARNING: Data parsed for TUNER_DIRECT was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
            return;
         }

         return;
      }
      if(PRESET_DIRECTRegExp.match(response.toHex())){
         RE regExp = PRESET_DIRECTRegExp;
         try
         {
            String CMD = new String(FormatUtil.fromAsciiHexString(regExp.getParen(1)));
            String prmText = new String(FormatUtil.fromAsciiHexString(regExp.getParen(2)));
            
            prmText=new StringBuffer().append( HexUtil.hextoi(prmText) ).toString();
            
            
            int PRM = (int) Double.parseDouble(prmText);
            
            
            // Zero is filtered here without a log. Values above 40 reach PRESET_DIRECT and are
            // logged there as out of range.
            if(PRM > 0){
               PRESET_DIRECT( CMD,  PRM);
            }
         }
         catch(Exception e)
         {
            if((module != null) && (module.getDebugState() >= OnkyoReceiver.WARNING))
               module.log(OnkyoReceiver.WARNING, new StringBuffer("WARNING: Data parsed for PRESET_DIRECT was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
            return;
         }

         return;
      }

   }

}
