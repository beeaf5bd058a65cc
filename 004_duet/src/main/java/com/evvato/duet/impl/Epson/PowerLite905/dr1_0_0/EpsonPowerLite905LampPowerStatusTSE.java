package com.evvato.duet.impl.Epson.PowerLite905.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * EpsonPowerLite905LampPowerStatusTSE
 * This class is used to define lamp power statuses for the PowerLite 905
 */
public class EpsonPowerLite905LampPowerStatusTSE extends LampPowerStatus
{
    /**
     * Protected so callers use the ON, OFF and INVALID constants rather than making new statuses.
     */
    protected EpsonPowerLite905LampPowerStatusTSE(String name)
    {
        super(name);
    }

    /** Represents an invalid LampPowerStatus **/
    public static final EpsonPowerLite905LampPowerStatusTSE INVALID = new EpsonPowerLite905LampPowerStatusTSE("INVALID");
    /** Represents the ON PowerStatus **/
    public static final EpsonPowerLite905LampPowerStatusTSE ON = new EpsonPowerLite905LampPowerStatusTSE("ON");
    /** Represents the OFF PowerStatus **/
    public static final EpsonPowerLite905LampPowerStatusTSE OFF = new EpsonPowerLite905LampPowerStatusTSE("OFF");

    /** List of valid values for this TSE **/
    public static final List VALUES = 
        Collections.unmodifiableList( Arrays.asList(
            new TypeSafeEnumBase[] {
                    ON, OFF, LampPowerStatus.INVALID, 
                    LampPowerStatus.WARMING_UP, LampPowerStatus.COOLING_DOWN, 
                    PowerState.INVALID, PowerState.OFF, PowerState.ON, 
                    TypeSafeEnumBase.INVALID
            } ) );
}
