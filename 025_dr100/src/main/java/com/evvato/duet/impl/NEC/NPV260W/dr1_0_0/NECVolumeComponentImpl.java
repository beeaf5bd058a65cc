package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;

/**
 * Volume component on a 0 to 255 scale. It listens to its own Ramp so that ramp ticks can repeat
 * volume steps.
 */
public class NECVolumeComponentImpl extends VolumeComponentImpl implements RampListener
{
	public Command command = null;

	private NECVideoProjector module = null;

	private Ramp volumeRamp = null;

	// local var used to keep track of the mute state
	public boolean VolumeMute = false;

	/**
	 * Step size for each ramp tick. The default is 16, and it can be changed through
	 * createVolumeRamp(value, speed).
	 */
	private int VolumeLevelOffset = 16;

	/**
	 * Create Implementation with an abstract base class
	 * @param abstraction Owning abstraction layer
	 */
	public NECVolumeComponentImpl(IVolumeComponent abstraction)
	{
		super(abstraction);

		module = (NECVideoProjector)abstraction;

		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "NECVolumeComponentImpl(" + abstraction + ") called");
		}

		command = module.command;

		if(command == null)
		{
			// no command available: skip initialization
		}
		else
		{
			reinitialize();
		}
	}

	/**
	 * Create Implementation with an abstract base class
	 * @param abstraction Owning abstraction layer
	 */
	public NECVolumeComponentImpl(IVolumeComponent abstraction, int index)
	{
		super(abstraction, index);

		module = (NECVideoProjector)abstraction;

		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "NECVolumeComponentImpl(" + abstraction + "," + index + ") called");
		}
		command = module.command;

		if(command == null)
		{
			// no command available: skip initialization
		}
		else
		{
			reinitialize();
		}
	}

	@Override
	public void adjustVolume(int value)
	{

		if ( module != null  && module.getDebugState() >= NECVideoProjector.INFO )
		{
			module.log(NECVideoProjector.INFO, "adjustVolume(" + value + ") called" );
		}

		// Zero is rejected together with out-of-range values, because a zero step would send a
		// command that changes nothing.
		if ((value < -255) || (value > 255) || (value == 0 ))
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "adjustVolume: offset value [" + value + "] out of range.");
			}
			return;
		}

		try
		{
			// At 255 going up, or at 0 going down, nothing is sent, so the ramp never pushes past
			// a limit.
			if (((module.getVolume() == 255) && (value > 0)) || ((module.getVolume() == 0) && (value < 0)))
			{
				// already at the limit in this direction
			}
			else
			{
				command.ADJUST_VOLUME(value);
				// Reads the volume back so that the reported level comes from the device, not from
				// a computed value.
				command.GET_VOLUME();

				if (VolumeMute)
				{
					// mute is on: turn mute off when adjustVolume called
					setVolumeMuteOn(false);
				}
			}
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "Exception in adjustVolume: " + e.toString());
			}
			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Create a new volume ramp with the given speed if none exists yet.
	 * This should only be called from the setVolumeRamp(LevelRamp) method.
 	 */
	final protected void createVolumeRamp(int rampSpeed)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "createVolumeRamp(" + rampSpeed + ") called");
		}

		// Speed is in milliseconds and must be 200 to 12000. An existing ramp keeps its first
		// speed.
		if (rampSpeed < 200 || rampSpeed > 12000)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "createVolumeRamp: rampSpeed value [" + rampSpeed + "] out of range.");
			}
			return;
		}

		if (volumeRamp == null)
		{
			volumeRamp = new Ramp(this, rampSpeed);
		}
	}

	/**
	 * Set the ramp step offset and create a new volume ramp with the given speed if none exists yet.
 	 */
	final protected void createVolumeRamp(int value, int rampSpeed)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "createVolumeRamp(" + value + "," + rampSpeed + ") called");
		}

		if (value < -255 || value > 255)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "createVolumeRamp: offset value [" + value + "] out of range.");
			}
			return;
		}

		if (rampSpeed < 200 || rampSpeed > 12000)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "createVolumeRamp: rampSpeed value [" + rampSpeed + "] out of range.");
			}
			return;
		}

		// Set before the null check, so the new step also applies to an existing ramp.
		VolumeLevelOffset = value;

		if (volumeRamp == null)
		{
			volumeRamp = new Ramp(this, rampSpeed);
		}
	}


        /**
	* Sets the volume level [0->255].
	* @param level Volume level to set
	 */
	public void setVolume(int level)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "setVolume(" + level + ") called");
		}

		try
		{
			if (level < 0 || level > 255)
			{
				if (module != null)
				{
					module.log(NECVideoProjector.ERROR, "setVolume: level value [" + level + "] out of range.");
				}
				return;
			}
			command.SET_VOLUME(level);
			command.GET_VOLUME();

			if (VolumeMute)
			{
				// setVolume called: unmute locally
				setVolumeMuteOn(false);
			}
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "Exception in setVolume: " + e.toString());
			}
			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mute or unmute audio.
	 * @param muteOn True to mute, False to unmute.
	 */
	public void setVolumeMuteOn(boolean muteOn)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "setVolumeMuteOn(" + muteOn + ") called");
		}

		try
		{
			if (muteOn)
			{
				command.SET_VOLUME_MUTE_ON();
				VolumeMute = true;

				// and set the subscription state to on
				// if the state is already on, there will be no UI change, so
				// no need to check for current state of ON
				updateVolumeMute(true);
			}
			else if (!muteOn)
			{
				command.SET_VOLUME_MUTE_OFF();
				VolumeMute = false;

				// Turn volume mute off
				// if the state is already off, there will be no UI change, so no need to check for current state of OFF
				updateVolumeMute(false);
			}
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "Exception in setVolumeMuteOn: " + e.toString());
			}
			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

    	/**
	 * Ramps the volume by offset each rampInterval milliseconds
	 * @param levelRamp the ramp direction (UP/DOWN/NONE)
	 */
	public void setVolumeRamp(LevelRamp levelRamp)
	{

		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "setVolumeRamp(" + levelRamp + ") called");
		}

		// default ramp speed: 500 msec
		createVolumeRamp(500);

		// Stops any running ramp first, so a direction change or NONE never leaves two directions
		// running.
		if( volumeRamp != null) volumeRamp.rampStop();

		// if mute is on and we call ramp, we need to unmute or else value won't change with event
		if (VolumeMute)
		{
			setVolumeMuteOn(false);
		}

		if( levelRamp.equals(LevelRamp.UP))
		{
			if ( volumeRamp != null )
			{
				// Steps by 1 right away, before the timer's first tick, so a short press still
				// changes the level.
				adjustVolume(1);
				volumeRamp.rampUp();
			}
		}
		else if (levelRamp.equals(LevelRamp.DOWN))
		{
			if ( volumeRamp != null )
			{
				adjustVolume(-1);
				volumeRamp.rampDown();
			}
		}
		// Reported for NONE as well, which clears the ramp state in the UI.
		updateVolumeRamp(levelRamp);
	}

	/**
	 * This method handles ramp stopping between levels
	 * @param ramp Active Ramp (only ramp in this implementation so can just test status)
	 */
	public void handleRampEvent(Ramp ramp){

		if( module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO ,"handleRampEvent(" + ramp + ") called");
		}

		// Only events from this component's own ramp are handled.
		if(ramp == volumeRamp){
			{
				// status 1: ramping up, status 2: ramping down
				if (((ramp.getRampStatus()==1)) && (getVolume() < 255))
				{
					adjustVolume(VolumeLevelOffset);
				}
				else if ((ramp.getRampStatus()==2) && (getVolume() > 0))
				{
						adjustVolume(-VolumeLevelOffset);
				}
				else
				{
					ramp.rampStop();
				}
			}
		}
	}
        /**
	 * Dispose implementation.
	 */
    public void dispose() {
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "dispose() called");
		}

		// Releases the ramp's timer and clears the field, so a later setVolumeRamp would build a
		// new ramp.
		if(volumeRamp != null)
		{
			volumeRamp.dispose();
			volumeRamp = null;
		}

}

}
