package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteArrayWrapper;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import org.apache.regexp.RE;

/**
 * Handles the response from the projector.
 */
public class Response
{
    /**
     * The Module that created this response handler 
     **/
    private final OptomaVideoProjector module;

    /**
     * @param Module The module that created this response handler.
     */
    public Response(OptomaVideoProjector Module)
    {
        // A null module is accepted here, and the debug guards below check for it. The handlers
        // still call module inside their try blocks, so with a null module they end in the catch
        // and return false.
        module = Module;
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
            module.log(OptomaVideoProjector.INFO,
                    new StringBuffer("Response(").append(module).append(") called").toString());
    }

    /**
     * This handles the ACK from the device from the command sent to turn the Power ON
     *
     * @return true if no issues with response
     */
    protected boolean SET_POWER_ON_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_POWER_ON_RESPONSE() called");
        }

        try
        {
            // The power handlers form a small state machine. An ON acknowledgement from OFF or
            // COOLING_DOWN first moves to WARMING_UP. A later one moves WARMING_UP to ON, but only
            // when the lamp query list has a WARMING_UP key. INVALID jumps straight to ON.
            com.evvato.duet.devicesdk.type.PowerState ps = module.getLampPower();
            // If the current power state is invalid, then just set the power to on.
            if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.INVALID))
            {
                module.updateLampPower(com.evvato.duet.devicesdk.type.PowerState.ON);
                return true;
            }
            else if (ps == com.evvato.duet.devicesdk.type.PowerState.ON)
            {
                // do nothing, power is already on
                return false;
            }
            else if (!ps.equals(LampPowerStatus.WARMING_UP))
            {
                // we were off, so just change to warming up
                module.updateWarmingUpCoolingDown(true);
                return true;
            }
            else if (module.cpGetLamp.hasListKey(LampPowerStatus.WARMING_UP))
            {
                // we were warming up, now the lamp is on.
                module.updateLampPower(com.evvato.duet.devicesdk.type.PowerState.ON);
                return true;
            }
        }
        catch (Exception e)
        {
            // Exceptions, for example from an unexpected state object, are logged at level 1. The
            // stack trace is printed only at debug level 4 or higher, and the method reports
            // false.
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_POWER_ON_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device from the command to turn the Power OFF
     *
     * @return true if no issues with response
     */
    protected boolean SET_POWER_OFF_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_POWER_OFF_RESPONSE() called");
        }

        try
        {
            // This mirrors the ON handler. INVALID goes straight to OFF. ON or WARMING_UP goes to
            // COOLING_DOWN first. A later OFF acknowledgement while cooling down goes to OFF, but
            // only when the lamp list has a COOLING_DOWN key.
            com.evvato.duet.devicesdk.type.PowerState ps = module.getLampPower();
            // If the current power state is invalid, then just set the power to off.
            if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.INVALID))
            {
                module.updateLampPower(com.evvato.duet.devicesdk.type.PowerState.OFF);
                return true;
            }
            else if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.OFF))
            {
                // do nothing, power is already off
                return false;
            }
            else if (ps != LampPowerStatus.COOLING_DOWN)
            {
                // we were on, so just change to cooling down
                module.updateWarmingUpCoolingDown(false);
                return true;
            }
            else if (module.cpGetLamp.hasListKey(LampPowerStatus.COOLING_DOWN))
            {
                // we were cooling down, now the lamp is off.
                module.updateLampPower(com.evvato.duet.devicesdk.type.PowerState.OFF);
                return true;
            }
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_POWER_OFF_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device to start the warming up process.
     *
     * @return true if no issues with response
     */
    protected boolean SET_POWER_WARMING_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_POWER_WARMING_RESPONSE() called");
        }

        try
        {
            // A warming report is applied from every state except ON and WARMING_UP. So an OFF or
            // COOLING_DOWN lamp moves to warming up.
            com.evvato.duet.devicesdk.type.PowerState ps = module.getLampPower();
            // If the current power state is invalid, then just set power to warming up
            if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.INVALID))
            {
                module.updateLampPower(LampPowerStatus.WARMING_UP);
                return true;
            }
            else if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.ON))
            {
                // already on, ignore.
                return false;
            }
            else if (ps.equals(LampPowerStatus.WARMING_UP))
            {
                // already warming up, ignore
                return false;
            }
            else
            {
                // The flag passed here picks the direction: true for warming up, false for cooling
                // down. The same flag is used by the ON/OFF handlers.
                module.updateWarmingUpCoolingDown(true);
                return true;
            }
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_POWER_OFF_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device to start the cooling down process
     *
     * @return true if no issues with response
     */
    protected boolean SET_POWER_COOLING_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_POWER_WARMING_RESPONSE() called");
        }

        try
        {
            com.evvato.duet.devicesdk.type.PowerState ps = module.getLampPower();
            // A cooling report is ignored when the lamp is already OFF or COOLING_DOWN. From any
            // other known state it moves to cooling down.
            if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.INVALID))
            {
                module.updateLampPower(LampPowerStatus.COOLING_DOWN);
                return true;
            }
            else if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.OFF))
            {
                // already off, ignore.
                return false;
            }
            else if (ps.equals(LampPowerStatus.COOLING_DOWN))
            {
                // already cooling down, ignore
                return false;
            }
            else
            {
                module.updateWarmingUpCoolingDown(false);
                return true;
            }
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_POWER_OFF_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device that reports the current power state
     *
     * @param Option The bytebuffer containing the integer reponse from the device
     * @return true if no issues with response
     */
    protected boolean GET_POWER_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_POWER_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            // The response variable is extracted with the lamp query's pattern, then looked up in
            // its value list. A value not in the list changes nothing and returns false.
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetLamp.getResponseVar(Option.toByteArray()));
            if (!module.cpGetLamp.hasListItem(bAR))
            {
                return false;
            }
            com.evvato.duet.devicesdk.type.PowerState ps = (com.evvato.duet.devicesdk.type.PowerState)module.cpGetLamp.getListItem(bAR);
            // The query result is routed through the same handlers as an acknowledged set command.
            // So a single ON report from the OFF state moves only to WARMING_UP, not straight to
            // ON. The handlers' results are ignored: a recognized state always returns true.
            if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.ON))
            {
                SET_POWER_ON_RESPONSE();
                return true;
            }
            else if (ps.equals(com.evvato.duet.devicesdk.type.PowerState.OFF))
            {
                SET_POWER_OFF_RESPONSE();
                return true;
            }
            else if (ps.equals(LampPowerStatus.WARMING_UP))
            {
                SET_POWER_WARMING_RESPONSE();
                return true;
            }
            else if (ps.equals(LampPowerStatus.COOLING_DOWN))
            {
                SET_POWER_COOLING_RESPONSE();
                return true;
            }
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_POWER_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device that reports the lamp time
     *
     * @param Option The bytebuffer containing the integer reponse from the device
     * @return true if no issues with response
     */
    protected boolean GET_LAMP_TIME_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                           new StringBuffer("GET_LAMP_TIME_RESPONSE(")
                           .append(Option.toString()).append(") called").toString());
        }

        // Only 6-character lamp-time replies are accepted. For example, if the last four
        // characters are "0123", the lamp time becomes 123.
        if( Option.length()!= 6 ) {
            return false;
        }
        try
        {
            // Lamp time is held on lamp component 1. With no such component, the reply is rejected
            // before it is parsed.
            OptomaLampComponentImpl comp = (OptomaLampComponentImpl) module.getLampComponent(1);
            if (comp == null)
                return false;
            // See if we have an error code.
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetLampTime.getResponseVar(Option.toByteArray()));
            // Error codes are checked before numbers. A reply that matches the lamp-time value
            // list is treated as an error, and its mapped Integer is stored as the lamp time
            // instead of a parsed count.
            if ( module.cpGetLampTime.hasListItem(bAR) )// it is an error
            {
                Integer errorval = (Integer)module.cpGetLampTime.getListItem(bAR);
                if( errorval != null)
                {
                    comp.updateLampTime(errorval);
                    return true;
                }
                return false;
            }

            // No error code, skip the first two characters
            try
            {
                // The first two characters are dropped and the remaining four are parsed as a
                // decimal number. A non-numeric remainder returns false without changing the
                // stored lamp time.
                int iLevel = Integer.parseInt(Option.substring(2).toString());
                if (iLevel == Integer.MIN_VALUE)
                {
                    // we had an error parsing the level
                    return false;
                }

                comp.updateLampTime(iLevel);
                return true;
            }
            catch (NumberFormatException nfe)
            {
                if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    module.log(OptomaVideoProjector.DEBUG, "GET_LAMP_TIME_RESPONSE() received non numeric.");
                return false;
            }

        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_POWER_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * This handles the ACK from the device to change to the requested source.
     *
     * @param Option      The bytebuffer containing the integer for the requested source
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_INPUT_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_INPUT_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR;
            // FromCommand selects which pattern reads the value. The command pattern reads the
            // value from the bytes that were sent. The response pattern reads it from the device's
            // reply. Both lead to the same input list lookup.
            if (FromCommand)
            {
                bAR = new ByteArrayWrapper(module.cpSetInput.getCommandVar(Option.toByteArray()));
            }
            else
            {
                bAR = new ByteArrayWrapper(module.cpSetInput.getResponseVar(Option.toByteArray()));
            }
            if (!module.cpSetInput.hasListItem(bAR))
            {
                return false;
            }
            // The list item pairs a source type with an index, and both are pushed together so
            // they stay consistent.
            com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair Pinput = (com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair)module.cpSetInput.getListItem(bAR);
            module.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_INPUT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * This handles the ACK from the device reporting the current source selection.
     *
     * @param Option The bytebuffer containing the integer for the selected source
     * @return true if no issues with response
     */
    protected boolean GET_INPUT_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_INPUT_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetInput.getResponseVar(Option.toByteArray()));
            if (!module.cpGetInput.hasListItem(bAR))
                return false;
            com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair Pinput = (com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair)module.cpGetInput.getListItem(bAR);
            module.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_INPUT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device to change to the requested PIP source.
     *
     * @param Option      The bytebuffer containing the integer for the requested source
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_PIP_INPUT_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_PIP_INPUT_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            // The PIP source is held on source-select component 2. Without it, nothing is decoded.
            OptomaSourceSelectComponentImpl comp = (OptomaSourceSelectComponentImpl)module.getSourceSelectComponent(2);
            if( comp == null) {
                return false;
            }
            ByteArrayWrapper bAR;
            if (FromCommand)
            {
                bAR = new ByteArrayWrapper(module.cpSetPIPInput.getCommandVar(Option.toByteArray()));
            }
            else
            {
                bAR = new ByteArrayWrapper(module.cpSetPIPInput.getResponseVar(Option.toByteArray()));
            }
            if (!module.cpSetPIPInput.hasListItem(bAR))
            {
                return false;
            }
            com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair Pinput = (com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair)module.cpSetPIPInput.getListItem(bAR);
            comp.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_PIP_INPUT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * This handles the ACK from the device reporting the current PIP source selection.
     *
     * @param Option The bytebuffer containing the integer for the selected source
     * @return true if no issues with response
     */
    protected boolean GET_PIP_INPUT_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_PIP_INPUT_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            // The value is extracted before the component check. A missing component still returns
            // false, and nothing is updated.
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIPInput.getResponseVar(Option.toByteArray()));
            OptomaSourceSelectComponentImpl comp = (OptomaSourceSelectComponentImpl)module.getSourceSelectComponent(2);
            if( comp == null) {
                return false;
            }

            if (!module.cpGetPIPInput.hasListItem(bAR))
                return false;
            com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair Pinput = (com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair)module.cpGetPIPInput.getListItem(bAR);
            comp.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_PIP_INPUT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * This handles the ACK from the device to change to the requested Aspect Ration.
     *
     * @param Option      The bytebuffer containing the integer for the requested Aspect Ratio
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_ASPECT_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_ASPECT_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR;
            if (FromCommand)
            {
                bAR = new ByteArrayWrapper(module.cpSetAspect.getCommandVar(Option.toByteArray()));
            }
            else
            {
                bAR = new ByteArrayWrapper(module.cpSetAspect.getResponseVar(Option.toByteArray()));
            }
            if (!module.cpSetAspect.hasListItem(bAR))
                return false;
            // The list items are aspect ratio values. A list built with another item type makes
            // this cast throw, and the method then returns false through the catch.
            module.updateAspectRatio((AspectRatioTSE)module.cpSetAspect.getListItem(bAR));
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_ASPECT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * This handles the ACK from the device reporting the current Aspect Ratio selection.
     *
     * @param Option The bytebuffer containing the integer for the current Aspect Ration
     * @return true if no issues with response
     */
    protected boolean GET_ASPECT_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_ASPECT_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetAspect.getResponseVar(Option.toByteArray()));
            if (!module.cpGetAspect.hasListItem(bAR))
                return false;
            module.updateAspectRatio((AspectRatioTSE)module.cpGetAspect.getListItem(bAR));
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_ASPECT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to enable audio mute is sent
     *
     * @return true if no issues with response
     */
    protected boolean SET_MUTE_ON_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_MUTE_ON_RESPONSE() called");
        }

        // Acknowledgements for fixed commands carry no value, so the state is set unconditionally.
        // The call is not inside a try, so a failure here propagates to the caller.
        module.updateVolumeMute(true);
        return true;
    }

    /**
     * This handles the ACK from the device after the command to disable audio mute is sent.
     *
     * @return true if no issues with response
     */
    protected boolean SET_MUTE_OFF_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_MUTE_OFF_RESPONSE() called");
        }

        module.updateVolumeMute(false);
        return true;
    }

    /**
     * This handles the ACK from the device after the command to determine the current audio mute state is sent.
     *
     * @param Option The bytebuffer containing the Byte reponse from the device
     * @return true if no issues with response
     */
    protected boolean GET_MUTE_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_MUTE_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetMute.getResponseVar(Option.toByteArray()));
            if (!module.cpGetMute.hasListItem(bAR))
            {
                return false;
            }
            // The mute list maps reply values to Booleans. True routes to the mute-on handler and
            // false to mute-off, and either counts as success.
            if( ((Boolean)module.cpGetMute.getListItem(bAR)).booleanValue())
            {
                SET_MUTE_ON_RESPONSE();
            }
            else
            {
                SET_MUTE_OFF_RESPONSE();
            }
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_MUTE_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }



    /**
     * This handles the ACK from the device after the command to enable freeze is sent
     *
     * @return true if no issues with response
     */
    protected boolean SET_FREEZE_ON_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_FREEZE_ON_RESPONSE() called");
        }
        module.updateFreeze(true);
        return true;
    }

    /**
     * This handles the ACK from the device after the command to disable freeze is sent.
     *
     * @return true if no issues with response
     */
    protected boolean SET_FREEZE_OFF_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_FREEZE_OFF_RESPONSE() called");
        }
        module.updateFreeze(false);
        return true;
    }

    /**
     * This handles the ACK from the device after the command to determine the current freeze state is sent.
     *
     * @param Option The bytebuffer containing the Byte reponse from the device
     * @return true if no issues with response
     */
    protected boolean GET_FREEZE_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, new StringBuffer("GET_FREEZE_RESPONSE(")
                        .append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetFreeze.getResponseVar(Option.toByteArray()));
            if (!module.cpGetFreeze.hasListItem(bAR))
            {
                return false;
            }
            // Freeze uses the same Boolean mapping as mute.
            if( ((Boolean)module.cpGetFreeze.getListItem(bAR)).booleanValue())
            {
                SET_FREEZE_ON_RESPONSE();
            }
            else
            {
                SET_FREEZE_OFF_RESPONSE();
            }
            return true;
         }
        catch (Exception e)
         {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_FREEZE_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
         }
        return false;
    }
    /**
     * This handles the ACK from the device after the command to enable picture mute is sent
     *
     * @return true if no issues with response
     */
    protected boolean SET_PICTURE_MUTE_ON_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_PICTURE_MUTE_ON_RESPONSE() called");
        }
        module.updatePictureMute(true);
        return true;
    }

    /**
     * This handles the ACK from the device after the command to disable picture mute is sent.
     *
     * @return true if no issues with response
     */
    protected boolean SET_PICTURE_MUTE_OFF_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "SET_PICTURE_MUTE_OFF_RESPONSE() called");
        }
        module.updatePictureMute(false);
        return true;
    }

    /**
     * This handles the ACK from the device after the command to determine the current picture mute state is sent.
     *
     * @param Option The bytebuffer containing the Byte reponse from the device
     * @return true if no issues with response
     */
    protected boolean GET_PICTURE_MUTE_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, new StringBuffer("GET_PICTURE_MUTE_RESPONSE(")
                        .append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPictureMute.getResponseVar(Option.toByteArray()));
            if (!module.cpGetPictureMute.hasListItem(bAR))
            {
                return false;
            }
            // Picture mute uses the same Boolean mapping as mute.
            if( ((Boolean)module.cpGetPictureMute.getListItem(bAR)).booleanValue())
            {
                SET_PICTURE_MUTE_ON_RESPONSE();
            }
            else
            {
                SET_PICTURE_MUTE_OFF_RESPONSE();
            }
            return true;
         }
        catch (Exception e)
         {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_PICTURE_MUTE_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
         }
        return false;
    }


    /**
     * This handles the ACK from the device after the command to enable or disable PIP is sent
     *
     * @param Option The bytebuffer containing the PIP state response from the device - size 1 bytes
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_PIP_RESPONSE(ByteBuffer Option,boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_PIP_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        // PIP on/off is held on display component 2. Without it, the acknowledgement is rejected.
        // There is no try here, so a cast or lookup failure propagates to the caller.
        OptomaDisplayComponentImpl comp = (OptomaDisplayComponentImpl) module.getDisplayComponent(2);
        if (comp == null)
        {
            return false;
        }
        ByteArrayWrapper bAR;
        if (FromCommand)
        {
            bAR = new ByteArrayWrapper(module.cpSetPIP.getCommandVar(Option.toByteArray()));
        }
        else
        {
            bAR = new ByteArrayWrapper(module.cpSetPIP.getResponseVar(Option.toByteArray()));
        }
        if (module.cpSetPIP.hasListItem(bAR))
        {
            // A mapped value of 0 means PIP off, and any other integer means on.
            if (((Integer)module.cpSetPIP.getListItem(bAR)).intValue() == 0)
            {
                comp.updatePIPOn(false);
            }
            else
            {
                comp.updatePIPOn(true);
            }
            return true;
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to determine if PIP is enabled is sent
     *
     * @param Option The bytebuffer containing the PIP state response from the device - size 1 bytes
     * @return true if no issues with response
     */
    protected boolean GET_PIP_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_PIP_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIP.getResponseVar(Option.toByteArray()));
            if (module.cpGetPIP.hasListItem(bAR))
            {
                // Same rule as the set handler: 0 means off, anything else means on.
                if (((Integer)module.cpGetPIP.getListItem(bAR)).intValue() == 0)
                {
                    module.updatePIPOn(false);
                    return true;
                }
                else
                {
                    module.updatePIPOn(true);
                    return true;
                }
            }
            else
            {
                // An unmapped value is logged at level 2, and the method returns false.
                module.log(OptomaVideoProjector.WARNING,
                           new StringBuffer("WARNING: Unexpected PIP Position value:")
                           .append(bAR.getBytes().toString())
                           .toString());
            }
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_PIP_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to set the PIP position.
     *
     * @param Option The bytebuffer containing the position of the PIP on the screen
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_PIP_POSITION_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_PIP_POSITION_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR;
            if (FromCommand)
            {
                bAR = new ByteArrayWrapper(module.cpSetPIPPosition.getCommandVar(Option.toByteArray()));
            }
            else
            {
                bAR = new ByteArrayWrapper(module.cpSetPIPPosition.getResponseVar(Option.toByteArray()));
            }
            if (!module.cpSetPIPPosition.hasListItem(bAR) )
                return false;
            // The list maps the raw value to an integer screen position, which is stored as is.
            module.updatePIPPosition(((Integer)module.cpSetPIPPosition.getListItem(bAR)).intValue());
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_PIP_POSITION_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * This handles the ACK from the device reporting the current PIP position.
     *
     * @param Option The bytebuffer containing the position of the PIP on the screen
     * @return true if no issues with response
     */
    protected boolean GET_PIP_POSITION_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_PIP_POSITION_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIPPosition.getResponseVar(Option.toByteArray()));
            if( !module.cpGetPIPPosition.hasListItem(bAR)) {
                return false;
            }
            module.updatePIPPosition(((Integer)module.cpGetPIPPosition.getListItem(bAR)).intValue());
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_PIP_POSITION_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to activate the menu.
     *
     * @param Option The bytebuffer containing the menu key response
     * @return true if no issues with response
     */
    protected boolean GET_MENUKEY_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_MENUKEY_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            // A menu key acknowledgement carries no state. It succeeds only if the value is in the
            // menu key list.
            ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpSetMenuKey.getResponseVar(Option.toByteArray()));
            if( !module.cpSetMenuKey.hasListItem(bAR)) {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_MENUKEY_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to activate the menu.
     *
     * @param Option The bytebuffer containing the menu key command or response
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_MENUKEY_RESPONSE(ByteBuffer Option,boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_MENU_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        try
        {
            ByteArrayWrapper bAR;
            // FromCommand chooses whether the key value comes from the sent command or from the
            // reply. Nothing is updated either way; only list membership decides the result.
            if (FromCommand)
            {
                bAR = new ByteArrayWrapper(module.cpSetMenuKey.getCommandVar(Option.toByteArray()));
            }
            else
            {
                bAR = new ByteArrayWrapper(module.cpSetMenuKey.getResponseVar(Option.toByteArray()));
            }
            if( !module.cpSetMenuKey.hasListItem(bAR)) {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_MENUKEY_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to set the volume level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested volume level
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_VOLUME_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_VOLUME_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            // The level parser returns Integer.MIN_VALUE as its failure marker rather than
            // throwing. Checking for it keeps a bad reply from being stored as a volume.
            int iLevel = module.cpSetVolume.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateVolume(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_VOLUME_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to get the volume level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested volume level
     * @return true if no issues with response
     */
    protected boolean GET_VOLUME_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_VOLUME_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            // Query replies are always read with the response pattern, so there is no FromCommand
            // flag here.
            int iLevel = module.cpGetVolume.getLevelValueFromResponse(Option.toByteArray());
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateVolume(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_VOLUME_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to get the device status.
     *
     * @param Option The bytebuffer containing the status response: power, lamp time, source and firmware
     * @return true if no issues with response
     */
    protected boolean GET_STATUS_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_STATUS_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            // The status reply must be exactly 14 characters. Any other length is rejected before
            // any field is read, so no state changes. Worked layout, by character index: 0–1 are
            // skipped, 2 is power, 3–6 are lamp time, 7 is source, 8–11 are firmware, and 12–13
            // are not read.
            if( Option.length() != 14) {
                return false;
            }
            // The power flag is compared as a character, '0' or '1', not as a number. Any other
            // character changes no power state, but firmware is still updated below.
            byte PowerStatus = Option.byteAt(2);
            module.log(OptomaVideoProjector.INFO,
                       new StringBuffer("GET_STATUS_RESPONSE  Power: (")
                       .append(PowerStatus).append(")").toString());

            // Four lamp-time digits, from indices 3 to 6. For example, the characters "0123" give
            // 123. A non-digit throws NumberFormatException. That lands in the catch, and the
            // whole status reply is rejected before any state changes.
            int LampStatus = Integer.parseInt(Option.substring(3,7).toString());
            module.log(OptomaVideoProjector.INFO,
                       new StringBuffer("GET_STATUS_RESPONSE  Lamp: (")
                       .append(LampStatus).append(")").toString());

            // The source is a single digit. Values are limited to 0–9, and a non-digit rejects the
            // whole reply.
            int SourceStatus = Integer.parseInt(Option.substring(7,8).toString());
            module.log(OptomaVideoProjector.INFO,
                       new StringBuffer("GET_STATUS_RESPONSE  Source: (")
                       .append(SourceStatus).append(")").toString());

            String FWStatus = Option.substring(8,12).toString();
            module.log(OptomaVideoProjector.INFO,
                       new StringBuffer("GET_STATUS_RESPONSE  FW: (")
                       .append(FWStatus).append(")").toString());

            // Power off updates only the power state. Lamp time and input are applied only when
            // power is '1', so an off report leaves them at their last known values.
            if( PowerStatus == '0' )
            {
                SET_POWER_OFF_RESPONSE();
            }
            else if( PowerStatus == '1' )
            {
                SET_POWER_ON_RESPONSE();
                OptomaLampComponentImpl lcomp = (OptomaLampComponentImpl) module.getLampComponent(1);
                if (lcomp != null)
                    lcomp.updateLampTime(LampStatus);
                // A two-character prefix is put ahead of the source digit, so the normal
                // input-reply extraction can be reused on it. The result of that call is ignored:
                // an unmapped source does not fail the status reply.
                GET_INPUT_RESPONSE (new ByteBuffer( new StringBuffer("OK").append(SourceStatus).toString() ));
            }
            // Firmware is updated for every power state, including ones that are neither '0' nor
            // '1'. It goes through the same two-character prefix so the version extractor can be
            // reused.
            GET_VERSION_RESPONSE( new ByteBuffer( new StringBuffer("OK").append(FWStatus).toString() ));

            // The method returns true whenever the fields parse, even if the power, input or
            // version updates inside it did nothing.
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                           new StringBuffer("Exception in GET_STATUS_RESPONSE: ")
                           .append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to increment the volume.
     *
     * @return true if no issues with response
     */
    protected boolean INCREMENT_VOLUME_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "INCREMENT_VOLUME_RESPONSE() called");
        }
        try
        {
            // The step is applied to the locally held volume, not to a value from the device. For
            // example, a current volume of 10 asks the range helper for 11. The helper can return
            // MIN_VALUE when no valid level results.
            int iLevel = module.cpIncrementVolume.getLevelValueFromRange(module.getVolume(), 1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }
            // just update the volume level until we have the next one
            module.updateVolume(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in INCREMENT_VOLUME_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to decrement the volume.
     *
     * @return true if no issues with response
     */
    protected boolean DECREMENT_VOLUME_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "DECREMENT_VOLUME_RESPONSE() called");
        }
        try
        {
            // This is a step of -1 from the locally held volume. For example, 10 becomes 9,
            // subject to the range helper.
            int iLevel = module.cpDecrementVolume.getLevelValueFromRange(module.getVolume(), -1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateVolume(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in DECREMENT_VOLUME_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * This handles the ACK from the device after the command to get the brightness level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested brightness level
     * @return true if no issues with response
     */
    protected boolean GET_BRIGHTNESS_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_BRIGHTNESS_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            // Brightness uses the same MIN_VALUE failure marker as volume.
            int iLevel = module.cpGetBrightness.getLevelValueFromResponse(Option.toByteArray());
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateBrightness(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_BRIGHTNESS_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to set the brightness level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested brightness level
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_BRIGHTNESS_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_BRIGHTNESS_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            // FromCommand true reads the requested level from the sent command, for use when no
            // brightness query exists.
            int iLevel = module.cpSetBrightness.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateBrightness(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_BRIGHTNESS_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to increment the brightness level.
     *
     * @return true if no issues with response
     */
    protected boolean INCREMENT_BRIGHTNESS_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "INCREMENT_BRIGHTNESS_RESPONSE() called");
        }
        try
        {
            // Brightness is stepped locally by +1 from the stored value, limited by the range
            // helper.
            int iLevel = module.cpIncrementBrightness.getLevelValueFromRange(module.getBrightness(), 1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }
            // just update the brightness level until we have the next one
            module.updateBrightness(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in INCREMENT_BRIGHTNESS_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to decrement the brightness level.
     *
     * @return true if no issues with response
     */
    protected boolean DECREMENT_BRIGHTNESS_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "DECREMENT_BRIGHTNESS_RESPONSE() called");
        }
        try
        {
            // Brightness is stepped locally by -1 from the stored value, limited by the range
            // helper.
            int iLevel = module.cpDecrementBrightness.getLevelValueFromRange(module.getBrightness(), -1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateBrightness(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in DECREMENT_BRIGHTNESS_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * This handles the ACK from the device after the command to get the contrast level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested contrast level
     * @return true if no issues with response
     */
    protected boolean GET_CONTRAST_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_CONTRAST_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            // Contrast uses the same MIN_VALUE failure marker as the other levels.
            int iLevel = module.cpGetContrast.getLevelValueFromResponse(Option.toByteArray());
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateContrast(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_CONTRAST_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to set the contrast level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested contrast level
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_CONTRAST_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_CONTRAST_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            int iLevel = module.cpSetContrast.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateContrast(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_CONTRAST_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to increment the contrast level.
     *
     * @return true if no issues with response
     */
    protected boolean INCREMENT_CONTRAST_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "INCREMENT_CONTRAST_RESPONSE() called");
        }
        try
        {
            // Contrast is stepped by +1 from the stored contrast. For example, 50 becomes 51,
            // subject to the range helper.
            int iLevel = module.cpIncrementContrast.getLevelValueFromRange(module.getContrast(), 1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }
            // just update the contrast level until we have the next one
            module.updateContrast(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in INCREMENT_CONTRAST_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to decrement the contrast level.
     *
     * @return true if no issues with response
     */
    protected boolean DECREMENT_CONTRAST_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "DECREMENT_CONTRAST_RESPONSE() called");
        }
        try
        {
            // Contrast is stepped by -1 from the stored contrast, subject to the range helper.
            int iLevel = module.cpDecrementContrast.getLevelValueFromRange(module.getContrast(), -1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateContrast(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in DECREMENT_CONTRAST_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to get the color level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested color level
     * @return true if no issues with response
     */
    protected boolean GET_COLOR_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_COLOR_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            int iLevel = module.cpGetColor.getLevelValueFromResponse(Option.toByteArray());
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateColor(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_COLOR_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to set the color level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested color level
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_COLOR_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_COLOR_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            int iLevel = module.cpSetColor.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }
            module.updateColor(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_COLOR_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to increment the color level.
     *
     * @return true if no issues with response
     */
    protected boolean INCREMENT_COLOR_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "INCREMENT_COLOR_RESPONSE() called");
        }
        try
        {
            // Color is stepped by +1 from the stored color, subject to the range helper.
            int iLevel = module.cpIncrementColor.getLevelValueFromRange(module.getColor(), 1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateColor(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in INCREMENT_COLOR_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to decrement the color level.
     *
     * @return true if no issues with response
     */
    protected boolean DECREMENT_COLOR_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "DECREMENT_COLOR_RESPONSE() called");
        }
        try
        {
            // Color is stepped by -1 from the stored color, subject to the range helper.
            int iLevel = module.cpDecrementColor.getLevelValueFromRange(module.getColor(), -1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateColor(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in DECREMENT_COLOR_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * This handles the ACK from the device after the command to get the sharpness level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested sharpness level
     * @return true if no issues with response
     */
    protected boolean GET_SHARPNESS_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_SHARPNESS_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            int iLevel = module.cpGetSharpness.getLevelValueFromResponse(Option.toByteArray());
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateSharpness(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_SHARPNESS_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }


    /**
     * This handles the ACK from the device after the command to set the sharpness level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested sharpness level
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_SHARPNESS_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_SHARPNESS_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            int iLevel = module.cpSetSharpness.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateSharpness(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_SHARPNESS_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to increment the sharpness level.
     *
     * @return true if no issues with response
     */
    protected boolean INCREMENT_SHARPNESS_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "INCREMENT_SHARPNESS_RESPONSE() called");
        }
        try
        {
            // Sharpness is stepped by +1 from the stored sharpness, subject to the range helper.
            int iLevel = module.cpIncrementSharpness.getLevelValueFromRange(module.getSharpness(), 1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }
            // just update the sharpness level until we have the next one
            module.updateSharpness(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in INCREMENT_SHARPNESS_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to decrement the sharpness level.
     *
     * @return true if no issues with response
     */
    protected boolean DECREMENT_SHARPNESS_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "DECREMENT_SHARPNESS_RESPONSE() called");
        }
        try
        {
            // Sharpness is stepped by -1 from the stored sharpness, subject to the range helper.
            int iLevel = module.cpDecrementSharpness.getLevelValueFromRange(module.getSharpness(), -1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateSharpness(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in DECREMENT_SHARPNESS_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * This handles the ACK from the device after the command to get the tint level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested tint level
     * @return true if no issues with response
     */
    protected boolean GET_TINT_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_TINT_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            int iLevel = module.cpGetTint.getLevelValueFromResponse(Option.toByteArray());
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateTint(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in GET_TINT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to set the tint level is sent.
     *
     * @param Option The bytebuffer containing the LEVEL_ID for the requested tint level
     * @param FromCommand true if the function is being called from the ParseResponse function
     * @return true if no issues with response
     */
    protected boolean SET_TINT_RESPONSE(ByteBuffer Option, boolean FromCommand)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("SET_TINT_RESPONSE(").append(Option.toString()).append(") called").toString());
        }

        try
        {
            int iLevel = module.cpSetTint.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateTint(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in SET_TINT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to increment the tint level.
     *
     * @return true if no issues with response
     */
    protected boolean INCREMENT_TINT_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "INCREMENT_TINT_RESPONSE() called");
        }
        try
        {
            // Tint is stepped by +1 from the stored tint, subject to the range helper.
            int iLevel = module.cpIncrementTint.getLevelValueFromRange(module.getTint(), 1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }
            // just update the tint level until we have the next one
            module.updateTint(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in INCREMENT_TINT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This handles the ACK from the device after the command to decrement the tint level.
     *
     * @return true if no issues with response
     */
    protected boolean DECREMENT_TINT_RESPONSE()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "DECREMENT_TINT_RESPONSE() called");
        }
        try
        {
            // Tint is stepped by -1 from the stored tint, subject to the range helper.
            int iLevel = module.cpDecrementTint.getLevelValueFromRange(module.getTint(), -1);
            if (iLevel == Integer.MIN_VALUE)
            {
                // we had an error parsing the level
                return false;
            }

            module.updateTint(iLevel);
            return true;
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(OptomaVideoProjector.ERROR,
                        new StringBuffer("Exception in DECREMENT_TINT_RESPONSE: ").append(e.toString()).toString());

                if (module.getDebugState() >= OptomaVideoProjector.DEBUG)
                    e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * This handles the ACK from the device after the command to get the
     * firmware version.
     *
     * @return true if no issues with response
     */
    protected boolean GET_VERSION_RESPONSE(ByteBuffer Option)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO,
                        new StringBuffer("GET_VERSION_RESPONSE(").append(Option.toString()).append(") called").toString());
        }
        // The version is taken from the whole buffer passed in, with no list lookup. The status
        // handler relies on this when it passes firmware characters with a two-character prefix.
        // There is no try, so an extraction failure propagates to the caller.
        module.setFWVersion(module.cpGetVersion.getResponseVar(Option).toString());
        return true;
    }



    /**
     * Helper function that tries to parse the last command sent, ignore if this fails.
     *
     * @param lastMsgSent The last message sent
     * @param response    The response received from the device
     * @return true if the last message sent can be mapped
     */
    private boolean parseLastMessageResponse(ByteBuffer lastMsgSent, ByteBuffer response)
    {
        // The volume ramp state is read only when at least one volume component exists. Otherwise
        // vr stays null, so the volume branches below never take the query path and always apply
        // the local step or set value.
        LevelRamp vr = null;
        if (module.getVolumeComponentCount() > 0)
            vr = module.getVolumeRamp();

        // Parsers are tried in a fixed order against the hex form of the last command sent. When a
        // matching parser has a unique response, its result ends the search. A matching parser
        // without one still runs, but the search continues, so later parsers can also act on the
        // same reply. Reordering these blocks changes which handler wins when patterns overlap.
        try
        {
            // Have a match on the power command?
            if (module.cpSetLamp != null)
            {
                // Power on and off are told apart by the command pattern registered for each list
                // key. The ON pattern is tested first, so a command matching both would be treated
                // as ON. These two branches always return true, without regard to uniqueness.
                if (module.cpSetLamp.getCommandRegExp(module.cpSetLamp.getListKey(com.evvato.duet.devicesdk.type.PowerState.ON))
                        .match(lastMsgSent.toHex()))
                {
                    SET_POWER_ON_RESPONSE();
                    return true;
                }
                else if (module.cpSetLamp.getCommandRegExp(module.cpSetLamp.getListKey(com.evvato.duet.devicesdk.type.PowerState.OFF))
                        .match(lastMsgSent.toHex()))
                {
                    SET_POWER_OFF_RESPONSE();
                    return true;
                }
            }

            /***
             * If we are expecting a unique power response, then return its result,
             * otherwise keep checking the other commands.
             */
            if (module.cpGetLamp != null)
            {
                // A power query returns the parser's result only when its reply is unique.
                // Otherwise it updates power and falls through to the other checks.
                if (module.cpGetLamp.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetLamp.hasUniqueResponse())
                    {
                        return GET_POWER_RESPONSE(response);
                    }
                    else
                    {
                        GET_POWER_RESPONSE(response);
                    }
                }
            }
            if (module.cpSetInput != null)
            {
                if (module.cpSetInput.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // With no input query configured, the input is taken from the value inside the
                    // sent command (FromCommand true), because there is nothing to ask the device.
                    // With a query configured, the device is asked instead, and the echoed value
                    // is not applied.
                    if (module.cpGetInput == null)
                    {
                        if( SET_INPUT_RESPONSE(lastMsgSent, true ))
                        {
                            return true;
                        }
                        else if (module.cpSetInput.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING,
                                       new StringBuffer("WARNING: Unexpected Input value:")
                                       .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        // Sending the query here means the actual input arrives in a later reply.
                        // This reply only confirms the set command.
                        module.command.GET_INPUT();
                        if (module.cpSetInput.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetLampTime != null)
            {
                // The lamp time query follows the same unique/non-unique rule as the other
                // queries. A unique reply returns the parser's result directly.
                if (module.cpGetLampTime.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetLampTime.hasUniqueResponse())
                    {
                        return GET_LAMP_TIME_RESPONSE(response);
                    }
                    else
                    {
                        GET_LAMP_TIME_RESPONSE(response);
                    }
                }
            }
            if (module.cpGetInput != null)
            {
                if (module.cpGetInput.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetInput.hasUniqueResponse())
                    {
                        return GET_INPUT_RESPONSE(response);
                    }
                    else
                    {
                        GET_INPUT_RESPONSE(response);
                    }
                }
            }
            if (module.cpSetAspect != null)
            {
                if (module.cpSetAspect.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Aspect follows the input pattern. If no aspect query is configured, the
                    // value is decoded from the sent command. Otherwise a query is issued and the
                    // echo is not applied.
                    if (module.cpGetAspect == null)
                    {
                            if( SET_ASPECT_RESPONSE(lastMsgSent, true ))
                            {
                                return true;
                            }
                            else if (module.cpSetAspect.hasUniqueResponse())
                            {
                                module.log(OptomaVideoProjector.WARNING,
                                           new StringBuffer("WARNING: Unexpected Input value:")
                                           .append(lastMsgSent.toHex()).toString());
                                return true;
                            }
                    }
                    else
                    {
                        module.command.GET_ASPECT();
                        if (module.cpSetAspect.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetAspect != null)
            {
                if (module.cpGetAspect.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetAspect.hasUniqueResponse())
                    {
                        return GET_ASPECT_RESPONSE(response);
                    }
                    else
                    {
                        GET_ASPECT_RESPONSE(response);
                    }
                }
            }

            if (module.cpSetMute != null)
            {
                if (module.cpSetMute.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Mute has no separate SET_MUTE_RESPONSE. The Boolean mapped from the sent
                    // command's value picks the on or off handler directly. An unmapped value is
                    // logged and, for a unique response, still counts as handled.
                    if (module.cpGetMute == null)
                    {
                        ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpSetMute.getCommandVar(lastMsgSent.toByteArray()));
                        if ( module.cpSetMute.hasListItem(bAR))
                        {
                            if( ((Boolean)module.cpSetMute.getListItem(bAR)).booleanValue())
                            {
                                SET_MUTE_ON_RESPONSE();
                                return true;
                            }
                            else
                            {
                                SET_MUTE_OFF_RESPONSE();
                                return true;
                            }
                        }
                        else if (module.cpSetMute.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, new StringBuffer("Invalid Mute option: ")
                                    .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        // When a mute query exists, the set command is only acknowledged. The real
                        // mute state is taken from the query reply that follows.
                        module.command.GET_MUTE();
                        if (module.cpSetMute.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetMute != null)
            {
                if (module.cpGetMute.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetMute.hasUniqueResponse())
                    {
                        return GET_MUTE_RESPONSE(response);
                    }
                    else
                    {
                        GET_MUTE_RESPONSE(response);
                    }
                }
            }
            if (module.cpSetPictureMute != null)
            {
                if (module.cpSetPictureMute.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Picture mute mirrors audio mute. The Boolean comes from the sent command
                    // only when no picture mute query is configured.
                    if (module.cpGetPictureMute == null)
                    {
                        ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpSetPictureMute.getCommandVar(lastMsgSent.toByteArray()));
                        if ( module.cpSetPictureMute.hasListItem(bAR))
                        {
                            if( ((Boolean)module.cpSetPictureMute.getListItem(bAR)).booleanValue())
                            {
                                SET_PICTURE_MUTE_ON_RESPONSE();
                                return true;
                            }
                            else
                            {
                                SET_PICTURE_MUTE_OFF_RESPONSE();
                                return true;
                            }
                        }
                        else if (module.cpSetPictureMute.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, new StringBuffer("Invalid Picture Mute option: ")
                                    .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_PICTURE_MUTE();
                        if (module.cpSetPictureMute.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetPictureMute != null)
            {
                if (module.cpGetPictureMute.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetPictureMute.hasUniqueResponse())
                    {
                        return GET_PICTURE_MUTE_RESPONSE(response);
                    }
                    else
                    {
                        GET_PICTURE_MUTE_RESPONSE(response);
                    }
                }
            }
            if (module.cpSetPIP != null)
            {
                if (module.cpSetPIP.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // With no PIP query configured, PIP on or off is decoded from the sent
                    // command. Otherwise the state is re-read from the device.
                    if (module.cpGetPIP == null)
                    {
                            if( SET_PIP_RESPONSE(lastMsgSent, true ))
                            {
                                return true;
                            }
                            else if (module.cpSetPIP.hasUniqueResponse())
                            {
                                module.log(OptomaVideoProjector.WARNING,
                                           new StringBuffer("WARNING: Unexpected PIP Position value:")
                                           .append(lastMsgSent.toHex()).toString());
                                return true;
                            }
                    }
                    else
                    {
                        module.command.GET_PIP();
                        if (module.cpSetPIP.hasUniqueResponse())
                            return true;
                    }
                }
            }

            if (module.cpGetPIP != null)
            {
                if (module.cpGetPIP.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetPIP.hasUniqueResponse())
                    {
                        return GET_PIP_RESPONSE(response);
                    }
                    else
                    {
                        GET_PIP_RESPONSE(response);
                    }
                }
            }

            if (module.cpSetPIPPosition != null)
            {
                if (module.cpSetPIPPosition.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // PIP position follows the same set-then-query rule. The position integer is
                    // decoded from the sent command only when there is no position query.
                    if (module.cpGetPIPPosition == null)
                    {
                            if( SET_PIP_POSITION_RESPONSE(lastMsgSent, true ))
                            {
                                return true;
                            }
                            else if (module.cpSetPIPPosition.hasUniqueResponse())
                            {
                                module.log(OptomaVideoProjector.WARNING,
                                           new StringBuffer("WARNING: Unexpected PIP Position value:")
                                           .append(lastMsgSent.toHex()).toString());
                                return true;
                            }
                    }
                    else
                    {
                        module.command.GET_PIP_POSITION();
                        if (module.cpSetPIPPosition.hasUniqueResponse())
                            return true;
                    }
                }
            }

            if (module.cpGetPIPPosition != null)
            {
                if (module.cpGetPIPPosition.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetPIPPosition.hasUniqueResponse())
                    {
                        return GET_PIP_POSITION_RESPONSE(response);
                    }
                    else
                    {
                        GET_PIP_POSITION_RESPONSE(response);
                    }
                }
            }
            if (module.cpSetPIPInput != null)
            {
                if (module.cpSetPIPInput.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // The PIP input is decoded from the sent command only when no PIP input query
                    // is configured. Otherwise the device is asked.
                    if (module.cpGetPIPInput == null)
                    {
                            if( SET_PIP_INPUT_RESPONSE(lastMsgSent, true ))
                            {
                                return true;
                            }
                            else if (module.cpSetPIPInput.hasUniqueResponse())
                            {
                                    module.log(OptomaVideoProjector.WARNING,
                                               new StringBuffer("WARNING: Unexpected PIP Input value:")
                                               .append(lastMsgSent.toHex()).toString());
                                    return true;
                            }
                    }
                    else
                    {
                        module.command.GET_PIP_INPUT();
                        if (module.cpSetPIPInput.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetPIPInput != null)
            {
                if (module.cpGetPIPInput.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetPIPInput.hasUniqueResponse())
                    {
                        return GET_PIP_INPUT_RESPONSE(response);
                    }
                    else
                    {
                        GET_PIP_INPUT_RESPONSE(response);
                    }
                }
            }
            if (module.cpSetFreeze != null)
            {
                if (module.cpSetFreeze.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Freeze follows the mute pattern. The Boolean mapped from the sent command's
                    // value selects the on or off handler.
                    if (module.cpGetFreeze == null)
                    {
                        ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpSetFreeze.getCommandVar(lastMsgSent.toByteArray()));
                        if ( module.cpSetFreeze.hasListItem(bAR))
                        {
                            if( ((Boolean)module.cpSetFreeze.getListItem(bAR)).booleanValue())
                            {
                                SET_FREEZE_ON_RESPONSE();
                                return true;
                            }
                            else
                            {
                                SET_FREEZE_OFF_RESPONSE();
                                return true;
                            }
                        }
                        else if (module.cpSetFreeze.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, new StringBuffer("Invalid FREEZE option: ")
                                    .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_FREEZE();
                        if (module.cpSetFreeze.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetFreeze != null)
            {
                if (module.cpGetFreeze.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetFreeze.hasUniqueResponse())
                    {
                        return GET_FREEZE_RESPONSE(response);
                    }
                    else
                    {
                        GET_FREEZE_RESPONSE(response);
                    }
                }
            }
            if (module.cpIncrementBrightness != null)
            {
                if (module.cpIncrementBrightness.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // With no brightness query, increment and decrement are applied locally as one
                    // step from the current value. With a query, the device is asked for the real
                    // level, and nothing is stepped locally.
                    if (module.cpGetBrightness == null)
                    {
                        if (INCREMENT_BRIGHTNESS_RESPONSE())
                            return true;
                        else if (module.cpIncrementBrightness.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Brightness increment value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_BRIGHTNESS();
                        if (module.cpIncrementBrightness.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpDecrementBrightness != null)
            {
                if (module.cpDecrementBrightness.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Decrement uses the same rule as increment, with a step of -1 instead of +1.
                    if (module.cpGetBrightness == null)
                    {
                        if (DECREMENT_BRIGHTNESS_RESPONSE())
                            return true;
                        else if (module.cpDecrementBrightness.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Brightness decrement value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_BRIGHTNESS();
                        if (module.cpDecrementBrightness.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpSetBrightness != null)
            {
                if (module.cpSetBrightness.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // A set brightness command without a query takes its level from the sent
                    // command (FromCommand true), not from the reply.
                    if (module.cpGetBrightness == null)
                    {
                        if( SET_BRIGHTNESS_RESPONSE(lastMsgSent, true ))
                        {
                            return true;
                        }
                        else if (module.cpSetBrightness.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING,
                                       new StringBuffer("WARNING: Unexpected Brightness value:")
                                       .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_BRIGHTNESS();
                        if (module.cpSetBrightness.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetBrightness != null)
            {
                if (module.cpGetBrightness.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetBrightness.hasUniqueResponse())
                    {
                        return GET_BRIGHTNESS_RESPONSE(response);
                    }
                    else
                    {
                        GET_BRIGHTNESS_RESPONSE(response);
                    }
                }
            }
            if (module.cpIncrementContrast != null)
            {
                if (module.cpIncrementContrast.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Contrast increment, decrement and set use the same query-or-local rule as
                    // brightness.
                    if (module.cpGetContrast == null)
                    {
                        if (INCREMENT_CONTRAST_RESPONSE())
                            return true;
                        else if (module.cpIncrementContrast.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Contrast increment value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_CONTRAST();
                        if (module.cpIncrementContrast.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpDecrementContrast != null)
            {
                if (module.cpDecrementContrast.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetContrast == null)
                    {
                        if (DECREMENT_CONTRAST_RESPONSE())
                            return true;
                        else if (module.cpDecrementContrast.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Contrast decrement value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_CONTRAST();
                        if (module.cpDecrementContrast.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpSetContrast != null)
            {
                if (module.cpSetContrast.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetContrast == null)
                    {
                        if( SET_CONTRAST_RESPONSE(lastMsgSent, true ))
                        {
                            return true;
                        }
                        else if (module.cpSetContrast.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING,
                                       new StringBuffer("WARNING: Unexpected Contrast value:")
                                       .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_CONTRAST();
                        if (module.cpSetContrast.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetContrast != null)
            {
                if (module.cpGetContrast.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetContrast.hasUniqueResponse())
                    {
                        return GET_CONTRAST_RESPONSE(response);
                    }
                    else
                    {
                        GET_CONTRAST_RESPONSE(response);
                    }
                }
            }
            if (module.cpIncrementColor != null)
            {
                if (module.cpIncrementColor.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Color increment, decrement and set use the same query-or-local rule as
                    // brightness.
                    if (module.cpGetColor == null)
                    {
                        if (INCREMENT_COLOR_RESPONSE())
                            return true;
                        else if (module.cpIncrementColor.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Color increment value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_COLOR();
                        if (module.cpIncrementColor.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpDecrementColor != null)
            {
                if (module.cpDecrementColor.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetColor == null)
                    {
                        if (DECREMENT_COLOR_RESPONSE())
                            return true;
                        else if (module.cpDecrementColor.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Color decrement value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_COLOR();
                        if (module.cpDecrementColor.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpSetColor != null)
            {
                if (module.cpSetColor.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetColor == null)
                    {
                        if( SET_COLOR_RESPONSE(lastMsgSent, true ))
                        {
                            return true;
                        }
                        else if (module.cpSetColor.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING,
                                       new StringBuffer("WARNING: Unexpected Color value:")
                                       .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_COLOR();
                        if (module.cpSetColor.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetColor != null)
            {
                if (module.cpGetColor.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetColor.hasUniqueResponse())
                    {
                        return GET_COLOR_RESPONSE(response);
                    }
                    else
                    {
                        GET_COLOR_RESPONSE(response);
                    }
                }
            }
            if (module.cpIncrementSharpness != null)
            {
                if (module.cpIncrementSharpness.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Sharpness increment, decrement and set use the same query-or-local rule as
                    // brightness.
                    if (module.cpGetSharpness == null)
                    {
                        if (INCREMENT_SHARPNESS_RESPONSE())
                            return true;
                        else if (module.cpIncrementSharpness.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Sharpness increment value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_SHARPNESS();
                        if (module.cpIncrementSharpness.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpDecrementSharpness != null)
            {
                if (module.cpDecrementSharpness.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetSharpness == null)
                    {
                        if (DECREMENT_SHARPNESS_RESPONSE())
                            return true;
                        else if (module.cpDecrementSharpness.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Sharpness decrement value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_SHARPNESS();
                        if (module.cpDecrementSharpness.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpSetSharpness != null)
            {
                if (module.cpSetSharpness.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetSharpness == null)
                    {
                        if( SET_SHARPNESS_RESPONSE(lastMsgSent, true ))
                        {
                            return true;
                        }
                        else if (module.cpSetSharpness.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING,
                                       new StringBuffer("WARNING: Unexpected Sharpness value:")
                                       .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_SHARPNESS();
                        if (module.cpSetSharpness.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetSharpness != null)
            {
                if (module.cpGetSharpness.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetSharpness.hasUniqueResponse())
                    {
                        return GET_SHARPNESS_RESPONSE(response);
                    }
                    else
                    {
                        GET_SHARPNESS_RESPONSE(response);
                    }
                }
            }
            if (module.cpIncrementTint != null)
            {
                if (module.cpIncrementTint.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // Tint increment, decrement and set use the same query-or-local rule as
                    // brightness.
                    if (module.cpGetTint == null)
                    {
                        if (INCREMENT_TINT_RESPONSE())
                            return true;
                        else if (module.cpIncrementTint.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Tint increment value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_TINT();
                        if (module.cpIncrementTint.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpDecrementTint != null)
            {
                if (module.cpDecrementTint.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetTint == null)
                    {
                        if (DECREMENT_TINT_RESPONSE())
                            return true;
                        else if (module.cpDecrementTint.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Tint decrement value.");
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_TINT();
                        if (module.cpDecrementTint.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpSetTint != null)
            {
                if (module.cpSetTint.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetTint == null)
                    {
                        if( SET_TINT_RESPONSE(lastMsgSent, true ))
                        {
                            return true;
                        }
                        else if (module.cpSetTint.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING,
                                       new StringBuffer("WARNING: Unexpected Tint value:")
                                       .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                    else
                    {
                        module.command.GET_TINT();
                        if (module.cpSetTint.hasUniqueResponse())
                            return true;
                    }
                }
            }
            if (module.cpGetTint != null)
            {
                if (module.cpGetTint.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetTint.hasUniqueResponse())
                    {
                        return GET_TINT_RESPONSE(response);
                    }
                    else
                    {
                        GET_TINT_RESPONSE(response);
                    }
                }
            }
            if (module.cpIncrementVolume != null)
            {
                if (module.cpIncrementVolume.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // query the volume once it is no longer ramping
                    if (module.cpGetVolume != null && (vr == com.evvato.duet.devicesdk.type.LevelRamp.STOP || vr == com.evvato.duet.devicesdk.type.LevelRamp.INVALID))
                    {
                        module.command.GET_VOLUME();
                    }
                    else
                    {
                        // Local step path: this runs during a ramp, or when no volume query is
                        // configured.
                        if (INCREMENT_VOLUME_RESPONSE())
                        {
                            return true;
                        }
                        else if (module.cpIncrementVolume.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Volume increment value.");
                            return true;
                        }
                    }
                }
            }
            if (module.cpDecrementVolume != null)
            {
                if (module.cpDecrementVolume.getCommandRegExp().match(lastMsgSent.toHex()))
                {

                    // Same ramp rule as increment. The device is queried only when the ramp has
                    // stopped or its state is invalid.
                    if (module.cpGetVolume != null && (vr == com.evvato.duet.devicesdk.type.LevelRamp.STOP || vr == com.evvato.duet.devicesdk.type.LevelRamp.INVALID))
                    {
                        module.command.GET_VOLUME();
                    }
                    else
                    {
                        if (DECREMENT_VOLUME_RESPONSE())
                        {
                            return true;
                        }
                        else if (module.cpDecrementVolume.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Unexpected Volume decrement value.");
                            return true;
                        }
                    }
                }
            }
            if (module.cpSetVolume != null)
            {
                if (module.cpSetVolume.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // A set volume during a ramp, or with no query, takes its level from the sent
                    // command.
                    if (module.cpGetVolume != null && (vr == com.evvato.duet.devicesdk.type.LevelRamp.STOP || vr == com.evvato.duet.devicesdk.type.LevelRamp.INVALID))
                    {
                        module.command.GET_VOLUME();
                    }
                    else
                    {
                        if( SET_VOLUME_RESPONSE(lastMsgSent, true ))
                        {
                            return true;
                        }
                        else if (module.cpSetVolume.hasUniqueResponse())
                        {
                            module.log(OptomaVideoProjector.WARNING,
                                       new StringBuffer("WARNING: Unexpected Volume value:")
                                       .append(lastMsgSent.toHex()).toString());
                            return true;
                        }
                    }
                }
            }
            if (module.cpGetVolume != null)
            {
                if (module.cpGetVolume.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    if (module.cpGetVolume.hasUniqueResponse())
                    {
                        return GET_VOLUME_RESPONSE(response);
                    }
                    else
                    {
                        GET_VOLUME_RESPONSE(response);
                    }
                }
            }
            if (module.cpGetStatus != null)
            {
                if (module.cpGetStatus.getCommandRegExp().match(lastMsgSent.toHex()))
                {
                    // A status query feeds one combined reply to several state updates. See
                    // GET_STATUS_RESPONSE for the layout.
                    if (module.cpGetStatus.hasUniqueResponse())
                    {
                        return GET_STATUS_RESPONSE(response);
                    }
                    else
                    {
                        GET_STATUS_RESPONSE(response);
                    }
                }
            }
            // No registered command pattern matched the last message, or every matching parser had
            // a non-unique response. The caller logs this as an unmatched command.
            return false;
        }
        catch (Exception e)
        {
            // Ignore for now
            if (module != null && module.getDebugState() >= OptomaVideoProjector.WARNING)
            {
                module.log(OptomaVideoProjector.WARNING,
                        new StringBuffer("WARNING: Data parsed for ACK was not of an expected format. Response ignored. Message ")
                                .append(e.getMessage()).toString());
            }
        }
        return false;
    }

    /**
     * Parses the response from the device, updates the local variables
     * as needed.
     *
     * @param response The bytebuffer containing the response of the device
     */
    public void parseResponse(ByteBuffer response)
    {
        // Entry point for every reply. The order of the steps matters. Replies that arrive with no
        // command outstanding are checked only against the code-reply pattern. Next the device is
        // marked online and the one-time refresh may run. Then a NACK is ruled out. Only after
        // that is the reply handed to the per-command matcher.
        RE comparativeRE = null;
        ByteBuffer lastMsgSent = null;
        // If the last command was null, report the issue.
        if (module.LastCommand == null)
        {
            // With no last command, the only reply this handler accepts is the code reply.
            // Anything else is logged at level 2 and dropped without touching any state.
            if (module.cpGetMD5Code != null)
            {
                comparativeRE = module.cpGetMD5Code.getResponseRegExp();
                if (comparativeRE != null && comparativeRE.match(response.toHex()))
                {
                    ByteBuffer md5code = module.cpGetMD5Code.getResponseVar(response);
                    // Only a code of exactly 8 characters is stored. Any other length, or a null
                    // from the extractor, is reported as a password or encryption problem and
                    // leaves the stored code unchanged. Either way the reply is consumed and
                    // parsing stops here.
                    if( md5code != null && md5code.length() == 8) {
                        module.updateMDCode(md5code);
                    }
                    else
                    {
                        if (module != null && module.getDebugState() >= OptomaVideoProjector.WARNING)
                            module.log(OptomaVideoProjector.WARNING, "WARNING: Incorrect Password or bad encryption code.");
                    }
                    return;
                }
            }
            if (module.getDebugState() >= OptomaVideoProjector.WARNING)
                module.log(OptomaVideoProjector.WARNING, "WARNING: ParseResponse(: Unable to complete, last command is NULL!");
            return;
        }
        // From here on, matching uses the bytes of the command last sent, not the reply. The reply
        // only supplies values for query commands.
        lastMsgSent = new ByteBuffer(module.LastCommand.msg);
        module.log(OptomaVideoProjector.DEBUG, new StringBuffer("ParseResponse(): Last Message ")
                   .append(lastMsgSent.toHex()).toString());
        // Any reply to a sent command counts as proof the device is reachable, including a NACK or
        // an unmatched one. So the device is set online before any pattern checks.
        if ( !module.isDeviceOnLine() )
        {
            module.setDeviceOnLine(true);
        }
        // The full refresh runs once, after two things are known: a valid lamp power state and a
        // non-empty firmware version. Until both exist, every reply re-tests this condition. After
        // the refresh, the initialized flag keeps it from running again.
        if (!module.isDataInitialized() && !module.getLampPower().equals(PowerState.INVALID)
            && (module.getFWVersion()).length() > 0)
        {
            module.refresh();
            module.setDataInitialized(true);
        }
        //
        //  First let's make sure we were not blocked.
        //
        if (module.cpNack != null && lastMsgSent != null)
        {
            // The NACK check must come before the ACK matcher. Otherwise a rejected command could
            // still be treated as accepted and its value applied to local state. On a NACK nothing
            // is updated.
            if (module.cpNack.getResponseRegExp().match(response.toHex()))
            {
                module.log(OptomaVideoProjector.INFO, new StringBuffer("Failure response:").append(response.toHex())
                        .append(" matched ").append(module.cpNack.getResponseRegExp().toString()).toString());
                module.log(OptomaVideoProjector.WARNING, "WARNING: NACK received!");
                return;
            }
        }

        if (module.cpAck != null && lastMsgSent != null)
        {
            // The per-command matcher runs only when an ACK pattern is configured. If none is, a
            // matched reply is silently ignored rather than reported.
            if (!parseLastMessageResponse(lastMsgSent, response))
            {
                module.log(OptomaVideoProjector.WARNING, "WARNING: Unable to match last command!");
                return;
            }
        }

    }
}
