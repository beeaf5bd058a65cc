/*
 * Contract for a Tesira device module that extends IAudioConferencer2. It covers device status and
 * properties, routing and crosspoints, access to audio processor, dialer and phonebook components,
 * privacy, level, state and presets, and process methods for each kind of
 * AudioProcessorComponentEvent. refresh, reinitialize and dispose share their names with methods
 * of IMainProcessListener.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.IAudioConferencer2;
import com.evvato.duet.devicesdk.component.AudioProcessorComponentEvent;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponent;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponentListener;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;

public interface IBiampTesira extends IAudioConferencer2
  {
    public boolean isDeviceOnLine();

    public boolean isDataInitialized();

    public void refresh();

    public void reinitialize();

    public void dispose();

    /**
     * Properties are read and written as plain string pairs.
     */
    public String getProperty(String key);

    public void setProperty(String key, String value);

    // Audio Processor Commands
    public void switchAudioProcessorInputToOutput(int inputChannel, int outputChannel);

    public void switchAudioProcessorInputToOutput(
        int inputChannel,
        int[] outputChannels);

    public void switchAudioProcessorInputToOutput(
        int[] inputChannels,
        int[] outputChannels);

    /**
     * Returns an array of outputs, while the reverse lookup below returns a single input.
     */
    public int[] getAudioProcessorOutput(int inputChannel);

    public int getAudioProcessorInput(int outputChannel);

    public int getAudioProcessorCrosspoint(int inputChannel, int outputChannel);

    public void setAudioProcessorCrosspoint(
        int inputChannel,
        int outputChannel,
        int ratio);

    /**
     * Applies one ratio to every output in the array for the given input.
     */
    public void setAudioProcessorCrosspoint(int inputChannel, int[] output, int ratio);

    /**
     * Components can be reached by int index or by string address. The add and remove methods
     * report their result as a boolean, and the two index and address getters convert between the
     * keys.
     */
    public boolean addAudioProcessorComponent(int index, String address);

    public boolean removeAudioProcessorComponent(int index);

    public boolean removeAudioProcessorComponent(String address);

    public IAudioProcessorComponent getAudioProcessorComponent(int index);

    public int getAudioProcessorComponentCount();

    public String getAudioProcessorAddress();

    public String getAudioProcessorComponentAddress(int index);

    public int getAudioProcessorComponentIndex(String address);

    public void setAudioProcessorPreset(int preset);

    /**
     * Takes an explicit state, unlike the method below, which takes none.
     */
    public void setAudioProcessorCrosspointMuteOn(
        int inputChannel,
        int outputChannel,
        boolean state);

    public void cycleAudioProcessorCrosspointMute(int inputChannel, int outputChannel);

    public boolean isAudioProcessorCrosspointMuteOn(int inputChannel, int outputChannel);

    /**
     * Entry points for the netlinx Event type, one for channel changes with an on flag and one for
     * string commands.
     */
    public void handleChannelEvent(Event theEvent, int channel, boolean on);

    public void handleCommandEvent(Event theEvent, String command);

    /**
     * Takes raw bytes rather than a formatted string.
     */
    public void passThru(byte[] command);

    // Dialer Component Methods
    public IDialerComponent getDialerComponent(int index);

    public int getDialerComponentCount();

    public IPhonebookComponent getPhonebookComponent(int index);

    public int getPhonebookComponentCount();

    // Advanced Device Commands
    public void cyclePrivacy();

    public void setPrivacyOn(boolean state);

    public boolean isPrivacyOn();

    public int getAudioProcessorLevel();

    /**
     * Sets the level to an absolute value, while the adjust method below takes an offset.
     */
    public void setAudioProcessorLevel(int level);

    public void adjustAudioProcessorLevel(int offset);

    public boolean isAudioProcessorStateOn();

    public void setAudioProcessorStateOn(boolean state);

    public void cycleAudioProcessorState();

    public int getAudioProcessorPreset();

    public void cycleAudioProcessorPreset();

    public void saveAudioProcessorPreset(int preset);

    public int getAudioProcessorPresetCount();

    /**
     * Listeners of type IAudioProcessorComponentListener are added and removed through this pair.
     */
    public void addAudioProcessorComponentListener(IAudioProcessorComponentListener listener);

    public void removeAudioProcessorComponentListener(IAudioProcessorComponentListener listener);

    /**
     * One process method for each AudioProcessorComponentEvent kind: preset, level, state, switch,
     * crosspoint and crosspoint mute, matching the getter and setter groups above.
     */
    public void processAudioProcessorPresetEvent(AudioProcessorComponentEvent event);

    public void processAudioProcessorLevelEvent(AudioProcessorComponentEvent event);

    public void processAudioProcessorStateOnEvent(AudioProcessorComponentEvent event);

    public void processAudioProcessorSwitchEvent(AudioProcessorComponentEvent event);

    public void processAudioProcessorCrosspointEvent(AudioProcessorComponentEvent event);

    public void processAudioProcessorCrosspointMuteOnEvent(AudioProcessorComponentEvent event);

    /**
     * Used to discover how many total inputs are available to be controlled
     * within this device
     * 
     * @return The total number of inputs that are controlled by this device.
     *         This does not take into account components but rather the entire
     *         device.
     */
    public abstract int getAudioProcessorInputCount();

    /**
     * Used to discover how many total outputs are available to be controlled
     * within this device
     * 
     * @return The total number of outputs that are controlled by this device.
     *         This does not take into account components but rather the entire
     *         device.
     */
    public abstract int getAudioProcessorOutputCount();

  }
