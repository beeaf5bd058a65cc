/*
 * Drives a monitor's volume and mute through the parent module's command object, keeping levels
 * inside 0 to 255. adjustVolume uses the device's single-step commands for a change of plus or
 * minus one when the module has them; otherwise it computes an absolute target through cpSetVolume
 * and passes it to setVolume. setVolume clamps targets past either end to the module's LevelMax or
 * LevelMin, but only while a ramp is active. setVolumeRamp builds a Ramp with this object as its
 * listener, and handleRampEvent steps the volume by VolumeLevelOffset until an end is reached.
 * Both the step path and the set path unmute first.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;

// ----------------------------------------------------------------------
//  Class SamsungVolumeComponentImpl                                     
// ----------------------------------------------------------------------
public class SamsungVolumeComponentImpl extends    VolumeComponentImpl
                                     implements RampListener          
{

    //  Reference to the parent module
    private final SamsungMonitor module;
    /**
     * Copied from the parent module in the constructor; when it is null the constructor returns
     * without calling reinitialize.
     */
    public Command command = null;
    /**
     * Created lazily by createVolumeRamp and null whenever no ramp exists; setVolumeRamp with a
     * non-UP/DOWN state and dispose both release it.
     */
    private Ramp volumeRamp = null;
    /**
     * Level step applied on each ramp event; only the two-argument createVolumeRamp changes it,
     * and setVolumeRamp sets it to 5.
     */
    private int VolumeLevelOffset = 1; // Default up/down by one
                                    
    
    // ------------------------------------------------------------------
    //  Constructor                                                     
    // ------------------------------------------------------------------

    /** 
    *  Constructor to create a VolumeComponent instance.
    *
    *  @param deviceImpl reference to the base mobule
    */
public SamsungVolumeComponentImpl(IVolumeComponent deviceImpl)
    {
        super(deviceImpl);
        
        //save a cast of deviceImpl to parent module
        this.module = (SamsungMonitor)deviceImpl;

        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "MakeVolumeComponentImpl(" + deviceImpl + ") called");
            
        // The module is cast from deviceImpl above; a null command leaves the component without
        // the reinitialize step.
        this.command = module.command;
        if (this.command == null)
            return;

        reinitialize();
    }

    /** 
    *  Constructor to create a VolumeComponent instance.
    *
    *  @param deviceImpl reference to the base mobule
    */
public SamsungVolumeComponentImpl(IVolumeComponent deviceImpl, int volumeObjectIdx)
    {
        super(deviceImpl, volumeObjectIdx);
        
        //save a cast of deviceImpl to parent module
        module = (SamsungMonitor)deviceImpl;

        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "MakeVolumeComponentImpl(" + deviceImpl + "," + volumeObjectIdx + ") called");
        
        this.command = module.command;
        if (this.command == null)
            return;

        reinitialize();
    }

    // ------------------------------------------------------------------
    //  Method adjustVolume                                      
    // ------------------------------------------------------------------

    
    public void adjustVolume(int adjustment)
    {
        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "adjustVolume(" + adjustment + ") called");


        // A change larger than the whole 0 to 255 range is rejected and logged at level 1.
        if ((adjustment < -255) || (adjustment > 255))
        {
            if (this.module != null)
                this.module.log(1, "adjustVolume: offset value [" + adjustment + "] out of range.");
            return;
        }
        
        try
        {
            int currentLevel = getVolume();
            boolean   volMuteState = this.isVolumeMuteOn();
            
            // A step of exactly plus or minus one uses the device's own increment or decrement
            // when the module has that command. For example, at level 255 with adjustment 1, both
            // upward branches fail and nothing is sent.
            if ((adjustment == 1) && (currentLevel < 255) && (this.module.cpIncrementVolume != null))
            {
                // Unmute before stepping the volume up.
                if (volMuteState)
                   this.setVolumeMuteOn(false);
                command.INCREMENT_VOLUME();
            }
            else if ((adjustment == -1) && (currentLevel > 0) && (this.module.cpDecrementVolume != null))
            {                
                // Unmute before stepping the volume down.
                if (volMuteState)
                    this.setVolumeMuteOn(false);
                command.DECREMENT_VOLUME();
            }
            else if( (adjustment > 0) && (currentLevel < 255) )
            {
                // The offset comes from cpSetVolume's range conversion, so the target can pass
                // 255. Outside a ramp, setVolume then drops it; during a ramp, setVolume clamps
                // it.
                this.setVolume(currentLevel + this.module.cpSetVolume.getLevelOffsetFromRange(adjustment));
            }
            else if( (adjustment < 0) && (currentLevel > 0) )
            {
                this.setVolume(currentLevel - this.module.cpSetVolume.getLevelOffsetFromRange(-1 * adjustment));
            }
        }
        catch (Exception e)
        {
            // Any failure is logged at level 1, and the stack trace is printed only at debug level
            // 4 or above.
            if (this.module != null)
                this.module.log(1, "Exception in adjustVolume: " + e.toString());

            if ((this.module != null) && (this.module.getDebugState() >= 4))
                e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------
    //  Method createVolumeRamp                                         
    // ------------------------------------------------------------------
    protected final void createVolumeRamp(int levelOffset, int updateInterval)
    {
        // Trace the call at debug level 3 and above
        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "createVolumeRamp(" + levelOffset + "," + updateInterval + ") called");

        
        if ((levelOffset < -255) || 
            (levelOffset > 255))
        {
            if (this.module != null)
                this.module.log(1, "createVolumeRamp: offset value [" + levelOffset + "] out of range.");
            return;
        }
        if ((updateInterval < 200) || (updateInterval > 12000))
        {
            if (this.module != null)
	            this.module.log(1, "createVolumeRamp: rampSpeed value [" + updateInterval +"] out of range.");
            return;
        }
        // The offset is stored even when a ramp already exists, so a later call changes the step
        // size but not the interval.
        VolumeLevelOffset = levelOffset;
        // The update interval only takes effect when the ramp is first built.
        if (volumeRamp == null)
            volumeRamp = new Ramp(this, updateInterval);
    }
    
    // ------------------------------------------------------------------
    //  Method createVolumeRamp                                         
    // ------------------------------------------------------------------
    protected final void createVolumeRamp(int rampSpeed)
    {
        // Trace the call at debug level 3 and above
        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "createVolumeRamp(" + rampSpeed + ") called");


        // Same 200 to 12000 interval bounds as the two-argument form, but VolumeLevelOffset is
        // left as it was.
        if ((rampSpeed < 200) || (rampSpeed > 12000))
        {
            if (this.module != null)
	            this.module.log(1, "createVolumeRamp: rampSpeed value [" + rampSpeed + "] out of range.");
            return;
        }
        
        if (volumeRamp == null)
            volumeRamp = new Ramp(this, rampSpeed);
    }
    
    // ------------------------------------------------------------------
    //  Method setVolume                                                
    // ------------------------------------------------------------------
    public void setVolume(int level)
    {
        // Trace the call at debug level 3 and above
        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "setVolume(" + level + ") called");


        // check range of volume
        int currentLevel = getVolume();
    	// Boxed copy used for the in-range SET_VOLUME call.
    	Integer LevelSet=new Integer(level);

        // Pushing past an end the volume already sits at is refused. For example, level 260 at
        // current 255 is logged at level 2 and nothing is sent.
        if (((level < 0) && (currentLevel == 0)) ||
            ((level > 255) && (currentLevel == 255)))
            {
                if (this.module != null)
                    this.module.log(2, "setVolume: level value [" + level +"] out of range.");
                return;
            }

    	// Out-of-range targets are allowed only while getVolumeRamp reports UP or DOWN, so a ramp
    	// step that overshoots still lands on the end value.
    	if ((level < 0) || (level > 255))
    	{
    		if (!getVolumeRamp().equals(LevelRamp.DOWN) && !getVolumeRamp().equals(LevelRamp.UP))
            {
                if (this.module != null)
                    this.module.log(2, "setVolume: level value [" + level +"] out of range.");
                return;
            }
        }
	    
      try
      {
       // Check to see if volume is currently muted, if it is then turn volume mute off before setting volume level.
        boolean   volMuteState = isVolumeMuteOn();
		// After unmuting, a target above 255 is sent as module.LevelMax, one below 0 as
		// module.LevelMin, and any other as the level itself.
		if (volMuteState)
			setVolumeMuteOn(false);
	    // Set to level as is unless level is greater than 255 or less than 0
		if (level>255)
			command.SET_VOLUME(module.LevelMax);
		else if (level<0)
			command.SET_VOLUME(module.LevelMin);
        else
			command.SET_VOLUME(LevelSet);
      }
        catch (Exception e)
        {
            if (this.module != null)
                this.module.log(1, "Exception in setVolume: " + e.toString());

            if ((this.module != null) && (this.module.getDebugState() >= 4))
                e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------
    //  Method setVolumeMuteOn                                          
    // ------------------------------------------------------------------
    public void setVolumeMuteOn(boolean mute)
    {
        // Trace the call at debug level 3 and above
        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "setVolumeMuteOn(" + mute + ") called");

        try
        {
            // Sends the mute state directly, with no range or state check.
            command.SET_MUTE(mute);
        }
        catch (Exception e)
        {
            if (this.module != null)
                this.module.log(1, "Exception in setVolumeMuteOn: " + e.toString());

            if ((this.module != null) && (this.module.getDebugState() >= 4))
                e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------
    //  Method setVolumeRamp                                            
    // ------------------------------------------------------------------
    public void setVolumeRamp(LevelRamp trans)
    {        
        // Trace the call at debug level 3 and above
        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "setVolumeRamp(" + trans + ") called");

        // Ensures a ramp exists with a step of 5 and a 500 interval. If one already exists it is
        // kept, and only its step is reset to 5.
        this.createVolumeRamp(5, 500);
        // Any running ramp is stopped first, so a new direction never overlaps the old one.
        if (this.volumeRamp != null)
            volumeRamp.rampStop();
        
        if (trans.equals(LevelRamp.UP))
        {          
            if (this.volumeRamp != null)
            {                
                // One step is taken at once, then the ramp is started upward; its events arrive in
                // handleRampEvent.
                this.adjustVolume(1);
                volumeRamp.rampUp();
            }
        }
        else if (trans.equals(LevelRamp.DOWN))
        {
            if (this.volumeRamp != null)
            {
                // Mirror of the UP case: one step down at once, then the ramp runs downward.
                this.adjustVolume(-1);
                volumeRamp.rampDown();
            }            
        }
        else
        {            
            // Any other state, such as STOP, disposes the ramp, so the next UP or DOWN builds a
            // fresh one.
            if (this.volumeRamp != null)
            {
                volumeRamp.dispose();
                volumeRamp = null;
            }   
        }
        // The requested state is recorded in the base component in every branch; setVolume reads
        // it back through getVolumeRamp.
        this.updateVolumeRamp(trans);
    }
    
    // ------------------------------------------------------------------
    //  Method handleRampEvent                                                                           
    // ------------------------------------------------------------------
    public void handleRampEvent(Ramp ramp)
    {
        // Trace the call at debug level 3 and above
        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "handleRampEvent(" + ramp + ") called");

            
        // Events from any Ramp other than the current one are ignored. Status 1 raises and status
        // 2 lowers by VolumeLevelOffset. For example, at 253 with offset 5, adjustVolume(5) may
        // overshoot, and setVolume then clamps it.
        if (((Object) ramp).equals(this.volumeRamp))
        {
            // Status 1 ramps up, status 2 ramps down
            if ((ramp.getRampStatus() == 1) && 
                (getVolume() < 255))
            {
                adjustVolume(VolumeLevelOffset);
            }
            else if ((ramp.getRampStatus() == 2) && 
                     (getVolume() > 0))
            {
                adjustVolume(-VolumeLevelOffset);
            }
            else
            {
                // At either end, or on any other status, the ramp is stopped but kept, and STOP is
                // recorded so that setVolume stops accepting out-of-range targets.
                ramp.rampStop();
                this.updateVolumeRamp(LevelRamp.STOP);
            }
        }       
    }

    // ------------------------------------------------------------------
    //  Method dispose                                                  
    // ------------------------------------------------------------------
    public void dispose()
    {
        if ((this.module != null) && (this.module.getDebugState() >= 3))
            this.module.log(3, "dispose() called");

        // Releases the ramp and clears the field so that no further events are matched.
        if (volumeRamp != null)
        {
            volumeRamp.dispose();
            volumeRamp = null;
        }
    }
}
