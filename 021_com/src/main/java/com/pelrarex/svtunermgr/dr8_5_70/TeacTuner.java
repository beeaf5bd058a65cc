/*
 * Controls an AM/FM tuner by sending strings to a NetLinxDevice, with commands going out through a
 * message queue. Setter methods and event handlers append strings to msgQue, and a sender thread
 * started by init() takes the head of the queue and sends it, sleeping 200 ms between passes.
 * Replies arrive through handleDataEvent or handleReceive. They are parsed into band, frequency
 * and tune-mode fields, which are reported to the IAMFMTunerListener together with power and
 * direct-mode changes. Digit buttons build up a number in nFreq, which channel 220 submits through
 * setFreq. dispose stops the sender by clearing processMsgs.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.itgCommon.lang.text.ClassName;

import java.util.Vector;

public class TeacTuner implements IDataListener, IButtonListener{
	/**
	 * Used as the tag for every debug line this class writes.
	 */
	String myClassName = ClassName.getClassName(this);
	NetLinxDevice nd;
	String        name;
   	/**
   	 * This is only a launcher thread. It starts the GetNextMsgThread and returns at once.
   	 */
   	msgQueThread  processMsg;
   	/**
   	 * Shared between the calling threads and the sender thread. A Vector synchronizes each add,
   	 * get and remove call on its own, but not a get followed by a remove.
   	 */
   	public   Vector msgQue       = new Vector();
   	   	 /**
   	   	  * The sender loop keeps running while this is true. dispose sets it to false.
   	   	  */
   	   	 boolean processMsgs = true;
   	IAMFMTunerListener tunerStatus;
   	
   	boolean    isIR         = false;
      
   	/**
   	 * parseResponse assigns the TunerBand constants themselves to name. This is why setFreq and
   	 * setBand(TunerBand) can compare name by reference.
   	 */
   	TunerBand tuner_band = new TunerBand();
   	  boolean bPowerState = false;
   	  boolean bTuneMode   = false;
   	  boolean bDirectMode = false;
   	/**
   	 * Stays empty until the first reply is parsed. The panel-online handler reports it only when
   	 * it is non-empty.
   	 */
   	public String sCurFreq   = "";
   	  /**
   	   * Holds the digits entered so far from the digit buttons. It is reset after a submit, a
   	   * clear or a mode change.
   	   */
   	  int nFreq = 0;
   	 
   	  String sPresetMode_Resp = "";
   	  String sTuneMode_Resp   = "";
   	 
   	
   	/**
   	 * tunerStatus may be null, because every callback to it is guarded.
   	 */
   	public TeacTuner(IAMFMTunerListener tunerStatus){
   		this.tunerStatus = tunerStatus;
   	}
   	
   	public void debug(String msg) {
   		Utilities.debug(this.myClassName, msg);
   	}
   	
   	  /**
   	   * After clearing the flag, dispose spins until the launcher thread is no longer alive. The
   	   * launcher exits right after starting the sender. The sender itself stops at its next flag
   	   * check, which comes within about one 200 ms sleep.
   	   */
   	  public void dispose() {
          if (this.nd!=null) this.nd.dispose();
          if (this.msgQue!=null) this.msgQue.clear();
          this.processMsgs = false;
          if (this.processMsg != null) {
        	  while (this.processMsg.isAlive()) {}
           }
          this.tunerStatus = null;
       }
   	  
   	public void init(String nm) {
 		this.name = nm;
   	}
   	
       /**
        * isIR is false in this class, so the string path is taken and code is ignored. The queue
        * always passes 0.
        */
       public void sendToDevice(String cmd, int code) {
           
           if (cmd.length()>0 && nd!=null) {
               if(isIR) {
                   this.debug(" Send Command to: " + this.name + "" + nd.getDPS().getDevice() + "" + nd.getDPS().getPort() + "" + nd.getDPS().getSystem() + " - Command is: " + cmd + "" + code);
                   nd.sendCommand(cmd+(char)code);
               } else {
                   this.debug("Send AM/FM Tuner Cmd: "+cmd);
                   nd.sendString(cmd);
               }
           }
       }
       
       public void assignPhysDevice(NetLinxDevice nd) {
      	 this.nd= nd;
  	}
       
       /**
        * Sends queued tuner messages to the device, one every 200 ms.
        */
       public static class GetNextMsgThread extends Thread {
       	 /**
       	  * The sender reads and writes the tuner's queue, flag and debug output directly through
       	  * this reference.
       	  */
       	 final TeacTuner tuner;
       	 public GetNextMsgThread (TeacTuner tuner) {
       		 super ("GetNextMsgThread");
       		 this.tuner=tuner;
       	 }
       	 public void run() {
       		String sendMsg = "";
       		 // The flag is checked once per pass, and the thread sleeps even when the queue is
       		 // empty. So an empty queue is polled about five times a second, and a stop takes
       		 // effect within one sleep.
       		 while (this.tuner.processMsgs) {
       			if (this.tuner.msgQue != null && !this.tuner.msgQue.isEmpty()) {
       				// The head is read and then removed in two separate calls. Messages therefore
       				// leave in the order they were added.
       				sendMsg =(String) this.tuner.msgQue.get(0);
       				this.tuner.msgQue.remove(0);
       				this.tuner.debug("Pull Msg from Queue: "+sendMsg);
       				this.tuner.sendToDevice(sendMsg, 0);
       			}
       			try {
   						Thread.sleep(200);
   					} catch (InterruptedException e) {
   						this.tuner.debug("Some issue with Thread.sleep");
   					}
       		 }
       	 }
       }
       
       /**
        * Starts the queue processing thread.
        */
       static class msgQueThread extends Thread {
       	final TeacTuner tuner;
       	/**
       	 * Does not start anything by itself. init() calls start on it.
       	 */
       	msgQueThread (TeacTuner tuner) {
       		this.tuner=tuner;
       	}
       	public void run() {
       		 GetNextMsgThread getMsg = new GetNextMsgThread(tuner);
   		     getMsg.start();
       	}
       }
       
       /**
        * Appends to the tail with no deduplication. Messages queued before init() wait until the
        * sender thread runs.
        */
       public void addToTunerMsgQue(String msg) {
    	   if (this.msgQue!=null) {
    	   this.msgQue.add(msg);
    	   } 
       }
       
       /**
        * The listener is told the requested state whether or not a message was queued. bPowerState
        * is not changed here.
        */
       public void setPower(boolean state) {
       	String msg = "";
       	if (state) {
               msg = "";; 
           } else {
        	   msg = "";
           }
           if (msg.length()!=0) this.addToTunerMsgQue(msg);
           if (this.tunerStatus!=null) this.tunerStatus.handlePowerState(state);
       }
       
       public void sendPowerOn() {
       	this.setPower(true); 
       }
       
       public void sendPowerOff(){
       	this.setPower(false);
       }
       
       /**
        * Queues one message per decimal digit. A value outside 0 to 9 matches no case.
        */
       private void sendDigit(int nDig) {
       	String msg = "";
       	switch (nDig) {
       		case 0: msg = ""; break;
       		case 1: msg = "";  break;
       		case 2: msg = "";  break;
       		case 3: msg = "";  break;
       		case 4: msg = "";  break;
       		case 5: msg = "";  break;
       		case 6: msg = "";  break;
       		case 7: msg = "";  break;
       		case 8: msg = "";  break;
       		case 9: msg = "";  break;
       	}
       		if (msg.length()!=0) this.addToTunerMsgQue(msg);
       }
       public void setFreq(String sFreq) {}
       /**
        * In direct mode the value is split into five decimal digits. On the AM band, 870 sends
        * 8,7,0, and 1200 sends 1,2,0,0. Otherwise 9850 sends 9,8,5,0 and then an extra 0, and
        * 10170 sends 1,0,1,7,0. In preset mode only two digits are sent: 12 sends 1,2, and 7 sends
        * 0,7.
        */
       public void setFreq(int nFreq) {
    	   String msg = "";
    	   int dig1 = 0; int dig2 = 0; int dig3 = 0; int dig4 = 0; int dig5 = 0;
    	   int nTemp = 0;
           if (this.bDirectMode) {
        	   this.debug("Send Tuner Direct Frequency: " +nFreq);
        	   
        	   msg = "";
        	   this.addToTunerMsgQue(msg);

        	   nTemp = nFreq;
	           dig1 = nTemp / 10000;      nTemp %= 10000;
	           dig2 = nTemp / 1000;      nTemp %= 1000;
	           dig3 = nTemp / 100;       nTemp %= 100;
	           dig4 = nTemp / 10;       nTemp %= 10;
	           dig5 = nTemp;
               if (this.tuner_band.name == TunerBand.am) {
        	        // dig2 is skipped only for 500 to 999, where it would be a leading zero.
        	        if (nFreq<500 || nFreq>999) {
        		        this.sendDigit(dig2);
        	        }
        	        this.sendDigit(dig3);  this.sendDigit(dig4); this.sendDigit(dig5);
               } else if (nFreq < 10000) {
        	       this.sendDigit(dig2);  this.sendDigit(dig3); this.sendDigit(dig4); this.sendDigit(dig5); this.sendDigit(0);
               } else {
        	       this.sendDigit(dig1);  this.sendDigit(dig2);  this.sendDigit(dig3); this.sendDigit(dig4); this.sendDigit(dig5);
               }
          } else { // Preset
        	   this.debug("Send Tuner Preset: " +nFreq);
      	       // Values of 100 or more give dig1 of 10 or more, which sendDigit does not match.
      	       dig1 = nFreq / 10;
      	       dig2 = nFreq % 10;
      	       this.sendDigit(dig1); this.sendDigit(dig2);
          }
      }
       
       /**
        * Uses the same two-digit split as the preset branch of setFreq, but runs whatever
        * bDirectMode is.
        */
       public void selectPreset(int preset){
       	int dig1 = 0;
       	int dig2 = 0;
       	this.debug("Select Preset: "+preset);
       	dig1 = preset / 10;
       	dig2 = preset % 10;
   	    this.sendDigit(dig1);
   	    this.sendDigit(dig2);
       }
       
       public void setTuneMode(int mode) {
    	   String msg = "";
    	   this.debug("Toggle Tune/Preset Mode.");
    	   msg = "";
    	   if (msg.length()!=0) this.addToTunerMsgQue(msg);
       }
       
       /**
        * @param mode 0 - Toggle
        *             1 - Preset
        *             2 - Direct
        */
       public void setDirectMode(int mode) {
    	   // Modes 1 and 2 call setTuneMode(0) only when bTuneMode does not match the wanted mode.
    	   // bTuneMode changes only when parseResponse sees a device reply. The listener is
    	   // notified for every mode value, including unknown ones that change nothing.
    	   if (mode==0) {
               this.bDirectMode=!this.bDirectMode;
           } else if (mode == 1) {
        	   this.debug("Set DirectTune Mode to Preset.");
               this.bDirectMode=false;
               if (this.bTuneMode)  setTuneMode(0);
           } else if (mode == 2) {
        	   this.debug("Set DirectTune Mode to Direct.");
               this.bDirectMode=true;
               if (!this.bTuneMode)  setTuneMode(0);
           }
           if (this.tunerStatus!=null) this.tunerStatus.handleDirectModeChange(this.bDirectMode);
           
       }
       
       /**
        * Compares with equals. handleButtonEvent passes the TunerBand String constants here.
        */
       public void setBand(String band) {
    	   String msg = "";
           if (band.equals(TunerBand.am))        { 
        	   msg = "";
           }
           else if (band.equals(TunerBand.fm))   { 
        	   msg = "";
           }
           if (msg.length()!=0) this.addToTunerMsgQue(msg);
       }
       
       /**
        * Compares name by reference, so a TunerBand whose name is an equal but separate String
        * matches nothing.
        */
       public void setBand(TunerBand band) {
    	   String msg = "";
           if (band.name==TunerBand.am) { 
        	   msg = ""; 
           } else if (band.name==TunerBand.fm) { 
        	   msg = "";
           }
           if (msg.length()!=0) this.addToTunerMsgQue(msg);
       }
       
       public boolean getPower() {return this.bPowerState; }
       public String  getFreq() {return this.sCurFreq;     }
       /**
        * Always returns false, even though bTuneMode is tracked.
        */
       public boolean getTuneMode() {return false;     }
       public boolean getDirectMode() {return this.bDirectMode;     }
       public String  getBand() {return this.tuner_band.name;     }
       
       /**
        * Tune up and tune down only log and send nothing.
        */
       public void setTuneUp() {
    	   this.debug("TuneUp.");
       }
       public void setTuneDown() {
    	   this.debug("TuneDown.");
       }

      
       public void setPresetUp() {
    	   String msg = "";
    	   this.debug("PresetUp.");
    	   msg = "";
           this.addToTunerMsgQue(msg);
       }
       public void setPresetDown() {
    	   String msg = "";
    	   this.debug("PresetDown.");
    	   msg = "";
           this.addToTunerMsgQue(msg);
       }
       
       public void setSeekUp() {}
       public void setSeekDown() {}

       /**
        * Call this once per instance. A later call made after the launcher has finished calls
        * start on the same Thread again, and Java rejects that with IllegalThreadStateException.
        */
       public void init() {
    	   this.processMsgs=true;
    	   if (this.processMsg==null)  this.processMsg = new msgQueThread(this);
    	   if (!this.processMsg.isAlive()) this.processMsg.start();
       }
       
       /**
        * Keeps the text from the marker onward, then drops its first two characters and its last
        * one. For example, "ab987c" gives "987". That tail must be at least three characters long,
        * or substring throws.
        */
       private String parseFreq(String s, boolean bFMMode) {
       	String sFreq="";
       	String sTemp="";
       	int ptr = 0;
       	if (bFMMode) {
       		ptr = s.indexOf("");
       		sTemp = s.substring(ptr);
       	} else {
       		ptr = s.indexOf("");
       		sTemp = s.substring(ptr);
       	}
       	sFreq = sTemp.substring(2, sTemp.length()-1);
       	return sFreq;
       }
       
       
       /**
        * The band branch runs first and tells the listener the band and then the frequency. The
        * tune-mode check runs afterwards on the same string. A reply that matches neither check
        * leaves the state unchanged.
        */
       private void parseResponse(String s) {
       	
       	this.debug("Tuner Response: "+s);
       	if (s.indexOf("")!=-1) {
       		this.tuner_band.name = TunerBand.fm;
       		this.tuner_band.number = 1;
            if (this.tunerStatus!=null) this.tunerStatus.handleBandChange(this.tuner_band);
       		this.sCurFreq = this.parseFreq(s, false);
            if (this.tunerStatus!=null) this.tunerStatus.handleFreqState(this.sCurFreq);
       	} else if (s.indexOf("")!=-1) {
       		this.tuner_band.name = TunerBand.am;
       		this.tuner_band.number = 2;
       		if (this.tunerStatus!=null) this.tunerStatus.handleBandChange(this.tuner_band);
       		this.sCurFreq = this.parseFreq(s, true);
       		if (this.tunerStatus!=null) this.tunerStatus.handleFreqState(this.sCurFreq);
       	}
       	
       	if (s.indexOf(this.sPresetMode_Resp)!=-1) {
       		this.bTuneMode = false;
       	} else if (s.indexOf(this.sTuneMode_Resp)!=-1) {
       		this.bTuneMode = true;
       	}
       	
       	
       }
       
       /**
        * Only presses change anything. Pressing 1, 0, 1, 7 takes nFreq through 1, 10, 101 and
        * 1017. Ten or more digits can overflow the int. Channel 220 submits the number and 251
        * clears it.
        */
       public void handleButtonEvent(com.evvato.duet.core.master.netlinx.Event evt) {
       	int nCh = evt.getChannelID();
       	switch (evt.type) {
            case 1:    // button press
            	this.debug("handleButtonEvent(). Btn Press is: "+nCh);
            	if (nCh>=210 && nCh<=219) {    // digits
            		this.nFreq *=10;
            		this.nFreq += (nCh-210);
            	} else {
                     switch (nCh) {
                          case 227:    this.sendPowerOn(); break;
                          case 228:    this.sendPowerOff(); break;
                          case 252:    this.setPresetUp(); break;
                          case 253:    this.setPresetDown(); break;
                          case 231:    this.setTuneUp(); break;
                          case 232:    this.setTuneDown(); break;
                          case 233:    this.setSeekUp(); break;
                          case 234:    this.setSeekDown(); break;
                          case 235:    this.setBand(TunerBand.am); break;
                          case 236:    this.setBand(TunerBand.fm); break;
                          case 237:    this.setTuneMode(0); break;
                          case 239:    this.setDirectMode(2); this.nFreq=0; break;
                          case 238:    this.setDirectMode(1); this.nFreq=0;  break;
                          case 220:    this.setFreq(this.nFreq); this.nFreq=0; break;    // send entered number
                          case 251:    this.nFreq=0; break;    // clear entered number
              		}
            	}
            	break;
            case 2:    // button release
            	this.debug("handleButtonEvent(). Btn Release is: "+nCh);
                 break;
      	}
       }
       
       /**
        * Only event type 4 on channels 227 and 228 is acted on.
        */
       public void handleChannelEvent(com.evvato.duet.core.master.netlinx.Event evt) {
       	this.debug("handleChannelEvent");
       	int nCh = evt.getChannelID();
       	switch (evt.type) {
       		case 4:
       			switch (nCh) {
       			  case 227:  this.sendPowerOn(); break;
                  case 228: this.sendPowerOff(); break;
       			}
       	}
       }
       
       
       /**
        * Type 32 is parsed as a device reply. Type 64 is matched by substring for power commands.
        * Type 512 resends the cached state to the listener. All other types are ignored.
        */
       public void handleDataEvent(com.evvato.duet.core.master.netlinx.Event evt) {
       	String rcvCmd = new String((byte[])evt.dataValue);
       	switch (evt.type) {
       		case 32:    // response from the tuner
       			this.parseResponse(rcvCmd);
       			break;
       		case 64:    // command string
       			if (rcvCmd.indexOf("setPower=On")!=-1) {
       				this.sendPowerOn();
       			} else if (rcvCmd.indexOf("setPower=Off")!=-1) {
       				this.sendPowerOff();
       			}
       			break;
       		case 512:    // touch panel online
       			this.debug("AM/FM TP is online.");
       			if (this.tunerStatus!=null) {
       				// Only the frequency is conditional. Band and direct mode are always resent,
       				// even before any reply has arrived.
       				if (this.sCurFreq.length()>0) this.tunerStatus.handleFreqState(this.sCurFreq);
       				this.tunerStatus.handleBandChange(this.tuner_band);
       				this.tunerStatus.handleDirectModeChange(this.bDirectMode);
       			}
       		break;
       		
       	}
       }
       
       /**
        * Parses the data as a device reply without checking the event type.
        */
       public void handleReceive(com.evvato.duet.core.master.netlinx.Event evt) {
    	   this.parseResponse(new String((byte[])evt.dataValue));
    	   
		}
      
}
