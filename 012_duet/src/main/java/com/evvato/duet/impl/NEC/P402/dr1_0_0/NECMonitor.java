package com.evvato.duet.impl.NEC.P402.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Monitor;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.osgi.framework.BundleContext;

/**
 * The NEC monitor module: speaks the monitor's external control protocol over its serial port.
 * A packet is SOH '0' destination ('A' for monitor ID 1) source ('0') type length(2 hex) STX
 * message ETX, the XOR of the bytes after SOH up to ETX, and CR. Commands are type 'A' (reply
 * 'B'), parameter reads 'C' (reply 'D'), parameter sets 'E' (reply 'F'); parameters are VCP
 * codes in 4 hex digits (page and code) with 4-hex-digit values. Replies are read by the length
 * in their header, so a check code of 0x0D (CR) ends no packet early.
 * <p>
 * Without the maker's document at hand, these stay unknown or uncertain: the aspect codes of
 * DYNAMIC (7) and DOT_BY_DOT (9) and the PIP mode values beyond 1 (off) and 2 (PIP); picture mute
 * is the screen blank in the high byte of the mute parameter (008D), as the display control
 * standard whose VCP codes the protocol uses defines it, and may be ignored by a monitor that
 * lacks it. No command is known for freeze or for the PIP position: nothing is sent for them.
 * The volume ramp steps the volume parameter by one every {@link #RAMP_INTERVAL} ms.
 */
public class NECMonitor extends Monitor implements INECMonitor, IDataListener
{
	/** VCP codes: input, volume, mute, brightness, contrast, sharpness, tint, colour, aspect, PIP mode. */
	static final int INPUT = 0x0060, VOLUME = 0x0062, MUTE = 0x008D, BRIGHTNESS = 0x0010, CONTRAST = 0x0012,
			SHARPNESS = 0x008C, TINT = 0x0090, COLOR = 0x008A, ASPECT = 0x0270, PIP = 0x0272;
	/** Aspect codes, by aspect ratio name. */
	static final Object[][] ASPECTS = {{"NORMAL", 1}, {"FULL", 2}, {"WIDE", 3}, {"ZOOM", 4}, {"DYNAMIC", 7},
		{"DOT_BY_DOT", 9}};
	/** Milliseconds between the volume steps of a ramp. */
	static final int RAMP_INTERVAL = 200;
	/** Input codes of the signal types, by name and input number. */
	static final Object[][] INPUTS = {
		{"VGA", 1, 0x01}, {"RGB", 1, 0x02}, {"DVI", 1, 0x03}, {"COMPOSITE", 1, 0x05}, {"COMPOSITE", 2, 0x06},
		{"SVIDEO", 1, 0x07}, {"LINE_SGNL", 1, 0x0C}, {"OPTION_CARD", 1, 0x0D}, {"DISPLAYPORT", 1, 0x0F},
		{"HDMI", 1, 0x11}};

	private final ByteArrayOutputStream m_rx = new ByteArrayOutputStream();
	/** The part's signal types; inputs of other types are not offered. */
	private final List m_signalTypes;
	/** The part's aspect ratios that the monitor has a code for. */
	private final List m_aspects = new ArrayList();
	private Timer m_ramp;

	public NECMonitor(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		this(bc, nld, p, NECSignalTypeTSE.VALUES, NECAspectRatioTSE.VALUES);
	}

	protected NECMonitor(BundleContext bc, NetLinxDevice nld, Properties p, List signalTypes, List aspectRatios)
	{
		super(bc, nld, p);
		m_signalTypes = signalTypes;
		for (Iterator i = aspectRatios.iterator(); i.hasNext(); )
		{
			TypeSafeEnumBase ar = (TypeSafeEnumBase) i.next();
			if (aspectCode(ar) > 0)
			{
				m_aspects.add(ar);
			}
		}
		setAspectRatioList(m_aspects);
		updateAspectRatioCount(m_aspects.size());
		for (Iterator i = signalTypes.iterator(); i.hasNext(); )
		{
			InputSourceSelect type = (InputSourceSelect) i.next();
			for (int n = 1; inputCode(type, n) > 0; n++)
			{
				addInputSourceSelectInfo(type, n, type.getName() + (n > 1 ? " " + n : ""));
			}
		}
		updateInputCount(getSourceSelectValues().size());
	}

	/** The code of an aspect ratio, or 0 when the monitor has none. */
	static int aspectCode(TypeSafeEnumBase ar)
	{
		for (int i = 0; i < ASPECTS.length; i++)
		{
			if (ASPECTS[i][0].equals(ar.getName()))
			{
				return ((Integer) ASPECTS[i][1]).intValue();
			}
		}
		return 0;
	}

	/** The input code of a signal type and number, or 0 when the monitor has no such input. */
	int inputCode(InputSourceSelect type, int n)
	{
		for (int i = 0; i < INPUTS.length; i++)
		{
			if (INPUTS[i][0].equals(type.getName()) && ((Integer) INPUTS[i][1]).intValue() == n && m_signalTypes.contains(type))
			{
				return ((Integer) INPUTS[i][2]).intValue();
			}
		}
		return 0;
	}

	protected void doAddNetLinxDeviceListeners()
	{
		getNetLinxDevice().addDataListener(this);
	}

	public void handleDataEvent(Event evt)
	{
		if (evt.type == 512 || evt.type == 1024)
		{
			if ((evt.type == 512) != isDeviceOnLine())
			{
				processDeviceOnLineEvent(new ModuleComponentEvent(this, evt.type == 512, 1));
				if (evt.type == 512)
				{
					refresh();
				}
			}
		}
		else if (evt.dataValue instanceof byte[])
		{
			receive((byte[]) evt.dataValue);
		}
		else if (evt.dataValue != null)
		{
			receive(evt.dataValue.toString().getBytes(StandardCharsets.ISO_8859_1));
		}
	}

	/**
	 * Collects packets by their length: SOH and four header bytes, the length in two hex digits,
	 * as many bytes from STX to ETX, the check code and CR. Bytes before an SOH are skipped.
	 */
	private synchronized void receive(byte[] data)
	{
		m_rx.write(data, 0, data.length);
		byte[] b = m_rx.toByteArray();
		int i = 0;
		while (i < b.length)
		{
			int len = b[i] == 0x01 && b.length - i >= 7 ? length(b, i + 5) : 0;
			if (b[i] != 0x01 || len < 0)
			{
				i++;
			}
			else if (b.length - i < 7 || b.length - i < len + 9)
			{
				break;
			}
			else
			{
				parse(Arrays.copyOfRange(b, i, i + len + 8));
				i += len + 9;
			}
		}
		m_rx.reset();
		m_rx.write(b, i, b.length - i);
	}

	/** The two hex digits at the offset, or -1 when they are none. */
	private static int length(byte[] b, int offset)
	{
		int hi = Character.digit(b[offset], 16), lo = Character.digit(b[offset + 1], 16);
		return hi < 0 || lo < 0 ? -1 : hi * 16 + lo;
	}

	/** XOR of the bytes from the one after SOH up to ETX. */
	static int bcc(byte[] p, int end)
	{
		int x = 0;
		for (int i = 1; i < end; i++)
		{
			x ^= p[i];
		}
		return x & 0xFF;
	}

	/**
	 * One reply: 'B' 00C203D6 + mode to a power set, 0200D6000004 + mode to a power read (0001
	 * on); 'D' or 'F' result, page and code, type, maximum and current value to a parameter read
	 * or set. A packet whose check code fails is dropped.
	 */
	void parse(byte[] p)
	{
		int etx = p.length - 2;
		if (p.length < 10 || p[0] != 0x01 || p[etx] != 0x03 || (p[etx + 1] & 0xFF) != bcc(p, etx + 1))
		{
			log(ERROR, "invalid reply from the monitor");
			return;
		}
		if (!isDataInitialized())
		{
			processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
		}
		String msg = new String(p, 8, etx - 8, StandardCharsets.ISO_8859_1);
		char type = (char) p[4];
		if (type == 'B' && msg.length() == 12 && msg.startsWith("00C203D6"))
		{
			updatePowerState(msg.endsWith("0001") ? PowerState.ON : PowerState.OFF);
		}
		else if (type == 'B' && msg.length() == 16 && msg.startsWith("0200D6"))
		{
			updatePowerState(msg.endsWith("0001") ? PowerState.ON : PowerState.OFF);
		}
		else if ((type == 'D' || type == 'F') && msg.length() == 16)
		{
			if (!msg.startsWith("00"))
			{
				log(ERROR, "monitor does not support " + msg.substring(2, 6));
				return;
			}
			int code = Integer.parseInt(msg.substring(2, 6), 16);
			int max = Integer.parseInt(msg.substring(8, 12), 16);
			int cur = Integer.parseInt(msg.substring(12, 16), 16);
			int level = max > 0 ? Math.round(cur * 255f / max) : 0;
			if (code == INPUT)
			{
				for (int i = 0; i < INPUTS.length; i++)
				{
					InputSourceSelect t = signalType((String) INPUTS[i][0]);
					if (((Integer) INPUTS[i][2]).intValue() == cur && t != InputSourceSelect.INVALID)
					{
						InputSourceSelectInfo info = new InputSourceSelectInfo(t, ((Integer) INPUTS[i][1]).intValue());
						updateInputSource(info);
						updateInputSelect(getSourceSelectValues().indexOf(info) + 1);
					}
				}
			}
			else if (code == ASPECT)
			{
				for (int i = 0; i < m_aspects.size(); i++)
				{
					if (aspectCode((AspectRatio) m_aspects.get(i)) == cur)
					{
						updateAspectRatio((AspectRatio) m_aspects.get(i));
						updateAspectRatioSelect(i + 1);
					}
				}
			}
			else if (code == PIP)
			{
				updatePIPOn(cur != 1);
			}
			else if (code == COLOR)
			{
				updateColor(level);
			}
			else if (code == VOLUME)
			{
				updateVolume(level);
			}
			else if (code == MUTE)
			{
				// low byte: audio mute, high byte: screen blank; 1 on, 2 off, 0 not given
				if ((cur & 0xFF) != 0)
				{
					updateVolumeMute((cur & 0xFF) == 1);
				}
				if (cur >> 8 != 0)
				{
					updatePictureMute(cur >> 8 == 1);
				}
			}
			else if (code == BRIGHTNESS)
			{
				updateBrightness(level);
			}
			else if (code == CONTRAST)
			{
				updateContrast(level);
			}
			else if (code == SHARPNESS)
			{
				updateSharpness(level);
			}
			else if (code == TINT)
			{
				updateTint(level);
			}
		}
	}

	private InputSourceSelect signalType(String name)
	{
		for (Iterator i = m_signalTypes.iterator(); i.hasNext(); )
		{
			TypeSafeEnumBase t = (TypeSafeEnumBase) i.next();
			if (t.getName().equals(name))
			{
				return (InputSourceSelect) t;
			}
		}
		return InputSourceSelect.INVALID;
	}

	/** Sends one packet of the type with the message, to monitor ID 1. */
	private void send(char type, String msg)
	{
		String head = "\u00010A0" + type + String.format("%02X", msg.length() + 2) + "\u0002" + msg + "\u0003";
		byte[] p = (head + " \r").getBytes(StandardCharsets.ISO_8859_1);
		p[p.length - 2] = (byte) bcc(p, p.length - 2);
		getNetLinxDevice().sendString(p);
	}

	/** Sets a parameter to a value of 0-255, scaled to the 0-100 of the monitor. */
	private void setLevel(int code, int level)
	{
		setParameter(code, Math.round(Math.max(0, Math.min(255, level)) * 100f / 255));
	}

	/** Steps a parameter by the step in the monitor's own 0-100, as the volume ramp does. */
	private void adjustLevel(int code, int level, int step)
	{
		setParameter(code, Math.max(0, Math.min(100, Math.round(level * 100f / 255) + step)));
	}

	private void setParameter(int code, int value)
	{
		send('E', String.format("%04X%04X", code, value));
	}

	private void getParameter(int code)
	{
		send('C', String.format("%04X", code));
	}

	public void refresh()
	{
		send('A', "01D6");
		getParameter(INPUT);
		getParameter(VOLUME);
	}

	public void reinitialize()
	{
		refresh();
	}

	public void setPower(PowerState ps)
	{
		send('A', "C203D6" + (ps == PowerState.ON ? "0001" : "0004"));
	}

	public void cyclePower()
	{
		setPower(getPower() == PowerState.ON ? PowerState.OFF : PowerState.ON);
	}

	public void setInputSource(InputSourceSelect type, int n)
	{
		int code = inputCode(type, n);
		if (code == 0)
		{
			log(ERROR, "no input " + type.getName() + "," + n + " on this monitor");
			return;
		}
		setParameter(INPUT, code);
	}

	public void setInputSource(InputSourceSelectInfo info)
	{
		setInputSource(info.getInputSourceSelect(), info.getInputNumber());
	}

	/** Selects the input by its place (1 up) among the monitor's inputs. */
	public void setInputSelect(int n)
	{
		List inputs = getSourceSelectValues();
		if (n < 1 || n > inputs.size())
		{
			log(ERROR, "no input " + n + " on this monitor");
			return;
		}
		setInputSource((InputSourceSelectInfo) inputs.get(n - 1));
	}

	/** Selects the input after the current one by place, from the last back to the first. */
	public void cycleInputSelect()
	{
		setInputSelect(getInputSelect() % getInputCount() + 1);
	}

	public void cycleInputSource()
	{
		List inputs = getSourceSelectValues();
		setInputSelect((inputs.indexOf(getInputSource()) + 1) % inputs.size() + 1);
	}

	public void setAspectRatio(AspectRatio ar)
	{
		if (!m_aspects.contains(ar))
		{
			log(ERROR, "no aspect ratio " + ar.getName() + " on this monitor");
			return;
		}
		setParameter(ASPECT, aspectCode(ar));
	}

	/** Selects the aspect ratio by its place (1 up) among the monitor's aspect ratios. */
	public void setAspectRatioSelect(int n)
	{
		if (n < 1 || n > m_aspects.size())
		{
			log(ERROR, "no aspect ratio " + n + " on this monitor");
			return;
		}
		setAspectRatio((AspectRatio) m_aspects.get(n - 1));
	}

	public void setPictureMuteOn(boolean on)
	{
		setParameter(MUTE, (on ? 1 : 2) << 8);
	}

	public void setPIPOn(boolean on)
	{
		setParameter(PIP, on ? 2 : 1);
	}

	public void setFreezeOn(boolean on)
	{
		log(ERROR, "no freeze command is known for this monitor: nothing sent");
	}

	public void setColor(int level)
	{
		setLevel(COLOR, level);
	}

	/** Up or down steps the volume every RAMP_INTERVAL ms until stopped or at its end. */
	public synchronized void setVolumeRamp(LevelRamp ramp)
	{
		if (m_ramp != null)
		{
			m_ramp.cancel();
			m_ramp = null;
		}
		if (ramp == LevelRamp.UP || ramp == LevelRamp.DOWN)
		{
			final int step = ramp == LevelRamp.UP ? 1 : -1;
			m_ramp = new Timer(true);
			m_ramp.schedule(new TimerTask()
			{
				public void run()
				{
					int v = Math.round(getVolume() * 100f / 255) + step;
					if (v < 0 || v > 100)
					{
						cancel();
					}
					else
					{
						setParameter(VOLUME, v);
					}
				}
			}, 0, RAMP_INTERVAL);
		}
		updateVolumeRamp(ramp);
	}

	public void setVolume(int level)
	{
		setLevel(VOLUME, level);
	}

	public void setVolumeMuteOn(boolean on)
	{
		setParameter(MUTE, on ? 1 : 2);
	}

	public void cycleVolumeMute()
	{
		setVolumeMuteOn(!isVolumeMuteOn());
	}

	public void setBrightness(int level)
	{
		setLevel(BRIGHTNESS, level);
	}

	public void setContrast(int level)
	{
		setLevel(CONTRAST, level);
	}

	public void setSharpness(int level)
	{
		setLevel(SHARPNESS, level);
	}

	public void setTint(int level)
	{
		setLevel(TINT, level);
	}

	public void adjustBrightness(int step)
	{
		adjustLevel(BRIGHTNESS, getBrightness(), step);
	}

	public void adjustColor(int step)
	{
		adjustLevel(COLOR, getColor(), step);
	}

	public void adjustContrast(int step)
	{
		adjustLevel(CONTRAST, getContrast(), step);
	}

	public void adjustSharpness(int step)
	{
		adjustLevel(SHARPNESS, getSharpness(), step);
	}

	public void adjustTint(int step)
	{
		adjustLevel(TINT, getTint(), step);
	}
}
