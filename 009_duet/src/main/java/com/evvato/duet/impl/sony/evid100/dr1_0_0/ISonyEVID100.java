package com.evvato.duet.impl.sony.evid100.dr1_0_0;

import com.evvato.duet.devicesdk.ICamera;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;

/**
 * Camera contract for this device, adding to ICamera the online and init state, raw pass-through,
 * preset storage and the indexed camera and power components.
 */
public interface ISonyEVID100 extends ICamera
{
	
	/**
	 * True while the camera is reachable and answering.
	 */
	public boolean isDeviceOnLine();
	
	/**
	 * True once the initial state has been read back from the camera.
	 */
	public boolean isDataInitialized();
	
	/**
	 * <code>refresh()</code> performs a refresh of all camera 
	 * and power component states
	 *
	 */
	public void refresh();
	
	/**
	 * <code>reinitialize()</code> sends a reinitialize command 
	 * to the camera.<br>
	 *
	 */
	public void reinitialize();
	
	/**
	 * <code>getFWVersion()</code> returns the firmware revision string<br>
	 *
	 * @return version string for the camera
	 * 
	 */
	public String getFWVersion();
	
	/**
	 * <code>getCameraComponent(int index)</code> returns the camera component specified<br>
	 *
	 * @param index index of the camera component to be returned
	 * 
	 * @return a camera component specified by the index
	 */
	public ICameraComponent getCameraComponent(int index);
	
	/**
	 * <code>getCameraComponentCount()</code> returns the number of camera components in the camera<br>
	 *
	 * @return number of camera components the camera supports
	 */
	public int getCameraComponentCount();
	
	/**
	 * Returns the power component at the given index; valid indices run from zero below
	 * getPowerComponentCount().
	 */
	public IPowerComponent getPowerComponent(int index);
	
	/**
	 * Number of power components the camera exposes.
	 */
	public int getPowerComponentCount();

	/**
	 * <code>cyclePowerInternal()</code> toggles the camera power.
	 */
	public void cyclePowerInternal();
	
	/**
	 * Sets camera power to the given state directly, where cyclePowerInternal() only toggles it.
	 */
	public void setPowerInternal(PowerState state);
	
	
    
    /**
     * <code>setZoom(int level)</code> changes the camera zoom setting<br>
     * to a specific value<p>
     *
     * @param level absolute lens zoom position<br>
     */
    public void setZoom ( int level );
           
    /**
     * <code>setDigitalZoom(int maxZoom, boolean on)</code> is used to control
     * the digital zoom feature. Digital zoom is an enhancement to optical zoom. 
     * When enabled, it magnifies the image using digital signal processing. 
     * 
     * @param maxZoom max optical zoom level before digital zoom is turned on
     *              
     * @param on - true = turn digital zoom on false = turn digital zoom off
     */
     public void setDigitalZoom( int maxZoom, boolean on);
    
    /**
     * <code>isDigitalZoomOn()</code> returns true if the digital
     * zoom feature of the camera is turned on
     */
    public boolean isDigitalZoomOn();
    
    /**
     * <code>setZoomRamp(ZoomRamp)</code> sets the camera zoom ramp 
     * to stop, wide or tele
     * 
     * @param rampState the zoom ramp state
     */
    public void setZoomRamp ( ZoomRamp rampState );
    
    /**
     * <code>setZoomSpeed(int speed)</code> changes the camera zoom speed setting<p>
     *
     * @param speed zoom speed
     */                                    
    public void setZoomSpeed ( int speed );
    
    /**
     * <code>cycleAutoFocus()</code> controls the 
     * autofocus feature.
     *
     */        
    public void cycleAutoFocus ( );
    
    /**
     * <code>setAutoFocusOn()</code> turns auto focus on or off 
     *
     * @param on - true turns on auto focus, false turns auto focus off
     *                        
     */        
    public void setAutoFocusOn ( boolean on );
        
    /**      
     * <code>setFocus(int level)</code> changes the absolute focus
     * position setting
     *
     * @param level absolute focus position
     * 
     */        
    public void setFocus( int level );
        
    /**
     * <code>setFocusRamp(FocusRamp rampState)</code> sets the focus ramp to stop, near or far.
     *  
     * @param rampState the focus ramp state
     */        
    public void setFocusRamp ( FocusRamp rampState );
    
    /**
     * <code>setFocusSpeed(int)</code> changes the focus speed
     *
     * @param speed focus speed
     * 
     */    
    public void setFocusSpeed( int speed );

    /**
     * <code>setAutoIrisOn</code> turns auto iris mode on or off<br>
     *              
     * @param on - 
     *      true - auto iris is on <br>
     *      false - auto iris is off
     */
     public void setAutoIrisOn ( boolean on );

    /**      
     * <code>setIris(int level)</code> changes the absolute iris
     * position setting
     *  
     * @param level absolute iris position
     * 
     */        
    public void setIris( int level );
    
    /**
     * <code>setIrisRamp(IrisRamp rampState)</code> sets the iris ramp
     * 
     * @param rampState the iris ramp state
     */  
    public void setIrisRamp ( IrisRamp rampState );
        
    /**
     * Moves to an absolute pan position.
     */
    public void setPan( int pan );
    
    /**
     * Starts or stops pan motion in the direction given by the ramp state.
     */
    public void setPanRamp ( PanRamp rampState );
     
    /**      
     * <code>setPanSpeed(int speed)</code> changes the pan speed setting<br>
     * Changing the pan speed does not cause any pan motion by itself
     *
     * @param speed pan speed
     * 
     */        
    public void setPanSpeed ( int speed );             

    /**
     * Moves to an absolute tilt position.
     */
    public void setTilt( int tilt );
    
    /**
     * Starts or stops tilt motion in the direction given by the ramp state.
     */
    public void setTiltRamp ( TiltRamp rampState );
     
    /**      
     * <code>setTiltSpeed(int speed)</code> changes tilt speed<br>
     * Changing the tilt speed does not initiate any movement
     *
     * @param speed tilt speed
     * 
     */        
    public void setTiltSpeed ( int speed );
        
	/**
	 * Recalls the camera preset stored at this index.
	 */
	public void setCameraPreset ( int index );
    
    /**
     * Stores the current camera position in the preset at this index.
     */
    public void saveCameraPreset ( int index );

    /**
     * Sets a configuration property by key and value.
     */
    void setProperty(String key, String value);

	/**
	 * Sends the given bytes to the camera as they are.
	 */
	public void passThru(byte[] data);

	/**
	 * Releases resources held by the implementation.
	 */
	public void dispose();
}
