/*
 * Source-select component for the projector module. Reinitialize registers a fixed list of six
 * input groups. In the first four groups, a video input shares its group with an AUDIO IN entry
 * typed LINE_SGNL whose input number equals the group number. setInputSource maps such an audio
 * entry back to its group's video type and builds a (signal type, input number) pair. It checks
 * that pair against the module's command data for the zone, then sends it: zone 1 goes to the
 * input command and zone 2 to the PIP input command. cycleInputSelect uses the module's next-input
 * command when that data exists, otherwise the base behaviour.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0.SourceSelectComponent;

public class OptomaSourceSelectComponentImpl extends SourceSelectComponent
{
   //////////////// Variable Declaration ///////////////////////////////

   private final OptomaVideoProjector module;
   /**
    * Shared command object from the module; when it is null, reinitialize is not run at
    * construction, so no input properties are registered.
    */
   public final Command command;

   //////////////// End of Variable Declaration ///////////////////////////////

   //////////////// Constructor ///////////////////////////////
   public OptomaSourceSelectComponentImpl(ISourceSelectComponent abstraction)
   {
      super(abstraction);
      // The cast requires the abstraction to be the projector module, or construction throws
      // ClassCastException.
      this.module = (OptomaVideoProjector) abstraction;
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("OptomaSourceSelectComponentImpl(")
            .append(abstraction).append(") called").toString());
      }
      this.command = module.command;
      if (null == command) {return;}
      reinitialize();
   }
   public OptomaSourceSelectComponentImpl(ISourceSelectComponent caller, int index)
   {
      // Indexed constructor; the index reaches getSourceSelectComponentIndex through the
      // superclass, and setInputSource reads it as the zone.
      super(caller, index);
      this.module = (OptomaVideoProjector) caller;
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("OptomaSourceSelectComponentImpl(")
            .append(caller).append(",").append(index).append(") called").toString());
      }
      this.command = module.command;
      if (null == command) {return;}
      reinitialize();
   }

   //////////////// End of Constructors ///////////////////////////////

   //////////////// Overridden Methods ///////////////////////////////
   public void addInputProperty(
       int groupNumber,
       String deviceLabel,
       String groupName,
       SignalType signalType,
       InputSourceSelect sourceType,
       int inputNumber)
   {
      // Registers through the base class first, so the property exists before it is logged.
      super.addInputProperty(groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("addInputProperty(")
            .append(groupNumber).append(",")
            .append(deviceLabel).append(",")
            .append(groupName).append(",")
            .append(signalType).append(",")
            .append(sourceType).append(",")
            .append(inputNumber).append(") called").toString());
      }
   }
   public void reinitialize()
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, "SourceSelect.reinitialize() called");
      }
      try
      {
         // Runs the base reset first, then adds the fixed list in group order; any exception stops
         // the list where it failed and is only logged.
         super.reinitialize();
         // Audio entries use LINE_SGNL as both signal and source type and carry their group number
         // as input number; setInputSource relies on that number to pick the video source.
         addInputProperty(1, "VGA 1-IN", "VGA", SignalType.VGA, SignalType.VGA, 1);
         addInputProperty(1, "AUDIO IN", "VGA", SignalTypeTSE.LINE_SGNL, SignalTypeTSE.LINE_SGNL, 1);
         addInputProperty(2, "PrPbY", "PrPbY", SignalType.COMPONENT, SignalType.COMPONENT, 1);
         addInputProperty(2, "AUDIO IN", "PrPbY", SignalTypeTSE.LINE_SGNL, SignalTypeTSE.LINE_SGNL, 2);
         addInputProperty(3, "S-VIDEO", "S-Video", SignalType.SVIDEO, SignalType.SVIDEO, 1);
         addInputProperty(3, "AUDIO IN", "S-Video", SignalTypeTSE.LINE_SGNL, SignalTypeTSE.LINE_SGNL, 3);
         addInputProperty(4, "VIDEO", "Video", SignalType.COMPOSITE, SignalType.COMPOSITE, 1);
         addInputProperty(4, "AUDIO IN", "Video", SignalTypeTSE.LINE_SGNL, SignalTypeTSE.LINE_SGNL, 4);
         // The HDMI groups have no audio entry; input numbers 1 and 2 tell the two HDMI ports
         // apart under the same signal type.
         addInputProperty(5, "HDMI 1", "HDMI 1", SignalType.HDMI, SignalType.HDMI, 1);
         addInputProperty(6, "HDMI 2", "HDMI 2", SignalType.HDMI, SignalType.HDMI, 2);
      } catch (Exception e)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR, new StringBuffer("Exception in reinitialize: ")
               .append(e.toString()).toString());
         }
         if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
         {
            e.printStackTrace();
         }
      }
   }

   //////////////// End of Overridden Methods ///////////////////////////////

   //////////////// State Change Methods ///////////////////////////////

   public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("setInputSource(")
             .append(sourceSelect).append(",")
             .append(inputNumber).append(") called").toString());
      }
      // The component index acts as the zone: 1 selects the main input command and 2 the PIP input
      // command.
      int Zone = getSourceSelectComponentIndex();
      // An audio input selects the video source that shares its input number
      if (sourceSelect.equals(SignalTypeTSE.LINE_SGNL))
      {
         // Example: (LINE_SGNL, 3) becomes (SVIDEO, 1). An input number outside 1 to 4 leaves the
         // type as LINE_SGNL, and the number is still set to 1 below.
         if (inputNumber == 1) {
            sourceSelect = SignalType.VGA; 
         } else if (inputNumber == 2) {
            sourceSelect = SignalType.COMPONENT; 
         } else if (inputNumber == 3) {
            sourceSelect = SignalType.SVIDEO; 
         } else if (inputNumber == 4) {
            sourceSelect = SignalType.COMPOSITE; 
         }
         // Every video source in the registered list is input 1 of its type, so the mapped request
         // always uses input 1.
         inputNumber = 1;
         if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
         {
            module.log(OptomaVideoProjector.DEBUG, new StringBuffer("setInputSource converted to(")
                .append(sourceSelect).append(",")
                .append(inputNumber).append(") called").toString());
         }
      }
      // Build the command argument
      Pair p = new Pair((SignalType) sourceSelect, inputNumber);
      // Check for Null Command Data
      if (   Zone == 1
          && null != module.cpSetInput)
      {
         // Check for Invalid Parameters
         if (!module.cpSetInput.hasListKey(p))
         {
            // The pair must be a key in the module's set-input command data; otherwise nothing is
            // sent and the call ends after logging.
            if (null != module)
            {
               module.log(OptomaVideoProjector.ERROR, new StringBuffer("setInputSource: Unexpected value [")
                   .append(sourceSelect).append("] in sourceSelect.").toString());
            }
            return;
         }
      }
      else if (   Zone == 1
               && null == module.cpSetInput)
      {
         // Zone 1 with no set-input command data cannot be validated or sent, so the call stops
         // here.
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR, "setInputSource: Null command data in sourceSelect.");
         }
         return;
      }
      // Same validation for zone 2, against the PIP input command data.
      if (   Zone == 2
          && null != module.cpSetPIPInput)
      {
         // Check for Invalid Parameters
         if (!module.cpSetPIPInput.hasListKey(p))
         {
            if (null != module)
            {
               module.log(OptomaVideoProjector.ERROR, new StringBuffer("setInputSource: Unexpected PIP value [")
                   .append(sourceSelect).append("] in sourceSelect.").toString());
            }
            return;
         }
      }
      else if (   Zone == 2
               && null == module.cpSetPIPInput)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR, "setInputSource: Null PIP command data in sourceSelect.");
         }
         return;
      }
         // Reached only after the zone's check has passed or been skipped.
         try
         {
            // Zone 1 sends the main input; any other zone takes the PIP branch.
            if (Zone == 1)
            {
              command.SET_INPUT(p);
            }
            else
            {
              command.SET_PIP_INPUT(p);
            }
         } catch (Exception e)
         {
            if (null != module)
            {
               module.log(OptomaVideoProjector.ERROR, new StringBuffer("Exception in setInputSource: ")
                  .append(e.toString()).toString());
            }
            if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
            {
               e.printStackTrace();
            }
         }
    }
   public void cycleInputSelect()
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, "cycleInputSelect() called");
      }
      // Falls back to the base cycling when the module has no next-input command data.
      if (null == module.cpNextInput)
      {
         super.cycleInputSelect();
         return;
      }
         // Not inside a try block, so exceptions from this command reach the caller.
         command.NEXT_INPUT();
   }
   public void updateInputSelect(int index)
   {
      // The base update runs before the log entry, so the logged index is already applied.
      super.updateInputSelect(index);
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("updateInputSelect(")
            .append(index).append(") called").toString());
      }
   }

   //////////////// End of State Change Methods ///////////////////////////////

   //////////////// Disposer ///////////////////////////////
   public void dispose()
   {
      // Only logs; nothing is released.
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, "dispose() called");
      }
   }
   //////////////// End of Disposer ///////////////////////////////


}
