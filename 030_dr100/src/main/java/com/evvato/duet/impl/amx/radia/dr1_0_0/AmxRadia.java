package com.evvato.duet.impl.amx.radia.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.LightSystem;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The Radia dimmer system module, over its serial link. Messages are ASCII lines ended by CR; a
 * load is addressed "unit:load" (RadiaAddress), levels are percent (0-100), fades and ramps are
 * in seconds, and a keypad button names a preset number, which a push recalls:
 * <pre>
 *   LEVEL u:l pct secs   ?LEVEL u:l   RAMP u:l UP|DOWN|STOP   PRESET p   ?VERSION
 *   DEFINE p load,label   DEFINE p area,load,gray   LABEL u:l text   UNDEFINE n   REBOOT min
 * </pre>
 * The dimmers answer LEVEL u:l pct for every level change or query, RAMP u:l UP|DOWN|STOP for a
 * ramp started or stopped, PRESET p for a recalled preset, VERSION text and ERROR text. A ramp
 * and a keypad push are reported only when the dimmers answer them so.
 */
public class AmxRadia extends LightSystem implements IAmxRadia, IDataListener
{
	private final StringBuffer m_rx = new StringBuffer();
	private String m_fwVersion = "";

	public AmxRadia(BundleContext bc, NetLinxDevice nld, Properties p)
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
				send("?VERSION");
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

	/** One reply of the dimmers. */
	void parse(String line)
	{
		String[] w = line.split(" ", 3);
		try
		{
			if (w[0].equals("LEVEL") && w.length == 3 && RadiaAddress.parse(w[1]) != null)
			{
				int pct = Integer.parseInt(w[2].trim());
				updateLightLevel(w[1], pct);
				updateLightState(w[1], pct > 0 ? LightState.ON : LightState.OFF);
			}
			else if (w[0].equals("RAMP") && w.length == 3 && RadiaAddress.parse(w[1]) != null
					&& LevelRamp.fromString(w[2], LevelRamp.VALUES) != null)
			{
				updateLightLevelRamp(w[1], (LevelRamp) LevelRamp.fromString(w[2], LevelRamp.VALUES));
			}
			else if (w[0].equals("PRESET") && w.length == 2)
			{
				updateKeypadSystemButtonState(w[1], ButtonState.PUSH);
				updateKeypadSystemButtonStatus(w[1], ButtonStatus.ON);
			}
			else if (w[0].equals("VERSION") && w.length > 1)
			{
				m_fwVersion = line.substring(8).trim();
			}
			else
			{
				log(ERROR, "Radia: " + line);
			}
		}
		catch (NumberFormatException e)
		{
			log(ERROR, "Radia: " + line);
		}
	}

	private void send(String msg)
	{
		getNetLinxDevice().sendString((msg + "\r").getBytes(StandardCharsets.ISO_8859_1));
	}

	/** The address as the dimmers write it, or null (logged) when it is none. */
	private RadiaAddress address(String lightId)
	{
		RadiaAddress a = lightId == null ? null : RadiaAddress.parse(lightId);
		if (a == null)
		{
			log(ERROR, "invalid Radia address: " + lightId);
		}
		return a;
	}

	public void setLightLevel(String lightId, int level)
	{
		setLightLevel(lightId, level, 0);
	}

	public void setLightLevel(String lightId, int level, int seconds)
	{
		RadiaAddress a = address(lightId);
		if (a == null)
		{
			return;
		}
		if (level < 0 || level > 100 || seconds < 0)
		{
			log(ERROR, "light level or fade out of range: " + level + "," + seconds);
			return;
		}
		send("LEVEL " + a + " " + level + " " + seconds);
	}

	public void setLightOn(String lightId)
	{
		setLightLevel(lightId, 100);
	}

	public void setLightOff(String lightId)
	{
		setLightLevel(lightId, 0);
	}

	public void setLight(String lightId, LightState action)
	{
		setLightLevel(lightId, action == LightState.ON ? 100 : 0);
	}

	public void cycleLight(String lightId)
	{
		setLightLevel(lightId, isLightOn(lightId) ? 0 : 100);
	}

	public boolean isLightOn(String lightId)
	{
		return super.getLightLevel(lightId) > 0;
	}

	/** Asks the dimmer for the load's level and returns the level known so far. */
	public int getLightLevel(String lightId)
	{
		RadiaAddress a = address(lightId);
		if (a != null)
		{
			send("?LEVEL " + a);
		}
		return super.getLightLevel(lightId);
	}

	public void setLightLevelRamp(String lightId, LevelRamp lightState)
	{
		RadiaAddress a = address(lightId);
		if (a != null && lightState != LevelRamp.INVALID)
		{
			send("RAMP " + a + " " + lightState.getName());
		}
	}

	/** A pushed keypad button recalls the preset that it names. */
	public void setKeypadSystemButtonState(String preset, ButtonState state)
	{
		if (state != ButtonState.PUSH)
		{
			return;
		}
		try
		{
			send("PRESET " + Integer.parseInt(preset.trim()));
		}
		catch (NumberFormatException e)
		{
			log(ERROR, "invalid Radia preset: " + preset);
		}
	}

	public void setPreset(String preset, String loadName, String buttonLabel)
	{
		send("DEFINE " + preset + " " + loadName + "," + buttonLabel);
	}

	public void setPreset(String preset, String areaName, String loadName, int grayPercent)
	{
		send("DEFINE " + preset + " " + areaName + "," + loadName + "," + grayPercent);
	}

	public void setLabel(RadiaAddress address, String label)
	{
		send("LABEL " + address + " " + label);
	}

	public void undefineAllLoads(int nLoadButtons)
	{
		send("UNDEFINE " + nLoadButtons);
	}

	public void rebootRadia(int minutes)
	{
		send("REBOOT " + minutes);
	}

	public String getFWVersion()
	{
		return m_fwVersion;
	}
}
