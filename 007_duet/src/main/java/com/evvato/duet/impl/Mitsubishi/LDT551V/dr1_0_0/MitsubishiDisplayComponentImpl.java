/*
 * Carries picture commands from the display abstraction to the monitor's shared Command object.
 * The constructors cast the abstraction to MitsubishiMonitor and take its command, and each setter
 * checks a level in 0..255 before calling the matching Command method. Adjust methods read the
 * current level, let the monitor's adjustLevel step it by a signed offset within the MAX_ ranges,
 * and hand the result to the setter, so every change passes the same range check. PIP and freeze
 * both travel over SET_PIP with different codes. Setters and adjust methods catch and log
 * exceptions instead of throwing them to the caller.
 */
package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.util.comp.Mitsubishi.LDT551V.dr1_0_0.DisplayComponent;

public class MitsubishiDisplayComponentImpl extends DisplayComponent
{
   /**
    * Copied from module.command at construction and shared with the module; every setter calls it
    * without a null check of its own.
    */
   public Command                command = null;
   /**
    * The same object as the abstraction passed to the constructor, cast to MitsubishiMonitor; it
    * supplies logging, the debug state and adjustLevel.
    */
   private MitsubishiMonitor        module = null;

   /**
    * Tops of the monitor's ranges: the adjust methods step in them, and Command scales the levels
    * (0..255) that the set methods check to them.
    */
   static int MAX_SHARPNESS = 24;
   /**
    * Sharpness alone tops out at 24 while the others share 100, so one adjust step covers about
    * four times as large a share of the sharpness range.
    */
   static int MAX_CONTRAST = 100;
   static int MAX_TINT = 100;
   static int MAX_COLOR = 100;
   static int MAX_BRIGHTNESS = 100;

   public MitsubishiDisplayComponentImpl(IDisplayComponent abstraction)
   {
      super(abstraction);

      // Throws ClassCastException if the abstraction is any IDisplayComponent other than a
      // MitsubishiMonitor.
      this.module = (MitsubishiMonitor) abstraction;

      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "MitsubishiDisplayComponentImpl("+abstraction+") called");
         }
      }
      // reinitialize runs only once a command exists; without one the object is left built, with
      // command still null.
      this.command = module.command;
      if (command == null)
      {
         return;
      }
      this.reinitialize();
   }

   public MitsubishiDisplayComponentImpl(IDisplayComponent abstraction, int shallow)
   {
      // Takes the same steps as the first constructor, with shallow passed on to DisplayComponent.
      super(abstraction, shallow);

      this.module = (MitsubishiMonitor) abstraction;

      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "MitsubishiDisplayComponentImpl("+abstraction+","+shallow+") called");
         }
      }
      this.command = module.command;
      if (command == null)
      {
         return;
      }
      this.reinitialize();
   }

   public void adjustBrightness(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "adjustBrightness("+level+") called");
         }
      }
      // The offset may span -255 to 255, the full width of a 0..255 level; anything wider is
      // logged as an error and nothing is sent.
      if ((level < -255) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "adjustBrightness: offset value ["+level+"] out of range.");
         }
         return;
      }

      // With no module there is nothing to log to and no adjustLevel to call, so the method
      // returns silently.
      if (this.module == null)
      {
         return;
      }

      // An exception from reading the level, from adjustLevel or from the setter is logged here
      // and not rethrown; the stack trace prints only at debug state 4 or higher.
      try
      {
         // Steps the current level by the offset in the monitor's 0..MAX_BRIGHTNESS with step 1,
         // handed back as a level (0..255).
         int newLevel = (int)this.module.adjustLevel(getBrightness(), 0, (double)MAX_BRIGHTNESS, 1, level);
         // The (int) cast above truncates toward zero, so 127.9 becomes 127; the setter then
         // checks the result against 0..255 once more and drops it with an error log if it falls
         // outside.
         setBrightness(newLevel);
         return;
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in adjustBrightness: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }

   }

   public void adjustColor(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "adjustColor("+level+") called");
         }
      }
      if ((level < -255) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "adjustColor: offset value ["+level+"] out of range.");
         }
         return;
      }

      if (this.module == null)
      {
         return;
      }

      try
      {
         // Takes the same steps as adjustBrightness, stepping within 0..MAX_COLOR.
         int newLevel = (int)this.module.adjustLevel(getColor(), 0, (double)MAX_COLOR, 1, level);
         setColor(newLevel);
         return;
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in adjustColor: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }

   }

   public void adjustContrast(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "adjustContrast("+level+") called");
         }
      }
      if ((level < -255) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "adjustContrast: offset value ["+level+"] out of range.");
         }
         return;
      }

      if (this.module == null)
      {
         return;
      }

      try
      {
         // Takes the same steps as adjustBrightness, stepping within 0..MAX_CONTRAST.
         int newLevel = (int)this.module.adjustLevel(getContrast(), 0, (double)MAX_CONTRAST, 1, level);
         setContrast(newLevel);
         return;
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in adjustContrast: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }

   }

   public void adjustSharpness(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "adjustSharpness("+level+") called");
         }
      }
      if ((level < -255) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "adjustSharpness: offset value ["+level+"] out of range.");
         }
         return;
      }

      if (this.module == null)
      {
         return;
      }

      try
      {
         // Takes the same steps as adjustBrightness, but within the narrower 0..MAX_SHARPNESS
         // range of 0..24.
         int newLevel = (int)this.module.adjustLevel(getSharpness(), 0, (double)MAX_SHARPNESS, 1, level);
         setSharpness(newLevel);
         return;
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in adjustSharpness: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }

   }

   public void adjustTint(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "adjustTint("+level+") called");
         }
      }
      if ((level < -255) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "adjustTint: offset value ["+level+"] out of range.");
         }
         return;
      }

      if (this.module == null)
      {
         return;
      }

      try
      {
         // Takes the same steps as adjustBrightness, stepping within 0..MAX_TINT.
         int newLevel = (int)this.module.adjustLevel(getTint(), 0, (double)MAX_TINT, 1, level);
         setTint(newLevel);
         return;
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in adjustTint: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }

   }

   public void setBrightness(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "setBrightness("+level+") called");
         }
      }
      // Levels below 0 or above 255 are logged as errors and never sent; for example, 256 is
      // rejected while 255 goes through.
      if ((level < 0) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "setBrightness: level value ["+level+"] out of range.");
         }
         return;
      }

      try
      {
         // If the constructor found no command, this throws NullPointerException and ends in the
         // catch below, so nothing is sent.
         command.SET_BRIGHTNESS(level);
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in setBrightness: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }
   }

   public void setColor(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "setColor("+level+") called");
         }
      }
      // Uses the same 0..255 check and send as setBrightness.
      if ((level < 0) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "setColor: level value ["+level+"] out of range.");
         }
         return;
      }

      try
      {
         command.SET_COLOR(level);
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in setColor: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }
   }

   public void setContrast(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "setContrast("+level+") called");
         }
      }
      // Uses the same 0..255 check and send as setBrightness.
      if ((level < 0) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "setContrast: level value ["+level+"] out of range.");
         }
         return;
      }

      try
      {
         command.SET_CONTRAST(level);
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in setContrast: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }

   }

   public void setFreezeOn(boolean on)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "setFreezeOn("+on+") called");
         }
      }

      try
      {
         // Off sends SET_PIP code 1, the same code that setPIPOn(false) sends, and on sends code
         // 4. Because freeze and PIP share one command, whichever of the two was called last
         // decides what was sent.
         if (on == false) {
            command.SET_PIP(1);
         }
         else if (on == true) {
            command.SET_PIP(4);
         }
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in setFreezeOn: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }
   }

   public void setPIPOn(boolean on)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "setPIPOn("+on+") called");
         }
      }

      try
      {
         // Off sends SET_PIP code 1 and on sends code 2, over the same command that freeze uses
         // with code 4.
         if (on == false) {
            command.SET_PIP(1);
         }
         else if (on == true) {
            command.SET_PIP(2);
         }
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in setPIPOn: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }
   }

   public void setSharpness(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "setSharpness("+level+") called");
         }
      }
      // Uses the same 0..255 check and send as setBrightness; the check uses 255 here, not
      // MAX_SHARPNESS.
      if ((level < 0) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "setSharpness: level value ["+level+"] out of range.");
         }
         return;
      }

      try
      {
         command.SET_SHARPNESS(level);
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in setSharpness: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }

   }

   public void setTint(int level)
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "setTint("+level+") called");
         }
      }
      // Uses the same 0..255 check and send as setBrightness.
      if ((level < 0) || (level > 255))
      {
         if (module != null) {
            module.log(MitsubishiMonitor.ERROR, "setTint: level value ["+level+"] out of range.");
         }
         return;
      }

      try
      {
         command.SET_TINT(level);
      }
      catch (Exception ex)
      {
         if (this.module != null) {
            this.module.log(1, "Exception in setTint: " + ex.toString());
         }
         if (this.module != null && this.module.getDebugState() >= 4)
         {
            ex.printStackTrace();
         }
      }

   }

   /**
    * Only logs; the method releases nothing and leaves module and command set.
    */
   public void dispose()
   {
      if (module != null) {
         if (module.getDebugState() >= MitsubishiMonitor.INFO) {
            module.log(MitsubishiMonitor.INFO, "dispose() called");
         }
      }
   }
}
