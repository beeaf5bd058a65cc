/*
 * Declares the control surface for a generic projector on top of IVideoProjector3, with no
 * implementation. The calls fall into four groups: general controls such as direction adjustments,
 * percentage settings, toggles and cycling; raw pass-through of command bytes; "advanced" integer
 * selection of inputs and aspect ratios, with string property lookups and counts; and indexed
 * access to lamp and display components.
 */
package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.devicesdk.IVideoProjector3;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.VideoType;

public interface ISharpGenericVideoProjector extends IVideoProjector3
{
    // General methods
    boolean isDeviceOnLine();
    boolean isDataInitialized();

    /**
     * Each adjust call takes a single int direction, while the set calls below take a percentage.
     * No range or meaning for direction is declared here.
     */
    void adjustBrightness(int direction);
    void adjustColor(int direction);
    void adjustContrast(int direction);
    void adjustSharpness(int direction);
    void adjustTint(int direction);
    void adjustVolume(int direction);

    void cyclePIPPosition();
    void setPIPOn(boolean bEnabled);

    void refresh();
    void reinitialize();

    void cycleAspectRatio();
    void setAspectRatio(AspectRatio aspectRatio);

    void setBrightness(int percentage);
    void setColor(int percentage);
    void setContrast(int percentage);

    void setCoolDownTime(int seconds);

    void setCounterNotificationOn(boolean bEnabled);

    void setFreezeOn(boolean bEnabled);

    void cycleInputSource();
    /**
     * Selects by a source-type constant together with an input number, unlike setInputSelect
     * below, which takes a single int.
     */
    void setInputSource(InputSourceSelect TSE, int inputNumber);

    void setLampPower(PowerState powerState);

    void setPictureMuteOn(boolean bEnabled);

    void setSharpness(int percentage);

    void setTint(int percentage);

    void setVideoType(VideoType videoType);
    void setVolume(int percentage);

    void setVolumeMuteOn(boolean bEnabled);

    void setVolumeRamp(LevelRamp level);

    void setWarmUpTime(int seconds);

    void dispose();

    // Pass thru methods
    void passThru(byte[] pPassThruCommand);

    // "Advanced" methods
    int getAspectRatioSelect();
    void setAspectRatioSelect(int pSelect);

    /**
     * Each indexed getter here and in the component section pairs with a count getter. The valid
     * index range is not declared, so implementations decide what an out-of-range index does.
     */
    String getAspectRatioProperty(int pWhichAspectRatio);
    int getAspectRatioCount();
    String[] getAspectRatioProperties();

    String[] getInputProperties();

    String getInputProperty(int pWhichInput);
    int getInputCount();
    void setInputSelect(int pSelect);
    int getInputSelect();

    int getInputGroupSelect();
    void setInputGroupSelect(int pGroup);

    // Componentry
    ILampComponent getLampComponent(int pWhichLamp);
    int getLampComponentCount();

    IDisplayComponent getDisplayComponent(int pWhichDisplay);
    int getDisplayComponentCount();
}
