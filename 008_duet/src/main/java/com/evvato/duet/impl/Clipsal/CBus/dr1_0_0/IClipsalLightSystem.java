/*
 * Declares the light, level, ramp, property and keypad-button operations of the Clipsal light
 * system, keyed by instance or address strings.
 */
package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;

public interface IClipsalLightSystem {
    String getProperty(String key);

    void setProperty(String key, String value);

    void setLight(String instance, LightState lightState);

    void setLightLevel(String instance, int value);

    /**
     * fadeTime here matches the component's use: an index into its fade command table, from 0 to
     * 15.
     */
    void setLightLevel(String instance, int value, int fadeTime);

    void setLightLevelRamp(String instance, LevelRamp levelRamp);

    void setLightOff(String instance);

    void setLightOn(String instance);

    boolean isLightOn(String instance);

    int getLightLevel(String instance);

    /**
     * cycleLight, like the keypad button methods, has no matching method in the component.
     */
    void cycleLight(String instance);

    void setKeypadSystemButtonStatus(String addr, ButtonStatus buttonStatus);

    void setKeypadSystemButtonState(String addr, ButtonState buttonState);

    ButtonState getKeypadSystemButtonState(String addr);

    ButtonStatus getKeypadSystemButtonStatus(String addr);

}
