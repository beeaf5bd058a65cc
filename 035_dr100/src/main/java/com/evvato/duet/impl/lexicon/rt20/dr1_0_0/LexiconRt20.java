/*
 * Drives the RT-20 disc player with short text frames. The power, transport and disc components,
 * the menu, aspect and picture-mute methods all build a code and value and hand them to send,
 * which queues them. Received bytes are collected in sbRxMsg and cut into frames by
 * parseHeaderAndFooter, using the header and trailer given below. parseResponse turns each reply
 * into component state, or into the cached aspect and picture-mute fields and their module
 * feedback. Heartbeat and poll events queue queries at low and mid priority, and resetData clears
 * every cached value.
 */
package com.evvato.duet.impl.lexicon.rt20.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.component.DiscDeviceComponentImpl;
import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TrackInfo;
import com.evvato.duet.impl.Denon.DBP2012.dr1_0_0.SuperDiscDevice;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Duet disc-player module for the Lexicon RT-20 over RS-232 (9600 baud). Each frame is '@', a
 * three-letter code, ':', a value and CR; "?" as the value asks for the state, and the player
 * answers each frame with the frame of its state: PWR (2 on, 1 standby), TRN (a transport name),
 * TRK (title,track), ASP (an aspect command), VMT (picture mute 1 or 0) and RPT (REPEAT_TRACK,
 * REPEAT_DISC or REPEAT_OFF). KEY:&lt;key&gt; presses a key of the remote (SEARCH and the menu keys
 * named in KEYS) and TRY: opens or closes the tray; the player echoes both frames. Module
 * commands: ASPECT-&lt;ratio&gt;, VMUTE-ON|OFF, and ?ASPECT, ?VMUTE for their state. The command set
 * has no random mode: a random state sends nothing.
 */
public class LexiconRt20 extends SuperDiscDevice implements ILexiconRt20
{
	/** The aspect ratios the player offers: name, display text, command value, type. */
	private static final DuetTSEInfo[] ASPECTS = {
		new DuetTSEInfo("WIDESCREEN", "16:9", "WIDE", AspectRatio.WIDESCREEN),
		new DuetTSEInfo("NORMAL", "4:3", "NORMAL", AspectRatio.NORMAL),
		new DuetTSEInfo("ANAMORPHIC", "Anamorphic", "ANAM", AspectRatio.ANAMORPHIC),
		new DuetTSEInfo("SQUEEZE", "Squeeze", "SQZ", LexiconRT20AspectRatio.SQUEEZE)
	};

	/** The repeat modes of the RPT frame, in the order that a repeat cycles through them. */
	private static final List REPEATS = Arrays.asList(new RepeatState[] {
		RepeatState.REPEAT_TRACK, RepeatState.REPEAT_DISC, RepeatState.REPEAT_OFF});

	/** The menu keys of the KEY frame. */
	private static final List KEYS = Arrays.asList(new String[] {"MENU", "TOP_MENU", "TITLE", "SETUP",
		"RETURN", "ENTER", "EXIT", "CLEAR", "DISPLAY", "SUBTITLE", "AUDIO", "ANGLE", "UP", "DOWN", "LEFT",
		"RIGHT", "DIGIT_0", "DIGIT_1", "DIGIT_2", "DIGIT_3", "DIGIT_4", "DIGIT_5", "DIGIT_6", "DIGIT_7",
		"DIGIT_8", "DIGIT_9"});

	/**
	 * Holds INVALID until an ASP reply names an entry of ASPECTS. setAspectRatio only sends a
	 * command and does not change this field.
	 */
	private AspectRatio aspectRatio = AspectRatio.INVALID;
	/**
	 * Changes only on a VMT reply, so cyclePictureMute toggles from the last reported state, not
	 * from the last request.
	 */
	private boolean pictureMute = false;

	private final PowerComponentImpl power = new PowerComponentImpl(this, 1) {
		public void setPower(PowerState ps)
		{
			// Only ON and OFF map to a value: ON sends PWR:2 and OFF sends PWR:1. Any other power
			// state is logged and not sent.
			if(ps.equals(PowerState.ON) || ps.equals(PowerState.OFF))
				send("PWR", ps.equals(PowerState.ON) ? "2" : "1");
			else
				log(ERROR, "setPower: Unexpected value [" + ps + "] in ps.");
		}
	};

	private final DiscTransportComponentImpl transport = new DiscTransportComponentImpl(this, 1) {
		public void setDiscTransport(DiscTransport dt)
		{
			// Every other transport is sent under its name as the TRN value. The same names are
			// read back in parseResponse through DiscTransport.fromString.
			if(dt.equals(DiscTransport.RECORD) || dt.equals(DiscTransport.INVALID) || dt.equals(DiscTransport.UNKNOWN))
				log(ERROR, "setDiscTransport: Unexpected value [" + dt + "] in transport.");
			else
				send("TRN", dt.getName());
		}
	};

	private final DiscDeviceComponentImpl disc = new DiscDeviceComponentImpl(this, 1) {
		public void cycleDiscTray()
		{
			send("TRY", "");
		}

		public void setRepeatState(RepeatState rs)
		{
			// Only the three states in REPEATS are sent, so a random state, for example, is logged
			// instead.
			if(REPEATS.contains(rs))
				send("RPT", rs.getName());
			else
				log(ERROR, "setRepeatState: Unexpected value [" + rs + "]");
		}

		/** Asks for power, transport and track; their replies come back as state. */
		public boolean queryDiscProperties()
		{
			send("PWR", "?");
			send("TRN", "?");
			send("TRK", "?");
			// Returns true as soon as the three queries are queued; the answers arrive later
			// through parseResponse.
			return true;
		}
	};

	public LexiconRt20(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		super(bctxt, nd, props);
		this.setValidRates(new String[] {"9600"});
		this.setDefaultRate(9600);
		this.setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");
		this.setDequeOnReply(true);	// the player answers each frame
		this.setProperty("Disc-Device-Type", "DVD");
		this.setProperty("Num-Discs", "1");
		disc.setRepeatStateList(REPEATS);
		// Runs after the rate and properties above are set.
		this.initialize();
	}

	private void send(String code, String value)
	{
		if(getDebugState() >= INFO)
			log(INFO, "send(" + code + "," + value + ") called");
		// Queues only the code, the colon and the value, for example "PWR:?". The '@' and CR are
		// not added here.
		enQueue(ByteBuffer.toBytes(code + ":" + value));
	}

	public void heartbeatEvent()
	{
		// The power query is queued only when no low-priority frame is waiting, so heartbeats do
		// not pile up. Priority is put back to PRIORITY_HIGH afterwards, so later command frames
		// do not go out at low priority.
		if(queue.getQueSize(PRIORITY_LOW) == 0)
		{
			Priority = PRIORITY_LOW;
			send("PWR", "?");
			Priority = PRIORITY_HIGH;
		}
	}

	/** While the player is on, polls its transport and track. */
	public void pollEvent()
	{
		// Polls only while the last reported power is ON and no mid-priority frame is waiting.
		if(queue.getQueSize(PRIORITY_MID) == 0 && power.getPower().equals(PowerState.ON))
		{
			Priority = PRIORITY_MID;
			send("TRN", "?");
			send("TRK", "?");
			Priority = PRIORITY_HIGH;
		}
	}

	public void handleIncomingData(int port, byte[] data)
	{
		// Here port serves as the number of bytes taken from data. A count of zero or less, or
		// null data, takes nothing.
		if(data == null || port <= 0)
			return;
		if(getDebugState() >= WARNING)
			log(WARNING, "receiving from device <-- " + ByteBuffer.logHex(data, port));
		sbRxMsg.append(data, 0, port);
		// The checkpoint carries the '@' header and CR trailer that parseHeaderAndFooter uses to
		// find complete frames in sbRxMsg.
		CheckPoint cp = new CheckPoint();
		cp.header = new ByteBuffer(getHeader());
		cp.footer = new ByteBuffer(getTrailer());
		parseHeaderAndFooter(cp);
	}

	/** One reply without its '@' and CR, e.g. "TRN:PLAY". */
	public void parseResponse(ByteBuffer response)
	{
		String reply = response.toString();
		int colon = reply.indexOf(':');
		// Without a colon, both code and value are the whole reply: "KEY" gives code KEY and value
		// "KEY". "TRY:" gives value "".
		String code = colon < 0 ? reply : reply.substring(0, colon);
		String value = reply.substring(colon + 1);
		// Any reply marks the data initialized, even one that is logged as unexpected.
		if(!isDataInitialized())
			setDataInitialized(true);
		if(code.equals("PWR") && (value.equals("1") || value.equals("2")))
			power.updatePowerState(value.equals("2") ? PowerState.ON : PowerState.OFF);
		else if(code.equals("TRN") && DiscTransport.fromString(value, DiscTransport.VALUES) != null)
			transport.updateDiscTransport((DiscTransport)DiscTransport.fromString(value, DiscTransport.VALUES));
		else if(code.equals("TRK") && value.matches("\\d+,\\d+"))
			transport.updateTrackInfo(new TrackInfo(1, Integer.parseInt(value.substring(value.indexOf(',') + 1)), MediaTime.INVALID));
		else if(code.equals("ASP") && aspect(value, 2) != null)
		{
			// The match is on the command field and ignores case: "ASP:sqz" finds the SQUEEZE
			// entry, and that entry's type becomes aspectRatio.
			aspectRatio = (AspectRatio)aspect(value, 2).getType();
			sendFeedback("ASPECT-" + aspectRatio.getName(), LexiconRT20AdvancedEvent.ASPECT);
		}
		else if(code.equals("VMT") && (value.equals("1") || value.equals("0")))
		{
			// Only "1" and "0" are taken. Each accepted reply both updates the cache and sends
			// VMUTE-ON or VMUTE-OFF feedback.
			pictureMute = value.equals("1");
			sendFeedback("VMUTE-" + (pictureMute ? "ON" : "OFF"), LexiconRT20AdvancedEvent.VMUTE);
		}
		else if(code.equals("RPT") && RepeatState.fromString(value, REPEATS) != null)
			disc.updateRepeatState((RepeatState)RepeatState.fromString(value, REPEATS));
		else if(!code.equals("KEY") && !code.equals("TRY"))
			log(WARNING, "parseResponse: Unexpected reply [" + reply + "]");
	}

	/** The aspect entry whose name (field 0), command (2) or type (3) matches. */
	private static DuetTSEInfo aspect(Object key, int field)
	{
		// Field 0 compares names and field 2 compares commands, both ignoring case. Field 3
		// compares types with equals. For example, aspect("anam", 2) returns the ANAMORPHIC entry.
		for(int i = 0; i < ASPECTS.length; i++)
		{
			DuetTSEInfo info = ASPECTS[i];
			Object value = field == 0 ? info.getName() : field == 2 ? info.getCommand() : info.getType();
			if(field == 3 ? value.equals(key) : ((String)value).equalsIgnoreCase((String)key))
				return info;
		}
		return null;
	}

	public boolean handleCommandEvent(int index, String cmd, String[] params, boolean feedback)
	{
		// With feedback set, the cached state is reported and nothing is sent to the player. It
		// returns false for any command not handled here.
		if(cmd.equalsIgnoreCase("ASPECT") && feedback)
			sendFeedback("ASPECT-" + aspectRatio.getName(), LexiconRT20AdvancedEvent.ASPECT);
		else if(cmd.equalsIgnoreCase("VMUTE") && feedback)
			sendFeedback("VMUTE-" + (pictureMute ? "ON" : "OFF"), LexiconRT20AdvancedEvent.VMUTE);
		else if(cmd.equalsIgnoreCase("ASPECT") && params != null && params.length == 1)
		{
			// The parameter is matched by entry name: ASPECT-WIDESCREEN queues ASP:WIDE.
			DuetTSEInfo info = aspect(params[0], 0);
			if(info == null)
				log(ERROR, "ASPECT: Unexpected value [" + params[0] + "]");
			else
				setAspectRatio((AspectRatio)info.getType());
		}
		else if(cmd.equalsIgnoreCase("VMUTE") && params != null && params.length == 1)
			setPictureMuteOn(params[0].equalsIgnoreCase("ON"));
		else
			return false;
		return true;
	}

	private void sendFeedback(String msg, TypeSafeEnumBase type)
	{
		// Every feedback uses advanced-event index 1 and module component 1.
		sendCommandFeedback(msg, new AdvancedEvent(new Integer(1), type), 1);
	}

	protected void resetData()
	{
		power.reinitialize();
		disc.reinitialize();
		transport.reinitialize();
		// Brings the cached aspect and mute back to the same values the fields start with.
		aspectRatio = AspectRatio.INVALID;
		pictureMute = false;
	}

	public String getMDCode() { return null; }
	public byte[] getHeader() { return ByteBuffer.toBytes("@"); }
	/**
	 * CR (0x0D) ends each frame, matching the trailer named in the class comment.
	 */
	public byte[] getTrailer() { return ByteBuffer.toBytes((byte)0x0D); }
	public byte[] getChecksum(byte[] msg) { return null; }
	public boolean hasChecksum() { return false; }
	public String getDeviceID() { return null; }

	public IPowerComponent getPowerComponent(int index) { return index == 1 ? power : null; }
	/**
	 * The null check matters while the superclass constructor runs, because the field initializers
	 * have not yet run at that point and the count is 0.
	 */
	public int getPowerComponentCount() { return power == null ? 0 : 1; }
	public IDiscDeviceComponent getDiscDeviceComponent(int index) { return index == 1 ? disc : null; }
	public int getDiscDeviceComponentCount() { return disc == null ? 0 : 1; }
	public IDiscTransportComponent getDiscTransportComponent(int index) { return index == 1 ? transport : null; }
	public int getDiscTransportComponentCount() { return transport == null ? 0 : 1; }

	public void cyclePower() { power.cyclePower(); }
	public PowerState getPower() { return power.getPower(); }
	public void setPower(PowerState state) { power.setPower(state); }
	public DiscTransport getDiscTransport() { return transport.getDiscTransport(); }
	public void setDiscTransport(DiscTransport value) { transport.setDiscTransport(value); }
	public TrackInfo getTrackInfo() { return transport.getTrackInfo(); }
	public DiscInfo getDiscInfo() { return disc.getDiscInfo(); }
	public void cycleDiscTray() { disc.cycleDiscTray(); }
	public boolean queryDiscProperties() { return disc.queryDiscProperties(); }

	public void cycleRepeat() { disc.cycleRepeat(); }
	public RepeatState getRepeatState() { return disc.getRepeatState(); }
	public void setRepeatState(RepeatState rs) { disc.setRepeatState(rs); }

	/**
	 * SEARCH is sent directly; it is not in KEYS.
	 */
	public void cycleSearchMenu() { send("KEY", "SEARCH"); }
	/**
	 * The button's name must appear in KEYS, such as MENU or DIGIT_5; otherwise it is logged and
	 * not sent.
	 */
	public void pressMenuButton(Button button) { key(button.getName()); }
	public void moveMenuCursor(Navigation nav) { key(nav.getName()); }
	public void selectMenuItem() { key("ENTER"); }

	private void key(String name)
	{
		if(KEYS.contains(name))
			send("KEY", name);
		else
			log(ERROR, "KEY: Unexpected value [" + name + "]");
	}

	/**
	 * Sends the opposite of the last reported mute. The field changes only when the VMT reply
	 * comes back.
	 */
	public void cyclePictureMute() { setPictureMuteOn(!pictureMute); }
	public boolean isPictureMuteOn() { return pictureMute; }
	public void setPictureMuteOn(boolean on) { send("VMT", on ? "1" : "0"); }

	public void cycleAspectRatio()
	{
		List values = getAspectRatioValues();
		// The index wraps after the last value. While aspectRatio is INVALID, indexOf gives -1, so
		// the cycle starts at the first value.
		setAspectRatio((AspectRatio)values.get((values.indexOf(aspectRatio) + 1) % values.size()));
	}

	public void setAspectRatio(AspectRatio ar)
	{
		// The type is matched with equals. A ratio without an ASPECTS entry is logged and not
		// sent.
		DuetTSEInfo info = aspect(ar, 3);
		if(info == null)
			log(ERROR, "setAspectRatio: Unexpected value [" + ar + "]");
		else
			send("ASP", info.getCommand());
	}

	public AspectRatio getAspectRatio() { return aspectRatio; }

	public String getAspectRatioDisplayText(AspectRatio ar)
	{
		DuetTSEInfo info = aspect(ar, 3);
		// For example, WIDESCREEN gives "16:9". A ratio not in ASPECTS gives null.
		return info == null ? null : info.getDisplayText();
	}

	public List getAspectRatioValues() { return LexiconRT20AspectRatio.VALUES; }
}
