/*
 * Gives motor direction _CH numbers 2 (stop), 4 (open) and 5 (close), preset cycling at 187, one
 * _LV number and the preset _CM strings; 187 also equals
 * PoolSpaSNAPIConstants.SETPOOLHEATSTATUSHEATER_CH.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Motor SNAPI Strings.
 *
 */
public interface MotorSNAPIConstants {

    public static final int CYCLEMOTORPRESET_CH = 187;
    public static final int SETMOTORDIRECTIONCLOSE_CH = 5;
    public static final int SETMOTORDIRECTIONOPEN_CH = 4;
    public static final int SETMOTORDIRECTIONSTOP_CH = 2;

    public static final int SETMOTORPOSITION_LV = 6;

    public static final String GETMOTORPRESET_CM = "?MOTORPRESET";
    public static final String SETMOTORPRESET_CM = "MOTORPRESET";

}
