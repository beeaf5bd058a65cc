package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.type.AVType;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscButton;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TrackInfo;
import com.evvato.duet.impl.Denon.DBP2012.dr1_0_0.SuperDiscDevice;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Duet disc-player module for the TASCAM DV-D01U over RS-232 (9600 baud). It holds one power, disc
 * device and disc transport component; the player's STX/ETX framed replies go to
 * TASCAMDV_D01UResponse. Module commands: TRAY toggles the tray, QUERYTRACKINFO asks for the status.
 * The menu keys are the player's NAV (cursor, return), MNU (disc menu R, title menu T) and RCU
 * (remote) keys that its replies name; the player's replies to them carry no state. The enter key's
 * code is not among the replies (its handler FB_ENTER_SELECT has no pattern of its own), so
 * selectMenuItem sends nothing; nor is a time search, so setPlayPosition(minutes, seconds) sends
 * nothing. A track is reached with SKP G and the track in three digits.
 */
public class TASCAMDVD01UDiscDevice extends SuperDiscDevice implements ITASCAMDVD01UDiscDevice
{
	public TASCAMDV_D01UCommand command = null;
	private TASCAMDV_D01UResponse response = null;
	private TASCAMDVD01UPowerComponentImpl power = null;
	private TASCAMDVD01UDiscDeviceComponentImpl disc = null;
	private TASCAMDVD01UDiscTransportComponentImpl transport = null;

	/** Read and counted by the response parser; cleared with each handled reply. */
	int parseCounter = 0;

	/** The player's code and parameter of each menu key it has. */
	private static final Map<Object, String[]> KEYS = new HashMap<Object, String[]>();
	static
	{
		KEYS.put(Navigation.UP, new String[] {"NAV", "UP"});
		KEYS.put(Navigation.DOWN, new String[] {"NAV", "DWN"});
		KEYS.put(Navigation.LEFT, new String[] {"NAV", "LFT"});
		KEYS.put(Navigation.RIGHT, new String[] {"NAV", "RIT"});
		KEYS.put(Button.RETURN, new String[] {"NAV", "RTN"});
		KEYS.put(ExtendedButton.MENU, new String[] {"MNU", "R"});
		KEYS.put(DiscButton.TOP_MENU, new String[] {"MNU", "T"});
		KEYS.put(ExtendedButton.DISPLAY, new String[] {"RCU", "DSP"});
		KEYS.put(ExtendedButton.SUBTITLE, new String[] {"RCU", "SUB"});
		KEYS.put(DiscButton.ANGLE, new String[] {"RCU", "ANG"});
		KEYS.put(DiscButton.ZOOM, new String[] {"RCU", "ZOM"});
		KEYS.put(ExtendedButton.DIMMER, new String[] {"RCU", "DIM"});
		KEYS.put(Button.CANCEL, new String[] {"RCU", "CAN"});
		KEYS.put(ExtendedButton.SETUP, new String[] {"RCU", "SET"});
	}

	public TASCAMDVD01UDiscDevice(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		super(bctxt, nd, props);
		this.setValidRates(new String[] {"9600"});
		this.setDefaultRate(9600);
		this.setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");
		this.setDequeOnReply(true);	// the player answers each command
		this.setProperty("Disc-Device-Type", "DVD");
		this.setProperty("Num-Discs", "1");
		// the command object first: the components and the response parser read it
		this.command = new TASCAMDV_D01UCommand(this);
		this.power = new TASCAMDVD01UPowerComponentImpl(this, 1);
		this.disc = new TASCAMDVD01UDiscDeviceComponentImpl(this, 1);
		this.transport = new TASCAMDVD01UDiscTransportComponentImpl(this, 1);
		this.response = new TASCAMDV_D01UResponse(this);
		this.initialize();
	}

	public void heartbeatEvent()
	{
		if(queue.getQueSize(PRIORITY_LOW) == 0)
			enQueueStatus(PRIORITY_LOW);
	}

	/** Polls the status while the player is on; the reply asks for the disc's details. */
	public void pollEvent()
	{
		if(queue.getQueSize(PRIORITY_MID) == 0 && power.getPower().equals(PowerState.ON))
			enQueueStatus(PRIORITY_MID);
	}

	private void enQueueStatus(int priority)
	{
		Priority = priority;
		command.STATUS_REQUEST();
		Priority = PRIORITY_HIGH;
	}

	public void handleIncomingData(int port, byte[] data)
	{
		if(data == null || port <= 0)
			return;
		if(getDebugState() >= WARNING)
			log(WARNING, "receiving from device <-- " + ByteBuffer.logHex(data, port));
		sbRxMsg.append(data, 0, port);
		CheckPoint cp = new CheckPoint();
		cp.header = new ByteBuffer(ByteBuffer.toBytes(TASCAMDV_D01UCommand.STX));
		cp.footer = new ByteBuffer(ByteBuffer.toBytes(TASCAMDV_D01UCommand.ETX));
		parseHeaderAndFooter(cp);
	}

	public void parseResponse(ByteBuffer responseBuffer)
	{
		response.parseResponse(responseBuffer);
	}

	protected void resetResponse()
	{
		super.resetResponse();
		parseCounter = 0;
	}

	protected void resetData()
	{
		power.reinitialize();
		disc.reinitialize();
		transport.reinitialize();
	}

	public boolean handleCommandEvent(int index, String cmd, String[] params, boolean feedback)
	{
		if(cmd.equalsIgnoreCase("TRAY") && !feedback)
			cycleDiscTray();
		else if(cmd.equalsIgnoreCase("QUERYTRACKINFO") && !feedback)
			queryTrackInfo();
		else
			return false;
		return true;
	}

	void sendFeedback(String msg, TypeSafeEnumBase type)
	{
		sendCommandFeedback(msg, new AdvancedEvent(new Integer(1), type), 1);
	}

	// each command frame carries its own framing and checksum
	public String getMDCode() { return null; }
	public byte[] getHeader() { return null; }
	public byte[] getTrailer() { return null; }
	public byte[] getChecksum(byte[] msg) { return null; }
	public boolean hasChecksum() { return false; }
	public String getDeviceID() { return null; }

	public IPowerComponent getPowerComponent(int index) { return index == 1 ? power : null; }
	public int getPowerComponentCount() { return power == null ? 0 : 1; }
	public IDiscDeviceComponent getDiscDeviceComponent(int index) { return index == 1 ? disc : null; }
	public int getDiscDeviceComponentCount() { return disc == null ? 0 : 1; }
	public IDiscTransportComponent getDiscTransportComponent(int index) { return index == 1 ? transport : null; }
	public int getDiscTransportComponentCount() { return transport == null ? 0 : 1; }

	public void queryTrackInfo()
	{
		command.STATUS_REQUEST();
	}

	public void moveMenuCursor(Navigation direction) { sendKey(direction); }
	public void pressMenuButton(Button button) { sendKey(button); }

	private void sendKey(Object key)
	{
		String[] k = KEYS.get(key);
		if(k == null)
			log(ERROR, "menu: Unexpected value [" + key + "]: the player has no such key.");
		else
			command.send(k[0], k[1]);
	}

	public void selectMenuItem()
	{
		log(ERROR, "selectMenuItem: the player's enter key is not known; nothing sent.");
	}

	public void cycleRepeat() { disc.cycleRepeat(); }
	public void setPlayPosition(int position) { disc.setPlayPosition(position); }

	public void cycleDiscTray() { disc.cycleDiscTray(); }
	public void cyclePower() { power.cyclePower(); }
	public PowerState getPower() { return power.getPower(); }
	public void setPower(PowerState state) { power.setPower(state); }
	public DiscTransport getDiscTransport() { return transport.getDiscTransport(); }
	public void setDiscTransport(DiscTransport value) { transport.setDiscTransport(value); }
	public TrackInfo getTrackInfo() { return transport.getTrackInfo(); }
	public DiscInfo getDiscInfo() { return disc.getDiscInfo(); }

	public MediaTime getmediaDuration() { return disc.getmediaDuration(); }
	public void setmediaDuration(MediaTime value) { disc.setmediaDuration(value); }
	public boolean getmediaTimeChanged() { return disc.getmediaTimeChanged(); }
	public void setmediaTimeChanged(boolean value) { disc.setmediaTimeChanged(value); }
	public void setnumberOfHours(int value) { disc.setnumberOfHours(value); }
	public void setnumberOfMinutes(int value) { disc.setnumberOfMinutes(value); }
	public void setnumberOfSeconds(int value) { disc.setnumberOfSeconds(value); }
	public void setnumberOfFrames(int value) { disc.setnumberOfFrames(value); }
	public int getnumberOfHours() { return disc.getnumberOfHours(); }
	public int getnumberOfMinutes() { return disc.getnumberOfMinutes(); }
	public int getnumberOfSeconds() { return disc.getnumberOfSeconds(); }
	public int getnumberOfFrames() { return disc.getnumberOfFrames(); }
	public void setnumberOfTitles(int value) { disc.setnumberOfTitles(value); }
	public void setnumberOfTracks(int value) { disc.setnumberOfTracks(value); }
	public int getnumberOfTitles() { return disc.getnumberOfTitles(); }
	public int getnumberOfTracks() { return disc.getnumberOfTracks(); }
	/** No track query is held: the status reply answers every query alike. */
	public void setdidQueryTrack(boolean value) { }
	public boolean getdidQueryTrack() { return false; }
	public void setactiveDisc(DiscInfo value) { disc.setactiveDisc(value); }
	public DiscInfo getactiveDisc() { return disc.getDiscInfo(); }
	public void setdiscFormat(AVType value) { disc.setdiscFormat(value); }
	public AVType getdiscFormat() { return disc.getdiscFormat(); }
	public void setcurrentDiscFormat(AVType value) { disc.setdiscFormat(value); }
	public AVType getcurrentDiscFormat() { return disc.getdiscFormat(); }
}
