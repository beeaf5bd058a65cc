package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SurroundMode;
import com.evvato.duet.devicesdk.type.TunerBand;

/**
 * Contract the component implementations reach through the module object; each component forwards
 * its calls to the command object held by that module rather than talking to the device itself.
 */
public interface IOnkyoReceiver
{

    /**
     * Gets the string value associated with the specified custom property.
     * 
     * @param sPropertyName
     *            The name of the property.
     * @return The string value associated with the specified name.
     */
    String getProperty(String sPropertyName);

    /**
     * Sets the specified property value to the specified property name.
     * <p>
     * The name and value of the property are in string format for portable
     * configuration.
     * </p>
     * 
     * @param sPropertyName
     *            The property name.
     * @param sPropertyValue
     *            The property value.
     */
    void setProperty(String sPropertyName, String sPropertyValue);

    // MENU INTERFACE NOTIFICATION

    /**
     * Tells the receiver to move the menu cursor.
     * 
     * @param nDirection
     *            The direction in which to move the menu cursor: UP, DOWN,
     *            RIGHT or LEFT.
     */
    void moveMenuCursor(Navigation nDirection);

    /**
     * Tells the receiver to press a button on the menu.
     * 
     * @param nButton
     *            The button to press: ENTER, EXIT, MENU, DIMMER, DISPLAY or
     *            SLEEP.
     */
    void pressMenuButton(Button nButton);

    /**
     * Tells the receiver to select the current menu item.
     */
    void selectMenuItem();

    // PRE-AMP INTERFACE NOTIFICATION

    /**
     * Tells the receiver switch to the Next Surround Mode.
     */
    void nextSurroundMode();

    /**
     * Tells the receiver switch to the Previous Surround Mode.
     */
    void previousSurroundMode();

    /**
     * Tells the receiver to switch to the specified <code>SurroundMode</code>
     * 
     * @param sm
     *            The surround mode to be switched to.
     */

    void setSurroundMode(SurroundMode sm);

    /**
     * return the current SurroundMode of the Receiver
     * 
     * @return The current surround mode.
     */
    SurroundMode getSurroundMode();

    /**
     * If the <code>PreAmpComponent</code> is off the method powers it up. If it
     * is on the method powers it down.
     */
    void cyclePower();

    /**
     * Set the power state of the <code>PreAmpComponent</code> to the specified
     * state.
     * 
     * @param power
     *            The new power state.
     */
    void setPower(PowerState power);

    /**
     * return the current power state of the <code>PreAmpComponent</code>
     * 
     * @return The current power state.
     */
    PowerState getPower();

    // RECEIVER INTERFACE NOTIFICATION

    /**
     * Cycle through the available Input Sources.
     */
    void cycleInputSource();

    /**
     * Select the next Input.
     */
    void cycleInputSelect();

    /**
     * Set the <code>ReceiverComponent</code> to use the specified input source
     */
    void setInputSource(InputSourceSelect inp, int nInput);

    /**
     * Call this to find out how many input sources the receiver supports
     * 
     * @return The number of possible input sources.
     */
    int getInputCount();

    /**
     * return available receiver input connections
     * 
     * @return The available receiver input connections.
     */
    String[] getInputProperties();

    /**
     * return a particular receiver input connections
     * 
     * @return The receiver input connections.
     */
    String getInputProperty(int index);

    /**
     * set a particular receiver input
     * 
     * @param nInputIndex
     *            Integer index of receiver input
     */
    void setInputSelect(int nInputIndex);

    /**
     * Returns a <code>InputSourceSelectInfo</code> instance that describes the
     * current input source.
     * 
     * @return The current input.
     */
    InputSourceSelectInfo getInputSource();

    /**
     * Tunes down to the previous station.
     */
    void decrementStation();

    /**
     * Tunes up to the next station.
     */
    void incrementStation();

    /**
     * Switch to the next station preset.
     */
    void nextStationPreset();

    /**
     * Switch to the previous station preset.
     */
    void previousStationPreset();

    /**
     * Input parameter is the string radio station name.
     * 
     * @param frequency
     *            The new radio frequency.
     */
    void setStation(String frequency);

    /**
     * return freq as a String
     * 
     * @return The radio station as a formated string.
     */
    String getStation();

    /**
     * Change the tuner (frequency) band
     */
    void setTunerBandSelect(int num);

    /**
     * Set the tuner band
     */
    void setBand(TunerBand band);

    /**
     * get the tuner band
     */
    TunerBand getBand();

    /**
     * Switch to the next band. e.g. the next tuner band
     */
    void cycleBand();

    /**
     * Change the tuner to a specified station preset.
     * 
     * @param nPreset
     *            an integer number of the preset to choose
     */
    void setStationPreset(int nPreset);

    /**
     * Returns the current frequency station preset.
     * 
     * @return The index of the current preset.
     */
    int getStationPreset();

    /**
     * Returns the total number of frequency preset that are available.
     * 
     * @return The <code>int</code> defining the maximum number of presets
     *         available.
     */
    int getStationPresetCount();

    /**
     * Set the volume to the desired level.
     * 
     * @param nNewVolume
     *            The new volume level.
     */
    void setVolume(int nNewVolume);

    /**
     * Get the current amplifier volume.
     * 
     * @return The current volume level.
     */
    int getVolume();

    /**
     * Turn the volume mute on or off.
     * 
     * @param bVolumeMuteOn
     *            If <code>true</code>, turns the volume mute on.
     */
    void setVolumeMuteOn(boolean bVolumeMuteOn);

    /**
     * Return the mute state of the volume
     * 
     * @return The current mute state.
     */
    boolean isVolumeMuteOn();

}
