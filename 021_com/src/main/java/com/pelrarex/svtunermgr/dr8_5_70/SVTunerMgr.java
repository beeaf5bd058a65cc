/*
 * Connects a control touch panel and a campus-wide module to one of several tuner drivers that is
 * chosen at runtime. A source definition passed through setProperty picks a tuner type code. It
 * builds the matching tuner object, a virtual device and a physical device for it, and for code 36
 * also an IntegraReceiver. Panel buttons and Duet channel presses are then sent to whichever tuner
 * matches nTunerType. Tuner callbacks for power, frequency, band and direct mode store state in
 * static fields, drive panel channels and send panel text, and getProperty reads that state back.
 * The expected order is constructor, then doNetLinxDeviceInitialization, then a source definition,
 * before any control can reach a tuner.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.core.master.netlinx.IChannelListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.core.master.netlinx.ILevelListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Utility;
import com.evvato.duet.impl.Integra.DTM404.dr8_5_70.IntegraReceiver;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public class SVTunerMgr extends Utility implements IAMFMTunerListener, IChannelListener, IDataListener, IModuleCommListener, IButtonListener {
	static final long serialVersionUID = 1L;
	/**
	 * Class path handed to ModuleComm.initialize so the peer module can be found as module 1.
	 */
	private static final String CampusSV_Path = "com.pelrarex.campussv.dr8_5_70.CampusSV";
	/**
	 * Static so the static passThru can reach it; serviceChanged replaces it when module 1 comes
	 * online and clears it when module 1 goes offline.
	 */
	private static Utility campusSVMod = null;
	private ModuleComm campusSVComm = null;

	/**
	 * Duet device whose channel events feed handleChannelEvent; it is brought online later in
	 * doNetLinxDeviceInitialization, not in the constructor.
	 */
	NetLinxDevice dvDuet;
	/**
	 * Target of every panel command and channel update; static so the static helpers and tuner
	 * classes can use it without an instance.
	 */
	static NetLinxDevice dvTunerCtlTP;
	/**
	 * Physical tuner device built from the "dps" tag of the source definition, as opposed to
	 * dvDuetTuner, which is virtual.
	 */
	static NetLinxDevice dvTuner;
	/**
	 * Virtual device at the dev:prt:sys address from the source definition, with the active tuner
	 * as its data and button listener.
	 */
	static NetLinxDevice dvDuetTuner;

	static TeacTuner teacTuner;
	static RollsTuner rollsTuner;
	static DenonTuner denonTuner;
	static TascamTuner tascamTuner;
	static IntegraTuner integraTuner;
	/**
	 * Only created when a source with code 36 is defined; it is disposed and rebuilt on every such
	 * definition.
	 */
	static IntegraReceiver rcvr;
	// 14 = Teac, 2 = Rolls, 18 = Tascam, 19 = Denon, 36 = Integra
	static int nTunerType = 0;

	int v_nNumAMFMTPs = 0;

	/**
	 * True means FM. Only the AM and FM branches of handleBandChange change it, so IPOD and
	 * NETRADIO keep the last AM/FM value.
	 */
	static boolean bCurBand = false;
	static String sCurBand = "";
	/**
	 * 1 = AM, 2 = FM, 3 = IPOD, 4 = NETRADIO, 0 until a band is reported.
	 */
	static int nBand = 0;

	static boolean bPowerState = false;
	/**
	 * Raw frequency string as the tuner reports it, returned unchanged by
	 * getProperty("getFrequency").
	 */
	static String sCurFreq = "";

	NetLinxDevice nd;
	Properties props;
	public static String ipAddr = "";
	public static String ipPort = "";

	IAMFMTunerListener tunerStatus;
	public boolean bTunerControls = false;

	/**
	 * Keypad accumulator for direct frequency entry; it keeps growing until channel 220, 238, 239
	 * or 251 resets it to zero.
	 */
	int nFreq = 0;
	/**
	 * Set from the DebugLvl property: bit 4 of the level, doubled, so it is either 0 or 8.
	 */
	public static int err = 0;

	public SVTunerMgr() {
	}

	/**
	 * Connects to the peer module first, then prepares the Duet device and the control panel; only
	 * the panel is brought online here.
	 */
	public SVTunerMgr(BundleContext bctxt, NetLinxDevice nd, Properties props) {
		super(bctxt, nd, props);
		this.nd = nd;
		this.props = props;
		// Module id 1 is the same id that serviceChanged matches for this peer.
		this.campusSVComm = new ModuleComm(this, bctxt, 1);
		if (this.campusSVComm != null) {
			this.campusSVComm.initialize(CampusSV_Path);
			campusSVMod = (Utility) this.campusSVComm.getModule();
		}

		// Both addresses come from the bundle properties; a missing property gives a null DPS
		// string.
		dvDuet = new NetLinxDevice(new DPS(props.getProperty("Duet-Device")), true); // Set up DS device
		dvDuet.addChannelListener(this);
		dvTunerCtlTP = new NetLinxDevice(new DPS(props.getProperty("SV-ControlTP")), true); // Set up Tuner Ctl TP device.
		dvTunerCtlTP.addButtonListener(this);
		// The panel is initialized at once so that panel text and channel updates work before any
		// tuner exists.
		dvTunerCtlTP.notifyOnline();
		dvTunerCtlTP.initialize();
	}

	protected void doAddNetLinxDeviceListeners() {
	}

	/**
	 * Completes the Duet device setup that the constructor left pending; it always reports
	 * success.
	 */
	protected boolean doNetLinxDeviceInitialization() {
		dvDuet.notifyOnline();
		dvDuet.initialize();
		return true;
	}

	public boolean isDeviceOnLine() {
		return true;
	}

	public boolean isDataInitialized() {
		return true;
	}

	// state 1 = offline, 2 = online; module 1 = CampusSV
	public void serviceChanged(int module, int state) {
		// Other states and module numbers are ignored, so campusSVMod only changes for module 1.
		switch (state) {
		case UNREGISTERING:
			switch (module) {
			case 1:
				campusSVMod = null;
				break;
			}
			break;
		case REGISTERED:
			switch (module) {
			case 1:
				campusSVMod = (Utility) this.campusSVComm.getModule();
				System.out.println("CampusSV is online (in SVTunerMgr).");
				break;
			}
		}
	}

	public void sendToModule(int module, String key, String value) {
	}

	/**
	 * Does nothing until the constructor has created the panel device.
	 */
	public static void sendMsgtoAdminTP(String msg) {
		if (dvTunerCtlTP != null) {
			dvTunerCtlTP.sendCommand(msg);
		}
	}

	/**
	 * Turns a panel channel on or off; like sendMsgtoAdminTP, it is a no-op before the panel
	 * device exists.
	 */
	public static void sendChanneltoAdminTP(int ch, boolean state) {
		if (dvTunerCtlTP != null) {
			if (state)
				dvTunerCtlTP.on(ch);
			else
				dvTunerCtlTP.off(ch);
		}
	}

	public void handlePowerState(boolean state) {
		bPowerState = state;
	}

	/**
	 * Formats the stored frequency as panel text, choosing FM or AM from bCurBand. Index 1 being a
	 * space marks a two-digit FM integer part. For example, "A10150" gives "FM 101.50" and "A
	 * 9950" gives "FM 99.50". FM needs at least six characters; AM always drops the first two
	 * characters.
	 */
	public void handleFreqState(String sFreq) {
		String msg = "";

		sCurFreq = sFreq;

		if (sFreq.substring(1, 2).indexOf(" ") == -1) {
			if (bCurBand) {
				msg = new StringBuffer().append("^TXT-1,1&2,FM ").append(sFreq.substring(1, 4)).append(".").append(sFreq.substring(4, 6)).toString();
				sendMsgtoAdminTP(msg);
			} else {
				msg = new StringBuffer().append("^TXT-1,1&2,AM ").append(sFreq.substring(2)).toString();
				sendMsgtoAdminTP(msg);
			}
		} else {
			if (bCurBand) {
				msg = new StringBuffer().append("^TXT-1,1&2,FM ").append(sFreq.substring(2, 4)).append(".").append(sFreq.substring(4, 6)).toString();
				sendMsgtoAdminTP(msg);
			} else {
				msg = new StringBuffer().append("^TXT-1,1&2,AM ").append(sFreq.substring(2)).toString();
				sendMsgtoAdminTP(msg);
			}
		}
	}

	/**
	 * Mode 3 lights channel 239 and mode 2 lights channel 238; each also clears the other channel
	 * and channel 35. Any other mode leaves the panel unchanged.
	 */
	public void handleDirectModeChange(int mode) {
		if (mode == 3) {
			sendChanneltoAdminTP(239, true);
			sendChanneltoAdminTP(238, false);
			sendChanneltoAdminTP(35, false);
		} else if (mode == 2) {
			sendChanneltoAdminTP(238, true);
			sendChanneltoAdminTP(239, false);
			sendChanneltoAdminTP(35, false);
		}
	}

	/**
	 * Maps true to mode 3 and false to mode 2.
	 */
	public void handleDirectModeChange(boolean mode) {
		if (mode) {
			handleDirectModeChange(3);
		} else {
			handleDirectModeChange(2);
		}
	}

	/**
	 * Exactly one of the panel channels 235 (AM), 236 (FM), 241 (IPOD) and 244 (NETRADIO) is left
	 * lit. An unknown name or a null name changes no channels, but it is still stored in sCurBand,
	 * so a null band is later read back as "null".
	 */
	public static void handleBandChange(String band) {
		System.out.println(new StringBuffer().append("Process AM/FM Band Change. Band is: ").append(band).toString());
		sCurBand = band;
		if (band != null) {
			if (band.equals("AM")) {
				sendChanneltoAdminTP(235, true);
				sendChanneltoAdminTP(236, false);
				sendChanneltoAdminTP(241, false);
				sendChanneltoAdminTP(244, false);
				bCurBand = false;
				nBand = 1;
			} else if (band.equals("FM")) {
				sendChanneltoAdminTP(235, false);
				sendChanneltoAdminTP(236, true);
				sendChanneltoAdminTP(241, false);
				sendChanneltoAdminTP(244, false);
				bCurBand = true;
				nBand = 2;
			} else if (band.equals("IPOD")) {
				sendChanneltoAdminTP(235, false);
				sendChanneltoAdminTP(236, false);
				sendChanneltoAdminTP(241, true);
				sendChanneltoAdminTP(244, false);
				nBand = 3;
			} else if (band.equals("NETRADIO")) {
				sendChanneltoAdminTP(235, false);
				sendChanneltoAdminTP(236, false);
				sendChanneltoAdminTP(241, false);
				sendChanneltoAdminTP(244, true);
				nBand = 4;
			}
		}
	}

	/**
	 * Delegates to the string form, so only the band's name matters.
	 */
	public void handleBandChange(TunerBand band) {
		handleBandChange(band.name);
	}

	/***************************************************************************
	 * handleChannelEvent(Event)
	 **************************************************************************/
	public void handleChannelEvent(Event evt) {
		handleChannelEvent(evt, evt.getChannelID(), evt.type == 4);
	}

	/**
	 * Keypad digits build nFreq one digit at a time. For example, presses on 211, 210, 211 and 215
	 * give 1, 10, 101, 1015. Channel 220 sends that value to the tuner and resets it. Other
	 * channels become commands for whichever tuner matches nTunerType, and a channel with no
	 * branch for the current type does nothing.
	 */
	public void handleChannelEvent(Event evt, int channel, boolean on) {
		int nCh = channel;
		if (on) {
			// Channels 210-219 are keypad digits 0-9 for direct frequency entry
			if ((nCh >= 210) && (nCh <= 219)) {
				nFreq = (nFreq * 10) + (nCh - 210);
			} else {
				switch (nCh) {

				case 209:
					// Power on channel 209 is handled only for type 19; the other types use 227
					// and 228.
					if (nTunerType == 19) {
						denonTuner.sendPower();
					}
					break;

				case 220:
					if (nTunerType == 14) {
						teacTuner.setFreq(nFreq);
					} else if (nTunerType == 36) {
						integraTuner.setFreq(nFreq);
					}
					// Reset even when the tuner type has no direct-entry branch, so a half-typed
					// number never carries over.
					nFreq = 0;
					break;

				case 227:
					if (nTunerType == 14) {
						teacTuner.setPower(true);
					} else if (nTunerType == 18) {
						tascamTuner.sendPowerOn();
					} else if (nTunerType == 36) {
						integraTuner.sendPowerOn();
					}
					break;

				case 228:
					if (nTunerType == 14) {
						teacTuner.setPower(false);
					} else if (nTunerType == 18) {
						tascamTuner.sendPowerOff();
					} else if (nTunerType == 36) {
						integraTuner.sendPowerOff();
					}
					break;

				case 231:
					if (nTunerType == 14) {
						teacTuner.setTuneUp();
					} else if (nTunerType == 2) {
						rollsTuner.sendTuneUp();
					} else if (nTunerType == 19) {
						denonTuner.sendTuneUp();
					} else if (nTunerType == 36) {
						integraTuner.setTuneUp();
					}
					break;

				case 232:
					if (nTunerType == 14) {
						teacTuner.setTuneDown();
					} else if (nTunerType == 2) {
						rollsTuner.sendTuneDown();
					} else if (nTunerType == 19) {
						denonTuner.sendTuneDown();
					} else if (nTunerType == 36) {
						integraTuner.setTuneDown();
					}
					break;

				case 233:
					if (nTunerType == 14) {
						teacTuner.setSeekUp();
					} else if (nTunerType == 2) {
						rollsTuner.sendSeekUp();
					} else if (nTunerType == 36) {
						integraTuner.setSeekUp();
					}
					break;

				case 234:
					if (nTunerType == 14) {
						teacTuner.setSeekDown();
					} else if (nTunerType == 2) {
						rollsTuner.sendSeekDown();
					} else if (nTunerType == 36) {
						integraTuner.setSeekDown();
					}
					break;

				case 235:
					if (nTunerType == 14) {
						teacTuner.setBand("AM");
					} else if (nTunerType == 18) {
						tascamTuner.sendAMBand();
					} else if (nTunerType == 36) {
						integraTuner.setBand("AM");
					}
					break;

				case 236:
					if (nTunerType == 14) {
						teacTuner.setBand("FM");
					} else if (nTunerType == 18) {
						tascamTuner.sendFMBand();
					} else if (nTunerType == 36) {
						integraTuner.setBand("FM");
					}
					break;

				case 237:
					if (nTunerType == 14) {
						teacTuner.setTuneMode(0);
					} else if (nTunerType == 18) {
						tascamTuner.sendTuneMode();
					} else if (nTunerType == 19) {
						denonTuner.sendBand();
					}
					break;

				case 238:
					if (nTunerType == 14) {
						teacTuner.setDirectMode(1);
					} else if (nTunerType == 36) {
						integraTuner.setDirectMode(1);
					}
					// Switching direct mode starts keypad entry afresh.
					nFreq = 0;
					break;

				case 239:
					if (nTunerType == 14) {
						teacTuner.setDirectMode(2);
					} else if (nTunerType == 18) {
						tascamTuner.sendDirectMode();
					} else if (nTunerType == 36) {
						integraTuner.setDirectMode(2);
					}
					nFreq = 0;
					break;

				case 252:
					if (nTunerType == 14) {
						teacTuner.setPresetUp();
					} else if (nTunerType == 2) {
						rollsTuner.sendPresetUp();
					} else if (nTunerType == 18) {
						tascamTuner.sendPresetUp();
					} else if (nTunerType == 19) {
						denonTuner.sendPresetUp();
					} else if (nTunerType == 36) {
						integraTuner.setPresetUp();
					}
					break;

				case 253:
					if (nTunerType == 14) {
						teacTuner.setPresetDown();
					} else if (nTunerType == 2) {
						rollsTuner.sendPresetDown();
					} else if (nTunerType == 18) {
						tascamTuner.sendPresetDown();
					} else if (nTunerType == 19) {
						denonTuner.sendPresetDown();
					} else if (nTunerType == 36) {
						integraTuner.setPresetDown();
					}
					break;

				// Clears the keypad entry without sending anything.
				case 251:
					nFreq = 0;
					break;
				}
			}
		} else {
			Utilities.debug("INFO: Channel Event OFF() happened!");
		}
	}

	/**
	 * Only logs the source device; every event type falls through to the default and is ignored.
	 */
	public void handleDataEvent(Event evt) {
		Utilities.debug(new StringBuffer().append("SVTunerMgr: Data Event. From device: ").append(evt.srcDps.getDevice()).toString());
		switch (evt.type) {
		default:
			return;
		}
	}

	/***************************************************************************
	 * handleAdvancedEvent()
	 **************************************************************************/
	public void handleAdvancedEvent(Event evt) {
	}

	public void handleTeacMsg(String msg) {
		Utilities.debug("DeviceMgr: handleTeacEvent");
	}

	/**
	 * Does nothing unless the value contains "musicSrc". In three stages it creates the tuner
	 * object for the "ctl" code, creates the virtual device at dev:prt:sys with that tuner as
	 * listener, and then re-reads "dps" for the physical device. A code outside 14, 2, 18, 19 and
	 * 36 creates nothing and leaves nTunerType unchanged.
	 */
	public void defineMusicSource(String value) {
		Utilities.debug(new StringBuffer().append("** svTunerMgr ** - Define new music source - ").append(value).toString());

		int ctl, dev, prt, sys;
		int ctn, ctf;
		String dps;
		String nm = Utilities.parseStringTag(value, "name");

		dps = "";
		ctn = ctf = ctl = dev = prt = sys = 0;

		if (value.indexOf("musicSrc") >= 0) {
			ctl = Utilities.parseIntegerTag(value, "ctl");
			ctn = Utilities.parseIntegerTag(value, "ctn");
			ctf = Utilities.parseIntegerTag(value, "ctf");
			dev = Utilities.parseIntegerTag(value, "dev");
			prt = Utilities.parseIntegerTag(value, "prt");
			sys = Utilities.parseIntegerTag(value, "sys");
			// Built from the parsed integers; for example, dev 41001, prt 1 and sys 0 give
			// "41001:1:0".
			dps = new StringBuffer().append(dev).append(":").append(prt).append(":").append(sys).toString();

			if (ctl == 14) {
				nTunerType = ctl;
				teacTuner = new TeacTuner(this);
				teacTuner.init(nm);
			} else if (ctl == 2) {
				Utilities.debug(new StringBuffer().append("Rolls Tuner Music Device - ").append(dps).toString());
				nTunerType = ctl;
				rollsTuner = new RollsTuner();
				rollsTuner.init(nm);
			} else if (ctl == 18) {
				Utilities.debug(new StringBuffer().append("Tascam Tuner Music Device - ").append(dps).toString());
				nTunerType = ctl;
				tascamTuner = new TascamTuner();
				tascamTuner.init(nm);
			} else if (ctl == 19) {
				Utilities.debug(new StringBuffer().append("Denon Tuner Music Device - ").append(dps).toString());
				nTunerType = ctl;
				denonTuner = new DenonTuner();
				denonTuner.init(nm);
			} else if (ctl == 36) {
				Utilities.debug(new StringBuffer().append("Integra Tuner Music Device - ").append(dps).toString());
				nTunerType = ctl;
				integraTuner = new IntegraTuner(this);
				integraTuner.init(nm);
				ipAddr = Utilities.parseStringTag(value, "ip");
				// The port is fixed; only the address comes from the "ip" tag.
				ipPort = "60128";
				// A receiver failure is printed and does not stop the tuner's devices from being
				// built below.
				try {
					// The old receiver is disposed before a new one is built, so only one exists
					// at a time.
					if (rcvr != null) {
						rcvr.dispose();
						rcvr = null;
					}
					rcvr = new IntegraReceiver(this.bctxt, this.nd, this.props);
					rcvr.config();
					rcvr.setIPParams(ipAddr, ipPort);
					rcvr.setPassBackOn(true);
					rcvr.initialize();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (ctl == 14) {
				// Create Netlinx Device from String
				dvDuetTuner = createNetlinxDev(dps, teacTuner, teacTuner, null, null, true);
			} else if (ctl == 2) {
				// Create Netlinx Device from String
				dvDuetTuner = createNetlinxDev(dps, rollsTuner, rollsTuner, null, null, true);
			} else if (ctl == 18) {
				// Create Netlinx Device from String
				dvDuetTuner = createNetlinxDev(dps, tascamTuner, tascamTuner, null, null, true);
			} else if (ctl == 19) {
				// Create Netlinx Device from String
				dvDuetTuner = createNetlinxDev(dps, denonTuner, denonTuner, null, null, true);
			} else if (ctl == 36) {
				// Create Netlinx Device from String
				dvDuetTuner = createNetlinxDev(dps, integraTuner, integraTuner, null, null, true);
			}

			// Reuses dps for the physical address, replacing the virtual address built above.
			dps = Utilities.parseStringTag(value, "dps");

			if (ctl == 14) {
				// Create Netlinx Device from String
				Utilities.debug(new StringBuffer().append("Define Physical AM/FM Music Device - ").append(dps).toString());
				dvTuner = createNetlinxDev(dps, teacTuner, teacTuner, null, null, false);
				// Only type 14 gets this port setup, and it is then powered on at once.
				dvTuner.sendCommand("SET BAUD 38400,N,8,1 485DISABLE");
				teacTuner.assignPhysDevice(dvTuner);
				teacTuner.setPower(true);
			} else if (ctl == 2) {
				// Create Netlinx Device from String
				Utilities.debug(new StringBuffer().append("Define Physical AM/FM Music Device - ").append(dps).toString());
				dvTuner = createNetlinxDev(dps, rollsTuner, null, null, null, false);
				// Each command ends in a single character whose code is the parsed ctn or ctf
				// value.
				dvTuner.sendCommand(new StringBuffer().append("CTON").append((char) ctn).toString());
				dvTuner.sendCommand(new StringBuffer().append("CTOF").append((char) ctf).toString());
				rollsTuner.assignPhysDevice(dvTuner);
			} else if (ctl == 18) {
				// Create Netlinx Device from String
				Utilities.debug(new StringBuffer().append("Define Physical AM/FM Music Device - ").append(dps).toString());
				dvTuner = createNetlinxDev(dps, tascamTuner, null, null, null, false);
				dvTuner.sendCommand(new StringBuffer().append("CTON").append((char) ctn).toString());
				dvTuner.sendCommand(new StringBuffer().append("CTOF").append((char) ctf).toString());
				tascamTuner.assignPhysDevice(dvTuner);
			} else if (ctl == 19) {
				// Create Netlinx Device from String
				Utilities.debug(new StringBuffer().append("Define Physical AM/FM Music Device - ").append(dps).toString());
				dvTuner = createNetlinxDev(dps, denonTuner, null, null, null, false);
				dvTuner.sendCommand(new StringBuffer().append("CTON").append((char) ctn).toString());
				dvTuner.sendCommand(new StringBuffer().append("CTOF").append((char) ctf).toString());
				denonTuner.assignPhysDevice(dvTuner);
			} else if (ctl == 36) {
				try {
					Utilities.debug(new StringBuffer().append("Define Physical AM/FM Music Device - ").append(dps).toString());
					// Create Netlinx Device from String
					dvTuner = createNetlinxDev(dps, integraTuner, integraTuner, null, null, false);
					integraTuner.assignPhysDevice(dvTuner);
					integraTuner.setPower(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/***************************************************************************
	 * createNetlinxDev()
	 **************************************************************************/
	public NetLinxDevice createNetlinxDev(String dps, IDataListener iDatal, IButtonListener iBtnl, IChannelListener iChanl, ILevelListener iLvll, boolean bVirtual) {
		// Only the listeners that are not null are attached, and they are attached before
		// notifyOnline and initialize, the same order the constructor uses for its devices.
		NetLinxDevice dev;
		dev = new NetLinxDevice(new DPS(dps), bVirtual);
		if (iBtnl != null)
			dev.addButtonListener(iBtnl);
		if (iChanl != null)
			dev.addChannelListener(iChanl);
		if (iLvll != null)
			dev.addLevelListener(iLvll);
		if (iDatal != null)
			dev.addDataListener(iDatal);
		dev.notifyOnline();
		dev.initialize();
		return dev;
	}

	/**
	 * Dispatches control properties. "<<db>>srcDefinesDB", "setSystemPower", "setPreset" and
	 * "setFrequency" must match exactly, while the on/off, cleanDB, DebugLvl, testMode and sendMsg
	 * keys ignore case. Unknown keys are ignored.
	 */
	public void setProperty(String property, String value) {
		if (property.equals("<<db>>srcDefinesDB")) {
			defineMusicSource(value);
		} else if (property.equalsIgnoreCase("TunerControlsOn")) {
			bTunerControls = true;
			System.out.println("*** Enable TP Updates.");
		} else if (property.equalsIgnoreCase("TunerControlsOff")) {
			bTunerControls = false;
			System.out.println("*** Disable TP Updates.");
		} else if (property.equalsIgnoreCase("cleanDB")) {
			// cleanDB disposes every tuner and both tuner devices, sets them to null and clears
			// nTunerType; rcvr is left as it is.
			if (teacTuner != null) {
				teacTuner.dispose();
				teacTuner = null;
			}

			if (rollsTuner != null) {
				rollsTuner.dispose();
				rollsTuner = null;
			}

			if (tascamTuner != null) {
				tascamTuner.dispose();
				tascamTuner = null;
			}

			if (denonTuner != null) {
				denonTuner.dispose();
				denonTuner = null;
			}

			if (integraTuner != null) {
				integraTuner.dispose();
				integraTuner = null;
			}

			if (dvDuetTuner != null) {
				dvDuetTuner.dispose();
				dvDuetTuner = null;
			}

			if (dvTuner != null) {
				dvTuner.dispose();
				dvTuner = null;
			}
			nTunerType = 0;
		} else if (property.equalsIgnoreCase("DebugLvl")) {
			// A value that is not a number throws NumberFormatException here. For example, level 5
			// gives err = (5 & 4) * 2 = 8, and level 3 gives 0.
			int nDebugLvl = Integer.parseInt(value);
			err = (nDebugLvl & 4) * 2;
			Utilities.debug(new StringBuffer().append("svTunerMgr: Debug Level = ").append(nDebugLvl).toString());
			if (rcvr != null) {
				// Any nonzero level turns receiver debugging on at state 4; zero turns it off.
				if (nDebugLvl != 0)
					rcvr.setDebugState(4);
				else
					rcvr.setDebugState(0);
			}
		} else if (property.equals("setCurAdminTP")) {
		} else if (property.equals("setSystemPower")) {
			Utilities.debug(new StringBuffer().append("svTunerMgr: Set Power to ").append(value).toString());

			// Only types 14, 18 and 36 take system power. Exactly "ON" powers on, and any other
			// value powers off.
			if (nTunerType == 14) {
				if (teacTuner != null) {
					if (value.equals("ON"))
						teacTuner.sendPowerOn();
					else
						teacTuner.setPower(false);
				}
			} else if (nTunerType == 18) {
				if (tascamTuner != null) {
					if (value.equals("ON"))
						tascamTuner.sendPowerOn();
					else
						tascamTuner.sendPowerOff();
				}
			} else if (nTunerType == 36) {
				if (integraTuner != null) {
					if (value.equals("ON"))
						integraTuner.sendPowerOn();
					else
						integraTuner.setPower(false);
				}
			}
		} else if (property.equals("setPreset")) {
			Utilities.debug(new StringBuffer().append("Select a Preset - ").append(value).toString());

			int preset = Utilities.parseIntegerValue(value);

			// Presets are forwarded only for types 14 and 36.
			if (nTunerType == 14) {
				if (teacTuner != null) {
					teacTuner.selectPreset(preset);
				}
			} else if (nTunerType == 36) {
				if (integraTuner != null) {
					integraTuner.selectPreset(preset);
				}
			}
		} else if (property.equals("setFrequency")) {
			Utilities.debug(new StringBuffer().append("Select a Direct Freq - ").append(value).toString());

			// Only type 14 receives the frequency string; type 36 has an empty branch.
			if (nTunerType == 14) {
				if (teacTuner != null) {
					teacTuner.setFreq(value);
				}
			} else if (nTunerType == 36) {
			}
		} else if (property.equalsIgnoreCase("testMode")) {
		} else if (property.equalsIgnoreCase("sendMsg")) {
			// Sends the raw bytes of the value to the receiver; any exception is printed and then
			// ignored.
			try {
				rcvr.passThru(value.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the stored state as text: "true"/"false" for power, and the raw frequency and band
	 * strings otherwise. An unknown lookup returns the empty string.
	 */
	public String getProperty(String lookup) {
		String msg = "";
		if (lookup.equals("getPower")) {
			msg = new StringBuffer().append(bPowerState).toString();
		} else if (lookup.equals("getFrequency")) {
			msg = new StringBuffer().append(sCurFreq).toString();
		} else if (lookup.equals("getBand")) {
			msg = new StringBuffer().append(sCurBand).toString();
		}
		return msg;
	}

	/**
	 * Panel buttons go to the tuner for the current type code; nothing happens before a source is
	 * defined or after cleanDB has cleared the tuner.
	 */
	public void handleButtonEvent(Event event) {
		if (nTunerType == 14) {
			if (teacTuner != null) {
				teacTuner.handleButtonEvent(event);
			}
		} else if (nTunerType == 2) {
			if (rollsTuner != null) {
				rollsTuner.handleButtonEvent(event);
			}
		} else if (nTunerType == 18) {
			if (tascamTuner != null) {
				tascamTuner.handleButtonEvent(event);
			}
		} else if (nTunerType == 19) {
			if (denonTuner != null) {
				denonTuner.handleButtonEvent(event);
			}
		} else if (nTunerType == 36) {
			if (integraTuner != null) {
				integraTuner.handleButtonEvent(event);
			}
		}
	}

	/**
	 * Forwards text as bytes to the peer module for module 1.
	 */
	public static void passThru(String msg) {
		Utility mod = campusSVMod;
		if (mod != null) {
			mod.passThru(msg.getBytes());
		}
	}

	/**
	 * Receiver responses only reach the tuner when the active type is 36 and its tuner object
	 * exists.
	 */
	public static void processResponse(ByteBuffer responseBuffer) {
		if (nTunerType == 36) {
			if (integraTuner != null) {
				integraTuner.processResponse(responseBuffer);
			}
		}
	}
}
