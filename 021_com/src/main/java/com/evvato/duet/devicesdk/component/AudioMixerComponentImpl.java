/*
 * State of one AudioMixer component behind a device class. The update methods store what the module
 * reports and hand each change to the registered listeners, through this component's process
 * method, as an AudioMixerComponentEvent carrying this component's index. Commands change no state
 * and report nothing here (a module overrides them to drive the device, and reports its replies
 * through the update methods); cycle and adjust ask the owner. Crosspoints are kept per input and
 * output as CrosspointData.
 */
package com.evvato.duet.devicesdk.component;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioMixerComponentImpl implements IAudioMixerComponent
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IAudioMixerComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** Crosspoint level and mute by "input,output". */
	private Map m_crosspoints = new HashMap();
	protected int m_audioMixerInputCount;
	protected int m_audioMixerOutputCount;
	protected int m_audioMixerPreset;
	protected int m_audioMixerPresetCount;

	public AudioMixerComponentImpl(IAudioMixerComponent caller)
	{
		this(caller, 1);
	}

	public AudioMixerComponentImpl(IAudioMixerComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	private static String key(int input, int output)
	{
		return input + "," + output;
	}

	/** The crosspoint's data; a crosspoint never reported has level Integer.MIN_VALUE, mute off. */
	private CrosspointData getCrosspointData(int input, int output)
	{
		CrosspointData data = (CrosspointData) m_crosspoints.get(key(input, output));
		return data == null ? new CrosspointData() : data;
	}

	/** A new event from this component, its index set. */
	protected AudioMixerComponentEvent newEvent()
	{
		AudioMixerComponentEvent evt = new AudioMixerComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	public void addAudioMixerComponentListener(IAudioMixerComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IAudioMixerComponent getAudioMixerComponent(int index)
	{
		return m_caller;
	}

	public int getAudioMixerComponentCount()
	{
		return 1;
	}

	public int getAudioMixerCrosspoint(int input, int output)
	{
		return getCrosspointData(input, output).getCrosspoint();
	}

	public int getAudioMixerPreset()
	{
		return m_audioMixerPreset;
	}

	public void nextAudioMixerPreset()
	{
		m_caller.setAudioMixerPreset(getAudioMixerPreset() % Math.max(1, getAudioMixerPresetCount()) + 1);
	}

	public void previousAudioMixerPreset()
	{
		int count = Math.max(1, getAudioMixerPresetCount());
		m_caller.setAudioMixerPreset((getAudioMixerPreset() + count - 2) % count + 1);
	}

	public void processAudioMixerCrosspointEvent(AudioMixerComponentEvent evt)
	{
		CrosspointData old = getCrosspointData(evt.getInput(), evt.getOutput());
		m_crosspoints.put(key(evt.getInput(), evt.getOutput()), new CrosspointData(evt.getLevel(), old.isMuteOn()));
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioMixerComponentListener) it.next()).processAudioMixerCrosspointEvent(evt);
	}

	public void processAudioMixerPresetEvent(AudioMixerComponentEvent evt)
	{
		m_audioMixerPreset = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioMixerComponentListener) it.next()).processAudioMixerPresetEvent(evt);
	}

	public void removeAudioMixerComponentListener(IAudioMixerComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	/** The device module carries this out; nothing is sent from here. */
	public void saveAudioMixerPreset(int presetNumber)
	{
	}

	public void setAudioMixerCrosspoint(int input, int output, int level)
	{
	}

	public void setAudioMixerCrosspoint(int input, int[] outputs, int level)
	{
	}

	public void setAudioMixerPreset(int value)
	{
	}

	public void cycleAudioMixerCrosspointMute(int input, int output)
	{
		m_caller.setAudioMixerCrosspointMuteOn(input, output, !isAudioMixerCrosspointMuteOn(input, output));
	}

	public boolean isAudioMixerCrosspointMuteOn(int input, int output)
	{
		return getCrosspointData(input, output).isMuteOn();
	}

	public void processAudioMixerCrosspointMuteOnEvent(AudioMixerComponentEvent evt)
	{
		CrosspointData old = getCrosspointData(evt.getInput(), evt.getOutput());
		m_crosspoints.put(key(evt.getInput(), evt.getOutput()), new CrosspointData(old.getCrosspoint(), evt.isOn()));
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioMixerComponentListener) it.next()).processAudioMixerCrosspointMuteOnEvent(evt);
	}

	public void setAudioMixerCrosspointMuteOn(int input, int output, boolean muteOn)
	{
	}

	public int getAudioMixerPresetCount()
	{
		return m_audioMixerPresetCount;
	}

	public int getAudioMixerInputCount()
	{
		return m_audioMixerInputCount;
	}

	public int getAudioMixerOutputCount()
	{
		return m_audioMixerOutputCount;
	}

	public void updateAudioMixerCrosspoint(int input, int output, int level)
	{
		AudioMixerComponentEvent evt = newEvent();
		evt.setInput(input);
		evt.setOutput(output);
		evt.setLevel(level);
		processAudioMixerCrosspointEvent(evt);
	}

	public void updateAudioMixerCrosspointMuteOn(int input, int output, boolean muteOn)
	{
		AudioMixerComponentEvent evt = newEvent();
		evt.setInput(input);
		evt.setOutput(output);
		evt.setOn(muteOn);
		processAudioMixerCrosspointMuteOnEvent(evt);
	}

	public void updateAudioMixerInputCount(int value)
	{
		m_audioMixerInputCount = value;
	}

	public void updateAudioMixerOutputCount(int value)
	{
		m_audioMixerOutputCount = value;
	}

	public void updateAudioMixerPreset(int value)
	{
		AudioMixerComponentEvent evt = newEvent();
		evt.setValue(value);
		processAudioMixerPresetEvent(evt);
	}

	public void updateAudioMixerPresetCount(int value)
	{
		m_audioMixerPresetCount = value;
	}

	public int getAudioMixerComponentIndex()
	{
		return m_index;
	}

	public int getCrosspointDataMapSize()
	{
		return m_crosspoints.size();
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		updateAudioMixerPreset(m_audioMixerPreset);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		m_audioMixerInputCount = 0;
		m_audioMixerOutputCount = 0;
		m_audioMixerPreset = 0;
		m_audioMixerPresetCount = 0;
		m_crosspoints.clear();
	}

	/*
	 * Holds one crosspoint value and its mute flag; the no-argument constructor leaves the value at
	 * Integer.MIN_VALUE with mute off.
	 */

	/**
	 * crosspoint data. This class handles the data for a crosspoint
	 *
	 */
	class CrosspointData
	{
	    int m_crosspoint = Integer.MIN_VALUE;
	    boolean m_muteOn = false;

	    /**
	     * Constructor
	     */
	    public CrosspointData()
	    {
	        // do nothing
	    }

	    public CrosspointData(int level, boolean on)
	    {
	        // The level argument is stored as the crosspoint value and on as the mute flag.
	        m_crosspoint = level;
	        m_muteOn = on;
	    }

	    public int getCrosspoint()
	    {
	        return m_crosspoint;
	    }

	    public boolean isMuteOn()
	    {
	        return m_muteOn;
	    }
	} // End CrosspointData class
}
