/*
 * Drives the local camera and far-end cameras of one video conferencer by turning pan, tilt, zoom,
 * focus and preset requests into commands on the module's CiscoSX10Command. The index picks the
 * target. An index of 1 or lower is the local camera. FAR_CAMERA_OFFSET and above map to a far
 * site, whose call ID the module resolves before each far command; nothing is sent when no call is
 * found. Each ramp setter records the new state in the base class before sending. Speeds, auto
 * focus and focus ramps act only on the local camera.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.component.CameraComponentImpl;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

public class CiscoCameraComponentImpl extends 
	CameraComponentImpl implements TimerListener
{
	/**
	 * Taken from the module in the constructors; every command is sent through it.
	 */
	public CiscoSX10Command command = null;
	private CiscoVideoConferencer module = null;
	
	/**
	 * Presets from 1 to this count are accepted, and reinitialize reports this count to the base
	 * class.
	 */
	private int MAX_PRESETS = 15;
	/**
	 * Set only for far cameras; MIN_VALUE remains for a local camera, which never asks the module
	 * for a call ID.
	 */
	private int m_nFarIndex = Integer.MIN_VALUE;
	private int m_nIndex = 1; // default LOCAL
	
	public static int MAX_LOCAL_CAMERAS = 1;
	public static int MAX_FAR_CAMERAS = 1;
	public static int FAR_CAMERA_OFFSET = 2;      // Indexes from this offset on address far end cameras
	
	// Camera movement constraints
	public static int PAN_MAX = 14848; 
	public static int PAN_MIN = 4096;
	public static int TILT_MAX = 45056; 
	public static int TILT_MIN = 4096;	
	
	public static int ZOOM_MAX = 50176; 
	public static int ZOOM_MIN = 4096;	
	public static int FOCUS_MAX = 1980; 
	public static int FOCUS_MIN = 64;
	
	private Timer tCameraStatusTimer = null;
	private ITGLogger _logger = null;
	
	/**
	 * Created on first use, wrapping the shared SuperVideoConferencer logger.
	 */
	private ITGLogger logger() {
		if(_logger == null) {
			_logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
		}
		return _logger;
	}	
	
	public CiscoCameraComponentImpl(ICameraComponent abstraction)
	{
		super(abstraction);
		
		// This constructor reads the command object but does not call reinitialize itself.
		module = (CiscoVideoConferencer) abstraction;
		
		if (module != null && logger().doInfo())
			logger().itgLog(3, "CiscoCameraComponentImpl(" + abstraction + ")" + " called");

		command = module.command;
		if (command==null)
			return;
	}

	public CiscoCameraComponentImpl(ICameraComponent caller, int index)
	{
		super(caller, index);
		m_nIndex = index;
		if (m_nIndex >= FAR_CAMERA_OFFSET)
		{
			// Far indexes start at 1: index 2 gives far index 1, and index 3 gives 2.
			m_nFarIndex = m_nIndex - FAR_CAMERA_OFFSET + 1;
		}
		module = (CiscoVideoConferencer) caller;
		if (module != null && logger().doInfo())
			logger().itgLog(3, "CiscoCameraComponentImpl(" + caller + "," + index + ")" + " called");

		command = module.command;
		if (command==null)
			return;

		// Runs only when a command object is present.
		reinitialize();
	}
	
	public void reinitialize()
	{	
		super.reinitialize();
		if (module != null && logger().doInfo())
			logger().itgLog(3, "CiscoCameraComponentImpl reinitialize() called");

		try
		{
			updateCameraPresetCount(MAX_PRESETS);
			// For far cameras these three speeds are not applied, since each setter returns early
			// above MAX_LOCAL_CAMERAS.
			setTiltSpeed(60);
			setZoomSpeed(200);
			setPanSpeed(60);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if (module != null )
				logger().itgLog(1, "Exception in reinitialize: " + e.toString());
			if (module != null && logger().doDebug())
				e.printStackTrace();
		}
	}
	
	public void setPanRamp(PanRamp rp)
	{
		if (logger().doInfo())
			logger().itgLog(3, "setPanRamp(" + rp.getName() + ")");

		// The base class records the ramp before any command, so the state changes even when a far
		// camera has no call and nothing is sent.
		updatePanRamp(rp);
		
		if (m_nIndex <= MAX_LOCAL_CAMERAS)
		{
			if (rp.equals(PanRamp.LEFT))
				command.CAMERA_RAMP_PAN(m_nIndex, "Left", getPanSpeed());
			else if (rp.equals(PanRamp.RIGHT))
				command.CAMERA_RAMP_PAN(m_nIndex, "Right", getPanSpeed());
			else if (rp.equals(PanRamp.STOP))
				command.CAMERA_RAMP_PAN(m_nIndex, "Stop", getPanSpeed());
		}
		else if (m_nIndex >= FAR_CAMERA_OFFSET)
		{
			// A call ID of 0 or below means no call was found for this far index, so nothing is
			// sent.
			int callID = module.getCallID(m_nFarIndex);
			if (callID <= 0) return;
			// A far STOP is a single FAREND_CAMERA_STOP, which takes no direction.
			if (rp.equals(PanRamp.LEFT))
				command.FAREND_CAMERA_MOVE(callID, "Left");
			else if (rp.equals(PanRamp.RIGHT))
				command.FAREND_CAMERA_MOVE(callID, "Right");
			else if (rp.equals(PanRamp.STOP))
				command.FAREND_CAMERA_STOP(callID);
		}
	}
	 
	public void setTiltRamp(TiltRamp rt)
	{
		if (logger().doInfo())
			logger().itgLog(3, "setTiltRamp(" + rt.getName() + ")");
		
		updateTiltRamp(rt);	
		if (m_nIndex <= MAX_LOCAL_CAMERAS)
		{
			if (rt.equals(TiltRamp.UP))
				command.CAMERA_RAMP_TILT(m_nIndex, "Up", getTiltSpeed());
			else if (rt.equals(TiltRamp.DOWN))
				command.CAMERA_RAMP_TILT(m_nIndex, "Down", getTiltSpeed());
			else if (rt.equals(TiltRamp.STOP))
				command.CAMERA_RAMP_TILT(m_nIndex, "Stop", getTiltSpeed());
		}
		else if (m_nIndex >= FAR_CAMERA_OFFSET)
		{
			int callID = module.getCallID(m_nFarIndex);
			if (callID <= 0) return;
			if (rt.equals(TiltRamp.UP))
				command.FAREND_CAMERA_MOVE(callID, "Up");
			else if (rt.equals(TiltRamp.DOWN))
				command.FAREND_CAMERA_MOVE(callID, "Down");
			else if (rt.equals(TiltRamp.STOP))
				command.FAREND_CAMERA_STOP(callID);
		}
	}
	 
	public void setZoomRamp(ZoomRamp rz)
	{
		if (logger().doInfo())
			logger().itgLog(3, "setZoomRamp(" + rz.getName() + ")");

		updateZoomRamp(rz);
		if (m_nIndex <= MAX_LOCAL_CAMERAS)
		{
			if (rz.equals(ZoomRamp.IN))
				command.CAMERA_RAMP_ZOOM(m_nIndex, "In", getZoomSpeed());
			else if (rz.equals(ZoomRamp.OUT))
				command.CAMERA_RAMP_ZOOM(m_nIndex, "Out", getZoomSpeed());
			else if (rz.equals(ZoomRamp.STOP))
				command.CAMERA_RAMP_ZOOM(m_nIndex, "Stop", getZoomSpeed());
		}
		else if (m_nIndex >= FAR_CAMERA_OFFSET)
		{
			int callID = module.getCallID(m_nFarIndex);
			if (callID <= 0) return;
			// Far zoom reuses the move command with ZoomIn or ZoomOut as the direction, and shares
			// the stop command with pan and tilt.
			if (rz.equals(ZoomRamp.IN))
				command.FAREND_CAMERA_MOVE(callID, "ZoomIn");
			else if (rz.equals(ZoomRamp.OUT))
				command.FAREND_CAMERA_MOVE(callID, "ZoomOut");
			else if (rz.equals(ZoomRamp.STOP))
				command.FAREND_CAMERA_STOP(callID);
		}
	}

	public void setFocusRamp(FocusRamp rf)
	{
		if (logger().doInfo())
			logger().itgLog(3, "setFocusRamp(" + rf.getName() + ")");

		updateFocusRamp(rf);
		// Only the local camera is focused; a far index records the ramp but sends nothing.
		if (m_nIndex <= MAX_LOCAL_CAMERAS)
		{
			if (rf.equals(FocusRamp.FAR))
			{
				setAutoFocusOn (false); // Manual focus ramp turns auto focus off
				// Direction is swapped when the focus range is inverted
				if (FOCUS_MIN > FOCUS_MAX)
					command.CAMERA_RAMP_FOCUS(m_nIndex, "Near");
				else
					command.CAMERA_RAMP_FOCUS(m_nIndex, "Far");
			}
			else if (rf.equals(FocusRamp.NEAR))
			{
				// Turns auto focus off, as FAR does. With FOCUS_MIN 64 below FOCUS_MAX 1980, the
				// swap below is not taken, so NEAR sends "Near".
				setAutoFocusOn (false);
				// Direction is swapped when the focus range is inverted
				if (FOCUS_MIN > FOCUS_MAX)
					command.CAMERA_RAMP_FOCUS(m_nIndex, "Far");
				else
					command.CAMERA_RAMP_FOCUS(m_nIndex, "Near");
			}
			else if (rf.equals(FocusRamp.STOP))
				command.CAMERA_RAMP_FOCUS(m_nIndex, "Stop");
		}
	}

	public void saveCameraPreset(int preset) 
	{
		if (logger().doInfo())
			logger().itgLog(3, "saveCameraPreset(" + preset + ")");

		// Presets outside 1..MAX_PRESETS, such as 0 or 16, are ignored without a log.
		if (preset < 1 || preset > MAX_PRESETS) return;
		if (m_nIndex <= MAX_LOCAL_CAMERAS)
			command.STORE_CAMERA_PRESET(preset);
		else if (m_nIndex >= FAR_CAMERA_OFFSET)
		{
			if (logger().doInfo())
				logger().itgLog(3, "saveCameraPreset not supported for FarEnd Cameras on CE firmware");
		}
		else
			return;
		// A far camera only logs that saving is unsupported, yet still reaches this line and
		// records the preset in the base class.
		updateCameraPreset(preset);
	}
	
	public void setCameraPreset(int preset) 
	{
		if (logger().doInfo())
			logger().itgLog(3, "setCameraPreset(" + preset + ")");

		if (preset < 1 || preset > MAX_PRESETS) return;
		if (m_nIndex <= MAX_LOCAL_CAMERAS)
			command.SET_CAMERA_PRESET(preset);
		else if (m_nIndex >= FAR_CAMERA_OFFSET)
		{
			int callID = module.getCallID(m_nFarIndex);
			// Without a call ID the method returns before recording the preset, unlike the far
			// path of saveCameraPreset.
			if (callID<=0) return;
			command.SET_FARCAMERA_PRESET(callID, preset); 
		}
		else
			return;
		updateCameraPreset(preset);
	}	
	
	public void setAutoFocusOn(boolean state)
	{
		if (logger().doInfo())
			logger().itgLog(3, "setAutoFocusOn(" + state + ")");
		// Far cameras are skipped; only the local camera gets the auto focus command.
		if (m_nIndex > MAX_LOCAL_CAMERAS) return;
		command.SET_CAMERA_AUTO_FOCUS(m_nIndex, state);			
	}	

	public void setPanSpeed(int speed) 
	{
		if (m_nIndex > MAX_LOCAL_CAMERAS)
			return;
		super.updatePanSpeed(speed);
	}
	
	public void setTiltSpeed(int speed) 
	{
		if (m_nIndex > MAX_LOCAL_CAMERAS)
			return;
		super.updateTiltSpeed(speed);
	}
	
	public void setZoomSpeed(int speed) 
	{
		if (m_nIndex > MAX_LOCAL_CAMERAS)
			return;
		super.updateZoomSpeed(speed);
	}
	
	public void handleTimerEvent(Timer timer) 
	{
		// Clears the reference only when the firing timer is the one held here, so dispose does
		// not cancel a timer that has already fired.
		if (timer==tCameraStatusTimer)
		{
			tCameraStatusTimer=null;
		}
	}

	public void dispose() 
	{ 
		if (module != null && logger().doInfo())
			logger().itgLog(3, "dispose() called");

		if (tCameraStatusTimer!=null)
		{
			// Cancels any pending status timer and drops the reference, so a second dispose does
			// not cancel it again.
			tCameraStatusTimer.cancel();
			tCameraStatusTimer = null;
		}
	}	
	
	
}
