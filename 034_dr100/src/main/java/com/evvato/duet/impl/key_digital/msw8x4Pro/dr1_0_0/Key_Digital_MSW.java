package com.evvato.duet.impl.key_digital.msw8x4Pro.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Switcher;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.SwitchLevel;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osgi.framework.BundleContext;

/**
 * The MSW 8x4 Pro switcher module: 8 inputs, 4 outputs, audio and video switched together. It
 * speaks the switcher's ASCII protocol on its serial port, each command ending in a carriage
 * return: SPOooSIii routes input ii to output oo, SPOASIii routes input ii to all outputs, STA asks
 * for the routes. The switcher answers with one line "Output oo: Input ii" for each route it
 * reports, and each reported route is passed on (so the routes read at start-up are printed once
 * the router's refresh asks for them again). The protocol has no volume, mute or ramp command:
 * the volume that ISwitcher2 declares sends nothing and is not answered, nor does a switcher
 * preset, which the protocol has no command for.
 */
public class Key_Digital_MSW extends Switcher implements IKey_Digital_MSW, IDataListener
{
	static final int INPUTS = 8, OUTPUTS = 4;
	/** One route line of the switcher's replies. */
	static final Pattern ROUTE = Pattern.compile("(?i)output\\s*(\\d+)\\s*:?\\s*input\\s*(\\d+)");

	private final StringBuffer m_rx = new StringBuffer();

	public Key_Digital_MSW(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p);
		updateInputCount(INPUTS);
		updateOutputCount(OUTPUTS);
	}

	protected void doAddNetLinxDeviceListeners()
	{
		getNetLinxDevice().addDataListener(this);
	}

	public void handleDataEvent(Event evt)
	{
		if (evt.type == 512 || evt.type == 1024)
		{
			processDeviceOnLineEvent(new ModuleComponentEvent(this, evt.type == 512, 1));
			if (evt.type == 512)
			{
				refresh();
			}
		}
		else if (evt.dataValue instanceof byte[])
		{
			receive(new String((byte[]) evt.dataValue, java.nio.charset.StandardCharsets.ISO_8859_1));
		}
		else if (evt.dataValue != null)
		{
			receive(evt.dataValue.toString());
		}
	}

	/** Collects the received text and parses each whole line. */
	private synchronized void receive(String text)
	{
		m_rx.append(text);
		for (int end; (end = indexOfEnd(m_rx)) >= 0;)
		{
			String line = m_rx.substring(0, end).trim();
			m_rx.delete(0, end + 1);
			parse(line);
		}
	}

	private static int indexOfEnd(StringBuffer sb)
	{
		int cr = sb.indexOf("\r"), lf = sb.indexOf("\n");
		return cr < 0 ? lf : lf < 0 ? cr : Math.min(cr, lf);
	}

	/** A route line updates the switcher's state; other lines are ignored. */
	void parse(String line)
	{
		Matcher m = ROUTE.matcher(line);
		if (!m.find())
		{
			return;
		}
		if (!isDataInitialized())
		{
			processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
		}
		updateSwitcherInputOutput(SwitchLevel.ALL, Integer.parseInt(m.group(2)), new int[] {Integer.parseInt(m.group(1))});
	}

	private void send(String cmd)
	{
		getNetLinxDevice().sendString(cmd + "\r");
	}

	private static String two(int n)
	{
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** Routes the input to the output; an input or output the switcher doesn't have is not sent. */
	public void switchInputToOutput(SwitchLevel level, int input, int output)
	{
		if (input < 1 || input > INPUTS || output < 1 || output > OUTPUTS)
		{
			log(ERROR, "switch out of range: input " + input + ", output " + output);
			return;
		}
		send("SPO" + two(output) + "SI" + two(input));
	}

	/** Routes the input to the outputs; all four at once go as one SPOA command. */
	public void switchInputToOutput(SwitchLevel level, int input, int[] outputs)
	{
		boolean[] all = new boolean[OUTPUTS + 1];
		int count = 0;
		for (int i = 0; i < outputs.length; i++)
		{
			if (outputs[i] >= 1 && outputs[i] <= OUTPUTS && !all[outputs[i]])
			{
				all[outputs[i]] = true;
				count++;
			}
		}
		if (count == OUTPUTS && input >= 1 && input <= INPUTS)
		{
			send("SPOASI" + two(input));
			return;
		}
		for (int i = 0; i < outputs.length; i++)
		{
			switchInputToOutput(level, input, outputs[i]);
		}
	}

	public void switchInputToOutput(SwitchLevel level, int[] inputs, int[] outputs)
	{
		for (int i = 0; i < inputs.length && i < outputs.length; i++)
		{
			switchInputToOutput(level, inputs[i], outputs[i]);
		}
	}

	/** The switcher has no volume command: nothing is sent and nothing answered. */
	public void setVolume(int level)
	{
		log(ERROR, "no volume command: " + level);
	}

	public void adjustVolume(int steps)
	{
		log(ERROR, "no volume command: " + steps);
	}

	public void setVolumePreset(int preset)
	{
		log(ERROR, "no volume preset command: " + preset);
	}

	public void setVolumeMuteOn(boolean on)
	{
		log(ERROR, "no volume mute command");
	}

	public void setVolumeRamp(LevelRamp ramp)
	{
		log(ERROR, "no volume ramp command");
	}

	/** Asks the switcher for its routes. */
	public void refresh()
	{
		send("STA");
	}

	/** Forgets the routes and asks the switcher for them again. */
	public void reinitialize()
	{
		super.reinitialize();
		updateInputCount(INPUTS);
		updateOutputCount(OUTPUTS);
		refresh();
	}
}
