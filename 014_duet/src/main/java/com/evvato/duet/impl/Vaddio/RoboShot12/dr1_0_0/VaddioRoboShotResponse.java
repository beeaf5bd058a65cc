/*
 * Turns each reply from the camera's serial link into updates on the module's first power and
 * camera components. parseResponse picks a handler by the fourth byte of module.LastCommand.msg,
 * because the reply itself does not say which inquiry it answers. Two-byte replies hold one status
 * byte at index 1. Longer replies hold position values packed as the low nibbles of bytes 1–4, and
 * of bytes 5–8 for tilt. The RESPONSE_* methods decode these raw values, map them onto
 * module.panelRange through a Range built from the device limits, and pass the result to the
 * component. Power and auto-focus replies also drive the module's startup: they mark it online,
 * query all data, start polling, or mark data initialized and refresh.
 */
package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;
import org.apache.regexp.RE;

/**
 * This class parses the camera response from the serial device and updates
 * the camera components.
 *
 *@see VaddioCamera
 */
public class VaddioRoboShotResponse
{
    /**
     * A reference to the VaddioCamera where this object lives.
     */
    private VaddioCamera module = null;

    /**
     * Regular expression to match querying power state
     */
    private RE POWER_QUERY_RegExp = new RE("(810106)([0-9A-F]*)");

    /**
     * VaddioRoboShotResponse constructor.
     *
     *@param module A reference to the VaddioCamera device where this component lives.
     */
    public VaddioRoboShotResponse(VaddioCamera module) {
        // Stored as given. The logging guards accept null, but the RESPONSE_* methods and
        // parseResponse call module methods directly and need it set.
        this.module = module;

        if (module != null && module.getDebugState() >= VaddioCamera.INFO) {
            module.log(VaddioCamera.INFO, "CanonCameraResponse(" + module + ") called");
        }
    } // End of VaddioRoboShotResponse constructor

    /**
     * This method handles the value of a power inquiry response and updates
     * the power component.
     *
     *@param powerValue The power state byte from the serial device.
     */
    protected void RESPONSE_POWER(byte powerValue) {
        if (module != null && module.getDebugState() >= VaddioCamera.INFO) {
            module.log(VaddioCamera.INFO, "RESPONSE_POWER(" + powerValue + ") called");
        }

        /*  Get the VaddioPowerComponentImpl to be updated */
        VaddioPowerComponentImpl moduleComp = null;
        // Only component index 1 is updated. With no power component the method returns before the
        // online flag or any state is touched.
        if (module.getPowerComponentCount() >= 1) {
            moduleComp = (VaddioPowerComponentImpl) module.getPowerComponent(1);
        }
        if (moduleComp == null) {
            return;
        }

        try {
            // update Online/Offline status since we got a response
            if (!module.isDeviceOnLine()) {
                // The device answered, so the online flag is set here before the power byte is
                // checked; an unexpected value still counts as online.
                module.setDeviceOnLine(true);
            }

            // 0x02 means on and 0x03 means off. Any other byte is only logged and leaves the
            // component state unchanged.
            if (powerValue == 0x02) {
                /*  Update the state of the component to on.  */
                moduleComp.updatePowerState(PowerState.ON);

                /*  If data has not been initialized, query all information.  */
                if (!module.isDataInitialized()){
                    // queryAll runs on every on-reply until data is marked initialized.
                    // parseResponse marks it initialized when an auto-focus reply (case 0x38)
                    // arrives.
                    module.queryAll();
                 }

                // start polling
                module.startPolling();
            } else if (powerValue == 0x03) {
                /*  Update the state of the component to off.  */
                moduleComp.updatePowerState(PowerState.OFF);
                /*  If data has not been initialized, mark it initialized
                 *  and refresh the module.  */
                if (!module.isDataInitialized()){
                    // With the camera off, no queryAll is sent and polling is not started.
                    // Initialization is marked complete at once and refresh is called.
                    module.setDataInitialized(true);
                    module.refresh();
                 }
            } else {
                // else unknown response, return and wait for another
                module.log(VaddioCamera.ERROR,
                    "RESPONSE_POWER: Unexpected value [" + powerValue + "] in powerValue.");
            }
        }
        catch(Exception e) {
            // Exceptions from the component or module calls are logged at level 1 and swallowed,
            // so they never reach parseResponse's caller.
            if(module != null) {
                module.log(VaddioCamera.ERROR, "Exception in RESPONSE_FIRMWARE: " + e.toString());
            }
            // print exception stack trace to the console for debug purposes
            if(module != null && module.getDebugState() >= VaddioCamera.DEBUG) {
                e.printStackTrace();
            }
        }
    } // End of RESPONSE_POWER()

    /**
     * Checks the zoom value against 0x0000–0x4000, maps it onto module.panelRange and sends it to
     * camera component 1. Out-of-range values are logged and dropped without touching the
     * component.
     */
    protected void RESPONSE_ZOOM(int zoomValue) {
        if (module != null && module.getDebugState() >= VaddioCamera.INFO) {
            module.log(VaddioCamera.INFO, "RESPONSE_ZOOM(" + zoomValue + ") called");
        }

        /* Get the VaddioCameraComponentImpl to be updated */
        VaddioCameraComponentImpl moduleComp = null;
        if (module.getCameraComponentCount() >= 1) {
            moduleComp = (VaddioCameraComponentImpl) module.getCameraComponent(1);
        }
        if (moduleComp == null) {
            return;
        }

        /* Update camera ZOOM. Range for the zoom is 0x0000 - 0x4000. Below we scale
                 * the zoom value to the panel range*/
        if (zoomValue >= 0x0000 && zoomValue <= 0x4000) {
             try {

                /* Scale the device range 0x0000-0x4000 to the panel range*/
                Range range = new Range(0x0000, 0x4000, 1);
                // The Range carries the device limits and the raw value. panelRange.getScaledValue
                // converts it, and the cast to int drops any fraction.
                range.setCurrentValue((double) zoomValue);
                zoomValue = (int) module.panelRange.getScaledValue(range);
               // Update ZOOM
                moduleComp.updateZoom(zoomValue);
            }
            catch (Exception e) {
                if(module != null) {
                    module.log(VaddioCamera.ERROR, "Exception in RESPONSE_ZOOM: "+e.toString());
                }
                // print exception stack trace to the console for debug purposes
                if(module != null && module.getDebugState() >= VaddioCamera.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        else {

            if(module != null) {
                module.log(VaddioCamera.ERROR, "RESPONSE_ZOOM: Unexpected value for zoom: ["+zoomValue+"]");
            }
        }
    } // End of RESPONSE_ZOOM()

    /**
     * Accepts raw focus from 0x1000 to 0xF000 but scales over 0x1000 to module.NEAR_LIMIT_FOCUS.
     * The scaling therefore follows whatever limit the most recent 0x28 reply stored in
     * parseResponse.
     */
    protected void RESPONSE_FOCUS(int focusValue) {
        if (module != null && module.getDebugState() >= VaddioCamera.INFO) {
            module.log(VaddioCamera.INFO, "RESPONSE_FOCUS(" + focusValue + ") called");
        }

        /* Get the VaddioCameraComponentImpl to be updated */
        VaddioCameraComponentImpl moduleComp = null;
        if (module.getCameraComponentCount() >= 1) {
            moduleComp = (VaddioCameraComponentImpl) module.getCameraComponent(1);
        }
        if (moduleComp == null) {
            return;
        }

        /* Update camera FOCUS. Accepted values are 0x1000 - 0xF000; the value is
                 * scaled over 0x1000 - NEAR_LIMIT_FOCUS and then inverted*/
       if (focusValue >= 0x1000 && focusValue <= 0xF000) {
             try {

                /* Scale the device range to the panel range*/
                Range range = new Range(0x1000, module.NEAR_LIMIT_FOCUS, 1);
                range.setCurrentValue((double) focusValue);
                focusValue = (int) module.panelRange.getScaledValue(range);

               // need to inverse this since the focus matches the 255 range
                focusValue = 255 - focusValue;
                // Worked example: a scaled value of 200 becomes 55. A scaled value of 300 would
                // give -45, which abs turns into 45.
                focusValue = Math.abs(focusValue);

               // Update FOCUS
                moduleComp.updateFocus(focusValue);
            }
            catch (Exception e) {
                if(module != null) {
                    module.log(VaddioCamera.ERROR, "Exception in RESPONSE_FOCUS: "+e.toString());
                }
                // print exception stack trace to the console for debug purposes
                if(module != null && module.getDebugState() >= VaddioCamera.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        else {
            if(module != null) {
                module.log(VaddioCamera.ERROR, "RESPONSE_FOCUS: Unexpected value for focus: ["+focusValue+"]");
            }
        }
    } // End of RESPONSE_FOCUS()

        /**
         * There is no range check or try/catch here, unlike zoom, focus and iris. Any exception
         * from scaling or updatePan propagates to parseResponse, which catches it in the pan/tilt
         * case and logs it as a length error.
         */
        protected void RESPONSE_PAN(int PanValue) {
        if (module != null && module.getDebugState() >= VaddioCamera.INFO) {
            module.log(VaddioCamera.INFO, "RESPONSE_PAN(" + PanValue + ") called");
        }

        /* Get the VaddioCameraComponentImpl to be updated */
        VaddioCameraComponentImpl moduleComp = null;
        if (module.getCameraComponentCount() >= 1) {
            moduleComp = (VaddioCameraComponentImpl) module.getCameraComponent(1);
        }
        if (moduleComp == null) {
            return;
        }
      /* Values above the positive limit are negative positions in 16 bit 2's complement*/
        if (PanValue > 0x6BD8) {
            // 0x6BD8 is 27608, the top of the pan range below, so anything larger is read as a
            // negative 16-bit value. For example, 0xFFFF becomes -1 and 0x90E2 becomes -28446, the
            // bottom of the range.
            PanValue = PanValue - 0x10000;
        module.log(VaddioCamera.INFO, "RESPONSE_PAN adjusted to(" + PanValue + ")");
        }
        /* Scale the pan range -28446 to 27608 to the panel range */
        Range range = new Range(-28446, 27608, 1);
        range.setCurrentValue((double) PanValue);
        PanValue = (int) module.panelRange.getScaledValue(range);
                // Update PAN
        moduleComp.updatePan(PanValue);

    } // End of RESPONSE_PAN()

        /**
         * Decodes the tilt half of a pan/tilt reply with the same sign rule as RESPONSE_PAN, then
         * scales over -5223 to 15705. As with pan, exceptions are left for parseResponse to catch.
         */
        protected void RESPONSE_TILT(int TiltValue) {
        if (module != null && module.getDebugState() >= VaddioCamera.INFO) {
            module.log(VaddioCamera.INFO, "RESPONSE_TILT(" + TiltValue + ") called");
        }

        /* Get the VaddioCameraComponentImpl to be updated */
        VaddioCameraComponentImpl moduleComp = null;
        if (module.getCameraComponentCount() >= 1) {
            moduleComp = (VaddioCameraComponentImpl) module.getCameraComponent(1);
        }
        if (moduleComp == null) {
            return;
        }
      /* Values above the positive limit are negative positions in 16 bit 2's complement*/
        if (TiltValue > 0x6BD8) {
            // For example, 0xEB99 (60313) becomes 60313 - 65536 = -5223, the lowest tilt in the
            // range below.
            TiltValue = TiltValue - 0x10000;
        module.log(VaddioCamera.INFO, "RESPONSE_TILT adjusted to(" + TiltValue + ")");
        }
        /* Scale the tilt range -5223 to 15705 to the panel range */
        Range range = new Range(-5223, 15705, 1);
        range.setCurrentValue((double) TiltValue);
        TiltValue = (int) module.panelRange.getScaledValue(range);
                // Update TILT
        moduleComp.updateTilt(TiltValue);
    } // End of RESPONSE_TILT()

    /**
     * Accepts raw iris 0x00–0x11 (0 to 17), scales it onto module.panelRange and updates camera
     * component 1. Values outside that span are only logged.
     */
    protected void RESPONSE_IRIS(int irisValue) {
        if (module != null && module.getDebugState() >= VaddioCamera.INFO) {
            module.log(VaddioCamera.INFO, "RESPONSE_IRIS(" + irisValue + ") called");
        }

        /* Get the VaddioCameraComponentImpl to be updated */
        VaddioCameraComponentImpl moduleComp = null;
        if (module.getCameraComponentCount() >= 1) {
            moduleComp = (VaddioCameraComponentImpl) module.getCameraComponent(1);
        }
        if (moduleComp == null) {
            return;
        }
        /* Update camera iris. Range for the iris is 0x00 - 0x11. Below we scale
                 * the iris value to the panel range*/
        if (irisValue >= 0x0000 && irisValue <= 0x0011) {
             try {

                /* Scale the device range 0x00-0x11 to the panel range*/
                Range range = new Range(0x0000, 0x0011, 1);
                range.setCurrentValue((double) irisValue);
                irisValue = (int) module.panelRange.getScaledValue(range);
               // Update IRIS
                moduleComp.updateIris(irisValue);
            }
            catch (Exception e) {
                if(module != null) {
                    module.log(VaddioCamera.ERROR, "Exception in RESPONSE_IRIS: "+e.toString());
                }
                // print exception stack trace to the console for debug purposes
                if(module != null && module.getDebugState() >= VaddioCamera.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        else {
            if(module != null) {
                module.log(VaddioCamera.ERROR, "RESPONSE_IRIS: Unexpected value for iris: ["+irisValue+"]");
            }
        }
    } // End of RESPONSE_IRIS()

    /**
     * Parses the supplied response from the VaddioCamera device.
     *
     *@param resp The response from the VaddioCamera device.
     */
    public void parseResponse(ByteBuffer resp) {
        // Dispatch relies on module.LastCommand still holding the inquiry this reply answers;
        // msg[3], its fourth byte, tells the handlers apart.
        int  PAN, TILT;
        //Check Response message length
        if (resp.length() == 2) {
            // the response is interpreted by the last command sent
            switch (module.LastCommand.msg[3]) {
                case 0x00: // power inquiry
                // The status byte is at index 1; index 0 is not examined.
                RESPONSE_POWER(resp.byteAt(1));
                break;
                case 0x38: // auto focus inquiry
                // The cast assumes camera component 1 is a VaddioCameraComponentImpl. If it is
                // null, parsing of this reply ends.
                VaddioCameraComponentImpl cCom = (VaddioCameraComponentImpl) module.getCameraComponent(1);
                if (cCom == null) {
                    return;
                }
                byte afMsg = resp.byteAt(1);
                if (afMsg == 0x02) {
                    cCom.updateAutoFocus(true);
                }
                else if(afMsg== 0x03) {
                    cCom.updateAutoFocus(false);
                }

                // An auto-focus reply marks initialization complete, which stops RESPONSE_POWER
                // from calling queryAll again on later on-replies.
                if (!module.isDataInitialized()){
                    module.setDataInitialized(true);
                    module.refresh();
                }
                break;
                case 0x39: // auto iris inquiry
                VaddioCameraComponentImpl dCom = (VaddioCameraComponentImpl) module.getCameraComponent(1);
                if (dCom == null) {
                    return;
                }
                byte aiMsg = resp.byteAt(1);
                // Auto iris uses 0x00 for on and 0x03 for off, unlike auto focus's 0x02/0x03.
                // Other bytes leave the state as it is.
                if (aiMsg == 0x00) {
                    dCom.updateAutoIris(true);
                }
                else {
                if(aiMsg == 0x03) {
                    dCom.updateAutoIris(false);
                    }
                }
                break;
                default:
               break;
            }
        }
        else {
            // Replies of length 3 or 4 match neither branch and are ignored. A single packed value
            // needs 5 bytes and pan plus tilt need 9. A shorter reply makes byteAt throw
            // IndexOutOfBoundsException, which the catch blocks report as an incorrect length.
            if (resp.length() > 4) {
                switch (module.LastCommand.msg[3]) {
                    case 0x12: // pan/tilt position inquiry
                    try {
                        // Pan comes from bytes 1–4 and tilt from bytes 5–8 of the same reply.
                        PAN = extractNumber(resp);
                        TILT = extractNumbers(resp);
                        RESPONSE_PAN(PAN);
                        RESPONSE_TILT(TILT);
                    }
                    catch(Exception e) {
                        if(module != null) {
                            module.log(VaddioCamera.ERROR,
                                "Exception in parseResponse PAN/TILT Position: "
                                + "msg incorrect length "+e.toString());
                        }
                    }
                    break;
                    case 0x47: // zoom position inquiry
                    try {
                        int ZOOM = extractNumber(resp);
                        RESPONSE_ZOOM(ZOOM);
                    }
                    catch(Exception e) {
                        if(module != null) {
                            module.log(VaddioCamera.ERROR,"Exception in parseResponse ZOOM: "
                                + "msg incorrect length "+e.toString());
                        }
                    }
                    break;
                    case 0x48: // focus position inquiry
                    try {
                        int FOCUS = extractNumber(resp);
                        RESPONSE_FOCUS(FOCUS);
                    }
                    catch(Exception e) {
                        if(module != null) {
                            module.log(VaddioCamera.ERROR,"Exception in parseResponse FOCUS: "
                                + "msg incorrect length "+e.toString());
                        }
                    }
                    break;
                    case 0x4B: // iris position inquiry
                    try {
                        int IRIS = extractNumber(resp);
                        RESPONSE_IRIS(IRIS);
                    }
                    catch(Exception e) {
                        if(module != null) {
                            module.log(VaddioCamera.ERROR,"Exception in parseResponse IRIS: "
                                + "msg incorrect length "+e.toString());
                        }
                    }
                    break;
                    case 0x28: // focus near limit inquiry
                    try {
                        int FOCUS_LIMIT = extractNumber(resp);
                        if (FOCUS_LIMIT >= 0x1000 && FOCUS_LIMIT <= 0xF000) {
                            // Stored on the module so that later RESPONSE_FOCUS calls scale
                            // against it. An out-of-range limit leaves the previous value in
                            // place.
                            module.NEAR_LIMIT_FOCUS = FOCUS_LIMIT;
                        }
                        else {
                            if(module != null) {
                               module.log(VaddioCamera.ERROR, "RESPONSE_NEAR_LIMIT: Unexpected value for focus limit: ["+FOCUS_LIMIT+"]");
                            }
                            return;
                        }
                    }
                    catch(Exception e) {
                        if(module != null) {
                            module.log(VaddioCamera.ERROR,"Exception in parseResponse FOCUS: "
                                + "msg incorrect length "+e.toString());
                        }
                    }
                    break;
                    default:
                        break;
                    }
            }
        }
    } // End of parseResponse()

    /* builds a 16 bit value from the nibbles in bytes 5 to 8 of the response */
    private int extractNumbers(ByteBuffer resp) {

        int returnPosition = 0x0000;
        // Example: if bytes 5 to 8 are 0x01, 0x02, 0x03, 0x04, the result is 0x1234.
        returnPosition = ((resp.byteAt(5) & 0x0F) << 12) + ((resp.byteAt(6) & 0x0F) << 8) + ((resp.byteAt(7) & 0x0F) << 4) + resp.byteAt(8);
        return (returnPosition);
    }
    /* builds a 16 bit value from the nibbles in bytes 1 to 4 of the response */
    private int extractNumber(ByteBuffer resp) {

        int returnPosition = 0x0000;
        // Example: a zoom reply whose bytes 1 to 4 are 0x04, 0x00, 0x00, 0x00 gives 0x4000, the
        // top of the zoom range.
        returnPosition = ((resp.byteAt(1) & 0x0F) << 12) + ((resp.byteAt(2) & 0x0F) << 8) + ((resp.byteAt(3) & 0x0F) << 4) + resp.byteAt(4);
        return (returnPosition);
    }

}
