/*
 * Declares the full set of calls a conferencer implementation answers: raw pass-through and named
 * properties, power, menu navigation, volume with mute and ramping, input source and input select,
 * phonebook search and record edits, camera presets with focus, pan, tilt and zoom controls,
 * privacy, picture-in-picture, ring and auto-answer flags, and hook and dialing state. Most
 * features come as a matched group of a setter, a getter and, where shown, a cycle, ramp or speed
 * call, so callers can drive a value and read it back through the same interface.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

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

public interface ICiscoVideoConferencer
{
    /**
     * Sends the bytes as given, with no named command around them.
     */
    void passThru(byte[] message);
    String getProperty(String identifier);

    void setProperty(String tag, String value);

    void reinitialize();

    PowerState getPower();

    void setPower(PowerState powerState);

    void cyclePower();

    void moveMenuCursor(Navigation direction);

    void pressMenuButton(Button button);

    void selectMenuItem();

    /**
     * setVolume takes an absolute level while adjustVolume takes a signed offset from the current
     * one, and setVolumeRamp starts or stops a continuous change that getVolumeRamp reports.
     */
    void setVolume(int level);

    int getVolume();

    void adjustVolume(int offset);

    void setVolumeMuteOn(boolean state);

    void cycleVolumeMute();

    boolean isVolumeMuteOn();

    void setVolumeRamp(LevelRamp levelRamp);

    LevelRamp getVolumeRamp();

    /**
     * Chooses the source type together with the number of the input of that type.
     */
    void setInputSource(InputSourceSelect sourceSelect, int inputNumber);

    void setInputSource(InputSourceSelectInfo sourceSelectInfo);

    InputSourceSelectInfo getInputSource();

    void cycleInputSource();

    /**
     * Inputs are reached either by source type and number above or by a single index here, with
     * getInputCount giving how many there are.
     */
    void setInputSelect(int index);

    int getInputSelect();

    void cycleInputSelect();

    int getInputCount();

    String[] getInputProperties();

    String getInputProperty(int index);

    int getPhonebookCapacity();

    /**
     * searchDB returns a String that is the form of the searchID closeSearchDB takes, and records
     * can be deleted either by id or by PhonebookRecord.
     */
    String searchDB(PhonebookSearchRequest searchRequest);

    void closeSearchDB(String searchID);

    boolean queryDB(PhonebookSearchSet searchSet);

    void deleteRecord(String recordID);

    void deleteRecord(PhonebookRecord record);

    void updateRecord(PhonebookRecord record);

    void setCameraPreset(int preset);

    int getCameraPreset();

    void cycleCameraPreset();

    int getCameraPresetCount();

    void saveCameraPreset(int preset);

    /**
     * Focus, pan, tilt and zoom each repeat the same pattern: a position setter and getter, a ramp
     * setter and getter, and a speed setter and getter.
     */
    void setFocus(int focus);

    int getFocus();

    void setFocusRamp(FocusRamp focusRamp);

    FocusRamp getFocusRamp();

    void setFocusSpeed(int speed);

    int getFocusSpeed();

    boolean isAutoFocusOn();

    void setAutoFocusOn(boolean state);

    void setPan(int pan);

    int getPan();

    void setPanRamp(PanRamp panRamp);

    PanRamp getPanRamp();

    void setPanSpeed(int speed);

    int getPanSpeed();

    void setTilt(int tilt);

    int getTilt();

    void setTiltRamp(TiltRamp tiltRamp);

    TiltRamp getTiltRamp();

    void setTiltSpeed(int speed);

    int getTiltSpeed();

    void setZoom(int zoom);

    int getZoom();

    void setZoomRamp(ZoomRamp zoomRamp);

    ZoomRamp getZoomRamp();

    void setZoomSpeed(int speed);

    int getZoomSpeed();

    void setPrivacyOn(boolean state);

    void cyclePrivacy();

    boolean isPrivacyOn();

    void cyclePIP();

    void cyclePIPPosition();

    boolean isPIPOn();

    void setPIPOn(boolean state);

    void setAudibleRingOn(boolean state);

    boolean isAudibleRingOn();

    void cycleAudibleRing();

    void setAutoAnswerOn(boolean state);

    boolean isAutoAnswerOn();

    void cycleAutoAnswer();

    DialerStatus getDialerStatus();

    void setOffHook(boolean state);

    boolean isOffHook();

    void flashHook();

    void cycleOffHook();

    /**
     * A call can be placed from a PhonebookRecord, an index, a number string or a single DTMF
     * tone, and redial pairs with getLastNumberDialed.
     */
    void dial(PhonebookRecord phonebookRecord);

    void dial(int index);

    void dialDTMF(char tone);

    void dialNumber(String number);

    void redial();

    String getLastNumberDialed();
}
