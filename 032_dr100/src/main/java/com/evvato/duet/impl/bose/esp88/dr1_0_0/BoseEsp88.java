package com.evvato.duet.impl.bose.esp88.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.AudioMixer;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.SwitchLevel;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The ESP-88 processor module, over its serial link. Messages are ASCII lines ended by CR, two
 * letters and comma-separated values; levels are 0-100, mutes O (on) or F (off). The gain and
 * volume of the module are those of the selected slot and channel (Slot and Channel properties):
 * <pre>
 *   SV s,c,v  SM s,c,O|F  SR s,c,target,rate  ST s,c  GV s,c
 *             (slot channel volume, mute, ramp, ramp stop, query)
 *   SS p (recall preset)   SX i,o,v  SY i,o,O|F  GX i,o  (crosspoint level, mute, query)
 *   SI i (selector)   SE L|M|H,v  SB L|M|H (tone EQ, bypass toggle)
 *   MI i,v  MO o,v  MJ i  MK o  MX i,o  MZ n   (standard mixer: levels, mute toggles, mix, size)
 * </pre>
 * The processor answers a set or query with the new state in the set form (SV, SM, SS, SX, SY,
 * MX) and a refused command with NAK text. The router's volume and gain ramps go to 100 or 0 at
 * rate 10 (SR) and stop with ST; a switch of an input to an output is the standard mixer's MX i,o,
 * reported back as a switch. The processor has no volume or switcher presets: those send nothing
 * and are not answered. The module's own commands on the virtual device are named after
 * BoseEsp88AdvancedEvent: SELECTOR-i, LOW_EQ-v, MID_EQ-v, HIGH_EQ-v, LOW_BYPASS, MID_BYPASS,
 * HIGH_BYPASS, SLOT_CHANNEL_VOLUME-v, SLOT_CHANNEL_VOLUME_MUTE-ON|OFF, SLOT_NUMBER-n,
 * CHANNEL_NUMBER-n, and ?SLOT_NUMBER, ?CHANNEL_NUMBER; the slot channel's volume and mute and the
 * slot and channel numbers come back in the same form.
 */
public class BoseEsp88 extends AudioMixer implements IBoseEsp88, IDataListener
{
	private final StringBuffer m_rx = new StringBuffer();

	public BoseEsp88(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p);
	}

	protected void doAddNetLinxDeviceListeners()
	{
		getNetLinxDevice().addDataListener(this);
	}

	/** Online and offline events of the port; data is collected into CR-ended lines. */
	public void handleDataEvent(Event evt)
	{
		if (evt.type == 512 || evt.type == 1024)
		{
			processDeviceOnLineEvent(new ModuleComponentEvent(this, evt.type == 512, 1));
			processDataInitializedEvent(new ModuleComponentEvent(this, evt.type == 512, 1));
			if (evt.type == 512)
			{
				refresh();
			}
			return;
		}
		Object v = evt.dataValue;
		String text = v instanceof byte[] ? new String((byte[]) v, StandardCharsets.ISO_8859_1) : String.valueOf(v);
		synchronized (m_rx)
		{
			m_rx.append(text);
			for (int cr; (cr = m_rx.indexOf("\r")) >= 0; )
			{
				String line = m_rx.substring(0, cr).trim();
				m_rx.delete(0, cr + 1);
				if (line.length() > 0)
				{
					parse(line);
				}
			}
		}
	}

	/** One reply of the processor. */
	void parse(String line)
	{
		String cmd = line.length() >= 2 ? line.substring(0, 2) : line;
		String[] v = line.substring(cmd.length()).trim().split(",");
		try
		{
			if (cmd.equals("SS") && v.length == 1)
			{
				updateAudioMixerPreset(Integer.parseInt(v[0]));
				return;
			}
			if (v.length == 3 && (cmd.equals("SV") || cmd.equals("SM")))
			{
				if (Integer.parseInt(v[0]) == slot() && Integer.parseInt(v[1]) == channel())
				{
					if (cmd.equals("SV"))
					{
						updateGain(Integer.parseInt(v[2]));
						updateVolume(Integer.parseInt(v[2]));
						feedback("SLOT_CHANNEL_VOLUME-" + v[2], BoseEsp88AdvancedEvent.SLOT_CHANNEL_VOLUME);
					}
					else
					{
						updateGainMute(v[2].equals("O"));
						updateVolumeMute(v[2].equals("O"));
						feedback("SLOT_CHANNEL_VOLUME_MUTE-" + (v[2].equals("O") ? "ON" : "OFF"), BoseEsp88AdvancedEvent.SLOT_CHANNEL_VOLUME_MUTE);
					}
				}
				return;
			}
			if (v.length == 3 && cmd.equals("SX"))
			{
				updateAudioMixerCrosspoint(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]));
				return;
			}
			if (v.length == 2 && cmd.equals("MX"))
			{
				updateSwitcherInputOutput(SwitchLevel.ALL, Integer.parseInt(v[0]), new int[] {Integer.parseInt(v[1])});
				return;
			}
			if (v.length == 3 && cmd.equals("SY"))
			{
				updateAudioMixerCrosspointMuteOn(Integer.parseInt(v[0]), Integer.parseInt(v[1]), v[2].equals("O"));
				return;
			}
		}
		catch (NumberFormatException e)
		{
		}
		log(ERROR, "ESP-88: " + line);
	}

	/** A command on the virtual device, as an advanced event of the kind. */
	private void feedback(String msg, BoseEsp88AdvancedEvent kind)
	{
		Event e = new Event(getNetLinxDevice().getDPS());
		e.type = 64;
		e.dataType = 9;
		e.dataValue = msg.getBytes(StandardCharsets.ISO_8859_1);
		processAdvancedEvent(new ModuleComponentEvent(this, new AdvancedEvent(new Integer(1), kind), e, 1));
	}

	/** The module's own commands (see the class comment); any other is unknown. */
	public void handleCommandEvent(Event evt, String cmd)
	{
		int dash = cmd.indexOf('-');
		String name = dash < 0 ? cmd.trim() : cmd.substring(0, dash);
		boolean query = name.startsWith("?");
		TypeSafeEnumBase kind = TypeSafeEnumBase.fromString(query ? name.substring(1) : name, BoseEsp88AdvancedEvent.VALUES);
		String value = dash < 0 ? "" : cmd.substring(dash + 1).trim();
		try
		{
			if (query && kind == BoseEsp88AdvancedEvent.SLOT_NUMBER)
				feedback("SLOT_NUMBER-" + slot(), BoseEsp88AdvancedEvent.SLOT_NUMBER);
			else if (query && kind == BoseEsp88AdvancedEvent.CHANNEL_NUMBER)
				feedback("CHANNEL_NUMBER-" + channel(), BoseEsp88AdvancedEvent.CHANNEL_NUMBER);
			else if (query || kind == null)
				super.handleCommandEvent(evt, cmd);
			else if (kind == BoseEsp88AdvancedEvent.SELECTOR)
				sourceSelect(Integer.parseInt(value));
			else if (kind == BoseEsp88AdvancedEvent.LOW_EQ)
				toneEqLow(Integer.parseInt(value));
			else if (kind == BoseEsp88AdvancedEvent.MID_EQ)
				toneEqMid(Integer.parseInt(value));
			else if (kind == BoseEsp88AdvancedEvent.HIGH_EQ)
				toneEqHigh(Integer.parseInt(value));
			else if (kind == BoseEsp88AdvancedEvent.LOW_BYPASS)
				toneEqLowBypass();
			else if (kind == BoseEsp88AdvancedEvent.MID_BYPASS)
				toneEqMidBypass();
			else if (kind == BoseEsp88AdvancedEvent.HIGH_BYPASS)
				toneEqHighBypass();
			else if (kind == BoseEsp88AdvancedEvent.SLOT_CHANNEL_VOLUME)
				slotChannelVolume(Integer.parseInt(value));
			else if (kind == BoseEsp88AdvancedEvent.SLOT_CHANNEL_VOLUME_MUTE)
				muteSlotChannelVolume(value.equalsIgnoreCase("ON"));
			else
			{
				if (kind == BoseEsp88AdvancedEvent.SLOT_NUMBER)
					setSlotNumber(Integer.parseInt(value));
				else
					setChannelNumber(Integer.parseInt(value));
				feedback(kind + "-" + value, (BoseEsp88AdvancedEvent) kind);
				refresh();
			}
		}
		catch (NumberFormatException e)
		{
			log(ERROR, "not a number: " + cmd);
		}
	}

	private void send(String msg)
	{
		getNetLinxDevice().sendString((msg + "\r").getBytes(StandardCharsets.ISO_8859_1));
	}

	private int number(String name)
	{
		try
		{
			return Integer.parseInt(getProperty(name, "1").trim());
		}
		catch (NumberFormatException e)
		{
			return 1;
		}
	}

	private int slot()
	{
		return number("Slot");
	}

	private int channel()
	{
		return number("Channel");
	}

	/** True for a level the processor takes (0-100); any other is logged. */
	private boolean inRange(int level)
	{
		if (level < 0 || level > 100)
		{
			log(ERROR, "level out of range: " + level);
			return false;
		}
		return true;
	}

	private static String mute(boolean on)
	{
		return on ? "O" : "F";
	}

	public void refresh()
	{
		send("GV " + slot() + "," + channel());
	}

	/** Forgets the state and asks the processor for the slot channel again. */
	public void reinitialize()
	{
		super.reinitialize();
		refresh();
	}

	public void slotChannelVolume(int channelGain)
	{
		if (inRange(channelGain))
		{
			send("SV " + slot() + "," + channel() + "," + channelGain);
		}
	}

	public void muteSlotChannelVolume(boolean state)
	{
		send("SM " + slot() + "," + channel() + "," + mute(state));
	}

	public void rampSlotChannelVolume(String target, String rate)
	{
		send("SR " + slot() + "," + channel() + "," + target + "," + rate);
	}

	/** Starts or stops a ramp of the slot channel; true when sent. */
	private boolean ramp(LevelRamp ramp)
	{
		if (ramp == LevelRamp.UP || ramp == LevelRamp.DOWN)
		{
			rampSlotChannelVolume(ramp == LevelRamp.UP ? "100" : "0", "10");
			return true;
		}
		if (ramp == LevelRamp.STOP)
		{
			send("ST " + slot() + "," + channel());
			return true;
		}
		return false;
	}

	public void setVolumeRamp(LevelRamp ramp)
	{
		if (ramp(ramp))
		{
			updateVolumeRamp(ramp);
		}
	}

	public void setGainRamp(LevelRamp ramp)
	{
		if (ramp(ramp))
		{
			updateLevelRamp(ramp);
		}
	}

	/** The processor has no volume presets: nothing is sent and nothing answered. */
	public void setVolumePreset(int preset)
	{
		log(ERROR, "no volume preset command: " + preset);
	}

	public void setSlotNumber(int slotNumber)
	{
		setProperty("Slot", String.valueOf(slotNumber));
	}

	public void querySlotNumber()
	{
		refresh();
	}

	public void setChannelNumber(int channelNumber)
	{
		setProperty("Channel", String.valueOf(channelNumber));
	}

	public void queryChannelNumber()
	{
		refresh();
	}

	public void setGain(int value)
	{
		slotChannelVolume(value);
	}

	public void setGainMuteOn(boolean state)
	{
		muteSlotChannelVolume(state);
	}

	public void cycleGainMute()
	{
		muteSlotChannelVolume(!isGainMuteOn());
	}

	public void setVolume(int volume)
	{
		slotChannelVolume(volume);
	}

	public void setVolumeMuteOn(boolean state)
	{
		muteSlotChannelVolume(state);
	}

	public void setAudioMixerPreset(int preset)
	{
		send("SS " + preset);
	}

	public void setAudioMixerCrosspoint(int input, int output, int level)
	{
		if (inRange(level))
		{
			send("SX " + input + "," + output + "," + level);
		}
	}

	public void setAudioMixerCrosspoint(int input, int[] outputs, int level)
	{
		for (int i = 0; i < outputs.length; i++)
		{
			setAudioMixerCrosspoint(input, outputs[i], level);
		}
	}

	/** Asks the processor for the crosspoint's level and returns the level known so far. */
	public int getAudioMixerCrosspoint(int input, int output)
	{
		send("GX " + input + "," + output);
		return super.getAudioMixerCrosspoint(input, output);
	}

	public void setAudioMixerCrosspointMuteOn(int input, int output, boolean state)
	{
		send("SY " + input + "," + output + "," + mute(state));
	}

	public void cycleAudioMixerCrosspointMute(int input, int output)
	{
		setAudioMixerCrosspointMuteOn(input, output, !isAudioMixerCrosspointMuteOn(input, output));
	}

	/** Mixes the input into the output (MX i,o). */
	public void switchInputToOutput(SwitchLevel level, int input, int output)
	{
		stdMixer(input, output);
	}

	public void switchInputToOutput(SwitchLevel level, int input, int[] outputs)
	{
		for (int i = 0; i < outputs.length; i++)
		{
			stdMixer(input, outputs[i]);
		}
	}

	public void switchInputToOutput(SwitchLevel level, int[] inputs, int[] outputs)
	{
		for (int i = 0; i < inputs.length && i < outputs.length; i++)
		{
			stdMixer(inputs[i], outputs[i]);
		}
	}

	public void sourceSelect(int input)
	{
		send("SI " + input);
	}

	public void toneEqLow(int level)
	{
		send("SE L," + level);
	}

	public void toneEqMid(int level)
	{
		send("SE M," + level);
	}

	public void toneEqHigh(int level)
	{
		send("SE H," + level);
	}

	public void toneEqLowBypass()
	{
		send("SB L");
	}

	public void toneEqMidBypass()
	{
		send("SB M");
	}

	public void toneEqHighBypass()
	{
		send("SB H");
	}

	public void stdMixerInputLevel(int input, int level)
	{
		if (inRange(level))
		{
			send("MI " + input + "," + level);
		}
	}

	public void stdMixerOutputLevel(int output, int level)
	{
		if (inRange(level))
		{
			send("MO " + output + "," + level);
		}
	}

	public void stdMixerInputMute(int input)
	{
		send("MJ " + input);
	}

	public void stdMixerOutputMute(int output)
	{
		send("MK " + output);
	}

	public void stdMixer(int input, int output)
	{
		send("MX " + input + "," + output);
	}

	public void stdMixerSize(int input)
	{
		send("MZ " + input);
	}

	public void passThru(String commandSequence)
	{
		passThru(commandSequence.getBytes(StandardCharsets.ISO_8859_1));
	}
}
