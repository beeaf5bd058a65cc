/*
 * Declares operations for a video conferencing device on top of IVideoConferencer4, covering
 * inputs, dialing, phonebook search and records, camera, audio, menus, clock and power. Many
 * settings come as a group of a setter, a getter or is-method, and a cycle method, such as
 * setPrivacyOn, isPrivacyOn and cyclePrivacy. Dial and phonebook options are chosen by a
 * Sony_PCS_XG80_AdvancedDialOptions constant paired with an int selection. Menu buttons are passed
 * as the Button type, which Sony_PCS_XG80_RemoteButton extends. The interface holds no state or
 * call order of its own; both come from the implementing class.
 */
package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import com.evvato.duet.devicesdk.IVideoConferencer4;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;

import java.util.Date;
import java.util.List;

public interface ISony_PCS_XG80 extends IVideoConferencer4
{
    String[] getInputProperties();

    String getInputProperty(int initiator);

    int getInputCount();

    int getInputSelect();

    void setInputSelect(final int selection);

    boolean isDeviceOnLine();

    boolean isDataInitialized();

    void setProperty(String key, String value); // Key-Val Pair

    String getProperty(String key); // Key-Val Pair

    void reinitialize();

    void closeSearchDB(String searchID);

    void cycleAutoFocus();

    void cycleCameraPreset();

    void cyclePIPPosition();

    void cyclePower();

    void cyclePrivacy();

    void deleteRecord(PhonebookRecord record);

    void deleteRecord(String recordID);

    /**
     * Three dial overloads take an int index, a PhonebookRecord or a String. A bare null argument
     * does not compile, since the record and String overloads both match; cast it to pick one.
     * deleteRecord has the same rule.
     */
    void dial(int callIndex);

    void dial(PhonebookRecord record);

    void dial(String dialString);

    /**
     * The option constant picks which setting is changed and the int is its new selection;
     * getDefaultDialConfiguration reads it back with the same constant.
     */
    boolean setDefaultDialConfiguration(
                                            Sony_PCS_XG80_AdvancedDialOptions interfaceIndex,
                                            int selection);

    int getDefaultDialConfiguration(
                                    Sony_PCS_XG80_AdvancedDialOptions interfaceIndex);

    void dialNumber(String number);

    void dialDTMF(char c);

    boolean setPhoneBookEntryOptions(
                                     Sony_PCS_XG80_AdvancedDialOptions option,
                                     int selection);

    int getPhoneBookEntryOptions(Sony_PCS_XG80_AdvancedDialOptions properties);

    /**
     * Same lookup as the one-argument overload, with an extra int position to pick the entry.
     */
    int getPhoneBookEntryOptions(
                                 int position,
                                 Sony_PCS_XG80_AdvancedDialOptions properties);

    int getCameraPreset();

    int getCameraPresetCount();

    FocusRamp getFocusRamp();

    String getLastNumberDialed();

    PanRamp getPanRamp();

    /**
     * Three overloads: an input plus one int source yields one string, an input alone yields an
     * array of strings, and an InputSourceSelectInfo yields one string.
     */
    String getSourceSelectDisplayText(
                                      final InputSourceSelect inputSource,
                                      final int source);

    String[] getSourceSelectDisplayText(final InputSourceSelect inputSource);

    String getSourceSelectDisplayText(InputSourceSelectInfo inputSourceInfo);

    /**
     * Returns a raw List, so callers must cast each element themselves.
     */
    List getSourceSelectValues();

    int getPhonebookCapacity();

    TiltRamp getTiltRamp();

    int getVolume();

    ZoomRamp getZoomRamp();

    boolean isAutoFocusOn();

    void moveMenuCursor(Navigation direction);

    void pressMenuButton(Button button);

    boolean queryDB(PhonebookSearchSet searchSet);

    void redial();

    /**
     * Returns a String, the same type closeSearchDB takes as its searchID.
     */
    String searchDB(PhonebookSearchRequest searchRequest);

    void selectMenuItem();

    void setAutoAnswerOn(boolean param);

    void setAudibleRingOn(boolean param);

    void setAutoFocusOn(boolean param);

    void setCameraPreset(int cameraPreset);

    void saveCameraPreset(int preset);

    String[] getCameraPresetProperties();

    String getCameraPresetProperty(int initiator);

    void setFocusRamp(final FocusRamp ramp);

    void setInputSource(final InputSourceSelect inputSelection, int setting);

    void setVolume(final int param);

    void setOffHook(boolean param);

    void setPanRamp(final PanRamp ramp);

    void setPIPOn(boolean param);

    void setPower(final PowerState param);

    void setPrivacyOn(boolean param);

    void setTiltRamp(final TiltRamp ramp);

    void setVolumeRamp(final LevelRamp level);

    LevelRamp getVolumeRamp();

    void setZoomRamp(final ZoomRamp ramp);

    void updateRecord(final PhonebookRecord record);

    Date getDeviceDateTime();

    String getFWVersion();

    void passThru(byte[] data);

    void setDeviceDateTime(Date inDateTime);

    void cycleOffHook();

    boolean isOffHook();

    DialerStatus getDialerStatus();

    boolean isAutoAnswerOn();

    void cycleAutoAnswer();

    void adjustVolume(final int volDelta);

    void cycleInputSelect();

    boolean isPIPOn();

    void cyclePIP();

    boolean isPrivacyOn();

    void cycleAudibleRing();

    boolean isAudibleRingOn();

    PowerState getPower();

}
