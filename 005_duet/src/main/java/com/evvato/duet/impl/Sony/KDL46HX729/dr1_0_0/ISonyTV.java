package com.evvato.duet.impl.Sony.KDL46HX729.dr1_0_0;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TunerBand;

/**
 * Driver-facing contract for the TV; list-style input and tuner band lookups take 1-based indexes,
 * as the tuner component does.
 */
public interface ISonyTV {
    String getProperty(String propertyName);

    void setProperty(String propertyName, String propertyValue);

    void cycleInputSelect();

    void cycleInputSource();

    int getInputCount();

    String[] getInputProperties();

    String getInputProperty(int index);

    int getInputSelect();

    InputSourceSelectInfo getInputSource();

    void setInputSelect(int ind);

    void setInputSource(InputSourceSelect sourceSelect, int index);

    void setInputSource(InputSourceSelectInfo sourceSelect);

    /**
     * Seconds spent in the power off cycle, counted down through getCoolDownCounter.
     */
    int getCoolDownTime();

    /**
     * Set the number of seconds that will be required in the power off cycle.
     * This value is used in determining the cycle time of the device
     *
     * @param coolDownSeconds Immutable
     */
    void setCoolDownTime(int coolDownSeconds);

    /**
     * Seconds spent in the power on cycle, counted down through getWarmUpCounter.
     */
    int getWarmUpTime();

    /**
     * Set the number of seconds that will be required in the power on cycle.
     * This value is used in determining the cycle time of the device
     *
     * @param warmUpSeconds Immutable
     */
    void setWarmUpTime(int warmUpSeconds);

    /**
     * When on, the warm-up and cool-down counters are reported as they change.
     */
    void setCounterNotificationOn(boolean counterNotificationOn);

    boolean isCounterNotificationOn();

    int getCoolDownCounter();

    int getWarmUpCounter();

    PowerState getLampPower();

    void setLampPower(PowerState powerState);

    void cycleLampPower();

    void setBrightness(int brightness);

    int getBrightness();

    void adjustBrightness(int rampValue);

    void setColor(int color);

    int getColor();

    void adjustColor(int rampValue);

    void setContrast(int contrast);

    int getContrast();

    void adjustContrast(int rampValue);

    void setSharpness(int sharpness);

    int getSharpness();

    void adjustSharpness(int rampValue);

    void setTint(int tint);

    int getTint();

    void adjustTint(int rampValue);

    void setVolumeMuteOn(boolean muteOn);

    boolean isVolumeMuteOn();

    void cycleVolumeMute();

    int getVolume();

    void setVolume(int volume);

    void adjustVolume(int rampValue);

    void setVolumeRamp(LevelRamp rampDirection);

    LevelRamp getVolumeRamp();

    void decrementStation();

    TunerBand getBand();

    String getStation();

    String[] getTunerBandProperties();

    String getTunerBandProperty(int index);

    int getTunerBandPropertyCount();

    int getTunerBandSelect();

    void incrementStation();

    void setStation(String station);

}
