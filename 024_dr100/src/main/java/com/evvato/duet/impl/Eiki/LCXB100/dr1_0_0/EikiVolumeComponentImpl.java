/*
 * Controls the projector's audio level, mute and press-and-hold volume ramping, sending every
 * change through the EikiLCXB100Command owned by the EikiVideoProjector module. setVolume and
 * setVolumeMuteOn send commands only while the lamp is neither warming up nor cooling down, and
 * setVolume clears mute first. Ramping works as a loop: setVolumeRamp makes one immediate step and
 * starts a Ramp, and each ramp event then comes back through handleRampEvent, which steps again
 * through adjustVolume. adjustVolume scales steps by VolumeLevelScalar, clamps to 0..255 and stops
 * an active ramp once the module's volume sits at a limit.
 */
package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;

public class EikiVolumeComponentImpl extends VolumeComponentImpl implements RampListener
{

    /**
     * Shared command sender taken from the module in the constructor; every level and mute change
     * goes out through it.
     */
    public EikiLCXB100Command command = null;

    private EikiVideoProjector module = null;

    /**
     * Created lazily by createVolumeRamp and reset to null when a ramp is stopped or the component
     * is disposed, so null means no ramp currently exists.
     */
    private Ramp volumeRamp = null;
    /**
     * Number of steps applied per ramp event in handleRampEvent; the two-argument createVolumeRamp
     * may replace it with a value from -255 to 255.
     */
    private int VolumeLevelOffset = 5;
    /**
     * Multiplier on every adjustVolume offset: one step moves the level by 4, so a ramp event with
     * the default offset of 5 moves it by 20.
     */
    private int VolumeLevelScalar = 4;
    public int MutedVolume;


    /**
     * VolumeComponentImpl(), Constructor
     */
    public EikiVolumeComponentImpl(IVolumeComponent abstraction)
    {
        super(abstraction);


        // Any abstraction that is not an EikiVideoProjector makes this cast throw
        // ClassCastException.
        module = (EikiVideoProjector) abstraction;
        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
           module.log(EikiVideoProjector.INFO, "SharpVolumeComponentImpl(" + abstraction +  ") called");

        // With no command object the constructor returns here and the base class's reinitialize is
        // skipped.
        command = module.command;
        if(command == null)
            return;

        reinitialize();
    }

    /**
     * VolumeComponentImpl(), Alternate Constructor
     */
    public EikiVolumeComponentImpl(IVolumeComponent caller, int index)
    {
        super(caller, index);


        module = (EikiVideoProjector) caller;
        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
           module.log(EikiVideoProjector.INFO, "SharpVolumeComponentImpl(" + caller +  ","+index+") called");

        command = module.command;
        if(command == null)
            return;

        reinitialize();

    }


    /**
     * adjustVolume(), general purpose master volume adjustment
     */
    public void adjustVolume(int offset) {

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
            module.log(EikiVideoProjector.INFO, "adjustVolume(" + offset + ") called");

        if (module == null)
            return;

        try {
            // The limit test reads the module's volume, while the new level below is computed from
            // this component's getVolume(). At 255 going up or 0 going down nothing is sent, and a
            // ramp in either direction is stopped, which is how a held ramp ends at the edge.
            int localVolume = module.getVolume();
            if((localVolume == 255 && offset > 0) || (localVolume == 0 && offset < 0)) {
                if (module != null)
                    module.log(EikiVideoProjector.INFO, "Volume Exceeds Range Limitation, no adjustment.");
                // Ramp status 2 is ramping down, 1 is ramping up
                if (volumeRamp != null && (volumeRamp.getRampStatus() == 2 || volumeRamp.getRampStatus() == 1))
                    setVolumeRamp(LevelRamp.STOP);
            } else {
                // Example: getVolume() 250 with offset 5 gives 250 + 20 = 270, which is clamped to
                // 255 below; offset -1 from 2 gives -2, which is clamped to 0.
                int newVol = getVolume() + (offset * VolumeLevelScalar);

                if(newVol > 255)
                    newVol = 255;
                else if (newVol < 0)
                    newVol = 0;

                setVolume(newVol);
            }
        } catch (Exception ex) {
            if (module != null)
                module.log(EikiVideoProjector.ERROR, "Exception in adjustVolume: " + ex.toString());
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
                ex.printStackTrace();
        }

    }

    /**
     * setVOLUME(), Set volume level
     */
    public void setVolume(int level) {

        // Level changes are refused while the lamp is WARMING_UP or COOLING_DOWN; the request is
        // dropped and only logged at DEBUG, not queued.
        if(( module.getLampPower() != LampPowerStatus.WARMING_UP) && (module.getLampPower() != LampPowerStatus.COOLING_DOWN)) {
            if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
                module.log(EikiVideoProjector.INFO, "setVolume("+ level +") called");
            }

            try {

                // Out-of-range levels are rejected rather than clamped. adjustVolume clamps before
                // calling, so this check catches direct callers.
                if( level < 0 || level > 255 ) {
                    if(module != null) {
                        module.log(EikiVideoProjector.ERROR, "setVolume("+ level +") out of range.");
                    }
                    return;
                }


                // Setting a level implicitly unmutes: the mute-off command is sent before the
                // level command.
                if (isVolumeMuteOn())
                        setVolumeMuteOn(false);

                command.SET_VOLUME(level);
            }
            catch (Exception ex)
            {
                if (module != null)
                {
                    module.log(EikiVideoProjector.ERROR, "Exception in setVOLUME: "+ ex.toString());
                }
                if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
                {
                    ex.printStackTrace();
                }
            }
        }
        else
        {
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log(EikiVideoProjector.DEBUG,"setVolume() failed, cannot set while warming/cooling.");
            }

        }
    }

    /**
     * setVolumeMuteOn(), Set volume mute on or off
     */
    public void setVolumeMuteOn(boolean state) {

        // Same lamp-state guard as setVolume, so mute also cannot change during warm-up or
        // cool-down.
        if(( module.getLampPower() != LampPowerStatus.WARMING_UP) && (module.getLampPower() != LampPowerStatus.COOLING_DOWN)) {
            if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
                module.log(EikiVideoProjector.INFO, "setVolumeMute("+ state +") called");
            }

            try {

                // The command receives the literal strings ON or OFF rather than a boolean.
                if(state) {
                    command.SET_MUTE("ON");
                } else {
                    command.SET_MUTE("OFF");
                }
            }
            catch (Exception ex)
            {
                if (module != null)
                {
                    module.log(EikiVideoProjector.ERROR, "Exception in setVolumeMute: "+ ex.toString());
                }
                if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
                {
                    ex.printStackTrace();
                }
            }
        }
        else
        {
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log(EikiVideoProjector.DEBUG,"setVolumeMute() failed, cannot set while warming/cooling.");
            }

        }
    }

    /**
     * setVolumeRamp(), Controls the Volume Ramp state
     */
    public void setVolumeRamp(LevelRamp rl) {
        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, "setVolumeRamp("+ rl +") called");
        }

        // Speed 700 lies inside the 200..12000 window that createVolumeRamp accepts; an existing
        // ramp is reused with whatever speed it was built with.
        createVolumeRamp(700);

        if(volumeRamp != null) {
            // Any running ramp is stopped first, so a new direction never overlaps the old one.
            volumeRamp.rampStop();
        }

        // UP is honoured only below 255 and DOWN only above 0; at a limit, or for STOP, the else
        // branch disposes the ramp.
        if(rl.equals(LevelRamp.UP) && getVolume() < 255) {

            if(volumeRamp != null) {
                if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
                    module.log(EikiVideoProjector.INFO, "rampUp called");
                }
                 // One immediate single step (4 levels), so the volume changes before the first
                 // ramp event arrives.
                 adjustVolume(1);
                volumeRamp.rampUp();
            }
        }
        else if(rl.equals(LevelRamp.DOWN) && getVolume() > 0) {

            if(volumeRamp != null) {
                if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
                    module.log(EikiVideoProjector.INFO, "rampDown called");
                }
                adjustVolume(-1);
                volumeRamp.rampDown();
            }
        }
        else {

            // Disposing and nulling here means the next UP or DOWN builds a fresh ramp through
            // createVolumeRamp.
            if(volumeRamp != null) {
                if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
                    module.log(EikiVideoProjector.INFO, "rampDispose called");
                }
                volumeRamp.dispose();
                volumeRamp = null;
            }
        }

        // The requested state always reaches the base class's updateVolumeRamp, even when the else
        // branch ran because the level was already at a limit.
        updateVolumeRamp(rl);
    }

    /**
     * handleRampEvent(), Ramp event callback function
     */
    public void handleRampEvent(Ramp ramp) {
        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, "handleRampEvent("+ ramp +") called");
        }

        // Events from any other Ramp are ignored. Status 1 steps up and status 2 steps down by
        // VolumeLevelOffset, for example 5 times scalar 4 = 20 levels per event; any other status
        // does nothing.
        if(ramp == volumeRamp) {
            if(ramp.getRampStatus() == 1)
                adjustVolume(VolumeLevelOffset);
            else if(ramp.getRampStatus() == 2)
                adjustVolume(-VolumeLevelOffset);
        }
    }


    /**
     * createVolumeRamp(), Creates an adjustment ramp for Volume
     */
    protected final void createVolumeRamp(int offset, int rampSpeed) {
        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
           module.log(EikiVideoProjector.INFO, "createVolumeRamp("+ offset +"," + rampSpeed + ") called");
        }

        // Offset and speed are checked separately, and either failure logs and returns without
        // touching VolumeLevelOffset or the ramp.
        if((offset >= -255 && offset <= 255) == false) {
            if(module != null) {
                    module.log(EikiVideoProjector.ERROR, "createVolumeRamp: offset value ["+offset+"] out of range.");
                }
            return;
        }


        if((rampSpeed >= 200 && rampSpeed <= 12000) == false) {
            if(module != null) {
                module.log(EikiVideoProjector.ERROR, "createVolumeRamp: rampSpeed value ["+rampSpeed+"] out of range.");
            }
            return;
        }

        // The offset is updated even when a ramp already exists, whereas the speed only takes
        // effect if a new ramp is built below.
        VolumeLevelOffset = offset;

        if(volumeRamp == null) {
           volumeRamp = new Ramp(this, rampSpeed);
        }

    }

    /**
     * createVolumeRamp(), Creates an adjustment ramp for Volume
     */
    protected final void createVolumeRamp(int rampSpeed) {
        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, "createVolumeRamp("+ rampSpeed + ") called");
        }


        // Same speed window as the two-argument form; this form leaves VolumeLevelOffset
        // unchanged.
        if((rampSpeed >= 200 && rampSpeed <= 12000) == false) {
            if(module != null) {
                module.log(EikiVideoProjector.ERROR, "createVolumeRamp: rampSpeed value ["+rampSpeed+"] out of range.");
            }
            return;
        }

        if(volumeRamp == null) {
           volumeRamp = new Ramp(this, rampSpeed);
        }
    }

    /**
     * CleanUp
     */
    public void dispose() {

        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, "dispose() called");
        }

        // Disposes and drops the ramp; handleRampEvent also ignores any ramp that is no longer
        // volumeRamp.
        if(volumeRamp != null) {
            volumeRamp.dispose();
            volumeRamp = null;
        }

    }


} // ** end of EikiVolumeComponentImpl class ***
