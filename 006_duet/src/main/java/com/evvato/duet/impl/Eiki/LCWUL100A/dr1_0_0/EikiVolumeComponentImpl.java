/*
 * Drives the projector's audio volume, mute and press-and-hold volume ramping by sending commands
 * through the module's shared command object. setVolume and setVolumeMuteOn send commands
 * directly. adjustVolume turns a signed step into an absolute level and passes it to setVolume.
 * setVolumeRamp starts or stops a timed Ramp, and each Ramp tick calls back into handleRampEvent,
 * which steps the volume again through adjustVolume. The module reference, the command object and
 * the single lazily created Ramp are the state shared by these paths.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;

/**
 * @file EikiVolumeComponentImpl.java
 */

/**
 * <p>EikiVolumeComponentImpl represents the implementation of 
 * the volume control component instance.</p>
 * 
 */
public class EikiVolumeComponentImpl extends VolumeComponentImpl
        implements RampListener
{
	/**
	 * module - module containing this component
	 */
	private EikiVideoProjector module				= null;
	/**
	 * Taken from the module at construction; every volume and mute request goes through it, so it
	 * must be set before the module builds this component.
	 */
	public EikiLCWUL100ACommand command			= null;
	/**
	 * At most one ramp exists at a time; it is created on demand by createVolumeRamp and nulled
	 * whenever it is disposed.
	 */
	private Ramp volumeRamp							= null;
	/**
	 * Step factor passed to adjustVolume on each ramp tick; with the scalar below, the default 5
	 * moves the level by 20 per tick.
	 */
	private int VolumeLevelOffset					= 5;
	/**
	 * Multiplies every adjustVolume factor, so a factor of 1 moves the volume by 4 on the 0-255
	 * scale.
	 */
	private int VolumeLevelScalar					= 4;
	public int MutedVolume;

	/**
	 * Constructs an VolumeComponentImpl object.
	 * @param caller  interface to module containing this component
	 */
	public EikiVolumeComponentImpl(IVolumeComponent caller) 
	{
		super(caller);
		// The caller must be an EikiVideoProjector, or this cast throws ClassCastException.
		module= (EikiVideoProjector)caller;
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{ 
			module.log(EikiVideoProjector.INFO,"EikiVolumeComponentImpl("+caller+") called");
		}

		command = module.command;
		// Without a command object there is nothing to send to, so the object is left
		// uninitialized and reinitialize is not called.
		if(command == null)
		{
			return;
		}
		reinitialize();
	}
	  /**
     * Constructs an VolumeComponentImpl object.
     * @param  caller  interface to module containing this component
     * @param  Id component identifier
     */
	public EikiVolumeComponentImpl(IVolumeComponent caller, int Id) 
	{
		super(caller,Id);
		module= (EikiVideoProjector)caller;
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{ 
			module.log(EikiVideoProjector.INFO,"EikiVolumeComponentImpl("
					+caller+","+Id+") called");
		}
		command = module.command;
		if(command == null)
		{
			return;
		}
		reinitialize();
	}
	  /**
     * Adjust volume level by specified factor.
     * @param  factor level adjustment factor (+/-)
     */
    public void adjustVolume(int factor)
    {
    	if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        { 
            module.log(EikiVideoProjector.INFO,"adjustVolume("+factor+") called");
        }
        if(module == null)return;
        try
        {
	        
	        int localVolume = module.getVolume();
	        // At either end of the 0-255 range, a step further outward is refused and any running
	        // ramp is ended, so a held button stops cleanly at the limit.
	        if( ((localVolume == 255) && (factor > 0)) || ( (localVolume == 0) && (factor < 0) ) )
	        {
	            if(module != null)
	            {
	                module.log(EikiVideoProjector.INFO,
	                    "Volume Exceeds Range Limitation, no adjustment.");
	            }
	            
	            // Stop an active ramp (status 2 = down, 1 = up)
	            if (volumeRamp != null && (volumeRamp.getRampStatus()==2|| volumeRamp.getRampStatus()==1)) 
	            {
	            	// Passing STOP makes setVolumeRamp dispose the ramp and record the stopped
	            	// state.
	            	setVolumeRamp(LevelRamp.STOP);
				}
	            return;
	        }
	        else
	        {
	        	// Example: with getVolume() at 250 and a ramp tick factor of 5, newVol is 250 + 20
	        	// = 270, which is clamped to 255.
	        	int newVol = getVolume() + (VolumeLevelScalar * factor);	        	
	        	if(newVol > 255)
	        	{
	        		newVol = 255;
	        	}
	        	else if(newVol < 0)
	        	{
	        		newVol = 0;
	        	}
	        	setVolume(newVol);
	        }
        }
        catch(Exception ex)
        {
            if(module != null)
            {
                module.log(EikiVideoProjector.ERROR,
		           "Exception in adjustVolume: "+ex.toString());
            }
            if(module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                ex.printStackTrace();
            }
        }
    }
    /**
	 * Sets the volume to the specified level.
	 * @param volume new volume level
	 */
	public void setVolume(int volume)
	{
		// The level cannot change while the lamp is warming up or cooling down, so the request is
		// dropped and only logged at DEBUG.
		if(module.getLampPower() == LampPowerStatus.WARMING_UP
				|| module.getLampPower() == LampPowerStatus.COOLING_DOWN)
		{
			if(module!=null && module.getDebugState() >= EikiVideoProjector.DEBUG)
			{ 
				module.log(EikiVideoProjector.DEBUG,"setVolume() failed, cannot set while warming/cooling.");
			}
			return;
		}		
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{ 
			module.log(EikiVideoProjector.INFO,"setVolume("+volume+") called");
		}
		try
		{
			// Verify volume range.
			if(volume < 0
	        || volume > 255)
			{
				if(module != null)
				{
					module.log(EikiVideoProjector.ERROR,
								"setVolume("+volume+")"
								+" out of range.");
		        }
		        return;
		    }
		    // Verify volume is not muted
		    if(isVolumeMuteOn() == true)
		    {
		    	// A volume change first sends mute OFF, so a new level is always audible.
		    	setVolumeMuteOn(false);
		    }
		    // Sent only after the range and mute checks pass; any exception from the command is
		    // caught and logged below rather than thrown.
		    command.SET_VOLUME(volume);
		}
		catch(Exception ex)
		{
			if(module != null)
			{
				module.log(EikiVideoProjector.ERROR,
				"Exception in setVOLUME: "+ex.toString());
			}
			if(module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
			{
	            ex.printStackTrace();
			}
		}
	}
	/**
     * Sets the volume mute state.
     * @param  mute mute state
     */
    public void setVolumeMuteOn(boolean mute)
    {
    	if(module.getLampPower() == LampPowerStatus.WARMING_UP
				|| module.getLampPower() == LampPowerStatus.COOLING_DOWN)
		{
			if(module!=null && module.getDebugState() >= EikiVideoProjector.DEBUG)
			{ 
				module.log(EikiVideoProjector.DEBUG,"setVolumeMute() failed, cannot set while warming/cooling.");
			}
			return;
		}
        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        { 
            module.log(EikiVideoProjector.INFO,"setVolumeMute("+mute+") called");
        }
        try
        {
	        if(mute == true)
	        {
	        	// The boolean becomes the "ON" or "OFF" argument of the mute command; like
	        	// setVolume, this is skipped during warm-up or cool-down.
	        	command.SET_MUTE("ON");
	        }
	        else
	        {
	        	command.SET_MUTE("OFF");
	        }
        }
        catch(Exception ex)
        {
            if(module != null)
            {
                module.log(EikiVideoProjector.ERROR,
		            "Exception in setVolumeMute: "+ex.toString());
            }
            if(module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Sets the volume ramp.
     * Note this will create the ramp instance if needed.
     * @param  rampLevel  new ramp state
     */
	public void setVolumeRamp(LevelRamp rampLevel)
	{
		if(module != null && module.getDebugState()
	            >= EikiVideoProjector.INFO)
	    { 
	        module.log(EikiVideoProjector.INFO,
	            "setVolumeRamp("+rampLevel+") called");
	    }
	    // Setup the ramp
	    createVolumeRamp(700);
	    // createVolumeRamp(700) above creates a ramp with a 700 ms interval only if none exists,
	    // keeping the current offset, so this check fails only if creation was rejected.
	    if(volumeRamp != null)
	    {
	        // Any ramp in progress is halted first, so switching directly from up to down never
	        // leaves two directions active.
	        volumeRamp.rampStop();
	    }
	    // Handle ramp start
	    if(rampLevel.equals(LevelRamp.UP)
	        && getVolume() < 255)
	    {
	        if(volumeRamp != null)
	        {
	            if(module != null && module.getDebugState()
	                >= EikiVideoProjector.INFO)
	            { 
	                module.log(EikiVideoProjector.INFO,"rampUp called");
	            }
	            // One immediate step of 4 gives feedback at once; later steps come from
	            // handleRampEvent at each ramp interval.
	            adjustVolume(1);
	            volumeRamp.rampUp();
	        }
	    }
	    
	    else if(rampLevel.equals(LevelRamp.DOWN)
	        && getVolume() > 0)
	    {
	    	if(volumeRamp != null)
	        {
	            if(module != null && module.getDebugState()
	                >= EikiVideoProjector.INFO)
	            { 
	                module.log(EikiVideoProjector.INFO,"rampDown called");
	            }
	            adjustVolume(-1);
	            volumeRamp.rampDown();
	        }
	    }
	    // Handle ramp stop event
	    else
	    {
	        if(volumeRamp != null)
	        {
	            if(module != null && module.getDebugState()
	                >= EikiVideoProjector.INFO)
	            { 
	                module.log(EikiVideoProjector.INFO,"rampDispose called");
	            }
	            // Reached for STOP and also for UP at 255 or DOWN at 0; after the ramp is
	            // disposed, the snapshot update that follows still records the requested
	            // rampLevel.
	            volumeRamp.dispose();
	            volumeRamp = null;
	        }
	    }
	    // Update the component snapshot
	    updateVolumeRamp(rampLevel);
	}
	 /**
     * Handles ramp event.
     * @param  ramp  Ramp instance
     */
    public void handleRampEvent(Ramp ramp)
    {
        if(module != null && module.getDebugState()
            >= EikiVideoProjector.INFO)
        { 
            module.log(EikiVideoProjector.INFO,
                "handleRampEvent("+ramp+") called");
        }
        // Handle volume ramp notification (status 1 = up, 2 = down)
        if(ramp == volumeRamp)
        {
            // Only events from the current ramp are acted on, so a ramp that was disposed and
            // replaced cannot move the volume.
            if(ramp.getRampStatus()
                == 1)
            {
                // Each up tick calls adjustVolume(5) by default, which raises the level by 20
                // until it reaches 255.
                adjustVolume(VolumeLevelOffset);
            }
            else if(ramp.getRampStatus()
                == 2)
            {
                adjustVolume(-VolumeLevelOffset);
            }
        }
    }
  /**
  * Creates volume ramp instance.
  * @param offset        voume offset
  * @param rampSpeed     speed between volume levels in msec
  */
    protected final void createVolumeRamp(
    int offset, int rampSpeed)
    {
    	if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        { 
            module.log(EikiVideoProjector.INFO,
                    "createVolumeRamp("+offset+","
                    + rampSpeed+") called");
        }
        // Valid offset range +/- 255
        if(offset < -255
        || offset > 255)
        {
            if(module != null)
            {
                module.log(EikiVideoProjector.ERROR,
                    "createVolumeRamp: offset value "
                    +"["+offset+"] out of range.");
            }
            // A rejected offset or speed leaves both the stored offset and any existing ramp
            // unchanged.
            return;
        }
        // Valid rampSpeed range 200-12000 msec
        if(rampSpeed < 200
        || rampSpeed > 12000)
        {
            if(module != null)
            {
                module.log(EikiVideoProjector.ERROR,
                "createVolumeRamp: rampSpeed value ["
                +rampSpeed+"] out of range.");
            }
            return;
        }
        // Remember voulme offset
        VolumeLevelOffset = offset;
        // Create volume ramp instance
        if(volumeRamp == null)
        {
            // The speed is used only when a new ramp is created; an existing ramp keeps its
            // interval, although the offset has already been updated.
            volumeRamp = new Ramp(this,rampSpeed);
        }
    }
    // Protected create methods
    /**
     * Creates volume ramp instance.
     * Note this will create the Ramp instance without changing the offset.
     * @param  rampSpeed  speed between volume levels in msec
     */
    protected final void createVolumeRamp(int rampSpeed)
    {
        if(module != null && module.getDebugState()
            >= EikiVideoProjector.INFO)
        { 
            module.log(EikiVideoProjector.INFO,"createVolumeRamp("
                +rampSpeed+") called");
        }
        // Valid range 200-12000 msec
        if(rampSpeed < 200
        || rampSpeed > 12000)
        {
            if(module != null)
            {
                module.log(EikiVideoProjector.ERROR,
                "createVolumeRamp: rampSpeed value ["+rampSpeed+"] out of range.");
            }
            return;
        }
        // Create volume ramp instance
        if(volumeRamp == null)
        {
            // Called by setVolumeRamp each time, so repeated up or down requests reuse one ramp
            // instead of creating new ones.
            volumeRamp = new Ramp(this,rampSpeed);
        }
    }
    /**
     * Disposes the object.
     */
	 public void dispose()
	 {
	     if(module != null && module.getDebugState()
	         >= EikiVideoProjector.INFO)
	     { 
	         module.log(EikiVideoProjector.INFO,"dispose() called");
	     }
	     // Dispose ramp instances
	     if(volumeRamp != null)
	     {
	         // Nulling the field lets a later setVolumeRamp create a fresh ramp, and makes
	         // handleRampEvent ignore events from the old one.
	         volumeRamp.dispose();
	         volumeRamp = null;
	     }
	 }
}
