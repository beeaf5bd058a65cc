/*
 * Drives the volume and mute of one receiver zone for the device SDK volume component, turning
 * level, step and mute requests into commands on the owning module's command object. The zone
 * index chosen at construction picks the command prefix for every send. One Ramp, built by
 * reinitialize and heard through handleRampEvent, repeats level or step commands while
 * setVolumeRamp holds UP or DOWN, and stops itself at level 0 or 255. The constructors need the
 * module's command object; without it no ramp is built and ramp requests only notify clients.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

/**
 * Registers itself as the listener of its own ramp; all logging and command sending go through the
 * module cast from the caller.
 */
public class OnkyoVolumeComponentImpl extends VolumeComponentImpl implements RampListener
    {
    /**
     * Zone index, default 1. It picks the command prefix: 1 uses MVL/AMT, 2 uses ZVL/ZMT, 3 uses
     * VL3/MT3 and 4 uses VL4/MT4.
     */
    private int m_nIndex = 1;
    /**
     * Holds the module's own command object, copied in by each constructor; when it is null the
     * constructor returns before any ramp exists.
     */
    public OnkyoTXNR616Command command = null;
    private OnkyoReceiver module = null;

    //Volume and ramping attributes
    private Ramp volumeRamp = null;  // Defines ramp object

    //Construct the volume event handler
    public OnkyoVolumeComponentImpl(IVolumeComponent caller)
        {
        super(caller);

        // The caller must be the receiver module itself; any other IVolumeComponent fails this
        // cast with a ClassCastException before anything is logged.
        module = (OnkyoReceiver)caller;

        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("OnkyoVolumeComponentImpl(").append(caller).append(") called").toString());
            }

        command = module.command;

        // Returning here skips reinitialize, so volumeRamp stays null and setVolumeRamp can only
        // stop and report to clients.
        if( command == null ) return;

        // reinitialize resets the base class and then builds the ramp with a 0 to 100 range, start
        // value 1.0 and 300 values per second.
        reinitialize();
        }

    //Construct a volume event handler for a nested device in a composite-subdevice
    public OnkyoVolumeComponentImpl(IVolumeComponent caller, int nIndex)
        {
        super(caller, nIndex);

        // Stored before reinitialize so every later command targets this zone; for example nIndex
        // 3 makes setVolume send VL3 and setVolumeMuteOn send MT3.
        m_nIndex = nIndex;

        module = (OnkyoReceiver)caller;

        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("OnkyoVolumeComponentImpl(").append(caller).append(",").append(nIndex).append(") called").toString());
            }

        command = module.command;

        if( command == null ) return;

        reinitialize();
        }

    protected final void createVolumeRamp(double dblStartPanelRangeValue, double dblFinishPanelRangeValue,
            double dblStartRampValue, int nValuesPerSec)
        {
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("createVolumeRamp(").append(dblStartPanelRangeValue).append(",").append(dblFinishPanelRangeValue).append(",").append(dblStartRampValue).append(",").append(nValuesPerSec).append(")  called").toString());
            }

        // Speeds from 200 to 12000 inclusive are accepted; reinitialize's 300 passes, while 150
        // would be logged and leave volumeRamp as it was.
        if (nValuesPerSec<200 ||
                nValuesPerSec>12000)
            {
            if (module != null)
                {
                module.log(OnkyoReceiver.ERROR, new StringBuffer("createVolumeRamp: rampSpeed value [").append(nValuesPerSec).append("] out of range.").toString());
                }
            return;
            }

        // A ramp is built only once: later calls, including the one from each reinitialize, keep
        // the existing ramp and its range until dispose clears the field.
        if (volumeRamp == null)
            {
            volumeRamp = new Ramp(this, new Range(dblStartPanelRangeValue, dblFinishPanelRangeValue, dblStartRampValue), nValuesPerSec);
            }
        }

    protected final void createVolumeRamp(int nOffset, int nValuesPerSec)
        {
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("createVolumeRamp(").append(nOffset).append(",").append(nValuesPerSec).append(") called").toString());
            }

        // The offset is only range-checked, -255 to 255; a passing call builds the same range-less
        // ramp as the speed-only overload.
        if (!(nOffset >= -255 && nOffset <= 255))
            {
            if (module != null)
                {
                module.log(OnkyoReceiver.ERROR, new StringBuffer("createVolumeRamp: offset value [").append(nOffset).append("] out of range.").toString());
                }
            return;
            }

        if (nValuesPerSec<200 ||
                nValuesPerSec>12000)
            {
            if (module != null)
                {
                module.log(OnkyoReceiver.ERROR, new StringBuffer("createVolumeRamp: rampSpeed value [").append(nValuesPerSec).append("] out of range.").toString());
                }
            return;
            }

        if (volumeRamp == null)
            {
            // Without a Range, setVolumeRamp and handleRampEvent send single UP or DOWN step
            // commands instead of absolute levels.
            volumeRamp = new Ramp(this, nValuesPerSec);
            }
        }

    protected final void createVolumeRamp(int nValuesPerSec)
        {
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("createVolumeRamp(").append(nValuesPerSec).append(") called").toString());
            }

        if (nValuesPerSec<200 ||
                nValuesPerSec>12000)
            {
            if (module != null)
                {
                module.log(OnkyoReceiver.ERROR, new StringBuffer("createVolumeRamp: rampSpeed value [").append(nValuesPerSec).append("] out of range.").toString());
                }
            return;
            }

        if (volumeRamp == null)
            {
            volumeRamp = new Ramp(this, nValuesPerSec);
            }
        }

    //Reinitializes the volume event handler
    public void reinitialize()
        {
        //Call the base class so it can reinitialize its data
        super.reinitialize();

        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, "reinitialize() called");
            }

        // call our volume ramp creation method
        createVolumeRamp(0.0, 100.0, 1.0, 300);
        }

    //Adjusts the low-level volume sources to produce the specified adjustment
    public void adjustVolume(int nAdjustment)
        {
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("adjustVolume(").append(nAdjustment).append(") called").toString());
            }

        // Verify the value is in range
        if (!(nAdjustment>=-255 && nAdjustment<=255))
            {

            if (module != null)
                {
                module.log(OnkyoReceiver.ERROR, new StringBuffer("adjustVolume: offset value [").append(nAdjustment).append("] out of range.").toString());
                }
            return;
            }

        try
            {
            // Zone 1 and any index outside 2 to 4 use MVL. Only the sign of nAdjustment counts: 5
            // sends one UP step just as 1 does, and 0 sends nothing.
            String input = "MVL";
        if (m_nIndex == 2) input = "ZVL";
        else
            if (m_nIndex == 3) input = "VL3";
        else
            if (m_nIndex == 4) input = "VL4";

            if (nAdjustment > 0)
                {
                command.VOLUME(input, "UP");
                }
            else if (nAdjustment < 0)
                {
                command.VOLUME(input, "DOWN");
                }
            }
        catch (Exception e)
            {
            if (module != null)
                {
                // Exceptions from the command object are caught here, so callers such as
                // handleRampEvent keep running; the message is logged at level 1 and the stack
                // trace printed only at DEBUG.
                module.log (1, new StringBuffer("Exception in adjustVolume: ").append(e.toString()).toString());
                }

            if (module != null && module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                e.printStackTrace();
                }
            }
        }

    //Sets the low-level volume sources to produce the specified absolute volume
    public void setVolume(int nVolume)
        {
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("setVolume(").append(nVolume).append(") called").toString());
            }

        // Verify the value is in the 0-255 volume range
        if (!(nVolume>=0 && nVolume<=255))
            {
            if (module != null)
                {
                module.log(OnkyoReceiver.ERROR, new StringBuffer("setVolume: level value [").append(nVolume).append("] out of range.").toString());
                }
            return;
            }

            // Unlike adjustVolume and setVolumeMuteOn, an index outside 1 to 4 matches none of the
            // branches below, so only the unmute step can be sent.
            try
            {
            //Turn off mute if it was on since we manually are changing the volume level
            if (isVolumeMuteOn())
                {
                // Mute is cleared before the level is sent, so a muted zone gets a mute-off
                // command followed by the direct level.
                setVolumeMuteOn(false);
                }

            // Send the volume value to the zone of this component
            if( m_nIndex == 1 )
                command.VOLUME_DIRECT("MVL", nVolume);
            else if( m_nIndex == 2 )
                command.VOLUME_DIRECT("ZVL", nVolume);
            else if( m_nIndex == 3 )
                command.VOLUME_DIRECT("VL3", nVolume);
            else if( m_nIndex == 4 )
                command.VOLUME_DIRECT("VL4", nVolume);
            }
        catch (Exception e)
            {
            if (module != null)
                {
                module.log (1, new StringBuffer("Exception in setVolume: ").append(e.toString()).toString());
                }

            if (module != null && module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                e.printStackTrace();
                }
            }
        }

    //Sets the volume mute on state to the specified state
    public void setVolumeMuteOn(boolean bMute)
        {
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("setVolumeMuteOn(").append(bMute).append(") called").toString());
            }

        try
            {
            // Mute has its own prefix per zone, AMT for zone 1 and for any index outside 2 to 4;
            // true sends the value 01 and false sends 00.
            String input = "AMT";
        if (m_nIndex == 2) input = "ZMT";
        else
            if (m_nIndex == 3) input = "MT3";
        else
            if (m_nIndex == 4) input = "MT4";

            // Call the mute method of the receiver based on passed in value
            if (bMute)
                {
                command.VOLMUTE( input, "01" );
                }
            else if (!bMute)
                {
                command.VOLMUTE( input, "00" );
                }
            }
        catch (Exception e)
            {
            if (module != null)
                {
                module.log (1, new StringBuffer("Exception in setVolumeMuteOn: ").append(e.toString()).toString());
                }

            if (module != null && module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                e.printStackTrace();
                }
            }
        }

    //Sets the volume ramp to the specified state
    public void setVolumeRamp(LevelRamp rl)
        {
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("setVolumeRamp(").append(rl).append(") called").toString());
            }

        //Be sure we have a valid range argument
        if (rl == null)
            {
            if (module != null)
                {
                module.log(OnkyoReceiver.ERROR, "setVolumeRamp: rl cannot be null.");
                }
            return;
            }

        // Only UP, DOWN and STOP are acted on; any other LevelRamp is logged and returned from
        // before the ramp is touched or clients are told.
        if (!rl.equals(LevelRamp.UP) &&
            !rl.equals(LevelRamp.DOWN) &&
            !rl.equals(LevelRamp.STOP))
            {
            if (module != null)
                {
                module.log(OnkyoReceiver.ERROR, new StringBuffer("setVolumeRamp: Unexpected value [").append(rl).append("] in rl.").toString());
                }
            return;
            }

        //Stop any current ramping
        if (volumeRamp != null)
            {
            // Stopping first means a change of direction, say UP while ramping DOWN, never leaves
            // the old direction running; for STOP this is the whole ramp action before clients are
            // updated.
            volumeRamp.rampStop();
            }

        //If we are starting to ramp value up...
        if (rl.equals(LevelRamp.UP))
            {
            if (volumeRamp != null)
                {
                if (volumeRamp.getRampRange() != null)
                    {
                    // Hands the current level to the ramp before asking for the next value up, so
                    // the first step is sent at once rather than on the first ramp event; the
                    // result is cast to int, dropping any fraction, and passes through setVolume's
                    // 0 to 255 check and unmute.
                    volumeRamp.setScaledRampValue(getVolume());
                    setVolume((int)volumeRamp.getPanelValue(1));
                    }
                else
                    {
                    // With no range the ramp sends relative steps: one UP command now, and one
                    // more on each ramp event with status 1.
                    adjustVolume(1);
                    }
                volumeRamp.rampUp();
                }
            }

        // if we are starting to ramp value down ...
        else if (rl.equals(LevelRamp.DOWN))
            {
            if (volumeRamp != null)
                {
                if (volumeRamp.getRampRange() != null)
                    {
                    volumeRamp.setScaledRampValue(getVolume());
                    // Same order as the UP branch, asking for the next value down with
                    // getPanelValue(-1) before rampDown.
                    setVolume((int)volumeRamp.getPanelValue(-1));
                    }
                else
                    {
                    adjustVolume(-1);
                    }
                volumeRamp.rampDown();
                }
            }

        //Update the clients appropriately based on the new ramp state
        updateVolumeRamp(rl);
        }

    //This method is called when a RAMP object notifies of a ramp update event. This method, in turn, notifies the duet clients
    public void handleRampEvent(Ramp RampObject)
        {
        // Only events from this component's own volumeRamp are acted on; others are logged and
        // ignored.
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, new StringBuffer("handleRampEvent(").append(RampObject).append(") called").toString());
            }

        //We get ramp events from the ramp clock with volume in panel (user) value format
        if (RampObject == volumeRamp)
            {
            if (volumeRamp.getRampRange() != null)
                {
                // Status 1 is handled as ramping up and 2 as down; the level guards keep level
                // steps from being sent at 255 going up or at 0 going down.
                if (RampObject.getRampStatus() == 1 && getVolume() < (int)255)
                    {
                    setVolume( (int)volumeRamp.getPanelValue(1) );
                    }

                else if (RampObject.getRampStatus() == 2 && getVolume() > 0)
                    {
                    setVolume( (int)volumeRamp.getPanelValue(-1) );
                    }
                }
            else
                {
                if (RampObject.getRampStatus() == 1)
                    {
                    adjustVolume(1);
                    }

                else if (RampObject.getRampStatus() == 2)
                    {
                    adjustVolume(-1);
                    }
                }

            // Reaching a limit ends the ramp through setVolumeRamp(STOP), which also reports STOP
            // to clients; once getVolume reports 255 while status is 1, the ramp is stopped on
            // that event.
            if ((RampObject.getRampStatus() == 1 && getVolume() == 255) ||
                (RampObject.getRampStatus() == 2 && getVolume() == 0))
                {
                setVolumeRamp(LevelRamp.STOP);
                }
            }
        }

    //Disposes the volume event handler
    public void dispose()
        {
        if (module != null && module.getDebugState() >= OnkyoReceiver.INFO)
            {
            module.log(OnkyoReceiver.INFO, "dispose() called");
            }

        if (volumeRamp != null)
            {
            volumeRamp.dispose();
            // Nulling the field lets a later reinitialize build a fresh ramp, and until then
            // setVolumeRamp skips all ramp work.
            volumeRamp = null;
            }
        }
    }
