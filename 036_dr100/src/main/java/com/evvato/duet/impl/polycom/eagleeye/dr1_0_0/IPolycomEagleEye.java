package com.evvato.duet.impl.polycom.eagleeye.dr1_0_0;

import com.evvato.duet.devicesdk.ICamera2;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;

/**
 * <code>IPolycomEagleEye</code> defines the contract
 * required to control a Polycom Eagle Eye camera device.
 *
 *
 */
public interface IPolycomEagleEye extends ICamera2
{

    /**
    * Indicate if the device is online/offline
    * @return True if the device is online, else false.
    * */
   public boolean isDeviceOnLine();

   /**
    * Indicate if device's data has been initialized or not.
    * @return True if the device's data has been initialized, else false.
    * */
   public boolean isDataInitialized();
   
   /**
    * Force a refresh immediately.
    */
   public void refresh();
   
   /**
    * Reset and setup all callbacks.  
    */
   public void reinitialize();
   
   /**
    * Get firmware Version
    * 
    * @return String
    */
   public String getFWVersion();
   
   /**
    * Set the power State
    * 
    * @param s the power state
    */
   public void setPower(PowerState s);
   
   /**
    * Cycles power.
    */
   public void cyclePower(); 
   
   /**
    * Set PTZ or (pan, tilt and zoom)
    * 
    * @param p the pan value.
    * @param t the tilt value
    * @param z the zoom value.
    */
   public void setPTZ(int p, int t, int z);
   
   /**
    * Set the zoom
    * 
    * @param i the zoom value
    */
   public void setZoom(int i);
   
   /**
    * Set the zoomRamp
    * 
    * @param r the ramp
    */
   public void setZoomRamp(ZoomRamp r);
   
   /**
    * Set the zoomSpeed
    * 
    * @param speed the speed.
    */
   public void setZoomSpeed(int speed);
   
   /**
    * Set Auto Focus on or off. 
    * 
    * @param b <code>true</code>if the auto focus property should be enabled. 
    */
   public void setAutoFocusOn(boolean b);
   /**
    * Set Focus
    * 
    * @param i the focus value.
    */
   public void setFocus(int i);
   
   /**
    * Set FocusRamp
    * 
    * @param r the ramp
    */
   public void setFocusRamp(FocusRamp r);
   
   /**
    * Set FocusSpeed
    * 
    * @param speed the speed.
    */
   public void setFocusSpeed(int speed);
   
   /**
    * Set Auto Iris on or off. 
    * 
    * @param b <code>true</code>if the auto iris property should be enabled. 
    */
   public void setAutoIrisOn(boolean b);
   
   /**
    * Set the iris value.
    * 
    * @param i the value
    */
   public void setIris(int i);
   
   /**
    * Set the iris ramp
    * 
    * @param r the ramp
    */
   public void setIrisRamp(IrisRamp r);
   
   /**
    * Set the Pan
    * 
    * @param i the value
    */
   public void setPan(int i);
   
   /**
    * Set the PanRamp
    * 
    * @param r the ramp
    */
   public void setPanRamp(PanRamp r);
   
   /**
    * Set the panSpeed
    * 
    * @param speed the speed.
    */
   public void setPanSpeed(int speed);
   
   /**
    * Set the tilt value
    * 
    * @param i the tilt value
    */
   public void setTilt(int i);
   
   /**
    * Set the tiltRamp
    * 
    * @param r the ramp
    */
   public void setTiltRamp(TiltRamp r);
   
   /**
    * Set the tiltSpeed
    * 
    * @param speed the speed.
    */
   public void setTiltSpeed(int speed);
   
   /**
    * Set property
    * 
    * @param name the property name
    * @param propertyValue the property value
    */
   public void setProperty(String name, String propertyValue);
   
   /**
    * Send raw command to camera.
    * 
    * @param data the passthrough data.
    */
   public void passThru(byte[]data);
}
