/*
 * Sends infrared commands to an AM/FM tuner through a NetLinxDevice. Button presses are mapped by
 * channel number to the send* methods, and every send* method goes through sendToDevice, which
 * appends one character to a two-letter prefix. assignPhysDevice must run before anything reaches
 * the device, because sendToDevice drops every command while no device is assigned. The status
 * getters return fixed values and incoming data goes to an empty parser, so no tuner state is
 * kept.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.da.NetLinxDevice;

public class TascamTuner implements IAMFMTuner, IButtonListener{
    
    NetLinxDevice nd;
    String        name;
    
    static int PULSE_LENGTH = 2;
    static int PULSE_GAP    = 7;
    /**
     * Chooses the sending path in sendToDevice. The constructor sets it to true, and no shown
     * method clears it.
     */
    boolean    isIR         = true;
    
    /**
     * These are channel IDs of incoming button events. They must stay compile-time constants
     * because handleButtonEvent uses them as switch case labels.
     */
    static final int c_nPowerOn_fn       = 227; 
    static final int c_nPowerOff_fn      = 228; 
    static final int c_nChUp_fn          = 252; 
    static final int c_nChDn_fn          = 253; 
    static final int c_nTuneUp_fn        = 231; 
    static final int c_nTuneDown_fn      = 232; 
    static final int c_nSeekUp_fn        = 233; 
    static final int c_nSeekDown_fn      = 234; 
    static final int c_nAMBand_fn        = 235; 
    static final int c_nFMBand_fn        = 236; 
    static final int c_nTuneMode_fn      = 237; 
    static final int c_nPresetMode_fn    = 238; 
    static final int c_nDirectTuneMode_fn= 239; 

    /**
     * Each of these codes is cast to a single char and appended to the command prefix, so each
     * value must fit in a char.
     */
    static int c_nDig0_ir       = 10; 
    static int c_nDig1_ir       = 11; 
    static int c_nDig2_ir       = 12; 
    static int c_nDig3_ir       = 13; 
    static int c_nDig4_ir       = 14; 
    static int c_nDig5_ir       = 15; 
    static int c_nDig6_ir       = 16; 
    static int c_nDig7_ir       = 17; 
    static int c_nDig8_ir       = 18; 
    static int c_nDig9_ir       = 19; 
    static int c_nPowerOn_ir    = 27;  
    static int c_nPowerOff_ir   = 28;  
    static int c_nDirect_ir     = 163;  
    static int c_nPresetUp_ir   = 168; 
    static int c_nPresetDown_ir = 169; 
    static int c_nAMBand_ir     = 193; 
    static int c_nFMBand_ir     = 194; 
    static int c_nTuneMode_ir   = 191;  
    static int c_nBlank_ir      = 199;  
    /**
     * The band, tune and seek entries all share one value, so sendTuneUp and sendTuneDown put out
     * the same command.
     */
    static int c_nBand_ir       = 255; 
    static int c_nTuneUp_ir     = 255; 
    static int c_nTuneDown_ir   = 255; 
    static int c_nSeekUp_ir     = 255; 
    static int c_nSeekDown_ir   = 255; 
    /**
     * Sets the debug level. debug prints only when this is 2 or more, so the default of 0 keeps it
     * silent.
     */
    public static int err = 0;
       
    
    /**
     * Drops the command silently if the prefix is empty or no device is assigned. In string mode
     * only the prefix is sent and the code is ignored.
     */
    public void sendToDevice(String cmd, int code) {
        if (cmd.length()>0 && nd!=null) {
            if(isIR) {
                this.debug(" Send Command to: " + this.name + "" + nd.getDPS().getDevice() + ":" + nd.getDPS().getPort() + ":" + nd.getDPS().getSystem() + " - Command is: " + cmd + "$"+code);
                // The code is sent as one character with that numeric value, not as its decimal
                // digits. For example, ("SP", 27) sends "SP" followed by char 27.
                nd.sendCommand(cmd+(char)code);
            } else {
                nd.sendString(cmd);
            }
        }
    }
    
    
	/**
	 * Starts in IR mode with no device assigned.
	 */
	public TascamTuner(){
		
        this.isIR=true;
    }  

     /**
      * Does nothing if no device has been assigned.
      */
     public void dispose() {
        if (this.nd!=null) this.nd.dispose();
     }
     
     public static void debug(String msg) {
     	if (TascamTuner.err>=2) Utilities.debug(msg);
     }
     
      public void init(String nm) {
    		this.name = nm;
          }     
     
     /**
      * The device is stored before the two setup commands so that sendToDevice does not drop them.
      * CTON with 3 is sent first, then CTOF with 7.
      */
     public void assignPhysDevice(NetLinxDevice nd) {
    	 this.nd= nd;
    	 this.sendToDevice("CTON", 3); this.sendToDevice("CTOF", 7);
	}
        
    /**
     * Sends only the single power code, unlike sendPowerOn, which also sends a fixed follow-up
     * sequence.
     */
    public void setPower(boolean state) {
    	if (state) {
            this.debug("** svTunerMgr - Set Power State - State = ON");
            this.sendToDevice("SP", TascamTuner.c_nPowerOn_ir); 
        } else {
            this.debug("** svTunerMgr - Set Power State - State = OFF");
            this.sendToDevice("SP", TascamTuner.c_nPowerOff_ir); 
        }
    }
    public void setFreq(String sFreq) {}
    public void setFreq(int nFreq) {
    }
    public void selectPreset(int preset) {}
    public void setTuneMode(int mode) {}
    public void setDirectMode(int mode) {}
    /**
     * Matching is exact and case-sensitive, and any other string does nothing. band must not be
     * null, because equals is called on it.
     */
    public void setBand(String band) {
        this.debug(" Send Band = " + band);
        if (band.equals("AM"))        { this.sendAMBand();}
        else if (band.equals("FM"))   { this.sendFMBand();}
    }
	
	/**
	 * Putting the literal first means a null band.name does nothing instead of throwing.
	 */
	public void setBand(TunerBand band) {
        if ("AM".equals(band.name))        { this.debug( " "); this.sendAMBand();}
        else if ("FM".equals(band.name))   { this.sendFMBand();}
	}
    
    /**
     * These getters return constants and do not depend on anything sent or received.
     */
    public boolean getPower() {return false;}
    public String  getFreq() {return null;}
    public boolean getTuneMode() {return false;}
    public boolean getDirectMode() {return false;}
    public String  getBand() {return null;}
    
    /**
     * evt.dataValue must be a byte array. It is decoded with the platform default charset.
     */
    public void handleDataEvent(com.evvato.duet.core.master.netlinx.Event evt){
		TascamTuner.this.parse(new String((byte[])evt.dataValue));
	}
	
	private void parse(String s) {
    }
    
    /**
     * Sends five separate commands in a fixed order: power on, two blank codes, then the direct
     * and tune-mode codes.
     */
    public void sendPowerOn()   {
        this.sendToDevice("SP",c_nPowerOn_ir);
        this.sendToDevice("SP",c_nBlank_ir);
        this.sendToDevice("SP",c_nBlank_ir);
        this.sendToDevice("SP",c_nDirect_ir);
        this.sendToDevice("SP",c_nTuneMode_ir);
    }
    public void sendPowerOff()  {
        this.sendToDevice("SP",c_nPowerOff_ir);
    }
    public void sendTuneUp()    {
        this.sendToDevice("SP",c_nTuneUp_ir);
    }
    public void sendTuneDown()  {
        this.sendToDevice("SP",c_nTuneDown_ir);
    }
    public void sendPresetUp()  {
        this.sendToDevice("SP",c_nPresetUp_ir);
    }
    public void sendPresetDown(){
        this.sendToDevice("SP",c_nPresetDown_ir);
    }
    public void sendDirectMode(){
        this.sendToDevice("SP",c_nDirect_ir);
    }
    public void sendTuneMode(){
        this.sendToDevice("SP",c_nTuneMode_ir);
    }
    public void sendAMBand()    {
        this.sendToDevice("SP",c_nAMBand_ir);
    }
    public void sendFMBand()    {
        this.sendToDevice("SP",c_nFMBand_ir);
    }
    
    /**
     * Only event type 1 (press) is handled. Releases and other types do nothing.
     */
    public void handleButtonEvent(com.evvato.duet.core.master.netlinx.Event evt) {
        int nCh = evt.getChannelID();
    	switch (evt.type) {
            case 1:    // button press
                this.debug("Tascam Tuner: Button Press! Ch = "+nCh);
                // Digit channels 210 to 219 are ignored here, so this class does not accept direct
                // frequency entry from buttons.
                if (nCh>=210 && nCh<=219) break;    // digits
                switch (nCh) {
                    case c_nPowerOn_fn:     this.sendPowerOn(); break;
                    case c_nPowerOff_fn:    this.sendPowerOff(); break;
                    case c_nChUp_fn:        this.sendPresetUp(); break;
                    case c_nChDn_fn:        this.sendPresetDown(); break;
                    // Seek and preset-mode channels are matched but send nothing. Channels not
                    // listed fall through with no action.
                    case c_nSeekUp_fn:      break;
                    case c_nSeekDown_fn:    break;
                    case c_nAMBand_fn:      this.sendAMBand(); break;
                    case c_nFMBand_fn:      this.sendFMBand(); break;
                    case c_nTuneMode_fn:    this.sendTuneMode(); break;
                    case c_nPresetMode_fn:  break;
                    case c_nDirectTuneMode_fn:    this.sendDirectMode(); break;           
                }
                break;
		}
	}
    
    /**
     * These interface setters do nothing. Preset stepping is reached only through the button path,
     * via sendPresetUp and sendPresetDown.
     */
    public void setTuneUp() {}
    public void setTuneDown() {}

    public void setPresetUp() {}
    public void setPresetDown() {}
    
    public void setSeekUp() {}
    public void setSeekDown() {}
}
