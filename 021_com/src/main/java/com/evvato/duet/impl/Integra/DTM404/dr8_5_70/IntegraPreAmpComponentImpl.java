/*
 * Controls the receiver's listening mode through the owning module's shared IntegraDTM404Command.
 * reinitialize runs the superclass version and then installs the surround-mode list from
 * IntegraDTM404SurroundModeTSE. The constructors call it once a command exists. Stepping up or
 * down sends LMODE with UP or DOWN and leaves the choice of mode to the device, while
 * setSurroundMode sends the chosen mode's code from LMODE_CODES. Trace, error and stack-trace
 * output depend on the module's debug levels 3, 1 and 4.
 */
package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.PreAmpComponentImpl;
import com.evvato.duet.devicesdk.type.SurroundMode;

/**
 * This is the PreAmp component implementation of this Duet source files. This Integra impl is used for all of
 * PreAmp surround mode functionality for this module. 
 * 
 * NOTE: These methods are not synchronized.
 *
 */
public class IntegraPreAmpComponentImpl extends PreAmpComponentImpl {
    /**
     * Shared command object from the module; it is null when the module had none at construction.
     */
    public IntegraDTM404Command command = null;
    private IntegraReceiver module = null;

    /** Listening mode codes, in the order of IntegraDTM404SurroundModeTSE.VALUES (INVALID has none). */
    static final String[] LMODE_CODES = { "00", "01", "02", "03", "04", "05", "06", "08", "09", "0A", "0B", "0C",
        "0D", "0E", "0F", "11", "13", "16", "1F", "23", "25", "26", "2E", "40", "41", "42", "43", "44", "45",
        "50", "51", "52", "80", "81", "82", "83", "84", "85", "86", "89", "8A", "8B", "8C", "90", "94", "95",
        "96", "A0", "A1", "A2" };

    /**************************************************************************
     *
     *  IntegraPreAmpComponentImpl
     *      This constructor takes one parameter, calls the super class
     *      constructor with the same parameter list and reinitializes once
     *      the module command is available
     *
     *  @param  sIn                     The owning module
     *
     **************************************************************************/
    public IntegraPreAmpComponentImpl(IPreAmpComponent sIn) {
        super(sIn);
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                            "IntegraPreAmpComponentImpl(" + 
                            sIn + ") called");
            }

        }

        // A null command ends construction without reinitialize, so this class does not install
        // its surround-mode list in that case.
        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();

    }

    /**************************************************************************
     *
     *  IntegraPreAmpComponentImpl
     *      This constructor takes two parameters, calls the super class
     *      constructor with the same parameter list and reinitializes once
     *      the module command is available
     *
     *  @param  sIn                     The owning module
     *  @param  index               The module index
     *
     **************************************************************************/
    public IntegraPreAmpComponentImpl(IPreAmpComponent sIn, int index) {
        // The index goes only to the superclass; this class keeps no zone of its own.
        super(sIn, index);
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                            "IntegraPreAmpComponentImpl(" + 
                            sIn + "," + index + ") called");
            }

        }

        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();

    }

    /**************************************************************************
     *  reinitialize 
     *      sets the supported surround mode list
     *
     ***************************************************************************/
    public void reinitialize() {
        // The superclass version runs first and the mode list is set after it, so the list
        // installed here is the last thing this method writes.
        super.reinitialize();
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                           "reinitialize() called");
            }

        }
        // The installed list holds every IntegraDTM404SurroundModeTSE value; setSurroundMode
        // sends each one's code from LMODE_CODES.
        setSurroundModeList(IntegraDTM404SurroundModeTSE.VALUES);
    }

    /**************************************************************************
     *  nextSurroundMode
     *      steps the listening mode up; exceptions are logged
     *
     ***************************************************************************/
    public void nextSurroundMode() {
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                           "nextSurroundMode() called");
            }

        }

        /**** Function ****/
        try {
            // Steps relative to the device's current mode, so no mode state is kept or checked
            // here.
            command.LMODE("UP");
        } catch (Exception e) {
            if (null != module) {
                module.log(IntegraReceiver.ERROR,
                           "Exception in nextSurroundMode: " + e.toString());
                if (module.getDebugState() >= IntegraReceiver.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**************************************************************************
     *  previousSurroundMode
     *      steps the listening mode down; exceptions are logged
     *
     ***************************************************************************/
    public void previousSurroundMode() {
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                           "previousSurroundMode() called");
            }

        }

        /**** Function ****/
        try {
            // Mirrors nextSurroundMode with DOWN; a failed send is logged and not rethrown.
            command.LMODE("DOWN");
        } catch (Exception e) {
            if (null != module) {
                module.log(IntegraReceiver.ERROR, "Exception in previousSurroundMode: " +
                                                e.toString());
                if (module.getDebugState() >= IntegraReceiver.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**************************************************************************
     *  setSurroundMode
     *      sends the listening mode command; unexpected values and
     *      exceptions are logged
     *
     *  @param  sm                      sm of type SurroundMode
     * 
     ***************************************************************************/
    public void setSurroundMode(SurroundMode sm) {
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                           "setSurroundMode(" + sm + ") called");
            }

        }

        /**** Function ****/
        try {
            // Each mode of the installed list sends its code. Example: STEREO sends LMODE("00")
            // and FILM sends LMODE("03").
            int mode = IntegraDTM404SurroundModeTSE.VALUES.indexOf(sm);
            if (mode >= 0 && mode < LMODE_CODES.length) {
                command.LMODE(LMODE_CODES[mode]);
            } else {
                // A mode outside the installed list, or null, returns after a level-1 log
                // without sending anything.
                if (null == module) {
                    return;
                }
                module.log(IntegraReceiver.ERROR,
                           "setSurroundMode: Unexpected value [" + sm + 
                           "] in sm.");
                return;
            }
        } catch (Exception e) {
            if (null != module) {
                module.log(IntegraReceiver.ERROR,
                           "Exception in setSurroundMode: " + e.toString());
                if (module.getDebugState() >= IntegraReceiver.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only logs the call at level 3; nothing is released here.
     */
    public void dispose() {
        if (null != module ) {
           if (module.getDebugState() >= IntegraReceiver.INFO) {
              module.log(IntegraReceiver.INFO,
                         "dispose() called");
           }

        }
    }

}
