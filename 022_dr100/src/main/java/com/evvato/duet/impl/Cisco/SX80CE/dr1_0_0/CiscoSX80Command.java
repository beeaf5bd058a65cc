/*
 * Builds the text command lines that drive a video conferencing unit over its line-based control
 * interface, and hands each finished line to the owning module's send queue. Every command method
 * follows the same path: it logs the call when info logging is on, assembles an xCommand, xStatus,
 * xConfiguration, xFeedback, login or echo line in a fresh ByteBuffer, appends the 13 terminator
 * and passes the bytes to module.enQueue. No method here reads a reply; each one only queues
 * bytes, so the order of calls is the order in which lines are queued. The camera-ramp and volume
 * methods share the module's panelRange object to rescale panel values before sending. The
 * phonebook search also clears the module's search-tracking fields.
 */
package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.Range;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoSX10Command;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;

/**
 * Extends the SX10 command set with this unit's command strings. It holds its own reference to the
 * module, so every send in this class goes through that module's queue rather than through
 * anything inherited.
 */
public class CiscoSX80Command extends CiscoSX10Command
{

   /**
    * The queue owner that every method sends through, set once by the constructor. A null module
    * makes every command method fail with a NullPointerException at enQueue, including BYE and CR,
    * whose null check covers only their log line.
    */
   private CiscoVideoConferencer module = null;

   private ITGLogger _logger = null;
   /**
    * Creates the logger on first use and reuses it after that. It is tied to the shared logger
    * from SuperVideoConferencer and to this instance.
    */
   private ITGLogger logger()
   {
      if(_logger == null)
         _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
      return _logger;
   }

   protected static byte[] STX = null;

   protected static byte[] ETX = new byte[] {(byte)0x24};

   /**
    * The module passed in is used both as the send queue and as the holder of panelRange, the
    * search-tracking fields and the login properties that later methods read and write.
    */
   public CiscoSX80Command(CiscoVideoConferencer module)
   {
      this.module = module;
   }

   /**
    * Queues the preference line that switches the session's output mode to terminal. It only
    * queues the line; nothing here checks whether the switch took effect.
    */
   protected void SET_OUTPUT_TERMINAL()
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_OUTPUT_TERMINAL() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xpreferences outputmode terminal");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   protected void STANDBY_ACTIVATE()
   {
      if(logger().doInfo()) logger().itgLog(3, "STANDBY_ACTIVATE() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Standby Activate");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   protected void STANDBY_DEACTIVATE()
   {
      if(logger().doInfo()) logger().itgLog(3, "STANDBY_DEACTIVATE() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Standby Deactivate");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Only queues the status query; the standby state comes back from the device as a separate
    * answer that this class does not read.
    */
   protected void GET_STANDBY_STATE()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_STANDBY_STATE() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xStatus Standby");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Maps the flag to the literal mode word, so true sends "xCommand Video Selfview Set Mode: On"
    * and false sends the same line ending in Off.
    */
   public void VIDEO_SET_SELF_VIEW_ON(boolean selfviewOn)
   {
      if(logger().doInfo()) logger().itgLog(3, "VIDEO_SET_SELF_VIEW_ON(" + selfviewOn + ") called");
      ByteBuffer cmd = new ByteBuffer();
      String value = "Off";
      if(selfviewOn)
         value = "On";
      cmd.append("xCommand Video Selfview Set Mode: " + value);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   public void GET_SELF_VIEW()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_SELF_VIEW() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xStatus Video Selfview Mode");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   public void GET_SELF_VIEW_POSITION()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_SELF_VIEW_POSITION() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xStatus Video Selfview PIPPosition");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * The position text is pasted after the colon with no space and no checking. For example,
    * "UpperRight" gives "xCommand Video Selfview Set PIPPosition:UpperRight".
    */
   public void SET_SELF_VIEW_POSITION(String position)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_SELF_VIEW_POSITION(" + position + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Video Selfview Set PIPPosition:" + position);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Sends the literal word bye, terminated by a single byte 13.
    */
   protected void BYE()
   {
      if((module != null) && logger().doInfo()) logger().itgLog(3, "BYE() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("bye");
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Queues a line made of the 13 byte alone, with no command text before it.
    */
   protected void CR()
   {
      if((module != null) && logger().doInfo()) logger().itgLog(3, "CR() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * The event path is appended as given after a trailing space. For example, "/Status/Call" gives
    * "xFeedback deregister /Status/Call".
    */
   public void DEREGISTER_EVENT(String event)
   {
      if(logger().doInfo()) logger().itgLog(3, "DEREGISTER_EVENT(" + event + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xFeedback deregister ");
      cmd.append(event);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * A true state registers the event path and a false state deregisters it. forceSend goes
    * through unchanged to the two-argument enQueue, which is the only difference from the plain
    * queuing path used by most other methods here.
    */
   public void REGISTER_EVENT(String event, boolean state, boolean forceSend)
   {
      if(logger().doInfo()) logger().itgLog(3, "REGISTER_EVENT(" + event + "," + state + "," + forceSend + ") called");
      ByteBuffer cmd = new ByteBuffer();

      if(state)
         cmd.append("xFeedback register ");
      else
         if(event.equals("all"))
            cmd.append("xFeedback deregister");
         else
            cmd.append("xFeedback deregister ");

      cmd.append(event);
      cmd.append(13);
      module.enQueue(cmd.toByteArray(), forceSend);
   }

   /**
    * Builds the line from fixed parts. For example, callId 2 and direction "Left" give "xCommand
    * Call FarEndControl Camera Move CallId:2 Value:Left".
    */
   public void FAREND_CAMERA_MOVE(int callId, String direction)
   {
      if(logger().doInfo()) logger().itgLog(3, "FAREND_CAMERA_MOVE(" + callId + "," + direction + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Call FarEndControl Camera Move ");
      cmd.append("CallId:" + callId);
      cmd.append(" Value:" + direction);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   public void FAREND_CAMERA_STOP(int callId)
   {
      if(logger().doInfo()) logger().itgLog(3, "FAREND_CAMERA_STOP(" + callId + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Call FarEndControl Camera Stop ");
      cmd.append("CallId:" + callId);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * The direction word and camera id go into the line unchanged. Only the speed is rescaled
    * before the line is built.
    */
   public void CAMERA_RAMP_PAN(int cameraId, String direction, int panSpeed)
   {
      if(logger().doInfo()) logger().itgLog(3, "CAMERA_RAMP_PAN(" + cameraId + "," + direction + "," + panSpeed + ") called");

      // Scale the panel speed into the device's 1-15 range
      Range PRMRange = new Range(1.0, 15.0, 1.0);
      // This writes the raw panel speed into the module's shared panelRange before the scaled
      // value is read, so the value must be set first. The speed also stays stored on the module
      // after the call. The scaled double is truncated to an int by the cast, not rounded.
      module.panelRange.setCurrentValue(panSpeed);
      panSpeed = (int) PRMRange.getScaledValue(module.panelRange);

      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Camera Ramp");
      cmd.append(" CameraId:" + cameraId);
      cmd.append(" Pan:" + direction);
      cmd.append(" PanSpeed:" + panSpeed);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   public void CAMERA_RAMP_TILT(int cameraId, String direction, int tiltSpeed)
   {
      if(logger().doInfo()) logger().itgLog(3, "CAMERA_RAMP_TILT(" + cameraId + "," + direction + "," + tiltSpeed + ") called");

      // Scale the panel speed into the device's 1-15 range
      Range PRMRange = new Range(1.0, 15.0, 1.0);
      // Works the same way as the pan case: it stores the raw tilt speed in the shared panelRange
      // and then reads it back scaled into the 1 to 15 range, truncating any fraction.
      module.panelRange.setCurrentValue(tiltSpeed);
      tiltSpeed = (int) PRMRange.getScaledValue(module.panelRange);

      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Camera Ramp");
      cmd.append(" CameraId:" + cameraId);
      cmd.append(" Tilt:" + direction);
      cmd.append(" TiltSpeed:" + tiltSpeed);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   public void CAMERA_RAMP_ZOOM(int cameraId, String direction, int zoomSpeed)
   {
      if(logger().doInfo()) logger().itgLog(3, "CAMERA_RAMP_ZOOM(" + cameraId + "," + direction + "," + zoomSpeed + ") called");

      // Scale the panel speed into the device's 1-15 range
      Range PRMRange = new Range(1.0, 15.0, 1.0);
      // Stores the raw zoom speed in the shared panelRange and reads it back scaled into 1 to 15.
      // Because the range object is shared, this call overwrites whatever value a previous pan,
      // tilt or volume call left in it.
      module.panelRange.setCurrentValue(zoomSpeed);
      zoomSpeed = (int) PRMRange.getScaledValue(module.panelRange);

      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Camera Ramp");
      cmd.append(" CameraId:" + cameraId);
      cmd.append(" Zoom:" + direction);
      cmd.append(" ZoomSpeed:" + zoomSpeed);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Unlike pan, tilt and zoom, focus takes no speed, so panelRange is not touched here.
    */
   public void CAMERA_RAMP_FOCUS(int cameraId, String direction)
   {
      if(logger().doInfo()) logger().itgLog(3, "CAMERA_RAMP_FOCUS(" + cameraId + "," + direction + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Camera Ramp");
      cmd.append(" CameraId:" + cameraId);
      cmd.append(" Focus:" + direction);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Asks the far end of the given call to activate one of its room presets. For example, callId 1
    * and preset 3 give "xCommand Call FarEndControl RoomPreset Activate CallId:1 PresetId:3".
    */
   protected void SET_FARCAMERA_PRESET(int callId, int preset)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_FARCAMERA_PRESET(" + callId + "," + preset + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Call FarEndControl RoomPreset Activate");
      cmd.append(" CallId:" + callId);
      cmd.append(" PresetId:" + preset);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Activates a preset on the local unit. No call id is included, so this does not affect the far
    * end.
    */
   protected void SET_CAMERA_PRESET(int preset)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_CAMERA_PRESET(" + preset + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand RoomPreset Activate");
      cmd.append(" PresetId:" + preset);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   public void SET_ECHO_ON()
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_ECHO_ON called");
      String cmd = "echo on";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }

   public void SET_ECHO_OFF()
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_ECHO_OFF called");
      String cmd = "echo off";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * Stores the current camera position as the given preset, always of type Camera. The
    * description is generated from the number, so preset 4 is sent with "Description:Preset4".
    */
   protected void STORE_CAMERA_PRESET(int preset)
   {
      if(logger().doInfo()) logger().itgLog(3, "STORE_CAMERA_PRESET(" + preset + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand RoomPreset Store");
      cmd.append(" PresetId:" + preset);
      cmd.append(" Type: Camera");
      cmd.append(" Description:Preset" + preset);
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   /**
    * The flag picks the mode word and the camera id is placed inside the configuration path. For
    * example, camera 1 with enabled false gives "xConfiguration Cameras Camera 1 Focus Mode:
    * Manual".
    */
   public void SET_CAMERA_AUTO_FOCUS(int cameraId, boolean enabled)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_CAMERA_AUTO_FOCUS(" + cameraId + "," + enabled + ") called");
      String mode = enabled ? "Auto" : "Manual";
      String cmd = "xConfiguration Cameras Camera " + cameraId + " Focus Mode: " + mode;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * This getter takes the camera id as a String while the setter takes an int. Either way the id
    * is pasted into the same configuration path, without the ": value" part, so the line reads the
    * setting back instead of changing it.
    */
   public void GET_CAMERA_AUTO_FOCUS(String cameraId)
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_CAMERA_AUTO_FOCUS(" + cameraId + ") called");
      String cmd = "xConfiguration Cameras Camera " + cameraId + " Focus Mode";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * Mute and unmute are two separate parameterless commands. The current state is read separately
    * with GET_AUDIO_MICROPHONE_STATE.
    */
   public void SET_AUDIO_MICROPHONE_MUTE()
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_AUDIO_MICROPHONE_MUTE() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Audio Microphones Mute");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   public void SET_AUDIO_MICROPHONE_UNMUTE()
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_AUDIO_MICROPHONE_UNMUTE() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Audio Microphones UnMute");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }

   public void GET_AUDIO_MICROPHONE_STATE()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_AUDIO_MICROPHONE_STATE() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xStatus Audio Microphones Mute");
      cmd.append(13);
      module.enQueue(cmd.toByteArray());
   }
   
   /**
    * true maps to Start and false maps to Stop, giving "xCommand Presentation Start" or "xCommand
    * Presentation Stop".
    */
   public void SET_PRESENTATION_MODE(boolean mode)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_PRESENTATION_MODE(" + mode + ") called");
      String value = mode ? "Start" : "Stop";
      String cmd = "xCommand Presentation " + value;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   public void GET_PRESENTATION_MODE()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_PRESENTATION_MODE() called");
      String cmd = "xStatus Conference Presentation Mode";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   /**
    * This activates or deactivates tracking with a command. Whether tracking is available at all
    * is a separate configuration, set by SET_SPEAKERTRACK_AVAILABLE.
    */
   public void SET_SPEAKERTRACK(boolean stOn)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_SPEAKERTRACK(" + stOn + ") called");
      String mode = stOn ? "Activate" : "Deactivate";
      String cmd = "xCommand Cameras SpeakerTrack " + mode;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   public void GET_SPEAKERTRACK()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_SPEAKERTRACK() called");
      String cmd = "xStatus Cameras SpeakerTrack Status";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   /**
    * true sets the mode to Auto and false sets it to Off. The availability query is queued
    * straight after the configuration line, so its answer comes after the change.
    */
   public void SET_SPEAKERTRACK_AVAILABLE(boolean stAv)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_SPEAKERTRACK_AVAILABLE(" + stAv + ") called");
      String mode = stAv ? "Auto" : "Off";
      String cmd = "xConfiguration Cameras SpeakerTrack Mode: " + mode ;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
      GET_SPEAKERTRACK_AVAILABLE();
   }
   
   public void GET_SPEAKERTRACK_AVAILABLE()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_SPEAKERTRACK_AVAILABLE() called");
      String cmd = "xStatus Cameras SpeakerTrack Availability";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   /**
    * The flag is not a plain on/off switch: true selects Conservative tracking and false selects
    * Auto.
    */
   public void SET_SPEAKERTRACK_TRACKING(boolean stTr)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_SPEAKERTRACK_TRACKING(" + stTr + ") called");
      String mode = stTr ? "Conservative" : "Auto";
      String cmd = "xConfiguration Cameras SpeakerTrack TrackingMode: " + mode ;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * Reads the tracking-mode configuration by sending the same path as the setter without a value.
    */
   public void GET_SPEAKERTRACK_TRACKING()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_SPEAKERTRACK_TRACKING() called");
      String cmd = "xConfiguration Cameras SpeakerTrack TrackingMode";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   public void SET_SPEAKERTRACK_WHITEBOARD(boolean stWB)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_SPEAKERTRACK_WHITEBOARD(" + stWB + ") called");
      String mode = stWB ? "On" : "Off";
      String cmd = "xConfiguration Cameras SpeakerTrack Whiteboard Mode: " + mode ;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   public void GET_SPEAKERTRACK_WHITEBOARD()
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_SPEAKERTRACK_WHITEBOARD() called");
      String cmd = "xConfiguration Cameras SpeakerTrack Whiteboard Mode";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   /**
    * true maps to Activate and false maps to Deactivate on the conference command.
    */
   public void SET_DONOTDISTURB(boolean dndOn)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_DONOTDISTURB(" + dndOn + ") called");
      String mode = dndOn ? "Activate" : "Deactivate";
      String cmd = "xCommand Conference DoNotDisturb " + mode;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }

   public void GET_DONOTDISTURB()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_DONOTDISTURB() called");
      String cmd = "xStatus Conference DoNotDisturb" ;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   /**
    * Changes the auto-answer configuration with the literal words On or Off. GET_AUTOANSWER reads
    * it back with the same path and no value.
    */
   public void SET_AUTOANSWER_ON(boolean on)
   {      
      if(logger().doInfo()) logger().itgLog(3, "SET_AUTOANSWER_ON(" + on + ") called");
      String mode = on ? "On" : "Off";
      String cmd = "xConfiguration Conference AutoAnswer Mode: " + mode;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }

   public void GET_AUTOANSWER()
   {      
      if(logger().doInfo()) logger().itgLog(3, "GET_AUTOANSWER() called");
      String cmd = "xConfiguration Conference AutoAnswer Mode";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   /**
    * The volume integer is appended as given, with no scaling or range check, unlike SET_VOLUME.
    * For example, 50 gives "xConfiguration Audio SoundsAndAlerts RingVolume:50".
    */
   public void SET_ALERTTONE_VOLUME(int volume)
   {      
      if(logger().doInfo()) logger().itgLog(3, "SET_ALERTTONE_VOLUME(" + volume + ") called");
      String cmd = "xConfiguration Audio SoundsAndAlerts RingVolume:" + volume;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   public void GET_ALERTTONE_VOLUME()
   {      
      if(logger().doInfo()) logger().itgLog(3, "GET_ALERTTONE_VOLUME() called");
      String cmd = "xConfiguration Audio SoundsAndAlerts RingVolume";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * The key becomes the Call subcommand word. For example, key "Hold" with callID 3 gives
    * "xCommand Call Hold CallId:3".
    */
   public void PRESS_MENU_BUTTON(int callID, String key)
   {
      if(logger().doInfo()) logger().itgLog(3, "REMOTE_BUTTON_CLICK(" + key + ") called");
      String cmd = "xCommand Call " + key + " CallId:" + callID;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   /**
    * Everything after "xCommand " comes from the key, so the caller supplies the whole command
    * path. For example, "Standby Activate" gives "xCommand Standby Activate".
    */
   public void PRESS_MENU_BUTTON(String key)
   {
      if(logger().doInfo()) logger().itgLog(3, "PRESS_MENU_BUTTON(" + key + ") called");
      String cmd = "xCommand " + key;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(13);
      module.enQueue(bytesToWrite.toByteArray());
   }
   
   /**
    * Each call queues one step-up line. A ramp is made by calling this repeatedly.
    */
   protected void VOLUME_RAMP_UP()
   {
      if(logger().doInfo()) logger().itgLog(3, "VOLUME_RAMP_UP() called");
      String cmd = "xCommand Audio Volume Increase";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   protected void VOLUME_RAMP_DOWN()
   {
      if(logger().doInfo()) logger().itgLog(3, "VOLUME_RAMP_DOWN() called");
      String cmd = "xCommand Audio Volume Decrease";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * Rescales the panel level into 0 to 100 through the shared panelRange, following the same
    * set-then-read order as the camera ramps. The result is truncated to an int before it is sent
    * as the Level value.
    */
   protected void SET_VOLUME(int level)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_VOLUME(" + level + ") called");
      
      Range PRMRange = new Range(0.0, 100.0, 1.0);
      module.panelRange.setCurrentValue(level);
      level = (int) PRMRange.getScaledValue(module.panelRange);
     
      String cmd = "xCommand Audio Volume Set Level:" + level;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * The value is used directly as the Audio Volume subcommand. For example, "Mute" gives
    * "xCommand Audio Volume Mute", so the caller chooses between mute and unmute by the text it
    * passes.
    */
   protected void SET_VOLUME_MUTE(String value)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_VOLUME_MUTE(" + value + ") called");
      String cmd = "xCommand Audio Volume " + value;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   protected void GET_VOLUME_MUTE()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_VOLUME_MUTE() called");
      String cmd = "xStatus Audio VolumeMute";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   protected void GET_VOLUME()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_VOLUME() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xStatus Audio Volume");
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * The input number goes after "SourceID: " with a space. For example, 2 gives "xCommand Video
    * Input SetMainVideoSource SourceID: 2".
    */
   protected void SET_VIDEOSOURCE_MAIN(int inputNumber)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_VIDEOSOURCE_MAIN(" + inputNumber + ") called");
      String cmd = "xCommand Video Input SetMainVideoSource SourceID: " + inputNumber;
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   protected void GET_VIDEOSOURCE_MAIN()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_VIDEOSOURCE_MAIN() called");
      String cmd = "xStatus Video Input MainVideoSource";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * Reads the configured default presentation source rather than a live status value.
    */
   protected void GET_VIDEOSOURCE_PRESENTATION()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_VIDEOSOURCE_PRESENTATION() called");
      String cmd = "xConfiguration Video Presentation DefaultSource";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   protected void GET_VIDEOSOURCE_CONNECTOR()
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_VIDEOSOURCE_CONNECTOR() called");
      String cmd = "xStatus Video Input Connector Type";
      ByteBuffer bytesToWrite = new ByteBuffer();
      bytesToWrite.append(cmd);
      bytesToWrite.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(bytesToWrite.toByteArray());
   }

   /**
    * Selects a source on the far end of the given call. For example, callId 1 and input 3 give
    * "xCommand Call FarEndControl Source Select CallId:1 SourceId:3".
    */
   protected void SET_VIDEOSOURCE_FAREND(int callId, int inputNumber)
   {
      if(logger().doInfo()) logger().itgLog(3, "SET_VIDEOSOURCE_FAREND(" + callId + "," + inputNumber + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Call FarEndControl Source Select");
      cmd.append(" CallId:" + callId);
      cmd.append(" SourceId:" + inputNumber);
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Sends Disconnect with no CallId, unlike CALL_DISCONNECT, which names one call.
    */
   public void CALL_DISCONNECT_ALL()
   {
      if(logger().doInfo()) logger().itgLog(3, "CALL_DISCONNECT_ALL() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Call Disconnect");
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   public void CALL_ACCEPT(int callId)
   {
      if(logger().doInfo()) logger().itgLog(3, "CALL_ACCEPT(" + callId + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Call Accept ");
      cmd.append("CallId:" + callId);
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   public void CALL_DISCONNECT(int callId)
   {
      if(logger().doInfo()) logger().itgLog(3, "CALL_DISCONNECT(" + callId + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Call Disconnect ");
      cmd.append("CallId:" + callId);
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Sends a single DTMF character as the DTMFString value for the given call, and the character
    * is appended without quotes.
    */
   public void DIAL_DTMF_DIGIT(int callId,char value)
   {
      if(logger().doInfo()) logger().itgLog(3, "DIAL_DTMF_DIGIT(" + callId + "," + value + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Call DTMFSend ");
      cmd.append("CallId:" + callId);
      cmd.append(" DTMFString:");
      cmd.append(value);
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }
   
   /**
    * The number is wrapped in double quotes unless it already begins or ends with one; each end is
    * checked on its own. Protocol, rate and call type are each added only when they are not empty.
    * A rate of "auto" in any letter case is left out entirely. For example, ("1234", "Sip",
    * "Auto", "") gives xCommand Dial Number:"1234" Protocol:Sip. All four strings are
    * dereferenced, so none of them may be null.
    */
   protected void DIAL(String number, String protocol, String rate, String callType)
   {
      if(logger().doInfo()) logger().itgLog(3, "DIAL(" + number + "," + protocol + "," + rate + "," + callType + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Dial Number:");
      if(!number.startsWith("\""))
         cmd.append("\"");
      cmd.append(number);
      if(!number.endsWith("\""))
         cmd.append("\"");

      if(protocol.length() > 0)
         cmd.append(" Protocol:" + protocol);

      if(rate.length() > 0)
         if(!rate.equalsIgnoreCase("auto"))
            cmd.append(" CallRate:" + rate);

      if(callType.length() > 0)
         cmd.append(" CallType:" + callType);

      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * The contact id is appended without quotes here, while MODIFY_PHONEBOOK_RECORD puts quotes
    * around it.
    */
   protected void DELETE_PHONEBOOK_RECORD(String recordID)
   {
      if(logger().doInfo()) logger().itgLog(3, "DELETE_PHONEBOOK_RECORD(" + recordID + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Phonebook Contact Delete ContactId:");
      cmd.append(recordID);
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Both the id and the new name are wrapped in double quotes, giving ContactId:"id" Name:"name".
    * Quotes already inside the name are not escaped.
    */
   protected void MODIFY_PHONEBOOK_RECORD(String recordID, String name)
   {
      if(logger().doInfo()) logger().itgLog(3, "MODIFY_PHONEBOOK_RECORD(" + recordID + "," + name + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Phonebook Contact Modify ContactId:");
      cmd.append("\"" + recordID + "\"");
      cmd.append(" Name:");
      cmd.append("\"" + name + "\"");
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Same search with forceSend false, so it takes the two-argument enQueue path with that flag.
    */
   protected void SEARCH_PHONEBOOK(String searchData, String type, int limit, int offset, String folderID)
   {
      SEARCH_PHONEBOOK(searchData, type, limit, offset, folderID, false);
   }

   /**
    * Optional parts are added only when they carry a value. An empty search string or "*" leaves
    * out SearchString, an empty folder id leaves out FolderID, and a limit or offset of zero or
    * less is left out. For example, ("ann", "Corporate", 10, 0, "") gives xCommand Phonebook
    * Search PhonebookType:Corporate SearchString:"ann" Limit:10.
    */
   protected void SEARCH_PHONEBOOK(String searchData, String type, int limit, int offset, String folderID, boolean forceSend)
   {
      if(logger().doInfo()) logger().itgLog(3, "SEARCH_PHONEBOOK(" + searchData + "," + type + "," + limit + "," + offset + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xCommand Phonebook Search PhonebookType:" + type);

      if((searchData.length() > 0) && (!searchData.equals("*")))
         cmd.append(" SearchString:" + "\"" + searchData + "\"");

      if(!"".equals(folderID))
         cmd.append(" FolderID:" + folderID);

      if(limit > 0)
         cmd.append(" Limit:" + limit);

      if(offset > 0)
         cmd.append(" Offset:" + offset);

      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray(), forceSend);

      // These fields are cleared only after the line has been queued. This keeps offset, limit and
      // total-row values from an earlier search from carrying over into the search just sent.
      module.LAST_PB_SEARCH_OFFSET = 0;
      module.LAST_PB_SEARCH_LIMIT = 0;
      module.LAST_PB_SEARCH_TOTALROWS = 0;
   }

   /**
    * Sends the User_Name property as a bare line, or "admin" when the property is not set. Its
    * place in the login order is decided by whoever calls it, not by this method.
    */
   protected void LOGIN()
   {
      if(logger().doInfo()) logger().itgLog(3, "LOGIN() called");
      ByteBuffer cmd = new ByteBuffer();
      String data = module.getProperty("User_Name", "admin");
      cmd.append(data);
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * A password that is empty or only whitespace sends the 13 terminator alone. A password with
    * any other content is sent exactly as stored, including any spaces around it, because trim is
    * used only for the test.
    */
   protected void PASSWORD()
   {
      if(logger().doInfo()) logger().itgLog(3, "PASSWORD() called");
      ByteBuffer cmd = new ByteBuffer();
      String data = module.getProperty("Password", "");

      if(data.trim().length() > 0)
         cmd.append(data);
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   protected void VERSION()
   {
      if(logger().doInfo()) logger().itgLog(3, "VERSION() called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xStatus SystemUnit Software Version");
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

   /**
    * Both parts are pasted in with single spaces. For example, callID "2" and type "Status" give
    * "xStatus Call 2 Status".
    */
   protected void GET_CALL_STATUS(String callID, String type)
   {
      if(logger().doInfo()) logger().itgLog(3, "GET_CALL_STATUS(" + callID + "," + type + ") called");
      ByteBuffer cmd = new ByteBuffer();
      cmd.append("xStatus Call " + callID + " " + type);
      cmd.append(ByteBuffer.toBytes((byte) 13));
      module.enQueue(cmd.toByteArray());
   }

}/*End CiscoSX80Command Class*/
