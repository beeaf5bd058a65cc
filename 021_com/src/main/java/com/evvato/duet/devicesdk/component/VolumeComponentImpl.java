/*
 * State of one Volume component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * VolumeComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LevelRamp;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VolumeComponentImpl implements IVolumeComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected IVolumeComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_volume;
	private boolean m_volumeMuteOn;
	private int m_volumePreset;
	private int m_volumePresetCount;
	private LevelRamp m_volumeRamp = LevelRamp.INVALID;

	public VolumeComponentImpl(IVolumeComponent caller)
	{
		this(caller, 1);
	}

	public VolumeComponentImpl(IVolumeComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addVolumeComponentListener(IVolumeComponentListener observer)
	{
		if (observer != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(observer);
	}

	public void adjustVolume(int delta)
	{
		m_caller.setVolume(getVolume() + delta);
	}

	public void cycleVolumeMute()
	{
		m_caller.setVolumeMuteOn(!isVolumeMuteOn());
	}

	public void cycleVolumePreset()
	{
		if (getVolumePresetCount() > 0)
			m_caller.setVolumePreset(getVolumePreset() % getVolumePresetCount() + 1);
	}

	public int getVolume()
	{
		return m_volume;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IVolumeComponent getVolumeComponent(int index)
	{
		return m_caller;
	}

	public int getVolumeComponentCount()
	{
		return 1;
	}

	public int getVolumeComponentIndex()
	{
		return m_index;
	}

	public int getVolumePreset()
	{
		return m_volumePreset;
	}

	public int getVolumePresetCount()
	{
		return m_volumePresetCount;
	}

	public LevelRamp getVolumeRamp()
	{
		return m_volumeRamp;
	}

	public boolean isVolumeMuteOn()
	{
		return m_volumeMuteOn;
	}

	public void processVolumeEvent(VolumeComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVolumeComponentListener) it.next()).processVolumeEvent(event);
	}

	public void processVolumeMuteEvent(VolumeComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVolumeComponentListener) it.next()).processVolumeMuteEvent(event);
	}

	public void processVolumePresetEvent(VolumeComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVolumeComponentListener) it.next()).processVolumePresetEvent(event);
	}

	public void processVolumeRampEvent(VolumeComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVolumeComponentListener) it.next()).processVolumeRampEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeVolumeComponentListener(IVolumeComponentListener observer)
	{
		m_listeners.remove(observer);
	}

	public void saveVolumePreset(int index)
	{
	}

	public void setVolume(int volume)
	{
	}

	public void setVolumeMuteOn(boolean mute)
	{
	}

	public void setVolumePreset(int index)
	{
	}

	public void setVolumeRamp(LevelRamp ramp)
	{
	}

	public void updateVolume(int volFb)
	{
		m_volume = volFb;
		fireVolume(volFb);
	}

	public void updateVolumeMute(boolean mutefb)
	{
		m_volumeMuteOn = mutefb;
		fireVolumeMute(mutefb);
	}

	public void updateVolumePreset(int presetfb)
	{
		m_volumePreset = presetfb;
		fireVolumePreset(presetfb);
	}

	public void updateVolumePresetCount(int count)
	{
		m_volumePresetCount = count;
	}

	public void updateVolumeRamp(LevelRamp ramp)
	{
		m_volumeRamp = ramp;
		fireVolumeRamp(ramp);
	}

	/** Hands a Volume change to the owning component, which passes it on to the listeners. */
	private void fireVolume(int value)
	{
		VolumeComponentEvent evt = new VolumeComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processVolumeEvent(evt);
	}

	/** Hands a VolumeMute change to the owning component, which passes it on to the listeners. */
	private void fireVolumeMute(boolean value)
	{
		VolumeComponentEvent evt = new VolumeComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processVolumeMuteEvent(evt);
	}

	/** Hands a VolumePreset change to the owning component, which passes it on to the listeners. */
	private void fireVolumePreset(int value)
	{
		VolumeComponentEvent evt = new VolumeComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processVolumePresetEvent(evt);
	}

	/** Hands a VolumeRamp change to the owning component, which passes it on to the listeners. */
	private void fireVolumeRamp(Object value)
	{
		VolumeComponentEvent evt = new VolumeComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processVolumeRampEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireVolume(m_volume);
		fireVolumeMute(m_volumeMuteOn);
		fireVolumePreset(m_volumePreset);
		if (m_volumeRamp != null)
			fireVolumeRamp(m_volumeRamp);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_volume = 0;
		m_volumeMuteOn = false;
		m_volumePreset = 0;
		m_volumePresetCount = 0;
		m_volumeRamp = LevelRamp.INVALID;
	}
}
