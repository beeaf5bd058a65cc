/*
 * Drives one camera for the module: pan, tilt, zoom, focus, iris and presets arrive as 0-255
 * values or ramp directions and go out as commands through the shared command object, while the
 * base class's update methods record the state. Speed setters rescale the 0-255 speed through the
 * module's shared panelRange into each axis's speed band, and re-send any ramp already running so
 * the new speed applies. Iris ramping is different: it runs on a Ramp timer that calls back
 * handleRampEvent, which nudges the iris one step per tick. Every public method logs at INFO,
 * catches exceptions, logs them at ERROR and prints the stack trace only at DEBUG, so callers
 * never see a throw.
 */
package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.devicesdk.component.CameraComponentImpl;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

/**
 * Registers itself as the RampListener of the iris Ramp, so ramp ticks come back here through
 * handleRampEvent.
 */
public class VaddioCameraComponentImpl extends CameraComponentImpl implements RampListener{
	/**
	 * Taken from module.command in the constructor; every device command goes through it.
	 */
	public VaddioRoboShotCommand command = null;
	
	/**
	 * The constructor argument cast to VaddioCamera; it supplies logging, the debug level, command
	 * and panelRange.
	 */
	private VaddioCamera module = null;
	/**
	 * Created lazily by createIrisRamp and set back to null by setIrisRamp on a non-OPEN,
	 * non-CLOSE value and by dispose; null means no iris ramp is running.
	 */
	private Ramp irisRamp = null;
	private int irisSpeed;
	
	/**
	 * Pan position bounds; the span is 27608 - (-28446) = 56054 counts.
	 */
	static int MAX_PAN = 27608;
	static int MIN_PAN = -28446;
	
	static int MAX_TILT = 15705;
	static int MIN_TILT =  -5223;
	
	/**
	 * The pan, tilt, zoom and focus speed bounds match the Range bounds used in the speed setters:
	 * pan 1-24, tilt 1-20, zoom and focus 0-7.
	 */
	static int MAX_PAN_SPEED = 24;
	static int MIN_PAN_SPEED = 1;
	
	static int MAX_TILT_SPEED = 20;
	static int MIN_TILT_SPEED = 1;
	
	static int MAX_ZOOM_SPEED = 7;
	static int MIN_ZOOM_SPEED = 0;
	
	static int MAX_FOCUS_SPEED = 7;
	static int MIN_FOCUS_SPEED = 0;
	
	
	/**
	 * Scaled speeds. The zoom and focus values are sent with zoom and focus ramps; these initial
	 * values hold only until a speed setter runs, and reinitialize runs all four.
	 */
	int zoom_default_speed = 4;
	int focus_default_speed = 4;
	int tilt_default_speed = 10;
	int pan_default_speed = 12;

	/**
	 * Both start at Integer.MIN_VALUE, outside the 0-255 range used for positions.
	 */
	private int m_Tilt = Integer.MIN_VALUE;
	private int m_Pan  = Integer.MIN_VALUE;

	public VaddioCameraComponentImpl(ICameraComponent abstraction) {
		super(abstraction);
		
		module = (VaddioCamera) abstraction;
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "VaddioCameraComponentImpl("+abstraction+") called");
		}
		
		// When the module has no command, reinitialize is skipped and the speeds keep their field
		// defaults.
		command = module.command;
		if (command == null) {
			return;
		}
		// Pushes the initial speeds and the preset count once a command object exists.
		reinitialize();
	}
	
	/**
	 * Same setup as the single-argument constructor; index is passed to the base class.
	 */
	public VaddioCameraComponentImpl(ICameraComponent caller, int index) {
		super(caller, index);
		
		module = (VaddioCamera) caller;
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "VaddioCameraComponentImpl("+caller+","+index+") called");
		}
		
		command = module.command;
		if (command == null) {
			return;
		}
		reinitialize();
	}
	
	public void reinitialize() {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "reinitialize() called");
		}
		try {
			super.reinitialize();
			// do your driver specific initialization command here
			this.setPanSpeed(128);
			this.setTiltSpeed(128);
			this.setZoomSpeed(128);
			this.setFocusSpeed(128);
			// 16 matches the 1-16 range that setCameraPreset and saveCameraPreset accept.
			this.updateCameraPresetCount(16);
		} catch (Exception e) {
			if (module != null)
				module.log(VaddioCamera.ERROR, "Exception in reinitialize: " +e.toString());
			if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
			e.printStackTrace();
		}
	}
	
	public void setCameraPreset(int preset) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setCameraPreset("+preset+") called");
		}
		// Presets are 1-based here and 0-based on the device, so preset 1 is sent as 0 and preset
		// 16 as 15.
		if(preset >=1 && preset<=16) {
			try {

				command.SET_PRESET(preset - 1);
				// The base preset is recorded only when SET_PRESET returns without throwing.
				updateCameraPreset(preset);
			}
			catch(Exception e) {
				if (module != null)
					module.log(VaddioCamera.ERROR, "Exception in setCameraPreset: " +e.toString());
				if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
				e.printStackTrace();
			}
		}
		else {
			if (module != null)
				module.log(VaddioCamera.ERROR, "setCameraPreset: preset value ["+preset+"] out of range.");
		}
	}
	
	public void saveCameraPreset(int preset) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "saveCameraPreset("+preset+") called");
		}
		if(preset >=1 && preset<=16) {
			try {
			// Saving does not change the current preset recorded in the base class.
			command.SAVE_PRESET(preset - 1);
			}
			catch(Exception e) {
				if (module != null)
					module.log(VaddioCamera.ERROR, "Exception in saveCameraPreset: " +e.toString());
				if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
				e.printStackTrace();
			}
		}
		else {
			if (module != null)
				module.log(VaddioCamera.ERROR, "saveCameraPreset: preset value ["+preset+"] out of range.");
		}
	}
	public void setAutoIrisOn(boolean state) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setAutoIrisOn("+state+") called");
		}
		try {
			if(state) {
				command.SET_AUTO_IRIS(0);
				
			}
			else {
				command.SET_AUTO_IRIS(3);
			}
		}
		catch(Exception e) {
			if (module != null)
				module.log(VaddioCamera.ERROR, "Exception in setAutoIrisOn: " +e.toString());
			if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
			e.printStackTrace();
		}
	}
	
	public void setIris(int iris){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setIris("+iris+") called");
		}
		// Switches auto iris off first, with the same code setAutoIrisOn(false) sends, so the
		// camera is out of auto mode when the manual value arrives.
		if(iris>=0 && iris<=255) {
			try {
				if (this.isAutoIrisOn()) {
					command.SET_AUTO_IRIS(3);
				}
				command.SET_IRIS(iris);
			}
			catch(Exception e) {
				if (module != null)
					module.log(VaddioCamera.ERROR, "Exception in setIris: " +e.toString());
				if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
				e.printStackTrace();
			}
		}
		else {
			if (module != null)
				module.log(VaddioCamera.ERROR, "setIris: iris value ["+iris+"] out of range.");
		}
	}

	/**
	 * Builds the Ramp at most once; a ramp that already exists keeps its original speed. Speeds
	 * outside 200-12000 are only logged, leaving irisRamp null.
	 */
	protected final void createIrisRamp(int rampSpeed) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "createIrisRamp("+rampSpeed+") called");
		}
		if(rampSpeed>=200 && rampSpeed<=12000) {
			if (irisRamp==null) {
				irisRamp = new com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp(this, rampSpeed);
			}
		}
		else {
			if (module != null)
				module.log(VaddioCamera.ERROR, "createIrisRamp: rampSpeed value ["+rampSpeed+"] out of range.");
		}
	}
	
	public void setIrisRamp (IrisRamp ri){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setIrisRamp("+ri+") called");
		}
		// Makes sure a ramp exists before the direction is handled; 500 lies inside the 200-12000
		// range that createIrisRamp accepts.
		this.createIrisRamp(500);
		try {
			// The base state is recorded before any command is sent, so it changes even when a
			// command later throws.
			super.updateIrisRamp(ri);
			// After STOP the final else branch also runs, because STOP is neither OPEN nor CLOSE,
			// so the ramp is disposed and the next OPEN or CLOSE creates a new one.
			if (ri.equals(IrisRamp.STOP) && irisRamp!=null){
				this.irisRamp.rampStop();
				command.GET_IRIS();
			}
			if (isAutoIrisOn()){
				command.SET_AUTO_IRIS(3);
			}
			
			// OPEN sends one step at once, then the ramp timer keeps calling handleRampEvent; for
			// example, it steps until getIris reports 255.
			if(ri.equals(IrisRamp.OPEN)){
				if (this.irisRamp!=null){
					command.ADJUST_IRIS(1);
					this.irisRamp.rampUp();
				}
			}
			
			else if(ri.equals(IrisRamp.CLOSE)){
				if (this.irisRamp!=null){
					command.ADJUST_IRIS(2);
					this.irisRamp.rampDown();
				}
			}
			else {
				if (this.irisRamp!=null){
					this.irisRamp.dispose();
					irisRamp = null;
				}
			}
		}
		catch(Exception e) {
			if (module != null)
				module.log(VaddioCamera.ERROR, "Exception in setIrisRamp: " +e.toString());
			if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
			e.printStackTrace();
		}
	}
	
	/**
	 * Called on each ramp tick. Status 1 (set by rampUp) steps with ADJUST_IRIS(1) and status 2
	 * (rampDown) with ADJUST_IRIS(2); each step is followed by GET_IRIS. The step stops at the 0
	 * and 255 limits, and any other status does nothing.
	 */
	public void handleRampEvent (Ramp ramp){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "handleRampEvent("+ramp+") called");
		}
		//Start or continue moving the Iris
		if (ramp.getRampStatus() == 1 && this.getIris() < 255) {	
			command.ADJUST_IRIS(1);
			command.GET_IRIS();
		}
		else if (ramp.getRampStatus() == 2 && this.getIris() > 0){
			command.ADJUST_IRIS(2);
			command.GET_IRIS();
		}
	}
	public void setAutoFocusOn(boolean state) {
		
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setAutoFocusOn("+state+") called");
		}
		try {
			if(state) {
				command.SET_AUTO_FOCUS(2);
			}
			else {
				command.SET_AUTO_FOCUS(3);
			}
		}
		catch(Exception e) {
			if (module != null) {
				module.log(VaddioCamera.ERROR, "Exception in setAutoFocusOn: "+ e.toString());
				if (module.getDebugState() >= VaddioCamera.DEBUG) {
					e.printStackTrace();
				}
			}
		}
	}
	public void cycleAutoFocus() {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "cycleAutoFocus() called");
		}
		try {
				// Sends mode 16, then asks for the focus mode so the new mode is read back from
				// the camera.
				command.SET_AUTO_FOCUS(16);
				command.GET_FOCUS_MODE();
			}
		catch(Exception e) {
			if (module != null){
				module.log(VaddioCamera.ERROR, "Exception in cycleAutoFocus: " +e.toString());}
			if (module != null && module.getDebugState() >= VaddioCamera.DEBUG) {
			e.printStackTrace();
			}
		}
	}
	public void cycleAutoIris() {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "cycleAutoFocus() called");
		}
		try {
			// Toggles against the current auto iris state, using the same two codes as
			// setAutoIrisOn, then reads the iris mode back.
			if (isAutoIrisOn()){
				command.SET_AUTO_IRIS(3);
			}
			else{
				command.SET_AUTO_IRIS(0);
			}
			command.GET_IRIS_MODE();
			}
		catch(Exception e) {
			if (module != null)
				module.log(VaddioCamera.ERROR, "Exception in cycleAutoFocus: " +e.toString());
			if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
			e.printStackTrace();
		}
	}
	
	public void setFocus(int focus){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setFocus("+focus+") called");
		}
		if(focus>=0 && focus<=255) {
			try {
				// Mirrors setIris: auto focus is switched off with setAutoFocusOn(false)'s code
				// before the manual position is sent.
				if (this.isAutoFocusOn()) {
					command.SET_AUTO_FOCUS(3);
				}
				command.SET_FOCUS(focus);
			}
			catch(Exception e) {
				if (module != null)
					module.log(VaddioCamera.ERROR, "Exception in setFocus: " +e.toString());
				if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
				e.printStackTrace();
			}
		}
		else {
			if (module != null)
				module.log(VaddioCamera.ERROR, "setFocus: focus value ["+focus+"] out of range.");
		}
	}
	
	public void setFocusRamp (FocusRamp rf){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setFocusRamp("+rf+") called");
		}
			// STOP sends SET_FOCUS_RAMP(0) and then reads back the focus where it stopped. NEAR
			// and FAR first switch auto focus off, then ramp at focus_default_speed; any other
			// value sends only the auto-off command.
			try {	
				super.updateFocusRamp(rf);
				if(rf.equals(FocusRamp.STOP)){
					command.SET_FOCUS_RAMP(0);
					command.GET_FOCUS();
				}
				else {
					if (this.isAutoFocusOn()) {
						command.SET_AUTO_FOCUS(3);
					}
					if (rf.equals(FocusRamp.NEAR)){
						command.SET_FOCUS_RAMP_NEAR(focus_default_speed);
					}
					else if (rf.equals(FocusRamp.FAR)){
						command.SET_FOCUS_RAMP_FAR(focus_default_speed);
					}
				}
			}
		catch(Exception e) {
			if (module != null)
				module.log(VaddioCamera.ERROR, "Exception in setFocusRamp: " +e.toString());
			if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
			e.printStackTrace();
		}
	}
	
	public void setFocusSpeed(int speed) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setFocusSpeed("+speed+") called");
		}
		if(speed>=0 && speed<=255){
			try {
				int newSpeed = speed;
				// The raw 0-255 speed goes to the base class; only the rescaled speed is sent to
				// the camera.
				this.updateFocusSpeed(speed);
				// panelRange is shared module state; each speed setter overwrites its current
				// value before scaling, and the int cast drops any fractional part of the scaled
				// result.
				Range FocusValueRange = new Range(0.0, 7.0, 1.0);
				module.panelRange.setCurrentValue(newSpeed);
				newSpeed = (int) FocusValueRange.getScaledValue(module.panelRange);
				focus_default_speed = newSpeed;
				FocusRamp focusRamp = this.getFocusRamp();
				// Re-issuing an active NEAR or FAR ramp sends the new focus_default_speed right
				// away; a stopped ramp just keeps the speed for next time.
				if (focusRamp.equals(FocusRamp.FAR) || focusRamp.equals(FocusRamp.NEAR)){
					this.setFocusRamp(focusRamp);
				}
			}
			catch(Exception e) {
				if (module != null)
					module.log(VaddioCamera.ERROR, "Exception in setFocusSpeed: " +e.toString());
				if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
				e.printStackTrace();
			}
		}
		else {
			if (module != null)
				module.log(VaddioCamera.ERROR, "setFocusSpeed: speed value ["+speed+"] out of range.");
		}
	}

	
	public void setZoom (int zoom){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setZoom("+zoom+") called");
		}
		if(zoom>=0 && zoom<=255){
			try {
				// The base zoom is updated only after SET_ZOOM returns without throwing.
				command.SET_ZOOM(zoom);
				super.updateZoom(zoom);
			}
			catch(Exception e) {
				if (module != null)
					module.log(VaddioCamera.ERROR, "Exception in setZoom: " +e.toString());
				if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
				e.printStackTrace();
			}
		}
		else {
			if (module != null)
				module.log(VaddioCamera.ERROR, "setZoom: zoom value ["+zoom+"] out of range.");
		}
	}
	
	
	
	public void setZoomRamp (ZoomRamp rz){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setZoomRamp("+rz+") called");
		}
		try {
			super.updateZoomRamp(rz);
			// STOP halts the zoom and reads back the position it stopped at. IN and OUT send
			// zoom_default_speed, the scaled 0-7 value, not the raw 0-255 speed.
			if (rz.equals(ZoomRamp.STOP)){
				command.SET_ZOOM_STOP();
				command.GET_ZOOM();
			}
			else if (rz.equals(ZoomRamp.OUT)){
				command.SET_ZOOM_OUT(zoom_default_speed);
			}
			else if (rz.equals(ZoomRamp.IN)){
				command.SET_ZOOM_IN(zoom_default_speed);
			}
		}
		catch(Exception e) {
			if (module != null)
				module.log(VaddioCamera.ERROR, "Exception in setZoomRamp: " +e.toString());
			if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
			e.printStackTrace();
		}
	}
	public void setZoomSpeed(int speed) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setZoomSpeed("+speed+") called");
		}
		if(speed>=0 && speed<=255){
			try {
				int newSpeed = speed;
				this.updateZoomSpeed(speed);
				// Same scaling path as setFocusSpeed, with a 0-7 band that matches MIN_ZOOM_SPEED
				// and MAX_ZOOM_SPEED.
				Range ZoomValueRange = new Range(0.0, 7.0, 1.0);
				module.panelRange.setCurrentValue(newSpeed);
				newSpeed = (int) ZoomValueRange.getScaledValue(module.panelRange);
				zoom_default_speed = newSpeed;
				ZoomRamp zoomRamp = this.getZoomRamp();
				// Re-sends an active IN or OUT ramp so the zoom speed changes without stopping.
				if (zoomRamp.equals(ZoomRamp.IN) || zoomRamp.equals(ZoomRamp.OUT)){
					this.setZoomRamp(zoomRamp);
				}
			}
			catch(Exception e) {
				if (module != null)
					module.log(VaddioCamera.ERROR, "Exception in setZoomSpeed: " +e.toString());
				if (module != null && module.getDebugState() >= VaddioCamera.DEBUG)
				e.printStackTrace();
			}
		}
		else {
			if (module != null)
				module.log(VaddioCamera.ERROR, "setZoomSpeed: speed value ["+speed+"] out of range.");
		}
	}
	
	public void setPanSpeed(int speed){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setPanSpeed("+speed+") called");
		}
		if(speed>=0 && speed<=255){
			
			try {
				int newSpeed = speed;
				
				this.updatePanSpeed(speed);
				// The 1-24 band matches MIN_PAN_SPEED and MAX_PAN_SPEED; the scaled value is
				// stored in pan_default_speed.
				Range panValueRange = new Range(1.0, 24.0, 1.0);
				module.panelRange.setCurrentValue(newSpeed);
				newSpeed = (int) panValueRange.getScaledValue(module.panelRange);
				pan_default_speed = newSpeed;
				PanRamp panRamp = this.getPanRamp();
				// Re-sends an active LEFT or RIGHT ramp through setPanRamp.
				if (panRamp.equals(PanRamp.LEFT) || panRamp.equals(PanRamp.RIGHT)){
					this.setPanRamp(panRamp);
				}
			}
			catch(Exception e){
				if(module != null) {
					module.log(VaddioCamera.ERROR, "Exception in setPanSpeed: "+ e.toString());
					if(module.getDebugState() >= VaddioCamera.DEBUG) {
						e.printStackTrace();
					}
				}
			}
		}
		else {
			if(module != null) {
				module.log(VaddioCamera.ERROR, "setPanSpeed: speed value ["+speed+"] out of range.");
			}
		}
	}
	
	public void setPanRamp(PanRamp rp) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setPanRamp("+rp+") called");
		}
			// Both speeds are read before the base ramp state changes and go out together, because
			// one command carries pan and tilt.
			int panSpeed = this.getPanSpeed();
			int tiltSpeed = getTiltSpeed();
			try{
			super.updatePanRamp(rp);
			// The last two arguments are the pan and tilt directions. STOP sends 3 for both and
			// then reads the position back. LEFT sends 1 and RIGHT sends 2 in the pan slot, with
			// the STOP code 3 in the tilt slot.
			if (rp.equals(PanRamp.STOP)){
				command.SET_PAN_RAMP(panSpeed,tiltSpeed,3,3);	
				command.GET_PANTILT_POSITION();
			}
			else if (rp.equals(PanRamp.LEFT)){
				command.SET_PAN_RAMP(panSpeed,tiltSpeed,1,3);	
			}
			else if (rp.equals(PanRamp.RIGHT)){
				command.SET_PAN_RAMP(panSpeed,tiltSpeed,2,3);
			}
			}catch(Exception e) {
				if(module != null) {
					module.log(VaddioCamera.ERROR, "Exception in setPanRamp: "+ e.toString());
					if(module.getDebugState() >= VaddioCamera.DEBUG) {
						e.printStackTrace();
					}
				}
		}
	}
	
	public void setPan(int pan){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setPan("+pan+") called");
		}
			int panS = this.getPanSpeed();
			int tiltS = this.getTiltSpeed();
			int tilt = getTilt();
			// pan and tilt are sent together, so the current tilt must be valid
			if(tilt>=0 && tilt<=255){
				try{
					if(pan<0 || pan>255){
						if(module != null) {
							module.log(VaddioCamera.ERROR, "setPan: pan value ["+pan+"] out of range.");
						}
						return;
					}
					command.SET_PANTILT(panS,tiltS,pan,tilt);
					// The base pan is recorded only after the combined command is sent.
					updatePan(pan);
				}
				catch(Exception e){
					if(module != null) {
						module.log(VaddioCamera.ERROR, "Exception in setPan: "+ e.toString());
						if(module.getDebugState() >= VaddioCamera.DEBUG) {
							e.printStackTrace();
						}
					}
				}
			}
	}
	
	public void setTilt(int tilt){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setTilt("+tilt+") called");
		}
			try{
				// The tilt argument is checked before anything is read; out-of-range values are
				// logged and dropped.
				if(tilt<0 || tilt>255){
				if(module != null) {
					module.log(VaddioCamera.ERROR, "setTilt: tilt value ["+tilt+"] out of range.");
				}
					return;
				}
				
				int panS = this.getPanSpeed();
				int tiltS = this.getTiltSpeed();
				int pan = getPan();
				
				// Unlike a bad tilt argument, an invalid current pan returns without a log.
				if(pan<0 || pan>255){
					return;
				}
				
				command.SET_PANTILT(panS,tiltS,pan,tilt);
				
				super.updateTilt(tilt);
			}
			catch(Exception e){
				if(module != null) {
					module.log(VaddioCamera.ERROR, "Exception in setTilt: "+ e.toString());
					if(module.getDebugState() >= VaddioCamera.DEBUG) {
						e.printStackTrace();
					}
				}
			}
	}
	
	public void setTiltSpeed(int speed) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setTiltSpeed("+speed+") called");
		}
		if(speed>=0 && speed<=255){
			try {
				int newSpeed = speed;
				this.updateTiltSpeed(speed);
				// The 1-20 band matches MIN_TILT_SPEED and MAX_TILT_SPEED.
				Range tiltValueRange = new Range(1.0, 20.0, 1.0);
				module.panelRange.setCurrentValue(newSpeed);
				newSpeed = (int) tiltValueRange.getScaledValue(module.panelRange);
				tilt_default_speed = newSpeed;
				TiltRamp tiltRamp = this.getTiltRamp();
				// Re-sends an active UP or DOWN ramp.
				if (tiltRamp.equals(TiltRamp.UP) || tiltRamp.equals(TiltRamp.DOWN)){
					this.setTiltRamp(tiltRamp);
				}
			}	
			catch(Exception e) {
				if(module != null) {
					module.log(VaddioCamera.ERROR, "Exception in setTiltSpeed: "+ e.toString());
					if(module.getDebugState() >= VaddioCamera.DEBUG) {
						e.printStackTrace();
					}
				}
			}
		}
		else {
			if(module != null) {
				module.log(VaddioCamera.ERROR, "setTiltSpeed: speed value ["+speed+"] out of range.");
			}
		}
	}
	
	public void setTiltRamp(TiltRamp rt) {
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "setTiltRamp("+rt+") called");
		}
			int pans = this.getPanSpeed();
			int tilts = getTiltSpeed();
			try{
			super.updateTiltRamp(rt);
			// Mirrors setPanRamp with the axes swapped: the pan slot holds 3 and the tilt slot
			// carries 1 for UP or 2 for DOWN. STOP sends 3 for both and reads the position back.
			if (rt.equals(TiltRamp.STOP)){
				command.SET_PAN_RAMP(pans,tilts,3,3);	
				command.GET_PANTILT_POSITION();
			}
			else if (rt.equals(TiltRamp.UP)){
				command.SET_PAN_RAMP(pans,tilts,3,1);	
			}
			else if (rt.equals(TiltRamp.DOWN)){
				command.SET_PAN_RAMP(pans,tilts,3,2);	
			}
			}catch(Exception e) {
				if(module != null) {
					module.log(VaddioCamera.ERROR, "Exception in setTiltRamp: "+ e.toString());
					if(module.getDebugState() >= VaddioCamera.DEBUG) {
						e.printStackTrace();
					}
				}
		}
	}
	public void dispose(){
		if(module != null && module.getDebugState() >= VaddioCamera.INFO) {
			module.log(VaddioCamera.INFO, "dispose() called");
		}
		// Disposes of a running iris ramp so no more ramp events reach handleRampEvent; a later
		// setIrisRamp creates a new one.
		if (irisRamp != null){
			irisRamp.dispose();
			irisRamp = null;
		}
	}

}
