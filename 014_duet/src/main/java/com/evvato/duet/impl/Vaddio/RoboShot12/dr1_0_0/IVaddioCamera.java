package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;

/**
 * <p>
 * This interface is where the Vaddio Camera methods exists.
 * </p>
 */
public interface IVaddioCamera {
	/**
	 * Moves the camera to a predefined location.
	 * 
	 * @param preset
	 *            the preset number to move to.
	 */
	void setCameraPreset(int preset);


	/**
	 * Saves the current location as a Preset value
	 * 
	 * @param preset
	 *            the preset number to set.
	 */
	void saveCameraPreset(int preset);

	/**
	 * Cycles through the camera presets
	 */
	void cycleCameraPreset();

	/**
	 * Get the current camera preset
	 */
	int getCameraPreset();

	/**
	 * Get the number of preset values
	 */
	int getCameraPresetCount();

	/**
	 * Turns auto iris on or off.
	 */
	void setAutoIrisOn(boolean state);

	/**
	 * Reports whether auto iris is enabled, as set through setAutoIrisOn.
	 */
	boolean isAutoIrisOn();
	
	void setIris(int value);

	/**
	 * Starts or stops iris movement in the given direction, at the speed from setIrisSpeed.
	 */
	void setIrisRamp(IrisRamp direction);

	void setIrisSpeed(int speed);

	int getIris();

	IrisRamp getIrisRamp();

	int getIrisSpeed();
	
	
	/**
	 * Turns auto focus on or off.
	 */
	void setAutoFocusOn(boolean state);
	
	/**
	 * Steps auto focus to its next state rather than setting an explicit one.
	 */
	void cycleAutoFocus();
	
	boolean isAutoFocusOn();
	
	/**
	 * Starts or stops focus movement in the given direction.
	 */
	void setFocusRamp(FocusRamp direction);
    
	FocusRamp getFocusRamp();

	/**
	 * Gets the current zoom level.
	 */
	int getZoom();

	/**
	 * Gets the zoom ramp direction.
	 */
	ZoomRamp getZoomRamp();
	
	/**
	 * Gets the zoom speed.
	 */
	int getZoomSpeed();
	
	/**
	 * Zooms the camera to a given level.
	 * 
	 * @param zoom
	 *            the zoom level
	 */
	void setZoom(int zoom);

	/**
	 * Sets the relative zoom speed in a direction
	 */
	void setZoomRamp(ZoomRamp direction);
	
	/**
	 * Sets the camera zoom speed
	 */
	void setZoomSpeed(int value);

	/**
	 * Set the pan value for the camera
	 */
	void setPan(int value);

	/**
	 * Gets the current Pan value
	 */
	int getPan();

	/**
	 * Gets the pan ramp direction.
	 */
	PanRamp getPanRamp();

	/**
	 * Gets the speed of the Pan motor
	 */
	int getPanSpeed();
	
	/**
	 * Sets the pan motion to the left or right
	 */
	void setPanRamp(PanRamp direction);
	
	/**
	 * Sets the speed used by pan ramping.
	 */
	void setPanSpeed(int value);
	
	/**
	 * Moves the camera to an absolute tilt position.
	 */
	void setTilt(int value);

	int getTilt();

	TiltRamp getTiltRamp();

	int getTiltSpeed();

	/**
	 * Starts or stops tilt motion in the given direction, at the speed from setTiltSpeed.
	 */
	void setTiltRamp(TiltRamp direction);
	
	void setTiltSpeed(int value);
	

	
	/**
	 * Steps power to its next state; the resulting state is read through getPower.
	 */
	void cyclePower();
	
	/**
	 * Gets the power state.
	 */
	PowerState getPower();

	
    
    /**
     * Requests the given power state; getPower reports the state the camera is in.
     */
    void setPower(PowerState power);
    
    
}
