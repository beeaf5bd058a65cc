/*
 * Volume component for the projector module on a 0 to 255 scale. A single step of plus or minus 1
 * uses the device's increment or decrement command when the module has that command data. Larger
 * offsets are scaled through the set-volume command data, clamped to 0 to 255, and sent through
 * setVolume. setVolumeRamp makes this object the listener of a Ramp, and handleRampEvent steps the
 * volume by the stored offset until it reaches a limit. The ramp and its offset are state shared
 * by setVolumeRamp, handleRampEvent and dispose, and any volume change first turns mute off.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;

public class OptomaVolumeComponentImpl extends VolumeComponentImpl implements RampListener
{
   //////////////// Variable Declaration ///////////////////////////////

   private final OptomaVideoProjector module;
   /**
    * Shared command object from the module; when it is null, construction skips reinitialize.
    */
   public Command command = null;
   /**
    * Created lazily by createVolumeRamp. setVolumeRamp sets it back to null for any value other
    * than UP or DOWN, and dispose does the same.
    */
   private Ramp volumeRamp = null;
   /**
    * Step size applied on each ramp event. It starts at 1 and is replaced by the two-argument
    * createVolumeRamp, which setVolumeRamp calls with 2.
    */
   private int VolumeLevelOffset = 1;

   //////////////// End of Variable Declaration ///////////////////////////////

   //////////////// Constructors ///////////////////////////////
   public OptomaVolumeComponentImpl(IVolumeComponent abstraction)
   {
      super(abstraction);
      this.module = (OptomaVideoProjector) abstraction;
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("OptomaVolumeComponentImpl(")
            .append(abstraction).append(") called").toString());
      }
      this.command = module.command;
      if (null == command) {return;}
      reinitialize();
   }
   public OptomaVolumeComponentImpl(IVolumeComponent caller, int index)
   {
      super(caller, index);
      this.module = (OptomaVideoProjector) caller;
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("OptomaVolumeComponentImpl(")
            .append(caller)
            .append(",")
            .append(index)
            .append(") called").toString());
      }
      this.command = module.command;
      if (null == command) {return;}
      reinitialize();
   }

   //////////////// End of Constructors ///////////////////////////////

   //////////////// Overridden Methods ///////////////////////////////
   public void reinitialize()
   {
      super.reinitialize();
      // Passes 0 to updateVolume after the base reset, so that is the starting value getVolume
      // gives to adjustVolume and setVolume.
      updateVolume(0);
   }

   public void adjustVolume(int offset)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("adjustVolume(")
            .append(offset).append(") called").toString());
      }

      // Offsets are limited to plus or minus 255, the span of the 0 to 255 scale.
      if (offset < -255 || offset > 255)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR,
                   new StringBuffer("adjustVolume: offset value [")
                       .append(offset).append("] out of range.").toString());
         }
         return;
      }
      try
      {
         int currentLevel = getVolume();
         boolean volMuteState = isVolumeMuteOn();
         // Only an offset of exactly 1 below the maximum, with increment command data present,
         // uses the step command. Example: offset 1 at level 255 falls to the else branch, where
         // currentLevel < 255 fails and nothing is sent.
         if (   offset == 1
             && currentLevel < 255
             && null != module.cpIncrementVolume)
         {
            if (volMuteState)
            {
               // A step while muted clears mute first, so the change can be heard.
               setVolumeMuteOn(false);
            }
            command.INCREMENT_VOLUME();
            return;
         }
         else if (   offset == -1
                  && currentLevel > 0
                  && null != module.cpDecrementVolume)
         {
            if (volMuteState)
            {
               setVolumeMuteOn(false);
            }
            command.DECREMENT_VOLUME();
            return;
         }
         else
         {
            // Larger offsets, or single steps without step command data, are scaled by the
            // set-volume command data and clamped. Example: at level 230, if the scaled offset is
            // 40, the sum of 270 is sent as 255.
            int level = 0;
            if (   offset > 0
                && currentLevel < 255)
            {
               level = currentLevel + module.cpSetVolume.getLevelOffsetFromRange(offset);
               if (level < 256)
               {
                  setVolume(level);
               }
               else
               {
                  setVolume(255);
               }
            }
            else if (   offset < 0
                     && currentLevel > 0)
            {
               // The offset is negated so the scaling receives a positive magnitude. Example:
               // level 10 minus a scaled 25 gives -15, which is sent as 0.
               level = currentLevel - module.cpSetVolume.getLevelOffsetFromRange(-1 * offset);
               if (level >= 0)
               {
                  setVolume(level);
               }
               else
               {
                  setVolume(0);
               }
            } 
         }
      } catch (Exception e)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR, new StringBuffer("Exception in adjustVolume: ")
               .append(e.toString()).toString());
         }
         if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
         {
            e.printStackTrace();
         }
      }
   }
   /**
    * Validates and stores the step offset even when a ramp already exists. The speed is used only
    * when the ramp is created, so a later call cannot change an existing ramp's speed.
    */
   protected final void createVolumeRamp(int offset, int rampSpeed)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("createVolumeRamp(")
            .append(offset).append(",")
            .append(rampSpeed).append(") called").toString());
      }

      if (offset < -255 || offset > 255)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR,
                   new StringBuffer("createVolumeRamp: offset value [")
                       .append(offset).append("] out of range.").toString());
         }
         return;
      }
      // Ramp speed must lie between 200 and 12000 inclusive; values outside that range create no
      // ramp and leave the offset as it was.
      if (rampSpeed < 200 || rampSpeed > 12000)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR,
                   new StringBuffer("createVolumeRamp: rampSpeed value [")
                       .append(rampSpeed).append("] out of range.").toString());
         }
         return;
      }

      VolumeLevelOffset = offset;
      if (null == volumeRamp)
      {
         volumeRamp = new Ramp(this, rampSpeed);
      }
   }
   /**
    * Same as the two-argument form but keeps the current step offset.
    */
   protected final void createVolumeRamp(int rampSpeed)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("createVolumeRamp(")
            .append(rampSpeed).append(") called").toString());
      }

      if (rampSpeed < 200 || rampSpeed > 12000)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR,
                   new StringBuffer("createVolumeRamp: rampSpeed value [")
                       .append(rampSpeed).append("] out of range.").toString());
         }
         return;
      }

      if (null == volumeRamp)
      {
         volumeRamp = new Ramp(this, rampSpeed);
      }
   }
   public void setVolume(int level)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("setVolume(")
            .append(level).append(") called").toString());
      }
      int currentLevel = getVolume();
      Integer i=new Integer(level);
      // Pushing beyond a limit the level already sits at is only warned about. Example: level 256
      // while at 255 returns without sending anything.
      if (   (  level < 0
             && currentLevel == 0)
          || (  level > 255
             && currentLevel == 255))
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.WARNING,
                    new StringBuffer("setVolume: level value [")
                        .append(level).append("] out of range.").toString());
         }
         return;
      }   
      // Because && binds tighter than ||, this is (level in 0 to 255) or (ramp UP or DOWN). While
      // a ramp runs, out-of-range levels pass and are clamped below.
      if (   level <= 255
          && level >= 0
          || getVolumeRamp().equals(LevelRamp.DOWN)
          || getVolumeRamp().equals(LevelRamp.UP))
      {
         try
         {
            if (isVolumeMuteOn())
            {
               setVolumeMuteOn(false);
            }
            if (level > 255)
            {
               // Values above 255 send the module's LevelMax, and values below 0 send its
               // LevelMin.
               command.SET_VOLUME(module.LevelMax);
            }
            else if (level < 0)
            {
               command.SET_VOLUME(module.LevelMin);
            }
            else
            {
               command.SET_VOLUME(i);
            }
         } catch (Exception e)
         {
            if (null != module)
            {
               module.log(OptomaVideoProjector.ERROR, new StringBuffer("Exception in setVolume: ")
                  .append(e.toString()).toString());
            }
            if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
            {
               e.printStackTrace();
            }
         }
      }
      // Level out of range and no ramp active
      else
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.WARNING,
                   new StringBuffer("setVolume: level value [")
                       .append(level).append("] out of range.").toString());
         }
         return;
      }
   }
   public void setVolumeMuteOn(boolean state)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("setVolumeMuteOn(")
            .append(state).append(") called").toString());
      }
      try
      {
         // Mute is sent directly; adjustVolume and setVolume call this with false before changing
         // the level.
         command.SET_MUTE(state);
      } catch (Exception e)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR, new StringBuffer("Exception in setVolumeMuteOn: ")
               .append(e.toString()).toString());
         }
         if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
         {
            e.printStackTrace();
         }
      }
   }
   public void setVolumeRamp(LevelRamp rl)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("setVolumeRamp(")
            .append(rl).append(") called").toString());
      }
      // Sets the step offset to 2 on every call and creates the ramp at speed 500 only if none
      // exists.
      createVolumeRamp(2, 500);
      if (null != volumeRamp)
      {
         // Stops any running ramp before starting in a new direction, so two directions never run
         // at once.
         volumeRamp.rampStop();
      }
      if (rl.equals(LevelRamp.UP))
      {
         if (null != volumeRamp)
         {
            // Takes one immediate single step before ramping, so even a short press changes the
            // volume once.
            adjustVolume(1);
            volumeRamp.rampUp();
         }
      }
      else if (rl.equals(LevelRamp.DOWN))
      {
         if (null != volumeRamp)
         {
            adjustVolume(-1);
            volumeRamp.rampDown();
         }
      }
      else
      {
         // Any value other than UP or DOWN disposes the ramp; the next UP or DOWN creates a new
         // one.
         if (null != volumeRamp)
         {
            volumeRamp.dispose();
            volumeRamp = null;
         }
      }
      // The requested ramp state is reported after the ramp has been started or removed.
      updateVolumeRamp(rl);
   }

   //////////////// End of Overridden Methods ///////////////////////////////

   //////////////// Ramp Support ///////////////////////////////
   public void handleRampEvent(Ramp ramp)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("handleRampEvent(")
            .append(ramp).append(") called").toString());
      }
      // Events from any ramp other than the current volume ramp are ignored.
      if (ramp.equals(volumeRamp))
      {
         // Ramp status 1 is ramping up, 2 is ramping down
         if (   ramp.getRampStatus() == 1
             && getVolume() < 255)
         {
            // With the offset of 2 set by setVolumeRamp, adjustVolume skips the single-step
            // command and takes the scaled setVolume path.
            adjustVolume(1 * VolumeLevelOffset);
         }
         else if (   ramp.getRampStatus() == 2
                  && getVolume() > 0)
         {
            adjustVolume(-1 * VolumeLevelOffset);
         }
         else
         {
            // The ramp stops once the level reaches 255 while rising or 0 while falling, or when
            // the status is neither value.
            ramp.rampStop();
         }
      }
   }
   //////////////// End of Ramp Support ///////////////////////////////

   //////////////// Disposer ///////////////////////////////
   public void dispose()
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, "dispose() called");
      }
      // Releases the ramp so it raises no events after disposal.
      if (null != volumeRamp)
      {
         volumeRamp.dispose();
         volumeRamp = null;
      }
   }

   //////////////// End of Disposer ///////////////////////////////

}
