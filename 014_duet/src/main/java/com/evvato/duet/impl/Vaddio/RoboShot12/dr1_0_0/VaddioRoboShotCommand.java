package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

/**
 * Class that provides abstracted command methods for the Vaddio RoboShot device driver.
 * 
 * The panDirection and tiltDirection values that are passed around are 4 bit nibbles.
 */
public class VaddioRoboShotCommand
{

  //==============================================================
  // Implementation member variables
  //==============================================================
  /**
   * Reference to the parent device.
   */
  private VaddioCamera module = null;
   
  /**
   * Start and stop control bytes for Vaddio RoboShot command strings.
   */
  protected static byte[] STX = null;
  /**
   * Every frame ends with this 0xFF terminator byte, taken from ETX[0].
   */
  protected static byte[] ETX = {(byte)0xFF};
   
  /**
   * Constructor.
   * 
   * @param module the parent device.
   */
  public VaddioRoboShotCommand(VaddioCamera module) 
  {
    this.module = module;
  }

   
  //==========================================================================================================
  //  Power Control Commands
  //==========================================================================================================


  /**    
   * Sets the Power ON or OFF
   * 
   * @param power the power state to set.
   */
  protected static final int POWER_ON = 0x02;
  protected static final int POWER_OFF = 0x03;
  
  protected void SET_POWER(int power)  
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_POWER_ON() called");
    
    // For POWER_ON this queues the frame 81 01 04 00 02 FF.
    module.enQueue(new byte[]{(byte)0x81, 0x01, 0x04, 0x00, (byte) power, ETX[0]});
  }
  
  /**    
   * Set the iris in auto or manual
   */ 
  protected void SET_AUTO_IRIS(int value) 
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_AUTO_IRIS_ON() called");
    
    module.enQueue(new byte[]{(byte)0x81, 0x01, 0x04, 0x39, (byte) value, ETX[0]});
    
    // update the panels view of the iris mode...
    VaddioCameraComponentImpl component = (VaddioCameraComponentImpl) module.getCameraComponent(1);
    // The command is already queued at this point. A missing component only skips the panel
    // update.
    if(component == null) return;
    
    // a value of 0 means auto iris, anything else means manual
    if(value == 0x00)
      component.updateAutoIris(true);
    else
      component.updateAutoIris(false);
  } 

  /**
   * Gets the iris control mode.
   */ 
  protected void GET_IRIS_MODE() 
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "GET_AUTO_IRIS() called");
    
    module.enQueue(new byte[]{(byte)0x81, 0x09, 0x04, 0x39, ETX[0]});
  } 


  /**   
   * Set the focus in auto or manual
   */
  protected void SET_AUTO_FOCUS(int value) 
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_AUTO_FOCUS(" + value + ") called");
    
    module.enQueue(new byte[]{(byte)0x81, 0x01, 0x04, 0x38, (byte) value, ETX[0]});
    
    // update the panels view of the auto focus mode...
    VaddioCameraComponentImpl component = (VaddioCameraComponentImpl) module.getCameraComponent(1);
    // The focus mode frame is already queued even when there is no component to update.
    if(component == null) return;
    
    // 2 is auto focus, 3 manual focus; a toggle (0x10) is reported once the mode is read back
    if(value == 0x02)
      component.updateAutoFocus(true);
    else if(value == 0x03)
      component.updateAutoFocus(false);
    
  } 


  /**
   * Control Presets 
   *
   * @param presetNumber preset number
   */  
  protected static final int PRESET_SET_OR_SAVE = 0x01;
  protected static final int PRESET_DELETE_OR_RECALL = 0x02;
  protected static final int PRESET_SET_SPEED = 0x0B;
  
  protected void SET_PRESET(int presetNumber)
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_PRESET(" + presetNumber + ") called");
    
    // The preset number is masked to 7 bits, so 130 is sent as preset 2.
    byte presetByte = (byte)(presetNumber & 0x07F);
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x3F, PRESET_DELETE_OR_RECALL, presetByte, ETX[0]});
  } 
  
  protected void SAVE_PRESET(int presetNumber)
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SAVE_PRESET(" + presetNumber + ") called");
    
    byte presetByte = (byte)(presetNumber & 0x07F);
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x3F, PRESET_SET_OR_SAVE, presetByte, ETX[0]});
  } 
  

  /**
   * Set up the Pan ramp values
   */    
    protected void SET_PAN_RAMP(int panSpeed, int tiltSpeed, int panDirection, int tiltDirection)  
    { 
      if(module != null && module.getDebugState() >= VaddioCamera.INFO)
        module.log(VaddioCamera.INFO, "SET_PAN_RAMP() called");
      
      // Pan speed is scaled from the panel range to 0x01..0x18, which is 1..24.
      Range PanSpeedRange = new Range(0x0001, 0x0018, 1);
      // module.panelRange is shared by every scaling step. Each setCurrentValue must come right
      // before its own getScaledValue.
      module.panelRange.setCurrentValue(panSpeed);
      panSpeed = (int)(PanSpeedRange.getScaledValue(module.panelRange));
      
      // Tilt speed uses a smaller target range, 0x01..0x14, which is 1..20.
      Range TiltSpeedRange = new Range(0x0001, 0x0014, 1);
      module.panelRange.setCurrentValue(tiltSpeed);
      tiltSpeed = (int)(TiltSpeedRange.getScaledValue(module.panelRange));
      
      byte panSpeedByte = (byte)(panSpeed & 0x07F);
      byte tiltSpeedByte = (byte)(tiltSpeed & 0x07F);
      // Only the low 4 bits of each direction value are kept. For example, 0x13 is sent as 0x03.
      byte panDirectionNibble = (byte)(panDirection & 0x0F);
      byte tiltDirectionNibble = (byte)(tiltDirection & 0x0F);   
      
      module.enQueue(new byte[]{(byte)0x81,0x01, 0x06, 0x01, panSpeedByte, tiltSpeedByte, panDirectionNibble, tiltDirectionNibble, ETX[0]});
       
    }   

//==========================================================================================================
//  Focus Control Commands
//==========================================================================================================

  /**
   * Set up the Focus ramp values
   */ 
  protected void SET_FOCUS_RAMP(int focusValue) 
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_FOCUS_RAMP() called");
    
    // Only the low nibble of focusValue goes into the frame. Values above 15 wrap around.
    byte focus = (byte)(focusValue & 0x0F);
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x08, focus, ETX[0]});
  } 

  /**
   * Zooms the camera out at the given speed.
   */
  protected static final int ZOOM_OUT = 0x30;
  protected static final int ZOOM_IN = 0x20;

  protected void SET_ZOOM_OUT(int zoomValue)
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_ZOOM_OUT(" + zoomValue + ") called");
    // Speeds outside 0..7 are logged and dropped, and nothing is queued.
    if(zoomValue<0x00||zoomValue>0x07)
    { 
      module.log(VaddioCamera.ERROR,"SET_FOCUS_RAMP_NEAR: focusValue is out of range: ["+ zoomValue+"]");
      return;
    }
    // The speed is added to the direction code. Speed 5 zooming out gives 0x35.
    zoomValue += ZOOM_OUT;   
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x07, (byte)zoomValue, ETX[0]});
  } 

  /**
  * Zooms the camera in at the given speed.
  */
  protected void SET_ZOOM_IN(int zoomValue)
 {   
   if(module != null && module.getDebugState() >= VaddioCamera.INFO)
     module.log(VaddioCamera.INFO, "SET_FOCUS_RAMP_FAR(" + zoomValue + ") called");
   if(zoomValue<0x00||zoomValue>0x07)
   { 
     module.log(VaddioCamera.ERROR,"SET_FOCUS_RAMP_FAR: focusValue is out of range: ["+ zoomValue+"]");
     return;
   }
   // Speed 5 zooming in gives 0x25.
   zoomValue += ZOOM_IN;    
  
   module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x07, (byte)zoomValue, ETX[0]});
 } 


  //only need one to stop zooming in or out
  protected void SET_ZOOM_STOP()
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_ZOOM_STOP() called");
    
    // A zero in the speed byte stops zoom in either direction.
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x07, 0x00, ETX[0]});
  } 
  
  

  /** 
   * Moves the focus toward near at the given speed.
   */
  protected static final int FOCUS_NEAR = 0x30;
  protected static final int FOCUS_FAR = 0x20;
  
  protected void SET_FOCUS_RAMP_NEAR(int focusValue)
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_FOCUS_RAMP_NEAR(" + focusValue + ") called");
    if(focusValue<0x00||focusValue>0x07)
    { 
      module.log(VaddioCamera.ERROR,"SET_FOCUS_RAMP_NEAR: focusValue is out of range: ["+ focusValue+"]");
      return;
    }
    // Speed 3 focusing near gives 0x33.
    focusValue += FOCUS_NEAR;   
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x08, (byte)focusValue, ETX[0]});
  } 

 
 /** 
  * Moves the focus toward far at the given speed.
  */
  protected void SET_FOCUS_RAMP_FAR(int focusValue)
 {   
   if(module != null && module.getDebugState() >= VaddioCamera.INFO)
     module.log(VaddioCamera.INFO, "SET_FOCUS_RAMP_FAR(" + focusValue + ") called");
   if(focusValue<0x00||focusValue>0x07)
   { 
     module.log(VaddioCamera.ERROR,"SET_FOCUS_RAMP_FAR: focusValue is out of range: ["+ focusValue+"]");
     return;
   }
   // Speed 3 focusing far gives 0x23.
   focusValue += FOCUS_FAR;     
   module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x08, (byte)focusValue, ETX[0]});
 } 


  //only need one to stop focusing in or out
  protected void SET_FOCUS_RAMP_STOP()
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_FOCUS_RAMP_STOP() called");
    
    // A zero in the speed byte stops focus drive in either direction.
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x08, 0x00, ETX[0]});
  } 

  
  
  /**
   * Sets the zoom value of the camera              
   */
  protected void SET_ZOOM(int zoomValue)
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_ZOOM(" + zoomValue + ") called");
    
    //Y = ( (B-A) / (D-C) * (X-C) ) + A      
    //  X = Input, Y = Target Output, A = Target lower limit, B = Target Upper Limit, C = input lower limit, D = input upper limit
    Range zoomValueRange = new Range(0x0000, 0x4000, 1);
    module.panelRange.setCurrentValue(zoomValue);
    zoomValue = (int)(zoomValueRange.getScaledValue(module.panelRange));
    
    //now translate it to 4 nibbles, most significant first
    byte digit3 = (byte)((zoomValue & 0x0000F000) >> 12);
    byte digit2 = (byte)((zoomValue & 0x00000F00) >> 8);
    byte digit1 = (byte)((zoomValue & 0x000000F0) >> 4);
    byte digit0 = (byte)(zoomValue & 0x0000000F);
    
    //Send values
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x47, digit3, digit2, digit1,  digit0,ETX[0]});
  }  

  
  
  /**
   * Sets the focus value of the camera              
   */
  protected void SET_FOCUS(int focusValue)
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_FOCUS(" + focusValue + ") called");
    
    //Focus is setup so that a 0xFF = 0x00 on a slider, and 0x00 = 0xFF on the slider, and needs to be reversed 
    focusValue = Math.abs(focusValue-0x00FF);
    
    //Y = ( (B-A) / (D-C) * (X-C) ) + A      
    //  X = Input, Y = Target Output, A = Target lower limit, B = Target Upper Limit, C = input lower limit, D = input upper limit
    Range focusValueRange = new Range(0x1000, module.NEAR_LIMIT_FOCUS, 1);
    module.panelRange.setCurrentValue(focusValue);
    focusValue = (int)(focusValueRange.getScaledValue(module.panelRange));
    
    //now translate it to 4 nibbles, most significant first
    byte digit3 = (byte)((focusValue & 0x0000F000) >> 12);   
    byte digit2 = (byte)((focusValue & 0x00000F00) >> 8);  
    byte digit1 = (byte)((focusValue & 0x000000F0) >> 4); 
    byte digit0 = (byte)(focusValue & 0x0000000F); 
     
    //Send values
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x48, digit3, digit2, digit1, digit0,ETX[0]});
  } 

  
  /**
    * Sets the iris value of the camera              
    */
  protected void SET_IRIS(int irisValue)
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_IRIS(" + irisValue + ") called");
    
    //Y = ( (B-A) / (D-C) * (X-C) ) + A      
    //  X = Input, Y = Target Output, A = Target lower limit, B = Target Upper Limit, C = input lower limit, D = input upper limit
    Range irisValueRange = new Range(0x0000, 0x0011, 1);
    module.panelRange.setCurrentValue(irisValue);
    irisValue = (int)(irisValueRange.getScaledValue(module.panelRange));
    
    //now translate it to 2 nibbles after applying filters  
    byte irisHigh = (byte)((irisValue & 0x000000F0) >> 4);
    byte irisLow = (byte)(irisValue & 0x0000000F);
    
    //Send values, the two upper nibbles are always zero
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x4B, 0x00, 0x00, irisHigh, irisLow, ETX[0]});
  }  


  
  
  /**
   * Control Pan and Tilt Drives.  Panning and Tilting happens at the same time. 
   */
  protected void SET_PAN(int panDirection, int tiltDirection, int panSpeed, int tiltSpeed)
  {   
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_PANDRIVE(" + panDirection + "," +tiltDirection+ "," +panSpeed+ "," +tiltSpeed+ ") called");
    
    // Speeds are not scaled here. Only their low 7 bits are sent.
    byte tiltSpeedByte = (byte)(tiltSpeed & 0x07F);
    byte panSpeedByte = (byte)(panSpeed & 0x07F);
    byte panDirectionNibble = (byte)(panDirection & 0x0F);
    byte tiltDirectionNibble = (byte)(tiltDirection & 0x0F);    
      
    // This frame puts the tilt speed byte before the pan speed byte, the reverse order of
    // SET_PAN_RAMP. Callers must pass the values with that in mind.
    module.enQueue(new byte[]{(byte)0x81, 0x01, 0x06, 0x01, tiltSpeedByte, panSpeedByte, panDirectionNibble, tiltDirectionNibble, ETX[0] });

  }   
  
  
  
  /**
   * Set up the default preset camera motion speed values
   */
  
  protected void SET_PRESETSPEED(int panValue, int tiltValue, int zoomValue)
  {  
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_PRESETSPEED(" + panValue + "," +tiltValue+ "," +zoomValue+ ") called");
    
    Range PanValueRange = new Range(0x0001, 0x0018, 1);
    module.panelRange.setCurrentValue(panValue);
    panValue = (int)(PanValueRange.getScaledValue(module.panelRange));
    
    Range TiltValueRange = new Range(0x0001, 0x0014, 1);
    module.panelRange.setCurrentValue(tiltValue);
    tiltValue = (int)(TiltValueRange.getScaledValue(module.panelRange));
    
    Range ZoomValueRange = new Range(0x0000, 0x0007, 1);
    module.panelRange.setCurrentValue(zoomValue);
    zoomValue = (int)(ZoomValueRange.getScaledValue(module.panelRange));
    
    // The scaled values are cast to bytes without masking. Each value stays within one byte only
    // because of the target ranges above.
    module.enQueue(new byte[]{(byte)0x81, 0x01, 0x7E, 0x01, PRESET_SET_SPEED, (byte)panValue, (byte)tiltValue, (byte)zoomValue, ETX[0]});
  }


  
  
  /**    
   * Control Pan and Tilt Drives to an absolute position.  Panning and Tilting
   * happen at the same time.
   */
  protected void SET_PANTILT(int PanSpeed, int TiltSpeed, int PanValue, int TiltValue)
  {    
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "SET_PANTILTDRIVE(" + PanSpeed + "," +TiltSpeed+ "," +PanValue+ "," +TiltValue+ ") called");
    
    Range PanSpeedRange = new Range(0x0001, 0x0018, 1);
    module.panelRange.setCurrentValue(PanSpeed);
    PanSpeed = (int)(PanSpeedRange.getScaledValue(module.panelRange));
    
    Range TiltSpeedRange = new Range(0x0001, 0x0014, 1);
    module.panelRange.setCurrentValue(TiltSpeed);
    TiltSpeed = (int)(TiltSpeedRange.getScaledValue(module.panelRange));
    
    // The pan target range is signed. Negative positions are sent as two's complement nibbles, so
    // -1 becomes 0F 0F 0F 0F.
    Range PanValueRange = new Range(-28446, 27608, 1);
    module.panelRange.setCurrentValue(PanValue);
    PanValue = (int)(PanValueRange.getScaledValue(module.panelRange));
    
    // The tilt range runs from -5223 to 15705, so a tilt value can be negative as well.
    Range TiltValueRange = new Range(-5223, 15705, 1);
    module.panelRange.setCurrentValue(TiltValue);
    TiltValue = (int)(TiltValueRange.getScaledValue(module.panelRange));
    
    byte panSpeedByte = (byte)(PanSpeed & 0x07F);
    byte tiltSpeedByte = (byte)(TiltSpeed & 0x07F);
    // Only the low 16 bits of the position are sent, and higher bits are dropped.
    byte panDigit3 = (byte)((PanValue & 0x0000F000) >> 12);   
    byte panDigit2 = (byte)((PanValue & 0x00000F00) >> 8);  
    byte panDigit1 = (byte)((PanValue & 0x000000F0) >> 4); 
    byte panDigit0 = (byte)(PanValue & 0x0000000F);
    
    byte tiltDigit3 = (byte)((TiltValue & 0x0000F000) >> 12);   
    byte tiltDigit2 = (byte)((TiltValue & 0x00000F00) >> 8);  
    byte tiltDigit1 = (byte)((TiltValue & 0x000000F0) >> 4); 
    byte tiltDigit0 = (byte)(TiltValue & 0x0000000F); 
    
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x06, 0x02, panSpeedByte, tiltSpeedByte, 
                              panDigit3, panDigit2, panDigit1, panDigit0,
                              tiltDigit3, tiltDigit2, tiltDigit1, tiltDigit0, ETX[0]});
  }    


  
  /**   
   * Adjust the iris value of the camera              
   */
  protected void ADJUST_IRIS(int iris)
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "ADJUST_IRIS_OPEN() called");
    
    // The iris argument is the ramp's direction, 1 open and 2 close, sent as VISCA's up (02) and down (03).
    module.enQueue(new byte[]{(byte)0x81, 0x01,0x04, 0x0B, (byte)(iris + 1), ETX[0]});
    
  }  


  
  
  
 //==========================================================================================================
 //  Inquiry Commands.
 //==========================================================================================================
  
  /**
   * Query the camera power state
   */
  protected void GET_POWER()  
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "GET_POWER() called");
    
    // The reply to this query is what corrects the power state that setPower assumed.
    module.enQueue(new byte[]{(byte)0x81, 0x09, 0x04, 0x00, ETX[0]});
  }  

  
  
  
  /** 
   * Query the camera zoom value
   */
  protected void GET_ZOOM() 
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "GET_ZOOM() called");

    module.enQueue(new byte[]{(byte)0x81, 0x09,0x04, 0x47, ETX[0]});
  } 
 
 
  
  /**  
   * Query the camera pan and tilt value  
   */
 protected void GET_PANTILT_POSITION() 
 { 
   if(module != null && module.getDebugState() >= VaddioCamera.INFO)
     module.log(VaddioCamera.INFO, "GET_PANTILT_POSITION() called");
   
   module.enQueue(new byte[]{(byte)0x81, 0x09, 0x06, 0x12, ETX[0]});
 } 
 
  
 
  
  /** 
   * Query the camera focus value
   */
  protected void GET_FOCUS()
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "GET_FOCUS() called");
    module.enQueue(new byte[]{(byte)0x81, 0x09, 0x04, 0x48, ETX[0]});
  } 
  
  /** 
  * Query the camera focus auto/manual status
  */
 protected void GET_FOCUS_MODE()
 { 
   if(module != null && module.getDebugState() >= VaddioCamera.INFO)
     module.log(VaddioCamera.INFO, "GET_FOCUS_MODE() called");
   module.enQueue(new byte[]{(byte)0x81, 0x09, 0x04, 0x38, ETX[0]});
 } 
 
  /** 
  * Query the camera focus near limit
  */
 protected void GET_FOCUS_NEAR_LIMIT()
 { 
   if(module != null && module.getDebugState() >= VaddioCamera.INFO)
     module.log(VaddioCamera.INFO, "GET_FOCUS_NEAR_LIMIT() called");
   // The near-limit reply is presumably what module.NEAR_LIMIT_FOCUS is based on, and SET_FOCUS
   // uses that value.
   module.enQueue(new byte[]{(byte)0x81, 0x09, 0x04, 0x28, ETX[0]});
 }   
 
 
 
   /** 
   * Query the camera iris value
   */
  protected void GET_IRIS() 
  { 
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "GET_IRIS() called");

    module.enQueue(new byte[]{(byte)0x81, 0x09, 0x04, 0x4B, ETX[0]});
  }   
} // VaddioRoboShotCommand
