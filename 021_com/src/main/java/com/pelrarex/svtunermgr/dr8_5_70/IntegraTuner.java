/*
 * Drives a receiver's tuner and network sources from touch panel buttons, and shows the receiver's
 * text responses on the admin panel. Button and data events come in through the listener callbacks
 * and are mapped to short ASCII command strings. Those strings leave through sendToDevice, which
 * hands the bytes to the shared SVTunerMgr.rcvr pass-through; power and some band changes use that
 * receiver's own setters instead. processResponse works the other way: it matches each response's
 * leading letters and pushes ^TXT text or channel feedback through SVTunerMgr. The two paths share
 * state in fields: nDirectMode and the digit accumulator nFreq decide what Enter does, and nBand,
 * set only from SLI responses, decides how TUN and NTI responses are shown.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.itgCommon.lang.text.ClassName;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;

/**
 * One instance serves one tuner. Outgoing traffic goes through the static SVTunerMgr.rcvr rather
 * than the assigned NetLinxDevice, so that receiver must be set up before any command method runs.
 */
public class IntegraTuner implements IDataListener, IButtonListener {

	String myClassName = ClassName.getClassName(this);

// Duet objects
	NetLinxDevice nd;
	/**
	 * Receives power, frequency and band feedback. dispose sets it to null, so every use checks
	 * for null first.
	 */
	IAMFMTunerListener tunerStatus;

	String name;
	
	TunerBand tuner_band = new TunerBand();
	
	int pollCnt = 0;
	int pollFnc = 0;
	
	boolean bPowerState = false;
	
	/**
	 * Band last requested by setBand: 1 AM, 2 FM, 3 IPOD, 4 NETRADIO. Values 3 and 4 make the
	 * number keys send NTC digits instead of tuner digits.
	 */
	int nCurBand = 0;
	/**
	 * Keypad entry mode. 1 sends the typed number as direct frequency digits, 2 as a PRS preset, 3
	 * passes each digit straight out as TUN, and 4 sends a PRM preset. It changes only through
	 * setDirectMode.
	 */
	int nDirectMode = 0;
	/**
	 * Saved when mode 3 is entered, so that Enter (channel 220) can return to the mode that was
	 * active before.
	 */
	int nPrevDirectMode = 0;
	public String sCurFreq = "";
	/**
	 * Digits typed on channels 210-219 build up here as a decimal number; for example, keys 8, 7,
	 * 9, 0 give 8790. It is reset to 0 by Clear (251), by the mode keys 238 and 239, and after
	 * Enter sends it.
	 */
	int nFreq = 0;
	/**
	 * Source the receiver reports, set from SLI responses with the same 1-4 numbering as nCurBand.
	 * It can differ from the requested band until the response arrives.
	 */
	int nBand = 0;
	boolean bThreadActive = false;
	public boolean bEnablePolling = false;
	
	/**
	 * Sent verbatim through sendToDevice; this class adds no header or terminator.
	 */
	String sPwrOn 		= "PWR01";
	String sPwrOff 		= "PWR00";
	String sSelectFM 	= "SLI24";
	String sSelectAM 	= "SLI25";
	String sSelectInternetRadio = "SLI28";
	String sSelectIPOD = "SLI29";
	String sDirectMode 	= "TUNDIRECT";
	String sTuneUp 		= "TUNUP";
	String sTuneDown 	= "TUNDOWN";
	String sPresetUp 	= "PRSUP";
	String sPresetDown 	= "PRSDOWN";
	String sSelectPreset = "PRS";

	String sNetPlayCmd 		 	= "NTCPLAY";
	String sNetStopCmd 		 	= "NTCSTOP";
	String sNetPauseCmd 		 	= "NTCPAUSE";
	String sNetTrackUpCmd 	 	= "NTCTRUP";
	String sNetTrackDownCmd 	= "NTCTRDN";
	String sNetFFWDCmd		 	= "NTCFF";
	String sNetRewindCmd		 	= "NTCREW";
	
	String sNetRepeatCmd = "NTCREPEAT";
	String sNetRandomCmd = "NTCRANDOM";

	String sNetAlbumCmd		 	= "NTCALBUM";
	String sNetArtistCmd		 	= "NTCARTIST";
	String sNetGenreCmd		 	= "NTCGENRE";
	String sNetPlaylistCmd	 	= "NTCPLAYLIST";


		
	public IntegraTuner(IAMFMTunerListener tunerStatus) {
		this.tunerStatus = tunerStatus;
	}
	
	/**
	 * Prints only when SVTunerMgr.err is 2 or more.
	 */
	public void debug(String msg) {
		if(SVTunerMgr.err >= 2)
			Utilities.debug(msg);
	}
	
	/**
	 * Releases the device, then drops the listener, so a later power change sends no feedback.
	 */
	public void dispose() {
		if (nd != null) nd.dispose();

		tunerStatus = null;
	}
	
	/**
	 * Encodes with the platform default charset and forwards to the receiver's pass-through; nd
	 * plays no part in sending.
	 */
	public void sendToDevice(String msg) {
		SVTunerMgr.rcvr.passThru(msg.getBytes());
	}
	
	public void assignPhysDevice(NetLinxDevice nd) {
		this.nd = nd;
	}

	/**
	 * The receiver is switched first, and only then is the listener told the requested state.
	 */
	public void setPower(boolean state) {
		if(state) {
			SVTunerMgr.rcvr.setPower(PowerState.ON);
		} else {
			SVTunerMgr.rcvr.setPower(PowerState.OFF);
		}
		bPowerState = state;
		if (tunerStatus != null) tunerStatus.handlePowerState(state);
	}
	public void sendPowerOn() {
		setPower(true);
	}
	
	public void sendPowerOff() {
		setPower(false);
	}

	/**
	 * In mode 1, TUNDIRECT comes first and then one TUN command per digit. The leading digits that
	 * are skipped depend on the band and the size of the number.
	 */
	public void setFreq(int nFreq) {
		int dig1 = 0;
		int dig2 = 0;
		int dig3 = 0;
		int dig4 = 0;
		int dig5 = 0;
		int nTemp = 0;
		
		if (nDirectMode == 1) {
			debug("Send Tuner Direct Frequency: " + nFreq);

			sendToDevice(sDirectMode);
			
			nTemp = nFreq;
			
			// Split the frequency into its decimal digits
			dig1 = nTemp / 10000;
			dig2 = (nTemp % 10000) / 1000;
			dig3 = (nTemp % 1000) / 100;
			dig4 = (nTemp % 100) / 10;
			dig5 = nTemp % 10;

			// AM path: 500-999 sends three digits, so 530 gives TUN5, TUN3, TUN0. Any other value
			// sends four digits, so 1600 gives TUN1, TUN6, TUN0, TUN0, and 450 gives TUN0, TUN4,
			// TUN5, TUN0.
			if(nCurBand == 1){
				if(nFreq >= 500 && nFreq <= 999) {
					sendToDevice("TUN" + dig3);
					sendToDevice("TUN" + dig4);
					sendToDevice("TUN" + dig5);
				}
				else{
					sendToDevice("TUN" + dig2);
					sendToDevice("TUN" + dig3);
					sendToDevice("TUN" + dig4);
					sendToDevice("TUN" + dig5);
				}
			} else {
				// Other bands send four digits below 10000 and five from 10000 up; for example,
				// 8790 gives TUN8 TUN7 TUN9 TUN0, and 10150 gives TUN1 TUN0 TUN1 TUN5 TUN0.
				if (nFreq < 10000) {
					sendToDevice("TUN" + dig2);
					sendToDevice("TUN" + dig3);
					sendToDevice("TUN" + dig4);
					sendToDevice("TUN" + dig5);
				} else {
					sendToDevice("TUN" + dig1);
					sendToDevice("TUN" + dig2);
					sendToDevice("TUN" + dig3);
					sendToDevice("TUN" + dig4);
					sendToDevice("TUN" + dig5);
				}
			}

		} else if (nDirectMode == 2) {
debug("Send Tuner Preset: " + nFreq);
			// The preset number is sent as the hex of its character code
			String presetChar = new StringBuffer().append((char) nFreq).toString();
			String hexStr = FormatUtil.toAsciiHexString(presetChar.getBytes());
			sendToDevice(sSelectPreset + hexStr);
		} else if (nDirectMode == 4) {
// Builds the value the same way as mode 2 but prefixes PRM, so mode 4 differs only in the command
// sent.
debug("Send Tuner Preset: " + nFreq);
			String presetChar = new StringBuffer().append((char) nFreq).toString();
			String hexStr = FormatUtil.toAsciiHexString(presetChar.getBytes());
			sendToDevice("PRM" + hexStr);
		}
		
	}
	
	/**
	 * Always sends a PRS preset whatever nDirectMode holds, and encodes the number the same way as
	 * setFreq mode 2.
	 */
	public void selectPreset(int preset) {
debug("Select Preset: " + preset);
		String presetChar = new StringBuffer().append((char) preset).toString();
		String hexStr = FormatUtil.toAsciiHexString(presetChar.getBytes());
		sendToDevice(sSelectPreset + hexStr);
	}
	
	/**
	 * Modes 1 and 2 light exactly one of admin channels 238 and 239 as an interlock. Mode 3 clears
	 * both, remembers the previous mode and sends TUNDIRECT so the keypad digits go out one by
	 * one. Any other value, such as 4, leaves the channels alone, and the new mode is stored last
	 * in every case.
	 */
	public void setDirectMode(int mode) {
		if (mode == 1) {
			SVTunerMgr.sendChanneltoAdminTP(238,false);
			SVTunerMgr.sendChanneltoAdminTP(239,true);
		} else if (mode == 2) {
			SVTunerMgr.sendChanneltoAdminTP(238,true);
			SVTunerMgr.sendChanneltoAdminTP(239,false);
		} else if (mode == 3) {
			nPrevDirectMode = nDirectMode;
			SVTunerMgr.sendChanneltoAdminTP(238,false);
			SVTunerMgr.sendChanneltoAdminTP(239,false);
			sendToDevice("TUNDIRECT");
		}
		
		nDirectMode = mode;
	}
	
	/**
	 * AM and FM go through the receiver's tuner band select, while IPOD and NETRADIO go through
	 * input select 20 and 21. Any other name, such as SIRIUS or PANDORA from the button handler,
	 * changes nothing.
	 */
	public void setBand(String band) {
		if (band.equals("AM")) {
			nCurBand = 1;
			SVTunerMgr.rcvr.setTunerBandSelect(1);
		} else if (band.equals("FM")) {
			nCurBand = 2;
			SVTunerMgr.rcvr.setTunerBandSelect(2);
		} else if (band.equals("IPOD")) {
			nCurBand = 3;
			SVTunerMgr.rcvr.setInputSelect(20);
		} else if (band.equals("NETRADIO")) {
			nCurBand = 4;
			SVTunerMgr.rcvr.setInputSelect(21);
		}
		
	}

	/**
	 * This overload sends raw SLI select strings through sendToDevice instead of calling the
	 * receiver's setters, and sets nCurBand the same way.
	 */
	public void setBand(TunerBand band) {
		if (band.name == "AM") {
			nCurBand = 1;
			sendToDevice(sSelectAM);
		} else if (band.name == "FM"){
			nCurBand = 2;
			sendToDevice(sSelectFM);
		} else if (band.name == "IPOD"){
			nCurBand = 3;
			sendToDevice(sSelectIPOD);
		} else if (band.name == "NETRADIO"){
			nCurBand = 4;
			sendToDevice(sSelectInternetRadio);
		}
		
	}
	
	
	public boolean getPower() {
		return bPowerState;
	}

	public String getFreq() {
		return sCurFreq;
	}

	public boolean getTuneMode() {
		return false;
	}
	
	public int getDirectMode() {
		return nDirectMode;
	}
	
	public String getBand() {
		return tuner_band.name;
	}
	
	public void setTuneUp() {
debug("TuneUp.");
		sendToDevice(sTuneUp);
	}
	
	public void setTuneDown() {
debug("TuneDown.");
		sendToDevice(sTuneDown);
	}
	public void setPresetUp() {
debug("PresetUp.");
		sendToDevice(sPresetUp);
	}

	public void setPresetDown() {
debug("PresetDown.");
		sendToDevice(sPresetDown);
	}
	public void setSeekUp() {
	}

	public void setSeekDown() {
	}
	
	public void init(String nm) {
		name = nm;
		
	}
	
	/**
	 * Only type 1 events act on the channel; type 2 events are only logged.
	 */
	public void handleButtonEvent(Event evt) {
		int nCh = evt.getChannelID();
		int nDev = evt.getDPS().getDevice();

		switch (evt.type) {
			case 1: {
debug("handleButtonEvent(). Btn Press is: " + nCh + " from Device: " + nDev);
				
				// Number keys
				if (nCh >= 210 && nCh <= 219) {
					// Digits 0-9 come from channel minus 210, so channel 215 means 5. The network
					// sources take precedence over the tuner modes, and only when neither applies
					// is the digit stored for Enter.
					if (nCurBand == 3 || nCurBand == 4) {
						sendToDevice("NTC" + (nCh - 210));
					} else if (nDirectMode == 3) {
						sendToDevice("TUN" + (nCh - 210));
					} else {
						nFreq = (nFreq*10) + (nCh - 210);
					}
				} 
				// Network list items
				else if (nCh >= 11 && nCh <= 20) {
					String msg = "NLSL" + (nCh - 11);
					sendToDevice(msg);
				}
				// Network transport
				else if (nCh >= 201 && nCh <= 207) {
					// Channels 201-207 map one-to-one onto the network transport command strings.
					switch (nCh) {
						case 201:
							sendToDevice(sNetPlayCmd);
						break;
						case 202:
							sendToDevice(sNetStopCmd);
						break;
						case 203:
							sendToDevice(sNetPauseCmd);
						break;						
						case 204:
							sendToDevice(sNetFFWDCmd);
						break;						
						case 205:
							sendToDevice(sNetRewindCmd);
						break;
						case 206:
							sendToDevice(sNetTrackUpCmd);
						break;						
						case 207:
							sendToDevice(sNetTrackDownCmd);
						break;
					}
			
				}
				else {
					switch (nCh) {
						case 31:
							sendToDevice("NTCREPEAT");
							break;
						case 32:
							sendToDevice("NTCRANDOM");
							break;
						case 33:
							sendToDevice("NTCRETURN");
							// Returning or selecting changes the list, so all line highlights are
							// turned off until the next NLSC cursor response lights one.
							updateListFeedback(0);
							break;
						case 34:
							sendToDevice("NTCMODE");
							sendToDevice("IMDQSTN");
							break;
						case 35:
							setDirectMode(4);
							break;
						case 36:
							sendToDevice("NTCCHUP");
							break;
						case 37:
							sendToDevice("NTCCHDN");
							break;
						case 38:
							sendToDevice("NTCMENU");
							break;
						case 39:
							sendToDevice("NTCLIST");
							break;
						case 61:
							sendToDevice("NTCUP");
							break;
						case 62:
							sendToDevice("NTCDOWN");
							break;
						case 63:
							sendToDevice("NTCLEFT");
							break;
						case 64:
							sendToDevice("NTCRIGHT");
							break;
						case 65:
							sendToDevice("NTCSELECT");
							updateListFeedback(0);
							break;
						// Enter
						case 220:
							// In mode 3 the digits already went out as typed, so Enter only
							// restores the earlier mode. Otherwise it sends the stored number
							// through setFreq and clears it for the next entry.
							if (nDirectMode == 3) {
								setDirectMode(nPrevDirectMode);
							} else {
								setFreq(nFreq);
								nFreq = 0;
							}
							break;
						case 227:
							sendPowerOn();
							break;
						case 228:
							sendPowerOff();							
							break;
						case 231:
							setTuneUp();
							break;
						case 232:
							setTuneDown();
							break;
						case 233:
							setSeekUp();
							break;
						case 234:
							setSeekDown();
							break;
						case 235:
							setBand("AM");
							break;
						case 236:
							setBand("FM");
							break;
						// Direct preset mode
						case 238:
							// Changing the entry mode throws away any half-typed number, so digits
							// from one mode never carry over into the other.
							setDirectMode(2);
							nFreq = 0;
							break;
						// Direct frequency mode
						case 239:
							setDirectMode(1);
							nFreq = 0;
							break;
						case 241:
							setBand("IPOD");
							break;
						case 242:
							setBand("SIRIUS");
						    break;
						case 243:
							setBand("PANDORA");
							break;
						case 244:
							setBand("NETRADIO");
						    break;
						// Clear
						case 251:
							nFreq = 0;
							break;
						case 252:
							setPresetUp();
							break;
						case 253:
							setPresetDown();
							break;

					} // End of Switch statement
				}
				
			} 
			break;
			
			case 2: {
debug("handleButtonEvent(). Btn Release is: " + nCh);
			}
			break;
		}
	}
	
	public void handleChannelEvent(Event evt) {
debug("handleChannelEvent");
		// Only type 4 events on channels 227 and 228 have an effect; they turn power on and off
		// the same way the buttons do.
		int nCh = evt.getChannelID();


		switch (evt.type) {
			case 4: {
				switch (nCh) {
					case 227:
						sendPowerOn();
						break;
					case 228:
						sendPowerOff();
						break;

					} // End of Switch statement
				}
		}

	}

	public void handleDataEvent(Event evt) {
		// Assumes dataValue holds a byte array; the command text is decoded with the default
		// charset.
		String rcvCmd = new String((byte[])evt.dataValue);

		
		switch (evt.type) {
			// Power commands
			case 64: {
				// A substring match, so the command may carry other text around it. "On" is tested
				// before "Off".
				if(rcvCmd.indexOf("setPower=On") != -1) {
					sendPowerOn();
				} else if(rcvCmd.indexOf("setPower=Off") != -1) {
					sendPowerOff();
				}
			}
			break;

			// Panel online
			case 512: {
// Repeats the cached frequency, if any, and the current band, so a panel that has just come online
// shows the current state.
debug("AM/FM TP is online.");
				if(tunerStatus != null) {
					if(sCurFreq.length() > 0) {
						tunerStatus.handleFreqState(sCurFreq);
					}
					tunerStatus.handleBandChange(tuner_band);
				}
			}
			break;
		}
	}
	
	/*
	 * Handle response from tuner.
	 */
	public void processResponse(ByteBuffer responseBuffer) {
		// Dispatches on the response's leading letters. Any exception in the parsing below, such
		// as a bad substring or number, is caught at the end and printed together with the
		// response.
		String resp = responseBuffer.toString();
		String msg = "";
		String tpMsg = "";
		int ptr = 0;
		int i = 0;

		try {
		
			// Check first characters for 'command'
			if (resp.indexOf("NJA") == 0) {
			} 
			// Time
			else if (resp.indexOf("NTM") == 0) {
				// The text is split at the first slash; "NTM01:23/04:56" shows "01:23 / 04:56" on
				// field 10. If there is no slash, ptr is -1, substring throws, and the outer catch
				// handles it.
				ptr = resp.indexOf("/");
				String curTime = resp.substring(3,ptr);
				String totalTime = resp.substring(ptr+1);
				
				// Send Text info to TP
				tpMsg = "^TXT-10,1&2," + curTime + " / " + totalTime;
				SVTunerMgr.sendMsgtoAdminTP(tpMsg);
				
			} 
			// Artist
			else if (resp.indexOf("NAT") == 0) {
				msg = resp.substring(3);
				System.out.println("Artist: " + msg);
				// Send Text info to TP
				tpMsg = "^TXT-6,1&2," + msg;
				SVTunerMgr.sendMsgtoAdminTP(tpMsg);
		
			} 
			// Album
			else if (resp.indexOf("NAL") == 0) {
				msg = resp.substring(3);
				System.out.println("Album: " + msg);
				// Send Text info to TP
				tpMsg = "^TXT-7,1&2," + msg;
				SVTunerMgr.sendMsgtoAdminTP(tpMsg);

			// Lists
			} else if (resp.indexOf("NLS") == 0) {


				// Cursor
				if (resp.indexOf("NLSC") == 0) {
					// Clear the list items
					if (resp.indexOf("P") > 0) {
						// A cursor response with a P after its first character blanks list fields
						// 11-20 and stops, so the highlight is left unchanged.
						for (i=0; i<10; i++) {
							tpMsg = "^TXT-" + (i+11) + ",1&2,";
							SVTunerMgr.sendMsgtoAdminTP(tpMsg);
						}

						return;
					}

					// Looks for a digit followed by C anywhere after the start and lights that
					// line plus one; for example, a response containing "3C" calls
					// updateListFeedback(4). The lower digits are tested first, so they win if
					// several patterns appear.
					if (resp.indexOf("0C") > 0) {
						updateListFeedback(1);
					}
					else if (resp.indexOf("1C") > 0) {
						updateListFeedback(2);
					}
					else if (resp.indexOf("2C") > 0) {
						updateListFeedback(3);
					}
					else if (resp.indexOf("3C") > 0) {
						updateListFeedback(4);
					}
					else if (resp.indexOf("4C") > 0) {
						updateListFeedback(5);
					}
					else if (resp.indexOf("5C") > 0) {
						updateListFeedback(6);
					}
					else if (resp.indexOf("6C") > 0) {
						updateListFeedback(7);
					}
					else if (resp.indexOf("7C") > 0) {
						updateListFeedback(8);
					}
					else if (resp.indexOf("8C") > 0) {
						updateListFeedback(9);
					}
					else if (resp.indexOf("9C") > 0) {
						updateListFeedback(10);
					}

				} else {
					// The character at index 1 after the prefix is the line number, and the text
					// starts at index 2 after a separator. For example, "NLSU2-Song" puts "Song"
					// on field 13. A non-digit line number throws here and is caught locally, so
					// the outer handler never sees it.
					msg = resp.substring(3);
					String item = new StringBuffer().append(msg.charAt(1)).toString();
					try {
						int num = Integer.parseInt(item);
						String info = msg.substring(3);
						System.out.println("List Item #" + num + ": " + info);
						// Send Text info to TP
						tpMsg = "^TXT-" + (num+11) + ",1&2," + info;
						SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					} catch (Exception e) {
						System.out.println("Error parsing number. Message was: " + resp);
					}
				} 
			
			} 
			// Track/station title
			else if (resp.indexOf("NTI") == 0) {
				msg = resp.substring(3);
				
				// Titles are shown only for the IPOD (3) and NETRADIO (4) sources. They are
				// written to fields 1 and 8, and list fields 11-20 are blanked.
				if (nBand == 3) {
					System.out.println("Current IPOD Song: " + msg);
					// Send Text info to TP
					tpMsg = "^TXT-1,1&2," + msg;
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-8,1&2," + msg;
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
		
					for (i=0; i<10; i++) {
						tpMsg = "^TXT-" + (i+11) + ",1&2,";
						SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					}
		
				} else if (nBand == 4) {
					System.out.println("Current Net station: " + msg);
					// Send Text info to TP
					tpMsg = "^TXT-1,1&2," + msg;
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-8,1&2," + msg;
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
		
		
					for (i=0; i<10; i++) {
						tpMsg = "^TXT-" + (i+11) + ",1&2,";
						SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					}
		
				}
			}
			else if (resp.indexOf("NLT") == 0) {
				msg = resp.substring(3);
			} 
			//PWR
			else if (resp.indexOf("PWR") == 0) {
				System.out.println("Power Status: " + resp);
			} 
			// Random/Repeat
			else if (resp.indexOf("NST") == 0) {
				// Each exact five-letter prefix encodes a repeat state (1, R or -) and a shuffle
				// state (-, A or S). These are shown on fields 31 and 32; prefixes not listed
				// change nothing.
				if(resp.indexOf("NSTP1-") == 0) {
					System.out.println("Repeat One. Shuffle Off.");

					tpMsg = "^TXT-31,1&2,Repeat|One";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Off";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					
				} else if(resp.indexOf("NSTP1A") == 0) {
					System.out.println("Repeat One. Shuffle Albums.");
					
					tpMsg = "^TXT-31,1&2,Repeat|One";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Albums";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);

				} else if(resp.indexOf("NSTP1S") == 0) {
					System.out.println("Repeat One. Shuffle Songs.");
					
					tpMsg = "^TXT-31,1&2,Repeat|One";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Songs";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
				} else if(resp.indexOf("NSTPR-") == 0) {
					System.out.println("Repeat All. Shuffle Off.");

					tpMsg = "^TXT-31,1&2,Repeat|All";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Off";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);

				} else if(resp.indexOf("NSTPRA") == 0) {
					System.out.println("Repeat All. Shuffle Albums.");

					tpMsg = "^TXT-31,1&2,Repeat|All";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Albums";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);

				} else if(resp.indexOf("NSTPRS") == 0) {
					System.out.println("Repeat All. Shuffle Songs.");

					tpMsg = "^TXT-31,1&2,Repeat|All";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Songs";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);

				} else if(resp.indexOf("NSTP--") == 0) {
					System.out.println("Repeat off. Shuffle Off.");

					tpMsg = "^TXT-31,1&2,Repeat|Off";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Off";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);

				} else if(resp.indexOf("NSTP-A") == 0) {
					System.out.println("Repeat off. Shuffle Albums.");

					tpMsg = "^TXT-31,1&2,Repeat|Off";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Albums";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);

				} else if(resp.indexOf("NSTP-S") == 0) {
					System.out.println("Repeat off. Shuffle Songs.");

					tpMsg = "^TXT-31,1&2,Repeat|Off";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					tpMsg = "^TXT-32,1&2,Shuffle|Songs";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
				}
			} 
			// Tuner - TUN
			else if (resp.indexOf("TUN") == 0) {
				msg = resp.substring(3);
				// The text after TUN is parsed as an int, and non-digit text throws to the outer
				// catch. AM is shown as is; FM is split as freq/100 and freq%100, so 8790 shows
				// "FM 87.90".
				int freq = Integer.parseInt(msg);

				if (nBand == 1) {
					System.out.println("Current Radio Status: " + freq + " AM");

					// Send Text info to TP
					tpMsg = "^TXT-1,1&2,AM " + freq;
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
					
				} else if (nBand == 2) {
					System.out.println("Current Radio Status: " + (freq/100) + "."+(freq%100) + " FM");	

					// Send Text info to TP
					tpMsg = "^TXT-1,1&2,FM " + (freq/100) + "." + ((freq%100) < 10 ? "0" : "") + (freq%100);
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
				}
			} 
			// Input Source
			else if (resp.indexOf("SLI") == 0) {
				// Known input codes set nBand, open a control page through passThru and report the
				// band to SVTunerMgr. The raw response is forwarded as a PrimaryMsg in every SLI
				// case, including codes not listed.
				if (resp.indexOf("SLI25") == 0) {
					nBand = 1;
					System.out.println("Current Input is AM.");
					msg = "<<mstr>>AdminTPMsg,integra|@PPN-IntegraDirectControls";
					SVTunerMgr.passThru(msg);
					SVTunerMgr.handleBandChange("AM");
				}
				else if (resp.indexOf("SLI24") == 0) {
					nBand = 2;
					System.out.println("Current Input is FM.");
					msg = "<<mstr>>AdminTPMsg,integra|@PPN-IntegraDirectControls";
					SVTunerMgr.passThru(msg);
					SVTunerMgr.handleBandChange("FM");
				} 
				else if (resp.indexOf("SLI29") == 0) {
					nBand = 3;
					System.out.println("Current Input is USB/IPOD.");
					msg = "<<mstr>>AdminTPMsg,integra|@PPN-IntegraDirectControls_Advanced";
					SVTunerMgr.passThru(msg);
					SVTunerMgr.handleBandChange("IPOD");
				} 
				else if (resp.indexOf("SLI2B") == 0) {
					nBand = 4;
					System.out.println("Current Input is Net Radio.");
					msg = "<<mstr>>AdminTPMsg,integra|@PPN-IntegraDirectControls_Advanced";
					SVTunerMgr.passThru(msg);
					SVTunerMgr.handleBandChange("NETRADIO");
				}
				msg = "<<mstr>>PrimaryMsg,integra|" + resp;
				SVTunerMgr.passThru(msg);

			} 
			// USB Mode
			else if (resp.indexOf("NMD") >= 0) {
				if (resp.indexOf("STD") >= 0) {
					System.out.println(" *** Standard USB mode.");
					tpMsg = "^TXT-34,1&2,USB|Mode";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
				}
				else if (resp.indexOf("EXT") >= 0) {
					System.out.println(" *** iPod mode.");
					tpMsg = "^TXT-34,1&2,IPod|Mode";
					SVTunerMgr.sendMsgtoAdminTP(tpMsg);
				}
			}
			else if (resp.indexOf("Sign In") >= 0 ) {
				// Sign-in prompts are ignored
			}
		} catch (Exception e) {
			System.out.println("Resp was: " + resp);
			e.printStackTrace();
		}
	}

		
	
	// Turns off all list item feedback, then lights the selected item (1-10)
	private void updateListFeedback(int item) {
		// All ten list channels are cleared before one is lit, so at most one line is highlighted.
		// Item 4 lights channel 14, and 0 or any value outside 1-10 leaves all of them off.
		SVTunerMgr.sendChanneltoAdminTP(11,false);
		SVTunerMgr.sendChanneltoAdminTP(12,false);
		SVTunerMgr.sendChanneltoAdminTP(13,false);
		SVTunerMgr.sendChanneltoAdminTP(14,false);
		SVTunerMgr.sendChanneltoAdminTP(15,false);
		SVTunerMgr.sendChanneltoAdminTP(16,false);
		SVTunerMgr.sendChanneltoAdminTP(17,false);
		SVTunerMgr.sendChanneltoAdminTP(18,false);
		SVTunerMgr.sendChanneltoAdminTP(19,false);
		SVTunerMgr.sendChanneltoAdminTP(20,false);
		if (item  >= 1 && item <= 10 )
			SVTunerMgr.sendChanneltoAdminTP(item + 10,true);
	}
}
