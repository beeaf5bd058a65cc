/*
 * Provides lamp power status constants for this driver: its own INVALID, ON and OFF, each
 * identified by its name string. It also provides a read-only VALUES list that groups its ON and
 * OFF with the base lamp, power and enum constants.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EikiLampPowerStatusTSE
    extends LampPowerStatus {


    /**
     * Protected, so instances are created only by this class, its package or subclasses.
     */
    protected EikiLampPowerStatusTSE(
        String id
    ) {
        
        super( id );
        
    }


    /**
     * These are new instances, so EikiLampPowerStatusTSE.ON is a separate object from
     * PowerState.ON and an identity check against one does not match the other.
     */
    public static final EikiLampPowerStatusTSE INVALID = new EikiLampPowerStatusTSE( "INVALID"  );
    public static final EikiLampPowerStatusTSE ON      = new EikiLampPowerStatusTSE( "ON"  );
    public static final EikiLampPowerStatusTSE OFF     = new EikiLampPowerStatusTSE( "OFF"  );


    /**
     * group Object instances
     */
    public static final List VALUES =
        Collections.unmodifiableList( Arrays.asList( new TypeSafeEnumBase[]{
            ON
            ,OFF
            ,LampPowerStatus.INVALID
            ,LampPowerStatus.WARMING_UP
            ,LampPowerStatus.COOLING_DOWN
            ,PowerState.INVALID
            ,PowerState.OFF
            ,PowerState.ON
            ,TypeSafeEnumBase.INVALID
        } ) );

} // end class
