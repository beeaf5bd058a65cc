/*
 * Maps pool and spa heating, pumps, lights, jets and setpoints to int _CH and _LV numbers, and the
 * temperature-scale and aux commands to _CM strings. Several _CH values match those in other
 * interfaces; for example, 124 and 125 equal MediaDeviceSNAPIConstants' random and repeat cycling
 * numbers. A raw number alone therefore does not tell which interface's constant it is.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the PoolSpa SNAPI Strings.
 *
 */
public interface PoolSpaSNAPIConstants {

    public static final int CYCLEPOOLHEATSTATE_CH = 123;
    public static final int CYCLESPAHEATSTATE_CH = 124;
    public static final int CYCLESPAJETS_CH = 125;
    /**
     * Setpoint steps come in increment and decrement pairs: 152 and 153 for the pool, 154 and 155
     * for the spa.
     */
    public static final int DECREMENTPOOLSETPOINT_CH = 153;
    public static final int DECREMENTSPASETPOINT_CH = 155;
    public static final int INCREMENTPOOLSETPOINT_CH = 152;
    public static final int INCREMENTSPASETPOINT_CH = 154;
    /**
     * Heat states follow the order off, heater, solar, solar-preferred, at 174 to 177 for the pool
     * and 178 to 181 for the spa. Each spa value is the pool value plus 4; for solar, 176 + 4 =
     * 180.
     */
    public static final int SETPOOLHEATSTATEHEATER_CH = 175;
    public static final int SETPOOLHEATSTATEOFF_CH = 174;
    public static final int SETPOOLHEATSTATESOLAR_CH = 176;
    public static final int SETPOOLHEATSTATESOLARPREFERRED_CH = 177;
    public static final int SETPOOLLIGHTONSTATE_CH = 172;
    public static final int SETPOOLPUMPONSTATE_CH = 170;
    public static final int SETSPABLOWERONSTATE_CH = 186;
    public static final int SETSPAHEATSTATEHEATER_CH = 179;
    public static final int SETSPAHEATSTATEOFF_CH = 178;
    public static final int SETSPAHEATSTATESOLAR_CH = 180;
    public static final int SETSPAHEATSTATESOLARPREFERRED_CH = 181;
    /**
     * Jet speeds run in order: off 182, low 183, medium 184, high 185.
     */
    public static final int SETSPAJETSHIGH_CH = 185;
    public static final int SETSPAJETSLOW_CH = 183;
    public static final int SETSPAJETSMEDIUM_CH = 184;
    public static final int SETSPAJETSOFF_CH = 182;
    public static final int SETSPALIGHTONSTATE_CH = 173;
    public static final int SETSPAPUMPONSTATE_CH = 171;
    /**
     * Heat status values go heater then solar, at 187 and 188 for the pool and 189 and 190 for the
     * spa.
     */
    public static final int SETPOOLHEATSTATUSHEATER_CH = 187;
    public static final int SETPOOLHEATSTATUSSOLAR_CH = 188;
    public static final int SETSPAHEATSTATUSHEATER_CH = 189;
    public static final int SETSPAHEATSTATUSSOLAR_CH = 190;

    /**
     * The _LV numbers are separate from the _CH numbers; setpoints and temperatures use 39 to 42,
     * and outdoor temperature uses 34.
     */
    public static final int SETPOOLSETPOINT_LV = 39;
    public static final int SETSPASETPOINT_LV = 40;
    public static final int SETPPOOLSPAOUTDOORTEMPERATURE_LV = 34;
    public static final int SETPPOOLTEMPERATURE_LV = 41;
    public static final int SETSPATEMPERATURE_LV = 42;

    public static final String GETPOOLSPATEMPERATURESCALE_CM = "?POOLSCALE";
    public static final String ISPOOLSPAAUXON_CM = "?POOLAUX";
    public static final String SETPOOLSPAAUXON_CM = "POOLAUX";
    public static final String SETPOOLSPATEMPERATURESCALE_CM = "POOLSCALE";

}
