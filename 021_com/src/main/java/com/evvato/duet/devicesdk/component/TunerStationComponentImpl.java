/*
 * State of one TunerStation component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * TunerStationComponentEvent carrying this component's index. Set commands change no state and
 * report nothing here: a module overrides them to drive the device, and reports its replies through
 * the update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TunerStationComponentImpl implements ITunerStationComponent3
{
	/** The component that owns this one; events go through its process methods. */
	protected ITunerStationComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private String m_station;
	private int m_stationPreset;
	private int m_stationPresetCount;
	private String[] m_stationPresetProperties;
	private int m_stationPresetSelect;
	private TunerBand m_tunerBand;
	/** The bands that the tuner offers, as TunerBand. */
	private List m_tunerBandValues;
	private String[] m_tunerBandProperties;
	private int m_tunerBandPropertyCount;
	private int m_tunerBandSelect;
	private String[] m_tunerComponentProperties;
	private int m_tunerComponentPropertyCount;
	private int m_tunerComponentSelect;

	public TunerStationComponentImpl(ITunerStationComponent caller)
	{
		this(caller, 1);
	}

	public TunerStationComponentImpl(ITunerStationComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addTunerStationComponentListener(ITunerStationComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	/** Selects the band after the current one in the band list, from the last back to the first. */
	public void cycleBand()
	{
		List bands = m_tunerBandValues;
		if (bands != null && !bands.isEmpty())
			m_caller.setBand((TunerBand) bands.get((bands.indexOf(m_tunerBand) + 1) % bands.size()));
	}

	public void cycleDisplayInfo()
	{
	}

	public void cycleStationPresetGroup()
	{
	}

	public void decrementStation()
	{
	}

	public TunerBand getBand()
	{
		return m_tunerBand;
	}

	public String getStation()
	{
		return m_station;
	}

	public int getStationPreset()
	{
		return m_stationPreset;
	}

	public int getStationPresetCount()
	{
		return m_stationPresetCount;
	}

	public String[] getStationPresetProperties()
	{
		return m_stationPresetProperties;
	}

	public String getStationPresetProperty(int value)
	{
		String[] properties = m_stationPresetProperties;
		return properties != null && value > 0 && value <= properties.length ? properties[value - 1] : null;
	}

	public int getStationPresetSelect()
	{
		return m_stationPresetSelect;
	}

	public String getTunerBandDisplayText(TunerBand value)
	{
		return value == null ? null : value.getName();
	}

	public String[] getTunerBandProperties()
	{
		return m_tunerBandProperties;
	}

	public String getTunerBandProperty(int value)
	{
		String[] properties = m_tunerBandProperties;
		return properties != null && value > 0 && value <= properties.length ? properties[value - 1] : null;
	}

	public int getTunerBandPropertyCount()
	{
		return m_tunerBandPropertyCount;
	}

	public int getTunerBandSelect()
	{
		return m_tunerBandSelect;
	}

	public List getTunerBandValues()
	{
		return m_tunerBandValues;
	}

	public String[] getTunerComponentProperties()
	{
		return m_tunerComponentProperties;
	}

	public String getTunerComponentProperty(int value)
	{
		String[] properties = m_tunerComponentProperties;
		return properties != null && value > 0 && value <= properties.length ? properties[value - 1] : null;
	}

	public int getTunerComponentPropertyCount()
	{
		return m_tunerComponentPropertyCount;
	}

	public int getTunerComponentSelect()
	{
		return m_tunerComponentSelect;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ITunerStationComponent getTunerStationComponent(int componentIndex)
	{
		return m_caller;
	}

	public int getTunerStationComponentCount()
	{
		return 1;
	}

	public int getTunerStationComponentIndex()
	{
		return m_index;
	}

	public void gotoPreviousStation()
	{
	}

	public void incrementStation()
	{
	}

	public void nextStationPreset()
	{
	}

	public void previousStationPreset()
	{
	}

	public void processBandEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ITunerStationComponentListener) it.next()).processBandEvent(e);
	}

	public void processStationEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ITunerStationComponentListener) it.next()).processStationEvent(e);
	}

	public void processStationPresetCountEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processStationPresetCountEvent(e);
		}
	}

	public void processStationPresetEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ITunerStationComponentListener) it.next()).processStationPresetEvent(e);
	}

	public void processStationPresetPropertiesEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processStationPresetPropertiesEvent(e);
		}
	}

	public void processStationPresetPropertyEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processStationPresetPropertyEvent(e);
		}
	}

	public void processStationPresetSelectEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener3)
				((ITunerStationComponentListener3) l).processStationPresetSelectEvent(e);
		}
	}

	public void processTunerBandPropertiesEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processTunerBandPropertiesEvent(e);
		}
	}

	public void processTunerBandPropertyCountEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processTunerBandPropertyCountEvent(e);
		}
	}

	public void processTunerBandPropertyEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processTunerBandPropertyEvent(e);
		}
	}

	public void processTunerBandSelectEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener3)
				((ITunerStationComponentListener3) l).processTunerBandSelectEvent(e);
		}
	}

	public void processTunerComponenentPropertiesEvent(TunerStationComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processTunerComponenentPropertiesEvent(evt);
		}
	}

	public void processTunerComponenentPropertyCountEvent(TunerStationComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processTunerComponenentPropertyCountEvent(evt);
		}
	}

	public void processTunerComponenentPropertyEvent(TunerStationComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener2)
				((ITunerStationComponentListener2) l).processTunerComponenentPropertyEvent(evt);
		}
	}

	public void processTunerComponentPropertiesEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener3)
				((ITunerStationComponentListener3) l).processTunerComponentPropertiesEvent(e);
		}
	}

	public void processTunerComponentPropertyCountEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener3)
				((ITunerStationComponentListener3) l).processTunerComponentPropertyCountEvent(e);
		}
	}

	public void processTunerComponentPropertyEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener3)
				((ITunerStationComponentListener3) l).processTunerComponentPropertyEvent(e);
		}
	}

	public void processTunerComponentSelectEvent(TunerStationComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ITunerStationComponentListener3)
				((ITunerStationComponentListener3) l).processTunerComponentSelectEvent(e);
		}
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeTunerStationComponentListener(ITunerStationComponentListener l)
	{
		m_listeners.remove(l);
	}

	public void scanStation(StationSearchCommand value)
	{
	}

	public void seekStation(StationSearchCommand value)
	{
	}

	public void setBand(TunerBand value)
	{
	}

	public void setStation(String value)
	{
	}

	public void setStationPreset(int value)
	{
	}

	public void setStationPresetSelect(int value)
	{
	}

	public void setTunerBandList(List value)
	{
		m_tunerBandValues = value;
	}

	public void setTunerBandSelect(int value)
	{
	}

	public void setTunerComponentSelect(int value)
	{
	}

	public void updateStation(String value)
	{
		m_station = value;
		fireStation(value);
	}

	public void updateStationPreset(int value)
	{
		m_stationPreset = value;
		fireStationPreset(value);
	}

	public void updateStationPresetCount(int value)
	{
		m_stationPresetCount = value;
		fireStationPresetCount(value);
	}

	public void updateStationPresetProperties(String[] value)
	{
		m_stationPresetProperties = value;
		fireStationPresetProperties(value);
	}

	public void updateStationPresetProperty(String value)
	{
		fireStationPresetProperty(value);
	}

	public void updateStationPresetSelect(int value)
	{
		m_stationPresetSelect = value;
		fireStationPresetSelect(value);
	}

	public void updateTunerBand(TunerBand value)
	{
		m_tunerBand = value;
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processBandEvent(evt);
	}

	public void updateTunerBandProperties(String[] value)
	{
		m_tunerBandProperties = value;
		fireTunerBandProperties(value);
	}

	public void updateTunerBandProperty(String value)
	{
		fireTunerBandProperty(value);
	}

	public void updateTunerBandPropertyCount(int value)
	{
		m_tunerBandPropertyCount = value;
		fireTunerBandPropertyCount(value);
	}

	public void updateTunerBandSelect(int value)
	{
		m_tunerBandSelect = value;
		fireTunerBandSelect(value);
	}

	public void updateTunerComponentProperties(String[] value)
	{
		m_tunerComponentProperties = value;
		fireTunerComponentProperties(value);
	}

	public void updateTunerComponentProperty(String value)
	{
		fireTunerComponentProperty(value);
	}

	public void updateTunerComponentPropertyCount(int value)
	{
		m_tunerComponentPropertyCount = value;
		fireTunerComponentPropertyCount(value);
	}

	public void updateTunerComponentSelect(int value)
	{
		m_tunerComponentSelect = value;
		fireTunerComponentSelect(value);
	}

	/** Hands a Station change to the owning component, which passes it on to the listeners. */
	private void fireStation(Object value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processStationEvent(evt);
	}

	/** Hands a StationPreset change to the owning component, which passes it on to the listeners. */
	private void fireStationPreset(int value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processStationPresetEvent(evt);
	}

	/** Hands a StationPresetCount change to the owning component, which passes it on to the listeners. */
	private void fireStationPresetCount(int value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent2)
			((ITunerStationComponent2) m_caller).processStationPresetCountEvent(evt);
		else
			processStationPresetCountEvent(evt);
	}

	/** Hands a StationPresetProperties change to the owning component, which passes it on to the listeners. */
	private void fireStationPresetProperties(Object value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent2)
			((ITunerStationComponent2) m_caller).processStationPresetPropertiesEvent(evt);
		else
			processStationPresetPropertiesEvent(evt);
	}

	/** Hands a StationPresetProperty change to the owning component, which passes it on to the listeners. */
	private void fireStationPresetProperty(Object value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent2)
			((ITunerStationComponent2) m_caller).processStationPresetPropertyEvent(evt);
		else
			processStationPresetPropertyEvent(evt);
	}

	/** Hands a StationPresetSelect change to the owning component, which passes it on to the listeners. */
	private void fireStationPresetSelect(int value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent3)
			((ITunerStationComponent3) m_caller).processStationPresetSelectEvent(evt);
		else
			processStationPresetSelectEvent(evt);
	}

	/** Hands a TunerBandProperties change to the owning component, which passes it on to the listeners. */
	private void fireTunerBandProperties(Object value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent2)
			((ITunerStationComponent2) m_caller).processTunerBandPropertiesEvent(evt);
		else
			processTunerBandPropertiesEvent(evt);
	}

	/** Hands a TunerBandProperty change to the owning component, which passes it on to the listeners. */
	private void fireTunerBandProperty(Object value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent2)
			((ITunerStationComponent2) m_caller).processTunerBandPropertyEvent(evt);
		else
			processTunerBandPropertyEvent(evt);
	}

	/** Hands a TunerBandPropertyCount change to the owning component, which passes it on to the listeners. */
	private void fireTunerBandPropertyCount(int value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent2)
			((ITunerStationComponent2) m_caller).processTunerBandPropertyCountEvent(evt);
		else
			processTunerBandPropertyCountEvent(evt);
	}

	/** Hands a TunerBandSelect change to the owning component, which passes it on to the listeners. */
	private void fireTunerBandSelect(int value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent3)
			((ITunerStationComponent3) m_caller).processTunerBandSelectEvent(evt);
		else
			processTunerBandSelectEvent(evt);
	}

	/** Hands a TunerComponentProperties change to the owning component, which passes it on to the listeners. */
	private void fireTunerComponentProperties(Object value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent3)
			((ITunerStationComponent3) m_caller).processTunerComponentPropertiesEvent(evt);
		else
			processTunerComponentPropertiesEvent(evt);
	}

	/** Hands a TunerComponentProperty change to the owning component, which passes it on to the listeners. */
	private void fireTunerComponentProperty(Object value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent3)
			((ITunerStationComponent3) m_caller).processTunerComponentPropertyEvent(evt);
		else
			processTunerComponentPropertyEvent(evt);
	}

	/** Hands a TunerComponentPropertyCount change to the owning component, which passes it on to the listeners. */
	private void fireTunerComponentPropertyCount(int value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent3)
			((ITunerStationComponent3) m_caller).processTunerComponentPropertyCountEvent(evt);
		else
			processTunerComponentPropertyCountEvent(evt);
	}

	/** Hands a TunerComponentSelect change to the owning component, which passes it on to the listeners. */
	private void fireTunerComponentSelect(int value)
	{
		TunerStationComponentEvent evt = new TunerStationComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ITunerStationComponent3)
			((ITunerStationComponent3) m_caller).processTunerComponentSelectEvent(evt);
		else
			processTunerComponentSelectEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		if (m_tunerBand != null)
			updateTunerBand(m_tunerBand);
		if (m_station != null)
			fireStation(m_station);
		fireStationPreset(m_stationPreset);
		fireStationPresetCount(m_stationPresetCount);
		if (m_stationPresetProperties != null)
			fireStationPresetProperties(m_stationPresetProperties);
		fireStationPresetSelect(m_stationPresetSelect);
		if (m_tunerBandProperties != null)
			fireTunerBandProperties(m_tunerBandProperties);
		fireTunerBandPropertyCount(m_tunerBandPropertyCount);
		fireTunerBandSelect(m_tunerBandSelect);
		if (m_tunerComponentProperties != null)
			fireTunerComponentProperties(m_tunerComponentProperties);
		fireTunerComponentPropertyCount(m_tunerComponentPropertyCount);
		fireTunerComponentSelect(m_tunerComponentSelect);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_station = null;
		m_stationPreset = 0;
		m_stationPresetCount = 0;
		m_stationPresetProperties = null;
		m_stationPresetSelect = 0;
		m_tunerBand = null;
		m_tunerBandProperties = null;
		m_tunerBandPropertyCount = 0;
		m_tunerBandSelect = 0;
		m_tunerComponentProperties = null;
		m_tunerComponentPropertyCount = 0;
		m_tunerComponentSelect = 0;
	}
}
