package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Receiver;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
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
 * The zone's components (S8*ComponentImpl) take the router's calls and hold the zone's state; the
 * module's own source, volume, tuner property and disc transport calls are handed to them.
 */
public class MatrixAudioS8 extends Receiver implements IMatrixAudioS8, IDataListener
{
	private final StringBuffer m_rx = new StringBuffer();
	private String m_fwVersion = "";
	private String m_productId = "";
	private final S8MenuComponentImpl m_menu;
	private final S8PreAmpComponentImpl m_preAmp;
	private final S8PowerComponentImpl m_power;
	private final S8SourceSelectComponentImpl m_source;
	private final S8TunerStationComponentImpl m_tuner;
	private final S8VolumeComponentImpl m_volume;
	private final S8DiscTransportComponentImpl m_disc;

	public MatrixAudioS8(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p);
		m_menu = new S8MenuComponentImpl(this);
		m_preAmp = new S8PreAmpComponentImpl(this);
		m_power = new S8PowerComponentImpl(this);
		m_source = new S8SourceSelectComponentImpl(this);
		m_tuner = new S8TunerStationComponentImpl(this);
		m_volume = new S8VolumeComponentImpl(this);
		m_disc = new S8DiscTransportComponentImpl(this);
	}

	protected void doAddNetLinxDeviceListeners()
	{
		getNetLinxDevice().addDataListener(this);
	}

	/** The zone this module drives. */
	int zone()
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
					m_source.updateInputSelect(Integer.parseInt(w[3]));
					m_volume.updateVolume(Integer.parseInt(w[5]));
					m_volume.updateVolumeMute(w[7].equals("1"));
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

	void send(String msg)
	{
		getNetLinxDevice().sendString((msg + "\r").getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Routes a source (1-8) to the zone. */
	public void setInputSelect(int source)
	{
		m_source.setInputSelect(source);
	}

	/** Asks the matrix for the zone's status and returns the source known so far. */
	public int getInputSelect()
	{
		return m_source.getInputSelect();
	}

	public void setVolume(int volume)
	{
		m_volume.setVolume(volume);
	}

	public void adjustVolume(int amount)
	{
		m_volume.adjustVolume(amount);
	}

	public void setVolumeMuteOn(boolean on)
	{
		m_volume.setVolumeMuteOn(on);
	}

	public void cycleVolumeMute()
	{
		m_volume.cycleVolumeMute();
	}

	public int getVolume()
	{
		return m_volume.getVolume();
	}

	public boolean isVolumeMuteOn()
	{
		return m_volume.isVolumeMuteOn();
	}

	/** Refreshes the zone's components and asks the matrix for the zone's status. */
	public void refresh()
	{
		m_menu.refresh();
		m_preAmp.refresh();
		m_power.refresh();
		m_tuner.refresh();
		m_source.refresh();
		m_volume.refresh();
		send("?ZONE " + zone());
	}

	public void reinitialize()
	{
		super.reinitialize();
		m_menu.reinitialize();
		m_preAmp.reinitialize();
		m_power.reinitialize();
		m_tuner.reinitialize();
		m_source.reinitialize();
		m_volume.reinitialize();
	}

	public IMenuComponent getMenuComponent(int index)
	{
		return index == 1 ? m_menu : null;
	}

	public IPreAmpComponent getPreAmpComponent(int index)
	{
		return index == 1 ? m_preAmp : null;
	}

	public IPowerComponent getPowerComponent(int index)
	{
		return index == 1 ? m_power : null;
	}

	public ISourceSelectComponent getSourceSelectComponent(int index)
	{
		return index == 1 ? m_source : null;
	}

	public ITunerStationComponent getTunerStationComponent(int index)
	{
		return index == 1 ? m_tuner : null;
	}

	public IVolumeComponent getVolumeComponent(int index)
	{
		return index == 1 ? m_volume : null;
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
		return m_tuner.getTunerProperties();
	}

	public String getTunerProperty(String name)
	{
		return m_tuner.getTunerProperty(name);
	}

	/** The matrix's link carries no Sirius tuner commands. */
	public void nextSiriusCategory()
	{
		m_tuner.nextSiriusCategory();
	}

	public void previousSiriusCategory()
	{
		m_tuner.previousSiriusCategory();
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
		m_disc.setDiscTransport(state);
	}
}
