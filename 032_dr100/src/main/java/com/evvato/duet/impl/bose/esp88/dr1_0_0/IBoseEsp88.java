package com.evvato.duet.impl.bose.esp88.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.IAudioMixer2;
import com.evvato.duet.devicesdk.type.LevelRamp;

/**
 * IBoseEsp88 -- An interface that defines the API implemented by BoseEsp88 device modules
 * 
 * This interface extends the IAudioMixer2 device API to provide methods for sending commands to control the operation of
 * a Bose ESP88 device module.
 */
public interface IBoseEsp88 extends IAudioMixer2
{
    /**
     * @return true if the device is online; false otherwise
     */
    boolean isDeviceOnLine(); 
    
    /**
     * @return true if the device data has been initialized; false otherwise
     */
    boolean isDataInitialized();
    /**
     * Sets the volume for a single input to the switcher/router output.
     * 
     * @param input
     * @param none1
     * @param level
     */
    void setAudioMixerCrosspoint( 
        int input,
        int none1,
        int level); 

    /**
     * Sets the volume for multiple outputs.
     * 
     * @param none1
     * @param output the outputs to set the level on
     * @param level the level value to set
     */
    void setAudioMixerCrosspoint(
        int none1, 
        int[] output,
        int level); 
    
    /**
     * @param level
     */
    void setAudioMixerPreset( 
        int level); 

    /**
     * Toggles the gain mute.
     */
    void cycleGainMute(); 
    
    /**
     * @param value
     */
    void setGain(int value);
    
    /**
     * @param state
     */
    void setGainMuteOn(boolean state); 

    /**
     * @param volume
     */
    void setVolume(int volume); 

    /**
     * @param state
     */
    void setVolumeMuteOn(boolean state);

    /**
     * Sets the volume level preset.
     * 
     * @param gain
     */
    void setVolumePreset(int gain);

    /** 
     * Ramps the volume level.
     * 
     * @param rampValue
     */
    void setVolumeRamp(LevelRamp rampValue); 

    /**
     * @param input
     * @param none1
     */
    void cycleAudioMixerCrosspointMute(int input, int none1); 

    // Switcher/Router Functions
    /**
     * Sets the mute for a single input to the switcher/router output.
     *
     * @param input
     * @param none1
     * @param state
     */
    void setAudioMixerCrosspointMuteOn(
        int input, 
        int none1, 
        boolean state); 

    // AudioMixer Functions
    /**
     * @param input
     */
    void sourceSelect(int input); 

    /**
     * @param input
     * @param level
     */
    void stdMixerInputLevel(int input, int level); 

    /**
     * @param output
     * @param level
     */
    void stdMixerOutputLevel(int output, int level); 
    
    /**
     * @param input
     */
    void stdMixerInputMute(int input);
    
    /**
     * @param output
     */
    void stdMixerOutputMute(int output);

    /**
     * @param input
     * @param output
     */
    void stdMixer(int input, int output);
        
    /**
     * @param input
     */
    void stdMixerSize(int input);

    /* SetToneEqLow -- Equalizer for adjust of low freq.
     *
     */
    void toneEqLow(int level);

    /* SetToneEqMid -- Equalizer for adjust of mid freq.
     *
     */
    void toneEqMid(int level);

    /* SetToneEqHigh -- High Equalizer for adjust of high frequency.
     *
     */
    void toneEqHigh(int level);

    /**
     * @param channelGain
     */
    void slotChannelVolume(int channelGain);
    
    /**
     * @param slotNumber
     */
    void setSlotNumber(int slotNumber);
    
    /**
     * Queries the slot number.
     */
    void querySlotNumber();
    
    /**
     * @param channelNumber
     */
    void setChannelNumber(int channelNumber);
    
    /**
     * Queries the channel number.
     */
    void queryChannelNumber();
    
    /**
     * @param state
     */
    void muteSlotChannelVolume(boolean state);
    
    /**
     * @param target
     * @param rate
     */
    void rampSlotChannelVolume(String target, String rate);

    /**
     * @param evt
     * @param channel
     * @param state
     */
    void handleChannelEvent(Event evt, int channel, boolean state);

    /**
     * Toggles the low equalizer bypass.
     */
    void toneEqLowBypass();
    
    /**
     * Toggles the mid equalizer bypass.
     */
    void toneEqMidBypass();
    
    /**
     * Toggles the high equalizer bypass.
     */
    void toneEqHighBypass();

    /**
     * Refreshes the device data.
     */
    void refresh(); 


    /**
     * Reinitializes the device module.
     */
    void reinitialize();
    
    /**
     * Releases the device module.
     */
    void dispose(); // Destructor

    /**
     * @param propertyName
     * @param propertyValue
     */
    void setProperty(String propertyName, String propertyValue); 

    /**
     * @param propertyName
     * @return the property value
     */
    String getProperty(String propertyName); 

    /**
     * @param commandSequence
     */
    void passThru(byte[] commandSequence); 

    /**
     * @param commandSequence
     */
    void passThru(String commandSequence);
}
