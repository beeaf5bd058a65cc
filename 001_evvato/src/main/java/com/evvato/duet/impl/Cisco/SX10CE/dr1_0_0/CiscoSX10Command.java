/*
 * Builds the text command lines a video conferencing codec accepts and hands each one, as a byte
 * array, to the owning CiscoVideoConferencer through enQueue. Every builder follows the same path:
 * an optional info log of its arguments, then a keyword command with its parameters in a fresh
 * ByteBuffer, then a 0x0D terminator, then one enQueue call. Only REGISTER_EVENT and the
 * six-argument SEARCH_PHONEBOOK pass a forceSend flag. The module is the shared state: the pan,
 * tilt, zoom and SET_VOLUME methods write its panelRange before scaling, and the phonebook search
 * clears its last-search counters. The dial and phonebook methods strip line breaks, and quotes
 * where they wrap a value, from caller text; the other builders insert their arguments unchanged.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.Range;

/**
 * Handles commands to send formatted as the Cisco requires. Uses <code>ByteBuffer</code> to format the commands. The
 * Ramp Pan, Tilt, and Zoom methods convert a panel range to the device's range using the <code>Range</code> utility
 * class. The <code>enQueue</code> method can optionally be told to force a command to be sent.
 */

public class CiscoSX10Command 
{
    /**
     * Owner that receives every built command through enQueue. It also holds panelRange, the
     * phonebook search counters and the properties read by LOGIN and PASSWORD. Only the public
     * constructor sets it; the protected constructor leaves it null, so the builders here need an
     * instance made with a module.
     */
    private CiscoVideoConferencer module = null;
    
    
    /**
     * Stays null until the first call to logger() creates it.
     */
    private ITGLogger _logger = null;
    
    
    /**
     * Returns the cached logger, building it on the first call from the shared
     * SuperVideoConferencer logger with this instance as the second argument; later calls return
     * that same object.
     */
    private ITGLogger logger()
    {
        if (_logger == null)
        {
            _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
        }
        return _logger;
    }
    
    protected static byte[] STX = null;
    protected static byte[] ETX = new byte[]{0x24}; // Dollar sign
    
    
    /**
     * Binds this command set to the module whose queue receives every command built below, and
     * whose panelRange and search counters some builders change.
     */
    public CiscoSX10Command(CiscoVideoConferencer module)
    {
        this.module = module;
    }
    
    /**
     * For a model's own command set, which builds every command the shared components send.
     */
    protected CiscoSX10Command()
    {
    }
    
    /**
     * Returns value with every character that occurs in chars removed, keeping the rest in order;
     * a null value comes back as null. For example, removeChars of 12, CR, LF, 34 with the set CR
     * and LF gives 1234. Each command here ends at a carriage return, so the dial and phonebook
     * builders use this to keep an embedded line break from splitting caller text across more than
     * one command line.
     */
    private static String removeChars(String value, String chars)
    {
        if (value == null)
        {
            return value;
        }
        // Sized to the input length, which is the largest the result can be, because characters
        // are only ever dropped.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // An indexOf below zero means c is not in the removal set, so c is kept.
            if (chars.indexOf(c) < 0)
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    
    protected void SET_OUTPUT_TERMINAL()
    {
        // The guard skips building the log message when info logging is off. Every builder below
        // logs its own name and arguments at level 3 in the same way before it builds anything.
        if (logger().doInfo())
        {
            logger().itgLog(3, "SET_OUTPUT_TERMINAL() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xpreferences outputmode terminal");
        // Each command line here is closed by 0x0D, the ASCII carriage return; the later builders
        // append the same value through ByteBuffer.toBytes((byte) 0x0D).
        buffer.append(0x0D);
        
        // Hands the finished bytes to the module's one-argument enQueue, without the forceSend
        // flag that REGISTER_EVENT and SEARCH_PHONEBOOK can set.
        module.enQueue(buffer.toByteArray());
    }
    
    /**
     * Fixed command with no arguments; STANDBY_DEACTIVATE below differs only in its last keyword,
     * and GET_STANDBY_STATE reads the state back.
     */
    protected void STANDBY_ACTIVATE()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "STANDBY_ACTIVATE() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Standby Activate");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void STANDBY_DEACTIVATE()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "STANDBY_DEACTIVATE() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Standby Deactivate");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    /**
     * Queries rather than sets: xStatus asks for the standby state. Like every builder here, it
     * returns as soon as the line is queued, and no answer is read in this class.
     */
    protected void GET_STANDBY_STATE()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_STANDBY_STATE() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xStatus Standby");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void VIDEO_SET_SELF_VIEW_ON(boolean selfviewOn)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("VIDEO_SET_SELF_VIEW_ON(")
                                                            .append(selfviewOn)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Maps the flag to the device keywords: true sends xCommand Video Selfview Set Mode: On,
        // false sends the same line ending in Off.
        String value = (selfviewOn) ? "On" : "Off";
        buffer.append(new StringBuffer("xCommand Video Selfview Set Mode: ")
                          .append(value)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    /**
     * Query counterpart of VIDEO_SET_SELF_VIEW_ON, reading the self-view mode through xStatus.
     */
    public void GET_SELF_VIEW()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_SELF_VIEW() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xStatus Video Selfview Mode");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    /**
     * Reads the picture-in-picture position from the Video Presentation status branch, not from
     * the Selfview configuration path that SET_SELF_VIEW_POSITION writes.
     */
    public void GET_SELF_VIEW_POSITION()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_SELF_VIEW_POSITION() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xStatus Video Presentation PIPPosition");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_SELF_VIEW_POSITION(String position)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_SELF_VIEW_POSITION(")
                                                            .append(position)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // position goes straight after the colon, with no space and no filtering, so the caller
        // must pass a value the device accepts; UpperRight gives xconfiguration Video Selfview
        // Default PIPPosition:UpperRight.
        buffer.append(new StringBuffer("xconfiguration Video Selfview Default PIPPosition:")
                          .append(position)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    /**
     * Stops sending feedback for the specified event.
     * @param event
     */
    public void DEREGISTER_EVENT(String event)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("DEREGISTER_EVENT(")
                                                            .append(event)
                                                            .append(") called")
                                                            .toString());
        }
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xFeedback deregister ");
        // The event name follows a single space and is not filtered; an event path such as
        // Status/Call gives xFeedback deregister Status/Call.
        buffer.append(event);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    /**
     * Begins or stops sending feedback for the specified event.
     * @param event
     * @param state
     * @param forceSend
     */
    public void REGISTER_EVENT(String event, boolean state, boolean forceSend)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("REGISTER_EVENT(")
                                                            .append(event)
                                                            .append(",")
                                                            .append(state)
                                                            .append(") called")
                                                            .toString());
        }
        ByteBuffer buffer = new ByteBuffer();
        // state picks register or deregister. When deregistering, the literal event all gets a
        // keyword without the trailing space, and every other event gets one; the event text is
        // then appended the same way in all three cases.
        if( state ) {
            buffer.append("xFeedback register ");
        } else {
          if( event.equals("all") ) {
            buffer.append("xFeedback deregister");
          } else {
            buffer.append("xFeedback deregister ");
          }
        }
        buffer.append(event);
        buffer.append(0x0D);
        
        // Unlike most builders, this passes forceSend through to the module's two-argument
        // enQueue.
        module.enQueue(buffer.toByteArray(), forceSend);
    }
    /**
     * Moves a remote site's camera in the specified direction.
     * @param callId
     * @param direction
     */
    public void FAREND_CAMERA_MOVE(int callId, String direction)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("FAREND_CAMERA_MOVE(")
                                                            .append(callId)
                                                            .append(",")
                                                            .append(direction)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // For callId 3 and direction Left this builds xCommand Call FarEndControl Camera Move
        // CallId:3 Value:Left; direction is inserted exactly as given.
        buffer.append("xCommand Call FarEndControl Camera Move ");
        buffer.append(new StringBuffer("CallId:")
                          .append(callId)
                          .toString());
        buffer.append(new StringBuffer(" Value:")
                          .append(direction)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    /**
     * Stops a remote site's camera.
     * @param callId
     */
    public void FAREND_CAMERA_STOP(int callId)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("FAREND_CAMERA_STOP(")
                                                            .append(callId)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Needs only the call id: callId 3 gives xCommand Call FarEndControl Camera Stop CallId:3.
        buffer.append("xCommand Call FarEndControl Camera Stop ");
        buffer.append(new StringBuffer("CallId:")
                          .append(callId)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    /**
     * Pans the camera left or right.
     * @param cameraId
     * @param direction
     * @param panSpeed
     */
    public void CAMERA_RAMP_PAN(int cameraId, String direction, int panSpeed)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("CAMERA_RAMP_PAN(")
                                                            .append(cameraId)
                                                            .append(",")
                                                            .append(direction)
                                                            .append(",")
                                                            .append(panSpeed)
                                                            .append(") called")
                                                            .toString());
        }
        // A new Range is built on every call. module.panelRange is one object shared by pan, tilt,
        // zoom and SET_VOLUME, and it is overwritten with this call's speed before scaling. The
        // setCurrentValue call must therefore stay ahead of getScaledValue. The (int) cast
        // truncates, so a scaled 7.9 is sent as PanSpeed:7.
        Range PRMRange = new Range(1.0, 15.0, 1.0);
        
        module.panelRange.setCurrentValue(panSpeed); //Registers panel input in panelRange
        panSpeed = (int) PRMRange.getScaledValue(module.panelRange); //Gets scaled value for panSpeed
        
        ByteBuffer buffer = new ByteBuffer();
        // For cameraId 1, direction Left and a scaled speed of 7, the line reads xCommand Camera
        // Ramp CameraId:1 Pan:Left PanSpeed:7.
        buffer.append("xCommand Camera Ramp");
        buffer.append(new StringBuffer(" CameraId:")
                          .append(cameraId).toString());
        buffer.append(new StringBuffer(" Pan:")
                          .append(direction).toString());
        buffer.append(new StringBuffer(" PanSpeed:")
                          .append(panSpeed)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    /**
     * Tilts the camera up or down.
     * @param cameraId
     * @param direction
     * @param tiltSpeed
     */
    public void CAMERA_RAMP_TILT(int cameraId, String direction, int tiltSpeed)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("CAMERA_RAMP_TILT(")
                                                            .append(cameraId)
                                                            .append(",")
                                                            .append(direction)
                                                            .append(",")
                                                            .append(tiltSpeed)
                                                            .append(") called")
                                                            .toString());
        }
        // Same scaling as CAMERA_RAMP_PAN: it writes the shared panelRange first, then sends the
        // truncated result as TiltSpeed, so a scaled 4.6 goes out as 4.
        Range PRMRange = new Range(1.0, 15.0, 1.0);
        
        module.panelRange.setCurrentValue(tiltSpeed); //Registers panel input in panelRange
        tiltSpeed = (int) PRMRange.getScaledValue(module.panelRange); //Gets scaled value for tiltSpeed
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Camera Ramp");
        buffer.append(new StringBuffer(" CameraId:")
                          .append(cameraId).toString());
        buffer.append(new StringBuffer(" Tilt:")
                          .append(direction).toString());
        buffer.append(new StringBuffer(" TiltSpeed:")
                          .append(tiltSpeed)
                          .toString());
        buffer.append(0x0D);      
        
        module.enQueue(buffer.toByteArray());
    }
    /**
     * Zooms the camera in or out.
     * @param cameraId
     * @param direction
     * @param zoomSpeed
     */
    public void CAMERA_RAMP_ZOOM(int cameraId, String direction, int zoomSpeed)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("CAMERA_RAMP_ZOOM(")
                                                            .append(cameraId)
                                                            .append(",")
                                                            .append(direction)
                                                            .append(",")
                                                            .append(zoomSpeed)
                                                            .append(") called")
                                                            .toString());
        }
        // Same scaling again. A zoom speed that scales to 3.4 is sent as ZoomSpeed:3, and the
        // shared panelRange keeps this input until the next scaled call replaces it.
        Range PRMRange = new Range(1.0, 15.0, 1.0);
        
        module.panelRange.setCurrentValue(zoomSpeed); //Registers panel input in panelRange
        zoomSpeed = (int) PRMRange.getScaledValue(module.panelRange); //Gets scaled value for zoomSpeed
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Camera Ramp");
        buffer.append(new StringBuffer(" CameraId:")
                          .append(cameraId).toString());
        buffer.append(new StringBuffer(" Zoom:")
                          .append(direction).toString());
        buffer.append(new StringBuffer(" ZoomSpeed:")
                          .append(zoomSpeed)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    /**
     * Focuses the camera near or far.
     * @param cameraId
     * @param direction
     */
    public void CAMERA_RAMP_FOCUS(int cameraId, String direction)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("CAMERA_RAMP_FOCUS(")
                                                            .append(cameraId)
                                                            .append(",")
                                                            .append(direction)
                                                            .append(") called")
                                                            .toString());
        }
        
        // Focus takes no speed, so panelRange is neither read nor changed. Camera 1 with Far gives
        // xCommand Camera Ramp CameraId:1 Focus:Far.
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Camera Ramp");
        buffer.append(new StringBuffer(" CameraId:")
                          .append(cameraId).toString());
        buffer.append(new StringBuffer(" Focus:")
                          .append(direction)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void SET_FARCAMERA_PRESET(int callId, int preset)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_FARCAMERA_PRESET(")
                                                            .append(callId)
                                                            .append(",")
                                                            .append(preset)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Activates a preset at the far end of a call rather than locally: callId 2 and preset 5
        // give xCommand Call FarEndControl RoomPreset Activate CallId:2 PresetId:5.
        buffer.append("xCommand Call FarEndControl RoomPreset Activate");
        buffer.append(new StringBuffer(" CallId:")
                          .append(callId).toString());
        buffer.append(new StringBuffer(" PresetId:")
                          .append(preset)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void SET_CAMERA_PRESET(int preset)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_CAMERA_PRESET(")
                                                            .append(preset)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Local counterpart of SET_FARCAMERA_PRESET, with no call id: preset 5 gives xCommand
        // RoomPreset Activate PresetId:5.
        buffer.append("xCommand RoomPreset Activate");
        buffer.append(new StringBuffer(" PresetId:")
                          .append(preset)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_ECHO_ON()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "SET_ECHO_ON called");
        }
        ByteBuffer buffer = new ByteBuffer();
        // Plain keyword line with no xCommand prefix; SET_ECHO_OFF below sends the matching off
        // line through the same queue.
        buffer.append("echo on");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_ECHO_OFF()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "SET_ECHO_OFF called");
        }
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("echo off");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void STORE_CAMERA_PRESET(int preset)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("STORE_CAMERA_PRESET(")
                                                            .append(preset)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Stores with a fixed Camera type and a description built from the number: preset 2 yields
        // xCommand RoomPreset Store PresetId:2 Type: Camera Description:Preset2.
        buffer.append("xCommand RoomPreset Store");
        buffer.append(new StringBuffer(" PresetId:")
                          .append(preset)
                          .toString());
        buffer.append(" Type: Camera");
        buffer.append(new StringBuffer(" Description:Preset")
                          .append(preset)
                          .toString());
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_CAMERA_AUTO_FOCUS(int cameraId, boolean enabled)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_CAMERA_AUTO_FOCUS(")
                                                            .append(cameraId)
                                                            .append(",")
                                                            .append(enabled)
                                                            .append(") called")
                                                            .toString());
        }
        // true selects Auto and false selects Manual, so camera 1 with true gives xConfiguration
        // Cameras Camera 1 Focus Mode: Auto.
        String mode = (enabled) ? "Auto" : "Manual";
        String cmd = new StringBuffer("xConfiguration Cameras Camera ")
                         .append(cameraId)
                         .append(" Focus Mode: ")
                         .append(mode)
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void GET_CAMERA_AUTO_FOCUS(String cameraId)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("GET_CAMERA_AUTO_FOCUS(")
                                                            .append(cameraId)
                                                            .append(") called")
                                                            .toString());
        }
        // Takes the camera id as a String, unlike the setter's int, and leaves out the colon and
        // value, so camera 1 gives xConfiguration Cameras Camera 1 Focus Mode, a read of the
        // configured mode.
        String cmd = new StringBuffer("xConfiguration Cameras Camera ")
                         .append(cameraId)
                         .append(" Focus Mode")
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_AUDIO_MICROPHONE_MUTE()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "SET_AUDIO_MICROPHONE_MUTE() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Mute and UnMute are separate fixed commands with no arguments;
        // GET_AUDIO_MICROPHONE_STATE reads the result back with xStatus.
        buffer.append("xCommand Audio Microphones Mute");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_AUDIO_MICROPHONE_UNMUTE()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "SET_AUDIO_MICROPHONE_UNMUTE() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Audio Microphones UnMute");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void GET_AUDIO_MICROPHONE_STATE()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_AUDIO_MICROPHONE_STATE() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xStatus Audio Microphones Mute");
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_PRESENTATION_MODE(boolean mode)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_PRESENTATION_MODE(")
                                                            .append(mode)
                                                            .append(") called")
                                                            .toString());
        }
        // true sends xCommand Presentation Start, false sends xCommand Presentation Stop.
        String value = (mode) ? "Start" : "Stop";
        String cmd = new StringBuffer("xCommand Presentation ")
                         .append(value)
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void GET_PRESENTATION_MODE()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_PRESENTATION_MODE() called");
        }
        // Reads the state from the Conference status branch, not from the Presentation command
        // path that SET_PRESENTATION_MODE uses to change it.
        String cmd = "xStatus Conference Presentation Mode";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_DONOTDISTURB(boolean dndOn)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_DONOTDISTURB(")
                                                            .append(dndOn)
                                                            .append(") called")
                                                            .toString());
        }
        // true sends Activate and false sends Deactivate, after xCommand Conference DoNotDisturb
        // and a space.
        String mode = (dndOn) ? "Activate" : "Deactivate";
        String cmd = new StringBuffer("xCommand Conference DoNotDisturb ")
                         .append(mode)
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void GET_DONOTDISTURB()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_DONOTDISTURB() called");
        }
        String cmd = "xStatus Conference DoNotDisturb";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_AUTOANSWER_ON(boolean on)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_AUTOANSWER_ON(")
                                                            .append(on)
                                                            .append(") called")
                                                            .toString());
        }
        // A configuration value rather than an action: true gives xConfiguration Conference
        // AutoAnswer Mode: On.
        String mode = (on) ? "On" : "Off";
        String cmd = new StringBuffer("xConfiguration Conference AutoAnswer Mode: ")
                         .append(mode)
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void GET_AUTOANSWER()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_AUTOANSWER() called");
        }
        // Same path as SET_AUTOANSWER_ON without the colon and value, so it reads the setting
        // back.
        String cmd = "xConfiguration Conference AutoAnswer Mode";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void SET_ALERTTONE_VOLUME(int volume)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_ALERTTONE_VOLUME(")
                                                            .append(volume)
                                                            .append(") called")
                                                            .toString());
        }
        // volume is passed through unscaled, unlike SET_VOLUME, which maps panel input through
        // panelRange; 50 gives xConfiguration Audio SoundsAndAlerts RingVolume:50.
        String cmd = new StringBuffer("xConfiguration Audio SoundsAndAlerts RingVolume:")
                         .append(volume)
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void GET_ALERTTONE_VOLUME()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_ALERTTONE_VOLUME() called");
        }
        String cmd = "xConfiguration Audio SoundsAndAlerts RingVolume";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void PRESS_MENU_BUTTON(int callID, String key)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("REMOTE_BUTTON_CLICK(")
                                                            .append(key)
                                                            .append(") called")
                                                            .toString());
        }
        // key sits between xCommand Call and the call id, so callID 2 with key Hold gives xCommand
        // Call Hold CallId:2; key is not filtered.
        String cmd = new StringBuffer("xCommand Call ")
                         .append(key)
                         .append(" CallId:")
                         .append(callID)
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void PRESS_MENU_BUTTON(String key)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("PRESS_MENU_BUTTON(")
                                                            .append(key)
                                                            .append(") called")
                                                            .toString());
        }
        // Everything after xCommand comes from key, so key must carry the whole command and any
        // parameters it needs; an empty key sends xCommand followed by a space.
        String cmd = new StringBuffer("xCommand ")
                         .append(key)
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(0x0D);
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void VOLUME_RAMP_UP()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "VOLUME_RAMP_UP() called");
        }
        // Increase and Decrease step the volume without a level; SET_VOLUME sends an absolute
        // level instead.
        String cmd = "xCommand Audio Volume Increase";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void VOLUME_RAMP_DOWN()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "VOLUME_RAMP_DOWN() called");
        }
        String cmd = "xCommand Audio Volume Decrease";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void SET_VOLUME(int level)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_VOLUME(")
                                                            .append(level)
                                                            .append(") called")
                                                            .toString());
        }
        
        // A fresh Range works with the shared module.panelRange to map the panel level into the
        // level that is sent. As with the camera speeds, setCurrentValue must come before
        // getScaledValue, and the (int) cast truncates, so a scaled 42.7 is sent as Level:42.
        Range PRMRange = new Range(0.0, 100.0, 1.0);
        
        module.panelRange.setCurrentValue(level); //Registers panel input in panelRange
        level = (int) PRMRange.getScaledValue(module.panelRange); //Gets scaled value for level
        
        String cmd = new StringBuffer("xCommand Audio Volume Set Level:")
                         .append(level)
                         .toString();        
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void SET_VOLUME_MUTE(String value)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_VOLUME_MUTE(")
                                                            .append(value)
                                                            .append(") called")
                                                            .toString());
        }
        // value follows xCommand Audio Volume and a space, so Mute gives xCommand Audio Volume
        // Mute; the caller chooses the action word.
        String cmd = new StringBuffer("xCommand Audio Volume ")
                         .append(value)
                         .toString();
        
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void GET_VOLUME_MUTE()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_VOLUME_MUTE() called");
        }
        // Reads the mute state from the VolumeMute status, separate from the level that GET_VOLUME
        // reads.
        String cmd = "xStatus Audio VolumeMute";
        
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void GET_VOLUME()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_VOLUME() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xStatus Audio Volume");
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void SET_VIDEOSOURCE_MAIN(int inputNumber)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_VIDEOSOURCE_MAIN(")
                                                            .append(inputNumber)
                                                            .append(") called")
                                                            .toString());
        }
        // The prefix keeps a space after the colon, so input 2 gives xCommand Video Input Source
        // SetActiveConnector ConnectorId: 2.
        String cmd = new StringBuffer("xCommand Video Input Source SetActiveConnector ConnectorId: ")
                         .append(inputNumber)
                         .toString();
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void GET_VIDEOSOURCE_CONNECTORID()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_VIDEOSOURCE_CONNECTORID() called");
        }
        // Read-only query; this and the next three getters differ only in the status or
        // configuration path they send.
        String cmd = "xStatus Video Input Source ConnectorId";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void GET_VIDEOSOURCE_MAIN()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_VIDEOSOURCE_MAIN() called");
        }
        String cmd = "xStatus Video Input MainVideoSource";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void GET_VIDEOSOURCE_PRESENTATION()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_VIDEOSOURCE_PRESENTATION() called");
        }
        // Reads a configuration value through xConfiguration, not the xStatus branch the
        // neighbouring getters use.
        String cmd = "xConfiguration Video Presentation DefaultSource";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void GET_VIDEOSOURCE_CONNECTOR()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "GET_VIDEOSOURCE_CONNECTOR() called");
        }
        String cmd = "xStatus Video Input Connector Type";
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(cmd);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void SET_VIDEOSOURCE_FAREND(int callId, int inputNumber)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SET_VIDEOSOURCE_FAREND(")
                                                            .append(callId)
                                                            .append(",")
                                                            .append(inputNumber)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Selects a source at the far end of a call: callId 1 and input 3 give xCommand Call
        // FarEndControl Source Select CallId:1 SourceId:3.
        buffer.append("xCommand Call FarEndControl Source Select");
        buffer.append(new StringBuffer(" CallId:")
                          .append(callId)
                          .toString());
        buffer.append(new StringBuffer(" SourceId:")
                          .append(inputNumber)
                          .toString());
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void CALL_DISCONNECT_ALL()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "CALL_DISCONNECT_ALL() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // No CallId is appended, unlike CALL_DISCONNECT, so the line carries no call selector at
        // all.
        buffer.append("xCommand Call Disconnect");
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void CALL_ACCEPT(int callId)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("CALL_ACCEPT(")
                                                            .append(callId)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // callId 4 gives xCommand Call Accept CallId:4.
        buffer.append("xCommand Call Accept ");
        buffer.append(new StringBuffer("CallId:")
                          .append(callId)
                          .toString());
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void CALL_DISCONNECT(int callId)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("CALL_DISCONNECT(")
                                                            .append(callId)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Call Disconnect ");
        buffer.append(new StringBuffer("CallId:")
                          .append(callId)
                          .toString());
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    public void DIAL_DTMF_DIGIT(int callId, char value)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("DIAL_DTMF_DIGIT(")
                                                            .append(callId)
                                                            .append(",")
                                                            .append(value)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Takes a single char, so each digit of a longer sequence needs its own call, and each one
        // is queued as a separate command line.
        buffer.append("xCommand Call DTMFSend ");
        buffer.append(new StringBuffer("CallId:")
                          .append(callId)
                          .toString());
        buffer.append(" DTMFString:");
        buffer.append(value);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void DIAL(String number, String protocol, String rate, String callType)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("DIAL(")
                                                            .append(number)
                                                            .append(",")
                                                            .append(protocol)
                                                            .append(",")
                                                            .append(rate)
                                                            .append(",")
                                                            .append(callType)
                                                            .append(") called")
                                                            .toString());
        }
        
        // number, protocol, rate and callType must all be non-null: removeChars returns a null
        // unchanged, and the first method call on it below then throws a NullPointerException.
        // Line breaks are stripped before anything is built, and an empty string is how a caller
        // leaves out an optional part.
        number = removeChars(number, "\r\n");
        protocol = removeChars(protocol, "\r\n");
        rate = removeChars(rate, "\r\n");
        callType = removeChars(callType, "\r\n");
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Dial Number:");
        // Quotes are added only where missing, so 1234 and an already quoted "1234" both become
        // Number:"1234".
        if (!number.startsWith("\""))
        {
            buffer.append("\"");
        }
        buffer.append(number);
        if (!number.endsWith("\""))
        {
            buffer.append("\"");
        }
        // Each optional part is appended only when it is non-empty: protocol Sip, rate 768 and
        // callType Video add Protocol:Sip CallRate:768 CallType:Video after the number.
        if (protocol.length() > 0)
        {
            buffer.append(new StringBuffer(" Protocol:")
                              .append(protocol)
                              .toString());
        }
        // A rate of auto in any letter case is left out, as an empty rate is, so both Auto and
        // AUTO send no CallRate.
        if ((rate.length() > 0) && (!rate.equalsIgnoreCase("auto")))
        {
            buffer.append(new StringBuffer(" CallRate:")
                              .append(rate)
                              .toString());
        }
        if (callType.length() > 0)
        {
            buffer.append(new StringBuffer(" CallType:")
                              .append(callType)
                              .toString());
        }
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void DELETE_PHONEBOOK_RECORD(String recordID)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("DELETE_PHONEBOOK_RECORD(")
                                                            .append(recordID)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Phonebook Contact Delete ContactId:");
        // Only line breaks are stripped here; the id is not quoted, so any quotes in it are sent
        // as given.
        buffer.append(removeChars(recordID, "\r\n"));
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void MODIFY_PHONEBOOK_RECORD(String recordID, String name)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("MODIFY_PHONEBOOK_RECORD(")
                                                            .append(recordID)
                                                            .append(",")
                                                            .append(name)
                                                            .append(") called")
                                                            .toString());
        }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append("xCommand Phonebook Contact Modify ContactId:");
        // Both values are wrapped in quotes, so quotes are stripped from them as well as line
        // breaks: id 12 and name Front Desk give ContactId:"12" Name:"Front Desk".
        buffer.append(new StringBuffer("\"")
                          .append(removeChars(recordID, "\r\n\""))
                          .append("\"")
                          .toString());
        buffer.append(" Name:");
        buffer.append(new StringBuffer("\"")
                          .append(removeChars(name, "\r\n\""))
                          .append("\"")
                          .toString());
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void SEARCH_PHONEBOOK(String searchData, String type, int limit, int offset, String folderID)
    {
        // Convenience overload that queues the search without forcing by passing forceSend as
        // false.
        SEARCH_PHONEBOOK(searchData, type, limit, offset, folderID, false);
    }
    
    protected void SEARCH_PHONEBOOK(String searchData, String type, int limit, int offset, String folderID, boolean forceSend)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("SEARCH_PHONEBOOK(")
                                                            .append(searchData)
                                                            .append(",")
                                                            .append(type)
                                                            .append(",")
                                                            .append(limit)
                                                            .append(",")
                                                            .append(offset)
                                                            .append(") called")
                                                            .toString());
        }
        // Quotes are stripped only from the search text, the one value wrapped in quotes below;
        // type and folderID keep theirs. searchData must be non-null, because its length is read
        // after filtering.
        searchData = removeChars(searchData, "\r\n\"");
        type = removeChars(type, "\r\n");
        folderID = removeChars(folderID, "\r\n");
        
        ByteBuffer buffer = new ByteBuffer();
        
        buffer.append(new StringBuffer("xCommand Phonebook Search PhonebookType:")
                          .append(type)
                          .toString());
        
        // An empty string and a lone asterisk both mean no filter, so SearchString is left out
        // entirely; any other text goes in quotes.
        if ((searchData.length() > 0) && (!searchData.equals("*")))
        {
            buffer.append(new StringBuffer(" SearchString:\"")
                              .append(searchData)
                              .append("\"")
                              .toString());
        }        
            
        // An empty folder id leaves out the FolderID part, and any other value is appended
        // unquoted.
        if(!"".equals(folderID)){
            buffer.append(new StringBuffer(" FolderID:").append(folderID).toString());
        }
         
        // Zero or negative limit and offset are left out: limit 20 and offset 40 add Limit:20
        // Offset:40, while limit 0 adds nothing.
        if (limit > 0)
        {
            buffer.append(new StringBuffer(" Limit:")
                              .append(limit)
                              .toString());
        }
        if (offset > 0)
        {
            buffer.append(new StringBuffer(" Offset:")
                              .append(offset)
                              .toString());
        }
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray(), forceSend);
             
        // Clears the module's last-search offset, limit and total-row counters right after
        // queueing, so no value from a previous search remains in them.
        module.LAST_PB_SEARCH_OFFSET = 0;
        module.LAST_PB_SEARCH_LIMIT = 0;
        module.LAST_PB_SEARCH_TOTALROWS = 0;
    }
    
    protected void LOGIN()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "LOGIN() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        // Sends whatever getProperty returns for User_Name, given a fallback argument, alone on a
        // line: no command keyword, only that text and the terminator.
        String data = module.getProperty("User_Name", "admin");
        buffer.append(data);
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void PASSWORD()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "PASSWORD() called");
        }
        
        ByteBuffer buffer = new ByteBuffer();
        String data = module.getProperty("Password", "");
        // A blank or whitespace-only password sends just the terminator, an empty line. A
        // non-blank one is sent untrimmed, so leading and trailing spaces stay.
        if (data.trim().length() > 0)
        {
            buffer.append(data);
        }
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        
        module.enQueue(buffer.toByteArray());
    }
    
    protected void VERSION()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "VERSION() called");
        }
        ByteBuffer buffer = new ByteBuffer();
        
        // Reads the software version through the SystemUnit status branch.
        buffer.append("xStatus SystemUnit Software Version");
        
        buffer.append(ByteBuffer.toBytes((byte) 0x0D));
        module.enQueue(buffer.toByteArray());
    }
    
    protected void GET_CALL_STATUS(String callID,String type)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("GET_CALL_STATUS(")
                                                            .append(callID)
                                                            .append(",")
                                                            .append(type)
                                                            .append(") called")
                                                            .toString());
        }
        ByteBuffer buffer = new ByteBuffer();
        
        // callID and type are joined with spaces and not filtered: callID 4 and type Status give
        // xStatus Call 4 Status.
        buffer.append(new StringBuffer("xStatus Call ")
                          .append(callID)
                          .append(" ")
                          .append(type).toString());
        buffer.append(ByteBuffer.toBytes((byte)0x0D));
        module.enQueue(buffer.toByteArray());
    }
    
}
