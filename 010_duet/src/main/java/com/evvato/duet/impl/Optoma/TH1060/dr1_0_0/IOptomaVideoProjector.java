/*
 * Declares the control surface a video projector module offers: string-keyed properties, picture
 * settings, aspect ratio, lamp power with warm-up and cool-down timing, input selection, volume,
 * mute, picture-in-picture and menu navigation. Most settings come as setter and getter pairs,
 * with cycle and adjust methods for stepping a setting and a passThru that takes raw bytes. Only
 * signatures are declared, so results and valid ranges depend on the implementing class.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.List;

public interface IOptomaVideoProjector {
    /**
     * Generic string-keyed access; which property names are recognised is left to the
     * implementation.
     */
    public String getProperty( final String propertyName );

    public void setProperty( final String propertyName, final String propertyValue );

    void adjustBrightness( int level );

    void adjustContrast( int level );

    void adjustSharpness( int level );

    void cycleAspectRatio();

    void cyclePictureMute();

    AspectRatio getAspectRatio();

    int getAspectRatioCount();

    String getAspectRatioDisplayText( final AspectRatio aspectRatio );

    /**
     * Aspect ratio properties can be read as a whole array or one at a time by int index.
     */
    public String[] getAspectRatioProperties();

    public String getAspectRatioProperty( final int index );

    int getAspectRatioSelect();

    /**
     * Returns a raw List, so callers must cast its elements themselves.
     */
    List getAspectRatioValues();

    int getBrightness();

    int getContrast();

    int getSharpness();

    boolean isPictureMuteOn();

    /** This inits the Module */
    void reinitialize();

    void setAspectRatio( final AspectRatio aspectRatio );

    void setAspectRatioSelect( final int val );

    void setBrightness( final int level );

    void setContrast( final int level );

    void setPictureMuteOn( final boolean val );

    void setSharpness( final int level );

    void cycleLampPower();

    /**
     * Lamp timing is exposed as both a configurable time and a separate read-only counter for each
     * of warm-up and cool-down.
     */
    int getCoolDownCounter();

    int getCoolDownTime();

    PowerState getLampPower();

    int getWarmUpCounter();

    int getWarmUpTime();

    boolean isCounterNotificationOn();

    void setCoolDownTime( final int time );

    void setCounterNotificationOn( final boolean val );

    void setLampPower( PowerState powerState );

    void setWarmUpTime( final int time );

    void cycleInputSelect();

    void cycleInputSource();

    public int getInputCount();

    public String[] getInputProperties();

    public String getInputProperty( final int index );

    int getInputSelect();

    InputSourceSelectInfo getInputSource();

    /**
     * Display text lookups come in three forms: for an InputSourceSelectInfo, for a source plus
     * index, and for every entry of a source as an array.
     */
    public String getSourceSelectDisplayText( final InputSourceSelectInfo inputSourceInfo );

    public String getSourceSelectDisplayText( final InputSourceSelect source, final int index );

    public String[] getSourceSelectDisplayText( final InputSourceSelect source );

    List getSourceSelectValues();

    void setInputSelect( final int index );

    /**
     * Input can be set either from a separate source and index or from a single
     * InputSourceSelectInfo.
     */
    void setInputSource( final InputSourceSelect source, final int index );

    void setInputSource( final InputSourceSelectInfo inputSourceInfo );

    /**
     * Accepts a raw byte array rather than a typed value.
     */
    void passThru( byte bytes[] );

    void adjustVolume( int level );

    public void cycleVolumeMute();

    void setVolume( final int volume );

    void setVolumeMuteOn( final boolean val );

    void setPIPOn( final boolean val );

    void cyclePIP();

    void adjustColor( int level );

    public void setColor( final int level );

    public void setTint( final int level );

    /**
     * Volume ramping is set and read as a LevelRamp value, unlike the plain int used for the
     * volume level.
     */
    void setVolumeRamp( final LevelRamp levelRamp );

    void selectMenuItem();

    void pressMenuButton( Button button );

    void moveMenuCursor( Navigation navigation );

    void swapPIP();

    boolean isPIPOn();

    boolean isVolumeMuteOn();

    public void cyclePIPPosition();

    int getColor();

    int getTint();

    int getVolume();

    LevelRamp getVolumeRamp();
}
