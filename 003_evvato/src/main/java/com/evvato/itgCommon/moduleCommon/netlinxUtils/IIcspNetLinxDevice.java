package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.DeviceInfo;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.core.master.netlinx.IChannelListener;
import com.evvato.duet.core.master.netlinx.ICustomListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.core.master.netlinx.ILevelListener;
import com.evvato.duet.core.master.netlinx.Level;

/**
 * Methods available on a NetLinx device.
 *
 * @see com.evvato.itgCommon.moduleCommon.netlinxUtils.MasterSend
 */
public interface IIcspNetLinxDevice
{
    /**
     * Initialize the NetLinx device before use
     */
    public boolean initialize();

    /*******************************
     * Communication Send functions
     *******************************/

    public void setCommandSize(int buffSize, int buffIndex);

    /**
     * Buffer sizing for outgoing strings; buffIndex selects which buffer the size applies to.
     */
    public void setStringSize(int buffSize, int buffIndex);

    public void sendCommand(String cmd);

    public void sendCommand(char[] cmd);

    public void sendCommand(byte[] cmd);

    /**
     * Wide variants take a String meant to be sent as wide characters rather than bytes.
     */
    public void sendCommandWide(String cmd);

    public void sendString(String txt);

    public void sendString(char[] txt);

    public void sendString(byte[] txt);

    public void sendStringWide(String txt);

    /**
     * levelIndex is the level number on this device; levelValue carries the value to send.
     */
    public void sendLevel(int levelIndex, Level levelValue);

    /**
     * on/off act on the device channel; the input, output and feedback variants below name the
     * channel kind explicitly.
     */
    public void on(int channel);

    public void off(int channel);

    /**
     * Turn on an output channel
     */
    public void onOutputChannel(int channel);

    /**
     * Turn off an output channel
     */
    public void offOutputChannel(int channel);

    /**
     * Turn on an input channel
     */
    public void onInputChannel(int channel);

    /**
     * Turn off an input channel
     */
    public void offInputChannel(int channel);

    /**
     * Turn on a feedback channel
     */
    public void onFeedbackChannel(int channel);

    /**
     * Turn off a feedback channel
     */
    public void offFeedbackChannel(int channel);

    /**
     * Send a custom event with the given header and data.
     *
     * @param nAllEventType
     * @param endpointType
     * @param msgFrom
     * @param msgFlags
     * @param msgApp
     * @param msgNode
     * @param msgHeader
     * @param msgData
     */
    public void sendCustom(int nAllEventType, int endpointType, int msgFrom, int msgFlags, int msgApp, int msgNode, String msgHeader, byte[] msgData);

    /**
     * Same as the String-header overload, with the header given as chars.
     */
    public void sendCustom(int nAllEventType, int endpointType, int msgFrom, int msgFlags, int msgApp, int msgNode, char[] msgHeader, byte[] msgData);

    /**
     * Same as the String-header overload, with the header given as raw bytes.
     */
    public void sendCustom(int nAllEventType, int endpointType, int msgFrom, int msgFlags, int msgApp, int msgNode, byte[] msgHeader, byte[] msgData);

    public void sendCustomWide(int nAllEventType, int endpointType, int msgFrom, int msgFlags, int msgApp, int msgNode, String msgHeader, byte[] msgData);

    /*******************************
     * Communication Receive
     *******************************/

    public void handleLevelEvent(Event event);

    /**
     * Receive handlers are called with incoming master events of the matching kind.
     */
    public void handleDataEvent(Event event);

    public void handleCustomEvent(Event event);

    public void handleButtonEvent(Event event);

    public void handleChannelEvent(Event event);

    /********************************************************************************
     * Device and system identification
     ********************************************************************************/

    public DPS getDPS();

    /**
     * Textual device identification, alongside the numeric ID from getID.
     */
    public String getIDString();

    public int getID();

    /********************************************************************************
     * Device state controls
     ********************************************************************************/

    public void notifyOffline();

    /**
     * notifyOffline and notifyOnline report a change in the device's connection state.
     */
    public void notifyOnline();

    /** For devices that behave differently when put to sleep. */
    public void deviceStandby();

    /** Wake the device from standby. */
    public void deviceWake();

    /**
     * Releases the device; do not use it after this call.
     */
    public void dispose();

    /*****************************************************************************
     * Event Listeners
     *****************************************************************************/

    public void addLevelListener(ILevelListener levelListener);

    /**
     * Listeners are added, never replaced; each one registered receives its kind of event.
     */
    public void addButtonListener(IButtonListener buttonListener);

    public void addDataListener(IDataListener dataListener);

    public void addChannelListener(IChannelListener channelListener);

    public void addCustomListener(ICustomListener customListener);

    /*****************************************************************************
     * Duet / router / device information
     *****************************************************************************/

    public void setDuetInfo(String make, String model, String version);

    /**
     * Getters return the make, model and version stored by setDuetInfo.
     */
    public String getDuetMake();

    public String getDuetModel();

    public String getDuetVersion();

    public void setRouterInfo(String make, String model, String version);

    /**
     * Getters return the make, model and version stored by setRouterInfo.
     */
    public String getRouterMake();

    public String getRouterModel();

    public String getRouterVersion();

    public void setUniqueID(String uidKey);

    /**
     * Returns the key stored by setUniqueID.
     */
    public String getUniqueID();

    public DeviceInfo getDeviceInfo();
}
