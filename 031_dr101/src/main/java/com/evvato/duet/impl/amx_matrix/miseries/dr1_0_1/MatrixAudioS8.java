package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Receiver;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.type.DiscTransport;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The audio matrix module: drives one zone of the matrix (its Zone property, 1-8) over the
 * matrix's serial link. Messages are ASCII lines ended by CR:
 * <pre>
 *   SRC z s (route source 1-8 to zone z)   VOL z v (0-100)   MUTE z 0|1   ?ZONE z   ?VER
 * </pre>
 * The matrix answers each zone command and query with the zone's status,
 * ZONE z SRC s VOL v MUTE m, and ?VER with VER product firmware; ERR text for a command it refuses.
 */
public class MatrixAudioS8 extends Receiver implements IMatrixAudioS8, IDataListener
{
	private final StringBuffer m_rx = new StringBuffer();
	private String m_fwVersion = "";
	private String m_productId = "";
	private final Properties m_tunerProperties = new Properties();

	public MatrixAudioS8(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p);
	}

	protected void doAddNetLinxDeviceListeners()
	{
		getNetLinxDevice().addDataListener(this);
	}

	/** The zone this module drives. */
	private int zone()
	{
		try
		{
			return Integer.parseInt(getProperty("Zone", "1").trim());
		}
		catch (NumberFormatException e)
		{
			return 1;
		}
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
				send("?VER");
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

	/** One reply of the matrix: the status of this module's zone, the version, or an error. */
	void parse(String line)
	{
		String[] w = line.split(" ");
		try
		{
			if (w.length == 8 && w[0].equals("ZONE") && w[2].equals("SRC") && w[4].equals("VOL") && w[6].equals("MUTE"))
			{
				if (Integer.parseInt(w[1]) == zone())
				{
					updateInputSelect(Integer.parseInt(w[3]));
					updateVolume(Integer.parseInt(w[5]));
					updateVolumeMute(w[7].equals("1"));
				}
				return;
			}
			if (w[0].equals("VER") && w.length == 3)
			{
				m_productId = w[1];
				m_fwVersion = w[2];
				return;
			}
		}
		catch (NumberFormatException e)
		{
		}
		log(ERROR, "matrix: " + line);
	}

	private void send(String msg)
	{
		getNetLinxDevice().sendString((msg + "\r").getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Routes a source (1-8) to the zone. */
	public void setInputSelect(int source)
	{
		if (source < 1 || source > 8)
		{
			log(ERROR, "source out of range: " + source);
			return;
		}
		send("SRC " + zone() + " " + source);
	}

	/** Asks the matrix for the zone's status and returns the source known so far. */
	public int getInputSelect()
	{
		send("?ZONE " + zone());
		return super.getInputSelect();
	}

	public void setVolume(int volume)
	{
		if (volume < 0 || volume > 100)
		{
			log(ERROR, "volume out of range: " + volume);
			return;
		}
		send("VOL " + zone() + " " + volume);
	}

	public void adjustVolume(int amount)
	{
		setVolume(Math.max(0, Math.min(100, getVolume() + amount)));
	}

	public void setVolumeMuteOn(boolean on)
	{
		send("MUTE " + zone() + (on ? " 1" : " 0"));
	}

	public void cycleVolumeMute()
	{
		setVolumeMuteOn(!isVolumeMuteOn());
	}

	public void refresh()
	{
		super.refresh();
		send("?ZONE " + zone());
	}

	public String getFWVersion()
	{
		return m_fwVersion;
	}

	public String getProducId()
	{
		return m_productId;
	}

	/** Sets the serial port's rate (the port's own SET BAUD command). */
	public void setBaudRate(String baudRate)
	{
		setProperty("Baud_Rate", baudRate);
		getNetLinxDevice().sendCommand("SET BAUD " + baudRate + ",N,8,1 485 DISABLE");
	}

	/** The matrix answers every zone command with the zone's status, so nothing is polled. */
	public void setPollingOn(boolean on)
	{
	}

	public Properties getTunerProperties()
	{
		return m_tunerProperties;
	}

	public String getTunerProperty(String name)
	{
		return m_tunerProperties.getProperty(name);
	}

	/** The matrix's link carries no Sirius tuner commands. */
	public void nextSiriusCategory()
	{
	}

	public void previousSiriusCategory()
	{
	}

	/** The matrix has no disc transport of its own. */
	public IDiscTransportComponent getDiscTransportComponent(int index)
	{
		return null;
	}

	public int getDiscTransportComponentCount()
	{
		return 0;
	}

	public void setDiscTransport(DiscTransport state)
	{
		log(ERROR, "no disc transport: " + state);
	}
}
