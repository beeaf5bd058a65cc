package com.evvato.duet.impl.Dynalite.DyNet.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.LightSystem;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.devicesdk.type.LightState;

import java.io.ByteArrayOutputStream;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The Dynalite lighting network module: speaks DyNet logical messages (8 bytes: 1C, area, data,
 * opcode, data, data, join, checksum) over its serial port. A light is addressed "area:channel"
 * (a bare area means all its channels); a keypad button "area:preset" recalls that preset.
 * Levels run 0 to 255 here, and 0xFF (off) to 0x01 (full) on the network. No DyNet command for a
 * level ramp (up, down, stop) is known here: a ramp is neither sent nor reported.
 */
public class DynaliteLightSystem extends LightSystem implements IDynaliteLightSystem, IDataListener
{
	private final ByteArrayOutputStream m_rx = new ByteArrayOutputStream();

	public DynaliteLightSystem(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p);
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
			processDataInitializedEvent(new ModuleComponentEvent(this, evt.type == 512, 1));
		}
		else if (evt.dataValue instanceof byte[])
		{
			receive((byte[]) evt.dataValue);
		}
		else if (evt.dataValue != null)
		{
			receive(evt.dataValue.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		}
	}

	/** Collects 8-byte packets that start with 1C; a packet whose checksum fails is dropped. */
	private synchronized void receive(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
		{
			if (m_rx.size() == 0 && data[i] != 0x1C)
			{
				continue;
			}
			m_rx.write(data[i]);
			if (m_rx.size() == 8)
			{
				byte[] p = m_rx.toByteArray();
				m_rx.reset();
				if ((byte) checksum(p) == p[7])
				{
					parse(p);
				}
				else
				{
					log(ERROR, "DyNet checksum error");
				}
			}
		}
	}

	/**
	 * A channel level reply (60: channel, target, current) or a level set seen on the network
	 * (71-73: channel, level) reports the level and the light on above 0; a preset recall
	 * (00-03, 0A-0D) reports the keypad button of that area and preset as on.
	 */
	void parse(byte[] p)
	{
		int area = p[1] & 0xFF, op = p[3] & 0xFF;
		String light = area + (p[2] == (byte) 0xFF ? "" : ":" + ((p[2] & 0xFF) + 1));
		if (op == 0x60 || (op >= 0x71 && op <= 0x73))
		{
			int level = toLevel(p[op == 0x60 ? 5 : 4] & 0xFF);
			updateLightLevel(light, level);
			updateLightState(light, level > 0 ? LightState.ON : LightState.OFF);
		}
		else if (op <= 0x03 || (op >= 0x0A && op <= 0x0D))
		{
			int preset = (p[5] & 0xFF) * 8 + (op <= 0x03 ? op : op - 0x0A + 4) + 1;
			updateKeypadSystemButtonStatus(area + ":" + preset, ButtonStatus.ON);
		}
	}

	/** The checksum of the first seven bytes: the two's complement of their sum. */
	static int checksum(byte[] p)
	{
		int sum = 0;
		for (int i = 0; i < 7; i++)
		{
			sum += p[i] & 0xFF;
		}
		return -sum & 0xFF;
	}

	static int toLevel(int dynet)
	{
		return dynet == 0 ? 0 : (int) Math.round((255 - dynet) * 255 / 254.0);
	}

	static int toDyNet(int level)
	{
		return 255 - (int) Math.round(level * 254 / 255.0);
	}

	/** Sends 1C, area, the three data bytes around the opcode, join FF and the checksum. */
	private void send(int area, int d1, int op, int d2, int d3)
	{
		byte[] p = {0x1C, (byte) area, (byte) d1, (byte) op, (byte) d2, (byte) d3, (byte) 0xFF, 0};
		p[7] = (byte) checksum(p);
		getNetLinxDevice().sendString(p);
	}

	/** Area and channel byte (channel - 1, FF for all) of an address, or null when it is not one. */
	private int[] address(String address)
	{
		try
		{
			String[] a = address.split(":");
			int area = Integer.parseInt(a[0].trim());
			int ch = a.length > 1 ? Integer.parseInt(a[1].trim()) - 1 : 0xFF;
			if (area >= 0 && area <= 255 && ch >= 0 && ch <= 255)
			{
				return new int[] {area, ch};
			}
		}
		catch (RuntimeException e)
		{
		}
		log(ERROR, "invalid DyNet address: " + address);
		return null;
	}

	public void setLightLevel(String address, int level)
	{
		setLightLevel(address, level, 0);
	}

	/**
	 * Channel level with a fade in seconds: opcode 71 fades in tenths up to 25.5 s, 72 in seconds
	 * up to 255 s.
	 */
	public void setLightLevel(String address, int level, int time)
	{
		int[] a = address(address);
		if (a == null)
		{
			return;
		}
		if (level < 0 || level > 255 || time < 0 || time > 255)
		{
			log(ERROR, "light level or fade out of range: " + level + "," + time);
			return;
		}
		if (time * 10 <= 255)
		{
			send(a[0], a[1], 0x71, toDyNet(level), time * 10);
		}
		else
		{
			send(a[0], a[1], 0x72, toDyNet(level), time);
		}
		send(a[0], a[1], 0x61, 0, 0);
	}

	public void setLightOn(String address)
	{
		setLightLevel(address, 255);
	}

	public void setLightOff(String address)
	{
		setLightLevel(address, 0);
	}

	public void setLight(String address, LightState ls)
	{
		setLightLevel(address, ls == LightState.ON ? 255 : 0);
	}

	public void cycleLight(String address)
	{
		setLightLevel(address, isLightOn(address) ? 0 : 255);
	}

	/** Asks the network for the channel level (opcode 61) and returns the level known so far. */
	public int getLightLevel(String address)
	{
		int[] a = address(address);
		if (a != null)
		{
			send(a[0], a[1], 0x61, 0, 0);
		}
		return super.getLightLevel(address);
	}

	/**
	 * A pushed button "area:preset" recalls the preset: 1C, area, fade, opcode, 0, bank; presets
	 * 1-4 of each bank of eight are opcodes 00-03, presets 5-8 are 0A-0D.
	 */
	public void setKeypadSystemButtonState(String address, ButtonState state)
	{
		int[] a = address(address);
		if (a == null || state != ButtonState.PUSH)
		{
			return;
		}
		int p = a[1];
		if (p == 0xFF)
		{
			log(ERROR, "no preset in " + address);
			return;
		}
		int op = p % 8 < 4 ? p % 8 : 0x0A + p % 8 - 4;
		send(a[0], 0, op, 0, p / 8);
		updateKeypadSystemButtonState(address, state);
	}
}
