/*
 * Drives receiver power for one zone by turning PowerState requests into POWER commands on the
 * owning module's shared IntegraDTM404Command. The zone index given to the two-argument
 * constructor picks the command word in setPower, while the one-argument constructor leaves the
 * main zone index of 1. cyclePower reads the current state from the superclass and calls setPower
 * with the opposite value, so both paths share the same validation and zone mapping. Tracing,
 * error logging and stack traces follow the module's debug levels 3, 1 and 4.
 */
package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * This is the Power component implementation of this Duet source files. This Integra impl is used for all of
 * Power power functionality for this module. This extends the Power Component Impl class and implements the power management functionality.
 * 
 * NOTE: These methods are not synchronized.
 *
 */
public class IntegraPowerComponentImpl extends PowerComponentImpl {

    /**
     * Zone index, 1 unless the two-argument constructor sets it. Values 2, 3 and 4 select
     * zone-specific command words, and any other value uses the main one.
     */
    public int m_nIndex = 1;
    public IntegraDTM404Command command = null;
    private IntegraReceiver module = null;

    /**************************************************************************
     *
     *  IntegraPowerComponentImpl
     *      This constructor takes one parameter, calls the super class
     *      constructor with the same parameter list and reinitializes once
     *      the module command is available
     *
     *  @param  sIn                     The owning module
     *
     **************************************************************************/
    public IntegraPowerComponentImpl(IPowerComponent sIn) {
        super(sIn);
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                            "IntegraPowerComponentImpl(" + sIn + ") called");
            }

        }

        // Without a command object the constructor stops here and reinitialize is skipped.
        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();

    }

    /**************************************************************************
     *
     *  IntegraPowerComponentImpl
     *      This constructor takes two parameters, calls the super class
     *      constructor with the same parameter list and reinitializes once
     *      the module command is available
     *
     *  @param  sIn                     The owning module
     *  @param  index               The module index (zone)
     *
     **************************************************************************/
    public IntegraPowerComponentImpl(IPowerComponent sIn, int index) {
        super(sIn, index);
        // Stored before logging, so the trace line shows the zone being built.
        m_nIndex = index;
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                            "IntegraPowerComponentImpl(" + sIn + "," + 
                            m_nIndex + ") called");
            }

        }

        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();

    }


    /**************************************************************************
     *  cyclePower
     *      toggles the power state; exceptions are logged
     *
     ***************************************************************************/
    public void cyclePower() {
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO, "cyclePower() called");
            }

        }

        /**** Function ****/
        try {
            // Any state other than OFF is treated as on and switched off. Example: getPower()
            // returns OFF in zone 1, so setPower(ON) sends POWER("PWR", "01"), and that nested
            // call writes its own trace line.
            if (getPower().equals(PowerState.OFF)) {
                setPower(PowerState.ON);
            } else {
                setPower(PowerState.OFF);
            }
        } catch (Exception e) {
            if (null != module) {
                module.log(IntegraReceiver.ERROR,
                           "Exception in cyclePower: " + e.toString());
                if (module.getDebugState() >= IntegraReceiver.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**************************************************************************
     *  setPower
     *      sends the power command for this zone; unexpected values and
     *      exceptions are logged
     *
     *  @param  ps                      ps of type PowerState
     * 
     ***************************************************************************/
    public void setPower(PowerState ps) {
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                           "setPower(" + ps + ") called");
            }

        }

        /**** Error check parameters ****/
        if (!ps.equals(PowerState.OFF) &&
            !ps.equals(PowerState.ON)) {
            // Only ON and OFF are sent. The state is used before the try, so it must not be null.
            if (null == module) {
                return;
            }
            module.log(IntegraReceiver.ERROR,
                       "setPower: Unexpected value [" + ps + 
                       "] in ps.");
            return;
        }

        /**** Local variable declarations ****/
        String sCommand = "PWR";

        /**** Function ****/
        if (m_nIndex == 2) {
            // Zone 2 uses ZPW, zone 3 PW3 and zone 4 PW4, and any other index keeps PWR. Example:
            // m_nIndex 3 with ON ends as POWER("PW3", "01").
            sCommand = "ZPW";  
        }
        else if (m_nIndex == 3) {
            sCommand = "PW3";  
        }
        else if (m_nIndex == 4) {
            sCommand = "PW4";  
        }
        try {
            if (ps.equals(PowerState.ON)) {
                // The value argument is 01 for ON and 00 for OFF, paired with the zone word chosen
                // above.
                command.POWER(sCommand, "01");
            } else if (ps.equals(PowerState.OFF)) {
                command.POWER(sCommand, "00");
            }
        } catch (Exception e) {
            if (null != module) {
                module.log(IntegraReceiver.ERROR,
                           "Exception in setPower: " + e.toString());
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
