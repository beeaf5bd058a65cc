/*
 * State of one PreAmp component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a PreAmpComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.SurroundMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreAmpComponentImpl implements IPreAmpComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected IPreAmpComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_balance;
	private int m_bass;
	/** Equalizer percent, by band. */
	private final Map m_equalizer = new HashMap();
	private int[] m_equalizerBands;
	private boolean m_loudnessOn;
	private SurroundMode m_surroundMode;
	private List m_surroundModeList;
	private int m_treble;

	public PreAmpComponentImpl(IPreAmpComponent caller)
	{
		this(caller, 1);
	}

	public PreAmpComponentImpl(IPreAmpComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addPreAmpComponentListener(IPreAmpComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void adjustBalance(int percentAdjust)
	{
		m_caller.setBalance(m_balance + percentAdjust);
	}

	public void adjustBass(int percentAdjust)
	{
		m_caller.setBass(m_bass + percentAdjust);
	}

	public void adjustEqualizer(int percentAdjust, int bandIndex)
	{
	}

	public void adjustEqualizer(int[] percentAdjust, int[] bandIndexes)
	{
	}

	public void adjustTreble(int percentAdjust)
	{
		m_caller.setTreble(m_treble + percentAdjust);
	}

	public void cycleLoudness()
	{
		m_caller.setLoudnessOn(!m_loudnessOn);
	}

	public int getBalance()
	{
		return m_balance;
	}

	public int getBass()
	{
		return m_bass;
	}

	/** A row of band and percent for each band reported, by band. */
	public int[][] getEqualizer()
	{
		Object[] bands = new TreeMap(m_equalizer).keySet().toArray();
		int[] bandIndexes = new int[bands.length];
		for (int i = 0; i < bands.length; i++)
			bandIndexes[i] = ((Integer) bands[i]).intValue();
		return getEqualizer(bandIndexes);
	}

	public int[][] getEqualizer(int bandIndex)
	{
		return getEqualizer(new int[] { bandIndex });
	}

	/** A row of band and percent for each of the bands that was reported. */
	public int[][] getEqualizer(int[] bandIndexes)
	{
		List rows = new ArrayList();
		for (int i = 0; i < bandIndexes.length; i++)
		{
			Object percent = m_equalizer.get(bandIndexes[i]);
			if (percent != null)
				rows.add(new int[] { bandIndexes[i], ((Integer) percent).intValue() });
		}
		return (int[][]) rows.toArray(new int[rows.size()][]);
	}

	public int[] getEqualizerBands()
	{
		return m_equalizerBands;
	}

	public IPreAmpComponent getPreAmpComponent(int component)
	{
		return m_caller;
	}

	public int getPreAmpComponentCount()
	{
		return 1;
	}

	public int getPreAmpComponentIndex()
	{
		return m_index;
	}

	public SurroundMode getSurroundMode()
	{
		return m_surroundMode;
	}

	public String getSurroundModeDisplayText(SurroundMode surroundMode)
	{
		return surroundMode == null ? null : surroundMode.getName();
	}

	public List getSurroundModeValues()
	{
		return m_surroundModeList;
	}

	public int getTreble()
	{
		return m_treble;
	}

	public boolean isLoudnessOn()
	{
		return m_loudnessOn;
	}

	public void nextSurroundMode()
	{
		m_caller.setSurroundMode((SurroundMode) step(m_surroundModeList, m_surroundMode, 1));
	}

	public void previousSurroundMode()
	{
		m_caller.setSurroundMode((SurroundMode) step(m_surroundModeList, m_surroundMode, -1));
	}

	public void processBalanceEvent(PreAmpComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPreAmpComponentListener)
				((IPreAmpComponentListener) l).processBalanceEvent(event);
		}
	}

	public void processBassEvent(PreAmpComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPreAmpComponentListener)
				((IPreAmpComponentListener) l).processBassEvent(event);
		}
	}

	public void processEqualizerEvent(PreAmpComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPreAmpComponentListener2)
				((IPreAmpComponentListener2) l).processEqualizerEvent(event);
		}
	}

	public void processLoudnessEvent(PreAmpComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPreAmpComponentListener)
				((IPreAmpComponentListener) l).processLoudnessEvent(event);
		}
	}

	public void processSurroundModeEvent(PreAmpComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPreAmpComponentListener)
				((IPreAmpComponentListener) l).processSurroundModeEvent(event);
		}
	}

	public void processTrebleEvent(PreAmpComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPreAmpComponentListener)
				((IPreAmpComponentListener) l).processTrebleEvent(event);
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

	public void removePreAmpComponentListener(IPreAmpComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setBalance(int percent)
	{
	}

	public void setBass(int percent)
	{
	}

	public void setEqualizer(int percent, int bandIndex)
	{
	}

	public void setEqualizer(int[] percent, int[] bandIndex)
	{
	}

	public void setLoudnessOn(boolean on)
	{
	}

	public void setSurroundMode(SurroundMode surroundMode)
	{
	}

	public void setSurroundModeList(List surroundModes)
	{
		m_surroundModeList = surroundModes;
	}

	public void setTreble(int percent)
	{
	}

	public void updateBalance(int percent)
	{
		m_balance = percent;
		fireBalance(m_index, percent);
	}

	public void updateBass(int percent)
	{
		m_bass = percent;
		fireBass(m_index, percent);
	}

	public void updateEqualizer(int percent, int bandIndex)
	{
		m_equalizer.put(bandIndex, percent);
		fireEqualizer(m_index, getEqualizer(bandIndex));
	}

	public void updateEqualizer(int[] percent, int[] bandIndex)
	{
		for (int i = 0; i < percent.length && i < bandIndex.length; i++)
			m_equalizer.put(bandIndex[i], percent[i]);
		fireEqualizer(m_index, getEqualizer(bandIndex));
	}

	public void updateLoudness(boolean on)
	{
		m_loudnessOn = on;
		fireLoudness(m_index, on);
	}

	public void updateSurroundMode(SurroundMode surroundMode)
	{
		m_surroundMode = surroundMode;
		fireSurroundMode(m_index, surroundMode);
	}

	public void updateTreble(int percent)
	{
		m_treble = percent;
		fireTreble(m_index, percent);
	}

	/** Hands a Balance change to the owning component, which passes it on to the listeners. */
	private void fireBalance(int index, int value)
	{
		PreAmpComponentEvent evt = new PreAmpComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processBalanceEvent(evt);
	}

	/** Hands a Bass change to the owning component, which passes it on to the listeners. */
	private void fireBass(int index, int value)
	{
		PreAmpComponentEvent evt = new PreAmpComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processBassEvent(evt);
	}

	/** Hands a Equalizer change to the owning component, which passes it on to the listeners. */
	private void fireEqualizer(int index, Object value)
	{
		PreAmpComponentEvent evt = new PreAmpComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processEqualizerEvent(evt);
	}

	/** Hands a Loudness change to the owning component, which passes it on to the listeners. */
	private void fireLoudness(int index, boolean value)
	{
		PreAmpComponentEvent evt = new PreAmpComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLoudnessEvent(evt);
	}

	/** Hands a SurroundMode change to the owning component, which passes it on to the listeners. */
	private void fireSurroundMode(int index, Object value)
	{
		PreAmpComponentEvent evt = new PreAmpComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSurroundModeEvent(evt);
	}

	/** Hands a Treble change to the owning component, which passes it on to the listeners. */
	private void fireTreble(int index, int value)
	{
		PreAmpComponentEvent evt = new PreAmpComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processTrebleEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireBalance(m_index, m_balance);
		fireBass(m_index, m_bass);
		fireLoudness(m_index, m_loudnessOn);
		if (m_surroundMode != null)
			fireSurroundMode(m_index, m_surroundMode);
		fireTreble(m_index, m_treble);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_balance = 0;
		m_bass = 0;
		m_equalizer.clear();
		m_equalizerBands = null;
		m_loudnessOn = false;
		m_surroundMode = null;
		m_treble = 0;
	}

	/** The value after (by 1) or before (by -1) current in list, wrapping around; the first one when current is not in it. */
	private static Object step(List list, Object current, int by)
	{
		if (list == null || list.isEmpty())
			return current;
		int i = list.indexOf(current);
		return list.get(i < 0 ? 0 : (i + by + list.size()) % list.size());
	}
}
