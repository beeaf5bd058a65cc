/*
 * State of one Switcher component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * SwitcherComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.SwitchLevel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwitcherComponentImpl implements ISwitcherComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected ISwitcherComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private boolean m_breakAwaySupported;
	private int m_inputCount;
	private int m_outputCount;
	/** The connections, one inputOutputData for each output of each switch level. */
	private final List m_inputOutput = new ArrayList();
	private List m_switchLevelValues;
	private int m_switcherPreset;
	private int m_switcherPresetCount;

	public SwitcherComponentImpl(ISwitcherComponent caller)
	{
		this(caller, 1);
	}

	public SwitcherComponentImpl(ISwitcherComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addSwitcherComponentListener(ISwitcherComponentListener componentListener)
	{
		if (componentListener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(componentListener);
	}

	/** The input connected to the output at the switch level, 0 for none. */
	public int getInput(SwitchLevel level, int output)
	{
		synchronized (m_inputOutput)
		{
			for (Iterator it = m_inputOutput.iterator(); it.hasNext();)
			{
				inputOutputData data = (inputOutputData) it.next();
				if (data.getOutput() == output && data.getSwitchLevel() == level)
					return data.getInput();
			}
		}
		return 0;
	}

	public int getInputCount()
	{
		return m_inputCount;
	}

	public int getInputOutputArraySize()
	{
		synchronized (m_inputOutput)
		{
			return m_inputOutput.size();
		}
	}

	/** The switch level of the input's first connection, null when it has none. */
	public SwitchLevel getInputSwitchLevel(int input)
	{
		synchronized (m_inputOutput)
		{
			for (Iterator it = m_inputOutput.iterator(); it.hasNext();)
			{
				inputOutputData data = (inputOutputData) it.next();
				if (data.getInput() == input)
					return data.getSwitchLevel();
			}
		}
		return null;
	}

	/** The inputs that are connected to an output, each once, as Integers. */
	public ArrayList getListOfInputs()
	{
		ArrayList inputs = new ArrayList();
		synchronized (m_inputOutput)
		{
			for (Iterator it = m_inputOutput.iterator(); it.hasNext();)
			{
				Integer input = Integer.valueOf(((inputOutputData) it.next()).getInput());
				if (!inputs.contains(input))
					inputs.add(input);
			}
		}
		return inputs;
	}

	/** The outputs connected to the input at the switch level. */
	public int[] getOutput(SwitchLevel level, int input)
	{
		List outputs = new ArrayList();
		synchronized (m_inputOutput)
		{
			for (Iterator it = m_inputOutput.iterator(); it.hasNext();)
			{
				inputOutputData data = (inputOutputData) it.next();
				if (data.getInput() == input && data.getSwitchLevel() == level)
					outputs.add(Integer.valueOf(data.getOutput()));
			}
		}
		int[] result = new int[outputs.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ((Integer) outputs.get(i)).intValue();
		return result;
	}

	public int getOutputCount()
	{
		return m_outputCount;
	}

	public String getSwitchLevelDisplayText(SwitchLevel sl)
	{
		return sl == null ? null : sl.getName();
	}

	public List getSwitchLevelValues()
	{
		return m_switchLevelValues;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ISwitcherComponent2 getSwitcherComponent(int index)
	{
		return (ISwitcherComponent2) m_caller;
	}

	public int getSwitcherComponentCount()
	{
		return 1;
	}

	public int getSwitcherComponentIndex()
	{
		return m_index;
	}

	public int getSwitcherPreset()
	{
		return m_switcherPreset;
	}

	public int getSwitcherPresetCount()
	{
		return m_switcherPresetCount;
	}

	public boolean isBreakAwaySupported()
	{
		return m_breakAwaySupported;
	}

	public void processSwitchEvent(SwitcherComponentEvent sce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISwitcherComponentListener) it.next()).processSwitchEvent(sce);
	}

	public void processSwitcherPresetEvent(SwitcherComponentEvent sce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISwitcherComponentListener) it.next()).processSwitcherPresetEvent(sce);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeSwitcherComponentListener(ISwitcherComponentListener componentListener)
	{
		m_listeners.remove(componentListener);
	}

	public void saveSwitcherPreset(int presetNumber)
	{
	}

	public void setSwitcherPreset(int presetNumber)
	{
	}

	public void switchInputToOutput(SwitchLevel level, int input, int output)
	{
	}

	public void switchInputToOutput(SwitchLevel level, int input, int[] outputs)
	{
	}

	/** Connects each input to the output at the same place in the other array. */
	public void switchInputToOutput(SwitchLevel level, int[] inputs, int[] outputs)
	{
		for (int i = 0; i < inputs.length && i < outputs.length; i++)
			switchInputToOutput(level, inputs[i], outputs[i]);
	}

	public void updateBreakAwaySupported(boolean breakAwaySupported)
	{
		m_breakAwaySupported = breakAwaySupported;
	}

	public void updateInputCount(int inputcount)
	{
		m_inputCount = inputcount;
	}

	public void updateOutputCount(int outputcount)
	{
		m_outputCount = outputcount;
	}

	public void updateSwitchLevelList(List levelList)
	{
		m_switchLevelValues = levelList;
	}

	/**
	 * Connects the input to the outputs at the switch level, replacing what those outputs had at
	 * that level, and reports the switch.
	 */
	public void updateSwitcherInputOutput(SwitchLevel level, int input, int[] outputs)
	{
		synchronized (m_inputOutput)
		{
			for (int i = 0; i < outputs.length; i++)
			{
				for (Iterator it = m_inputOutput.iterator(); it.hasNext();)
				{
					inputOutputData data = (inputOutputData) it.next();
					if (data.getOutput() == outputs[i] && data.getSwitchLevel() == level)
						it.remove();
				}
				m_inputOutput.add(new inputOutputData(input, outputs[i], level));
			}
		}
		fireSwitch(level, input, outputs);
	}

	public void updateSwitcherPreset(int preset)
	{
		m_switcherPreset = preset;
		fireSwitcherPreset(preset);
	}

	public void updateSwitcherPresetCount(int presetcount)
	{
		m_switcherPresetCount = presetcount;
	}

	/** Hands a SwitcherPreset change to the owning component, which passes it on to the listeners. */
	private void fireSwitcherPreset(int value)
	{
		SwitcherComponentEvent evt = new SwitcherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processSwitcherPresetEvent(evt);
	}

	/** Hands a switch to the owning component, which passes it on to the listeners. */
	private void fireSwitch(SwitchLevel level, int input, int[] outputs)
	{
		SwitcherComponentEvent evt = new SwitcherComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setSwitchLevel(level);
		evt.setInput(input);
		evt.setOutput(outputs);
		m_caller.processSwitchEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireSwitcherPreset(m_switcherPreset);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_breakAwaySupported = false;
		m_inputCount = 0;
		m_outputCount = 0;
		synchronized (m_inputOutput)
		{
			m_inputOutput.clear();
		}
		m_switchLevelValues = null;
		m_switcherPreset = 0;
		m_switcherPresetCount = 0;
	}

/*
 * Holds one input number, one output number and a switch level, set in the constructor and read
 * through getters. The fields are package-visible and not final, so code in the same package can
 * also change them.
 */
class inputOutputData
{
    int m_Input;
    int m_Output;
    SwitchLevel m_SwitchLevel;

    //Constructor for structure data type
    public inputOutputData(int inputParametr, int outputParameter, SwitchLevel switchLevelParameter)
    {
        m_Input        = inputParametr;
        m_Output       = outputParameter;
        m_SwitchLevel  = switchLevelParameter;
    }

    public int getInput()
    {
        return m_Input;
    }

    public int getOutput()
    {
        return m_Output;
    }

    public SwitchLevel getSwitchLevel()
    {
        return m_SwitchLevel;
    }
}
}
