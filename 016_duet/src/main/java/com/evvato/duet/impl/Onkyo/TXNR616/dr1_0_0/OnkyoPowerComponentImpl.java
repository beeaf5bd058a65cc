package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * <p>
 * The amp Power component contains methods to set and get the power state of the
 * amp.
 * </p>
 * 
 * <p>
 * The power component controls the state of the device's power. In addition it
 * is assumed that this device can only have two states - <i>on</i> or <i>off</i>.
 * </p>
 * 
 */
public class OnkyoPowerComponentImpl extends PowerComponentImpl
{
    /**
     * Storage for the index of the power component the associated IPowerDevice
     * implements.
     */
    public int m_nIndex = 1;

    public OnkyoTXNR616Command command = null;
    private OnkyoReceiver module = null;

    /**
     * The Constructor.
     * <p>
     * This class connects to the base class using the variables found in the
     * <i>IPowerComponent</i> device interface.
     * </p>
     * 
     * @param abstraction
     */
    public OnkyoPowerComponentImpl(IPowerComponent abstraction)
    {
        super(abstraction);

        module = (OnkyoReceiver) abstraction;

        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "OnkyoPowerComponentImpl(" + abstraction + ") called");
            }
        }

        command = module.command;

        if (command == null)
        {
            return;
        }

        // Skipped when the module has no command object, in which case setPower later fails with a
        // logged NullPointerException.
        reinitialize();
    }

    public OnkyoPowerComponentImpl(IPowerComponent abstraction, int index)
    {
        super(abstraction, index);

        // Only the indexed constructor sets the zone index; the single argument form keeps the
        // default of 1, the main zone.
        m_nIndex = index;

        module = (OnkyoReceiver) abstraction;

        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "OnkyoPowerComponentImpl(" + abstraction + "," + index + ") called");
            }
        }

        command = module.command;

        if (command == null)
        {
            return;
        }

        reinitialize();

    }

    /**
     * If the amp is off the method powers it up. If it is on the method powers
     * it down.
     * 
     */
    public void cyclePower()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "cyclePower() called");
            }
        }

        try
        {

            // Toggles from the state the base class holds, so any state other than OFF, including
            // unknown, leads to a power off.
            if (this.getPower().equals(PowerState.OFF))
            {
                this.setPower(PowerState.ON);
            } else
            {
                this.setPower(PowerState.OFF);
            }

        } catch (Exception e)
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "Exception in cyclePower: " + e.toString());
            }

            if (module != null)
            {
                if (module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Set the power state of the amp to the specified state. Only ON and OFF
     * are accepted; the zone is chosen from the component index.
     * 
     * @param ps
     *            The power state to set the amp to.
     */
    public void setPower(PowerState ps)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "setPower(" + ps + ") called");
            }
        }

        // States other than ON and OFF are rejected before any zone is chosen; a null ps throws
        // here, outside the try block.
        if ((!ps.equals(PowerState.OFF)) && (!ps.equals(PowerState.ON)))
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "setPower: Unexpected value [" + ps + "] in ps.");
            }
            return;
        }

        // Index 1 and any index outside 2 to 4 fall back to the main zone command PWR; for example
        // index 3 sends PW3 with 01 to power on.
        String zone = "PWR";

        if (m_nIndex == 2)
        {
            zone = "ZPW";
        } else if (m_nIndex == 3)
        {
            zone = "PW3";
        } else if (m_nIndex == 4)
        {
            zone = "PW4";
        }

        try
        {

            if (ps.equals(PowerState.ON))
            {
                // The power argument is the two character value the command expects: 01 for on, 00
                // for off.
                command.POWER(zone, "01");
            }

            
            else if (ps.equals(PowerState.OFF))
            {
                command.POWER(zone, "00");
            }

        } catch (Exception e)
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "Exception in setPower: " + e.toString());
            }

            if (module != null)
            {
                if (module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    public void dispose()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "dispose() called");
            }
        }

    }

}
