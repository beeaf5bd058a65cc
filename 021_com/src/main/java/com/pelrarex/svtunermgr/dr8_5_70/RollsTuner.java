/*
 * Drives a Rolls tuner over infrared through a NetLinx device. handleButtonEvent maps touch-panel
 * channel numbers to actions; power, tune, preset and seek actions each send an "SP" command
 * through sendToDevice, with the IR code appended as one character. Unlike the Denon driver, power
 * on and power off use separate codes through setPower, and seek has its own codes. init supplies
 * the log name, and assignPhysDevice must run before anything reaches the device. Incoming device
 * data is routed to handleDataEvent.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.da.NetLinxDevice;

/**
 * Implement the IAMFMTuner interface for a Rolls tuner
 */

public    class RollsTuner implements IAMFMTuner, IButtonListener {

    /**
     * Null until assignPhysDevice; sendToDevice drops every command while it is null.
     */
    NetLinxDevice nd;
    String name;
    static int PULSE_LENGTH = 2;
    static int PULSE_GAP = 7;
    
    /**
     * Nothing in this class changes it, so sendToDevice always takes the IR-command branch.
     */
    boolean isIR = true;
    /**
     * Panel channel numbers matched in handleButtonEvent; every one listed here has a case in its
     * switch.
     */
    static final int c_nPowerOn_fn = 227;      // On
    static final int c_nPowerOff_fn = 228;     // Off
    static final int c_nChUp_fn = 252;
    static final int c_nChDn_fn = 253;
    static final int c_nTuneUp_fn = 231;
    static final int c_nTuneDown_fn = 232;
    static final int c_nSeekUp_fn = 233;
    static final int c_nSeekDown_fn = 234;
    static final int c_nAMBand_fn = 235;
    static final int c_nFMBand_fn = 236;
    static final int c_nTuneMode_fn = 237;
    static final int c_nPresetMode_fn = 238;
    static final int c_nDirectTuneMode_fn = 239;
    
        // infrared codes for rolls tuner    
    static int c_nMute_ir = 26;
    /**
     * Values appended to "SP" as a single character by sendToDevice; each action uses its own
     * code.
     */
    static int c_nPowerOn_ir = 27;       
    static int c_nPowerOff_ir = 28;  
    static int c_nBand_ir = 43;       
    static int c_nTuneUp_ir = 44;
    static int c_nTuneDown_ir = 45;
    static int c_nPresetUp_ir = 46;
    static int c_nPresetDown_ir = 47;
    static int c_nSeekUp_ir = 48;
    static int c_nSeekDown_ir = 49;
    static int c_nAMBand_ir = 71;
    static int c_nFMBand_ir = 72;
    static int c_nTuneMode_ir = 73;

    public RollsTuner() {
    }

    /**
     * Sends the IR code as a command, or the plain string for non-IR devices.
     */
     
    public void sendToDevice(String theCommand, int theArg){

        // Empty commands and a missing device are skipped. Otherwise ("SP", 27) sends "SP"
        // followed by the character with code 27 and logs it as "SP$27".
        if (theCommand.length()>0 && nd != null) {
            if (isIR) {
                debug(" Send Command to: "+name+" at D:P:S "+nd.getDPS().getDevice()+":"+nd.getDPS().getPort()+":"+nd.getDPS().getSystem()+
                " - Command is: " + theCommand + "$" +theArg);            
                nd.sendCommand(theCommand + (char)theArg);
            
            } else {
                // The non-IR branch sends the command text alone and ignores theArg.
                nd.sendString(theCommand);  // just send the string passed.
            }                
        }    
    }
    
    private void debug(String dStr) {
        // Logs through Utilities.debug only when SVTunerMgr.err is at least 2.
        if (SVTunerMgr.err >= 2 ) {

            Utilities.debug(dStr);
        }
    }    


    /**
     * General class functionality
     */
     
    public void dispose() {

        // Safe to call before a device is assigned because of the null check.
        if (nd != null)
            nd.dispose();

    }
    
    /**
     * The name is used only in debug output.
     */
    public void init(String initStr) {
        // do initialization stuff here

        name = initStr;
        
    }

	public void assignPhysDevice(NetLinxDevice pDevice){
	
        // Stored before the two setup commands, since sendToDevice would discard them while nd is
        // null.
        nd = pDevice;
        sendToDevice("CTON",3);
        sendToDevice("CTOF",7);
	
	}

    private void setPower(boolean theState) {

        // True sends the power-on code and false the power-off code; this works because the device
        // has separate codes instead of a single toggle.
        if (theState){
            sendToDevice("SP",c_nPowerOn_ir);
        } else{
            sendToDevice("SP",c_nPowerOff_ir);
        }

    }

    public void sendPowerOn(){

        setPower(true);

    }

    public void sendPowerOff(){

        setPower(false);

    }

    public void setFreq(String theFreq) {

    }

    public void setFreq(int theFreq) {

    }


    public void selectPreset(int thePreset) {

    }

    public void setTuneMode(int mode) {

    }

    public void setDirectMode(int mode) {

    }

    public void setBand(String theBand) {

        if(theBand.equals ("AM"))
            sendToDevice("SP",c_nAMBand_ir);
        else if (theBand.equals ("FM"))
           sendToDevice("SP",c_nFMBand_ir);

    }

    public void setBand(TunerBand theBand) {

        if("AM".equals(theBand.name))
            sendToDevice("SP",c_nAMBand_ir);
        else if ("FM".equals(theBand.name))
            sendToDevice("SP",c_nFMBand_ir);

    }

    public boolean getPower(){

        boolean result = false;

        return result;
    }

    public String getFreq(){

        String result = null;

        return result;
    }

    public boolean getTuneMode() {

        boolean result = false;

        return result;
    }

    public boolean getDirectMode() {

        boolean result = false;

        return result;
    }

    public String getBand() {

        String result = null;

        return result;
    }


    /**
     * Data listener stuff
     */
     
    public void handleDataEvent(com.evvato.duet.core.master.netlinx.Event evt) {

        // evt.dataValue must hold a byte array or the cast throws ClassCastException; the bytes
        // are decoded with the platform default charset.
        String payload = new String((byte[])evt.dataValue);

        parse(payload);

    }


    private void parse(java.lang.String theStr) {

    }


    public void sendTuneUp(){

        sendToDevice("SP",c_nTuneUp_ir);

    }
    
    
    public void sendTuneDown(){

        sendToDevice("SP",c_nTuneDown_ir);

    }
    
    public void sendPresetUp(){

        sendToDevice("SP",c_nPresetUp_ir);

    }


    public void sendPresetDown(){

        sendToDevice("SP",c_nPresetDown_ir);

    }
    
    /**
     * The seek pair sends its own IR codes, 48 up and 49 down.
     */
    public void sendSeekUp(){

        sendToDevice("SP",c_nSeekUp_ir);

    }
    
    public void sendSeekDown(){

        sendToDevice("SP",c_nSeekDown_ir);

    }
    
    
    /**
      * Button listener stuff
      */

     public void handleButtonEvent(com.evvato.duet.core.master.netlinx.Event evt){

         int nCh = evt.getChannelID();
         // Only presses (type 1) are handled; releases and other event types do nothing.
         switch (evt.type){
             case 1: // button press
                debug("Rolls Tuner: Button Press! Ch = " +nCh);

                // Channels 210 to 219 stop here, so none of them reaches the switch.
                if (nCh >=210 && nCh <=219){
                    // preset channels are not handled
                }
                else
                    /* Special Commands */ {

                    // Channels 227 and 228 set power on and off, 231 and 232 tune, 252 and 253
                    // step presets, and 233 and 234 seek. 235 and 236 go to setBand, 237 to
                    // setTuneMode(0), and 238 and 239 to setDirectMode with 1 and 2. Any other
                    // channel is ignored.
                    switch (nCh){
                       case c_nPowerOn_fn:
                       sendPowerOn();
                       break;

                       case c_nPowerOff_fn:
                       sendPowerOff();
                       break;
                        
                       case (c_nTuneUp_fn):
                       sendTuneUp();
                       break;

                      case (c_nTuneDown_fn):
                       sendTuneDown();
                       break;
                      
                      case (c_nChUp_fn):
                       sendPresetUp();
                       break;

                      case (c_nChDn_fn):
                       sendPresetDown();
                       break;
                      
                      case (c_nSeekUp_fn):
                      sendSeekUp();
                      break;
                     
                      case (c_nSeekDown_fn):
                      sendSeekDown();
                      break;
                     
                      case (c_nAMBand_fn):
                      setBand("AM");
                      break;
                     
                      case (c_nFMBand_fn):
                      setBand("FM");
                      break;
                     
                      case (c_nTuneMode_fn):
                      setTuneMode(0);
                      break;
                       
                      case (c_nPresetMode_fn):
                      setDirectMode(1);
                      break;
                       
                      case (c_nDirectTuneMode_fn):
                      setDirectMode(2);
                      break;
                       
                       default:
                       break;
                    }

                }
                break;

            default:
            break;


         }

     }
     
      public void setTuneUp(){
	
	// implement me!
	
  }
	public void setTuneDown(){
		
		// implement me!
		
  }
	public void setPresetUp(){
		
	}
	public void setPresetDown(){
		
	}
	public void setSeekUp(){
		
	}
	public void setSeekDown(){
		
	
    }
}
