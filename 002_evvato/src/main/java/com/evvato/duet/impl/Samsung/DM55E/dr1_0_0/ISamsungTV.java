/*
 * Declares the operations a driver for this display must provide, by signature alone: string-keyed
 * property get and set, paired cycle and set calls for aspect ratio, lamp power, input source,
 * volume mute, picture mute and PIP, and for each picture level (brightness, color, contrast,
 * sharpness, tint) an absolute setter taking a level, a relative adjuster taking a signed offset,
 * and a getter. Aspect ratio and input lists are exposed as whole arrays, as per-index entries and
 * as counts, and menus are driven by button and direction. No call order is declared; each method
 * stands alone.
 */
package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * This is the Interface definition for the Samsung
 * Display driver module.
 *
 */
public interface ISamsungTV {

    String getProperty(final String property);
    
    void setProperty(final String property, final String value);

    void cycleAspectRatio();
    
    void setAspectRatio(AspectRatio ar);
    
    void cycleLampPower();
    
    void setLampPower(PowerState ps);
    
    void cycleInputSource();
    
    /**
     * The source type and input number travel together, so two inputs of the same type are told
     * apart only by the number.
     */
    void setInputSource(InputSourceSelect is, int inputNumber);
    
    /**
     * Takes a relative offset, unlike setVolume, which takes an absolute level.
     */
    void adjustVolume(int offset);
    
    void cycleVolumeMute();

    void setVolume(int level);
    
    void setVolumeMuteOn(boolean state);

    void setPictureMuteOn(boolean state);
    
    void cyclePictureMute();
    
    void setPIPOn(boolean state);
    
    void cyclePIP();

    void adjustBrightness(int offset);

    void setBrightness(int level);

    void adjustColor(int offset);

    void setColor(int level);

    void adjustContrast(int offset);

    void setContrast(int level);

    void adjustSharpness(int offset);

    void setSharpness(int level);

    void adjustTint(int offset);

    void setTint(int level);

    void setInputSelect(int idx);

    void setVolumeRamp(LevelRamp vr);

    void swapPIP();
    
    void setAspectRatioSelect(int idx);
    
    boolean isPictureMuteOn();
    
    boolean isPIPOn();
    
    boolean isVolumeMuteOn();
    
    void cyclePIPPosition();

    AspectRatio getAspectRatio();
    
    int getAspectRatioCount();
    
    String getAspectRatioDisplayText(AspectRatio aspectRatio);
    
    String[] getAspectRatioProperties();
    
    String getAspectRatioProperty(int index);
    
    int getAspectRatioSelect();
    
    int getBrightness();
    
    int getColor();
    
    int getContrast();
    
    int getSharpness();
    
    int getTint();
    
    int getVolume();

    LevelRamp getVolumeRamp();
    
    PowerState getLampPower();
    
    int getInputCount();
  
    String[] getInputProperties();
  
    String getInputProperty(int index); 

    int getInputSelect(); 
    
    InputSourceSelectInfo getInputSource();
    
    void selectMenuItem();
    
    void pressMenuButton(Button button);
    
    void moveMenuCursor(Navigation direction);
    
}
