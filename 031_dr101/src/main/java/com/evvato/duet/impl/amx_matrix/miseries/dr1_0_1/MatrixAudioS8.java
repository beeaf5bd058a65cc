package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Receiver;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The audio matrix module: drives one zone of the matrix (its Zone property, 1-8) over the
 * matrix's serial link. Messages are ASCII lines ended by CR:
 * <pre>
 *   SRC z s (route source 1-8 to zone z)   VOL z v (0-100)   MUTE z 0|1   RAMP z UP|DOWN|STOP
 *   ?ZONE z   ?VER
 * </pre>
 * The matrix answers each zone command and query with the zone's status,
 * ZONE z SRC s VOL v MUTE m, and ?VER with VER product firmware; ERR text for a command it refuses.
 * The product and firmware come back as PRODUCT_ID-p and FIRMWARE-f commands on the virtual
 * device. The zone's components (S8*ComponentImpl) take the router's calls and hold the zone's
 * state; the module's own source, volume and tuner property calls are handed to them. REINIT
 * forgets the state and asks the matrix for the version and the zone's status. The matrix has no
 * disc transport: a transport state asked of it is logged and not sent.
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

	public MatrixAudioS8(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p);
		m_menu = new S8MenuComponentImpl(this);
		m_preAmp = new S8PreAmpComponentImpl(this);
		m_power = new S8PowerComponentImpl(this);
		m_source = new S8SourceSelectComponentImpl(this);
		m_tuner = new S8TunerStationComponentImpl(this);
		m_volume = new S8VolumeComponentImpl(this);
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
					m_source.updateSource(Integer.parseInt(w[3]));
					m_volume.updateVolume(Integer.parseInt(w[5]));
					m_volume.updateVolumeMute(w[7].equals("1"));
				}
				return;
			}
			if (w[0].equals("VER") && w.length == 3)
			{
				m_productId = w[1];
				m_fwVersion = w[2];
				feedback("PRODUCT_ID-" + m_productId, S8AdvancedEvent.PRODUCT_ID);
				feedback("FIRMWARE-" + m_fwVersion, S8AdvancedEvent.FIRMWARE);
				return;
			}
		}
		catch (NumberFormatException e)
		{
		}
		log(ERROR, "matrix: " + line);
	}

	/** A command on the virtual device, as an advanced event of the kind. */
	private void feedback(String msg, S8AdvancedEvent kind)
	{
		Event e = new Event(getNetLinxDevice().getDPS());
		e.type = 64;
		e.dataType = 9;
		e.dataValue = msg.getBytes(StandardCharsets.ISO_8859_1);
		processAdvancedEvent(new ModuleComponentEvent(this, new AdvancedEvent(new Integer(1), kind), e, 1));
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

	public void setInputSource(InputSourceSelect kind, int source)
	{
		m_source.setInputSource(kind, source);
	}

	public void setInputSource(InputSourceSelectInfo info)
	{
		m_source.setInputSource(info);
	}

	public InputSourceSelectInfo getInputSource()
	{
		return m_source.getInputSource();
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

	public void setVolumeRamp(LevelRamp ramp)
	{
		m_volume.setVolumeRamp(ramp);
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
		send("?VER");
		send("?ZONE " + zone());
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
		log(ERROR, "no disc transport: " + state);
	}
}
