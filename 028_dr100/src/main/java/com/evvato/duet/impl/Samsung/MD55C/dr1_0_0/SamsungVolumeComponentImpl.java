/*
 * Controls the volume and mute of the SamsungTV module through its shared command object, and
 * drives press-and-hold ramping with a Ramp timer that calls back into handleRampEvent. Steps of
 * +1 or -1 use the device's increment and decrement commands when the module offers them. Other
 * offsets are turned into levels through module.cpSetVolume and sent by setVolume, which clamps to
 * the module's level limits while a ramp runs. setVolumeRamp starts, reverses or ends a ramp, and
 * each ramp event steps the volume by VolumeLevelOffset until the level reaches 0 or 255.
 */
package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;

public class SamsungVolumeComponentImpl extends VolumeComponentImpl implements RampListener
{
    /**
     * Taken from the module in the constructor; all volume and mute requests go through it.
     */
    public Command                command     = null;
    private final SamsungTV       module;
    /**
     * Created only when it is null, and set back to null when a ramp is ended or the component is
     * disposed, so this field holds at most one Ramp.
     */
    private Ramp                  volumeRamp  = null;
    /**
     * Step size handleRampEvent uses on each ramp tick; it starts at 1 and is replaced by the
     * offset passed to the two-argument createVolumeRamp.
     */
    private int                   VolumeLevelOffset = 0x01;
    /**
     * Borrows the module's command object; when it is null, reinitialize is skipped.
     */
    public SamsungVolumeComponentImpl(final IVolumeComponent abstraction)
    {
        super(abstraction);
        module = (SamsungTV) abstraction;
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "MakeVolumeComponentImpl(" + abstraction + ") called");
        }
        command = module.command;
        if (command == null)
        {
            return;
        }
        reinitialize();
    }
    /**
     * Same as the single-argument constructor, passing the id on to the superclass.
     */
    public SamsungVolumeComponentImpl(final IVolumeComponent caller, final int id)
    {
        super(caller, id);
        module = (SamsungTV) caller;
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "MakeVolumeComponentImpl(" + caller + "," + id + ") called");
        }
        command = module.command;
        if (command == null)
        {
            return;
        }
        reinitialize();
    }

    //+----------------------------------------+
    //|         SamsungTV Class Methods        |
    //|         (property commands)            |
    //+----------------------------------------+
    public void adjustVolume(int offset)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "adjustVolume(" + offset + ") called");
        }
        // Offsets outside -255..255 are logged and rejected without touching the device.
        if (offset < -255 || offset > 255)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "adjustVolume: offset value [" + offset + "] out of range.");
            }
            return;
        }
        try
        {
            final int currentLevel = getVolume();
            final boolean volMuteState = isVolumeMuteOn();
            // An offset of exactly 1 or -1 uses the device step command, but only when the level
            // is not already at 0xFF or 0x00 and the module has the matching step property;
            // otherwise 1 falls through to the setVolume branch below. An offset of 0 matches no
            // branch and does nothing.
            if (offset == 1 && currentLevel < 0xFF && module.cpIncrementVolume != null)
            {
                // Turn mute off before stepping the volume
                if (volMuteState == true)
                {
                    setVolumeMuteOn(false);
                }
                command.INCREMENT_VOLUME();
            }
            else if (offset == -1 && currentLevel > 0x00 && module.cpDecrementVolume != null)
            {
                // Turn mute off before stepping the volume
                if (volMuteState == true)
                {
                    setVolumeMuteOn(false);
                }
                command.DECREMENT_VOLUME();
            }
            else if (offset > 0 && currentLevel < 0xFF)
            {
                // Larger offsets are converted to a level change through
                // cpSetVolume.getLevelOffsetFromRange and applied as an absolute level. The
                // negative case passes the magnitude and subtracts, and setVolume handles results
                // beyond 0..255.
                setVolume(currentLevel + module.cpSetVolume.getLevelOffsetFromRange(offset));
            }
            else if (offset < 0 && currentLevel > 0x00)
            {
                setVolume(currentLevel - module.cpSetVolume.getLevelOffsetFromRange(-1 * offset));
            }
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in adjustVolume: " + e.toString());
            }
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Checks the offset (-255..255) and the speed (200..12000) before storing anything. The offset
     * is stored even when a ramp already exists, but a new Ramp, and with it a new speed, is made
     * only when volumeRamp is null.
     */
    protected final void createVolumeRamp(final int offset, final int rampSpeed)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "createVolumeRamp(" + offset + "," + rampSpeed + ") called");
        }
        if (offset < -255 || offset > 255)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "createVolumeRamp: offset value [" + offset + "] out of range.");
            }
            return;
        }
        if (rampSpeed < 200 || rampSpeed > 12000)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "createVolumeRamp: rampSpeed value [" + rampSpeed + "] out of range.");
            }
            return;
        }
        VolumeLevelOffset = offset;
        // Create the volume ramp
        if (volumeRamp == null)
        {
            volumeRamp = new Ramp(this, rampSpeed);
        }
    }
    /**
     * Same as the two-argument form but leaves VolumeLevelOffset unchanged.
     */
    protected final void createVolumeRamp(final int rampSpeed)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "createVolumeRamp(" + rampSpeed + ") called");
        }
        if (rampSpeed < 200 || rampSpeed > 12000)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "createVolumeRamp: rampSpeed value [" + rampSpeed + "] out of range.");
            }
            return;
        }
        // Create the volume ramp
        if (volumeRamp == null)
        {
            volumeRamp = new Ramp(this, rampSpeed);
        }
    }
    public void setVolume(final int level)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "setVolume(" + level + ") called");
        }
        final int currentLevel = getVolume();
        final Integer i = new Integer(level);
        // Rejects a push past a limit the level already sits at; for example, level -5 when the
        // volume is 0 only logs a warning.
        if ((level < 0 && currentLevel == 0) || (level > 255 && currentLevel == 255))  // Make sure we are not trying to set it out of range;
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_WARNING, "setVolume: level value [" + level + "] out of range.");
            }
            return;
        }
        // Out-of-range levels pass only while the ramp state is UP or DOWN, and are then clamped
        // to module.LevelMax or LevelMin. For example, a level of 257 computed during an upward
        // ramp from 252 sends LevelMax. Without an active ramp, such a level only logs a warning.
        if (level >= 0 && level <= 255 || getVolumeRamp().equals(LevelRamp.DOWN) || getVolumeRamp().equals(LevelRamp.UP))
        {
            try
            {
                // Mute is cleared before the level is sent, so every level change also unmutes.
                if (isVolumeMuteOn())
                {
                    setVolumeMuteOn(false);
                }
                if (level > 0xFF)
                {
                    command.SET_VOLUME(module.LevelMax);
                }
                else if (level < 0x00)
                {
                    command.SET_VOLUME(module.LevelMin);
                }
                else
                {
                    command.SET_VOLUME(i);
                }
            }
            catch (Exception e)
            {
                if (module != null)
                {
                    module.log(SamsungTV.LOG_ERROR, "Exception in setVolume: " + e.toString());
                }
                if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (module != null)
        {
            module.log(SamsungTV.LOG_WARNING, "setVolume: level value [" + level + "] out of range.");
        }
    }
    public void setVolumeMuteOn(final boolean state)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "setVolumeMuteOn(" + state + ") called");
        }
        try
        {
            command.SET_MUTE(state);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in setVolumeMuteOn: " + e.toString());
            }
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    public void setVolumeRamp(final LevelRamp rl)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "setVolumeRamp(" + rl + ") called");
        }
        // Ramp in steps of 5 with a ramp speed of 500 ms
        createVolumeRamp(5, 500);
        // createVolumeRamp has just set VolumeLevelOffset to 5; any existing ramp is then stopped,
        // whatever the new direction.
        if (volumeRamp != null)
        {
            volumeRamp.rampStop();
        }
        if (rl.equals(LevelRamp.UP))
        {
            if (volumeRamp != null)
            {
                // One step is taken at once with adjustVolume(1), which can use the device
                // increment command; later steps come from handleRampEvent in steps of
                // VolumeLevelOffset.
                adjustVolume(1);
                volumeRamp.rampUp();
            }
        }
        else if (rl.equals(LevelRamp.DOWN))
        {
            if (volumeRamp != null)
            {
                adjustVolume(-1);
                volumeRamp.rampDown();
            }
        }
        else
        {
            // Any value other than UP or DOWN disposes of the ramp and drops it, so the next UP or
            // DOWN builds a fresh one.
            if (volumeRamp != null)
            {
                volumeRamp.dispose();
                volumeRamp = null;
            }
        }
        // The requested ramp state is reported even when no ramp exists.
        updateVolumeRamp(rl);
    }
    public void handleRampEvent(final Ramp ramp)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "handleRampEvent(" + ramp + ") called");
        }
        // Events from any Ramp other than the current volumeRamp are ignored.
        if (ramp.equals(volumeRamp))
        {
            // A status of 1 steps up and 2 steps down by VolumeLevelOffset while the volume is
            // inside the limits. Reaching 255 or 0, or any other status, stops the ramp and
            // reports STOP.
            if (ramp.getRampStatus() == 1 && getVolume() < 255)
            {
                adjustVolume(VolumeLevelOffset);
            }
            else if (ramp.getRampStatus() == 2 && getVolume() > 0)
            {
                adjustVolume(-VolumeLevelOffset);
            }
            else
            {
                ramp.rampStop();
                updateVolumeRamp(LevelRamp.STOP);
            }
        }
    }
    public void dispose()
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "dispose() called");
        }
        // Disposes of the ramp and drops it, if one exists.
        if (volumeRamp != null)
        {
            volumeRamp.dispose();
            volumeRamp = null;
        }
    }
}
