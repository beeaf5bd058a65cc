package com.evvato.duet.impl.Dynalite.DyNet.dr1_0_0;

import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;

/**
 * This interface provides all the helper APIs that are required to control the Lights.
 */
public interface IDynaliteLightSystem {
    /**
     * Method to get the property values.
     *
     * @param property - String property type.
     *
     * @return property value of the type string.
     */
    String getProperty(String property);

    /**
     * Method to set the property values.
     *
     * @param property - String property type.
     * @param value - String property value.
     */
    void setProperty(String property, String value);

    /**
     * Method to cycle the lights.
     *
     * @param areaId - Id of the light.
     */
    void cycleLight(String areaId);

    /**
     * Method to get the light level of the light.
     *
     * @param areaId - String Id of the light.
     *
     * @return level of light in type integer.
     */
    int getLightLevel(String areaId);

    /**
     * Method to check if the light is on or off.
     *
     * @param areaId - String Id of the light.
     *
     * @return If the light is on based on the areaId.
     */
    boolean isLightOn(String areaId);

    /**
     * Method to set the light level of the light using a LightState object.
     *
     * @param areaId - Id of the light.
     * @param settings - Light levels types in LightState type.
     */
    void setLight(String areaId, LightState settings);

    /**
     * Method to set the light level of the light.
     *
     * @param areaId - String Id of the light.
     * @param level - Light level.
     */
    void setLightLevel(String areaId, int level);

    /**
     * Method to set the light level and fade rate of the light.
     *
     * @param areaId - String Id of the light.
     * @param level - Light level.
     * @param fadeRate - Fade rate.
     */
    void setLightLevel(String areaId, int level, int fadeRate);

    /**
     * Method to set the light using the light ramp type.
     *
     * @param areaId - String Id of the light.
     * @param rampTo - Light ramp type.
     */
    void setLightLevelRamp(String areaId, LevelRamp rampTo);

    /**
     * Method to turn off the lights using the areaId.
     *
     * @param areaId - Id of the light.
     */
    void setLightOff(String areaId);

    /**
     * Method to turn on the lights using the areaId.
     *
     * @param areaId - Id of the light.
     */
    void setLightOn(String areaId);
}
