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

/**
 * Operations of the video conferencer module, covering power, menu, volume, input, phonebook,
 * camera, privacy, PIP, ringing and dialing.
 */
public interface ICiscoVideoConferencer
{
    /**
     * Sends the given bytes to the device as they are.
     */
    void passThru(byte[] message);
    /**
     * Returns the module property stored under this identifier.
     */
    String getProperty(String identifier);

    void setProperty(String tag, String value);

    void reinitialize();

    PowerState getPower();

    void setPower(PowerState property);

    void cyclePower();

    void moveMenuCursor(Navigation property);

    void pressMenuButton(Button property);

    void selectMenuItem();

    /**
     * Level is forwarded to the volume component, which accepts only 0 to 255.
     */
    void setVolume(int property);

    int getVolume();

    /**
     * Signed change applied to the current volume rather than an absolute level.
     */
    void adjustVolume(int property);

    void setVolumeMuteOn(boolean b);

    void cycleVolumeMute();

    boolean isVolumeMuteOn();

    /**
     * UP and DOWN start continuous ramping; any other value stops it.
     */
    void setVolumeRamp(LevelRamp property);

    LevelRamp getVolumeRamp();

    /**
     * Chooses the source type together with the camera it applies to.
     */
    void setInputSource(InputSourceSelect property, int cameraId);

    void setInputSource(InputSourceSelectInfo property);

    InputSourceSelectInfo getInputSource();

    void cycleInputSource();

    void setInputSelect(int cameraId);

    int getInputSelect();

    void cycleInputSelect();

    int getInputCount();

    String[] getInputProperties();

    String getInputProperty(int property);

    int getPhonebookCapacity();

    /**
     * Starts a phonebook search and returns an id for it that closeSearchDB later takes.
     */
    String searchDB(PhonebookSearchRequest property);

    void closeSearchDB(String searchID);

    boolean queryDB(PhonebookSearchSet property);

    /**
     * Deletes by record id; the overload below takes the whole record.
     */
    void deleteRecord(String property);

    void deleteRecord(PhonebookRecord property);

    void updateRecord(PhonebookRecord property);

    void setCameraPreset(int property);

    int getCameraPreset();

    void cycleCameraPreset();

    int getCameraPresetCount();

    void saveCameraPreset(int property);

    void setFocus(int property);

    int getFocus();

    void setFocusRamp(FocusRamp property);

    FocusRamp getFocusRamp();

    void setFocusSpeed(int property);

    int getFocusSpeed();

    boolean isAutoFocusOn();

    void setAutoFocusOn(boolean b);

    void setPan(int property);

    int getPan();

    void setPanRamp(PanRamp property);

    PanRamp getPanRamp();

    void setPanSpeed(int property);

    int getPanSpeed();

    void setTilt(int property);

    int getTilt();

    void setTiltRamp(TiltRamp property);

    TiltRamp getTiltRamp();

    void setTiltSpeed(int property);

    int getTiltSpeed();

    void setZoom(int property);

    int getZoom();

    void setZoomRamp(ZoomRamp property);

    ZoomRamp getZoomRamp();

    void setZoomSpeed(int property);

    int getZoomSpeed();

    void setPrivacyOn(boolean property);

    void cyclePrivacy();

    boolean isPrivacyOn();

    void cyclePIP();

    void cyclePIPPosition();

    boolean isPIPOn();

    void setPIPOn(boolean b);

    void setAudibleRingOn(boolean b);

    boolean isAudibleRingOn();

    void cycleAudibleRing();

    void setAutoAnswerOn(boolean b);

    boolean isAutoAnswerOn();

    void cycleAutoAnswer();

    DialerStatus getDialerStatus();

    void setOffHook(boolean state);

    boolean isOffHook();

    void flashHook();

    void cycleOffHook();

    void dial(PhonebookRecord phonebookRecord);

    void dial(int index);

    /**
     * Sends one DTMF tone while in a call.
     */
    void dialDTMF(char tone);

    /**
     * Dials the digits of a keypad entry.
     */
    void dialNumber(String pad);

    void redial();

    String getLastNumberDialed();
}
