/*
 * State of one AudioProcessor component behind a device class. The update methods store what the
 * module reports and hand each change to the registered listeners, through this component's process
 * method, as an AudioProcessorComponentEvent carrying this component's index. Commands change no
 * state and report nothing here (a module overrides them to drive the device, and reports its
 * replies through the update methods); cycle and adjust ask the owner. Block addresses are kept in
 * a ComponentAddressMap, routes as inputOutputData by output.
 */
package com.evvato.duet.devicesdk.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioProcessorComponentImpl implements IAudioProcessorComponent
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IAudioProcessorComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** Addresses of the processor's blocks by component index. */
	private ComponentAddressMap m_addresses = new ComponentAddressMap();
	/** Crosspoint levels and mutes by "input,output". */
	private Map m_crosspoints = new HashMap();
	private Map m_crosspointMutes = new HashMap();
	/** The input switched to each output, by output. */
	private Map m_routes = new HashMap();
	protected String m_audioProcessorAddress;
	protected int m_audioProcessorInputCount;
	protected int m_audioProcessorOutputCount;
	protected int m_audioProcessorLevel;
	protected boolean m_audioProcessorStateOn;
	protected int m_audioProcessorPreset;
	protected int m_audioProcessorPresetCount;

	public AudioProcessorComponentImpl(IAudioProcessorComponent caller)
	{
		this(caller, 1);
	}

	public AudioProcessorComponentImpl(IAudioProcessorComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	private static String key(int input, int output)
	{
		return input + "," + output;
	}

	/** A new event from this component, its index set. */
	protected AudioProcessorComponentEvent newEvent()
	{
		AudioProcessorComponentEvent evt = new AudioProcessorComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	public boolean addAudioProcessorComponent(int index, String address)
	{
		m_addresses.addAddressMap(index, address);
		return true;
	}

	public void addAudioProcessorComponentListener(IAudioProcessorComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** Asks the owner for the present value changed by the given step. */
	public void adjustAudioProcessorLevel(int step)
	{
		m_caller.setAudioProcessorLevel(getAudioProcessorLevel() + step);
	}

	/** Asks the owner for the next of the numbered values 1..count, from 1 again after the last. */
	public void cycleAudioProcessorPreset()
	{
		m_caller.setAudioProcessorPreset(getAudioProcessorPreset() % Math.max(1, getAudioProcessorPresetCount()) + 1);
	}

	public String getAudioProcessorAddress()
	{
		return m_audioProcessorAddress;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IAudioProcessorComponent getAudioProcessorComponent(int index)
	{
		return m_caller;
	}

	public String getAudioProcessorComponentAddress(int index)
	{
		return m_addresses.getAddressByIndex(index);
	}

	public int getAudioProcessorComponentCount()
	{
		return 1;
	}

	public int getAudioProcessorComponentIndex(String address)
	{
		return m_addresses.getIndexByAddress(address);
	}

	public int getAudioProcessorCrosspoint(int input, int output)
	{
		Integer level = (Integer) m_crosspoints.get(key(input, output));
		return level == null ? 0 : level.intValue();
	}

	public int getAudioProcessorInput(int opt)
	{
		inputOutputData data = (inputOutputData) m_routes.get(Integer.valueOf(opt));
		return data == null ? 0 : data.getInput();
	}

	public int getAudioProcessorLevel()
	{
		return m_audioProcessorLevel;
	}

	public int[] getAudioProcessorOutput(int ipt)
	{
		List outputs = new ArrayList();
		for (Iterator i = m_routes.values().iterator(); i.hasNext();)
		{
			inputOutputData data = (inputOutputData) i.next();
			if (data.getInput() == ipt)
				outputs.add(Integer.valueOf(data.getOutput()));
		}
		int[] result = new int[outputs.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ((Integer) outputs.get(i)).intValue();
		return result;
	}

	public int getAudioProcessorPreset()
	{
		return m_audioProcessorPreset;
	}

	public boolean isAudioProcessorStateOn()
	{
		return m_audioProcessorStateOn;
	}

	public void processAudioProcessorCrosspointEvent(AudioProcessorComponentEvent evt)
	{
		int[] outputs = evt.getOutputArray();
		for (int i = 0; outputs != null && i < outputs.length; i++)
			m_crosspoints.put(key(evt.getInput(), outputs[i]), Integer.valueOf(evt.getLevel()));
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioProcessorComponentListener) it.next()).processAudioProcessorCrosspointEvent(evt);
	}

	public void processAudioProcessorLevelEvent(AudioProcessorComponentEvent evt)
	{
		m_audioProcessorLevel = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioProcessorComponentListener) it.next()).processAudioProcessorLevelEvent(evt);
	}

	public void processAudioProcessorPresetEvent(AudioProcessorComponentEvent evt)
	{
		m_audioProcessorPreset = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioProcessorComponentListener) it.next()).processAudioProcessorPresetEvent(evt);
	}

	public void processAudioProcessorStateOnEvent(AudioProcessorComponentEvent evt)
	{
		m_audioProcessorStateOn = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioProcessorComponentListener) it.next()).processAudioProcessorStateOnEvent(evt);
	}

	public void processAudioProcessorSwitchEvent(AudioProcessorComponentEvent evt)
	{
		int[] outputs = evt.getOutputArray();
		for (int i = 0; outputs != null && i < outputs.length; i++)
			m_routes.put(Integer.valueOf(outputs[i]), new inputOutputData(evt.getInput(), outputs[i]));
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioProcessorComponentListener) it.next()).processAudioProcessorSwitchEvent(evt);
	}

	public boolean removeAudioProcessorComponent(int index)
	{
		return m_addresses.removeAddressByIndex(index);
	}

	public boolean removeAudioProcessorComponent(String address)
	{
		int index = m_addresses.getIndexByAddress(address);
		return index >= 0 && m_addresses.removeAddressByIndex(index);
	}

	public void removeAudioProcessorComponentListener(IAudioProcessorComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	/** The device module carries this out; nothing is sent from here. */
	public void saveAudioProcessorPreset(int pst)
	{
	}

	public void setAudioProcessorCrosspoint(int ipt, int opt, int xpt)
	{
	}

	public void setAudioProcessorCrosspoint(int ipt, int[] opts, int xpt)
	{
	}

	public void setAudioProcessorLevel(int value)
	{
	}

	public void setAudioProcessorPreset(int value)
	{
	}

	public void setAudioProcessorStateOn(boolean value)
	{
	}

	public void switchAudioProcessorInputToOutput(int ipt, int opt)
	{
	}

	public void switchAudioProcessorInputToOutput(int ipt, int[] opts)
	{
	}

	public void switchAudioProcessorInputToOutput(int[] ipts, int[] opts)
	{
		/* Input i goes to output i. */
	}

	/** Asks the owner's component of this index for the opposite of the present state. */
	public void cycleAudioProcessorState()
	{
		m_caller.getAudioProcessorComponent(m_index).setAudioProcessorStateOn(!isAudioProcessorStateOn());
	}

	public void cycleAudioProcessorCrosspointMute(int input, int output)
	{
		m_caller.setAudioProcessorCrosspointMuteOn(input, output, !isAudioProcessorCrosspointMuteOn(input, output));
	}

	public boolean isAudioProcessorCrosspointMuteOn(int input, int output)
	{
		return Boolean.TRUE.equals(m_crosspointMutes.get(key(input, output)));
	}

	public void processAudioProcessorCrosspointMuteOnEvent(AudioProcessorComponentEvent evt)
	{
		m_crosspointMutes.put(key(evt.getInput(), evt.getOutput()), Boolean.valueOf(evt.isOn()));
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioProcessorComponentListener) it.next()).processAudioProcessorCrosspointMuteOnEvent(evt);
	}

	public void setAudioProcessorCrosspointMuteOn(int input, int output, boolean on)
	{
	}

	public int getAudioProcessorPresetCount()
	{
		return m_audioProcessorPresetCount;
	}

	public int getAudioProcessorInputCount()
	{
		return m_audioProcessorInputCount;
	}

	public int getAudioProcessorOutputCount()
	{
		return m_audioProcessorOutputCount;
	}

	public void updateAudioProcessorAddress(String value)
	{
		m_audioProcessorAddress = value;
	}

	public void updateAudioProcessorInputCount(int value)
	{
		m_audioProcessorInputCount = value;
	}

	public void updateAudioProcessorInputOutput(int ipt, int[] opt)
	{
		AudioProcessorComponentEvent evt = newEvent();
		evt.setInput(ipt);
		evt.setOutput(opt);
		processAudioProcessorSwitchEvent(evt);
	}

	public void updateAudioProcessorOutputCount(int value)
	{
		m_audioProcessorOutputCount = value;
	}

	public int getAudioProcessorComponentIndex()
	{
		return m_index;
	}

	public void updateAudioProcessorCrosspoint(int input, int output, int on)
	{
		AudioProcessorComponentEvent evt = newEvent();
		evt.setInput(input);
		evt.setOutput(new int[] {output});
		evt.setLevel(on);
		processAudioProcessorCrosspointEvent(evt);
	}

	public void updateAudioProcessorCrosspointMuteOn(int input, int output, boolean on)
	{
		AudioProcessorComponentEvent evt = newEvent();
		evt.setInput(input);
		evt.setOutput(output);
		evt.setOn(on);
		processAudioProcessorCrosspointMuteOnEvent(evt);
	}

	public void updateAudioProcessorLevel(int value)
	{
		AudioProcessorComponentEvent evt = newEvent();
		evt.setValue(value);
		m_audioProcessorLevel = value;
		m_caller.processAudioProcessorLevelEvent(evt);
	}

	public void updateAudioProcessorStateOn(boolean value)
	{
		AudioProcessorComponentEvent evt = newEvent();
		evt.setValue(value);
		m_audioProcessorStateOn = value;
		m_caller.processAudioProcessorStateOnEvent(evt);
	}

	public void updateAudioProcessorPreset(int value)
	{
		AudioProcessorComponentEvent evt = newEvent();
		evt.setValue(value);
		processAudioProcessorPresetEvent(evt);
	}

	public void updateAudioProcessorPresetCount(int value)
	{
		m_audioProcessorPresetCount = value;
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		updateAudioProcessorLevel(m_audioProcessorLevel);
		updateAudioProcessorStateOn(m_audioProcessorStateOn);
		updateAudioProcessorPreset(m_audioProcessorPreset);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		m_audioProcessorAddress = null;
		m_audioProcessorInputCount = 0;
		m_audioProcessorOutputCount = 0;
		m_audioProcessorLevel = 0;
		m_audioProcessorStateOn = false;
		m_audioProcessorPreset = 0;
		m_audioProcessorPresetCount = 0;
		m_crosspoints.clear();
		m_crosspointMutes.clear();
		m_routes.clear();
	}

	/*
	 * Maps integer indexes to address strings, keyed by the index's decimal text in a HashMap. Lookups
	 * go by index, by address through a linear scan, or as whole lists of keys or addresses. Those
	 * lists follow HashMap iteration order and are not sorted.
	 */

	class ComponentAddressMap
	{
	    private Map componentAddressMap = new HashMap();

	    /**
	     * Check if key exist in Address Map
	     */
	    public boolean keyExist(String key)
	    {
	        boolean exist = false;
	        exist = componentAddressMap.containsKey(key);
	        return exist;
	    }

	    /**
	     * Add Address Map Method
	     */
	    public void addAddressMap(int index, String address)
	    {
	        // Example: index 12 becomes key "12", and any address already stored for 12 is replaced.
	        String key = Integer.toString(index);

	        if(keyExist(key))
	        {
	            componentAddressMap.remove(key);
	        }
	        componentAddressMap.put(key,address);

	    }// end addAddressMap

	    /**
	     * Get Address by index
	     */
	    public String getAddressByIndex(int index)
	    {
	        String key = Integer.toString(index);
	        // Returns an empty string rather than null for an unknown index.
	        String address = "";
	        if(keyExist(key))
	        {
	            address = (String)componentAddressMap.get(key);
	        }
	        return address;
	    }

	    /**
	     * Remove Address by index
	     */
	    public boolean removeAddressByIndex(int index)
	    {
	        boolean removed = false;
	        String key = Integer.toString(index);
	        if(keyExist(key))
	        {
	            componentAddressMap.remove(key);
	            // Returns false when nothing was stored under the index.
	            removed = true;
	        }
	        return removed;
	    }

	    /**
	     * Return Index List
	     */
	    public ArrayList getIndexList()
	    {
	        ArrayList indexList = new ArrayList();
	        //get the indexList here
	        for (Iterator i = componentAddressMap.entrySet().iterator(); i.hasNext(); )
	        {
	            Map.Entry entry = (Map.Entry) i.next();
	            // Keys come back as strings such as "12", not as Integers.
	            indexList.add((String)entry.getKey());
	        }
	        return indexList;
	    }

	    /**
	     * Return Address List
	     */
	    public ArrayList getAddressList()
	    {
	        ArrayList addressList = new ArrayList();
	        //get the addressList here
	        for (Iterator i = componentAddressMap.entrySet().iterator(); i.hasNext(); )
	        {
	            Map.Entry entry = (Map.Entry) i.next();
	            addressList.add(entry.getValue());
	        }
	        return addressList;
	    }

	    /**
	     * Get index for a address
	     */
	    public int getIndexByAddress(String address)
	    {
	        // Integer.MIN_VALUE is returned when no stored address matches.
	        int index = Integer.MIN_VALUE;
	        int i = 0;

	        for (Iterator iter = componentAddressMap.entrySet().iterator(); iter.hasNext(); )
	        {
	            Map.Entry entry = (Map.Entry) iter.next();
	            // Every key was built with Integer.toString, so parsing it back always succeeds.
	            i = Integer.parseInt((String)entry.getKey());
	            // Matching ignores case and stops at the first hit in HashMap order, so with duplicate
	            // addresses either index may be returned. A null address throws NullPointerException
	            // once the map holds any entry.
	            if(address.equalsIgnoreCase(getAddressByIndex(i)))
	            {
	                //break out
	                index = i;
	                break;
	            }
	        }
	        return index;
	    }
    
	}

	/*
	 * Pairs one input number with one output number; both are set by the constructor and read through
	 * the getters, with no setters.
	 */

	/**
	 * Input/ Output class (internal)
	 *
	 */
	class inputOutputData
	{
	    int     m_input;
	    int     m_output;

	    /**
	     * Constructor. This class is used to cross refer the input and a single
	     * output.
	     */
	    public inputOutputData(int input, int output)
	    {
	        m_input = input;
	        m_output = output;
	    }

	    public int getInput()
	    {
	        return m_input;
	    }

	    public int getOutput()
	    {
	        return m_output;
	    }
	} // End inputOutput
}
