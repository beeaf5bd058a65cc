/*
 * Drives a tuner over infrared through a NetLinx device. Touch-panel button presses reach
 * handleButtonEvent, which maps channel numbers to IR codes. sendToDevice then writes an "SP"
 * command carrying that code as a single character. Device data reaches handleDataEvent through
 * the IAMFMTuner data-listener contract. init supplies the name used in log lines, and
 * assignPhysDevice must come before any command takes effect, because sendToDevice sends nothing
 * while no device is set.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.da.NetLinxDevice;

/**
 * Implement the IAMFMTuner interface for a Denon tuner
 */

public    class DenonTuner implements IAMFMTuner, IButtonListener {

    /**
     * Target device; null until assignPhysDevice, and while null every sendToDevice call is
     * dropped.
     */
    NetLinxDevice nd;
    String name;
    static int PULSE_LENGTH = 2;
    static int PULSE_GAP = 7;
    
    /**
     * Selects the path in sendToDevice; nothing in this class changes it, so commands take the
     * IR-command path.
     */
    boolean isIR = true;
    
    /**
     * Panel channel numbers compared with evt.getChannelID() in handleButtonEvent; only some of
     * them have a case there.
     */
    static final int c_nPower_fn = 209;        // On/Off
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
    
        // infrared codes for denon tuner    
    static int c_nPower_ir = 9;       
    /**
     * IR codes passed as the argument of "SP"; sendToDevice converts each to one character.
     */
    static int c_nPresetUp_ir = 22;    
    static int c_nPresetDown_ir = 23;  
    static int c_nBand_ir = 43;       
    static int c_nTuneUp_ir = 52;
    static int c_nTuneDown_ir = 53;
    static int c_nSeekUp_ir = 255;         // no seek in denon
    static int c_nSeekDown_ir = 255;       // no seek in denon
    static int c_nAMBand_ir = 255;         // no amband in denon
    static int c_nFMBand_ir = 255;         // no fmband in denon
    static int c_nTuneMode_ir = 255;

    public DenonTuner() {
    }

    private void debug(String dStr) {
        // Messages pass to Utilities.debug only when the shared SVTunerMgr.err level is 2 or
        // higher; below that they are discarded.
        if (SVTunerMgr.err >= 2 ) {

            Utilities.debug(dStr);
        }
    }    
    /**
     * Sends the IR code as a command, or the plain string for non-IR devices.
     */
     
    public void sendToDevice(String theCommand, int theArg){

        // An empty command or a missing device sends nothing. Otherwise the argument is appended
        // as one character: sendToDevice("SP", 9) sends "SP" followed by the character with code
        // 9. The debug line shows it as "SP$9".
        if (theCommand.length()>0 && nd != null) {
            if (isIR) {
                debug(" Send Command to: "+name+" at D:P:S "+nd.getDPS().getDevice()+":"+nd.getDPS().getPort()+":"+nd.getDPS().getSystem()+
                " - Command is: " + theCommand + "$" +theArg);            
                nd.sendCommand(theCommand + (char)theArg);
            
            } else {
                // On this path theArg is ignored and only the command text is sent.
                nd.sendString(theCommand);  // just send the string passed.
            }                
        }    
    }
    
    
    
/**
     * Cleanup
     */

    public void dispose() {

        // Releases the device only when one was assigned, so dispose before assignPhysDevice is
        // harmless.
        if (nd != null)
            nd.dispose();

    }
    
    public void init(String initStr) {
        // do initialization stuff here

        name = initStr;
        
    }


    public void assignPhysDevice(NetLinxDevice pDevice){

        // The device must be stored first: the two setup commands that follow would otherwise be
        // dropped by the null check in sendToDevice.
        nd = pDevice;
        sendToDevice("CTON",2);
        sendToDevice("CTOF",7);

    }
    
    private void setPower(boolean theState) {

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
            sendToDevice("",0);
        else if (theBand.equals ("FM"))
           sendToDevice("",0);

    }

    public void setBand(TunerBand theBand) {

        if(theBand.name == "AM")
            sendToDevice("",0);
        else if (theBand.name == "FM")
            sendToDevice("",0);

    }

    public void sendPowerOn(){

        setPower(true);

    }

    public void sendPowerOff(){

        setPower(false);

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

        // The cast requires evt.dataValue to be a byte array, otherwise ClassCastException is
        // thrown; the bytes are decoded with the platform default charset.
        String payload = new String((byte[])evt.dataValue);

        parse(payload);

    }


    private void parse(java.lang.String theStr) {

    }

 

    

    public void sendPower(){

        // This class has one power code, so the power channel always sends the same pulse
        // regardless of the current state.
        sendToDevice("SP",c_nPower_ir);  // sends a pulse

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
    
    public void sendBand(){

        sendToDevice("SP",c_nBand_ir);

    }

    

  
    /**
      * Button listener stuff
      */

     public void handleButtonEvent(com.evvato.duet.core.master.netlinx.Event evt){

         int nCh = evt.getChannelID();
         // Only type 1 events, which are presses, are acted on; all other event types fall to the
         // default and are ignored.
         switch (evt.type){
             case 1: // button press
                debug("Denon Tuner: Button Press! Ch = " +nCh);

                // Channels 210 to 219 are consumed here and never reach the function switch below.
                if (nCh >=210 && nCh <=219){
                    // preset channels are not handled
                }
                else
                    /* Special Commands */ {

                    // Channel 209 sends power, 231 and 232 tune, and 252 and 253 step presets. 237
                    // sends the band code. Every other channel, including 227, 228 and 233 to 236,
                    // reaches the default case and sends nothing.
                    switch (nCh){
                       case c_nPower_fn:
                       sendPower();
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
                        
                      case (c_nTuneMode_fn):
                      sendBand();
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

  }
	public void setTuneDown(){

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
