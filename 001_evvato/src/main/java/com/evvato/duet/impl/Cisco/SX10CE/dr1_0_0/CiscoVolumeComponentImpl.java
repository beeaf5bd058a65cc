/*
 * Wraps a video conferencer's volume for a device SDK component, turning set, adjust, mute and
 * ramp requests into calls on the module's command object. Both constructors take the owning
 * SuperVideoConferencer from the abstraction, fetch its command and then call reinitialize, which
 * builds a 0–100 step 1 Ramp at 200. A ramp request stops any current ramp, unmutes, nudges the
 * level once and starts the Ramp. After that, the Ramp's events come back through handleRampEvent,
 * which keeps stepping by VolumeLevelOffset until 255 or 0 is read and then issues STOP. dispose
 * releases the Ramp, and the logger is created on first use and then reused.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.Ramp;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.RampListener;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.Range;

public class CiscoVolumeComponentImpl extends VolumeComponentImpl implements RampListener
{
    /**
     * Only ever shows up in log text, to tell apart several components of one module, and defaults
     * to 1 for the single-argument constructor.
     */
    private int m_nIndex = 1;

    public CiscoSX10Command command = null;
    private SuperVideoConferencer module = null;
    /**
     * Holds at most one Ramp, since the create methods build one only while this is null; dispose
     * clears it so a later create can build a new one.
     */
    private Ramp volumeRamp = null;

    // Step applied on each ramp event
    private int VolumeLevelOffset = 2;

    // Constructor
    public
    CiscoVolumeComponentImpl(IVolumeComponent abstraction)
    {
        super(abstraction);
        module = (SuperVideoConferencer) abstraction;

        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3, 
                     "CiscoVolumeComponentImpl(" + abstraction + ") called");
        }

        // If the module has no command yet, the constructor returns before reinitialize, so no
        // ramp exists until reinitialize or a create method is called.
        command = module.getCommand();
        if (command == null)
        {
            return;
        }
        reinitialize();
    }

    // Constructor
    public
    CiscoVolumeComponentImpl(IVolumeComponent caller, int index)
    {
        super(caller, index);

        m_nIndex = index;
        module = (SuperVideoConferencer) caller;

        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "CiscoVolumeComponentImpl(" + caller + "," + index + ") called");
        }

        command = module.getCommand();
        if (command == null)
        {
            return;
        }
        reinitialize();
    }

    // Create volume ramp.
    protected final void createVolumeRamp(double min, double max, double step, int rampSpeed)
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "createVolumeRamp(" + min + "," + max + "," + step + "," + rampSpeed + ")  called");
        }

        // The same 200–12000 speed window is checked by each overload, and a rejected speed leaves
        // volumeRamp as it was.
        if (rampSpeed < 200 || rampSpeed > 12000)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "createVolumeRamp: rampSpeed value [" + rampSpeed + "] out of range.");
            }
            return;
        }

        // Instantiate our volumeLevelRamp
        if (volumeRamp == null)
        {
            // An existing ramp is kept, so later calls with a different range or speed have no
            // effect until dispose clears it.
            volumeRamp = new Ramp(this, (new Range(min, max, step)), rampSpeed);
        }
    }

    // Create volume ramp.
    protected final void createVolumeRamp(int offset, int rampSpeed)
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "createVolumeRamp(" + offset + "," + rampSpeed + ") called");
        }

        // The offset is stored only after both the offset and the speed pass, so a bad speed
        // leaves the previous step size in place.
        if (offset < -255 || offset > 255)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "createVolumeRamp: offset value [" + offset + "] out of range.");
            }
            return;
        }

        if (rampSpeed < 200 || rampSpeed > 12000)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "createVolumeRamp: rampSpeed value [" + rampSpeed + "] out of range.");
            }
            return;
        }

        // Save the offset
        VolumeLevelOffset = offset;

        // Instantiate our volumeLevelRamp
        if (volumeRamp == null)
        {
            volumeRamp = new Ramp(this, rampSpeed);
        }
    }


    protected final void createVolumeRamp(int rampSpeed)
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "createVolumeRamp(" + rampSpeed + ") called");
        }

        if (rampSpeed < 200 || rampSpeed > 12000)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "createVolumeRamp: rampSpeed value [" + rampSpeed + "] out of range.");
            }
            return;
        }

        // Instantiate our volumeLevelRamp class
        if (volumeRamp == null)
        {
            volumeRamp = new Ramp(this, rampSpeed);
        }
    }

    //
    // Implement interface methods
    //
    @Override
    public void reinitialize()
    {
        /* Call the superclass to initialize any base members */
        super.reinitialize();

        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3, "reinitialize() called");
        }

        // The try keeps a failure in ramp creation from escaping reinitialize, which the
        // constructors call directly.
        try
        {
            /* Create the volume rampers with default properties */
            createVolumeRamp(0.0, 100.0, 1.0, 200);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "Exception in reinitialize: " + e.toString());
            }

            if ((module != null) && (logger().doDebug()))
            {
                e.printStackTrace();
            }
        }
    }

    /* Adjust the volume level up or down by a specific offset */
    @Override
    public void adjustVolume(int offset)
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "Component " + m_nIndex + ":" + "adjustVolume(" + offset + ") " + "called");
        }

        if (module == null)
        {
            return;
        }

        try
        {
            // The current level is handed to the module with bounds 0–100 and step 1 plus the
            // offset, and the result is cut to an int before being sent; the cached level is not
            // updated here.
            int newLevel = (int) module.adjustLevel(getVolume(), 0.0, 100.0, 1.0, offset);
            command.SET_VOLUME(newLevel);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "Exception in adjustVolume: " + e.toString());
            }

            if ((module != null) && (logger().doDebug()))
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setVolumeMuteOn(boolean state)
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "setVolumeMuteOn(" + state +
                                        ") called");
        }

        try
        {
            if (state)
            {
                // updateVolumeMute runs only after the command call returns, so if it throws, the
                // stored mute state keeps its old value.
                command.SET_VOLUME_MUTE("Mute");
            }
            else
            {
                command.SET_VOLUME_MUTE("UnMute");
            }
            updateVolumeMute(state);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "Exception in setVolumeMuteOn: " + e.toString());
            }

            if ((module != null) && (logger().doDebug()))
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setVolume(int level)
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "setVolume(" + level + ") called");
        }

        // Levels 0–255 are accepted here, and only the command is sent; the stored volume is not
        // updated by this method.
        if (level < 0 || level > 255)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "setVolume: level value [" + level + "] out of range.");
            }
            return;
        }

        try
        {
            command.SET_VOLUME(level);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "Exception in setVolume: " + e.toString());
            }

            if ((module != null) && (logger().doDebug()))
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setVolumeRamp(LevelRamp rl)
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "Component " + m_nIndex + ":" + "setVolumeRamp(" + rl + ") called");
        }

        try
        {
            /* Stop the current ramp */
            if (volumeRamp != null)
            {
                // Stopping first means a new UP or DOWN request replaces any ramp in progress
                // instead of running alongside it.
                volumeRamp.rampStop();
            }

            /* Unmute the volume if needed */
            if (isVolumeMuteOn())
            {
                // A muted output is unmuted before ramping, so the level changes can be heard.
                setVolumeMuteOn(false);
            }

            /* We receive the command to ramp up */
            if (rl.equals(LevelRamp.UP))
            {
                /* Call our Ramp class to ramp our slider up */
                if (volumeRamp != null)
                {
                    if ((module != null) && (logger().doInfo()))
                    {
                        logger().itgLog(3, "rampUp called");
                    }
                    // One immediate step of 1 is sent before the Ramp starts, so a brief press
                    // still moves the level; later steps use VolumeLevelOffset from the ramp
                    // events.
                    adjustVolume(1);
                    volumeRamp.rampUp();
                }
            }
            /* We receive the command to ramp down */
            else if (rl.equals(LevelRamp.DOWN))
            {
                if (volumeRamp != null)
                {
                    if ((module != null) && (logger().doInfo()))
                    {
                        logger().itgLog(3, "rampDown called");
                    }
                    adjustVolume(-1);
                    volumeRamp.rampDown();
                }
            }

            /* Update our property */
            updateVolumeRamp(rl);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                logger().itgLog(1,
                         "Exception in setVolumeRamp: " + e.toString());
            }

            if ((module != null) && (logger().doDebug()))
            {
                e.printStackTrace();
            }
        }
    }

    // This method will be called when our Ramp class emits an event.
    // We honor this event only if it came from our volumeRamp
    public void handleRampEvent(Ramp ramp)
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3,
                     "handleRampEvent(" + ramp + ") called");
        }

        // Events from any other Ramp instance are ignored.
        if (ramp == volumeRamp)
        {
            /* if ramp up and not at max value */
            if (ramp.getRampStatus() == Ramp.UP && getVolume() != 255)
            {
                /* Increase the level by offset */
                adjustVolume(VolumeLevelOffset);
            }
            /* if ramp down and not at min value */
            else if (ramp.getRampStatus() == Ramp.DOWN && getVolume() != 0)
            {
                /* Decrease the level by offset */
                adjustVolume(- VolumeLevelOffset);
            }

            /* if ramp up and at max value, or ramp down and at min value */
            if ((ramp.getRampStatus() == Ramp.UP && getVolume() == 255) ||
                (ramp.getRampStatus() == Ramp.DOWN && getVolume() == 0))
            {
                setVolumeRamp(LevelRamp.STOP);
            }
        }
    }


    // Dispose method
    public void dispose()
    {
        if ((module != null) && (logger().doInfo()))
        {
            logger().itgLog(3, "Component "+m_nIndex+":"
                                +"dispose() called");
        }
        if (volumeRamp != null)
        {
            // The Ramp is disposed before the field is cleared, so later ramp events no longer
            // match volumeRamp.
            volumeRamp.dispose();
            volumeRamp = null;
        }
    }
    private ITGLogger _logger = null;

    /**
     * Builds the ITGLogger on first call from the module class's shared logger and this instance,
     * then returns the same one each time.
     */
    private ITGLogger logger()
    {
        if (_logger == null)
        {
            _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
        }
        return _logger;
    }

}
